// Stand-in for the host messenger's InputAlertCell: a dialog's text field with an optional "next"
// button beside it.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

import messenger.plus.com.app.R;

public class InputAlertCell extends FrameLayout {
    private final EditTextBoldCursor textView;
    private final ImageView nextButton;

    /** nextListener is called when the next button is tapped (may be null). */
    public InputAlertCell(Context context, View.OnClickListener nextListener) {
        super(context);
        textView = new EditTextBoldCursor(context);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0, 48, 0));
        nextButton = new ImageView(context);
        nextButton.setScaleType(ImageView.ScaleType.CENTER);
        nextButton.setImageResource(R.drawable.ic_done);
        nextButton.setOnClickListener(nextListener);
        addView(nextButton, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public EditTextBoldCursor getTextView() {
        return textView;
    }

    public void setShowNextButton(boolean show) {
        nextButton.setVisibility(show ? VISIBLE : GONE);
        ((LayoutParams) textView.getLayoutParams()).rightMargin = show ? nextButton.getLayoutParams().width : 0;
        textView.requestLayout();
    }
}
