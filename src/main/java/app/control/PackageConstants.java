/*
 * Holds string constants for phone brands, system and vendor package names, activity class names
 * and device model names; none of them carries logic. Constants starting with ACTIVITY_SUFFIX_
 * begin with a dot and only form a class name once a package name is put in front, e.g.
 * PKG_HUAWEI_SYSTEM_MANAGER plus ACTIVITY_SUFFIX_STARTUP_NORMAL_APP_LIST gives exactly the value
 * of ACTIVITY_HUAWEI_STARTUP_APP_LIST, while the other ACTIVITY_ constants are already full names.
 * Two pairs share a value, PKG_MIUI_SECURITY_CENTER with PKG_MIUI_SECURITY_CENTER_2 and
 * PKG_ANDROID_PACKAGE_INSTALLER with PKG_ANDROID_PACKAGE_INSTALLER_2, so a value alone cannot tell
 * which constant was used. Brand values are not all lowercase (LeEco, ZUK, Coolpad), so matching
 * them against a lowercased brand needs a case-insensitive comparison.
 */
package app.control;

/**
 * 系统相关常量类 包含品牌、机型、常用系统应用的包名和Activity名
 */
public class PackageConstants {

    // ==================== 通用系统包名 ====================

    /** Google 包安装器 */
    public static final String PKG_GOOGLE_PACKAGE_INSTALLER = "com.google.android.packageinstaller";

    /** Android 系统主包 */
    public static final String PKG_ANDROID = "android";

    /** Android 消息应用 */
    public static final String PKG_ANDROID_MMS = "com.android.mms";

    /** Android 包安装器 */
    public static final String PKG_ANDROID_PACKAGE_INSTALLER = "com.android.packageinstaller";

    /** Android 系统UI */
    public static final String PKG_ANDROID_SYSTEMUI = "com.android.systemui";

    /** Android 来电界面 */
    public static final String PKG_ANDROID_INCALLUI = "com.android.incallui";

    /** Android VPN 对话框 */
    public static final String PKG_ANDROID_VPNDIALOGS = "com.android.vpndialogs";

    /** Android 设置应用 */
    public static final String PKG_ANDROID_SETTINGS = "com.android.settings";

    // ==================== 品牌标识 ====================

    /** 华为品牌标识 */
    public static final String BRAND_HUAWEI = "huawei";

    /** 荣耀品牌标识 */
    public static final String BRAND_HONOR = "honor";

    /** 小米品牌标识 */
    public static final String BRAND_XIAOMI = "xiaomi";

    /** OPPO 品牌标识 */
    public static final String BRAND_OPPO = "oppo";

    /** vivo 品牌标识 */
    public static final String BRAND_VIVO = "vivo";

    /** 三星品牌标识 */
    public static final String BRAND_SAMSUNG = "samsung";

    /** 中兴品牌标识 */
    public static final String BRAND_ZTE = "zte";

    /** 乐视品牌标识 */
    public static final String BRAND_LEECO = "LeEco";

    /** ZUK 品牌标识 */
    public static final String BRAND_ZUK = "ZUK";

    /** Gionee 品牌标识 */
    public static final String BRAND_GIONEE = "gionee";

    /** Motorola 品牌标识 */
    public static final String BRAND_MOTOROLA = "motorola";

    /** 魅族品牌标识 */
    public static final String BRAND_MEIZU = "meizu";

    /** 酷派品牌标识 */
    public static final String BRAND_COOLPAD = "Coolpad";

    // ==================== 华为系统包名 ====================

    /** 华为系统管理器 */
    public static final String PKG_HUAWEI_SYSTEM_MANAGER = "com.huawei.systemmanager";

    /** 华为应用商店 */
    public static final String PKG_HUAWEI_APP_MARKET = "com.huawei.appmarket";

    // ==================== 小米系统包名 ====================

    /** 小米安全中心 */
    public static final String PKG_MIUI_SECURITY_CENTER = "com.miui.securitycenter";

    /** 小米电量管理 */
    public static final String PKG_MIUI_POWERKEEPER = "com.miui.powerkeeper";

    /** 小米清理大师 */
    public static final String PKG_MIUI_CLEANMASTER = "com.miui.cleanmaster";

    /** 小米安全中心 */
    public static final String PKG_MIUI_SECURITY_CENTER_2 = "com.miui.securitycenter";

