// Stand-in for the meeting SDK: MeetingServiceImpl. The meeting engine is not part of this
// application: once the SDK has started its stand-in (Mainboard), a join connects the meeting of
// the number (ConfMgr, me its only participant; its host when I join with the access token that
// the SDK was authenticated with, as a host starts a meeting), opens the meeting window (the
// application's own when it names one, ConfActivity.getConfActivityClass) and reports connecting,
// then in meeting; a leave (or an end for all) ends it (disconnecting, then idle) and closes the
// window. A minimized meeting (its window closed, see ConfActivity) goes on; returnToMeeting
// opens its window again. No sound, video or conferencing server is reached. A join without the engine
// or a number fails (MEETING_STATUS_FAILED, SDKERR_SERVICE_FAILED).
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingServiceImpl implements MeetingService {

    private final ZoomSDK sdk;
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private final InviteRoomSystemHelper inviteRoomSystemHelper = new InviteRoomSystemHelper() {
        private final CopyOnWriteArrayList<Object> roomListeners = new CopyOnWriteArrayList<>();

        @Override
        public void addEventListener(InviteRoomSystemListener listener) {
            roomListeners.addIfAbsent(listener);
        }

        @Override
        public void removeEventListener(InviteRoomSystemListener listener) {
            roomListeners.remove(listener);
        }

        @Override
        public boolean callOutRoomSystem(RoomSystemDevice device) {
            return false;
        }

        @Override
        public boolean cancelCallOutRoomSystem() {
            return false;
        }
    };

    public MeetingServiceImpl(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void addListener(MeetingServiceListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public MeetingStatus getMeetingStatus() {
        return status;
    }

    @Override
    public String getCurrentMeetingUrl() {
        return null;
    }

    @Override
    public InviteRoomSystemHelper getInviteRoomSystemHelper() {
        return inviteRoomSystemHelper;
    }

    @Override
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        return join(context, params.meetingNo, params.displayName, false);
    }

    @Override
    public int joinMeetingWithParams(Context context, JoinMeetingParam4WithoutLogin params, JoinMeetingOptions options) {
        return join(context, params.meetingNo, params.displayName, PTApp.getInstance().isSdkAuthToken(params.zoomAccessToken));
    }

    private int join(Context context, String number, String name, boolean host) {
        if (context == null || TextUtils.isEmpty(number) || !Mainboard.getMainboard().isInitialized()) {
            return failJoin();
        }
        changeStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        ConfMgr.getInstance().joinConference(number, name, host);
        showWindow(context, 0);
        changeStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return MobileRTCSDKError.SDKERR_SUCCESS.ordinal();
    }

    private void changeStatus(MeetingStatus next) {
        status = next;
        for (Object listener : listeners) {
            ((MeetingServiceListener) listener).onMeetingStatusChanged(status, 0, 0);
        }
    }

    private int failJoin() {
        status = MeetingStatus.MEETING_STATUS_FAILED;
        for (Object listener : listeners) {
            ((MeetingServiceListener) listener).onMeetingStatusChanged(status, MobileRTCSDKError.SDKERR_SERVICE_FAILED.ordinal(), 0);
        }
        status = MeetingStatus.MEETING_STATUS_IDLE;
        return MobileRTCSDKError.SDKERR_SERVICE_FAILED.ordinal();
    }

    @Override
    public void leaveCurrentMeeting(boolean endMeeting) {
        if (status != MeetingStatus.MEETING_STATUS_INMEETING) {
            return;
        }
        changeStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
        if (endMeeting) {
            ConfMgr.getInstance().endConference();
        }
        ConfMgr.getInstance().leaveConference();
        ZMActivity window = ZMActivity.getActivity(ConfActivity.getConfActivityClass(sdk.mContext).getName());
        if (window != null) {
            window.finish();
        }
        changeStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    /** Brings the window of the meeting in progress back (after a minimize); false when no meeting is in progress. */
    @Override
    public boolean returnToMeeting(Context context) {
        if (context == null || status != MeetingStatus.MEETING_STATUS_INMEETING || !ConfMgr.getInstance().isConfConnected()) {
            return false;
        }
        showWindow(context, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return true;
    }

    /** Opens the meeting window (ConfActivity.getConfActivityClass) with those flags, in a new task from outside an activity. */
    private static void showWindow(Context context, int flags) {
        Intent window = new Intent(context, ConfActivity.getConfActivityClass(context)).addFlags(flags);
        if (!(context instanceof Activity)) {
            window.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(window);
    }

    @Override
    public void notifyVideoConfInstanceDestroyed() {
        status = MeetingStatus.MEETING_STATUS_IDLE;
    }
}
