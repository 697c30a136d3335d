package com.drarezo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.session.Alice;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;

/**
 * A meeting as the signed-in user starts it from a chat: the chat's call menu, a video meeting, the members chosen; the
 * meeting service makes it and invites them, and the user is in its window, as its host; she ends it for all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeetingStartTest {

    @Test
    public void aliceStartsAMeetingFromHerChatWithBob() throws Exception {
        MeetingRunTest.signedIn();
        Activity chat = Alice.chatWith("bob");
        shadowOf(chat).clickMenuItem(R.id.action_call);
        AppRun.waitFor(500, () -> false);
        Fragment sheet = null;
        for (Fragment fragment : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            sheet = fragment;
        }
        clickable((ViewGroup) ((DialogFragment) sheet).getDialog().getWindow().getDecorView(),
                chat.getString(R.string.p_custom_video_call)).performClick();
        Activity meeting = AppRun.show(AppRun.started(chat, 15000));

        // the members' chooser opens with bob chosen; alice confirms
        String chooser = meeting.getPackageName() + ".ChooseActivity";
        ShadowActivity.IntentForResult[] choose = new ShadowActivity.IntentForResult[1];
        assertTrue("the members' chooser opens", AppRun.waitFor(15000, () -> {
            for (ShadowActivity.IntentForResult next = shadowOf(meeting).getNextStartedActivityForResult(); next != null;
                    next = shadowOf(meeting).getNextStartedActivityForResult()) {
                if (chooser.equals(next.intent.getAction())) {
                    choose[0] = next;
                }
            }
            return choose[0] != null;
        }));
        assertEquals(Arrays.asList("bob"), Arrays.asList(choose[0].intent.getStringArrayExtra("selectedItems")));
        ArrayList<String> uids = new ArrayList<>(Arrays.asList("bob"));
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Bob Baker"));
        shadowOf(meeting).receiveResult(choose[0].intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("uids", uids).putStringArrayListExtra("names", names));

        // the meeting is made (bob invited), and its window opens
        Intent[] window = new Intent[1];
        assertTrue("the meeting window opens", AppRun.waitFor(30000, () -> {
            Intent next = shadowOf(meeting).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.belrozo.videobox.ConfActivityNormal.class.getName())) {
                window[0] = next;
            }
            return window[0] != null;
        }));
        Activity shown = AppRun.show(window[0]);
        String number = ((TextView) shown.findViewById(R.id.txtMeetingNumber)).getText().toString();
        assertTrue("the app has alice in the meeting", AppRun.waitFor(15000, () -> BizConfig.INSTANCE.getInMeeting()));
        // bob is invited to the started meeting of that number
        String bobs = MeetingRunTest.rest("bob", "GET", "/vmm/v5/app/reservation/join/started", null).toString();
        assertTrue(bobs, bobs.contains("\"meetingId\":\"" + number + "\""));

        // alice, its host, ends it for all from the window's leave choices; the meeting service has it ended
        shown.findViewById(R.id.btnLeave).performClick();
        clickable((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                shown.getString(R.string.zm_btn_end_meeting_videobox)).performClick();
        assertTrue("the window closes", AppRun.waitFor(15000, shown::isFinishing));
        for (int i = 0; i < 100 && bobs.contains("\"meetingId\":\"" + number + "\""); i++) {
            AppRun.waitFor(150, () -> false);
            bobs = MeetingRunTest.rest("bob", "GET", "/vmm/v5/app/reservation/join/started", null).toString();
        }
        assertFalse(bobs, bobs.contains("\"meetingId\":\"" + number + "\""));
        assertFalse(BizConfig.INSTANCE.getInMeeting());
    }

    private static View clickable(ViewGroup in, String text) {
        for (int i = 0; i < in.getChildCount(); i++) {
            View child = in.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = clickable((ViewGroup) child, text);
                if (found != null) {
                    return found.isClickable() || !child.isClickable() ? found : child;
                }
            }
        }
        return null;
    }
}
