package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Which countries may join a meeting: none restricted, only the picked ones allowed, or the picked
 * ones denied (the selected type); the picked countries, all countries offered and the default
 * region. Passed between the scheduling screens.
 */
public class ApproveOrBlockRegionsOptionParcelItem implements Parcelable {

    private int mSelectedType;
    private List<String> mSelectedCountries = new ArrayList<>();
    private List<String> mAllCountries = new ArrayList<>();
    private String mDefaultRegions;

    public ApproveOrBlockRegionsOptionParcelItem() {
    }

    protected ApproveOrBlockRegionsOptionParcelItem(Parcel in) {
        mSelectedType = in.readInt();
        in.readStringList(mSelectedCountries);
        in.readStringList(mAllCountries);
        mDefaultRegions = in.readString();
    }

    public int getmSelectedType() {
        return mSelectedType;
    }

    public void setmSelectedType(int selectedType) {
        mSelectedType = selectedType;
    }

    public List<String> getmSelectedCountries() {
        return mSelectedCountries;
    }

    public void setmSelectedCountries(List<String> countries) {
        mSelectedCountries = countries == null ? new ArrayList<String>() : new ArrayList<>(countries);
    }

    public List<String> getmAllCountries() {
        return mAllCountries;
    }

    public void setmAllCountries(List<String> countries) {
        mAllCountries = countries == null ? new ArrayList<String>() : new ArrayList<>(countries);
    }

    public String getmDefaultRegions() {
        return mDefaultRegions;
    }

    public void setmDefaultRegions(String defaultRegions) {
        mDefaultRegions = defaultRegions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectedType);
        dest.writeStringList(mSelectedCountries);
        dest.writeStringList(mAllCountries);
        dest.writeString(mDefaultRegions);
    }

    public static final Creator<ApproveOrBlockRegionsOptionParcelItem> CREATOR = new Creator<ApproveOrBlockRegionsOptionParcelItem>() {
        @Override
        public ApproveOrBlockRegionsOptionParcelItem createFromParcel(Parcel in) {
            return new ApproveOrBlockRegionsOptionParcelItem(in);
        }

        @Override
        public ApproveOrBlockRegionsOptionParcelItem[] newArray(int size) {
            return new ApproveOrBlockRegionsOptionParcelItem[size];
        }
    };
}
