package app.sdk.net.client;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.http.HttpResult;

/**
 * One POST of a device-management packet at a time: prepare() readies it, execute() (on the
 * sender's worker thread) sends it and keeps the outcome, and getResult() waits for that outcome.
 * disconnect() aborts a request under way.
 */
public final class HttpConnection {
    public static final long RESULT_TIMEOUT_SECONDS = 90;

    public final HttpClient httpClient;
    public URL url;
    public byte[] data;
    public volatile HttpPost post;
    public volatile HttpResult result;
    public volatile CountDownLatch done = new CountDownLatch(0);

    public HttpConnection(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public synchronized void prepare() {
        result = null;
        done = new CountDownLatch(1);
    }

    public void execute() {
        HttpResult outcome = new HttpResult();
        CountDownLatch latch = done;
        try {
            if (httpClient == null || url == null) {
                throw new IllegalStateException("no client or url");
            }
            HttpPost request = new HttpPost(url.toString());
            request.setEntity(new ByteArrayEntity(data == null ? new byte[0] : data));
            post = request;
            HttpResponse response = httpClient.execute(request);
            int status = response.getStatusLine().getStatusCode();
            // the callers take code 1 as a reply received (HTTP 200), any other as the HTTP status
            outcome.code = status == 200 ? 1 : status;
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                byte[] body = EntityUtils.toByteArray(entity);
                if (status == 200) {
                    outcome.data = body;
                }
            }
            Logger.log("POST " + url + " -> " + status);
        } catch (Throwable e) {
            outcome.error = e;
            Logger.log("POST " + url + " failed: " + e);
        } finally {
            post = null;
            result = outcome;
            latch.countDown();
        }
    }

    /** The outcome of the last request, waiting for it while it runs; null if it never ends. */
    public HttpResult getResult() {
        try {
            done.await(RESULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    public void disconnect() {
        HttpPost request = post;
        if (request != null) {
            request.abort();
        }
    }
}
