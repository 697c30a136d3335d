package app.engine;

import android.content.Context;

import device.status.Logger;

/**
 * The processor of the app's main process: the session comes from the stored UeConfig, with the device
 * identity a caller set through setConfig, and the activities of this process are tracked for the
 * engine's network detection.
 */
public class ProvisionProcessor2 extends ProvisionProcessor
{
    public ProvisionProcessor2(Context paramContext) {
        super(paramContext);
    }

    @Override
    public EngineSession createEngineConfig() {
        EngineSession localESession = createConfig(this.context);
        if (this.config != null) {
            localESession.id = this.config.id;
            localESession.firmware = this.config.firmware;
            localESession.model = this.config.model;
            localESession.name = this.config.name;
        }
        return localESession;
    }

    @Override
    public void onProvisionStart() {
        Logger.verbose(logTag, "main process: provision start");
        ActivityMonitor.registerLifecycle(this.context);
        startEngine();
    }

    @Override
    public void onProvisionStop() {
        Logger.verbose(logTag, "main process: provision stop");
        this.engine.stop();
    }
}
