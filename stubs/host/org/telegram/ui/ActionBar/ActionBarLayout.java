// Stand-in for the host messenger's ActionBarLayout: the container LaunchActivity shows the top screen in.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

public class ActionBarLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint();

    public ActionBarLayout(Context context) {
        super(context);
        shadowPaint.setColor(0x22000000);
    }

    /** Draws the shadow line under an action bar whose bottom edge is at y. */
    public void drawHeaderShadow(Canvas canvas, int y) {
        canvas.drawRect(0, y, getMeasuredWidth(), y + AndroidUtilities.dp(3), shadowPaint);
    }
}
