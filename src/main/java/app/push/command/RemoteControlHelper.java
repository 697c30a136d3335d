/*
 * Asks the package named by MCM_PACKAGE to apply a control type to a target package. It first
 * tries that package's AIDL service and falls back to a broadcast when binding fails.
 * sendMcmControl stores the requested type in EmmPrefs, then binds with a fresh
 * McmServiceConnection for each call. When the system reports the connection, onServiceConnected
 * makes one remote call with the carried target and type. getInstance keeps one shared helper
 * built on the application context.
 */
package app.push.command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.obvivex.emmsdk.consts.MCMAidlEnums;
import com.nq.mcm.aidl.McmAidlServer;
import com.nq.mdm.ipc.ExternalServerInterface;

import app.logging2.Logger;
import app.prefs2.EmmPrefs;

/**
 * 远程控制帮助类
 *
 */
public final class RemoteControlHelper {

    /**
     * Package that both the service bind intent and the fallback broadcast are restricted to.
     */
    public static String MCM_PACKAGE = "com.nq.mcm";
    public Context mContext;
    /**
     * Volatile so the unlocked first null check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    public static volatile RemoteControlHelper sInstance;
    public final static Object LOCK = new Object();

    /**
     * One connection object per bind request; it carries the target package and control type into
     * the callback because bindService passes neither.
     */
    public final class McmServiceConnection implements ServiceConnection {
        public Context mContext;
        public ExternalServerInterface mMemAidl = null;
        public McmAidlServer mMcmAidl = null;
        private static final int AIDL_TYPE_MCM = 2;
        private static final int AIDL_TYPE_MEM = 1;
        /**
         * Control type passed unchanged to the remote call; -1 until the constructor sets it.
         */
        public int mType = -1;
        public String mTarget;
        /**
         * Selects which AIDL interface onServiceConnected wraps the binder as; the constructor
         * sets AIDL_TYPE_MCM.
         */
        public int mMode;

        public McmServiceConnection(Context context, String pkg, int type) {
            mType = type;
            mTarget = pkg;
            mContext = context;
            mMode = AIDL_TYPE_MCM;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // Only one branch runs per connection, chosen by mMode; a mode equal to neither
            // constant makes no remote call.
            if (mMode == AIDL_TYPE_MEM) {
                mMemAidl = ExternalServerInterface.Stub.asInterface(service);
                Logger.logDebug("RemoteControlHelper", "开始service  AIDL_TYPE_MEM");
                try {
                    mMemAidl.checkAppPolicy(mTarget, mType);
                    Logger.logDebug("RemoteControlHelper", "IExternalAidlServer controlMemData(" + mTarget + ","
                            + mType + ")");
                    mContext.unbindService(this);
                } catch (RemoteException e) {
                    Logger.logError("RemoteControlHelper", "exception:" + e);
                }
            } else if (mMode == AIDL_TYPE_MCM) {
                mMcmAidl = McmAidlServer.Stub.asInterface(service);
                Logger.logDebug("RemoteControlHelper", "开始service  AIDL_TYPE_MCM");
                try {
                    mMcmAidl.controlMcmData(mTarget, mType);
                    Logger.logDebug("RemoteControlHelper", "IAidlServer controlMcmData(" + mTarget + "," + mType
                            + ")");
                    // Unbinding right after the single call makes each connection one-shot. A
                    // RemoteException unbinds in the catch below as well.
                    mContext.unbindService(this);
                } catch (RemoteException e) {
                    Logger.logError("RemoteControlHelper", "exception:" + e);
                    mContext.unbindService(this);
                }
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Clears both proxies so no binder from the lost process is reused through these
            // fields.
            mMemAidl = null;
            mMcmAidl = null;
            Logger.logDebug("RemoteControlHelper", "断开service");
        }

    }

    /*
     * 获取RemoteControlHelper实例对象
     */
    public static final RemoteControlHelper getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building a helper. The first
        // caller's context wins, and later context arguments are ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new RemoteControlHelper(context);
                }
            }
        }
        return sInstance;
    }

    public RemoteControlHelper(Context context) {
        // Keeping the application context lets the singleton outlive whatever component first
        // asked for it.
        mContext = context.getApplicationContext();
    }

    public static void init() {
    }

    /**
     * @param type 见MCMAidlEnums中的定义
     */
    public final void sendMcmControl(String pkg, int type) {
        Logger.logDebug("RemoteControlHelper", "saveDisableMCMType  disable MCM type :" + type);
        // The type is persisted before binding, so it is recorded even when neither the bind nor
        // the broadcast reaches the remote package.
        EmmPrefs.setDisableMcmType(type);
        Intent mcmAction = new Intent("com.nq.mcm.aidl.IAidlServer");
        mcmAction.setPackage(MCM_PACKAGE);
        McmServiceConnection mConnection = new McmServiceConnection(mContext, pkg, type);
        Logger.logDebug("RemoteControlHelper", "mConnection=" + mConnection);
        // BIND_AUTO_CREATE starts the remote service if it is not running. The returned flag only
        // says whether the system accepted the bind; the remote call itself happens later in
        // onServiceConnected.
        boolean bmcmBindSuccess = mContext.bindService(mcmAction, mConnection, Context.BIND_AUTO_CREATE);
        Logger.logDebug("RemoteControlHelper", "bind MCM AIDL:" + bmcmBindSuccess + "   type    :" + type);
        if (!bmcmBindSuccess) {
            Intent intent = new Intent();
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the package even when it is
            // in the stopped state, whose receivers are excluded by default.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setPackage(MCM_PACKAGE);
            // Only the DISABLE and ENABLE codes get an action; any other type is sent as a
            // broadcast with no action set.
            if (type == MCMAidlEnums.DISABLE.getCode()) {
                intent.setAction("com.nq.mcm.broascast.disabled");
            } else if (type == MCMAidlEnums.ENABLE.getCode()) {
                intent.setAction("com.nq.mcm.broascast.enabled");
            }
            mContext.sendBroadcast(intent);
        }
    }

}
