package com.drarezo.imfile.api;

import android.text.TextUtils;

import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.logger.FileLog;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.db.IMFileStateInfo;
import com.drarezo.util.McPreferences;
import com.drarezo.util.RxBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The transfers of the V5 file protocol: the transfer engine reports each transfer's progress here
 * (onWaiting, onProcess, onDone, onError), which keeps its state, posts an {@link IMFileEvent} and
 * records finished files by their key. Callers ask for a transfer's state, cancel transfers by
 * tag, and copy files on the server.
 */
public class IMFileManagerV5 {

    private static final String PREF_NAME = "imfile_v5";

    private enum State { WAITING, PROCESS, DONE, ERROR, CANCELLED }

    private final Map<String, State> states = new ConcurrentHashMap<>();
    private final Map<String, Integer> errorCodes = new ConcurrentHashMap<>();
    private final Map<String, IMFileRequest> requests = new ConcurrentHashMap<>();

    private static McPreferences prefs() {
        return McPreferences.newInstance(PREF_NAME, McPreferences.MULTI_PROCESS_MODE);
    }

    public boolean isWaiting(String id) {
        return states.get(id) == State.WAITING;
    }

    public boolean isProcess(String id) {
        return states.get(id) == State.PROCESS;
    }

    public boolean isCancelled(String id) {
        return states.get(id) == State.CANCELLED;
    }

    /** The error of a failed transfer, 0 when it did not fail. */
    public int getErrorCode(String id) {
        Integer code = errorCodes.get(id);
        return code == null ? 0 : code;
    }

    public void onWaiting(String id, IMFileRequest request) {
        states.put(id, State.WAITING);
        requests.put(id, request);
        RxBus.getDefault().post(new IMFileEvent(IMFileEvent.STATE.PRE, request, null, null));
    }

    public void onProcess(String id, IMFileRequest request, IMFileTask task) {
        if (isCancelled(id)) {
            return;
        }
        states.put(id, State.PROCESS);
        RxBus.getDefault().post(new IMFileEvent(IMFileEvent.STATE.PROCESS, request, task, null));
    }

    public void onDone(String id, IMFileRequest request, IMFileTask task) {
        states.put(id, State.DONE);
        errorCodes.remove(id);
        requests.remove(id);
        if (task != null && !TextUtils.isEmpty(task.getRequestId()) && !TextUtils.isEmpty(task.getFilePath())) {
            prefs().putString(task.getRequestId(), task.getFilePath() + "|" + task.getFileSize());
        }
        RxBus.getDefault().post(new IMFileEvent(IMFileEvent.STATE.DONE, request, task, null));
    }

    public void onError(String id, IMFileRequest request, int errorCode, Throwable throwable) {
        states.put(id, State.ERROR);
        errorCodes.put(id, errorCode);
        requests.remove(id);
        FileLog.e("transfer " + id + " failed: " + errorCode);
        RxBus.getDefault().post(new IMFileEvent(IMFileEvent.STATE.ERROR, request, null, throwable));
    }

    /** Cancels the transfers whose request carries this tag (the engine stops them). */
    public void cancelByTag(Object tag) {
        for (Map.Entry<String, IMFileRequest> entry : requests.entrySet()) {
            Object t = entry.getValue().getTag();
            if (t == tag || (t != null && t.equals(tag))) {
                states.put(entry.getKey(), State.CANCELLED);
                requests.remove(entry.getKey());
            }
        }
    }

    /** The file recorded for a key (a finished download or upload), null when none. */
    public IMFileStateInfo fetchFileInfoByFileKey(String fileKey) {
        String value = fileKey == null ? null : prefs().getString(fileKey, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        int bar = value.lastIndexOf('|');
        long size = 0;
        try {
            size = Long.parseLong(value.substring(bar + 1));
        } catch (NumberFormatException ignore) {
            // no size recorded
        }
        return new IMFileStateInfo(fileKey, bar > 0 ? value.substring(0, bar) : value, size);
    }

    /**
     * Copies files on the server into another folder (e.g. "/favor"); returns the copies' keys in
     * order, empty when the copy failed.
     */
    public List<String> copy(List<Integer> bucketIds, List<String> fileKeys, String path) {
        List<String> keys = new ArrayList<>();
        try {
            JSONObject body = new JSONObject();
            body.put("bucketIds", new JSONArray(bucketIds));
            body.put("fileKeys", new JSONArray(fileKeys));
            body.put("path", path);
            Request request = new Request.Builder()
                    .url(FileSDK.HTTP_HOST + "/file/copy")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                    .build();
            try (Response response = FileSDK.httpClient().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject result = new JSONObject(response.body().string());
                    JSONArray data = result.optJSONArray("data");
                    if (result.optInt("code", -1) == 0 && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            keys.add(data.getString(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        return keys;
    }
}
