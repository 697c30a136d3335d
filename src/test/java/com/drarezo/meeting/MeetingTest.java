package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.engine.ActivityMonitor;

import com.dalvidor.avlibrary.ui.CustomUIActivity;
import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.meeting.ui.InviteFloatService;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.elrifen.nexus.engine.net.NetworkChangeDetector;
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
 * its Join takes them into the meeting, with the microphone and camera as chosen there; its host's end for all ends it.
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
        // the invite rings over his screen, with who invites him
        View invite = ring();
        assertEquals(invite.getContext().getString(R.string.meeting_invite_tips, "Alice Archer"),
                ((TextView) invite.findViewById(R.id.tv_invite_tips)).getText().toString());
        // his camera off, his microphone left on; Join: the app's meeting screen joins with his camera off and his
        // microphone on, and the meeting window opens on her meeting
        invite.findViewById(R.id.im_mute_camera).performClick();
        invite.findViewById(R.id.im_answer).performClick();
        Intent[] join = new Intent[1];
        assertTrue("the app joins", AppRun.waitFor(5000,
                () -> (join[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null));
        MeetingParams params = (MeetingParams) join[0].getSerializableExtra(McMeetingActivity.EXTRA_MEETING_PARAMS);
        assertTrue("his camera is off", params.getNoVideo());
        assertFalse("his microphone is on", params.getNoAudio());
        String number = meeting.get("meetingId").getAsString();
        Activity window = joined(number);

        // alice ends it for all from her computer: his window closes, and the app has him out of the meeting
        MeetingRunTest.rest("alice", "POST", "/vmm/v5/app/terminateMeeting", "{\"meetingId\":\"" + number + "\"}");
        assertTrue("his window closes", AppRun.waitFor(15000, window::isFinishing));
        assertTrue(AppRun.waitFor(15000, () -> !BizConfig.INSTANCE.getInMeeting()));
    }

    @Test
    public void aStoppedNetworkDetectorListensNoMoreWhenTheAppComesToTheFront() {
        // a detector that follows the app's screens (as the provision processor has them tracked), stopped
        ActivityMonitor.registerLifecycle(RuntimeEnvironment.getApplication());
        NetworkChangeDetector detector = new NetworkChangeDetector(type -> { }, RuntimeEnvironment.getApplication(), false);
        detector.stop();
        // a screen of the app comes to the front: the stopped detector doesn't take the network's broadcasts again
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(detector.registered);
    }

    /** The app's meeting screen (started from the app) takes the user into the meeting: the app's window, on its number. */
    static Activity joined(String number) throws Exception {
        Intent[] join = new Intent[1];
        assertTrue("the app joins", AppRun.waitFor(5000,
                () -> (join[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        Activity joining = AppRun.show(join[0]);
        Intent window = AppRun.started(joining, 30000);
        assertNotNull("the meeting window opens", window);
        Activity shown = AppRun.show(window);
        assertEquals("the app's own window", CustomUIActivity.class, shown.getClass());
        assertEquals(number, ((TextView) shown.findViewById(R.id.txtMeetingNumber)).getText().toString().replace(" ", ""));
        assertTrue("the app has the user in the meeting", AppRun.waitFor(15000, () -> BizConfig.INSTANCE.getInMeeting()));
        return shown;
    }

    /** The invite as it rings over the screen (the service the app starts for it). */
    static View ring() throws Exception {
        Intent[] ring = new Intent[1];
        assertTrue("the invite rings", AppRun.waitFor(15000,
                () -> (ring[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                        && InviteFloatService.class.getName().equals(ring[0].getComponent().getClassName())));
        Robolectric.buildService(InviteFloatService.class, ring[0]).create().startCommand(0, 1);
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        return views.get(views.size() - 1);
    }
}
