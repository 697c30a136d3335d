// Stand-in for the meeting SDK: InMeetingServiceImpl. The meeting engine is not part of this
// application: whether a meeting is connected and I host it is answered from its stand-in (ConfMgr);
// other questions get the answer for "not in a meeting" (false, 0, no users) and commands return
// SDKERR_WRONG_USEAGE. Listeners are kept; the breakout-room controller answers whether the
// meeting I am in is a breakout room (ConfMgr's instance).
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingServiceImpl implements InMeetingService {

    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private final InMeetingBOController boController = new InMeetingBOController() {
        private final CopyOnWriteArrayList<Object> boListeners = new CopyOnWriteArrayList<>();

        @Override
        public void addListener(InMeetingBOControllerListener listener) {
            boListeners.addIfAbsent(listener);
        }

        @Override
        public IBOAttendee getBOAttendeeHelper() {
            return null;
        }

        @Override
        public boolean isInBOMeeting() {
            return ConfMgr.getInstance().isConfConnected() && ConfMgr.getInstance().getConfInstType() == ConfMgr.CONF_INST_BREAKOUT;
        }
    };

    @Override
    public void addListener(InMeetingServiceListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public long activeShareUserID() {
        return 0;
    }

    @Override
    public MobileRTCSDKError assignCohost(long userId) {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public boolean canbeCohost(long userId) {
        return false;
    }

    @Override
    public MobileRTCSDKError changeName(String name, long userId) {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public long getCurrentMeetingNumber() {
        return 0;
    }

    @Override
    public String getMeetingPassword() {
        return null;
    }

    @Override
    public long getMyUserID() {
        return 0;
    }

    @Override
    public InMeetingUserInfo getMyUserInfo() {
        return null;
    }

    @Override
    public InMeetingUserInfo getUserInfoById(long userId) {
        return null;
    }

    @Override
    public List<Long> getInMeetingUserList() {
        return new ArrayList<>();
    }

    @Override
    public boolean isHostUser(long userId) {
        return false;
    }

    @Override
    public boolean isMeetingConnected() {
        return ConfMgr.getInstance().isConfConnected();
    }

    @Override
    public boolean isMeetingHost() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && me.isHost();
    }

    @Override
    public boolean isMeetingLocked() {
        return false;
    }

    @Override
    public boolean isWebinarMeeting() {
        return false;
    }

    @Override
    public MobileRTCSDKError lockMeeting(boolean lock) {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public MobileRTCSDKError lowerAllHands() {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public MobileRTCSDKError makeHost(long userId) {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public MobileRTCSDKError reclaimHost() {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public MobileRTCSDKError revokeCohost(long userId) {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public MobileRTCSDKError removeUser(long userId) {
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public InMeetingAnnotationController getInMeetingAnnotationController() {
        return null;
    }

    @Override
    public InMeetingAudioController getInMeetingAudioController() {
        return null;
    }

    @Override
    public InMeetingVideoController getInMeetingVideoController() {
        return null;
    }

    @Override
    public InMeetingShareController getInMeetingShareController() {
        return null;
    }

    @Override
    public InMeetingBOController getInMeetingBOController() {
        return boController;
    }

    @Override
    public InMeetingCloudRecordController getInMeetingCloudRecordController() {
        return null;
    }

    @Override
    public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
        return null;
    }
}
