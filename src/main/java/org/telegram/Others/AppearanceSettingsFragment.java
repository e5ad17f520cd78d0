/*
 * A settings screen that shows font, animation, layout and display rows in one list and writes
 * each change straight into ConfigPrefs. updateRowPositions gives every row an index, and the
 * adapter's isEnabled, getItemViewType and onBindViewHolder compare positions against those same
 * fields, so those fields and rowCount must be set before the list is shown. A tap on a switch row
 * flips its ConfigPrefs flag, updates the tapped cell at once, then posts a notification or
 * restarts the app. The two choice rows open a bottom sheet of radio cells instead. The reset menu
 * item confirms first and then puts every row it covers back to its default.
 */
package org.telegram.Others;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.AccountToggleCell;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.RadioCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

public class AppearanceSettingsFragment extends BaseFragment {

    /**
     * Created in createView, so it is null until the view exists.
     */
    private RecyclerListView recyclerView;
    /**
     * Created in createView; updateRowPositions and onFragmentResume check it for null because
     * they can run before that.
     */
    private AppearanceAdapter adapter;

    /**
     * Number of rows handed to the list; it also serves as the running counter while
     * updateRowPositions assigns positions.
     */
    private int rowCount;

    /**
     * Each position field holds the row index of one row, or -1 when the row is left out on the
     * running API level, and -1 never matches a bound row between 0 and rowCount - 1.
     */
    private int fontsHeaderPosition;
    private int firstDividerPosition;
    private int settingsHeaderPosition;
    private int defaultFontPosition;
    private int lastDividerPosition;
    private int screenLayoutPosition;
    private int animationTypePosition;
    private int persianCalendarPosition;
    private int actionBarShadowPosition;
    private int mainUserInfoPosition;
    private int hideFloatingButtonPosition;

    private void onResetClick(View view) {
        showResetDialog();
    }

