// Stand-in for the host's MessagesStorage (the client's local store of one account): measures the
// account's message database file. Nothing here reads the local store, so what is put in it is not kept.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.io.File;
import java.util.ArrayList;

public class MessagesStorage {
    private static final MessagesStorage[] instances = new MessagesStorage[3];

    private final int currentAccount;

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
    }

    /** The size in bytes of this account's database file (0 while there is none). */
    public long getDatabaseSize() {
        File file = ApplicationLoader.applicationContext.getDatabasePath("messages" + currentAccount + ".db");
        return file.length();
    }
}
