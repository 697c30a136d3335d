package com.obvivex.emmsdk.component.knox.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An APN that the Samsung management plugin creates on the device (ApnManager.createApn).
 * It crosses to the plugin as a Parcelable.
 */
public class NAPNSettings implements Parcelable {

    public String name;

    public String apn;

    public String username;

    public String type;

    public String password;

    public String mmsc;

    public String proxy;

    public int port;

    public String mcc;

    public String mnc;

    /** 1 when the APN is to be the one in use. */
    public int current;

    public String mmsProxy;

    public String mmsPort;

    public int authType;

    public NAPNSettings() {
    }

    protected NAPNSettings(Parcel in) {
        name = in.readString();
        apn = in.readString();
        username = in.readString();
        type = in.readString();
        password = in.readString();
        mmsc = in.readString();
        proxy = in.readString();
        port = in.readInt();
        mcc = in.readString();
        mnc = in.readString();
        current = in.readInt();
        mmsProxy = in.readString();
        mmsPort = in.readString();
        authType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(apn);
        dest.writeString(username);
        dest.writeString(type);
        dest.writeString(password);
        dest.writeString(mmsc);
        dest.writeString(proxy);
        dest.writeInt(port);
        dest.writeString(mcc);
        dest.writeString(mnc);
        dest.writeInt(current);
        dest.writeString(mmsProxy);
        dest.writeString(mmsPort);
        dest.writeInt(authType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NAPNSettings> CREATOR = new Creator<NAPNSettings>() {
        @Override
        public NAPNSettings createFromParcel(Parcel in) {
            return new NAPNSettings(in);
        }

        @Override
        public NAPNSettings[] newArray(int size) {
            return new NAPNSettings[size];
        }
    };
}
