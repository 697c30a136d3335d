/*
 * Keeps one process-wide gesture lock setting in static fields (user id, expiry interval,
 * callback) and drives SPGestureHolder's lock popup from app lifecycle events. startVerify stores
 * the setting and registers GestureTrigger with SPAppLifecycleHandler. After that, each move to
 * the background records a leave time in SPGestureData. Each return to the foreground compares the
 * elapsed time with expireMills and shows the lock once it is exceeded. Locking needs both uid and
 * expireMills to be positive, and the listener exists only after startVerify has run with a
 * positive interval.
 */
package com.garvira.sportal.sdk.gesture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garvira.comm.app.SPAppLifecycleHandler;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.view.SPPopupMsgBox;
import com.garvira.sportal.sdk.app.SPGestureActivity;

public class SPGestureControl {
    public static int uid;
    public static long expireMills;
    public static SPGestureHolder.OnSPGestureCallback callback;

    public static void startVerify(Activity activity, int uid, long expireMills, boolean isStart, SPGestureHolder.OnSPGestureCallback callback) {

        SPGestureControl.uid = uid;
        // Negative intervals clamp to 0, which takes the disabling branch below.
        SPGestureControl.expireMills = Math.max(0, expireMills);
        SPGestureControl.callback = callback;

        if (SPGestureControl.expireMills > 0) {
            SPAppLifecycleHandler.addActivateListener(GestureTrigger.instance());

            if (uid > 0 && isStart) {
                // Backdates the leave time by exactly one interval, so later elapsed-time checks,
                // which use a strict greater-than, count it as expired.
                SPGestureData.setLastTime(System.currentTimeMillis() - SPGestureControl.expireMills);

                SPGestureHolder.build(activity, true, callback).popup(activity);
            } else if (null != callback) {
                try {
                    // No popup is shown here, so the caller is told the gesture closed with code
                    // 0x01; any exception from the callback is swallowed.
                    callback.OnGestureClose(0x01);
                } catch (Exception e) {
                    ;
                }
            }
        } else {
            // An interval of 0 turns the lock off: the leave time is reset, the listener is
            // unregistered and the stored gesture password is removed.
            SPGestureData.setLastTime(0);

            SPAppLifecycleHandler.removeActivateListener(GestureTrigger.instance());

            SPGestureData.setPassword(activity, null);
        }
    }

    /**
     * Zeroes the setting without unregistering GestureTrigger; onAppActive then does nothing
     * because uid is no longer positive.
     */
    public static void stopVerify() {
        SPGestureControl.uid = 0;
        SPGestureControl.expireMills = 0;
    }

    public static void configGesture(Context context) {

        try {
            Intent intent = new Intent(context, SPGestureActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            // Only a missing manifest entry shows the message box; any other exception is ignored.
            if (e instanceof ActivityNotFoundException) {
                SPPopupMsgBox.popup(context, "错误", "无法显示手势设置界面:\n请在 AndroidManifest.xml 中注册\n com.garvira.sportal.sdk.app.SPGestureActivity");
            }
        }
    }

    public static void replaceVerify(Activity activity, final boolean isStart, final SPGestureHolder.OnSPGestureCallback callback) {
        SPIntentUtil.runOnMainThread(new SPRunnable<Activity>(activity) {
            @Override
            public void run() {

                // Because && binds tighter than ||, this is isStart OR (lock enabled AND a leave
                // time exists AND it is older than the interval); e.g. expireMills 60000 with the
                // app left 90000 ms ago gives true.
                boolean start = isStart || (uid > 0 && expireMills > 0)
                        && (SPGestureData.getLastTime() > 0 && System.currentTimeMillis() - SPGestureData.getLastTime() > expireMills);

                SPGestureHolder.replacePopup(mUserObject, start, callback);
            }
        }, 100);
    }

    public static void closePopup() {
        SPIntentUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SPGestureHolder.clearPopup();
            }
        }, 0);
    }

    public static void clearData(Context context) {
        SPGestureData.setLastTime(0);

        SPGestureData.setPassword(context, null);
    }

    public static boolean isEnabled() {

        return uid > 0 && expireMills > 0;
    }

    public static boolean isPopuping() {
        return SPGestureHolder.isPopuping();
    }

    public static long getExpireMills() {
        return expireMills;
    }

    public static void onAppDeactive(Context context) {

        // Only the first leave is recorded: later backgrounding keeps the earlier time until it is
        // reset to 0, and 0 is stored while the lock is off.
        if (SPGestureData.getLastTime() == 0) {

            SPGestureData.setLastTime(uid > 0 && expireMills > 0 ? System.currentTimeMillis() : 0);
        }
    }

    public static void onAppActive(Activity activity, final SPGestureHolder.OnSPGestureCallback callback) {

        Intent intent = activity.getIntent();
        // The extra suppresses exactly one foreground check: it is cleared on the intent and the
        // method returns.
        if (intent != null && intent.getBooleanExtra("sp_gesture_disable", false)) {
            intent.putExtra("sp_gesture_disable", false);
            return;
        }

        if (uid > 0) {
            // On devices reporting this Build.MANUFACTURER value, any popup is cleared before the
            // checks below.
            if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                SPGestureHolder.clearPopup();
            }

            // A showing popup is handed to openFingerPrint after 200 ms; otherwise a new popup is
            // built when the app stayed away longer than the interval, e.g. 45000 ms away against
            // 30000 ms.
            if (isPopuping()) {
                SPIntentUtil.runOnMainThread(new SPRunnable<Activity>(activity) {
                    @Override
                    public void run() {

                        SPGestureHolder.openFingerPrint(mUserObject);
                    }
                }, 200);
            } else if (expireMills > 0 && SPGestureData.getLastTime() > 0 && (System.currentTimeMillis() - SPGestureData.getLastTime()) > expireMills) {
                SPIntentUtil.runOnMainThread(new SPRunnable<Activity>(activity) {
                    @Override
                    public void run() {
                        SPGestureHolder.build(mUserObject, true, callback).popup(mUserObject);
                    }
                }, 1);
            }
        }
    }

    public static class GestureTrigger implements SPAppLifecycleHandler.OnAppActivateListener {
        public static GestureTrigger _instance;

        /**
         * Lazily created single instance, so the add and remove calls in startVerify act on the
         * same listener.
         */
        public static synchronized GestureTrigger instance() {
            if (null == _instance) {
                _instance = new GestureTrigger();
            }

            return _instance;
        }

        @Override
        public void onAppEnterForeround(Activity topActivity) {
            SPGestureControl.onAppActive(topActivity, SPGestureControl.callback);
        }

        @Override
        public void onAppEnterBackground(Context context) {
            SPGestureHolder.fpCancel();
            SPGestureControl.onAppDeactive(context);
        }
    }

    public final static int POINT_STATE_NORMAL = 0;
    public final static int POINT_STATE_SELECTED = 1;
    public final static int POINT_STATE_WRONG = 2;
}
