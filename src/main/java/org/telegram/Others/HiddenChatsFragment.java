/*
 * Lists the current account's hidden dialogs, reading AccountDialogs.hiddenDialogs live on every
 * adapter call rather than keeping a copy. Tapping a row turns the 64-bit dialog id into chat,
 * user or secret-chat arguments and opens ChatActivity when MessagesController allows it. A long
 * press asks for confirmation, removes the dialog from HiddenListManager and from the account
 * list, and posts dialogsNeedReload. The fragment also observes that event to refresh itself. It
 * registers as an observer in onFragmentCreate and unregisters in onFragmentDestroy.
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
import org.telegram.messenger.SharedConfig;
import org.telegram.tgnet.TLDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

public class HiddenChatsFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private HiddenChatsAdapter adapter;
    private RecyclerListView recyclerView;

    public HiddenChatsFragment(Bundle args) {
        super(args);
    }

    /**
     * Returns the shared list owned by AccountDialogs, so changes made there show up on the next
     * adapter call.
     */
    private ArrayList<TLDialog> getHiddenDialogs() {
        return AccountDialogs.getInstance(currentAccount).hiddenDialogs;
    }

    @Override
    public boolean onFragmentCreate() {
        // When arguments are given, at least one of chat_id, user_id or enc_id must be nonzero,
        // otherwise creation is refused. Missing arguments are accepted.
        if (arguments != null) {
            int chat_id = arguments.getInt("chat_id", 0);
            int user_id = arguments.getInt("user_id", 0);
            int enc_id = arguments.getInt("enc_id", 0);
            if (chat_id == 0 && user_id == 0 && enc_id == 0) {
                return false;
            }
        }

        // Must be paired with the removeObserver call in onFragmentDestroy.
        getNotificationCenter().addObserver(this, NotificationCenter.dialogsNeedReload);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.dialogsNeedReload);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public View createView(Context context) {

        // The passcode screen comes up only when a passcode is set and the hidden section is
        // enabled in ConfigPrefs.
        if (!SharedConfig.passcodeHash.isEmpty() && ConfigPrefs.enableHiddenSection) {
            ((LaunchActivity) getParentActivity()).showPasscodeActivity();
        }

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("HiddenChat", R.string.HiddenChat));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        adapter = new HiddenChatsAdapter(context);

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        EmptyTextProgressView emptyTextView = new EmptyTextProgressView(context);
        emptyTextView.setShowAtCenter(true);
        emptyTextView.setText(LocaleController.getString("HiddenChatDesc", R.string.HiddenChatDesc));
        emptyTextView.showTextView();
        frameLayout.addView(emptyTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        recyclerView = new RecyclerListView(context);
        // The empty view with the description text shows while the hidden list is empty.
        recyclerView.setEmptyView(emptyTextView);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        recyclerView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener can fire after the list has been torn down or while it has no
                // adapter.
                if (recyclerView == null || recyclerView.getAdapter() == null) {
                    return;
                }
                Bundle args = new Bundle();
                long dialog_id = 0;
                if (recyclerView.getAdapter() == adapter) {
                    TLDialog tLDialog = adapter.getDialogAt(position);
                    // getDialogAt returns null for a position outside the current list.
                    if (tLDialog == null) {
                        return;
                    }
                    dialog_id = tLDialog.id;
                }

                // A zero id means no dialog was found, so nothing opens.
                if (dialog_id == 0) {
                    return;
                }
                // The low 32 bits hold the peer id, the high 32 bits the secret chat id
                int lower_part = (int) dialog_id;
                // An arithmetic shift keeps the sign, so a negative id such as -1001 gives a high
                // part of -1 and a low part of -1001, which opens chat_id 1001.
                int high_part = (int) (dialog_id >> 32);
                // Examples: an id of 42 opens user_id 42. An id of 5 shifted left by 32 has a low
                // part of 0 and opens enc_id 5. A nonzero low part with a high part of 1 is passed
                // on unchanged as chat_id.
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

                // checkCanOpenChat can refuse, in which case no chat screen is pushed.
                if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, HiddenChatsFragment.this)) {
                    presentFragment(new ChatActivity(args));
                }
            }
        });


        recyclerView.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                if (recyclerView == null || recyclerView.getAdapter() == null) {
                    return false;
                }

                // The position is captured when the press happens, and the dialog at that position
                // is looked up again only when the button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Remove from hidden chats");
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        long dialog_id = 0;
                        if (recyclerView.getAdapter() == adapter) {
                            TLDialog hiddenDialog = adapter.getDialogAt(position);
                            if (hiddenDialog == null) {
                                return;
                            }
                            dialog_id = hiddenDialog.id;
                        }

                        if (dialog_id == 0) {
                            return;
                        }

                        HiddenListManager.getInstance().removeHidden(dialog_id);
                        adapter.notifyDataSetChanged();

                        TLDialog tLDialog = MessagesController.getInstance(currentAccount).dialogs_dict.get(dialog_id);
                        AccountDialogs.getInstance(currentAccount).hiddenDialogs.remove(tLDialog);
                        dialog.cancel();
                        // The dialog id passed as an argument makes args nonempty, so this
                        // fragment's own observer refreshes the list again after the entry has
                        // been removed from hiddenDialogs.
                        getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload, dialog_id);
                    }
                });
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();

                return false;
            }
        });

        return fragmentView;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only dialogsNeedReload events that carry at least one argument cause a refresh; events
        // with none are ignored.
        if (id == NotificationCenter.dialogsNeedReload) {
            if (adapter != null) {
                if (args.length > 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private class HiddenChatsAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public HiddenChatsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        /**
         * Bounds-checked lookup: any position below 0 or at or past the list size gives null, not
         * an exception.
         */
        public TLDialog getDialogAt(int position) {
            ArrayList<TLDialog> hiddenDialogs = getHiddenDialogs();
            if (position < 0 || position >= hiddenDialogs.size()) {
                return null;
            }
            return hiddenDialogs.get(position);
        }

        @Override
        public int getItemCount() {
            return getHiddenDialogs().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DialogCell cell = (DialogCell) holder.itemView;
            // Every row except the last draws a bottom divider.
            cell.drawDivider = position != getItemCount() - 1;
            cell.setDialog(getDialogAt(position), position, 12);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The list uses a single view type, so every row gets a fresh DialogCell.
            View view = new DialogCell(context, false, true);
            return new RecyclerListView.Holder(view);
        }

    }

}
