/*
 * Holds the shared key names, broadcast actions, status codes and storage paths that the container
 * code in this package uses to read policy JSON, store preferences and send broadcasts. Many of
 * the JSON keys are looked up by exact text in SandboxConfigParser, so changing a value here
 * changes which field of an incoming policy is read. The storage paths are built by string
 * concatenation when the class is first loaded.
 */
package app.manager;

import android.os.Environment;

public class ContainerConstants {
    public static final String sdkPasscodeKey = "sdk_container_passcode";
    public static final String enableReadMobileKey = "enableReadMobile";
    public static final String safeContainerEnableKey = "safe_container_enable";
    public static final String enableReadSmsKey = "enableReadSms";
    public static final String disableEnableAppKey = "DisableEnableApp";
    public static final String enableSelfStartingKey = "enableSelfStarting";
    /**
     * statusKey carries the value that applyAppConfig passes unchanged to
     * SandboxUtil.setAppEnabled and to the server report.
     */
    public static final String statusKey = "status";
    public static final String enableSendSmsKey = "enableSendSms";
    public static final String clearAppDataKey = "clearAppData";
    public static final String enableClearDataOnQuitKey = "enableClearDataOnQuit";
    /**
     * In a clear-data request, typeKey is read as a string and then parsed to an int before it is
     * compared with stateDisabled and stateEnabled.
     */
    public static final String typeKey = "type";
    public static final String enableObtainPositionKey = "enableObtainPosition";
    /**
     * Same text as pkgNameJsonKey. The app switch and the clear request read the package through
     * this constant, while whitelist entries read it through the other one.
     */
    public static final String pkgNameKey = "pkgName";

    /**
     * stateEnabled and stateDisabled are the 1 and 0 that parseField stores for every setting read
     * as "true" text. clearDataByConfig compares the parsed type against these same two values.
     */
    public static final int stateEnabled = 1;
    /**
     * Compared as an exact, case-sensitive string. "true" gives stateEnabled, while "True", "yes"
     * or "1" all give stateDisabled.
     */
    public static final String trueValue = "true";
    public static final int stateDisabled = 0;
    public static final String falseValue = "false";
    public static final String clearWhenQuitPrefix = "clearWhenQuit_";
    /**
     * Only an entry in a config array whose "name" equals this text has its "value" parsed as wrap
     * settings. Entries with any other name are skipped.
     */
    public static final String wrapConfigName = "wrapConfig";
    public static final int wrapConfigFlag = 1;
    public static final String appPrivilegeConfigName = "appPrivilegeConfig";
    public static final int appPrivilegeFlag = 1;
    public static final String enableFileShareKey = "enableFileShare";
    public static final int fileShareOff = 0;
    public static final String enablePastKey = "enablePast";
    public static final String sandboxAppConfigPrefix = "sand_box_app_config_";
    public static final String appConfigUpdateAction = "com.nq.enterprise.sdk.appconfigupdate.";
    public static final String emptyString = "";
    public static final int updateCodeA = 1004;
    public static final int updateCodeC = 1006;
    public static final int updateCodeD = 1008;
    public static final int updateCodeE = 1009;
    public static final int resultSuccess = 1014;
    public static final int resultFailure = 0;
    public static final int statusZero = 1;


    /**
     * The status broadcast to this action carries three extras: operateExtra set to
     * sendContainerStatusValue, the new status under containerStatusExtra, and sdkContainerPackage
     * under pkgNameExtra.
     */
    public static final String mdmMessageAction = "com.nq.mdm.conatiner.msg";
    public static final String pkgNameExtra = "PkgName";
    public static final String operateExtra = "operate";
    public static final String sendContainerStatusValue = "sendContainerStatus";
    public static final String containerStatusExtra = "containerStatus";
    public static final String appRemoveAction = "com.nq.app.remove";

    /**
     * Environment.getExternalStorageDirectory() is read once, during static initialisation. The
     * path therefore reflects the storage location at the moment the class loads.
     */
    public static final String rootDirectory = Environment
            .getExternalStorageDirectory().toString() + "/NQ/";
    /**
     * Each of the following paths extends the one before it by concatenation, so the debug, error
     * and crash folders all sit under rootDirectory and change along with it.
     */
    public static final String safeContainerDirectory = ContainerConstants.rootDirectory
            + "/SafeContainer/";
    public static final String debugDirectory = ContainerConstants.safeContainerDirectory
            + "debug/";
    public static final String errorDirectory = ContainerConstants.safeContainerDirectory
            + "error/";
    public static final String crashDirectory = ContainerConstants.safeContainerDirectory
            + "crash/";

    /**
     * These keys are parseField settings. Each key is routed to one ContainerConfig setter, and
     * the setter's name need not match the key's name.
     */
    public static final String enableCameraKey = "enableCamera";
    public static final String enableCaptureKey = "enableCapture";
    public static final String enableMicrophoneKey = "enableMicrophone";
    public static final String appWhiteListKey = "appWhiteList";
    public static final String pkgNameJsonKey = "pkgName";
    public static final String enableWifiKey = "enableWifi";
    public static final String wifiConfKey = "wifiConf";
    public static final String wifiSsidKey = "wifiSsid";
    public static final String macAddressKey = "macAddress";
    public static final String watermarkKey = "watermark";
    public static final String contentTypeKey = "contentType";
    public static final String contentCustomKey = "contentCustom";
    public static final String enableTelephoneKey = "enableTelephone";
    public static final String enableBluetoothKey = "enableBluetooth";
    public static final String enableMediaLibraryKey = "enableMediaLibrary";
    public static final String enableQqNearbyKey = "enableQqNearby";
    public static final String enableQqNearbyTroopsKey = "enableQqNearbyTroops";
    public static final String enableMmBottleKey = "enableMmBottle";
    public static final String enableMmShakeKey = "enableMmShake";
    public static final String enableMmNearbyKey = "enableMmNearby";
    public static final String enableReadCallRecordKey = "enableReadCallRecord";
    public static final String enableCallPrintKey = "enableCallPrint";
    public static final String enableReadContactsKey = "enableReadContacts";

    public static final String resetPasswordCodeKey = "reset_password_identify_code";
    public static final String sdkContainerPackage = "com.nq.sdkcontainer";
    public static final int invalidValue = -1;
    public static final String pcKeyName = "nq_pc_key";
    public static final int enabledFlag = 1;
    public static final int disabledFlag = 0;
    public static final String statusZeroValue = "0";
    public static final String statusTwo = "2";
    public static final String statusThree = "3";
    public static final String sdkContainerKeyName = "sdkcontainer_key";
    /**
     * The policy layout is a "config" array of objects. Each object has a "name" and a "value",
     * and the value is a string of JSON that gets parsed again.
     */
    public static final String configKey = "config";
    public static final String nameKey = "name";
    public static final String valueKey = "value";
    public static final String showJnsecKey = "showJnsec";
    public static final String jnsecPasscodeKey = "jnsec_passcode";
    public static final String permissionAction = "com.nq.enterprise.sdk.permission";

    /**
     * Watermark contentType codes in parseField are 1 for user name, 3 for email, 4 for the
     * current date and 5 for the contentCustom text. Codes 2 and 6 are written as literals in the
     * switch.
     */
    public static final int contentCodeOne = 1;
    public static final int contentCodeZero = 0;
    public static final int contentCodeFour = 4;
    public static final int contentCodeThree = 3;
    public static final int contentCodeFive = 5;




}
