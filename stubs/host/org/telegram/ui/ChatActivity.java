// Stand-in for the host's chat screen: a plain screen titled with the user, group or secret chat named
// by its arguments (user_id, chat_id or enc_id), listing the messages the messenger server
// (ServerStandIn) has recorded for that dialog.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ServerStandIn;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

import java.util.ArrayList;

public class ChatActivity extends BaseFragment {
    /** Told which dialogs the user picked to send a message to. */
    public interface ChatActivityDelegate {
        void onTargetsSelected(ChatActivity fragment, ArrayList<Long> dids, CharSequence message, boolean param);
    }

    private LinearLayout messagesLayout;

    public ChatActivity(Bundle args) {
        super(args);
    }

    /** The dialog id: the user id, minus the chat id, or the secret chat id shifted into the high half. */
    private long getDialogId() {
        int userId = arguments.getInt("user_id", 0);
        int chatId = arguments.getInt("chat_id", 0);
        int encId = arguments.getInt("enc_id", 0);
        if (userId != 0) {
            return userId;
        } else if (chatId != 0) {
            return -chatId;
        }
        return (long) encId << 32;
    }

    /** A user's or a secret chat's user's name, or a group's title. */
    public static String getDialogName(MessagesController controller, long dialogId) {
        if ((int) dialogId > 0) {
            return getUserName(controller.getUser((int) dialogId));
        } else if ((int) dialogId < 0) {
            TLRPC.Chat chat = controller.getChat(-(int) dialogId);
            return chat != null ? chat.title : "";
        }
        TLRPC.EncryptedChat chat = controller.getEncryptedChat((int) (dialogId >> 32));
        return chat != null ? getUserName(controller.getUser(chat.user_id)) : "";
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(getDialogName(getMessagesController(), getDialogId()));
        showBackButton();
        messagesLayout = new LinearLayout(context);
        messagesLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        scrollView.addView(messagesLayout);
        fragmentView = scrollView;
        showMessages();
        return fragmentView;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        showMessages();
    }

    /**
     * The list is rebuilt from ServerStandIn on every resume, as plain text views in a scroll
     * view; the host's chat screen shows its messages in a recycled list that it updates as they
     * arrive.
     */
    private void showMessages() {
        if (messagesLayout == null) {
            return;
        }
        messagesLayout.removeAllViews();
        Context context = messagesLayout.getContext();
        for (String text : ServerStandIn.getInstance().getMessages(getDialogId())) {
            TextView bubble = new TextView(context);
            bubble.setText(text);
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            bubble.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            bubble.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            bubble.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
            messagesLayout.addView(bubble, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 12, 8, 12, 0));
        }
    }

    /** First and last name, or +phone when the user has neither. */
    public static String getUserName(TLRPC.User user) {
        if (user == null) {
            return "";
        }
        String name = ((user.first_name != null ? user.first_name : "") + " " + (user.last_name != null ? user.last_name : "")).trim();
        return name.length() > 0 || user.phone == null ? name : "+" + user.phone;
    }
}
