package com.drarezo.sticker.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.JsonAdapter;

import app.sticker.aop.StickerLocaleDeserializer;

/**
 * One sticker package as the sticker service sends it and the StickerPackage table keeps it.
 * userAdd: the user added it; recommend: offered to every user; deprecated: withdrawn.
 */
@Entity(tableName = "StickerPackage")
public class StickerPackage {

    @PrimaryKey
    @NonNull
    public String id = "";
    public String lastUpdateTime;
    public String name;
    /** the package's zip */
    public String packUrl;
    public String bigPicUrl;
    public String smallPicUrl;
    public String size;
    public String summary;
    public boolean deprecated;
    public boolean userAdd;
    public int seq;
    @JsonAdapter(StickerLocaleDeserializer.class)
    public StickerLocaleMap names;
    @JsonAdapter(StickerLocaleDeserializer.class)
    public StickerLocaleMap summarys;
    public boolean recommend;

    /**
     * The name in the context's language, else the plain name.
     */
    public String getDisplayName(Context context) {
        String text = names == null ? null : names.forContext(context);
        return TextUtils.isEmpty(text) ? name : text;
    }

    /**
     * The summary in the context's language, else the plain summary.
     */
    public String getSummary(Context context) {
        String text = summarys == null ? null : summarys.forContext(context);
        return TextUtils.isEmpty(text) ? summary : text;
    }

    public StickerPackage() {
    }

    /** a package known only by id (the fixed pages: "-1" own stickers, "-2" emoji) */
    @androidx.room.Ignore
    public StickerPackage(@NonNull String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public boolean isUserAdd() {
        return userAdd;
    }

    public void setUserAdd(boolean userAdd) {
        this.userAdd = userAdd;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public StickerLocaleMap getNames() {
        return names;
    }

    public void setNames(StickerLocaleMap names) {
        this.names = names;
    }

    public StickerLocaleMap getSummarys() {
        return summarys;
    }

    public void setSummarys(StickerLocaleMap summarys) {
        this.summarys = summarys;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
