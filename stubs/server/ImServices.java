// Stand-in servers: the IM service's REST side (the app's imm_api): navigation tabs, group follows,
// group types, to-dos, roaming history, top messages (told to the group), stickers (the seed's packages as each
// user added and sorted them, custom and reply stickers), the user's IM settings, group memos, the file view
// permission and group head pictures. It answers from the message server's messages and groups and from what the
// clients sent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ImServices {

    /** A user's navigation tabs as last saved, and when. */
    private static final class Navigation {
        JsonArray tabs = new JsonArray();
        String stamp = "";
    }

    private final Directory directory;
    private final Messages messages;
    private final MessageServer messageServer;
    private final FileStore files;
    private final StandIns standIns;
    private final Map<String, Navigation> navigations = new LinkedHashMap<>();
    /** follows: group id to follower uid to the followed members ({groupId, userId, uid, userName}) */
    private final Map<String, Map<String, JsonArray>> follows = new LinkedHashMap<>();
    /** top messages of each group */
    private final Map<String, List<JsonObject>> tops = new LinkedHashMap<>();
    /** each user's memos on groups: group id to memo */
    private final Map<String, Map<String, String>> groupMemos = new LinkedHashMap<>();
    /** each user's custom stickers, first shown first */
    private final Map<String, List<JsonObject>> customStickers = new LinkedHashMap<>();
    /** the stickers replied to each message */
    private final Map<String, List<JsonObject>> replyStickers = new LinkedHashMap<>();
    /** the sticker packages each user added: package id to the user's seq (higher first) */
    private final Map<String, Map<String, Integer>> userPackages = new LinkedHashMap<>();
    private final Pictures pictures;

    ImServices(Directory directory, Messages messages, MessageServer messageServer, FileStore files, StandIns standIns) {
        this.directory = directory;
        this.messages = messages;
        this.messageServer = messageServer;
        this.files = files;
        this.standIns = standIns;
        this.pictures = new Pictures(files, standIns);
    }

    void register(Http http) {
        registerNavigation(http);
        registerFollows(http);
        http.onUser("group/type/list", (call, user) -> call.ok(directory.seed("groupTypes")));
        http.onUser("todo/add", (call, user) -> {
            JsonArray mids = mids(call.jsonObject());
            for (JsonElement mid : mids) {
                if (messages.get(mid.getAsString()) == null) {
                    call.fail(404, "no message " + mid.getAsString());
                    return;
                }
            }
            messages.addTodos(user.uid, mids);
            call.ok("");
        });
        http.onUser("todo/delete", (call, user) -> {
            messages.removeTodos(user.uid, mids(call.jsonObject()));
            call.ok("");
        });
        http.onUser("todo/list", (call, user) -> call.ok(Directory.array(messages.todos(user.uid))));
        http.onUser("user/cache", (call, user) -> call.ok(messageServer.cache(user.uid)));
        registerRoaming(http);
        registerTops(http);
        registerGroupMemos(http);
        registerStickers(http);
        // a user's file viewing is limited on the terminal types that the seed's fileViewLimits lists for the user
        http.onUser("ext/networkCfg/user/confirmViewPermit", (call, user) -> {
            JsonElement limits = directory.seed("fileViewLimits");
            JsonObject permit = limits != null && limits.getAsJsonObject().has(user.uid)
                    ? limits.getAsJsonObject().getAsJsonObject(user.uid) : new JsonObject();
            if (!permit.has("limitTerminalTypeList")) {
                permit.add("limitTerminalTypeList", new JsonArray());
            }
            boolean limited = false;
            for (JsonElement terminal : permit.getAsJsonArray("limitTerminalTypeList")) {
                limited |= terminal.getAsString().equals(call.param("terminalType"));
            }
            permit.addProperty("viewLimit", limited);
            if (!permit.has("limitType")) {
                permit.addProperty("limitType", "");
            }
            call.ok(permit);
        });
        http.onUser("group/head/upload", (call, user) -> {
            Http.Part file = call.part("file");
            Teams.Team team = messageServer.teams().get(call.param("teamId"));
            if (file == null || team == null || !team.has(user.uid)) {
                call.fail(400, "no picture, or not a group of yours");
                return;
            }
            call.ok(standIns.downloadUrl(files.put(user.uid, file.fileName, file.bytes)));
        });
    }

    private void registerNavigation(Http http) {
        http.onUser("nav/updateNavSortTime", (call, user) -> call.ok(navigation(user).stamp));
        http.onUser("nav/updateTime", (call, user) -> call.ok(navigation(user).stamp));
        http.onUser("nav/query", (call, user) -> call.ok(navigation(user).tabs.deepCopy()));
        http.onUser("nav/save", (call, user) -> {
            JsonElement tabs = call.json();
            if (!tabs.isJsonArray()) {
                call.fail(400, "the body is no list of tabs");
                return;
            }
            Navigation navigation = navigation(user);
            synchronized (navigation) {
                navigation.tabs = tabs.getAsJsonArray();
                navigation.stamp = String.valueOf(System.currentTimeMillis());
            }
            call.ok(navigation.stamp);
        });
    }

    private void registerFollows(Http http) {
        http.onUser("group/follow/find", (call, user) -> {
            String groupId = call.param("groupId");
            JsonArray out = new JsonArray();
            synchronized (follows) {
                for (Map.Entry<String, Map<String, JsonArray>> group : follows.entrySet()) {
                    if (groupId == null || groupId.equals(group.getKey())) {
                        JsonArray mine = group.getValue().get(user.uid);
                        if (mine != null) {
                            out.addAll(mine.deepCopy());
                        }
                    }
                }
            }
            call.ok(out);
        });
        http.onUser("group/follow/add", (call, user) -> {
            JsonObject body = call.jsonObject();
            String groupId = Directory.text(body, "groupId");
            JsonArray list = body.has("followList") ? body.getAsJsonArray("followList") : new JsonArray();
            JsonArray stored = new JsonArray();
            for (JsonElement item : list) {
                JsonObject follow = item.getAsJsonObject().deepCopy();
                follow.addProperty("groupId", groupId);
                follow.addProperty("userId", user.uid);
                stored.add(follow);
            }
            synchronized (follows) {
                follows.computeIfAbsent(groupId, g -> new LinkedHashMap<>()).put(user.uid, stored);
            }
            call.ok(null);
        });
    }

    private void registerRoaming(Http http) {
        http.onUser("message/roaming/date", (call, user) -> {
            List<JsonObject> session = session(call, user);
            if (session == null) {
                return;
            }
            long from = Long.parseLong(String.valueOf(call.param("timestamp"))) * 1000;
            long to = from + Long.parseLong(String.valueOf(call.param("time"))) * 86_400_000L;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject message : session) {
                long time = message.get("timestamp").getAsLong();
                if (time >= from && time < to) {
                    out.add(message);
                }
            }
            call.ok(roamed(out));
        });
        http.onUser("message/roaming/after", (call, user) -> {
            List<JsonObject> session = session(call, user);
            if (session == null) {
                return;
            }
            int at = indexOf(session, call.param("beginId"));
            int limit = Integer.parseInt(String.valueOf(call.param("limit")));
            call.ok(roamed(session.subList(Math.min(session.size(), at + 1), Math.min(session.size(), at + 1 + limit))));
        });
        http.onUser("message/roaming/before", (call, user) -> {
            List<JsonObject> session = session(call, user);
            if (session == null) {
                return;
            }
            String endId = call.param("endId");
            int at = endId == null || endId.isEmpty() ? session.size() : indexOf(session, endId);
            int limit = Integer.parseInt(String.valueOf(call.param("limit")));
            call.ok(roamed(session.subList(Math.max(0, at - limit), Math.max(0, at))));
        });
        http.onUser("message/roaming/all", (call, user) -> {
            List<JsonObject> session = session(call, user);
            if (session != null) {
                call.ok(roamed(session));
            }
        });
    }

    /** The session's kept messages without the subtypes that "types" leaves out; null (answered) if not the user's. */
    private List<JsonObject> session(Http.Call call, Directory.User user) throws java.io.IOException {
        String sid = Messages.plainSid(call.param("sid"));
        boolean member;
        if (sid.contains("|")) {
            String[] parts = sid.split("\\|", 2);
            member = parts[0].equals(user.uid) || parts[1].equals(user.uid);
        } else {
            Teams.Team team = messageServer.teams().get(sid);
            synchronized (messageServer.teams()) {
                member = team != null && team.has(user.uid);
            }
        }
        if (!member) {
            call.fail(403, "not a session of yours");
            return null;
        }
        Set<Integer> left = new HashSet<>();
        for (String type : String.valueOf(call.param("types")).split(",")) {
            try {
                left.add(Integer.parseInt(type.trim()));
            } catch (NumberFormatException ignored) {
                // none
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject message : messages.ofSession(sid)) {
            // read receipts and recalls (type 3) are commands, not the session's history
            boolean command = message.has("type") && message.get("type").getAsInt() == 3;
            if (!command && !left.contains(message.has("subType") ? message.get("subType").getAsInt() : 0)) {
                out.add(message);
            }
        }
        return out;
    }

    private static int indexOf(List<JsonObject> session, String mid) {
        for (int i = 0; i < session.size(); i++) {
            if (Directory.text(session.get(i), "mid").equals(mid)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonArray roamed(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject message : list) {
            JsonObject copy = message.deepCopy();
            copy.addProperty("cancel", message.has("cancel"));
            // the client reads each field as text (atIds "[...]", as the message server's delivery gives it)
            for (Map.Entry<String, JsonElement> field : message.entrySet()) {
                if (!field.getValue().isJsonPrimitive() && !field.getValue().isJsonNull()) {
                    copy.addProperty(field.getKey(), field.getValue().toString());
                }
            }
            out.add(copy);
        }
        return out;
    }

    private static JsonArray mids(JsonObject body) {
        return body.has("mids") && body.get("mids").isJsonArray() ? body.getAsJsonArray("mids") : new JsonArray();
    }

    private void registerTops(Http http) {
        http.onUser("group/top/message/list", (call, user) -> {
            Teams.Team team = myTeam(call, user, call.param("groupId"));
            if (team == null) {
                return;
            }
            JsonArray list = new JsonArray();
            synchronized (tops) {
                tops.getOrDefault(team.id, new ArrayList<>()).forEach(t -> list.add(t.deepCopy()));
            }
            call.ok(list);
        });
        http.onUser("group/top/message/add", (call, user) -> {
            JsonObject body = call.jsonObject();
            Teams.Team team = myTeam(call, user, Directory.text(body, "groupId"));
            if (team == null) {
                return;
            }
            JsonObject top = new JsonObject();
            top.addProperty("pid", UUID.randomUUID().toString().replace("-", ""));
            top.addProperty("groupId", team.id);
            top.addProperty("msgId", Directory.text(body, "msgId"));
            top.addProperty("body", Directory.text(body, "body"));
            top.addProperty("createTime", System.currentTimeMillis());
            synchronized (tops) {
                tops.computeIfAbsent(team.id, t -> new ArrayList<>()).add(top);
            }
            call.ok(top);
            messageServer.groupNotice(team.id, user, 401, top.deepCopy());
        });
        http.onUser("group/top/message/remove", (call, user) -> {
            JsonObject body = call.jsonObject();
            String pid = Directory.text(body, "pid");
            JsonObject removed = null;
            synchronized (tops) {
                for (List<JsonObject> list : tops.values()) {
                    for (JsonObject top : list) {
                        if (Directory.text(top, "pid").equals(pid)) {
                            removed = top;
                        }
                    }
                    list.remove(removed);
                }
            }
            if (removed == null) {
                call.fail(404, "no top message " + pid);
                return;
            }
            call.ok(null);
            messageServer.groupNotice(Directory.text(removed, "groupId"), user, 402, removed);
        });
    }

    private Teams.Team myTeam(Http.Call call, Directory.User user, String groupId) throws java.io.IOException {
        Teams.Team team = messageServer.teams().get(groupId);
        synchronized (messageServer.teams()) {
            if (team == null || !team.has(user.uid)) {
                call.fail(403, "not a group of yours");
                return null;
            }
        }
        return team;
    }

    private void registerGroupMemos(Http http) {
        http.onUser("group/memo/update", (call, user) -> {
            JsonObject body = call.jsonObject();
            synchronized (groupMemos) {
                groupMemos.computeIfAbsent(user.uid, u -> new LinkedHashMap<>())
                        .put(Directory.text(body, "groupId"), Directory.text(body, "memo"));
            }
            call.ok(null);
        });
        http.onUser("group/memo/get", (call, user) -> {
            String groupId = String.valueOf(call.param("groupId"));
            JsonObject memo = new JsonObject();
            memo.addProperty("groupId", groupId);
            synchronized (groupMemos) {
                memo.addProperty("memo", groupMemos.getOrDefault(user.uid, new LinkedHashMap<>()).getOrDefault(groupId, ""));
            }
            call.ok(memo);
        });
        http.onUser("group/memo/search", (call, user) -> {
            String keyword = Directory.text(call.jsonObject(), "keyword");
            JsonArray ids = new JsonArray();
            synchronized (groupMemos) {
                groupMemos.getOrDefault(user.uid, new LinkedHashMap<>()).forEach((id, memo) -> {
                    if (!keyword.isEmpty() && memo.contains(keyword)) {
                        ids.add(id);
                    }
                });
            }
            call.ok(ids);
        });
    }

    /** A seeded sticker package, or null. */
    private JsonObject stickerPackage(String id) {
        for (JsonElement element : directory.seed("stickerPackages").getAsJsonArray()) {
            if (Directory.text(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A package's download: its stickers' pictures in a zip. */
    private static byte[] packageZip(JsonObject seed) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement element : seed.getAsJsonArray("stickers")) {
                JsonObject sticker = element.getAsJsonObject();
                zip.putNextEntry(new ZipEntry(Directory.text(sticker, "id") + ".png"));
                zip.write(Pictures.png(Directory.text(sticker, "colour"), 120));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void registerStickers(Http http) {
        // the seed's packages, with what each user added and in which order
        http.onUser("emoticon/package/list", (call, user) -> {
            JsonArray list = new JsonArray();
            synchronized (userPackages) {
                Map<String, Integer> mine = userPackages.getOrDefault(user.uid, new LinkedHashMap<>());
                for (JsonElement element : directory.seed("stickerPackages").getAsJsonArray()) {
                    JsonObject seed = element.getAsJsonObject();
                    String id = Directory.text(seed, "id");
                    String colour = Directory.text(seed, "colour");
                    JsonObject pack = new JsonObject();
                    pack.addProperty("id", id);
                    pack.addProperty("name", Directory.text(seed, "name"));
                    pack.addProperty("summary", Directory.text(seed, "summary"));
                    pack.addProperty("smallPicUrl", pictures.url(id, colour, 48));
                    pack.addProperty("bigPicUrl", pictures.url(id + "-big", colour, 240));
                    byte[] zip = packageZip(seed);
                    pack.addProperty("packUrl", pictures.url(id + ".zip", zip));
                    pack.addProperty("size", String.valueOf(zip.length));
                    pack.addProperty("lastUpdateTime", Directory.text(seed, "lastUpdateTime"));
                    pack.addProperty("seq", mine.getOrDefault(id, 0));
                    pack.addProperty("userAdd", mine.containsKey(id));
                    pack.addProperty("recommend", seed.get("recommend").getAsBoolean() && !mine.containsKey(id));
                    pack.addProperty("deprecated", false);
                    list.add(pack);
                }
            }
            call.ok(list);
        });
        http.onUser("emoticon/list", (call, user) -> {
            JsonObject seed = stickerPackage(String.valueOf(call.param("packageId")));
            if (seed == null) {
                call.fail(404, "no such package");
                return;
            }
            JsonArray list = new JsonArray();
            int seq = 0;
            for (JsonElement element : seed.getAsJsonArray("stickers")) {
                JsonObject sticker = element.getAsJsonObject();
                String id = Directory.text(sticker, "id");
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("name", Directory.text(sticker, "name"));
                item.addProperty("packageId", Directory.text(seed, "id"));
                item.addProperty("smallPicUrl", pictures.url(id, Directory.text(sticker, "colour"), 120));
                item.addProperty("bigPicUrl", pictures.url(id, Directory.text(sticker, "colour"), 120));
                item.addProperty("bigPicWidth", 120);
                item.addProperty("bigPicHeight", 120);
                item.addProperty("seq", ++seq);
                item.addProperty("updateTime", Long.parseLong(Directory.text(seed, "lastUpdateTime")));
                list.add(item);
            }
            call.ok(list);
        });
        http.onUser("emoticon/package/add", (call, user) -> {
            String id = call.field("packageId");
            if (stickerPackage(id) == null) {
                call.fail(404, "no such package");
                return;
            }
            synchronized (userPackages) {
                Map<String, Integer> mine = userPackages.computeIfAbsent(user.uid, u -> new LinkedHashMap<>());
                mine.put(id, mine.values().stream().mapToInt(Integer::intValue).max().orElse(0) + 1);
            }
            call.ok("");
        });
        http.onUser("emoticon/package/remove", (call, user) -> {
            synchronized (userPackages) {
                userPackages.getOrDefault(user.uid, new LinkedHashMap<>()).remove(call.field("packageId"));
            }
            call.ok("");
        });
        http.onUser("emoticon/package/sort", (call, user) -> {
            JsonObject body = call.jsonObject();
            synchronized (userPackages) {
                Map<String, Integer> mine = userPackages.getOrDefault(user.uid, new LinkedHashMap<>());
                if (body.has("sorts") && body.get("sorts").isJsonArray()) {
                    for (JsonElement element : body.getAsJsonArray("sorts")) {
                        String id = Directory.text(element.getAsJsonObject(), "id");
                        if (mine.containsKey(id)) {
                            mine.put(id, element.getAsJsonObject().get("seq").getAsInt());
                        }
                    }
                }
            }
            call.ok("");
        });
        http.onUser("emoticon/custom/list", (call, user) -> {
            JsonArray list = new JsonArray();
            synchronized (customStickers) {
                customStickers.getOrDefault(user.uid, new ArrayList<>()).forEach(s -> list.add(s.deepCopy()));
            }
            call.ok(list);
        });
        http.onUser("emoticon/custom/add", (call, user) -> {
            Http.Part file = null;
            for (Http.Part part : call.parts()) {
                if (part.fileName != null) {
                    file = part;
                }
            }
            FileStore.Stored kept = files.get(call.param("fileKey"));
            if (file == null && kept != null) {
                // a picture already on the file server (the app's "add sticker" on a chat's picture)
                file = new Http.Part("file", kept.name, null, kept.bytes);
            }
            if (file == null) {
                call.fail(400, "no picture");
                return;
            }
            String url = standIns.downloadUrl(files.put(user.uid, file.fileName, file.bytes));
            JsonObject sticker = new JsonObject();
            sticker.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            sticker.addProperty("name", file.fileName);
            sticker.addProperty("bigPicUrl", url);
            sticker.addProperty("smallPicUrl", url);
            sticker.addProperty("packageId", "custom");
            sticker.addProperty("updateTime", System.currentTimeMillis());
            synchronized (customStickers) {
                List<JsonObject> mine = customStickers.computeIfAbsent(user.uid, u -> new ArrayList<>());
                sticker.addProperty("seq", mine.size() + 1);
                mine.add(sticker);
            }
            call.ok(sticker);
        });
        http.onUser("emoticon/custom/remove", (call, user) -> {
            Set<String> ids = new HashSet<>();
            JsonObject body = call.jsonObject();
            if (body.has("emoticonIds")) {
                body.getAsJsonArray("emoticonIds").forEach(id -> ids.add(id.getAsString()));
            }
            synchronized (customStickers) {
                customStickers.getOrDefault(user.uid, new ArrayList<>()).removeIf(s -> ids.contains(Directory.text(s, "id")));
            }
            call.ok(null);
        });
        http.onUser("emoticon/custom/top", (call, user) -> {
            JsonObject body = call.jsonObject();
            List<String> ids = new ArrayList<>();
            if (body.has("emoticonIds")) {
                body.getAsJsonArray("emoticonIds").forEach(id -> ids.add(id.getAsString()));
            }
            JsonArray seqs = new JsonArray();
            synchronized (customStickers) {
                List<JsonObject> mine = customStickers.getOrDefault(user.uid, new ArrayList<>());
                List<JsonObject> first = new ArrayList<>();
                for (String id : ids) {
                    mine.stream().filter(s -> Directory.text(s, "id").equals(id)).findFirst().ifPresent(first::add);
                }
                mine.removeAll(first);
                mine.addAll(0, first);
                // the app shows the highest seq first
                for (int i = 0; i < mine.size(); i++) {
                    mine.get(i).addProperty("seq", mine.size() - i);
                    seqs.add(mine.size() - i);
                }
            }
            call.ok(seqs);
        });
        http.onUser("emoticon/reply/list", (call, user) -> {
            JsonArray list = new JsonArray();
            synchronized (replyStickers) {
                replyStickers.getOrDefault(String.valueOf(call.param("mid")), new ArrayList<>()).forEach(s -> list.add(s.deepCopy()));
            }
            call.ok(list);
        });
        http.onUser("emoticon/reply/save", (call, user) -> {
            JsonObject body = call.jsonObject();
            JsonObject reply = new JsonObject();
            reply.addProperty("id", System.nanoTime());
            reply.addProperty("mid", Directory.text(body, "mid"));
            reply.addProperty("stickerId", Directory.text(body, "stickerId"));
            reply.addProperty("senderName", user.name);
            reply.addProperty("senderId", user.uid);
            reply.addProperty("senderAppKey", directory.appKey);
            reply.addProperty("timestamp", System.currentTimeMillis());
            synchronized (replyStickers) {
                replyStickers.computeIfAbsent(Directory.text(body, "mid"), m -> new ArrayList<>()).add(reply);
            }
            call.ok(null);
        });
        http.onUser("emoticon/reply/recall", (call, user) -> {
            JsonObject body = call.jsonObject();
            boolean removed;
            synchronized (replyStickers) {
                removed = replyStickers.getOrDefault(Directory.text(body, "mid"), new ArrayList<>()).removeIf(s ->
                        Directory.text(s, "senderId").equals(user.uid) && Directory.text(s, "stickerId").equals(Directory.text(body, "stickerId")));
            }
            call.ok(removed);
        });
    }

    private Navigation navigation(Directory.User user) {
        synchronized (navigations) {
            return navigations.computeIfAbsent(user.uid, u -> new Navigation());
        }
    }
}
