package com.obvivex.emmsdk.component.knox.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of the device restrictions that the Samsung management plugin reports
 * (SamsungAidlService.getSafeState), one flag per restriction index.
 */
public class SamsungSafeState implements Parcelable {

    /** Open (true) or closed, by restriction index. */
    public boolean[] states;

    public SamsungSafeState() {
    }

    protected SamsungSafeState(Parcel in) {
        states = in.createBooleanArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(states);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Whether the restriction at this index is open. The indexes are the plugin's: 1 SD card,
     * 2 Bluetooth, 3 Wi-Fi, 4 camera, 5 microphone, 6 NFC, 7 GPS, 10 roaming. An index the plugin
     * did not report reads as closed.
     */
    public boolean isEnabled(int index) {
        return states != null && index >= 0 && index < states.length && states[index];
    }

    public static final Creator<SamsungSafeState> CREATOR = new Creator<SamsungSafeState>() {
        @Override
        public SamsungSafeState createFromParcel(Parcel in) {
            return new SamsungSafeState(in);
        }

        @Override
        public SamsungSafeState[] newArray(int size) {
            return new SamsungSafeState[size];
        }
    };
}
