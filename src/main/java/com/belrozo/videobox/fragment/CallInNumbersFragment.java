/*
 * Fills a caller-supplied map with one call-in entry per country of the current meeting, keyed by
 * country id, and opens itself through SimpleActivity. The country list comes from the meeting
 * item of the active conference context; when the context, the meeting item or the list is null,
 * the map is returned unchanged.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.List;
import java.util.Map;

/**
 * A fragment that shows call-in number per country.
 */
public class CallInNumbersFragment extends SelectCallInCountryFragment {
    /**
     * Opens the fragment inside SimpleActivity with an empty argument bundle and a slide
     * animation.
     */
    public static void show(@Nullable Fragment parentFragment) {
        Bundle args = new Bundle();
        SimpleActivity.show(parentFragment, CallInNumbersFragment.class.getName(), args, 100, SimpleActivity.ANIM_SLIDE, false, 0);
    }

    @Override
    public final void addCallInNumbers(@Nullable Map<String, CallInNumberItem> data) {
        CmmConfContext conf = ConfMgr.getInstance().getConfContext();
        if (conf == null) {
            return;
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = conf.getMeetingItem();
        if (meetingItem == null) {
            return;
        }
        List<MeetingInfoProtos.CountryCode> callInCountries = meetingItem.getCallinCountryCodesList();
        if (callInCountries == null) {
            return;
        }
        // Entries already in the map win: with data holding id "US" and the meeting listing US and
        // DE, only a DE item is added, built from the country's name, code and id in that order.
        for (MeetingInfoProtos.CountryCode code : callInCountries) {
            String countryId = code.getId();
            if (!data.containsKey(countryId)) {
                data.put(countryId, new CallInNumberItem(code.getName(), code.getCode(), code.getId()));
            }
        }
    }

}
