/*
 * Starts this app's own service for a fixed backup action; EmmCore.init posts it ten seconds after
 * startup.
 */
package app.activation;

import android.content.Intent;

/**
 * 备份SharedPreferences的任务类
 * 在应用启动后延迟启动备份配置数据的服务
 */
public final class BackupSpTask implements Runnable {
    @Override
    public void run() {
        Intent intent = new Intent("com.obvivex.emm.action.backup_sp");
        intent.setPackage(EmmCore.getAppContext().getPackageName());
        EmmCore.getAppContext().startService(intent);
    }
}
