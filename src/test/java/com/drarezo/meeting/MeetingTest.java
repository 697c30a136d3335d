package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.meeting.ui.InviteFloatService;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.AppRun;

/**
 * Meetings as those invited have them: the meeting service's invite, through the message server, rings over the screen;
 * its Join takes them into the meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeetingTest {

    @Test
    public void bobJoinsAlicesMeetingFromItsInvite() throws Exception {
        MeetingRunTest.signedIn("bob");
        // alice starts a meeting from her computer and invites bob
        JsonObject meeting = MeetingRunTest.rest("alice", "POST", "/vmm/v5/app/createAndInviteMeeting",
                "{\"members\":[{\"uid\":\"bob\",\"name\":\"Bob Baker\"}]}").getAsJsonObject();
        // the invite rings over his screen (the service the app starts for it), with who invites him
        Intent[] ring = new Intent[1];
        assertTrue("the invite rings", AppRun.waitFor(15000,
                () -> (ring[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                        && InviteFloatService.class.getName().equals(ring[0].getComponent().getClassName())));
        Robolectric.buildService(InviteFloatService.class, ring[0]).create().startCommand(0, 1);
        View invite = lastWindow();
        assertEquals(invite.getContext().getString(R.string.meeting_invite_tips, "Alice Archer"),
                ((TextView) invite.findViewById(R.id.tv_invite_tips)).getText().toString());
        // Join: the meeting window opens on her meeting
        invite.findViewById(R.id.im_answer).performClick();
        joined(meeting.get("meetingId").getAsString());
    }

    /** The app's meeting screen (started from the app) takes the user into the meeting: its window, on its number. */
    static void joined(String number) throws Exception {
        Intent[] join = new Intent[1];
        assertTrue("the app joins", AppRun.waitFor(5000,
                () -> (join[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        Activity joining = AppRun.show(join[0]);
        Intent window = AppRun.started(joining, 30000);
        assertNotNull("the meeting window opens", window);
        Activity shown = AppRun.show(window);
        assertEquals(number, ((TextView) shown.findViewById(R.id.txtMeetingNumber)).getText().toString());
        assertTrue("the app has the user in the meeting", AppRun.waitFor(15000, () -> BizConfig.INSTANCE.getInMeeting()));
    }

    private static View lastWindow() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        return views.get(views.size() - 1);
    }
}
