/*
 * Carries a group id and its memo text as a Parcelable, so the pair can be handed between Android
 * components; the writer and the Parcel constructor must keep the same order, groupId then memo.
 */
package com.drarezo.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置群备注的结果
 */
public class GroupMemoResult implements Parcelable {

    public String groupId;
    public String memo;

    public String getGroupId() {
        return groupId;
    }

    public String getMemo() {
        return memo;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.memo);
    }

    /**
     * The only constructor takes a Parcel and reads in the order writeToParcel wrote. Both fields
     * are strings, so swapping the two reads would silently exchange them rather than fail.
     */
    public GroupMemoResult(Parcel in) {
        this.groupId = in.readString();
        this.memo = in.readString();
    }

    public static final Parcelable.Creator<GroupMemoResult> CREATOR = new Parcelable.Creator<GroupMemoResult>() {

        @Override public GroupMemoResult createFromParcel(Parcel ps) {return new GroupMemoResult(ps);   }

        @Override public GroupMemoResult[] newArray(int size) {return new GroupMemoResult[size];  }
    };
}
