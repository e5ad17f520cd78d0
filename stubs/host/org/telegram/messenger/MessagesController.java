// Stand-in for the host's MessagesController: the client's cache of users, chats, secret chats and
// dialogs. At start it holds the signed-in user and the peers of the dialogs the messenger server
// (ServerStandIn) lists for them, as the host has after loading its chat list; more comes only
// through putUser / putChat.
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.LongSparseArray;

import org.telegram.tgnet.ServerStandIn;
import org.telegram.tgnet.TLDialog;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.concurrent.ConcurrentHashMap;

public class MessagesController {
    private static final MessagesController[] instances = new MessagesController[3];

    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.EncryptedChat> encryptedChats = new ConcurrentHashMap<>();
    public final LongSparseArray<TLDialog> dialogs_dict = new LongSparseArray<>();

    public static synchronized MessagesController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesController();
        }
        return instances[account];
    }

    private MessagesController() {
        ServerStandIn server = ServerStandIn.getInstance();
        putUser(server.getSelf(), false);
        for (long dialogId : server.getDialogs()) {
            int lower = (int) dialogId;
            if (lower > 0) {
                putUser(server.getUser(lower), false);
            } else if (lower < 0) {
                putChat(server.getChat(-lower), false);
            } else {
                TLRPC.EncryptedChat chat = server.getEncryptedChat((int) (dialogId >> 32));
                encryptedChats.put(chat.id, chat);
                putUser(server.getUser(chat.user_id), false);
            }
            dialogs_dict.put(dialogId, new TLDialog(dialogId));
        }
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    public TLRPC.User getUser(int id) {
        return users.get(id);
    }

    public TLRPC.Chat getChat(int id) {
        return chats.get(id);
    }

    public TLRPC.EncryptedChat getEncryptedChat(int id) {
        return encryptedChats.get(id);
    }

    /** The cached user or chat with this username (any letter case), or null: the cache only. */
    public TLObject getUserOrChat(String username) {
        return ServerStandIn.findByUsername(username, users.values(), chats.values());
    }

    public void putUser(TLRPC.User user, boolean fromCache) {
        if (user != null) {
            users.put(user.id, user);
        }
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat != null) {
            chats.put(chat.id, chat);
        }
    }

    /** Every chat of the stand-in server is open to the signed-in user. */
    public boolean checkCanOpenChat(Bundle bundle, BaseFragment fragment) {
        // Always true here, while the host's check can refuse a restricted chat and show an alert
        // instead.
        return true;
    }
}
