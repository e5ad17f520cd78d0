// Stand-in for the host messenger's NotificationCenter: observers per account, each post delivered to them.
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {
    private static int totalEvents = 1;

    public static final int dialogsNeedReload = totalEvents++;
    public static final int refreshDrawerProfileCell = totalEvents++;
    public static final int mainUserInfoChanged = totalEvents++;
    public static final int hideFloatingButton = totalEvents++;
    public static final int needCheckSystemBarColors = totalEvents++;
    public static final int toastNotificationChange = totalEvents++;

    private static final int GLOBAL = -1;
    private static final SparseArray<NotificationCenter> instances = new SparseArray<>();

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public static synchronized NotificationCenter getInstance(int account) {
        NotificationCenter center = instances.get(account);
        if (center == null) {
            center = new NotificationCenter(account);
            instances.put(account, center);
        }
        return center;
    }

    public static NotificationCenter getGlobalInstance() {
        return getInstance(GLOBAL);
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            return;
        }
        // Observers get each post at once on the caller's thread, and only those registered before
        // the post began, because the list is copied first. The host's center can hold some posts
        // back while an animation runs; this stub never does.
        for (NotificationCenterDelegate observer : new ArrayList<>(list)) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }
}
