// Stand-in for the host messenger's EditTextBoldCursor: a text field with a settable hint colour and
// cursor height.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;

public class EditTextBoldCursor extends EditText {

    public EditTextBoldCursor(Context context) {
        super(context);
    }

    public void setHintColor(int color) {
        setHintTextColor(color);
    }

    /** Makes the cursor size pixels high. */
    public void setCursorSize(int size) {
        if (Build.VERSION.SDK_INT >= 29) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(getCurrentTextColor());
            cursor.setSize(AndroidUtilities.dp(2), size);
            setTextCursorDrawable(cursor);
        }
    }
}
