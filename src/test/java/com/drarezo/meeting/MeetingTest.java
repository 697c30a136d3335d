package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.meeting.model.AccountInfo;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.mobile.boe.StartTest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;

/**
 * Meetings as the signed-in user has them: the meeting service starts with the main screen (its engine a stand-in,
 * MeetingEngine), and a meeting's members invite others to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeetingTest {

    @Test
    public void signedInAliceInvitesBobToHerMeeting() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        // the engine reports itself ready (its messages come on its own timer), then the service takes the signed-in
        // user's meeting account; in steps, so as to stay within the second before the device SDK's licence check
        for (int i = 0; i < 40 && MeetingSdk.INSTANCE.getAccount() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
            AppRun.waitFor(250, () -> MeetingSdk.INSTANCE.getAccount() != null);
        }
        assertTrue("the meeting SDK is up", MeetingSdk.initSuccess() && BizConfig.INSTANCE.isInit());
        assertEquals("alice", ((AccountInfo) MeetingSdk.INSTANCE.getAccount()).getAccountId());

        // alice's meeting, started from her computer
        com.google.gson.JsonObject detail = rest("POST", "/vmm/v5/app/createAndInviteMeeting", "{\"members\":[]}");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        McMeetingActivity.inviteOther(main, detail.get("meetingId").getAsString(), detail.get("id").getAsString());
        Activity invite = AppRun.show(AppRun.started(main, 2000));
        // the meeting's members come preselected in the contacts chooser; alice adds bob
        String chooser = RuntimeEnvironment.getApplication().getPackageName() + ".ChooseActivity";
        ShadowActivity.IntentForResult[] choose = new ShadowActivity.IntentForResult[1];
        assertTrue("the contacts chooser opens", AppRun.waitFor(5000, () -> {
            for (ShadowActivity.IntentForResult next = shadowOf(invite).getNextStartedActivityForResult(); next != null;
                    next = shadowOf(invite).getNextStartedActivityForResult()) {
                if (chooser.equals(next.intent.getAction())) {
                    choose[0] = next;
                }
            }
            return choose[0] != null;
        }));
        assertTrue(java.util.Arrays.asList(choose[0].intent.getStringArrayExtra("selectedItems")).contains("alice"));
        ArrayList<String> uids = new ArrayList<>();
        uids.add("bob");
        ArrayList<String> names = new ArrayList<>();
        names.add("Bob");
        shadowOf(invite).receiveResult(choose[0].intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("uids", uids).putStringArrayListExtra("names", names));
        assertTrue(AppRun.waitFor(5000, invite::isFinishing));
        assertEquals(invite.getString(com.mobile.boe.R.string.ne_meeting_invite_success), ShadowToast.getTextOfLatestToast());
        assertTrue(rest("GET", "/vmm/v5/app/reservation/detail?meetingInfoId=" + detail.get("id").getAsString(), null)
                .toString().contains("\"uid\":\"bob\""));
    }

    /** A request of the signed-in user's other client (her computer) to the meeting service; its data. */
    private static com.google.gson.JsonObject rest(String method, String path, String json) throws Exception {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.StandIns.shared().baseUrl() + path)
                .header("accessToken", com.drarezo.muc.api.MucSdk.accessToken());
        request.method(method, json == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json));
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
