/*
 * Wraps Apache HttpClient to send GET and POST requests with string bodies. For asynchronous posts
 * it runs the request on an AsyncTask and turns the JSON reply into a typed object or an error
 * code for a callback. These posts go through one static serial executor that hands a single task
 * at a time to a bounded thread pool, so posts from every Curl instance run in submission order.
 * Headers travel as one string of "name:value" items joined by "---", which post splits apart
 * again. The client is created from the URL scheme on first use and kept for later calls on the
 * same instance.
 */
package com.meltera.ssosublibrary.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问基本封装
 * <br>使用了httpclient自带的网络访问封装</br>
 * <br>使用步骤：</br>
 * <li>注意:在主线程中请使用*InSeparateThread()</li>
 * <li>未设置HttpClient时，会根据url自动创建http或https客户端</li>
 * <li>也可以通过构造函数传入自定义的HttpClient，并通过Curl对象访问网络</li>
 * <br><i>用法示例</i></br>
 * <pre>
 *     Curl curl = new Curl();
 *     String response = curl.get(url);
 * </pre>
 * <pre>
 * 使用自定义的https客户端:
 *  HttpClient createClient = Curl.createHttpsClient();
 *  Curl curl = new Curl(createClient);
 *  curl.get(url);
 * </pre>
 *
 * <p>实现原理：
 * 封装HttpClient，并使用AsyncTask实现异步调用网络
 *
 * @see AsyncTask
 */
@NBSInstrumented
public class  Curl<T> {
    /**
     * set default connection timeout
     */
    public static final int CON_TIMEOUT = 5000;
    /**
     * set the default socket timeout
     */
    public static final int SOCKET_TIMEOUT = 10000;
    /**
     * A header value that contains this sequence would be split into separate items by post.
     */
    public static final String HEADER_SEPARATOR = "---";
    /**
     * The Map-based async overloads always put these two headers before any custom ones.
     */
    public static final String NORMAL_HEADER = "Content-Type:Application/json---Accept:Application/json";
    /**
     * onPostExecute reads this integer from every reply; a reply without it is reported as
     * ServerError.
     */
    public static final String ERROR_NUM_KEY = "errorNum";

    /**
     * Idle time, in seconds, before threads above the core size are ended.
     */
    public static final int KEEP_ALIVE = 1;
    public static final String TAG = Curl.class.getSimpleName();

    /**
     * Filled lazily from the first URL and then reused, so a client picked for an http URL also
     * serves later https URLs on this instance.
     */
    public HttpClient mHttpClient;
    /**
     * toStr returns this for HTTP 401. A body that is exactly "401" cannot be mistaken for it,
     * because toStr returns "401\n" for such a body.
     */
    public static final String LOGIN_TIMEOUT_ERROR = "401";

    /**
     * PostAsyncTask calls these from onPostExecute, on the thread that runs AsyncTask results.
     */
    public interface ExecuteResultCallback<T> {
        void onResult(T result);

        void onError(int errorCode);
    }

    /**
     * 串行执行任务，任务依次交给线程池执行
     */
    public static class CurlSerialExecutor implements Executor {
        /**
         * Holds wrapped tasks that have not started yet; it is touched only inside the
         * synchronized methods.
         */
        public final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        /**
         * The wrapper currently handed to the pool, or null when nothing is running.
         */
        public Runnable mActive;

        /**
         * The only instance is CURL_SERIAL_EXECUTOR, so all async posts share one queue.
         */
        private CurlSerialExecutor() {
        }

