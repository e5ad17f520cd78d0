/*
 * Shows the hidden-section settings screen as a list whose rows are placed by integer position
 * fields. onFragmentCreate runs resetRowPositions, which numbers the rows on show and sets every
 * other row field to -1. The inner adapter maps each position to a view type, then builds and
 * binds a cell for that type, and the list sends taps to onRowClicked. Turning on the enable
 * switch flips the shared ConfigPrefs flag and makes the launch activity rebuild its fragments.
 * When a passcode is set and the section is on, createView asks for the passcode before it builds
 * the list.
 */
package org.telegram.Others;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextIconCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;

/**
 * The row fields must be set before the adapter is used, because getItemCount and every position
 * check read them.
 */
public class HiddenSectionFragment extends BaseFragment {

    /**
     * Read from the theme once, when the fragment object is built; a later theme change does not
     * update it.
     */
    private int blackTextColor = Theme.getColor(Theme.key_windowBackgroundWhiteBlackText);

    private RecyclerListView listView;
    private HiddenSectionAdapter adapter;

    /**
     * Each row field holds that row's adapter position, or -1 when the row is not shown. No
     * position equals -1, so a comparison with a hidden row is always false.
     */
    private int rowSettingsHeader;
    private int rowEnableSwitch;
    private int rowSwitchHint;
    private int rowDivider1;
    private int rowShadow1;
    private int rowAccessType;
    private int rowShadow2;
    private int rowFirstExtraToggle;
    private int rowSecondExtraToggle;
    private int rowThirdExtraToggle;
    private int rowFourthExtraToggle;
    private int rowFifthExtraToggle;
    private int rowDivider2;
    private int rowSixthExtraToggle;
    private int rowSeventhExtraToggle;
    private int rowHeaderFooter;
    private int rowVibrate;
    private int rowSound;
    private int rowFooterDivider;
    /**
     * Total row count, left by resetRowPositions as the next free position.
     */
    private int itemCount;

    public HiddenSectionFragment() {
        AndroidUtilities.getIntAlphaColor(blackTextColor, 0.13f);
    }

