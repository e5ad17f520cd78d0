// Stand-in for the host messenger's ActionBarMenuItem: an icon button; a tap reports its id to the
// action bar's listener, or opens its sub-items when it has some.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class ActionBarMenuItem extends FrameLayout {
    private final ImageView iconView;
    private final ActionBar parentActionBar;
    private LinearLayout popupLayout;
    private PopupWindow popupWindow;

    public ActionBarMenuItem(Context context, ActionBar actionBar, int id, int icon) {
        super(context);
        parentActionBar = actionBar;
        setTag(id);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (popupLayout != null) {
                toggleSubMenu();
            } else {
                actionBar.onItemClick(id);
            }
        });
    }

    /** Adds a row to the item's popup list; a tap on it closes the popup and reports its id. */
    public void addSubItem(int id, int icon, CharSequence text) {
        if (popupLayout == null) {
            popupLayout = new LinearLayout(getContext());
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            popupLayout.setBackgroundColor(Theme.getColor("dialogBackground"));
        }
        TextView cell = new TextView(getContext());
        cell.setTag(id);
        cell.setText(text);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cell.setTextColor(Theme.getColor("dialogTextBlack"));
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        cell.setCompoundDrawablePadding(AndroidUtilities.dp(16));
        cell.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(24), 0);
        cell.setMinHeight(AndroidUtilities.dp(48));
        cell.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            parentActionBar.onItemClick(id);
        });
        popupLayout.addView(cell);
    }

    /** Shows the popup list of sub-items under the item, or closes it when it is showing. */
    private void toggleSubMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(this);
    }

    public ImageView getIconView() {
        return iconView;
    }
}
