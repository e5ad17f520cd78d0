/*
 * Builds the lock chat settings screen as a list of a header, an enable switch, an about text and
 * a footer divider. Row positions live in int fields set by resetRows during onFragmentCreate,
 * before createView makes the adapter. A field at -1 marks a row that is not shown. The adapter
 * and the click handler both compare positions against those same fields, so the fields and both
 * users must stay in step. The switch state combines ConfigPrefs.lockChatenableLockChat with
 * SharedConfig.passcodeHash, and turning it on with no passcode first opens PasscodeActivity.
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
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextIconCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PasscodeActivity;

public class LockChatSettingsFragment extends BaseFragment {

    private int textColor;
    /**
     * The text color dimmed through AndroidUtilities.getIntAlphaColor at 0.13. It is applied to
     * the tint row's icon when that row is bound.
     */
    private int iconTint;
    private RecyclerListView recyclerView;
    private LockChatAdapter adapter;

    /**
     * Row count and position fields are filled by resetRows. A field at -1 means the row is not in
     * the list, and since adapter positions start at 0, such a field never matches one.
     */
    private int rowCount;
    private int headerRow;
    private int enableRow;
    private int passcodeSetupRow;
    private int tintRow;
    private int timeoutRow;
    private int autoLockRow;
    private int hideContentRow;
    private int unusedRow;
    private int aboutRow;
    private int aboutFooterRow;
    private int iconRow;

    public LockChatSettingsFragment() {
        textColor = Theme.getColor(Theme.key_windowBackgroundWhiteBlackText);
        iconTint = AndroidUtilities.getIntAlphaColor(textColor, 0.13f);
    }

    /**
     * Compares the tapped position against the row fields in turn. Only the enable and passcode
     * setup branches do any work, and resetRows puts passcodeSetupRow at -1, so in practice taps
     * act only on the enable row.
     */
    private void onItemClicked(View view, int position) {
        if (position == enableRow) {
            adapter.notifyItemChanged(tintRow);
            adapter.notifyItemChanged(passcodeSetupRow);
            // A non-empty passcode hash means a passcode exists, so the tap just flips the stored
            // flag. The switch is then redrawn from the same flag-and-passcode test that binding
            // uses.
            if (SharedConfig.passcodeHash.length() != 0) {
                ConfigPrefs.toggleLockChatEnableLockChat();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ConfigPrefs.lockChatenableLockChat && SharedConfig.passcodeHash.length() != 0);
                }
            } else {
                // Lock chat needs a passcode, so set one up first
                presentFragment(new PasscodeActivity(1), true);
                // The flag is set on before a passcode exists; the checkbox stays off until a
                // passcode hash is present, whatever the flag holds.
                if (!ConfigPrefs.lockChatenableLockChat) {
                    ConfigPrefs.toggleLockChatEnableLockChat();
                }
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ConfigPrefs.lockChatenableLockChat && SharedConfig.passcodeHash.length() != 0);
                }
            }
        } else if (position == passcodeSetupRow) {
            // Opens passcode setup only when none exists. With a passcode already set, this tap
            // does nothing.
            if (SharedConfig.passcodeHash.length() == 0) {
                presentFragment(new PasscodeActivity(1));
            }
        } else if (position == tintRow) {

        }else if (position == timeoutRow) {

        } else if (position == autoLockRow) {

        } else if (position == hideContentRow) {

        } else if (position == unusedRow) {

        }
    }

    /**
     * Numbers the rows in assignment order, not field order: header 0, enable 1, about 2, footer
     * 3, giving rowCount 4. The passcode setup, tint, timeout, auto lock, hide content, unusedRow
     * and icon rows are set to -1 and so are left out of the list.
     */
    private void resetRows() {
        rowCount = 0;

        headerRow = rowCount++;
        enableRow = rowCount++;
        passcodeSetupRow = -1;
        tintRow = -1;
        aboutRow = rowCount++;
        timeoutRow = -1;
        autoLockRow = -1;
        hideContentRow = -1;
        unusedRow = -1;
        iconRow = -1;
        aboutFooterRow = rowCount++;
    }

    /**
     * Row positions are set here, before createView attaches the adapter, because getItemCount and
     * getItemViewType read them.
     */
    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        resetRows();
        return true;
    }

    @Override
    public View createView(Context context) {
        // When a passcode exists and lock chat is on, opening this screen first asks
        // LaunchActivity to show its passcode screen. The parent activity must be a LaunchActivity
        // for this cast to hold.
        if (SharedConfig.passcodeHash.length() != 0 && ConfigPrefs.lockChatenableLockChat) {
            ((LaunchActivity) getParentActivity()).showPasscodeActivity();
        }
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("LockChat", R.string.LockChat));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int i) {
                // Only id -1 is handled, closing the fragment; no other menu items are created on
                // this screen.
                if (i == -1) {
                    finishFragment();
                }
            }
        });

        adapter = new LockChatAdapter(context);
        (this.fragmentView = new FrameLayout(context)).setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout container = (FrameLayout) this.fragmentView;
        (recyclerView = new RecyclerListView(context)).setVerticalScrollBarEnabled(false);
        // Predictive item animations are turned off in the layout manager. Together with the null
        // item animator and layout animation set below, row changes redraw without animation.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setGlowColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        container.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        // Taps reach onItemClicked with the adapter position, which is then matched against the
        // row fields.
        recyclerView.setOnItemClickListener((view, position) -> onItemClicked(view, position));
        return this.fragmentView;
    }

    /**
     * Adapter that chooses view types and binding by comparing each position to the fragment's row
     * fields. It keeps the Context to build cells.
     */
    private class LockChatAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        private LockChatAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Only switch and icon row positions are tappable. With the layout from resetRows,
            // that leaves position 1, the enable row, while the header, about text and footer are
            // not tappable.
            int position = holder.getAdapterPosition();
            return position == enableRow || position == passcodeSetupRow || position == tintRow || position == timeoutRow || position == autoLockRow || position == unusedRow || position == iconRow || position == hideContentRow;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int i) {
            if (i == headerRow) {
                return 1;
            } else if (i == enableRow || i == passcodeSetupRow || i == timeoutRow || i == autoLockRow || i == hideContentRow || i == unusedRow) {
                return 2;
            } else if (i == iconRow || i == tintRow) {
                return 3;
            } else if (i == aboutRow) {
                return 4;
            } else if (i == aboutFooterRow) {
                return 5;
            }
            return 6;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            // Binds first by view type, then by row. The footer (type 5) has no case because its
            // divider cell takes no text.
            switch (holder.getItemViewType()) {
                case 1:
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (i == headerRow) {
                        headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;
                case 2:
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;

                    if (i == enableRow) {
                        // Uses the same test as onItemClicked, so a rebind after a tap shows what
                        // the tap set.
                        textCell.setTextAndCheck(LocaleController.getString("EnableLockChat", R.string.EnableLockChat), ConfigPrefs.lockChatenableLockChat && SharedConfig.passcodeHash.length() != 0, false);
                    } else if (i == passcodeSetupRow) {

                    } else if (i == timeoutRow) {

                    } else if (i == autoLockRow) {

                    } else if (i == hideContentRow) {

                    } else if (i == unusedRow) {

                    }
                    break;
                case 3:
                    TextIconCell iconCell = (TextIconCell) holder.itemView;
                    if (i == iconRow) {

                    } else if (i == tintRow) {
                        // The tint row's icon is drawn in iconTint, the dimmed text color from the
                        // constructor.
                        iconCell.setIconColor(iconTint);
                    }
                    break;
                case 4:
                    TextInfoPrivacyCell infoCell = (TextInfoPrivacyCell) holder.itemView;
                    if (i == aboutRow) {
                        infoCell.setText(LocaleController.getString("LockChatsAbout", R.string.LockChatsAbout));
                    }
                    break;
            }
        }

        @Override
        public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            // Switch, header and icon cells get a plain white background. The about text gets the
            // themed grey divider drawable, and the footer layers that divider over a grey
            // ColorDrawable through CombinedDrawable.
            switch (viewType) {
                case 1:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 2:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 3:
                    view = new TextIconCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 4:
                    view = new TextInfoPrivacyCell(context);
                    view.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow));
                    break;
                case 5:
                    view = new ShadowSectionCell(context);
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow);
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor(Theme.key_windowBackgroundGray)), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
            }
            // Every cell fills the list width and takes the height of its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
