package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.ptapp.NotificationSettingUI;

/**
 * The messenger's notification settings: the keywords that alert the user and the people whose
 * messages always alert. Each change is told through NotificationSettingUI.
 */
public class NotificationSettingMgr {

    private final List<String> mKeywords = new ArrayList<>();
    private final List<String> mPersons = new ArrayList<>();

    public List<String> getKeywordSetting() {
        return new ArrayList<>(mKeywords);
    }

    public List<String> getPersonSetting() {
        return new ArrayList<>(mPersons);
    }

    /** Adds the keywords in add and drops those in remove (either may be null). */
    public boolean applyKeyword(List<String> add, List<String> remove) {
        apply(mKeywords, add, remove);
        NotificationSettingUI.getInstance().notifyKeyWordSettingUpdated();
        return true;
    }

    /** Adds the people (jids) in add and drops those in remove (either may be null). */
    public boolean applyPersonSetting(List<String> add, List<String> remove) {
        apply(mPersons, add, remove);
        NotificationSettingUI.getInstance().notifyHLPersonSettingUpdated();
        return true;
    }

    private static void apply(List<String> target, List<String> add, List<String> remove) {
        if (remove != null) {
            target.removeAll(remove);
        }
        if (add != null) {
            for (String value : add) {
                if (value != null && !target.contains(value)) {
                    target.add(value);
                }
            }
        }
    }
}
