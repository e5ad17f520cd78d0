/*
 * Two single-line TextViews share a fixed-height frame: the title fills the width left of a 71dp
 * right margin, and the value wraps its text at the right edge. setTextAndValue sets both texts
 * and picks their theme colours from the active flag. It also stores the divider flag, which
 * onMeasure turns into one extra pixel of height and onDraw into a line in that pixel.
 */
package org.telegram.Others.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A settings row: the title on the left, the value on the right and an optional divider under it.
 * While the row is active (its effect is the chosen one) title and value take the accent colour.
 */
public class ValueCell extends FrameLayout {
    private static final Paint dividerPaint = new Paint();

    static {
        dividerPaint.setColor(0xffd9d9d9);
    }

    private final TextView textView;
    private final TextView valueTextView;
    private boolean needDivider;

    public ValueCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 21, 0, 71, 0));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setSingleLine(true);
        valueTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 21, 0, 21, 0));
        // FrameLayout does not call onDraw by default; without this the divider is never drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is exactly 50dp tall, or 50dp plus 1px with a divider, whatever height the
        // parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(50) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setTextAndValue(String text, String value, boolean divider, boolean active) {
        textView.setText(text);
        valueTextView.setText(value);
        // Active rows use the blue header colour for the title and the value colour for the value;
        // inactive rows use black and gray.
        textView.setTextColor(Theme.getColor(active ? "windowBackgroundWhiteBlueHeader" : "windowBackgroundWhiteBlackText"));
        valueTextView.setTextColor(Theme.getColor(active ? "windowBackgroundWhiteValueText" : "windowBackgroundWhiteGrayText"));
        needDivider = divider;
        // requestLayout is needed because the divider changes the height, and invalidate so the
        // line and colours are redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, dividerPaint);
        }
    }
}
