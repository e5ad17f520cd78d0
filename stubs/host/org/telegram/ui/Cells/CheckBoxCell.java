// Stand-in for the host messenger's CheckBoxCell: a check box with a text and an optional value.
package org.telegram.ui.Cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class CheckBoxCell extends FrameLayout {
    private final TextView textView;
    private final TextView valueTextView;
    private final CheckBox checkBox;
    private final int padding;

    public CheckBoxCell(Context context, int type) {
        this(context, type, 17);
    }

    public CheckBoxCell(Context context, int type, int padding) {
        super(context);
        this.padding = padding;
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, padding - 8, 0, 0, 0));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        textView.setSingleLine(true);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, padding + 40, 0, padding + 70, 0));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteValueText"));
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, padding, 0));
        setMinimumHeight(AndroidUtilities.dp(48));
    }

    /**
     * The divider argument is ignored here: no line is ever drawn under this row, unlike the host
     * messenger's cell, which draws a divider when it is true.
     */
    public void setTextAndValueAndCheck(String text, String value, boolean checked, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        // the label uses the row's width when there is no value
        ((LayoutParams) textView.getLayoutParams()).rightMargin = AndroidUtilities.dp(TextUtils.isEmpty(value) ? padding : padding + 70);
        checkBox.setChecked(checked);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The animated flag is ignored; the box switches at once, unlike the host messenger's cell,
     * which animates the change when it is true.
     */
    public void setChecked(boolean checked, boolean animated) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
