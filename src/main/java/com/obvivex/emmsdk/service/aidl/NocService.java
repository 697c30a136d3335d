/*
 * Exposes a bound service whose binder answers getNocConfig by returning the NocConfigInfo held by
 * EmmFacade's update manager.
 */
package com.obvivex.emmsdk.service.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.control.EmmFacade;

public class NocService extends Service {

    /**
     * Created once per service instance and returned to every client from onBind.
     */
    public com.nq.mdm.ipc.NocService.Stub mBinder = new com.nq.mdm.ipc.NocService.Stub() {
        @Override
        public NocConfigInfo getNocConfig() {
            return EmmFacade.getUpdateManager().getNocConfig();
        }
    };

    public NocService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
