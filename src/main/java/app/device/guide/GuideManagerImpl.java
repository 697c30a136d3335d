/*
 * Leads a device user through the system settings screens this agent depends on: accessibility, a
 * chain of keep-alive permission pages, the default home app, usage access and
 * notification-listener access. Each check method reads live system state. The matching
 * is...Complete variants also accept an in-memory request flag that the related open or set method
 * raises, so a screen opened once counts as done. isAllGuideComplete combines the checks and
 * caches full success as a date string in PrefsHelper, clearing the flags when the date changes.
 * Screens are chosen by brand and model strings, trying vendor components in order with generic
 * settings actions as fallback.
 */
package app.device.guide;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.EmmInternal;

import app.prefs.PrefsHelper;
import app.control.EmmFacade;
import app.control.GuideManager;
import app.activation.EmmCore;
import device.policy.DevicePolicyHelper;
import app.device.monitor.DeviceInfo2;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.core.sdk.util.system.SystemPropertyReader;

import java.util.HashSet;

/**
 * All per-day guide state lives in instance fields of the shared instance, while the three
 * launcher ignore sets and the launcher switch counter are static and shared by every instance.
 */
public class GuideManagerImpl implements GuideManager {

    /**
     * Created lazily by getInstance and never cleared by this class.
     */
    public static GuideManagerImpl sInstance;

    /**
     * Only the context from the first getInstance call is kept; it is used for every
     * system-service lookup and activity start except in checkVivoBgActivityPermission, which uses
     * EmmCore.getAppContext().
     */
    public Context context;

    public final PrefsHelper prefs;

    /**
     * Manufacturer values for which isEmmDefaultLauncher skips the launcher step; matching is
     * case-sensitive against Build.MANUFACTURER because HashSet.contains uses equals.
     */
    public static HashSet<String> sLauncherIgnorePhones = new HashSet<>();

    /**
     * Models exempt from sLauncherIgnorePhones: a device from a listed manufacturer whose
     * Build.MODEL is here still goes on to the remaining launcher checks.
     */
    public static HashSet<String> sLauncherIgnoreExceptions = new HashSet<>();

    /**
     * Build.MODEL values that skip the launcher step whatever the manufacturer, again matched with
     * exact case.
     */
    public static HashSet<String> sLauncherIgnoreModes = new HashSet<>();


    // 保存临时标志变量(如果今天的引导页已经设置完成，则不再弹出)
    public boolean accessibilityRequested = false;
    public boolean usageStatRequested = false;
    public boolean launcherRequested = false;
    public boolean notificationRequested = false;
    /**
     * Caps keep-alive screens: openKeepAlivePermissions returns once this exceeds 4, so values 0
     * to 4 pass and at most five attempts are made until clearTempFlag zeroes it on a new day.
     */
    public int permissionAttemptCount = 0;

    /**
     * Static and not reset by clearTempFlag, so the odd/even alternation in setDefaultLauncher
     * continues across days for the life of the process.
     */
    public static int vivoLauncherSwitchCount = 0;

    static {
        // Filled once at class load; the sets are public and mutable, so entries can be added
        // before isEmmDefaultLauncher reads them.
        sLauncherIgnorePhones.add("OPPO");

        sLauncherIgnoreExceptions.add("OPPO R9m");
        sLauncherIgnoreExceptions.add("OPPO A37m");

        sLauncherIgnoreModes.add("Lenovo A7600-m");
        sLauncherIgnoreModes.add("PRO 7-H");
        sLauncherIgnoreModes.add("M6 Note");
        sLauncherIgnoreModes.add("vivo Y75A");
        sLauncherIgnoreModes.add("SNE-AL00");
        sLauncherIgnoreModes.add("JSN-AL00");
        sLauncherIgnoreModes.add("RVL-AL09");
        sLauncherIgnoreModes.add("BLA-AL00");
        sLauncherIgnoreModes.add("vivo X20A");
        sLauncherIgnoreModes.add("V1818A");
        sLauncherIgnoreModes.add("SM-G9300");
        sLauncherIgnoreModes.add("MIX 3");
    }

