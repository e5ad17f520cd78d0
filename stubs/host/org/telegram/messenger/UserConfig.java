// Stand-in for the host's UserConfig: the signed-in user of an account, as the messenger server
// (ServerStandIn) knows them.
package org.telegram.messenger;

import org.telegram.tgnet.ServerStandIn;
import org.telegram.tgnet.TLRPC;

public class UserConfig {
    private static final UserConfig[] instances = new UserConfig[3];
    /** The account shown now. */
    public static int selectedAccount = 0;

    private final TLRPC.User currentUser;

    public static synchronized UserConfig getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new UserConfig();
        }
        return instances[account];
    }

    private UserConfig() {
        // Every account gets this one user, unlike the host.
        currentUser = ServerStandIn.getInstance().getSelf();
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }
}
