package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.Set;

/**
 * Lists of the meeting's participants as the meeting screens show them.
 */
public final class ZmNativeMeetingUtils {

    private ZmNativeMeetingUtils() {
    }

    /**
     * The participants of the gallery in the meeting's order: me only while my video is on
     * unless showSelfVideoOff; without hideNoVideo also those whose video is off; only those of
     * specifiedIds when given. Empty for another instance of the meeting than the one I am in.
     */
    @NonNull
    public static ArrayList<CmmUser> getOrderedUsersForGalleryView(int confInstType, boolean showSelfVideoOff,
                                                                   boolean hideNoVideo, @Nullable Set<Long> specifiedIds) {
        ArrayList<CmmUser> result = new ArrayList<>();
        if (confInstType != ConfMgr.getInstance().getConfInstType()) {
            return result;
        }
        CmmUser me = ConfMgr.getInstance().getMyself();
        CmmUserList users = ConfMgr.getInstance().getUserList();
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (specifiedIds != null && !specifiedIds.contains(user.getNodeId())) {
                continue;
            }
            ConfAppProtos.CmmVideoStatus status = user.getVideoStatusObj();
            boolean videoOn = status != null && status.getIsSending();
            boolean isMe = me != null && me.getNodeId() == user.getNodeId();
            if (isMe ? (!videoOn && !showSelfVideoOff) : (!videoOn && hideNoVideo)) {
                continue;
            }
            result.add(user);
        }
        return result;
    }
}
