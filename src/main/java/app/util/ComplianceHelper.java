package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.base.db.dao.ProcessStrategyDAOImpl;
import com.obvivex.emmsdk.base.db.dao.ViolationDAOImpl;
import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;
import com.obvivex.emmsdk.component.violation.BlackAndWhiteListViolation;
import com.obvivex.emmsdk.consts.MCMAidlEnums;
import com.obvivex.emmsdk.service.AppLockService;
import com.obvivex.emmsdk.service.CheckViolationService;

import app.activation.EmmCore;
import app.db.schema.DaoFactory;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.policy.violation2.DeviceOutOfContactViolation;
import app.policy.violation2.EncryptionViolation;
import app.policy.violation2.MobileDataViolation;
import app.policy.violation2.MustInstalledAppViolation;
import app.policy.violation2.NullViolation;
import app.policy.violation2.OsVersionViolation;
import app.policy.violation2.RootViolation;
import app.policy.violation2.SdCardViolation;
import app.policy.violation2.SimCardViolation;
import app.policy.violation2.SystemIntegrityViolation;
import app.prefs.PrefsHelper;
import app.prefs2.EmmPrefs;
import app.push.command.PushExeUtil;
import app.push.command.RemoteControlHelper;
import device.admin.DeviceAdminHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's compliance side: re-checks the stored violations, carries out and undoes their
 * penalties, watches the SIM card, and posts the notices that go with them. AppPolicyConfig is
 * the merged restriction state the policy, fence and compliance code share.
 */
public final class ComplianceHelper {

    public static final String TAG = "AppInstallNotifier";

    /** Condition ids of the stored violations. */
    public static final int CONDITION_ROOT = 101;
    public static final int CONDITION_OS_VERSION = 102;
    public static final int CONDITION_SD_CARD = 103;
    public static final int CONDITION_SIM_CARD = 104;
    public static final int CONDITION_ENCRYPTION = 105;
    public static final int CONDITION_SYSTEM_INTEGRITY = 106;
    public static final int CONDITION_MUST_INSTALLED_APP = 107;
    public static final int CONDITION_MOBILE_DATA = 108;
    public static final int CONDITION_OUT_OF_CONTACT = 401;

    /** Penalty action ids, as ViolationRunnable carries them out. */
    public static final int ACTION_LOCK = 1;
    public static final int ACTION_DISABLE_MAIL = 7;
    public static final int ACTION_DISABLE_APP_STORE = 8;
    public static final int ACTION_DISABLE_MCM = 9;
    public static final int ACTION_DISABLE_SD_CARD = 10;
    public static final int ACTION_DISABLE_CAMERA = 11;
    public static final int ACTION_DISABLE_MDM = 12;
    public static final int ACTION_DISABLE_MOBILE_DATA = 14;
    public static final int ACTION_LOCK_ON_SCREEN = 15;

    /** Strategy states: 3 once the penalty ran, 4 once it was lifted. */
    public static final int STATE_EXECUTED = 3;
    public static final int STATE_CANCELLED = 4;

    public static final String CHANNEL_ID = "emm_compliance";
    public static final int NOTIFY_SIM_CHANGED = 0x4e01;
    public static final int NOTIFY_SIM_VIOLATION = 0x4e02;
    public static final int NOTIFY_INSTALL_FAILED = 0x4e03;

    public static Context appContext;

    public static final Set<Integer> shownNotifications = new HashSet<Integer>();

    public static BroadcastReceiver simReceiver;

    private ComplianceHelper() {
    }

    /**
     * The restrictions in force, merged from policies, fences and violation penalties. Allow flags
     * start true and disable flags false, so an empty config restricts nothing; numeric states
     * start at 1 (allowed).
     */
    public static class AppPolicyConfig {

