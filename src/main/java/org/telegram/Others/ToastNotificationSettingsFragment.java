/*
 * Settings screen for toast-style notifications, where every row reads and writes ConfigPrefs
 * fields and a test Toast previews the chosen look. onFragmentCreate numbers the rows and
 * registers for toastNotificationChange. createView builds the list, whose ListAdapter maps each
 * row index to a cell type and binds it from ConfigPrefs. Clicks either flip a ConfigPrefs flag or
 * open a bottom sheet whose save handler stores a value, posts toastNotificationChange, and later
 * rebinds the row and shows the preview through refreshToastRunnable. didReceivedNotification
 * restyles the cached Toast that showTestToast builds once, so a change must be posted before the
 * preview runs to be visible in it.
 */
package org.telegram.Others;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import messenger.plus.com.app.R;

import org.telegram.Others.Cells.ToastCell;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.RadioCell;
import org.telegram.ui.Cells.TextInfoCell;
import org.telegram.ui.Cells.AccountToggleCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Components.ColorPicker;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.NumberPicker;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;

/**
 * Observes toastNotificationChange only to restyle the cached preview toast. The same handlers
 * that post that event also schedule the preview, so one fragment both sends and receives it.
 */
public class ToastNotificationSettingsFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Created in createView and used by the delayed notify helpers, which therefore assume
     * createView has already run.
     */
    private ListAdapter adapter;
    private RecyclerListView recyclerView;
    /**
     * Row indices assigned in onFragmentCreate in display order. Rows are matched by equality with
     * the adapter position, so each index must be distinct and below rowCount, or a position would
     * map to two rows or to none.
     */
    private int settingsHeaderRow;
    private int enableToastNotificationRow;
    private int dontShowTypingInGroupRow;
    private int showOnlyFavoriteChatsRow;
    private int disableToastNotificationWhenPlayingRow;
    private int toastNotificationBottomRow;
    private int enableToastNotificationHeaderRow;
    private int toastNotificationTextColorRow;
    private int toastNotificationBackgroundColorRow;
    private int toastNotificationPositionSelectRow;
    private int toastNotificationPositionSideHeaderRow;
    private int toastNotificationTextSizeRow;
    private int toastNotificationTextSideHeaderRow;
    private int toastNotificationTextMarginRow;
    private int toastNotificationTextMarginHeaderRow;
    /**
     * Number of rows counted up in onFragmentCreate (16 with the current layout) and returned by
     * getItemCount.
     */
    private int rowCount;
    /**
     * Last row, a plain shadow divider (view type 7) that closes the list.
     */
    private int shadowRow;
    /**
     * Preview toast, null until the first showTestToast. After that it is reused and only restyled
     * by didReceivedNotification.
     */
    Toast toast;

    /**
     * One shared instance, so every delayed preview is posted as the same Runnable and
     * onFragmentDestroy can cancel it with a single cancelRunOnUIThread call.
     */
    private Runnable refreshToastRunnable = () -> previewToastDelayed();

    /**
     * Turns row indices into cells and binds them from ConfigPrefs on each bind. Apart from the
     * context used to build cells it keeps no state, so notifyItemChanged or notifyDataSetChanged
     * is enough to show new values.
     */
    private class ListAdapter extends RecyclerListView.SelectionAdapter {

        private Context mContext;

        private ListAdapter(Context context) {
            mContext = context;
        }

        /**
         * Only the ten rows that createView's click listener handles are clickable. Header,
         * info-text and shadow rows return false, so taps on them do nothing.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return position == enableToastNotificationRow
                    || position == dontShowTypingInGroupRow
                    || position == showOnlyFavoriteChatsRow
                    || position == disableToastNotificationWhenPlayingRow
                    || position == toastNotificationBottomRow
                    || position == toastNotificationTextColorRow
                    || position == toastNotificationBackgroundColorRow
                    || position == toastNotificationPositionSelectRow
                    || position == toastNotificationTextSizeRow
                    || position == toastNotificationTextMarginRow ;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        /**
         * Builds one cell class per type from getItemViewType. Types 1, 2, 4, 5 and 6 get the
         * white window background here. The info text (type 3) gets its grey divider background
         * when it is bound, and the shadow row (type 7) gets a layered drawable.
         */
        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 1:
                    view = new HeaderCell(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 2:
                    view = new TextCheckCell(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new TextInfoCell(mContext);
                    break;
                case 4:
                    view = new AccountToggleCell(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 5:
                    view = new ToastCell(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 6:
                    view = new TextDetailSettingsCell(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 7:
                    view = new ShadowSectionCell(mContext);
                    // The grey divider is drawn over a white ColorDrawable and stretched across
                    // the cell by setFullsize, so the shadow row blends with the white cells above
                    // it.
                    Drawable drawable = Theme.getThemedDrawable(mContext, R.drawable.greydivider, "windowBackgroundGrayShadow");
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundWhite")), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
            }
            // Every cell takes the full list width and wraps its content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new RecyclerListView.Holder(view);
        }

        /**
         * Switches first on view type and then on position within that type, so a row must be
         * listed in getItemViewType and here under the same type to be bound.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 1:
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == settingsHeaderRow) {
                        headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
                    }
                    break;

                case 2:
                    TextCheckCell checkCell = (TextCheckCell) holder.itemView;
                    String title = "";
                    String description;
                    boolean checked;
                    boolean divider;
                    // The description lists the enabled status kinds, joined by ", ". Example:
                    // typing and offline on, online off, feature on gives the TypingStatus and
                    // OfflineStatus strings separated by a comma. When the feature is off, the
                    // Disabled string is shown instead.
                    if (position == enableToastNotificationRow) {
                        String status = "";
                        if (ConfigPrefs.typingStatus && ConfigPrefs.enableToastNoticationRow) {
                            status += LocaleController.getString("TypingStatus", R.string.TypingStatus);
                        }
                        if (ConfigPrefs.onlineStatus && ConfigPrefs.enableToastNoticationRow) {
                            // The separator is added only when an earlier status is already in the
                            // string, so the text never starts with a comma.
                            if (status.length() != 0){ status += ", ";}
                            status += LocaleController.getString("OnlineStatus", R.string.OnlineStatus);
                        }
                        if (ConfigPrefs.offlineStatus && ConfigPrefs.enableToastNoticationRow) {
                            if (status.length() != 0){ status += ", ";}
                            status += LocaleController.getString("OfflineStatus", R.string.OfflineStatus);
                        }

                        if (status.length() == 0){
                            status = "";}
                        title = LocaleController.getString("EnableToastNotification", R.string.EnableToastNotification);
                        description = ConfigPrefs.enableToastNoticationRow ? status : LocaleController.getString("Disabled", R.string.Disabled);
                        checked = ConfigPrefs.enableToastNoticationRow;
                        // The first toggle row draws no divider; the other four toggles pass true.
                        divider = false;
                    } else if (position == dontShowTypingInGroupRow) {
                        title = LocaleController.getString("DontShowTypingInGroup", R.string.DontShowTypingInGroup);
                        description = LocaleController.getString("DontShowTypingInGroup", R.string.DontShowTypingInGroup);
                        checked = ConfigPrefs.dontShowTypingInGroupRow;
                        divider = true;
                    } else if (position == showOnlyFavoriteChatsRow ){
                        title = LocaleController.getString("ShowOnlyFavorites", R.string.ShowOnlyFavorites);
                        description = LocaleController.getString("ShowOnlyFavoriteChatsToastNotification", R.string.ShowOnlyFavoriteChatsToastNotification);
                        checked = ConfigPrefs.showOnlyFavoriteRow;
                        divider = true;
                    } else if (position == disableToastNotificationWhenPlayingRow ){
                        title = LocaleController.getString("OverrideNotificationsWhenPlaying", R.string.OverrideNotificationsWhenPlaying);
                        description = LocaleController.getString("DisableToastNotificationWhenPlayingGame", R.string.DisableToastNotificationWhenPlayingGame);
                        checked = ConfigPrefs.overrideNotifWhenPlayingRow;
                        divider = true;
                    } else if (position == toastNotificationBottomRow) {
                        title = LocaleController.getString("ToastNotificationBottom", R.string.ToastNotificationBottom);
                        description = LocaleController.getString("ShowToastNotificationInBottomOfScreen", R.string.ShowToastNotificationInBottomOfScreen);
                        checked = ConfigPrefs.toastNotifBottomRow;
                        divider = true;
                    } else {
                        break;
                    }
                    checkCell.setTextAndValueAndCheck(title, description, checked, true, divider);
                    break;
                // Info rows hold the explanatory text placed under a setting. Only the four known
                // positions get text and the grey divider background.
                case 3:
                    TextInfoCell textcell = (TextInfoCell) holder.itemView;
                    if (position == enableToastNotificationHeaderRow) {
                        textcell.setText(LocaleController.getString("EnableToastNotifiOrDisable", R.string.EnableToastNotifiOrDisable));
                    } else if (position == toastNotificationPositionSideHeaderRow) {
                        textcell.setText(LocaleController.getString("SelectToastNotificationPositionSide", R.string.SelectToastNotificationPositionSide));
                    } else if (position == toastNotificationTextSideHeaderRow) {
                        textcell.setText(LocaleController.getString("ChangeToastNotificationTextSide", R.string.ChangeToastNotificationTextSide));
                    } else if (position == toastNotificationTextMarginHeaderRow) {
                        textcell.setText(LocaleController.getString("ChangeToastNotificationMarginFromTopOrBottomOfScreen", R.string.ChangeToastNotificationMarginFromTopOrBottomOfScreen));
                    } else {
                        break;
                    }
                    // Set on every bind, not at creation, so this cell's background comes only
                    // from here.
                    textcell.setBackgroundDrawable(Theme.getThemedDrawable(mContext, R.drawable.greydivider, "windowBackgroundGrayShadow"));
                    break;

                case 4:
                    AccountToggleCell accountToggleCell = (AccountToggleCell) holder.itemView;
                    if (position == toastNotificationTextSizeRow) {
                        // Size and margin are shown as the raw stored numbers, without units or
                        // conversion.
                        accountToggleCell.setTextAndValue(LocaleController.getString("ToastNotificationSize", R.string.ToastNotificationSize), String.valueOf(ConfigPrefs.toastNotificationSizeRow),false);
                    }else if (position ==  toastNotificationTextMarginRow) {
                        accountToggleCell.setTextAndValue(LocaleController.getString("ToastNotificationMargin", R.string.ToastNotificationMargin), String.valueOf(ConfigPrefs.toastNotificationMarginRow), false);
                    }

                    break;

                case 5:
                    ToastCell toastcell = (ToastCell) holder.itemView;
                    if (position == toastNotificationTextColorRow) {
                        toastcell.setTextAndColor(LocaleController.getString("TextColor", R.string.TextColor), ConfigPrefs.toastTextColorPicker, true);
                    } else if (position == toastNotificationBackgroundColorRow) {
                        toastcell.setTextAndColor(LocaleController.getString("BackgoundColor", R.string.BackgoundColor), ConfigPrefs.toastBackgroundPicker, true);
                    }
                    break;

                case 6:
                    TextDetailSettingsCell textDetailsSetting = (TextDetailSettingsCell) holder.itemView;
                    // Stored code 0 is shown as Left and 2 as Right; any other value, including 1,
                    // is shown as Center. These match the codes the position picker stores.
                    if (position == toastNotificationPositionSelectRow) {
                        int positionCode = ConfigPrefs.toastNotificationPositionRow;
                        String positionName;
                        if (positionCode == 0) {
                            positionName = LocaleController.getString("Left", R.string.Left);
                        }else if (positionCode == 2) {
                            positionName = LocaleController.getString("Right", R.string.Right);
                        }else {
                            positionName = LocaleController.getString("Center", R.string.Center);
                        }
                        textDetailsSetting.setTextAndValue(LocaleController.getString("ToastNotificationPosition", R.string.ToastNotificationPosition),positionName, false);
                    }
                    break;
            }
        }

        /**
         * The type follows from the position alone. With the current numbering, position 0 gives 1
         * (header), 1 gives 2 (toggle), 2 gives 3 (info) and 15 gives 7 (shadow). The final 9 is
         * reached only by a position that no row index matches.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == settingsHeaderRow) {
                return 1;
            } else if (position == enableToastNotificationRow
                    || position == dontShowTypingInGroupRow
                    || position == showOnlyFavoriteChatsRow
                    || position == disableToastNotificationWhenPlayingRow
                    || position == toastNotificationBottomRow) {
                return 2;
            } else if (position == enableToastNotificationHeaderRow
                    || position == toastNotificationPositionSideHeaderRow
                    || position == toastNotificationTextSideHeaderRow
                    || position == toastNotificationTextMarginHeaderRow) {
                return 3;
            } else if (position == toastNotificationTextSizeRow
                    || position == toastNotificationTextMarginRow) {
                return 4;
            } else if (position == toastNotificationTextColorRow
                    || position == toastNotificationBackgroundColorRow) {
                return 5;
            } else if (position == toastNotificationPositionSelectRow) {
                return 6;
            }else if (position == shadowRow) {
                return 7;
            }else {
                return 9;
            }
        }
    }

    /**
     * Registers the observer that onFragmentDestroy removes, then lays out the rows. Each info row
     * follows its setting, so the explanation sits under the control. Example: enable row 1 has
     * its info at 2, position picker 9 at 10, size 11 at 12, margin 13 at 14, and the shadow at 15
     * gives rowCount 16.
     */
    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.toastNotificationChange);
        
        rowCount = 0;
        settingsHeaderRow = rowCount++;
        enableToastNotificationRow = rowCount++;
        enableToastNotificationHeaderRow = rowCount++;
        dontShowTypingInGroupRow = rowCount++;
        showOnlyFavoriteChatsRow = rowCount++;
        disableToastNotificationWhenPlayingRow = rowCount++;
        toastNotificationBottomRow = rowCount++;
        toastNotificationTextColorRow = rowCount++;
        toastNotificationBackgroundColorRow = rowCount++;
        toastNotificationPositionSelectRow = rowCount++;
        toastNotificationPositionSideHeaderRow = rowCount++;
        toastNotificationTextSizeRow = rowCount++;
        toastNotificationTextSideHeaderRow = rowCount++;
        toastNotificationTextMarginRow = rowCount++;
        toastNotificationTextMarginHeaderRow = rowCount++;
        shadowRow = rowCount++;

        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Pairs with the addObserver in onFragmentCreate so this fragment stops receiving
        // toastNotificationChange once destroyed.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.toastNotificationChange);
        // A preview still queued would be built without an activity.
        AndroidUtilities.cancelRunOnUIThread(refreshToastRunnable);
    }

    /**
     * Builds the action bar and a FrameLayout holding the list and a bottom shadow, then installs
     * one click listener that dispatches on the tapped row index.
     */
    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("ToastNotifications", R.string.ToastNotifications));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int i) {
                // Item id -1 is the back button set above; it closes the fragment.
                if (i == -1) {
                    finishFragment();
                }
            }
        });

        adapter = new ListAdapter(context);
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Predictive animations are off, and the item animator is cleared below, so the delayed
        // notifyItemChanged calls redraw rows in place without animation.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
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

        // A 3dp shadow strip: the 48dp bottom margin lifts it and the 48dp translation moves it
        // back down by the same amount, so it is drawn at the bottom edge.
        View shadow = new View(context);
        shadow.setBackgroundResource(R.drawable.header_shadow_reverse);
        shadow.setTranslationY(AndroidUtilities.dp(48));
        frameLayout.addView(shadow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3.0F, Gravity.BOTTOM | Gravity.LEFT, 0.0F, 0.0F, 0.0F, 48.0F));

        // Toggle rows flip a ConfigPrefs flag and update the tapped checkbox at once. Value rows
        // open a bottom sheet whose own handlers store the value and schedule refreshes.
        recyclerView.setOnItemClickListener((view, position) -> {
            // Enabling schedules a preview after 1000ms and opens the status picker. In both
            // directions the row is rebound after 500ms, because its description depends on the
            // enable flag and the status flags.
            if (position == enableToastNotificationRow) {
                ConfigPrefs.toggleEnableToastNotificationRow();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ConfigPrefs.enableToastNoticationRow);
                }
                if (ConfigPrefs.enableToastNoticationRow){
                    // Refresh toast
                    AndroidUtilities.runOnUIThread(refreshToastRunnable, 1000);
                    
                    // Status Type Picker
                    showStatusTypePicker();
                }
                AndroidUtilities.runOnUIThread(() -> notifyEnableRowChanged(), 500);
            } else if (position == dontShowTypingInGroupRow) {
                // These toggles change no toast styling, so they post no event and schedule no
                // preview; the checkbox is the only visible update.
                ConfigPrefs.toggleDontShowTypingInGroupRow();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ConfigPrefs.dontShowTypingInGroupRow);
                }
            } else if (position == showOnlyFavoriteChatsRow) {
                ConfigPrefs.toggleShowOnlyFavoriteRow();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ConfigPrefs.showOnlyFavoriteRow);
                }
            } else if (position == disableToastNotificationWhenPlayingRow) {
                ConfigPrefs.toggleOverrideNotifWhenPlayingRow();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ConfigPrefs.overrideNotifWhenPlayingRow);
                }
            } else if (position == toastNotificationBottomRow) {
                // Vertical placement changes the toast gravity, so the change is posted at once to
                // restyle the cached toast before the preview runs 1000ms later.
                ConfigPrefs.toggleToastNotifBottomRow();
                if (view instanceof TextCheckCell) {
                    ((TextCheckCell) view).setChecked(ConfigPrefs.toastNotifBottomRow);
                }
                // Reload
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
                // Refresh toast
                AndroidUtilities.runOnUIThread(refreshToastRunnable, 1000);
            } else if (position == toastNotificationTextColorRow) {
                // Color Picker
                showTextColorPicker();
            } else if (position == toastNotificationBackgroundColorRow) {
                // Color Picker
                showBackgroundColorPicker();
            } else if (position == toastNotificationPositionSelectRow) {
                // Position Picker
                ArrayList<String> strings = new ArrayList<>();
                // Parallel to strings: the items are listed Center, Right, Left but carry codes 1,
                // 2, 0. Each radio is tagged with its list index, and onPositionSelected maps it
                // back. Example: tapping Left (tag 2) stores positions.get(2), which is 0.
                ArrayList<Integer> positions = new ArrayList<>();
                
                strings.add(LocaleController.getString("Center", R.string.Center));
                positions.add(1);
                
                strings.add(LocaleController.getString("Right", R.string.Right));
                positions.add(2);
                
                strings.add(LocaleController.getString("Left", R.string.Left));
                positions.add(0);

                BottomSheet.Builder builder = new BottomSheet.Builder(context);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                FrameLayout frameHeaderLayout = new FrameLayout(context);
                linearLayout.addView(frameHeaderLayout);

                HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15,false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("ToastNotificationPosition", R.string.ToastNotificationPosition));
                frameHeaderLayout.addView(headerCell);

                for (int i = 0; i < strings.size(); i++) {
                    RadioCell cell = new RadioCell(context);
                    cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
                    cell.setTag(i);
                    cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
                    // A radio is checked only when the stored code equals its code, so a stored
                    // value outside 0 to 2 leaves all three unchecked.
                    cell.setTextAndValue(strings.get(i), ConfigPrefs.toastNotificationPositionRow == positions.get(i));
                    linearLayout.addView(cell);
                    // The builder is passed so the handler can close this sheet through its
                    // dismiss runnable after storing the choice.
                    cell.setOnClickListener(v -> onPositionSelected(positions, builder, v));
                }
                
                builder.setCustomView(linearLayout);
                BottomSheet sheet = builder.create();
                showDialog(sheet);
                
            } else if (position == toastNotificationTextSizeRow) {
                //Slider
                BottomSheet.Builder builder = new BottomSheet.Builder(context);
                
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                FrameLayout frameHeaderLayout = new FrameLayout(context);
                linearLayout.addView(frameHeaderLayout);

                HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15,false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("ToastNotificationSize", R.string.ToastNotificationSize));
                frameHeaderLayout.addView(headerCell);

                // Text size range 10 to 20; the chosen value is later applied to the toast text in
                // dip.
                NumberPicker slider = new NumberPicker(context);
                slider.setGravity(Gravity.CENTER_HORIZONTAL);
                slider.setMinValue(10);
                slider.setMaxValue(20);
                slider.setValue(ConfigPrefs.toastNotificationSizeRow);

                TextView buttonTextView = new TextView(context);
                buttonTextView.setEnabled(true);
                buttonTextView.setTextColor(Theme.getColor("dialogTextBlue2"));
                buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                buttonTextView.setAllCaps(true);
                buttonTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                buttonTextView.setText(LocaleController.getString("Save", R.string.Save));

                linearLayout.addView(slider, LayoutHelper.createLinear(100, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                linearLayout.addView(buttonTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 20));
                // The slider value is read only when Save is tapped, so scrolling alone stores
                // nothing.
                buttonTextView.setOnClickListener(v -> onSizeSaved(slider, builder, v));

                builder.setCustomView(linearLayout);
                BottomSheet sheet = builder.create();
                showDialog(sheet);
            } else if (position == toastNotificationTextMarginRow) {
                //Slider
                BottomSheet.Builder builder = new BottomSheet.Builder(context);
                
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                FrameLayout frameHeaderLayout = new FrameLayout(context);
                linearLayout.addView(frameHeaderLayout);

                HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15,false);
                headerCell.setHeight(47);
                headerCell.setText(LocaleController.getString("ToastNotificationMargin", R.string.ToastNotificationMargin));
                frameHeaderLayout.addView(headerCell);

                // Margin range 0 to 200; the preview converts the value with dp and uses it as the
                // toast's vertical offset from the top or bottom edge.
                NumberPicker slider = new NumberPicker(context);
                slider.setGravity(Gravity.CENTER_HORIZONTAL);
                slider.setMinValue(0);
                slider.setMaxValue(200);
                slider.setValue(ConfigPrefs.toastNotificationMarginRow);

                TextView buttonTextView = new TextView(context);
                buttonTextView.setEnabled(true);
                buttonTextView.setTextColor(Theme.getColor("dialogTextBlue2"));
                buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                buttonTextView.setAllCaps(true);
                buttonTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                buttonTextView.setText(LocaleController.getString("Save", R.string.Save));

                linearLayout.addView(slider, LayoutHelper.createLinear(100, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                linearLayout.addView(buttonTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 20));
                buttonTextView.setOnClickListener(v -> onMarginSaved(slider, builder, v));

                builder.setCustomView(linearLayout);
                BottomSheet sheet = builder.create();
                showDialog(sheet);
            }
        });

        return fragmentView;
    }

    /**
     * Reapplies every stored style to the existing preview toast, using the same steps as
     * showTestToast. It does nothing until the first preview has created the toast.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.toastNotificationChange) {
            if (toast != null) {
                int verticalGravity = 0;
                int horizontalGravity = 0;
                int yOffset = 0;
                // Example: bottom on, position 0 and margin 20 give gravity BOTTOM|LEFT with a y
                // offset of dp(20). Any position other than 0 or 1 gives RIGHT.
                if(ConfigPrefs.toastNotifBottomRow){
                    verticalGravity = Gravity.BOTTOM;
                }else{
                    verticalGravity = Gravity.TOP;
                }
                if(ConfigPrefs.toastNotificationPositionRow == 0){
                    horizontalGravity = Gravity.LEFT;
                }else if(ConfigPrefs.toastNotificationPositionRow == 1){
                    horizontalGravity = Gravity.CENTER;
                }else{
                    horizontalGravity = Gravity.RIGHT;
                }
                yOffset = AndroidUtilities.dp(ConfigPrefs.toastNotificationMarginRow);
                toast.setGravity(verticalGravity | horizontalGravity , 0, yOffset);
                ViewGroup toastView = (ViewGroup) toast.getView();
                // The default toast background is cleared and then replaced below by the rounded
                // shape in the chosen background colour.
                toastView.setBackgroundColor(Color.TRANSPARENT);
                toastView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
                View child;
                // Only a TextView in the first child slot gets size, colour and padding; any other
                // layout keeps its default text styling.
                if ((child = toastView.getChildAt(0)) instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ConfigPrefs.toastNotificationSizeRow);
                    textView.setTextColor(ConfigPrefs.toastTextColorPicker);
                    textView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
                }
                // An 8dp-radius rounded rectangle filled with the stored background colour becomes
                // the toast background.
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(AndroidUtilities.dp(8));
                shape.setColor(ConfigPrefs.toastBackgroundPicker);
                toastView.setBackgroundDrawable(shape);
            }
        }
    }

    /**
     * Public way to show the preview; it delegates to showTestToast, which builds the toast only
     * once.
     */
    public void showToastPreview(){
        showTestToast();
    }
    
    /**
     * The body of refreshToastRunnable, run by the delayed preview calls.
     */
    private void previewToastDelayed() {
        showToastPreview();
    }
    
    /**
     * Rebinds the enable row so its description reflects the enable flag and status flags as they
     * are when it runs.
     */
    private void notifyEnableRowChanged() {
        adapter.notifyItemChanged(enableToastNotificationRow);
    }
    
    /**
     * Maps the radio tag back to a stored code and saves it. The change is posted at once, so the
     * cached toast is restyled before the preview at 1000ms; the row label is refreshed at 500ms;
     * then the sheet is closed.
     */
    private void onPositionSelected(ArrayList<Integer> positions, BottomSheet.Builder builder, View view) {
        int i = (Integer) view.getTag();
        ConfigPrefs.setToastNotificationPositionRow(positions.get(i));
        // Reload
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
        AndroidUtilities.runOnUIThread(() -> notifyPositionRowChanged(), 500);
        // Refresh toast
        AndroidUtilities.runOnUIThread(refreshToastRunnable, 1000);
        builder.getDismissRunnable().run();
    }
    
    /**
     * Rebinds the position row so it shows the new Left, Center or Right label.
     */
    private void notifyPositionRowChanged() {
        adapter.notifyItemChanged(toastNotificationPositionSelectRow);
    }
            
    /**
     * Rebinds the size row so it shows the newly stored number.
     */
    private void notifySizeRowChanged() {
        adapter.notifyItemChanged(toastNotificationTextSizeRow);
    }
        
    /**
     * Stores the slider value and posts the change at once, so the cached toast has the new text
     * size before the preview at 1000ms. The row itself is rebound at 500ms.
     */
    private void onSizeSaved(NumberPicker slider, BottomSheet.Builder builder, View view) {
        ConfigPrefs.setToastNotificationSizeRow(slider.getValue());
        // Reload
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
        AndroidUtilities.runOnUIThread(() -> notifySizeRowChanged(), 500);
        // Refresh toast
        AndroidUtilities.runOnUIThread(refreshToastRunnable, 1000);
        builder.create().dismiss();
    }
    
    /**
     * Besides rebinding the margin row, this step posts the change. Run at 500ms, it still
     * restyles the cached toast before the preview that onMarginSaved schedules at 1000ms.
     */
    private void notifyMarginRowChanged() {
        adapter.notifyItemChanged(toastNotificationTextMarginRow);
        // Reload
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
    }
            
    /**
     * Unlike onSizeSaved, the change is posted from the delayed notifyMarginRowChanged, not here.
     * The order still holds: restyle at 500ms, preview at 1000ms.
     */
    private void onMarginSaved(NumberPicker slider, BottomSheet.Builder builder, View view) {
        ConfigPrefs.setToastNotificationMarginRow(slider.getValue());
        AndroidUtilities.runOnUIThread(() -> notifyMarginRowChanged(), 500);
        // Refresh toast
        AndroidUtilities.runOnUIThread(refreshToastRunnable, 1000);
        builder.create().dismiss();
    }
            
    /**
     * Rebinds every row, so both colour swatches update, and posts the change so the cached toast
     * takes the new background.
     */
    private void refreshAfterBackgroundColor() {
        adapter.notifyDataSetChanged();
        // Reload
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
    }
            
    /**
     * Rebuilds all fragments of the hosting LaunchActivity. It returns quietly if this fragment is
     * no longer attached, since the step runs after a delay.
     */
    private void reloadLaunchActivityAfterBackground() {
        if (getParentActivity() == null) {
            return;
        }
        ((LaunchActivity) getParentActivity()).rebuildAllFragments(false);
    }
            
    /**
     * Three delayed steps in a fixed order: refresh and restyle at 500ms, rebuild fragments at
     * 600ms, preview at 700ms. The preview therefore always runs after the toast has been restyled
     * with the new colour.
     */
    private void onBackgroundColorSaved(ColorPicker colorPicker, BottomSheet.Builder builder, View view) {
        ConfigPrefs.setToastBackgroundPicker(colorPicker.getColor());
        AndroidUtilities.runOnUIThread(() -> refreshAfterBackgroundColor(), 500);
        AndroidUtilities.runOnUIThread(() -> reloadLaunchActivityAfterBackground(), 600);
        AndroidUtilities.runOnUIThread(refreshToastRunnable, 700);
        builder.create().dismiss();
    }
    
    /**
     * Bottom sheet with a header, a 300dp picker area and a Save button. The delegate ignores live
     * changes, so the colour is read only when Save is tapped.
     */
    private void showBackgroundColorPicker() {
        if (getParentActivity() == null) {
            return;
        }

        Activity context = getParentActivity();
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setApplyTopPadding(false);
        builder.setApplyBottomPadding(false);
        
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frameHeaderLayout = new FrameLayout(context);
        linearLayout.addView(frameHeaderLayout);
        HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15,false);
        headerCell.setHeight(47);
        headerCell.setText(LocaleController.getString("ToastBackgroundColor", R.string.ToastBackgroundColor));
        frameHeaderLayout.addView(headerCell);
        
        LinearLayout pickerLayout = new LinearLayout(context);
        pickerLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(pickerLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 300, Gravity.TOP, 0, 0, 0, 0));

        
        ColorPicker colorPicker = new ColorPicker(context, false, new ColorPicker.ColorPickerDelegate() {
            @Override
            public void setColor(int x, int y, boolean touched) {
            }
        });
        // Starts the picker at the stored background colour, so saving without changes keeps the
        // current colour.
        colorPicker.setColor(ConfigPrefs.toastBackgroundPicker, 0);
        
        TextView buttonTextView = new TextView(context);
        buttonTextView.setEnabled(true);
        buttonTextView.setTextColor(Theme.getColor("dialogTextBlue2"));
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        buttonTextView.setAllCaps(true);
        buttonTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonTextView.setText(LocaleController.getString("Save", R.string.Save));
        
        
        linearLayout.addView(buttonTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 30));
        buttonTextView.setOnClickListener(v -> onBackgroundColorSaved(colorPicker, builder, v));

        // The picker fills the 300dp container that was added before the button, so it appears
        // above Save even though it is attached last.
        pickerLayout.addView(colorPicker, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        builder.setCustomView(linearLayout);
        BottomSheet sheet = builder.create();
        showDialog(sheet);
    }
    
    /**
     * Same guarded rebuild as reloadLaunchActivityAfterBackground, used after a text colour
     * change.
     */
    private void reloadLaunchActivity() {
        if (getParentActivity() == null) {
            return;
        }
        ((LaunchActivity) getParentActivity()).rebuildAllFragments(false);
    }
            
    /**
     * Rebinds all rows and posts the change, so the cached toast text takes the new colour before
     * the later preview.
     */
    private void refreshAfterTextColor() {
        adapter.notifyDataSetChanged();
        // Reload
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.toastNotificationChange);
    }
            
    /**
     * Uses the same 500, 600 and 700ms sequence as the background colour, so the preview shows the
     * new text colour.
     */
    private void onTextColorSaved(ColorPicker colorPicker, BottomSheet.Builder builder, View view) {
        ConfigPrefs.setToastTextColorPicker(colorPicker.getColor());
        AndroidUtilities.runOnUIThread(() -> refreshAfterTextColor(), 500);
        AndroidUtilities.runOnUIThread(() -> reloadLaunchActivity(), 600);
        AndroidUtilities.runOnUIThread(refreshToastRunnable, 700);
        builder.create().dismiss();
    }
    
    /**
     * Tag 0 toggles typing, 1 online and 2 offline; the checkbox then shows the flag's new value.
     * Any other tag changes nothing but still schedules the rebind. Example: turning online off
     * while typing stays on leaves only the TypingStatus text in the enable row's description.
     */
    private void onStatusTypeClicked(CheckBoxCell cell, View view) {
        Integer which = (Integer) view.getTag();
        boolean checked;
        if (which == 0) {
            ConfigPrefs.toggleTypingStatus();
            checked = ConfigPrefs.typingStatus;
            cell.setChecked(checked, true);
        } else if (which == 1) {
            ConfigPrefs.toggleOnlineStatus();
            checked = ConfigPrefs.onlineStatus;
            cell.setChecked(checked, true);
        } else if (which == 2) {
            ConfigPrefs.toggleOfflineStatus();
            checked = ConfigPrefs.offlineStatus;
            cell.setChecked(checked, true);
        }
        AndroidUtilities.runOnUIThread(() -> notifyStatusRowChanged(), 500);
    }
    
    /**
     * Rebinds the enable row, whose description is built from the three status flags.
     */
    private void notifyStatusRowChanged(){
        adapter.notifyItemChanged(enableToastNotificationRow);
    }
    
    /**
     * Same layout and flow as showBackgroundColorPicker, but it starts from and saves the toast
     * text colour.
     */
    private void showTextColorPicker() {

        if (getParentActivity() == null) {
            return;
        }

        Activity context = getParentActivity();
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setApplyTopPadding(false);
        builder.setApplyBottomPadding(false);
        
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frameHeaderLayout = new FrameLayout(context);
        linearLayout.addView(frameHeaderLayout);
        HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15,false);
        headerCell.setHeight(47);
        headerCell.setText(LocaleController.getString("ToastTextColor", R.string.ToastTextColor));
        frameHeaderLayout.addView(headerCell);
        
        LinearLayout pickerLayout = new LinearLayout(context);
        pickerLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(pickerLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 300, Gravity.TOP, 0, 0, 0, 0));

        
        ColorPicker colorPicker = new ColorPicker(context, false, new ColorPicker.ColorPickerDelegate() {
            @Override
            public void setColor(int x, int y, boolean touched) {
            }
        });
        colorPicker.setColor(ConfigPrefs.toastTextColorPicker, 0);
        
        TextView buttonTextView = new TextView(context);
        buttonTextView.setEnabled(true);
        buttonTextView.setTextColor(Theme.getColor("dialogTextBlue2"));
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        buttonTextView.setAllCaps(true);
        buttonTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonTextView.setText(LocaleController.getString("Save", R.string.Save));
        
        
        linearLayout.addView(buttonTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 30));
        buttonTextView.setOnClickListener(v -> onTextColorSaved(colorPicker, builder, v));

        pickerLayout.addView(colorPicker, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        builder.setCustomView(linearLayout);
        BottomSheet sheet = builder.create();
        showDialog(sheet);
    }
    
    /**
     * Each checkbox toggles its flag as soon as it is tapped; there is no Save button. The sheet
     * is simply dismissed when the user is done. It returns early if the fragment has no activity.
     */
    private void showStatusTypePicker(){

        if (getParentActivity() == null) {
            return;
        }

        Activity context = getParentActivity();
        ArrayList<String> statusTypes = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        ArrayList<Boolean> statusBool = new ArrayList<>();


        statusTypes.add(LocaleController.getString("TypingStatus", R.string.TypingStatus));
        statusBool.add(ConfigPrefs.typingStatus);
        positions.add(0);

        statusTypes.add(LocaleController.getString("OnlineStatus", R.string.OnlineStatus));
        statusBool.add(ConfigPrefs.onlineStatus);
        positions.add(1);

        statusTypes.add(LocaleController.getString("OfflineStatus", R.string.OfflineStatus));
        statusBool.add(ConfigPrefs.offlineStatus);
        positions.add(2);

        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout frameLayout = new FrameLayout(context);
        linearLayout.addView(frameLayout);
        HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15,false);
        headerCell.setHeight(47);
        headerCell.setText(LocaleController.getString("ChangeType", R.string.ChangeType));
        frameLayout.addView(headerCell);

        // The three lists are filled in the same order, so index i gives each cell its label, its
        // starting check state and its tag.
        for (int i = 0; i < statusTypes.size(); i++) {
            CheckBoxCell cell = new CheckBoxCell(context, 1);
            cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
            // The tag is the index that onStatusTypeClicked uses to choose which flag to toggle.
            cell.setTag(i);
            cell.setTextAndValueAndCheck(statusTypes.get(i), "", statusBool.get(i), true);
            linearLayout.addView(cell);
            cell.setOnClickListener((v) -> onStatusTypeClicked(cell, v));
        }


        builder.setCustomView(linearLayout);
        BottomSheet sheet = builder.create();
        showDialog(sheet);
    }
    
    
    /**
     * Builds and styles the toast only on the first call, from ConfigPrefs values at that moment.
     * Later calls reuse the same object, so new settings reach the preview only through a posted
     * toastNotificationChange.
     */
    private void showTestToast() {
        if (toast == null) {
            toast = Toast.makeText(getParentActivity(), LocaleController.getString("TestToastNotification", R.string.TestToastNotification), Toast.LENGTH_LONG);
            int verticalGravity = 0;
            int horizontalGravity = 0;
            int yOffset = 0;
            if(ConfigPrefs.toastNotifBottomRow){
                verticalGravity = Gravity.BOTTOM;
            }else{
                verticalGravity = Gravity.TOP;
            }
            if(ConfigPrefs.toastNotificationPositionRow == 0){
                horizontalGravity = Gravity.LEFT;
            }else if(ConfigPrefs.toastNotificationPositionRow == 1){
                horizontalGravity = Gravity.CENTER;
            }else{
                horizontalGravity = Gravity.RIGHT;
            }
            yOffset = AndroidUtilities.dp(ConfigPrefs.toastNotificationMarginRow);
            toast.setGravity(verticalGravity | horizontalGravity , 0, yOffset);
            ViewGroup toastView = (ViewGroup) toast.getView();
            toastView.setBackgroundColor(Color.TRANSPARENT);
            toastView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
            View child;
            if ((child = toastView.getChildAt(0)) instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ConfigPrefs.toastNotificationSizeRow);
                textView.setTextColor(ConfigPrefs.toastTextColorPicker);
                textView.setPadding(AndroidUtilities.dp(1), 0, AndroidUtilities.dp(1), 0);
            }
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(AndroidUtilities.dp(8));
            shape.setColor(ConfigPrefs.toastBackgroundPicker);
            toastView.setBackgroundDrawable(shape);
        }
        // Runs on every call, whether the toast was just built or reused, with Toast.LENGTH_LONG
        // as its duration.
        toast.show();
    }
}
