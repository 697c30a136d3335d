package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tracking field of a meeting: its name, the values it may take (separated by commas) and the
 * value chosen for this meeting.
 */
public class TrackingFieldInfo implements Parcelable {

    private final String trackingField;
    private final String trackingValue;
    private String trackingMtValue;

    public TrackingFieldInfo(String trackingField, String trackingValue, String trackingMtValue) {
        this.trackingField = trackingField;
        this.trackingValue = trackingValue;
        this.trackingMtValue = trackingMtValue;
    }

    protected TrackingFieldInfo(Parcel in) {
        trackingField = in.readString();
        trackingValue = in.readString();
        trackingMtValue = in.readString();
    }

    public String getTrackingField() {
        return trackingField;
    }

    /** The values the field may take, separated by commas. */
    public String getTrackingValue() {
        return trackingValue;
    }

    /** The value chosen for the meeting. */
    public String getTrackingMtValue() {
        return trackingMtValue;
    }

    public void setTrackingMtValue(String value) {
        trackingMtValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackingField);
        dest.writeString(trackingValue);
        dest.writeString(trackingMtValue);
    }

    public static final Creator<TrackingFieldInfo> CREATOR = new Creator<TrackingFieldInfo>() {
        @Override
        public TrackingFieldInfo createFromParcel(Parcel in) {
            return new TrackingFieldInfo(in);
        }

        @Override
        public TrackingFieldInfo[] newArray(int size) {
            return new TrackingFieldInfo[size];
        }
    };
}
