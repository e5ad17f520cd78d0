// Stand-in for the host's dialog object: one entry of the chat list. The id is the dialog id:
// the user id for a user, minus the chat id for a group, (long) secret chat id << 32 for a secret chat.
package org.telegram.tgnet;

public class TLDialog {
    public long id;

    public TLDialog(long id) {
        this.id = id;
    }
}
