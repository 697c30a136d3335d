package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Another user's client, for tests: signs in at the stand-in sign-in server as the app does (DES password, sign),
 * then speaks the message server's protocol (negotiate, auth/login, heartbeats answered, pushes acknowledged).
 */
public final class ImPeer implements Closeable {

    public final String uid;
    public final String name;
    public final String accessToken;
    private final Socket socket;
    private final OutputStream out;
    private final AtomicInteger sq = new AtomicInteger(1);
    private final Map<Integer, CompletableFuture<JsonObject>> waiting = new ConcurrentHashMap<>();
    private final BlockingQueue<JsonObject> pushes = new LinkedBlockingQueue<>();

    private ImPeer(StandIns standIns, String uid, String password) throws Exception {
        JsonObject login = signIn(standIns, uid, password);
        if (login.get("code").getAsInt() != 0) {
            throw new IOException("sign-in of " + uid + ": " + login);
        }
        JsonObject data = login.getAsJsonObject("data");
        this.uid = data.getAsJsonObject("userInfo").get("uid").getAsString();
        this.name = data.getAsJsonObject("userInfo").get("name").getAsString();
        this.accessToken = data.get("accessToken").getAsString();
        socket = new Socket("127.0.0.1", standIns.messagePort());
        out = socket.getOutputStream();
        CompletableFuture<JsonObject> negotiated = new CompletableFuture<>();
        waiting.put(-1, negotiated);
        Thread reader = new Thread(this::read, "peer " + uid);
        reader.setDaemon(true);
        reader.start();
        write((byte) 1, new byte[]{42});
        negotiated.get(5, TimeUnit.SECONDS);
        JsonObject auth = new JsonObject();
        auth.addProperty("os", "Android");
        auth.addProperty("protocolVersion", 21);
        auth.addProperty("clientType", 1);
        auth.addProperty("appKey", standIns.directory().appKey);
        auth.addProperty("username", this.uid);
        auth.addProperty("accessToken", accessToken);
        auth.addProperty("deviceId", "peer-" + uid);
        auth.addProperty("platform", 10000);
        JsonObject wrapper = new JsonObject();
        wrapper.add("auth", auth);
        JsonObject answer = request("auth", "login", wrapper);
        if (!"0".equals(answer.get("code").getAsString())) {
            throw new IOException("message server login of " + uid + ": " + answer);
        }
    }

    /** The user signed in and connected to the message server. */
    public static ImPeer connect(StandIns standIns, String uid, String password) throws Exception {
        return new ImPeer(standIns, uid, password);
    }

    /** emp/N1/login as the app posts it; gives the whole answer. */
    public static JsonObject signIn(StandIns standIns, String account, String password) throws IOException {
        String appKey = standIns.directory().appKey;
        Map<String, String> form = new TreeMap<>();
        form.put("account", account);
        form.put("password", SignIn.encrypt(appKey, password));
        form.put("appKey", appKey);
        form.put("platform", "2");
        form.put("deviceId", "peer-" + account);
        form.put("passwordType", "0");
        form.put("encrypt", "true");
        form.put("createTokenPwd", "true");
        form.put("sign", SignIn.sign(form));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(standIns.baseUrl() + "/muc/emp/N1/login").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A request of the protocol; gives the server's answer (same sq). */
    public JsonObject request(String sid, String cid, JsonObject data) throws Exception {
        int n = sq.incrementAndGet();
        JsonObject request = new JsonObject();
        request.addProperty("sid", sid);
        request.addProperty("cid", cid);
        request.addProperty("sq", n);
        request.add("data", data);
        CompletableFuture<JsonObject> answer = new CompletableFuture<>();
        waiting.put(n, answer);
        write((byte) 5, request.toString().getBytes(StandardCharsets.UTF_8));
        return answer.get(5, TimeUnit.SECONDS);
    }

    /** Sends a text to another user as the app does (one-to-one session "a|b", sorted); gives the answer's data. */
    public JsonObject sendText(String to, String text) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("sId", uid.compareTo(to) <= 0 ? uid + "|" + to : to + "|" + uid);
        msg.addProperty("scene", "p2p");
        msg.addProperty("fId", uid);
        msg.addProperty("fName", name);
        msg.addProperty("toId", to);
        msg.addProperty("type", 1);
        msg.addProperty("subType", 1);
        msg.addProperty("body", text);
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonArray at = new JsonArray();
        at.add(to);
        msg.add("atIds", at);
        JsonObject wrapper = new JsonObject();
        wrapper.add("msg", msg);
        JsonObject answer = request("talk", "sendMsg", wrapper);
        if (!"0".equals(answer.get("code").getAsString())) {
            throw new IOException("sendMsg: " + answer);
        }
        return answer.getAsJsonObject("data");
    }

    /** The next push of that cid within the time, or null. */
    /** Tells the sender of a one-to-one message that this user has read it (a read receipt, type 3), as the app's hasRead does. */
    public void hasRead(String from, String mid) throws Exception {
        JsonObject read = new JsonObject();
        read.addProperty("sId", uid.compareTo(from) <= 0 ? uid + "|" + from : from + "|" + uid);
        read.addProperty("scene", "p2p");
        read.addProperty("fId", uid);
        read.addProperty("toId", from);
        read.addProperty("type", 3);
        read.addProperty("subType", 1);
        read.addProperty("body", "{\"mids\":[\"" + mid + "\"]}");
        JsonObject wrapper = new JsonObject();
        wrapper.add("msg", read);
        request("talk", "sendMsg", wrapper);
    }

    public JsonObject next(String cid, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (JsonObject push; (push = pushes.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
            if (cid.equals(push.get("cid").getAsString())) {
                return push;
            }
        }
        return null;
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte type = in.readByte();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                in.readFully(new byte[2]);
                if (type == 2) {
                    waiting.remove(-1).complete(null);
                } else if (type == 3) {
                    write((byte) 4, new byte[0]);
                } else if (type == 5) {
                    JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    CompletableFuture<JsonObject> answer = waiting.remove(json.get("sq").getAsInt());
                    if (answer != null) {
                        answer.complete(json);
                        continue;
                    }
                    JsonElement data = json.get("data");
                    if (data != null && data.isJsonObject() && data.getAsJsonObject().has("tids")) {
                        JsonObject ack = new JsonObject();
                        ack.addProperty("sid", "talk");
                        ack.addProperty("cid", "msg");
                        ack.add("sq", json.get("sq"));
                        JsonObject tids = new JsonObject();
                        tids.add("tids", data.getAsJsonObject().get("tids"));
                        ack.add("data", tids);
                        write((byte) 5, ack.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    pushes.add(json);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void write(byte type, byte[] body) throws IOException {
        byte[] frame = new byte[body.length + 7];
        frame[0] = type;
        frame[1] = (byte) (body.length >> 24);
        frame[2] = (byte) (body.length >> 16);
        frame[3] = (byte) (body.length >> 8);
        frame[4] = (byte) body.length;
        System.arraycopy(body, 0, frame, 5, body.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
