// Stand-in for the host messenger's MessageObject: a message as a chat shows it, with the layout its bubble is drawn from.
package org.telegram.messenger;

import android.text.StaticLayout;
import android.text.TextPaint;

import org.telegram.Others.ConfigPrefs;
import org.telegram.tgnet.TLRPC;

public class MessageObject {
    public static final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    public CharSequence messageText;
    /** A media message's text; null for a plain text message. */
    public CharSequence caption;
    /** The message as the server sent it. */
    public TLRPC.Message messageOwner;
    /** A sticker shows as a picture box instead of a text bubble; its text is the emoji it stands for. */
    public boolean sticker;
    /** Sent by this user: the bubble sits on the right. */
    public boolean out;

    /** The bubble's text layout and content size, built by generateLayout and dropped by resetLayout. */
    public StaticLayout textLayout;
    public int layoutWidth;
    public int layoutHeight;
    private boolean layoutReady;

    public MessageObject(CharSequence text, boolean isSticker, boolean isOut) {
        messageText = text;
        sticker = isSticker;
        out = isOut;
        messageOwner = new TLRPC.Message();
        messageOwner.message = text == null ? null : text.toString();
        messageOwner.media = new TLRPC.TL_messageMediaEmpty();
    }

    /** A message of the server's (ServerStandIn.getMessage): its text, or for a photo "Photo" with the text as caption. */
    public MessageObject(TLRPC.Message message) {
        messageOwner = message;
        out = message.out;
        applyNewText();
    }

    /** Takes the text (or caption) again from messageOwner and drops the layout. */
    public void applyNewText() {
        if (messageOwner.media instanceof TLRPC.TL_messageMediaPhoto) {
            messageText = "Photo";
            caption = messageOwner.message == null || messageOwner.message.isEmpty() ? null : messageOwner.message;
        } else {
            messageText = messageOwner.message;
        }
        resetLayout();
    }

    public boolean hasLayout() {
        return layoutReady;
    }

    /** Lays the message (a media message: its caption) out for a bubble at most maxWidth wide; a sticker's side follows the sticker-size setting. */
    public void generateLayout(int maxWidth) {
        if (sticker) {
            textLayout = null;
            layoutWidth = layoutHeight = AndroidUtilities.dp(10 * ConfigPrefs.stickerSize);
        } else {
            textPaint.setTextSize(AndroidUtilities.dp(16));
            CharSequence text = caption != null ? caption : messageText;
            textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, maxWidth)).build();
            float width = 0;
            for (int a = 0; a < textLayout.getLineCount(); a++) {
                width = Math.max(width, textLayout.getLineWidth(a));
            }
            layoutWidth = (int) Math.ceil(width);
            layoutHeight = textLayout.getHeight();
        }
        layoutReady = true;
    }

    /** Drops the layout, so the next measure lays the message out again. */
    public void resetLayout() {
        layoutReady = false;
        textLayout = null;
    }
}
