/*
 * Tests the favourites, hidden and lock stores held by FavoritesManager, HiddenListManager and
 * LockManager, then their screens. Each store goes through ApplicationLoader.databaseHandler. The
 * screen tests tap rows, long-press rows and answer dialogs, and they enter passcodes into the
 * first EditText in the activity window. A @Before step nulls the managers' static instances and
 * resets the passcode hash, so lists and passcodes from one test do not leak into the next. The
 * screen field holds the fragment under test for the list, row and tap helpers.
 */
package org.telegram.Others;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.Others.locks.LockManager;
import org.telegram.SQLite.DatabaseHandler;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.EmptyStateView;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.PasscodeActivity;

import java.util.Arrays;

import static org.junit.Assert.*;

/** Favourites, hidden chats, hidden section and lock chat: their stores and screens. */
@RunWith(RobolectricTestRunner.class)
public class DialogListsTest extends ScreenTest {
    /**
     * Three dialog ids of different kinds. BOB (102) is positive and HIKING_CLUB (-201) is
     * negative. SECRET_7 carries 7 in its upper 32 bits. The list test expects them to open chats
     * with user_id 102, chat_id 201 and enc_id 7.
     */
    private static final long BOB = 102, HIKING_CLUB = -201, SECRET_7 = 7L << 32;
    private BaseFragment screen;

