// Stand-in for the host messenger's passcode screen. Type 1 lets the user set a passcode: a hash of what
// they type is stored in SharedConfig.passcodeHash. LaunchActivity.showPasscodeActivity asks for it back.
package org.telegram.ui;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.function.Predicate;

/**
 * Only type 1 stores anything: a non-empty entry is hashed with SHA-256 into
 * SharedConfig.passcodeHash, saved, and the screen closes. Any other type, or an empty entry, is
 * refused and the field is cleared, but the prompt looks unchanged because the prompt and the
 * refusal text are the same. The passcode is typed once, with no second entry to confirm it.
 */
public class PasscodeActivity extends BaseFragment {
    private final int type;

    public PasscodeActivity(int type) {
        this.type = type;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Passcode");
        showBackButton();
        fragmentView = createInput(context, "Enter a new passcode", "Enter a new passcode", passcode -> {
            if (type != 1 || passcode.isEmpty()) {
                return false;
            }
            SharedConfig.passcodeHash = hash(passcode);
            SharedConfig.saveConfig();
            finishFragment();
            return true;
        });
        return fragmentView;
    }

    /** SHA-256 of the passcode, as hex. */
    static String hash(String passcode) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A prompt, a hidden-text field and an OK button. OK or the keyboard's Done hands the typed text to
     * done; when done refuses it, the field is cleared and the prompt shows the refusal text.
     */
    static LinearLayout createInput(Context context, String prompt, String refusal, Predicate<String> done) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        // touches stop here and do not reach what lies underneath
        layout.setClickable(true);
        TextView promptView = new TextView(context);
        promptView.setText(prompt);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        promptView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        layout.addView(promptView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 24, 80, 24, 16));
        EditTextBoldCursor field = new EditTextBoldCursor(context);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setGravity(Gravity.CENTER);
        layout.addView(field, LayoutHelper.createLinear(220, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        TextView button = new TextView(context);
        button.setText("OK");
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setTextColor(Theme.getColor("dialogTextBlue2"));
        button.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        layout.addView(button, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 16, 0, 0));
        Runnable submit = () -> {
            if (!done.test(field.getText().toString())) {
                field.setText("");
                promptView.setText(refusal);
            }
        };
        button.setOnClickListener(v -> submit.run());
        field.setOnEditorActionListener((v, actionId, event) -> {
            submit.run();
            return true;
        });
        return layout;
    }
}