        @Override
        public synchronized void execute(final Runnable task) {
            // The wrapper starts the next task in finally, so the queue keeps moving even when a
            // task throws.
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when idle; otherwise the running wrapper's finally picks up
            // this task.
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            // An empty queue sets mActive back to null, so the next execute call starts a new
            // chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }

    /**
     * get HttpClient
     */
    public static HttpClient createHttpsClient() {

        HttpClient ret = null;

        SSLSocketFactory sf;
        X509HostnameVerifier verify = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

        SchemeRegistry registry = new SchemeRegistry();

        sf = SSLSocketFactory.getSocketFactory();
        sf.setHostnameVerifier(verify);

        // Only https on port 443 is registered, so a plain http URL fails inside execute, and get
        // or post then return null.
        registry.register(new Scheme("https", sf, 443));

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CON_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);

        HttpClient client = new DefaultHttpClient(params);
        // The first client only supplies the timeout params; the returned client uses a
        // single-connection manager over the https-only registry.
        ClientConnectionManager manager = new SingleClientConnManager(client.getParams(), registry);

        ret = new DefaultHttpClient(manager, client.getParams());

        return ret;
    }

    /**
     * Writes each entry as "key:value---"; for example {A=1, B=2} gives "A:1---B:2---".
     * String.split drops the trailing empty item later. A null map throws.
     */
    private String encodeHeaders(Map<String, String> headers) {
        StringBuilder headerBuilder = new StringBuilder();
        for (String key : headers.keySet()) {
            headerBuilder.append(key).append(":").append(headers.get(key)).append(HEADER_SEPARATOR);
        }
        return headerBuilder.toString();
    }

    /**
     * Builds one JSON object from all entries, with the values as strings: {a=1} gives {"a":"1"}.
     * A null value leaves its key out, and a null key ends up as the RuntimeException below.
     */
    private String encodeParameters(Map<String, String> parameters) {
        StringBuilder parameterBuilder = new StringBuilder();
        try {
            JSONObject paramObject = new JSONObject();
            for (java.util.Map.Entry<String, String> parameterEntry : parameters.entrySet()) {
                paramObject.put(parameterEntry.getKey(), parameterEntry.getValue());
            }
            parameterBuilder.append(paramObject);
        } catch (JSONException ex) {
            throw new RuntimeException("Json Exception ", ex);
        }
        return parameterBuilder.toString();
    }

    public static HttpClient getClient(String url) {
        // The scheme test is a case-insensitive prefix check. Any other URL gets a plain client
        // with the same timeouts.
        if (url.toLowerCase().startsWith("https")) {
            return createHttpsClient();
        } else {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CON_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);

            return new DefaultHttpClient(params);
        }
    }

