package com.branoro.web.impl;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.branoro.map.sdk.bean.AttachmentBean;
import com.branoro.web.IAttachment;

/**
 * Downloads started from the web pages, through the system download manager into the public
 * downloads folder.
 */
public class IAttachmentImpl extends IAttachment.Stub {
    private final Context context;

    public IAttachmentImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void downloadFile(String url, String cookie, String contentDisposition) {
        enqueue(url, cookie, contentDisposition);
    }

    @Override
    public void downloadFile1(String url) {
        enqueue(url, null, null);
    }

    private void enqueue(String url, String cookie, String contentDisposition) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        String fileName = URLUtil.guessFileName(url, contentDisposition, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (!TextUtils.isEmpty(cookie)) {
            request.addRequestHeader("Cookie", cookie);
        }
        AttachmentBean.getInstance(context).track(manager.enqueue(request));
    }

    @Override
    public boolean isValidDownloadId(long downloadId) {
        return AttachmentBean.getInstance(context).isValidDownloadId(downloadId);
    }

    @Override
    public void queryDownloadStatus(long downloadId) {
        AttachmentBean.getInstance(context).queryDownloadStatus(downloadId);
    }
}
