/*
 * Drives the toast notification settings screen and the preview toast it shows, using
 * Robolectric's shadows for dialogs, toasts and the main looper. openScreen resets the ConfigPrefs
 * fields before each test and then opens the screen. row gets a list row by position, tap clicks
 * and idles, and later advances the main looper clock so delayed work such as the preview can run.
 * sheet and inSheet reach into the latest dialog. Each setting is checked through its ConfigPrefs
 * field, the value stored in the myconfig preferences and the row's text or state, and most tests
 * then check the preview toast's text, colours, size, gravity or offset.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.RadioCell;
import org.telegram.ui.Cells.TextCheckCell;

import java.util.ArrayList;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ToastNotificationSettingsFragmentTest extends ScreenTest {
    private RecyclerView list;

    @Before
    public void openScreen() {
        // Known start: the master switch and all three kinds off, bottom off, position 1 (centre),
        // size 13 and margin 0.
        ConfigPrefs.enableToastNoticationRow = false;
        ConfigPrefs.typingStatus = ConfigPrefs.onlineStatus = ConfigPrefs.offlineStatus = false;
        ConfigPrefs.toastNotifBottomRow = false;
        ConfigPrefs.toastNotificationPositionRow = 1;
        ConfigPrefs.toastNotificationSizeRow = 13;
        ConfigPrefs.toastNotificationMarginRow = 0;
        list = (RecyclerView) ((ViewGroup) open(ToastNotificationSettingsFragment.class, null).getFragmentView()).getChildAt(0);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) {
        view.performClick();
        idle();
    }

    private static void later(int ms) {
        // Moves the main looper clock forward by ms and runs whatever falls due, which is how the
        // delayed preview is reached.
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    private static ViewGroup sheet() {
        return (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View inSheet(String text) {
        // Returns the parent of the first matching text, which is the clickable cell holding the
        // label.
        return (View) findText(sheet(), text).get(0).getParent();
    }

    private static TextView previewText() {
        // The preview toast has a custom view whose first child holds the text.
        return (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
    }

    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myconfig", Context.MODE_PRIVATE);
    }

    private void pickColour(int row, String swatch) {
        tap(row(row));
        ArrayList<View> found = new ArrayList<>();
        // Swatches carry no text, so they are found by content description, for example "#F44336".
        sheet().findViewsWithText(found, swatch, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(found.get(0));
        tap(findText(sheet(), "Save").get(0));
        // After saving, 700 ms of looper time pass so the delayed work that follows can run before
        // the next step.
        later(700);
    }

    @Test
    public void masterSwitchOpensKindSheetAndPreviewAndListsKinds() {
        ConfigPrefs.typingStatus = true;
        // With typingStatus set beforehand, turning the master switch on opens the kind sheet, and
        // one second later the preview appears.
        tap(row(1));
        assertTrue(ConfigPrefs.enableToastNoticationRow && stored().getBoolean("enableToastNoticationRow", false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(findText(sheet(), "Offline status").isEmpty());
        later(1000);
        assertEquals("Test toast notification", previewText().getText().toString());
        assertEquals(1, findText(row(1), "Typing status").size());

        ShadowDialog.getLatestDialog().dismiss();
        // The number of shown dialogs is kept to prove that switching off opens no new sheet.
        int sheets = ShadowDialog.getShownDialogs().size();
        tap(row(1));
        later(1000);
        assertFalse(ConfigPrefs.enableToastNoticationRow);
        assertFalse(((TextCheckCell) row(1)).isChecked());
        assertEquals(1, findText(row(1), "Disabled").size());
        assertEquals(sheets, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void statusSheetFlipsTypingOnlineOffline() {
        ConfigPrefs.typingStatus = true;
        tap(row(1));
        assertTrue(((CheckBoxCell) inSheet("Typing status")).isChecked());
        tap(inSheet("Typing status"));
        tap(inSheet("Online status"));
        tap(inSheet("Offline status"));
        later(500);
        // The defaults passed to getBoolean are the opposite of the expected values, so these
        // checks pass only if the values were stored.
        assertFalse(ConfigPrefs.typingStatus || stored().getBoolean("typingStatus", true));
        assertTrue(ConfigPrefs.onlineStatus && ConfigPrefs.offlineStatus && stored().getBoolean("offlineStatus", false));
        assertTrue(((CheckBoxCell) inSheet("Online status")).isChecked());
        assertFalse(((CheckBoxCell) inSheet("Typing status")).isChecked());
        // The row's summary joins the enabled kinds with ", ".
        assertEquals(1, findText(row(1), "Online status, Offline status").size());
    }

    @Test
    public void fourSwitchesFlipAndStore() {
        // Four rows are tapped but only three are compared in the loop; position 6 is the bottom
        // switch, checked separately below.
        boolean[] before = {ConfigPrefs.dontShowTypingInGroupRow, ConfigPrefs.showOnlyFavoriteRow, ConfigPrefs.overrideNotifWhenPlayingRow};
        for (int position = 3; position <= 6; position++) {
            tap(row(position));
        }
        boolean[] after = {ConfigPrefs.dontShowTypingInGroupRow, ConfigPrefs.showOnlyFavoriteRow, ConfigPrefs.overrideNotifWhenPlayingRow};
        String[] keys = {"dontShowTypingInGroupRow", "showOnlyFavoriteRow", "overrideNotifWhenPlayingRow"};
        for (int i = 0; i < 3; i++) {
            assertEquals(!before[i], after[i]);
            // As with the status checks, the default passed is the old value, so only a stored
            // flip passes.
            assertEquals(after[i], stored().getBoolean(keys[i], before[i]));
            assertEquals(after[i], ((TextCheckCell) row(3 + i)).isChecked());
        }
        assertTrue(ConfigPrefs.toastNotifBottomRow && stored().getBoolean("toastNotifBottomRow", false));
        later(1000);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void colourPickersStoreAndStyleSwatchesAndPreview() {
        pickColour(7, "#F44336");
        pickColour(8, "#2196F3");
        // Colours are opaque ARGB ints: swatch #F44336 becomes 0xfff44336.
        assertEquals(0xfff44336, ConfigPrefs.toastTextColorPicker);
        assertEquals(0xff2196f3, stored().getInt("toastBackgroundPicker", 0));
        // The swatch is the row's second child, painted by a GradientDrawable in the picked
        // colour.
        assertEquals(0xfff44336, ((GradientDrawable) ((ViewGroup) row(7)).getChildAt(1).getBackground()).getColor().getDefaultColor());
        assertEquals(0xff2196f3, ((GradientDrawable) ((ViewGroup) row(8)).getChildAt(1).getBackground()).getColor().getDefaultColor());
        assertEquals(0xfff44336, previewText().getCurrentTextColor());
        View toastView = ShadowToast.getLatestToast().getView();
        assertEquals(0xff2196f3, ((GradientDrawable) toastView.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void positionSheetStoresShowsAndPlacesPreview() {
        // Each entry holds a label, the stored int and the horizontal gravity: Left 0, Center 1,
        // Right 2. Ending on Center restores the default.
        Object[][] choices = {{"Left", 0, Gravity.LEFT}, {"Right", 2, Gravity.RIGHT}, {"Center", 1, Gravity.CENTER}};
        for (Object[] choice : choices) {
            tap(row(9));
            // The Center radio is ticked exactly when the stored position is 1, which holds only
            // in the first round.
            assertTrue(((RadioCell) inSheet("Center")).isChecked() == (ConfigPrefs.toastNotificationPositionRow == 1));
            tap(inSheet((String) choice[0]));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            later(1000);
            assertEquals(choice[1], stored().getInt("toastNotificationPositionRow", -1));
            assertEquals(1, findText(row(9), (String) choice[0]).size());
            // The preview keeps TOP because the bottom switch is off, and adds the side for the
            // chosen position.
            assertEquals(Gravity.TOP | (int) choice[2], ShadowToast.getLatestToast().getGravity());
        }
    }

    @Test
    public void sizeAndMarginStoreShowAndStylePreview() {
        tap(row(11));
        // The NumberPicker is the second child of the cell holding Save, and it opens on the
        // current size 13 set in openScreen.
        NumberPicker picker = (NumberPicker) ((ViewGroup) inSheet("Save")).getChildAt(1);
        assertEquals(13, picker.getValue());
        picker.setValue(18);
        tap(findText(sheet(), "Save").get(0));
        tap(row(13));
        ((NumberPicker) ((ViewGroup) inSheet("Save")).getChildAt(1)).setValue(40);
        tap(findText(sheet(), "Save").get(0));
        later(1000);
        assertEquals(18, stored().getInt("toastNotificationSizeRow", 0));
        assertEquals(40, ConfigPrefs.toastNotificationMarginRow);
        assertEquals(1, findText(row(11), "18").size());
        assertEquals(1, findText(row(13), "40").size());
        // 18 is taken as dp, so the preview's text size must equal 18 dp in pixels; the margin of
        // 40 becomes the toast's y offset through AndroidUtilities.dp.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, activity.getResources().getDisplayMetrics());
        assertEquals(px, previewText().getTextSize(), 0.01f);
        assertEquals(AndroidUtilities.dp(40), ShadowToast.getLatestToast().getYOffset());
    }

    @Test
    public void leavingBeforeThePreviewShowsNone() {
        // Row 6 is the bottom switch; leaving before a second has passed means no toast is ever
        // shown.
        tap(row(6));
        activity.onBackPressed();
        later(1000);
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void restyleReachesOnlyALivePreview() {
        // A change notice posted before any preview exists must not fail.
        NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.toastNotificationChange);
        tap(row(6));
        later(1000);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, toast.getGravity());
        activity.onBackPressed();
        idle();
        // After leaving, the bottom flag is cleared and the notice posted again, yet the old toast
        // keeps its BOTTOM gravity, because a screen that is gone no longer restyles it.
        ConfigPrefs.toastNotifBottomRow = false;
        NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.toastNotificationChange);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, toast.getGravity());
    }
}
