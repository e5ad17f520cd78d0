// Stand-in for the host messenger's EmptyTextProgressView: what a list shows while it is empty, a
// progress wheel or a text.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class EmptyTextProgressView extends FrameLayout {
    private final TextView textView;
    private final ProgressBar progressBar;

    public EmptyTextProgressView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(INVISIBLE);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 20, 80, 20, 0));
    }

    /** Centres the text in the view instead of placing it near the top. */
    public void setShowAtCenter(boolean value) {
        ((LayoutParams) textView.getLayoutParams()).gravity = value ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        ((LayoutParams) textView.getLayoutParams()).topMargin = value ? 0 : AndroidUtilities.dp(80);
        textView.requestLayout();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showTextView() {
        progressBar.setVisibility(INVISIBLE);
        textView.setVisibility(VISIBLE);
    }
}
