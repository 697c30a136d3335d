package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;
import app.log.upload.LogUploadHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传
 */
public final class LogUploadPushProcessor extends PushProcessor {

    public final String tag2 = "LogUploadPushProcessor";

    //<editor-fold desc="Members">
    public String fileName;
    public String wifiDownload;
    //</editor-fold>


    //<editor-fold desc="Constructor">
    public LogUploadPushProcessor(Context context) {
        super(context);
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        Logger.logInfo(tag2, "push日志上传");

        try {
            String conf = pushModel.getUploadLogConfig();
            JSONObject jsonObject = new JSONObject(conf);

            // A missing or null key becomes an empty string.
            if (!jsonObject.isNull("fileName")) {
                fileName = jsonObject.getString("fileName");
            } else {
                fileName = "";
            }

            if (!jsonObject.isNull("wifidownload")) {
                wifiDownload = jsonObject.getString("wifidownload");
            } else {
                wifiDownload = "";
            }
        } catch (JSONException e) {
            Logger.logError(tag, "parse log info exception:"+e);
        }

        new Thread() {

            public int cnt=0;

            @Override
            public final void run() {
                // Runs after handle has returned; the upload outcome lands in result only for
                // later reads of this instance.
                result = LogUploadHelper.getInstance(context).uploadLogByName(fileName,wifiDownload);
            }
        }.start();

        return result;
    }
    //</editor-fold>
}
