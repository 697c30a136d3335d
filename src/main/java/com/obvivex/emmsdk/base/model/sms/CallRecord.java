/*
 * Holds one call record, made of a call type, two numbers, a start time kept as text, a duration
 * and a location, and passes it between components as an Android Parcel. writeToParcel and the
 * Parcel constructor handle the same six fields in the same order, and CREATOR calls that
 * constructor to rebuild instances.
 */
package com.obvivex.emmsdk.base.model.sms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话记录
 *
 */
public class CallRecord implements Parcelable {
    /**
     * 通话类型
     */
    public int callType;
    public String originalNo;
    public String terminalNo;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 通话时长
     */
    public int duration;
    /**
     * 归属地
     */
    public String location;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order callType, originalNo, terminalNo, startTime, duration, location, matching
     * writeToParcel; any difference would put values into the wrong fields.
     */
    public CallRecord(Parcel source) {
        this.callType = source.readInt();
        this.originalNo = source.readString();
        this.terminalNo = source.readString();
        this.startTime = source.readString();
        this.duration = source.readInt();
        this.location = source.readString();
    }

    @Override
    public String toString() {
        return "CallRecord{" +
                "callType=" + callType +
                ", originalNo='" + originalNo + '\'' +
                ", terminalNo='" + terminalNo + '\'' +
                ", startTime='" + startTime + '\'' +
                ", duration=" + duration +
                ", location='" + location + '\'' +
                '}';
    }

    /**
     * Strings go through writeString, which accepts null, so a null field comes back as null from
     * readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.callType);
        dest.writeString(this.originalNo);
        dest.writeString(this.terminalNo);
        dest.writeString(this.startTime);
        dest.writeInt(this.duration);
        dest.writeString(this.location);
    }

    /**
     * Android looks up this static CREATOR field to rebuild CallRecord objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<CallRecord> CREATOR = new Parcelable.Creator<CallRecord>() {
        @Override
        public CallRecord createFromParcel(Parcel source) {
            return new CallRecord(source);
        }

        @Override
        public CallRecord[] newArray(int size) {
            return new CallRecord[size];
        }
    };

    /**
     * Leaves every int at 0 and every String at null.
     */
    public CallRecord() {
    }
}
