/*
 * Holds one SMS or MMS record and passes it between components as an Android Parcel. Six fields
 * are written by writeToParcel and read back in the same order by the Parcel constructor, which
 * CREATOR calls. attachment is left out of both.
 */
package com.obvivex.emmsdk.base.model.sms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信/彩信记录
 */
public class SmsInfo implements Parcelable{

    /** 短信/彩信标记 */
    public int msgType;

    /** 类型 */
    public int smsType;

    public String originalNo;

    public String terminalNo;

    /** 发生时间 */
    public String happenTime;

    /** 内容 */
    public String content;

    /** 附件，不参与序列化 */
    public String attachment;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must match writeToParcel. attachment is not read here, so after a round trip
     * it is always null.
     */
    public SmsInfo(Parcel source) {
        this.msgType = source.readInt();
        this.smsType = source.readInt();
        this.originalNo = source.readString();
        this.terminalNo = source.readString();
        this.happenTime = source.readString();
        this.content = source.readString();
    }

    /**
     * Writes msgType, smsType, originalNo, terminalNo, happenTime and content in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgType);
        dest.writeInt(this.smsType);
        dest.writeString(this.originalNo);
        dest.writeString(this.terminalNo);
        dest.writeString(this.happenTime);
        dest.writeString(this.content);
    }

    public static final Creator<SmsInfo> CREATOR = new Creator<SmsInfo>() {
        @Override
        public SmsInfo createFromParcel(Parcel source) {
            return new SmsInfo(source);
        }

        @Override
        public SmsInfo[] newArray(int size) {
            return new SmsInfo[size];
        }
    };

    /**
     * Leaves every int at 0 and every String at null.
     */
    public SmsInfo() {
    }
}
