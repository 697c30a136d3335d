package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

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

/** Bob writes to alice while her chat with him is open: the chat shows it, and bob learns that she read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatReceiveTest {

    @Test
    public void bobsTextShowsInTheOpenChatAndIsMarkedRead() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            JsonObject sent = bob.sendText("alice", "lunch at one?");
            assertNotNull("alice's chat shows bob's text", Alice.bubble(chat, "lunch at one?", 10000));
            JsonObject read = Alice.received(bob, 10000);
            assertNotNull("bob is told that alice read it", read);
            assertEquals(3, read.get("type").getAsInt());
            assertEquals(1, read.get("subType").getAsInt());
            assertEquals(true, read.get("body").toString().contains(sent.get("mid").getAsString()));
        }
    }
}
