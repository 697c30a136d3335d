/*
 * Carries a colleague's uid and the memo set for them as a Parcelable; writeToParcel and the
 * Parcel constructor must keep the same order, uid then memo.
 */
package com.drarezo.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 同事备注的结果
 */
public class UserMemoResult implements Parcelable {

    public String uid;
    public String memo;

    public String getMemo() {
        return memo;
    }

    public String getUid() {
        return uid;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.memo);
    }

    /**
     * The only constructor takes a Parcel and reads uid before memo to match writeToParcel; both
     * are strings, so swapped reads would not fail, only exchange values.
     */
    public UserMemoResult(Parcel in) {
        this.uid = in.readString();
        this.memo = in.readString();
    }

    public static final Parcelable.Creator<UserMemoResult> CREATOR = new Parcelable.Creator<UserMemoResult>() {

        @Override public UserMemoResult createFromParcel(Parcel ps) {return new UserMemoResult(ps);   }

        @Override public UserMemoResult[] newArray(int size) {return new UserMemoResult[size];  }
    };
}
