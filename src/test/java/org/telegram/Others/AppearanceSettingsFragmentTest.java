/*
 * Robolectric tests drive the appearance settings screen by tapping rows at fixed adapter
 * positions, so they depend on the screen's row order. After each tap they check the ConfigPrefs
 * fields, the "myconfig" shared preferences, the NotificationCenter events and any activity
 * started. The list, row, stored, observe and confirm helpers come statically from
 * DrawerMenuFragmentTest. Option sheets are read as Robolectric's latest dialog, so pick must
 * follow the row tap that opened the sheet.
 */
package org.telegram.Others;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.LaunchActivity;

import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.Others.DrawerMenuFragmentTest.*;

@RunWith(RobolectricTestRunner.class)
public class AppearanceSettingsFragmentTest extends ScreenTest {
    /** Taps the option with exactly this text in the sheet that is showing, then waits for the row refresh. */
    private static void pick(String text) {
        // The sheet is whatever dialog opened last, so the caller must have just tapped a row that
        // shows one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The equality check clicks only views whose whole text is the option, so picking
        // "Telegram" leaves a "Telegram X" match unclicked. The click goes to the parent, the
        // option's row, not to the TextView.
        for (TextView view : findText(sheet.getWindow().getDecorView(), text)) {
            if (view.getText().toString().equals(text)) {
                ((View) view.getParent()).performClick();
            }
        }
        // A chosen option dismisses the sheet, so a click that hit nothing fails here rather than
        // in a later assertion.
        assertFalse(sheet.isShowing());
        // Advances the main looper by 600 ms so that delayed tasks up to that long have run before
        // the caller reads rows.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
    }

    private String restarted() {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call reports the next start, one per restarting tap.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesPostOrRestartAndTheAnimationSheetStores() {
        RecyclerView list = list(open(AppearanceSettingsFragment.class, null));
        // Each list records event ids in posting order: global events go to one list, and events
        // of account 0 go to the other.
        List<Integer> posted = observe(NotificationCenter.getGlobalInstance(), NotificationCenter.needCheckSystemBarColors);
        List<Integer> account = observe(NotificationCenter.getInstance(0), NotificationCenter.hideFloatingButton, NotificationCenter.mainUserInfoChanged);
        // The old values are saved so each assertion checks a flip, whatever state earlier tests
        // left behind.
        boolean shadow = ConfigPrefs.showActionBarShadow, hide = ConfigPrefs.hideFloatingButtonRow, userName = ConfigPrefs.showUserNameInsteadOfMobile;
        boolean persian = ConfigPrefs.persianCalendar;
        int typeface = ConfigPrefs.typefaceB;
        // Rows 6, 7 and 9 are switches; each tap flips one ConfigPrefs flag.
        row(list, 6).performClick();
        row(list, 7).performClick();
        row(list, 9).performClick();
        assertEquals(!shadow, ((TextCheckCell) row(list, 6)).isChecked());
        assertEquals(!shadow, stored("showActionBarShadow"));
        assertEquals(!hide, ConfigPrefs.hideFloatingButtonRow);
        assertEquals(!userName, ConfigPrefs.showUserNameInsteadOfMobile);
        // Exactly one needCheckSystemBarColors is expected globally, and exactly
        // hideFloatingButton then mainUserInfoChanged on account 0.
        assertEquals(List.of(NotificationCenter.needCheckSystemBarColors), posted);
        assertEquals(List.of(NotificationCenter.hideFloatingButton, NotificationCenter.mainUserInfoChanged), account);
        // Rows 1 and 8 each start LaunchActivity. Between them they move typefaceB from t to 1 - t
        // (0 to 1 or 1 to 0) and flip persianCalendar.
        row(list, 1).performClick();
        assertEquals(LaunchActivity.class.getName(), restarted());
        row(list, 8).performClick();
        assertEquals(LaunchActivity.class.getName(), restarted());
        assertEquals(1 - typeface, ConfigPrefs.typefaceB);
        assertEquals(!persian, ConfigPrefs.persianCalendar);

        // picked is the other option: a current value of 0 gives 1, and any other value gives 0.
        // Its sheet label is "Telegram X" for 1 and "Telegram" for 0.
        int picked = ConfigPrefs.animationType == 0 ? 1 : 0;
        row(list, 4).performClick();
        pick(picked == 1 ? "Telegram X" : "Telegram");
        assertEquals(picked, ConfigPrefs.animationType);
        // The default of -1 makes a missing key fail instead of matching 0.
        assertEquals(picked, ApplicationLoader.applicationContext.getSharedPreferences("myconfig", 0).getInt("animationType", -1));
        // Row 4 shows "Telegram X" exactly when 1 was picked.
        assertEquals(picked == 1, !findText(row(list, 4), "Telegram X").isEmpty());
    }

    @Test
    public void resetFromRightToLeftTurnsTheLayoutFlagBack() {
        BaseFragment screen = open(AppearanceSettingsFragment.class, null);
        // Row 5 opens the layout direction sheet. Choosing right to left must set
        // LocaleController, ConfigPrefs and the stored flag together.
        row(list(screen), 5).performClick();
        pick("Right to left");
        assertTrue(LocaleController.isRTL && ConfigPrefs.isRtl && stored("isRtl"));
        assertFalse(findText(row(list(screen), 5), "Right to left").isEmpty());
        // Confirming action-bar item 1 resets the settings: direction back to left to right,
        // screenLayout 0 and the action-bar shadow on.
        confirm(screen, 1);
        assertFalse(LocaleController.isRTL || ConfigPrefs.isRtl || stored("isRtl"));
        assertEquals(0, ConfigPrefs.screenLayout);
        assertTrue(ConfigPrefs.showActionBarShadow);
        assertFalse(findText(row(list(screen), 5), "Left to right").isEmpty());
    }
}
