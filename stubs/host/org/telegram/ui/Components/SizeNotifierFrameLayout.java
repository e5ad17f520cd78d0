// Stand-in for the host messenger's SizeNotifierFrameLayout: a chat screen's root layout, which knows
// how much of it the soft keyboard covers and leaves a strip at its bottom undrawn (the emoji panel's).
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class SizeNotifierFrameLayout extends FrameLayout {
    private final Rect visibleRect = new Rect();
    private int bottomClip;

    public SizeNotifierFrameLayout(Context context) {
        super(context);
    }

    /** The height of the window the keyboard covers: the root view's bottom below the visible frame. */
    public int getKeyboardHeight() {
        getWindowVisibleDisplayFrame(visibleRect);
        if (visibleRect.bottom == 0) {
            return 0;
        }
        return Math.max(0, getRootView().getHeight() - visibleRect.bottom);
    }

    /** The height of the strip at the bottom that is not drawn over. */
    public void setBottomClip(int value) {
        if (bottomClip != value) {
            bottomClip = value;
            invalidate();
        }
    }

    /** Lays out the view kept at the bottom; the stand-in keeps none. */
    public void layoutBottomLayout() {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (bottomClip > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight() - bottomClip);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
