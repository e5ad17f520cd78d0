// Stand-in for the host's MessagesStorage (the client's local store of one account): keeps the users and
// chats put into it, in memory, and measures the account's message database file.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesStorage {
    private static final MessagesStorage[] instances = new MessagesStorage[3];

    private final int currentAccount;
    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.Chat> chats = new ConcurrentHashMap<>();

    private MessagesStorage(int account) {
        currentAccount = account;
    }

    public static synchronized MessagesStorage getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesStorage(account);
        }
        return instances[account];
    }

    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        if (users != null) {
            for (TLRPC.User user : users) {
                this.users.put(user.id, user);
            }
        }
        if (chats != null) {
            for (TLRPC.Chat chat : chats) {
                this.chats.put(chat.id, chat);
            }
        }
    }

    /** The size in bytes of this account's database file (0 while there is none). */
    public long getDatabaseSize() {
        File file = ApplicationLoader.applicationContext.getDatabasePath("messages" + currentAccount + ".db");
        return file.length();
    }
}
