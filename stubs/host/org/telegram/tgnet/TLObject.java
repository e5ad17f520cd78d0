// Stand-in for the host's TLObject: the base of every request and reply exchanged with the messenger server.
package org.telegram.tgnet;

public class TLObject {
}
