/*
 * Robolectric tests drive TranslatorActivity through its views against a translation service that
 * is started on the local host before every test. The service's address reaches the screen through
 * the translate.host system property, and the tests read back the requests it records. Views are
 * found by position under the fragment's root: child 0 is a bar holding the source-language label
 * and the Translate button, followed by the input, the target-language label, the output and the
 * copy control. Each test opens the screen with the chat arguments, types text and waits for the
 * background request before it checks the output, the preferences, the clipboard or the chat.
 */
package org.telegram.Others;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.start.TranslationServiceStandIn;
import org.telegram.tgnet.ServerStandIn;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TranslatorActivityTest extends ScreenTest {
    private BaseFragment screen;

    @Before
    public void startService() throws Exception {
        // This is set again before each test because aFailedRequestKeepsTheLastTranslation points
        // the property at a closed port, and the later tests need the running service.
        System.setProperty("translate.host", TranslationServiceStandIn.start());
        // The target starts as German, which the label test expects to read as "German" before it
        // switches to French.
        ConfigPrefs.setMtTranslateLang("de");
    }

    /** The translator for the group Hiking club, as the host opens it from that chat. */
    private static Bundle chatArgs() {
        Bundle args = new Bundle();
        // The dialog id is the negative of the chat id, and the send test later reads the server's
        // messages under -201.
        args.putLong("dialog_id", -201L);
        args.putInt("chat_id", 201);
        return args;
    }

    /**
     * Every helper depends on this fixed child order of the root view, so reordering the layout
     * breaks all the tests.
     */
    private View child(int index) {
        return ((ViewGroup) screen.getFragmentView()).getChildAt(index);
    }

    private EditText output() {
        return (EditText) child(3);
    }

    /** Types the text, presses Translate, checks the hint shown meanwhile, and waits for the answer. */
    private String translate(String text) throws InterruptedException {
        ((EditText) child(1)).setText(text);
        ((ViewGroup) child(0)).getChildAt(1).performClick();
        // The hint is checked before waiting because it must be set at the click itself, while the
        // request is still running.
        assertEquals("Translating…", output().getHint().toString());
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs its tasks one after another, so this latch opens only after the
        // translation task queued by the click has finished its background work. The 10-second
        // limit fails the test instead of letting it hang.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Running the main looper lets a result handed back to the UI thread reach the output
        // field before it is read.
        idle();
        return output().getText().toString();
    }

    private static Map<String, String> lastRequest() {
        List<Map<String, String>> requests = TranslationServiceStandIn.getRequests();
        // Requests are maps of query parameters such as "sl" and "tl". With no request recorded,
        // get(-1) throws.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void translateShowsEachTranslationFromTheService() throws Exception {
        screen = open(TranslatorActivity.class, chatArgs());
        assertEquals("Detect language", ((TextView) ((ViewGroup) child(0)).getChildAt(0)).getText().toString());
        assertEquals("Hallo, my Freund!", translate("Hello, my friend!"));
        assertEquals("Danke. [de] See you soon.", translate("Thanks. See you soon."));
        assertEquals("auto", lastRequest().get("sl"));
        assertEquals("de", lastRequest().get("tl"));
    }

    @Test
    public void emptyFieldLeavesTheOutputEmpty() throws Exception {
        screen = open(TranslatorActivity.class, chatArgs());
        int requests = TranslationServiceStandIn.getRequests().size();
        assertEquals("", translate(""));
        // An empty input still makes exactly one request, yet the output stays empty.
        assertEquals(requests + 1, TranslationServiceStandIn.getRequests().size());
    }

    @Test
    public void aFailedRequestKeepsTheLastTranslation() throws Exception {
        screen = open(TranslatorActivity.class, chatArgs());
        assertEquals("Hallo", translate("Hello"));
        int closedPort;
        // Binding port 0 lets the system pick a free loopback port. Closing the socket on leaving
        // the block leaves nothing listening there, so the next request is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("translate.host", "http://127.0.0.1:" + closedPort);
        // After the failed request the output still holds the earlier "Hallo" instead of being
        // cleared.
        assertEquals("Hallo", translate("Good"));
    }

    @Test
    public void languageLabelPicksTheTargetLanguage() throws Exception {
        screen = open(TranslatorActivity.class, chatArgs());
        assertEquals("German", ((TextView) child(2)).getText().toString());
        child(2).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // A click on "French" must close the picker and update four things: the ConfigPrefs field,
        // the stored "mt_translate_lang" preference, the label and the next request's target.
        findText(picker.getWindow().getDecorView(), "French").get(0).performClick();
        idle();
        assertFalse(picker.isShowing());
        assertEquals("fr", ConfigPrefs.mtTranslateLang);
        assertEquals("fr", RuntimeEnvironment.getApplication().getSharedPreferences("myconfig", Context.MODE_PRIVATE).getString("mt_translate_lang", null));
        assertEquals("French", ((TextView) child(2)).getText().toString());
        assertEquals("Bonjour monde", translate("Hello world"));
        assertEquals("fr", lastRequest().get("tl"));
    }

    @Test
    public void copyPutsTheOutputOnTheClipboard() throws Exception {
        screen = open(TranslatorActivity.class, chatArgs());
        translate("Water");
        child(4).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Wasser", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(findText(ShadowToast.getLatestToast().getView(), "Text copied to clipboard").isEmpty());
    }

    @Test
    public void sendItemSendsTheOutputToTheChatAndCloses() throws Exception {
        Bundle chat = new Bundle();
        chat.putInt("chat_id", 201);
        // The chat is opened first and the translator is pushed above it with presentFragment, so
        // that closing the translator returns to this chat screen.
        BaseFragment chatScreen = open(ChatActivity.class, chat);
        screen = new TranslatorActivity(chatArgs());
        activity.presentFragment(screen);
        // Counting beforehand lets the check below hold whatever messages dialog -201 already has.
        int sent = ServerStandIn.getInstance().getMessages(-201).size();
        translate("Yes, good book.");
        // The action-bar item tagged 0 sends the output. Afterwards the chat must be the top
        // fragment again and must show the sent text.
        screen.getActionBar().findViewWithTag(0).performClick();
        idle();
        List<String> messages = ServerStandIn.getInstance().getMessages(-201);
        assertEquals(sent + 1, messages.size());
        assertEquals("Ja, gut Buch.", messages.get(sent));
        assertEquals(chatScreen, activity.getLastFragment());
        assertFalse(findText(chatScreen.getFragmentView(), "Ja, gut Buch.").isEmpty());
    }
}
