/*
 * Sends HTTP GET and POST requests with Apache HttpClient and returns response bodies as strings,
 * giving null for any failure and "401" for an unauthorized status. The client is built lazily
 * from the URL of the first request (HTTPS-only or plain, both with a 5 s connect and 10 s read
 * timeout) unless one was passed in, and it is reused for every later request on the instance.
 * Headers travel as one string of name:value pairs joined by "---" and are split apart again
 * before sending. The postInSeparateThread overloads run a POST on an AsyncTask and turn the reply
 * into a typed object or an error code for an ExecuteResultCallback, while getInSeparateThread
 * blocks its caller until a background GET ends.
 */
package com.meltera.ssohostlibrary.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meltera.ssohostlibrary.log.StatLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Curl<T> {

    /**
     * toStr returns this string on a 401 status; a body that is read gains "\n" after each line,
     * so a body of 401 comes back as "401\n" and can never match.
     */
    public static final String LOGIN_TIMEOUT_ERROR = "401";

    /**
     * The separator between name:value pairs in a joined header string; String.split drops the
     * empty trailing piece left by a final "---".
     */
    public static final String HEADER_SEPARATOR = "---";

    public static final String NORMAL_HEADER = "Content-Type:Application/json" + HEADER_SEPARATOR + "Accept:Application/json";

    public static final int CON_TIMEOUT = 1000 * 5;

    public static final int SOCKET_TIMEOUT = 1000 * 10;

    public static final String TAG = Curl.class.getSimpleName();

    public static final String ERROR_NUM_KEY = "errorNum";

    /**
     * This is set from the URL of the first get or post and kept afterwards, so an instance first
     * used with an https URL keeps the HTTPS-only client for any later plain http URL.
     */
    public HttpClient mHttpClient;

    /**
     * Only the "https" scheme on port 443 is registered, so a URL with any other scheme has no
     * route through this client.
     */
    public static HttpClient createHttpsClient() {
        BasicHttpParams params = new BasicHttpParams();

        // 设置和链接超时 和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, CON_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        // 只注册 HTTPS 模式
        SchemeRegistry schReg = new SchemeRegistry();
        org.apache.http.conn.ssl.X509HostnameVerifier hostnameVerifier =
                org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        org.apache.http.conn.ssl.SSLSocketFactory sslsocketFactory = org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
        sslsocketFactory.setHostnameVerifier(hostnameVerifier);
        schReg.register(new Scheme("https", sslsocketFactory, 443));

        DefaultHttpClient client = new DefaultHttpClient(params);
        SingleClientConnManager conMgr = new SingleClientConnManager(client.getParams(), schReg);
        // The first client only supplies its params; the client returned pairs those params with
        // the single-connection manager and the https-only registry.
        HttpClient httpsClient = new DefaultHttpClient(conMgr, client.getParams());
        return httpsClient;
    }

    /**
     * A 401 status returns LOGIN_TIMEOUT_ERROR without reading the body. Otherwise each line is
     * appended with "\n", so a body of {"a":1} yields "{\"a\":1}\n". Any exception while reading,
     * including a response with no entity, leaves the result null.
     */
    public static String toStr(org.apache.http.HttpResponse response) {
        if (response.getStatusLine().getStatusCode() == 401) {
            return LOGIN_TIMEOUT_ERROR;
        }
        String str = null;
        InputStream inputStream = null;
        try {
            inputStream = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            str = sb.toString();
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        return str;
    }

    /**
     * Each entry becomes name:value followed by "---", so {Proxy-Authorization=p} gives
     * "Proxy-Authorization:p---". A null value is written as the text null, and an empty map gives
     * "".
     */
    private String encodeHeaders(Map<String, String> headersParams) {
        StringBuilder s = new StringBuilder();
        for (String key : headersParams.keySet()) {
            s.append(key);
            s.append(":");
            String value = headersParams.get(key);
            s.append(value);
            s.append(HEADER_SEPARATOR);
        }
        return s.toString();
    }

    /**
     * Builds one flat JSON object with string values, so {rpUsername=u} gives {"rpUsername":"u"}.
     * JSONObject.put drops an entry whose value is null, and the checked JSONException is rethrown
     * unchecked.
     */
    private String encodeParameters(Map<String, String> params) {
        StringBuilder s = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            s.append(jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException("Json Exception ", e);
        }
        return s.toString();
    }

    /**
     * The client is chosen by a case-insensitive "https" prefix on the URL. A null URL throws
     * here, and get and post both catch that.
     */
    public static HttpClient getClient(String url) {
        HttpClient client = null;
        if (url.toLowerCase().startsWith("https")) {
            client = createHttpsClient();
        } else {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CON_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
            client = new DefaultHttpClient(params);
        }
        return client;
    }

    public Curl(HttpClient client) {
        mHttpClient = client;
    }

    /**
     * mHttpClient stays null until the first get or post picks a client from its URL.
     */
    public Curl() {

    }

    public String get(String url) {
        return get(url, null);
    }

    /**
     * Starts a GetAsyncTask and polls its done flag every millisecond, so the caller is blocked
     * until the background GET ends. The result is the same string that get returns, which is null
     * on failure. An InterruptedException is printed and the wait continues.
     */
    public String getInSeparateThread(String url) {
        GetAsyncTask asyncTask = new GetAsyncTask();
        asyncTask.execute(url);
        while (!asyncTask.isDone()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return asyncTask.getResult();
    }

    /**
     * Adds each name:value header, runs the request and converts the response with toStr; any
     * exception along the way is printed and leaves the result null.
     */
    public String get(String url, String[] headers) {
        String result = null;

        try {
            if (mHttpClient == null) {
                mHttpClient = getClient(url);
            }

            HttpGet get = new HttpGet(url);

            try {
                if (headers != null) {
                    for (String header : headers) {
                        // Split at the first colon only, so a value may contain ":". A header
                        // without ":" throws and the method returns
                        // null.
                        String[] kv = header.split(":", 2);
                        get.addHeader(kv[0], kv[1]);
                    }
                }
                if (!(mHttpClient instanceof HttpClient)) {
                    org.apache.http.HttpResponse response = mHttpClient.execute(get);
                    result = toStr(response);
                } else {
                    org.apache.http.HttpResponse response = NBSInstrumentationHttpClient.execute(mHttpClient, get);
                    result = toStr(response);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String post(String url, String header, String data) {
        // header must not be null, because it is split here before the other post enters its try
        // block, so a null throws to the caller. For example, "Accept:Application/json---X:1---"
        // becomes {"Accept:Application/json", "X:1"}.
        return post(url, header.split("---"), data);
    }

    /**
     * Sends data as a UTF-8 string body. Any exception is caught and gives null, including a
     * header string that has no ":", and PostAsyncTask reports that null as a network error.
     */
    public String post(String url, String[] headers, String data) {
        String result = null;
        try {
            if (mHttpClient == null) {
                mHttpClient = getClient(url);
            }
            HttpPost post = new HttpPost(url);
            if (headers != null) {
                for (String header : headers) {
                    String[] kv = header.split(":", 2);
                    post.addHeader(kv[0], kv[1]);
                }
            }
            StringEntity requestEntity = new StringEntity(data, "UTF-8");

            post.setEntity(requestEntity);

            if (!(mHttpClient instanceof HttpClient)) {
                org.apache.http.HttpResponse response = mHttpClient.execute(post);
                result = toStr(response);
            } else {
                org.apache.http.HttpResponse response = NBSInstrumentationHttpClient.execute(mHttpClient, post);
                result = toStr(response);
            }

        } catch (Exception e) {
        }
        return result;
    }


    /**
     * The header map and the parameter map are each encoded. The body is the parameter JSON, and
     * the headers are NORMAL_HEADER followed by the map's pairs, so {X=1} gives
     * "Content-Type:Application/json---Accept:Application/json---X:1---".
     */
    public void postInSeparateThread(String url, Map<String, String> headers, Map<String, String> parameters, ExecuteResultCallback callback, Class<T> type) {
        String header = encodeHeaders(headers);
        String parameterJson = encodeParameters(parameters);
        postInSeparateThread(url, NORMAL_HEADER + HEADER_SEPARATOR + header, parameterJson, callback, type);
    }

    /**
     * Every other overload ends here. Each call starts a new PostAsyncTask, so the outcome arrives
     * later through callback rather than as a return value.
     */
    public void postInSeparateThread(String url, String headers, String data, ExecuteResultCallback callback, Class<T> type) {
        PostAsyncTask<T> postAsyncTask = new PostAsyncTask<>(callback, type);
        postAsyncTask.execute(url, headers, data);

    }

    public void postInSeparateThread(String url, String data, ExecuteResultCallback callback, Class<T> type) {
        postInSeparateThread(url, NORMAL_HEADER, data, callback, type);
    }

    /**
     * The map is sent as the JSON request body, not as headers; only NORMAL_HEADER is attached.
     */
    public void postInSeparateThread(String url, Map<String, String> headers, ExecuteResultCallback callback, Class<T> type) {
        String entity = encodeParameters(headers);
        postInSeparateThread(url, NORMAL_HEADER, entity, callback, type);
    }

    public void postInSeparateThread(String url, Map<String, String> headers, String data, ExecuteResultCallback callback, Class<T> type) {
        String headersString = encodeHeaders(headers);
        // This prefix equals NORMAL_HEADER + HEADER_SEPARATOR, so the header string matches the
        // map-and-map overload, while data is sent unchanged.
        postInSeparateThread(url, "Content-Type:Application/json" + HEADER_SEPARATOR + "Accept:Application/json" + HEADER_SEPARATOR + headersString, data, callback, type);
    }

    /**
     * onResult gets the parsed reply, and onError gets an ErrorCodeConstants errorCode, such as
     * 111 for an empty reply.
     */
    public interface ExecuteResultCallback<T> {
        void onResult(T result);

        void onError(int error);
    }

    public class GetAsyncTask extends AsyncTask<String, Integer, String> {

        public String result = null;

        public volatile boolean done = false;

        public String getResult() {
            return result;
        }

        public boolean isDone() {
            return done;
        }

        @Override
        public String doInBackground(String... params) {
            result = Curl.this.get(params[0]);
            // done is set here, after result, and not only in onPostExecute: if the waiting caller
            // is the UI thread, onPostExecute cannot run until that wait ends. The volatile write
            // after result also makes result visible to the polling thread.
            done = true;
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }
    }

    @NBSInstrumented
    public class PostAsyncTask<T> extends AsyncTask<String, Integer, String> {

        public ExecuteResultCallback callback;

        /**
         * The type that the whole response body is parsed into when errorNum is 0.
         */
        public Class<T> clazz;

        public PostAsyncTask(ExecuteResultCallback callback, Class<T> type) {
            this.callback = callback;
            clazz = type;
        }

        @Override
        public String doInBackground(String... params) {
            return Curl.this.post(params[0], params[1], params[2]);
        }

        @Override
        public void onPostExecute(String result) {
            if (callback != null) {
                if (TextUtils.isEmpty(result)) {
                    callback.onError(ErrorCodeConstants.NetworkError.errorCode);
                    return;
                }
                if (LOGIN_TIMEOUT_ERROR.equals(result)) {
                    callback.onError(ErrorCodeConstants.TokenError.errorCode);
                    return;
                }
                try {
                    StatLog.printLog(TAG, result);
                    JSONObject jsonObject = new JSONObject(result);
                    int errorNum = jsonObject.getInt(ERROR_NUM_KEY);
                    ErrorCodeConstants errorCodeConstants = ErrorCodeConstants.getValue(errorNum);
                    if (errorCodeConstants == ErrorCodeConstants.Success) {
                        Gson gson = new Gson();

                        // On errorNum 0, the whole body, errorNum included, is parsed by Gson into
                        // clazz.
                        T resultData = NBSGsonInstrumentation.fromJson(gson, result, clazz);
                        // An exception thrown by onResult is caught by the same block, and the
                        // callback then also gets onError(104).
                        callback.onResult(resultData);
                    } else {
                        callback.onError(errorCodeConstants.errorCode);
                    }
                } catch (Exception e) {
                    callback.onError(ErrorCodeConstants.ServerError.errorCode);
                }

            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }

    }
}
