/*
 * Carries a set of configuration strings across Binder as a Parcelable. writeToParcel writes the
 * seven string fields in a fixed order, and CREATOR.createFromParcel reads them back in that order
 * into a new object. Adding or reordering a field therefore means changing both methods together.
 */
package com.obvivex.emmsdk.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class NocConfigInfo implements Parcelable {

    public String sagIp = null;
    public String sagPort = null;
    public String requirements = null;
    public String otapUrl = null;
    public String nocUserName = null;
    public String pinCode = null;
    /**
     * The other fields start null, but userCredential starts empty. A null value written by
     * writeToParcel still comes back as null.
     */
    public String userCredential = "";

    public static final Creator<NocConfigInfo> CREATOR = new Creator<NocConfigInfo>() {
        @Override
        public final NocConfigInfo createFromParcel(Parcel parcel) {
            String sagIp = parcel.readString();
            String sagPort = parcel.readString();
            String requirements = parcel.readString();
            String otapUrl = parcel.readString();
            String nocUserName = parcel.readString();
            String pinCode = parcel.readString();
            String userCredential = parcel.readString();

            NocConfigInfo nocConfigInfo = new NocConfigInfo();
            nocConfigInfo.sagIp = sagIp;
            nocConfigInfo.sagPort = sagPort;
            nocConfigInfo.requirements = requirements;
            nocConfigInfo.otapUrl = otapUrl;
            nocConfigInfo.nocUserName = nocUserName;
            nocConfigInfo.pinCode = pinCode;
            nocConfigInfo.userCredential = userCredential;

            return nocConfigInfo;
        }

        @Override
        public final NocConfigInfo[] newArray(int size) {
            return new NocConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sagIp);
        dest.writeString(sagPort);
        dest.writeString(requirements);
        dest.writeString(otapUrl);
        dest.writeString(nocUserName);
        dest.writeString(pinCode);
        dest.writeString(userCredential);
    }
}
