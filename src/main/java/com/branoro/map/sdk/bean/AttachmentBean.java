package com.branoro.map.sdk.bean;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.drarezo.log.MLog;
import com.mobile.boe.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Attachments a web page asks to open: they are downloaded by the system's DownloadManager, and
 * when a download it started ends (the page's screen hears of it), the file is opened or the
 * failure told.
 */
public class AttachmentBean {

    private static volatile AttachmentBean sInstance;

    private final Context context;
    private final Set<Long> downloadIds = Collections.synchronizedSet(new HashSet<>());

    private AttachmentBean(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AttachmentBean getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AttachmentBean.class) {
                if (sInstance == null) {
                    sInstance = new AttachmentBean(context);
                }
            }
        }
        return sInstance;
    }

    private DownloadManager downloadManager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Starts downloading the attachment at url into the app's download folder. */
    public void downloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String fileName = URLUtil.guessFileName(url, null, null);
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = downloadManager();
            if (manager == null) {
                return;
            }
            downloadIds.add(manager.enqueue(request));
            Toast.makeText(context, R.string.map_attachment_downloading, Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            MLog.e(e);
            Toast.makeText(context, R.string.map_attachment_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Follows a download started elsewhere for the web pages (its end is handled here too). */
    public void track(long downloadId) {
        downloadIds.add(downloadId);
    }

    /** Whether the download of that id is one this started. */
    public boolean isValidDownloadId(long id) {
        return downloadIds.contains(id);
    }

    /**
     * Reads how the download ended: a finished file is opened, a failed one told.
     */
    public void queryDownloadStatus(long id) {
        DownloadManager manager = downloadManager();
        if (manager == null) {
            return;
        }
        int status = DownloadManager.STATUS_FAILED;
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            downloadIds.remove(id);
            openFile(manager, id);
        } else if (status == DownloadManager.STATUS_FAILED) {
            downloadIds.remove(id);
            Toast.makeText(context, R.string.map_attachment_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void openFile(DownloadManager manager, long id) {
        Uri uri = manager.getUriForDownloadedFile(id);
        if (uri == null) {
            Toast.makeText(context, R.string.map_attachment_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.map_attachment_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
