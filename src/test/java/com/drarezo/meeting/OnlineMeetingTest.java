package com.drarezo.meeting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.session.Alice;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;

/**
 * The meetings in progress as the sessions list shows them: the meeting service's notice of a meeting's start, through
 * the message server, brings it into the list, and a tap on it takes the user into the meeting; once she has left it, she
 * starts one of her own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class OnlineMeetingTest {

    @Test
    public void aliceJoinsBobsMeetingFromHerSessionsListLeavesItAndStartsHerOwn() throws Exception {
        Activity main = MeetingRunTest.signedIn("alice");
        // bob starts a meeting from his computer and invites alice
        JsonObject meeting = MeetingRunTest.rest("bob", "POST", "/vmm/v5/app/createAndInviteMeeting",
                "{\"members\":[{\"uid\":\"alice\",\"name\":\"Alice Archer\"}]}").getAsJsonObject();
        // its start comes as a notice: the sessions list shows the meeting in progress; a tap takes her into it
        RecyclerView meetings = main.findViewById(R.id.online_meeting_list);
        String row = main.getString(R.string.meeting_one_video_conferences, "Bob Baker's meeting");
        assertTrue("the sessions list shows the meeting", AppRun.waitFor(15000,
                () -> AppRun.print(main).contains(row) && meetings.getChildCount() == 1));
        Alice.tap(meetings.getChildAt(0));
        Activity window = MeetingTest.joined(meeting.get("meetingId").getAsString());
        // she leaves it from the window (it goes on without her); a meeting of her own, from her chat with bob, starts
        window.findViewById(R.id.btnLeave).performClick();
        MeetingStartTest.clickable((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                window.getString(R.string.zm_btn_leave_meeting_videobox)).performClick();
        assertTrue("the app has her out of it", AppRun.waitFor(15000, () -> !BizConfig.INSTANCE.getInMeeting()));
        MeetingStartTest.startedFromChatWith("bob");
    }
}
