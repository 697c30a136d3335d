package com.belrozo.videobox.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download of a new version of the application. The core reports a new version with the
 * address of its package ({@link #setNewVersion}); until it does there is nothing to download.
 * States: 0 no new version, 1 a new version is ready (known, or downloaded), 2 downloading,
 * 3 the download failed. Listeners also hear 4 (progress) and 5 (the download finished).
 */
public class AppUpdateManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_PROGRESS = 4;
    public static final int STATE_DONE = 5;

    private static final String PACKAGE_FILE = "update.apk";

    public interface UpdateStateListener {
        void onDownloadStateChanged(int newState);
    }

    private static AppUpdateManager sInstance;

    private final Context mContext;
    private final List<UpdateStateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile int mState = STATE_NONE;
    private volatile long mDownloadedSize;
    private volatile long mTotalSize;
    private volatile boolean mCancelled;
    private String mDownloadUrl;
    private volatile Thread mDownloadThread;

    private AppUpdateManager(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized AppUpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppUpdateManager(context);
        }
        return sInstance;
    }

    public int getState() {
        return mState;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void addListener(UpdateStateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(UpdateStateListener listener) {
        mListeners.remove(listener);
    }

    private void notifyState(int state) {
        for (UpdateStateListener listener : mListeners) {
            listener.onDownloadStateChanged(state);
        }
    }

    /** The core reported a new version, downloadable from the address given. */
    public synchronized void setNewVersion(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        if (mState == STATE_DOWNLOADING) {
            return;
        }
        mState = downloadUrl == null ? STATE_NONE : STATE_READY;
        notifyState(mState);
    }

    /** The downloaded package of the new version. */
    public File getPackageFile() {
        File dir = mContext.getExternalCacheDir();
        return new File(dir == null ? mContext.getCacheDir() : dir, PACKAGE_FILE);
    }

    /** Whether the whole package has been downloaded. */
    public boolean isDownloaded() {
        File file = getPackageFile();
        return mState == STATE_READY && mTotalSize > 0 && file.length() == mTotalSize;
    }

    /** Starts downloading the new version; without one the download fails at once. */
    public synchronized void startDownload() {
        if (mState == STATE_DOWNLOADING) {
            return;
        }
        if (mDownloadUrl == null) {
            mState = STATE_FAILED;
            notifyState(STATE_FAILED);
            return;
        }
        mCancelled = false;
        mDownloadedSize = 0;
        mTotalSize = 0;
        mState = STATE_DOWNLOADING;
        notifyState(mState);
        final String url = mDownloadUrl;
        final File target = getPackageFile();
        mDownloadThread = new Thread(() -> download(url, target), "AppUpdateDownload");
        mDownloadThread.start();
    }

    private void download(String url, File target) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            long totalSize = conn.getContentLengthLong();
            if (isStale()) {
                return;
            }
            mTotalSize = totalSize;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (isStale()) {
                        return;
                    }
                    out.write(buf, 0, n);
                    mDownloadedSize += n;
                    notifyState(STATE_PROGRESS);
                }
            }
            if (isStale()) {
                return;
            }
            if (mTotalSize <= 0) {
                mTotalSize = mDownloadedSize;
            }
            mState = STATE_READY;
            notifyState(STATE_DONE);
        } catch (Exception e) {
            if (!isStale()) {
                mState = STATE_FAILED;
                notifyState(STATE_FAILED);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Stops a download and drops what was downloaded; the new version stays known. */
    public synchronized void resetDownload(Context context) {
        mCancelled = true;
        mDownloadThread = null;
        mDownloadedSize = 0;
        mTotalSize = 0;
        getPackageFile().delete();
        mState = mDownloadUrl == null ? STATE_NONE : STATE_READY;
    }

    private boolean isStale() {
        return mCancelled || mDownloadThread != Thread.currentThread();
    }
}
