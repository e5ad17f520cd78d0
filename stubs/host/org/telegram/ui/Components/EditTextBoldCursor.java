// Stand-in for the host's EditTextBoldCursor: an input field whose cursor has a set colour, height and width.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;

public class EditTextBoldCursor extends EditText {
    private int cursorColor = 0xff000000;
    private int cursorSize;
    private float cursorWidth = 2f;

    public EditTextBoldCursor(Context context) {
        super(context);
        updateCursor();
    }

    public void setHintColor(int color) {
        setHintTextColor(color);
    }

    public void setCursorColor(int color) {
        cursorColor = color;
        updateCursor();
    }

    public void setCursorSize(int size) {
        cursorSize = size;
        updateCursor();
    }

    public void setCursorWidth(float width) {
        cursorWidth = width;
        updateCursor();
    }

    private void updateCursor() {
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(cursorColor);
        cursor.setSize(AndroidUtilities.dp(cursorWidth), cursorSize > 0 ? cursorSize : -1);
        setTextCursorDrawable(cursor);
    }
}
