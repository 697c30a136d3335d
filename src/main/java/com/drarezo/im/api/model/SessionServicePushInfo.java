/*
 * Holds one push notification for a session service; Gson fills the fields, with `data`, `sid` and
 * `pushId` read through StringAdapter. getSubTitle picks the display text in order: the
 * `titleI18n` entry for the requested language, then a per-language fallback among `title_jp`,
 * `title_en` and `title`, then text parsed from the JSON held in `data`. For "emailnotify"
 * messages that last step uses getMailNotifySubtitle to build "sender:subject". The nested
 * ServiceInfo keeps a list of ServiceTitleInfo entries, each a text keyed by a locale string.
 * getServiceTitle chooses one of them for a language.
 */
package com.drarezo.im.api.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.log.MLog;

import app.im.core.adapter.StringAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class SessionServicePushInfo implements Serializable {
    public String appKey;
    @JsonAdapter(StringAdapter.class)
    public String data;
    public String icon;
    public String msgType;
    public String title;
    /**
     * Declared as Object, so Gson stores a JSON object here as a LinkedTreeMap; getSubTitle reads
     * it only when it has that type and ignores any other shape.
     */
    public Object titleI18n;
    public String title_en;
    public String title_jp;
    @JsonAdapter(StringAdapter.class)
    public String sid;
    @JsonAdapter(StringAdapter.class)
    public String pushId;
    public ServiceInfo sidInfo;

    /**
     * Prefers emailTitle over emailSubject and emailFromName over emailFrom, using the second key
     * only when the first is missing or empty; missing parts become "", so the result always has
     * the form "from:title", e.g. {"emailFrom":"Ann","emailSubject":"Hi"} gives "Ann:Hi" and {}
     * gives ":". The caller checks that the element is an object, and any getAsString failure on a
     * non-primitive value propagates to the caller's catch.
     */
    private String getMailNotifySubtitle(@NonNull JsonElement data) {
        String emailTitle = null;
        String emailFromName = null;
        JsonObject jsonObject = data.getAsJsonObject();
        if (jsonObject.get("emailTitle") != null) {
            emailTitle = jsonObject.get("emailTitle").getAsString();
        }
        if (jsonObject.get("emailSubject") != null && TextUtils.isEmpty(emailTitle)) {
            emailTitle = jsonObject.get("emailSubject").getAsString();
        }
        if (TextUtils.isEmpty(emailTitle)) {
            emailTitle = "";
        }
        if (jsonObject.get("emailFromName") != null) {
            emailFromName = jsonObject.get("emailFromName").getAsString();
        }
        if (jsonObject.get("emailFrom") != null && TextUtils.isEmpty(emailFromName)) {
            emailFromName = jsonObject.get("emailFrom").getAsString();
        }
        if (TextUtils.isEmpty(emailFromName)) {
            emailFromName = "";
        }
        return emailFromName + ":" + emailTitle;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPushId() {
        return pushId;
    }

    public String getSid() {
        return sid;
    }

    public ServiceInfo getSidInfo() {
        return sidInfo;
    }

    /**
     * The language is compared with Locale.toString() forms, so "ja_JP" and "en_US" get their own
     * fallback orders and any other value uses the default order; e.g. "en_US" with no map entry,
     * empty title_en and title "Notice" returns "Notice".
     */
    public String getSubTitle(@NonNull String language) {
        String subTitle = null;
        if (titleI18n instanceof LinkedTreeMap) {
            // A non-String map value fails the implicit cast at the assignment with
            // ClassCastException, which is logged here, leaving subTitle null so the fallbacks
            // below apply.
            try {
                //值不一定是String
                subTitle = ((LinkedTreeMap<String, String>) titleI18n).get(language);
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        if (ImTextUtils.equals(language, Locale.JAPAN.toString())) {
            if (ImTextUtils.isEmpty(subTitle)) {
                if (!ImTextUtils.isEmpty(title_jp)) {
                    subTitle = title_jp;
                } else if (!ImTextUtils.isEmpty(title_en)) {
                    subTitle = title_en;
                } else {
                    // The last fallback is assigned even when empty, so subTitle can still be
                    // empty here and control falls through to the data parsing below.
                    subTitle = title;
                }
            }
        } else if (ImTextUtils.equals(language, Locale.US.toString())) {
            if (ImTextUtils.isEmpty(subTitle)) {
                if (!ImTextUtils.isEmpty(title_en)) {
                    subTitle = title_en;
                } else if (!ImTextUtils.isEmpty(title)) {
                    subTitle = title;
                } else {
                    subTitle = title_jp;
                }
            }
        } else {
            if (ImTextUtils.isEmpty(subTitle)) {
                if (!ImTextUtils.isEmpty(title)) {
                    subTitle = title;
                } else if (!ImTextUtils.isEmpty(title_en)) {
                    subTitle = title_en;
                } else {
                    subTitle = title_jp;
                }
            }
        }
        // Only a non-empty title wins; otherwise the text comes from the `data` payload.
        if (!ImTextUtils.isEmpty(subTitle)) {
            return subTitle;
        }
        try {
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(data);
            // JSON that is not an object, such as an array or a primitive, skips both branches and
            // ends at the final "".
            if (element != null && element.isJsonObject()) {
                if ("emailnotify".equals(msgType)) {
                    return getMailNotifySubtitle(element);
                } else {
                    // A missing "content" member makes get return null, and the resulting
                    // exception is caught below, so the method returns "" instead.
                    return element.getAsJsonObject().get("content").getAsString();
                }
            }
        } catch (Exception e) {
            LogManager.get().e(e);
        }
        return "";
    }

    public String getTitle() {
        return title;
    }


    public String getTitleEn() {
        return title_en;
    }

    public Object getTitleI18n() {
        return titleI18n;
    }

    public String getTitleJp() {
        return title_jp;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getTitle_jp() {
        return title_jp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSidInfo(ServiceInfo sidInfo) {
        this.sidInfo = sidInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleI18n(Object titleI18n) {
        this.titleI18n = titleI18n;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public void setTitle_jp(String title_jp) {
        this.title_jp = title_jp;
    }

    /**
     * Service metadata attached to the push; titleAll holds the localized names that
     * getServiceTitle searches.
     */
    public static class ServiceInfo implements Serializable {

        public int clientFlag;
        public List<ServiceTitleInfo> titleAll;
        public int getClientFlag() {
            return clientFlag;
        }

        /**
         * Returns null for a null or empty list. Entries with empty text are skipped, and an exact
         * match on lang ends the search at once. Otherwise the en_US entry is remembered as the
         * answer, with the zh_CN entry used only when no en_US text was found. E.g. lang "ja_JP"
         * with [zh_CN:"A", en_US:"B"] gives "B", with [zh_CN:"A"] gives "A", and with neither
         * locale gives null.
         */
        @Nullable
        public String getServiceTitle(@NonNull String lang) {
            if (titleAll == null || titleAll.isEmpty()) {
                return null;
            }
            String find = null;
            String zhTitle = null;
            for (ServiceTitleInfo titleInfo : titleAll) {
                if (ImTextUtils.isEmpty(titleInfo.getText())) {
                    continue;
                }
                // An exact match overrides an en_US text recorded earlier in the loop, because
                // find is reassigned before the break.
                if (ImTextUtils.equals(lang, titleInfo.getValue())) {
                    find = titleInfo.getText();
                    break;
                }
                if (ImTextUtils.equals(titleInfo.getValue(), Locale.US.toString())) {
                    find = titleInfo.getText();
                  } else if (ImTextUtils.equals(titleInfo.getValue(), Locale.SIMPLIFIED_CHINESE.toString())) {
                    zhTitle = titleInfo.getText();
                }
            }
            if (TextUtils.isEmpty(find)) {
                find = zhTitle;
            }
            return find;
        }

        public List<ServiceTitleInfo> getTitleAll() {
            return titleAll;
        }

        public void setClientFlag(int clientFlag) {
            this.clientFlag = clientFlag;
        }

        public void setTitleAll(List<ServiceTitleInfo> titleAll) {
            this.titleAll = titleAll;
        }
    }

    /**
     * One localized name: value is the locale string matched against Locale.toString() forms, and
     * text is the name shown.
     */
    public static class ServiceTitleInfo implements Serializable {
        public String text;
        public String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
