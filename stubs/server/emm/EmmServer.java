// Stand-in servers: the device-management server, which commands other machines and is not
// rebuilt: a plain stand-in that lets the client's device-management code run. On 127.0.0.1 over HTTPS (a
// self-signed certificate) it takes the client's requests at /user/ and /mam/ (a 20-byte frame: length, command
// and version as little-endian ints and 8 reserved bytes; then a 4-byte length and the UTF-8 XML <Request>, or
// JSON for 3101 and 16002), answers activation (3001: the user's name and password, which the client encrypts
// under the key it shares with its server) and every other command with its OperInfo result, and keeps every
// request (device info, app lists, reports) for whoever asks. Diagnostic logs arrive at /mdm/log/upload; the app
// packages it hands out (publish) are downloaded from /apps/; the client's update check (/mdm/client/version) is
// answered with the client version it is given (clientVersion), none until then. Pushes (a policy, an alert, a
// lock) go out through the push channel that the device side hands in (pushChannel): on a device that is the push
// engine's broadcast to the app.
package server.emm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import server.StandIns;

public final class EmmServer implements StandIns.Extra {

    /** The key the client encrypts the passwords it sends under (its resource obvivex_crypto_raw_key). */
    static final byte[] CLIENT_KEY = "0GAkWIACLCrY4P4U".getBytes(StandardCharsets.UTF_8);
    /** The device-management password that the app sends for its signed-in user (ConnectApplication). */
    public static final String APP_PASSWORD = "EMM_PASSWORD_PLACEHOLDER";
    /** The results this server answers: 1 done; 5 wrong user name or password; 40 the device is to be erased. */
    public static final int RESULT_OK = 1;
    public static final int RESULT_BAD_LOGIN = 5;
    public static final int RESULT_ERASE = 40;

    private static final AtomicInteger ORDER = new AtomicInteger();

    /** One request as the server took it. */
    public static final class Received {
        public final String path;
        public final int command;
        /** The XML or JSON the frame carried (for a log upload: the query). */
        public final String body;
        /** For a log upload: the file's bytes. */
        public final byte[] file;
        /** Its place among the requests taken (from 1). */
        public final int order = ORDER.incrementAndGet();
        /** What the server answered it (the XML of a command's frame), or null. */
        public volatile String reply;

        Received(String path, int command, String body, byte[] file) {
            this.path = path;
            this.command = command;
            this.body = body;
            this.file = file;
        }

        /** The text of the first element of that name in the XML body, or null. */
        public String field(String name) {
            return field(null, name);
        }

