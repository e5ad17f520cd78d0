/*
 * Checks the screen that chooses which icons appear on the main page, presented on top of the chat
 * settings screen. A row tap flips the matching ConfigPrefs flag and its stored value and changes
 * the row's text colour. Action bar item 2 shows a hint row and, once confirmed, resets the flags
 * and rebuilds the list. After a drag the rows swap places and taps follow the moved item. list,
 * row, stored, confirm and drag come from the static import of DrawerMenuFragmentTest.
 */
package org.telegram.Others;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.BaseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.telegram.Others.DrawerMenuFragmentTest.*;

@RunWith(RobolectricTestRunner.class)
public class MainPageIconsFragmentTest extends ScreenTest {
    @Test
    public void iconRowsFlipRebuildResetAndDrag() {
        BaseFragment main = open(ChatSettingsFragment.class, null);
        MainPageIconsFragment screen = new MainPageIconsFragment();
        activity.presentFragment(screen);
        idle();
        RecyclerView list = list(screen);
        // The starting flags are read rather than set, so each check compares against the negation
        // of whatever was there.
        boolean proxy = ConfigPrefs.mainPageIconsProxyIcon, first = ConfigPrefs.mainPageIconsMainYourProfile, second = ConfigPrefs.mainPageIconsYourProfile;
        int color = findText(list, "Proxy").get(0).getCurrentTextColor();
        row(list, 1).performClick();
        idle();
        assertEquals(!proxy, stored("mainPageIconsProxyIcon"));
        assertNotEquals(color, findText(list, "Proxy").get(0).getCurrentTextColor());
        // The chat settings screen beneath has no view while this screen is on top.
        assertNull(main.getFragmentView());
        row(list, 4).performClick();
        row(list, 7).performClick();
        assertEquals(!first, ConfigPrefs.mainPageIconsMainYourProfile);
        assertEquals(!second, ConfigPrefs.mainPageIconsYourProfile);

        screen.getActionBar().createMenu().getItem(2).performClick();
        assertFalse(findText(row(list, 0), "Tap an icon to show or hide it on the main page.").isEmpty());
        confirm(screen, 1);
        assertFalse(ConfigPrefs.mainPageIconsMainYourProfile || stored("mainPageIconsMainYourProfile"));
        assertTrue(ConfigPrefs.mainPageIconsProxyIcon && stored("mainPageIconsYourProfile"));
        // The reset puts in a new RecyclerView, so the old reference must be replaced before
        // dragging.
        assertNotSame(list, list(screen));
        list = list(screen);
        // Dragging row 3 onto row 4 swaps Lock app and Search; tapping row 4 afterwards must flip
        // the lock-app flag, which shows that taps follow the item, not the position.
        drag(list, 3, 4);
        assertFalse(findText(row(list, 4), "Lock app").isEmpty());
        assertFalse(findText(row(list, 3), "Search").isEmpty());
        boolean lock = ConfigPrefs.mainPageIconsLockAppIcon;
        row(list, 4).performClick();
        assertEquals(!lock, ConfigPrefs.mainPageIconsLockAppIcon);
    }
}
