package com.garvira.natives;

import android.content.Context;
import android.util.Log;

import com.garvira.sportal.jni.LibSecurePortal;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The secure portal's native library (libsecure_portal), which the JVM host lacks: not loaded; its calls
 * answered in Java. nativeLogWrite writes to the log; nativeExeCmd runs the commands its callers send and
 * writes their JSON reply into the caller's buffer (settings are kept, files and buffers encrypted with the
 * given password, TOTP tokens made, connections probed, fingerprints checked, the gateway's messages (sac_*)
 * relayed to the gateway that they name: server.SecureGateway here); nativeGetPort opens the
 * library's local proxy, which speaks the portal's JSON-RPC ("JRPC", a big-endian length, the request; the
 * reply a length and {"result"}) and its HTTP control path (/_inner/control/<command>). The library's calls
 * back into Java go through LibSecurePortal.jniGetValue (the device's values, read once the info is set)
 * and jniNotifyCallback (the session's notices, sent when the session's state changes). Loaded for every run
 * of the app (robolectric.properties).
 */
@Implements(LibSecurePortal.class)
public class SecurePortalNative {
  private static final Map<String, String> STATE = new ConcurrentHashMap<>();
  private static final Map<String, String> FINGERPRINTS = new ConcurrentHashMap<>();
  private static volatile ServerSocket proxy;

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected static void loadLib() {
  }

  @Implementation
  protected static void systemLoadLibrary(String name) {
  }

  /** One log line: its bytes and their count (SPLog passes the length). */
  @Implementation
  protected static int nativeLogWrite(byte[] b, int length) {
    int n = Math.max(0, Math.min(length, b.length));
    Log.d("sportal", new String(b, 0, n, StandardCharsets.UTF_8));
    return n;
  }

  @Implementation
  protected static int nativeExeCmd(String cmd, String model, byte[] out, int mode) {
    JSONObject reply = new JSONObject();
    int code;
    try {
      code = execute(cmd, model == null || model.isEmpty() ? new JSONObject() : new JSONObject(model), reply);
    } catch (Exception e) {
      code = 1;
      put(reply, "_errmsg", String.valueOf(e));
    }
    put(reply, "_errcode", code);
    if (out != null) {
      byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
      int n = Math.min(bytes.length, Math.min(out.length, mode > 0 ? mode : out.length) - 1);
      System.arraycopy(bytes, 0, out, 0, Math.max(n, 0));
      if (n >= 0 && n < out.length) {
        out[n] = 0;
      }
    }
    return code;
  }

  @Implementation
  protected static int nativeGetPort(int lcPort, String addr, int bReuse) {
    try {
      return proxy().getLocalPort();
    } catch (IOException e) {
      return 0;
    }
  }

  /** One command: fills the reply, returns its code (0 done). */
  static int execute(String cmd, JSONObject req, JSONObject reply) throws Exception {
    switch (cmd) {
      case "":
      case "sys_log_perform":
      case "sys_set_ssl_smx":
      case "sys_set_ssl_timeout":
      case "sys_set_timeout":
      case "ssl_certificate_set":
      case "tunnel_set_option":
      case "session_set_bypass":
      case "session_set_ncdata":
      case "session_set_auth_extra":
        keep(cmd, req);
        return 0;
      case "sys_set_info":
        keep(cmd, req);
        // the library reads the device's values back from Java
        Context context = RuntimeEnvironment.getApplication();
        STATE.put("android_id", LibSecurePortal.jniGetValue(context, "android_id"));
        STATE.put("private_dir", LibSecurePortal.jniGetValue(context, "private_dir"));
        return 0;
      case "get_debug":
        put(reply, "debug", 0);
        put(reply, "log_level_name", "info");
        return 0;
      case "sys_get_hook":
        put(reply, "net", 0);
        return 0;
      case "sys_get_error":
        return 0;
      case "session_set_tunnel": {
        String state = req.optString("state", req.optString("set_tunnel_state", "0"));
        if ("1".equals(state) || "2".equals(state)) {
          STATE.put("tunnel", "1".equals(state) ? "1" : "0");
          notifySession("tunnel", "{\"tunnel_enable\":" + STATE.get("tunnel") + "}");
        }
        put(reply, "tunnel_enable", Integer.parseInt(STATE.getOrDefault("tunnel", "0")));
        return 0;
      }
      case "session_set_vpn":
      case "ha_set_vpn_address":
        STATE.put("vpn_ip", req.optString("vpn_host"));
        STATE.put("vpn_port", req.optString("vpn_port"));
        return 0;
      case "session_get_vpn":
        put(reply, "vpn_ip", STATE.getOrDefault("vpn_ip", ""));
        put(reply, "vpn_port", STATE.getOrDefault("vpn_port", ""));
        return 0;
      case "session_set_userdata": {
        keep(cmd, req);
        int uid = req.optInt("uid", req.optJSONObject("user") == null ? 0 : req.optJSONObject("user").optInt("uid"));
        STATE.put("uid", String.valueOf(uid));
        notifySession("session", "{\"login\":" + (uid > 0 ? 1 : 0) + "}");
        return 0;
      }
      case "session_get_whoami":
        return Integer.parseInt(STATE.getOrDefault("uid", "0"));
      case "ssl_fingerprint_put":
        FINGERPRINTS.put(req.optString("host") + ":" + req.optString("port"), req.optString("fingerprint"));
        return 0;
      case "message":
        if ("ssl_fingerprint_check".equals(req.optString("msgid"))) {
          String known = FINGERPRINTS.get(req.optString("host") + ":" + req.optString("port"));
          return known != null && known.equalsIgnoreCase(req.optString("fingerprint")) ? 0 : 1;
        }
        return 0;
      case "vspace_crypt_buffer": {
        byte[] in = Base64.getDecoder().decode(req.optString("base64"));
        boolean enc = "1".equals(req.optString("encrypt"));
        put(reply, "base64", Base64.getEncoder().encodeToString(crypt(enc, req.optString("password"), in)));
        return 0;
      }
      case "vspace_crypt_file": {
        boolean enc = "1".equals(req.optString("encrypt"));
        String password = new String(Base64.getDecoder().decode(req.optString("password")), StandardCharsets.UTF_8);
        byte[] in = Files.readAllBytes(new File(req.optString("src_file")).toPath());
        Files.write(new File(req.optString("dst_file")).toPath(), crypt(enc, password, in));
        if (enc) {
          put(reply, "cipher_tail", hex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))));
        }
        return 0;
      }
      case "vspace_erase": {
        File vspace = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vspace");
        deleteTree(vspace);
        return 0;
      }
      case "secid_encrypt_backup":
      case "secid_decrypt_backup": {
        boolean enc = cmd.startsWith("secid_encrypt");
        byte[] data = enc ? req.optString("backup_data").getBytes(StandardCharsets.UTF_8)
            : Base64.getDecoder().decode(req.optString("backup_data"));
        byte[] done = crypt(enc, req.optString("password"), data);
        put(reply, "backup_data", enc ? Base64.getEncoder().encodeToString(done) : new String(done, StandardCharsets.UTF_8));
        return 0;
      }
      case "secid_encrypt_authinfo":
        put(reply, "bind_data", Base64.getEncoder().encodeToString(
            crypt(true, req.optString("pubkey"), req.optString("bind_data").getBytes(StandardCharsets.UTF_8))));
        return 0;
      case "token_generate_totp":
        return totp(req, reply);
      case "tools_probe_connect": {
        URI url = URI.create(req.optString("url"));
        int port = url.getPort() > 0 ? url.getPort() : "https".equals(url.getScheme()) ? 443 : 80;
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
          socket.connect(new InetSocketAddress(url.getHost(), port), 3000);
        } catch (IOException e) {
          put(reply, "_errmsg", e.getMessage());
          return 2;
        }
        put(reply, "delay", Math.max(1, System.currentTimeMillis() - start));
        return 0;
      }
      default:
        if (cmd.startsWith("sac_") && !req.optString("vpn_host").isEmpty()) {
          return relay(cmd, req, reply);
        }
        put(reply, "_errmsg", "unknown command " + cmd);
        return 1;
    }
  }

  /**
   * A gateway message: relayed to the gateway that the request names (vpn_host, vpn_port) as the library does,
   * over TLS; the gateway's reply (errcode, errmsg, data) is the command's. The library's own check of the
   * gateway's certificate (its fingerprint messages) is not made here.
   */
  private static int relay(String cmd, JSONObject req, JSONObject reply) throws Exception {
    javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
    tls.init(null, new javax.net.ssl.TrustManager[]{new javax.net.ssl.X509TrustManager() {
      @Override
      public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String type) {
      }

      @Override
      public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String type) {
      }

      @Override
      public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return new java.security.cert.X509Certificate[0];
      }
    }}, null);
    javax.net.ssl.HttpsURLConnection http = (javax.net.ssl.HttpsURLConnection) new java.net.URL("https://"
        + req.optString("vpn_host") + ":" + req.optInt("vpn_port", 443) + "/" + cmd).openConnection();
    http.setSSLSocketFactory(tls.getSocketFactory());
    http.setHostnameVerifier((host, session) -> true);
    http.setConnectTimeout(req.optInt("vpn_timeout_conn", 60) * 1000);
    http.setReadTimeout(req.optInt("vpn_timeout_data", 30) * 1000);
    http.setRequestMethod("POST");
    http.setDoOutput(true);
    try (OutputStream out = http.getOutputStream()) {
      out.write(req.toString().getBytes(StandardCharsets.UTF_8));
    }
    JSONObject answer;
    try (InputStream in = http.getInputStream()) {
      answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    for (java.util.Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
      String key = keys.next();
      put(reply, key, answer.get(key));
    }
    return answer.optInt("errcode");
  }

  /** RFC 6238 from an otpauth:// address or the key, step, digits, algorithm and time offset given. */
  private static int totp(JSONObject req, JSONObject reply) throws Exception {
    String key = req.optString("key");
    long step = req.optLong("step", 30);
    int digits = req.optInt("digits", 6);
    String algo = req.optString("algo", "SHA1");
    long offset = req.optLong("offset", 0);
    String uri = req.optString("otp_uri");
    if (!uri.isEmpty()) {
      for (String pair : URI.create(uri).getRawQuery().split("&")) {
        String[] kv = pair.split("=", 2);
        String value = kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "";
        switch (kv[0].toLowerCase(Locale.ROOT)) {
          case "secret": key = value; break;
          case "period": step = Long.parseLong(value); break;
          case "digits": digits = Integer.parseInt(value); break;
          case "algorithm": algo = value; break;
          default: break;
        }
      }
    }
    if (key.isEmpty() || step <= 0) {
      return 1;
    }
    long now = System.currentTimeMillis() / 1000 + offset;
    String mac = "Hmac" + algo.toUpperCase(Locale.ROOT).replace("-", "");
    Mac hmac = Mac.getInstance(mac);
    hmac.init(new SecretKeySpec(base32(key), mac));
    byte[] hash = hmac.doFinal(ByteBuffer.allocate(8).putLong(now / step).array());
    int at = hash[hash.length - 1] & 0xF;
    int binary = ((hash[at] & 0x7F) << 24) | ((hash[at + 1] & 0xFF) << 16) | ((hash[at + 2] & 0xFF) << 8) | (hash[at + 3] & 0xFF);
    String token = String.valueOf(binary % (int) Math.pow(10, digits));
    while (token.length() < digits) {
      token = "0" + token;
    }
    put(reply, "token_totp", token);
    put(reply, "left", step - now % step);
    return 0;
  }

  private static byte[] base32(String text) {
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int buffer = 0;
    int bits = 0;
    for (char c : text.toUpperCase(Locale.ROOT).replace("=", "").replace(" ", "").toCharArray()) {
      int v = alphabet.indexOf(c);
      if (v < 0) {
        return text.getBytes(StandardCharsets.UTF_8); // not base32: the key's own bytes
      }
      buffer = (buffer << 5) | v;
      bits += 5;
      if (bits >= 8) {
        out.write((buffer >> (bits - 8)) & 0xFF);
        bits -= 8;
      }
    }
    return out.toByteArray();
  }

  /** AES/CBC under the SHA-256 of the password; the IV leads the encrypted bytes. */
  private static byte[] crypt(boolean encrypt, String password, byte[] in) throws Exception {
    byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    if (encrypt) {
      byte[] iv = new byte[16];
      new SecureRandom().nextBytes(iv);
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      byte[] body = cipher.doFinal(in);
      byte[] out = new byte[16 + body.length];
      System.arraycopy(iv, 0, out, 0, 16);
      System.arraycopy(body, 0, out, 16, body.length);
      return out;
    }
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
    return cipher.doFinal(in, 16, in.length - 16);
  }

  private static void notifySession(String topic, String content) {
    LibSecurePortal.jniNotifyCallback(topic, content);
  }

  private static void keep(String cmd, JSONObject req) {
    STATE.put(cmd, req.toString());
  }

  private static void put(JSONObject json, String key, Object value) {
    try {
      json.put(key, value);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
  }

  private static String hex(byte[] bytes) {
    StringBuilder out = new StringBuilder();
    for (byte b : bytes) {
      out.append(String.format("%02x", b));
    }
    return out.toString();
  }

  private static void deleteTree(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteTree(child);
      }
    }
    file.delete();
  }

  /** The library's local proxy: JSON-RPC and the HTTP control path, on one port of 127.0.0.1. */
  private static synchronized ServerSocket proxy() throws IOException {
    if (proxy == null) {
      ServerSocket server = new ServerSocket();
      server.bind(new InetSocketAddress("127.0.0.1", 0));
      Thread accept = new Thread(() -> {
        while (!server.isClosed()) {
          try {
            Socket socket = server.accept();
            Thread serve = new Thread(() -> serve(socket), "portal proxy");
            serve.setDaemon(true);
            serve.start();
          } catch (IOException e) {
            return;
          }
        }
      }, "portal proxy accept");
      accept.setDaemon(true);
      accept.start();
      proxy = server;
    }
    return proxy;
  }

  private static void serve(Socket socket) {
    try (Socket s = socket) {
      DataInputStream in = new DataInputStream(s.getInputStream());
      OutputStream out = s.getOutputStream();
      byte[] head = new byte[4];
      in.readFully(head);
      if ("JRPC".equals(new String(head, StandardCharsets.US_ASCII))) {
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
        JSONObject result = new JSONObject();
        int code = execute(request.optString("method"), request.optJSONObject("params") == null ? new JSONObject()
            : request.optJSONObject("params"), result);
        put(result, "_errcode", code);
        JSONObject reply = new JSONObject();
        put(reply, "jsonrpc", "2.0");
        put(reply, "id", request.opt("id"));
        put(reply, "result", result);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        out.write(ByteBuffer.allocate(4).putInt(bytes.length).array());
        out.write(bytes);
      } else {
        // HTTP: "POST /_inner/control/<command>", the request's JSON as the body
        String line = new String(head, StandardCharsets.US_ASCII) + readLine(in);
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
          if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
            length = Integer.parseInt(header.substring(15).trim());
          }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        String path = line.split(" ")[1];
        String cmd = path.substring(path.lastIndexOf('/') + 1);
        JSONObject result = new JSONObject();
        int code = execute(cmd, length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8)), result);
        put(result, "_errcode", code);
        byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
      }
      out.flush();
    } catch (Exception e) {
      Log.w("sportal", "proxy: " + e);
    }
  }

  private static String readLine(InputStream in) throws IOException {
    StringBuilder line = new StringBuilder();
    for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
      if (c != '\r') {
        line.append((char) c);
      }
    }
    return line.toString();
  }
}
