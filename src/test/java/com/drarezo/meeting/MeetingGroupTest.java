package com.drarezo.meeting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * A meeting as the signed-in user starts it from a group chat: the chat's call, the members' chooser on the group's
 * members (none of them her contacts), one picked; the meeting service invites them. A class of its own: the meeting
 * engine's stand-in holds one meeting's state per test JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeetingGroupTest {

    @Test
    public void aGroupChatsVideoMeetingPicksAMemberOfTheGroup() throws Exception {
        Activity home = MeetingRunTest.signedIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Groups.create(bob, "Design room", "alice", "carol");
            View sessions = home.findViewById(R.id.recycle_view);
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(sessions, "Design room") != null));
            Alice.tap(Alice.find(sessions, "Design room"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            shadowOf(chat).clickMenuItem(R.id.action_call);
            Activity meeting = AppRun.show(AppRun.started(chat, 15000));
            MeetingStartTest.choose(meeting, MeetingStartTest.chooser(meeting), "Bob Baker");
            Activity shown = MeetingStartTest.window(meeting);
            String number = ((TextView) shown.findViewById(R.id.txtMeetingNumber)).getText().toString().replace(" ", "");
            String bobs = MeetingRunTest.rest("bob", "GET", "/vmm/v5/app/reservation/join/started", null).toString();
            assertTrue(bobs, bobs.contains("\"meetingId\":\"" + number + "\""));
        }
    }
}
