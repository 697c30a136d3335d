package com.belrozo.videobox.confapp.meeting.confhelper;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ConfChatAttendeeItem;

/**
 * What the meeting's screens keep between them while the meeting lasts: whom the user chats with.
 */
public class ConfDataHelper {

    private static final ConfDataHelper sInstance = new ConfDataHelper();

    @Nullable
    private ConfChatAttendeeItem mConfChatAttendeeItem;
    private boolean mIsShowMyVideoInGalleryView = true;

    public static ConfDataHelper getInstance() {
        return sInstance;
    }

    /** Whom the user chose to chat with last; null before any choice. */
    @Nullable
    public ConfChatAttendeeItem getmConfChatAttendeeItem() {
        return mConfChatAttendeeItem;
    }

    public void setmConfChatAttendeeItem(@Nullable ConfChatAttendeeItem item) {
        mConfChatAttendeeItem = item;
    }

    /** Whether the gallery shows me also while my video is off (with my avatar). */
    public boolean ismIsShowMyVideoInGalleryView() {
        return mIsShowMyVideoInGalleryView;
    }

    public void setmIsShowMyVideoInGalleryView(boolean show) {
        mIsShowMyVideoInGalleryView = show;
    }
}
