package app.fence;

import android.content.Context;

import app.activation.EmmCore;
import app.control.StatusQuery;

/**
 * The fence environment of the policies: whether the device is inside a fence now (active),
 * whether fence policies exist (ready), whether their detection runs (connected) and whether a
 * fence the device is in allows the safe container (enabled).
 */
public final class FenceEnvStatus implements StatusQuery {
    public static final FenceEnvStatus INSTANCE = new FenceEnvStatus();

    public static Context context() {
        return EmmCore.getAppContext();
    }

    @Override
    public boolean isActive() {
        Context context = context();
        return context != null && !new FenceDao().getActiveFences(context).isEmpty();
    }

    @Override
    public boolean isReady() {
        Context context = context();
        return context != null && new FenceDao().isFenceAvailable(context);
    }

    @Override
    public boolean isConnected() {
        Context context = context();
        return context != null && new FenceDao().isDetectRunning(context);
    }

    @Override
    public boolean isEnabledStatus() {
        Context context = context();
        return context != null && new FenceDao().isContainerEnabled(context);
    }
}
