// Stand-in servers: the secure portal's VPN gateway, a server that commands other machines and is not
// rebuilt: a plain stand-in that lets the portal's sign-in run. On 127.0.0.1 over HTTPS (a self-signed certificate)
// it takes the gateway messages that the portal's native library relays (POST /<message id>, the JSON the client
// built: GatewayReq.makeJSONString) and answers each as GatewayBroker reads it, {"errcode", "errmsg", "data"}:
// sac_get_portal gives the portal's settings (one password sign-in server), sac_auth signs in the organisation's
// users with their sign-in password (or the one that a test's own call, password(), sets here) and hands out a
// ticket, sac_get_userdata (with the ticket) gives the user's id and policy (gesture sign-in), sac_bind_host binds
// the device to the user, sac_logout (with the ticket) ends the ticket's session: a later message with it is refused
// as without a valid ticket. Other messages are refused as unknown.
// No tunnel, no services: the address the user types on the portal's connect page points the portal at it, and the
// setting poc_vpn_server (pointApp) the app's own VPN sign-in.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import server.emm.SelfSigned;

public final class SecureGateway implements StandIns.Extra {

    /** errcode of a wrong user name or password, of a message without a valid ticket, of an unknown message. */
    public static final int ERR_LOGIN = 0x02000101;
    public static final int ERR_TICKET = 0x02000102;
    public static final int ERR_UNKNOWN = 0x02000103;
    /** How long the gesture sign-in stays valid once drawn (ms), as the user's policy gives it. */
    public static final int GESTURE_EXPIRES = 300_000;

    private final Map<String, Directory.User> tickets = new ConcurrentHashMap<>();
    private final Map<String, Boolean> bound = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private Directory directory;
    private HttpsServer server;

    @Override
    public void start(StandIns standIns) throws Exception {
        directory = standIns.directory();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(new SelfSigned().context));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in gateway");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::message);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The user's password at the gateway from now on (the organisation's account there, as its administrator sets
     * it); until then the sign-in password.
     */
    public void password(String user, String password) {
        passwords.put(user, password);
    }

    /** Points the running app's own VPN sign-in at this gateway: its setting poc_vpn_server (host:port). */
    @Override
    public void pointApp() {
        StandIns.appSetting("poc_vpn_server", "127.0.0.1:" + port());
    }

    private void message(HttpExchange exchange) throws IOException {
        String msgid = exchange.getRequestURI().getPath().substring(1);
        JsonObject reply = new JsonObject();
        try {
            JsonObject req = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            reply.add("data", answer(msgid, req));
            reply.addProperty("errcode", 0);
            reply.addProperty("errmsg", "");
        } catch (Refused e) {
            reply.addProperty("errcode", e.errcode);
            reply.addProperty("errmsg", e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String msgid, JsonObject req) throws Refused {
        JsonObject data = new JsonObject();
        switch (msgid) {
            case "sac_get_portal": {
                JsonObject password = new JsonObject();
                password.addProperty("auth_id", 1);
                password.addProperty("auth_name", "password");
                password.addProperty("auth_sub_id", 1);
                password.addProperty("auth_sub_name", "password");
                password.addProperty("auth_sub_type", 0);
                JsonArray servers = new JsonArray();
                servers.add(password);
                data.add("authsvrs", servers);
                return data;
            }
            case "sac_auth": {
                Directory.User user = directory.user(text(req, "UserName"));
                if (user == null || !passwords.getOrDefault(user.uid, user.password).equals(text(req, "Password"))) {
                    throw new Refused(ERR_LOGIN, "wrong user name or password");
                }
                String ticket = UUID.randomUUID().toString().replace("-", "");
                tickets.put(ticket, user);
                data.addProperty("uid", uid(user));
                data.addProperty("eid", 1);
                data.addProperty("username", user.uid);
                data.addProperty("ticket", ticket);
                return data;
            }
            case "sac_get_userdata": {
                Directory.User user = signedIn(req);
                data.addProperty("uid", uid(user));
                data.addProperty("needs_bind", bound.containsKey(user.uid) ? 0 : 1);
                data.addProperty("proto_version", "1");
                JsonObject policy = new JsonObject();
                policy.addProperty("gesture_login", 1);
                policy.addProperty("gesture_expires", GESTURE_EXPIRES);
                data.add("policy", policy);
                return data;
            }
            case "sac_bind_host":
                bound.put(signedIn(req).uid, Boolean.TRUE);
                return data;
            case "sac_logout":
                signedIn(req);
                tickets.remove(text(req, "ticket"));
                return data;
            default:
                throw new Refused(ERR_UNKNOWN, "unknown message " + msgid);
        }
    }

    private Directory.User signedIn(JsonObject req) throws Refused {
        Directory.User user = tickets.get(text(req, "ticket"));
        if (user == null) {
            throw new Refused(ERR_TICKET, "not signed in");
        }
        return user;
    }

    /** The user's id at the gateway: from 1, in the directory's order. */
    private int uid(Directory.User user) {
        int n = 1;
        for (Directory.User each : directory.users()) {
            if (each == user) {
                return n;
            }
            n++;
        }
        return 0;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static final class Refused extends Exception {
        final int errcode;

        Refused(int errcode, String message) {
            super(message);
            this.errcode = errcode;
        }
    }

    @Override
    public String describe() {
        return "secure portal's VPN gateway (HTTPS, self-signed): 127.0.0.1:" + port()
                + "  (type it on the portal's connect page; the app's own VPN sign-in: poc_vpn_server=127.0.0.1:"
                + port() + "; the users' sign-in passwords)";
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }
}
