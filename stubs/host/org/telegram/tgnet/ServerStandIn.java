// Stand-in for the messenger server, which can't be had here. It holds the users, group chats,
// secret chats and the signed-in user's dialogs of a small data file (stubs/data/server.json on the
// class path, or the file named by the system property server.data), answers requests from that
// data on its own thread after a short delay, and records the messages sent to each dialog.
package org.telegram.tgnet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ServerStandIn {
    /** How long the server takes to answer a request. */
    public static final long LATENCY_MS = 30;

    private static ServerStandIn instance;

    private final LinkedHashMap<Integer, TLRPC.User> users = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, TLRPC.Chat> chats = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, TLRPC.EncryptedChat> encryptedChats = new LinkedHashMap<>();
    private final ArrayList<Long> dialogs = new ArrayList<>();
    private final HashMap<Long, ArrayList<String>> messages = new HashMap<>();
    /** The data file's messages (text, or a photo with a caption), by id. */
    private final HashMap<Integer, TLRPC.Message> storedMessages = new HashMap<>();
    private final int selfId;

    private final ScheduledExecutorService network = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "server");
        thread.setDaemon(true);
        return thread;
    });
    private final HashMap<Integer, ScheduledFuture<?>> inFlight = new HashMap<>();
    private final List<TLObject> requests = Collections.synchronizedList(new ArrayList<>());
    private int lastRequestId;
    private boolean offline;

    public static synchronized ServerStandIn getInstance() {
        if (instance == null) {
            instance = new ServerStandIn(System.getProperty("server.data"));
        }
        return instance;
    }

    private ServerStandIn(String path) {
        JSONObject data;
        try (InputStream in = path != null ? new FileInputStream(path) : ServerStandIn.class.getResourceAsStream("/server.json")) {
            if (in == null) {
                throw new IOException("not found");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            data = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            selfId = data.getInt("self");
            JSONArray list = data.getJSONArray("users");
            for (int a = 0; a < list.length(); a++) {
                JSONObject item = list.getJSONObject(a);
                TLRPC.User user = new TLRPC.User();
                user.id = item.getInt("id");
                user.first_name = item.optString("first_name", null);
                user.last_name = item.optString("last_name", null);
                user.username = item.optString("username", null);
                user.phone = item.optString("phone", null);
                addUser(user);
            }
            list = data.getJSONArray("chats");
            for (int a = 0; a < list.length(); a++) {
                JSONObject item = list.getJSONObject(a);
                TLRPC.Chat chat = new TLRPC.Chat();
                chat.id = item.getInt("id");
                chat.title = item.getString("title");
                chat.username = item.optString("username", null);
                addChat(chat);
            }
            list = data.optJSONArray("secret_chats");
            for (int a = 0; list != null && a < list.length(); a++) {
                JSONObject item = list.getJSONObject(a);
                TLRPC.EncryptedChat chat = new TLRPC.EncryptedChat();
                chat.id = item.getInt("id");
                chat.user_id = item.getInt("user_id");
                addEncryptedChat(chat);
            }
            list = data.getJSONArray("dialogs");
            for (int a = 0; a < list.length(); a++) {
                JSONObject item = list.getJSONObject(a);
                if (item.has("user_id")) {
                    addDialog(item.getInt("user_id"));
                } else if (item.has("chat_id")) {
                    addDialog(-item.getInt("chat_id"));
                } else {
                    addDialog((long) item.getInt("enc_id") << 32);
                }
            }
            list = data.optJSONArray("messages");
            for (int a = 0; list != null && a < list.length(); a++) {
                JSONObject item = list.getJSONObject(a);
                TLRPC.Message message = new TLRPC.Message();
                message.id = item.getInt("id");
                message.out = item.optBoolean("out");
                message.message = item.getString("message");
                message.media = "photo".equals(item.optString("media")) ? new TLRPC.TL_messageMediaPhoto() : new TLRPC.TL_messageMediaEmpty();
                storedMessages.put(message.id, message);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("can't read the server data " + (path != null ? path : "server.json"), e);
        }
    }

    // ---- the data: read and changed at run time ----

    public synchronized TLRPC.User getSelf() {
        return getUser(selfId);
    }

    public synchronized TLRPC.User getUser(int id) {
        return copyOf(users.get(id));
    }

    public synchronized TLRPC.Chat getChat(int id) {
        return copyOf(chats.get(id));
    }

    public synchronized TLRPC.EncryptedChat getEncryptedChat(int id) {
        return copyOf(encryptedChats.get(id));
    }

    /** The signed-in user's dialog ids, in the order of the chat list. */
    public synchronized ArrayList<Long> getDialogs() {
        return new ArrayList<>(dialogs);
    }

    private synchronized void addUser(TLRPC.User user) {
        users.put(user.id, copyOf(user));
    }

    private synchronized void addChat(TLRPC.Chat chat) {
        chats.put(chat.id, copyOf(chat));
    }

    private synchronized void addEncryptedChat(TLRPC.EncryptedChat chat) {
        encryptedChats.put(chat.id, copyOf(chat));
    }

    private synchronized void addDialog(long dialogId) {
        if (!dialogs.contains(dialogId)) {
            dialogs.add(dialogId);
        }
    }

    // ---- messages ----

    public synchronized void recordMessage(long dialogId, String text) {
        ArrayList<String> list = messages.get(dialogId);
        if (list == null) {
            messages.put(dialogId, list = new ArrayList<>());
        }
        list.add(text);
    }

    /** The messages sent to a dialog, oldest first. */
    public synchronized ArrayList<String> getMessages(long dialogId) {
        ArrayList<String> list = messages.get(dialogId);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    /** A message of the data file, as a new object, or null when there is none with that id. */
    public synchronized TLRPC.Message getMessage(int id) {
        TLRPC.Message stored = storedMessages.get(id);
        if (stored == null) {
            return null;
        }
        TLRPC.Message copy = new TLRPC.Message();
        copy.id = stored.id;
        copy.out = stored.out;
        copy.message = stored.message;
        copy.media = stored.media instanceof TLRPC.TL_messageMediaPhoto ? new TLRPC.TL_messageMediaPhoto() : new TLRPC.TL_messageMediaEmpty();
        return copy;
    }

    // ---- requests ----

    /** While offline, as when the connection is lost, every request fails. */
    public synchronized void setOffline(boolean value) {
        offline = value;
    }

    /** The reply to a request, worked out from the data: a reply object or a TL_error. */
    private synchronized TLObject answer(TLObject request) {
        if (offline) {
            return new TLRPC.TL_error();
        } else if (request instanceof TLRPC.TL_account_checkUsername) {
            String username = ((TLRPC.TL_account_checkUsername) request).username;
            // Any name that no user or chat holds counts as free here, whatever its length or
            // letters. The real server also turns down names that break its rules for usernames.
            return findByUsername(username, users.values(), chats.values()) == null ? new TLRPC.TL_boolTrue() : new TLRPC.TL_boolFalse();
        } else if (request instanceof TLRPC.TL_contacts_resolveUsername) {
            TLObject peer = findByUsername(((TLRPC.TL_contacts_resolveUsername) request).username, users.values(), chats.values());
            if (peer == null) {
                return new TLRPC.TL_error();
            }
            TLRPC.TL_contacts_resolvedPeer resolved = new TLRPC.TL_contacts_resolvedPeer();
            if (peer instanceof TLRPC.User) {
                resolved.users.add(copyOf((TLRPC.User) peer));
            } else {
                resolved.chats.add(copyOf((TLRPC.Chat) peer));
            }
            return resolved;
        }
        // Any request type other than these two gets an error here, while the real server answers
        // its whole API.
        return new TLRPC.TL_error();
    }

    /** Takes a request; the delegate gets the answer on the server's thread after LATENCY_MS. */
    public synchronized int send(TLObject request, RequestDelegate delegate) {
        int id = ++lastRequestId;
        requests.add(request);
        // Each reply comes after the same fixed LATENCY_MS, on one thread, so replies arrive in
        // the order the requests were sent. A real network connection doesn't promise that order.
        inFlight.put(id, network.schedule(() -> {
            synchronized (this) {
                if (!inFlight.containsKey(id)) {
                    return;
                }
                try {
                    TLObject reply = answer(request);
                    if (reply instanceof TLRPC.TL_error) {
                        // A failure is passed as an empty TL_error, the same for every cause:
                        // offline, no such username or an unknown request. The real server sends a
                        // distinct error for each of these.
                        delegate.run(null, (TLRPC.TL_error) reply);
                    } else {
                        delegate.run(reply, null);
                    }
                } finally {
                    inFlight.remove(id);
                    notifyAll();
                }
            }
        }, LATENCY_MS, TimeUnit.MILLISECONDS));
        return id;
    }

    /** A cancelled request is never answered. */
    public synchronized void cancel(int requestId) {
        ScheduledFuture<?> future = inFlight.remove(requestId);
        if (future != null) {
            future.cancel(false);
            notifyAll();
        }
    }

    /** Every request received so far, oldest first. */
    public List<TLObject> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Waits until every request received has been answered (its delegate has returned) or cancelled. */
    public synchronized void awaitReplies() {
        long end = System.currentTimeMillis() + 10000;
        while (!inFlight.isEmpty()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new IllegalStateException("the server has not answered in 10 s");
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The user or chat among these with this username (any letter case), or null. */
    public static TLObject findByUsername(String username, Collection<TLRPC.User> users, Collection<TLRPC.Chat> chats) {
        if (username == null) {
            return null;
        }
        for (TLRPC.User user : users) {
            if (username.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        for (TLRPC.Chat chat : chats) {
            if (username.equalsIgnoreCase(chat.username)) {
                return chat;
            }
        }
        return null;
    }

    private static TLRPC.User copyOf(TLRPC.User user) {
        if (user == null) {
            return null;
        }
        TLRPC.User copy = new TLRPC.User();
        copy.id = user.id;
        copy.first_name = user.first_name;
        copy.last_name = user.last_name;
        copy.username = user.username;
        copy.phone = user.phone;
        return copy;
    }

    private static TLRPC.Chat copyOf(TLRPC.Chat chat) {
        if (chat == null) {
            return null;
        }
        TLRPC.Chat copy = new TLRPC.Chat();
        copy.id = chat.id;
        copy.title = chat.title;
        copy.username = chat.username;
        return copy;
    }

    private static TLRPC.EncryptedChat copyOf(TLRPC.EncryptedChat chat) {
        if (chat == null) {
            return null;
        }
        TLRPC.EncryptedChat copy = new TLRPC.EncryptedChat();
        copy.id = chat.id;
        copy.user_id = chat.user_id;
        return copy;
    }
}
