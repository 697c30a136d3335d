package com.branoro.bean;

import android.text.TextUtils;

import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.model.CacheInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's settings: the app lock (gesture pattern, face, fingerprint), the message
 * notifications, and the settings kept with the IM server in the client cache (plain-text
 * notifications, quiet hours and the receive mode of each group and service number, where 0 is
 * "notify", 1 "receive without notifying" and 2 "collect in the assistant").
 */
public class SettingBean {
    private static final String KEY_LOCK_PATTERN = "user_lock_pattern";
    private static final String KEY_LOCK_PATTERN_ENABLE = "user_lock_pattern_enable";
    private static final String KEY_LOCK_PATTERN_SET = "user_lock_pattern_set";
    private static final String KEY_SKIP_LOCK_PATTERN = "user_skip_lock_pattern";
    private static final String KEY_LOCK_FACE = "user_lock_face";
    private static final String KEY_LOCK_FACE_ENABLE = "user_lock_face_enable";
    private static final String KEY_LOCK_FACE_SET = "user_lock_face_set";
    private static final String KEY_LOCK_FINGERPRINT_ENABLE = "user_lock_fingerprint_enable";
    private static final String KEY_MESSAGE_NOTIFY = "user_message_notify_disabled";
    private static final String KEY_MESSAGE_VOICE = "user_message_voice_disabled";
    private static final String KEY_MESSAGE_VIBRATE = "user_message_vibrate_disabled";

    /** Quiet hours set by {@link #setMuteTime()}: 22:00 to 08:00. */
    private static final String DEFAULT_MUTE_START = "22:00";
    private static final String DEFAULT_MUTE_END = "08:00";

    private static final SettingBean INSTANCE = new SettingBean();

    private volatile CacheInfo clientCache;

    private SettingBean() {
    }

    public static SettingBean getInstance() {
        return INSTANCE;
    }

    private static ConfigBean config() {
        return ConfigBean.getInstance();
    }

    // region app lock

    public String getLockPattern() {
        return config().get(KEY_LOCK_PATTERN);
    }

    /**
     * Stores the digest of the gesture pattern.
     */
    public void setLockPattern(String patternDigest) {
        config().config(KEY_LOCK_PATTERN, patternDigest, true);
    }

    public boolean isLockPatternEnable() {
        return config().getBoolean(KEY_LOCK_PATTERN_ENABLE);
    }

    public void setLockPatternEnable(boolean enable) {
        config().config(KEY_LOCK_PATTERN_ENABLE, enable, true);
    }

    public boolean isLockPatternSet() {
        return config().getBoolean(KEY_LOCK_PATTERN_SET) && !TextUtils.isEmpty(getLockPattern());
    }

    public void setLockPatternSet(boolean set) {
        config().config(KEY_LOCK_PATTERN_SET, set, true);
    }

    public void setSkipLockPattern(boolean skip) {
        config().config(KEY_SKIP_LOCK_PATTERN, skip, true);
    }

    public void setLockFace(String face) {
        config().config(KEY_LOCK_FACE, face, true);
    }

    public boolean isLockFaceEnable() {
        return config().getBoolean(KEY_LOCK_FACE_ENABLE);
    }

    public void setLockFaceEnable(boolean enable) {
        config().config(KEY_LOCK_FACE_ENABLE, enable, true);
    }

    public void setLockFaceSet(boolean set) {
        config().config(KEY_LOCK_FACE_SET, set, true);
    }

    public boolean isLockFingerprintEnable() {
        return config().getBoolean(KEY_LOCK_FINGERPRINT_ENABLE);
    }

    public void setLockFingerprintEnable(boolean enable) {
        config().config(KEY_LOCK_FINGERPRINT_ENABLE, enable, true);
    }

    // endregion

    // region message notifications

    public boolean isNotifyMessageEnableByCacheInfo() {
        return !config().getBoolean(KEY_MESSAGE_NOTIFY);
    }

    public void setMessageNotify(boolean notify) {
        config().config(KEY_MESSAGE_NOTIFY, !notify, true);
    }

    public boolean isMessageVoiceEnableByCacheInfo() {
        return !config().getBoolean(KEY_MESSAGE_VOICE);
    }

    public void setMessageVoice(boolean voice) {
        config().config(KEY_MESSAGE_VOICE, !voice, true);
    }

    public boolean isMessageVibrateEnableByCacheInfo() {
        return !config().getBoolean(KEY_MESSAGE_VIBRATE);
    }

    public void setMessageVibrate(boolean vibrate) {
        config().config(KEY_MESSAGE_VIBRATE, !vibrate, true);
    }