    /**
     * A directly constructed instance has its own request flags and attempt count, separate from
     * the one getInstance returns, while sharing the static sets and counter.
     */
    public GuideManagerImpl(Context c) {
        this.context = c;
        this.prefs = PrefsHelper.getInstance();
    }

    /**
     * Double-checked creation under the class lock; a null context is rejected on every call, even
     * when the instance already exists and the argument would be ignored.
     */
    public static GuideManagerImpl getInstance(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("context is null!");
        }

        if (sInstance == null) {
            synchronized (GuideManagerImpl.class) {
                if (sInstance == null) {
                    sInstance = new GuideManagerImpl(ctx);
                }
            }
        }

        return sInstance;
    }

    @Override
    public boolean isEmmSupported() {
        // Delegates entirely to GuideUtils.startGuide with the stored context.
        boolean startGuide = GuideUtils.startGuide(context);
        return startGuide;
    }

    @Override
    public boolean isAllGuideComplete() {
        // A missing or empty flag means no cached success; a flag equal to
        // GuideUtils.getCurrentDate() returns true without checking any permission.
        String lastDay = prefs.getString("guide_date_flag");
        Logger.logDebug("GuideManagerImpl", "=====isAllGuideComplete====lastDay==" + lastDay);

        if (!TextUtils.isEmpty(lastDay)) {
            String curDay = GuideUtils.getCurrentDate();
            if (curDay.equals(lastDay)) {
                Logger.logDebug("GuideManagerImpl", "=====isAllGuideComplete===same day return true===");
                return true;
            } else {
                Logger.logDebug("GuideManagerImpl", "=====isAllGuideComplete===not same day clear temp flag===");
                // On a new day the request flags and attempt count are reset and the stored date
                // is blanked before rechecking, so screens opened on an earlier day must really be
                // enabled or be opened again.
                clearTempFlag();
                prefs.putString("guide_date_flag", "");
            }
        }

        // Each part is satisfied by real state or by its request flag; the three helpers are
        // called with true so their flags count. As shown, isAccessibilityOpen always returns
        // true, so this first part never blocks.
        boolean accessibilityOpen = isAccessibilityOpen() || accessibilityRequested;
        boolean defaultLauncherComplete = isDefaultLauncherComplete(true);
        boolean usageStatComplete = isUsageStatComplete(true);
        boolean notificationGuideComplete = isNotificationGuideComplete(true);

        boolean allComplete = accessibilityOpen && defaultLauncherComplete
                && usageStatComplete && notificationGuideComplete;

        // Only a fully complete result is cached; a partial result leaves the flag empty, so the
        // next call runs every check again.
        if(allComplete){
            Logger.logDebug("GuideManagerImpl", "=====isAllGuideComplete==save cur date===");
            prefs.putString("guide_date_flag", GuideUtils.getCurrentDate());
        }

        return allComplete;
    }

    /**
     * Resets only per-day state; vivoLauncherSwitchCount is left untouched.
     */
    private void clearTempFlag() {
        Logger.logDebug("GuideManagerImpl", "=====clearTempFlag======");
        accessibilityRequested = false;
        launcherRequested = false;
        notificationRequested = false;
        usageStatRequested = false;
        permissionAttemptCount = 0;
    }

    @Override
    public boolean isAccessibilityOpen() {
        Logger.logDebug("GuideManagerImpl", "=====isAccessibilityOpen======");
        // Returns true unconditionally, so the accessibility guard in openKeepAlivePermissions
        // never stops it and isAllGuideComplete treats accessibility as done.
        return true;
    }

    @Override
    public void openAccessibility() {
        Logger.logDebug("GuideManagerImpl", "=====openAccessibility======");
        // Set before startActivity, so the step counts as requested even when the launch throws
        // and is only logged.
        accessibilityRequested = true;
        try {
            Intent intent = GuideUtils.newTaskIntent();
            String action = Settings.ACTION_ACCESSIBILITY_SETTINGS;
            intent.setAction(action);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("GuideManagerImpl", "=====openAccessibility======exception===" + e);
        }
    }

    @Override
    public void openKeepAlivePermissions() {
        Logger.logDebug("GuideManagerImpl", "=====openKeepAlivePermissions======");
        if (!isAccessibilityOpen()) {
            //如果没有开启无障碍，就不弹权限界面
            return;
        }

        // Without an active device admin no keep-alive screen is shown and the attempt count is
        // left unchanged.
        if (!EmmFacade.getCacheManager().isAdminActive()) {
            return;
        }

        if (permissionAttemptCount > 4) {
            return;
        }

        String brand = DeviceInfo2.getBrand();
        Logger.logDebug("GuideManagerImpl", "当前手机品牌为：" + brand + "   型号为：" + DeviceInfo2.getModel() + "    " +
                "mSetPermissionFlag : " + permissionAttemptCount);

        // Steps are tested in a fixed order (auto-start, associated start, power optimization, app
        // trust), and each call opens at most one screen. One listed model always takes the
        // auto-start branch, even when auto-start already reports open.
        if (!EmmInternal.isAutoStartOpen() || DeviceInfo2.getModel().equalsIgnoreCase("PRO 6 Plus")) {
            // Incrementing before the jump bounds the recursion: each jump method returns false
            // when it shows nothing and calls back in. Example: count 3, jump fails, count becomes
            // 4, recursive call; if that fails too, count becomes 5 and the next call returns at
            // the guard.
            permissionAttemptCount++;
            //如果自启动没有开启，先引导去开启自启动
            if (!jumpToAutoStart(brand)) {
                //如果跳转出错，就自动调用下一个
                openKeepAlivePermissions();
            }
        } else if (!EmmInternal.isAssociatedStartupOpen()) {
            // Associated start is reached only once auto-start reports open.
            permissionAttemptCount++;
            //如果关联启动未开启，就引导去设置关联启动
            if (!jumpToAssociatedStart(brand)) {
                openKeepAlivePermissions();
            }
        } else if (!EmmInternal.isPowerOptimizationOpen()
                && (!"huawei".equalsIgnoreCase(brand)
                    || "ALE-UL00".equalsIgnoreCase(DeviceInfo2.getModel())
                    || "HUAWEI M2-A01W".equalsIgnoreCase(DeviceInfo2.getModel())
                    || "HUAWEI TAG-TL00".equalsIgnoreCase(DeviceInfo2.getModel()))
                && !"honor".equalsIgnoreCase(brand)) {
            // Power optimization is skipped for the two brands named in the condition, except
            // three listed models that jumpToPowerManager matches by model.
            permissionAttemptCount++;
            //如果电池优化未开启，就引导去设置电池优化
            if (!jumpToPowerManager(brand)) {
                openKeepAlivePermissions();
            }
        } else if (!EmmInternal.isAppTrustOpen()
                && (!"vivo".equalsIgnoreCase(brand) || "vivo Y55".equalsIgnoreCase(DeviceInfo2.getModel())
                || "vivo Y67A".equalsIgnoreCase(DeviceInfo2.getModel()) || "vivo Y67".equalsIgnoreCase(DeviceInfo2.getModel()))
                && !"DUA-AL00".equalsIgnoreCase(DeviceInfo2.getModel())
                && !"xiaomi".equalsIgnoreCase(brand) && !"samsung".equalsIgnoreCase(brand) && !"MHA-AL00".equals(android.os.Build.MODEL)
        ) {
            // App trust excludes several brands and models; one model is compared with exact case
            // against Build.MODEL rather than DeviceInfo2.getModel().
            permissionAttemptCount++;
            //如果一些高权限未开启，就引导去设置应用信任
            if (!jumpToAppTrust(brand)) {
                // jumpToAppTrust can return false from its catch without marking the step open, in
                // which case the recursive call lands in this branch again until the attempt guard
                // stops it.
                openKeepAlivePermissions();
            }
        }
    }

    /**
     * Returns true only when an activity was started; every false path first calls
     * EmmInternal.setAutoStartOpen(). Region devices, and kiosk mode on the two brands tested
     * next, skip the screen entirely.
     */
    private boolean jumpToAutoStart(String brand) {
        Logger.logDebug("GuideManagerImpl", "=====jump2AutoStartInterface======");
        if (EmmInternal.isRegionDevice(context)) {
            EmmInternal.setAutoStartOpen();
            return false;
        }
        boolean isHuaWeiDevice = "huawei".equalsIgnoreCase(DeviceInfo2.getBrand())
                || "honor".equalsIgnoreCase(DeviceInfo2.getBrand());
        // The kiosk query runs only when the brand test passes, so DevicePolicyHelper is not
        // consulted on other brands.
        boolean isKiosk = isHuaWeiDevice && DevicePolicyHelper.getInstance().isKioskMode(context);
        if (isKiosk) {
            EmmInternal.setAutoStartOpen();
            return false;
        }
        try {
            Intent intent = GuideUtils.newTaskIntent();
            ComponentName componentName = null;
            if ("xiaomi".equalsIgnoreCase(brand)) {
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if ("samsung".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
                intent.setComponent(componentName);
                // Where a brand has several candidates, hasActivityFor tests each earlier one and
                // swaps in the next when nothing resolves. The last candidate is launched
                // unchecked; if it is absent, startActivity's exception is caught below and the
                // step is marked open.
                if (!GuideUtils.hasActivityFor(context, intent)) {
                    componentName = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity");
                }
            } else if ("huawei".equalsIgnoreCase(brand)) {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                intent.setComponent(componentName);
                if (!GuideUtils.hasActivityFor(context, intent)) {
                    componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity");
                    intent.setComponent(componentName);
                }
                // Tests whichever component the previous check left in the intent, so the third
                // candidate is chosen only after both earlier ones fail to resolve.
                if (!GuideUtils.hasActivityFor(context, intent)) {
                    componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
                }
            } else if ("honor".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
            } else if ("vivo".equalsIgnoreCase(brand)) {
                if ("vivo Y55".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo Y67".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo Y67A".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo X7Plus".equalsIgnoreCase(DeviceInfo2.getModel())) {
                    // For these four models an EmmInternal launcher flag is set as a side effect
                    // before the screen is chosen, and it stays set even if the launch later
                    // fails.
                    EmmInternal.setSamsungDefaultLauncher(true);
                    componentName = ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity");
                } else if ("vivo X9".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo Y75A".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo Y79A".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo X9S".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo X20A".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "vivo X20".equalsIgnoreCase(DeviceInfo2.getModel())) {
                    componentName = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity");
                } else {
                    componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
                }
            } else if ("oppo".equalsIgnoreCase(brand)) {
                if ("OPPO R11s".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "OPPO R11".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "PACM00".equalsIgnoreCase(DeviceInfo2.getModel())
                        || DeviceInfo2.isSpecialOppo()) {
                    componentName = ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity");
                } else {
                    componentName = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity");
                }
            } else if ("zte".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.zte.powersavemode/.appspowersave.PowerSaveManager");
                intent.setComponent(componentName);
                if (!GuideUtils.hasActivityFor(context, intent)) {
                    componentName = ComponentName.unflattenFromString("com.zte.smartpower/.SelfStartActivity");
                }
            } else if ("meizu".equalsIgnoreCase(brand)) {
                // Only three models of this brand get a screen; any other model leaves
                // componentName null and falls through to marking auto-start open.
                if ("MX6".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "PRO 7-H".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "M6 Note".equalsIgnoreCase(DeviceInfo2.getModel())) {
                    componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
                }
            } else if ("ZUK".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.zui.safecenter/com.lenovo.safecenter.MainTab.LeSafeMainActivity");
            } else if ("motorola".equalsIgnoreCase(brand)) { // lenovo
                componentName = ComponentName.unflattenFromString("com.lenovo.security/.purebackground.PureBackgroundActivity");
            }

            // A null componentName means no screen is known for this brand or model.
            if (null != componentName) {
                intent.setComponent(componentName);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.logError("GuideManagerImpl", "jump2AutoStartInterface  Exception: " + e);
        }

        // Reached for an unknown brand, an unmatched model or any exception during lookup or
        // launch.
        EmmInternal.setAutoStartOpen();

        return false;
    }

    /**
     * Only one brand, with three listed models or DeviceInfo2.isSpecialOppo(), gets a screen;
     * every other device marks associated start open and returns false.
     */
    private boolean jumpToAssociatedStart(String brand) {
        Logger.logDebug("GuideManagerImpl", "=====jump2AssociatedStartupInterface=====");
        try {
            Intent intent = GuideUtils.newTaskIntent();
            ComponentName componentName = null;
            if ("oppo".equalsIgnoreCase(brand)) {
                if ("OPPO R11s".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "OPPO R11".equalsIgnoreCase(DeviceInfo2.getModel())
                        || "PACM00".equalsIgnoreCase(DeviceInfo2.getModel())
                        || DeviceInfo2.isSpecialOppo()) {
                    componentName = ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros" +
                            ".privacypermissionsentry.PermissionTopActivity");
                }
            }
            if (null != componentName) {
                intent.setComponent(componentName);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.logError("GuideManagerImpl", "jump2AssociatedStartupInterface Exception: " + e);
        }
        EmmInternal.setAssociatedStartupOpen();
        return false;
    }

    /**
     * Same contract as jumpToAutoStart: true only after a launch, and every other path marks power
     * optimization open.
     */
    private boolean jumpToPowerManager(String brand) {
        Logger.logDebug("GuideManagerImpl", "=====jump2PowerManagerInterface======");
        try {
            Intent intent = GuideUtils.newTaskIntent();
            ComponentName componentName = null;
            if ("xiaomi".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.miui.powerkeeper/.ui.HiddenAppsContainerManagementActivity");
            } else if ("HUAWEI M2-A01W".equalsIgnoreCase(DeviceInfo2.getModel())
                    || "ALE-UL00".equalsIgnoreCase(DeviceInfo2.getModel())
                    || "HUAWEI TAG-TL00".equalsIgnoreCase(DeviceInfo2.getModel())) {
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/" +
                        ".optimize.process.ProtectActivity");
            } else if ("samsung".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.samsung.android.sm_cn/com" +
                        ".samsung.android.sm.ui.battery.BatteryActivity");
            } else if ("vivo".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.vivo.abe/com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
            } else if ("oppo".equalsIgnoreCase(brand)) {
                // Three models of this brand get no screen and fall through to marking the step
                // open.
                if (!"PBAM00".equals(DeviceInfo2.getModel())
                        && !"PBBM00".equals(DeviceInfo2.getModel())
                        && !"PAFM00".equals(DeviceInfo2.getModel())) {
                    componentName = ComponentName.unflattenFromString("com.coloros" +
                            ".oppoguardelf/com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                }
            } else if ("zte".equalsIgnoreCase(brand)) {
                // Only this one model of the brand gets a screen, the main settings page.
                if ("ZTE BA910".equalsIgnoreCase(DeviceInfo2.getModel())){
                    componentName = ComponentName.unflattenFromString("com.android.settings/.Settings");
                }
            }

            if (null != componentName) {
                intent.setComponent(componentName);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.logError("GuideManagerImpl", "jump2PowerManagerInterface  Exception: " + e);
        }

        EmmInternal.setPowerOptimizationOpen();

        return false;
    }

    /**
     * Unlike the other jump methods, an exception returns false here before
     * EmmInternal.setAppTrustOpen() runs, so app trust stays unmarked.
     */
    private boolean jumpToAppTrust(String brand) {
        Logger.logDebug("GuideManagerImpl", "=====jump2AppTrustInterface======");
        try {
            Intent intent = GuideUtils.newTaskIntent();
            ComponentName componentName = null;
            if ("huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand)) {
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity");
            } else if (("oppo".equalsIgnoreCase(brand) && !"OPPO A57".equals(DeviceInfo2.getModel()))
                    || "vivo X7".equalsIgnoreCase(DeviceInfo2.getModel())) {
                componentName = ComponentName.unflattenFromString("com.coloros.safecenter/.permission.PermissionManagerActivity");
            } else if ("vivo Y67".equalsIgnoreCase(DeviceInfo2.getModel())
                    || "vivo Y67A".equalsIgnoreCase(DeviceInfo2.getModel())
                    || "vivo Y55".equalsIgnoreCase(DeviceInfo2.getModel())) {
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity");
            }

            if (null != componentName) {
                intent.setComponent(componentName);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.logError("GuideManagerImpl", "jump2AppTrustInterface  Exception: " + e);
            return false;
        }
        EmmInternal.setAppTrustOpen();
        return false;
    }

    @Override
    public boolean isDefaultLauncherComplete(boolean inclueTmpState) {
        if (inclueTmpState) {
            return isEmmDefaultLauncher() || launcherRequested;
        }
        return isEmmDefaultLauncher();
    }

    @Override
    public boolean isEmmDefaultLauncher() {
        Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher======");
        if (EmmFacade.getDeviceOwnerManager().isDeviceOwner(context)) {
            Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher===isDeviceOrProfileOwnerApp  return true===");
            return true;
        }
        // Example: a manufacturer in sLauncherIgnorePhones with a model not in
        // sLauncherIgnoreExceptions returns true here; a listed exception model continues to the
        // next check.
        if (sLauncherIgnorePhones.contains(android.os.Build.MANUFACTURER)
                && !sLauncherIgnoreExceptions.contains(Build.MODEL)) {
            Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher===sLauncherIgnorePhones  return true===");
            return true;
        }

        if (sLauncherIgnoreModes.contains(Build.MODEL)) {
            //当前机型不需要修改默认桌面，所以返回true
            Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher===sLauncherIgnoreModes  return true===");
            return true;
        }

        String systemManufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(systemManufacturer) && systemManufacturer.equalsIgnoreCase("Xiaomi")) {
            // Values 8 and above return true; 7 or lower continue. The log text's version label is
            // not what the comparison tests.
            int iVersion = SystemPropertyReader.getIntProperty("ro.miui.ui.version.code");
            //小米MIUI版本大于7时直接返回true
            if (iVersion > 7) {
                Logger.logInfo("GuideManagerImpl", "=====isEmmDefaultLauncher=== version>=MIUI10 ignore, return true");
                return true;
            }
        }

        // With no active admin and the named package not installed (version code 0 or less), the
        // launcher step is treated as unnecessary.
        if (!EmmFacade.getCacheManager().isAdminActive()
                && AppUtil2.getInstalledVersionCode(context, "com.nq.safelauncher") <= 0) {
            Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher==没有开启防卸载,并且没有安装安全桌面  return true===");
            return true;
        }

        // Two EmmInternal queries that can report the launcher requirement as already met.
        if (EmmInternal.setAsDefaultLauncher()) {
            Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher==isEMUIDefaultDesktop  return true===");
            return true;
        }
        if (EmmInternal.isSamsungDefaultLauncher()) {
            Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher==isEMUIDefaultDesktop  return true===");
            return true;
        }

        // An empty home package returns false so the guide still runs; otherwise the result is an
        // exact match with this app's package name.
        String pkg = GuideUtils.getHomePackage(context);
        Logger.logDebug("GuideManagerImpl", "=====isEmmDefaultLauncher==cru launcher pkg===" + pkg);
        //未获取到当前默认桌面，则进行设置
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        return context.getPackageName().equals(pkg);
    }

    @Override
    public void setDefaultLauncher() {
        Logger.logDebug("GuideManagerImpl", "=====setDefaultLauncher======");
        launcherRequested = true;
        /*
         * vivo手机奇偶次交替跳转到桌面使用权设置和默认应用设置
         */
        if ("vivo".equalsIgnoreCase(DeviceInfo2.getBrand())) { //vivo
            // Incremented before the parity test: the first call gives 1 (odd) and opens a
            // settings fragment with a toast; the second gives 2 (even) and opens a default-app
            // screen.
            vivoLauncherSwitchCount ++;

            if (vivoLauncherSwitchCount % 2 == 1) {     //奇数次切换
                Intent actIntent = GuideUtils.newTaskIntent();
                actIntent.setClassName("com.android.settings","com.vivo.settings.VivoSubSettings");
                actIntent.putExtra(":settings:show_fragment","com.vivo.settings.DesktopUsageRightsFragment");
                actIntent.setAction("android.intent.action.MAIN");
                // The odd path always returns after the toast, so no other screen is tried on odd
                // calls.
                context.startActivity(actIntent);

                Toast.makeText(context, context.getString(R.string.obvivex_set_default_launcher_setting), Toast.LENGTH_LONG).show();
                return;
            } else {       //偶数次切换
                try {
                    Intent intent = GuideUtils.newTaskIntent();
                    ComponentName componentName = null;
                    boolean isExist = false;

                    // Four models use one screen and the rest try two default-app screens in turn;
                    // isExist records whether the last candidate resolves.
                    if ("vivo Y55".equalsIgnoreCase(DeviceInfo2.getModel())
                            || "vivo Y67".equalsIgnoreCase(DeviceInfo2.getModel())
                            || "vivo Y67A".equalsIgnoreCase(DeviceInfo2.getModel())
                            || "vivo X7Plus".equalsIgnoreCase(DeviceInfo2.getModel())) {
                        componentName = ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity");
                        intent.setComponent(componentName);
                        isExist = GuideUtils.hasActivityFor(context, intent);
                    } else {
                        componentName = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.DefaultAppSettingActivity");
                        intent.setComponent(componentName);
                        isExist = GuideUtils.hasActivityFor(context, intent);
                        if (!isExist) {
                            componentName = ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.DefaultAppSettingActivity");
                            intent.setComponent(componentName);
                            isExist = GuideUtils.hasActivityFor(context, intent);
                        }
                    }
                    // If nothing resolves or an exception occurs, control falls through to the
                    // generic chain below.
                    if (null != componentName && isExist) {
                        context.startActivity(intent);
                        return;
                    }
                } catch (Exception e) {
                    Logger.logError("GuideManagerImpl", "===set default launcher exception===" + e);
                }
            }
        }
        // One model goes straight to a default-apps settings screen without a resolve check and
        // skips the chain.
        if ("ZTE A2017".equalsIgnoreCase(DeviceInfo2.getModel())) {
            Intent intent = GuideUtils.newTaskIntent();
            intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.defaultapps.AppDefaultSettings"));
            context.startActivity(intent);
            return;
        }

        try {
            Intent intent = GuideUtils.newTaskIntent();
            // Each candidate is built fresh and started only if GuideUtils.canResolveIntent
            // accepts it; the order matters because the first match wins.
            intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity");
            if (GuideUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
                return;
            }

            intent = GuideUtils.newTaskIntent();
            intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredSettingsActivity");
            if (GuideUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
                return;
            }

            intent = GuideUtils.newTaskIntent();
            intent.setClassName("com.android.settings", "com.android.settings.applications.PreferredListSettingsActivity");
            if (GuideUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
                return;
            }

            // Extra candidate for one brand string only, compared with exact case against
            // Build.BRAND.
            if ("Xiaomi".equals(Build.BRAND)) {
                intent = GuideUtils.newTaskIntent();
                intent.setClassName("com.android.settings", "com.android.settings.applications.PreferredListSettings");
                if (GuideUtils.canResolveIntent(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
            }

            intent = GuideUtils.newTaskIntent();
            // The standard home-settings action, tried after every explicit settings class.
            intent.setAction(Settings.ACTION_HOME_SETTINGS);
            if (GuideUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
                return;
            }

            intent = GuideUtils.newTaskIntent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Last resort: the system resolver for a HOME intent, which lists installed home apps.
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            if (GuideUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            Logger.logError("GuideManagerImpl", "===22set default launcher exception===" + e);
        }
    }

    @Override
    public boolean isNotificationAccessOpen() {
        Logger.logDebug("GuideManagerImpl", "=====isNotificationAccessOpen======");
        String pkgName = context.getPackageName();
        // The secure setting holds colon-separated flattened component names. For example,
        // "p.a/.Svc:p.b/.Other" splits into two entries; entries that fail to unflatten are
        // skipped, and a package-name match alone is enough. A null or empty value gives false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");

        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void openNotificationPermission() {
        Logger.logDebug("GuideManagerImpl", "=====openNotificationPermission======");
        // Set before the launch, so the notification step counts as requested for the rest of the
        // day.
        notificationRequested = true;
        Intent intent = GuideUtils.newTaskIntent();
        intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");//通知权限
        context.startActivity(intent);
    }

    @Override
    public boolean isNotificationGuideComplete(boolean includeTmpState) {
        // With the flag true, notificationRequested counts as completion.
        if (includeTmpState) {
            return isNotificationAccessOpen() ||
                    notificationRequested;
        }

        return isNotificationAccessOpen();
    }

    @Override
    public boolean isUsageStatComplete(boolean includeTmpState) {
        // With the flag true, usageStatRequested counts as completion.
        if (includeTmpState) {
            return isUsageStatOpen() || usageStatRequested;
        }

        return isUsageStatOpen();
    }

    @Override
    public boolean isUsageStatOpen() {
        Logger.logDebug("GuideManagerImpl", "=====isUsageStatOpen======");
        // 以下机型直接视为已开启
        if (!"Redmi Note 4X".equals(Build.MODEL)
                && !"Lenovo A7600-m".equals(Build.MODEL)
                && !"M6 Note".equals(Build.MODEL)
                && !"A-10F-FOX".equals(Build.MODEL)
                && !"MHA-AL00".equals(Build.MODEL)) {
            Context ctx = context;
            AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            int mode = 0;
            // mode starts at 0, and AppOpsManager.MODE_ALLOWED is 0, so on SDK 19 or lower
            // hasPermission is true and hasUsageAccess alone decides.
            if (Build.VERSION.SDK_INT > 19) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), ctx.getPackageName());
            }
            boolean hasPermission = mode == AppOpsManager.MODE_ALLOWED;

            boolean usageStatIsOpen = GuideUtils.hasUsageAccess(context);
            Logger.logDebug("GuideManagerImpl", "hasPermission  :" + hasPermission + "   usageStatIsOpen  :" + usageStatIsOpen);
            return hasPermission && usageStatIsOpen;
        }

        return true;
    }

    @Override
    public void openUsageStatPermission() {
        Logger.logDebug("GuideManagerImpl", "=====openUsageStatPermission======");
        // Set before resolving, so the step counts as requested even if neither screen opens.
        usageStatRequested = true;
        String action = Settings.ACTION_USAGE_ACCESS_SETTINGS;
        try {
            Intent intent = GuideUtils.newTaskIntent();
            intent.setAction(action);

            // Falls back to security settings when the usage-access action has no handler; that
            // fallback is started unchecked, and any exception is logged.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                action = Settings.ACTION_SECURITY_SETTINGS;
                intent.setAction(action);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("GuideManagerImpl", "=====openUsageStatPermission======exception===" + e);
        }
    }

    @Override
    public void checkVivoBgActivityPermission() {
        // Acts only for a matching manufacturer, and uses EmmCore.getAppContext() for every lookup
        // and launch instead of the stored context.
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            try {
                // A missing setting reads as 0; any value 0 or less marks the permission open and
                // returns without querying the provider.
                int canBgStart = Settings.System.getInt(EmmCore.getAppContext().getContentResolver(), "enable_bg_activity_feature", 0);
                // 0:禁止后台启动权限;1:开启后台弹出权限
                if (canBgStart <= 0) {
                    //不开启禁止后台启动权限
                    EmmInternal.setVivoPermissionOpen(true);
                    return;
                }
                // 读数据库，查看应用的权限值
                Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
                // Looks up this package's row; when no row exists, currentState keeps its initial
                // 0.
                Cursor cursor = EmmCore.getAppContext().getContentResolver().query(uri, null, "pkgname=?", new String[] {
                        EmmCore.getAppContext().getPackageName()}, null);
                int currentState = 0; // 禁止后台启动权限
                if (cursor.moveToNext()) {
                    currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                }
                cursor.close();
                // A nonzero state marks the permission not open, then opens the permission screen
                // and shows a toast. The intent is built directly rather than through
                // GuideUtils.newTaskIntent, and any Throwable is printed.
                if (currentState != 0) {
                    EmmInternal.setVivoPermissionOpen(false);
                    // 没有开启激活后台启动权限，则弹窗提示并打开权限管理界面给用户开启
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.PurviewTabActivity");
                    intent.setComponent(cn);
                    EmmCore.getAppContext().startActivity(intent);
                    Toast.makeText(EmmCore.getAppContext(), EmmCore.getAppContext().getString(R.string.vivo_enable_start_bg_activity),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        // A missing connectivity service or no active network gives false; otherwise the result is
        // NetworkInfo.isConnected().
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
