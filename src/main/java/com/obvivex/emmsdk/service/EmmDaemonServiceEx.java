/*
 * Offers bound clients a MmDaemon binder whose run method only writes a log line. It also has a
 * static helper that silently uninstalls one hard-coded package, but only when this app is device
 * owner and SignUtil reports that package as vendor-signed.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.obvivex.emm.daemon.MmDaemon;

import app.activation.EmmCore;
import device.policy.DevicePolicyHelper;
import app.util.SignUtil;

public class EmmDaemonServiceEx extends Service {

    public SayHiBinder sayHiBinder = null;


    public EmmDaemonServiceEx() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The binder is created in onCreate, which the system runs before onBind, so a bind never
        // returns null.
        sayHiBinder = new SayHiBinder();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return sayHiBinder;
    }

    public final class SayHiBinder extends MmDaemon.Stub {
        public SayHiBinder() {
        }

        @Override
        public final void run() {
            // Logs at error level and changes no state.
            Log.e("EmmDaemonServiceEx--UEM", "received sayHi...");
        }
    }

    public static void lockWeChat(){
        boolean isDo= DevicePolicyHelper.getInstance().isDeviceOwner(EmmCore.getAppContext());
        // Both checks must pass: if the app is not device owner, or the package fails the
        // signature check, nothing is uninstalled.
        if(isDo && SignUtil.isSignedByVendor("com.tencent.mm")){
            DevicePolicyHelper.getInstance().uninstallAppSilent(EmmCore.getAppContext(),"com.tencent.mm");
        }
    }
}
