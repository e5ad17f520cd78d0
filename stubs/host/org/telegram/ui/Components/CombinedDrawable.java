// Stand-in for the host messenger's CombinedDrawable: an icon drawn centred over a background.
package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * setFullsize does nothing here, unlike the host's, which stretches the icon over the whole
 * bounds.
 */
public class CombinedDrawable extends LayerDrawable {
    public CombinedDrawable(Drawable background, Drawable icon, int leftOffset, int topOffset) {
        super(new Drawable[]{background, icon});
        setLayerInset(1, leftOffset, topOffset, 0, 0);
    }

    public CombinedDrawable(Drawable background, Drawable icon) {
        this(background, icon, 0, 0);
    }

    public void setSize(int width, int height) {
        setLayerSize(0, width, height);
    }

    public void setFullsize(boolean fullsize) {
    }
}
