/*
 * Glide data fetcher that turns a uri pointing at an IM message into an InputStream for display.
 * loadData finds the message in the options, then by mid, then by numeric id. For rich-text
 * messages it narrows the message to one image element and retypes it as an image. With the
 * only_state flag it returns the message state name as text. Otherwise it reads the local file
 * recorded in the message's local extension JSON, or starts a Transfer download sized by
 * resolveThumbSize. cleanup closes the stream that loadData opened, and cancel also cancels any
 * download it started.
 */
package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.branoro.transfer.DownloadTask;
import com.branoro.transfer.Transfer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import lib.im.file.MessageKindResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 支持IM资源的显示
 */
@NBSInstrumented
public class IMUriFetcher implements DataFetcher<InputStream> {
    /**
     * Query parameters read from this uri are id, mid, thum, only_state, file_key and taskid.
     */
    public final Uri uri;
    public final Options options;
    public final static String IMAGE_TYPE = "image";
    public final static String VIDEO_TYPE = "video";
    public final static String AUDIO_TYPE = "audio";
    public final static String FILE_TYPE = "file";
    public final static String PARAM_THUM = "thum";
    public final static String PARAM_MID = "mid";
    public final static String PARAM_ID = "id";
    public final static String PARAM_TASK_ID = "taskid";
    public final static String PARAM_INDEX = "index";
    public final static String PARAM_ONLY_STATE = "only_state";
    public final static String PARAM_FILE_KEY = "file_key";
    public final static String PARAM_RAW = "raw";
    /**
     * Set by loadData and handed to the callback; cleanup closes it and resets it to null.
     */
    public InputStream inputStream;
    /**
     * Assigned only when loadData falls back to downloading, so cancel has something to stop only
     * in that case.
     */
    public DownloadTask downloadTask;
    /**
     * Holds the resolved message; for rich text it is replaced by a clone whose mid and body
     * describe a single element.
     */
    public IMMessage message;

    public IMUriFetcher(@NonNull Context context, @NonNull Uri uri, @NonNull Options options) {
        this.uri = uri;
        this.options = options;
    }

    /**
     * The "thum" query value wins over the THUM option, and every missing or bad value becomes 0;
     * e.g. "thum=200" gives 200, "thum=abc" gives 0, and no parameter with THUM unset gives 0.
     */
    private int resolveThumbSize() {
        String thumb = uri.getQueryParameter(PARAM_THUM);
        if (TextUtils.isEmpty(thumb)) {
            Integer thum = 0;
            if (options != null) {
                thum = options.get(IMUriLoader.THUM);
                if (thum == null) {
                    thum = 0;
                }
            }
            return thum;
        } else {
            try {
                return Integer.parseInt(thumb);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            String id = uri.getQueryParameter(PARAM_ID);
            String mid = uri.getQueryParameter(PARAM_MID);
            message = options.get(IMUriLoader.MSG);
            if (message == null && !TextUtils.isEmpty(mid)) {
                message = MessageManager.get().queryByMid(mid);
            }
            // An id of "0" counts as absent; a non-numeric id makes parseInt throw, which the
            // catch below reports through onLoadFailed.
            if (message == null && !TextUtils.isEmpty(id) && !"0".equals(id)) {
                message = MessageManager.get().queryById(Integer.parseInt(id));
            }
            if (message == null) {
                throw new IllegalArgumentException("Message can not be null.Uri:"+uri.toString());
            }
            // For rich text, mid and body are changed only on the result of clone(), not on the
            // message that was looked up.
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                ElementRichText richText = options.get(IMUriLoader.ELEMENT);
                if (richText != null) {
                    message = message.clone();
                    // An index of -1 means the element id becomes the suffix; e.g. mid "m1" with
                    // index 2 gives "m1#2", and with index -1 and id "a" gives "m1#a".
                    if (richText.getIndex() == -1) {
                        message.setMid(message.getMid() + "#" + richText.getId());
                    } else {
                        message.setMid(message.getMid() + "#" + richText.getIndex());
                    }
                    message.setBody(richText.toString());
                } else {
                    message = message.clone();
                    message.serial();
                    List<ElementRichText> richTexts = message.getBodyElement();
                    if (richTexts != null) {
                        for (int i = 0, length = richTexts.size(); i < length; i++) {
                            ElementRichText text = richTexts.get(i);
                            // The isEmpty guards are needed because TextUtils.equals(null, null)
                            // is true, which would let an element without a key match a uri
                            // without that parameter.
                            boolean matchByFileKey = !TextUtils.isEmpty(text.getFileKey()) && TextUtils.equals(text.getFileKey(), uri.getQueryParameter(PARAM_FILE_KEY));
                            boolean matchByTaskId = !TextUtils.isEmpty(text.getTaskId()) && TextUtils.equals(text.getTaskId(), uri.getQueryParameter(PARAM_TASK_ID));
                            // An element counts as an image if its type is "image" or it has a
                            // width; the first match wins, and if none matches the full cloned
                            // message is kept.
                            if ((IMAGE_TYPE.equals(text.getType()) || text.getWidth() != null) && (matchByFileKey || matchByTaskId)) {
                                message = message.clone();
                                if (text.getIndex() == -1) {
                                    message.setMid(message.getMid() + "#" + text.getId());
                                } else {
                                    message.setMid(message.getMid() + "#" + text.getIndex());
                                }
                                message.setBody(IMMessage.getGson().toJson(text));
                                break;
                            }
                        }
                    }
                }
                // Every rich-text path ends up typed as an image message before the state or
                // download step.
                message.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
            }
            // The state enum name is returned as a UTF-8 stream, and the method returns before any
            // file or download work.
            if (uri.getBooleanQueryParameter(PARAM_ONLY_STATE, false)) {
                callback.onDataReady(IOUtils.toInputStream(MessageKindResolver.resolveState(message).name(), "UTF-8"));
                return;
            }
            if (hasLocalFilePath(message)) {
                Type stringMapType = new TypeToken<Map<String, String>>() {
                }.getType();
                // Malformed JSON throws here and goes to onLoadFailed without a download attempt;
                // a listed path whose file is missing falls through to the download below.
                Map<String, String> dataMap = new Gson().fromJson(message.getMsgLocalExt(), stringMapType);
                if (dataMap != null) {
                    String path = dataMap.get("extra_file_path");
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            inputStream = new FileInputStream(file);
                        }
                    }
                }
            }
            if (inputStream == null) {
                // Reached when no readable local file was found.
                downloadTask = Transfer.startDownload(message, null, resolveThumbSize());
                inputStream = downloadTask.inputStream();
            }
            callback.onDataReady(inputStream);
        } catch (Exception e) {
            MLog.i(message);
            MLog.i(e);
            callback.onLoadFailed(e);
        }
    }

    /**
     * Only a substring check on the raw extension JSON; loadData does the actual parsing and the
     * file existence check.
     */
    private boolean hasLocalFilePath(IMMessage message) {
        return !uri.getBooleanQueryParameter(PARAM_ONLY_STATE, false) && message.getMsgLocalExt() != null && message.getMsgLocalExt().contains("extra_file_path");
    }

    @Override
    public void cancel() {
        // The stream is closed first; any exception from cancelling the download is printed and
        // swallowed.
        cleanup();
        if (downloadTask != null) {
            try {
                downloadTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cleanup() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                MLog.e(e);
            }finally {
                // Resetting in finally makes a second cleanup call a no-op even if close failed.
                inputStream = null;
            }
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Reported as REMOTE even when the data came from a local file.
        return DataSource.REMOTE;
    }
}
