package com.belrozo.videobox.utils.chat;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmIntentUtils;

/**
 * Helpers of the chat screens.
 */
public final class ChatMessageUtils {

    private static final Set<String> EMERGENCY_NUMBERS = new HashSet<>(Arrays.asList(
            "110", "112", "119", "120", "122", "911", "999", "000"));
    private static final Set<String> VIEWER_EXTENSIONS = new HashSet<>(Arrays.asList(
            "txt", "log", "json", "xml", "csv", "md"));

    private ChatMessageUtils() {
    }

    /**
     * Whether my own notes (the chat with myself) may be picked in a chat picker: only when the
     * messenger knows who I am.
     */
    public static boolean getSelectOption() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger != null && messenger.getMyself() != null;
    }

    /** A meeting number: 9 to 11 digits. */
    public static boolean isMeetingNumber(String number) {
        return number != null && number.matches("\\d{9,11}");
    }

    public static boolean isEmergencyNumber(String number) {
        return number != null && EMERGENCY_NUMBERS.contains(number.trim());
    }

    /** A number that can be dialled: digits with an optional leading plus, at least three. */
    public static boolean isPhoneNumber(String number) {
        return number != null && number.replace("+", "").length() >= 3 && PhoneNumberUtils.isGlobalPhoneNumber(number);
    }

    /** Opens a link in the browser; a link without a scheme is taken as http. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String link = url.trim();
        if (!link.contains("://")) {
            link = "http://" + link;
        }
        return ZmIntentUtils.openURL(context, link);
    }

    /**
     * Where the file of a message (its fileIndex-th file) is saved: files/im/session/message_index;
     * null before the application has started.
     */
    public static String getMessageFilePath(String sessionId, String messageId, long fileIndex) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null || sessionId == null || messageId == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "im"), sessionId);
        return new File(dir, messageId + "_" + fileIndex).getAbsolutePath();
    }

    /** Plain text files open in the app's own viewer; other files go to another app. */
    public static boolean isPreviewInViewer(MMMessageItem item, long fileIndex) {
        if (item == null || item.fileName == null) {
            return false;
        }
        int dot = item.fileName.lastIndexOf('.');
        return dot >= 0 && VIEWER_EXTENSIONS.contains(item.fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** A file message not sent yet can be opened only while its local file is still there. */
    public static boolean checkPendingFileMessage(ZMActivity activity, MMMessageItem item) {
        return activity != null && item != null && item.localFilePath != null && new File(item.localFilePath).exists();
    }

    /** Files can be opened while signed on, and not while an encrypted message waits for its key. */
    public static boolean checkFileAccess(ZMActivity activity, MMMessageItem item, boolean openInViewer) {
        if (activity == null || item == null || PTApp.getInstance().getZoomMessenger() == null) {
            return false;
        }
        return !(item.isE2E && item.isMessageE2EWaitDecrypt());
    }

    public static boolean isGroupE2EEnabled(String groupId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(groupId);
        return group != null && group.isForceE2EGroup();
    }

    /** Chat with a buddy is allowed when the buddy is known and not blocked. */
    public static boolean isBuddyChatAllowed(String buddyId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger != null && messenger.getBuddyWithJID(buddyId) != null && !messenger.blockUserIsBlocked(buddyId);
    }

    /**
     * Members may pin in a group they are in, unless only announcers may post there and they are
     * neither an announcer nor the owner.
     */
    public static boolean canMembersPin(String groupId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(groupId);
        if (group == null || !group.amIInGroup()) {
            return false;
        }
        IMProtos.zGroupProperty property = group.getGroupProperty();
        if (property == null || property.getAnnounceType() == 0 || group.isGroupOperatorable()) {
            return true;
        }
        ZoomBuddy myself = messenger.getMyself();
        return myself != null && property.getAnnouncersList().contains(myself.getJid());
    }
}
