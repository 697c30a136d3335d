package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.drarezo.session.Alice;
import com.google.gson.JsonObject;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** Alice replies to bob's message with a quote of it: bob's client gets her text with the quoted message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatQuoteTest {

    @Test
    public void aliceQuotesBobsMessageInHerReply() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            JsonObject asked = bob.sendText("alice", "which room?");
            View bubble = Alice.bubble(chat, "which room?", 10000);
            assertNotNull(bubble);
            Alice.received(bob, 3000); // her read receipt
            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_reply));
            Alice.send(chat, "room 4");
            JsonObject reply = Alice.received(bob, 10000);
            System.out.println("REPLY " + reply);
            assertNotNull("bob receives the reply", reply);
            String body = reply.get("body").toString();
            assertTrue("the reply carries her text", body.contains("room 4"));
            assertTrue("and quotes bob's message", body.contains(asked.get("mid").getAsString()) || body.contains("which room?"));
        }
    }
}
