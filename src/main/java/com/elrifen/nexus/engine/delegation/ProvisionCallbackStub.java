/*
 * Receives the remote service's provisioning answer over the binder callback and copies the error
 * code, user name and PIN into the connection's shared result before releasing the waiting task.
 */
package com.elrifen.nexus.engine.delegation;

import com.elrifen.nexus.engine.service.ProvisionDelegateCallback;

import device.status.Logger;

public class ProvisionCallbackStub extends ProvisionDelegateCallback.Stub
{
    public final ProvisionServiceConnection connection;

    public ProvisionCallbackStub(ProvisionServiceConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public void onResult(int errCode, String userName, String pinCode)
    {
        Logger.notice(ProvisionClient.getTag(), "onProvisionDelegated, errCode: %d, userName: %s", errCode, userName);
        connection.result.code = errCode;
        connection.result.title = userName;
        connection.result.body = pinCode;

        // The countdown comes after the writes, so the task blocked on the latch sees a filled
        // result.
        connection.latch.countDown();
    }
}
