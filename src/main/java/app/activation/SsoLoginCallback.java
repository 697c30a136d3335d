/*
 * Receives the single sign-on result started by startServices and only logs it; neither outcome
 * changes activation state or reaches the manager's callbacks.
 */
package app.activation;

import com.meltera.ssohostlibrary.data.HostToken;
import com.meltera.ssohostlibrary.interfaces.HostLoginResultCallback;

import app.logging2.Logger;

/**
 * 单点登录回调
 */
public final class SsoLoginCallback implements HostLoginResultCallback {
    // owner.
    final ActivationManagerImpl manager;
    public SsoLoginCallback(final ActivationManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * 单点登录失败
     */
    @Override
    public final void hostLoginFailed(final int code) {
        Logger.logInfo("ActivationManagerImpl", "单点登录失败 " + code);
    }

    /**
     * 单点登录成功
     */
    @Override
    public final void hostLoginSuccess(final HostToken token) {
        Logger.logInfo("ActivationManagerImpl", "单点登录成功");
    }
}
