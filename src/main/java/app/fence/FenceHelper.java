/*
 * Applies and withdraws the device restrictions a fence carries: camera, Bluetooth, Wi-Fi,
 * cellular, screen lock, call whitelists, a custom desktop list and two dual-space switches.
 * restrictDevice and cancelRestriction are the paired entry points. Each first loads the
 * restriction states from device policy, compliance and the other stored fences. The camera
 * restore uses them to hold back, and they are handed on to the Bluetooth, Wi-Fi and cellular
 * calls. Desktop entries in the EmmCore policy list carry a holder count and a list of policyIds,
 * so several fences can share one entry. One instance comes from getInstance and registers as
 * EmmCore's ready listener; a TdDual switch that has not yet succeeded is kept in two fields and
 * retried from onReady.
 */
package app.fence;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Contacts;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.fence.CustomeDesktopModel;
import com.obvivex.emmsdk.base.model.fence.DeviceResModel;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;
import com.obvivex.emmsdk.base.model.fence.MamInfoModel;
import com.obvivex.emmsdk.base.model.fence.SecureBrowser;
import com.obvivex.emmsdk.base.model.fence.TdDual;
import com.obvivex.emmsdk.component.yuanxin.model.YuanXinModel;
import com.obvivex.emmsdk.service.LockService;

import app.activation.EmmCore;
import app.activation.EmmCore.PolicyItem;
import app.activation.EmmCore.ReadyListener;
import device.admin.DeviceAdminHelper;
import app.device.monitor.GsonUtil;
import app.appmanage.TdDualManager;
import app.container.YuanXinPolicyManager;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.manager.PrefsManager;
import app.model.ItemGroup;
import app.model.NamedItem;
import app.prefs.SystemAppsUtils;
import app.push.command.PushExeUtil;
import app.util.ComplianceHelper;
import app.util.ComplianceHelper.AppPolicyConfig;
import app.whitelist.AppWhitelist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 围栏帮助类
 */
public class FenceHelper implements ReadyListener {
    /**
     * Shared instance returned by getInstance; it is assigned only there and never reset in this
     * class.
     */
    public static FenceHelper instance;
    /**
     * Static helper assigned by the constructor and used by the camera, Bluetooth and
     * restoreLockScreen paths; restrictDevice and cancelRestriction also fetch a local one through
     * getInstance.
     */
    public static DeviceAdminHelper deviceManager;
    public Context context;
    public String tag = FenceHelper.class.getSimpleName();
    /**
     * TdDual settings from the last restrictDevice call that are still waiting to be applied;
     * processTdDualSwitch nulls this together with restriction once the switch calls succeed.
     */
    public TdDual tdDual;
    /**
     * Combined fence restriction state captured with tdDual; its allowExitSecuritySpace decides
     * whether space switching stays allowed or is locked to container 0.
     */
    public AppPolicyConfig restriction;
    public static final Object lock = new Object();

    /**
     * Keeps the application context so the long-lived singleton does not hold a shorter-lived
     * context, and registers with EmmCore so onReady can retry a pending dual-space switch.
     */
    public FenceHelper(Context context) {
        this.context = context.getApplicationContext();
        deviceManager = DeviceAdminHelper.getInstance(this.context);
        EmmCore.setListener(this);
    }

    /**
     * The outer null check skips locking once the helper exists, and the inner one under lock
     * stops two first callers from each building a helper and registering twice as listener. Later
     * calls ignore their context argument.
     */
    public static FenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FenceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reverses addCustomDesktopApps for one fence: each package in customDesktop.apps, and each
     * built-in entry whose flag is "1", loses this policyId as a holder. With no custom desktop it
     * returns without a broadcast; otherwise the broadcast goes out even if no entry matched.
     */
    private void removeCustomDesktopApps(FenceInfoModel infoModel) {
        CustomeDesktopModel customDesktop = infoModel.customDesktop;
        if (customDesktop == null) {
            return;
        }
        List<Map<String, String>> apps = customDesktop.apps;
        List<PolicyItem> policyListNew = EmmCore.getPolicyList();
        for (Map<String, String> app : apps) {
            removeDesktopApp(policyListNew, app.get("packageName"), infoModel.policyId);
        }

        String contact = customDesktop.contact;
        String conversation = customDesktop.conversation;
        String message = customDesktop.message;

        if ("1".equals(contact)) {
            removeDesktopApp(policyListNew, "contact", infoModel.policyId);
        }
        if ("1".equals(conversation)) {
            removeDesktopApp(policyListNew, "conversation", infoModel.policyId);
        }
        if ("1".equals(message)) {
            removeDesktopApp(policyListNew, "message", infoModel.policyId);
        }
        // Tells listeners the desktop list changed, so they can reload it after holders drop.
        Intent intent = new Intent("com.obvivex.emmsdk.component.fence.data.change");
        context.sendBroadcast(intent);

    }

