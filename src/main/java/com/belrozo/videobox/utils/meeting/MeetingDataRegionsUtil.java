package com.belrozo.videobox.utils.meeting;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.TemplateItem;

/**
 * The data centre regions the signed-on user may pick for meetings.
 */
public final class MeetingDataRegionsUtil {

    private MeetingDataRegionsUtil() {
    }

    /** The regions the account offers, each new (nothing picked); empty when nobody is signed on. */
    public static List<CustomDCInfo> getCustomDataRegions() {
        List<CustomDCInfo> regions = new ArrayList<>();
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            for (CustomDCInfo region : profile.getDataRegions()) {
                regions.add(new CustomDCInfo(region.getDc(), region.getName()));
            }
        }
        return regions;
    }

    /** The profile's meeting templates, each new (nothing picked); empty for no profile. */
    public static List<TemplateItem> getMeetingTemplates(PTUserProfile profile) {
        List<TemplateItem> templates = new ArrayList<>();
        if (profile != null) {
            for (TemplateItem template : profile.getMeetingTemplates()) {
                templates.add(new TemplateItem(template.getTemplateId(), template.getTemplateName(), template.getTemplateType()));
            }
        }
        return templates;
    }

    /** Whether the account's administrator fixed the regions, so the user may not change them. */
    public static boolean isDataRegionsLocked() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        return profile == null || profile.isDataRegionsLocked();
    }
}
