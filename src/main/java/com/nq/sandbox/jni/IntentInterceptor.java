/*
 * Decides, for each outgoing Intent or media-scan broadcast, whether it goes out unchanged, goes
 * out rewritten, or is blocked by returning null. The decision follows policy flags from
 * CoralController and a share whitelist set through setShareConfig. filterIntent is the main
 * entry: it resets per-call state, runs an ordered series of checks and returns the first verdict,
 * which it also leaves in the static filteredIntent. Helper predicates both classify the intent
 * and, when they block it, set filteredIntent to null and post a message code to handler.
 * resetChooserIntent resolves candidate activities, keeps those the policy allows and replaces
 * filteredIntent with a direct intent or a rebuilt chooser.
 */
package com.nq.sandbox.jni;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nq.model.AppShareConfig;
import com.nq.sandboxImpl.jni.H;
import com.nq.sandboxImpl.jni.Reflect;

import coral.control.CoralController;
import sandbox.util.AppUtil2;
import sandbox.util.Logger;
import app.fileutil.UriFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, so the class holds process-wide policy state and is used without
 * instances.
 */
public class IntentInterceptor {

    /**
     * Result of the most recent filterIntent call, where null means blocked; helper predicates
     * overwrite it during that call, so it is meaningful only after the call returns.
     */
    public static Intent filteredIntent;
    /**
     * True when the unwrapped chooser target names neither a package nor a component and its data
     * lacks the checked share-link scheme; in whitelist mode such targets are routed through
     * resetChooserIntent.
     */
    public static boolean chooserMode;

    /**
     * AppShareConfig entries after setShareConfig has split combined '##' url values; null means
     * no whitelist was given.
     */
    public static List shareConfigs;
    /**
     * Policy mode: 0 blocks routing to other packages, 1 applies the whitelist, and 2, the
     * default, keeps every resolved target in resetChooserIntent.
     */
    public static int shareType = 2;
    /**
     * Class names of this app's own declared activities, read once in the static block, so
     * explicit intents to them are let through.
     */
    public static ArrayList activityClassNames;
    public static String selfPackageName;
    /**
     * Installed packages named by explicit intents in a chooser's EXTRA_INITIAL_INTENTS; when
     * non-empty, resetChooserIntent keeps only targets from these packages.
     */
    public static ArrayList chooserPackages;
    /**
     * Receives the message codes posted whenever a request is blocked; it is bound to the main
     * looper.
     */
    public static PolicyToastHandler handler = new PolicyToastHandler(Looper.getMainLooper());
    /**
     * When true, any other app for which AppUtil2.isSandboxApp returns true is accepted without a
     * whitelist entry.
     */
    public static boolean whiteListEnabled = true;

