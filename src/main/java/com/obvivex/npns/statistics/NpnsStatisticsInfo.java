/*
 * Collects push-service statistics and sends them as form-encoded JSON to collection endpoints on
 * background threads. Each incoming message bumps a per-application count in the external-storage
 * database through DbConnector. The statistics report joins those counts with device identifiers,
 * engine version and the first-registration time before posting. A separate report sends the
 * current network error type. The init methods reset the shared static state, and each database
 * step here first checks that external storage is mounted, because the database file lives there.
 */
package com.obvivex.npns.statistics;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.obvivex.npns.Service;
import com.obvivex.npns.db.NpnsPreferences;
import com.obvivex.npns.util.NpnsCommon;
import com.obvivex.npns.util.NpnsHttpPostThread;
import com.obvivex.npns.util.NpnsLog;
import com.obvivex.npns.util.NpnsTimer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented public class NpnsStatisticsInfo {
    public static final String TAG = NpnsStatisticsInfo.class.getSimpleName();

    public static final String STATISTIC_INFO_POST_URL = "http://stats.example/collection/index.php";
    public static final String STATISTIC_NET_ERROR_INFO_POST_URL = "http://stats.example/collection/net_error.php";
    public static final SimpleDateFormat SDF3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Read at post time and sent as NetChangeTime; npnsInitStatisticsInfo zeroes it.
     */
    public static int networkChangeTime;
    /**
     * Sent as errorType by npnsReportNetError; npnsInitNetErrorType restores it to 0.
     */
    public static int NetErrorType = 0;
    public static int NET_ERROR_TYPR_DNS = 1;


    /**
     * Runs on the caller's thread, reading the database and engine before handing the network post
     * to NpnsHttpPostThread; npnsGetPostInfo wraps it in a new thread. Without a service context
     * it returns before posting or recording a time.
     */
    public static void npnsPostStatisticInfo() {
        Context context = Service.getServiceContext();
        if(context == null){
            NpnsLog.trace(TAG,"service context is null");
            return;
        }

        int postNetChangeTime = networkChangeTime;
        String lastRegPnTime1 = NpnsPreferences.restoreFirstRegPNTime(context);
        String packName1 = Service.getServiceContext().getPackageName();
        String imsi1 = NpnsCommon.getIMSI(context);
        String IMEI1 = NpnsCommon.getIMEI(context);
        String OSVersion = "android" + NpnsCommon.getMobileOSVersion();
        int versionCode = NpnsCommon.getCurrentVersion(context);
        // The HID and both version numbers keep these initial values when Service.mEngineAdapter
        // is null.
        int majorVersion = 0;
        int minVersion = 0;
        String hid = "00000000";
        String strmsgCount = npnsMsgCountQueueall(context);
        if (Service.mEngineAdapter != null) {
            hid = Service.mEngineAdapter.nmsGetHID();
            majorVersion = Service.mEngineAdapter.nmsGetMajorVersion();
            minVersion = Service.mEngineAdapter.nmsGetMinorVersion();
        }
        NpnsLog.trace(TAG,
                "PN statistics | get netwokChangeTimer:" + postNetChangeTime + " FirstRegPnTime:" + lastRegPnTime1 + " MasterPackageName:" + packName1 + " imsi:" + imsi1 + " IMEI:" + IMEI1 + " OS:" + OSVersion
                        + " sdkVer:" + versionCode + " HID:" + hid + " MajorVersion:" + majorVersion + " MinorVersion:" + minVersion + " msgCount:"
                        + strmsgCount);
        JSONObject dailyInfo = new JSONObject();
        JSONObject publicInfo = new JSONObject();
        JSONObject msgCount = new JSONObject();
        try {
            dailyInfo.put("NetChangeTime", networkChangeTime);
            dailyInfo.put("FirstRegTime", lastRegPnTime1);
            dailyInfo.put("MasterPkgName", packName1);
            publicInfo.put("imsi", imsi1);
            publicInfo.put("IMEI", IMEI1);
            publicInfo.put("OS", OSVersion);
            publicInfo.put("SDKVersion", versionCode);
            publicInfo.put("HID", hid);
            publicInfo.put("MajorVersion", majorVersion);
            publicInfo.put("MinorVersion", minVersion);
            msgCount.put("msgCount", strmsgCount);
            // The three parameters become the form fields dailyInfo, publicInfo and msgCountInfo,
            // each holding one JSON object serialized to a string.
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("dailyInfo", NBSJSONObjectInstrumentation.toString(dailyInfo)));
            params.add(new BasicNameValuePair("publicInfo", NBSJSONObjectInstrumentation.toString(publicInfo)));
            params.add(new BasicNameValuePair("msgCountInfo", NBSJSONObjectInstrumentation.toString(msgCount)));
            NpnsLog.trace(TAG, "post statisticInfo:" + params.toString() + " to url:" + STATISTIC_INFO_POST_URL);
            NpnsHttpPostThread hpnsHttpPostThread = new NpnsHttpPostThread(context, STATISTIC_INFO_POST_URL, params);
            // The post runs asynchronously, so its outcome is not known here.
            hpnsHttpPostThread.start();
        } catch (JSONException je) {
            NpnsLog.error(TAG, "build statistic json error when post info:" + je.getMessage());
            return;
        }

        // The time is recorded in seconds once the post thread has started, whether or not the
        // post later succeeds. A JSON error returns earlier and leaves the previous time in place.
        long currentTimeInSecond = System.currentTimeMillis() / 1000;
        NpnsPreferences.storePostInfoTime(context, currentTimeInSecond);
    }

    /**
     * Sends only the identifying publicInfo fields plus the current NetErrorType, using the same
     * layout as the statistics post but a different endpoint. It records no post time.
     */
    public static void npnsReportNetError() {
        Context context = Service.getServiceContext();
        String imsi1 = NpnsCommon.getIMSI(context);
        String IMEI1 = NpnsCommon.getIMEI(context);
        String OSVersion = "android" + NpnsCommon.getMobileOSVersion();
        int versionCode = NpnsCommon.getCurrentVersion(context);
        int majorVersion = 0;
        int minVersion = 0;
        String hid = "00000000";
        if (Service.mEngineAdapter != null) {
            hid = Service.mEngineAdapter.nmsGetHID();
            majorVersion = Service.mEngineAdapter.nmsGetMajorVersion();
            minVersion = Service.mEngineAdapter.nmsGetMinorVersion();
        }
        JSONObject publicInfo = new JSONObject();
        JSONObject netErrorType = new JSONObject();
        try {
            netErrorType.put("errorType", NetErrorType);
            publicInfo.put("imsi", imsi1);
            publicInfo.put("IMEI", IMEI1);
            publicInfo.put("OS", OSVersion);
            publicInfo.put("SDKVersion", versionCode);
            publicInfo.put("HID", hid);
            publicInfo.put("MajorVersion", majorVersion);
            publicInfo.put("MinorVersion", minVersion);
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("publicInfo", NBSJSONObjectInstrumentation.toString(publicInfo)));
            params.add(new BasicNameValuePair("netErrorType", NBSJSONObjectInstrumentation.toString(netErrorType)));
            NpnsLog.trace(TAG, "post NetErrorType:" + params.toString() + " to url:" + STATISTIC_NET_ERROR_INFO_POST_URL);
            NpnsHttpPostThread hpnsHttpPostThread = new NpnsHttpPostThread(context, STATISTIC_NET_ERROR_INFO_POST_URL, params);
            hpnsHttpPostThread.start();
        } catch (JSONException je) {
            NpnsLog.error(TAG, "Statistics netError info json error when post info:" + je.getMessage());
            return;
        }

    }

    public static void npnsSetPostStatisticsTimer() {
        // 86400 seconds is one day. A setTimer return of 0 is treated as success, and any other
        // status is only logged.
        int postStatisticsTimer = 86400;
        int setStatus = NpnsTimer.setTimer(12, postStatisticsTimer);
        if (setStatus == 0) {
            NpnsLog.trace(TAG, "setPostStatisticsTimer | set timer succeful setPostStatisticsTimer = " + postStatisticsTimer + "s");
        } else {
            NpnsLog.error(TAG, "setPostStatisticsTimer | setTimer status: " + setStatus);
        }
    }

    /**
     * Moves the report off the caller's thread, since gathering it queries the database and the
     * engine.
     */
    public static void npnsGetPostInfo() {
        Thread thread = new Thread() {
            public void run() {
                npnsPostStatisticInfo();
            }
        };
        thread.start();

    }

    public static void npnsSetNetErrorType(int netErrorType) {

    }

    /**
     * Writes the current time only when no first-registration time is stored yet, so later
     * registrations keep the first value. SDF3 formats the time as year-month-day
     * hours:minutes:seconds.
     */
    public static void npnsStoreFirstRegPnTime(Context context) {
        String lastRegPnTime = NpnsPreferences.restoreFirstRegPNTime(context);
        if (lastRegPnTime == null) {
            String currentTime = SDF3.format(new java.util.Date());
            NpnsPreferences.storeFirstRegPNTime(context, currentTime);
            NpnsLog.trace(TAG, "storeFirstRegPnTime | It is first reg pn, time is: " + currentTime);
        } else {
            NpnsLog.trace(TAG, "storeFirstRegPnTime |  first reg pn time have existd.");
            return;
        }
    }

    /**
     * Zeroes the network change counter and wipes all stored message counts, so the next report
     * starts fresh.
     */
    public static void npnsInitStatisticsInfo(Context context) {
        networkChangeTime = 0;
        npnsStaticsInfoDelete(context);
    }

    public static void npnsInitNetErrorType() {
        NetErrorType = 0;
    }

    /**
     * Counts one received message for an application id. getCount returns -1 for an unknown id, so
     * the first message inserts a count of 1. Later messages see at least 2 and go through update,
     * so a stored 3 becomes 4. Nothing happens when storage is not mounted, and database errors
     * are only logged.
     */
    public static void npnsAppReciveMsg(Context context, String id) {
        if (SDCardIsExit()) {
            try {
                DbConnector connect = DbConnector.getConnection(context);
                int count = DbConnector.getCount(id);
                Log.i("test","PN statistics |  HpnsAppReciveMsg get count : " + count);
                if (count <= 0) {
                    connect.insertCount(id, 1);
                } else {
                    connect.update(id);
                }
            } catch (Exception e) {
                NpnsLog.error(TAG, "npnsAppReciveMsg | catch db error");
            }
        }

    }

    /**
     * Builds the msgCount string as id_regId_count; for each row. For example, rows (3, 5) and (7,
     * 2) with registration ids r3 and r7 give 3_r3_5;7_r7_2;. Returns an empty string when storage
     * is unmounted or the cursor is null. If an error interrupts the loop, the entries built so
     * far are returned.
     */
    public static String npnsMsgCountQueueall(Context context) {
        String strMsgCount = "";
        if (SDCardIsExit()) {
            try {
                DbConnector connect = DbConnector.getConnection(context);
                Cursor cursor = connect.queryAll();
                if (cursor != null) {
                    // keeps the last looked-up registration id while the engine adapter is missing
                    String reg_id = "";
                    // The first row is handled before the loop because strMsgCount is assigned
                    // rather than appended there; moveToNext then continues from the second row.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_APP_ID));
                        int count = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.KEY_COUNT));
                        NpnsLog.trace(TAG, "npnsMsgCountQueueall appId: " + id + " count:" + count);
                        if (Service.mEngineAdapter != null) {
                            reg_id = Service.mEngineAdapter.nmsQueryRegIdViaAppId(Integer.parseInt(id));
                        }
                        strMsgCount = id + "_" + reg_id + "_" + count + ";";
                    }
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_APP_ID));
                        int count = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.KEY_COUNT));
                        NpnsLog.trace(TAG, "npnsMsgCountQueueall while appId: " + id + " count:" + count);
                        if (Service.mEngineAdapter != null) {
                            reg_id = Service.mEngineAdapter.nmsQueryRegIdViaAppId(Integer.parseInt(id));
                        }
                        strMsgCount = strMsgCount + id + "_" + reg_id + "_" + count + ";";
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                NpnsLog.error(TAG, "npnsMsgCountQueueall | catch queue db error");
            }
        }
        return strMsgCount;

    }

    /**
     * When the card is unmounted or the call fails, the stored counts are left untouched.
     */
    public static void npnsStaticsInfoDelete(Context context) {
        if (SDCardIsExit()) {
            try {
                DbConnector connect = DbConnector.getConnection(context);
                connect.deleteAll();
            } catch (Exception e) {
                NpnsLog.error(TAG, "npnsStaticsInfoDelete | catch db error");
            }
        }

    }

    /**
     * Only the fully mounted state counts; a read-only mount returns false, so no database step
     * runs then.
     */
    public static boolean SDCardIsExit() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }
}
