// Stand-in for the host's RequestDelegate: receives the server's reply to a request (the reply or an error).
package org.telegram.tgnet;

public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
