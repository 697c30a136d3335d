/*
 * Builds an Intent through a chained Builder and launches a web or H5 module page with it, and
 * offers static helpers that classify and parse URLs. Each Builder setter writes into the one
 * Intent given to its constructor. When a launch method runs, any model set through identifier or
 * extra is registered with the application under the current identifier, and HAS_EXTRAS is then
 * set. start() hands the extras to the app's own content provider method "openWebview", while the
 * startDirectly variants send a package-limited Intent. A string counts as an H5 module when it
 * contains IDENTIFIER_KEY; http strings are read from their query, and others are parsed as JSON.
 */
package com.branoro.commonui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * h5模块 or 从第三方进入网页 辅助类
 */
public class WebHelper {
    /**
     * 用于标识h5模块的唯一包名
     */
    public final static String IDENTIFIER_EXTRA = "identifier";
    /**
     * Substring searched for in URLs and JSON strings to recognize an H5 module and read its
     * identifier; IDENTIFIER_EXTRA, by contrast, is the Intent extra key.
     */
    public final static String IDENTIFIER_KEY = "mc_widget_identifier";
    /**
     * Package-style identifier values that can be passed to Builder.identifier.
     */
    public final static String IDENTIFIER_MAIL = "com.branoro.mideaemail";
    public final static String IDENTIFIER_TODO = "com.branoro.mip.todo";
    public final static String IDENTIFIER_SCHEDULE = "com.branoro.mip.schedule";
    public final static String IDENTIFIER_TASK = "com.branoro.msd.taskManagerNew";
    /**
     * Hybrid 的 URL
     */
    public final static String URL_EXTRA = "url";
    /**
     * Hybrid 的 title
     */
    public final static String TITLE_EXTRA = "title";
    public final static String CONTENT_EXTRA = "content";
    public final static String SID_EXTRA = "sid";
    public final static String H5_WALLET_INFO_EXTRA = "h5WalletInfo";
    /**
     * Hybrid 加载的 h5app 的文件
     */
    public final static String H5FILE_EXTRA = "h5File";
    public final static String EXTRA_NETDISK_PREVIEW = "netDiskPreview";
    public final static String SHARE_FLAG_EXTRA = "shareFlag";
    public final static String IMAGE_URL_EXTRA = "imageUrl";

    /**
     * Set to true by the launch methods only when a model was registered with the application.
     */
    public static final String HAS_EXTRAS = "hasExtra";

    public static final String UPDATE_CHECK = "updateCheck";

    public static final String FORCE_HIDE_TITLE = "forceHideTitle";
    public static final String DISABLE_TOOLBAR_ELEVATION = "disableToolbarElevation";

    public static final String IS_FROM_CHAIN_WORK_EXTRA = "isFromChainWork";
    public static final String DEF_TITLE_EXTRA = "defTitle";

    public static final String FROM_EXTRA = "from";

    public static final String SHARE_OPTION_EXTRA = "shareOption";


    public static final String SHARE_RANGE_EXTRA = "shareRange";

    public static final String SHARE_PAGE_TITLE_EXTRA = "sharePageTitle";
    public static final String AGENT_EXTRA = "userAgent";
    /**
     * 允许跳过安装提示
     */
    public static final String SKIP_INSTALL_DIALOG_EXTRA = "skipInstallDialog";
    public static final String EXTRA_H5_CALLBACK_FUNCTION = "H5CallBackFunction";

    public static class Builder{
        /**
         * Supplies the package name for both the provider authority and the direct action, and
         * must be an Activity for start() to add appTaskId.
         */
        public final Context context;
        public final Intent intent;
        /**
         * Passed to createH5Extra along with the model; it stays null if only extra() was called,
         * and null is then what gets registered.
         */
        public String identify;
        /**
         * Model registered through createH5Extra at launch; while it is null nothing is registered
         * and HAS_EXTRAS is not set.
         */
        public Object extra;
        public Builder(Context context,Intent intent){
           this.context = context;
           this.intent = intent;
        }

        @Deprecated
        public Builder extra(Object extra){
            this.extra = extra;

            return this;
        }


        /**
         * setFlags replaces any flags already on the Intent instead of adding to them.
         */
        public Builder flags(int flags){
            intent.setFlags(flags);
            return this;
        }

        /**
         * 用于标识打开哪个 H5 模块
         * @param identifier 本次打开的 H5 模块的唯一包名
         * @param model 模块业务数据
         * @return Builder
         */
        public Builder identifier(String identifier, Object model){
            // Kept on the builder as well as on the Intent because the launch methods pass it to
            // createH5Extra together with the model.
            this.identify = identifier;
            intent.putExtra(IDENTIFIER_EXTRA, identifier);

            this.extra = model;

            return this;
        }

