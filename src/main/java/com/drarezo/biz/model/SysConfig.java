/*
 * Holds one named configuration entry with its parameter list and update times, and flattens it
 * into a Parcel for transfer between Android components. writeToParcel and the Parcel constructor
 * form a pair that must handle the same six fields in the same order: code, id, name, the long
 * updateTime, updateTimeStr, then the typed list of SysConfigParam. That list is written and
 * rebuilt element by element through SysConfigParam's own writer and CREATOR.
 */
package com.drarezo.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SysConfig implements Parcelable{

    public String code;
    public String id;
    public String name;
    public List<SysConfigParam> paramList;
    public long updateTime;
    public String updateTimeStr;

    /**
     * Lets callers build an instance field by field; the Parcel constructor below is used only
     * when unmarshalling.
     */
    public SysConfig() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SysConfigParam> getParamList() {
        return paramList;
    }

    public void setParamList(List<SysConfigParam> paramList) {
        this.paramList = paramList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The long sits between strings, so the reader must call readLong at exactly this point; a
        // mismatch shifts every later read.
        dest.writeLong(this.updateTime);
        dest.writeString(this.updateTimeStr);
        // writeTypedList marks a null list distinctly, and createTypedArrayList returns null for
        // that marker, so a null paramList comes back as null rather than empty.
        dest.writeTypedList(this.paramList);
    }

    public SysConfig(Parcel in) {
        this.code = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.updateTime = in.readLong();
        this.updateTimeStr = in.readString();
        // Each element is rebuilt by SysConfigParam.CREATOR, which in turn reads that element's
        // nested language list.
        this.paramList = in.createTypedArrayList(SysConfigParam.CREATOR);
    }

    public static final Creator<SysConfig> CREATOR = new Creator<SysConfig>() {
        @Override
        public SysConfig createFromParcel(Parcel source) {
            return new SysConfig(source);
        }

        @Override
        public SysConfig[] newArray(int size) {
            return new SysConfig[size];
        }
    };
}
