// Stand-in for the host's SendMessagesHelper: sends a text message to a dialog, where the messenger
// server (ServerStandIn) records it.
package org.telegram.messenger;

import org.telegram.tgnet.ServerStandIn;

import java.util.ArrayList;
import java.util.HashMap;

public class SendMessagesHelper {
    private static final SendMessagesHelper[] instances = new SendMessagesHelper[3];

    public static synchronized SendMessagesHelper getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new SendMessagesHelper();
        }
        return instances[account];
    }

    /** The reply, web page, entities, markup and params arguments are left out by the stand-in (the add-on passes none). */
    public void sendMessage(String message, long dialogId, Object replyToMessage, Object replyToTopMessage, Object webPage, boolean searchLinks,
                            ArrayList<?> entities, Object replyMarkup, HashMap<String, String> params, boolean notify, int scheduleDate) {
        if (message == null || message.length() == 0 || dialogId == 0) {
            return;
        }
        ServerStandIn.getInstance().recordMessage(dialogId, message);
    }
}
