/*
 * Opens a proxy tunnel by writing an HTTP CONNECT request with the session token as
 * Proxy-Authorization onto caller-supplied streams and parsing the reply byte by byte.
 * readStatusCode, readHeaders and readFully read from the same stream in that order, consuming the
 * reply head and any error body, so bytes after a 200 reply remain for the tunnel. When allowRetry
 * is set, an auth failure or an empty token leads to one token refresh and a second attempt.
 */
package com.obvivex.seccom.sag.e;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.seccom.sag.AuthSession;
import com.obvivex.seccom.sag.SAGException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TunnelHandshake {

  public static final String TAG = "c";

  public static final String USER_AGENT = "Android/" + android.os.Build.VERSION.RELEASE;

  public static void doTunnelHandshake(AuthSession authSession, InputStream in, OutputStream out,
      String targetHost, int targetPort,
      boolean allowRetry) throws IOException, SAGException {

    boolean requestToRefreshAuthToken = false;

    String authToken = authSession.getToken();
    if (TextUtils.isEmpty(authToken)) {
      Log.i(TAG, "doTunnelHandshake, authToken is empty, just refresh it");
      requestToRefreshAuthToken = true;
    } else {
      // The target must be configured in the session before anything is written; otherwise
      // SAGException 403 is thrown.
      if (!authSession.hasServer(targetHost, targetPort)) {
        throw new SAGException(403,
            "target server(" + targetHost + ":" + targetPort + ") is not configured for access");
      }

      String reqMsg = "CONNECT " + targetHost + ':' + targetPort + " HTTP/1.1\r\n" +
          "User-Agent: " + USER_AGENT + "\r\n" +
          "Proxy-Authorization: " + authToken + "\r\n" +
          "\r\n";

      Log.d(TAG, "doTunnelHandshake message:\n" + reqMsg.replace(authToken, "******"));

      out.write(reqMsg.getBytes());
      out.flush();

      int statusCode = readStatusCode(in);
      Log.d(TAG, "doTunnelHandshake, status=" + statusCode);

      //读header
      Map<String, String> headers = readHeaders(in);

      // Headers are read even on success so the stream sits just past the blank line before
      // tunnelling starts.
      if (statusCode == 200) {
        Log.i(TAG, "doTunnelHandshake success");
        requestToRefreshAuthToken = false;
      } else if (statusCode >= 400 && statusCode <= 599) {
        if (headers.containsKey("Content-Length")) {
          int contentLength = Integer.parseInt(headers.get("Content-Length"));
          if (contentLength > 0) {
            byte[] bodyBytes = readFully(in, contentLength);
            String bodyStr = new String(bodyBytes);
            try {
              JSONObject body = new JSONObject(bodyStr);
              int code = body.optInt("code");
              String message = body.optString("message");
              Log.i(TAG, "doTunnelHandshake, code=" + code + ", message=" + message);
              // Body codes 401, 403 and 404 request one refresh and retry while allowRetry holds;
              // on the retry, or for any other code, the body's code and message become a
              // SAGException.
              if (code == 401 || code == 403 || code == 404) {
                if (allowRetry) {
                  requestToRefreshAuthToken = true;
                  Log.i(TAG, "doTunnelHandshake, auth failed, need to refresh auth token");
                } else {
                  throw new SAGException(code, message);
                }
              } else {
                throw new SAGException(code, message);
              }
            } catch (JSONException e) {
              throw new IOException("doTunnelHandshake, Illegal body", e);
            }
          } else {
            Log.e(TAG, "doTunnelHandshake, Illegal content-length");
            throw new IOException("doTunnelHandshake, Illegal content-length");
          }
        } else {
          throw new IOException("doTunnelHandshake, Can't get content-length");
        }
      } else {
        // Statuses 1xx, 3xx and any 2xx other than 200 end here.
        throw new IOException("doTunnelHandshake, Illegal response status = " + statusCode);
      }
    }

    // The retry passes allowRetry false, so recursion goes at most one level deep and a second
    // auth failure throws.
    if (requestToRefreshAuthToken && allowRetry) {
      Log.i(TAG, "Proxy auth failed, will retry ...");
      authSession.refreshToken();
      doTunnelHandshake(authSession, in, out, targetHost, targetPort, false);
    }
  }

  /**
   * Expects at least three space-separated parts, e.g. "HTTP/1.1 200 Connection established" gives
   * 200, while a status line with no reason phrase throws.
   */
  public static int readStatusCode(InputStream in) throws IOException {
    String statusLine = readLine(in);
    if (statusLine.startsWith("HTTP/1.0") || statusLine.startsWith("HTTP/1.1")) {
      String[] states = statusLine.split(" ");
      if (states.length < 3) {
        throw new IOException("Unable to parse http status");
      } else {
        return Integer.parseInt(states[1].trim());
      }
    } else {
      throw new IOException("Unable to parse http header : " + statusLine);
    }
  }

  /**
   * Stops at the first empty line, which also ends the loop at end of stream; lines without
   * exactly one colon are skipped, so a value containing ':' is dropped, and a repeated name keeps
   * its last value.
   */
  public static Map<String, String> readHeaders(InputStream in) throws IOException {
    Map<String, String> headers = new HashMap<>();
    for (; ; ) {
      String line = readLine(in);
      if (TextUtils.isEmpty(line)) {
        break;
      } else {
        String[] kv = line.split(":");
        if (kv.length == 2) {
          headers.put(kv[0].trim(), kv[1].trim());
        }
      }
    }
    return headers;
  }

  // Reads one CRLF-terminated line; '\r' bytes are dropped.
  public static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    int b1 = -1, b2 = -1;
    for (; ; ) {
      // Reading one byte at a time leaves every byte after the line in the stream for the next
      // reader.
      b1 = in.read();
      if (b1 == -1) {
        break;
      }

      if (b1 != '\r') {
        // A lone '\n' without a preceding '\r' stays in the line; end of stream returns whatever
        // was read, possibly an empty string.
        if (b1 == '\n' && b2 == '\r') {
          break;
        }
        bos.write(b1);
      }

      b2 = b1;
    }

    byte[] line = bos.toByteArray();
    bos.close();
    return new String(line);
  }

  public static byte[] readFully(InputStream in, int len) throws IOException {
    byte[] buffer = new byte[len];
    int remain = len;
    int pos = 0;
    // read may return fewer bytes than asked, so the loop continues from pos until len bytes
    // arrive.
    while (remain > 0) {
      int r = in.read(buffer, pos, remain);
      if (r == -1) {
        Log.e(TAG, "the end of the stream has been reached");
        break;
      }
      pos += r;
      remain = len - pos;
    }
    return buffer;
  }
}
