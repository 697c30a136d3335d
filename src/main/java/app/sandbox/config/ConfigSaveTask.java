/*
 * Runnable that first writes the config JSON to the local cache file and then applies it with
 * executeConfig (isFirst false), so a later local load returns the same config.
 */
package app.sandbox.config;

import android.content.Context;

/**
 * 策略执行任务
 */
public final class ConfigSaveTask implements Runnable {
    public final Context context;
    public final String configJson;

    public ConfigSaveTask(Context ctx, String json) {
            context = ctx;
            configJson = json;
}

    public void run() {
            SandboxConfigManager.saveConfigToLocal(context, configJson);
            SandboxConfigManager.executeConfig(configJson, false);
        }
        }
