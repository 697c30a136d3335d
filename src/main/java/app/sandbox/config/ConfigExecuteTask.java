/*
 * Runnable that applies the config JSON given at construction through
 * SandboxConfigManager.executeConfig, with false as isFirst.
 */
package app.sandbox.config;

/**
 * ConfigExecuteTask 异步执行任务
 */
public final class ConfigExecuteTask implements Runnable {
    public final String configJson;

    public ConfigExecuteTask(String json) {
        this.configJson = json;
    }

    public void run() {
        SandboxConfigManager.executeConfig(configJson, false);
    }
}
