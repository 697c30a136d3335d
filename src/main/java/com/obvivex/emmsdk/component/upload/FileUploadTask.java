/*
 * Collects local files into an UploadRequest, posts them through HttpUploader, and deletes the
 * local copies after a successful upload. Call addFile for each file, then call upload once with
 * the target URL.
 */
package com.obvivex.emmsdk.component.upload;

import android.content.Context;

import app.install.util.FileUtil2;
import app.log.upload.PropertyFile;
import app.log.upload.UploadRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileUploadTask {
    public UploadRequest form = new UploadRequest();
    public Context context;

    public FileUploadTask(Context context) {
        this.context = context;
    }

    /**
     * HttpUploader reads the three properties set here as each part's field name, content type and
     * remote filename. A missing file is only printed, which leaves the form unchanged and not
     * enabled.
     */
    public final void addFile(String filePath, String httpParamName, String fileName, String contentType) {
        try {
            PropertyFile propertyFile = new PropertyFile(filePath);
            propertyFile.setProperty("httpParamName", httpParamName);
            propertyFile.setProperty("httpContentType", contentType);
            propertyFile.setProperty("httpRemoteFileName", fileName);
            this.form.addFile(propertyFile);
            this.form.enable();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final boolean upload(String url) throws IOException {
        HttpUploader httpUploader = new HttpUploader(context);
        httpUploader.setForm(form);
        boolean send = httpUploader.send(url);
        // Uploaded files are removed locally once the server accepted them
        if (send && form.isEnabled()) {
            for (PropertyFile file : form.getFiles()) {
                FileUtil2.deleteRecursively(new File(file.getFilePath()));
            }
        }
        return send;
    }
}