        public boolean disableWifi;
        public boolean disableCamera;
        public boolean disableSDCard;
        public boolean disableBluetooth;
        public List<String> callWhiteList;
        public boolean usbDataAllowed = true;
        public boolean disableCellular;
        public boolean disableAdb;
        public boolean disableSafeMode;
        public boolean disableUsbOtg;
        public boolean usbDebugAllowed = true;
        public List<String> silentAppList;
        public List<String> interactiveAppList;
        public List<String> messageWhiteList;
        public List<String> bluetoothList;
        public List<String> deviceMacList;
        public List<String> wifiList;
        public boolean factoryResetAllowed = true;
        public boolean unknownSourceAllowed = true;
        public boolean audioRecordAllowed = true;
        public boolean allowExitSecuritySpace = true;
        public boolean allowScreenShot = true;
        public boolean allowBuiltInBrowser = true;
        public boolean allowSettings = true;
        public boolean allowUpgrade = true;
        public boolean allowSystemUpdate = true;
        public boolean allowClipboard = true;
        public boolean allowSlot2 = true;
        public boolean allowSlot2Data = true;
        public boolean allowInstallUnknowSource = true;
        public boolean allowWlanLoc = true;
        public boolean allowFactoryReset = true;
        public boolean allowInstApp = true;
        public boolean allowUninstApp = true;
        public boolean allowFingerprintForUnlock = true;
        public boolean allowCall = true;
        public boolean allowRoaming = true;
        public boolean allowChgWallpaper = true;
        public boolean allowChgAvatar = true;
        public int appBehaviorLogState = 1;
        public int adbInstallState = 0;
        public int systemUpdateState = 1;
        public int usbDebugModeState = 1;
        public int networkTimeState = 1;
        public int extPeripheralState = 1;
        public int flashLampState = 1;
        public int cameraState = 1;
        public int speakerState = 1;
        public int microphoneState = 1;
        public int usbState = 1;
        public int fingerprintState = 1;
        public int infraredState = 1;
        public int extStorageState = 1;
        public int gpsState = 1;
        public int nfcState = 1;
        public int silentInstallState = 1;
        public int interactiveInstallState = 1;
        public int conversationState = 1;
        public int messageState = 1;
        public int bluetoothState = 1;
        public int factoryResetState = 1;
        public int screenShotState = 1;
        public int mobileHotspotState = 1;
        public int cellularState = 1;
        public int wifiState = 1;
        public int apnState = 1;
        public boolean disableScreenShot;
        public boolean disableGps;
        public boolean forceOpenGps;
        public boolean disableMobileHotspot;
        public boolean allowModifyDateAndTime = true;
        public boolean allowNFC = true;
        public boolean allowConversation = true;
        public boolean allowPulldownMenu = true;
        public boolean allowMessage = true;
        public boolean disableMtp;
        public boolean disableCallIn;
        public boolean disableCallOut;
        public boolean disableMsmIn;
        public boolean disableMsmOut;
        public int wifi = 1;
        public int call = 1;
        public int silentInstall = 1;
        public List<String> silentInstallWhiteList;
        public int sms = 1;
        public List<String> smsWhiteList;
        public int interactiveInstall = 1;
        public List<String> interactiveInstallWhiteList;
        public int bluetooth = 1;
        public List<String> bluetoothWhiteList;
        public int hotspot = 1;
        public List<String> hotspotWhiteList;
        public int adbInstall = 1;
        public int systemUpdate = 1;
        public int networkTime = 1;
        public int extPeripheral = 1;
        public int flashLamp = 1;
        public int speaker = 1;
        public int microphone = 1;
        public int usb = 1;
        public int fingerprint = 1;
        public int infrared = 1;
        public int apn = 1;
        public int extStorage = 1;
        public int nfc = 1;
        public int usbDebugMode = 1;
        public int camera = 1;
        public int gps = 1;
        public int screenShot = 1;
        public int factoryReset = 1;
        public int cellular = 1;
        public List<String> forbidApps = new ArrayList<String>();
        public List<String> packageNames = new ArrayList<String>();
        public List<String> forbidUninstallApps = new ArrayList<String>();

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("AppPolicyConfig{");
            for (Field field : AppPolicyConfig.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    builder.append(field.getName()).append('=').append(field.get(this)).append(", ");
                } catch (IllegalAccessException e) {
                    // public fields only
                }
            }
            return builder.append('}').toString();
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context context() {
        return appContext != null ? appContext : EmmCore.getAppContext();
    }

