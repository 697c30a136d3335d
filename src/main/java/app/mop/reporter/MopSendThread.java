/*
 * Background thread that uploads the messages MopReporter has queued in its preferences store. It
 * registers itself as an idle handler on its own looper, so queueIdle runs when the queue empties,
 * such as right after the reporter posts its wake-up message. With more than one stored message it
 * groups them by topic and posts a single batch; with exactly one it sends that message alone.
 * Stored entries are deleted only after the server reports success, so failed uploads stay queued
 * for a later idle pass.
 */
package app.mop.reporter;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mop.api.model.MopMsgParam;
import com.drarezo.mop.internal.MopClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import app.eventbus.index.text.TextEncoder;
import http.rest.client.builder.HttpClientBuilder;
@NBSInstrumented
public class MopSendThread extends HandlerThread implements MessageQueue.IdleHandler {
    public static final String threadName = MopSendThread.class.getSimpleName();
    public MopReporter reporter;
    public MopClient client;

    public MopSendThread(MopReporter reporter) {
        super(threadName);
        this.reporter = reporter;
        // The HTTP client targets the reporter's base URL as it is when this thread is created.
        client = new HttpClientBuilder.Builder()
                .baseUrl(reporter.baseUrl)
                .create(MopClient.class);
    }

    @Override
    public void onLooperPrepared() {
        // Runs on the new thread before it starts looping, so the idle handler joins this thread's
        // queue and not the caller's.
        Looper.myQueue().addIdleHandler(this);
    }

    /**
     * Every path returns true, keeping this handler registered; failed responses are turned into
     * exceptions that are only logged, leaving the stored messages in place.
     */
    @Override
    public boolean queueIdle() {
        try {
            if (reporter.getPreferences() == null) {
                return true;
            }
            long size = reporter.getPreferences().size();
            if (size > 1) {
                String[] array = reporter.getPreferences().allKeys();
                if (array == null) {
                    return true;
                }
                // group the stored messages by topic and upload them in one batch
                Map<String, JSONObject> map = new HashMap<>();
                // For example, m1 and m2 with topic A and m3 with topic B become
                // [{topic:A,data:[m1,m2]},{topic:B,data:[m3]}]; entries that fail to parse or lack
                // a topic are skipped, and group order follows the HashMap.
                for (String key : array) {
                    Object[] result = parseMessage(reporter.getPreferences().getString(key, null));
                    String topic = result[0].toString();
                    JSONObject msg = (JSONObject) result[1];
                    if (msg == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(topic)) {
                        continue;
                    }
                    JSONObject item = map.get(topic);
                    if (item == null) {
                        item = new JSONObject();
                        item.put("topic", topic);
                        JSONArray arr = new JSONArray();
                        arr.put(msg);
                        item.put("data", arr);
                        map.put(topic, item);
                    } else {
                        JSONArray arr = item.optJSONArray("data");
                        arr.put(msg);
                    }
                }
                JSONArray data = new JSONArray();
                for (JSONObject json : map.values()) {
                    data.put(json);
                }
                // The JSON array is encoded with TextEncoder and sent as a multipart form part
                // named file.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", "file", RequestBody.create(MediaType.parse("multipart/form-data"), TextEncoder.encode(NBSJSONArrayInstrumentation.toString(data))));
                Response<Result> response = client.batchMsg(body).execute();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Removes every key that was read, including entries skipped as unparseable,
                    // so those are dropped together with the sent ones.
                    for (String key : array) {
                        reporter.getPreferences().remove(key);
                    }
                    return true;
                }
                if (response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                }
                throw new McHttpException(response.body().getCode(), response.body().getMsg());
            } else if (size > 0) {
                String[] array = reporter.getPreferences().allKeys();
                String key = array[0];
                // A lone entry that can't be parsed or has no topic is deleted at once and never
                // retried.
                Object[] result = parseMessage(reporter.getPreferences().getString(key, null));
                String topic = result[0].toString();
                if (result[1] == null) {
                    reporter.getPreferences().remove(key);
                    return true;
                }
                if (TextUtils.isEmpty(topic)) {
                    reporter.getPreferences().remove(key);
                    return true;
                }
                String data = result[1].toString();
                MopMsgParam param = new MopMsgParam(topic, data);
                // A substring match on the whole JSON text, so it marks startup and background
                // events and any message whose text merely contains those words.
                if (!TextUtils.isEmpty(data) && (data.contains("startup") || data.contains("background"))){
                    param.put("boemopkey", "boemopkey");
                }
                Response<Result> response = client.sendMsg(param).execute();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    reporter.getPreferences().remove(key);
                    return true;
                }
                if (response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                }
                throw new McHttpException(response.body().getCode(), response.body().getMsg());
            } else {
                return true;
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        return true;
    }

    /**
     * Returns {topic, JSON object}; any failure yields {"", null}, which both callers treat as
     * unusable.
     */
    @NonNull
    private Object[] parseMessage(String message) {
        try {
            JSONObject result = new JSONObject(message);
            // With no fetcher the id is null, and org.json then leaves the key out.
            result.put("device_imei", reporter.fetchDeviceId(reporter.context));
            long ct = result.optLong("createTimeStamp");
            // createTimeStamp is replaced by its age: created at 5000 and parsed at 8000 gives
            // action_time_gap 3000; a missing or zero value changes nothing.
            if (ct > 0) {
                result.put("action_time_gap", System.currentTimeMillis() - ct);
                result.remove("createTimeStamp");
            }
            // A missing emp_id also reads as empty, so it is filled whenever the fetcher now
            // returns a non-empty id.
            if ("".equals(result.optString("emp_id")) && !"".equals(reporter.fetchEmpId())) {
                result.put("emp_id", reporter.fetchEmpId());
            }
            result.put("opt_system_type", "Android");
            String topic = result.optString("topic");
            result.remove("topic");
            // Drops each field whose string form is empty, such as an emp_id that is still blank.
            Iterator<String> keys = result.keys();
            while (keys.hasNext()) {
                if (TextUtils.isEmpty(result.optString(String.valueOf(keys.next()), ""))) {
                    keys.remove();
                }
            }
            return new Object[]{topic == null ? "" : topic, result};
        } catch (Exception e) {
            return new Object[]{"", null};
        }
    }

}