        /**
         * 用于标识打开哪个 H5 模块
         * @param identifier 本次打开的 H5 模块的唯一包名
         * @return Builder
         */
        public Builder identifier(String identifier){
            this.identify = identifier;
            intent.putExtra(IDENTIFIER_EXTRA, identifier);


            return this;
        }
        public Builder url(String url){
            intent.putExtra(URL_EXTRA, url);
            return this;
        }
        public Builder title(String title){
            intent.putExtra(TITLE_EXTRA, title);
            return this;
        }
        public Builder content(String content){
            intent.putExtra(CONTENT_EXTRA, content);
            return this;
        }
        public Builder sid(String sid){
            intent.putExtra(SID_EXTRA, sid);
            return this;
        }
        public Builder h5WalletInfo(JSONObject h5WalletInfo){
            // Wraps the raw JSON in H5WalletInfo and stores it under the same key as the other
            // overload.
            intent.putExtra(H5_WALLET_INFO_EXTRA, new H5WalletInfo(h5WalletInfo));
            return this;
        }
        public Builder h5WalletInfo(H5WalletInfo h5WalletInfo){
            intent.putExtra(H5_WALLET_INFO_EXTRA, h5WalletInfo);
            return this;
        }

        public Builder netDiskUrl(String netDiskPreview){
            intent.putExtra(EXTRA_NETDISK_PREVIEW, netDiskPreview);
            return this;
        }
        public Builder h5File(String h5File){
            intent.putExtra(H5FILE_EXTRA, h5File);
            return this;
        }
        public Builder shareFlag(boolean shareFlag){
            intent.putExtra(SHARE_FLAG_EXTRA, shareFlag);
            return this;
        }
        public Builder imageUrl(String imageUrl){
            intent.putExtra(IMAGE_URL_EXTRA, imageUrl);
            return this;
        }

        public Builder updateCheck(boolean updateCheck){
            intent.putExtra(UPDATE_CHECK, updateCheck);
            return this;
        }

        public Builder forceHideTitle(boolean forceHide){
            intent.putExtra(FORCE_HIDE_TITLE, forceHide);
            return this;
        }
        public Builder disableToolbarElevation(){
            intent.putExtra(DISABLE_TOOLBAR_ELEVATION, true);
            return this;
        }

        public Builder isFromChainWork(boolean isFromChainWork){
            intent.putExtra(IS_FROM_CHAIN_WORK_EXTRA, isFromChainWork);
            return this;
        }

        public Builder defTitle(String defTitle){
            intent.putExtra(DEF_TITLE_EXTRA, defTitle);
            return this;
        }
        public Builder from(From from){
            intent.putExtra(FROM_EXTRA, from);
            return this;
        }

        public Builder shareOption(int shareOption){
            intent.putExtra(SHARE_OPTION_EXTRA, shareOption);
            return this;
        }
        public Builder shareRange(int shareRange){
            intent.putExtra(SHARE_RANGE_EXTRA, shareRange);
            return this;
        }

        public Builder sharePageTitle(String sharePageTitle){
            intent.putExtra(SHARE_PAGE_TITLE_EXTRA, sharePageTitle);
            return this;
        }
        public Builder userAgent(UserAgentType userAgentType){
            intent.putExtra(AGENT_EXTRA, userAgentType);
            return this;
        }

        /**
         * 设置是否跳过安装提示
         * @param skip 是否允许跳过安装提示
         * @return Builder
         */
        public Builder skipInstallDialog(boolean skip){
            intent.putExtra(SKIP_INSTALL_DIALOG_EXTRA, skip);
            return this;
        }
        public Intent get(){
            return intent;
        }
        public void start(){
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".AppBrandContentProvider");

            String method = "openWebview";

            // The model is registered before the extras are read, so the HAS_EXTRAS flag is part
            // of the bundle handed to the provider.
            if(this.extra != null){
                CommonApplication.getApp().createH5Extra(identify, extra);
                intent.putExtra(HAS_EXTRAS, true);
            }

            // getExtras returns null while no extra has been put, hence this guard.
            if(intent.getExtras() != null) {
                intent.getExtras().setClassLoader(getClass().getClassLoader());
            }
            // appTaskId is added only when the builder was created with an Activity; callers using
            // another Context send no task id.
            if (context instanceof Activity){
                intent.putExtra("appTaskId",(((Activity) context).getTaskId()));
            }
            // The extras are read again here, after appTaskId was added; with an empty Intent the
            // provider receives null extras.
            context.getContentResolver().call(uri, method, null, intent.getExtras());
        }

