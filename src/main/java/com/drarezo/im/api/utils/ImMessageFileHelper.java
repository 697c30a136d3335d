/*
 * Stores a file message's attachment metadata as a JSON body on the message, parses it back into
 * an IMElementFile, and writes it from finished upload tasks. Parsed bodies go through a static
 * LRU cache keyed by mid, which onDestroy clears. Ids come from the body: fileKey, else taskId,
 * and for videos videoFileKey, else videoTaskId. A leading slash routes an id to the v5 file
 * manager, and any other id goes to FileManager's task lookup. The state checks (done, in
 * progress, waiting, error code) are asked in a fixed order by getFileState.
 */
package com.drarezo.im.api.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.FileManager;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.logger.FileLog;
import com.drarezo.imfile.utils.FileUtil;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.From;
import com.drarezo.imfile.db.IMFileStateInfo;
import com.drarezo.log.MLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.Collection;

/**
 * file与message 1：1关系,因此将file信息以json串形式存到message的body
 *
 */
@SuppressWarnings("unused")
@Deprecated
@NBSInstrumented
public class ImMessageFileHelper {


    // key: message mid, value: parsed file body
    public static LruCache<String, IMElementFile> cacheFileMsgBody = new LruCache<>(64);


    /**
     * Returns the parsed body and never null. A cache hit by mid wins. Otherwise the body JSON is
     * parsed, and a null body or a parse failure yields a fresh empty IMElementFile. A message
     * with an empty mid skips the cache lookup and is never cached.
     */
    public static IMElementFile elementFile(@NonNull IMMessage message) {
        IMElementFile body = null;
        if(TextUtils.isEmpty(message.getMid())){
            MLog.i("elementFile empty mid:"+message.toString());
        }else{
            body = cacheFileMsgBody.get(message.getMid());
        }
        if (body == null && message.getBody() != null) {
            try {
                body = NBSGsonInstrumentation.fromJson(new Gson(), message.getBody(), IMElementFile.class);
                // messages not yet stored locally are returned without caching
                if (message.getId() <= 0) {
                    return body != null ? body : new IMElementFile();
                }
                // Bodies still holding the task-id placeholder stay uncached, so every later call
                // reparses the current body instead of reusing this parse. With 64 entries, the
                // least recently used mid is evicted first.
                if(!message.getBody().contains("%taskid_pattern%")
                        && !TextUtils.isEmpty(message.getMid())){
                    cacheFileMsgBody.put(message.getMid(), body);
                }
            } catch (Exception e) {
                // The error is logged, and the method falls through to the empty-body return
                // below.
                LogManager.get().e(e);
            }
        }
        if (body != null) {
            return body;
        } else {
            return new IMElementFile();
        }
    }

    /**
     * Drops every cached body, so later elementFile calls reparse from the message.
     */
    public static void onDestroy() {
        cacheFileMsgBody.evictAll();
    }

    /**
     * Every id-based query below uses this test to choose FileSDK's v5 manager over FileManager's
     * task-id lookup.
     */
    public static boolean isV5Id(@NonNull String id) {
        return id.startsWith("/");
    }


    /**
     * elementFile never returns null, so this yields the body's fileKey, which may itself be null.
     */
    public static String fileKey(@NonNull IMMessage message) {
        IMElementFile body = elementFile(message);
        return body!=null?body.fileKey:null;
    }

    /**
     * For file types this only parses the body, which fills the cache; other messages serialize
     * themselves.
     */
    public static void serial(@NonNull IMMessage message) {
        if (message.isFileType()) {
            elementFile(message);
        } else {
            message.serial();
        }
    }

    /**
     * Null entries are skipped.
     */
    public static void serial(Collection<IMMessage> messages) {
        for (IMMessage message : messages) {
            if (message != null) {
                serial(message);
            }
        }
    }

