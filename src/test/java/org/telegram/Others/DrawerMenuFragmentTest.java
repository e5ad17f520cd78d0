/*
 * Tests the drawer menu settings screen and holds static helpers that other screen tests import.
 * The helpers find the list, scroll to a row, read a boolean from "myconfig", confirm an
 * action-bar dialog, record posted notifications and drag a row by touch. The test also checks row
 * toggles and their text colours, the reset and info items, and drag reordering. Rows and menu
 * items are addressed by fixed numbers that follow the screen's layout.
 */
package org.telegram.Others;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextCheckCell;

import java.util.ArrayList;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuFragmentTest extends ScreenTest {
    static RecyclerView list(BaseFragment screen) {
        // The list must be the first child of the fragment's root view.
        return (RecyclerView) ((ViewGroup) screen.getFragmentView()).getChildAt(0);
    }

    /** The row at this position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lets the row be laid out. Otherwise
        // findViewHolderForAdapterPosition returns null and the caller gets a
        // NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean stored(String key) {
        // A missing key reads as false.
        return ApplicationLoader.applicationContext.getSharedPreferences("myconfig", 0).getBoolean(key, false);
    }

    /** Taps the action-bar item, then OK in the dialog it shows. */
    static void confirm(BaseFragment screen, int item) {
        // The dialog must be open as soon as the click returns, since the latest dialog is read at
        // once.
        screen.getActionBar().createMenu().getItem(item).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Integer> observe(NotificationCenter center, int... ids) {
        // The returned list grows as events arrive, in posting order. The observers are never
        // removed.
        List<Integer> posted = new ArrayList<>();
        for (int id : ids) {
            center.addObserver((event, account, args) -> posted.add(event), id);
        }
        return posted;
    }

    /** Long-presses the row at from and drags it by touch past the row at to, then lets go. */
    static void drag(RecyclerView list, int from, int to) {
        View row = row(list, from);
        // Touches the row's centre. step is a quarter of 1.25 row heights per row moved. For
        // example, from 8 to 7 with 100 px rows, step is -31.25, and four moves end 125 px up, a
        // quarter row past the target's centre.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f, step = (to - from) * row.getHeight() * 1.25f / 4;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down is held for 100 ms past the long-press timeout, so a long press starts the drag
        // before any move.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, MILLISECONDS);
        for (int a = 1; a <= 5; a++) {
            // a = 1..4 sends moves to 1..4 steps. a = 5 sends the up at the last position, since
            // min caps the offset at 4 steps.
            list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), a < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + Math.min(a, 4) * step, 0));
            ShadowLooper.idleMainLooper(20, MILLISECONDS);
        }
        // One second of looper time lets the drop animation and the reordering finish.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
    }

    @Test
    public void rowsFlipTheirSettingsResetAndInfo() {
        BaseFragment screen = open(DrawerMenuFragment.class, null);
        assertEquals("Drawer", screen.getActionBar().getTitle().toString());
        RecyclerView list = list(screen);
        // The adapter holds 22 items, including headers.
        assertEquals(22, list.getAdapter().getItemCount());
        List<Integer> posted = observe(NotificationCenter.getInstance(0), NotificationCenter.refreshDrawerProfileCell, NotificationCenter.mainUserInfoChanged);
        boolean before = ConfigPrefs.mainMenuProxyActivity;
        // The row's text colour shows its on or off state, so a toggle must change it.
        int color = findText(list, "Proxy settings").get(0).getCurrentTextColor();
        row(list, 7).performClick();
        idle();
        assertEquals(!before, ConfigPrefs.mainMenuProxyActivity);
        assertEquals(!before, stored("mainMenuProxyActivity"));
        assertNotEquals(color, findText(list, "Proxy settings").get(0).getCurrentTextColor());
        assertEquals(List.of(NotificationCenter.refreshDrawerProfileCell, NotificationCenter.mainUserInfoChanged), posted);

        boolean shown = ConfigPrefs.mainMenuShowAppVersion;
        row(list, 21).performClick();
        idle();
        assertEquals(!shown, ConfigPrefs.mainMenuShowAppVersion);
        assertEquals(!shown, ApplicationLoader.applicationContext.getSharedPreferences("myconfig", 0).getBoolean("mainMenuShowAppVersion", shown));
        assertEquals(!shown, ((TextCheckCell) row(list, 21)).isChecked());

        // The Contacts row is taken as the colour of an enabled item. The proxy row is turned off
        // if it is on, and Special contacts is toggled, so the reset at item 1 must bring both
        // back to that colour.
        int onColor = findText(row(list, 10), "Contacts").get(0).getCurrentTextColor();
        if (ConfigPrefs.mainMenuProxyActivity) {
            row(list, 7).performClick();
        }
        row(list, 14).performClick();
        assertNotEquals(onColor, findText(row(list, 14), "Special contacts").get(0).getCurrentTextColor());
        posted.clear();
        confirm(screen, 1);
        // A reset posts only refreshDrawerProfileCell and not mainUserInfoChanged.
        assertEquals(List.of(NotificationCenter.refreshDrawerProfileCell), posted);
        assertTrue(ConfigPrefs.mainMenuProxyActivity && stored("mainMenuProxyActivity"));
        assertTrue(ConfigPrefs.mainMenuSpecialContact && stored("mainMenuSpecialContact"));
        assertEquals(onColor, findText(row(list, 7), "Proxy settings").get(0).getCurrentTextColor());
        assertEquals(onColor, findText(row(list, 14), "Special contacts").get(0).getCurrentTextColor());

        // Item 2 shows a hint header at row 0; a second tap removes it, leaving 22 items again.
        screen.getActionBar().createMenu().getItem(2).performClick();
        assertFalse(findText(row(list, 0), "Tap an item to show or hide it in the main menu.").isEmpty());
        screen.getActionBar().createMenu().getItem(2).performClick();
        idle();
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void dragMovesTheRowAndScrollingComesBack() {
        RecyclerView list = list(open(DrawerMenuFragment.class, null));
        // Dragging row 8 above row 7 swaps Download manager and Proxy settings. A tap at the new
        // position 7 must toggle the moved item's flag.
        drag(list, 8, 7);
        assertFalse(findText(row(list, 7), "Download manager").isEmpty());
        assertFalse(findText(row(list, 8), "Proxy settings").isEmpty());
        boolean before = ConfigPrefs.mainMenuDownloadManager;
        row(list, 7).performClick();
        assertEquals(!before, ConfigPrefs.mainMenuDownloadManager);
        assertTrue(list.canScrollVertically(1));
    }
}
