package com.drarezo.mail.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.drarezo.log.MLog;
import com.drarezo.mail.provider.AttachmentTempFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.base.mail.attachment.EventBusHelper;
import app.base.mail.event.AttachmentStatusEvent;
import app.base.mail.model.AttachmentViewInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Attachments of the message screen: the one picked for the attachment screen, fetching
 * attachment content (reading an attachment's content URI makes the mail store fetch it), and
 * opening an attachment in another app through a temporary copy.
 */
public class NewAttachmentController {

    private static volatile NewAttachmentController instance;

    private final Context mContext;
    private AttachmentViewInfo mCurrentAttachment;

    private NewAttachmentController(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static NewAttachmentController getInstance(Context context) {
        if (instance == null) {
            synchronized (NewAttachmentController.class) {
                if (instance == null) {
                    instance = new NewAttachmentController(context);
                }
            }
        }
        return instance;
    }

    /** Picks the attachment that the attachment screen shows and downloads. */
    public void download(AttachmentViewInfo attachment) {
        mCurrentAttachment = attachment;
    }

    public AttachmentViewInfo getCurrentAttachment() {
        return mCurrentAttachment;
    }

    /**
     * Fetches the content of each attachment on an io thread, one after the other, and marks it
     * downloaded; an attachment that fails is logged and skipped. Emits each fetched attachment.
     */
    public Observable<AttachmentViewInfo> downloadAll(List<AttachmentViewInfo> attachments) {
        return Observable.fromIterable(attachments)
                .subscribeOn(Schedulers.io())
                .concatMap(info -> Observable.fromCallable(() -> fetch(info))
                        .onErrorResumeNext(throwable -> {
                            MLog.e(throwable);
                            return Observable.empty();
                        }));
    }

    private AttachmentViewInfo fetch(AttachmentViewInfo info) throws Exception {
        InputStream in = mContext.getContentResolver().openInputStream(info.getUri());
        if (in == null) {
            throw new IllegalStateException("no content for " + info.getUri());
        }
        try {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // Reading through makes the store download and keep the content.
            }
        } finally {
            in.close();
        }
        info.setDownloaded(true);
        info.contentAvailable = true;
        return info;
    }

    /**
     * Copies the attachment into the shared temporary folder (fetching it first when needed),
     * reporting the bytes copied to the attachment screen, and opens it with an app that views
     * its type. A failed copy is reported as an AttachmentStatusEvent.
     */
    public void openAttachment(Context context, AttachmentViewInfo attachment) {
        String tag = attachment.part == null ? null : attachment.part.getDisposition();
        Observable.fromCallable(() -> {
                    File directory = AttachmentTempFileProvider.getTempFileDirectory(mContext);
                    File file = new File(directory, new File(attachment.getFileName()).getName());
                    copyWithProgress(attachment, file, tag);
                    attachment.contentAvailable = true;
                    attachment.setDownloaded(true);
                    EventBusHelper.postProgress(tag, Math.max(attachment.getSize(), file.length()));
                    return file;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> view(context, file), throwable -> {
                    MLog.e(throwable);
                    EventBus.getDefault().post(new AttachmentStatusEvent(tag, throwable));
                });
    }

    private void copyWithProgress(AttachmentViewInfo attachment, File file, String tag) throws Exception {
        File partial = new File(file.getPath() + ".part");
        InputStream in = mContext.getContentResolver().openInputStream(attachment.getUri());
        if (in == null) {
            throw new IllegalStateException("no content for " + attachment.getUri());
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            long count = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                count += read;
                if (count < attachment.getSize()) {
                    EventBusHelper.postProgress(tag, count);
                }
            }
        } catch (Exception e) {
            partial.delete();
            throw e;
        }
        if (!partial.renameTo(file)) {
            partial.delete();
            throw new IllegalStateException("cannot keep " + file);
        }
    }

    private void view(Context context, File file) {
        Uri uri = AttachmentTempFileProvider.getUriForFile(mContext, file);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MLog.e(e);
        }
    }
}
