// Stand-in for the host messenger's ChatActivityEnterView: the input row under a chat, a text field
// and a send button. The stand-in has no emoji panel, so it reserves no room for one.
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ChatActivity;

public class ChatActivityEnterView extends LinearLayout {
    private final EditTextBoldCursor messageEditText;
    private final ImageView sendButton;
    private Delegate delegate;

    /** What the input row tells its chat screen. */
    public interface Delegate {
        /**
         * This stub only ever calls onTextChanged, onBeforeSend and onMessageSend; the host's
         * input row also calls the other methods.
         */
        void onMessageSend(CharSequence message, boolean notify, int scheduleDate);

        void needSendTyping();

        void onTextChanged(CharSequence text, boolean bigChange);

        void onTextSelectionChanged(int start, int end);

        void onTextSpansChanged(CharSequence text);

        void onAttachButtonHidden();

        void onAttachButtonShow();

        void onWindowSizeChanged(int size);

        void onStickersTab(boolean opened);

        void onMessageEditModeChanged(boolean edit);

        void didPressAttachButton();

        void needStartRecordVideo(int state, boolean notify, int scheduleDate);

        void needChangeVideoPreviewState(int state, float seekProgress);

        void onSwitchRecordMode(boolean video);

        void needStartRecordAudio(int state);

        void needShowMediaBanHint();

        void onStickersExpandedChange();

        void onUpdateSlowModeButton(View button, boolean show, CharSequence time);

        void onBeforeSend();

        void onTextChangedPreview();

        void onAttachButtonLongPress();
    }

    /** parent is the chat's root layout and fragment the chat screen; the stand-in needs neither. */
    public ChatActivityEnterView(Activity context, SizeNotifierFrameLayout parent, ChatActivity fragment, boolean isChat) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        messageEditText = new EditTextBoldCursor(context);
        messageEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        messageEditText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        messageEditText.setBackground(null);
        messageEditText.setMaxLines(6);
        messageEditText.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(11), 0, AndroidUtilities.dp(12));
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (delegate != null) {
                    delegate.onTextChanged(s, before > count + 1 || count - before > 2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(messageEditText, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));
        sendButton = new ImageView(context);
        sendButton.setScaleType(ImageView.ScaleType.CENTER);
        sendButton.setImageResource(R.drawable.ic_send);
        sendButton.setContentDescription("Send");
        // This stub sends the field even when it is empty; the host's input row does not send an
        // empty field.
        sendButton.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onBeforeSend();
                delegate.onMessageSend(getFieldText(), true, 0);
            }
        });
        addView(sendButton, LayoutHelper.createLinear(48, 48));
    }

    public void setDelegate(Delegate chatActivityEnterViewDelegate) {
        delegate = chatActivityEnterViewDelegate;
    }

    public EditTextBoldCursor getEditField() {
        return messageEditText;
    }

    public CharSequence getFieldText() {
        return messageEditText.getText();
    }

    public View getSendButton() {
        return sendButton;
    }

    /** The room kept under the row for an open emoji panel: none, as the stand-in has no panel. */
    public int getEmojiPadding() {
        return 0;
    }

    public boolean isEmojiPopupView(View view) {
        return false;
    }

    /** The emoji panel: null, as the stand-in has none. */
    public View getEmojiView() {
        return null;
    }

    /** Hides the keyboard when the chat screen goes to the background. */
    public void onPause() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }
}