    /*
     * Adds the custom desktop apps to the list, counting apps already present
     */
    private void addCustomDesktopApps(FenceInfoModel infoModel,
                                      List<PolicyItem> emmPolicyList) {
        if (infoModel == null) {
            return;
        }
        CustomeDesktopModel customDesktop = infoModel.customDesktop;
        if (customDesktop == null) {
            return;
        }

        List<PolicyItem> mergeList = emmPolicyList;
        // Packages and the three built-in entries contact, conversation and message share the same
        // list and counting; a built-in entry is added only when its flag is exactly "1".
        List<Map<String, String>> apps = customDesktop.apps;
        for (Map<String, String> app : apps) {
            addDesktopApp(mergeList, app.get("packageName"), infoModel.policyId);
        }

        String contact = customDesktop.contact;
        String conversation = customDesktop.conversation;
        String message = customDesktop.message;

        if ("1".equals(contact)) {
            addDesktopApp(mergeList, "contact", infoModel.policyId);
        }
        if ("1".equals(conversation)) {
            addDesktopApp(mergeList, "conversation", infoModel.policyId);
        }
        if ("1".equals(message)) {
            addDesktopApp(mergeList, "message", infoModel.policyId);
        }
        Logger.logDebug(tag, "当前集合的  大小 为 ：  " + mergeList.size());
    }

    /**
     * Handles only the first item whose name matches packageName ignoring case; a name that is not
     * in the list leaves the list unchanged. The list is changed directly, and each branch returns
     * at once, so iteration never continues after a change.
     */
    private void removeDesktopApp(List<PolicyItem> policyListNew,
                                  String packageName, String policyId) {
        Iterator<PolicyItem> iterator = policyListNew.iterator();
        while (iterator.hasNext()) {
            PolicyItem next = iterator.next();
            Logger.logDebug(tag, "将要删除的app的包名：" + packageName);
            Logger.logDebug(tag, "定制桌面要删除的app包名：" + next.name);
            Logger.logDebug(tag, "定制桌面app的数量：" + next.type);
            // PolicyItem.type works as a count of how many fence policies hold this desktop entry,
            // and PolicyItem.value lists their policyIds. Removal only drops the item when the last
            // holder releases it. Example: two fences add "contact" (type 2), one is cancelled
            // (type 1), the second is cancelled (item removed).
            if (next.name.equalsIgnoreCase(packageName)) {
                if (next.type <= 1) {
                    // 如果没有相同应用，则直接从当前集合中删除该应用
                    policyListNew.remove(next);
                    return;
                }
                // 如果有相同应用，则计数减一
                Logger.logDebug(tag, "多条策略有该应用，则计数减1");
                next.type--;
                // Rebuilds the holder string without this policyId: value "p1,p2" with policyId
                // "p2" becomes "p1". List.remove(Object) drops only the first equal id.
                List<String> holders = new ArrayList<>(Arrays.asList(next.value.split(",")));
                holders.remove(policyId);
                next.value = TextUtils.join(",", holders);
                return;
            }
        }
    }

    /**
     * flownum is the policyId of the fence adding the entry, stored in PolicyItem.value as a
     * holder id.
     */
    private void addDesktopApp(List<PolicyItem> mergeList, String packageName,
                               String flownum) {
        if (!TextUtils.isEmpty(packageName)) {
            Iterator<PolicyItem> iterator2 = mergeList.iterator();
            while (iterator2.hasNext()) {
                PolicyItem app = iterator2.next();
                Logger.logDebug(tag, "定制桌面现有的数组:-----" + mergeList);
                Logger.logDebug(tag, "预加的app:-----" + packageName);
                Logger.logDebug(tag, "桌面已有的:-----" + app.name);
                Logger.logDebug(tag, "app.flownum:-----" + app.value);
                Logger.logDebug(tag, "flownum:-----" + flownum);
                if (app.name.equalsIgnoreCase(packageName)) {
                    // PolicyItem.value lists the policyIds of the fences holding the entry, comma
                    // separated. Re-applying a holding fence does not raise the count, so repeated
                    // restrictDevice calls for one fence stay idempotent; another policyId adds
                    // one holder.
                    if (!Arrays.asList(app.value.split(",")).contains(flownum)) {
                        // 策略数加1
                        app.type++;
                        app.value += "," + flownum;
                        Logger.logDebug(tag, "定制桌面上已经存在该应用，则计数加1-------");
                    }
                    return;
                }
            }
            // The entry is not present yet, so it starts with one holder, this policyId.
            // Empty or null names never reach the list.
            PolicyItem item = new PolicyItem();
            item.name = packageName;
            item.type = 1;
            item.value = flownum;
            mergeList.add(item);
        }
    }

