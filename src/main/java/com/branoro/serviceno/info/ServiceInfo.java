/*
 * Describes one service both as a database row keyed by sid and as a Parcelable passed between
 * Android components. getServiceTitle and getServiceSubTitle pick localized text from the
 * serialized titleAll and summaryAll lists, falling back to the plain title or summary.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel is read back by position alone.
 */
package com.branoro.serviceno.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Locale;

@DatabaseTable
public class ServiceInfo implements Parcelable{

    public static final int FLAG_OUT_OF_AID = 0x0001;

    @DatabaseField
    public String uid;

    @DatabaseField
    public String appKey;

    @DatabaseField
    public String createTime;

    @DatabaseField
    public boolean defaultSub;

    @DatabaseField
    public String icon;

    /**
     * This is the primary key: ORMLite uses sid as the row id, and ServiceDao's createIfNotExists
     * looks rows up by it.
     */
    @DatabaseField(id = true)
    public String sid;

    @DatabaseField
    public String summary;

    @DatabaseField
    public String title;

    @DatabaseField
    public String letter;

    @DatabaseField
    public int oldLastId;

    /**
     * Stored as an int. isBlockedOrDeleted counts only the value 1, while ServiceDao's filters
     * keep only rows where the value is 0.
     */
    @DatabaseField
    public int isBlock;

    @DatabaseField
    public int isDeleted;

    @DatabaseField
    public Integer businessType;

    /**
     * DataType.SERIALIZABLE stores the whole list as one serialized blob, so the list and every
     * ServiceText in it must be Serializable, and queries cannot match on its contents.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<ServiceText> titleAll;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<ServiceText> summaryAll;

    /**
     * ServiceDao.getSubscribedServices keeps only rows where this is true and both isBlock and
     * isDeleted are 0.
     */
    @DatabaseField
    public boolean hasSubed;

    @DatabaseField
    public int clientFlag;

    /**
     * The service's menu as its details carry it; kept on the device by ServiceMenuDao, not in this table.
     */
    public java.util.List<ServiceMenuInfo> menu;

    public java.util.List<ServiceMenuInfo> getMenu() {
        return menu;
    }