    static {
        // Fills activityClassNames at class load; a failure is printed and leaves the list empty
        // or partly filled.
        try {
            activityClassNames = new ArrayList();
            selfPackageName = H.getContext().getPackageName();
            // GET_ACTIVITIES is required, otherwise packageInfo.activities is not filled in; a
            // null array throws inside the loop and is caught below.
            PackageInfo packageInfo = H.getContext().getPackageManager().getPackageInfo(selfPackageName, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = packageInfo.activities;
            for(ActivityInfo info : activityInfos) {
                activityClassNames.add(info.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置分享类型及白名单配置
     *
     * @param type 0限制 1白名单
     */
    public static void setShareConfig(int type, List configs, boolean enableWhiteList) {
        shareType = type;
        whiteListEnabled = enableWhiteList;
        Logger.debug("IntentFilter", "====share type===" + type);
        // A null list clears the whitelist: filterIntent's mode 1 branch then blocks every target
        // that is not another sandbox app, while resetChooserIntent treats a null list like mode
        // 2.
        if (configs != null) {
            shareConfigs = new ArrayList();
            for (Object obj : configs) {
                AppShareConfig config = (AppShareConfig) obj;
                Logger.debug("IntentFilter", "11 pkg name: " + config.pkgName + "  url: " + config.url);
                // A url of the form 'openIn##third' becomes two entries with the same package. The
                // first half is matched by resetChooserIntent against activity class names, and
                // the second half by filterIntent against component, data or extras. For example
                // 'a.b.ViewActivity##a.b.ShareActivity,token' yields urls 'a.b.ViewActivity' and
                // 'a.b.ShareActivity,token'.
                if (config.url.contains("##")) {
                    String values = config.url;
                    // The limit -1 keeps a trailing empty part, so 'X##' still splits into two
                    // elements and array[1] exists.
                    String[] array = values.split("##", -1);
                    String openInWhiteList = array[0]; //打开方式
                    String thirdWhiteList = array[1];//第三方分享

                    AppShareConfig openInShare = new AppShareConfig();
                    openInShare.pkgName = config.pkgName;
                    openInShare.url = openInWhiteList;
                    Logger.debug("IntentFilter", "==========openInUrl===========" + openInWhiteList);
                    // The first half is added even when it is empty.
                    shareConfigs.add(openInShare);

                    AppShareConfig thirdShare = new AppShareConfig();
                    thirdShare.pkgName = config.pkgName;
                    thirdShare.url = thirdWhiteList;
                    Logger.debug("IntentFilter", "==========thirdUrl===========" + thirdWhiteList);
                    if (!thirdWhiteList.isEmpty()) { // an empty entry would match every intent with data
                        shareConfigs.add(thirdShare);
                    }
                } else {
                    shareConfigs.add(config);
                }
            }
        } else {
            shareConfigs = null;
        }
    }

    //广播层 MEDIA_SCANNER_SCAN_FILE
    public static Intent filterBroadcast(Intent intent) {
        Logger.debug("IntentFilter", "====filterBroadcast====");
        printIntent(intent);
        if (!Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
            return intent;
        }
        if (intent.getData() == null) {
            return intent;
        }
        // The whole Intent string is searched, so the plugin-path exemption applies wherever that
        // path appears.
        String path = intent.toString();
        if (path.contains("/app_tbs/core_private/plugins")) {
            return intent;
        }
        //系统相册没有权限
        if (!CoralController.isWriteSysPhotosEnabled()) {
            handler.sendEmptyMessage(10032);
            try {
                //删除要扫描的文件
                Uri shareFileUri = intent.getData();
                if (shareFileUri == null) {
                    return intent;
                }
                // A failure while resolving or deleting the file is only logged; the broadcast is
                // still suppressed.
                String shareFilePath = UriFileUtils.getPathFromUri(H.getContext(), shareFileUri);
                File shareFile = new File(shareFilePath);
                if (shareFile.exists()) {
                    shareFile.delete();
                }
            } catch (Exception e) {
                Logger.error("IntentFilter", "===filterBroadcast exception===" + e);
            }
            intent = null;
        }

        return intent;
    }

    /**
     * 过滤Intent: 安装APK, 相机, 第三方共享等
     */
    public static Intent filterIntent(Intent src) {
        if (src == null) {
            return null;
        }
        // Clears the previous call's chooser packages so a stale list cannot narrow this intent's
        // targets in resetChooserIntent.
        if (chooserPackages != null) {
            chooserPackages.clear();
        }
        // filteredIntent starts as the input, so any check that claims the intent without blocking
        // it returns the input as is.
        filteredIntent = src;
        chooserMode = false;
        Logger.debug("IntentFilter", "====filterIntent====");
        printIntent(src);
        boolean isDDPackage = false;
        // Checks for one host package prefix, matched by activity names anywhere in the Intent
        // string; each matching case returns at once, with null when its policy flag is off.
        if (selfPackageName.startsWith("com.alibaba.android.rimet")) {
            String intentStr = src.toString();
            // This screen is dropped whenever AppUtil2.isSandboxSDK returns false, and no message
            // is posted.
            if (intentStr.contains("LockScreenPwdActivity") && !AppUtil2.isSandboxSDK(H.getContext())) {
                filteredIntent = null;
                isDDPackage = true;
            } else if (intentStr.contains("LocationActivity") && !CoralController.isLocationEnabled()) {
                handler.sendEmptyMessage(10008);
                filteredIntent = null;
                isDDPackage = true;
            } else if (intentStr.contains("LocalContactActivity") && !CoralController.isContactsEnabled()) {
                handler.sendEmptyMessage(10020);
                filteredIntent = null;
                isDDPackage = true;
            } else if (intentStr.contains("UserContactActivity") && !CoralController.isContactsEnabled()) {
                // With contacts off this activity still opens, but its local-contacts entry is
                // suppressed. The show flag is forced to false, or the launch is blocked when the
                // choose request or fragment key names the local contact fragment. An intent with
                // no extras passes unchanged.
                if (src.getExtras() != null) {
                    if (src.hasExtra("show_local_contact")) {//是否显示添加手机联系人
                        src.putExtra("show_local_contact", false);
                        filteredIntent = src;
                    } else {
                        Serializable request;
                        if (src.hasExtra("intent_key_contact_choose_request")
                                && (request = src.getSerializableExtra("intent_key_contact_choose_request")) != null
                                && "LocalContactFragment".equals(Reflect.on(request).call("getInitFragmentKey").get())) {
                            handler.sendEmptyMessage(10020);
                            filteredIntent = null;
                        } else if (src.hasExtra("fragment_key")
                                && src.getStringExtra("fragment_key").equals("LocalContactFragment")) {
                            handler.sendEmptyMessage(10020);
                            filteredIntent = null;
                        }
                    }
                }
                isDDPackage = true;
            } else if (intentStr.contains("AlbumActivity") && !CoralController.isMediaStoreEnabled()) {
                filteredIntent = null;
                isDDPackage = true;
                handler.sendEmptyMessage(10017);
            } else if (intentStr.contains("com.alipay.android.app.TransProcessPayActivity")
                    || intentStr.contains("com.alipay.android.msp.ui.views.MspContainerActivity")) {
                isDDPackage = true;
            }
        }
        if (isDDPackage) {
            Logger.debug("IntentFilter", "====isDDPackage===");
            return filteredIntent;
        }
        String selfPkgName = selfPackageName;
        // intentStr comes from the original intent and is not refreshed after the chooser
        // unwrapping below replaces src.
        String intentStr = src.toString();
        boolean isWeworkShare = false;
        // Checks for another host package: a location screen is blocked when location is off, and
        // a named album activity is blocked when media access is off.
        if (intentStr.contains("com.tencent.wework") && intentStr.contains("LocationActivity")
                && !CoralController.isLocationEnabled()) {
            handler.sendEmptyMessage(10008);
            filteredIntent = null;
            isWeworkShare = true;
        } else if (src.getComponent() != null && "com.tencent.wework.msg.controller.CustomAlbumActivity".equals(src.getComponent().getClassName())
                && !CoralController.isMediaStoreEnabled()) {
            //微信OA相册
            handler.sendEmptyMessage(10017);
            filteredIntent = null;
            isWeworkShare = true;
        }
        if (isWeworkShare) {
            Logger.debug("IntentFilter", "====isWeworkShare===");
            return filteredIntent;
        }

        boolean isChooserType = false;
        // A chooser is recognized by text: the platform or one of three vendor action prefixes,
        // plus 'CHOOSER', anywhere in the Intent string.
        if ((intentStr.contains("android.intent.action")
                || intentStr.contains("com.huawei.intent.action")
                || intentStr.contains("com.hihonor.intent.action")
                || intentStr.contains("miui.intent.action")
        )
                && intentStr.contains("CHOOSER")) {
            isChooserType = true;
            // The initial intents are rebuilt. Explicit intents are kept and their installed
            // packages recorded in chooserPackages. Implicit camera intents are kept only when the
            // camera is allowed, with their output redirected. Other implicit intents are dropped,
            // and non-Intent parcelables pass through unchanged.
            Parcelable[] parcelables = src.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
            if (parcelables != null) {
                if (chooserPackages == null) {
                    chooserPackages = new ArrayList();
                } else {
                    chooserPackages.clear();
                }
                ArrayList intents = new ArrayList();
                PackageManager pm = H.getContext().getPackageManager();

                for (int i = 0; i < parcelables.length; i++) {
                    if (parcelables[i] instanceof Intent) {
                        Intent intent = (Intent) parcelables[i];
                        ComponentName compName = intent.getComponent();
                        String action = intent.getAction();
                        if (compName != null) {
                            try {
                                // A missing package throws NameNotFoundException, which is
                                // printed; the intent is still kept, but its package is not
                                // recorded.
                                ApplicationInfo applicationInfo = pm.getApplicationInfo(compName.getPackageName(), PackageManager.GET_META_DATA);
                                if (applicationInfo != null) {
                                    chooserPackages.add(compName.getPackageName());
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            intents.add(parcelables[i]);
                        } else if (action != null) {
                            if (isCameraIntent(intent)) {
                                if (CoralController.isCameraEnabled()) {
                                    intent = changeToSandboxFile(intent);
                                    intents.add(intent);
                                }
                            }
                        }
                    } else {
                        intents.add(parcelables[i]);
                    }
                }
                Parcelable extras[] = new Parcelable[intents.size()];
                // Writes the filtered array back into the original chooser, which is what
                // filteredIntent still refers to.
                src.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) intents.toArray(extras));
            }
        }
        if (isChooserType) {
            //取出CHOOSER中的原始Intent
            src = (Intent) src.getExtras().get(Intent.EXTRA_INTENT);
            if (src == null) {
                Logger.debug("IntentFilter", "Intent.EXTRA_INTENT null");
                // A chooser without a wrapped target is blocked.
                return null;
            }
            String pkgName = src.getPackage();
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = src.getComponent() == null ? null : src.getComponent().getPackageName();
            }
            String data = src.getDataString();
            boolean isqqShare = !TextUtils.isEmpty(data) && data.contains("mqqapi://share");
            // For example, a plain ACTION_SEND of type image/png with no package or component sets
            // chooserMode to true.
            chooserMode = pkgName == null && !isqqShare;
            printIntent(src);
        }

        /**
         * 没有功能限制的忽略类型
         */
        boolean isIgnoreIntent = false;
        // Ignored intents bypass every later policy check: home launches, APK install views,
        // uninstall, permission requests, two settings screens, one fixed action name and one
        // document action with a fixed type.
        try {
            if (src.getAction() != null) {
                if (src.getAction().equals(Intent.ACTION_MAIN)) {
                    if (src.getCategories() != null && src.getCategories().contains(Intent.CATEGORY_HOME)) {
                        isIgnoreIntent = true;
                    }
                } else if (isApkInstallIntent(src)//安装APK时需要处理沙盒路径
                        || src.getAction().equals(Intent.ACTION_DELETE)
                        || src.getAction().contains("com.obvivex.emmsdk.component.ui.action.EmptyActivity")
                        || src.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS")
                        || src.getAction().equals("android.settings.APPLICATION_DETAILS_SETTINGS")//应用设置页面
                        || src.getAction().equals("android.settings.LOCATION_SOURCE_SETTINGS")
                        || src.getAction().equals("com.tencent.QQBrowser.action.sdk.document") && "mtt/extraFunction".equals(src.getType())//QQ浏览器打开文件
                ) {
                    isIgnoreIntent = true;
                }
            }
            // Intents addressed to this app by package, or by a component naming one of its own
            // declared activities, are ignored, and so are components in com.android.systemui.
            if ((src.getPackage() != null && src.getPackage().equals(selfPkgName)) //App内的请求
                    ||
                    (src.getComponent() != null && src.getComponent().getPackageName().equals(selfPkgName) && activityClassNames.contains(src.getComponent().getClassName()))
            ) {
                isIgnoreIntent = true;
            } else if (src.getComponent() != null && src.getComponent().getPackageName().equals("com.android.systemui")) {
                isIgnoreIntent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isIgnoreIntent = false;
        }
        if (isIgnoreIntent) {
            Logger.debug("IntentFilter", "====isIgnoreIntent===");
            return filteredIntent;
        }

        // This predicate and the next two return true both when the intent is of their kind and
        // allowed, leaving filteredIntent unchanged, and when it is blocked, in which case they
        // set filteredIntent to null themselves.
        boolean isTextShare = isTextShareIntent(src);
        if (isTextShare) {//文本共享
            Logger.debug("IntentFilter", "====isTxtShareIntent===");
            return filteredIntent;
        }

        //读取联系人
        boolean isContact = isReadContactIntent(src);
        if (isContact) {
            Logger.debug("IntentFilter", "====isReadContact===");
            return filteredIntent;
        }

        boolean isSMSIntent = isSmsIntent(src);
        if (isSMSIntent) {//发送短信
            Logger.debug("IntentFilter", "====isSMS===");
            return filteredIntent;
        }

        // Capture intents are blocked when the camera is off; otherwise changeToSandboxFile
        // redirects their EXTRA_OUTPUT.
        boolean isCameraIntent = isCameraIntent(src);
        if (isCameraIntent) {
            Logger.debug("IntentFilter", "====isCameraIntent===");
            Logger.debug("IntentFilter", "====enable camera===" + CoralController.isCameraEnabled());
            if (!CoralController.isCameraEnabled()) {
                handler.sendEmptyMessage(10005);
                filteredIntent = null;
            } else {
                filteredIntent = changeToSandboxFile(src);
            }
            return filteredIntent;
        }
        String action = src.getAction();
        boolean isCallIntent = false;
        // Call and dial actions, and VIEW with a tel: Uri, are blocked when calls are off; either
        // way they return here.
        if (!TextUtils.isEmpty(action)) {
            if (Intent.ACTION_CALL.equals(action)
                    || Intent.ACTION_CALL_BUTTON.equals(action)
                    || Intent.ACTION_DIAL.equals(action)) {
                isCallIntent = true;
            } else if (Intent.ACTION_VIEW.equals(action)) {
                if (src.getData() != null && src.getData().toString().startsWith("tel:")) {
                    isCallIntent = true;
                }
            }
            if (isCallIntent) {
                Logger.debug("IntentFilter", "====enable call===" + CoralController.isCallEnabled());
                if (!CoralController.isCallEnabled()) {
                    handler.sendEmptyMessage(10016);
                    filteredIntent = null;
                }
            }
        }
        if (isCallIntent) {
            Logger.debug("IntentFilter", "====isDialIntent===");
            return filteredIntent;
        }

        boolean isMediaStoreIntent = false;
        // PICK counts as media when its data is one of the six MediaStore image, video or audio
        // collections, or its type names one of those kinds; GET_CONTENT and OPEN_DOCUMENT always
        // count.
        if (Intent.ACTION_PICK.equals(src.getAction())) {
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(src.getData())
                    || MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(src.getData())
                    || MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(src.getData())
                    || MediaStore.Images.Media.INTERNAL_CONTENT_URI.equals(src.getData())
                    || MediaStore.Video.Media.INTERNAL_CONTENT_URI.equals(src.getData())
                    || MediaStore.Audio.Media.INTERNAL_CONTENT_URI.equals(src.getData())
                    || src.getType() != null && (src.getType().contains("image/") || src.getType().contains("video/") || src.getType().contains("audio/"))) {
                isMediaStoreIntent = true;
            }
        } else if (Intent.ACTION_GET_CONTENT.equals(src.getAction()) || Intent.ACTION_OPEN_DOCUMENT.equals(src.getAction())) {//选择照片/视频/音频
            isMediaStoreIntent = true;
        }
        if (isMediaStoreIntent) {
            // GET_CONTENT is classed as media but is not blocked by the media policy here.
            if (!Intent.ACTION_GET_CONTENT.equals(src.getAction())) {
                Logger.debug("IntentFilter", "====enable media store===" + CoralController.isMediaStoreEnabled());
                if (!CoralController.isMediaStoreEnabled()) {
                    handler.sendEmptyMessage(10017);
                    filteredIntent = null;
                }
            }
        }
        if (isMediaStoreIntent) {
            Logger.debug("IntentFilter", "====isMediaStoreIntent===");
            return filteredIntent;
        }

        /**
         * 第三方APP的路由
         */
        boolean isThirdWhiteListIntent = false;
        // Whitelist mode. Targets with no package go through resetChooserIntent; any other target
        // must be another sandbox app, when whiteListEnabled is set, or match a shareConfigs
        // entry, or it is blocked.
        if (shareType == 1) {
            String intentPkgName = null;
            String intentClassName = null;
            String intentData = src.getDataString();
            String intentType = src.getType();
            String intentAction = src.getAction();
            // The string form of the extras is searched for an entry's key; an intent with no
            // extras gives an empty string.
            String intentExtras = src.getExtras() == null ? "" : src.getExtras().toString();
            ComponentName componentName = src.getComponent();
            if (componentName != null) {
                intentPkgName = componentName.getPackageName();
                intentClassName = componentName.getClassName();
            } else {
                intentPkgName = src.getPackage();
            }
            Logger.debug("IntentFilter", "==intentPkgName==" + intentPkgName + "  intentClassName: " + intentClassName);
            Logger.debug("IntentFilter", "===intentData: " + intentData + "  intentType: " + intentType);
            Logger.debug("IntentFilter", "===intentAction: " + intentAction + "   isChoose: " + chooserMode);
            if (chooserMode) {
                isThirdWhiteListIntent = resetChooserIntent(src);
            } else {
                boolean isIntentLegal = false;
                // Comparing with selfPackageName keeps this app itself out of the sandbox-app
                // shortcut.
                if (whiteListEnabled && !selfPackageName.equals(intentPkgName) && AppUtil2.isSandboxApp(intentPkgName)) {
                    isIntentLegal = true;
                } else {
                    List shareList = shareConfigs;
                    if (shareList != null) {
                        for (Object obj : shareList) {
                            AppShareConfig share = (AppShareConfig) obj;
                            String packageName;
                            String url;
                            // A url 'Class,key' requires the component class to equal Class and
                            // the extras text to contain key. A url without a comma is a class
                            // name alone, or for intents with no package a substring searched in
                            // the data. For example, url 'a.b.Share,token' accepts component
                            // a.b.Share when its extras text includes 'token'.
                            if (share.url.contains(",")) {
                                String values = share.url;
                                String[] array = values.split(",", -1);
                                packageName = array[0];
                                url = array[1];
                            } else {
                                packageName = share.url;
                                url = null;
                            }
                            if (packageName == null) {
                                isIntentLegal = true;
                                break;
                            }
                            boolean isIntentLegal2 = false;
                            // share.pkgName must equal the target package, and the first part of
                            // the url must equal the target class.
                            if (share.pkgName.equals(intentPkgName) && packageName.equals(intentClassName)) {
                                isIntentLegal2 = true;
                                if (url != null && !TextUtils.isEmpty(intentExtras) && intentExtras.contains(url))
                                    isIntentLegal2 = true;
                                else
                                    isIntentLegal2 = url == null;
                            } else if (intentPkgName == null && !TextUtils.isEmpty(intentData) && intentData.contains(packageName)) {//Intent只能有一个Data
                                isIntentLegal2 = true;
                            }
                            if (isIntentLegal2) {
                                isIntentLegal = true;
                                break;
                            }
                        }
                    }
                    // A miss blocks the intent; isIntentLegal is then set true only so that the
                    // blocked result returns at once.
                    if (!isIntentLegal) {
                        handler.sendEmptyMessage(10004);
                        filteredIntent = null;
                        isIntentLegal = true;
                    }
                }
                isThirdWhiteListIntent = isIntentLegal;
            }
        }
        if (isThirdWhiteListIntent) {
            Logger.debug("IntentFilter", "====isThirdWhiteListIntent===");
            return filteredIntent;
        }

        boolean isShareIntent = false;
        // Mode 0 blocks any intent naming another package by setPackage or by component. Otherwise
        // SEND, SEND_MULTIPLE, SENDTO and VIEW are narrowed by resetChooserIntent, which returns
        // true in every branch, so these return here.
        if ((src.getPackage() != null && !src.getPackage().equals(selfPkgName) ||
                (src.getComponent() != null && !src.getComponent().getPackageName().equals(selfPkgName)))
                && shareType == 0) {
            isShareIntent = true;
            filteredIntent = null;
            handler.sendEmptyMessage(10004);
        } else {
            String isSendIntent = src.getAction();
            if (!TextUtils.isEmpty(isSendIntent)) {
                if (isSendIntent.equals(Intent.ACTION_SEND) || isSendIntent.equals(Intent.ACTION_SEND_MULTIPLE) || isSendIntent.equals(Intent.ACTION_SENDTO)
                        || isSendIntent.equals(Intent.ACTION_VIEW)
                ) {
                    isShareIntent = resetChooserIntent(src);
                }
            }
        }
        if (isShareIntent) {
            Logger.debug("IntentFilter", "====isShareIntent===");
            return filteredIntent;
        }

        boolean isMediaIntent = false;
        // GET_CONTENT for image, video or audio types is blocked when media access is off; other
        // types fall through.
        if (Intent.ACTION_GET_CONTENT.equals(src.getAction())//选择照片/视频/音频
                && src.getType() != null && (src.getType().contains("image/") || src.getType().contains("video/") || src.getType().contains("audio/"))) {
            if (!CoralController.isMediaStoreEnabled()) {
                filteredIntent = null;
                handler.sendEmptyMessage(10017);
                isMediaIntent = true;
            }
        }
        if (isMediaIntent) {
            Logger.debug("IntentFilter", "====isMediaIntent===");
            return filteredIntent;
        }

        boolean isBluetoothIntent = false;
        String requestBluetooth = src.getAction();
        // A request to turn Bluetooth on is blocked when Bluetooth is off by policy.
        if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(requestBluetooth)) {
            if (!CoralController.isBluetoothEnabled()) {
                filteredIntent = null;
                isBluetoothIntent = true;
                handler.sendEmptyMessage(10006);
            }
        }

        if (isBluetoothIntent) {
            Logger.debug("IntentFilter", "====isBlueToothIntent===");
            return filteredIntent;
        }
        Logger.debug("IntentFilter", "=====no filter====");
        // An unclaimed intent returns filteredIntent, which is the input unless an earlier step
        // changed it, for example through the APK path rewrite.
        return filteredIntent;
    }

    /**
     * Matching is by substring, so any action containing these capture names counts; an empty or
     * null action does not.
     */
    public static boolean isCameraIntent(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return action.contains("android.media.action.IMAGE_CAPTURE") || action.contains("android.media.action.VIDEO_CAPTURE") || action.contains("android.media.action.VIDEO_CAMERA");
    }

    /**
     * 安装APK时把路径换成沙盒内的路径, 并放行本APP内及白名单中的VIEW请求
     */
    public static boolean isApkInstallIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (intent.toString().contains("dat=rong://com.ecology.view/conversation"))
                return true;
            String selfPkgName = selfPackageName;
            if (selfPkgName != null && selfPkgName.equals(intent.getPackage())) { //本APP内的请求
                return true;
            }
            // For an APK, filteredIntent is set to this intent whether or not the path below is
            // rewritten.
            if (intent.getType() != null && intent.getType().equals("application/vnd.android.package-archive")) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String filePath = uri.getPath();
                    // The Uri path is tested as a local file path; when the file exists, the Uri
                    // is rebuilt on the path returned by H.JniGetCoralFileName, and a content Uri
                    // keeps its authority.
                    if (new File(filePath).exists()) {
                        String coralFilePath = H.JniGetCoralFileName(filePath);
                        try {
                            if ("content".equals(uri.getScheme())) {
                                Uri.Builder builder = new Uri.Builder();
                                uri = builder.scheme("content").authority(uri.getAuthority()).path(coralFilePath).build();
                            } else {
                                uri = Uri.fromFile(new File(coralFilePath));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("IntentFilter", "===changeInstallApkPath exception===" + e);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    }
                }
                filteredIntent = intent;
                return true;
            }
            // An entry matches when its pkgName equals this app's package and its url is a
            // substring of the data string.
            if (shareType == 1 && shareConfigs != null) {
                if (!TextUtils.isEmpty(intent.getDataString())) {
                    for (Iterator iterator = shareConfigs.iterator(); iterator.hasNext(); ) {
                        AppShareConfig shareConfig = (AppShareConfig) iterator.next();
                        if (shareConfig.pkgName.equals(selfPackageName) && intent.getDataString().contains(shareConfig.url)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks a result Uri, or the whole Intent string when there is no data, against media
     * provider prefixes and a camera folder path. It returns true, posting a message, only on a
     * match while media access is off, and it leaves filteredIntent alone.
     */
    public static boolean isMediaStoreResultIntent(Intent intent) {
        String intentStr = intent.getData() != null ? intent.getData().toString() : intent.toString();
        Logger.debug("IntentFilter", "==isMediaStoreResultIntent intentStr==" + intentStr);
        boolean isMatch = (intentStr.contains("content://com.android.providers.media.documents/document")
                && (intentStr.contains("image") || intentStr.contains("audio") || intentStr.contains("video")))
                || intentStr.contains("content://media/external/audio/media")
                || intentStr.contains("content://media/external/video/media")
                || intentStr.contains("content://media/external/images/media")
                || intentStr.contains("external_files/DCIM/Camera");
        Logger.debug("IntentFilter", "==isMatch==" + isMatch);
        if (isMatch) {
            if (!CoralController.isMediaStoreEnabled()) {
                handler.sendEmptyMessage(10017);
                return true;
            }
        }
        return false;
    }

    /**
     * Only INSERT_OR_EDIT of a single contact item counts; it returns true whether the intent is
     * allowed or blocked, and nulls filteredIntent when contacts are off.
     */
    public static boolean isReadContactIntent(Intent intent) {
        boolean isReadContact = false;
        if (Intent.ACTION_INSERT_OR_EDIT.equals(intent.getAction()) && ContactsContract.Contacts.CONTENT_ITEM_TYPE.equals(intent.getType())) {
            isReadContact = true;
        }
        if (isReadContact) {
            if (!CoralController.isContactsEnabled()) {
                handler.sendEmptyMessage(10020);
                filteredIntent = null;
                return true;
            }
        }
        return isReadContact;
    }

    public static boolean isSmsIntent(Intent intent) {
        boolean isSmsIntent = false;
        // Any 'sms' or 'mms' substring in the Intent string, or else in the extras' string form,
        // marks the intent as SMS, whether it appears in the action, data, component or extras.
        String intentStr = intent.toString();
        Bundle bundle = intent.getExtras();
        if (intentStr.contains("sms") || intentStr.contains("mms")) {
            isSmsIntent = true;
        } else if (bundle != null) {
            String bundleStr = bundle.toString();
            isSmsIntent = bundleStr.contains("sms") || bundleStr.contains("mms");
        }
        if (isSmsIntent) {
            if (!CoralController.isSendSmsEnabled()) {
                handler.sendEmptyMessage(10018);
                filteredIntent = null;
                return true;
            }
        }
        return isSmsIntent;
    }

    /**
     * 拦截跳转到MIUI小爱同学(com.xiaomi.aiasst.vision)的Intent
     */
    public static boolean isXiaomiAssistIntent(Intent src) {
        if (shareType != 2) {
            if (src.getComponent() == null) {
                return false;
            }
            String pkgName = src.getComponent().getPackageName();
            if ("com.xiaomi.aiasst.vision".equals(pkgName)) {
                handler.sendEmptyMessage(10004);
                filteredIntent = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Process-text actions, any action containing 'SEARCH', and SEND of text/plain count as text
     * sharing; the method returns true whether the intent is allowed or blocked.
     */
    public static boolean isTextShareIntent(Intent intent) {
        String action = intent.getAction();
        boolean isTextType = false;
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (Intent.ACTION_PROCESS_TEXT.equals(action)
                || Intent.ACTION_WEB_SEARCH.equals(action)
                || Intent.ACTION_SEARCH.equals(action)
                || action.contains("SEARCH")
                || (Intent.ACTION_SEND.equals(action) && "text/plain".equals(intent.getType()))) {
            isTextType = true;
        }
        if (isTextType) {
            if (!CoralController.isTextShareEnabled()) {
                handler.sendEmptyMessage(10033);
                filteredIntent = null;
                return true;
            }
        }
        return isTextType;
    }

    /**
     * Logs the chooser flag, this app's package, every field of the intent and each extra at debug
     * level; the intent must be non-null.
     */
    public static void printIntent(Intent intent) {
        Logger.debug("IntentFilter", "==========print     start===========isChooser:" + chooserMode);
        Logger.debug("IntentFilter", "cur APP pkg name: " + selfPackageName);
        Logger.debug("IntentFilter", "intentStr: " + intent.toString());
        Logger.debug("IntentFilter", "intent type: " + intent.getType());
        Logger.debug("IntentFilter", "intent action: " + intent.getAction());
        Logger.debug("IntentFilter", "intent data: " + intent.getData());
        Logger.debug("IntentFilter", "intent pkgName: " + intent.getPackage());
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            Logger.debug("IntentFilter", "intent component pkgName: " + componentName.getPackageName());
            Logger.debug("IntentFilter", "intent component className: " + componentName.getClassName());
        }
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            Iterator iterator = intentExtras.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Logger.debug("IntentFilter", "extras key=" + key + "  value=" + intentExtras.get(key));
            }
        }
        Logger.debug("IntentFilter", "==========print      over===========");
    }

    /**
     * 按策略筛选能处理该Intent的应用, 只有一个时直接打开, 否则重建选择器
     */
    public static boolean resetChooserIntent(Intent srcIntent) {
        Logger.debug("IntentFilter", "====resetChooserIntent=====");
        ArrayList mMatchList = null;
        try {
            Context env = H.getContext();
            Logger.debug("IntentFilter", "====appFilter===" + srcIntent);
            mMatchList = new ArrayList();
            PackageManager packageManager = env.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(srcIntent, 0);
            // Each candidate takes the first rule that applies. This app's own activities are
            // always kept. A non-empty chooserPackages keeps only its packages. Bluetooth-named
            // and 'mms' packages follow their policy flags. Mode 2 or a null whitelist keeps all
            // unless the mode is 0. Otherwise the candidate needs a whitelist match or must be
            // another sandbox app.
            if (!resolveInfoList.isEmpty()) {
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    Logger.debug("IntentFilter", "packageName: " + activityInfo.packageName + "  class name: " + activityInfo.name);
                    if (activityInfo.packageName.equals(selfPackageName)) {
                        Logger.debug("IntentFilter", "==appFilter add packageName: " + activityInfo.packageName);
                        mMatchList.add(new ShareTarget(activityInfo.packageName, activityInfo.name));
                    } else if (chooserPackages != null && chooserPackages.size() > 0) {
                        if (chooserPackages.contains(activityInfo.packageName)) {
                            Logger.debug("IntentFilter", "==appFilter add packageName: " + activityInfo.packageName);
                            mMatchList.add(new ShareTarget(activityInfo.packageName, activityInfo.name));
                        }
                    } else if (activityInfo.packageName.contains("bluetooth") || activityInfo.name.contains("bluetooth")) {
                        if (CoralController.isBluetoothEnabled()) {
                            Logger.debug("IntentFilter", "==appFilter add packageName: " + activityInfo.packageName);
                            mMatchList.add(new ShareTarget(activityInfo.packageName, activityInfo.name));
                        }
                    } else if (activityInfo.packageName.contains("mms")) {
                        if (CoralController.isSendSmsEnabled()) {
                            Logger.debug("IntentFilter", "==appFilter add packageName: " + activityInfo.packageName);
                            mMatchList.add(new ShareTarget(activityInfo.packageName, activityInfo.name));
                        }
                    } else if (shareType == 2 || shareConfigs == null) {
                        if (shareType != 0) {
                            Logger.debug("IntentFilter", "==appFilter add packageName: " + activityInfo.packageName);
                            mMatchList.add(new ShareTarget(activityInfo.packageName, activityInfo.name));
                        }
                    } else {
                        //指定包名(类名)的打开方式
                        Logger.debug("IntentFilter", "====isOpenInWhiteListIntent====");
                        boolean isOpenInWhiteList = false;
                        List shareList = shareConfigs;
                        if (shareList != null) {
                            String filterPkgName = activityInfo.packageName;
                            String filterClassName = activityInfo.name;
                            for (Object obj : shareList) {
                                AppShareConfig share = (AppShareConfig) obj;
                                // Here the entry url must equal the activity class name exactly,
                                // which is the form setShareConfig gives the first half of a '##'
                                // value.
                                if (share.pkgName.equals(filterPkgName) && share.url.equals(filterClassName)) {
                                    isOpenInWhiteList = true;
                                    break;
                                }
                            }
                        }
                        if ((isOpenInWhiteList || (whiteListEnabled && AppUtil2.isSandboxApp(activityInfo.packageName)))
                                && shareType != 0) {
                            Logger.debug("IntentFilter", "==appFilter add packageName: " + activityInfo.packageName);
                            mMatchList.add(new ShareTarget(activityInfo.packageName, activityInfo.name));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("IntentFilter", "===appFilter exception===" + e);
            mMatchList = null;
        }

        if (mMatchList != null && mMatchList.size() > 0) {
            // A single match gets a fresh explicit intent that copies the action, data, type, clip
            // data, extras and categories, adds NEW_TASK and, from API 24, URI read and write
            // grants.
            if (mMatchList.size() == 1) {
                //直接打开
                filteredIntent = new Intent(srcIntent.getAction());
                filteredIntent.setDataAndType(srcIntent.getData(), srcIntent.getType());
                filteredIntent.setClipData(srcIntent.getClipData());
                ShareTarget shareTarget = (ShareTarget) mMatchList.get(0);
                ComponentName componentName = new ComponentName(shareTarget.pkgName, shareTarget.className);
                filteredIntent.setComponent(componentName);
                if (srcIntent.getExtras() != null) {
                    filteredIntent.putExtras(srcIntent.getExtras());
                }
                Set<String> setCategory = srcIntent.getCategories();
                if (setCategory != null) {
                    for (String category : setCategory) {
                        filteredIntent.addCategory(category);
                    }
                }
                filteredIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    filteredIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                return true;
            }
            // Send actions and VIEW get chooser titles; any other action leaves the title empty.
            String title = "";
            String action = srcIntent.getAction();
            if (action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_SEND_MULTIPLE) || action.equals(Intent.ACTION_SENDTO)) {
                title = "发送";
            } else if (action.equals(Intent.ACTION_VIEW)) {
                title = "打开方式";
            }

            Logger.debug("IntentFilter", "==createChooserIntent==");
            Intent chooserIntent = null;
            try {
                if (mMatchList.size() > 0) {
                    ArrayList<Intent> list = new ArrayList<Intent>();
                    for (Object obj : mMatchList) {
                        ShareTarget shareTarget = (ShareTarget) obj;
                        // Each match gets a clone of the source with its package cleared and its
                        // component set, so every entry opens exactly one activity.
                        Intent intent = (Intent) srcIntent.clone();
                        intent.setPackage(null);
                        intent.setComponent(new ComponentName(shareTarget.pkgName, shareTarget.className));
                        list.add(intent);
                    }

                    // The first target becomes the chooser's main intent and the rest go in
                    // EXTRA_INITIAL_INTENTS; with three matches that extra holds two intents.
                    Intent pickIntent = list.remove(0);
                    chooserIntent = Intent.createChooser(pickIntent, title);
                    Parcelable[] tempParcelables = new Parcelable[list.size()];
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, list.toArray(tempParcelables));
                } else {
                    Logger.debug("IntentFilter", "mMatchList: null");
                    chooserIntent = Intent.createChooser(new Intent(), title);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("IntentFilter", "===createChooserIntent exception===" + e);
            }
            filteredIntent = chooserIntent;
            return true;
        } else {
            // With no allowed candidate, a message is posted and the intent is blocked.
            handler.sendEmptyMessage(10004);
            filteredIntent = null;
            return true;
        }
    }

    /**
     * Package and activity class of one allowed target.
     */
    public static class ShareTarget {
        public String pkgName;
        public String className;

        public ShareTarget(String packageName, String className) {
            pkgName = packageName;
            this.className = className;
        }
    }

    /**
     * Recreates the file at the path of the EXTRA_OUTPUT Uri as an empty file, then stores a Uri
     * built on the path returned by H.JniGetCoralFileName, keeping a content Uri's authority. With
     * no extras or no output Uri, the exception is caught and the intent is returned with
     * EXTRA_OUTPUT unchanged.
     */
    public static Intent changeToSandboxFile(Intent intent) {
        try {
            Uri uri = (Uri) intent.getExtras().get(MediaStore.EXTRA_OUTPUT);
            Logger.debug("IntentFilter", "==changeToSandboxFile==Before:" + uri);
            String fileDir = uri.getPath();
            File file = new File(fileDir);
            // Deleting first means the capture starts from a new empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            String coralFileDir = H.JniGetCoralFileName(fileDir);

            try {
                if ("content".equals(uri.getScheme())) {
                    Uri.Builder builder = new Uri.Builder();
                    uri = builder.scheme("content").authority(uri.getAuthority()).path(coralFileDir).build();
                } else {
                    uri = Uri.fromFile(new File(coralFileDir));
                }
                Logger.debug("IntentFilter", "==changeToSandboxFile==After:" + uri);
            } catch (Exception e) {
                Logger.error("IntentFilter", "==changeToSandboxFile==  error:" + e);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("IntentFilter", "===changeToSandboxFile exception===" + e);
        }
        return intent;
    }

}
