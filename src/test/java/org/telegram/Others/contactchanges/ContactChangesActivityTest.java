/*
 * Robolectric tests of ContactChangesActivity check the list it builds from the contact_changes
 * table kept by ApplicationLoader.databaseHandler. Before each test the table is emptied, four
 * rows are written straight into it and the screen is opened, so every test starts from the same
 * list. Helpers read each shown row as its texts joined by '|', open entries of the action-bar
 * popup menu by tag, and press dialog buttons by label. The tests then compare list and table
 * after a tap, a long press, deleting all and flipping the seven settings switches.
 */
package org.telegram.Others.contactchanges;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.Others.ConfigPrefs;
import org.telegram.Others.ScreenTest;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactChangesActivityTest extends ScreenTest {
    private BaseFragment screen;
    private RecyclerView list;

    private static void insert(int userId, long date) {
        ApplicationLoader.databaseHandler.getWritableDatabase().execSQL("INSERT INTO contact_changes (user_id, date) VALUES (?, ?)", new Object[]{userId, date});
    }

    private static long stored(int userId) {
        // This counts the table's rows for one user id straight from the database, independent of
        // what the list shows.
        return DatabaseUtils.queryNumEntries(ApplicationLoader.databaseHandler.getReadableDatabase(), "contact_changes", "user_id = ?", new String[]{String.valueOf(userId)});
    }

    /** Rows for Alice (101, twice), the nameless 103 and the unknown 999, then the screen. */
    @Before
    public void openWithRows() {
        ApplicationLoader.databaseHandler.getWritableDatabase().execSQL("DELETE FROM contact_changes");
        // Rows are written out of date order, so the newest-first order of the list must come from
        // the screen itself. User 999 has the newest date yet must not appear, and user 101 gets
        // two rows.
        insert(101, 1700100000L);
        insert(999, 1700300000L);
        insert(103, 1700200000L);
        insert(101, 1700000500L);
        screen = open(ContactChangesActivity.class, null);
        list = (RecyclerView) ((ViewGroup) screen.getFragmentView()).getChildAt(0);
    }

    /** The texts of every shown row, one string a row. */
    private List<String> rows() {
        // Pending UI work runs first, so the list reflects the latest change.
        idle();
        List<String> rows = new ArrayList<>();
        // The visibility test sits in the loop condition, so a hidden list yields no rows even if
        // it still holds children.
        for (int a = 0; a < list.getChildCount() && list.getVisibility() == View.VISIBLE; a++) {
            StringBuilder row = new StringBuilder();
            for (TextView text : findText(list.getChildAt(a), "")) {
                // Each text is followed by '|', so a row of initials, name and date reads
                // "initials|name|date|".
                row.append(text.getText()).append('|');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private void menu(int id) {
        // The action-bar item tagged 34 opens a popup window. Its entries are found by tag: 101
        // deletes all and 102 opens the settings screen.
        screen.getActionBar().findViewWithTag(34).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(id).performClick();
        idle();
    }

    private void press(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This clicks the first view with that text in the latest dialog and fails if there is
        // none.
        findText(dialog.getWindow().getDecorView(), button).get(0).performClick();
        idle();
    }

    @Test
    public void listShowsKnownUsersNewestFirst() {
        assertEquals("Contact changes", screen.getActionBar().getTitle().toString());
        // User 103 has no name, so its row shows "#" and its phone number. Its date is newer than
        // both rows of user 101, which follow newest first.
        assertEquals(List.of(
                "#|+15550103|" + LocaleController.formatLocationUpdateDate(1700200000L) + "|",
                "AB|Alice|" + LocaleController.formatLocationUpdateDate(1700100000L) + "|",
                "AB|Alice|" + LocaleController.formatLocationUpdateDate(1700000500L) + "|"), rows());
    }

    @Test
    public void tapOpensTheProfile() {
        // Child 1 is the newer row of user 101, since the row of user 103 sits on top.
        list.getChildAt(1).performClick();
        idle();
        assertTrue(activity.getLastFragment() instanceof ProfileActivity);
        assertEquals(101, activity.getLastFragment().getArguments().getInt("user_id"));
        assertEquals("Alice Brown", activity.getLastFragment().getActionBar().getTitle().toString());
    }

    @Test
    public void longPressDeletesThatUsersRowsAfterOk() {
        list.getChildAt(0).performLongClick();
        idle();
        assertEquals(1, findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete +15550103 from contact change").size());
        press("Cancel");
        // Cancel leaves the row both in the table and in the list.
        assertEquals(1, stored(103));
        assertEquals(3, rows().size());

        // Child 2 is the older row of user 101. OK removes every row of that user, not only the
        // pressed one, and leaves user 103 alone.
        list.getChildAt(2).performLongClick();
        idle();
        assertEquals(1, findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete Alice from contact change").size());
        press("OK");
        assertEquals(0, stored(101));
        assertEquals(1, stored(103));
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).contains("+15550103"));
    }

    @Test
    public void deleteAllEmptiesAfterOk() {
        menu(101);
        assertEquals(1, findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete all contact changes?").size());
        press("OK");
        assertEquals(0, DatabaseUtils.queryNumEntries(ApplicationLoader.databaseHandler.getReadableDatabase(), "contact_changes"));
        assertEquals(List.of(), rows());
    }

    @Test
    public void settingsSwitchesFlipAndStoreTheSevenSettings() throws ReflectiveOperationException {
        menu(102);
        assertTrue(activity.getLastFragment() instanceof SettingsActivity);
        RecyclerView settings = (RecyclerView) ((ViewGroup) activity.getLastFragment().getFragmentView()).getChildAt(0);
        String[] keys = {"photoChange", "photoRemoveChange", "phoneNumberChange", "nameChange", "usernameChange", "blockedChange", "unBlockedChange"};
        String[] titles = {"Photo changes", "Photo removals", "Phone number changes", "Name changes", "Username changes", "Blocks", "Unblocks"};
        for (int a = 0; a < keys.length; a++) {
            // Each key is both a public static boolean field of ConfigPrefs, read here by
            // reflection, and the name of its shared-preference entry.
            boolean before = ConfigPrefs.class.getField(keys[a]).getBoolean(null);
            // The switches start at child 1 of the settings list and follow the order of keys.
            TextCheckCell cell = (TextCheckCell) settings.getChildAt(a + 1);
            assertEquals(1, findText(cell, titles[a]).size());
            assertEquals(before, cell.isChecked());
            cell.performClick();
            assertEquals(!before, ConfigPrefs.class.getField(keys[a]).getBoolean(null));
            assertEquals(!before, cell.isChecked());
            // Passing the old value as the default means this only holds if the click wrote the
            // flipped value.
            assertEquals(!before, RuntimeEnvironment.getApplication().getSharedPreferences("myconfig", Context.MODE_PRIVATE).getBoolean(keys[a], before));
        }
    }
}
