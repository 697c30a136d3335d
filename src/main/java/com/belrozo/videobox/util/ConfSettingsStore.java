package com.belrozo.videobox.util;

/**
 * The user's meeting settings kept between meetings: how long a virtual background stays, the
 * video aspect ratio and the gallery view's layout.
 */
public final class ConfSettingsStore {

    private static final String KEY_VIRTUAL_BACKGROUND_LIFECYCLE = "conf_virtual_background_lifecycle";
    private static final String KEY_VIDEO_ASPECT_RATIO = "conf_video_aspect_ratio";
    private static final String KEY_GALLERY_VIEW_MODE = "conf_gallery_view_mode";

    private ConfSettingsStore() {
    }

    public static int getVirtualBackgroundLifecycle() {
        return PreferenceUtil.readIntValue(PreferenceUtil.getPreferenceName(KEY_VIRTUAL_BACKGROUND_LIFECYCLE), 0);
    }

    public static void saveVirtualBackgroundLifecycle(int type) {
        PreferenceUtil.saveIntValue(PreferenceUtil.getPreferenceName(KEY_VIRTUAL_BACKGROUND_LIFECYCLE), type);
    }

    public static int getVideoAspectRatio() {
        return PreferenceUtil.readIntValue(PreferenceUtil.getPreferenceName(KEY_VIDEO_ASPECT_RATIO), 0);
    }

    public static void saveVideoAspectRatio(int type) {
        PreferenceUtil.saveIntValue(PreferenceUtil.getPreferenceName(KEY_VIDEO_ASPECT_RATIO), type);
    }

    public static int getGalleryViewMode() {
        return PreferenceUtil.readIntValue(PreferenceUtil.getPreferenceName(KEY_GALLERY_VIEW_MODE), 0);
    }

    public static void saveGalleryViewMode(int mode) {
        PreferenceUtil.saveIntValue(PreferenceUtil.getPreferenceName(KEY_GALLERY_VIEW_MODE), mode);
    }
}
