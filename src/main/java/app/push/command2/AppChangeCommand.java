/*
 * Handles app install/update and uninstall push commands, choosing the branch from the command
 * code fixed at construction. Both branches parse the push's aps payload into an app list and
 * first record in shared preferences whether the latest app push was an uninstall. Install hands
 * the whole list to a sync routine. Uninstall walks each entry, sending package-specific
 * broadcasts, starting the download service and uninstalling eligible apps, then broadcasts a
 * refresh and refreshes app stores with the collected package names.
 */
package app.push.command2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.push.processor.PushProcessor;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.device.monitor.SharedPreferenceManager;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.push.command.PushExeUtil;
import app.push.command.PushJsonUtil;
import app.util.EmmShellUtil;
import app.util.TellSafeLauncherUtil;

import java.util.ArrayList;
import java.util.List;

public final class AppChangeCommand extends PushProcessor {

    /**
     * Selects the branch in handle; the factory passes 16 or 17, and any other value falls to
     * default and returns result unchanged.
     */
    public int code = -1;

    public AppChangeCommand(Context context, int mCode){
        super(context);
        this.code = mCode;
    }

    @Override
    public final int handle(PushModel pushModel) {
        String aps = pushModel.getApsCnt();
        PushApsModel pushApsModel = PushJsonUtil.parseApsModel(aps);
        switch (code) {
            case 16:// 安装
                Logger.logDebug(tag, "  安装/更新应用cmd=" + code);
                // The flag is written before the null check on the payload, so even an unparseable
                // push records that the latest app command was an install.
                SharedPreferenceManager.getInstance().putBoolean("push_app_uninstall", Boolean.FALSE);
                Logger.logDebug(tag, "aps=" + pushApsModel);
                if (pushApsModel != null) {
                    PushExeUtil.syncAppList(context, pushApsModel.getAppList());
                    // Set once the list is handed to the sync routine, without checking what the
                    // sync did.
                    result = 1;
                }
                break;
            case 17:// 卸载
                Logger.logDebug(tag, "  卸载应用cmd=" + code);
                SharedPreferenceManager.getInstance().putBoolean("push_app_uninstall", Boolean.TRUE);
                Logger.logDebug(tag, "aps=" + pushApsModel);
                if (pushApsModel != null) {
                    AppInfo[] applist = pushApsModel.getAppList();
                    List<String> packageList = new ArrayList<String>();
                    // A null or empty list leaves result as it was and skips both the refresh
                    // broadcast and the app store refresh.
                    if(applist != null && applist.length > 0){
                        for(AppInfo appInfo : applist){
                            if(TextUtils.isEmpty(appInfo.packageName)){
                                // An empty package name ends the whole command with 0 at once;
                                // entries earlier in the array have already been processed, and
                                // the refresh broadcast and store refresh are skipped.
                                return 0;
                            }
                            if("com.nq.safelauncher".equals(appInfo.packageName)){
                                AppUtil2.setSafeLauncherBg();
                            }
                            packageList.add(appInfo.packageName);
                            if("com.nq.mdm.antivirusplugin".equals(appInfo.packageName)){
                                Intent intent = new Intent("com.nsky.mdm.action.enterprise.app.delete");
                                context.sendBroadcast(intent);
                            }
                            // Checked a second time here, after the package was added to the list,
                            // to send the uninstall status and a deactivation broadcast.
                            if("com.nq.safelauncher".equals(appInfo.packageName)){
                                TellSafeLauncherUtil.sendUninstallStatus(context, true, "true");
                                Intent intent = new Intent("com.nq.safe.launcher.active");
                                intent.putExtra("active", false);
                                context.sendBroadcast(intent);
                            }
                            // Runs for every entry before the domain check, so apps that are not
                            // uninstalled still reach the download service.
                            AppUtil2.startDownloadService(context, appInfo);
                            if (!AppUtil2.isNonSafeDomainApp(context,appInfo.packageName)) {
                                // appId is turned into a string by concatenating it with an empty
                                // string.
                                AppUtil2.uninstallAppByType(context,appInfo.appId +"" , appInfo.packageName);

                                // A substring match, so any package name containing this text also
                                // triggers the server-side shell deletion.
                                if (appInfo.packageName.contains("com.obvivex.emmshell")) {
                                    EmmShellUtil.deleteEmmShellByServer();
                                }
                            }
                        }
                        context.sendBroadcast( new Intent("com.nq.mam.broadcast.refresh"));
                        result = 1;
                        // Runs after the refresh broadcast and receives every package name
                        // collected in the loop.
                        PolicyUtil.refreshAppStores(context, packageList);
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }
}