    /**
     * Gets the adapter position of the tapped row and compares it with the row fields. In the
     * current layout only the enable switch acts; a tap on the access type row falls into the
     * ignored group.
     */
    private void onRowClicked(View view, int row)
    {
        if (row == rowEnableSwitch)
        {
            // The toggle comes before setChecked so that the check shows the new value read back
            // from ConfigPrefs. The cast requires the parent activity to be a LaunchActivity,
            // which is then asked to rebuild all its fragments.
            ConfigPrefs.toggleEnableHiddenSection();
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(ConfigPrefs.enableHiddenSection);
            }
            ((LaunchActivity)getParentActivity()).rebuildAllFragments(true);
        }
        else if (row == rowSwitchHint)
        {
            // Same toggle as the switch row, but it only rebinds the switch row so both show the
            // same state. This runs only if resetRowPositions gives rowSwitchHint a real position.
            ConfigPrefs.toggleEnableHiddenSection();
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(ConfigPrefs.enableHiddenSection);
            }
            adapter.notifyItemChanged(rowEnableSwitch);
        }
        else if (
                row == rowDivider1 ||
                        row == rowAccessType ||
                        row == rowFirstExtraToggle ||
                        row == rowSecondExtraToggle ||
                        row == rowThirdExtraToggle ||
                        row == rowFourthExtraToggle ||
                        row == rowFifthExtraToggle ||
                        row == rowDivider2 ||
                        row == rowSixthExtraToggle ||
                        row == rowSeventhExtraToggle ||
                        row == rowHeaderFooter
        ) {
            // ignore tap
        }
    }

    /**
     * Hands out positions in display order: each row on show takes the current itemCount, which
     * then goes up by one. Header gets 0, enable switch 1, access type 2, and itemCount ends at 3.
     * To show another row, replace its -1 with itemCount++ at its place in this order; every row
     * after it moves down by one.
     */
    private void resetRowPositions() {
        itemCount = 0;

        rowSettingsHeader = itemCount++;
        rowEnableSwitch = itemCount++;
        rowSwitchHint = -1;
        rowDivider1 = -1;
        rowShadow1 = -1;
        rowAccessType = itemCount++;
        rowShadow2 = -1;
        rowFirstExtraToggle = -1;
        rowSecondExtraToggle = -1;
        rowThirdExtraToggle = -1;
        rowFourthExtraToggle = -1;
        rowFifthExtraToggle = -1;
        rowDivider2 = -1;
        rowSixthExtraToggle = -1;
        rowSeventhExtraToggle = -1;
        rowHeaderFooter = -1;
        rowVibrate = -1;
        rowSound = -1;
        rowFooterDivider = -1;
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // Positions must exist before createView builds the adapter, which reads them for its
        // count and view types.
        resetRowPositions();
        return true;
    }

    @Override
    public View createView(Context context) {
        // An empty passcodeHash means no passcode is set. Otherwise, with the hidden section on,
        // the passcode screen is asked for before the list is built.
        if (SharedConfig.passcodeHash.length() != 0 && ConfigPrefs.enableHiddenSection)
            ((LaunchActivity)getParentActivity()).showPasscodeActivity();

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("HiddenSection", R.string.HiddenSection));
        actionBar.setSubtitle(LocaleController.getString("HiddenSection", R.string.HiddenSection));

        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for the back button set above.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // The adapter is an inner class and reads the fragment's row fields directly, so it must
        // be built after resetRowPositions.
        adapter = new HiddenSectionAdapter(context);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        // Predictive animations are turned off here, and the item animator and layout animation
        // are cleared below. notifyItemChanged then redraws a row in place with no animation.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        listView.setGlowColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        listView.setAdapter(adapter);
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        // The listener passes the adapter position, which onRowClicked matches against the row
        // fields.
        listView.setOnItemClickListener((view, position) -> onRowClicked(view, position));

        return fragmentView;
    }

    /**
     * Maps row positions to cell types: 1 header, 2 check cell, 3 TextIconCell, 4 TextDetailSettingsCell, 5 EmptyCell, 6 TextInfoPrivacyCell with a
     * divider background, 7 shadow section. onCreateViewHolder must handle every type that
     * getItemViewType can return.
     */
    private class HiddenSectionAdapter extends RecyclerListView.SelectionAdapter {
        /**
         * Used to build new cells in onCreateViewHolder.
         */
        private Context context;

        private HiddenSectionAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Only enabled rows are handled as clickable and reach onRowClicked. The header row is
            // left out; in the current layout that leaves positions 1 and 2 enabled.
            int position = holder.getAdapterPosition();
            return position == rowEnableSwitch
                    || position == rowSwitchHint
                    || position == rowDivider1
                    || position == rowAccessType
                    || position == rowFirstExtraToggle
                    || position == rowSecondExtraToggle
                    || position == rowThirdExtraToggle
                    || position == rowFourthExtraToggle
                    || position == rowFifthExtraToggle
                    || position == rowDivider2
                    || position == rowSixthExtraToggle
                    || position == rowSeventhExtraToggle
                    || position == rowHeaderFooter
                    || position == rowVibrate
                    || position == rowSound;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The checks run from top to bottom and the first match wins. Hidden rows all hold -1,
            // so in the current layout position 0 gives type 1, position 1 gives type 2 and
            // position 2 gives type 5.
            if (position == rowSettingsHeader) {
                return 1;
            } else if (position == rowEnableSwitch
                    || position == rowSwitchHint
                    || position == rowFirstExtraToggle
                    || position == rowSecondExtraToggle
                    || position == rowThirdExtraToggle
                    || position == rowFourthExtraToggle
                    || position == rowFifthExtraToggle
                    || position == rowSixthExtraToggle
                    || position == rowSeventhExtraToggle) {
                return 2;
            } else if (position == rowDivider2
                    || position == rowDivider1) {
                return 3;
            } else if (position == rowHeaderFooter) {
                return 4;
            } else if (position == rowAccessType
                    || position == rowVibrate
                    || position == rowSound) {
                return 5;
            } else if (position == rowShadow1
                    || position == rowShadow2) {
                return 6;
            } else if (position == rowFooterDivider) {
                return 7;
            }
            // Returned only for a position that matches no row field; in the current layout every
            // position below itemCount matches one.
            return 9;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Uses the holder's view type, not the position, so each case can cast itemView to the
            // cell class onCreateViewHolder made for that type.
            switch (holder.getItemViewType()) {
                case 1: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == rowSettingsHeader) {
                        headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;
                }
                case 2: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    if (position == rowEnableSwitch) {
                        // The check state is read from ConfigPrefs on every bind, so a rebind
                        // after notifyItemChanged shows the current flag.
                        textCell.setTextAndCheck(LocaleController.getString("EnableHiddenSection", R.string.EnableHiddenSection), ConfigPrefs.enableHiddenSection, true);
                    } else if (position == rowSwitchHint
                        || position == rowFirstExtraToggle
                        || position == rowSecondExtraToggle
                        || position == rowThirdExtraToggle
                        || position == rowFourthExtraToggle
                        || position == rowFifthExtraToggle
                        || position == rowSixthExtraToggle
                        || position == rowSeventhExtraToggle
                    ) {}
                    break;
                }
                case 3: {
                    TextIconCell dividerCell = (TextIconCell) holder.itemView;
                    if (position == rowDivider2) {

                    } else if (position == rowDivider1) {

                    }
                    break;
                }
                case 4: {
                    TextDetailSettingsCell textCell = (TextDetailSettingsCell) holder.itemView;
                    if (position == rowHeaderFooter) {

                    }
                    break;
                }
                case 5: {
                    EmptyCell emptyCell = (EmptyCell) holder.itemView;
                    if (position == rowAccessType) {
                        // Only the access type row of this type is laid out now. It passes false
                        // as the last argument, where vibrate and sound pass true.
                        emptyCell.setTextAndValue(LocaleController.getString("AccessType", R.string.AccessType), LocaleController.getString("LongPressFloatingCircleButton", R.string.LongPressFloatingCircleButton), false);
                    } else if (position == rowVibrate) {
                        emptyCell.setTextAndValue(LocaleController.getString("Vibrate", R.string.Vibrate), LocaleController.getString("Default", R.string.Default), true);
                    } else if (position == rowSound) {
                        emptyCell.setTextAndValue(LocaleController.getString("Sound", R.string.Sound), LocaleController.getString("Sound", R.string.Sound), true);
                    }
                    break;
                }
                case 6: {
                    TextInfoPrivacyCell textInfoCell = (TextInfoPrivacyCell) holder.itemView;
                    if (position == rowShadow1) {

                    } else if (position == rowShadow2) {

                    }
                    break;
                }
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 1: {
                    HeaderCell headerCell = new HeaderCell(context);
                    headerCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    view = headerCell;
                    break;
                }
                case 2: {
                    TextCheckCell textCell = new TextCheckCell(context);
                    textCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    view = textCell;
                    break;
                }
                case 3: {
                    TextIconCell dividerCell = new TextIconCell(context);
                    dividerCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    view = dividerCell;
                    break;

                }
                case 4: {
                    TextDetailSettingsCell textCell = new TextDetailSettingsCell(context);
                    textCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    view = textCell;
                    break;
                }
                case 5: {
                    EmptyCell emptyCell = new EmptyCell(context);
                    emptyCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    view = emptyCell;
                    break;
                }
                case 6: {
                    TextInfoPrivacyCell textInfoCell = new TextInfoPrivacyCell(context);
                    // Type 6 cells take the themed grey divider drawable as their background, not
                    // a flat colour.
                    textInfoCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    view = textInfoCell;
                    break;
                }
                case 7: {
                    ShadowSectionCell shadowSectionCell = new ShadowSectionCell(context);
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow);
                    // The plain grey window colour sits under the themed divider, combined into
                    // one background drawable.
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor(Theme.key_windowBackgroundGray)), drawable);
                    combinedDrawable.setFullsize(true);
                    shadowSectionCell.setBackgroundDrawable(combinedDrawable);
                    view = shadowSectionCell;
                    break;
                }
            }
            // Every cell fills the list width and takes its own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