    // ==================== OPPO 系统包名 ====================

    /** OPPO 应用市场 */
    public static final String PKG_OPPO_MARKET = "com.oppo.market";

    /** ColorOS 安全中心 */
    public static final String PKG_COLOROS_SAFE_CENTER = "com.coloros.safecenter";

    /** ColorOS OPPO 护卫精灵 */
    public static final String PKG_COLOROS_OPPO_GUARD_ELF = "com.coloros.oppoguardelf";

    /** ColorOS 最近使用任务列表 */
    public static final String PKG_COLOROS_RECENTS = "com.coloros.recents";

    // ==================== vivo 系统包名 ====================

    /** vivo iQOO 安全 */
    public static final String PKG_IQOO_SECURE = "com.iqoo.secure";
    
    /**
     * Shares the com.iqoo. prefix with PKG_IQOO_SECURE and sits in the vivo group like it.
     */
    public static final String PKG_IQOO_POWERSAVING = "com.iqoo.powersaving";

    /** vivo ABE */
    public static final String PKG_VIVO_ABE = "com.vivo.abe";

    /** vivo ABE UI */
    public static final String PKG_VIVO_ABE_UI = "com.vivo.abeui";

    /** vivo BBK Launcher */
    public static final String PKG_BBK_LAUNCHER2 = "com.bbk.launcher2";

    /** vivo BBK 应用商店 */
    public static final String PKG_BBK_APPSTORE = "com.bbk.appstore";
    /** vivo 权限管理器 */
    public static final String PKG_VIVO_PERMISSION_MANAGER = "com.vivo.permissionmanager";
    

    // ==================== 三星系统包名 ====================

    /** 三星智能管理器 */
    public static final String PKG_SAMSUNG_SM_CN = "com.samsung.android.sm_cn";

    /** 三星智能管理器 */
    public static final String PKG_SAMSUNG_SM = "com.samsung.android.sm";

    /** 三星包安装器 */
    public static final String PKG_SAMSUNG_PACKAGE_INSTALLER = "com.samsung.android.packageinstaller";

    // ==================== 中兴系统包名 ====================

    /** 中兴省电模式 */
    public static final String PKG_ZTE_POWERSAVEMODE = "com.zte.powersavemode";

    /** 中兴智能电源管理 */
    public static final String PKG_ZTE_SMARTPOWER = "com.zte.smartpower";

    /** 中兴 HeartyService */
    public static final String PKG_ZTE_HEARTYSERVICE = "com.zte.heartyservice";

    // ==================== 联想系统包名 ====================

    /** 联想安全中心 */
    public static final String PKG_LENOVO_SECURITY = "com.lenovo.security";

    /** 腾讯手机管家 */
    public static final String PKG_TENCENT_QQ_PIM_SECURE = "com.tencent.qqpimsecure";

    // ==================== 魅族系统包名 ====================

    /** 魅族安全中心 */
    public static final String PKG_MEIZU_SAFE = "com.meizu.safe";

    // ==================== ZUI 系统包名 ====================

    /** ZUI 安全中心 */
    public static final String PKG_ZUI_SAFE_CENTER = "com.zui.safecenter";

    // ==================== 腾讯系统包名 ====================

    /** 微信 */
    public static final String PKG_TENCENT_MM = "com.tencent.mm";

    /** 腾讯 QQ */
    public static final String PKG_TENCENT_MOBILEQQ = "com.tencent.mobileqq";

    // ==================== 包安装器 ====================

    /** Android 包安装器 */
    public static final String PKG_ANDROID_PACKAGE_INSTALLER_2 = "com.android.packageinstaller";

    // ==================== Activity 类名 ====================

    // ==================== 通用系统Activity ====================

    /** 智能管理器仪表板 */
    public static final String ACTIVITY_SUFFIX_SMART_MANAGER_DASHBOARD = ".app.dashboard.SmartManagerDashBoardActivity";

    /** 启动应用列表 */
    public static final String ACTIVITY_SUFFIX_STARTUP_APP_LIST = ".startupapp.StartupAppListActivity";

    /** 纯净后台 */
    public static final String ACTIVITY_SUFFIX_PURE_BACKGROUND = ".purebackground.PureBackgroundActivity";

