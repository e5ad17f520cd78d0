/*
 * The Builder collects an optional title and message, and create() turns them into a themed
 * vertical LinearLayout set as the content of a new dialog. The dialog is not shown by create().
 */
package org.telegram.Others;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** A plain dialog with a title and a message, made by its Builder. */
public class CustomDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create().
     */
    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Theme.getColor("dialogBackground"));
            content.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(20), AndroidUtilities.dp(24), AndroidUtilities.dp(20));
            // The title comes first, then the message. A null one adds no view, so with both null
            // the dialog is only the padded background.
            for (CharSequence text : new CharSequence[]{title, message}) {
                if (text != null) {
                    TextView textView = new TextView(context);
                    textView.setText(text);
                    // This compares by reference: the title gets 20dp and the message 16dp, but a
                    // message that is the very same object as the title is also sized 20dp.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text == title ? 20 : 16);
                    textView.setTextColor(Theme.getColor("dialogTextBlack"));
                    content.addView(textView);
                }
            }
            dialog.setContentView(content);
            return dialog;
        }
    }
}
