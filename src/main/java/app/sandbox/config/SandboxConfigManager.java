/*
 * Loads, stores and applies the sandbox control policy, held as a JSON string. A config is sought
 * from the config content provider, then from the encoded cache file in the app's cache directory,
 * then from the bundled asset. The cache file and the asset are both passed through
 * ConfigSerializer.decode, and saveConfigToLocal writes with ConfigSerializer.encode.
 * executeConfig parses the JSON and pushes encryption, watermark, device-access, sharing and
 * network settings to their controllers; it can also clear app data or schedule an exit. The
 * static deviceInfo field is shared state: executeConfig and setDeviceInfo write it, and
 * notifyConfigSdkPullConfig reads it for the broadcast extras.
 */
package app.sandbox.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nq.model.DeviceInfo;
import com.nq.model.EncryptionConfig;
import com.nq.model.SandboxConfig;
import com.nq.model.WatermarkConfig;
import com.nq.model.WrappingConfig;
import com.nq.sandbox.jni.IntentInterceptor;
import com.nq.sandbox.jni.PolicyToastHandler;
import com.nq.sandbox.jni.ScreenshotControl;
import com.nq.sandboxImpl.jni.H;
import coral.control.CoralController;
import sandbox.util.AppUtil;
import sandbox.util.ConfigSerializer;
import sandbox.util.Logger;
import sandbox.util.SandboxConfigParser;
import sandbox.util.ServiceLocator;
import sandbox.util.NetworkUtil.DnsResolveTask;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 负责解析和执行控制策略
 */
public class SandboxConfigManager {

    /**
     * Device details from the last config that got past parsing in executeConfig, or from
     * loadOnLineConfig, which sets it without applying the rest of that config.
     */
    public static DeviceInfo deviceInfo;
    public static DeviceInfo getDeviceInfo(){
        return deviceInfo;
    }

    /**
     * Returns the value it just stored, so a caller can assign it and use it in one expression.
     */
    public static DeviceInfo setDeviceInfo(DeviceInfo deviceInfo) {
        return SandboxConfigManager.deviceInfo = deviceInfo;
    }


    /**
     * Reads the whole cache file in 512-byte chunks, decodes it with ConfigSerializer.decode and
     * returns the JSON. A missing file, or any exception while reading or decoding, falls back to
     * loadOfflineConfig, so the result then comes from the bundled asset.
     */
    public static String loadConfigFromLocal(Context context){
        ByteArrayOutputStream baos = null;
        try {
            File cacheDir = context.getCacheDir();

            // Same file name that saveConfigToLocal writes and that loadOfflineConfig opens as an
            // asset.
            File configFile = new File(cacheDir, "sandboxConfig.cfg");
            if (!configFile.exists()){
                Logger.d("SandboxConfigManager", "cacheDir not exist,load offline");
                return loadOfflineConfig(context);
            }
            //本地读取
            FileInputStream fis = new FileInputStream(configFile);
            byte[] buff = new byte[512];
            baos = new ByteArrayOutputStream();
            int len;
            while((len = fis.read(buff)) != -1){
                baos.write(buff, 0, len);
            }
            byte[] result = baos.toByteArray();
            baos.close();
            fis.close();
            Logger.d("SandboxConfigManager","==loadConfigFromLocal=="+new String(result));
            // The bytes are turned into a string with the platform default charset before
            // decoding.
            return ConfigSerializer.decode(new String(result));
        }catch (Exception e){
            Logger.error("SandboxConfigManager","==loadConfigFromLocal exception==="+e);
        }
        return loadOfflineConfig(context);
    }

