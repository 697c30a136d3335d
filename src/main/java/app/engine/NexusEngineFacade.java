/*
 * Gives the process one lazily created facade that forwards every EngineHost call to a single
 * EngineProxyImpl it owns. Login and logout helpers wrap their arguments in event objects, send
 * them through dispatchEvent and return the engine's integer result unchanged. The pin-hash and
 * username logins also remember their argument as userKey, which getUserKey returns; the other
 * logins leave it as it was. Two static helpers route an event or a status through the singleton.
 */
package app.engine;

import com.elrifen.nexus.engine.EngineProxyImpl;

import device.event.DeviceEvent;
import device.event.NameLoginEvent;
import device.event.PinLoginEvent;
import device.event.LogoutRequestEvent;
import device.event.PinHashLoginEvent;
import device.event.UserNameLoginEvent;
import device.status.DeviceEndpointStatus;
import device.status.EventListener;
import device.status.Logger;
import app.engine.device.core.status.StatusListener;

public class NexusEngineFacade
        implements EngineHost
{
    public static final String logTag = "b";
    public static NexusEngineFacade instance;
    public static final Object lock = new Object();
    /**
     * The single delegate; final, so every forwarding method talks to the same engine instance.
     */
    public final EngineHost engine = new EngineProxyImpl();
    /**
     * Set only by loginWithPinHash and loginWithUsername; null until one of them runs.
     */
    public String userKey;

    public static NexusEngineFacade getInstance()
    {
        // Creation is checked again inside lock, so concurrent first callers still get one
        // instance, and later callers skip locking.
        if (instance == null) {
            synchronized (lock)
            {
                if (instance == null) {
                    instance = new NexusEngineFacade();
                }
            }
        }
        return instance;
    }

    public static void dispatchRequest(DeviceEvent paramDeviceEvent)
    {
        // Routes through handleEvent, so no result code comes back to the caller.
        getInstance().handleEvent(paramDeviceEvent);
    }

    public static void attachStatusListener(DeviceEndpointStatus paramDeviceEndpointStatus)
    {
        // Passes the status to notifyStatus on the singleton; no listener is registered here.
        getInstance().notifyStatus(paramDeviceEndpointStatus);
    }

    @Override
    public void addListener(EventListener paramEventListener)
    {
        this.engine.addListener(paramEventListener);
    }

    @Override
    public int dispatchEvent(DeviceEvent paramDeviceEvent)
    {
        return this.engine.dispatchEvent(paramDeviceEvent);
    }

    @Override
    public DeviceEndpointStatus getStatus()
    {
        return this.engine.getStatus();
    }

    @Override
    @Deprecated
    public DeviceEndpointStatus getLegacyStatus()
    {
        return this.engine.getLegacyStatus();
    }

    @Override
    public void removeListener(EventListener paramEventListener)
    {
        this.engine.removeListener(paramEventListener);
    }

    @Override
    public void handleEvent(DeviceEvent paramDeviceEvent)
    {
        this.engine.handleEvent(paramDeviceEvent);
    }

    @Override
    public void addStatusListener(StatusListener paramStatusListener2)
    {
        this.engine.addStatusListener(paramStatusListener2);
    }

    @Override
    public void removeStatusListener(StatusListener paramStatusListener2)
    {
        this.engine.removeStatusListener(paramStatusListener2);
    }

    @Override
    public void notifyStatus(DeviceEndpointStatus paramDeviceEndpointStatus)
    {
        this.engine.notifyStatus(paramDeviceEndpointStatus);
    }

    @Override
    public int getHostId()
    {
        return this.engine.getHostId();
    }

    @Override
    public int getStartStatus()
    {
        return this.engine.getStartStatus();
    }

    @Override
    public StateFlags getState()
    {
        return this.engine.getState();
    }

    @Override
    public void initialize(EngineSession paramEngineSession)
    {
        this.engine.initialize(paramEngineSession);
    }

    @Override
    public boolean isStarted()
    {
        return this.engine.isStarted();
    }

    public String getUserKey()
    {
        return this.userKey;
    }

    public int loginByName(String paramString)
    {
        // Sends the name wrapped in a NameLoginEvent and returns the engine's result code.
        NameLoginEvent localNameLoginEvent = new NameLoginEvent(paramString);
        return this.engine.dispatchEvent(localNameLoginEvent);
    }

    public int loginWithPin(String paramString1, String paramString2)
    {
        // Both arguments must be non-null because isEmpty is called on each. An empty user name or
        // pin returns -1 without reaching the engine.
        if ((!paramString1.isEmpty()) && (!paramString2.isEmpty()))
        {
            PinLoginEvent localPinLoginEvent = new PinLoginEvent(paramString1, paramString2);
            return this.engine.dispatchEvent(localPinLoginEvent);
        }
        Logger.verbose(logTag, "userName or pinCode cannot be empty!");
        return -1;
    }

    public int loginWithPinHash(String paramString)
    {
        // The key is stored before dispatch, so it stays set whatever result the engine returns.
        this.userKey = paramString;
        PinHashLoginEvent localPinHashLoginEvent = new PinHashLoginEvent(paramString);
        return this.engine.dispatchEvent(localPinHashLoginEvent);
    }

    public int logout()
    {
        LogoutRequestEvent localLogoutRequestEvent = new LogoutRequestEvent();
        return this.engine.dispatchEvent(localLogoutRequestEvent);
    }

    public int loginWithUsername(String paramString)
    {
        this.userKey = paramString;
        UserNameLoginEvent localUserNameLoginEvent = new UserNameLoginEvent(paramString);
        return this.engine.dispatchEvent(localUserNameLoginEvent);
    }

    @Deprecated
    public boolean stopEngine(int paramInt)
    {
        // Reaches the int-taking stop through a cast to EngineProxyImpl, the type the engine field
        // is always created as.
        return ((EngineProxyImpl)this.engine).stop(paramInt);
    }

    @Override
    public int start()
    {
        return this.engine.start();
    }

    @Override
    public boolean stop()
    {
        return this.engine.stop();
    }
}
