/*
 * Builds the screen for choosing which icons appear on the main page: a list of icon rows, each
 * drawn full or dimmed according to a ConfigPrefs flag, split by divider rows. A tap toggles that
 * row's flag, rebinds the row and asks LaunchActivity to rebuild its fragments. The reset menu
 * item restores defaults after a confirmation dialog, and the info item shows or hides an
 * explanatory header row. Row positions are int fields that rebuildRows sets, that the adapter,
 * click handler and drag callback read, and that moveRow renumbers while the user drags rows with
 * ItemTouchHelper.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextIconCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;

public class MainPageIconsFragment extends BaseFragment {

    /**
     * Full colors for rows whose flag is on. The dim variants below are the same colors passed
     * through getIntAlphaColor at 0.13, used for rows whose flag is off.
     */
    private int textColor;
    private int iconColor;
    private int dimTextColor;
    private int dimIconColor;
    private RecyclerListView recyclerView;
    private MainPageIconsAdapter adapter;

    /**
     * Row positions set by rebuildRows and shifted by moveRow during drags. -1 marks a hidden row,
     * which can never equal an adapter position.
     */
    private int rowCount;
    private int topDividerRow;
    private int proxyRow;
    private int lockAppRow;
    private int categoryRow;
    private int searchRow;
    private int profileRow;
    private int profileRow2;
    private int archivedChatsRow;
    private int middleDividerRow;
    private int moreRow;
    private int headerRow;
    private int timeLineRow;
    private int downloadRow;
    private int fileManagerRow;
    private int footerRow;

    /**
     * Whether the info header row is shown. rebuildRows gives the header position 0 when this is
     * true and -1 otherwise.
     */
    private boolean expanded = false;

    public MainPageIconsFragment() {
        textColor = Theme.getColor(Theme.key_windowBackgroundWhiteBlackText);
        iconColor = Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon);
        dimTextColor = AndroidUtilities.getIntAlphaColor(textColor, 0.13f);
        dimIconColor = AndroidUtilities.getIntAlphaColor(iconColor, 0.13f);
    }

    /**
     * Each toggle row flips its setting and queues a rebind of just that row. Every tap, including
     * taps on rows with no toggle, ends with rebuildAllFragments(false) on the launch activity.
     */
    private void onItemClicked(View view, int position) {
        Runnable runnable;

        // categoryRow, timeLineRow and fileManagerRow are -1 after rebuildRows, so their branches
        // are reached only if those rows are given real positions.
        if (position == proxyRow) {
            ConfigPrefs.toggleMainPageIconsProxyIcon();
            runnable = () -> refreshProxyRow();
        } else if (position == lockAppRow) {
            ConfigPrefs.toggleMainPageIconsLockAppIcon();
            runnable = () -> refreshLockAppRow();
        } else if (position == categoryRow) {
            ConfigPrefs.toggleMainPageIconsSelectCategory();
            runnable = () -> refreshCategoryRow();
        } else if (position == searchRow) {
            ConfigPrefs.toggleMainPageIconsSearchIcon();
            runnable = () -> refreshSearchRow();
        } else if (position == profileRow) {
            ConfigPrefs.toggleMainPageIconsMainYourProfile();
            runnable = () -> refreshProfileRow();
        }
        else if (position == profileRow2) {
            ConfigPrefs.toggleMainPageIconsYourProfile();
            runnable = () -> refreshSecondProfileRow();
        }
        
        else if (position == archivedChatsRow) {
            ConfigPrefs.toggleMainPageIconsArchivedChatsIcon();
            runnable = () -> refreshArchivedChatsRow();
        }
        
        else if (position == timeLineRow) {
            ConfigPrefs.toggleMainPageIconsTimeLine();
            runnable = () -> refreshTimeLineRow();
        }
        
        else if (position == downloadRow) {
            ConfigPrefs.toggleMainPageIconsDownloadManager();
            runnable = () -> refreshDownloadRow();
        }

        else if (position == fileManagerRow) {
            ConfigPrefs.toggleMainPageIconsFileManager();
            runnable = () -> refreshFileManagerRow();
        }

        else {
            ((LaunchActivity) getParentActivity()).rebuildAllFragments(false);
            return;
        }
        // The rebind is posted to the UI thread, so it happens after this handler returns and
        // after rebuildAllFragments has run.
        AndroidUtilities.runOnUIThread(runnable);
        ((LaunchActivity) getParentActivity()).rebuildAllFragments(false);
    }

    private void onResetClicked(View view) {
        showResetDialog();
    }

    /**
     * Flips expanded and scrolls to the top so that position 0 comes into view. rebuildRows runs
     * after the flag changes, so it numbers the rows for the new state, and its
     * notifyDataSetChanged refreshes the whole list. For example, expanding moves proxyRow from 1
     * to 2 and footerRow from 10 to 11.
     */
    private void onExpandClicked(View view) {
        if (expanded) {
            adapter.notifyItemRemoved(headerRow);
            expanded = false;
            if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
        } else {
            adapter.notifyItemInserted(headerRow);
            expanded = true;
            if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
        }
        rebuildRows();
    }

    /**
     * Each refresh method rebinds one row at the position its field holds when the posted runnable
     * runs. A drag that moved the row in between is therefore followed.
     */
    private void refreshArchivedChatsRow() {
        adapter.notifyItemChanged(archivedChatsRow);
    }

    private void refreshTimeLineRow() {
        adapter.notifyItemChanged(timeLineRow);
    }

    private void refreshDownloadRow() {
        adapter.notifyItemChanged(downloadRow);
    }

    private void refreshFileManagerRow() {
        adapter.notifyItemChanged(fileManagerRow);
    }

    private void refreshProxyRow() {
        adapter.notifyItemChanged(proxyRow);
    }

    private void refreshLockAppRow() {
        adapter.notifyItemChanged(lockAppRow);
    }

    private void refreshCategoryRow() {
        adapter.notifyItemChanged(categoryRow);
    }

    private void refreshSearchRow() {
        adapter.notifyItemChanged(searchRow);
    }

    private void refreshProfileRow() {
        adapter.notifyItemChanged(profileRow);
    }

    private void refreshSecondProfileRow() {
        adapter.notifyItemChanged(profileRow2);
    }

    /**
     * Puts the icons back to their defaults: all on except the first profile icon, which is forced
     * off. Category, timeline and file manager are left alone. Ends with rebuildAllFragments(true), unlike the
     * per-tap rebuildAllFragments(false).
     */
    private void onResetConfirmed(DialogInterface dialog, int which) {
        // Flags change here only through toggle methods, so each line toggles just when the flag
        // differs from its target. Confirming reset a second time leaves the same state.
        if(!ConfigPrefs.mainPageIconsProxyIcon) ConfigPrefs.toggleMainPageIconsProxyIcon();
        if(!ConfigPrefs.mainPageIconsLockAppIcon) ConfigPrefs.toggleMainPageIconsLockAppIcon();
        if(!ConfigPrefs.mainPageIconsSearchIcon) ConfigPrefs.toggleMainPageIconsSearchIcon();
        if(ConfigPrefs.mainPageIconsMainYourProfile) ConfigPrefs.toggleMainPageIconsMainYourProfile();
        if(!ConfigPrefs.mainPageIconsYourProfile) ConfigPrefs.toggleMainPageIconsYourProfile();
        if(!ConfigPrefs.mainPageIconsArchivedChatsIcon) ConfigPrefs.toggleMainPageIconsArchivedChatsIcon();
        if(!ConfigPrefs.mainPageIconsDownloadManager) ConfigPrefs.toggleMainPageIconsDownloadManager();
        ((LaunchActivity) getParentActivity()).rebuildAllFragments(true);
    }

    private void showResetDialog() {
        // No dialog is built while the fragment has no parent activity, since the builder is
        // created from it.
        if (getParentActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());

        builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        builder.setMessage(LocaleController.getString("AreYouSureToReset", R.string.AreYouSureToReset));
        
        // Confirming runs onResetConfirmed. Cancelling only dismisses the dialog and leaves every
        // flag as it was.
        builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), (dialog, which) -> onResetConfirmed(dialog, which));
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.dismiss());

        showDialog(builder.create());
    }

    /**
     * Rows are numbered in display order. With the header collapsed: top divider 0, proxy 1,
     * lockApp 2, search 3, profile 4, middle divider 5, more 6, profile2 7, archived 8,
     * download 9, footer 10, rowCount 11. Expanding adds the header at 0 and moves everything down
     * by one.
     */
    private void rebuildRows() {
        // Counting restarts at 0 on every call, so positions stay contiguous whatever the fields
        // held before, including after drags.
        rowCount = 0;
        
        if (expanded) {
            headerRow = rowCount++;
        } else {
            headerRow = -1;
        }
        
        topDividerRow = rowCount++;
        proxyRow = rowCount++;
        lockAppRow = rowCount++;
        categoryRow = -1;
        searchRow = rowCount++;
        profileRow = rowCount++;
        middleDividerRow = rowCount++;
        moreRow = rowCount++;
        profileRow2 = rowCount++;
        archivedChatsRow = rowCount++;
        timeLineRow = -1;
        downloadRow = rowCount++;
        fileManagerRow = -1;
        footerRow = rowCount++;

        // adapter is still null on the first call from onFragmentCreate, because createView has
        // not made it yet. Later calls refresh the whole list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Rows are numbered here, before createView builds the adapter that reads them.
     */
    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        rebuildRows();
        return true;
    }

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("MainPageIcons", R.string.MainPageIcons));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int i) {
                if (i == -1) {
                    finishFragment();
                }
            }
        });

        // Both menu items get click listeners on their own views rather than through the action
        // bar callback: id 2 toggles the info header and id 1 opens the reset dialog.
        ActionBarMenu menu = actionBar.createMenu();
        FrameLayout infoItem = menu.addItem(2, R.drawable.menu_info);
        menu.addItem(1, R.drawable.msg_reset).setOnClickListener(view -> onResetClicked(view));
        infoItem.setOnClickListener(view -> onExpandClicked(view));

        adapter = new MainPageIconsAdapter(context);
        (this.fragmentView = new FrameLayout(context)).setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout container = (FrameLayout) this.fragmentView;
        (recyclerView = new RecyclerListView(context)).setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setGlowColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        recyclerView.setAdapter(adapter);
        // With the item animator and layout animation cleared, the insert, remove and move
        // notifications take effect without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);

        // Dragging is handled by IconReorderCallback, which reads the row fields to decide which
        // rows may move and calls adapter.moveRow on each move.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new IconReorderCallback());

        touchHelper.attachToRecyclerView(recyclerView);

        container.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        View shadow = new View(context);
        shadow.setBackgroundResource(R.drawable.header_shadow_reverse);
        shadow.setTranslationY(AndroidUtilities.dp(48));
        container.addView(shadow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3.0f, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 48));

        recyclerView.setOnItemClickListener((view, position) -> onItemClicked(view, position));

        return this.fragmentView;
    }

    /**
     * ItemTouchHelper callback for dragging icon rows up and down. No swipe flags are ever
     * returned, so onSwiped has nothing to do.
     */
    private class IconReorderCallback extends ItemTouchHelper.Callback {

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setPressed(false);
            viewHolder.itemView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // ItemTouchHelper passes a null holder only with ACTION_STATE_IDLE, so the holder is
            // touched only inside this check. When a drag starts, pending click runnables on the
            // list are cancelled and the dragged row is shown pressed on a grey background.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                recyclerView.cancelClickRunnables(false);
                viewHolder.itemView.setPressed(true);
                viewHolder.itemView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Dividers, footer and header get no flags and cannot be dragged; every other row, the
            // more row included, may move up or down. No row may be swiped. headerRow is -1 when
            // collapsed and then matches no position.
            if (viewHolder.getAdapterPosition() == topDividerRow || viewHolder.getAdapterPosition() == middleDividerRow || viewHolder.getAdapterPosition() == footerRow || viewHolder.getAdapterPosition() == headerRow) {
                return makeMovementFlags(0, 0);
            }
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Nothing may move into or out of position 0, whether that is the header or the top
            // divider.
            if (viewHolder.getAdapterPosition() == 0 || target.getAdapterPosition() == 0) return false;

            // Renumbers the row fields and notifies the move. Returning true tells ItemTouchHelper
            // the holder now sits at the target position.
            adapter.moveRow(viewHolder.getAdapterPosition(), target.getAdapterPosition());

            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {}
    }

    /**
     * Adapter that chooses view types and binds cells by comparing each position with the
     * fragment's row fields. It reads those fields and, through moveRow, also writes them.
     */
    private class MainPageIconsAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        private MainPageIconsAdapter(Context context) {
            this.context = context;
        }

        /**
         * moreRow is left out, so it shows but ignores taps.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return position == proxyRow || position == lockAppRow || position == categoryRow || position == searchRow || position == profileRow || position == profileRow2 || position == archivedChatsRow || position == timeLineRow || position == downloadRow || position == fileManagerRow;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int i) {
            // All icon rows share the TextIconCell cell. Hidden rows at -1 never match a real
            // position.
            if (i == proxyRow
                    || i == lockAppRow
                    || i == categoryRow
                    || i == searchRow
                    || i == profileRow
                    || i == moreRow
                    || i == profileRow2
                    || i == archivedChatsRow
                    || i == timeLineRow
                    || i == downloadRow
                    || i == fileManagerRow)
                return 1;
            // Type 2 is a divider row and type 3 the info header. 4 is returned for a position
            // that matches no field.
            if (i == topDividerRow || i == footerRow || i == middleDividerRow) return 2;
            if (i == headerRow) return 3;

            return 4;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            // The local textColor and iconColor shadow the fragment fields of the same names,
            // hence the MainPageIconsFragment.this prefix when the fields are read.
            switch (holder.getItemViewType()) {
                case 1:
                    TextIconCell iconCell = (TextIconCell) holder.itemView;
                    int textColor;
                    int iconColor;

                    // Each flag row shows full colors when its flag is on and dimmed colors when
                    // it is off. For example, with mainPageIconsProxyIcon false, the proxy row is
                    // drawn in dimTextColor and dimIconColor.
                    if (i == proxyRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("Proxy", R.string.Proxy), R.drawable.proxy_on, true);
                        textColor = ConfigPrefs.mainPageIconsProxyIcon ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsProxyIcon ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    } else if (i == lockAppRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("LockApp", R.string.LockApp), R.drawable.lock_close, true);
                        textColor = ConfigPrefs.mainPageIconsLockAppIcon ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsLockAppIcon ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    } else if (i == categoryRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("SelectACategory", R.string.SelectACategory), R.drawable.msg_media, true);
                        textColor = ConfigPrefs.mainPageIconsSelectCategory ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsSelectCategory ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    } else if (i == searchRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("Search", R.string.Search), R.drawable.ic_ab_search, true);
                        textColor = ConfigPrefs.mainPageIconsSearchIcon ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsSearchIcon ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    } else if (i == profileRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("YourProfile", R.string.YourProfile), R.drawable.menu_saved, false);
                        textColor = ConfigPrefs.mainPageIconsMainYourProfile ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsMainYourProfile ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    } else if (i == moreRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("MoreButton", R.string.MoreButton), R.drawable.ic_ab_other, true);
                        // The more row has no flag, so binding returns before any color is set.
                        return;
                    }else if (i == profileRow2) {
                        iconCell.setTextAndIcon(LocaleController.getString("YourProfile", R.string.YourProfile), R.drawable.menu_saved, true);
                        textColor = ConfigPrefs.mainPageIconsYourProfile ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsYourProfile ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    } else if (i == archivedChatsRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("ArchivedChats", R.string.ArchivedChats), R.drawable.msg_archive, true);
                        textColor = ConfigPrefs.mainPageIconsArchivedChatsIcon ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsArchivedChatsIcon ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    }
                    else if (i == timeLineRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("TimeLine", R.string.TimeLine), R.drawable.menu_data, true);
                        textColor = ConfigPrefs.mainPageIconsTimeLine ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsTimeLine ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    }
                    else if (i == downloadRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("DownloadManager", R.string.DownloadManager), R.drawable.msg_download, true);
                        textColor = ConfigPrefs.mainPageIconsDownloadManager ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsDownloadManager ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    }
                    else if (i == fileManagerRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("FileManager", R.string.FileManager), R.drawable.input_attach, false);
                        textColor = ConfigPrefs.mainPageIconsFileManager ? MainPageIconsFragment.this.textColor : MainPageIconsFragment.this.dimTextColor;
                        iconColor = ConfigPrefs.mainPageIconsFileManager ? MainPageIconsFragment.this.iconColor : MainPageIconsFragment.this.dimIconColor;
                    } else break;
                    // Reached only after one of the flag rows above has set both colors. A
                    // position that matches no icon row broke out earlier and left the cell
                    // unbound.
                    iconCell.setTextColor(textColor);
                    iconCell.setIconColor(iconColor);
                    break;
                case 3:
                    TextInfoPrivacyCell infoCell = (TextInfoPrivacyCell) holder.itemView;
                    if (i == headerRow) {
                        infoCell.setText(LocaleController.getString("MainPageIconsInfo", R.string.MainPageIconsInfo));
                    }
                    break;
            }
        }

        @Override
        public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            // Type 1 icon cells are white. Type 2 dividers layer the themed grey divider over a
            // grey ColorDrawable. The type 3 header text sits on the grey window background.
            switch (viewType) {
                case 1:
                    view = new TextIconCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 2:
                    view = new ShadowSectionCell(context);
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow);
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor(Theme.key_windowBackgroundGray)), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                case 3:
                    view = new TextInfoPrivacyCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
                    break;
            }
            // Every cell is full width and as tall as its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        // Moves the row at fromRow to toRow, shifting the rows between, so binds and taps follow
        // the moved rows. The order is not stored: rebuildRows numbers the rows afresh.
        public void moveRow(int fromRow, int toRow) {
            // Every shown row field, dividers and header included, goes through movedRow.
            // categoryRow, timeLineRow and fileManagerRow are not passed and stay at -1. A
            // collapsed headerRow of -1 also stays -1, because it lies below both positions and so
            // never falls in a shifted range.
            headerRow = movedRow(headerRow, fromRow, toRow);
            topDividerRow = movedRow(topDividerRow, fromRow, toRow);
            proxyRow = movedRow(proxyRow, fromRow, toRow);
            lockAppRow = movedRow(lockAppRow, fromRow, toRow);
            searchRow = movedRow(searchRow, fromRow, toRow);
            profileRow = movedRow(profileRow, fromRow, toRow);
            middleDividerRow = movedRow(middleDividerRow, fromRow, toRow);
            moreRow = movedRow(moreRow, fromRow, toRow);
            profileRow2 = movedRow(profileRow2, fromRow, toRow);
            archivedChatsRow = movedRow(archivedChatsRow, fromRow, toRow);
            downloadRow = movedRow(downloadRow, fromRow, toRow);
            footerRow = movedRow(footerRow, fromRow, toRow);
            // The move is notified after the fields change, so a bind it triggers already sees the
            // new positions.
            notifyItemMoved(fromRow, toRow);
        }

        /**
         * Returns a row's position after one row moves from fromRow to toRow. Moving 2 to 5: row 2
         * becomes 5, rows 3 to 5 each drop by one to 2 to 4, and all others stay. Moving 5 to 2:
         * row 5 becomes 2, and rows 2 to 4 each rise by one to 3 to 5.
         */
        private int movedRow(int row, int fromRow, int toRow) {
            if (row == fromRow) return toRow;
            if (fromRow < toRow && row > fromRow && row <= toRow) return row - 1;
            if (fromRow > toRow && row >= toRow && row < fromRow) return row + 1;
            return row;
        }
    }
}
