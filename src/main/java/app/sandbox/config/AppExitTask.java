/*
 * Runnable that, when run, calls onAppExit on the SandboxSdkImpl given at construction.
 */
package app.sandbox.config;

/**
 * 应用退出
 */
public class AppExitTask implements Runnable{
    public final SandboxSdkImpl sandbox;
    public AppExitTask(SandboxSdkImpl sandboxSdk){
        sandbox = sandboxSdk;
    }

    public void run() {
        sandbox.onAppExit();
    }
}
