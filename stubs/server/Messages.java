// Stand-in servers: the messages that the stand-in message server has taken, held in memory and
// shared with the IM REST stand-in (roaming history, to-dos, top messages): each message as sent, with the
// server's mid and timestamp, who has read it, whether it was recalled; the recalls (withdraws); and each
// user's to-do list.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Messages {

    /** One recall: the recalled message and when (seconds). */
    static final class Withdraw {
        final String mid;
        final long seconds;

        Withdraw(String mid, long seconds) {
            this.mid = mid;
            this.seconds = seconds;
        }
    }

    private final Map<String, JsonObject> byMid = new LinkedHashMap<>();
    private final List<Withdraw> withdraws = new ArrayList<>();
    /** each user's to-dos: mid to when it was marked (ms) */
    private final Map<String, Map<String, Long>> todos = new LinkedHashMap<>();
    private long lastTimestamp;

    /** Takes a sent message: gives it a mid and the server's timestamp (ms, rising), keeps it. */
    public synchronized JsonObject take(JsonObject sent) {
        JsonObject message = sent.deepCopy();
        message.addProperty("mid", UUID.randomUUID().toString().replace("-", ""));
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        message.addProperty("timestamp", lastTimestamp);
        byMid.put(message.get("mid").getAsString(), message);
        return message;
    }

    public synchronized JsonObject get(String mid) {
        return mid == null ? null : byMid.get(mid);
    }

    /** The messages of a session (its sId as sent, without a cross-domain "#appKey"), oldest first. */
    public synchronized List<JsonObject> ofSession(String sid) {
        String plain = plainSid(sid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject message : byMid.values()) {
            if (plain.equals(plainSid(Directory.text(message, "sId")))) {
                out.add(message);
            }
        }
        return out;
    }

    /** Marks the messages recalled. */
    synchronized void recall(JsonArray mids) {
        long seconds = System.currentTimeMillis() / 1000;
        for (JsonElement mid : mids) {
            JsonObject message = byMid.get(mid.getAsString());
            if (message != null && !message.has("cancel")) {
                message.addProperty("cancel", true);
                withdraws.add(new Withdraw(mid.getAsString(), seconds));
            }
        }
    }

    /** The recalls after the time (seconds), at most limit. */
    synchronized List<Withdraw> withdrawsAfter(long seconds, int limit) {
        List<Withdraw> out = new ArrayList<>();
        for (Withdraw withdraw : withdraws) {
            if (withdraw.seconds > seconds && out.size() < limit) {
                out.add(withdraw);
            }
        }
        return out;
    }

    /** Adds the reader to the messages' readers. */
    synchronized void read(JsonArray mids, String reader, String readerApp) {
        for (JsonElement mid : mids) {
            JsonObject message = byMid.get(mid.getAsString());
            if (message == null) {
                continue;
            }
            JsonArray readIds = array(message, "readIds");
            JsonArray readAppkeys = array(message, "readAppkeys");
            if (!readIds.contains(new com.google.gson.JsonPrimitive(reader))) {
                readIds.add(reader);
                readAppkeys.add(readerApp);
            }
            message.add("readIds", readIds);
            message.add("readAppkeys", readAppkeys);
        }
    }

    synchronized void addTodos(String uid, JsonArray mids) {
        Map<String, Long> mine = todos.computeIfAbsent(uid, u -> new LinkedHashMap<>());
        for (JsonElement mid : mids) {
            mine.put(mid.getAsString(), System.currentTimeMillis());
        }
    }

    synchronized void removeTodos(String uid, JsonArray mids) {
        Map<String, Long> mine = todos.computeIfAbsent(uid, u -> new LinkedHashMap<>());
        for (JsonElement mid : mids) {
            mine.remove(mid.getAsString());
        }
    }

    /** The user's to-dos: the messages with when they were marked (pendingCreateTime, ms). */
    synchronized List<JsonObject> todos(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> todo : todos.getOrDefault(uid, new LinkedHashMap<>()).entrySet()) {
            JsonObject message = byMid.get(todo.getKey());
            if (message != null) {
                JsonObject copy = message.deepCopy();
                copy.addProperty("pendingCreateTime", String.valueOf(todo.getValue()));
                out.add(copy);
            }
        }
        return out;
    }

    static String plainSid(String sid) {
        if (sid == null) {
            return "";
        }
        int cross = sid.lastIndexOf('#');
        return cross < 0 || !sid.contains("|") ? sid : sid.substring(0, cross);
    }

    private static JsonArray array(JsonObject message, String key) {
        JsonElement value = message.get(key);
        if (value != null && value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        JsonArray array = new JsonArray();
        if (value != null && value.isJsonPrimitive()) {
            try {
                JsonElement parsed = com.google.gson.JsonParser.parseString(value.getAsString());
                if (parsed.isJsonArray()) {
                    return parsed.getAsJsonArray();
                }
            } catch (RuntimeException ignored) {
                // not a list: starts anew
            }
        }
        return array;
    }
}
