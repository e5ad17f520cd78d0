// Stand-in for the host messenger's SharedDocumentCell: a file row with an extension badge, a title,
// a subtitle and a detail line.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class SharedDocumentCell extends FrameLayout {
    private final TextView extTextView;
    private final TextView nameTextView;
    private final TextView subtitleTextView;
    private final TextView detailTextView;
    private boolean needDivider;

    public SharedDocumentCell(Context context, int viewType) {
        super(context);
        extTextView = new TextView(context);
        extTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        extTextView.setTextColor(0xffffffff);
        extTextView.setGravity(Gravity.CENTER);
        extTextView.setBackgroundColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        addView(extTextView, LayoutHelper.createFrame(40, 40, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 0, 0, 0));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        nameTextView.setSingleLine(true);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(nameTextView);
        subtitleTextView = new TextView(context);
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        texts.addView(subtitleTextView);
        detailTextView = new TextView(context);
        detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        detailTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        texts.addView(detailTextView);
        addView(texts, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 72, 8, 16, 8));
        setWillNotDraw(false);
        setMinimumHeight(AndroidUtilities.dp(56));
    }

    /** Shows the texts; the badge shows icon and is hidden when icon is null. */
    public void setTextAndValueAndTypeAndThumb(String title, String subtitle, String icon, String detail, int type, boolean divider) {
        nameTextView.setText(title);
        subtitleTextView.setText(subtitle);
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        detailTextView.setText(detail);
        detailTextView.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
        extTextView.setText(icon);
        extTextView.setVisibility(icon == null ? INVISIBLE : VISIBLE);
        needDivider = divider;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(72), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, TextIconCell.dividerPaint);
        }
    }
}
