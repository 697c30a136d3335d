package com.obvivex.emmsdk.component.knox.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app installed in the Knox container, as the Samsung management plugin lists it
 * (KnoxInterface.getAppList).
 */
public class KnoxAppInfo implements Parcelable {

    public String pkgName;

    public String name;

    public String versionName;

    public int versionCode;

    /** Size in bytes. */
    public long size;

    public KnoxAppInfo() {
    }

    protected KnoxAppInfo(Parcel in) {
        pkgName = in.readString();
        name = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeString(name);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "KnoxAppInfo{pkgName='" + pkgName + "', name='" + name + "', versionName='" + versionName
                + "', versionCode=" + versionCode + ", size=" + size + "}";
    }

    public static final Creator<KnoxAppInfo> CREATOR = new Creator<KnoxAppInfo>() {
        @Override
        public KnoxAppInfo createFromParcel(Parcel in) {
            return new KnoxAppInfo(in);
        }

        @Override
        public KnoxAppInfo[] newArray(int size) {
            return new KnoxAppInfo[size];
        }
    };
}
