// Stand-in for the host's ConnectionsManager: sends requests to the messenger server (here the
// ServerStandIn); the delegate gets the reply on the network thread, as in the host.
package org.telegram.tgnet;

public class ConnectionsManager {
    /** Server errors come back to the delegate instead of being retried (the stand-in never retries). */
    public static final int RequestFlagFailOnServerErrors = 2;

    private static final ConnectionsManager[] instances = new ConnectionsManager[3];

    public static synchronized ConnectionsManager getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ConnectionsManager();
        }
        return instances[account];
    }

    public int sendRequest(TLObject request, RequestDelegate delegate) {
        return sendRequest(request, delegate, 0);
    }

    /**
     * The flags are ignored here, while the host passes them on to its connection layer.
     */
    public int sendRequest(TLObject request, RequestDelegate delegate, int flags) {
        return ServerStandIn.getInstance().send(request, delegate);
    }

    public void cancelRequest(int requestId, boolean notifyServer) {
        ServerStandIn.getInstance().cancel(requestId);
    }
}
