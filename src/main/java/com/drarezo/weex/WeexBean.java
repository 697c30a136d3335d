/*
 * Starts the Weex engine for the app, then registers the native modules and the one component that
 * Weex pages can call by name. The engine is given an image adapter and an OkHttp-based HTTP
 * adapter in its config before any registration runs. The method accepts any context and switches
 * to the application context before using it.
 */
package com.drarezo.weex;

import android.app.Application;
import android.content.Context;

import cn.dv4.weeximagecroppicker.ImageCropPickerModule;

import com.drarezo.custom.module.MCVPNModule;
import com.drarezo.log.MLog;
import com.drarezo.weex.adapter.ImageAdapter;
import com.drarezo.weex.adapter.WXOkHttpAdapter;
import com.drarezo.weex.compontent.RichTextCompontent;
import com.drarezo.weex.module.CardModule;
import com.drarezo.weex.module.CommonModule;
import com.drarezo.weex.module.LocationModule;
import com.drarezo.weex.module.LogModule;
import com.drarezo.weex.module.MailModule;
import com.drarezo.weex.module.McNavigatorModule;
import com.drarezo.weex.module.MideaBarcodeModule;
import com.drarezo.weex.module.MideaPdfModule;
import com.drarezo.weex.module.NetworkModule;
import com.drarezo.weex.module.OldCommonModule;
import com.drarezo.weex.module.OrgModule;
import com.drarezo.weex.module.RouterModule;
import com.drarezo.weex.module.UserModule;
import com.drarezo.weex.module.WXCommonModule;
import com.drarezo.weex.module.WalletModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class WeexBean {
    public static void init(Context context){
        // The application context goes to the HTTP adapter, and the cast to Application on the
        // initialize call relies on it.
        context=context.getApplicationContext();
        InitConfig config = new InitConfig.Builder()
                .setImgAdapter(new ImageAdapter())
                .setHttpAdapter(new WXOkHttpAdapter(context))
                .build();
        WXSDKEngine.initialize((Application) context,config);

        // All registrations share one try block, so a WXException from any of them skips every
        // registration after it, and the exception is only logged.
        try {
            WXSDKEngine.registerModule("navigator", McNavigatorModule.class);
            WXSDKEngine.registerModule("LogModule", LogModule.class);
            // Page scripts reach each class by the string given here, so renaming a string breaks
            // any page that uses the old name.
            WXSDKEngine.registerModule("common", WXCommonModule.class);
            WXSDKEngine.registerModule("mcRouter", RouterModule.class);
            WXSDKEngine.registerModule("mcMail", MailModule.class);
            WXSDKEngine.registerModule("mcCard", CardModule.class);
            WXSDKEngine.registerModule("mcUser", UserModule.class);
            WXSDKEngine.registerModule("mcCommon", OldCommonModule.class);
            WXSDKEngine.registerModule("imageCropPicker", ImageCropPickerModule.class);
            // RichText is registered as a component, which is a custom element used in page
            // markup, not as a callable module.
            WXSDKEngine.registerComponent("RichText", RichTextCompontent.class, false);
            WXSDKEngine.registerModule("MideaCommon", CommonModule.class);
            WXSDKEngine.registerModule("Organization", OrgModule.class);
            WXSDKEngine.registerModule("MideaCommonWallet", WalletModule.class);
            WXSDKEngine.registerModule("Network", NetworkModule.class);
            WXSDKEngine.registerModule("MideaPdf", MideaPdfModule.class);
            //条形码识别
            WXSDKEngine.registerModule("MideaBarcode", MideaBarcodeModule.class);
            // UserModule is also registered above under a second name, so either name reaches the
            // same class.
            WXSDKEngine.registerModule("MideaUser", UserModule.class);
            //地图定位
            WXSDKEngine.registerModule("MideaMap", LocationModule.class);
            WXSDKEngine.registerModule("MCVPNPlugin", MCVPNModule.class);
        } catch (WXException e) {
            MLog.e(e);
        }


    }
}