    public String getAppKey() {
        return appKey;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public int getClientFlag() {
        return clientFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getLetter() {
        return letter;
    }

    public int getOldLastId() {
        return oldLastId;
    }

    /**
     * Uses the same selection as getServiceTitle, applied to summaryAll and falling back to
     * summary.
     */
    public String getServiceSubTitle(@NonNull String language) {
        String otherTitle = null;
        String enTitle=null;
        if (this.summaryAll == null || this.summaryAll.isEmpty()) {
            return getSummary();
        } else {

            for (ServiceText text : this.summaryAll) {
                if (TextUtils.isEmpty(text.getText())) {
                    continue;
                }

                // 优选语种匹配
                if (TextUtils.equals(language,text.getValue())) {
                    return text.getText();
                }

                // 其他语种值
                if (TextUtils.equals(text.getValue(), Locale.US.toString())) {
                    enTitle = text.getText();
                } else if (TextUtils.equals(text.getValue(),Locale.SIMPLIFIED_CHINESE.toString())) {
                    otherTitle = text.getText();
                }
                // 都没匹配上的语种，无需理会，等整个for结束也不行的话，返回默认出来值
            }
            if (TextUtils.isEmpty(enTitle)) {
                enTitle = otherTitle;
            }

            if (TextUtils.isEmpty(enTitle)) {
                return getSummary();
            }
            return enTitle;
        }
    }

    /**
     * Walks titleAll once and skips entries with empty text. An entry whose value equals language
     * wins at once. Otherwise the last en_US text is used, then the last zh_CN text, then title.
     * Example: with entries zh_CN "A" and en_US "B", language "zh_CN" returns "A" at the first
     * entry, while "ja_JP" returns "B". With only zh_CN "A", "ja_JP" returns "A".
     */
    public String getServiceTitle(@NonNull String language) {
        String otherTitle = null;
        String enTitle=null;
        if (this.titleAll == null || this.titleAll.isEmpty()) {
            return getTitle();
        } else {

            for (ServiceText text : this.titleAll) {
                if (TextUtils.isEmpty(text.getText())) {
                    continue;
                }

                // 优选语种匹配
                if (TextUtils.equals(language,text.getValue())) {
                    return text.getText();
                }

                // 其他语种值
                if (TextUtils.equals(text.getValue(), Locale.US.toString())) {
                    enTitle = text.getText();
                } else if (TextUtils.equals(text.getValue(),Locale.SIMPLIFIED_CHINESE.toString())) {
                    otherTitle = text.getText();
                }
                // 都没匹配上的语种，无需理会，等整个for结束也不行的话，返回默认出来值
            }

            // The zh_CN text takes the place of the English one only when no non-empty en_US text
            // was found.
            if (TextUtils.isEmpty(enTitle)) {
                enTitle = otherTitle;
            }

            // Reached when every entry was empty or in some other language, so the untranslated
            // title is returned, and it may itself be null.
            if (TextUtils.isEmpty(enTitle)) {
                return getTitle();
            }
            return enTitle;
        }
    }

    public String getSid() {
        return sid;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<ServiceText> getSummaryAll() {
        return summaryAll;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ServiceText> getTitleAll() {
        return titleAll;
    }

    public String getUid() {
        return uid;
    }

    /**
     * True only for the exact value 1 in either field; 0 and any other number count as neither
     * blocked nor deleted.
     */
    public boolean isBlockedOrDeleted() {
        return isBlock == 1 || isDeleted == 1;
    }

    public boolean isDefaultSub() {
        return defaultSub;
    }

    public boolean isHasSubed() {
        return hasSubed;
    }

    /**
     * Reads the first ten values that writeToParcel writes, from uid to oldLastId, in the same
     * order; the fields after them keep whatever values they held.
     */
    public void readFromParcel(Parcel source) {
        uid = source.readString();
        appKey = source.readString();
        createTime = source.readString();
        defaultSub = source.readByte() != 0;
        icon = source.readString();
        sid = source.readString();
        summary = source.readString();
        title = source.readString();
        letter = source.readString();
        oldLastId = source.readInt();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setClientFlag(int clientFlag) {
        this.clientFlag = clientFlag;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultSub(boolean defaultSub) {
        this.defaultSub = defaultSub;
    }

    public void setHasSubed(boolean hasSubed) {
        this.hasSubed = hasSubed;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setOldLastId(int oldLastId) {
        this.oldLastId = oldLastId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ServiceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.appKey);
        dest.writeString(this.createTime);
        // The flag goes out as one byte, 1 or 0, and the constructor turns any non-zero byte back
        // into true.
        dest.writeByte(this.defaultSub ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
        dest.writeString(this.sid);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeString(this.letter);
        dest.writeInt(this.oldLastId);
        dest.writeInt(this.isBlock);
        dest.writeInt(this.isDeleted);
        // writeValue also records whether the value is null, so a null businessType survives the
        // round trip; readValue needs Integer's class loader on the reading side.
        dest.writeValue(this.businessType);
        // writeTypedList writes a length of -1 for a null list, which createTypedArrayList turns
        // back into null; each ServiceText is written through its own writeToParcel.
        dest.writeTypedList(this.titleAll);
        dest.writeTypedList(this.summaryAll);
        dest.writeByte(this.hasSubed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.clientFlag);
    }

    /**
     * Reads in exactly the order of writeToParcel. A new field has to be added at the same
     * position in both, or every later value shifts.
     */
    public ServiceInfo(Parcel in) {
        this.uid = in.readString();
        this.appKey = in.readString();
        this.createTime = in.readString();
        this.defaultSub = in.readByte() != 0;
        this.icon = in.readString();
        this.sid = in.readString();
        this.summary = in.readString();
        this.title = in.readString();
        this.letter = in.readString();
        this.oldLastId = in.readInt();
        this.isBlock = in.readInt();
        this.isDeleted = in.readInt();
        this.businessType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.titleAll = in.createTypedArrayList(ServiceText.CREATOR);
        this.summaryAll = in.createTypedArrayList(ServiceText.CREATOR);
        this.hasSubed = in.readByte() != 0;
        this.clientFlag = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild ServiceInfo objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
