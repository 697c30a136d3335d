/*
 * Exposes the current user's id, name, head image and QR-code route to a cross-platform UI layer
 * through a bridge plugin. Asking for the image base value triggers getMyCardWithImage. That
 * method first reports any cached image path, then downloads the remote image with Glide. It
 * replaces the cached path and reports again only when the downloaded content differs. The cached
 * path lives in shared preferences keyed by the uid captured when the bridge is built, and every
 * report goes back through callMethod as userHeadCallBack.
 */
package com.drarezo.me.activity.mycard.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarezo.me.activity.mycard.MyJobCardNewActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.McPreferences;
import com.branoro.commonui.util.MD5Util;
import com.branoro.glide.GlideApp;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.Objects;

import ohos.ace.adapter.capability.bridge.BridgeManager;
import ohos.ace.adapter.capability.bridge.BridgePlugin;
import ohos.ace.adapter.capability.bridge.MethodData;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MyCardBridge extends BridgePlugin {
    /**
     * Read once when the bridge is constructed, so this instance keeps the same id and preference
     * key for its whole life.
     */
    public String uid = MucSdk.uid();

    /**
     * Must be a MyJobCardNewActivity for routerUserQrCode to work, because that method casts it.
     */
    public Context context;

    public MyCardBridge(Context context, String param1, BridgeManager param2) {
        super(context, param1, param2);
        this.context = context;
    }
    /**
     * The cached report is sent at once if its file still exists, while the download result
     * arrives later in a Glide callback. A caller can therefore get zero, one or two
     * userHeadCallBack calls.
     */
    private void getMyCardWithImage() {
        // The file name is the uid joined to itself with a plus sign and passed twice through
        // MD5Util.toMD5, so each user maps to one fixed image address.
        String url = "https://mobileapps.company.example/rest/prod-md5/" + MD5Util.toMD5(MD5Util.toMD5(uid + "+" + uid)) + ".jpg";
        try {
            // A saved path whose file no longer exists is skipped rather than reported.
            String savePath = McPreferences.getDefault().getString(uid, null);
            if (savePath != null) {
                File file = new File(savePath);
                if (file.exists()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("path", "file://" + savePath);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    Object[] argsObj = {"1", NBSJSONObjectInstrumentation.toString(jsonObject)};
                    callMethod(new MethodData("userHeadCallBack", argsObj));
                }
            }
            // downloadOnly hands back a File instead of a decoded image, so its absolute path can
            // be stored and sent as a file URI.
            GlideApp.with(context).downloadOnly().load(url).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    String savePath = McPreferences.getDefault().getString(uid, null);
                    // When no path is saved or its file is gone, the comparison is skipped and the
                    // new download is always stored and reported.
                    if (savePath != null) {
                        File file = new File(savePath);
                        if (file.exists()) {
                            String md5 = MD5Util.getMd5(file);
                            String md52 = MD5Util.getMd5(resource);
                            // Same picture as the cached one, nothing to report
                            if (Objects.equals(md5, md52)) {
                                return;
                            }
                        }
                    }
                    // The new path is stored before reporting, so the next call's early report
                    // uses this file.
                    McPreferences.getDefault().putString(uid, resource.getAbsolutePath());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("path", "file://" + resource.getAbsolutePath());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    Object[] argsObj = {"1", NBSJSONObjectInstrumentation.toString(jsonObject)};
                    MethodData methodData = new MethodData("userHeadCallBack", argsObj);
                    callMethod(methodData);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                }

            });
        } catch (Exception e)     {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed host string immediately; the image path reaches the UI later through
     * userHeadCallBack.
     */
    public String getUserHeadImageBaseUrl(){
        getMyCardWithImage();
        return "https://mobileapps.company.example";
    }

    public String getUserId(){
        return uid;
    }

    public String  getUserName(){
        return MucSdk.curUserInfo().getName();
    }

    /**
     * A context of any other type fails here with a ClassCastException.
     */
    public void routerUserQrCode(){
        ((MyJobCardNewActivity)context).routerUserQrCode();
    }

}
