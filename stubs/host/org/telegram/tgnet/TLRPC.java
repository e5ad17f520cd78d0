// Stand-in for the host's TLRPC: the server's objects, requests and replies this project uses,
// with only the fields that are read.
package org.telegram.tgnet;

import java.util.ArrayList;

public class TLRPC {
    public static class TL_error extends TLObject {
    }

    public static class TL_boolTrue extends TLObject {
    }

    public static class TL_boolFalse extends TLObject {
    }

    public static class User extends TLObject {
        public int id;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
    }

    public static class Chat extends TLObject {
        public int id;
        public String title;
        public String username;
    }

    /** A secret chat with one user. */
    public static class EncryptedChat extends TLObject {
        public int id;
        public int user_id;
    }

    /** Asks whether a username is free: the reply is TL_boolTrue when it is, TL_boolFalse when it is taken. */
    public static class TL_account_checkUsername extends TLObject {
        public String username;
    }

    /** Asks for the user or chat owning a username: the reply is a TL_contacts_resolvedPeer. */
    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    /** A message of a dialog: its text (for media, the caption) and its media (TL_messageMediaEmpty for a plain text). */
    public static class Message extends TLObject {
        public int id;
        public boolean out;
        public String message;
        public MessageMedia media;
    }

    /** What a message carries besides its text; ttl is its self-destruct time. */
    public static class MessageMedia extends TLObject {
        public int ttl;
    }

    public static class TL_messageMediaEmpty extends MessageMedia {
    }

    public static class TL_messageMediaPhoto extends MessageMedia {
    }
}
