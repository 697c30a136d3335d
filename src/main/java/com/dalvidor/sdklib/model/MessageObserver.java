/*
 * Implements MessageBroadcast and keeps the LooperThread it is given in mLoopThread.
 */
package com.dalvidor.sdklib.model;

import android.os.Bundle;

public class MessageObserver implements MessageBroadcast{
    public LooperThread mLoopThread;
    public MessageObserver(LooperThread looperThread)
    {
        mLoopThread = looperThread;
    }
    @Override
    public void onMessage(int messageType, Bundle bundle) {

    }
}