    /** The managers' instances hold lists read from an earlier test's database: drop them, and the passcode. */
    @Before
    public void reset() throws ReflectiveOperationException {
        // Clears any passcode a test set through PasscodeActivity.
        SharedConfig.passcodeHash = "";
        for (Class<?> type : new Class<?>[]{FavoritesManager.class, HiddenListManager.class, LockManager.class}) {
            // Each class must declare a static field named "instance", or getDeclaredField throws
            // and every test fails in setup.
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Depth-first, pre-order search: it checks the view itself before its children and returns the
     * first match, or null. For a view that is not a ViewGroup the loop condition fails at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int a = 0; view instanceof ViewGroup && a < ((ViewGroup) view).getChildCount(); a++) {
            T found = find(((ViewGroup) view).getChildAt(a), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return find(screen.getFragmentView(), RecyclerView.class);
    }

    private View row(int position) {
        // Unlike DrawerMenuFragmentTest.row this does not scroll, so the position must already be
        // laid out or the null holder throws.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        row(position).performClick();
        idle();
    }

    private void longPressAndPress(int position, String button) {
        row(position).performLongClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the first view whose text matches the button; the dialog is the latest one shown
        // after the long press.
        findText(dialog.getWindow().getDecorView(), button).get(0).performClick();
        idle();
    }

    private boolean gateShown() {
        // Any EditText in the window counts as the passcode gate, so the screens tested here must
        // show no other EditText.
        return find(activity.getWindow().getDecorView(), EditText.class) != null;
    }

    private void enterPasscode(String passcode) {
        EditText field = find(activity.getWindow().getDecorView(), EditText.class);
        field.setText(passcode);
        // Sends the keyboard's Done action, which submits the code.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static boolean stored(String key) {
        return ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private void openFavorites(long... ids) {
        for (long id : ids) {
            // Items are added before the screen opens, so its first load sees them.
            FavoritesManager.getInstance().addFavorite(id);
        }
        screen = open(FavoritesFragment.class, null);
    }

    private void openHidden(long... ids) {
        for (long id : ids) {
            HiddenListManager.getInstance().addHidden(id);
        }
        screen = open(HiddenChatsFragment.class, null);
    }

    /** The screen lists BOB, HIKING_CLUB and SECRET_7 by name; a tap on each opens its chat. */
    private void assertListsByNameAndOpensChats() {
        // For each row a, the name, argument key and id at index a describe the chat that row must
        // open. Pressing back must return to the same screen instance.
        assertEquals(3, list().getAdapter().getItemCount());
        String[] names = {"Bob", "Hiking club", "Alice Brown"};
        String[] keys = {"user_id", "chat_id", "enc_id"};
        int[] ids = {102, 201, 7};
        for (int a = 0; a < 3; a++) {
            assertFalse(findText(row(a), names[a]).isEmpty());
            tap(a);
            BaseFragment chat = activity.getLastFragment();
            assertTrue(chat instanceof ChatActivity);
            // The ids are read as ints: HIKING_CLUB -201 must arrive as chat_id 201, and SECRET_7
            // as enc_id 7.
            assertEquals(ids[a], chat.getArguments().getInt(keys[a]));
            assertEquals(names[a], chat.getActionBar().getTitle().toString());
            activity.onBackPressed();
            idle();
            assertSame(screen, activity.getLastFragment());
        }
    }

    @Test
    public void storesReachTheDatabaseAndSurviveANewProcess() {
        // Every id goes into all three stores, and then one different id is removed from each, so
        // each store should keep the other two in order.
        for (long id : new long[]{BOB, HIKING_CLUB, SECRET_7}) {
            FavoritesManager.getInstance().addFavorite(id);
            HiddenListManager.getInstance().addHidden(id);
            LockManager.getInstance().lock(id);
        }
        FavoritesManager.getInstance().removeFavorite(BOB);
        HiddenListManager.getInstance().removeHidden(HIKING_CLUB);
        LockManager.getInstance().unlock(SECRET_7);
        assertFalse(FavoritesManager.getInstance().isFavorite(BOB));
        assertEquals(2, FavoritesManager.getInstance().getCount());

        // A new DatabaseHandler and directly constructed managers reuse nothing cached, so the
        // lists must come from the database, as in a new process.
        ApplicationLoader.databaseHandler = new DatabaseHandler(ApplicationLoader.applicationContext);
        assertEquals(Arrays.asList(HIKING_CLUB, SECRET_7), new FavoritesManager().getFavorites());
        assertEquals(Arrays.asList(BOB, SECRET_7), new HiddenListManager().getHiddenList());
        assertEquals(Arrays.asList(BOB, HIKING_CLUB), new LockManager().getLockedUsers());
        // BOB is still locked because only SECRET_7 was unlocked.
        assertTrue(new LockManager().isLocked(BOB));
    }

    @Test
    public void dialogUtilsShowsTheBuiltDialogOverTheScreen() {
        screen = open(FavoritesFragment.class, null);
        // DialogUtils.show takes the unbuilt builder and the fragment it shows over.
        DialogUtils.show(new CustomDialog.Builder(activity).setTitle("Notice").setMessage("Chats synced"), screen);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertFalse(findText(content, "Notice").isEmpty());
        assertFalse(findText(content, "Chats synced").isEmpty());
        activity.onBackPressed(); // closing the screen closes its dialog
        // The dialog must be dismissed along with the screen.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void favoritesListByNameAndOpenTheirChats() {
        openFavorites(BOB, HIKING_CLUB, SECRET_7);
        assertListsByNameAndOpensChats();
    }

    @Test
    public void favoritesLongPressOkRemovesCancelKeeps() {
        openFavorites(BOB, HIKING_CLUB);
        longPressAndPress(0, "Cancel");
        assertEquals(2, list().getChildCount());
        // getList holds the favourites: Cancel must leave both in the database, not just on
        // screen.
        assertEquals(Arrays.asList(BOB, HIKING_CLUB), ApplicationLoader.databaseHandler.getList());
        // OK removes row 0, which is BOB.
        longPressAndPress(0, "OK");
        assertEquals(1, list().getChildCount());
        assertTrue(findText(list(), "Bob").isEmpty());
        assertEquals(Arrays.asList(HIKING_CLUB), ApplicationLoader.databaseHandler.getList());
    }

    @Test
    public void favoritesArgumentsWithoutIdRefuseWithIdOpenEmpty() {
        Bundle args = new Bundle();
        // Arguments without user_id make the screen refuse, so open returns null. With user_id
        // set, the screen opens empty because no favourites were added.
        assertNull(open(FavoritesFragment.class, args));
        args.putInt("user_id", (int) BOB);
        screen = open(FavoritesFragment.class, args);
        View empty = find(screen.getFragmentView(), EmptyStateView.class);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(findText(empty, "No Favorite found").isEmpty());
    }

    @Test
    public void hiddenChatsListByNameAndOpenThem() {
        openHidden(BOB, HIKING_CLUB, SECRET_7);
        assertListsByNameAndOpensChats();
    }

    @Test
    public void hiddenChatsLongPressOkUnhidesCancelKeeps() {
        openHidden(BOB, HIKING_CLUB);
        // Position 1 is HIKING_CLUB. This dialog's confirm button reads "Ok", not "OK".
        longPressAndPress(1, "Cancel");
        assertEquals(2, list().getChildCount());
        assertEquals(Arrays.asList(BOB, HIKING_CLUB), ApplicationLoader.databaseHandler.getHideList());
        longPressAndPress(1, "Ok");
        assertEquals(1, list().getChildCount());
        assertTrue(findText(list(), "Hiking club").isEmpty());
        assertEquals(Arrays.asList(BOB), ApplicationLoader.databaseHandler.getHideList());
    }

    @Test
    public void hiddenChatsEmptyTextRefusalAndPasscodeGate() {
        // The toggle flips, so it is called only when needed to force the section off.
        if (ConfigPrefs.enableHiddenSection) {
            ConfigPrefs.toggleEnableHiddenSection();
        }
        openHidden();
        View empty = find(screen.getFragmentView(), EmptyTextProgressView.class);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(findText(empty, "Chats you hide are kept here.").isEmpty());
        // A hidden chats fragment built from an empty bundle is refused, and the stack keeps the
        // current screen on top.
        assertFalse(activity.presentFragment(new HiddenChatsFragment(new Bundle())));
        assertSame(screen, activity.getLastFragment());

        // PasscodeActivity(1) sets passcode 2468. With the section enabled and all fragments
        // rebuilt, the gate must appear, and the right code must dismiss it.
        activity.presentFragment(new PasscodeActivity(1));
        enterPasscode("2468");
        ConfigPrefs.toggleEnableHiddenSection();
        activity.rebuildAllFragments(true);
        assertTrue(gateShown());
        enterPasscode("2468");
        assertFalse(gateShown());
    }

    @Test
    public void hiddenSectionSwitchFlipsAndGates() {
        if (ConfigPrefs.enableHiddenSection) {
            ConfigPrefs.toggleEnableHiddenSection();
        }
        screen = open(HiddenSectionFragment.class, null);
        // Row 2 is the access type entry and row 1 is the switch. Without a passcode, turning the
        // switch on shows no gate.
        assertFalse(findText(row(2), "Access type").isEmpty());
        tap(1);
        assertTrue(ConfigPrefs.enableHiddenSection);
        assertTrue(stored("enableHiddenSection"));
        assertTrue(((TextCheckCell) row(1)).isChecked());
        assertFalse(gateShown());

        activity.presentFragment(new PasscodeActivity(1));
        enterPasscode("1357");
        tap(1); // off: the rebuilt screen lets the user on
        assertFalse(ConfigPrefs.enableHiddenSection);
        assertFalse(gateShown());
        // With a passcode set, turning the switch back on brings up the gate at once.
        tap(1);
        assertTrue(gateShown());
        enterPasscode("1357");
        assertFalse(gateShown());
    }

    @Test
    public void lockChatAsksForAPasscodeFirstThenFlipsAndGates() {
        for (boolean on : new boolean[]{true, false}) { // without a passcode the switch sets the flag on
            if (ConfigPrefs.lockChatenableLockChat != on) {
                ConfigPrefs.toggleLockChatEnableLockChat();
            }
            screen = open(LockChatSettingsFragment.class, null);
            // Tapping the switch while no passcode exists pushes PasscodeActivity and drops the
            // settings screen from the stack.
            tap(1);
            assertTrue(activity.getLastFragment() instanceof PasscodeActivity);
            assertFalse(activity.fragmentsStack.contains(screen));
            assertTrue(ConfigPrefs.lockChatenableLockChat);
        }
        enterPasscode("8642");
        // The stored hash must not be the plain digits, and it must match "passcodeHash1" in
        // "mainconfig".
        assertNotEquals("8642", SharedConfig.passcodeHash);
        assertEquals(SharedConfig.passcodeHash, ApplicationLoader.applicationContext
                .getSharedPreferences("mainconfig", Context.MODE_PRIVATE).getString("passcodeHash1", ""));

        screen = open(LockChatSettingsFragment.class, null);
        assertTrue(gateShown());
        // A wrong code leaves the gate up; only 8642 removes it.
        enterPasscode("0000");
        assertTrue(gateShown());
        enterPasscode("8642");
        assertFalse(gateShown());
        assertTrue(((TextCheckCell) row(1)).isChecked());
        // Once past the gate, tapping the switch turns the flag off in memory, in "myconfig" and
        // on the switch.
        tap(1);
        assertFalse(ConfigPrefs.lockChatenableLockChat);
        assertFalse(stored("lockChatenableLockChat"));
        assertFalse(((TextCheckCell) row(1)).isChecked());
    }
}
