/*
 * Builds a fixed-height row from a label TextView and a circular swatch View whose background is a
 * GradientDrawable. setTextAndColor writes the text and recolours that drawable. Its divider flag
 * is read twice: onMeasure adds one pixel of height for it, and onDraw paints the line into that
 * pixel.
 */
package org.telegram.Others.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/** A settings row with its label on the left and a round swatch of a colour on the right. */
public class ToastCell extends FrameLayout {

    /**
     * Static, so every row shares one Paint for its divider line.
     */
    private static final Paint dividerPaint = new Paint();

    static {
        dividerPaint.setColor(0xffd9d9d9);
    }

    private final TextView textView;
    private final View colorView;
    /**
     * This is colorView's background, so recolouring it in setTextAndColor changes the circle; the
     * 1dp stroke around it stays the same.
     */
    private final GradientDrawable swatch = new GradientDrawable();
    private boolean needDivider;

    public ToastCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The 71dp right margin keeps the label clear of the swatch: the 30dp swatch plus its 21dp
        // margin, with 20dp to spare.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 21, 0, 71, 0));
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setStroke(AndroidUtilities.dp(1), 0xffd9d9d9);
        colorView = new View(context);
        colorView.setBackground(swatch);
        addView(colorView, LayoutHelper.createFrame(30, 30, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 50dp, plus one pixel when there is a divider. At density 2 that is 101px,
        // and the line is drawn at y=100.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(50) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setTextAndColor(String text, int color, boolean divider) {
        textView.setText(text);
        swatch.setColor(color);
        colorView.invalidate();
        needDivider = divider;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, dividerPaint);
        }
    }
}
