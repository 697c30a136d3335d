package lib.storage.transfer.impl;

import android.os.Handler;
import android.os.Looper;

import com.branoro.transfer.DownloadTask;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferStateInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.storage.transfer.TransferRequest;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Carries out one request over the file server's HTTP interface: an upload posts the file to
 * {@code <base>/file/upload} and takes the file key from the reply; a download reads
 * {@code <base>/file/download} into the request's path, or hands the content over as a stream.
 * The request's listeners hear of the start, the progress and the end on the main thread.
 */
public class HttpTransferTask implements DownloadTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final TransferRequest request;
    private final OkHttpClient client;
    private final String baseUrl;
    private final String bucketId;
    private volatile Call call;
    private volatile boolean cancelled;

    public HttpTransferTask(TransferRequest request, OkHttpClient client, String baseUrl, String bucketId) {
        this.request = request;
        this.client = client;
        this.baseUrl = baseUrl;
        this.bucketId = bucketId;
    }

    public TransferRequest getRequest() {
        return request;
    }

    @Override
    public void start() {
        if (cancelled) {
            return;
        }
        TransferStateInfo info = new TransferStateInfo(request.getId(), request.getPath(), 0L, 0L);
        onStart(info);
        notify(l -> l.onStart(request, info));
        try {
            if (request.getMethod() == TransferRequest.Method.UPLOAD) {
                upload(info);
            } else {
                download(info);
            }
            if (cancelled) {
                return;
            }
            onSuccess(info);
            notify(l -> l.onSuccess(request, info));
        } catch (Exception e) {
            if (cancelled) {
                return;
            }
            onFail(info, e);
            notify(l -> l.onFail(request, e));
        }
    }

    @Override
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        onCancel();
        notify(l -> l.onCancel(request));
    }

    @Override
    public InputStream inputStream() throws Exception {
        Response response = execute(downloadRequest());
        return response.body().byteStream();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Hooks for the protocol's own records. */
    protected void onStart(TransferStateInfo info) {
    }

    protected void onProgress(TransferStateInfo info) {
    }

    protected void onSuccess(TransferStateInfo info) {
    }

    protected void onFail(TransferStateInfo info, Exception e) {
    }

    protected void onCancel() {
    }

    private void upload(TransferStateInfo info) throws Exception {
        File file = new File(request.getPath());
        if (!file.isFile()) {
            throw new IOException("no such file: " + request.getPath());
        }
        info.setTotalBytes(file.length());
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    long read;
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        progress(info, info.getSoFarBytes() + read);
                    }
                }
            }
        };
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody);
        if (bucketId != null) {
            body.addFormDataPart("bucketId", bucketId);
        }
        if (request.getToId() != null) {
            body.addFormDataPart("toId", request.getToId());
        }
        Request http = new Request.Builder().url(baseUrl + "/file/upload").post(body.build()).build();
        try (Response response = execute(http)) {
            JSONObject reply = new JSONObject(response.body().string());
            String fileKey = reply.optString("fileKey", null);
            if (fileKey == null) {
                throw new IOException("the upload reply names no file key");
            }
            request.setFileId(fileKey);
        }
    }

    private void download(TransferStateInfo info) throws Exception {
        File target = new File(request.getPath());
        File part = new File(target.getPath() + ".part");
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (Response response = execute(downloadRequest())) {
            info.setTotalBytes(response.body().contentLength());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long soFar = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    progress(info, soFar);
                }
            }
        }
        if (!part.renameTo(target)) {
            throw new IOException("can't move the download to " + target);
        }
        info.setFilePath(target.getPath());
    }

    private Request downloadRequest() {
        HttpUrl.Builder url = HttpUrl.get(baseUrl + "/file/download").newBuilder()
                .addQueryParameter("fileKey", request.fileId());
        if (bucketId != null) {
            url.addQueryParameter("bucketId", bucketId);
        }
        if (request.getThumbLevel() > 0) {
            url.addQueryParameter("thumb", String.valueOf(request.getThumbLevel()));
        }
        return new Request.Builder().url(url.build()).get().build();
    }

    private Response execute(Request http) throws IOException {
        call = client.newCall(http);
        Response response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + http.url());
        }
        return response;
    }

    private void progress(TransferStateInfo info, long soFar) {
        info.setSoFarBytes(soFar);
        onProgress(info);
        notify(l -> l.onProcess(request, info));
    }

    private interface Call1 {
        void on(TransferListener listener);
    }

    private void notify(Call1 event) {
        if (request.getListeners() == null || request.getListeners().isEmpty()) {
            return;
        }
        MAIN.post(() -> {
            for (TransferListener listener : request.getListeners()) {
                event.on(listener);
            }
        });
    }
}
