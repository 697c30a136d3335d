/*
 * Starts an MDM status check when the service is created and reacts to the status code the checker
 * posts back to its handler. Codes 0 and 1004, or 3 and 1009, show an error toast; 1 only logs
 * success; 1006, 4 and 1014 stop the service. The static startService entry point starts it only
 * from the app's main process, and onDestroy unbinds the checker it created.
 */
package com.obvivex.emmsdk.component.safecontainer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.service.daemon.DaemonNative;

import app.device.monitor.FenceToast;
import app.manager.MdmStatusChecker;
import app.util.AppInfoUtils;
import app.logging2.Logger;

import java.lang.ref.WeakReference;

public class SafeContainerStartService extends Service {

    public static String TAG = SafeContainerStartService.class.getSimpleName();
    public MdmStatusChecker safeContainerMdmService = null;
    /**
     * Created with the service, so it exists before onCreate hands it to the MdmStatusChecker.
     */
    public final ServiceHandler mHandler = new ServiceHandler(this);

    public class ServiceHandler extends Handler {

        /**
         * Held weakly, so a message that arrives after the service is gone is dropped at the null
         * check instead of reaching a destroyed service.
         */
        public final WeakReference<SafeContainerStartService> serviceRef;

        public ServiceHandler(SafeContainerStartService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SafeContainerStartService service = serviceRef.get();
            if (service == null) {
                return;
            }

            // status codes reported by MdmStatusChecker
            switch (msg.what) {

                case 0:
                case 1004:
                    alertError(service, R.string.nq_safe_toast_error_mdm_content);
                    break;
                case 1:
                    onCheckMdmSuccess(service);
                    break;

                case 1006:
                    SafeContainerStartService.this.stopSelf();
                    Logger.logDebug(TAG, "APP_CONFIG_EMPTY is null");
                    break;

                case 3:
                case 1009:
                    alertError(service, R.string.nq_safe_toast_mdm_exception);
                    break;

                case 4:
                case 1014:
                    Logger.logDebug(TAG, "MDM没有激活，不启动安全容器相关的...");
                    SafeContainerStartService.this.stopSelf();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up the string resource and shows it through FenceToast using the application context.
     */
    public static void alertError(SafeContainerStartService service, int resStr) {
        FenceToast.showCustomText(service.getApplicationContext(), AppInfoUtils.getString(resStr));
    }

    public static void onCheckMdmSuccess(SafeContainerStartService service) {
        Logger.logDebug(TAG, "onCheckMdmSuccess...");
    }

    public static void startService(Context context) {
        String processName = DaemonNative.getCurrentProcessName(context);
        // Android names an app's default process after its package, so this skips the start when
        // called from any other process of the app.
        if (context.getPackageName().equals(processName)) {
            context.startService(new Intent(context, SafeContainerStartService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        checkMdmStatus();
    }

    private void checkMdmStatus() {
        safeContainerMdmService = new MdmStatusChecker(this, mHandler);
        safeContainerMdmService.checkMdmStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(TAG, "Service onDestroy");
        // The checker is null only if onCreate did not reach checkMdmStatus.
        if (safeContainerMdmService != null) {
            safeContainerMdmService.unbindMdmService();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
