/*
 * Base for per-process startup logic. getInstance picks a ProvisionProcessor2 in the main process
 * and an EngineProcessor elsewhere. start performs one-time setup around the subclass's
 * onProvisionStart hook. startEngine builds an EngineSession through the subclass and overlays
 * device facts, the process name, an MTU value and the active access point address. It then
 * initializes and starts the shared facade. createConfig fills a session from UeConfig
 * preferences.
 */
package app.engine;

import android.annotation.SuppressLint;
import android.content.Context;

import com.elrifen.nexus.engine.device.DeviceInfoProvider;
import com.elrifen.nexus.engine.net.RadioManager;

import app.network.NetworkUtils2;
import app.network.ScreenMonitor;

import device.status.DeviceCallback;
import device.status.DeviceInfo2;
import device.status.Logger;
import device.util.ServiceLauncher;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProvisionProcessor
{
    public static final String logTag = "c";
    @SuppressLint("StaticFieldLeak")
    public static ProvisionProcessor instance;
    public DeviceInfo2 config;
    public Context context;
    public final NexusEngineFacade engine = NexusEngineFacade.getInstance();
    /**
     * Set true at the end of start; stop does not clear it, so a later start only logs a warning.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public DeviceCallback provisionListener;

    public ProvisionProcessor setConfig(DeviceInfo2 paramDInfo2) {
        this.config = paramDInfo2;
        return this;
    }

    public ProvisionProcessor(Context paramContext) {
        this.context = paramContext;
    }

    public abstract EngineSession createEngineConfig();

    /**
     * Must run on the main thread, since UeConfig.getInstance asserts it. Model takes the server
     * requirements string, name takes the test package name with the app's package name as
     * fallback, and firmware takes the OTAP URL.
     */
    public static EngineSession createConfig(Context paramContext) {
        UeConfig localUConfig = UeConfig.getInstance(paramContext);
        EngineSession localESession = new EngineSession();
        localESession.hostId = localUConfig.getHostId();
        localESession.id = localUConfig.getHostName();
        localESession.remoteAddress = localUConfig.getRemoteAddress();
        localESession.remotePort = localUConfig.getRemotePort();
        localESession.needProvision = localUConfig.needProvision();
        localESession.pinHash = localUConfig.getTestPinHash();
        localESession.model = localUConfig.getServerRequirements();
        localESession.name = localUConfig.getTestPackageName(paramContext.getPackageName());
        localESession.firmware = localUConfig.getDefaultOtapUrl();

        return localESession;
    }

    public void startEngine() {
        String str3 = ServiceLauncher.getProcessName(this.context);
        Logger.info(logTag, "start engine in process %s", str3);
        // Returns early if the facade reports started, so repeat calls neither rebuild the session
        // nor start again.
        if (this.engine.isStarted()) {
            Logger.warn(logTag, "nexus engine is already started");
            return;
        }
        EngineSession localESession = createEngineConfig();
        DeviceInfoProvider localDInfoProvider = new DeviceInfoProvider(this.context);
        localESession.applyEngineInfo(localDInfoProvider);
        // The process name replaces whatever id createEngineConfig set, such as the host name
        // createConfig reads.
        localESession.id = str3;
        localESession.startStatus = NetworkUtils2.getMinMtu();
        int connectionType = RadioManager.getConnectionType();
        localESession.ipAddress = NetworkUtils2.getActiveAccessPoint(this.context, connectionType).host;
        Logger.info(logTag, "nexusEngine.initialize, ip: %s", new Object[] { localESession.ipAddress });
        // The session is handed to the engine before start is called.
        this.engine.initialize(localESession);
        this.engine.start();
    }

    public abstract void onProvisionStart();
    public abstract void onProvisionStop();

    public static boolean isMainProcess(Context paramContext)
    {
        // The main process is the one whose process name equals the package name; a secondary
        // process such as "pkg:engine" fails this test.
        return paramContext.getPackageName().equals(ServiceLauncher.getProcessName(paramContext));
    }

    public static synchronized ProvisionProcessor getInstance(Context paramContext) {
        // The first call fixes the subclass, and later calls return that instance and only log,
        // even from another context. Subclasses get the application context, so the static
        // instance does not hold an activity.
        if (instance != null) {
            Logger.warn(logTag, "already created provision processor");
        } else if(isMainProcess(paramContext)) {
                instance = new ProvisionProcessor2(paramContext.getApplicationContext());
        } else {
                instance = new EngineProcessor(paramContext.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void startWithListener(Context paramContext, DeviceCallback paramREList2) {
        Logger.verbose(logTag, "startProcessor");
        // The listener is set before start, so it is already in place when onProvisionStart runs.
        getInstance(paramContext).setProvisionListener(paramREList2).start();
    }

    public ProvisionProcessor setProvisionListener(DeviceCallback paramREList2) {
        this.provisionListener = paramREList2;
        return this;
    }

    public void start() {
        Logger.verbose(logTag, "LifeCycle::start");
        // Setup order: engine services, radio manager initialize, the subclass hook, radio
        // monitoring, then screen monitor creation before its start.
        if (!this.started.get()) {
            ServiceLauncher.initNexus(this.context);
            RadioManager.initialize(this.context);
            onProvisionStart();
            RadioManager.startMonitoring();
            ScreenMonitor.createInstance(this.context);
            ScreenMonitor.getInstance().start();
            this.started.set(true);
        } else {
            Logger.warn(logTag, "LifeCycle::start, already started");
        }
    }

    public void stop() {
        Logger.verbose(logTag, "LifeCycle::stop");
        // A null context marks the processor as stopped, so a second stop only logs; nothing here
        // sets the context again.
        if (this.context == null) {
            Logger.warn(logTag, "not started yet");
            return;
        }
        onProvisionStop();
        this.context = null;
    }
}