    /**
     * Returns true when at least one entry in the list can be shown on this device, and false for
     * an empty list. Example: a list holding only "conversation" on a device without the telephony
     * feature leaves num at 0 and returns false.
     */
    public static boolean hasInstalledDesktopApp(Context context, List<PolicyItem> policyListNew) {
        int num = 0;
        List<String> pkgNameList = SystemAppsUtils.getInstalledPackageNames(context);
        if (policyListNew.size() > 0) {
            for (PolicyItem app : policyListNew) {

                String name = app.name;
                // The three built-in names are checked by capability rather than by package.
                // Contact needs an activity that can VIEW the legacy Contacts.People URI,
                // conversation needs the telephony feature, and message needs an activity for a
                // smsto: URI.
                if ("contact".equals(name)) {
                    boolean isExist = false;
                    Intent actionIntent = new Intent();
                    actionIntent.setAction("android.intent.action.VIEW");
                    actionIntent.setData(Contacts.People.CONTENT_URI);
                    List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(actionIntent, 0);
                    if (resInfos != null && resInfos.size() > 0) {
                        isExist = true;
                    }
                    if (isExist) {
                        //设备中存在联系人
                        num++;
                    }
                } else if ("conversation".equals(name)) {
                    boolean isPhone = false;
                    PackageManager pm = context.getPackageManager();
                    isPhone = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

                    if (isPhone) {
                        num++;
                    }
                } else if ("message".equals(name)) {
                    boolean isExist = false;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("smsto:"));
                    List<ResolveInfo> listlen = context.getPackageManager().queryIntentActivities(intent, 0);
                    if (listlen != null && listlen.size() > 0) {
                        isExist = true;
                    }
                    if (isExist) {
                        num++;
                    }
                } else {
                    // Any other name is treated as a package name and must appear among the
                    // installed packages.
                    if (pkgNameList.contains(name)) {
                        num++;
                    }
                }
            }
        }
        return num > 0;
    }

    /**
     * Unlike the camera path, this path makes no local check of the three restriction states; it
     * hands them to restrictBluetooth together with the action.
     */
    private boolean applyBluetoothRestriction(String flag, int actionFlag,
                                              AppPolicyConfig disableStatusDevice,
                                              AppPolicyConfig restrictionFalse,
                                              AppPolicyConfig disableFenceStatus) {
        // act inverts actionFlag: restoring (0) passes 1 and applying (1) passes 0. This is the
        // same 1 that cancelRestriction passes to restrictWifi and restrictCellular when
        // restoring.
        int act = actionFlag == 0 ? 1 : 0;
        try {
            // A flag other than "0" means this fence leaves Bluetooth alone, and that counts as
            // success.
            if (!"0".equals(flag)) {
                Logger.logDebug(tag, "没有配置蓝牙，不处理");
                return true;
            } else {
                return deviceManager.restrictBluetooth(act,
                        disableStatusDevice,
                        restrictionFalse,
                        disableFenceStatus);
            }
        } catch (Exception e) {
            Logger.logDebug(tag, "restrictCamera exception," + e.toString());
            return false;
        }
    }

    /**
     * actionFlag is 1 to apply this fence's rule and 0 to restore. The three AppPolicyConfig
     * values are the device policy, compliance and other-fence states the caller loaded.
     */
    private boolean applyCameraRestriction(String flag, int actionFlag,
                                           AppPolicyConfig disableStatusDevice,
                                           AppPolicyConfig restrictionFalse,
                                           AppPolicyConfig disableFenceStatus) {
        try {
            // A flag other than "0" means this fence does not restrict the camera. That counts as
            // success and nothing changes.
            if (!"0".equals(flag)) {
                Logger.logDebug(tag, "没有配置相机，不处理");
                return true;
            } else {
                // When restoring, the camera stays disabled if the device policy, compliance or
                // another fence the device is inside still disables it. That case reports success
                // without touching the camera. Applying always disables the camera.
                if (disableStatusDevice.disableCamera || restrictionFalse.disableCamera
                        || disableFenceStatus.disableCamera) {
                    if (actionFlag == 0) {
                        Logger.logDebug(tag, "当前策略或合规对相机进行了限制，不允许恢复！");
                        return true;
                    }
                }
                // Example: actionFlag 0, with none of the three states disabling the camera,
                // reaches disableCamera(false).
                if (actionFlag == 1) {
                    return deviceManager.disableCamera(true);
                } else {
                    return deviceManager.disableCamera(false);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and turned into false; both callers ignore the result and go
            // on to the next restriction.
            Logger.logDebug(tag, "restrictCamera exception," + e.toString());
            return false;
        }
    }

    /**
     * 处理双域切换配置
     */
    private void processTdDualSwitch() {
        // Does nothing while tdDual or restriction is null, which holds before the first
        // restrictDevice and after a success. It runs from restrictDevice and again from onReady,
        // so a failed attempt is tried again when EmmCore reports ready.
        Logger.logDebug(tag, "processTdDualSwitchRestriction");
        if (tdDual != null && restriction != null) {
            Logger.logDebug(tag, "processTdDualSwitchRestriction  status : " + tdDual.doubleDomainwitch);
            // Switching stays allowed only when doubleDomainwitch is nonzero and the fence state
            // still permits leaving the secure space. Every other case moves to container 0 and
            // blocks switching; for example, doubleDomainwitch 0 takes the else branch whatever
            // allowExitSecuritySpace says.
            if (tdDual.doubleDomainwitch != 0 && restriction.allowExitSecuritySpace) {
                Logger.logDebug(tag, "processTdDualSwitchRestriction  enableSwitchSpace : true");
                boolean result = TdDualManager.getInstance(context).setContainerSwitchEnabled(true, 0);
                Logger.logDebug(tag, "processTdDualSwitchRestriction  enableSwitchSpace result: " + result);
                // The pending state is cleared only on success, so a failure leaves it for onReady
                // to retry.
                if (result) {
                    tdDual = null;
                    restriction = null;
                }

            } else {
                Logger.logDebug(tag, "processTdDualSwitchRestriction  enableSwitchSpace : false");
                boolean result1 = TdDualManager.getInstance(context).switchContainer(0);
                boolean result2 = TdDualManager.getInstance(context).setContainerSwitchEnabled(false, 0);
                Logger.logDebug(tag, "processTdDualSwitchRestriction  switchSpace result: " + result1);
                Logger.logDebug(tag, "processTdDualSwitchRestriction  enableSwitchSpace result: " + result2);
                // Both calls must succeed before the pending state is cleared; a single failure
                // keeps it for the next attempt.
                if (result1 && result2) {
                    tdDual = null;
                    restriction = null;
                }
            }

        }
    }

    /**
     * Turns wrapped apps on or off through preference keys made of "uemContainerEnable" plus the
     * item value. For a geo fence, installed items get the key set to 0 and a whitelist check, and
     * removed items lose the key; when isGEOFence is false the two lists swap roles.
     */
    public final void processMamWrapping(MamInfoModel mamRestriction, boolean isGEOFence) {
        if (mamRestriction == null) {
            return;
        }
        // processMAM
        ItemGroup wrappingConfig = mamRestriction.wrappingConfig;
        if (wrappingConfig != null) {
            List<NamedItem> installs = wrappingConfig.installedItems;
            List<NamedItem> removes = wrappingConfig.removedItems;
            if (installs != null && installs.size() > 0) {
                for (NamedItem install : installs) {
                    if (isGEOFence) {
                        PrefsManager.getInstance(context).putInt("uemContainerEnable" + install.value, 0);
                        AppWhitelist.checkWhitelist(install.value);
                    } else {
                        PrefsManager.getInstance(context).remove("uemContainerEnable" + install.value);
                    }
                }
            }
            if (removes != null && removes.size() > 0) {
                for (NamedItem remove : removes) {
                    if (isGEOFence) {
                        PrefsManager.getInstance(context).remove("uemContainerEnable" + remove.value);
                    } else {
                        PrefsManager.getInstance(context).putInt("uemContainerEnable" + remove.value, 0);
                        AppWhitelist.checkWhitelist(remove.value);
                    }
                }
            }
        }

        String allowSafeContainer = mamRestriction.allowSafeContainer;
        // An empty allowSafeContainer stops here, but the preference changes above are already
        // written.
        if (TextUtils.isEmpty(allowSafeContainer)) {
            return;
        }

        // Only the value "0" sends the container finish broadcast; any other value ends the
        // method.
        if ("0".equals(allowSafeContainer)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("com.nq.sdkcontainer.finish");
            context.sendBroadcast(sendIntent);
        }
    }

    /**
     * Acts only when allowSecureBrowser is non-empty. It starts the browser's empty activity, then
     * broadcasts the flag under the action and extra keys of the fence kind: timeFence wins over
     * mixFence, and with both false the geo-fence names are used.
     */
    public final void processSecureBrowser(SecureBrowser secureBrowser, boolean timeFence, boolean mixFence, boolean isClearWrapping) {
        Logger.logDebug(tag, "processSafeBrowerConfig");
        if (secureBrowser == null) {
            return;
        }
        String allowSecureBrowser = secureBrowser.allowSecureBrowser;

        if (TextUtils.isEmpty(allowSecureBrowser)) {
            Logger.logDebug(tag, "processSafeBrowerConfig allowSecureBrowser = null");
            return;
        }
        Intent localIntent = new Intent();
        localIntent.setAction("com.nq.action.SafeBrowserEmptyActivity");
        localIntent.addFlags(32);
        localIntent.addFlags(268435456);


        // A failure to start the activity, such as no matching component, is printed, and the
        // broadcasts below are still sent.
        try {
            context.startActivity(localIntent);
        } catch (Exception localException) {
            localException.printStackTrace();
        }


        String action = null;
        String flagKey = null;
        String isOpenKey = null;
        if (timeFence) {
            action = "com.nq.timeFence";
            flagKey = "timeFenceFlag";
            isOpenKey = "timeFence";
        } else if (mixFence) {
            action = "com.nq.mixFence";
            flagKey = "mixFenceFlag";
            isOpenKey = "mixFence";
        } else {
            action = "com.nq.geoFence";
            flagKey = "geoFenceFlag";
            isOpenKey = "geoFence";
        }
        Intent intent = new Intent(action);
        intent.putExtra(flagKey, allowSecureBrowser);
        // isOpenKey carries "1" when the fence is applied and "0" when isClearWrapping is true.
        intent.putExtra(isOpenKey, !isClearWrapping ? "1" : "0");
        intent.addFlags(32);
        Logger.logDebug(tag, "processSafeBrowerConfig putExtra: " + flagKey + "="
                + allowSecureBrowser + "    " + isOpenKey + "=" + (isClearWrapping ? "0" : "1"));
        context.sendBroadcast(intent);
        // The same intent is sent a second time, nested as an extra in a broadcast whose action is
        // ProviderUris.ACTION_SPACE_START followed by the browser FenceReceiver name, with user id
        // 0.
        Intent i = new Intent(ProviderUris.ACTION_SPACE_START + "com.obvivex.browser_com.obvivex.browser.receiver.FenceReceiver");
        i.putExtra("com.nq.space._NS_._intent", intent);
        i.putExtra("com.nq.space._NS_._user_id", 0);
        context.sendBroadcast(i);
    }

    /**
     * Parses a fence stored as JSON and removes the "uemContainerEnable" key for every installed
     * and removed wrapping item, undoing either branch of processMamWrapping. An empty string does
     * nothing, and a parse failure is printed and swallowed.
     */
    public final void clearWrappingContainers(String StringModel) {
        if (!TextUtils.isEmpty(StringModel)) {
            try {
                FenceInfoModel setModel = GsonUtil
                        .jsonToBean(StringModel, FenceInfoModel.class);
                if (setModel != null && setModel.mamRestriction != null) {
                    if (setModel.mamRestriction.wrappingConfig != null) {
                        List<NamedItem> installs = setModel.mamRestriction.wrappingConfig.installedItems;
                        List<NamedItem> removes = setModel.mamRestriction.wrappingConfig.removedItems;
                        if (installs != null && installs.size() > 0) {
                            for (NamedItem install : installs) {
                                PrefsManager.getInstance(context).remove("uemContainerEnable" + install.value);
                            }
                        }
                        if (removes != null && removes.size() > 0) {
                            for (NamedItem remove : removes) {
                                PrefsManager.getInstance(context).remove("uemContainerEnable" + remove.value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理设备限制
     */
    public final boolean restrictDevice(FenceInfoModel model, String uuid) {
        // When AppUtil2.isOutOfSafeRegion returns true, the method returns true at once and
        // changes nothing, not even the null-model clear below.
        boolean isOutSafeRegion = AppUtil2.isOutOfSafeRegion(context);
        Logger.logDebug(tag, "FenceHelper restrictionDevice isOutSafeRegion" + isOutSafeRegion);
        if (isOutSafeRegion) {
            return true;
        }
        Logger.logDebug(tag, "restrictionDevice:" + model);
        // A null model lifts every device restriction through clearAllRestrictions instead of
        // applying a fence.
        if (model == null) {
            deviceManager.clearAllRestrictions();
            return true;
        }
        // 设备禁用情况
        AppPolicyConfig disableStatusDevice = PushExeUtil.loadRestrictionPolicy(context);
        Logger.logDebug(tag, "设备禁用情况：" + disableStatusDevice);
        // 合规禁用情况
        AppPolicyConfig restrictionFalse = ComplianceHelper.loadComplianceRestriction(context);
        Logger.logDebug(tag, "合规禁用情况：" + restrictionFalse);
        // 围栏禁用情况
        List<FenceModel> fenceList = new FenceDao().queryFences(context, uuid);
        FenceStatusParser mPar = new FenceStatusParser();
        AppPolicyConfig disableFenceStatus = mPar.buildDisableStatus(fenceList);
        Logger.logDebug(tag, "围栏禁用情况：" + disableFenceStatus);

        DeviceResModel allowRestriction = model.deviceRestriction;
        if (allowRestriction != null) {
            // 处理相机策略
            applyCameraRestriction(allowRestriction.allowCamera, 1, disableStatusDevice, restrictionFalse, disableFenceStatus);
            // 处理蓝牙策略
            applyBluetoothRestriction(allowRestriction.allowBluetooth, 1, disableStatusDevice, restrictionFalse, disableFenceStatus);

            // Wi-Fi and cellular change only when the fence sets them. The string is parsed with
            // Integer.valueOf, so it must hold a decimal integer.
            if (!TextUtils.isEmpty(allowRestriction.allowCellular)) {
                // restrict cellular
                DeviceAdminHelper.getInstance(context).restrictCellular(
                        Integer.valueOf(allowRestriction.allowCellular), disableStatusDevice, restrictionFalse, disableFenceStatus);
            }

            if (!TextUtils.isEmpty(allowRestriction.allowWifi)) {
                // restrict wifi
                DeviceAdminHelper.getInstance(context).restrictWifi(Integer.valueOf(allowRestriction.allowWifi), disableStatusDevice, restrictionFalse, disableFenceStatus);
            }

            try {
                DeviceAdminHelper deviceManager = DeviceAdminHelper.getInstance(context);
                // If this fence does not require a lock, the active fence for uuid from
                // FenceHelper2 may still require one, and its password and lock are applied
                // instead. In either case an empty password skips resetPassword and only locks.
                boolean allowLockScreen = "1".equals(allowRestriction.allowLockScreen);
                if (allowLockScreen) {
                    String password = allowRestriction.lockScreenPwd;
                    Logger.logInfo(tag, "lock screen pwd: " + (TextUtils.isEmpty(password) ? "" : "******"));
                    if (!TextUtils.isEmpty(password)) {
                        deviceManager.resetPassword(password);
                    }
                    deviceManager.lockScreen();
                } else {
                    FenceInfoModel restoreModel = FenceHelper2.queryActiveFence(context, uuid);
                    if (restoreModel != null) {
                        if ("1".equals(restoreModel.deviceRestriction.allowLockScreen)) {
                            String password = restoreModel.deviceRestriction.lockScreenPwd;

                            if (!TextUtils.isEmpty(password)) {
                                deviceManager.resetPassword(password);
                            }
                            deviceManager.lockScreen();
                        }
                    }

                }
            } catch (Exception e) {
                // Lock errors are only logged, so the whitelist, desktop and dual-space steps
                // still run.
                Logger.logDebug(tag, "lockScreen exception," + e.toString());
            }
            Logger.logDebug("callWhiteList", "restrictionDevice >>>  应用限制策略");
            // One whitelist goes to the time-fence list, the geo-fence list or both, depending on
            // which of model.timeFence and model.geoFence is set; with neither set nothing is
            // added.
            String[] whiteList = allowRestriction.callWhiteList;
            if (model.timeFence != null) {
                Logger.logDebug("callWhiteList", "addCallWhiteList,  timeFence, whiteList=" + Arrays.toString(whiteList));
                EmmCore.addTimeCallWhiteList(whiteList);
            }
            if (model.geoFence != null) {
                Logger.logDebug("callWhiteList", "addCallWhiteList,  geoFence, whiteList=" + Arrays.toString(whiteList));
                EmmCore.addGeoCallWhiteList(whiteList);
            }
        }
        // Merges this fence's desktop entries into the EmmCore policy list, then reads the list
        // again for the availability check.
        addCustomDesktopApps(model, EmmCore.getPolicyList());
        List<PolicyItem> policyListNew = EmmCore.getPolicyList();
        Logger.logDebug(tag, "当前集合的  大小  mergeList  ：  " + policyListNew.size());
        // LockService starts and listeners hear of the change only when some desktop entry is
        // usable on this device; otherwise the merged list is kept without a broadcast.
        if (hasInstalledDesktopApp(context, policyListNew)) {
            Intent startLocalCmdService = new Intent();
            startLocalCmdService.setClass(context, LockService.class);
            context.startService(startLocalCmdService);

            Intent intent = new Intent("com.obvivex.emmsdk.component.fence.data.change");
            context.sendBroadcast(intent);
        }
        // 记录双域切换情况
        tdDual = model.TDDual;
        restriction = disableFenceStatus;
        processTdDualSwitch();
        YuanXinModel qlDual = model.QLDual;
        Logger.logDebug(tag, "processYuanXinFence");
        if (qlDual != null) {
            YuanXinPolicyManager instance = YuanXinPolicyManager.getInstance(context);
            boolean inoriginal = instance.isInSecureContainer();
            // doubleDomainSwitch 0 switches to space 0 only when isInSecureContainer returns
            // false, and disables switching in both cases; any other value leaves this switch
            // untouched.
            if (qlDual.doubleDomainSwitch == 0) {
                if (!inoriginal) {
                    // 切换到主空间
                    YuanXinPolicyManager.getInstance(context).switchSpace(0);
                }
                // 禁用切换
                YuanXinPolicyManager.getInstance(context).disableSwitching();
            }
        }
        // Returns true on every path that completes; the results of the individual restriction
        // calls are not checked.
        return true;
    }

    /**
     * 恢复锁屏
     */
    public final void restoreLockScreen() {
        // Re-applies the lock required by the active fence found for a null uuid, resetting its
        // password first when one is stored. Nothing happens when no fence is found or its lock
        // flag is not "1".
        FenceInfoModel fenceInfoModel = FenceHelper2.queryActiveFence(context, null);
        if (fenceInfoModel != null) {
            DeviceResModel resModel = fenceInfoModel.deviceRestriction;
            String allowLockScreen = resModel.allowLockScreen;
            String password = resModel.lockScreenPwd;
            if ("1".equals(allowLockScreen)) {
                if (!TextUtils.isEmpty(password)) {
                    deviceManager.resetPassword(password);
                }
                deviceManager.lockScreen();
            }
        }
    }

    /**
     * 取消所有限制策略
     */
    public final boolean cancelRestriction(FenceInfoModel model, String uuid) {
        // Withdraws one fence's restrictions in the reverse order of restrictDevice; model must be
        // non-null because its fields are read directly.
        Logger.logDebug(tag, "取消所有限制策略");
        // 设备禁用情况
        AppPolicyConfig disableStatusDevice = PushExeUtil.loadRestrictionPolicy(context);
        Logger.logDebug(tag, "设备禁用情况：" + disableStatusDevice);
        // 合规禁用情况
        AppPolicyConfig restrictionFalse = ComplianceHelper.loadComplianceRestriction(context);
        Logger.logDebug(tag, "合规禁用情况：" + restrictionFalse);
        // 围栏禁用情况
        List<FenceModel> fenceList = new FenceDao().queryFences(context, uuid);
        FenceStatusParser mPar = new FenceStatusParser();
        AppPolicyConfig disableFenceStatus = mPar.buildDisableStatus(fenceList);
        Logger.logDebug(tag, "围栏禁用情况：" + disableFenceStatus);
        DeviceResModel allowRestriction = model.deviceRestriction;
        if (allowRestriction != null) {
            // Camera and Bluetooth are restored only if this fence restricted them ("0"). Wi-Fi
            // and cellular restore calls pass 1 whatever this fence set, along with the three
            // loaded states.
            applyCameraRestriction(allowRestriction.allowCamera, 0, disableStatusDevice, restrictionFalse, disableFenceStatus);
            applyBluetoothRestriction(allowRestriction.allowBluetooth, 0, disableStatusDevice, restrictionFalse, disableFenceStatus);
            // 恢复WIFI设置
            DeviceAdminHelper.getInstance(context).restrictWifi(1, disableStatusDevice, restrictionFalse, disableFenceStatus);
            // 恢复2G/3G设置
            DeviceAdminHelper.getInstance(context).restrictCellular(1, disableStatusDevice, restrictionFalse, disableFenceStatus);

            String allowLockScreen = allowRestriction.allowLockScreen;
            Logger.logDebug(tag, "unLockScreen： ");
            try {

                // If another active fence for uuid still requires a lock, the screen is locked
                // again and the stored password kept. Only when none does and this fence required
                // a lock are its stored password and the password policy cleared. Example:
                // cancelling fence A while active fence B has lock "1" relocks and keeps B's
                // password.
                FenceInfoModel activeFence = FenceHelper2.queryActiveFence(context, uuid);
                DeviceAdminHelper deviceManager = DeviceAdminHelper.getInstance(context);
                // 其他围栏仍要求锁屏时，不清除锁屏密码
                boolean lockedByOther = false;
                if (activeFence != null) {
                    DeviceResModel restrictActive = activeFence.deviceRestriction;
                    String allowLockScreenTemp = restrictActive.allowLockScreen;
                    String password = restrictActive.lockScreenPwd;
                    Logger.logDebug(tag, "是否有其他锁屏密码" + !TextUtils.isEmpty(password));
                    if ("1".equals(allowLockScreenTemp)) {
                        deviceManager.lockScreen();
                        lockedByOther = true;
                    }
                }
                if (!lockedByOther && "1".equals(allowLockScreen)) {
                    FenceDao dao = new FenceDao();
                    dao.clearLockScreenPwd(context, uuid);
                    DeviceAdminHelper.getInstance(context).setPasswordPolicy(null);
                }
            } catch (Exception e) {
                Logger.logDebug(tag, "unLockScreen exception," + e.toString());
            }

            Logger.logDebug("callWhiteList", "cancelRestriction >>> 取消所有限制策略-");
            // Removes this fence's numbers from the time-fence and geo-fence whitelists, following
            // the same rule that restrictDevice used to add them.
            String[] whiteList = allowRestriction.callWhiteList;
            if (model.timeFence != null) {
                Logger.logDebug("callWhiteList", "removeCallWhiteList,  timeFence, whiteList=" + Arrays.toString(whiteList));
                EmmCore.removeTimeCallWhiteList(whiteList);
            }
            if (model.geoFence != null) {
                Logger.logDebug("callWhiteList", "removeCallWhiteList,  geoFence, whiteList=" + Arrays.toString(whiteList));
                EmmCore.removeGeoCallWhiteList(whiteList);
            }
        }

        // TDDUALSWITCH
        TdDual tdDual = model.TDDual;
        if (tdDual != null) {
            // Switching is re-enabled only when this fence had blocked it (doubleDomainwitch 0)
            // and the combined fence state allows leaving the secure space; otherwise the switch
            // is left as it is.
            if (tdDual.doubleDomainwitch == 0 && disableFenceStatus.allowExitSecuritySpace) {
                TdDualManager.getInstance(context).setContainerSwitchEnabled(true, 0);
            }
        }
        YuanXinModel qlDual = model.QLDual;
        Logger.logDebug(tag, "deleteYuanxinSwitchRestriction");
        if (qlDual != null) {
            // The same rule applies to the QLDual switch, through enableSwitch.
            if (qlDual.doubleDomainSwitch == 0 && disableFenceStatus.allowExitSecuritySpace) {
                YuanXinPolicyManager.getInstance(context).enableSwitch();
            }
        }
        // Desktop entries are released last; this step also sends the data-change broadcast when
        // the fence has a custom desktop.
        removeCustomDesktopApps(model);
        return true;
    }

    @Override
    public final void onReady() {
        // Runs when EmmCore reports ready and retries any TdDual switch still stored from
        // restrictDevice; with nothing pending it does nothing.
        Logger.logDebug(tag, "鼎桥组件绑定成功  调用了onBindSuccess");
        processTdDualSwitch();
    }
}
