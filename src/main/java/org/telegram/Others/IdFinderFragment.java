/*
 * Looks up a username while the user types and opens the matching profile when the search is
 * submitted. Each text change runs validateUsername without alerts. It checks the name locally,
 * shows the result in statusText and, for a valid name other than the user's own, schedules a
 * checkUsername request 300 ms later. The reply returns on the UI thread and is shown only if it
 * still matches pendingUsername. The done button or the keyboard's Done runs submitSearch, which
 * validates with alerts and then opens a known user or chat, or resolves the name on the server.
 */
package org.telegram.Others;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ProfileActivity;

public class IdFinderFragment extends BaseFragment {

    private EditTextBoldCursor inputField;
    private TextView helpText;
    private TextView statusText;
    private View doneButton;
    /**
     * While true, onTextChanged skips validation.
     */
    private boolean suppressTextWatcher;

    /**
     * Id of the checkUsername request in flight, 0 when there is none; set by sendUsernameCheck
     * and cleared when its reply is handled.
     */
    private int requestId;
    /**
     * The delayed check scheduled last. It stays set after it runs, so the next validation also
     * cancels that check's request.
     */
    private Runnable checkRunnable;
    /**
     * The name whose check reply may be shown. A reply for any other name, or any reply after this
     * is cleared, is dropped.
     */
    private String pendingUsername;

    /**
     * Kept so the help text can be put back when the field is emptied.
     */
    private CharSequence helpTextSpanned;

