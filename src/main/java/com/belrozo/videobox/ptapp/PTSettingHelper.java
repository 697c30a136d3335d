package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The user's messenger settings, kept in the layer's preferences: alert sound and vibration,
 * offline buddies, link previews and when chat messages alert.
 */
public final class PTSettingHelper {

    private static final String KEY_PLAY_ALERT_SOUND = "play_alert_sound";
    private static final String KEY_PLAY_ALERT_VIBRATE = "play_alert_vibrate";
    private static final String KEY_SHOW_OFFLINE_BUDDIES = "show_offline_buddies";
    private static final String KEY_LINK_PREVIEW_DESCRIPTION = "im_link_preview_description";
    private static final String KEY_CHAT_MESSAGE_REMINDER = "show_chat_message_reminder";

    private PTSettingHelper() {
    }

    public static boolean getPlayAlertSound() {
        return PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName(KEY_PLAY_ALERT_SOUND), true);
    }

    public static void savePlayAlertSound(boolean enabled) {
        PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName(KEY_PLAY_ALERT_SOUND), enabled);
    }

    public static boolean getPlayAlertVibrate() {
        return PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName(KEY_PLAY_ALERT_VIBRATE), true);
    }

    public static void savePlayAlertVibrate(boolean enabled) {
        PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName(KEY_PLAY_ALERT_VIBRATE), enabled);
    }

    public static boolean getShowOfflineBuddies() {
        return PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName(KEY_SHOW_OFFLINE_BUDDIES), false);
    }

    public static void saveShowOfflineBuddies(boolean show) {
        PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName(KEY_SHOW_OFFLINE_BUDDIES), show);
    }

    public static boolean isImLlinkPreviewDescription() {
        return PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName(KEY_LINK_PREVIEW_DESCRIPTION), true);
    }

    public static void saveImLlinkPreviewDescription(boolean enabled) {
        PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName(KEY_LINK_PREVIEW_DESCRIPTION), enabled);
    }

    /** When chat messages alert (the mode the settings screen passes). */
    public static int getShowChatMessageReminder() {
        return PreferenceUtil.readIntValue(PreferenceUtil.getPreferenceName(KEY_CHAT_MESSAGE_REMINDER), 0);
    }

    public static void saveShowChatMessageReminder(int mode) {
        PreferenceUtil.saveIntValue(PreferenceUtil.getPreferenceName(KEY_CHAT_MESSAGE_REMINDER), mode);
    }
}
