// Stand-in for the host's profile screen: a plain screen showing the user (name, username, phone) or
// the group (title, username) named by its arguments user_id or chat_id, from the client's cache.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/**
 * Reads user_id first, so chat_id is used only when user_id is absent or 0. Only users and chats
 * already in the cache are shown, and a chat not found leaves an empty screen with no title.
 */
public class ProfileActivity extends BaseFragment {
    public ProfileActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        showBackButton();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        int userId = arguments.getInt("user_id", 0);
        int chatId = arguments.getInt("chat_id", 0);
        if (userId != 0) {
            TLRPC.User user = getMessagesController().getUser(userId);
            actionBar.setTitle(ChatActivity.getUserName(user));
            if (user != null) {
                addRow(layout, user.username != null ? "@" + user.username : null);
                addRow(layout, user.phone != null ? "+" + user.phone : null);
            }
        } else if (chatId != 0) {
            TLRPC.Chat chat = getMessagesController().getChat(chatId);
            if (chat != null) {
                actionBar.setTitle(chat.title);
                addRow(layout, chat.username != null ? "@" + chat.username : null);
            }
        }
        return fragmentView = layout;
    }

    private static void addRow(LinearLayout layout, String text) {
        if (text == null) {
            return;
        }
        TextView row = new TextView(layout.getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        row.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        row.setPadding(AndroidUtilities.dp(20), AndroidUtilities.dp(12), AndroidUtilities.dp(20), AndroidUtilities.dp(12));
        layout.addView(row);
    }
}
