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

/** One-to-one chat between alice (the app) and bob (another client of the message server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatTextTest {

    @Test
    public void aliceSendsATextAndBobReceivesIt() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            Alice.send(chat, "hello bob");
            JsonObject msg = Alice.received(bob, 10000);
            assertNotNull("bob receives alice's text", msg);
            assertEquals("hello bob", msg.get("body").getAsString());
            assertEquals("alice|bob", msg.get("sId").getAsString());
        }
    }
}