    /**
     * Builds and stores the JSON body from a finished task; subtypes outside the image, file and
     * audio cases leave the body untouched. Name and size come from the local file, so a missing
     * file gives fSize 0.
     */
    public static void fillBody(@NonNull IMMessage message, IMFileTask task) {
        switch (message.getMessageSubType()) {
            case MESSAGE_CHAT_IMAGE:
            case MESSAGE_CHAT_NON_TRACE_IMAGE: {
                IMElementFile body = new IMElementFile();
                body.fileKey = task.getRequestId();
                body.expiredDay = task.getExpiredDay();
                File file = new File(task.getFilePath());
                body.fName = file.getName();
                body.fSize=file.length();
                // The result is read as {width, height}.
                int[] size = AndroidManager.get().imageWH(task.getFilePath());
                body.setWidth(size[0]);
                body.setHeight(size[1]);
                message.setBody(NBSGsonInstrumentation.toJson(new Gson(), body));
                break;
            }
            case MESSAGE_CHAT_FILE: {
                IMElementFile body = new IMElementFile();
                body.fileKey = task.getRequestId();
                body.expiredDay = task.getExpiredDay();
                File file = new File(task.getFilePath());
                body.fName = file.getName();
                body.fSize=file.length();
                message.setBody(NBSGsonInstrumentation.toJson(new Gson(), body));
                break;
            }
            case MESSAGE_CHAT_AUDIO: {
                // A missing or non-numeric "extra_duration" in the local ext only drops the
                // duration; the body is still written.
                try {
                    IMElementFile body = new IMElementFile();
                    body.fileKey = task.getRequestId();
                    body.expiredDay = task.getExpiredDay();
                    File file = new File(task.getFilePath());
                    body.fName = file.getName();
                    body.fSize=file.length();

                    try {
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(message.getMsgLocalExt());
                        if (element != null && element.isJsonObject()) {
                            // Example: a local ext of {"extra_duration":"12"} sets duration 12;
                            // the value is read as a string and then parsed as a long.
                            long duration = Long.parseLong(element.getAsJsonObject().get("extra_duration").getAsString());
                            body.setDuration(duration);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    message.setBody(NBSGsonInstrumentation.toJson(new Gson(), body));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 视频类型填充body
     * @param message message
     * @param videoTask videoTask
     * @param imageTask imageTask
     */
    public static void fillVideoBody(IMMessage message, IMFileTask videoTask, IMFileTask imageTask) {

        // The cover image's request id becomes fileKey and the video's becomes videoFileKey, so
        // id() resolves to the cover and videoId() to the video. Size comes from the video task
        // rather than from the file, and width and height come from the cover image.
        IMElementFile body = new IMElementFile();
        File videoFile = new File(videoTask.getFilePath());
        File imageFile = new File(imageTask.getFilePath());
        body.fName = videoFile.getName();
        body.fSize=videoTask.getFileSize();
        body.coverFName = imageFile.getName();
        body.fileKey = imageTask.getRequestId();
        body.videoFileKey = videoTask.getRequestId();
        body.expiredDay = videoTask.getExpiredDay();

        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(message.getMsgLocalExt());
            if (element != null && element.isJsonObject()) {
                long duration = Long.parseLong(element.getAsJsonObject().get("extra_duration").getAsString());
                body.setDuration(duration);
            }
        }catch (Exception e){
            FileLog.e("",e);
        }
        int[] size = AndroidManager.get().imageWH(imageFile.getAbsolutePath());
        body.setWidth(size[0]);
        body.setHeight(size[1]);
        message.setBody(body.toJson());
    }

    /**
     * Only non-v5 ids can be paused; v5 keys are ignored here.
     */
    public static void pause(String id, IMMessage message) {
        if (!isV5Id(id)) {
            FileManager.get().pause(id, message);
        }
    }


    /**
     * Looks up the local path in the manager chosen by isV5Id. Any exception, such as a missing
     * record or a null id, gives null.
     */
    @Nullable
    public static String filePath(@NonNull String id) {
        try {
            if (isV5Id(id)) {
                return FileSDK.getImFileManagerV5().fetchFileInfoByFileKey(id).getFilePath();
            } else {
                return FileManager.get().fetchFileInfoByTaskId(id).getFilePath();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 when the lookup throws, which getFileState reads as no error.
     */
    public static int getErrorCode(@NonNull String id) {
        try {
            if (isV5Id(id)) {
                return FileSDK.getImFileManagerV5().getErrorCode(id);
            } else {
                return FileManager.get().fetchFileInfoByTaskId(id).getError_code();
            }
        } catch (Exception e) {
            return 0;
        }
    }


    public static long getDuration(@NonNull IMMessage message) {
        IMElementFile body = elementFile(message);
        return body != null ? body.getDuration() : 0L;
    }

    /**
     * V5 ids ask the v5 manager; other ids count as in progress only while their stored trans
     * state is TRANSING. Any exception counts as not in progress.
     */
    public static boolean isProcess(@NonNull String id) {
        boolean isProcess = false;
        try {
            if (isV5Id(id)) {
                return FileSDK.getImFileManagerV5().isProcess(id);
            } else {
                FileStateInfo fileStateInfo = FileManager.get().fetchFileInfoByTaskId(id);
                isProcess = fileStateInfo.getTransState() == FileStateInfo.TRANS_STATE.TRANSING ? true : false;
            }
        } catch (Exception ignored) {
        }
        return isProcess;
    }

    /**
     * Only v5 ids can report waiting; the other path always answers false.
     */
    public static boolean isWaiting(@NonNull String id) {
        if (isV5Id(id)) {
            return FileSDK.getImFileManagerV5().isWaiting(id);
        } else {
            return false;
        }
    }

    public static boolean isOk(@NonNull String id) {
        // The id is URL-decoded first, e.g. %2F becomes /, so an encoded v5 key still routes to
        // the v5 manager.
        id = Uri.decode(id);
        boolean isOk = false;
        if (isV5Id(id)) {
            IMFileStateInfo fileStateInfo = FileSDK.getImFileManagerV5().fetchFileInfoByFileKey(id);
            // Done requires a recorded size above 0, a non-empty path, a file that exists, and an
            // exact match between the recorded size and the length on disk.
            if (fileStateInfo != null
                    && fileStateInfo.getFileSize() > 0 && !TextUtils.isEmpty(fileStateInfo.getFilePath())) {
                File file = new File(fileStateInfo.getFilePath());
                if (file.exists()
                        && fileStateInfo.getFileSize() == file.length()) {
                    isOk = true;
                }
            }
        } else {
            FileStateInfo fileStateInfo = FileManager.get().fetchFileInfoByTaskId(id);
            if (fileStateInfo != null
                    && fileStateInfo.getFileSize() > 0 && !TextUtils.isEmpty(fileStateInfo.getFilePath())) {
                File file = new File(fileStateInfo.getFilePath());
                if (file.exists()
                        && fileStateInfo.getFileSize() == file.length()) {
                    isOk = true;
                }
            }
        }
        return isOk;
    }

    /**
     * An itemLength of 0 falls back to the record check. Otherwise done means the local file's
     * length equals itemLength exactly, and an unresolvable path gives false.
     */
    public static boolean isOk(@NonNull String id, long itemLength) {
        if(itemLength == 0){
            return isOk(id);
        }
        String filePath = filePath(id);

        if(ImTextUtils.isEmpty(filePath)){
            return false;
        }else{
            return itemLength == new File(filePath).length();
        }
    }

    /**
     * An existing local path in the local ext (the video path for videos, the file path otherwise)
     * is enough. Failing that, the stored file's length must equal the body's fSize.
     */
    public static boolean isOk(IMMessage message) {
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            String videoFilePath = message.getLocalExtValue("extra_video_file_path");
            if (!ImTextUtils.isEmpty(videoFilePath) && FileUtil.isExist(videoFilePath)) {
                return true;
            }
        } else {
            String filePath = message.getLocalExtValue("extra_file_path");
            if (!ImTextUtils.isEmpty(filePath) && FileUtil.isExist(filePath)) {
                return true;
            }
        }
        // Holds the local path resolved from the message's ids.
        String taskId = filePath(message);
        return !ImTextUtils.isEmpty(taskId)&&elementFile(message).fSize==new File(taskId).length();
    }

    /**
     * Video messages are checked by the video id, others by the main id.
     */
    public static boolean isProcess(IMMessage message) {
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            return isProcess(videoId(message));
        }
        return isProcess(id(message));
    }


    public static boolean isWaiting(IMMessage message) {
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            return isWaiting(videoId(message));
        }
        return isWaiting(id(message));
    }

    /**
     * @param message message
     * @return process
     */
    public static float getDownloadProcess(IMMessage message) {
        //使用该hack 避免计算下载进度
        if (isLocalChatFile(message)) {
            return 1;
        }
        // Progress is bytes on disk divided by the body's fSize, e.g. 512 of 2048 bytes gives
        // 0.25. Any exception leaves 0.
        float process = 0f;
        try {
            long totalLength = elementFile(message).fSize;
            long currentLength = new File(filePath(message)).length();
            process = currentLength * 1f / totalLength;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return process;
    }


    /**
     * Videos resolve the video file's path and other messages the main id's path. A message
     * without an id gets null, because the lookup throws and is caught.
     */
    @Nullable
    public static String filePath(@NonNull IMMessage message) {

        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            return filePath(videoId(message));
        }
        return filePath(id(message));
    }

    /**
     * Tests the raw body for the quoted key "filekey" case-insensitively, for file types and for
     * rich-text or topic file reply messages; no JSON is parsed.
     */
    public static boolean isWithV5File(@NonNull IMMessage message) {
        if (MessageType.isFileType(message.getMessageSubType())
                && message.getBody() != null && message.getBody().toLowerCase().contains("\"filekey\"")) {//file分离版本使用filekey判断
            return true;
        } else if ((message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY)
                && message.getBody() != null
                && message.getBody().toLowerCase().contains("\"filekey\"")) {
            return true;
        }
        return false;
    }

    /**
     * fileKey takes precedence over taskId. Returns null when the message is null or neither field
     * is set.
     */
    public static String id(IMMessage message) {
        if (message == null) return null;

        IMElementFile body = elementFile(message);
        if (body != null) {
            if (!ImTextUtils.isEmpty(body.fileKey)) {
                return body.fileKey;
            } else if (!ImTextUtils.isEmpty(body.taskId)) {
                return body.taskId;
            }
        }
        return null;
    }

    public static String videoId(IMMessage message) {
        if (message == null) return null;

        IMElementFile body = elementFile(message);
        if (body != null) {
            if (!ImTextUtils.isEmpty(body.videoFileKey)) {
                return body.videoFileKey;
            } else if (!ImTextUtils.isEmpty(body.videoTaskId)) {
                return body.videoTaskId;
            }
        }
        return null;
    }


    /**
     * Order matters: a completed file reports DONE whatever error code remains, and the error code
     * is read only when the file is not done, running or waiting. Unlisted positive codes map to
     * ERROR, and 0 or negative codes map to NONE.
     */
    public static FileState getFileState(String id) {
        if (isOk(id)) {
            return FileState.DONE;
        } else if (isProcess(id)) {
            return FileState.PROCESS;
        } else if (isWaiting(id)) {
            return FileState.WAITING;
        } else {
            int errorCode = getErrorCode(id);
            switch (errorCode) {
                // error codes reported for an expired file
                case 18023:
                case 18018:
                case 18008:
                    return FileState.ERROR_EXPIRE;
                // error code reported for a bucket problem
                case 18009:
                    return FileState.ERROR_BUCKET;
                default:
                    if (errorCode > 0) {
                        return FileState.ERROR;
                    } else {
                        return FileState.NONE;
                    }

            }
        }
    }

    /**
     * Uses the same mapping as the id form, but a message with no main id is ERROR at once. Each
     * check uses the video id for video messages.
     */
    public static FileState getFileState(IMMessage message) {
        if(ImTextUtils.isEmpty(id(message))){
            return FileState.ERROR;
        }
        if (isOk(message)) {
            return FileState.DONE;
        } else if (isProcess(message)) {
            return FileState.PROCESS;
        } else if (isWaiting(message)) {
            return FileState.WAITING;
        } else {
            int errorCode = getError(message);
            switch (errorCode) {
                // error codes reported for an expired file
                case 18023:
                case 18018:
                case 18008:
                    return FileState.ERROR_EXPIRE;
                // error code reported for a bucket problem
                case 18009:
                    return FileState.ERROR_BUCKET;
                default:
                    if (errorCode > 0) {
                        return FileState.ERROR;
                    } else {
                        return FileState.NONE;
                    }

            }
        }
    }


    public static int getError(IMMessage message) {
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
            return getErrorCode(videoId(message));
        }
        return getErrorCode(id(message));
    }



    /**
     * A non-empty bucket id is paired with the default IM bucket's role and salt; an empty or null
     * id falls back to the SDK's IM bucket.
     */
    @NonNull
    public static Bucket getBucket(String bucketId) {
        if (!ImTextUtils.isEmpty(bucketId)) {
            return new Bucket(bucketId, FileSDK.DEFAULT_IM_BUCKET.getRole(), FileSDK.DEFAULT_IM_BUCKET.getSalt());
        }
        return FileSDK.getBucket(From.IM);
    }

    /**
     * Uses the bucketId stored in the message body.
     */
    @NonNull
    public static Bucket getBucket(@NonNull IMMessage message) {
        IMElementFile body = elementFile(message);
        if (body != null) {
            return getBucket(body.bucketId);
        } else {
            return FileSDK.getBucket(From.IM);
        }
    }

    /**
     * A plain substring test on the raw local ext for the extra_file_path key. getDownloadProcess
     * treats such messages as fully downloaded.
     */
    public static boolean isLocalChatFile(IMMessage message) {
        return message.getMsgLocalExt() != null && message.getMsgLocalExt().contains("extra_file_path");
    }
}
