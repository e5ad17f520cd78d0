// Stand-in for the host messenger's AlertDialog: a real Dialog with a title, a message or custom view,
// and buttons that call the given listeners. Type 3 is a progress dialog.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class AlertDialog extends Dialog {
    private final LinearLayout content;
    private final LinearLayout buttons;
    private Builder builder;

    public AlertDialog(Context context, int progressStyle) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Theme.getColor("dialogBackground"));
        content.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(20), AndroidUtilities.dp(24), AndroidUtilities.dp(8));
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (progressStyle == 3) {
            content.addView(new ProgressBar(context), LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));
        }
        setContentView(content);
    }

    /** The builder's title, message, view and buttons are laid out when the dialog is first shown. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder != null) {
            builder.build();
        }
    }

    public void setCanCancel(boolean value) {
        setCancelable(value);
        setCanceledOnTouchOutside(value);
    }

    private void addText(CharSequence text, int sizeDp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        content.addView(view, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 0, 0, 12));
    }

    private void addButton(CharSequence text, int which, DialogInterface.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Theme.getColor("dialogTextBlue2"));
        button.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
        buttons.addView(button);
    }

    public static class Builder {
        private final AlertDialog dialog;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            dialog = new AlertDialog(context, 0);
        }

        public Builder setTitle(CharSequence value) {
            title = value;
            return this;
        }

        public Builder setMessage(CharSequence value) {
            message = value;
            return this;
        }

        public Builder setView(View value) {
            view = value;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The dialog takes what is set on this builder up to its first show, also after create(). */
        public AlertDialog create() {
            dialog.builder = this;
            return dialog;
        }

        private void build() {
            if (dialog.content.getChildCount() == 0) {
                if (title != null) {
                    dialog.addText(title, 20, Theme.getColor("dialogTextBlack"));
                }
                if (message != null) {
                    dialog.addText(message, 16, Theme.getColor("dialogTextBlack"));
                }
                if (view != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    dialog.content.addView(view);
                }
                if (negativeText != null) {
                    dialog.addButton(negativeText, DialogInterface.BUTTON_NEGATIVE, negativeListener);
                }
                if (positiveText != null) {
                    dialog.addButton(positiveText, DialogInterface.BUTTON_POSITIVE, positiveListener);
                }
                dialog.content.addView(dialog.buttons);
            }
        }

        public AlertDialog show() {
            create().show();
            return dialog;
        }
    }
}
