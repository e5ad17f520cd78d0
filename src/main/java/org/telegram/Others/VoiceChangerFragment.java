/*
 * Settings screen that picks a voice changer type and its options, all kept in ConfigPrefs.
 * onFragmentCreate gives each shown row a position and sets rowCount, and the adapter maps
 * positions back to view types and cell contents. A tap stores the row's type code and rebinds
 * every row so the check moves. The modulation row also opens a bottom sheet whose NumberPicker
 * sets the transpose, and the speed sheet maps a picked radio to a stored speed value; both
 * refresh their row after a delay. The reset item confirms, sets the type back to 0 and rebuilds
 * all fragments.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import messenger.plus.com.app.R;

import org.telegram.Others.Cells.ValueCell;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.RadioCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextInfoCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.NumberPicker;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

public class VoiceChangerFragment extends BaseFragment {

    private LinearLayoutManager layoutManager;
    private VoiceChangerAdapter adapter;
    private RecyclerListView listView;

    /**
     * Row positions are set only in onFragmentCreate, which must run before createView and the
     * adapter read them.
     */
    private int rowCount;
    private int normalRow;
    private int fasterRow;
    private int roboticRow;
    private int alienRow;
    private int hoarseRow;
    private int mouseRow;
    private int childRow;
    private int modulationRow;
    private int infoRow;

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();

        // rows set to -1 are not shown
        rowCount = 0;
        // With this layout the rows are normal 0, robotic 1, alien 2, hoarse 3, modulation 4 and
        // info 5, so rowCount ends at 6.
        normalRow = rowCount++;
        fasterRow = -1;
        roboticRow = rowCount++;
        alienRow = rowCount++;
        hoarseRow = rowCount++;
        modulationRow = rowCount++;
        childRow = -1;
        mouseRow = -1;
        infoRow = rowCount++;

        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("VoiceChanger", R.string.VoiceChanger));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // Reset is handled by a click listener set on the item view itself, not by the onItemClick
        // above, which only handles the back id -1.
        View item = actionBar.createMenu().addItem(1, R.drawable.msg_reset);
        item.setOnClickListener(this::onResetClick);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        adapter = new VoiceChangerAdapter(context);
        listView = new RecyclerListView(context);
        listView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        frameLayout.addView(listView, LayoutHelper.createFrame(RecyclerView.LayoutParams.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type codes written here are normal 0, faster 1, robotic 2, alien 3, hoarse 4,
                // modulation 5, child 6 and mouse 7. The adapter compares against the same codes
                // to decide which row is checked.
                if (position == normalRow) {
                    ConfigPrefs.setVoiceChangerType(0);
                } else if (position == fasterRow) {
                    ConfigPrefs.setVoiceChangerType(1);
                    showSpeedDialog(context);
                } else if (position == roboticRow) {
                    ConfigPrefs.setVoiceChangerType(2);
                } else if (position == alienRow) {
                    ConfigPrefs.setVoiceChangerType(3);
                } else if (position == hoarseRow) {
                    ConfigPrefs.setVoiceChangerType(4);
                } else if (position == modulationRow) {
                    ConfigPrefs.setVoiceChangerType(5);
                    // Modulation is selected first, then the sheet lets the transpose be changed.
                    // Closing the sheet without Save keeps type 5 and the old transpose.
                    showModulationDialog(context);
                } else if (position == childRow) {
                    ConfigPrefs.setVoiceChangerType(6);
                } else if (position == mouseRow) {
                    ConfigPrefs.setVoiceChangerType(7);
                }
                // A tap on any row, the info row included, rebinds every row, since selecting one
                // type must uncheck the one chosen before.
                adapter.notifyDataSetChanged();
            }
        });

        return fragmentView;
    }

    private void onResetClick(View view) {
        showResetDialog();
    }

    private void refreshFasterItem() {
        // Rebinds only the faster row so its value text shows the newly stored speed.
        adapter.notifyItemChanged(fasterRow);
    }

    private void onResetConfirm(DialogInterface dialog, int i) {
        // Only the type is reset; the stored transpose and speed keep their values. The parent
        // activity is cast to LaunchActivity, and rebuildAllFragments(true) is called even when
        // the type was already 0.
        if (ConfigPrefs.voiceChangerType != 0)
            ConfigPrefs.setVoiceChangerType(0);
        ((LaunchActivity) getParentActivity()).rebuildAllFragments(true);
    }

    private void refreshModulationItem() {
        adapter.notifyItemChanged(modulationRow);
    }

    private void onModulationSave(NumberPicker transposePicker, BottomSheet.Builder builder, View view) {
        // The picker's range is 0 to 12, so the stored transpose is one of those 13 values.
        int transpose = transposePicker.getValue();
        ConfigPrefs.setVoiceChangerTranspose(transpose);
        // The row is rebound 500 ms later on the UI thread rather than at once.
        AndroidUtilities.runOnUIThread(() -> refreshModulationItem(), 500);
        // create() returns the one sheet this builder built, so this dismisses the sheet on screen.
        builder.create().dismiss();
    }

    private void onSpeedSelected(ArrayList<Integer> destinations, BottomSheet.Builder builder, View view) {
        // The tag is the radio's index in the sheet, mapped through destinations to the stored
        // value: index 0 stores 1 and index 2 stores 3.
        int speed = destinations.get((Integer) view.getTag());
        ConfigPrefs.setRecordSpeedThickOrThin(speed);
        AndroidUtilities.runOnUIThread(() -> refreshFasterItem(), 500);
        builder.getDismissRunnable().run();
    }

    private void showResetDialog() {
        // Each dialog method returns without showing anything while the fragment has no parent
        // activity.
        if (getParentActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        builder.setMessage(LocaleController.getString("AreYouSureToReset", R.string.AreYouSureToReset));
        builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), this::onResetConfirm);
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void showModulationDialog(Context context) {
        if (getParentActivity() == null) {
            return;
        }
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout frameLayout = new FrameLayout(context);
        linearLayout.addView(frameLayout);

        // The header sits in its own FrameLayout at the top of the vertical layout, above the
        // picker and the Save button.
        HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
        headerCell.setHeight(47);
        headerCell.setText(LocaleController.getString("Modulation", R.string.Modulation));
        frameLayout.addView(headerCell);

        NumberPicker transposePicker = new NumberPicker(context);
        transposePicker.setGravity(Gravity.CENTER_HORIZONTAL);
        transposePicker.setMinValue(0);
        transposePicker.setMaxValue(12);
        // The picker opens on the stored transpose, so a Save without turning it stores the same
        // value again.
        transposePicker.setValue((int) ConfigPrefs.voiceChangerTranspose);

        TextView buttonTextView = new TextView(context);
        buttonTextView.setEnabled(true);
        buttonTextView.setTextColor(Theme.getColor("dialogTextBlue2"));
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        buttonTextView.setAllCaps(true);
        buttonTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonTextView.setText(LocaleController.getString("Save", R.string.Save));
        // The picker is 100 wide and centered. The Save button spans the width with 20 of margin
        // above and below.
        linearLayout.addView(transposePicker, LayoutHelper.createFrame(100, RecyclerView.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        linearLayout.addView(buttonTextView, LayoutHelper.createFrame(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 20));
        // Save reads the picker at click time and passes the builder so the sheet can be closed.
        buttonTextView.setOnClickListener(view -> onModulationSave(transposePicker, builder, view));
        builder.setCustomView(linearLayout);
        showDialog(builder.create());
    }

    private void showSpeedDialog(Context context) {
        if (getParentActivity() == null) {
            return;
        }
        // These are two parallel lists: the label at index i is shown for the stored speed at the
        // same index. The values run 1 to 4 in label order.
        ArrayList<String> speedList = new ArrayList<String>();
        ArrayList<Integer> speedDestinations = new ArrayList<Integer>();
        speedList.add(LocaleController.getString("VeryLowVeryThick", R.string.VeryLowVeryThick));
        speedDestinations.add(1);
        speedList.add(LocaleController.getString("LowThick", R.string.LowThick));
        speedDestinations.add(2);
        speedList.add(LocaleController.getString("HighThin", R.string.HighThin));
        speedDestinations.add(3);
        speedList.add(LocaleController.getString("VeryHighVeryThin", R.string.VeryHighVeryThin));
        speedDestinations.add(4);

        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout frameLayout = new FrameLayout(context);
        linearLayout.addView(frameLayout);

        HeaderCell headerCell = new HeaderCell(context, "dialogTextBlue2", 23, 15, false);
        headerCell.setHeight(47);
        headerCell.setText(LocaleController.getString("FasterOrSlower", R.string.FasterOrSlower));
        frameLayout.addView(headerCell);

        for (int i = 0; i < speedList.size(); i++) {
            RadioCell cell = new RadioCell(context);
            cell.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
            // The tag holds the index i, which onSpeedSelected turns back into a stored value.
            cell.setTag(i);
            cell.setCheckColor(Theme.getColor("radioBackground"), Theme.getColor("dialogRadioBackgroundChecked"));
            // The radio is checked when the stored speed equals this entry's value. If it matches
            // none, for example 0, no radio is checked.
            cell.setTextAndValue(speedList.get(i), ConfigPrefs.recordSpeedThickOrThin == speedDestinations.get(i));
            linearLayout.addView(cell);
            // Each radio's listener shares the same lists and builder, so any of them stores its
            // value and closes this sheet.
            cell.setOnClickListener(v -> onSpeedSelected(speedDestinations, builder, v));
        }
        builder.setCustomView(linearLayout);
        showDialog(builder.create());
    }


    /**
     * Reads the row fields and ConfigPrefs on every bind, so a notify is all it takes to show a
     * changed setting.
     */
    private class VoiceChangerAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public VoiceChangerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getItemCount() {
            // The count covers only the rows given a position in onFragmentCreate.
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Check rows get type 0, the rows with a value and a sheet get 1, and the info row
            // gets 2. With the current layout, positions 0 to 3 are type 0, 4 is type 1 and 5 is
            // type 2. Type 3 falls back to a plain ValueCell that onBindViewHolder leaves unbound.
            if (position == normalRow || position == roboticRow || position == alienRow || position == hoarseRow
                    || position == childRow || position == mouseRow)
                return 0;
            if (position == fasterRow || position == modulationRow)
                return 1;
            if (position == infoRow)
                return 2;
            return 3;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding switches on the holder's view type, chosen by getItemViewType, so each cast
            // matches the cell onCreateViewHolder made for that type.
            switch (holder.getItemViewType()) {
                case 0: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    String text;
                    boolean value;
                    // Each check row is checked when the stored type equals its code from the
                    // click handler.
                    if (position == normalRow) {
                        text = LocaleController.getString("Normall", R.string.Normall);
                        value = ConfigPrefs.voiceChangerType == 0;
                    } else if (position == roboticRow) {
                        text = LocaleController.getString("Robotic", R.string.Robotic);
                        value = ConfigPrefs.voiceChangerType == 2;
                    } else if (position == alienRow) {
                        text = LocaleController.getString("Alien", R.string.Alien);
                        value = ConfigPrefs.voiceChangerType == 3;
                    } else if (position == hoarseRow) {
                        text = LocaleController.getString("Hoarse", R.string.Hoarse);
                        value = ConfigPrefs.voiceChangerType == 4;
                    } else if (position == childRow) {
                        text = LocaleController.getString("Child", R.string.Child);
                        value = ConfigPrefs.voiceChangerType == 6;
                    } else {
                        // the mouse row is the last one and has no divider
                        if (position == mouseRow) {
                            textCell.setTextAndCheck(LocaleController.getString("Mouse", R.string.Mouse), ConfigPrefs.voiceChangerType == 7, false);
                        }
                        break;
                    }
                    // This is the shared call for the rows matched above, all with a divider.
                    textCell.setTextAndCheck(text, value, true);
                    break;
                }
                case 1: {
                    ValueCell textCell = (ValueCell) holder.itemView;
                    if (position == fasterRow) {
                        String value;
                        // Stored speeds 1, 2 and 4 get their own label; 3 and any other value,
                        // such as 0, show the HighThin label.
                        switch ((int) ConfigPrefs.recordSpeedThickOrThin) {
                            case 1:
                                value = LocaleController.getString("VeryLowVeryThick", R.string.VeryLowVeryThick);
                                break;
                            case 2:
                                value = LocaleController.getString("LowThick", R.string.LowThick);
                                break;
                            case 4:
                                value = LocaleController.getString("VeryHighVeryThin", R.string.VeryHighVeryThin);
                                break;
                            default:
                                value = LocaleController.getString("HighThin", R.string.HighThin);
                                break;
                        }
                        // The last argument is true only while the faster type, code 1, is
                        // selected.
                        textCell.setTextAndValue(LocaleController.getString("FasterOrSlower", R.string.FasterOrSlower), value, true, ConfigPrefs.voiceChangerType == 1);
                    } else if (position == modulationRow) {
                        // Shows the transpose as a number and marks the row while type 5 is
                        // selected.
                        textCell.setTextAndValue(LocaleController.getString("Modulation", R.string.Modulation), String.valueOf(ConfigPrefs.voiceChangerTranspose), true, ConfigPrefs.voiceChangerType == 5);
                    }
                    break;
                }
                case 2:
                    TextInfoCell textInfoCell = (TextInfoCell) holder.itemView;
                    if (position == infoRow) {
                        textInfoCell.setText(LocaleController.getString("VoiceChangerDescInfo", R.string.VoiceChangerDescInfo));
                    }
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    // Check rows and value rows get the white background; the type 3 fallback gets
                    // none.
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new ValueCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 2:
                    view = new TextInfoCell(context);
                    // Info rows use the grey divider drawable instead of the white row background.
                    view.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow"));
                    break;
                default:
                    view = new ValueCell(context);
                    break;
            }
            return new RecyclerListView.Holder(view);
        }
    }
}
