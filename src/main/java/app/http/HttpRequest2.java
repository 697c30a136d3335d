package app.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.logging2.Logger;

/**
 * One plain HTTP(S) POST of an XML body, waiting for the reply (call it off the main thread). The
 * reply body is kept for a 200 answer; otherwise getResponseData gives null and getResponseCode
 * tells why (-1 when the request did not get through).
 */
public class HttpRequest2 {
    public static final String TAG = "HttpRequest2";
    public static final int TIMEOUT = 30 * 1000;

    public String url;
    public byte[] requestBody;
    public byte[] responseData;
    public int responseCode = -1;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestBody(byte[] body) {
        this.requestBody = body;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void execute(Context context) {
        responseData = null;
        responseCode = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(requestBody == null ? new byte[0] : requestBody);
            out.close();
            responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                responseData = buffer.toByteArray();
            }
        } catch (Exception e) {
            Logger.logError(TAG, "POST " + url + " failed: " + e);
            responseData = null;
            responseCode = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
