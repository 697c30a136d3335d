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

/**
 * One-to-one chat between alice (the app) and bob (another client of the message server): alice's text reaches
 * bob and shows unread until bob reads it; she recalls it, bob is told which message, and her chat no longer shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatTextTest {

    @Test
    public void aliceSendsATextThenRecallsIt() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            Alice.send(chat, "hello bob");
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives alice's text", msg);
            assertEquals("hello bob", msg.get("body").getAsString());
            assertEquals("alice|bob", msg.get("sId").getAsString());
            View bubble = Alice.bubble(chat, "hello bob", Alice.WAIT);
            assertNotNull("alice's chat shows her text", bubble);
            View list = chat.findViewById(R.id.chat_list_view);
            assertNotNull("her text shows unread", Alice.find(list, chat.getString(R.string.msg_unread)));
            bob.hasRead("alice", msg.get("mid").getAsString());
            assertTrue("bob reads it: her text shows read", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(list, chat.getString(R.string.has_read)) != null));

            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_withdrawn));
            JsonObject recall = Alice.received(bob, Alice.WAIT);
            assertNotNull("bob is told of the recall", recall);
            assertTrue(recall.get("body").toString().contains(msg.get("mid").getAsString()));
            assertTrue("alice's chat no longer shows the text", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(chat.findViewById(R.id.chat_list_view), "hello bob") == null));
        }
    }
}
