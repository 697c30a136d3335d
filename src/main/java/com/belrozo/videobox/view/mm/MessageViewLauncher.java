package com.belrozo.videobox.view.mm;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.AppFileUtils;
import com.belrozo.videobox.utils.chat.ChatMessageUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Opens the file of a message in the app that shows its kind of file; a file not on the device
 * yet is asked for first.
 */
public final class MessageViewLauncher {

    private static final String TAG = "MessageViewLauncher";

    private MessageViewLauncher() {
    }

    /** False when there is no screen, no such message, or no app opens the file. */
    public static boolean openFile(ZMActivity activity, String sessionId, String messageId, String messageXMPPId,
            long fileIndex, String fileName) {
        if (activity == null || messageId == null) {
            return false;
        }
        String path = null;
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr != null && fileIndex == 0L) {
            path = fileContentMgr.getLocalFilePath(messageId);
        }
        if (path == null || !new File(path).exists()) {
            path = ChatMessageUtils.getMessageFilePath(sessionId, messageId, fileIndex);
        }
        if (path != null && new File(path).exists()) {
            return viewFile(activity, new File(path), fileName);
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        return session != null && session.downloadFileForMessage(messageId, fileIndex, path);
    }

    private static boolean viewFile(ZMActivity activity, File file, String fileName) {
        String mimeType = AppFileUtils.getMimeType(fileName != null ? fileName : file.getName());
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            return true;
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            ZMLog.e(TAG, "openFile: cannot open %s: %s", file.getName(), e.getMessage());
            return false;
        }
    }
}
