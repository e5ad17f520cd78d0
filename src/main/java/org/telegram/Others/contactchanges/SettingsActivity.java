/*
 * A fragment that lists a header, seven switches and a shadowed footer in a RecyclerListView.
 * resetRows, run in onFragmentCreate, numbers the rows, and the adapter maps positions to cells
 * through those numbers. A tap on a switch row toggles the matching ConfigPrefs flag and sets the
 * switch to the flag's new stored value. resetRows has to run before createView, since the adapter
 * reads rowCount and every row index.
 */
package org.telegram.Others.contactchanges;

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

import org.telegram.Others.ConfigPrefs;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * The contact-change settings: one switch for each kind of change (photo, photo removed, phone
 * number, name, username, blocked, unblocked), stored in ConfigPrefs.
 */
public class SettingsActivity extends BaseFragment {

    private RecyclerListView listView;
    private SettingsAdapter adapter;

    /**
     * The number of rows and, below it, each row's adapter position, all set by resetRows; the
     * fields stay 0 until then.
     */
    private int rowCount;
    private int headerRow;
    private int photoRow;
    private int photoRemoveRow;
    private int phoneNumberRow;
    private int nameRow;
    private int usernameRow;
    private int blockedRow;
    private int unBlockedRow;
    private int footerRow;

    /**
     * The adapter position is passed in as the row. Each switch row toggles its own flag; header
     * and footer positions return before touching anything.
     */
    private void onRowClicked(View view, int row) {
        if (row == photoRow) {
            ConfigPrefs.togglePhotoChange();
        } else if (row == photoRemoveRow) {
            ConfigPrefs.togglePhotoRemoveChange();
        } else if (row == phoneNumberRow) {
            ConfigPrefs.togglePhoneNumberChange();
        } else if (row == nameRow) {
            ConfigPrefs.toggleNameChange();
        } else if (row == usernameRow) {
            ConfigPrefs.toggleUsernameChange();
        } else if (row == blockedRow) {
            ConfigPrefs.toggleBlockedChange();
        } else if (row == unBlockedRow) {
            ConfigPrefs.toggleUnBlockedChange();
        } else {
            return;
        }
        // The switch is set from the stored flag after the toggle rather than flipped, so it shows
        // what ConfigPrefs now holds.
        if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(isChecked(row));
        }
    }

    /** The stored value the switch of this row shows. */
    private boolean isChecked(int row) {
        // Any row not matched above falls through to unBlockedChange; onRowClicked only calls this
        // for the seven switch rows.
        if (row == photoRow) {
            return ConfigPrefs.photoChange;
        } else if (row == photoRemoveRow) {
            return ConfigPrefs.photoRemoveChange;
        } else if (row == phoneNumberRow) {
            return ConfigPrefs.phoneNumberChange;
        } else if (row == nameRow) {
            return ConfigPrefs.nameChange;
        } else if (row == usernameRow) {
            return ConfigPrefs.usernameChange;
        } else if (row == blockedRow) {
            return ConfigPrefs.blockedChange;
        }
        return ConfigPrefs.unBlockedChange;
    }

    /**
     * Positions are counted up from 0 in display order: header 0, photo 1, photo removed 2, phone
     * 3, name 4, username 5, blocked 6, unblocked 7 and footer 8, giving rowCount 9. Reordering
     * these lines reorders the screen.
     */
    private void resetRows() {
        rowCount = 0;
        headerRow = rowCount++;
        photoRow = rowCount++;
        photoRemoveRow = rowCount++;
        phoneNumberRow = rowCount++;
        nameRow = rowCount++;
        usernameRow = rowCount++;
        blockedRow = rowCount++;
        unBlockedRow = rowCount++;
        footerRow = rowCount++;
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // Rows are numbered here, before createView builds the adapter that reads them.
        resetRows();
        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("ContactChanges", R.string.ContactChanges));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only item id -1 is handled; it closes the screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        adapter = new SettingsAdapter(context);
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        // The layout is vertical and not reversed, so position 0, the header, is at the top.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setGlowColor(Theme.getColor(Theme.key_avatar_backgroundActionBarBlue));
        listView.setAdapter(adapter);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        // The position is passed as the row, since positions and row indexes are the same numbers.
        listView.setOnItemClickListener((view, position) -> onRowClicked(view, position));
        return fragmentView;
    }

    private class SettingsAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        private SettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Only switch rows (type 2) respond to taps; the header and footer do not.
            return holder.getItemViewType() == 2;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header, 3 the footer shadow, and every other position is a switch row
            // of type 2.
            if (position == headerRow) {
                return 1;
            } else if (position == footerRow) {
                return 3;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 1: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    break;
                }
                case 2: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    if (position == photoRow) {
                        // Each switch shows its localized label and the current ConfigPrefs flag;
                        // the third argument draws a divider under it.
                        textCell.setTextAndCheck(LocaleController.getString("PhotoChange", R.string.PhotoChange), ConfigPrefs.photoChange, true);
                    } else if (position == photoRemoveRow) {
                        textCell.setTextAndCheck(LocaleController.getString("PhotoRemoveChange", R.string.PhotoRemoveChange), ConfigPrefs.photoRemoveChange, true);
                    } else if (position == phoneNumberRow) {
                        textCell.setTextAndCheck(LocaleController.getString("PhoneNumberChange", R.string.PhoneNumberChange), ConfigPrefs.phoneNumberChange, true);
                    } else if (position == nameRow) {
                        textCell.setTextAndCheck(LocaleController.getString("NameChange", R.string.NameChange), ConfigPrefs.nameChange, true);
                    } else if (position == usernameRow) {
                        textCell.setTextAndCheck(LocaleController.getString("UsernameChange", R.string.UsernameChange), ConfigPrefs.usernameChange, true);
                    } else if (position == blockedRow) {
                        textCell.setTextAndCheck(LocaleController.getString("BlockedChange", R.string.BlockedChange), ConfigPrefs.blockedChange, true);
                    } else if (position == unBlockedRow) {
                        // The last switch gets no divider because the footer shadow follows it.
                        textCell.setTextAndCheck(LocaleController.getString("UnBlockedChange", R.string.UnBlockedChange), ConfigPrefs.unBlockedChange, false);
                    }
                    break;
                }
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 1:
                    view = new HeaderCell(context);
                    // White cells stand out against the gray fragment background set in
                    // createView.
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 2:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                // Every other type, here only 3, becomes the footer shadow.
                default:
                    view = new ShadowSectionCell(context);
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, Theme.key_windowBackgroundGrayShadow);
                    // The themed divider drawable is drawn over a gray fill.
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor(Theme.key_windowBackgroundGray)), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
            }
            // Every cell spans the list's width and wraps its own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
