// Stand-in for the host messenger's DialogCell: a chat-list row showing the dialog's name as
// MessagesController knows it (a user's name or +phone, a group's title, a secret chat's user).
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.LayoutHelper;

public class DialogCell extends FrameLayout {
    public boolean drawDivider;
    // the stand-in runs one account
    private final int currentAccount = 0;
    private final TextView nameTextView;

    /**
     * Here, checkable and threeLines change nothing, unlike the host messenger's cell, whose
     * layout depends on them.
     */
    public DialogCell(Context context, boolean checkable, boolean threeLines) {
        super(context);
        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        nameTextView.setSingleLine(true);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 21, 0));
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(72) + (drawDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(TLDialog dialog, int index, int type) {
        nameTextView.setText(ChatActivity.getDialogName(MessagesController.getInstance(currentAccount), dialog.id));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            canvas.drawLine(AndroidUtilities.dp(21), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, TextIconCell.dividerPaint);
        }
    }
}
