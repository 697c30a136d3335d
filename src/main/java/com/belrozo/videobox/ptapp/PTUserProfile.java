package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server tells about the signed-on user: id, registered phone number, licence, call-in
 * countries, meeting templates and what the user may schedule.
 */
public class PTUserProfile {

    private String mUserID;
    private String mRegisteredPhoneNumber;
    private PTAppProtos.UserLicenseProto mUserLicense;
    private PTAppProtos.CountryCodelistProto mCallinCountryCodes;
    private boolean mCanScheduleE2eeMeeting;
    private final Map<String, String> mMeetingTemplateLinks = new HashMap<>();
    private final List<CustomDCInfo> mDataRegions = new ArrayList<>();
    private boolean mDataRegionsLocked;
    private final List<TemplateItem> mMeetingTemplates = new ArrayList<>();

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    /** The phone number the user registered for the address book; null when none. */
    public String getRegisteredPhoneNumber() {
        return mRegisteredPhoneNumber;
    }

    public void setRegisteredPhoneNumber(String number) {
        mRegisteredPhoneNumber = number;
    }

    public PTAppProtos.UserLicenseProto getUserLicense() {
        return mUserLicense;
    }

    public void setUserLicense(PTAppProtos.UserLicenseProto license) {
        mUserLicense = license;
    }

    public PTAppProtos.CountryCodelistProto getCallinCountryCodes() {
        return mCallinCountryCodes;
    }

    public void setCallinCountryCodes(PTAppProtos.CountryCodelistProto codes) {
        mCallinCountryCodes = codes;
    }

    public boolean canScheduleE2eeMeeting() {
        return mCanScheduleE2eeMeeting;
    }

    public void setCanScheduleE2eeMeeting(boolean can) {
        mCanScheduleE2eeMeeting = can;
    }

    /** The data centre regions the account offers for meetings. */
    public List<CustomDCInfo> getDataRegions() {
        return new ArrayList<>(mDataRegions);
    }

    public void setDataRegions(List<CustomDCInfo> regions, boolean locked) {
        mDataRegions.clear();
        if (regions != null) {
            mDataRegions.addAll(regions);
        }
        mDataRegionsLocked = locked;
    }

    public boolean isDataRegionsLocked() {
        return mDataRegionsLocked;
    }

    /** The account's meeting templates. */
    public List<TemplateItem> getMeetingTemplates() {
        return new ArrayList<>(mMeetingTemplates);
    }

    public void setMeetingTemplates(List<TemplateItem> templates) {
        mMeetingTemplates.clear();
        if (templates != null) {
            mMeetingTemplates.addAll(templates);
        }
    }

    /** Keeps the page of a meeting template as the server gave it. */
    public void setMeetingTemplateLink(String templateId, String link) {
        mMeetingTemplateLinks.put(templateId, link);
    }

    /**
     * The page of a meeting template for this user; null when the server gave none or the user is
     * not the profile's user.
     */
    public String getMeetingTemplateLink(String templateId, String loginName) {
        if (mUserID == null || !mUserID.equals(loginName)) {
            return null;
        }
        return mMeetingTemplateLinks.get(templateId);
    }
}