    /**
     * convert return to String
     */
    public static String toStr(HttpResponse response) {
        //401时不读取body，直接返回错误码字符串
        if (response.getStatusLine().getStatusCode() == 401) return LOGIN_TIMEOUT_ERROR;

        // Reads the whole body line by line and adds "\n" after each line, so "a\r\nb" becomes
        // "a\nb\n". Any failure, such as a missing entity, is swallowed and null is returned.
        String result = null;
        InputStream in = null;
        try {
            in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();
            result = sb.toString();
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Curl
     */
    public Curl() {

    }

    /**
     * 使用自定义HttpClient的Curl构造函数
     *
     * @param client
     */
    public Curl(HttpClient client) {
        // A null client is allowed; get or post then create one from the URL.
        mHttpClient = client;
    }

    /**
     * 不带请求头的get请求
     */
    public String get(String url) {
        return get(url, null);
    }

    /**
     * Get Request
     * always get string from Server
     *
     * @param url     url
     * @param headers
     * @return return Server@Json string or null
     */
    public String get(String url, String[] headers) {
        // Stays null when anything in the try block throws, including header parsing.
        String result = null;
        try {
            if (mHttpClient == null) {
                mHttpClient = getClient(url);
            }
            HttpGet httpget = new HttpGet(url);
            if (headers != null) {
                for (String item : headers) {
                    // The text after the first ':' becomes the value. An item without ':'
                    // throws, and the call returns null.
                    String[] params = item.split(":", 2);
                    httpget.addHeader(params[0], params[1]);
                }
            }
            HttpResponse response;
            if (mHttpClient instanceof HttpClient) {
                response = (HttpResponse) NBSInstrumentationHttpClient.execute((HttpClient) mHttpClient, httpget);
            } else {
                response = mHttpClient.execute(httpget);
            }
            // Only 401 is treated specially; bodies of other error statuses are returned like any
            // reply.
            result = toStr(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Post Request
     * always get string from Server
     * <br> headers String example ：
     * <br> headers = "Accept:Application/json---Content-Type:Application/json"
     *
     * @param url    url
     * @param header 调用自己的方法将其拼接成字符串:用---分隔
     * @return return Server@ or null
     */
    public String post(String url, String header, String data) {
        // This split runs outside post's try block, so a null header throws to the caller instead
        // of returning null.
        String[] headers = header.split(HEADER_SEPARATOR);
        return post(url, headers, data);
    }

    /**
     * 将json作为参数 post请求
     * <p>此方法是同步方法</p>
     *
     * @param url      请求地址
     * @param headers  请求头部
     * @param data     请求data
     */
    public String post(String url, String[] headers, String data) {
        String result = null;
        HttpPost httppost;
        try {
            if (mHttpClient == null) {
                mHttpClient = getClient(url);
            }
            httppost = new HttpPost(url);
            if(headers != null) {
                for (String item : headers) {
                    // An item without ':' throws, so the whole post returns null. So does an empty
                    // item, as in "A:1------B:2".
                    String[] params = item.split(":", 2);
                    httppost.addHeader(params[0], params[1]);
                }
            }

            // The body is sent as UTF-8. A null body throws here, and post then returns null.
            StringEntity tmp = new StringEntity(data, "UTF-8");
            httppost.setEntity(tmp);
            HttpResponse response;
            if (mHttpClient instanceof HttpClient) {
                response = (HttpResponse) NBSInstrumentationHttpClient.execute((HttpClient) mHttpClient, httppost);
            } else {
                response = mHttpClient.execute(httppost);
            }
            // Any status other than 401 yields the body text, so the caller must inspect the
            // content.
            result = Curl.toStr(response);
        } catch (Exception e) {
            // 请求失败时返回null
        }
        return result;
    }

    /**
     * 将json作为参数 post请求
     * <p>异步执行，结果通过回调返回</p>
     *
     * @param url      请求地址
     * @param map      请求参数
     * @param callback 异步回调函数
     */
    public void postInSeparateThread(String url, Map<String, String> map,
                                     ExecuteResultCallback callback, Class<T> clazz) {
        // The body is the JSON object built from map; only the two default headers are sent.
        String data = encodeParameters(map);
        postInSeparateThread(url, NORMAL_HEADER, data, callback, clazz);
    }

    /**
     * 将json作为参数 post请求
     * <p>异步执行，结果通过回调返回</p>
     *
     * @param url      请求地址
     * @param header   请求头部
     * @param map      请求参数
     * @param callback 异步回调函数
     */
    public void postInSeparateThread(String url,

                                     Map<String, String> header, Map<String, String> map,
                                     ExecuteResultCallback callback, Class<T> clazz) {
        String headerStr = encodeHeaders(header);
        String data = encodeParameters(map);

        // For example {Authorization=bearer x} gives
        // "Content-Type:Application/json---Accept:Application/json---Authorization:bearer x---".
        String allHeader = NORMAL_HEADER + HEADER_SEPARATOR + headerStr;
        postInSeparateThread(url, allHeader, data, callback, clazz);
    }

    public void postInSeparateThread(String url, Map<String, String> header,
                                     String data, ExecuteResultCallback callback, Class<T> clazz) {
        // Same merge as above, but the body is sent as given; ShareDataRequestAction takes this
        // path.
        String headerString = NORMAL_HEADER + HEADER_SEPARATOR + encodeHeaders(header);
        postInSeparateThread(url, headerString, data, callback, clazz);
    }

    /**
     * 将json作为参数 post请求
     * <p>异步执行，结果通过回调返回</p>
     *
     * @param url         请求地址
     * @param header      请求头部
     * @param parameter   请求参数
     * @param executeResultCallback 异步回调函数
     */
    public void postInSeparateThread(String url, String header, String parameter,
                                     final ExecuteResultCallback executeResultCallback, Class<T> clazz) {
        // A new task is made per call because an AsyncTask instance can run only once.
        PostAsyncTask<T> postAsyncTask = new PostAsyncTask<>(executeResultCallback, clazz);
        // The task waits in the shared serial queue behind earlier posts from any Curl instance.
        postAsyncTask.executeOnExecutor(CURL_SERIAL_EXECUTOR, url, header, parameter);
    }


    @NBSInstrumented
    public class PostAsyncTask<T> extends AsyncTask<String, Integer, String> {

        /**
         * An inner class, so the task uses its Curl's post and therefore that Curl's mHttpClient.
         */
        public ExecuteResultCallback callback;
        public Class<T> clazz;

        public PostAsyncTask(ExecuteResultCallback callback, Class<T> clazz) {
            this.callback = callback;
            this.clazz = clazz;
        }

        @Override
        public String doInBackground(String... params) {
            // The parameters arrive in the order url, header, body; the blocking post runs on the
            // pool thread.
            return post(params[0], params[1], params[2]);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPostExecute(String response) {
            // With no callback the reply is dropped without being parsed.
            if (callback != null) {
                if (TextUtils.isEmpty(response)) {
                    // An empty or null reply, meaning the request failed or returned no body, maps
                    // to NetworkError, code 111.
                    callback.onError(ErrorCodeConstants.NetworkError.errorCode);
                } else {
                    if (LOGIN_TIMEOUT_ERROR.equals(response)) {
                        // HTTP 401 maps to TokenError, code 102.
                        callback.onError(ErrorCodeConstants.TokenError.errorCode);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply that is not JSON, or that has no numeric errorNum, throws
                            // and is reported as ServerError, code 104.
                            int errorCode = jsonObject.getInt(ERROR_NUM_KEY);
                            ErrorCodeConstants value = ErrorCodeConstants.getValue(errorCode);
                            // errorNum 0 parses the whole reply into clazz. Other numbers map
                            // through getValue: 302 gives code 103, and an unlisted number such as
                            // 500 gives code 111.
                            if (value == ErrorCodeConstants.Success) {
                                T t = NBSGsonInstrumentation.fromJson(new Gson(), response, clazz);
                                callback.onResult(t);
                            } else {
                                callback.onError(value.errorCode);
                            }
                        } catch (Exception ex) {
                            callback.onError(ErrorCodeConstants.ServerError.errorCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * 同步get请求，等待子线程返回结果
     * <p>注意：此方法在UI线程中运行有可能 会导致ANR异常，请在子线程中使用</p>
     *
     * @param url    请求地址
     * @return 网络请求返回值
     */
    public String getInSeparateThread(String url) {
        // Runs on the default AsyncTask executor, not on Curl's serial executor.
        GetAsyncTask getAsyncTask = new GetAsyncTask();
        getAsyncTask.execute(url);

        // done is set in doInBackground, so the loop ends without waiting for onPostExecute, which
        // could not run while this loop blocks its thread. An interrupt is printed and the loop
        // keeps polling.
        while (!getAsyncTask.isDone()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return getAsyncTask.getResult();
    }


    public class GetAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * Both fields are volatile, so the polling thread sees the worker's writes.
         */
        public volatile String result = null;
        public volatile boolean done = false;

        @Override
        public String doInBackground(String... params) {
            // result is written before done, so a reader that sees done == true also sees the
            // result.
            result = Curl.this.get(params[0]);
            done = true;
            return result;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPostExecute(String response) {
            // Writes the same value again, on the thread that runs AsyncTask results.
            result = response;
            done = true;
        }

        public String getResult() {
            return result;
        }

        public boolean isDone() {
            return done;
        }
    }

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For 4 processors the core size is 5 and the maximum is 9. The serial executor submits only
     * one task at a time, so its posts use one thread at a time.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static final Executor CURL_SERIAL_EXECUTOR = new CurlSerialExecutor();

    public static final ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        // Threads are named "AsyncTask #1", "AsyncTask #2" and so on, counting from 1.
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * The pool creates threads beyond the core size only after these 128 slots are full.
     */
    public static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, mThreadFactory);

}
