/*
 * Talks to the gateway server over HttpClient: fetchPublicKey gets its Base64 RSA public key, then
 * activate and requestAuthToken send JSON bodies sealed by buildRequestEntity under that key.
 * Requests go through execute, which returns the body for status 200 and turns any other status
 * into a SAGException carrying that status. Malformed JSON in fetchPublicKey and activate, and
 * encryption failures, are logged and become a null result, so callers must check for null.
 */
package com.obvivex.seccom.sag.e;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.obvivex.seccom.sag.AuthRequest;
import com.obvivex.seccom.sag.AuthToken;
import com.obvivex.seccom.sag.SAGException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SagClient {
    public static String TAG = "b";

    /**
     * Returns the decoded key bytes later passed as publicKey to activate and requestAuthToken, or
     * null when the body is not JSON with a key field; non-200 replies throw from execute.
     */
    public static byte[] fetchPublicKey(HttpClient httpClient, HttpHost sagSrv)
            throws SAGException, IOException {

        Log.d(TAG, "request public key...");
        String url = sagSrv.toURI() + "/device/api/v1/key";
        HttpGet httpGet = new HttpGet(url);

        String response = execute(httpClient, httpGet);
        if (response != null) {
            try {
                JSONObject jBody = new JSONObject(response);
                String publicKey = jBody.getString("key");
                if (publicKey != null) return Base64.decode(publicKey, Base64.DEFAULT);
            } catch (JSONException e) {
                Log.e(TAG, "request public key failed, ", e);
            }
        }
        Log.e(TAG, "request public key failed");
        return null;
    }

    public static String activate(Context context, HttpClient httpClient, HttpHost sagSrv, byte[] publicKey)
            throws SAGException, IOException {

        Log.d(TAG, "request activate...");
        String url = sagSrv.toURI() + "/device/api/v1/activate";

        String content = buildActivateParams(context);
        if (content != null) {
            String response = postEncrypted(httpClient, url, content.getBytes(), publicKey);

            if (response != null) {
                try {
                    JSONObject jBody = new JSONObject(response);
                    // A reply without sagId falls through to the failure log and a null return.
                    if (jBody.has("sagId")) return jBody.getString("sagId");
                } catch (JSONException e) {
                    Log.e(TAG, "request activate failed, ", e);
                }
            }
        }
        Log.e(TAG, "request activate failed");
        return null;
    }

    /**
     * Builds the plain activation JSON; nonce and clientId are drawn afresh on every call, so each
     * activation sends new values.
     */
    public static String buildActivateParams(Context context) {
        try {
            JSONObject jBody = new JSONObject();
            jBody.put("deviceName", android.os.Build.MODEL);
            jBody.put("appId", context.getPackageName());
            jBody.put("nonce", String.valueOf(new SecureRandom().nextInt()));
            jBody.put("clientId", UUID.randomUUID().toString());

            return NBSJSONObjectInstrumentation.toString(jBody);
        } catch (JSONException e) {
            Log.e(TAG, "generate activate parameter failed, ", e);
            return null;
        }
    }

    /**
     * Network IOException is wrapped as SAGException code 4, while status errors from execute keep
     * their HTTP status; null comes back when req.toJson gives null or encryption fails.
     */
    public static AuthToken requestAuthToken(HttpClient httpClient, HttpHost sagService, AuthRequest req, byte[] publicKey)
            throws SAGException {
        Log.d(TAG, "request auth token...");
        String url = sagService.toURI() + "/device/api/v1/token";
        String content = req.toJson();
        if (content != null) {
            String response;
            try {
                response = postEncrypted(httpClient, url, content.getBytes(), publicKey);
            } catch (IOException e) {
                throw new SAGException(4, "Request auth token failed", e);
            }

            if (response != null) {
                return AuthToken.fromJson(response);
            }
        }
        return null;
    }

    public static String postEncrypted(HttpClient httpClient, String url, byte[] content, byte[] publicKey)
            throws SAGException, IOException {
        HttpPost post = new HttpPost(url);
        post.setHeader("Content-Type", "application/json;charset=UTF-8");

        StringEntity entity = buildRequestEntity(content, publicKey);
        // A null entity means encryption failed and was already logged, so no request is sent and
        // null is returned.
        if (entity != null) {
            post.setEntity(entity);

            return execute(httpClient, post);
        }
        return null;
    }

    public static String execute(HttpClient httpClient, HttpUriRequest req) throws SAGException, IOException {
        HttpResponse resp = NBSInstrumentationHttpClient.execute(httpClient, req);
        int status = resp.getStatusLine().getStatusCode();
        // Only 200 counts as success; any other code, including other 2xx, throws.
        if (HttpStatus.SC_OK == status) {
            return EntityUtils.toString(resp.getEntity());
        } else {
            // Draining the body of a failed response lets HttpClient release the connection before
            // the exception leaves.
            if (resp.getEntity() != null) resp.getEntity().consumeContent();
            throw new SAGException(status);
        }
    }

    // Layout: 2-byte length of the RSA-encrypted key, the RSA-encrypted AES key, then the AES ciphertext.
    public static StringEntity buildRequestEntity(byte[] content, byte[] publicKey) {
        try {
            // A fresh AES key is drawn per call, and only its RSA-encrypted form travels with the
            // ciphertext.
            byte[] aesKey = CryptoUtil.randomKey();
            byte[] aesTxt = CryptoUtil.aesEncrypt(content, aesKey);
            byte[] rsaTxt = CryptoUtil.rsaEncrypt(aesKey, publicKey);

            ByteBuffer bb = ByteBuffer.allocate(rsaTxt.length + 2 + aesTxt.length);
            // ByteBuffer writes the short big-endian; e.g. a 2048-bit key gives 256 RSA bytes and
            // 100 content bytes give 112 AES bytes, so 370 bytes become 496 Base64 characters.
            bb.putShort((short) rsaTxt.length);
            bb.put(rsaTxt);
            bb.put(aesTxt);
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON value.
            String encryptedData = Base64.encodeToString(bb.array(), Base64.NO_WRAP);

            JSONObject jBody = new JSONObject();
            jBody.put("request", encryptedData);
            return new StringEntity(NBSJSONObjectInstrumentation.toString(jBody));
        } catch (JSONException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (BadPaddingException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "generate request entity failed, ", e);
        }
        // Each caught failure, including StringEntity's encoding error, ends here as null after
        // logging.
        return null;
    }
}