        /** The text of the first element of that name within the first section of that name, or null. */
        public String field(String section, String name) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
                NodeList nodes;
                if (section == null) {
                    nodes = doc.getElementsByTagName(name);
                } else {
                    NodeList sections = doc.getElementsByTagName(section);
                    if (sections.getLength() == 0) {
                        return null;
                    }
                    nodes = ((org.w3c.dom.Element) sections.item(0)).getElementsByTagName(name);
                }
                return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return command + " " + path + " " + body;
        }
    }

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<Received> received = new ArrayList<>();
    private final List<String> pushes = new ArrayList<>();
    private final AtomicInteger flow = new AtomicInteger(1000);
    private final AtomicInteger devices = new AtomicInteger();
    /** The app packages the server hands out (apps pushed for install), by file name. */
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    /** The client version offered to the update check: name, build, package address, its MD5; null for none. */
    private volatile String[] clientVersion;
    /** Set by an erase push (13, 14, 15): from then on every request but activation is answered 40 (erase). */
    private volatile boolean erase;
    /**
     * The organisation's device-admin setting that activation hands the device (DeviceAdminActive): "1" the app must
     * be the device's administrator (it asks until the user agrees), "2" it asks once, "0" it does not ask.
     */
    private volatile String deviceAdmin = "0";
    private static volatile EmmServer shared;
    private volatile Consumer<String> pushChannel;
    private SelfSigned identity;
    private HttpsServer server;

    /** With the other stand-ins: each user of their directory, with the password the app sends. */
    @Override
    public void start(StandIns standIns) throws Exception {
        for (server.Directory.User user : standIns.directory().users()) {
            accounts.put(user.uid, APP_PASSWORD);
        }
        listen();
        shared = this;
    }

    /** The one that the shared stand-ins (StandIns.shared()) started. */
    public static EmmServer shared() throws IOException {
        StandIns.shared();
        return shared;
    }

    private void listen() throws Exception {
        identity = new SelfSigned();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(identity.context));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in emm");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/user/", this::command);
        server.createContext("/mam/", this::command);
        server.createContext("/mdm/log/upload", this::logUpload);
        server.createContext("/apps/", this::appPackage);
        server.createContext("/mdm/client/version", this::clientVersionCheck);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the client is given: host and port (it builds https://<address>/user/ on it). */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** A trust store holding this server's certificate, for a client that checks it. */
    public KeyStore trustStore() throws Exception {
        return identity.trustStore();
    }

    /** Where pushes go: the device side's delivery to the app. */
    public void pushChannel(Consumer<String> channel) {
        pushChannel = channel;
    }

    /**
     * Points the running app at this server through its own server setting (poc_emm_server in the default
     * store, which the activation after sign-in reads).
     */
    @Override
    public void pointApp() {
        StandIns.appSetting("poc_emm_server", address());
    }

    /**
     * Pushes commands with their body (a JSON object's text) as the server's push message; returns its flow
     * number.
     */
    public String push(String body, int... commands) {
        return pushAgain(String.valueOf(flow.incrementAndGet()), body, commands);
    }

    /** A push under a flow number already pushed: the server's update of that policy. */
    public String pushAgain(String flowNum, String body, int... commands) {
        StringBuilder cmd = new StringBuilder();
        for (int command : commands) {
            cmd.append(cmd.length() == 0 ? "" : ",").append(command);
        }
        String message = "{\"header\":{\"cmd\":[" + cmd + "],\"flownum\":\"" + flowNum + "\",\"version\":\"1\","
                + "\"cmdnum\":\"" + commands.length + "\"},\"body\":" + (body == null ? "{}" : body) + "}";
        synchronized (pushes) {
            pushes.add(message);
        }
        for (int command : commands) {
            erase |= command == 13 || command == 14 || command == 15;
        }
        Consumer<String> channel = pushChannel;
        if (channel == null) {
            throw new IllegalStateException("no push channel: the device side hands it in (pushChannel)");
        }
        channel.accept(message);
        return flowNum;
    }

    /** Hands out an app package under that file name; its download address. */
    public String publish(String fileName, byte[] content) {
        packages.put(fileName, content);
        return "https://" + address() + "/apps/" + fileName;
    }

    /**
     * The user's device-management password from now on (the organisation's account on this server, which the
     * sign-in server's password does not change); APP_PASSWORD is the one the app sends.
     */
    public void password(String user, String password) {
        accounts.put(user, password);
    }

    /** The organisation's device-admin setting from now on ("1" required, "2" asked once, "0" not asked). */
    public void deviceAdmin(String setting) {
        deviceAdmin = setting;
    }

    /** The client version the update check offers from now on: its name, build (version code) and package. */
    public void clientVersion(String versionName, int build, byte[] content) {
        String url = publish("client-" + build + ".apk", content);
        clientVersion = new String[]{versionName, String.valueOf(build), url, md5(content)};
    }

    /**
     * Hands out an app's package and gives its entry for an app push's "applist": id, name, package, version,
     * download address and the package's MD5 (which the client checks the download against).
     */
    public String appEntry(int appId, String appName, String packageName, int versionCode, byte[] content) {
        String url = publish(packageName + "-" + versionCode + ".apk", content);
        String hash = md5(content);
        return "{\"appId\":\"" + appId + "\",\"appName\":\"" + appName + "\",\"url\":\"" + url + "\",\"pkgName\":\""
                + packageName + "\",\"ver\":\"" + versionCode + ".0\",\"versionCode\":\"" + versionCode + "\",\"filehash\":\""
                + hash + "\"}";
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the requests and pushes taken so far, and any erase (a new device's run). */
    public void forget() {
        synchronized (received) {
            received.clear();
        }
        synchronized (pushes) {
            pushes.clear();
        }
        erase = false;
        clientVersion = null;
    }

    /** How many requests were taken since the last forget(). */
    public int taken() {
        synchronized (received) {
            return received.size();
        }
    }

    /** The requests taken so far with that command (0 for log uploads, -1 for package downloads, -2 for update checks). */
    public List<Received> received(int command) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.command == command) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    private void keep(Received r) {
        synchronized (received) {
            received.add(r);
        }
    }

    private void command(HttpExchange exchange) throws IOException {
        try {
            byte[] request = read(exchange.getRequestBody());
            int command = request.length >= 8 ? le(request, 4) : 0;
            String body = bodyOf(request);
            Received r = new Received(exchange.getRequestURI().getPath(), command, body, null);
            String reply = command == 3001 ? activate(r) : reply(erase ? RESULT_ERASE : RESULT_OK, "");
            r.reply = reply;
            keep(r);
            send(exchange, 200, frame(command, reply.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 3001: the user's name and password checked against the accounts; the device gets its id and settings, the
     * organisation's device-admin setting among them.
     */
    private String activate(Received r) {
        String user = r.field("UserName");
        String password = decrypt(r.field("UserPassword"));
        String expected = user == null ? null : accounts.get(user);
        if (expected == null || !expected.equals(password)) {
            return reply(RESULT_BAD_LOGIN, "");
        }
        erase = false;
        int device = devices.incrementAndGet();
        String uid = "device-" + device;
        return "<Response><OperInfo><Result>" + RESULT_OK + "</Result><Uid>" + uid + "</Uid></OperInfo>"
                + "<UserInfo><DeviceName>" + user + "'s device</DeviceName><UserName>" + user + "</UserName>"
                + "<CommonName>" + user + "</CommonName><GroupName>staff</GroupName><DeviceId>" + uid + "</DeviceId>"
                + "<ShortUdid>" + uid + "</ShortUdid><EmmClientId>emm-" + device + "</EmmClientId>"
                + "<AllowLogOut>1</AllowLogOut><ForbidUnstall>0</ForbidUnstall><IsNeedGuide>0</IsNeedGuide>"
                + "<DeviceAdminActive>" + deviceAdmin + "</DeviceAdminActive></UserInfo>"
                + "<PushInfo><PushType>0</PushType><AndriodPushType>0</AndriodPushType><PnServer>127.0.0.1</PnServer>"
                + "<PnPort>0</PnPort><PnPortNumber>0</PnPortNumber><PnTcpPort>0</PnTcpPort></PushInfo></Response>";
    }

    private static String reply(int result, String sections) {
        return "<Response><OperInfo><Result>" + result + "</Result></OperInfo>" + sections + "</Response>";
    }

    private void logUpload(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] file = filePart(body, type == null ? "" : type, "uploadedFile");
        keep(new Received(exchange.getRequestURI().getPath(), 0, exchange.getRequestURI().getQuery(), file));
        send(exchange, 200, "1".getBytes(StandardCharsets.UTF_8));
    }

    private void appPackage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] content = packages.get(path.substring(path.lastIndexOf('/') + 1));
        keep(new Received(path, -1, "GET", null));
        if (content == null) {
            send(exchange, 404, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(exchange, 200, content);
        }
    }

    /**
     * The client's update check (its <update> with the version it runs): the version offered, as the client's
     * ClientUpdateParser reads it (an <update> without a version when none was given); the client compares builds.
     */
    private void clientVersionCheck(HttpExchange exchange) throws IOException {
        keep(new Received(exchange.getRequestURI().getPath(), -2,
                new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), null));
        String[] offered = clientVersion;
        String reply = offered == null ? "<update></update>"
                : "<update><lastedVersion>" + offered[0] + "</lastedVersion><lastedBuild>" + offered[1] + "</lastedBuild>"
                + "<desc>Version " + offered[0] + "</desc><url>" + offered[2] + "</url><filehash>" + offered[3] + "</filehash>"
                + "<forceUpdate>0</forceUpdate><checkCycle>24</checkCycle></update>";
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the multipart field of that name, or null. */
    private static byte[] filePart(byte[] body, String contentType, String field) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = new String(boundary, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"" + field + "\"");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + delimiter, start);
        return end < start ? null : text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The text a frame carries: after the 20-byte header, the 4-byte length (when there is one) is left out. */
    private static String bodyOf(byte[] request) {
        if (request.length <= 20) {
            return "";
        }
        int offset = 20;
        if (request.length >= 24 && le(request, 20) == request.length - 24) {
            offset = 24;
        }
        return new String(request, offset, request.length - offset, StandardCharsets.UTF_8);
    }

    private static byte[] frame(int command, byte[] body) {
        byte[] packet = new byte[20 + body.length];
        putLe(packet, 0, packet.length);
        putLe(packet, 4, command);
        putLe(packet, 8, 1);
        System.arraycopy(body, 0, packet, 20, body.length);
        return packet;
    }

    /** A password as the client sends it: Base64 of a 16-byte IV and the AES/CBC text under the shared key. */
    static String decrypt(String sealed) {
        if (sealed == null || sealed.isEmpty()) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(sealed.trim());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CLIENT_KEY, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    private static void putLe(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (value >>> (8 * i));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public String describe() {
        return "device management (HTTPS, self-signed): " + address() + "  (point the app with poc_emm_server="
                + address() + "; each user's password is " + APP_PASSWORD + ")";
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }
}
