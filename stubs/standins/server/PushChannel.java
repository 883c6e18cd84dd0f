/*
 * Keeps one channel's messages in memory, hands them to subscribe long polls and to history or
 * fetch requests routed here by path, and tracks each uuid's channels from subscribe, heartbeat
 * and leave calls, with every public and request method synchronized on the instance.
 */
package standins.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the push service (PubNub): the part of its HTTP interface that
 * com.pubnub:pubnub-gson 5.0.0 calls for the app's app/push/pubnub/PubNubConnection (time,
 * subscribe long poll, history v2, fetch and delete v3, where-now, heartbeat, leave), for one
 * channel and its keys, as the back-office server's pairing reply names them. Messages published
 * here are kept (the channel's storage) and handed to subscribers as JSON strings, the form the
 * app's push parser reads. Served by {@link BackOfficeServer} on the same port.
 */
public final class PushChannel
{
    /** A message on the channel and its timetoken. */
    private static final class Message
    {
        final long timetoken;
        final String payload;

        Message(long timetoken, String payload)
        {
            this.timetoken = timetoken;
            this.payload = payload;
        }
    }

    private static final long LONG_POLL_MILLIS = 20000;

    public final String channel;
    public final String publishKey;
    public final String subscribeKey;

    /** Stored messages, oldest first (history). */
    private final List<Message> stored = new ArrayList<>();
    /** Every message ever published, for subscribers. */
    private final List<Message> published = new ArrayList<>();
    /** The channels each client (uuid) is subscribed to. */
    private final Map<String, Set<String>> presence = new HashMap<>();
    private long lastTimetoken;
    private boolean closed;

    PushChannel(String channel, String publishKey, String subscribeKey)
    {
        this.channel = channel;
        this.publishKey = publishKey;
        this.subscribeKey = subscribeKey;
    }

    static boolean handles(String path)
    {
        return path.equals("/time/0") || path.startsWith("/v2/subscribe/") || path.startsWith("/v2/history/")
                || path.startsWith("/v3/history/") || path.startsWith("/v2/presence/");
    }

    /** Queues a server message ({"Type":..,"Message":..}) on the channel. */
    public synchronized void publish(String json)
    {
        Message message = new Message(nextTimetoken(), json);
        stored.add(message);
        published.add(message);
        notifyAll();
    }

    /** The messages still stored on the channel (not yet deleted by the app). */
    public synchronized List<String> storedMessages()
    {
        List<String> payloads = new ArrayList<>();
        stored.forEach(message -> payloads.add(message.payload));
        return payloads;
    }

    /** The channels the client with this uuid is subscribed to. */
    public synchronized Set<String> channelsOf(String uuid)
    {
        return presence.containsKey(uuid) ? presence.get(uuid) : Collections.emptySet();
    }

    synchronized void close()
    {
        closed = true;
        notifyAll();
    }

    synchronized void open()
    {
        closed = false;
    }

    private long nextTimetoken()
    {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000L);
        return lastTimetoken;
    }

    BackOfficeServer.Reply handle(String method, String path, Map<String, String> query) throws InterruptedException
    {
        if (path.equals("/time/0")) {
            JsonArray time = new JsonArray();
            synchronized (this) {
                time.add(nextTimetoken());
            }
            return ok(time.toString());
        }
        String[] parts = path.split("/");
        // /v2/subscribe/{sub}/{channels}/0, /v2/history/sub-key/{sub}/channel/{ch}, /v3/history/sub-key/{sub}/channel/{ch},
        // /v2/presence/sub-key/{sub}/uuid/{uuid}, /v2/presence/sub-key/{sub}/channel/{ch}/heartbeat|leave
        String key = parts[2].equals("subscribe") ? parts[3] : parts[4];
        if (!key.equals(subscribeKey)) {
            return new BackOfficeServer.Reply(400, "{\"status\":400,\"error\":true,\"message\":\"Invalid Subscribe Key\",\"service\":\"Access Manager\"}");
        }
        String uuid = query.getOrDefault("uuid", "");
        if (parts[2].equals("subscribe")) {
            return subscribe(uuid, List.of(parts[4].split(",")), Long.parseLong(query.getOrDefault("tt", "0")));
        }
        // History and fetch never read the channel name in the path, so any channel asked for gets
        // this one channel's stored messages, unlike PubNub, which answers for the channels
        // requested.
        if (parts[2].equals("history")) {
            return history(query);
        }
        if (parts[1].equals("v3")) {
            return method.equals("DELETE") ? delete(query) : fetch(query);
        }
        if (parts[5].equals("uuid")) {
            JsonObject payload = new JsonObject();
            JsonArray channels = new JsonArray();
            channelsOf(parts[6]).forEach(channels::add);
            payload.add("channels", channels);
            JsonObject reply = presenceReply();
            reply.add("payload", payload);
            return ok(reply.toString());
        }
        List<String> channels = List.of(parts[6].split(","));
        synchronized (this) {
            if (parts.length > 7 && parts[7].equals("leave")) {
                presence.computeIfAbsent(uuid, id -> new java.util.HashSet<>()).removeAll(channels);
                JsonObject reply = presenceReply();
                reply.addProperty("action", "leave");
                return ok(reply.toString());
            }
            // A heartbeat adds channels with no expiry, so only a leave removes them here, whereas
            // PubNub drops a uuid's presence once its heartbeat timeout lapses.
            presence.computeIfAbsent(uuid, id -> new java.util.HashSet<>()).addAll(channels);
        }
        return ok(presenceReply().toString());
    }

    private static JsonObject presenceReply()
    {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", "OK");
        reply.addProperty("service", "Presence");
        return reply;
    }

    /** The long poll: tt 0 answers at once with the current timetoken; otherwise waits for messages newer than tt. */
    private synchronized BackOfficeServer.Reply subscribe(String uuid, List<String> channels, long tt) throws InterruptedException
    {
        presence.computeIfAbsent(uuid, id -> new java.util.HashSet<>()).addAll(channels);
        JsonArray messages = new JsonArray();
        long next = tt == 0 ? nextTimetoken() : tt;
        // A poll with a nonzero tt whose channels exclude this one returns at once with no
        // messages, where PubNub would hold the request open.
        if (tt != 0 && channels.contains(channel)) {
            long end = System.currentTimeMillis() + LONG_POLL_MILLIS;
            while (!closed && newer(tt).isEmpty() && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
            for (Message message : newer(tt)) {
                JsonObject published = new JsonObject();
                published.addProperty("t", String.valueOf(message.timetoken));
                published.addProperty("r", 1);
                JsonObject item = new JsonObject();
                item.addProperty("a", "1");
                item.addProperty("f", 0);
                item.addProperty("e", 0);
                item.addProperty("i", "back-office");
                item.add("p", published);
                item.addProperty("k", subscribeKey);
                item.addProperty("c", channel);
                item.add("d", new JsonPrimitive(message.payload));
                messages.add(item);
                next = message.timetoken;
            }
        }
        JsonObject cursor = new JsonObject();
        cursor.addProperty("t", String.valueOf(next));
        cursor.addProperty("r", 1);
        JsonObject reply = new JsonObject();
        reply.add("t", cursor);
        reply.add("m", messages);
        return ok(reply.toString());
    }

    private List<Message> newer(long tt)
    {
        List<Message> newer = new ArrayList<>();
        for (Message message : published) {
            if (message.timetoken > tt) {
                newer.add(message);
            }
        }
        return newer;
    }

    /** The stored messages between start (exclusive) and end (inclusive), oldest first. */
    private List<Message> range(Map<String, String> query)
    {
        long start = Long.parseLong(query.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
        long end = Long.parseLong(query.getOrDefault("end", "0"));
        List<Message> range = new ArrayList<>();
        for (Message message : stored) {
            if (message.timetoken < start && message.timetoken >= end) {
                range.add(message);
            }
        }
        int count = Integer.parseInt(query.getOrDefault("count", query.getOrDefault("max", "100")));
        // The oldest count messages are kept and a reverse parameter is ignored, while PubNub
        // history without reverse returns the newest count.
        return range.size() > count ? range.subList(0, count) : range;
    }

    /** History v2: [[entries], start, end]; entries carry their timetoken when include_token or include_meta is asked. */
    private synchronized BackOfficeServer.Reply history(Map<String, String> query)
    {
        List<Message> messages = range(query);
        boolean withToken = "true".equals(query.get("include_token")) || "true".equals(query.get("include_meta"));
        JsonArray entries = new JsonArray();
        for (Message message : messages) {
            if (withToken) {
                JsonObject entry = new JsonObject();
                entry.addProperty("message", message.payload);
                entry.addProperty("timetoken", message.timetoken);
                entries.add(entry);
            } else {
                entries.add(message.payload);
            }
        }
        JsonArray reply = new JsonArray();
        reply.add(entries);
        reply.add(messages.isEmpty() ? 0 : messages.get(0).timetoken);
        reply.add(messages.isEmpty() ? 0 : messages.get(messages.size() - 1).timetoken);
        return ok(reply.toString());
    }

    /** Fetch v3: {"channels":{ch:[{message,timetoken}]}}. */
    private synchronized BackOfficeServer.Reply fetch(Map<String, String> query)
    {
        JsonArray entries = new JsonArray();
        for (Message message : range(query)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("message", message.payload);
            entry.addProperty("timetoken", String.valueOf(message.timetoken));
            entries.add(entry);
        }
        JsonObject channels = new JsonObject();
        channels.add(channel, entries);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("error", false);
        reply.addProperty("error_message", "");
        reply.add("channels", channels);
        return ok(reply.toString());
    }

    /** Delete v3: removes the stored messages from start (inclusive) to end (exclusive). */
    private synchronized BackOfficeServer.Reply delete(Map<String, String> query)
    {
        long start = Long.parseLong(query.getOrDefault("start", "0"));
        long end = Long.parseLong(query.getOrDefault("end", String.valueOf(Long.MAX_VALUE)));
        stored.removeIf(message -> message.timetoken >= start && message.timetoken < end);
        return ok("{\"status\":200,\"error\":false,\"error_message\":\"\"}");
    }

    private static BackOfficeServer.Reply ok(String body)
    {
        return new BackOfficeServer.Reply(200, body);
    }
}