    /**
     * Dispatches on the row position; rows with no branch, such as headers and dividers, do
     * nothing.
     */
    private void onItemClick(final Context context, View view, int position) {

        if (position == defaultFontPosition) {
            // The cell is updated from the flag read back after the toggle, not from the old cell
            // state, so it always shows the value just stored.
            ConfigPrefs.toggleTypefaceB();

            if (view instanceof TextCheckCell) ((TextCheckCell) view).setChecked(ConfigPrefs.typefaceB == 1);

            // The font choice is applied only through a full app restart, so any later code in
            // this branch would not matter.
            Utilities.restartApp(getParentActivity());
        } else if (position == animationTypePosition) {

            // labels and types are parallel lists: the radio cell at index a shows labels.get(a)
            // and stands for the stored value types.get(a).
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<Integer> types = new ArrayList<>();
            labels.add(LocaleController.getString("Telegram", R.string.Telegram));
            types.add(0);
            labels.add(LocaleController.getString("TelegramX", R.string.TelegramX));
            types.add(1);
            BottomSheet.Builder builder = new BottomSheet.Builder(context);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            FrameLayout headerLayout = new FrameLayout(context);

            linearLayout.addView(headerLayout);
            // The header sits inside its own FrameLayout so it takes the first slot of the
            // vertical layout, above the radio cells.
            HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
            headerCell.setHeight(47);
            headerCell.setText(LocaleController.getString("AnimationType", R.string.AnimationType));
            headerLayout.addView(headerCell);

            for (int a = 0; a < labels.size(); a++) {
                RadioCell cell = new RadioCell(context);
                cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                // The tag holds the list index, which onAnimationTypeSelected reads back to look
                // up the stored value in types.
                cell.setTag(a);
                cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
                // Only the cell whose type equals the current ConfigPrefs.animationType starts out
                // checked.
                cell.setTextAndValue(labels.get(a), ConfigPrefs.animationType == types.get(a));
                linearLayout.addView(cell);
                cell.setOnClickListener(v -> onAnimationTypeSelected(types, builder, v));
            }
            builder.setCustomView(linearLayout);
            showDialog(builder.create());

        } else if (position == actionBarShadowPosition) {
            ConfigPrefs.toggleShowActionBarShadow();
            if (view instanceof TextCheckCell) ((TextCheckCell) view).setChecked(ConfigPrefs.showActionBarShadow);
            // Posted on the global instance, so it reaches observers of every account, unlike the
            // two branches below.
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.needCheckSystemBarColors);
        } else if (position == hideFloatingButtonPosition) {
            ConfigPrefs.toggleHideFloatingButtonRow();
            if (view instanceof TextCheckCell) ((TextCheckCell) view).setChecked(ConfigPrefs.hideFloatingButtonRow);
            // Posted only to the current account's NotificationCenter.
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.hideFloatingButton);
        } else if (position == persianCalendarPosition) {
            ConfigPrefs.togglePersianCalendar();
            if (view instanceof TextCheckCell) ((TextCheckCell) view).setChecked(ConfigPrefs.persianCalendar);

            Utilities.restartApp(getParentActivity());
        } else if (position == mainUserInfoPosition) {
            ConfigPrefs.toggleShowUserNameInsteadOfMobile();
            if (view instanceof TextCheckCell) ((TextCheckCell) view).setChecked(ConfigPrefs.showUserNameInsteadOfMobile);
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
        } else if (position == screenLayoutPosition) {

            // Same bottom-sheet pattern as the animation choice, with 0 meaning left-to-right and
            // 1 meaning right-to-left.
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<Integer> types = new ArrayList<>();
            labels.add(LocaleController.getString("LeftToRight", R.string.LeftToRight));
            types.add(0);
            labels.add(LocaleController.getString("RightToLeft", R.string.RightToLeft));
            types.add(1);
            BottomSheet.Builder builder = new BottomSheet.Builder(context);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            FrameLayout headerLayout = new FrameLayout(context);

            linearLayout.addView(headerLayout);
            HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
            headerCell.setHeight(47);
            headerCell.setText(LocaleController.getString("ScreenLayout", R.string.ScreenLayout));
            headerLayout.addView(headerCell);

            for (int a = 0; a < labels.size(); a++) {
                RadioCell cell = new RadioCell(context);
                cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                cell.setTag(a);
                cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
                cell.setTextAndValue(labels.get(a), ConfigPrefs.screenLayout == types.get(a));
                linearLayout.addView(cell);
                cell.setOnClickListener(v -> onScreenLayoutSelected(types, builder, v));
            }
            builder.setCustomView(linearLayout);
            showDialog(builder.create());

        }
    }

    /**
     * Rebinds only the animation row, so its value text picks up the new ConfigPrefs value.
     */
    private void refreshAnimationRow() {
        adapter.notifyItemChanged(animationTypePosition);
    }

    /**
     * Turns the tapped radio cell into a stored value: a tag of 1 gives types.get(1), which is 1
     * and shows as the TelegramX label. The row refresh is queued 500 ms ahead on the UI thread,
     * and the sheet is dismissed right away after that.
     */
    private void onAnimationTypeSelected(ArrayList<Integer> types, BottomSheet.Builder builder, View view) {
        Integer which = (Integer) view.getTag();
        ConfigPrefs.setAnimationType(types.get(which));

        AndroidUtilities.runOnUIThread(this::refreshAnimationRow, 500);

        builder.getDismissRunnable().run();
    }

    private void refreshScreenLayoutRow() {
        adapter.notifyItemChanged(screenLayoutPosition);
    }

    /**
     * Stores the chosen layout and also sets the live LocaleController.isRTL, so the fragments
     * rebuilt by rebuildAllFragments pick up the new direction without a restart.
     */
    private void onScreenLayoutSelected(ArrayList<Integer> types, BottomSheet.Builder builder, View view) {
        Integer which = (Integer) view.getTag();
        ConfigPrefs.setScreenLayout(types.get(which));


        // The tag is the list index, and index 0 and 1 match stored types 0 and 1, so the same
        // value decides the RTL flag.
        if (which == 0) {
            ConfigPrefs.setRtl(false);
            LocaleController.isRTL = false;
        } else if (which == 1) {
            ConfigPrefs.setRtl(true);
            LocaleController.isRTL = true;
        }

        // The cast assumes the parent activity is a LaunchActivity.
        LaunchActivity launchActivity = (LaunchActivity) getParentActivity();
        launchActivity.rebuildAllFragments(true);

        AndroidUtilities.runOnUIThread(this::refreshScreenLayoutRow, 500);

        builder.getDismissRunnable().run();
    }

    /**
     * Defaults restored here: typefaceB 1, animationType 1, screenLayout 0 with RTL off, action
     * bar shadow on, floating button shown and the mobile number shown. Each toggle call sits
     * behind a check of the current value because toggling flips the flag, and an unguarded call
     * would move an already-default value off its default.
     */
    private void onResetConfirmed(DialogInterface dialogInterface, int i) {

        if (ConfigPrefs.typefaceB != 1) {
            ConfigPrefs.toggleTypefaceB();
            // As on the row, the typeface change is applied by restarting the app.
            Utilities.restartApp(getParentActivity());
        }

        if (ConfigPrefs.animationType != 1) {
            ConfigPrefs.setAnimationType(1);
        }

        if (ConfigPrefs.screenLayout != 0) {
            ConfigPrefs.setScreenLayout(0);
            ConfigPrefs.setRtl(false);
            LocaleController.isRTL = false;
        }

        if (!ConfigPrefs.showActionBarShadow) {
            ConfigPrefs.toggleShowActionBarShadow();
        }

        if (ConfigPrefs.hideFloatingButtonRow) {
            ConfigPrefs.toggleHideFloatingButtonRow();
        }

        if (ConfigPrefs.showUserNameInsteadOfMobile) {
            ConfigPrefs.toggleShowUserNameInsteadOfMobile();
        }

        // Rebuilds every fragment so the restored layout direction and flags show up across the
        // app.
        LaunchActivity launchActivity = (LaunchActivity) getParentActivity();
        launchActivity.rebuildAllFragments(true);
    }

    private void showResetDialog() {
        // Without an attached activity there is nothing to build the dialog on.
        if (getParentActivity() == null) return;

        Activity activity = getParentActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        builder.setMessage(LocaleController.getString("AreYouSureToReset", R.string.AreYouSureToReset));
        builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), (dialogInterface, i) -> onResetConfirmed(dialogInterface, i));
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, id) -> dialog.dismiss());
        builder.show();

    }

    /**
     * Gives rows consecutive indices in display order. On API 23 and up this gives: fonts header
     * 0, default font 1, first divider 2, settings header 3, animation 4, layout 5, shadow 6,
     * floating button 7, Persian calendar 8, user info 9, last divider 10, rowCount 11. On API
     * 21–22 the shadow row gets -1 and every later row moves up by one, giving rowCount 10.
     */
    private void updateRowPositions() {
        rowCount = 0;

        // Fonts
        fontsHeaderPosition = rowCount++;
        // The system-font row exists only on API 21 and up.
        defaultFontPosition = Build.VERSION.SDK_INT >= 21 ? rowCount++ : -1;
        firstDividerPosition = rowCount++;

        // Settings
        settingsHeaderPosition = rowCount++;
        animationTypePosition = rowCount++;
        screenLayoutPosition = rowCount++;
        // The action bar shadow row exists only on API 23 and up.
        actionBarShadowPosition = Build.VERSION.SDK_INT >= 23 ? rowCount++ : -1;
        hideFloatingButtonPosition = rowCount++;
        persianCalendarPosition = rowCount++;
        mainUserInfoPosition = rowCount++;
        lastDividerPosition = rowCount++;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // Positions must be known before createView hands the adapter to the list.
        updateRowPositions();
        return true;
    }

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("General", R.string.General));

        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the action bar's back button id.
                if (id == -1) finishFragment();
            }
        });
        // Menu item 1 is the reset button; its click goes to the reset dialog.
        actionBar.createMenu().addItem(1, R.drawable.msg_reset).setOnClickListener(this::onResetClick);

        adapter = new AppearanceAdapter(context);


        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Predictive item animations are turned off and the item animator is set to null below, so
        // notifyItemChanged redraws rows without an animation.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        View shadow = new View(context);
        shadow.setBackgroundResource(R.drawable.header_shadow_reverse);
        // The reversed header shadow is placed 48 dp above the bottom edge by its bottom margin,
        // then shifted down by the same 48 dp.
        shadow.setTranslationY(AndroidUtilities.dp(48));
        frameLayout.addView(shadow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 48));

        recyclerView.setOnItemClickListener((view, position) -> onItemClick(context, view, position));

        return fragmentView;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (adapter != null) {
            // Rebinds every row so values changed while away from this screen show up on return.
            adapter.notifyDataSetChanged();
        }
    }

    private class AppearanceAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        private AppearanceAdapter(Context context) {
            this.context = context;
        }

        /**
         * Only the seven setting rows take taps; headers and dividers report false.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return
                    position == defaultFontPosition
                            || position == animationTypePosition
                            || position == actionBarShadowPosition
                            || position == hideFloatingButtonPosition
                            || position == persianCalendarPosition
                            || position == mainUserInfoPosition
                            || position == screenLayoutPosition;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        /**
         * View types: 1 divider, 2 two-choice row, 3 section header, 4 switch row.
         * onCreateViewHolder builds the cell for each of these.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == firstDividerPosition || position == lastDividerPosition) {
                return 1;
            } else if (position == animationTypePosition || position == screenLayoutPosition) {
                return 2;
            } else if (position == fontsHeaderPosition || position == settingsHeaderPosition) {
                return 3;
            } else if (position == defaultFontPosition || position == actionBarShadowPosition || position == hideFloatingButtonPosition || position == persianCalendarPosition || position == mainUserInfoPosition) {
                return 4;
            }
            return 8;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 2: {
                    String value;
                    String title;

                    AccountToggleCell textCell = (AccountToggleCell) holder.itemView;

                    if (position == animationTypePosition) {
                        // Any animationType other than 0 shows the TelegramX label.
                        value = ConfigPrefs.animationType != 0 ? LocaleController.getString("TelegramX", R.string.TelegramX) : LocaleController.getString("Telegram", R.string.Telegram);
                        title = LocaleController.getString("AnimationType", R.string.AnimationType);
                    } else if (position == screenLayoutPosition) {
                        // Any screenLayout other than 0 shows right-to-left.
                        value = ConfigPrefs.screenLayout != 0 ? LocaleController.getString("RightToLeft", R.string.RightToLeft) : LocaleController.getString("LeftToRight", R.string.LeftToRight);
                        title = LocaleController.getString("ScreenLayout", R.string.ScreenLayout);
                    } else {
                        return;
                    }

                    textCell.setTextAndValue(title, value, true);
                    break;
                }
                case 3: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == fontsHeaderPosition) {
                        headerCell.setText(LocaleController.getString("FontsHeader", R.string.FontsHeader));
                    } else if (position == settingsHeaderPosition) {
                        headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;
                }
                case 4: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;

                    String text;
                    String subtitle;
                    boolean checked;
                    boolean divider;

                    if (position == defaultFontPosition) {
                        text = LocaleController.getString("UseSystemDefaultFont", R.string.UseSystemDefaultFont);
                        subtitle = LocaleController.getString("UseSystemDefaultFontDesc", R.string.UseSystemDefaultFontDesc);
                        checked = ConfigPrefs.typefaceB == 1;
                        divider = false;
                    } else if (position == actionBarShadowPosition) {
                        text = LocaleController.getString("ShowActionBarShadow", R.string.ShowActionBarShadow);
                        subtitle = LocaleController.getString("TransparentStatusBar", R.string.TransparentStatusBar);
                        checked = ConfigPrefs.showActionBarShadow;
                        divider = true;
                    } else if (position == hideFloatingButtonPosition) {
                        text = LocaleController.getString("HideFloatingButton", R.string.HideFloatingButton);
                        checked = ConfigPrefs.hideFloatingButtonRow;
                        textCell.setTextAndCheck(text, checked, true);
                        return;
                    } else if (position == persianCalendarPosition) {
                        text = LocaleController.getString("PersianCalendar", R.string.PersianCalendar);
                        subtitle = LocaleController.getString("ShowPersianDateInAllAppSections", R.string.ShowPersianDateInAllAppSections);
                        checked = ConfigPrefs.persianCalendar;
                        divider = true;
                    } else if (position == mainUserInfoPosition) {
                        text = LocaleController.getString("ScratchMobileNumber", R.string.ScratchMobileNumber);
                        subtitle = LocaleController.getString("ShowUserNameInsteadOfMobile", R.string.ShowUserNameInsteadOfMobile);
                        checked = ConfigPrefs.showUserNameInsteadOfMobile;
                        divider = false;
                    } else {
                        break;
                    }

                    // divider is false on the default-font row and on the user-info row; the
                    // default-font row is followed by the section divider, and the user-info row
                    // is the last row before the closing divider.
                    textCell.setTextAndValueAndCheck(text, subtitle, checked, true, divider);

                    break;
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 1:
                    view = new ShadowSectionCell(context);
                    // The grey divider drawable is drawn over a solid window-gray fill, stretched
                    // across the whole cell by setFullsize.
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow");
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                case 2: {
                    view = new AccountToggleCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                }
                case 3: {
                    view = new HeaderCell(context, 16);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                }
                case 4: {
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                }
                case 5:
                    view = new EmptyCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                default:
                    view = null;
                    break;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }

}
