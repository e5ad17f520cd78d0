package org.telegram.Others.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Cells.ChatMessageCell;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A small chat preview of two messages, a sticker and a text reply, drawn by the host's message
 * cells; the sticker-size slider relayouts them through getCells().
 */
public class MessagesPreviewCell extends LinearLayout {
    private final ActionBarLayout parentLayout;
    private ChatMessageCell[] cells;

    public MessagesPreviewCell(Context context, ActionBarLayout parentLayout) {
        super(context);
        this.parentLayout = parentLayout;
        setOrientation(VERTICAL);
        // Without this a LinearLayout skips its own onDraw, and the background and header shadow
        // would not be painted.
        setWillNotDraw(false);
        setPadding(0, AndroidUtilities.dp(11), 0, AndroidUtilities.dp(11));

        // Order matters: getCells() hands the cells back in this order, sticker first and reply
        // second.
        MessageObject[] messages = new MessageObject[]{
                new MessageObject("\uD83D\uDE00", true, false),
                new MessageObject(LocaleController.getString("StickerSizePreviewReply", R.string.StickerSizePreviewReply), false, true)
        };
        cells = new ChatMessageCell[messages.length];
        for (int a = 0; a < messages.length; a++) {
            cells[a] = new ChatMessageCell(context);
            // Preview messages are only shown, never acted on.
            cells[a].setDelegate(new ChatMessageCell.ChatMessageCellDelegate() {
                @Override
                public boolean canPerformActions() {
                    return false;
                }
            });
            cells[a].setMessageObject(messages[a], null, false, false);
            addView(cells[a], LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        }
    }

    public ChatMessageCell[] getCells() {
        return cells;
    }

    /**
     * Passes each redraw on to the cells, so a sticker-size change repaints the messages as well
     * as this layout.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        // The super constructor may invalidate before the cells exist.
        if (cells == null) {
            return;
        }
        for (int a = 0; a < cells.length; a++) {
            cells[a].invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fixed colour, not a theme key, so the preview background stays the same whatever the
        // theme is.
        canvas.drawColor(0xffd6e4ef);
        // The preview is a piece of chat, so it gets the shadow the screen layout draws under a header.
        if (parentLayout != null) {
            parentLayout.drawHeaderShadow(canvas, 0);
        }
    }
}
