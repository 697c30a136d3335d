package com.belrozo.videobox.photopicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens the picker of pictures on the device; the pictures picked come back as the
 * "SELECTED_PHOTOS" extra of the result (a list of their addresses).
 */
public final class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_SIZE_SELECT = "SHOW_SIZE_SELECT";
    public static final String EXTRA_SHOW_AT_BOTTOM = "SHOW_AT_BOTTOM";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    private PhotoPicker() {
    }

    public static class Builder {
        private int mMaxCount = 9;
        private boolean mShowSizeSelect = true;
        private boolean mShowAtBottom;
        private boolean mPreviewEnabled = true;

        /** How many pictures may be picked (1: one only). */
        public Builder setSelectModal(int maxCount) {
            mMaxCount = maxCount;
            return this;
        }

        public Builder hideSizeSelect() {
            mShowSizeSelect = false;
            return this;
        }

        public Builder showAtBottom() {
            mShowAtBottom = true;
            return this;
        }

        public Builder disablePreview() {
            mPreviewEnabled = false;
            return this;
        }

        public void start(Fragment fragment, int requestCode) {
            if (fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent(fragment.getContext(), PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, mMaxCount);
            intent.putExtra(EXTRA_SHOW_SIZE_SELECT, mShowSizeSelect);
            intent.putExtra(EXTRA_SHOW_AT_BOTTOM, mShowAtBottom);
            intent.putExtra(EXTRA_PREVIEW_ENABLED, mPreviewEnabled);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
