package com.belrozo.videobox.ptapp.dataitem;

/**
 * One value a tracking field may take, and whether it is the chosen one.
 */
public class TrackValueItem {

    private String mTrackValue;
    private boolean mSelect;

    public String getmTrackValue() {
        return mTrackValue;
    }

    public void setmTrackValue(String trackValue) {
        mTrackValue = trackValue;
    }

    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean select) {
        mSelect = select;
    }
}
