// Stand-in for the host messenger's AccountToggleCell: a row with an icon or a value beside its text.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class AccountToggleCell extends TextIconCell {
    private final TextView valueTextView;

    public AccountToggleCell(Context context) {
        super(context);
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTextColor(Theme.getColor("windowBackgroundWhiteValueText"));
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        setTextAndIcon(text, 0, divider);
        valueTextView.setText(value);
    }
}
