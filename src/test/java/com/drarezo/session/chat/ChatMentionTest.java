package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.AtMeListActivity;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.activity.MessageReadStateActivityV5;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * In a group of bob's, alice types "@", chooses bob among the members and sends: bob's message carries the
 * mention of him. Bob mentions alice: her "@ me" list shows his message and opens the group's chat at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatMentionTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void aliceMentionsBobAndSeesBobsMentionOfHer() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Project X", "alice");
            Activity group = mentionBobInHisGroup(main);
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives alice's message", msg);
            assertEquals(teamId, msg.get("sId").getAsString());
            assertEquals("bob", msg.getAsJsonArray("atIds").get(0).getAsString());
            JsonArray body = msg.getAsJsonArray("body");
            assertEquals("remind", body.get(0).getAsJsonObject().get("type").getAsString());
            assertEquals("bob", body.get(0).getAsJsonObject().get("uid").getAsString());
            assertEquals("please review", body.get(1).getAsJsonObject().get("text").getAsString());

            JsonObject mention = new JsonObject();
            mention.addProperty("sId", teamId);
            mention.addProperty("scene", "team_g");
            mention.addProperty("fId", "bob");
            mention.addProperty("fName", "Bob Baker");
            mention.addProperty("toId", teamId);
            mention.addProperty("type", 1);
            mention.addProperty("subType", 1);
            mention.addProperty("body", "@Alice Archer lunch?");
            mention.addProperty("timestamp", System.currentTimeMillis());
            JsonArray at = new JsonArray();
            at.add("alice");
            mention.add("atIds", at);
            JsonObject wrapper = new JsonObject();
            wrapper.add("msg", mention);
            bob.request("talk", "sendMsg", wrapper);
            assertTrue("alice's chat shows bob's mention", Alice.bubble(group, "@Alice Archer lunch?", Alice.WAIT) != null);
            // the sessions list's "@ me"
            main.findViewById(R.id.tv_at).performClick();
            Activity atMe = AppRun.next(main, Alice.WAIT);
            assertTrue(atMe instanceof AtMeListActivity);
            assertTrue("the @ me list shows it", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(atMe.getWindow().getDecorView(), "@Alice Archer lunch?") != null));
            Alice.tap(Alice.find(atMe.getWindow().getDecorView(), "@Alice Archer lunch?"));
            Intent opened = AppRun.started(atMe, Alice.WAIT);
            assertNotNull("the row opens the chat", opened);
            assertEquals(teamId, opened.getStringExtra("sid"));
        }
    }

    @Test
    public void bobReadsHerMentionAndHisRowInTheReadListOpensHisCard() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Groups.create(bob, "Project X", "alice");
            Activity group = mentionBobInHisGroup(main);
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives alice's message", msg);
            View list = group.findViewById(R.id.chat_list_view);
            assertTrue("her message is sent, unread", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(list, group.getString(R.string.unread_count, 1)) != null));
            // bob's client tells her that he read it, as the app's hasRead does
            bob.hasRead("alice", msg.get("mid").getAsString());
            assertTrue("her message shows all read", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(list, group.getString(R.string.all_read)) != null));
            Alice.tap(Alice.find(list, group.getString(R.string.all_read)));
            Activity readers = AppRun.next(group, Alice.WAIT);
            assertTrue(readers instanceof MessageReadStateActivityV5);
            View shown = readers.getWindow().getDecorView();
            assertTrue("the read tab counts bob", AppRun.waitFor(Alice.WAIT, () -> Alice.find(shown, readers.getString(R.string.readed, 1)) != null));
            Alice.tap(Alice.find(shown, readers.getString(R.string.readed, 1)));
            assertTrue("the read list names bob", AppRun.waitFor(Alice.WAIT, () -> Alice.find(shown, "Bob Baker") != null));
            Alice.tap(Alice.find(shown, "Bob Baker"));
            // the card among what is started (the device-management SDK may start its own screen meanwhile)
            Intent[] opened = new Intent[1];
            assertTrue("his row opens his card", AppRun.waitFor(Alice.WAIT, () -> (opened[0] = shadowOf(readers).getNextStartedActivity()) != null
                    && new ComponentName(readers, V5VCardActivity.class).equals(opened[0].getComponent())));
            assertEquals("bob", ((V5VCardActivity) AppRun.show(opened[0])).getUid());
        }
    }

    /** bob's group "Project X", opened from her sessions; she mentions bob (typed "@", chosen among the members) and sends. */
    private static Activity mentionBobInHisGroup(Activity main) throws Exception {
        Alice.card("bob");
        // Messages, the group's session
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_session).performClick();
        assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(main.findViewById(R.id.recycle_view), "Project X") != null));
        Alice.tap(Alice.find(main.findViewById(R.id.recycle_view), "Project X"));
        Activity group = AppRun.next(main, Alice.WAIT);

        EditText edit = group.findViewById(R.id.chat_bottom_edit);
        edit.getText().append("@");
        assertNotNull("typing @ opens the member chooser", AppRun.started(group, Alice.WAIT));
        IntentForResult choose = shadowOf(group).getNextStartedActivityForResult();
        ActivityController<ChooseActivity> chooser = Robolectric.buildActivity(ChooseActivity.class, choose.intent).setup();
        Activity members = chooser.get();
        Alice.idle();
        assertTrue("the chooser lists bob", AppRun.waitFor(Alice.WAIT, () -> {
            AppRun.print(members);
            return Alice.find(members.getWindow().getDecorView(), "Bob Baker") != null;
        }));
        Alice.tap(Alice.find(members.getWindow().getDecorView(), "Bob Baker"));
        Alice.tap(members.findViewById(R.id.ok_btn));
        assertTrue(members.isFinishing());
        shadowOf(group).receiveResult(choose.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        // closed as Android closes a finished screen (its shared selection let go)
        chooser.pause().stop().destroy();
        Alice.idle();
        edit.getText().append("please review");
        edit.setSelection(edit.length());
        group.findViewById(R.id.chat_send_btn).performClick();
        return group;
    }
}
