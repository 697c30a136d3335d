/*
 * Loads the startup config and applies it with isFirst true. A non-empty provider answer is first
 * saved to the local cache file. An empty one falls back to loadConfigFromLocal, which itself
 * falls back to the bundled asset. The constructor argument is not kept.
 */
package app.sandbox.config;

import android.text.TextUtils;

import sandbox.util.Logger;

/**
 * 初始化配置加载
 */
public class InitialConfigLoader implements Runnable{

    public InitialConfigLoader(SandboxSdkImpl sandboxSdk){}

    public void run() {
        String configJson = SandboxConfigManager.loadConfigFromProvider(SandboxSdkImpl.getAppContext());
        Logger.d("SandboxSdkImpl", "===loadConfigFromProvider==" + configJson);
        //从服务下发策略
        if (TextUtils.isEmpty(configJson)) {
            //从磁盘加载策略
            configJson = SandboxConfigManager.loadConfigFromLocal(SandboxSdkImpl.getAppContext());
            Logger.d("SandboxSdkImpl", "===loadConfigFromLocal==" + configJson);
        } else {
            SandboxConfigManager.saveConfigToLocal(SandboxSdkImpl.getAppContext(), configJson);
        }
        //立即执行策略
        SandboxConfigManager.executeConfig(configJson, true);

    }
}
