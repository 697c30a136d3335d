/*
 * Applies wallpapers from the first background push policy. The JSON in its description may name a
 * desktop image (deskBgImg) and a lock-screen image (lockBgImg). Each present name becomes a file
 * path under the external-storage WALLPAPER folder, keeping only the name's extension, and is set
 * as the desktop (0) or lock-screen (1) background. A malformed JSON string is printed and nothing
 * is applied.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.push.processor.BackgroundPicProcessor;

import app.install.util.AppUtil2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundService extends IntentService {
    public static String TAG = BackgroundService.class.getSimpleName();


    public BackgroundService() {
         super(TAG);
     }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null or empty list means no background policy, so nothing happens.
        List<PushModel> backgroundPushModelList = PolicyUtil.getBackgroundPushModels(getApplicationContext());
        if (backgroundPushModelList != null && backgroundPushModelList.size() > 0) {
            Logger.logDebug("BackgroundService","backgroundPushModelList size > 0");
            // Only the first model is used; any others are ignored.
            PushModel pushModel = backgroundPushModelList.get(0);
            if (pushModel != null){
                String backgroundConfig = pushModel.getDesc();
                Logger.logDebug("BackgroundService","backgroundConfig = " + backgroundConfig);
                if (!TextUtils.isEmpty(backgroundConfig)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(backgroundConfig);
                        // optString returns "" for a missing key, so an absent image fails the
                        // isEmpty check and is skipped.
                        String deskBgImgName = jsonObject.optString("deskBgImg");
                        String lockBgImgName = jsonObject.optString("lockBgImg");
                        if (!TextUtils.isEmpty(deskBgImgName)) {
                            // Only the extension of the last path segment is kept, dot included, as
                            // BackgroundPicProcessor names the download; a name without a dot gives
                            // "". For example, "bg.png" gives ".png", so the path ends in
                            // "wallpaper.png".
                            deskBgImgName = BackgroundPicProcessor.fileExtension(deskBgImgName);
                            String deskPapPath = Environment.getExternalStorageDirectory().getPath() + "/NQ/MDM/WALLPAPER/wallpaper" + deskBgImgName;
                            // 0: desktop wallpaper
                            AppUtil2.setBackgroundImage(getApplicationContext(), deskPapPath, 0);
                        }
                        if (!TextUtils.isEmpty(lockBgImgName)) {
                            lockBgImgName = BackgroundPicProcessor.fileExtension(lockBgImgName);
                            // Same naming as the desktop path, with a "lockpaper" prefix;
                            // "lock.jpg" gives ".../WALLPAPER/lockpaper.jpg".
                            String lockPapPath = Environment.getExternalStorageDirectory().getPath() + "/NQ/MDM/WALLPAPER/lockpaper" + lockBgImgName;
                            // 1: lock screen wallpaper
                            AppUtil2.setBackgroundImage(getApplicationContext(), lockPapPath, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
