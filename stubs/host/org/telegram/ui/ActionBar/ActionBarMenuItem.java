// Stand-in for the host messenger's ActionBarMenuItem: an icon button; a tap reports its id to the
// action bar's listener, or opens its sub-items when it has some.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ActionBarMenuItem extends FrameLayout {
    private final ImageView iconView;

    public ActionBarMenuItem(Context context, ActionBar actionBar, int id, int icon) {
        super(context);
        setTag(id);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> actionBar.onItemClick(id));
    }

    public ImageView getIconView() {
        return iconView;
    }
}