    /**
     * Runs on the UI thread for each checkUsername reply.
     */
    private void showUsernameResult(String username, TLRPC.TL_error error, TLObject response) {
        // Cleared first so a later validation does not cancel a request that has already answered.
        requestId = 0;
        // Stale replies stop here: typing after the request went out either cleared
        // pendingUsername or set it to a newer name. Example: a reply for "alice1" that arrives
        // once the field reads "alice12" is ignored.
        if (pendingUsername == null || !pendingUsername.equals(username)) {
            return;
        }

        // checkUsername returns true when the name is free. For this lookup that means no account
        // owns it, and any other reply is reported as found. A failed check finds nothing.
        if (error == null && response instanceof TLRPC.TL_boolTrue) {
            statusText.setText("There is no Telegram account with this username.");
            statusText.setTag("windowBackgroundWhiteGreenText");
            statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteRedText4));
        } else if (error == null) {
            statusText.setText("ID found");
            statusText.setTag("windowBackgroundWhiteRedText4");
            statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGreenText));
        } else {
            statusText.setText("This username could not be checked.");
            statusText.setTag("windowBackgroundWhiteRedText4");
            statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteRedText4));
        }
    }

    private void postUsernameResult(String username, TLObject response, TLRPC.TL_error error) {
        // Moves the reply onto the UI thread, where statusText may be changed.
        AndroidUtilities.runOnUIThread(() -> showUsernameResult(username, error, response));
    }

    /**
     * Opens the profile for a resolveUsername reply; a reply with an error does nothing.
     */
    private void openResolvedPeer(String username, TLRPC.TL_error error, TLObject response) {
        if (username == null) return;
        if (error == null) {
            // With no error the reply is cast to a resolved peer. Users are checked before chats,
            // so a name that returns both opens the user.
            TLRPC.TL_contacts_resolvedPeer resolvedPeer = (TLRPC.TL_contacts_resolvedPeer) response;
            BaseFragment fragment;
            if (!resolvedPeer.users.isEmpty()) {
                TLRPC.User user = resolvedPeer.users.get(0);
                // The profile gets only the id in its bundle, so the user is first put into the
                // in-memory controller and into storage.
                MessagesController.getInstance(currentAccount).putUser(user, false);
                MessagesStorage.getInstance(currentAccount).putUsersAndChats(resolvedPeer.users, null, true, true);
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", user.id);
                fragment = new ProfileActivity(bundle);
            } else if (!resolvedPeer.chats.isEmpty()) {
                TLRPC.Chat chat = resolvedPeer.chats.get(0);
                MessagesController.getInstance(currentAccount).putChat(chat, false);
                MessagesStorage.getInstance(currentAccount).putUsersAndChats(null, resolvedPeer.chats, true, true);
                Bundle bundle = new Bundle();
                bundle.putInt("chat_id", chat.id);
                fragment = new ProfileActivity(bundle);
            } else {
                // A reply with neither users nor chats opens nothing.
                return;
            }
            presentFragment(fragment);
        }
    }

    private void postResolvedPeer(String username, TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> openResolvedPeer(username, error, response));
    }

    /**
     * Tries users and chats the messages controller already holds, and opens the profile at once.
     * Otherwise it sends a resolve request and returns; the profile then opens later from
     * openResolvedPeer.
     */
    private void openUsername(String username) {
        TLObject object = MessagesController.getInstance(currentAccount).getUserOrChat(username);
        BaseFragment fragment;
        if (object instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) object;
            Bundle bundle = new Bundle();
            bundle.putInt("chat_id", chat.id);
            fragment = new ProfileActivity(bundle);
        } else if (object instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) object;
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", user.id);
            fragment = new ProfileActivity(bundle);
        } else {
            TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
            req.username = username;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
                postResolvedPeer(username, response, error);
            });
            return;
        }
        presentFragment(fragment);
    }

    private void submitSearch() {
        // With alert=true an empty field fails validation quietly, so nothing is resolved.
        if (validateUsername(inputField.getText().toString(), true)) {
            openUsername(inputField.getText().toString());
        }
    }

    /**
     * Returns true only for a name that passes every local rule. With alert false (typing),
     * problems go to statusText and a valid name starts a delayed server check. With alert true
     * (submit), most problems show a dialog and no check is scheduled.
     */
    private boolean validateUsername(String username, boolean alert) {
        // statusText is visible only while the field holds text.
        if (username != null) {
            if (username.length() > 0) {
                statusText.setVisibility(View.VISIBLE);
            } else {
                statusText.setVisibility(View.GONE);
            }
        } else {
            statusText.setVisibility(View.GONE);
        }

        // This comes after the visibility change, so an empty submit also hides the status line.
        if (alert && username.length() == 0) {
            return false;
        }

        // Any earlier check is cancelled before this name is judged, so a rejected name never
        // shows a late reply for an older one. Clearing pendingUsername makes showUsernameResult
        // drop a reply that is already on its way.
        if (checkRunnable != null) {
            AndroidUtilities.cancelRunOnUIThread(checkRunnable);
            checkRunnable = null;
            pendingUsername = null;
            if (requestId != 0) {
                ConnectionsManager.getInstance(currentAccount).cancelRequest(requestId, true);
            }
        }

        int error = 0;
        if (username != null) {
            // A leading or trailing underscore writes to statusText and returns false even when
            // alert is true, so a submit shows no dialog for it.
            if (username.startsWith("_") || username.endsWith("_")) {
                statusText.setText(LocaleController.getString("UsernameInvalid", R.string.UsernameInvalid));
                statusText.setTag("windowBackgroundWhiteRedText4");
                statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteRedText4));
                return false;
            }

            // Scans from left to right. A digit at index 0 fails at once; the first character
            // outside ASCII letters, digits and underscore sets error and stops the scan. Example:
            // "9lives" fails on '9', and "ab-cde" stops at '-'.
            for (int a = 0; a < username.length(); a++) {
                char ch = username.charAt(a);
                if (a == 0 && ch >= '0' && ch <= '9') {
                    if (alert) {
                        AlertsCreator.showSimpleAlert(this, LocaleController.getString("UsernameInvalidStartNumber", R.string.UsernameInvalidStartNumber));
                    } else {
                        statusText.setText(LocaleController.getString("UsernameInvalidStartNumber", R.string.UsernameInvalidStartNumber));
                        statusText.setTag("windowBackgroundWhiteRedText4");
                        statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteRedText4));
                    }
                    return false;
                } else if (!(ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch == '_')) {
                    error = 1;
                    break;
                }
            }
        }

        // Length is checked only after the characters pass: fewer than 5 or more than 32 fails.
        // Example: "abcd" (4) is too short and "abcde" passes.
        if (error != 0) {
            if (alert) {
                AlertsCreator.showSimpleAlert(this, LocaleController.getString("UsernameInvalid", R.string.UsernameInvalid));
            } else {
                statusText.setText(LocaleController.getString("UsernameInvalid", R.string.UsernameInvalid));
                statusText.setTag("windowBackgroundWhiteRedText4");
                statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteRedText4));
            }
            return false;
        } else if (username == null || username.length() < 5) {
            if (alert) {
                AlertsCreator.showSimpleAlert(this, LocaleController.getString("UsernameInvalidShort", R.string.UsernameInvalidShort));
            } else {
                statusText.setText(LocaleController.getString("UsernameInvalidShort", R.string.UsernameInvalidShort));
                statusText.setTag("windowBackgroundWhiteRedText4");
                statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteRedText4));
            }
            return false;
        } else if (username.length() > 32) {
            if (alert) {
                AlertsCreator.showSimpleAlert(this, LocaleController.getString("UsernameInvalidLong", R.string.UsernameInvalidLong));
            } else {
                statusText.setText(LocaleController.getString("UsernameInvalidLong", R.string.UsernameInvalidLong));
                statusText.setTag("windowBackgroundWhiteRedText4");
                statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteRedText4));
            }
            return false;
        }
        // Only typing schedules a server check; a submit goes straight on to openUsername.
        if (!alert) {
            // A null own username becomes an empty string, which no name reaching here can equal,
            // since such a name has at least 5 characters. An exact match with the user's own name
            // is reported found without a request.
            String currentUsername = UserConfig.getInstance(currentAccount).getCurrentUser().username;
            if (currentUsername == null) {
                currentUsername = "";
            }
            if (username.equals(currentUsername)) {
                statusText.setText("ID found");
                statusText.setTag("windowBackgroundWhiteGreenText");
                statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGreenText));
                return true;
            }

            statusText.setText(LocaleController.getString("UsernameChecking", R.string.UsernameChecking));
            statusText.setTag("windowBackgroundWhiteGrayText8");
            statusText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText8));
            // Recorded before scheduling so the reply can be matched to this name.
            pendingUsername = username;

            // The 300 ms delay spaces out requests while the user types. Each keystroke cancels
            // the check scheduled before it, so only a name left unchanged for 300 ms is sent.
            // Storing the runnable is what lets the next call cancel it.
            AndroidUtilities.runOnUIThread(checkRunnable = () -> sendUsernameCheck(username), 300);
        }
        return true;
    }

    private void sendUsernameCheck(String username) {
        TLRPC.TL_account_checkUsername req = new TLRPC.TL_account_checkUsername();
        req.username = username;
        // The returned id is kept so a newer validation can cancel this request.
        requestId = ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            postUsernameResult(username, response, error);
        }, ConnectionsManager.RequestFlagFailOnServerErrors);
    }

    /**
     * Sends the keyboard's Done through doneButton, the action bar item with id 1 that runs
     * submitSearch. Any other action, or a button not yet built, returns false and leaves the key
     * to the field.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (doneButton != null) {
                doneButton.performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFragmentCreate() {
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("IdFinder", R.string.IdFinder));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    submitSearch();
                }
            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        // Item id 1 must match the id that onItemClick checks above.
        doneButton = menu.addItemWithWidth(1, R.drawable.ic_done, AndroidUtilities.dp(56));

        LinearLayout fragmentLayout;
        fragmentView = fragmentLayout = new LinearLayout(context);
        fragmentLayout.setOrientation(LinearLayout.VERTICAL);
        // Takes every touch on the layout, so touches on empty parts of the screen are not passed
        // on.
        fragmentView.setOnTouchListener((v, event) -> true);

        inputField = new EditTextBoldCursor(context);
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        inputField.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteHintText));
        inputField.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        inputField.setBackgroundDrawable(Theme.createEditTextDrawable(context, false));
        inputField.setMaxLines(1);
        inputField.setLines(1);
        inputField.setPadding(0, 0, 0, 0);
        inputField.setSingleLine(true);
        inputField.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        inputField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputField.setCursorColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        inputField.setCursorSize(AndroidUtilities.dp(20));
        inputField.setCursorWidth(1.5f);
        inputField.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (suppressTextWatcher) {
                    return;
                }
                // Each change revalidates the whole current text, not just the edit.
                validateUsername(inputField.getText().toString(), false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field puts back the original help text.
                if (inputField.length() <= 0) {
                    helpText.setText(helpTextSpanned);
                }
            }
        });
        fragmentLayout.addView(inputField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 24, 24, 24, 0));

        statusText = new TextView(context);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        statusText.setGravity(Gravity.CENTER);
        fragmentLayout.addView(statusText, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, 24, 12, 24, 0));

        helpText = new TextView(context);
        helpText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        helpText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText8));
        helpText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        // The formatted help is saved in helpTextSpanned for afterTextChanged to reuse.
        helpText.setText(helpTextSpanned = AndroidUtilities.replaceTags(LocaleController.getString("IdFinderHelp", R.string.IdFinderHelp)));
        helpText.setLinkTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteLinkText));
        helpText.setHighlightColor(Theme.getColor(Theme.key_windowBackgroundWhiteLinkSelection));
        helpText.setMovementMethod(new ClearSelectionMovementMethod());
        fragmentLayout.addView(helpText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, 20, 10, 20, 0));
        // Hidden until validateUsername sees text in the field.
        statusText.setVisibility(View.GONE);

        return fragmentView;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // With view animations off, focus and keyboard come here at once; otherwise
        // onTransitionAnimationEnd gives them when the open transition ends.
        if (!MessagesController.getGlobalMainSettings().getBoolean("view_animations", true)) {
            inputField.requestFocus();
            AndroidUtilities.showKeyboard(inputField);
        }
    }

    @Override
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        if (isOpen) {
            inputField.requestFocus();
            AndroidUtilities.showKeyboard(inputField);
        }
    }

    /**
     * Link handling for helpText that also removes the text selection when a touch ends, so a
     * tapped link does not stay highlighted.
     */
    private static class ClearSelectionMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                boolean result = super.onTouchEvent(widget, buffer, event);
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Selection.removeSelection(buffer);
                }
                return result;
            } catch (Exception ex) {
                // An exception from link handling is logged, and the touch is reported as not
                // handled.
                FileLog.e(ex);
            }
            return false;
        }
    }
}
