// Stand-in servers: the small HTTP layer that the REST stand-ins answer through: one JDK HttpServer
// on 127.0.0.1, a table of paths, the request's query, form, JSON and multipart fields, and the app's
// {"code", "msg", "data"} envelope. Not a product: only what the stand-ins need.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Http implements Closeable {

    /** Answers one request. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    /** Answers one request of a signed-in user (the access token checked). */
    public interface UserHandler {
        void handle(Call call, Directory.User user) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final String name;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Directory directory;

    public Http(String name, Directory directory) throws IOException {
        this.name = name;
        this.directory = directory;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in " + name);
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The handler of a path. A path that begins with "/" is the whole path; else it is the path's end after the
     * service's base address (the app's addresses put the services under various bases: "emp/N1/login" takes
     * /muc/emp/N1/login). A path that ends in "*" takes every path with that part.
     */
    public Http on(String path, Handler handler) {
        synchronized (exact) {
            if (path.endsWith("*")) {
                prefixes.put(path.substring(0, path.length() - 1), handler);
            } else {
                exact.put(path, handler);
            }
        }
        return this;
    }

    /** As {@link #on}, for a signed-in user: without a valid access token the answer is 30004. */
    public Http onUser(String path, UserHandler handler) {
        return on(path, call -> {
            Directory.User user = directory.userOfToken(call.token());
            if (user == null) {
                System.out.println("stand-in " + name + ": " + call.path() + " without a valid access token: 30004");
                call.fail(30004, "access token expired");
                return;
            }
            handler.handle(call, user);
        });
    }

    /** The handler that answers a path, as a call to it finds it. */
    public Handler find(String path) {
        synchronized (exact) {
            Handler handler = exact.get(path);
            if (handler != null) {
                return handler;
            }
            String best = null;
            for (String key : exact.keySet()) {
                if (!key.startsWith("/") && path.endsWith("/" + key) && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            if (best != null) {
                return exact.get(best);
            }
            for (String key : prefixes.keySet()) {
                boolean match = key.startsWith("/") ? path.startsWith(key) : path.contains("/" + key);
                if (match && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            return best == null ? null : prefixes.get(best);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Handler handler = find(path);
            if (Boolean.getBoolean("standins.trace")) {
                System.out.println("stand-in " + name + " <- " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            if (handler == null) {
                System.out.println("stand-in " + name + ": no such path " + exchange.getRequestMethod() + " " + path);
                call.raw(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(call);
            }
        } catch (Exception e) {
            System.out.println("stand-in " + name + ": " + exchange.getRequestURI() + " failed: " + e);
            if (!call.answered) {
                call.raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** One request and its answer. */
    public static final class Call {
        final HttpExchange exchange;
        private byte[] body;
        private Map<String, String> query;
        private Map<String, String> form;
        private List<Part> parts;
        boolean answered;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        public String path() {
            return exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        }

        /** The last segment of the path. */
        public String last() {
            String path = path();
            return path.substring(path.lastIndexOf('/') + 1);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toByteArray();
                }
            }
            return body;
        }

        public Map<String, String> query() {
            if (query == null) {
                query = decode(exchange.getRequestURI().getRawQuery());
            }
            return query;
        }

        /** The form fields: a url-encoded body's, or a multipart body's text parts. */
        public Map<String, String> form() throws IOException {
            if (form == null) {
                String type = contentType();
                if (type.startsWith("multipart/")) {
                    form = new LinkedHashMap<>();
                    for (Part part : parts()) {
                        if (part.fileName == null) {
                            form.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                        }
                    }
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    form = decode(new String(body(), StandardCharsets.UTF_8));
                } else {
                    form = new LinkedHashMap<>();
                }
            }
            return form;
        }

        /** A parameter from the query or the form. */
        public String param(String name) throws IOException {
            String value = query().get(name);
            return value != null ? value : form().get(name);
        }

        /** The body as JSON (JsonNull when empty or not JSON). */
        public JsonElement json() throws IOException {
            try {
                JsonElement element = JsonParser.parseString(new String(body(), StandardCharsets.UTF_8));
                return element == null ? JsonNull.INSTANCE : element;
            } catch (RuntimeException e) {
                return JsonNull.INSTANCE;
            }
        }

        /** The body as a JSON object (empty when it is none). */
        public JsonObject jsonObject() throws IOException {
            JsonElement element = json();
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** A field of the JSON body, else a parameter. */
        public String field(String name) throws IOException {
            JsonObject object = jsonObject();
            if (object.has(name) && !object.get(name).isJsonNull()) {
                JsonElement value = object.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return param(name);
        }

        public List<Part> parts() throws IOException {
            if (parts == null) {
                parts = Multipart.parse(contentType(), body());
            }
            return parts;
        }

        public Part part(String name) throws IOException {
            for (Part part : parts()) {
                if (part.name.equals(name)) {
                    return part;
                }
            }
            return null;
        }

        String contentType() {
            String type = header("Content-Type");
            return type == null ? "" : type.toLowerCase(Locale.ROOT);
        }

        /** The caller's access token: the accessToken header, else such a parameter. */
        public String token() throws IOException {
            String token = header("accessToken");
            if (token == null || token.isEmpty()) {
                token = header("access_token");
            }
            if (token == null || token.isEmpty()) {
                token = param("accessToken");
            }
            return token;
        }

        /** The envelope of a success, with data (a JsonElement, or any object Gson writes). */
        public void ok(Object data) throws IOException {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("msg", "success");
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            json(reply);
        }

        /** The envelope of an error. */
        public void fail(int code, String msg) throws IOException {
            fail(code, msg, null);
        }

        public void fail(int code, String msg, Object data) throws IOException {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", code);
            reply.addProperty("msg", msg);
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            json(reply);
        }

        /** A JSON answer without the envelope. */
        public void json(Object value) throws IOException {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            raw(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public void raw(int status, String contentType, byte[] bytes) throws IOException {
            answered = true;
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static Map<String, String> decode(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Splits a multipart/form-data body at its boundary. */
    static final class Multipart {
        static List<Part> parse(String contentType, byte[] body) {
            List<Part> parts = new ArrayList<>();
            int at = contentType.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length;
                if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                    break;
                }
                headersStart += 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(body, delimiter, headersEnd);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = null;
                String fileName = null;
                String type = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        fileName = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    parts.add(new Part(name, fileName, type, content));
                }
                start = next;
            }
            return parts;
        }

        private static String attribute(String line, String key) {
            for (String piece : line.split(";")) {
                String trimmed = piece.trim();
                if (trimmed.startsWith(key + "=")) {
                    return trimmed.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