    /** 默认应用设置 */
    public static final String ACTIVITY_SUFFIX_DEFAULT_APP_SETTING = ".activity.DefaultAppSettingActivity";

    /** 默认应用设置 */
    public static final String ACTIVITY_SUFFIX_DEFAULT_APPS = ".defaultapps.AppDefaultSettings";

    /** 权限管理 */
    public static final String ACTIVITY_SUFFIX_PERMISSION_MANAGER = ".permission.PermissionManagerActivity";

    /** 主 Activity */
    public static final String ACTIVITY_SUFFIX_MAIN = ".MainActivity";

    /** SmartBG */
    public static final String ACTIVITY_SUFFIX_SMART_BG = ".permission.SmartBGActivity";

    /** 保护 Activity */
    public static final String ACTIVITY_SUFFIX_PROTECT = ".optimize.process.ProtectActivity";

    /** 权限标签页 */
    public static final String ACTIVITY_SUFFIX_PURVIEW_TAB = ".activity.PurviewTabActivity";

    /** 省电应用管理 */
    public static final String ACTIVITY_SUFFIX_POWER_SAVE = ".appspowersave.PowerSaveManager";

    /** 电池电量耗电（Oppo） */
    public static final String ACTIVITY_OPPO_POWER_CONSUMPTION = "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity";

    /** 开机启动 */
    public static final String ACTIVITY_SUFFIX_BOOT_START = ".optimize.bootstart.BootStartActivity";

    /** 自启动管理 */
    public static final String ACTIVITY_SUFFIX_SELF_START = ".SelfStartActivity";

    /** MIUI 自动启动管理 */
    public static final String ACTIVITY_MIUI_AUTO_START = "com.miui.permcenter.autostart.AutoStartManagementActivity";

    /** 设置 */
    public static final String ACTIVITY_SUFFIX_SETTINGS = ".Settings";

    /** 手机优化中的默认应用设置 */
    public static final String ACTIVITY_SUFFIX_PHONE_OPTIMIZE_DEFAULT_APP = ".ui.phoneoptimize.DefaultAppSettingActivity";

    /** 隐藏应用 */
    public static final String ACTIVITY_SUFFIX_HIDDEN_APPS = ".ui.HiddenAppsContainerManagementActivity";

    /** 启动应用控制 */
    public static final String ACTIVITY_SUFFIX_STARTUP_APP_CONTROL = ".appcontrol.activity.StartupAppControlActivity";

    /** 普通启动应用列表 */
    public static final String ACTIVITY_SUFFIX_STARTUP_NORMAL_APP_LIST = ".startupmgr.ui.StartupNormalAppListActivity";

    /** 安全保护权限标签页 */
    public static final String ACTIVITY_SUFFIX_SAFEGUARD_PURVIEW_TAB = ".safeguard.PurviewTabActivity";

    // ==================== 华为专用Activity ====================

    /** 华为启动普通应用列表 */
    public static final String ACTIVITY_HUAWEI_STARTUP_APP_LIST = "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";

    /** 华为权限管理器 */
    public static final String ACTIVITY_HUAWEI_PERMISSION_MANAGER = "com.huawei.permissionmanager.ui.MainActivity";

    // ==================== 联想专用Activity ====================

    /** 联想安全中心主标签 */
    public static final String ACTIVITY_LENOVO_MAIN_TAB = "com.lenovo.safecenter.MainTab.LeSafeMainActivity";

    // ==================== 三星专用Activity ====================

    /** 三星仪表板 */
    public static final String ACTIVITY_SAMSUNG_SM_DASHBOARD = "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity";

    /** 三星电池管理 */
    public static final String ACTIVITY_SAMSUNG_BATTERY = "com.samsung.android.sm.ui.battery.BatteryActivity";

    // ==================== ColorOS Activity ====================

    /** ColorOS 权限隐私管理 */
    public static final String ACTIVITY_COLOROS_PERMISSION_TOP = "com.coloros.privacypermissionsentry.PermissionTopActivity";

    // ==================== vivo专用Activity ====================

    /** vivo 高耗电管理 */
    public static final String ACTIVITY_VIVO_EXCESSIVE_POWER = "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity";