    /** Re-checks every stored violation off the caller's thread. */
    public static void refresh() {
        final Context context = context();
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                CheckViolationService.check(context);
            }
        }, "violation-refresh").start();
    }

    public static List<ViolationModel> loadViolations(Context context) {
        ViolationDAOImpl dao = DaoFactory.getViolationDao(context);
        List<ViolationModel> all = dao.getAll();
        return all != null ? all : new ArrayList<ViolationModel>();
    }

    public static List<ProcessStrategyModel> loadStrategies(Context context, ViolationModel violation) {
        ProcessStrategyDAOImpl dao = DaoFactory.getProcessStrategyDao(context);
        List<ProcessStrategyModel> list = dao.queryByApp(violation.getViolation_id());
        return list != null ? list : new ArrayList<ProcessStrategyModel>();
    }

    /** The handler that checks a violation of this condition. */
    public static AbstractViolationHandler createHandler(Context context, ViolationModel violation,
                                                         List<ProcessStrategyModel> strategies) {
        if (!TextUtils.isEmpty(violation.getBlackAndWhiteList())) {
            return new BlackAndWhiteListViolation(context, violation, strategies);
        }
        switch (violation.getCondition_id()) {
            case CONDITION_ROOT:
                return new RootViolation(context, violation, strategies);
            case CONDITION_OS_VERSION:
                return new OsVersionViolation(context, violation, strategies);
            case CONDITION_SD_CARD:
                return new SdCardViolation(context, violation, strategies);
            case CONDITION_SIM_CARD:
                return new SimCardViolation(context, violation, strategies);
            case CONDITION_ENCRYPTION:
                return new EncryptionViolation(context, violation, strategies);
            case CONDITION_SYSTEM_INTEGRITY:
                return new SystemIntegrityViolation(context, violation, strategies);
            case CONDITION_MUST_INSTALLED_APP:
                return new MustInstalledAppViolation(context, violation, strategies);
            case CONDITION_MOBILE_DATA:
                return new MobileDataViolation(context, violation, strategies);
            case CONDITION_OUT_OF_CONTACT:
                return new DeviceOutOfContactViolation(context, violation, strategies);
            default:
                return new NullViolation(context, violation, strategies);
        }
    }

    /** Whether the violation still holds now. */
    public static boolean checkViolation(Context context, ViolationModel violation) {
        try {
            AbstractViolationHandler handler = createHandler(context, violation, loadStrategies(context, violation));
            handler.initDescription();
            return handler.isViolation();
        } catch (Exception e) {
            Logger.logError(TAG, "checkViolation exception:" + e);
            return false;
        }
    }

    /** Checks and reports every stored violation of one condition. */
    public static void checkViolation(Context context, int conditionId) {
        for (ViolationModel violation : loadViolations(context)) {
            if (violation.getCondition_id() == conditionId) {
                check(context, violation);
            }
        }
    }

    /** Checks and reports every stored violation but those of 101-105, which CheckViolationService.check checks by condition. */
    public static void checkViolations(Context context) {
        for (ViolationModel violation : loadViolations(context)) {
            if (violation.getCondition_id() < CONDITION_ROOT || violation.getCondition_id() > CONDITION_ENCRYPTION) {
                check(context, violation);
            }
        }
    }

    /** Checks again the violations that come from the app black and white lists. */
    public static void checkRepeatedApps(Context context) {
        for (ViolationModel violation : loadViolations(context)) {
            if (!TextUtils.isEmpty(violation.getBlackAndWhiteList())) {
                check(context, violation);
            }
        }
    }

    public static void check(Context context, ViolationModel violation) {
        try {
            createHandler(context, violation, loadStrategies(context, violation)).check();
        } catch (Exception e) {
            Logger.logError(TAG, "check violation " + violation.getViolation_id() + " exception:" + e);
        }
    }

    /** Runs the check of one condition off the caller's (receiver's) thread. */
    public static void sendNotification(final Context context, final int conditionId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkViolation(context.getApplicationContext(), conditionId);
            }
        }, "violation-" + conditionId).start();
    }

    /** Whether a mobile data limit is set and the month's use is over it. */
    public static boolean isDataOverLimit(Context context) {
        for (ViolationModel violation : loadViolations(context)) {
            if (violation.getCondition_id() == CONDITION_MOBILE_DATA && checkViolation(context, violation)) {
                return true;
            }
        }
        return false;
    }

    /** A six-digit lock password, used when the strategy gives none. */
    public static String generateLockPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    public static void lockDevice(Context context, String password) {
        DeviceAdminHelper helper = DeviceAdminHelper.getInstance(context);
        if (!TextUtils.isEmpty(password)) {
            helper.resetPassword(password);
        }
        helper.lockScreen();
    }

    /** Locks the device and keeps the user on the lock screen until the violation is lifted. */
    public static void lockOnSpecifiedScreen(Context context, String password) {
        lockDevice(context, password);
        Intent intent = new Intent(context, AppLockService.class);
        context.startService(intent);
    }

    /** Undoes one penalty action. */
    public static void restoreAction(Context context, int actionId) {
        Logger.logDebug(TAG, "restoreAction:" + actionId);
        switch (actionId) {
            case ACTION_LOCK:
                DeviceAdminHelper.getInstance(context).resetPassword("");
                break;
            case ACTION_LOCK_ON_SCREEN:
                DeviceAdminHelper.getInstance(context).resetPassword("");
                context.stopService(new Intent(context, AppLockService.class));
                break;
            case ACTION_DISABLE_MAIL:
            case ACTION_DISABLE_MCM:
                RemoteControlHelper.getInstance(context).sendMcmControl("", MCMAidlEnums.ENABLE.getCode());
                break;
            case ACTION_DISABLE_APP_STORE:
                context.sendBroadcast(new Intent("com.nq.mdm.broadcast.enablemam"));
                break;
            case ACTION_DISABLE_SD_CARD:
                DeviceAdminHelper.restrictSdCard(context, false);
                break;
            case ACTION_DISABLE_CAMERA:
                DeviceAdminHelper.getInstance(context).disableCamera(false);
                break;
            case ACTION_DISABLE_MDM:
                if (EmmPrefs.isMdmDisabled()) {
                    PushExeUtil.setPolicyFlag(false);
                    context.sendBroadcast(new Intent("com.nq.mdm.broadcast.enablemdm"));
                    PrefsHelper.getInstance().putBoolean("is_uem_disable", Boolean.FALSE);
                }
                break;
            case ACTION_DISABLE_MOBILE_DATA:
                DeviceAdminHelper.setMobileDataEnabled(true);
                break;
            default:
                break;
        }
    }

    /** Undoes the penalties that were carried out, and marks them lifted. */
    public static void restoreActions(Context context, List<ProcessStrategyModel> strategies) {
        if (strategies == null) {
            return;
        }
        ProcessStrategyDAOImpl dao = DaoFactory.getProcessStrategyDao(context);
        for (ProcessStrategyModel strategy : strategies) {
            if (strategy != null && strategy.getProcess_status() == STATE_EXECUTED) {
                restoreAction(context, strategy.getProcess_action_id());
                dao.updateState(strategy.getId(), STATE_CANCELLED);
            }
        }
    }

    /** Lifts the penalties of a violation found compliant again, and stores it as compliant. */
    public static AsyncTask<Void, Void, Void> createRecoveryTask(final Context context, final ViolationModel violation,
                                                                 final List<ProcessStrategyModel> strategies) {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                restoreActions(context, strategies);
                violation.setViolation_status(1);
                DaoFactory.getViolationDao(context).save(violation);
                return null;
            }

            public AsyncTask<Void, Void, Void> execute() {
                return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };
    }

    /** The restrictions that the carried-out violation penalties impose. */
    public static AppPolicyConfig loadComplianceState(Context context) {
        AppPolicyConfig config = new AppPolicyConfig();
        List<ProcessStrategyModel> strategies = DaoFactory.getProcessStrategyDao(context).getAll();
        if (strategies == null) {
            return config;
        }
        for (ProcessStrategyModel strategy : strategies) {
            if (strategy.getProcess_status() != STATE_EXECUTED) {
                continue;
            }
            switch (strategy.getProcess_action_id()) {
                case ACTION_DISABLE_SD_CARD:
                    config.disableSDCard = true;
                    break;
                case ACTION_DISABLE_CAMERA:
                    config.disableCamera = true;
                    break;
                case ACTION_DISABLE_MOBILE_DATA:
                    config.disableCellular = true;
                    break;
                default:
                    break;
            }
        }
        return config;
    }

    public static AppPolicyConfig loadComplianceRestriction(Context context) {
        return loadComplianceState(context);
    }

    /** The merged restriction policy, as the status report sends it. */
    public static AppPolicyConfig loadAppInstallPolicy(Context context) {
        return PushExeUtil.loadRestrictionPolicy(context);
    }

    /** The apps the restriction policies forbid to run. */
    public static List<String> getDisallowedAppList(Context context) {
        List<String> list = new ArrayList<String>();
        AppPolicyConfig config = PushExeUtil.loadRestrictionPolicy(context);
        if (config != null && config.forbidApps != null) {
            for (String pkg : config.forbidApps) {
                if (!TextUtils.isEmpty(pkg) && !list.contains(pkg)) {
                    list.add(pkg);
                }
            }
        }
        return list;
    }

    /** The installed browsers that are not system apps. */
    public static List<String> getCustomBrowserList(Context context) {
        List<String> list = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                ApplicationInfo app = info.activityInfo.applicationInfo;
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !list.contains(app.packageName)) {
                    list.add(app.packageName);
                }
            }
        }
        return list;
    }

    public static List<String> getInstalledPackages(Context context) {
        List<String> list = new ArrayList<String>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    list.add(info.packageName);
                }
            }
        }
        return list;
    }

    public static void saveSdCardId() {
        EmmPrefs.setViolationSdId(DeviceInfo2.getCurrentSdId());
    }

    /** Takes this IMSI as the one the SIM check compares with, and keeps a backup of it. */
    public static void saveViolationImsi(String imsi) {
        EmmPrefs.setViolationImsi(imsi);
        EmmPrefs.setBackupViolationImsiKey(imsi);
    }

    public static void clearSimViolationImsi() {
        EmmPrefs.setViolationImsi("");
    }

    /** Starts checking the SIM card again whenever its state changes. */
    public static synchronized void startSimMonitor() {
        final Context context = context();
        if (context == null || simReceiver != null) {
            return;
        }
        simReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                sendNotification(c, CONDITION_SIM_CARD);
            }
        };
        IntentFilter filter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(simReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(simReceiver, filter);
        }
    }

    public static synchronized void stopSimMonitor() {
        Context context = context();
        if (context == null || simReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(simReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        simReceiver = null;
    }

    /** Checks the SIM card now against the stored IMSI. */
    public static void applySimRestriction(Context context) {
        sendNotification(context, CONDITION_SIM_CARD);
    }

    /** Ends the SIM violation: the current IMSI becomes the one compared with. */
    public static void restoreSimState() {
        Context context = context();
        EmmPrefs.setUpdateViolationImsi(false);
        if (context != null) {
            saveViolationImsi(DeviceInfo2.getCurrentImsi(context));
        }
        cancel(NOTIFY_SIM_VIOLATION);
    }

    public static void notifySimChange() {
        notify(NOTIFY_SIM_CHANGED, R.string.emm_notice_sim_changed);
    }

    /** No IMSI is stored yet: the current one becomes the one compared with. */
    public static void notifyImsiMissing(Context context) {
        String imsi = DeviceInfo2.getCurrentImsi(context);
        Logger.logDebug(TAG, "no violation imsi stored, saving the current one");
        saveViolationImsi(imsi);
    }

    public static void notifySimViolation(boolean changed) {
        if (changed) {
            notify(NOTIFY_SIM_VIOLATION, R.string.emm_notice_sim_violation);
        } else {
            cancel(NOTIFY_SIM_VIOLATION);
        }
    }

    public static void notifyInstallFailed(Context context, String packageName) {
        init(context);
        Context c = context();
        notify(NOTIFY_INSTALL_FAILED, c.getString(R.string.emm_notice_install_failed, packageName));
    }

    public static void cancelAllNotifications() {
        synchronized (shownNotifications) {
            for (Integer id : new ArrayList<Integer>(shownNotifications)) {
                cancel(id);
            }
        }
    }

    public static void clearNotificationState() {
        synchronized (shownNotifications) {
            shownNotifications.clear();
        }
    }

    public static void notify(int id, int textRes) {
        Context context = context();
        if (context != null) {
            notify(id, context.getString(textRes));
        }
    }

    public static void notify(int id, String text) {
        Context context = context();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.emm_notice_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(R.string.emm_notice_title))
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        synchronized (shownNotifications) {
            shownNotifications.add(id);
        }
    }

    public static void cancel(int id) {
        Context context = context();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
        synchronized (shownNotifications) {
            shownNotifications.remove(id);
        }
    }
}
