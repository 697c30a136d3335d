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

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;

/**
 * A meeting as the signed-in user starts it from a chat (another's invite declined: it doesn't hold her): the chat's call
 * menu, a video meeting, the members chosen; the meeting service makes it and invites them, and the user is in its
 * window, as its host; from the window's participants she invites another into it; she ends it for all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MeetingStartTest {

    @Test
    public void aliceDeclinesBobsInviteAndStartsAMeetingFromHerChatWithBob() throws Exception {
        MeetingRunTest.signedIn();
        // bob starts a meeting from his computer and invites her; she declines it as it rings
        MeetingRunTest.rest("bob", "POST", "/vmm/v5/app/createAndInviteMeeting",
                "{\"members\":[{\"uid\":\"alice\",\"name\":\"Alice Archer\"}]}");
        MeetingTest.ring().findViewById(R.id.im_refuse).performClick();
        // carol is one of her contacts (followed from carol's card)
        Activity card = Alice.card("carol");
        Alice.tapAction(card, card.getString(R.string.p_contacts_vcard_follow));
        assertTrue(AppRun.waitFor(5000, () -> card.getString(R.string.p_contacts_vcard_add_friend_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        Activity shown = startedFromChatWith("bob");
        String number = ((TextView) shown.findViewById(R.id.txtMeetingNumber)).getText().toString().replace(" ", "");
        assertTrue("the app has alice in the meeting", AppRun.waitFor(15000, () -> BizConfig.INSTANCE.getInMeeting()));
        // bob is invited to the started meeting of that number
        String bobs = MeetingRunTest.rest("bob", "GET", "/vmm/v5/app/reservation/join/started", null).toString();
        assertTrue(bobs, bobs.contains("\"meetingId\":\"" + number + "\""));

        // the window's participants: the app's invite, where the meeting's members come chosen; alice adds carol
        shown.findViewById(R.id.btnParticipants).performClick();
        Activity handed = AppRun.show(resolved(shown, AppRun.started(shown, 5000)));
        Activity invite = AppRun.show(AppRun.started(handed, 5000));
        ShadowActivity.IntentForResult members = chooser(invite);
        assertTrue(Arrays.asList(members.intent.getStringArrayExtra("selectedItems")).containsAll(Arrays.asList("alice", "bob")));
        ShadowToast.reset();
        choose(invite, members, "Carol Chen");
        assertTrue(AppRun.waitFor(5000, invite::isFinishing));
        assertEquals(invite.getString(R.string.ne_meeting_invite_success), ShadowToast.getTextOfLatestToast());
        String started = MeetingRunTest.rest("bob", "GET", "/vmm/v5/app/reservation/join/started", null).toString();
        assertTrue("carol is in the meeting: " + started, started.contains("\"uid\":\"carol\""));

        // alice, its host, ends it for all from the window's leave choices; the meeting service has it ended
        shown.findViewById(R.id.btnLeave).performClick();
        View end = clickable((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                shown.getString(R.string.zm_btn_end_meeting_videobox));
        assertTrue("its host may end it for all", end.isShown());
        end.performClick();
        assertTrue("the window closes", AppRun.waitFor(15000, shown::isFinishing));
        for (int i = 0; i < 100 && bobs.contains("\"meetingId\":\"" + number + "\""); i++) {
            AppRun.waitFor(150, () -> false);
            bobs = MeetingRunTest.rest("bob", "GET", "/vmm/v5/app/reservation/join/started", null).toString();
        }
        assertFalse(bobs, bobs.contains("\"meetingId\":\"" + number + "\""));
        assertFalse(BizConfig.INSTANCE.getInMeeting());
    }

    /** The user's meeting with that contact, started from their chat's video call: its window, shown. */
    static Activity startedFromChatWith(String uid) throws Exception {
        Activity chat = Alice.chatWith(uid);
        shadowOf(chat).clickMenuItem(R.id.action_call);
        AppRun.waitFor(500, () -> false);
        Fragment sheet = null;
        for (Fragment fragment : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            sheet = fragment;
        }
        clickable((ViewGroup) ((DialogFragment) sheet).getDialog().getWindow().getDecorView(),
                chat.getString(R.string.p_custom_video_call)).performClick();
        Activity meeting = AppRun.show(AppRun.started(chat, 15000));

        // the members' chooser opens with the contact chosen; the user confirms
        ShadowActivity.IntentForResult choose = chooser(meeting);
        assertEquals(Arrays.asList(uid), Arrays.asList(choose.intent.getStringArrayExtra("selectedItems")));
        choose(meeting, choose, null);
        return window(meeting);
    }

    /** The meeting made (those chosen invited): the app's window, shown. */
    static Activity window(Activity meeting) throws Exception {
        Intent[] window = new Intent[1];
        assertTrue("the meeting window opens", AppRun.waitFor(30000, () -> {
            Intent next = shadowOf(meeting).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.dalvidor.avlibrary.ui.CustomUIActivity.class.getName())) {
                window[0] = next;
            }
            return window[0] != null;
        }));
        return AppRun.show(window[0]);
    }

    /** The contacts chooser that the screen starts (for its result). */
    static ShadowActivity.IntentForResult chooser(Activity from) throws InterruptedException {
        String chooser = from.getPackageName() + ".ChooseActivity";
        ShadowActivity.IntentForResult[] choose = new ShadowActivity.IntentForResult[1];
        assertTrue("the members' chooser opens", AppRun.waitFor(15000, () -> {
            for (ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult(); next != null;
                    next = shadowOf(from).getNextStartedActivityForResult()) {
                if (chooser.equals(next.intent.getAction())) {
                    choose[0] = next;
                }
            }
            return choose[0] != null;
        }));
        return choose[0];
    }

    /** In the chooser: the person of that name (if any, one of her contacts) ticked, then OK; its answer goes to the screen. */
    static void choose(Activity from, ShadowActivity.IntentForResult choose, String name) throws Exception {
        Activity chooser = AppRun.show(resolved(from, new Intent(choose.intent)));
        if (name != null) {
            assertTrue(name + " is offered", AppRun.waitFor(5000, () -> Alice.find(chooser.getWindow().getDecorView(), name) != null));
            Alice.tap(Alice.find(chooser.getWindow().getDecorView(), name));
        }
        chooser.findViewById(R.id.ok_btn).performClick();
        assertTrue("the chooser answers", AppRun.waitFor(5000, chooser::isFinishing));
        shadowOf(from).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static Intent resolved(Activity from, Intent intent) {
        assertTrue("a screen opens", intent != null);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        }
        return intent;
    }

    static View clickable(ViewGroup in, String text) {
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
