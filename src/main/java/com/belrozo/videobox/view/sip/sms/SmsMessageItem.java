package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.IPBXFile;

/**
 * A file of an SMS as the SMS screens show it.
 */
public class SmsMessageItem {

    private String fileId;
    private String fileName;
    private int fileType;
    private String localPath;
    private String previewPath;
    private boolean fileDownloaded;

    /** The item of a file; null for none. */
    @Nullable
    public static SmsMessageItem fromFile(@Nullable IPBXFile file) {
        if (file == null) {
            return null;
        }
        SmsMessageItem item = new SmsMessageItem();
        item.fileId = file.getId();
        item.fileName = file.getFileName();
        item.fileType = file.getFileType();
        item.localPath = file.getLocalPath();
        item.previewPath = file.getPreviewPath();
        item.fileDownloaded = file.isFileDownloaded();
        return item;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public boolean isFileDownloaded() {
        return fileDownloaded;
    }
}
