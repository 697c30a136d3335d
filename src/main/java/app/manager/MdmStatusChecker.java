/*
 * Binds to an MDM AIDL service inside this same app package and, once connected, checks container
 * state, reads the device registration fields and caches the managed app list in AppInfoCache.
 * Results reach the caller only as empty Handler messages whose what code gives the outcome: 0
 * when binding fails, 5 when the container is not enabled, 4 when server IP, UDID or user name is
 * empty, 3 on any exception, and 1 after the list is cached. Call checkMdmStatus to start and
 * unbindMdmService when done.
 */
package app.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvivex.emmsdk.service.aidl.PAppInfo;
import com.nq.mdm.ipc.MdmServerInterface;

import app.logging2.Logger;
import app.model.AppInfo2;

import java.util.List;

/**
 * MDM状态检测
 */

public class MdmStatusChecker {

    public String TAG = MdmStatusChecker.class.getSimpleName();

    public Context context;

    public Handler handler;

    /**
     * Set when the connection arrives and cleared on disconnect, so it is null before the first
     * connection.
     */
    public MdmServerInterface mdmService;

    public String serviceAction = "com.nq.mdm.aidl.IAidlServer";


    /**
     * A null handler is allowed, and sendStatus then drops every status code.
     */
    public MdmStatusChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void sendStatus(int status) {
        if (handler != null) {
            handler.sendEmptyMessage(status);
        }
    }

    /**
     * Android calls these callbacks on the main thread, so the remote calls below run there too.
     */
    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mdmService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mdmService = MdmServerInterface.MdmServerStub.asInterface(service);

            // A fence check failure is only logged, and the status checks below still run.
            try {
                mdmService.doCheckFence();
            } catch (Exception e) {
                Logger.logInfo(TAG, "doCheckFence fail. exception:" + e);
            }
            // 判断是否激活容器
            try {
                boolean isContainerEnable = mdmService.isContainerEnable();
                if (!isContainerEnable) {
                    sendStatus(5);
                    return;
                }
                int fenceInterval = mdmService.getFenceInterval();
                Logger.logDebug(TAG, "围栏检测频率" + fenceInterval);
                SandboxUtil.isValidPolicyValue(fenceInterval);
                String mServerIp = mdmService.getServerIp();
                String mUdid = mdmService.getUdid();
                String mUserName = mdmService.getUserName();
                // Any single empty registration field stops the run before the app list is read.
                if (TextUtils.isEmpty(mServerIp) || TextUtils.isEmpty(mUdid) || TextUtils.isEmpty(mUserName)) {
                    sendStatus(4);
                    return;
                }

                // 获取应用列表
                List<PAppInfo> mdmAppInfoList = mdmService.getInstalledInnerAppList();

                // 缓存应用信息
                AppInfoCache appCache = AppInfoCache.getInstance();
                if (mdmAppInfoList != null) {
                    int size = mdmAppInfoList.size();
                    Logger.logDebug(TAG, "mdm app size:" + size);

                    if (size > 0) {


                        for (int i = 0; i < mdmAppInfoList.size(); i++) {
                            PAppInfo mdmAppInfo = mdmAppInfoList.get(i);
                            String pkgName = mdmAppInfo.getPkgName();
                            String version = mdmAppInfo.getVersionName();
                            int versionCode = mdmAppInfo.getVersionCode();

                            boolean granted = SandboxUtil.hasSandboxPermission(context, pkgName);
                            // Each app gets status "2" when sandbox permission is granted and "0"
                            // otherwise. Being a sandbox app overrides either value with "3",
                            // which also starts sandbox config setup for that package.
                            String status = granted ? "2" : "0";


                            boolean isSandbox = SandboxUtil.isSandboxApp(pkgName);
                            Logger.logDebug(TAG, "******app name:" + pkgName + "is sandbox:" + isSandbox);

                            if (isSandbox) {
                                status = "3";
                            }
                            if (status.equals("3")) {
                                SandboxUtil.initSandboxAppsConfig(context, pkgName);
                            }

                            // The label is left empty so that AppInfoCache.putApp looks it up by
                            // package name.
                            AppInfo2 app = new AppInfo2("", pkgName, version, versionCode, status);
                            appCache.putApp(context, app);//缓存起来
                        }
                    }
                }
                // Sent even when the app list is null or empty.
                sendStatus(1);

            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                sendStatus(3);
            }


        }

    };


    /**
     * 绑定MDM服务
     */
    private boolean bindMdmService() {
        Logger.logInfo(TAG, "开始检测-checkMdmStatus-");
        // setPackage limits the intent to this app's own package, so only a service declared here
        // with that action can bind.
        Intent intent = new Intent(serviceAction).setPackage(context.getPackageName());
        boolean bind = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        return bind;
    }


    /**
     * 检测注册mdm
     */
    public void checkMdmStatus() {
        boolean b = bindMdmService();
        Logger.logInfo(TAG, "checkMdmStatus结果:" + b);
        // A false return means no service matched or binding was refused. No callback will follow,
        // so status 0 is sent at once.
        if (!b) {
            sendStatus(0);
        }
    }

    /**
     * 解绑服务
     */
    public void unbindMdmService() {
        // unbindService throws IllegalArgumentException when the connection is not bound. That and
        // any other exception are swallowed, so a second call, or a call without an earlier bind,
        // does nothing.
        try {
            if (connection != null) {
                context.unbindService(connection);
            }
        } catch (Exception e) {

        }
    }


}
