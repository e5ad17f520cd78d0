package org.telegram.Others.locks;

import java.util.ArrayList;
import java.util.Collections;

import org.telegram.messenger.ApplicationLoader;

// Keeps the locked ids in memory and mirrors every change to the database.
public class LockManager {

    private static LockManager instance = null;
    private ArrayList<Long> lockedIds;
    public LockManager()
    {
        // The list is read from the database once, when the instance is built, and after that is
        // only changed through lock and unlock.
        lockedIds = ApplicationLoader.databaseHandler.getLockList();
    }
    public static LockManager getInstance() {
        LockManager localInstance = instance;
        if (localInstance == null) {
            localInstance = new LockManager();
            instance = localInstance;
        }
        return localInstance;
    }


    public ArrayList<Long> getLockedUsers() {
        return lockedIds;
    }

    public boolean isLocked(Long did) {
        return lockedIds.contains(did);
    }
    public void lock(Long did) {
        // Nothing checks for duplicates, so locking an id twice stores it twice in memory.
        lockedIds.add(did);
        ApplicationLoader.databaseHandler.lock(did);
    }
    public void unlock(Long did) {
        // Every copy goes, as the database deletes every row with this id.
        lockedIds.removeAll(Collections.singleton(did));
        ApplicationLoader.databaseHandler.unLock(did);
    }

}
