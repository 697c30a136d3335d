package app.download.notification;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The file downloader's glue: downloads run over the app's OkHttp client (with its interceptors)
 * while the downloader's foreground notification shows.
 */
public final class DownloadConnections {
    private DownloadConnections() {
    }

    /** Makes the downloader's connections from the given OkHttp client builder (built once). */
    public static final class OkHttpConnectionCreator implements FileDownloadHelper.ConnectionCreator {
        public final OkHttpClient.Builder builder;
        public volatile OkHttpClient client;

        public OkHttpConnectionCreator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            if (client == null) {
                synchronized (this) {
                    if (client == null) {
                        client = builder.build();
                    }
                }
            }
            return new OkHttpConnection(client, url);
        }
    }

    /** One request of the downloader over OkHttp. */
    public static final class OkHttpConnection implements FileDownloadConnection {
        public final OkHttpClient client;
        public final Request.Builder requestBuilder;
        public Request request;
        public Response response;

        public OkHttpConnection(OkHttpClient client, String url) {
            this.client = client;
            this.requestBuilder = new Request.Builder().url(url);
        }

        @Override
        public void addHeader(String name, String value) {
            requestBuilder.addHeader(name, value);
        }

        @Override
        public boolean dispatchAddResumeOffset(String etag, long offset) {
            return false;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (response == null || response.body() == null) {
                throw new IOException("no response body");
            }
            return response.body().byteStream();
        }

        @Override
        public Map<String, List<String>> getRequestHeaderFields() {
            if (request == null) {
                request = requestBuilder.build();
            }
            return request.headers().toMultimap();
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return response == null ? null : response.headers().toMultimap();
        }

        @Override
        public String getResponseHeaderField(String name) {
            return response == null ? null : response.header(name);
        }

        @Override
        public boolean setRequestMethod(String method) throws ProtocolException {
            requestBuilder.method(method, null);
            return true;
        }

        @Override
        public void execute() throws IOException {
            if (request == null) {
                request = requestBuilder.build();
            }
            Call call = client.newCall(request);
            response = call.execute();
        }

        @Override
        public int getResponseCode() throws IOException {
            if (response == null) {
                throw new IllegalStateException("not executed");
            }
            return response.code();
        }

        @Override
        public void ending() {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            request = null;
            response = null;
        }
    }
}
