package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A module (app, H5 app or widget) of the workplace as the module server describes it and the local module database keeps it: what it is, its version and package, its install state and how it is shown.
 */
@DatabaseTable(tableName = "ModuleInfo")
public class ModuleInfo implements Parcelable {
    @DatabaseField(columnName = "identifier", id = true)
    public String identifier;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "icon")
    public String icon;
    @DatabaseField(columnName = "version")
    public String version;
    @DatabaseField(columnName = "buildNo")
    public int buildNo;
    @DatabaseField(columnName = "oldVersion")
    public String oldVersion;
    @DatabaseField(columnName = "oldBuildNo")
    public int oldBuildNo;
    @DatabaseField(columnName = "modType")
    public int modType;
    @DatabaseField(columnName = "state")
    public int state;
    @DatabaseField(columnName = "favorite")
    public boolean favorite;
    @DatabaseField(columnName = "updatable")
    public boolean updatable;
    @DatabaseField(columnName = "hidden")
    public boolean hidden;
    @DatabaseField(columnName = "upgrade")
    public boolean upgrade;
    @DatabaseField(columnName = "busy")
    public boolean busy;
    @DatabaseField(columnName = "deprecated")
    public boolean deprecated;
    @DatabaseField(columnName = "widgetId")
    public long widgetId;
    @DatabaseField(columnName = "widgetType")
    public int widgetType;
    @DatabaseField(columnName = "taskCount")
    public int taskCount;
    @DatabaseField(columnName = "taskCountUrl")
    public String taskCountUrl;
    @DatabaseField(columnName = "size")
    public long size;
    @DatabaseField(columnName = "foreignUrl")
    public String foreignUrl;
    @DatabaseField(columnName = "androidPackage")
    public String androidPackage;
    @DatabaseField(columnName = "showCard")
    public boolean showCard;
    @DatabaseField(columnName = "favCard")
    public boolean favCard;
    @DatabaseField(columnName = "cardStatus")
    public int cardStatus;
    @DatabaseField(columnName = "tag")
    public String tag;
    /** The card's place among the user's workplace cards (higher first). */
    @DatabaseField(columnName = "cardSeq")
    public int cardSeq;
    /** Whether the user may remove the module from the sorted (common) list. */
    @DatabaseField(columnName = "deletable")
    public boolean deletable = true;
    @DatabaseField(columnName = "summary")
    public String summary;
    @DatabaseField(columnName = "releaseNote")
    public String releaseNote;
    @DatabaseField(columnName = "h5GuideUrl")
    public String h5GuideUrl;
    @DatabaseField(columnName = "categoryName")
    public String categoryName;
    @DatabaseField(columnName = "seq")
    public int seq;
    /** The module's place inside its category. */
    @DatabaseField(columnName = "seqShopping")
    public int seqShopping;
    @DatabaseField(columnName = "isLock")
    public int isLock;
    @DatabaseField(columnName = "displayType")
    public int displayType;
    @DatabaseField(columnName = "appDownloadUrl")
    public String appDownloadUrl;

    public ModuleInfo() {
    }

    protected ModuleInfo(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        icon = in.readString();
        version = in.readString();
        buildNo = in.readInt();
        oldVersion = in.readString();
        oldBuildNo = in.readInt();
        modType = in.readInt();
        state = in.readInt();
        favorite = in.readByte() != 0;
        updatable = in.readByte() != 0;
        hidden = in.readByte() != 0;
        upgrade = in.readByte() != 0;
        busy = in.readByte() != 0;
        deprecated = in.readByte() != 0;
        widgetId = in.readLong();
        widgetType = in.readInt();
        taskCount = in.readInt();
        taskCountUrl = in.readString();
        size = in.readLong();
        foreignUrl = in.readString();
        androidPackage = in.readString();
        showCard = in.readByte() != 0;
        favCard = in.readByte() != 0;
        cardStatus = in.readInt();
        tag = in.readString();
        cardSeq = in.readInt();
        deletable = in.readByte() != 0;
        summary = in.readString();
        releaseNote = in.readString();
        h5GuideUrl = in.readString();
        categoryName = in.readString();
        seq = in.readInt();
        seqShopping = in.readInt();
        isLock = in.readInt();
        displayType = in.readInt();
        appDownloadUrl = in.readString();
    }

    public static final Creator<ModuleInfo> CREATOR = new Creator<ModuleInfo>() {
        @Override
        public ModuleInfo createFromParcel(Parcel in) {
            return new ModuleInfo(in);
        }

        @Override
        public ModuleInfo[] newArray(int size) {
            return new ModuleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(version);
        dest.writeInt(buildNo);
        dest.writeString(oldVersion);
        dest.writeInt(oldBuildNo);
        dest.writeInt(modType);
        dest.writeInt(state);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (updatable ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (upgrade ? 1 : 0));
        dest.writeByte((byte) (busy ? 1 : 0));
        dest.writeByte((byte) (deprecated ? 1 : 0));
        dest.writeLong(widgetId);
        dest.writeInt(widgetType);
        dest.writeInt(taskCount);
        dest.writeString(taskCountUrl);
        dest.writeLong(size);
        dest.writeString(foreignUrl);
        dest.writeString(androidPackage);
        dest.writeByte((byte) (showCard ? 1 : 0));
        dest.writeByte((byte) (favCard ? 1 : 0));
        dest.writeInt(cardStatus);
        dest.writeString(tag);
        dest.writeInt(cardSeq);
        dest.writeByte((byte) (deletable ? 1 : 0));
        dest.writeString(summary);
        dest.writeString(releaseNote);
        dest.writeString(h5GuideUrl);
        dest.writeString(categoryName);
        dest.writeInt(seq);
        dest.writeInt(seqShopping);
        dest.writeInt(isLock);
        dest.writeInt(displayType);
        dest.writeString(appDownloadUrl);
    }


    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public int getOldBuildNo() {
        return oldBuildNo;
    }

    public void setOldBuildNo(int oldBuildNo) {
        this.oldBuildNo = oldBuildNo;
    }

    public int getModType() {
        return modType;
    }

    public void setModType(int modType) {
        this.modType = modType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public long getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(long widgetId) {
        this.widgetId = widgetId;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskCountUrl() {
        return taskCountUrl;
    }

    public void setTaskCountUrl(String taskCountUrl) {
        this.taskCountUrl = taskCountUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getForeignUrl() {
        return foreignUrl;
    }

    public void setForeignUrl(String foreignUrl) {
        this.foreignUrl = foreignUrl;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public boolean isShowCard() {
        return showCard;
    }

    public void setShowCard(boolean showCard) {
        this.showCard = showCard;
    }

    public boolean isFavCard() {
        return favCard;
    }

    public void setFavCard(boolean favCard) {
        this.favCard = favCard;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Keeps a download progress (percent) as the tag, for the progress button. */
    public void setTag(int progress) {
        this.tag = String.valueOf(progress);
    }

    public int getCardSeq() {
        return cardSeq;
    }

    public void setCardSeq(int cardSeq) {
        this.cardSeq = cardSeq;
    }

    /** Same as {@link #getCardSeq()}. */
    public int cardSerial() {
        return cardSeq;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getH5GuideUrl() {
        return h5GuideUrl;
    }

    public void setH5GuideUrl(String h5GuideUrl) {
        this.h5GuideUrl = h5GuideUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSeqShopping() {
        return seqShopping;
    }

    public void setSeqShopping(int seqShopping) {
        this.seqShopping = seqShopping;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }
}
