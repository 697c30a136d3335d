package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/**
 * The filters of a message or file search: file type, the chat searched in, the sender, the time
 * range and whether only messages that mention me count.
 */
public class MMSearchFilterParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private int fileType = 1;
    private String searchInSelectedSessionId;
    private String sentBySelectedJid;
    private int whenType;
    private long startTime;
    private long endTime;
    private boolean atMeOnly;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSearchInSelectedSessionId() {
        return searchInSelectedSessionId;
    }

    public void setSearchInSelectedSessionId(String sessionId) {
        this.searchInSelectedSessionId = sessionId;
    }

    public String getSentBySelectedJid() {
        return sentBySelectedJid;
    }

    public void setSentBySelectedJid(String jid) {
        this.sentBySelectedJid = jid;
    }

    public int getWhenType() {
        return whenType;
    }

    public void setWhenType(int whenType) {
        this.whenType = whenType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isAtMeOnly() {
        return atMeOnly;
    }

    public void setAtMeOnly(boolean atMeOnly) {
        this.atMeOnly = atMeOnly;
    }
}