    /**
     * Encodes the JSON and writes it over the cache file; FileOutputStream truncates any earlier
     * content. A failure is only logged, so callers such as ConfigSaveTask go on to execute the
     * config even when it was not stored.
     */
    public static void saveConfigToLocal(Context context,String json){
        try{
            Logger.d("SandboxConfigManager", "==saveConfig2Local==");
            File cacheDir = context.getCacheDir();
            File configFile = new File(cacheDir, "sandboxConfig.cfg");
            if (!configFile.exists()) {
                configFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(configFile);
            fos.write(ConfigSerializer.encode(json).getBytes());
            fos.flush();
            fos.close();
        }catch(Exception e) {
            Logger.d("SandboxConfigManager", "==saveConfig2Local exception===" + e);
        }
    }

    /**
     * 立即执行策略
     */
    public static void executeConfig(String json,boolean isFirst){
        // Encryption, watermark and device info are handled whenever the JSON parses. The remote
        // IP, device switches, data clearing and app-disable check run only when wrapConfig is
        // present. isFirst is only logged.
        Logger.d("SandboxConfigManager","==executeConfig==json："+json+" isFirst: "+isFirst);
        // Empty or null JSON, or JSON for which the parser returns null, leaves every current
        // setting untouched.
        if (TextUtils.isEmpty(json)) return;
        //解析json
        SandboxConfig config = SandboxConfigParser.parseSandboxConfig(json);
        if (config == null) return;
        CoralController.setConfig(config);
        EncryptionConfig encConfig = config.encryptionConf;
        Logger.d("SandboxConfigManager", "executeEncryption");
        // setEncryptPath is called with (null, null) on every run before any config-specific call,
        // whether or not encryptionConf is present.
        setEncryptPath(null, null);
        if (encConfig != null) {
            String[] fileExtensions = null;
            List<String> fileSuffix = encConfig.fileExtensions;
            if (fileSuffix != null && fileSuffix.size() > 0) {
                fileExtensions = new String[fileSuffix.size()];
                fileExtensions = fileSuffix.toArray(fileExtensions);
            }
            // Each configured path gets its own call with the same suffix array; with no paths,
            // one call with a null path carries the suffixes. Example: paths [a, b] and extensions
            // [doc] give calls (a, [doc]) and (b, [doc]).
            if (encConfig.filePaths != null && encConfig.filePaths.size() > 0) {
                for (String path : encConfig.filePaths) {
                    setEncryptPath(path, fileExtensions);
                }
            }else {
                setEncryptPath(null, fileExtensions);
            }
        }
        WatermarkConfig wmConfig = config.watermarkConf;
        Logger.d("SandboxConfigManager","==executeConfig==wmConfig==="+wmConfig);
        // deviceInfo is replaced even when the new config carries none, so the watermark check
        // below and later broadcasts then see null.
        deviceInfo = config.deviceInfo;
        Logger.d("SandboxConfigManager","==executeConfig==deviceInfo==="+deviceInfo);
        //设置水印
        if (wmConfig != null && deviceInfo != null){
            Logger.d("SandboxConfigManager","==executeConfig==setWatermarkConfig===");
            WatermarkManager.getInstance().setWatermarkConfig(wmConfig, deviceInfo);
            ServiceLocator.getInstance();
        }
        if(wmConfig == null){
            WatermarkManager.getInstance().clearWatermarkConfig();
        }
        WrappingConfig wrappingConfig = config.wrapConfig;
        // Without wrapConfig the method ends here, so everything below, including clearAppData and
        // enableApp handling, is skipped.
        if (wrappingConfig == null) return;

        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.remoteIp)) {
            Context context = SandboxSdkImpl.getSandboxContext();
            int privilege = AppUtil.NONE;
            if ("com.nq.mcm".equals(context.getPackageName())) {

            } else {
                String get_ip = deviceInfo.remoteIp;
                String resolve_ip = null;
                if (!TextUtils.isEmpty(get_ip)) {
                    StringBuilder sbInvokeUrl = new StringBuilder();
                    if (!get_ip.contains("http")) {
                        sbInvokeUrl.append("http://");
                    }

                    sbInvokeUrl.append(get_ip);
                    URL url = null;
                    try {
                        url = new URL(sbInvokeUrl.toString());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        url = null;
                    }
                    if (url != null) {
                        DnsResolveTask resolveTask = new DnsResolveTask();
                        // The lookup runs on AsyncTask's background executor, and task.get()
                        // blocks this thread until the result arrives. An interrupt or an
                        // exception inside the task leaves resolve_ip null.
                        AsyncTask<String, Integer, String> task = resolveTask.execute(url.getHost());
                        try {
                            resolve_ip = task.get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Only a non-empty resolved address reaches H.JniSetRemoteIp; otherwise that call
                // is not made.
                if (!TextUtils.isEmpty(resolve_ip)) {
                    H.JniSetRemoteIp(resolve_ip);
                }
            }
        }

        Logger.d("SandboxConfigManager","==executeConfig==start setting wrapping config===");
        // String switches are enabled when empty and otherwise follow Boolean.parseBoolean, which
        // is true only for "true" in any letter case. Example: "" gives true, "TRUE" gives true,
        // "1" gives false. The integer switches below are enabled only for the value 1.
        CoralController.setBluetoothEnabled(TextUtils.isEmpty(wrappingConfig.enableBluetooth) || Boolean.parseBoolean(wrappingConfig.enableBluetooth));
        CoralController.setCameraEnabled(TextUtils.isEmpty(wrappingConfig.enableCamera) || Boolean.parseBoolean(wrappingConfig.enableCamera));
        CoralController.setCallEnabled(TextUtils.isEmpty(wrappingConfig.enableTelephone) || Boolean.parseBoolean(wrappingConfig.enableTelephone));
        CoralController.setCalllogsEnabled(wrappingConfig.enableReadCallRecord == 1);
        CoralController.setLineNumberEnabled(wrappingConfig.enableReadMobile == 1);
        CoralController.setContactsEnabled(wrappingConfig.enableReadContacts == 1);
        // A non-empty enableMediaLibrary string decides media store access; only when it is empty
        // does enableReadSysPhotos decide, enabling access when it equals 1.
        if(TextUtils.isEmpty(wrappingConfig.enableMediaLibrary)) {
            CoralController.setMediaStoreEnabled(wrappingConfig.enableReadSysPhotos == 1);
        } else {
            CoralController.setMediaStoreEnabled(TextUtils.isEmpty(wrappingConfig.enableMediaLibrary) || Boolean.parseBoolean(wrappingConfig.enableMediaLibrary));
        }
        CoralController.setWriteSysPhotosEnabled(wrappingConfig.enableWriteSysPhotos == 1);
        CoralController.setDataIsolationEnabled(wrappingConfig.enableDataIsolation == 1);
        boolean enable_mic = TextUtils.isEmpty(wrappingConfig.enableMicrophone) || Boolean.parseBoolean(wrappingConfig.enableMicrophone);
        Logger.d("CoralController","setEnableMic: " + enable_mic);
        H.JniEnableMic(enable_mic?1:0);
        CoralController.setLocationEnabled(wrappingConfig.enableObtainPosition == 1);
        CoralController.setSendSmsEnabled(wrappingConfig.enableSendSms == 1);
        CoralController.setReadSmsEnabled(wrappingConfig.enableReadSms == 1);
        //取值2按1处理
        CoralController.setShareCut(wrappingConfig.enablePast == 2?1:wrappingConfig.enablePast);
        ScreenshotControl.setEnable(TextUtils.isEmpty(wrappingConfig.enableCapture) || Boolean.parseBoolean(wrappingConfig.enableCapture));
        // An empty enableFileShare defaults to 2. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException, which leaves executeConfig and skips every later step.
        int fileShareConfig = !TextUtils.isEmpty(wrappingConfig.enableFileShare) ? Integer.valueOf(wrappingConfig.enableFileShare) : 2;
        // The boolean comes from enableOtherSafeAppShare == 1, while wrappingConfig.thirdAppShare
        // is passed unchanged as the second argument.
        boolean thirdAppShare = wrappingConfig.enableOtherSafeAppShare == 1;
        IntentInterceptor.setShareConfig(fileShareConfig, wrappingConfig.thirdAppShare, thirdAppShare);
        CoralController.setTextShareEnabled(wrappingConfig.enableShare == 1); //文本分享
        CoralController.setClearDataOnQuit(wrappingConfig.enableClearDataOnQuit == 1);//退出清除数据

        CoralController.setCallPrintEnabled(wrappingConfig.enableCallPrint == 1);//拨打电话打印信息
        Logger.d("CoralController","setEnableCellular: " +(TextUtils.isEmpty(wrappingConfig.enableCellular) || Boolean.parseBoolean(wrappingConfig.enableCellular)));
        // The previous Wi-Fi config is read before it is overwritten, so that both values can be
        // logged.
        int preWifiConfig = CoralController.getWifiConfig();
        int curWifiConfig = wrappingConfig.wifiConf;
        CoralController.setWifiConfig(curWifiConfig);
        CoralController.setWifiSsid(wrappingConfig.wifiSsid);//设置wifi名称
        CoralController.setMacAddresses(wrappingConfig.macAddress);//设置wifi mac地址
        // Unlike the other string switches, an empty enableWifi gives false, because parseBoolean
        // is applied without the empty-string default.
        boolean enableNetworkControl = Boolean.parseBoolean(wrappingConfig.enableWifi);
        Logger.d("SandboxConfigManager","==executeConfig==preWifiConfig===="+preWifiConfig+"  curWifiConfig: "+curWifiConfig+"   enableNetworkControl: "+enableNetworkControl);
        CoralController.setNetworkControlEnabled(enableNetworkControl);

        int clearAppData = config.clearAppData;
        //清除数据
        Logger.d("SandboxConfigManager","==executeConfig==clearAppData==="+clearAppData);
        // When clearAppData is 1, -1 is written into the provider row addressed by this package
        // name before local data is cleared, so a later read of that row no longer holds 1. The
        // return then skips the enableApp check.
        if(clearAppData == 1){
            Context context = SandboxSdkImpl.getSandboxContext();
            Logger.d("SandboxConfigManager","==updateConfig2Provider===");
            ContentValues values = new ContentValues();
            values.put("clearAppData",-1);
            context.getContentResolver().update(Uri.parse("content://uem.sandbox.provider.config/appconfig"), values,null,new String[]{context.getPackageName()});

            AppUtil.clearAllData(SandboxSdkImpl.getSandboxContext(),true);
            return;
        }
        int enableAPP = config.enableApp;
        Logger.d("SandboxConfigManager","==executeConfig==enableApp==="+enableAPP);
        // The app is disabled when enableApp is 0 or when device info has enableAppStore as the
        // exact string "false". Message 10023 goes to PolicyToastHandler on the main looper.
        // onAppExit runs there 3000 ms later, whichever thread called executeConfig.
        if(enableAPP == 0 || (deviceInfo != null && "false".equals(deviceInfo.enableAppStore))){
            Handler mainHandler = new PolicyToastHandler(Looper.getMainLooper());
            mainHandler.sendEmptyMessage(10023);
            Logger.d("SandboxConfigManager","==executeConfig==禁用应用，3s后退出应用====");
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SandboxSdkImpl.getInstance().onAppExit();
                }
            }, 3000);


        }
        Logger.d("SandboxConfigManager","==executeConfig==finished setting wrapping config===");

    }
    public static void setEncryptPath(String path, String[] fileSuffix){
        Logger.d("SandboxConfigManager", "SetEncryptPath path = " + path);
        Logger.d("SandboxConfigManager", "SetEncryptPath suffixs = " + (fileSuffix != null? Arrays.asList(fileSuffix):"null"));
    }
    /**
     * 从配置提供者那里加载配置
     * @param context
     * @return
     */
    public static String loadConfigFromProvider(Context context) {
        // Queries the config provider with this package name as the only selection argument and
        // returns column 1 of the first row. No cursor or no rows gives "", which callers test
        // with TextUtils.isEmpty.
        Logger.d("SandboxConfigManager","==loadConfigFromProvider===");
        String result = "";
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://uem.sandbox.provider.config/appconfig"), null, null, new String[]{context.getPackageName()}, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(1);
            }
            cursor.close();
        }
        return result;
    }

    /** The app came back to the foreground: the config SDK is asked to pull the config again. */
    public static void onAppForeground(android.app.Activity activity) {
        notifyConfigSdkPullConfig();
    }

    /**
     * 通知配置SDK拉取配置
     */
    public static void notifyConfigSdkPullConfig(){
        // Sends an ordered broadcast limited by setPackage to this app's own package. Device
        // extras are attached only when deviceInfo is set, and any exception is logged and not
        // rethrown.
        Logger.d("SandboxConfigManager","======notifyConfigSDKPullConfig======");
        try{
            Intent intent = new Intent("com.nq.sandbox.resume.load.config");
            if (deviceInfo != null) {
                intent.putExtra("remoteIp", deviceInfo.remoteIp);
                intent.putExtra("userId", deviceInfo.loginId);
                intent.putExtra("tenantId", deviceInfo.tenantId);
            }
            intent.setPackage(H.getContext().getPackageName());
            H.getContext().sendOrderedBroadcast(intent, null);

        }catch (Exception e){
            Logger.error("SandboxConfigManager","==notifyConfigSDKPullConfig exception=="+e);
        }
    }

    /**
     * Reads the bundled asset line by line. readLine drops line breaks, so a multi-line asset is
     * joined into one string before ConfigSerializer.decode. If opening or reading fails, whatever
     * was read so far, possibly nothing, is decoded.
     */
    public static String loadOfflineConfig(Context context){
        Logger.d("SandboxConfigManager","==loadOfflineConfig==");
        StringBuilder result = new StringBuilder();
        AssetManager am = context.getAssets() ;
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open("sandboxConfig.cfg")))) {
            String line;
            while((line=bf.readLine())!=null){
                 result.append(line);
            }
        } catch (IOException e) {
            Logger.error("SandboxConfigManager",e.getMessage());
        }
        return ConfigSerializer.decode(result.toString());
    }


    /**
     * Runs on a new thread. A non-empty provider config is saved and applied on a further thread
     * through ConfigSaveTask, and no pull request is sent. Otherwise, if no device info is known
     * yet, a sandboxed app reads the cache file and any other app reads the bundled asset. That
     * config is only parsed for its device info, not applied.
     */
    public static void loadOnLineConfig(final Context appContext) {
        Logger.d("SandboxConfigManager","==loadOnLineConfig===");
        new Thread() {
            @Override
            public void run() {
                String configStr = loadConfigFromProvider(appContext);
                Logger.d("SandboxConfigManager","==loadConfigFromProvider==config==="+configStr);
                if (!TextUtils.isEmpty(configStr)) {
                    new Thread(new ConfigSaveTask(appContext, configStr)).start();
                    return;
                } else if(getDeviceInfo() == null){
                    if (SandboxSdkImpl.isSandbox()) {
                        configStr = loadConfigFromLocal(appContext);
                        Logger.d("SandboxConfigManager","==loadConfigFromLocal==config==="+configStr);
                    }else {
                        configStr = loadOfflineConfig(appContext);
                        Logger.d("SandboxConfigManager","==loadOfflineConfig==config==="+configStr);
                    }
                    // An empty result ends the thread without a pull request, while a config that
                    // fails to parse still sends one.
                    if(!TextUtils.isEmpty(configStr)) {
                        SandboxConfig sandboxConfig = SandboxConfigParser.parseSandboxConfig(configStr);
                        Logger.d("SandboxConfigManager","==parserSandboxConfig==sandboxConfig==="+sandboxConfig);
                        if (sandboxConfig == null) {
                            notifyConfigSdkPullConfig();
                            return;
                        }else{
                            // This may store null when the parsed config has no device info, and
                            // then the check below sends nothing.
                            setDeviceInfo(sandboxConfig.deviceInfo);
                        }
                    }else  return;
                }
                Logger.d("SandboxConfigManager","==loadOnLineConfig==deviceInfo==="+getDeviceInfo());
                // This check also covers the case where device info was already known before this
                // call, from an earlier executeConfig or load.
                if (getDeviceInfo() != null && !TextUtils.isEmpty(getDeviceInfo().remoteIp)){
                    notifyConfigSdkPullConfig();
                }
            }
        }.start();
    }
}
