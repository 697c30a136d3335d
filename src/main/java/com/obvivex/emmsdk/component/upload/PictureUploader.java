/*
 * Uploads one picture to a URL built from a string resource, tagged with the tenant id and an
 * upload type. FileUploadTask.upload decides success and deletes the local file when the upload
 * succeeds, and any exception gives false.
 */
package com.obvivex.emmsdk.component.upload;

import android.content.Context;

import com.obvivex.emmsdk.R;

import app.logging2.Logger;
import app.prefs2.ServerConfig;

import java.io.File;
import java.io.FileNotFoundException;

public final class PictureUploader {

    /**
     * Sent as cmdType, it stays 0 until resetUploadType sets it to 10.
     */
    public int uploadType;
    public Context context;

    public PictureUploader(Context context) {
        this.context = context;
    }

    public final void resetUploadType() {
        this.uploadType = 10;
    }

    public final boolean uploadPicture(File localFile) {
        try {
            FileUploadTask fileUploadTask = new FileUploadTask(this.context);
            fileUploadTask.addFile(localFile.getPath(), "uploadedFile", localFile.getName(), "application/octet-stream");
            // With tenant T and type 10, the resource text formatted with the proxy IP is followed
            // by ?t_id=T&cmdType=10.
            StringBuffer requestURL = new StringBuffer().append(this.context.getString(R.string.obvivex_picture_upload_server_url_normal, new Object[]{ServerConfig.getProxyIp()}))
                    .append("?t_id=" + ServerConfig.getTenantId())
                    .append("&cmdType=" + this.uploadType);
            Logger.logDebug("PictureUploadHelper", "picture type " + this.uploadType);
            return fileUploadTask.upload(requestURL.toString());
        } catch (FileNotFoundException e) {
            Logger.logError("PictureUploadHelper", "picture not found error:" + e.toString());
        } catch (Exception e2) {
            Logger.logError("PictureUploadHelper", "picture upload error:" + e2.toString());
        }
        return false;
    }
}
