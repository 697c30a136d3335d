package com.drarezo.im.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Body of a file, image, audio or video message: where the file is stored (fileKey, or the
 * transfer taskId; bucketId and protocol for other stores), its name and size, how many days the
 * server keeps it, and the picture or media sizes. A video keeps its cover under fileKey and the
 * video under videoFileKey.
 */
public class IMElementFile implements Serializable {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public String fName;
    public long fSize;
    public String fileKey;
    public String taskId;
    public String bucketId;
    public String protocol;
    public String appId;
    public String _id;
    public long expiredDay;
    /** the group file it came from */
    public Long shareFileId;
    /** 1: an online document */
    public int online;
    public String coverFName;
    public String videoFileKey;
    public String videoTaskId;
    public int width;
    public int height;
    /** audio or video length, seconds */
    public long duration;
    /** an audio message's text (its speech-to-text), shown under the audio */
    public String text;
    /** the group topic a file, image or online-document reply belongs to */
    public String topicId;

    public IMElementFile() {
    }

    public IMElementFile(boolean online) {
        this.online = online ? 1 : 0;
    }

    public Long getShareFileId() {
        return shareFileId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
