package com.drarezo.im.biz.model;

import com.drarezo.im.api.model.Element;

/**
 * The body of an online (WPS) document message: the document's id on the WPS service and its
 * file key, name and size, when it was created, and who shared it (fid, and fName as shown).
 */
public class ElementOnlineWps extends Element {
    /** the document id on the WPS service */
    public String fileWpsId = "";
    public String fileKey;
    public String fileName = "";
    /** bytes; null when unknown */
    public Long fileSize;
    /** when the document was created (ms); null when unknown */
    public Long createTime;
    /** the account of whoever shared it */
    public String fid;
    /** the name of whoever shared it */
    public String fName;

    public String getFileWpsId() {
        return fileWpsId;
    }

    public void setFileWpsId(String fileWpsId) {
        this.fileWpsId = fileWpsId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
