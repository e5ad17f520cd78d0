/*
 * Keeps one shared in-memory list of hidden dialog ids, loaded from the database handler when the
 * single instance is first built. Every add or remove changes both the list and the stored rows.
 * isHidden and getHiddenList read only the list.
 */
package org.telegram.Others;

import java.util.ArrayList;
import java.util.Collections;

import org.telegram.messenger.ApplicationLoader;

public class HiddenListManager {
    private static HiddenListManager instance = null;

    private ArrayList<Long> hiddenIds;

    public static HiddenListManager getInstance() {
        HiddenListManager localInstance = instance;
        if (localInstance == null) {
            instance = localInstance = new HiddenListManager();
        }
        return localInstance;
    }

    public HiddenListManager() {
        hiddenIds = ApplicationLoader.databaseHandler.getHideList();
    }

    public void addHidden(Long dialogId) {
        // Nothing checks for duplicates here, so adding an id twice stores it twice; removeHidden
        // removes every copy.
        hiddenIds.add(dialogId);
        ApplicationLoader.databaseHandler.addHide(dialogId);
    }

    public void removeHidden(Long dialogId) {
        // Every copy goes, as the database deletes every row with this id.
        hiddenIds.removeAll(Collections.singleton(dialogId));
        ApplicationLoader.databaseHandler.deleteHIde(dialogId);
    }

    public ArrayList<Long> getHiddenList() {
        return hiddenIds;
    }

    public boolean isHidden(Long dialogId) {
        return hiddenIds.contains(dialogId);
    }
}
