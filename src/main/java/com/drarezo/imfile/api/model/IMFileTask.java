package com.drarezo.imfile.api.model;

import java.io.Serializable;

/**
 * The state of a transfer: the file key the server gave (requestId), the local file, how much is
 * done, and how many days the server keeps the file.
 */
public class IMFileTask implements Serializable {
    private String requestId;
    private String filePath;
    private long fileSize;
    private long offset;
    private long expiredDay;

    public IMFileTask() {
    }

    public IMFileTask(String requestId, String filePath, long fileSize) {
        this.requestId = requestId;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** How many bytes are transferred. */
    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /** The fraction done, 0..1; 0 while the size is unknown. */
    public float getProcess() {
        return fileSize <= 0 ? 0f : (float) offset / fileSize;
    }

    public long getExpiredDay() {
        return expiredDay;
    }

    public void setExpiredDay(long expiredDay) {
        this.expiredDay = expiredDay;
    }
}
