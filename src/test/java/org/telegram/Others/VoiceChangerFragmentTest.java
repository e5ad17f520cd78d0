/*
 * Robolectric tests of VoiceChangerFragment cover its list of four effect rows, a modulation row
 * that opens a bottom sheet with a number picker, and an info row. They also cover a reset item in
 * the action-bar menu, which is guarded by a confirmation dialog. Each choice is checked in three
 * places: the ConfigPrefs static fields, the "myconfig" shared preferences and the check marks of
 * the rows. As the assertions show, rows 1 to 3 store effect types 2 to 4, a saved or dismissed
 * modulation sheet stores 5, and reset stores 0, which checks row 0.
 */
package org.telegram.Others;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangerFragmentTest extends ScreenTest {
    // visible rows: normal 0, robotic 1, alien 2, hoarse 3, modulation 4, info 5
    private BaseFragment screen;

    private BaseFragment openScreen() {
        // Both values are set before the fragment is opened, so it builds its rows from normal
        // with transpose 12 whatever an earlier test left behind.
        ConfigPrefs.setVoiceChangerType(0);
        ConfigPrefs.setVoiceChangerTranspose(12);
        screen = open(VoiceChangerFragment.class, null);
        return screen;
    }

    private RecyclerView list() {
        return (RecyclerView) ((ViewGroup) screen.getFragmentView()).getChildAt(0);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here. The tests rely on all six rows being bound.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        row(position).performClick();
        idle();
    }

    private static int storedType() {
        // Using -1 as the default tells a missing key apart from a stored 0.
        return ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE).getInt("voiceChangerType", -1);
    }

    private void assertOnlyChecked(int checked) {
        // Only the four effect rows carry a check. Passing -1 asserts that none of them is
        // checked, as when modulation is the chosen effect.
        for (int a = 0; a < 4; a++) {
            assertEquals("row " + a, a == checked, ((TextCheckCell) row(a)).isChecked());
        }
    }

    /**
     * This is a depth-first search in child order. It returns the view itself if it matches,
     * otherwise the first matching descendant, or null when nothing matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                View found = find(((ViewGroup) view).getChildAt(a), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Dialog openModulationSheet() {
        tap(4);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // This fails unless the modulation row opened a BottomSheet that is showing.
        assertTrue(sheet instanceof BottomSheet && sheet.isShowing());
        return sheet;
    }

    private void saveModulation(int value) {
        Dialog sheet = openModulationSheet();
        View content = sheet.getWindow().getDecorView();
        ((NumberPicker) find(content, NumberPicker.class)).setValue(value);
        findText(content, "Save").get(0).performClick();
        assertFalse(sheet.isShowing());
        // Main-looper work posted up to 500 ms ahead is run, so delayed updates after the sheet
        // closes land before the row is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private void pressResetButton(String button) {
        // Menu item 1 is the reset item. Its dialog must ask "Are you sure" before either button
        // is pressed.
        screen.getActionBar().createMenu().getItem(1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(findText(dialog.getWindow().getDecorView(), "Are you sure").isEmpty());
        findText(dialog.getWindow().getDecorView(), button).get(0).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickingAnEffectChecksOnlyThatRow() {
        openScreen();
        assertEquals("Voice changer", screen.getActionBar().getTitle().toString());
        assertOnlyChecked(0);
        tap(1);
        // Row 1 maps to type 2, not 1, so the stored type is not the row position.
        assertEquals(2, ConfigPrefs.voiceChangerType);
        assertEquals(2, storedType());
        assertOnlyChecked(1);
        tap(2);
        assertEquals(3, ConfigPrefs.voiceChangerType);
        assertEquals(3, storedType());
        assertOnlyChecked(2);
    }

    @Test
    public void modulationSheetSavesThePickedValue() {
        openScreen();
        saveModulation(5);
        assertEquals(5f, ConfigPrefs.voiceChangerTranspose, 0);
        assertEquals(5, ConfigPrefs.voiceChangerType);
        // Row 4 shows the transpose with one decimal, so 5 reads as "5.0".
        assertFalse(findText(row(4), "5.0").isEmpty());
        saveModulation(9);
        assertEquals(9f, ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE).getFloat("voiceChangerTranspose", -1), 0);
        assertFalse(findText(row(4), "9.0").isEmpty());
        assertOnlyChecked(-1);
    }

    @Test
    public void resetOkBringsBackNormalCancelKeepsTheChoice() {
        openScreen();
        tap(2);
        View before = screen.getFragmentView();
        pressResetButton("Cancel");
        assertEquals(3, ConfigPrefs.voiceChangerType);
        assertOnlyChecked(2);
        pressResetButton("OK");
        assertEquals(0, ConfigPrefs.voiceChangerType);
        assertEquals(0, storedType());
        // OK rebuilds the fragment's view, so a new view instance replaces the one saved before.
        // Cancel left type 3 and row 2 in place.
        assertNotSame(before, screen.getFragmentView());
        assertOnlyChecked(0);
    }

    @Test
    public void sheetAndRowRules() {
        openScreen();
        // the picker starts at the stored value; closing the sheet unsaved keeps it but picks modulation
        ConfigPrefs.setVoiceChangerTranspose(7);
        Dialog sheet = openModulationSheet();
        // The picker opens at the transpose held in ConfigPrefs, here 7 rather than the 12 set by
        // openScreen.
        assertEquals(7, ((NumberPicker) find(sheet.getWindow().getDecorView(), NumberPicker.class)).getValue());
        sheet.dismiss();
        idle();
        assertEquals(5, ConfigPrefs.voiceChangerType);
        assertEquals(7f, ConfigPrefs.voiceChangerTranspose, 0);
        // the modulation row is highlighted only while modulation is the chosen effect
        TextView value = findText(row(4), "7.0").get(0);
        // While modulation is chosen, the value text uses the value-text colour. Once row 3 is
        // picked it turns to the gray text colour.
        assertEquals(Theme.getColor("windowBackgroundWhiteValueText"), value.getCurrentTextColor());
        // a tap on the info row changes nothing
        tap(5);
        assertEquals(5, ConfigPrefs.voiceChangerType);
        tap(3);
        // Row 3 stores type 4, which takes the highlight away from the modulation value.
        assertEquals(4, ConfigPrefs.voiceChangerType);
        assertEquals(Theme.getColor("windowBackgroundWhiteGrayText"), findText(row(4), "7.0").get(0).getCurrentTextColor());
        // reset touches only the effect, not the transpose
        pressResetButton("OK");
        assertEquals(0, ConfigPrefs.voiceChangerType);
        assertEquals(7f, ConfigPrefs.voiceChangerTranspose, 0);
    }
}
