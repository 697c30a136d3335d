/*
 * Sends device reports by starting one RequestTask per call with a numeric request type and an
 * optional map of string fields. A lazily created singleton is the entry point; each upload method
 * fills its own keys and request type, then startRequest builds and starts the task and passes the
 * ResultCallback along for the outcome. Region-state uploads are skipped until device registration
 * is recorded as complete.
 */
package app.control;

import android.content.Context;

import app.logging2.Logger;
import app.prefs2.DeviceInfoPrefs;
import app.task.RequestTask;

import java.util.HashMap;

public class EmmRequestManager {
    public static EmmRequestManager instance;

    public static EmmRequestManager getInstance() {
        // The outer null test skips locking once the instance exists; the inner test stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (EmmRequestManager.class) {
                if (instance == null) {
                    instance = new EmmRequestManager();
                }
            }
        }
        return instance;
    }

    private void startRequest(Context context, int requestType, ResultCallback resultCallback, HashMap<String, String> requestData) {
        // Each call creates and starts a fresh RequestTask; nothing is queued or reused here.
        RequestTask requestTask = new RequestTask(context, requestType, resultCallback, requestData);
        requestTask.start();
    }
    /**
     * @param context
     * @param resultCallback
     */
    public void uploadInfo(Context context,ResultCallback resultCallback){
        // Request type 11001 with a null data map, so the task gets no extra fields.
        startRequest(context, 11001, resultCallback, null);
    }

    /**
     * 上传NFC状态
     * @param context
     * @param resultCallback
     * @param nfcData
     * @param date
     */
   public void uploadNfcState(Context context, ResultCallback resultCallback, String nfcData, String date) {
        Logger.logDebug("EmmRequestManager","uploadNfcState nfcData=" + nfcData);
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("nfcData", nfcData);
        requestData.put("date",date);
        // Request type 12015 with keys nfcData and date; HashMap accepts null values, so both are
        // stored as given.
        startRequest(context, 12015, resultCallback, requestData);
    }

    /**
     * 上报设备双区状态
     * @param context
     * @param resultCallback
     * @param status
     */
    public void uploadRegionState(Context context, ResultCallback resultCallback, int status) {
        if (!DeviceInfoPrefs.isRegisterDeviceComplete()){
            // Returns without starting a request or calling resultCallback, so the caller gets no
            // reply while registration is incomplete.
            return;
        }
        Logger.logDebug("EmmRequestManager","uploadRegionState state=" + status);
        HashMap<String, String> requestData = new HashMap<>();
        // The key is sent spelled exactly as daulStatus.
        requestData.put("daulStatus",String.valueOf(status));
        startRequest(context, 12013, resultCallback, requestData);
    }

    /**
     * 上报设备双区状态
     * @param context
     * @param resultCallback
     * @param status
     */
    public void uploadRegionStateFlag(Context context, ResultCallback resultCallback, boolean status) {
        int regionState = status ? 0 : 1;  // true 上报 0，false 上报 1
        // Example: status false becomes 1, so the request carries daulStatus="1" under type 12013,
        // still subject to the registration check.
        uploadRegionState(context, resultCallback, regionState);
    }



}
