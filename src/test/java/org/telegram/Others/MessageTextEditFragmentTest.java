/*
 * Exercises the screen that edits a message's text before sharing it again. The screen is built
 * from a ServerStandIn message and presented over the chat of group 201. openWith must run first.
 * input reads the edit field, bubbleText reads the preview bubble's laid-out text, and menu taps
 * an action bar item and returns the sheet it showed. remove applies the remove options to a given
 * text, and send puts new text in the field, taps send and returns the ShareAlert that opens.
 * Picked chats are checked through the server's per-dialog message lists, read before and after
 * sending.
 */
package org.telegram.Others;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.ServerStandIn;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Cells.ChatMessageCell;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.ShareAlert;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTextEditFragmentTest extends ScreenTest {
    // The data file's message 1 is a text in Alice's chat, message 2 a photo with a caption.
    private final ServerStandIn server = ServerStandIn.getInstance();
    private MessageTextEditFragment screen;

    /** The chat of group 201 is open; the host presents the screen on it with one of the server's messages. */
    private void openWith(int messageId) {
        Bundle args = new Bundle();
        args.putInt("chat_id", 201);
        open(ChatActivity.class, args);
        // The MessageObject wraps the server's stored message, so the tests compare against
        // server.getMessage(...).message directly.
        screen = new MessageTextEditFragment(new MessageObject(server.getMessage(messageId)));
        activity.presentFragment(screen);
        idle();
    }

    private String input() {
        // The field is read through chatEnterView, so it reflects both the screen's initial fill
        // and any later setText.
        return screen.chatEnterView.getFieldText().toString();
    }

    /** The text the bubble (scroll view > column > message cell) has laid out to draw. */
    private String bubbleText() {
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.getFragmentView()).getChildAt(0)).getChildAt(0);
        return ((ChatMessageCell) column.getChildAt(0)).getMessageObject().textLayout.getText().toString();
    }

    private Dialog menu(int id) {
        // Ids 1, 2 and 3 open the remove, replace and sign sheets, as menuItemsOpenTheirSheets
        // checks by label.
        screen.getActionBar().createMenu().getItem(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the parent of the first matching text view, because the label sits inside the
     * clickable cell; matching is by substring.
     */
    private static void tap(View root, String text) {
        ((View) findText(root, text).get(0).getParent()).performClick();
    }

    /** Ticks exactly the given remove options (the sheet keeps earlier ticks) and presses OK. */
    private String remove(String text, String... options) {
        screen.chatEnterView.getEditField().setText(text);
        View sheet = menu(1).getWindow().getDecorView();
        // Called with no options, this clears every ticked box, and removeRules relies on that to
        // get the text back unchanged.
        for (String label : new String[]{"Remove Id", "Remove hash tags", "Remove telegram links", "Remove other links"}) {
            CheckBoxCell cell = (CheckBoxCell) findText(sheet, label).get(0).getParent();
            if (cell.isChecked() != Arrays.asList(options).contains(label)) {
                cell.performClick();
            }
        }
        tap(sheet, "OK");
        idle();
        return input();
    }

    private ShareAlert send(String edited) {
        screen.chatEnterView.getEditField().setText(edited);
        // The send button does not send anything here; it opens a ShareAlert as the new top
        // fragment, which the cast expects.
        screen.chatEnterView.getSendButton().performClick();
        idle();
        return (ShareAlert) activity.getLastFragment();
    }

    @Test
    public void bubbleAndInputShowTheTextOrCaption() {
        openWith(1);
        String text = server.getMessage(1).message;
        assertEquals(text, input());
        assertEquals(text, bubbleText());

        openWith(2);
        String caption = server.getMessage(2).message;
        assertEquals(caption, input());
        assertEquals(caption, bubbleText());
    }

    @Test
    public void menuItemsOpenTheirSheets() {
        openWith(1);
        String[] options = {"Remove other links", "Replace other links", "Add your sign"};
        for (int id = 1; id <= 3; id++) {
            Dialog sheet = menu(id);
            // Each item must open a showing BottomSheet that contains its option label exactly
            // once, and OK must close it.
            assertTrue(sheet instanceof BottomSheet && sheet.isShowing());
            assertEquals(1, findText(sheet.getWindow().getDecorView(), options[id - 1]).size());
            tap(sheet.getWindow().getDecorView(), "OK");
            idle();
            assertFalse(sheet.isShowing());
        }
    }

    @Test
    public void removeHashTagsAndOtherLinks() {
        openWith(1);
        // Hash tags and other links are removed, while the mention and the t.me link stay because
        // their options are left unticked.
        assertEquals("Trail day! with @bob_green, map and the group t.me/hiking_club",
                remove(input(), "Remove hash tags", "Remove other links"));
    }

    @Test
    public void sendOpensTheShareSheetWithTheEditedText() {
        openWith(2);
        ShareAlert alert = send("Edited caption");
        assertEquals("Edited caption", findText(alert.getFragmentView(), "Edited caption").get(0).getText().toString());
        assertEquals(1, findText(alert.getFragmentView(), "Bob").size());
        assertEquals(1, findText(alert.getFragmentView(), "Hiking club").size());
    }

    @Test
    public void pickedChatsGetTheTextAndTheScreenCloses() {
        openWith(1);
        // These lists are extended by hand with the sent text below, so the comparison requires
        // exactly one new message per picked chat, appended at the end.
        ArrayList<String> bob = server.getMessages(102);
        ArrayList<String> group = server.getMessages(-201);
        ShareAlert alert = send("See you at the trailhead");
        tap(alert.getFragmentView(), "Bob");
        tap(alert.getFragmentView(), "Hiking club");
        alert.sendButton.performClick();
        idle();
        bob.add("See you at the trailhead");
        group.add("See you at the trailhead");
        assertEquals(bob, server.getMessages(102));
        assertEquals(group, server.getMessages(-201));
        assertTrue(activity.getLastFragment() instanceof ChatActivity);
        // Sending closes both the share sheet and the edit screen, leaving only the chat, which
        // now shows the text once.
        assertEquals(1, activity.fragmentsStack.size());
        assertEquals(1, findText(activity.getLastFragment().getFragmentView(), "See you at the trailhead").size());
    }

    @Test
    public void sendWithNoChatPickedSendsNothing() {
        openWith(1);
        ArrayList<ArrayList<String>> before = new ArrayList<>();
        for (long did : server.getDialogs()) {
            before.add(server.getMessages(did));
        }
        ShareAlert alert = send("Nobody gets this");
        // Tapping Bob twice picks him and then unpicks him, so send runs with nothing selected.
        tap(alert.getFragmentView(), "Bob");
        tap(alert.getFragmentView(), "Bob");
        alert.sendButton.performClick();
        idle();
        ArrayList<ArrayList<String>> after = new ArrayList<>();
        for (long did : server.getDialogs()) {
            after.add(server.getMessages(did));
        }
        // No dialog's message list may change, and the top fragment must be a plain ChatActivity.
        assertEquals(before, after);
        assertSame(ChatActivity.class, activity.getLastFragment().getClass());
    }

    @Test
    public void removeRules() {
        openWith(1);
        // The sample mixes two mentions, a hash tag, two Telegram-domain links and three other
        // links, so each option can be seen alone and all together.
        String text = "Hi @alice_brown and @12345 #tag_1 see https://t.me/x telegram.me/y, chat.me/z www.example.com and http://a.example.org/p?q=1 ok";
        assertEquals(text, remove(text));
        // Remove Id drops @alice_brown and @12345, each with one adjoining space, so "Hi
        // @alice_brown and @12345" becomes "Hi and".
        assertEquals("Hi and #tag_1 see https://t.me/x telegram.me/y, chat.me/z www.example.com and http://a.example.org/p?q=1 ok",
                remove(text, "Remove Id"));
        assertEquals("Hi @alice_brown and @12345 #tag_1 see, chat.me/z www.example.com and http://a.example.org/p?q=1 ok",
                remove(text, "Remove telegram links"));
        assertEquals("Hi @alice_brown and @12345 #tag_1 see https://t.me/x telegram.me/y, and ok",
                remove(text, "Remove other links"));
        assertEquals("Hi and see, and ok", remove(text, "Remove Id", "Remove hash tags", "Remove telegram links", "Remove other links"));
        // A mention at the very start takes the space after it, so the result does not begin with
        // a space.
        assertEquals("#tag_1 stays", remove("@alice_brown #tag_1 stays", "Remove Id"));
    }
}
