package lib.im.file;

import android.text.TextUtils;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.utils.ImMessageFileHelper;

import java.io.File;

import lib.storage.transfer.impl.DefaultTaskFactory;

/**
 * The file state of IM messages that carry a file (downloaded, in progress, waiting, failed,
 * expired), its local path and its transfer task. Callers import it under several package names;
 * this is the one class.
 */
public class MessageKindResolver {

    protected MessageKindResolver() {
    }

    public static FileState getFileState(IMMessage message) {
        return ImMessageFileHelper.getFileState(message);
    }

    public static FileState resolveState(IMMessage message) {
        return ImMessageFileHelper.getFileState(message);
    }

    /**
     * Where the message's file is on the device, or null.
     */
    public static String getFilePath(IMMessage message) {
        return ImMessageFileHelper.filePath(message);
    }

    public static boolean isFileDownloaded(IMMessage message) {
        return ImMessageFileHelper.isOk(message);
    }

    public static boolean isDownloaded(IMMessage message) {
        return ImMessageFileHelper.isOk(message);
    }

    /**
     * The id of the message's file transfer task, or null.
     */
    public static String taskId(IMMessage message) {
        return ImMessageFileHelper.id(message);
    }

    /**
     * How much of the message's file is on the device, from 0 to 1.
     */
    public static float getProgress(IMMessage message) {
        return ImMessageFileHelper.getDownloadProcess(message);
    }

    /**
     * Where the message's file is downloaded to: the path its transfer is tracked under, or null
     * to leave the choice to the transfer. A video not yet on the device goes to the transfer
     * cache, named from its video's key (its cover is fetched with no path).
     */
    public static String getDownloadPath(IMMessage message) {
        String path = ImMessageFileHelper.filePath(message);
        String videoId = ImMessageFileHelper.videoId(message);
        if (path == null && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO
                && !TextUtils.isEmpty(videoId)) {
            return DefaultTaskFactory.downloadPath(message, videoId);
        }
        return path;
    }

    /**
     * The message's file on the device, or null when it is not there.
     */
    public static String localPath(IMMessage message) {
        return isLocal(message) ? ImMessageFileHelper.filePath(message) : null;
    }

    public static String getFileKey(IMMessage message) {
        return ImMessageFileHelper.fileKey(message);
    }

    /**
     * Whether the message's file is downloaded and still on the device.
     */
    public static boolean isLocal(IMMessage message) {
        if (message == null || !ImMessageFileHelper.isOk(message)) {
            return false;
        }
        String path = ImMessageFileHelper.filePath(message);
        return path != null && new File(path).exists();
    }

    public static boolean isLocalFile(IMMessage message) {
        return isLocal(message);
    }

    /**
     * Whether an image's original (not only its thumbnail) is on the device.
     */
    public static boolean hasOriginal(IMMessage message) {
        return isLocal(message);
    }

    public static boolean isOriginExist(IMMessage message) {
        return isLocal(message);
    }

    /**
     * Whether the file is fetched at once rather than first checked against the online-edit size limit: any
     * message that is not a chat file, or one already downloaded.
     */
    public static boolean shouldDownloadDirectly(IMMessage message) {
        return message.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_FILE || isLocal(message);
    }
}
