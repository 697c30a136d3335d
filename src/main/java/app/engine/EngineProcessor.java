package app.engine;

import android.content.Context;

import device.status.Logger;

/**
 * The processor of the app's other processes: the session takes the device identity a caller set
 * through setConfig, or else the stored UeConfig; no activities are tracked there.
 */
public class EngineProcessor extends ProvisionProcessor
{
    public EngineProcessor(Context paramContext) {
        super(paramContext);
    }

    @Override
    public EngineSession createEngineConfig() {
        if (this.config != null) {
            return new EngineSession(this.config);
        }
        return createConfig(this.context);
    }

    @Override
    public void onProvisionStart() {
        Logger.verbose(logTag, "engine process: provision start");
        startEngine();
    }

    @Override
    public void onProvisionStop() {
        Logger.verbose(logTag, "engine process: provision stop");
        this.engine.stop();
    }
}
