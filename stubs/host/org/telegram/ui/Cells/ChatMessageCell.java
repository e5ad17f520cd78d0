// Stand-in for the host messenger's ChatMessageCell: draws one message, a bubble with its text or a sticker's box.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;

public class ChatMessageCell extends View {
    private static final Paint inBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint outBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint stickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        inBubblePaint.setColor(0xffffffff);
        outBubblePaint.setColor(0xffefffde);
        stickerPaint.setColor(0xffb0c4d6);
    }

    private final RectF rect = new RectF();
    private MessageObject currentMessageObject;
    private ChatMessageCellDelegate delegate;

    public interface ChatMessageCellDelegate {
        /** Whether touches on the message do anything. */
        default boolean canPerformActions() {
            return true;
        }
    }

    public ChatMessageCell(Context context) {
        super(context);
    }

    /** Shows a message. The stand-in draws each message alone: groupedMessages, pinnedBottom and pinnedTop are not used. */
    public void setMessageObject(MessageObject messageObject, Object groupedMessages, boolean pinnedBottom, boolean pinnedTop) {
        currentMessageObject = messageObject;
        requestLayout();
        invalidate();
    }

    public MessageObject getMessageObject() {
        return currentMessageObject;
    }

    public void setDelegate(ChatMessageCellDelegate chatMessageCellDelegate) {
        delegate = chatMessageCellDelegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (currentMessageObject != null) {
            if (!currentMessageObject.hasLayout()) {
                currentMessageObject.generateLayout(width * 7 / 10 - AndroidUtilities.dp(24));
            }
            height = currentMessageObject.layoutHeight + AndroidUtilities.dp(currentMessageObject.sticker ? 8 : 24);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MessageObject messageObject = currentMessageObject;
        if (messageObject == null || !messageObject.hasLayout()) {
            return;
        }
        int padding = messageObject.sticker ? 0 : AndroidUtilities.dp(10);
        int boxWidth = messageObject.layoutWidth + padding * 2;
        int left = messageObject.out ? getMeasuredWidth() - AndroidUtilities.dp(8) - boxWidth : AndroidUtilities.dp(8);
        rect.set(left, AndroidUtilities.dp(4), left + boxWidth, AndroidUtilities.dp(4) + messageObject.layoutHeight + padding * 2);
        if (messageObject.sticker) {
            canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), stickerPaint);
            return;
        }
        canvas.drawRoundRect(rect, AndroidUtilities.dp(12), AndroidUtilities.dp(12), messageObject.out ? outBubblePaint : inBubblePaint);
        canvas.save();
        canvas.translate(left + padding, rect.top + padding);
        messageObject.textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Unlike the host messenger's cell, which handles taps on links and buttons itself, this stub
     * only passes the event to View's default handling once the delegate allows actions.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delegate == null || !delegate.canPerformActions()) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