        /**
         * Unlike start, this adds neither appTaskId nor a class loader, and it uses activity only
         * to launch, taking the package name from context.
         */
        public void startDirectly(Activity activity){
            if(this.extra != null){
                CommonApplication.getApp().createH5Extra(identify, extra);
                intent.putExtra(HAS_EXTRAS, true);
            }

            // This bypasses the provider and sends an intent, limited to this package, whose action
            // is the package name plus ".ModuleWebActivity".
            intent.setAction(context.getPackageName() + ".ModuleWebActivity");
            intent.setPackage(context.getPackageName());
            activity.startActivity(intent);
        }

        public void startDirectlyForResult(Activity activity, int requestCode){
            // Delegates to startDirectlyIntent, so model registration and the action and package
            // setup match startDirectly.
            activity.startActivityForResult(startDirectlyIntent(), requestCode);
        }

        public Intent startDirectlyIntent(){
            // Each call registers a non-null model again, so calling this and then startDirectly
            // on the same builder registers it twice.
            if(this.extra != null){
                CommonApplication.getApp().createH5Extra(identify, extra);
                intent.putExtra(HAS_EXTRAS, true);
            }

            intent.setAction(context.getPackageName() + ".ModuleWebActivity");
            intent.setPackage(context.getPackageName());
            return intent;
        }
    }

    public static String getIdentifierByUrl(String url) {
        String id = null;
        JSONObject jsonObject = getExtraByUrl(url);
        if (jsonObject != null){
            id = jsonObject.optString(WebHelper.IDENTIFIER_KEY, null);
        }
        return id;
    }
    public static JSONObject getExtraByUrl(String url) {
        JSONObject jsonObject = null;
        // Strings without IDENTIFIER_KEY return null without any parsing.
        if(!isH5Module(url)){
            return null;
        }
        try{
            // The prefix test is case-sensitive and also matches https; anything else, such as a
            // bare JSON object string, is parsed as JSON directly.
            if (url.startsWith("http")){
                Map query = getQueryParam(url);
                jsonObject = new JSONObject(query);
            }else {
                jsonObject = new JSONObject(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static Map<String,String> getQueryParam(String url){
        Map<String,String> map = new HashMap<String,String>();
        String query = truncateUrlPage(url);
        if(TextUtils.isEmpty(query)){
            return map;
        }
        // Splits on each & and then each =, with no percent-decoding: "a=1&flag&&b=x=y" gives a→1,
        // flag→"", b→x. The empty segment is dropped, so is any text after a second =, and a
        // repeated key keeps its last value.
        String [] array = query.split("[&]");
        for(String param: array){
            String [] temp = param.split("[=]");
            if(temp.length > 1){
                map.put(temp[0], temp[1]);
            }else{
                if(!temp[0].isEmpty()){
                    map.put(temp[0], "");
                }
            }
        }

        return map;
    }

    public static String truncateUrlPage(String url) {
        String ret = null;
        // Trimming before the split means a null url throws here.
        url = url.trim();
        String[] strArray = null;
        strArray = url.split("[?]");
        // A string of one character or fewer has no query and returns null.
        if (url.length() > 1) {
            if (strArray.length > 1) {
                if (strArray[1] != null) {
                    ret = strArray[1];
                }
            }
        } else {
            ret = null;
        }
        return ret;
    }

    public static WebType getWebType(String url) {
        // The H5 test runs first, so an http URL carrying IDENTIFIER_KEY is classed as H5;
        // isWebUrl also excludes such URLs.
        if (isH5Module(url)) {
            return WebType.H5;
        } else if (isWebUrl(url)) {
            return WebType.WEB;
        } else {
            return WebType.UNKNOWN;
        }
    }

    public static boolean isH5Module(String url) {
        // A plain substring test: the key anywhere in the string, even inside a path or a value,
        // counts.
        return (url !=null && url.contains(IDENTIFIER_KEY));
    }

    public static boolean isWebUrl(String url) {
        return (url !=null && url.startsWith("http") && !url.contains(IDENTIFIER_KEY));
    }
    /**
     * Entry point for the builder, starting from an empty Intent with no action or target.
     */
    public static Builder intent(Context context){
        Intent intent = new Intent();
       return new Builder(context, intent);
    }
}