    // endregion

    // region client cache

    /**
     * The settings kept with the IM server (loaded on first use).
     */
    public CacheInfo getClientCache() {
        if (clientCache == null) {
            reloadClientCache();
        }
        return clientCache;
    }

    /**
     * Reads the client cache again after the server sent changes.
     */
    public void reloadClientCache() {
        clientCache = SettingManager.get().getCacheInfo();
    }

    private CacheInfo editableCache() {
        CacheInfo cache = getClientCache();
        if (cache == null) {
            cache = new CacheInfo();
            clientCache = cache;
        }
        return cache;
    }

    private void save(CacheInfo cache) {
        // online the server's answer (setCache) stores it and tells the sessions what changed
        // (CacheSyncManager.onSetCache diffs it against the cache stored before), as CacheSyncManager syncs
        if (AndroidManager.get().networkAvailable()) {
            SettingManager.get().syncCache(cache);
        } else {
            SettingManager.get().saveCacheInfo(cache);
        }
    }

    /**
     * Whether notifications show the message text.
     */
    public boolean showMessagePlain() {
        CacheInfo cache = getClientCache();
        return cache != null && Boolean.TRUE.equals(cache.getPush_plain());
    }

    public void setMessagePlain(boolean plain) {
        CacheInfo cache = editableCache();
        cache.push_plain = plain;
        save(cache);
    }

    /**
     * Turns on the quiet hours, 22:00 to 08:00.
     */
    public void setMuteTime() {
        CacheInfo cache = editableCache();
        cache.mute_start_time = DEFAULT_MUTE_START;
        cache.mute_end_time = DEFAULT_MUTE_END;
        save(cache);
    }

    /**
     * Sets the quiet hours from startMinutes to endMinutes after midnight; equal values turn
     * them off.
     */
    public void setMuteTime(int startMinutes, int endMinutes) {
        CacheInfo cache = editableCache();
        if (startMinutes == endMinutes) {
            cache.mute_start_time = null;
            cache.mute_end_time = null;
        } else {
            cache.mute_start_time = String.format("%02d:%02d", startMinutes / 60, startMinutes % 60);
            cache.mute_end_time = String.format("%02d:%02d", endMinutes / 60, endMinutes % 60);
        }
        save(cache);
    }

    private boolean inMuteTime() {
        CacheInfo cache = getClientCache();
        if (cache == null || !cache.isSetMuteStartEndTime()) {
            return false;
        }
        int start = minutes(cache.mute_start_time);
        int end = minutes(cache.mute_end_time);
        if (start < 0 || end < 0 || start == end) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return start < end ? current >= start && current < end : current >= start || current < end;
    }

    private static int minutes(String time) {
        try {
            String[] parts = time.split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * The receive mode of the group or service number sid (0 when not set).
     */
    public int getRecMode(String sid) {
        CacheInfo cache = getClientCache();
        if (cache == null || sid == null) {
            return 0;
        }
        String mode = cache.group_id != null ? cache.group_id.get(sid) : null;
        if (mode == null && cache.service_id != null) {
            mode = cache.service_id.get(sid);
        }
        // the cache keeps a muted id as "m" and one collected in the assistant as "a" (V5SessionBean reads them so)
        if ("m".equals(mode)) {
            return 1;
        }
        if ("a".equals(mode)) {
            return 2;
        }
        try {
            return mode == null ? 0 : Integer.parseInt(mode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether messages of sid arrive without notifying (muted or collected in the assistant).
     */
    public boolean inMuteOrAid(String sid) {
        return getRecMode(sid) != 0;
    }

    /**
     * Whether a message of sid is notified: its receive mode notifies and it is not quiet hours.
     */
    public boolean needNotify(String sid) {
        return !inMuteOrAid(sid) && !inMuteTime();
    }

    public void setTeamRecMode(String sid, int mode) {
        CacheInfo cache = editableCache();
        if (cache.group_id == null) {
            cache.group_id = new HashMap<>();
        }
        putMode(cache.group_id, sid, mode);
        save(cache);
    }

    public void setSNRecMode(String serviceId, int mode) {
        CacheInfo cache = editableCache();
        if (cache.service_id == null) {
            cache.service_id = new HashMap<>();
        }
        putMode(cache.service_id, serviceId, mode);
        save(cache);
    }

    private static void putMode(Map<String, String> modes, String id, int mode) {
        if (mode == 0) {
            modes.remove(id);
        } else {
            modes.put(id, mode == 1 ? "m" : mode == 2 ? "a" : String.valueOf(mode));
        }
    }

    // endregion
}
