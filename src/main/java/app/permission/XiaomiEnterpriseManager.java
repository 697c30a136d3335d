package app.permission;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;

import com.miui.enterprise.FeatureManager;

import app.logging2.Logger;

/**
 * Installs and removes apps through the MIUI enterprise application service ("application_manager")
 * and switches this app's enterprise settings. Each call runs the service transaction on a worker
 * thread and reports to its callback; where the system has no such service the callback gets a
 * failure.
 */
public class XiaomiEnterpriseManager {
    public static final String TAG = "XiaomiEnterpriseManager";
    public static final String SERVICE_NAME = "application_manager";
    public static final String DESCRIPTOR = "com.miui.enterprise.IApplicationManager";

    public static final int TRANSACTION_installPackage = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_deletePackage = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_setApplicationSettings = IBinder.FIRST_CALL_TRANSACTION + 2;

    /** Flag of setApplicationSettings: keep the app alive and undeletable. */
    public static final int FLAG_KEEP_ALIVE_PREVENT_UNINSTALL = 1 | 4;

    /** Result of an uninstall: the package, whether it went, and the service's message. */
    public interface ResultCallback {
        void onResult(String packageName, boolean success, String message);
    }

    /** Result of an install, the same way. */
    public abstract static class XiaomiInstallCallbackAdapter {
        public abstract void onInstallResult(String packageName, boolean success, String errMsg);
    }

    public static XiaomiEnterpriseManager instance;

    public static synchronized XiaomiEnterpriseManager getInstance() {
        if (instance == null) {
            instance = new XiaomiEnterpriseManager();
        }
        return instance;
    }

    public static IBinder service() {
        return FeatureManager.getService(SERVICE_NAME);
    }

    /** Whether this is a Xiaomi device whose system offers the enterprise application service. */
    public static boolean isSupported() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && service() != null;
    }

    public void installXiaomiEnterpriseSDKApp(final String path, final String packageName, final boolean replace,
                                              final XiaomiInstallCallbackAdapter callback, final int userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = transact(TRANSACTION_installPackage, path, replace ? 2 : 0, userId);
                if (callback != null) {
                    callback.onInstallResult(packageName, error == null, error == null ? "" : error);
                }
            }
        }, TAG).start();
    }

    public void uninstallXiaomiEnterpriseSDKApp(final String packageName, final boolean keepData,
                                                final ResultCallback callback, final int userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = transact(TRANSACTION_deletePackage, packageName, keepData ? 1 : 0, userId);
                if (callback != null) {
                    callback.onResult(packageName, error == null, error == null ? "" : error);
                }
            }
        }, TAG).start();
    }

    /** Turns keep-alive and uninstall protection of this app on or off; false where it failed. */
    public static boolean setApplicationSettings(Context context, boolean enable) {
        String error = transact(TRANSACTION_setApplicationSettings, context.getPackageName(),
                enable ? FLAG_KEEP_ALIVE_PREVENT_UNINSTALL : 0, 0);
        if (error != null) {
            Logger.logError(TAG, "setApplicationSettings " + enable + ": " + error);
        }
        return error == null;
    }

    /** One call of the service: null when it succeeded, else why not. */
    public static String transact(int code, String target, int flags, int userId) {
        IBinder binder = service();
        if (binder == null) {
            return "enterprise service not available";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(target);
            data.writeInt(flags);
            data.writeInt(userId);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return null;
        } catch (Exception e) {
            Logger.logError(TAG, "transact " + code + " failed: " + e);
            return String.valueOf(e.getMessage());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
