/*
 * Drives the username lookup screen through its status line and its done actions, with
 * ServerStandIn answering the requests. openFinder must run first in each test, because it opens
 * the screen and keeps the input field and status line that type and done work on. type sets the
 * text, moves the main looper clock 300 ms so the delayed check fires, waits for the server's
 * replies and returns the status text. done taps the action bar item tagged 1 and returns the top
 * fragment. Request counts read from the server before and after a step show whether that step
 * sent anything.
 */
package org.telegram.Others;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.ServerStandIn;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ProfileActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdFinderFragmentTest extends ScreenTest {
    private final ServerStandIn server = ServerStandIn.getInstance();
    private BaseFragment screen;
    private EditText field;
    private TextView status;

    private void openFinder() {
        screen = open(IdFinderFragment.class, null);
        // The lookup is by position: the field must stay child 0 and the status line child 1 of
        // the fragment's root view, or these casts fail.
        field = (EditText) ((ViewGroup) screen.getFragmentView()).getChildAt(0);
        status = (TextView) ((ViewGroup) screen.getFragmentView()).getChildAt(1);
    }

    /** Types the text, lets the 300 ms check run and waits for the server's answer. */
    private String type(String text) {
        field.setText(text);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // awaitReplies lets the server's answers arrive, and idle then runs the callbacks they
        // posted to the main thread, so the status text is final when it is read.
        server.awaitReplies();
        idle();
        return status.getText().toString();
    }

    private BaseFragment done() {
        // The action bar view carrying tag 1 is the done button; the lookup it starts may go to
        // the server, so replies are awaited before the top fragment is read.
        screen.getActionBar().findViewWithTag(1).performClick();
        server.awaitReplies();
        idle();
        return activity.getLastFragment();
    }

    @Test
    public void statusLineChecksTheRulesAsTyped() {
        openFinder();
        // Every case below, the own username included, must be settled without a request, which
        // the count compared at the end confirms.
        int requests = server.getRequests().size();
        assertEquals("A username must have at least 5 characters.", type("ab"));
        assertEquals("A username can't start with a number.", type("1abc5"));
        assertEquals("This username is invalid.", type("a#bcd"));
        assertEquals("This username is invalid.", type("_abcde"));
        // This input is 33 characters long.
        assertEquals("This username is too long.", type("a2345678901234567890123456789012x"));
        // The account's own username is found locally, as the unchanged request count on the next
        // line shows.
        assertEquals("ID found", type(server.getSelf().username));
        assertEquals(requests, server.getRequests().size());
    }

    @Test
    public void statusLineShowsTheServersAnswer() {
        openFinder();
        assertEquals("There is no Telegram account with this username.", type("nobody_here"));
        assertEquals("ID found", type("Bob_Green"));
        // The check for the found name went out as an account.checkUsername request carrying the
        // name exactly as typed.
        assertEquals("Bob_Green", ((TLRPC.TL_account_checkUsername) last()).username);
        // While offline the check fails; the finally block puts the server back online so later
        // tests do not inherit the offline state.
        server.setOffline(true);
        try {
            assertEquals("This username could not be checked.", type("erin_lee"));
        } finally {
            server.setOffline(false);
        }
    }

    @Test
    public void typingOnCancelsThePendingCheck() {
        openFinder();
        int requests = server.getRequests().size();
        // Only 100 ms pass, less than the 300 ms delay, so this check must be dropped when the
        // next text arrives; exactly one request is then expected, and it carries erin_lee.
        field.setText("nobody_here");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("ID found", type("erin_lee"));
        assertEquals(requests + 1, server.getRequests().size());
        assertEquals("erin_lee", ((TLRPC.TL_account_checkUsername) last()).username);
    }

    @Test
    public void doneOpensTheProfileOfTheUserOrGroup() {
        openFinder();
        field.setText("book_circle");
        BaseFragment profile = done();
        assertTrue(profile instanceof ProfileActivity);
        // The group's username opens a ProfileActivity keyed by chat_id 202 and titled with the
        // group's name.
        assertEquals(202, profile.getArguments().getInt("chat_id"));
        assertEquals("Book circle", profile.getActionBar().getTitle().toString());

        openFinder();
        field.setText("erin_lee");
        // The keyboard's done action works like the action bar button and here opens user 104's
        // profile.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        server.awaitReplies();
        idle();
        assertEquals(104, activity.getLastFragment().getArguments().getInt("user_id"));
        assertEquals("Erin Lee", activity.getLastFragment().getActionBar().getTitle().toString());
    }

    @Test
    public void doneOnACachedUsernameOpensWithoutARequest() {
        openFinder();
        field.setText("alice_brown");
        // alice_brown is already known, so done must open user 101 without adding a request.
        int requests = server.getRequests().size();
        BaseFragment profile = done();
        assertEquals(101, profile.getArguments().getInt("user_id"));
        assertEquals(requests, server.getRequests().size());
    }

    @Test
    public void doneOnInvalidInputAlertsAndAnUnknownNameOpensNothing() {
        openFinder();
        field.setText("1abc5");
        // Invalid input leaves the screen on top and shows an alert that carries the rule's
        // message.
        assertSame(screen, done());
        assertFalse(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "can't start with a number").isEmpty());

        ShadowDialog.getLatestDialog().dismiss();
        field.setText("nobody_here");
        // An unknown name does send a contacts.resolveUsername request, but with no result the
        // screen stays on top.
        assertSame(screen, done());
        assertTrue(last() instanceof TLRPC.TL_contacts_resolveUsername);
    }

    /**
     * Returns the most recent request the server received; with no requests the list index is -1
     * and get throws.
     */
    private Object last() {
        return server.getRequests().get(server.getRequests().size() - 1);
    }
}
