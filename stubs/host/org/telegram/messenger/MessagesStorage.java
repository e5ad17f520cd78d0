// Stand-in for the host messenger's MessagesStorage: the per-account message database of the host.
package org.telegram.messenger;

import java.io.File;
import java.util.HashMap;

public class MessagesStorage {
    private static final HashMap<Integer, MessagesStorage> instances = new HashMap<>();

    private final int currentAccount;

    private MessagesStorage(int account) {
        currentAccount = account;
    }

    public static synchronized MessagesStorage getInstance(int account) {
        MessagesStorage storage = instances.get(account);
        if (storage == null) {
            storage = new MessagesStorage(account);
            instances.put(account, storage);
        }
        return storage;
    }

    /** The size in bytes of this account's database file (0 while there is none). */
    public long getDatabaseSize() {
        File file = ApplicationLoader.applicationContext.getDatabasePath("messages" + currentAccount + ".db");
        return file.length();
    }
}
