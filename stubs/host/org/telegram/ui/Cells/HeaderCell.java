// Stand-in for the host messenger's HeaderCell: a section title in the accent colour.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class HeaderCell extends FrameLayout {
    private final TextView textView;
    private int height = 40;

    public HeaderCell(Context context) {
        this(context, "windowBackgroundWhiteBlueHeader", 21, 15, false);
    }

    public HeaderCell(Context context, int padding) {
        this(context, "windowBackgroundWhiteBlueHeader", padding, 15, false);
    }

    /**
     * text2 is ignored here and no second text view is made, unlike the host messenger's cell,
     * which adds one when it is true.
     */
    public HeaderCell(Context context, String textColorKey, int padding, int topMargin, boolean text2) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Theme.getColor(textColorKey));
        textView.setGravity(Gravity.LEFT | Gravity.TOP);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, padding, topMargin, padding, 0));
    }

    public void setHeight(int value) {
        height = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(height), MeasureSpec.EXACTLY));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
