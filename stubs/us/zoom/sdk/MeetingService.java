// Stand-in for the meeting SDK: MeetingService, joining and leaving meetings, and going back to a minimized one.
package us.zoom.sdk;

import android.content.Context;

public interface MeetingService {

    void addListener(MeetingServiceListener listener);

    void removeListener(MeetingServiceListener listener);

    MeetingStatus getMeetingStatus();

    String getCurrentMeetingUrl();

    InviteRoomSystemHelper getInviteRoomSystemHelper();

    int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options);

    int joinMeetingWithParams(Context context, JoinMeetingParam4WithoutLogin params, JoinMeetingOptions options);

    void leaveCurrentMeeting(boolean endMeeting);

    boolean returnToMeeting(Context context);

    void notifyVideoConfInstanceDestroyed();
}
