package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.AtMeListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    @Test
    public void aliceMentionsBobAndSeesBobsMentionOfHer() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Project X");
            JsonObject data = new JsonObject();
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            data.add("accounts", accounts);
            String teamId = bob.request("team", "create_team", data).getAsJsonObject("data").get("team_id").getAsString();
            Alice.card("bob");
            // Messages, the group's session
            main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_session).performClick();
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(main.findViewById(R.id.recycle_view), "Project X") != null));
            Alice.tap(Alice.find(main.findViewById(R.id.recycle_view), "Project X"));
            Activity group = AppRun.next(main, Alice.WAIT);

            EditText edit = group.findViewById(R.id.chat_bottom_edit);
            edit.getText().append("@");
            assertTrue("typing @ opens the member chooser", AppRun.waitFor(Alice.WAIT,
                    () -> shadowOf(group).peekNextStartedActivityForResult() != null));
            IntentForResult choose = shadowOf(group).getNextStartedActivityForResult();
            Activity members = AppRun.show(choose.intent);
            assertTrue("the chooser lists bob", AppRun.waitFor(Alice.WAIT, () -> {
                AppRun.print(members);
                return Alice.find(members.getWindow().getDecorView(), "Bob Baker") != null;
            }));
            Alice.tap(Alice.find(members.getWindow().getDecorView(), "Bob Baker"));
            Alice.tap(members.findViewById(R.id.ok_btn));
            assertTrue(members.isFinishing());
            shadowOf(group).receiveResult(choose.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
            Alice.idle();
            edit.getText().append("please review");
            edit.setSelection(edit.length());
            group.findViewById(R.id.chat_send_btn).performClick();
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
}
