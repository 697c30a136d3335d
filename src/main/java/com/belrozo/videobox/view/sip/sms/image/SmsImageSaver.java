/*
 * Copies an SMS image attachment into the device gallery on a background thread and reports the
 * outcome through a callback. saveImage looks up the session, file and message item through the
 * PBX message API, checks that the item is an image, picks a local or preview path, then calls
 * onStart and starts a SaveImageThread. On Android Q and later the thread inserts a MediaStore
 * entry and copies the file into it; on older versions it copies the file into the directory from
 * AppFileUtils.getSaveImageDir and registers it with the gallery.
 */
package com.belrozo.videobox.view.sip.sms.image;

import android.content.Context;
import android.net.Uri;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.PBXManager;
import com.belrozo.videobox.util.ImageFileUtils;
import com.belrozo.videobox.util.AppFileUtils;
import com.belrozo.videobox.view.sip.sms.SmsMessageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileIOUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class SmsImageSaver {
    public static final String TAG = "a";

    /**
     * onResult is called exactly once per saveImage call: on the caller's thread for early
     * failures, otherwise on the worker thread.
     */
    public interface ResultCallback {
        void onStart();

        void onResult(boolean success);
    }

    /**
     * The callback must be non-null, because notifyResult calls it directly.
     */
    static class SaveImageThread extends Thread {
        Context context;
        String path;
        ResultCallback callback;

        public SaveImageThread(Context context, ResultCallback resultCallback, String path) {
            super("SaveImage");
            this.context = context;
            this.path = path;
            this.callback = resultCallback;
        }

        @Override
        public final void run() {
            // A missing source file skips both branches and reports false at the end.
            if (AppFileUtils.isFileExist(this.path)) {
                File file = new File(this.path);
                if (ZmOsUtils.isAtLeastQ()) {
                    // The Q path uses the application context rather than the stored one, and
                    // fails without it.
                    Context globalContext = VideoBoxApplication.getGlobalContext();
                    if (globalContext == null) {
                        notifyResult(false);
                        return;
                    }
                    // A null Uri from the insert, or a failed copy, falls through to the final
                    // false result.
                    Uri insertFileIntoMediaStore = ZmFileUtils.insertFileIntoMediaStore(globalContext, file);
                    if (insertFileIntoMediaStore != null) {
                        if (ZmFileIOUtils.copyFileToUri(globalContext, file, insertFileIntoMediaStore)) {
                            notifyResult(true);
                            return;
                        }
                        ZMLog.d(SmsImageSaver.getTag(), "saveToGallery, copyFileToUri failure");
                    }
                } else {
                    File saveDir = AppFileUtils.getSaveImageDir();
                    if (saveDir == null) {
                        notifyResult(false);
                        return;
                    }
                    String str = saveDir.getPath() + File.separator + file.getName();
                    File file2 = new File(str);
                    // An existing non-empty file of the same name is taken as already saved and
                    // reported as success without copying again.
                    if (file2.exists() && file2.length() > 0) {
                        notifyResult(true);
                        return;
                    }
                    try (FileInputStream inputStream = new FileInputStream(file);
                         FileChannel inputChannel = inputStream.getChannel();
                         FileOutputStream outputStream = new FileOutputStream(file2);
                         FileChannel outputChannel = outputStream.getChannel()) {
                        // transferFrom returns the bytes copied, so a zero-byte source counts as a
                        // failure and only a real copy is registered with the gallery.
                        if (outputChannel.transferFrom(inputChannel, 0L, inputChannel.size()) > 0L) {
                            ZmMimeTypeUtils.addImageToGallery(this.context, file2, AppFileUtils.getMimeType(str));
                            notifyResult(true);
                            return;
                        }
                    } catch (Exception e) {
                        // Open or copy errors are logged, then reported as false below;
                        // try-with-resources closes the streams in either case.
                        ZMLog.d(SmsImageSaver.getTag(), "saveToGallery, copyFileToUri failure");
                    }
                }
            }
            notifyResult(false);
        }

        private void notifyResult(boolean success) {
            this.callback.onResult(success);
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Each failed check calls onResult(false) synchronously without onStart, so the result can
     * arrive before this method returns.
     */
    public static void saveImage(Context context, String sessionId, String fileId, boolean allowFallback, ResultCallback resultCallback) {
        if (context == null || ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            resultCallback.onResult(false);
            return;
        }
        PBXManager.getInstance();
        IPBXMessageDataAPI api = PBXManager.getMessageDataAPI();
        if (api == null) {
            resultCallback.onResult(false);
            return;
        }
        IPBXMessageSession session = api.getSessionById(sessionId);
        if (session == null) {
            resultCallback.onResult(false);
            return;
        }
        IPBXFile file = session.getFileById(fileId);
        if (file == null) {
            resultCallback.onResult(false);
            return;
        }
        SmsMessageItem item = SmsMessageItem.fromFile(file);
        if (item == null || !ImageFileUtils.isImageType(item.getFileType())) {
            resultCallback.onResult(false);
            return;
        }
        String path;
        // With allowFallback, the local file is used only when the item is downloaded and the file
        // exists, else the preview: a downloaded item whose local file is gone saves its preview.
        // Without it the local path is used as is.
        if (allowFallback) {
            path = item.isFileDownloaded() ? AppFileUtils.isFileExist(item.getLocalPath()) ? item.getLocalPath() : item.getPreviewPath() : item.getPreviewPath();
        } else {
            path = item.getLocalPath();
        }
        SaveImageThread thread = new SaveImageThread(context, resultCallback, path);
        // Called before the thread starts, so onStart always precedes the thread's onResult.
        resultCallback.onStart();
        thread.start();
    }
}
