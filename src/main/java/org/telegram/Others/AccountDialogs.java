package org.telegram.Others;

import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLDialog;

/**
 * The favourite and the hidden dialogs of one account: the entries of MessagesController's
 * dialogs_dict whose ids FavoritesManager and HiddenListManager hold, in the managers' order.
 * The lists are filled again on every getInstance, so each caller sees the current sets.
 */
public class AccountDialogs {

    /**
     * One AccountDialogs per account index, kept for the life of the process and reused by every
     * later call.
     */
    private static final SparseArray<AccountDialogs> instances = new SparseArray<>();

    public final ArrayList<TLDialog> dialogs = new ArrayList<>();
    public final ArrayList<TLDialog> hiddenDialogs = new ArrayList<>();
    private final int account;

    private AccountDialogs(int account) {
        this.account = account;
    }

    /**
     * Synchronized so two callers never refill the shared lists at once. A caller still holding
     * the lists sees them cleared and refilled by the next call.
     */
    public static synchronized AccountDialogs getInstance(int account) {
        AccountDialogs accountDialogs = instances.get(account);
        if (accountDialogs == null) {
            accountDialogs = new AccountDialogs(account);
            instances.put(account, accountDialogs);
        }
        accountDialogs.fill(accountDialogs.dialogs, FavoritesManager.getInstance().getFavorites());
        accountDialogs.fill(accountDialogs.hiddenDialogs, HiddenListManager.getInstance().getHiddenList());
        return accountDialogs;
    }

    /** Puts in list the account's dialog of each id once; ids the account has no dialog for are left out. */
    private void fill(ArrayList<TLDialog> list, ArrayList<Long> ids) {
        LongSparseArray<TLDialog> dialogsDict = MessagesController.getInstance(account).dialogs_dict;
        list.clear();
        for (Long id : ids) {
            TLDialog dialog = dialogsDict.get(id);
            // Skips an id whose dialog is already listed, so an id stored twice keeps only its
            // first place.
            if (dialog != null && !list.contains(dialog)) {
                list.add(dialog);
            }
        }
    }
}
