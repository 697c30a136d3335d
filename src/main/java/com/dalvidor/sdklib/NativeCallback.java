/*
 * Polls SDKCore for queued native messages and fans each one out to a fixed set of dispatchers on
 * the Android main thread. MessagePump splits a raw message into flag, group, type and data, and a
 * java.util.Timer task does the polling. mDispatcherList, guarded by mLock, holds the reply,
 * notify and AV dispatchers. Polling starts only from setSDKListener, and only after setAVSdk has
 * supplied the AV SDK and the constructor a non-null ScheduleTaskListener, so setAVSdk must come
 * first. The NotifyFilter shared with the notify dispatcher also serves the login-watcher and
 * logout-listener calls made through this class.
 */
package com.dalvidor.sdklib;

import android.os.Handler;
import android.os.Looper;

import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.avlibrary.util.JsonUtil;
import com.dalvidor.sdklib.model.Dispatcher;
import com.dalvidor.sdklib.model.DispatcherFactory;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NativeCallback {

    public static final String TAG = "NativeCallback";
    /**
     * Filled by registerDispatcher. The timer thread reads it and setSDKListener rebuilds it, both
     * while holding mLock.
     */
    public ArrayList<Dispatcher> mDispatcherList = new ArrayList<>();
    public BizSDKListener mSDKListener = null;
    public ScheduleTaskListener mInternalEvtListener = null;
    public Timer mMessageTimer = new Timer();
    public NotifyFilter mNotifyFilter = new NotifyFilter();
    public final Object mLock = new Object();
    public TimerTask mTimerTask = null;
    public AVSdkImpl mAVSdk = null;
    /**
     * Bound to the main looper, so every dispatch posted here runs on the UI thread rather than on
     * the timer thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public NativeCallback(ScheduleTaskListener l) {
        this.mInternalEvtListener = l;
    }

    /**
     * Splits a raw queue message ("key:value" parts joined by "^^^") into its fields.
     */
    public class MessagePump {
        public String messge;
        public int msg_flag_type;
        public String groupVal;
        public String typeVal;
        public String dataVal;

        public MessagePump(String s) {
            this.messge = s;
            this.msg_flag_type = -1;
            this.groupVal = "";
            this.typeVal = "";
            this.dataVal = "";
        }

        public int getMsg_flag_type() {
            return msg_flag_type;
        }

        public String getGroupVal() {
            return groupVal;
        }

        public String getTypeVal() {
            return typeVal;
        }

        public String getDataVal() {
            return dataVal;
        }

        public MessagePump invoke() {
            // Each part is matched by prefix and keeps everything after its first colon, and
            // unknown prefixes are ignored. Example:
            // "msg_flag:1^^^group:CONF^^^type:login^^^data:{"a":1}" gives flag 1, group CONF, type
            // login and data {"a":1}. Colons inside data survive, but "^^^" inside it would split
            // the part; unset fields keep -1 or "".
            String[] str = messge.split("\\^\\^\\^");
            for (String value : str) {
                if (value.startsWith("msg_flag")) {
                    // A non-numeric value after the colon makes Integer.valueOf throw
                    // NumberFormatException.
                    msg_flag_type = Integer.valueOf(value.substring(value.indexOf(':') + 1));
                } else if (value.startsWith("group")) {
                    groupVal = value.substring(value.indexOf(':') + 1);
                } else if (value.startsWith("type")) {
                    // The type is dropped for flag 2 only when the msg_flag part comes before the
                    // type part; in any other order typeVal is already set.
                    if (msg_flag_type != 2) {
                        typeVal = value.substring(value.indexOf(':') + 1);
                    }
                } else if (value.startsWith("data")) {
                    if (value.indexOf(':') < value.length()) {
                        dataVal = value.substring(value.indexOf(':') + 1);
                    }
                }
            }
            return this;
        }
    }

    private void initTimerTask() {
        // Without all three collaborators nothing is registered or scheduled, so calling
        // setSDKListener before setAVSdk leaves polling off.
        if (mAVSdk != null && mSDKListener != null && mInternalEvtListener != null) {
            registerDispatcher();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    SDKCore mSDK = SDKCore.getInstance();
                    String str = mSDK.getMessage();

                    // A null or empty poll result ends the tick with no dispatch.
                    if (str != null && str.length() > 0) {
                        MessagePump mp = new MessagePump(str).invoke();
                        final int msg_flag_type = mp.getMsg_flag_type();
                        final String groupVal = mp.getGroupVal();
                        final String typeVal = mp.getTypeVal();
                        final String dataVal = mp.getDataVal();

                        synchronized (mLock) {
                        if (mDispatcherList.size() > 0) {
                            // Every dispatcher gets every message, each in its own posted
                            // Runnable. The fields were copied into finals so the main thread sees
                            // this message's values.
                            for (final Dispatcher item : mDispatcherList) {
                                if (item != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            item.dispatch(msg_flag_type, groupVal, typeVal, dataVal);
                                        }
                                    });
                                }
                            }

                        } else {
                            SdkLog.instance().logError(TAG, "----- Dispatcher list is empty! -----");
                        }
                        }

                    }
                }
            };

            // The first poll runs after 1000 ms, then one runs every 50 ms, measured from the end
            // of the previous run (fixed delay).
            mMessageTimer.schedule(mTimerTask, 1000, 50);
            SdkLog.instance().logInfo(TAG, "***** Start message queue timer! ******");
        }
    }

    /**
     * Register sdk various dispatcher to this singleton instance
     */
    private void registerDispatcher() {
        // Clearing first keeps repeated setSDKListener calls from stacking duplicates, so the list
        // ends with three entries in reply, notify, AV order.
        mDispatcherList.clear();
        // Register reply message dispatcher
        mDispatcherList.add(DispatcherFactory.createReplyDispatcher(mHandler, mSDKListener, mAVSdk));

        // Register notify message dispatcher
        mDispatcherList.add(DispatcherFactory.createNtfDispatcher(mHandler, mSDKListener, mNotifyFilter));

        mDispatcherList.add(DispatcherFactory.createAVDispatcher());
    }

    /**
     * Ignores both arguments, so every call gets the same result-0 reply.
     */
    public String onAVMessage(final String methodName, final String paramJson) {
        return JsonUtil.toJson("result", 0);
    }

    /**
     * Only logs a warning; no listener is called here.
     */
    public void onNotify(final String group, final String messageType, final String data) {
        SdkLog.instance().logWarning(TAG, String.format("---onNotify : group %s, type %s, data %s----", group, messageType, data));
    }

    public void onReply(final String group, final String messageType, final String data) {
        SdkLog.instance().logWarning(TAG, String.format("---onReply : group %s, type %s, data %s----", group, messageType, data));
    }

    /**
     * Reset login information
     */
    public void resetLoginWatcher() {
        if (mNotifyFilter != null) {
            mNotifyFilter.resetLoginWatcher();
        }
    }

    /**
     * Reset login state mechanism
     */
    public void resetNotifyFilter() {
        // Delegates to NotifyFilter.logoutFilter, which triggers logout and then clears and resets
        // the login watcher.
        if (mNotifyFilter != null) {
            mNotifyFilter.logoutFilter();
        }
    }

    public void setLogoutListener(LogoutListener listener) {
        if (mNotifyFilter != null) {
            this.mNotifyFilter.setLogoutListener(listener);
        }
    }

    public void setSDKListener(BizSDKListener l) {
        // Holding mLock while swapping the listener and rebuilding the dispatchers keeps the timer
        // thread from iterating a half-rebuilt list.
        synchronized (mLock) {
            this.mSDKListener = l;
            initTimerTask();
        }
    }

    /**
     * Only stores the reference. It takes effect at the next setSDKListener call, which builds the
     * reply dispatcher with it.
     */
    public void setAVSdk(AVSdkImpl avSdk) {
        this.mAVSdk = avSdk;
    }
}
