package com.drarezo.session.viewer;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.PSessionActivityPdfPagerBinding;
import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.mobile.boe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the PDF documents a web page hands over (action "&lt;package&gt;.PdfPagerActivity", extras
 * {@link #EXTRA_TITLES} and {@link #EXTRA_URLS}, one title per url): one document a page, swiped
 * left and right, the current one's title above it. Each document is downloaded once into the
 * cache and opened from there.
 */
public class PdfPagerActivity extends McBaseActivity {

    public static final String EXTRA_TITLES = "titleArray";
    public static final String EXTRA_URLS = "urlArray";

    private static OkHttpClient sClient;

    private PSessionActivityPdfPagerBinding mBinding;
    private String[] mTitles;
    private String[] mUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PSessionActivityPdfPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mUrls = getIntent().getStringArrayExtra(EXTRA_URLS);
        mTitles = getIntent().getStringArrayExtra(EXTRA_TITLES);
        if (mUrls == null) {
            mUrls = new String[0];
        }
        mBinding.recycleView.setAdapter(new DocumentAdapter());
        mBinding.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showTitle(mBinding.recycleView.getCurrentPage());
                }
            }
        });
        showTitle(0);
    }

    private void showTitle(int position) {
        String title = mTitles != null && position >= 0 && position < mTitles.length ? mTitles[position] : null;
        mBinding.documentTitle.setText(title);
        setTitle(title);
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** The cache file of the document at url (named by the url's MD5). */
    static File cacheFile(Context context, String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        File dir = new File(context.getCacheDir(), "pdf");
        dir.mkdirs();
        return new File(dir, name + ".pdf");
    }

    private void open(final PDFView view, final String url) {
        final File file = cacheFile(this, url);
        if (file.isFile() && file.length() > 0) {
            show(view, url, file);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MLog.e(e);
            failed();
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MLog.e(e);
                runOnUiThread(() -> failed());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File part = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    part = File.createTempFile(file.getName(), ".part", file.getParentFile());
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot keep " + file);
                    }
                    runOnUiThread(() -> show(view, url, file));
                } catch (IOException e) {
                    if (part != null) {
                        part.delete();
                    }
                    MLog.e(e);
                    runOnUiThread(() -> failed());
                }
            }
        });
    }

    private void show(PDFView view, String url, File file) {
        // The view may have been recycled for another document while this one downloaded.
        if (isFinishing() || !url.equals(view.getTag())) {
            return;
        }
        view.fromFile(file)
                .onError(t -> {
                    MLog.e(t);
                    file.delete();
                    failed();
                })
                .load();
    }

    private void failed() {
        if (!isFinishing()) {
            ToastUtils.showShort(this, getString(R.string.p_session_pdf_load_failed));
        }
    }

    private final class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PDFView view = new PDFView(parent.getContext(), null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PDFView view = (PDFView) holder.itemView;
            String url = mUrls[position];
            view.setTag(url);
            if (url != null && !url.isEmpty()) {
                open(view, url);
            }
        }

        @Override
        public int getItemCount() {
            return mUrls.length;
        }
    }
}
