package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.drarezo.session.Alice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** Alice forwards bob's message from their chat to a group that she is in: the group gets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatForwardTest {

    @Test
    public void aliceForwardsBobsMessageToAGroup() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Project X");
            team.addProperty("level", 1000);
            JsonObject data = new JsonObject();
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            accounts.add("carol");
            data.add("accounts", accounts);
            bob.request("team", "create_team", data);
            Activity chat = Alice.chatWith("bob");
            bob.sendText("alice", "the agenda: budget, hiring");
            View bubble = Alice.bubble(chat, "the agenda: budget, hiring", 10000);
            assertNotNull(bubble);
            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_transfer));
            Activity choose = AppRun.next(chat, 5000);
            assertNotNull("forwarding opens the chooser", choose);
            AppRun.waitFor(5000, () -> Alice.find(choose.getWindow().getDecorView(), "Project X") != null);
            Alice.tap(Alice.find(choose.getWindow().getDecorView(), "Project X"));
            JsonObject forwarded = Alice.receivedChat(bob, 8000);
            assertNotNull("the group gets the forwarded message", forwarded);
            assertEquals("100001", forwarded.get("sId").getAsString());
            assertEquals("the agenda: budget, hiring", forwarded.get("body").getAsString());
        }
    }
}