    // ==================== 型号匹配字段 ====================
    public static final String MODEL_VIVO_X9 = "vivo X9";
    /**
     * Models are stored exactly as written, with case and spaces, so an equals test matches only
     * that form; "vivo X9Plus" has no space before Plus, unlike "PRO 6 Plus" below.
     */
    public static final String MODEL_VIVO_X9_PLUS = "vivo X9Plus";
    /**
     * Only a lowercase s separates this from MODEL_OPPO_R11S, so a startsWith or contains test on
     * "OPPO R11" would also match "OPPO R11s".
     */
    public static final String MODEL_OPPO_R11 = "OPPO R11";
    public static final String MODEL_OPPO_R11S = "OPPO R11s";
    /**
     * Unlike the OPPO and vivo entries, this value carries no brand word, so it only matches the
     * bare code.
     */
    public static final String MODEL_PACM00 = "PACM00";
    /**
     * The codes from here to MODEL_ALE_UL00 are bare, while the five entries after them start with
     * "HUAWEI" and a space.
     */
    public static final String MODEL_ALP_AL00 = "ALP-AL00";
    public static final String MODEL_EVA_DL00 = "EVA-DL00";
    public static final String MODEL_VTR_AL00 = "VTR-AL00";
    public static final String MODEL_ALE_UL00 = "ALE-UL00";
    /**
     * The brand word and its space are part of the value, so the bare code "TAG-TL00" would not
     * equal it.
     */
    public static final String MODEL_HUAWEI_TAG_TL00 = "HUAWEI TAG-TL00";
    public static final String MODEL_HUAWEI_TIT_TL00 = "HUAWEI TIT-TL00";
    public static final String MODEL_HUAWEI_M2_A01W = "HUAWEI M2-A01W";
    public static final String MODEL_HUAWEI_VNS_AL00 = "HUAWEI VNS-AL00";
    public static final String MODEL_HUAWEI_MT7_TL10 = "HUAWEI MT7-TL10";
    /**
     * MX6 through PRO 6 Plus carry no brand word either.
     */
    public static final String MODEL_MX6 = "MX6";
    public static final String MODEL_M6_NOTE = "M6 Note";
    /**
     * The hyphen in "PRO 7-H" belongs to the value, while "PRO 6 Plus" uses spaces only.
     */
    public static final String MODEL_PRO_7_H = "PRO 7-H";
    public static final String MODEL_PRO_6_PLUS = "PRO 6 Plus";
    /**
     * SNE-AL00 and DUA-AL00 follow the bare-code form of the earlier entries.
     */
    public static final String MODEL_SNE_AL00 = "SNE-AL00";
    public static final String MODEL_DUA_AL00 = "DUA-AL00";
    /**
     * Both ZTE entries keep "ZTE" and a space as part of the value.
     */
    public static final String MODEL_ZTE_BA910 = "ZTE BA910";
    public static final String MODEL_ZTE_A2017 = "ZTE A2017";
    /**
     * Uppercase OPPO matches the other OPPO models, whereas the vivo entries use lowercase vivo.
     */
    public static final String MODEL_OPPO_A57 = "OPPO A57";
    /**
     * MODEL_VIVO_X7 holds "vivo X7", a prefix of this value, so only an exact equals keeps the two
     * apart.
     */
    public static final String MODEL_VIVO_X7_PLUS = "vivo X7Plus";
    public static final String MODEL_VIVO_Y55 = "vivo Y55";
    public static final String MODEL_VIVO_Y67 = "vivo Y67";
    /**
     * Differs from MODEL_VIVO_Y67 only by the trailing A.
     */
    public static final String MODEL_VIVO_Y67A = "vivo Y67A";
    public static final String MODEL_VIVO_Y75A = "vivo Y75A";
    public static final String MODEL_VIVO_Y79A = "vivo Y79A";
    public static final String MODEL_VIVO_X7 = "vivo X7";
    public static final String MODEL_VIVO_X20 = "vivo X20";
    /**
     * Differs from MODEL_VIVO_X20 only by the trailing A, so prefix matching on the X20 value also
     * covers this one.
     */
    public static final String MODEL_VIVO_X20A = "vivo X20A";
    /**
     * Uppercase S here but lowercase s in "OPPO R11s"; "vivo X9" is a prefix of this value and of
     * "vivo X9Plus", so only exact equality separates the three.
     */
    public static final String MODEL_VIVO_X9S = "vivo X9S";
}
