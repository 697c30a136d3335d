/*
 * Handles the binding of one provisioning task: on connect it checks whether the remote service is
 * available and either starts delegation with a callback that fills the shared result, or releases
 * the waiting task at once. Here the task's latch is counted down only when the service is
 * unavailable or a binder call fails; on success the callback does it.
 */
package com.elrifen.nexus.engine.delegation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.elrifen.nexus.engine.service.ProvisionDelegate;

import device.event.DelegationResultEvent;
import device.status.Logger;

import java.util.concurrent.CountDownLatch;

public class ProvisionServiceConnection implements ServiceConnection
{
    public final ProvisionClient.ProvisionTask task;
    public final CountDownLatch latch;
    public final DelegationResultEvent   result;

    public ProvisionServiceConnection(ProvisionClient.ProvisionTask task, CountDownLatch latch, DelegationResultEvent result)
    {
        this.task = task;
        this.latch = latch;
        this.result = result;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Kept on the task and cleared again when the connection drops.
        task.service = ProvisionDelegate.Stub.asInterface(service);
        try
        {
            if (!task.service.isAvailable())
            {
                Logger.verbose(ProvisionClient.getTag(), name.getPackageName() + " is not available now");
                latch.countDown();
            }
            else
            {
                // Writing the result and counting down are left to ProvisionCallbackStub.onResult;
                // if it never arrives, the task's two-minute wait times out.
                task.service.delegateProvision(task.provisionKey, new ProvisionCallbackStub(ProvisionServiceConnection.this));
            }
        }
        catch (RemoteException e)
        {
            Logger.debug(ProvisionClient.getTag(), "unable to communicate with remote:", e);
            latch.countDown();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        task.service = null;
    }
}
