package com.drarezo.sticker.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import app.sticker.aop.StickerLocaleDeserializer;

/**
 * One sticker of a package (packageId "-1": the user's own stickers), as the sticker service
 * sends it and the Sticker table keeps it. content is its name (column "name"), width and height
 * the big picture's size.
 */
@Entity(tableName = "Sticker", primaryKeys = {"id", "packageId"})
public class Sticker implements Parcelable, StickerImageRender {

    public static final String TAG = "Sticker";

    @NonNull
    @SerializedName("id")
    public String id = "";
    @ColumnInfo(name = "name")
    @SerializedName("name")
    public String content;
    public String bigPicUrl;
    public String smallPicUrl;
    @NonNull
    public String packageId = "";
    @ColumnInfo(name = "bigPicWidth")
    @SerializedName("bigPicWidth")
    public int width;
    @ColumnInfo(name = "bigPicHeight")
    @SerializedName("bigPicHeight")
    public int height;
    public int seq;
    @JsonAdapter(StickerLocaleDeserializer.class)
    public StickerLocaleMap names;
    public long updateTime;

    /** draw the big picture (else the small one); not stored */
    @Ignore
    public transient boolean showBigPic = true;

    public Sticker() {
    }

    protected Sticker(Parcel in) {
        id = in.readString();
        content = in.readString();
        bigPicUrl = in.readString();
        smallPicUrl = in.readString();
        packageId = in.readString();
        width = in.readInt();
        height = in.readInt();
        seq = in.readInt();
        names = (StickerLocaleMap) in.readSerializable();
        updateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(bigPicUrl);
        dest.writeString(smallPicUrl);
        dest.writeString(packageId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(seq);
        dest.writeSerializable(names);
        dest.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    /**
     * The sticker a sticker message's body describes (the JSON toJson writes); an empty sticker
     * when the body is missing or not such JSON.
     */
    @NonNull
    public static Sticker parseFromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Sticker sticker = new com.google.gson.Gson().fromJson(json, Sticker.class);
                if (sticker != null) {
                    return sticker;
                }
            } catch (RuntimeException e) {
                com.drarezo.log.MLog.e(e);
            }
        }
        return new Sticker();
    }

    /** The sticker as the body of a sticker message. */
    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }

    /**
     * The sticker as a line of text (chat list, push): "[name]", or the generic "[Sticker]" when it
     * has no name.
     */
    public String toShortString(Context context) {
        String name = getDisplayName(context);
        if (TextUtils.isEmpty(name)) {
            return context.getString(com.mobile.boe.R.string.message_session_type_other_sticker);
        }
        return "[" + name + "]";
    }

    /**
     * The name in the context's language, else the plain name.
     */
    public String getDisplayName(Context context) {
        String name = names == null ? null : names.forContext(context);
        return TextUtils.isEmpty(name) ? content : name;
    }

    @Override
    public String value() {
        return content;
    }

    /** the picture to draw */
    public String getUrl() {
        return showBigPic || TextUtils.isEmpty(smallPicUrl) ? bigPicUrl : smallPicUrl;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    @NonNull
    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(@NonNull String packageId) {
        this.packageId = packageId;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getShowBigPic() {
        return showBigPic;
    }

    public void setShowBigPic(boolean showBigPic) {
        this.showBigPic = showBigPic;
    }
}
