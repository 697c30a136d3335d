// Stand-in for the SVGAPlayer library (com.opensource.svgaplayer, not served by the registries reached here): only the
// members this app calls. It does not decode SVGA frames: a parsed item holds the file's bytes, and the view shows
// nothing and reports the playback finished at once.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reads animation files from the assets, off the main thread, and reports on the main thread. */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARE_PARSER = new SVGAParser(null);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SVGAParser shareParser() {
        return SHARE_PARSER;
    }

    public void init(Context context) {
        mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Parses the asset of the given name. */
    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        final Context context = mContext;
        if (context == null || name == null) {
            if (callback != null) {
                mMainHandler.post(callback::onError);
            }
            return;
        }
        EXECUTOR.execute(() -> {
            byte[] bytes = null;
            try (InputStream in = context.getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
            } catch (IOException e) {
                bytes = null;
            }
            final byte[] data = bytes;
            if (callback != null) {
                mMainHandler.post(() -> {
                    if (data == null) {
                        callback.onError();
                    } else {
                        callback.onComplete(new SVGAVideoEntity(data));
                    }
                });
            }
        });
    }
}
