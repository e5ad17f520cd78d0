/*
 * Lists the current account's dialogs held in AccountDialogs, opens one in ChatActivity on a tap
 * and, after a confirm dialog on a long press, removes it from FavoritesManager and from that
 * list. The adapter reads the shared AccountDialogs list on every count and bind, so any change to
 * it shows after the next notify. The fragment registers for dialogsNeedReload on create and
 * unregisters on destroy. Its own removal posts that event, which it then receives to refresh the
 * list.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import messenger.plus.com.app.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.EmptyStateView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ChatActivity;

public class FavoritesFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private FavoritesAdapter adapter;
    private RecyclerListView listView;

    public FavoritesFragment(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // Creation is refused only when arguments exist and all three ids are 0 or absent, since
        // getInt defaults to 0. With null arguments it goes ahead. The early return comes before
        // addObserver, so a refused fragment leaves no observer behind.
        if (arguments != null) {
            int chatId = arguments.getInt("chat_id", 0);
            int userId = arguments.getInt("user_id", 0);
            int encId = arguments.getInt("enc_id", 0);
            if (chatId == 0 && userId == 0 && encId == 0) {
                return false;
            }
        }
        getNotificationCenter().addObserver(this, NotificationCenter.dialogsNeedReload);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.dialogsNeedReload);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("Favorites", R.string.Favorites));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        adapter = new FavoritesAdapter(context);

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        EmptyStateView emptyStateView = new EmptyStateView(context);
        emptyStateView.setAnimationAndText(R.raw.tsv_setup_monkey_tracking, "No chats currently belong to this folder.", "No Favorite found");
        frameLayout.addView(emptyStateView, LayoutHelper.createFrame(RecyclerView.LayoutParams.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new RecyclerListView(context);
        // The empty view is added first, so it sits under the list, and RecyclerListView shows it
        // while the adapter has no rows.
        listView.setEmptyView(emptyStateView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);
        frameLayout.addView(listView, LayoutHelper.createFrame(RecyclerView.LayoutParams.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener((view, position) -> {
            return onItemLongClick(context, view, position);
        });

        return fragmentView;
    }

    private void onItemClick(View view, int position) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        // dialog_id stays 0 unless the list is still bound to this adapter and the position
        // resolves to a dialog; 0 is then treated as nothing to open.
        long dialog_id = 0;
        if (listView.getAdapter() == adapter) {
            TLDialog item = adapter.getDialog(position);
            if (item == null) {
                return;
            }
            dialog_id = item.id;
        }

        if (dialog_id == 0) {
            return;
        }
        Bundle args = new Bundle();
        // low 32 bits hold the peer id, high bits the encrypted chat id or chat marker
        int lower_part = (int) dialog_id;
        int high_part = (int) (dialog_id >> 32);
        // Worked cases: id 42 gives user_id 42. Id -100 has high part -1 from the sign-extending
        // shift and gives chat_id 100. (1L << 32) | 5 gives chat_id 5. 7L << 32 has lower part 0
        // and gives enc_id 7.
        if (lower_part != 0) {
            if (high_part == 1) {
                args.putInt("chat_id", lower_part);
            } else {
                if (lower_part > 0) {
                    args.putInt("user_id", lower_part);
                } else if (lower_part < 0) {
                    args.putInt("chat_id", -lower_part);
                }
            }
        } else {
            args.putInt("enc_id", high_part);
        }
        if (actionBar != null) {
            actionBar.closeSearchField();
        }
        // The chat opens only if checkCanOpenChat returns true for these arguments.
        if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, FavoritesFragment.this)) {
            presentFragment(new ChatActivity(args));
        }
    }

    /**
     * Returns the AccountDialogs list field itself, so the adapter and removeFavoriteAt read and
     * change one shared list.
     */
    private ArrayList<TLDialog> getFavoriteDialogs() {
        return AccountDialogs.getInstance(currentAccount).dialogs;
    }

    private boolean onItemLongClick(final Context context, View view, final int position) {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(LocaleController.getString("RemoveFromFavorite", R.string.RemoveFromFavorite));
        // The button labelled OK is the negative one and runs the removal; the one labelled Cancel
        // is the positive one and only cancels. The position captured here is resolved to a dialog
        // again only when OK is pressed.
        builder.setNegativeButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> removeFavoriteAt(position, dialog, which));
        builder.setPositiveButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.cancel());
        builder.create().show();

        return false;
    }

    private void removeFavoriteAt(final int position, DialogInterface dialogInterface, int which) {
        long dialog_id = 0;
        if (listView.getAdapter() == adapter) {
            TLDialog item = adapter.getDialog(position);
            if (item == null) {
                return;
            }
            dialog_id = item.id;
        }

        if (dialog_id == 0) {
            return;
        }
        // Removes the id from the favorites store and its database first. The dialog is then
        // looked up by id in dialogs_dict, and that object is removed from the shared list the
        // adapter reads.
        FavoritesManager.getInstance().removeFavorite(dialog_id);

        // This refresh runs before the list removal below. The dialogsNeedReload post at the end
        // carries the id as its one argument, so it passes the args check in
        // didReceivedNotification and refreshes this list after the removal.
        adapter.notifyDataSetChanged();
        TLDialog dialog = MessagesController.getInstance(currentAccount).dialogs_dict.get(dialog_id);
        AccountDialogs.getInstance(currentAccount).dialogs.remove(dialog);

        dialogInterface.cancel();
        getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload, dialog_id);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.dialogsNeedReload) {
            // adapter is null until createView runs, and posts that carry no arguments are
            // ignored.
            if (adapter != null && args.length > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class FavoritesAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public FavoritesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row is a dialog that opens on a tap and is removed on a long press.
            return true;
        }

        /**
         * Out-of-range positions give null, which both click handlers check before reading the id.
         */
        public TLDialog getDialog(int position) {
            ArrayList<TLDialog> dialogs = getFavoriteDialogs();

            if (position < 0 || position >= dialogs.size()) {
                return null;
            } else {
                return dialogs.get(position);
            }
        }

        @Override
        public int getItemCount() {
            return getFavoriteDialogs().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DialogCell dialogCell = (DialogCell) holder.itemView;
            // Every row but the last draws a divider; with 3 rows, positions 0 and 1 do.
            dialogCell.drawDivider = position != getItemCount() - 1;
            dialogCell.setDialog(getDialog(position), position, 12);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // There is one view type only: every row is a DialogCell.
            View view = new DialogCell(context, false, true);
            return new RecyclerListView.Holder(view);
        }
    }
}
