package com.belrozo.videobox.utils.meeting;

import android.view.View;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;

/**
 * Helpers of the meeting screens.
 */
public final class MeetingUtil2 {

    private MeetingUtil2() {
    }

    /** Whether a meeting is in progress. */
    public static boolean isMeetingActive() {
        return ConfMgr.getInstance().isConfConnected();
    }

    /** Pauses the meeting's cloud recording; false when none runs. */
    public static boolean pauseRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        return recordMgr != null && recordMgr.pauseCMR();
    }

    /** Resumes the meeting's paused cloud recording; false when none is paused. */
    public static boolean resumeRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        return recordMgr != null && recordMgr.resumeCMR();
    }

    /**
     * Starts an instant meeting of mine, with my video on or not and with my personal meeting ID
     * or not (the choices are kept for the next start). Meetings run in the engine: while it is
     * missing the start is refused with a message and false.
     */
    public static boolean startMeeting(androidx.fragment.app.FragmentActivity activity, boolean videoOn,
                                       boolean usePMI) {
        if (activity == null) {
            return false;
        }
        com.belrozo.videobox.ptapp.MeetingHelper helper = com.belrozo.videobox.ptapp.PTApp.getInstance().getMeetingHelper();
        helper.setAlwaysMobileVideoOn(videoOn);
        helper.setAlwaysUsePMI(usePMI);
        if (!com.belrozo.videobox.mainboard.Mainboard.getMainboard().isInitialized()) {
            android.widget.Toast.makeText(activity, com.mobile.boe.R.string.zm_msg_start_meeting_failed_videobox,
                    android.widget.Toast.LENGTH_LONG).show();
            return false;
        }
        android.content.Intent intent = new android.content.Intent(activity, com.belrozo.videobox.ConfActivity.getConfActivityClass(activity));
        intent.putExtra(com.belrozo.videobox.ConfActivity.EXTRA_NO_VIDEO, !videoOn);
        activity.startActivity(intent);
        return true;
    }

    /** Whether participants may rename themselves: the meeting allows it and the host did not forbid it. */
    public static boolean isAllowRenameEnabled() {
        com.belrozo.videobox.confapp.CmmConfContext context = ConfMgr.getInstance().getConfContext();
        return context != null && context.isAllowParticipantRenameEnabled() && ConfMgr.getInstance().isAllowRename();
    }

    /**
     * Whether this device takes part in a special mode (as the companion of a paired room), where
     * the host's controls are the room's.
     */
    public static boolean isSpecialMeetingMode() {
        return isMeetingActive() && com.belrozo.videobox.ptapp.ZmZRMgr.getInstance().hasPairedZRInfo();
    }

    /**
     * Whether I may not start my video: the host stopped participants' video and I am neither
     * host nor co-host.
     */
    public static boolean isVideoStartBlocked() {
        com.belrozo.videobox.confapp.CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
        return status != null && status.isStartVideoDisabled() && (me == null || !me.isHostCoHost());
    }

    /** The text of the meeting's watermark: my name, so that shared content shows who saw it. */
    public static String getWaterMarkText() {
        com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
        return me == null ? null : me.getScreenName();
    }

    /**
     * A picture of the watermark text repeated over an area of the size given, in the colour
     * (resource) given; null without a text or an area.
     */
    public static android.graphics.Bitmap createWaterMarkBitmap(int width, int height, int colorRes) {
        String text = getWaterMarkText();
        android.content.Context context = com.belrozo.videobox.VideoBoxApplication.getGlobalContext();
        if (text == null || text.isEmpty() || width <= 0 || height <= 0 || context == null) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(androidx.core.content.ContextCompat.getColor(context, colorRes));
        paint.setTextSize(height / 20f + 1);
        float stepX = paint.measureText(text) * 2 + 1;
        float stepY = paint.getTextSize() * 4;
        canvas.rotate(-30, width / 2f, height / 2f);
        for (float y = -height; y < height * 2; y += stepY) {
            for (float x = -width; x < width * 2; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        return bitmap;
    }

    /** Whether the gallery shows participants whose video is off (the user's setting). */
    public static boolean isShowNonVideoUsers() {
        return com.belrozo.videobox.util.PreferenceUtil.readBooleanValue(KEY_SHOW_NON_VIDEO_USERS, true);
    }

    public static void setShowNonVideoUsers(boolean show) {
        com.belrozo.videobox.util.PreferenceUtil.saveBooleanValue(KEY_SHOW_NON_VIDEO_USERS, show);
    }

    private static final String KEY_SHOW_NON_VIDEO_USERS = "meeting.show_non_video_users";

    /** Which instance of the meeting I am in (ConfMgr.CONF_INST_*: the main meeting or a breakout room). */
    public static int getConfInstType() {
        return ConfMgr.getInstance().getConfInstType();
    }

    /** Whether an immersive layout may draw its background over a virtual background (the user's setting). */
    public static boolean canShowBackground() {
        return com.belrozo.videobox.util.PreferenceUtil.readBooleanValue(KEY_SHOW_IMMERSIVE_BACKGROUND, true);
    }

    private static final String KEY_SHOW_IMMERSIVE_BACKGROUND = "meeting.show_immersive_background";

    /** Leaves the meeting in progress and closes its window. */
    public static void leaveMeeting(com.belrozo.videobox.ConfActivity activity) {
        // a meeting that the SDK joined is left through it: it tells its listeners and closes the window
        us.zoom.sdk.MeetingService service = us.zoom.sdk.ZoomSDK.getInstance().getMeetingService();
        if (service != null && service.getMeetingStatus() == us.zoom.sdk.MeetingStatus.MEETING_STATUS_INMEETING) {
            service.leaveCurrentMeeting(false);
            return;
        }
        ConfMgr.getInstance().leaveConference();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Has a screen reader speak the text, when one is on. */
    public static void announceForAccessibility(View view, String text) {
        ZmAccessibilityUtils.announceForAccessibilityCompat(view, text);
    }
}
