// Stand-in servers: the message server (TCP), as the client's ImSocketClient, PacketEncoder and
// ResponseDispatcher speak it. Frames: 1 type byte (1/2 negotiate, 3/4 heartbeat, 5 JSON), a 4-byte big-endian
// body length, the body, 2 check bytes. It negotiates, signs a connection in (auth/login, the access token of the
// sign-in server checked; a second login of the same user and client type kicks the first; the user's other clients
// and the computers signed in by a scanned code are told as login ports), sends heartbeats,
// takes messages (talk/sendMsg: mid and timestamp answered) and delivers them to the other members of their
// session as talk/msg, keeping each until its tid is acknowledged; what a user did not acknowledge goes at the next
// login as talk/offMsg, ended by an offMsg without msgs. Recalls and read receipts are applied to the kept
// messages (sync/syncWithdraws answers the recalls) and relayed. Groups (sid "team") are held in Teams; their
// changes reach the members, the operator's own clients too, as group notices (type 2 messages).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class MessageServer implements Closeable {

    static final byte NEGOTIATE_REQ = 1;
    static final byte NEGOTIATE_RSP = 2;
    static final byte HEARTBEAT_REQ = 3;
    static final byte HEARTBEAT_RSP = 4;
    static final byte JSON = 5;
    /** seconds between the server's heartbeats (the client gives up after 180 s of silence) */
    static final int HEARTBEAT_SECONDS = 60;
    static final int OFFLINE_BATCH = 50;
    static final String NOT_SIGNED_IN = "30004";
    static final String KICKED = "40001";
    static final String BAD_REQUEST = "400";
    static final String NO_SUCH_TEAM = "404";
    static final String NOT_ALLOWED = "403";

    /** One client's connection. */
    final class Connection implements Runnable {
        final Socket socket;
        final OutputStream out;
        volatile Directory.User user;
        volatile int clientType;
        volatile String deviceId = "";
        volatile String os = "";
        volatile String model = "";
        volatile String appKey;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(byte type, byte[] body) {
            byte[] frame = new byte[body.length + 7];
            frame[0] = type;
            frame[1] = (byte) (body.length >> 24);
            frame[2] = (byte) (body.length >> 16);
            frame[3] = (byte) (body.length >> 8);
            frame[4] = (byte) body.length;
            System.arraycopy(body, 0, frame, 5, body.length);
            long adler = adler32(body);
            frame[frame.length - 2] = (byte) ((adler >> 8) & 0xFF);
            frame[frame.length - 1] = (byte) (adler & 0xFF);
            try {
                synchronized (out) {
                    out.write(frame);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void send(JsonObject json) {
            if (Boolean.getBoolean("standins.trace")) {
                System.out.println("stand-in message server -> " + (user == null ? "?" : user.uid) + ": " + json);
            }
            send(JSON, json.toString().getBytes(StandardCharsets.UTF_8));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (!socket.isClosed()) {
                    byte type = in.readByte();
                    int length = in.readInt();
                    if (length < 0 || length > 64 << 20) {
                        throw new IOException("bad frame length " + length);
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    in.readFully(new byte[2]);
                    onFrame(this, type, body);
                }
            } catch (IOException e) {
                // the client went
            } finally {
                close();
                onClosed(this);
            }
        }
    }

    private final Directory directory;
    private final Messages messages;
    private final Teams teams = new Teams();
    private final ServerSocket server;
    private final ScheduledExecutorService heartbeats;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    /** each user's deliveries not yet acknowledged: tid to message */
    private final Map<String, Map<String, JsonObject>> pending = new LinkedHashMap<>();
    /** each user's settings (setCache) */
    private final Map<String, JsonObject> caches = new LinkedHashMap<>();
    /** each user's computers signed in by a scanned code (their own client is not part of these): host to port */
    private final Map<String, Map<String, JsonObject>> desktops = new LinkedHashMap<>();
    /** each user's starred groups */
    private final Map<String, Set<String>> categories = new LinkedHashMap<>();
    private final AtomicInteger tids = new AtomicInteger();
    private final AtomicInteger pushSq = new AtomicInteger(1000000);

    MessageServer(Directory directory, Messages messages) throws IOException {
        this.directory = directory;
        this.messages = messages;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "stand-in message server");
        accept.setDaemon(true);
        accept.start();
        heartbeats = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "stand-in message server heartbeats");
            thread.setDaemon(true);
            return thread;
        });
        heartbeats.scheduleAtFixedRate(() -> {
            for (Connection connection : connections) {
                connection.send(HEARTBEAT_REQ, new byte[0]);
            }
        }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    int port() {
        return server.getLocalPort();
    }

    Teams teams() {
        return teams;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Connection connection = new Connection(server.accept());
                connections.add(connection);
                Thread reader = new Thread(connection, "stand-in message connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    @Override
    public void close() {
        heartbeats.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
            // closed anyway
        }
        for (Connection connection : connections) {
            connection.close();
        }
    }

    private void onFrame(Connection connection, byte type, byte[] body) {
        switch (type) {
            case NEGOTIATE_REQ:
                connection.send(NEGOTIATE_RSP, body);
                break;
            case JSON:
                JsonObject json;
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    System.out.println("stand-in message server: not JSON: " + e);
                    return;
                }
                try {
                    onJson(connection, json);
                } catch (RuntimeException e) {
                    System.out.println("stand-in message server: " + json + " failed: " + e);
                    reply(connection, json, BAD_REQUEST, e.toString(), null);
                }
                break;
            default:
                // negotiate answers and heartbeat answers need nothing
                break;
        }
    }

    private void onClosed(Connection connection) {
        connections.remove(connection);
        Directory.User user = connection.user;
        if (user != null) {
            JsonObject state = new JsonObject();
            state.addProperty("state", 1);
            state.add("loginPorts", ports(List.of(connection)));
            for (Connection other : online(user.uid)) {
                other.send(push("auth", "multiPortLogin", state));
            }
        }
    }

    private void onJson(Connection connection, JsonObject request) {
        if (Boolean.getBoolean("standins.trace")) {
            System.out.println("stand-in message server <- " + (connection.user == null ? "?" : connection.user.uid) + ": " + request);
        }
        String sid = Directory.text(request, "sid");
        String cid = Directory.text(request, "cid");
        JsonObject data = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : new JsonObject();
        if ("login".equals(cid)) {
            login(connection, request, data);
            return;
        }
        Directory.User user = connection.user;
        if (user == null) {
            reply(connection, request, NOT_SIGNED_IN, "not signed in", null);
            return;
        }
        switch (sid + "/" + cid) {
            case "talk/sendMsg":
                sendMsg(connection, request, data.getAsJsonObject("msg"));
                break;
            case "talk/msg":
                acknowledge(user, data.getAsJsonArray("tids"));
                break;
            case "sync/syncWithdraws": {
                JsonArray wids = new JsonArray();
                for (Messages.Withdraw withdraw : messages.withdrawsAfter(data.has("timestamp") ? data.get("timestamp").getAsLong() : 0, 100)) {
                    JsonObject wid = new JsonObject();
                    wid.addProperty("mid", withdraw.mid);
                    wid.addProperty("timestamp", withdraw.seconds);
                    wids.add(wid);
                }
                JsonObject answer = new JsonObject();
                answer.add("wids", wids);
                reply(connection, request, "0", null, answer);
                break;
            }
            case "sync/syncDone":
            case "sync/delSession":
                reply(connection, request, "0", null, new JsonObject());
                break;
            case "sync/syncTopicReply":
            case "talk/topicReplyMsg":
                // no topics are kept: nothing to sync
                reply(connection, request, "0", null, new JsonObject());
                break;
            case "user/setCache":
                setCache(connection, request, data);
                break;
            case "user/refreshOnlineStatus":
                onlineStatus(connection, request, data);
                break;
            default:
                if ("team".equals(sid)) {
                    team(connection, request, cid, data);
                } else {
                    reply(connection, request, BAD_REQUEST, "unknown command " + sid + "/" + cid, null);
                }
        }
    }

    // ---- sign-in

    private void login(Connection connection, JsonObject request, JsonObject data) {
        JsonObject auth = data.has("auth") ? data.getAsJsonObject("auth") : new JsonObject();
        Directory.User user = directory.userOfToken(Directory.text(auth, "accessToken"));
        if (user == null || !user.uid.equalsIgnoreCase(Directory.text(auth, "username"))
                || !directory.appKey.equals(Directory.text(auth, "appKey"))) {
            reply(connection, request, NOT_SIGNED_IN, "access token not valid", null);
            return;
        }
        connection.clientType = auth.has("clientType") ? auth.get("clientType").getAsInt() : 1;
        connection.deviceId = Directory.text(auth, "deviceId");
        connection.os = Directory.text(auth, "os");
        connection.model = Directory.text(auth, "deviceModel");
        connection.appKey = Directory.text(auth, "appKey");
        List<Connection> others = new ArrayList<>();
        for (Connection other : online(user.uid)) {
            if (other != connection && other.clientType == connection.clientType) {
                JsonObject kicked = push("auth", "kicked", new JsonObject());
                kicked.addProperty("code", KICKED);
                kicked.addProperty("msg", "signed in on another device");
                kicked.getAsJsonObject("data").addProperty("deviceId", connection.deviceId);
                other.send(kicked);
                other.user = null;
                other.close();
            } else if (other != connection) {
                others.add(other);
            }
        }
        connection.user = user;
        JsonObject answer = new JsonObject();
        answer.addProperty("timestamp", System.currentTimeMillis());
        JsonArray loginPorts = ports(others);
        synchronized (desktops) {
            desktops.getOrDefault(user.uid, Map.of()).values().forEach(loginPorts::add);
        }
        answer.add("loginPorts", loginPorts);
        reply(connection, request, "0", null, answer);
        JsonArray signedIn = ports(List.of(connection));
        for (Connection other : others) {
            other.send(multiPortLogin(signedIn));
        }
        JsonObject cache;
        synchronized (caches) {
            cache = caches.get(user.uid);
        }
        if (cache != null) {
            connection.send(push("user", "setCache", cache));
        }
        sendOffline(connection, user);
    }

    private JsonArray ports(List<Connection> of) {
        JsonArray ports = new JsonArray();
        for (Connection connection : of) {
            ports.add(port(connection.deviceId, connection.os, connection.clientType, connection.model));
        }
        return ports;
    }

    /** A signed-in client as the login ports list it. */
    private static JsonObject port(String host, String os, int clientType, String model) {
        JsonObject port = new JsonObject();
        port.addProperty("host", host);
        port.addProperty("os", os);
        port.addProperty("clientType", clientType);
        port.addProperty("deviceModel", model);
        return port;
    }

    /** The push that tells a user's clients of the ports that signed in. */
    private JsonObject multiPortLogin(JsonArray ports) {
        JsonObject state = new JsonObject();
        state.addProperty("state", 0);
        state.add("loginPorts", ports);
        return push("auth", "multiPortLogin", state);
    }

    /** A computer signs in as the user (its code scanned and confirmed): the user's clients are told, as of a login. */
    void desktopSignedIn(Directory.User user, String host) {
        JsonObject port = port(host, "Windows", 2, "PC");
        synchronized (desktops) {
            desktops.computeIfAbsent(user.uid, u -> new LinkedHashMap<>()).put(host, port);
        }
        JsonArray ports = new JsonArray();
        ports.add(port);
        for (Connection connection : online(user.uid)) {
            connection.send(multiPortLogin(ports));
        }
    }

    /** What the user did not acknowledge, as offMsg batches, then the end of the sync. */
    private void sendOffline(Connection connection, Directory.User user) {
        List<Map.Entry<String, JsonObject>> waiting;
        synchronized (pending) {
            waiting = new ArrayList<>(pending.getOrDefault(user.uid, new LinkedHashMap<>()).entrySet());
        }
        for (int i = 0; i < waiting.size(); i += OFFLINE_BATCH) {
            JsonArray msgs = new JsonArray();
            JsonArray tidList = new JsonArray();
            for (Map.Entry<String, JsonObject> entry : waiting.subList(i, Math.min(waiting.size(), i + OFFLINE_BATCH))) {
                msgs.add(entry.getValue());
                tidList.add(entry.getKey());
            }
            JsonObject batch = new JsonObject();
            batch.add("msgs", msgs);
            batch.add("tids", tidList);
            connection.send(push("talk", "offMsg", batch));
        }
        JsonObject end = new JsonObject();
        end.add("tids", new JsonArray());
        connection.send(push("talk", "offMsg", end));
    }

    // ---- messages

    private void sendMsg(Connection connection, JsonObject request, JsonObject sent) {
        if (sent == null) {
            reply(connection, request, BAD_REQUEST, "no msg", null);
            return;
        }
        Directory.User user = connection.user;
        sent.addProperty("fId", user.uid);
        if (Directory.text(sent, "fApp").isEmpty()) {
            sent.addProperty("fApp", connection.appKey);
        }
        Set<String> members = members(sent);
        if (members == null) {
            reply(connection, request, NOT_ALLOWED, "not a member of " + Directory.text(sent, "sId"), null);
            return;
        }
        JsonObject message = messages.take(sent);
        int type = sent.has("type") ? sent.get("type").getAsInt() : 0;
        int subType = sent.has("subType") ? sent.get("subType").getAsInt() : 0;
        JsonArray mids = mids(sent);
        if (type == 3 && (subType == 2 || subType == 7 || subType == 12) && mids != null) {
            messages.recall(mids);
        } else if (type == 3 && subType == 1 && mids != null) {
            messages.read(mids, user.uid, connection.appKey);
        }
        JsonObject answer = new JsonObject();
        answer.add("mid", message.get("mid"));
        answer.add("timestamp", message.get("timestamp"));
        reply(connection, request, "0", null, answer);
        boolean recall = type == 3 && (subType == 2 || subType == 7 || subType == 12);
        // a recall also goes back to the connection that sent it: the client applies a recall only when its notice arrives;
        // someone typing is told to those online only
        deliver(message, members, recall ? null : connection, !(type == 3 && subType == 103));
    }

    /** The users of the message's session: the team's members, or the two of a one-to-one sId; null if not the sender's. */
    private Set<String> members(JsonObject message) {
        String sender = Directory.text(message, "fId");
        String sid = Messages.plainSid(Directory.text(message, "sId"));
        Set<String> members = new LinkedHashSet<>();
        if (sid.contains("|")) {
            String[] parts = sid.split("\\|", 2);
            if (!parts[0].equals(sender) && !parts[1].equals(sender)) {
                return null;
            }
            members.add(parts[0]);
            members.add(parts[1]);
        } else if (!sid.isEmpty()) {
            Teams.Team team = teams.get(sid);
            if (team == null) {
                return null;
            }
            synchronized (teams) {
                if (!team.has(sender)) {
                    return null;
                }
                members.addAll(team.members.keySet());
            }
        } else {
            members.add(Directory.text(message, "toId"));
        }
        members.remove("");
        members.add(sender);
        return members;
    }

    private static JsonArray mids(JsonObject message) {
        JsonElement body = message.get("body");
        try {
            if (body != null && body.isJsonPrimitive()) {
                body = JsonParser.parseString(body.getAsString());
            }
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has("mids")) {
                return body.getAsJsonObject().getAsJsonArray("mids");
            }
        } catch (RuntimeException e) {
            // a body without mids
        }
        return null;
    }

    /**
     * Sends the message to the members' connections (the sender's other connections too); kept for each member
     * but the sender until acknowledged, unless it is for those online only.
     */
    void deliver(JsonObject message, Set<String> members, Connection from, boolean keep) {
        String sender = Directory.text(message, "fId");
        for (String member : members) {
            String tid = String.valueOf(tids.incrementAndGet());
            if (keep && !member.equals(sender)) {
                synchronized (pending) {
                    pending.computeIfAbsent(member, m -> new LinkedHashMap<>()).put(tid, message);
                }
            }
            for (Connection connection : online(member)) {
                if (connection == from) {
                    continue;
                }
                JsonObject data = new JsonObject();
                JsonArray msgs = new JsonArray();
                msgs.add(message);
                data.add("msgs", msgs);
                JsonArray tidList = new JsonArray();
                tidList.add(tid);
                data.add("tids", tidList);
                connection.send(push("talk", "msg", data));
            }
        }
    }

    private void acknowledge(Directory.User user, JsonArray tidList) {
        if (tidList == null) {
            return;
        }
        synchronized (pending) {
            Map<String, JsonObject> mine = pending.get(user.uid);
            if (mine != null) {
                for (JsonElement tid : tidList) {
                    mine.remove(tid.getAsString());
                }
            }
        }
    }

    private List<Connection> online(String uid) {
        List<Connection> out = new ArrayList<>();
        for (Connection connection : connections) {
            Directory.User user = connection.user;
            if (user != null && user.uid.equals(uid)) {
                out.add(connection);
            }
        }
        return out;
    }

    private void setCache(Connection connection, JsonObject request, JsonObject cache) {
        Directory.User user = connection.user;
        JsonObject stored = cache.deepCopy();
        stored.addProperty("timestamp", System.currentTimeMillis());
        synchronized (caches) {
            caches.put(user.uid, stored);
        }
        reply(connection, request, "0", null, stored);
        for (Connection other : online(user.uid)) {
            if (other != connection) {
                other.send(push("user", "setCache", stored));
            }
        }
    }

    /** The user's settings as last set, or null. */
    JsonObject cache(String uid) {
        synchronized (caches) {
            JsonObject cache = caches.get(uid);
            return cache == null ? null : cache.deepCopy();
        }
    }

    private void onlineStatus(Connection connection, JsonObject request, JsonObject data) {
        JsonArray users = new JsonArray();
        JsonArray asked = data.has("users") && data.get("users").isJsonArray() ? data.getAsJsonArray("users") : new JsonArray();
        for (JsonElement uid : asked) {
            boolean mobile = false;
            boolean pc;
            synchronized (desktops) {
                pc = !desktops.getOrDefault(uid.getAsString(), Map.of()).isEmpty();
            }
            for (Connection other : online(uid.getAsString())) {
                if (other.clientType == 1) {
                    mobile = true;
                } else {
                    pc = true;
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("user", uid.getAsString());
            status.addProperty("appkey", directory.appKey);
            status.addProperty("mobile_online_status", mobile ? 1 : 0);
            status.addProperty("pc_online_status", pc ? 1 : 0);
            users.add(status);
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        reply(connection, request, "0", null, answer);
    }

    // ---- groups

    private void team(Connection connection, JsonObject request, String cid, JsonObject data) {
        Directory.User user = connection.user;
        if ("create_team".equals(cid)) {
            createTeam(connection, request, data);
            return;
        }
        if ("get_teams".equals(cid)) {
            JsonArray list = new JsonArray();
            synchronized (teams) {
                for (Teams.Team team : teams.of(user.uid)) {
                    list.add(team.info());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("teams", list);
            reply(connection, request, "0", null, answer);
            return;
        }
        if ("get_category".equals(cid)) {
            JsonArray starred = new JsonArray();
            synchronized (teams) {
                for (String id : categories(user)) {
                    Teams.Team team = teams.get(id);
                    if (team != null && team.has(user.uid)) {
                        starred.add(team.info());
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("teams", starred);
            reply(connection, request, "0", null, answer);
            return;
        }
        if ("get_dept_groups".equals(cid)) {
            reply(connection, request, "0", null, departmentGroups(user));
            return;
        }
        if ("create_dept_team".equals(cid)) {
            createDepartmentTeam(connection, request, Directory.text(data, "deptId"));
            return;
        }
        if ("create_private_team".equals(cid) || "apply_private_team".equals(cid)) {
            // a face-to-face group (Teams.Room): typing the number finds the room, entering it joins its team
            synchronized (teams) {
                if ("create_private_team".equals(cid)) {
                    reply(connection, request, "0", null, teams.room(Directory.text(data, "number"), data.get("longitude").getAsDouble(),
                            data.get("latitude").getAsDouble(), user.uid, directory.appKey).answer());
                    return;
                }
                Teams.Room room = teams.roomOf(Directory.text(data, "id"));
                if (room == null || !room.accounts.containsKey(user.uid)) {
                    reply(connection, request, NOT_ALLOWED, "no such face-to-face group", null);
                } else if (room.team.members.isEmpty()) {
                    room.team.members.put(user.uid, Teams.member(room.team.id, user.uid, directory.appKey, user.name, Teams.OWNER));
                    room.team.info.addProperty("owner", user.uid);
                    room.team.info.addProperty("ownerApp", directory.appKey);
                    reply(connection, request, "0", null, room.team.info());
                } else {
                    if (!room.team.has(user.uid)) {
                        join(room.team, user, user, null);
                    }
                    reply(connection, request, "0", null, room.team.info());
                }
            }
            return;
        }
        String id = Directory.text(data, "id");
        if (id.isEmpty()) {
            id = Directory.text(data, "team_id");
        }
        if (id.isEmpty() && data.has("team") && data.get("team").isJsonObject()) {
            id = Directory.text(data.getAsJsonObject("team"), "team_id");
        }
        Teams.Team team = teams.get(id);
        if (team == null) {
            reply(connection, request, NO_SUCH_TEAM, "no such team " + id, null);
            return;
        }
        synchronized (teams) {
            if ("apply_team".equals(cid) && !team.has(user.uid)) {
                apply(connection, request, team, data);
                return;
            }
            if ("get_team_info".equals(cid) && !team.has(user.uid)) {
                // a group's card (its QR code's join screen, a search) is shown to those not in it
                reply(connection, request, "0", null, team.info());
                return;
            }
            if (!team.has(user.uid)) {
                reply(connection, request, NOT_ALLOWED, "not a member of " + id, null);
                return;
            }
            switch (cid) {
                case "add_category":
                    categories(user).add(team.id);
                    reply(connection, request, "0", null, team.info());
                    break;
                case "remove_category":
                    categories(user).remove(team.id);
                    reply(connection, request, "0", null, team.info());
                    break;
                case "get_team_info":
                    reply(connection, request, "0", null, team.info());
                    break;
                case "get_team_members": {
                    JsonArray members = new JsonArray();
                    team.members.values().forEach(m -> members.add(m.deepCopy()));
                    JsonObject answer = new JsonObject();
                    answer.add("members", members);
                    reply(connection, request, "0", null, answer);
                    break;
                }
                case "get_team_memberinfo": {
                    JsonObject member = team.members.get(Directory.text(data, "account"));
                    if (member == null) {
                        reply(connection, request, NO_SUCH_TEAM, "no such member", null);
                    } else {
                        reply(connection, request, "0", null, member.deepCopy());
                    }
                    break;
                }
                case "updatememberinfo": {
                    JsonObject changed = data.getAsJsonObject("member");
                    JsonObject member = team.members.get(user.uid);
                    if (changed != null && changed.has("nick_in_team")) {
                        member.add("nick_in_team", changed.get("nick_in_team"));
                    }
                    reply(connection, request, "0", null, member.deepCopy());
                    notice(team, user, 10, member.deepCopy(), connection);
                    break;
                }
                case "update_team": {
                    if (!manages(team, user.uid)) {
                        reply(connection, request, NOT_ALLOWED, "only the owner and managers change the group", null);
                        break;
                    }
                    JsonObject changed = data.getAsJsonObject("team");
                    for (String key : new String[]{"name", "intro", "announcement", "join_mode", "headinfo", "custom",
                            "client_custom", "enable_member_invite", "hideTeamTips", "inviterule"}) {
                        if (changed.has(key) && !changed.get(key).isJsonNull()) {
                            team.info.add(key, changed.get(key));
                        }
                    }
                    team.info.addProperty("updated_at", String.valueOf(System.currentTimeMillis()));
                    reply(connection, request, "0", null, team.info());
                    JsonObject body = new JsonObject();
                    body.addProperty("teaminfo", team.info().toString());
                    body.addProperty("from", user.uid);
                    body.addProperty("fApp", directory.appKey);
                    body.addProperty("team_id", team.id);
                    notice(team, user, 9, body, connection);
                    break;
                }
                case "update_team_head": {
                    team.info.addProperty("headinfo", Directory.text(data, "headinfo"));
                    reply(connection, request, "0", null, team.info());
                    JsonObject body = new JsonObject();
                    body.addProperty("teaminfo", team.info().toString());
                    body.addProperty("from", user.uid);
                    body.addProperty("team_id", team.id);
                    notice(team, user, 9, body, connection);
                    break;
                }
                case "add_team_members":
                    addMembers(connection, request, team, data);
                    break;
                case "remove_team_members": {
                    if (!manages(team, user.uid)) {
                        reply(connection, request, NOT_ALLOWED, "only the owner and managers remove members", null);
                        break;
                    }
                    reply(connection, request, "0", null, new JsonObject());
                    for (JsonElement account : data.getAsJsonArray("accounts")) {
                        removeMember(team, user, account.getAsString(), 5, connection);
                    }
                    break;
                }
                case "leave_team":
                    reply(connection, request, "0", null, new JsonObject());
                    removeMember(team, user, user.uid, 18, connection);
                    break;
                case "dismiss_team": {
                    if (!Teams.OWNER.equals(Directory.text(team.members.get(user.uid), "role"))) {
                        reply(connection, request, NOT_ALLOWED, "only the owner dismisses the group", null);
                        break;
                    }
                    reply(connection, request, "0", null, new JsonObject());
                    JsonObject body = new JsonObject();
                    body.addProperty("from", user.uid);
                    body.addProperty("fApp", directory.appKey);
                    body.addProperty("team_id", team.id);
                    body.addProperty("teamname", Directory.text(team.info, "name"));
                    notice(team, user, 11, body, connection);
                    teams.remove(team.id);
                    break;
                }
                case "add_team_managers":
                case "remove_team_managers": {
                    boolean add = "add_team_managers".equals(cid);
                    if (!Teams.OWNER.equals(Directory.text(team.members.get(user.uid), "role"))) {
                        reply(connection, request, NOT_ALLOWED, "only the owner names managers", null);
                        break;
                    }
                    JsonArray accounts = data.getAsJsonArray("accounts");
                    JsonArray nicks = new JsonArray();
                    JsonArray apps = new JsonArray();
                    for (JsonElement account : accounts) {
                        JsonObject member = team.members.get(account.getAsString());
                        if (member != null) {
                            member.addProperty("role", add ? Teams.MANAGER : Teams.MEMBER);
                            nicks.add(Directory.text(member, "nick_in_team"));
                            apps.add(Directory.text(member, "accountApp"));
                        }
                    }
                    reply(connection, request, "0", null, new JsonObject());
                    JsonObject body = new JsonObject();
                    body.add("accounts", accounts);
                    body.add("account_appkeys", apps);
                    body.add("account_nicknames", nicks);
                    body.addProperty("from", user.uid);
                    body.addProperty("team_id", team.id);
                    notice(team, user, add ? 7 : 8, body, connection);
                    break;
                }
                case "transfer_managers": {
                    String to = Directory.text(data, "to");
                    JsonObject newOwner = team.members.get(to);
                    if (!Teams.OWNER.equals(Directory.text(team.members.get(user.uid), "role")) || newOwner == null) {
                        reply(connection, request, NOT_ALLOWED, "only the owner hands the group to a member", null);
                        break;
                    }
                    team.members.get(user.uid).addProperty("role", Teams.MEMBER);
                    newOwner.addProperty("role", Teams.OWNER);
                    team.info.addProperty("owner", to);
                    reply(connection, request, "0", null, new JsonObject());
                    JsonObject body = new JsonObject();
                    body.addProperty("from", user.uid);
                    body.addProperty("fApp", directory.appKey);
                    body.addProperty("to", to);
                    body.addProperty("team_id", team.id);
                    body.addProperty("nick_in_team", Directory.text(newOwner, "nick_in_team"));
                    notice(team, user, 6, body, connection);
                    if (data.has("leave") && data.get("leave").getAsBoolean()) {
                        removeMember(team, user, user.uid, 18, connection);
                    }
                    break;
                }
                case "pass_team_apply":
                case "reject_team_apply": {
                    Directory.User applicant = directory.user(Directory.text(data, "to"));
                    if (!manages(team, user.uid) || applicant == null || !team.applicants.remove(applicant.uid)) {
                        reply(connection, request, NOT_ALLOWED, "no such application to the group", null);
                        break;
                    }
                    reply(connection, request, "0", null, new JsonObject());
                    JsonObject body = new JsonObject();
                    body.addProperty("from", applicant.uid);
                    body.addProperty("fApp", directory.appKey);
                    body.addProperty("operator", user.uid);
                    body.addProperty("team_id", team.id);
                    body.addProperty("teamname", Directory.text(team.info, "name"));
                    body.addProperty("nick_in_team", applicant.name);
                    if ("pass_team_apply".equals(cid)) {
                        join(team, applicant, user, connection);
                        notice(team, user, 19, body, connection);
                    } else {
                        Set<String> told = new LinkedHashSet<>(List.of(applicant.uid));
                        team.members.keySet().stream().filter(m -> manages(team, m)).forEach(told::add);
                        notice(team.id, user, 3, body, told, connection);
                    }
                    break;
                }
                case "get_team_bulletin": {
                    JsonArray bulletins = new JsonArray();
                    for (int i = team.bulletins.size() - 1; i >= 0; i--) {
                        bulletins.add(team.bulletins.get(i).deepCopy());
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("bulletins", bulletins);
                    reply(connection, request, "0", null, answer);
                    break;
                }
                case "add_team_bulletin": {
                    if (!manages(team, user.uid)) {
                        reply(connection, request, NOT_ALLOWED, "only the owner and managers publish bulletins", null);
                        break;
                    }
                    JsonObject bulletin = data.has("bulletin") ? data.getAsJsonObject("bulletin").deepCopy() : new JsonObject();
                    bulletin.addProperty("bulletin_id", team.bulletins.size() + 1);
                    bulletin.addProperty("team_id", team.id);
                    bulletin.addProperty("account", user.uid);
                    // in seconds, as the client's bulletin screen reads it
                    bulletin.addProperty("updated_at", System.currentTimeMillis() / 1000);
                    team.bulletins.add(bulletin);
                    reply(connection, request, "0", null, bulletin.deepCopy());
                    JsonObject body = new JsonObject();
                    body.add("team_bulletin", bulletin.deepCopy());
                    notice(team, user, 13, body, connection);
                    break;
                }
                default:
                    reply(connection, request, BAD_REQUEST, "unknown command team/" + cid, null);
            }
        }
    }

    /** The user's starred groups (the "category"), in the order starred. */
    private Set<String> categories(Directory.User user) {
        synchronized (categories) {
            return categories.computeIfAbsent(user.uid, u -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        }
    }

    private static boolean manages(Teams.Team team, String account) {
        String role = Directory.text(team.members.get(account), "role");
        return Teams.OWNER.equals(role) || Teams.MANAGER.equals(role);
    }

    private void createTeam(Connection connection, JsonObject request, JsonObject data) {
        Directory.User user = connection.user;
        JsonObject info = data.has("team") ? data.getAsJsonObject("team") : new JsonObject();
        info.addProperty("owner", user.uid);
        info.addProperty("ownerApp", directory.appKey);
        info.addProperty("app_key", directory.appKey);
        if (!info.has("type")) {
            info.addProperty("type", "group");
        }
        if (!info.has("level")) {
            // the member cap, which every client reads; the app's own create_team sends 1000
            info.addProperty("level", 1000);
        }
        info.addProperty("valid", true);
        Teams.Team team;
        synchronized (teams) {
            team = teams.create(info);
            team.members.put(user.uid, Teams.member(team.id, user.uid, directory.appKey, user.name, Teams.OWNER));
            JsonArray accounts = data.has("accounts") ? data.getAsJsonArray("accounts") : new JsonArray();
            for (JsonElement account : accounts) {
                Directory.User member = directory.user(account.getAsString());
                if (member != null && !team.has(member.uid)) {
                    team.members.put(member.uid, Teams.member(team.id, member.uid, directory.appKey, member.name, Teams.MEMBER));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("team", team.info());
        answer.addProperty("team_id", team.id);
        reply(connection, request, "0", null, answer);
        notice(team, user, 17, team.info(), connection);
    }

    private void createDepartmentTeam(Connection connection, JsonObject request, String deptId) {
        Directory.User user = connection.user;
        Directory.Department department = directory.department(deptId);
        if (department == null || !deptId.equals(user.deptId)) {
            reply(connection, request, NOT_ALLOWED, "not a department of yours", null);
            return;
        }
        Teams.Team team;
        synchronized (teams) {
            team = teams.ofDepartment(deptId);
            if (team == null) {
                JsonObject info = new JsonObject();
                info.addProperty("name", department.name);
                info.addProperty("type", "group");
                info.addProperty("join_mode", "noVerify");
                info.addProperty("owner", user.uid);
                info.addProperty("ownerApp", directory.appKey);
                info.addProperty("app_key", directory.appKey);
                info.addProperty("valid", true);
                // business type 10: a department's group, as the client tells them apart
                info.addProperty("business_type", 10);
                info.addProperty("level", 1000);
                team = teams.create(info);
                team.deptId = deptId;
                for (Directory.User member : directory.users()) {
                    if (deptId.equals(member.deptId)) {
                        team.members.put(member.uid, Teams.member(team.id, member.uid, directory.appKey, member.name,
                                member == user ? Teams.OWNER : Teams.MEMBER));
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("team", team.info());
        reply(connection, request, "0", null, answer);
        notice(team, user, 17, team.info(), connection);
    }

    private JsonObject departmentGroups(Directory.User user) {
        JsonArray depts = new JsonArray();
        Directory.Department department = directory.department(user.deptId);
        if (department != null) {
            Teams.Team team = teams.ofDepartment(department.deptId);
            JsonObject dept = new JsonObject();
            dept.addProperty("deptId", department.deptId);
            dept.addProperty("deptName", department.name);
            dept.addProperty("deptMemberCount", directory.users().stream().filter(u -> u.deptId.equals(department.deptId)).count());
            dept.addProperty("isExistGroup", team != null);
            dept.addProperty("groupId", team == null ? "" : team.id);
            depts.add(dept);
        }
        JsonObject answer = new JsonObject();
        answer.add("depts", depts);
        return answer;
    }

    private void addMembers(Connection connection, JsonObject request, Teams.Team team, JsonObject data) {
        Directory.User user = connection.user;
        boolean invite = manages(team, user.uid)
                || !team.info.has("enable_member_invite") || team.info.get("enable_member_invite").getAsBoolean();
        if (!invite) {
            reply(connection, request, NOT_ALLOWED, "members may not invite to this group", null);
            return;
        }
        JsonArray from = new JsonArray();
        JsonArray apps = new JsonArray();
        JsonArray nicks = new JsonArray();
        List<String> added = new ArrayList<>();
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            Directory.User member = directory.user(account.getAsString());
            if (member != null && !team.has(member.uid)) {
                team.members.put(member.uid, Teams.member(team.id, member.uid, directory.appKey, member.name, Teams.MEMBER));
                from.add(member.uid);
                apps.add(directory.appKey);
                nicks.add(member.name);
                added.add(member.uid);
            }
        }
        team.info.addProperty("member_updated_at", String.valueOf(System.currentTimeMillis()));
        reply(connection, request, "0", null, new JsonObject());
        JsonObject body = team.info();
        body.add("fromArr", from);
        body.add("fAppArr", apps);
        body.add("nick_in_teamArr", nicks);
        body.addProperty("teamname", Directory.text(team.info, "name"));
        body.addProperty("inviter", user.uid);
        body.addProperty("inviter_nick", user.name);
        Set<String> old = new LinkedHashSet<>(team.members.keySet());
        old.removeAll(added);
        notice(team.id, user, 4, body, old, connection);
        notice(team.id, user, 17, team.info(), new LinkedHashSet<>(added), connection);
    }

    /**
     * An application to join: a group without verification takes the applicant, else each of its managers is told
     * in the manager's own group-notice session ("team|<manager>", where the client files the notices it can
     * accept or reject).
     */
    private void apply(Connection connection, JsonObject request, Teams.Team team, JsonObject data) {
        Directory.User user = connection.user;
        String mode = Directory.text(team.info, "join_mode");
        if ("rejectAll".equals(mode)) {
            reply(connection, request, NOT_ALLOWED, "the group takes no one", null);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", team.id);
        reply(connection, request, "0", null, answer);
        if ("needVerify".equals(mode)) {
            team.applicants.add(user.uid);
            JsonObject body = new JsonObject();
            body.addProperty("from", user.uid);
            body.addProperty("fApp", directory.appKey);
            body.addProperty("nick_in_team", Directory.text(data, "nick_in_team").isEmpty() ? user.name : Directory.text(data, "nick_in_team"));
            body.addProperty("team_id", team.id);
            body.addProperty("teamname", Directory.text(team.info, "name"));
            body.addProperty("ps", Directory.text(data, "ps"));
            for (String manager : team.members.keySet()) {
                if (manages(team, manager)) {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("sId", "team|" + manager);
                    notice.addProperty("scene", "p2p");
                    notice.addProperty("fId", user.uid);
                    notice.addProperty("fName", user.name);
                    notice.addProperty("toId", manager);
                    notice.addProperty("type", 2);
                    notice.addProperty("subType", 2);
                    notice.addProperty("body", body.toString());
                    notice.addProperty("fApp", directory.appKey);
                    deliver(messages.take(notice), new LinkedHashSet<>(List.of(manager)), connection, true);
                }
            }
        } else {
            join(team, user, user, null);
        }
    }

    /** The user joins the team: told so (P2P_JOINED), the others told of a member added. */
    private void join(Teams.Team team, Directory.User joiner, Directory.User operator, Connection from) {
        Set<String> old = new LinkedHashSet<>(team.members.keySet());
        team.members.put(joiner.uid, Teams.member(team.id, joiner.uid, directory.appKey, joiner.name, Teams.MEMBER));
        JsonObject body = team.info();
        JsonArray accounts = new JsonArray();
        accounts.add(joiner.uid);
        JsonArray apps = new JsonArray();
        apps.add(directory.appKey);
        JsonArray nicks = new JsonArray();
        nicks.add(joiner.name);
        body.add("fromArr", accounts);
        body.add("fAppArr", apps);
        body.add("nick_in_teamArr", nicks);
        body.addProperty("teamname", Directory.text(team.info, "name"));
        body.addProperty("inviter", operator.uid);
        body.addProperty("inviter_nick", operator.name);
        notice(team.id, operator, 4, body, old, from);
        notice(team.id, operator, 17, team.info(), new LinkedHashSet<>(List.of(joiner.uid)), from);
    }

    private void removeMember(Teams.Team team, Directory.User operator, String account, int subType, Connection from) {
        JsonObject member = team.members.get(account);
        if (member == null) {
            return;
        }
        Set<String> told = new LinkedHashSet<>(team.members.keySet());
        team.members.remove(account);
        JsonObject body = new JsonObject();
        body.addProperty("from", account);
        body.addProperty("fApp", directory.appKey);
        body.addProperty("team_id", team.id);
        body.addProperty("teamname", Directory.text(team.info, "name"));
        body.addProperty("nick_in_team", Directory.text(member, "nick_in_team"));
        body.addProperty("operator", operator.uid);
        body.addProperty("operator_nick", operator.name);
        if (subType == 5) {
            // removed by a manager (reason 1), not left
            body.addProperty("reason", 1);
        }
        JsonArray targets = new JsonArray();
        targets.add(account);
        body.add("targets", targets);
        JsonObject info = team.info();
        body.add("topAccount", info.get("topAccount"));
        body.add("topAppkey", info.get("topAppkey"));
        notice(team.id, operator, subType, body, told, from);
    }

    /** A message that another service sends in a user's name (fId) into its session: kept and delivered. */
    void post(JsonObject sent) {
        Set<String> members = members(sent);
        if (members != null) {
            deliver(messages.take(sent), members, null, true);
        }
    }

    /** A message of another service (a service number's push) to the users: kept and delivered. */
    void push(JsonObject message, Set<String> to) {
        deliver(messages.take(message), to, null, true);
    }

    /** A group notice from another service (top messages) to the team's members. */
    void groupNotice(String teamId, Directory.User operator, int subType, JsonObject body) {
        Teams.Team team = teams.get(teamId);
        if (team != null) {
            synchronized (teams) {
                notice(team, operator, subType, body, null);
            }
        }
    }

    private void notice(Teams.Team team, Directory.User operator, int subType, JsonObject body, Connection from) {
        notice(team.id, operator, subType, body, new LinkedHashSet<>(team.members.keySet()), from);
    }

    /**
     * A group notice (a type 2 message of the team's session) to the accounts, the operator's own client too; the
     * joined notice (17) to the accounts alone, the joiners that its callers name.
     */
    private void notice(String teamId, Directory.User operator, int subType, JsonObject body, Set<String> to, Connection from) {
        JsonObject notice = new JsonObject();
        notice.addProperty("sId", teamId);
        notice.addProperty("scene", "team_g");
        notice.addProperty("fId", operator.uid);
        notice.addProperty("fName", operator.name);
        notice.addProperty("toId", teamId);
        notice.addProperty("type", 2);
        notice.addProperty("subType", subType);
        notice.addProperty("body", body.toString());
        notice.addProperty("fApp", directory.appKey);
        if (subType != 17) {
            to.add(operator.uid);
        }
        deliver(messages.take(notice), to, null, true);
    }

    // ---- frames

    private JsonObject push(String sid, String cid, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("sid", sid);
        push.addProperty("cid", cid);
        push.addProperty("sq", pushSq.incrementAndGet());
        push.addProperty("code", "0");
        push.add("data", data);
        return push;
    }

    private static void reply(Connection connection, JsonObject request, String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("sid", request.get("sid"));
        reply.add("cid", request.get("cid"));
        reply.add("sq", request.get("sq"));
        reply.addProperty("code", code);
        if (msg != null) {
            reply.addProperty("msg", msg);
        }
        if (data != null) {
            reply.add("data", data);
        }
        connection.send(reply);
    }

    static long adler32(byte[] bytes) {
        long a = 1;
        long b = 0;
        for (byte value : bytes) {
            a = (a + (value & 0xFF)) % 65521;
            b = (b + a) % 65521;
        }
        return (b << 16) | a;
    }
}
