package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.drarezo.session.Alice;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** Alice recalls a text she sent: bob is told which message, and her chat no longer shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatRecallTest {

    @Test
    public void aliceRecallsHerText() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            Alice.send(chat, "wrong chat, sorry");
            JsonObject sent = Alice.received(bob, 10000);
            assertNotNull(sent);
            View bubble = Alice.bubble(chat, "wrong chat, sorry", 5000);
            assertNotNull("alice's chat shows her text", bubble);

            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_withdrawn));
            JsonObject recall = Alice.received(bob, 10000);
            assertNotNull("bob is told of the recall", recall);
            assertTrue(recall.get("body").toString().contains(sent.get("mid").getAsString()));
            assertTrue("alice's chat no longer shows the text",
                    AppRun.waitFor(5000, () -> Alice.find(chat.findViewById(R.id.chat_list_view), "wrong chat, sorry") == null));
        }
    }
}
