package com.drarezo.todo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.session.Alice;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** Alice marks bob's message "handle later": it shows in her to-do list, opened from the sessions list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class TodoTest {

    private static boolean kept() {
        try {
            return !MessageManager.get().getTodoMsgList(0L).isEmpty();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aliceHandlesBobsMessageLater() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            bob.sendText("alice", "please review the contract");
            View bubble = Alice.bubble(chat, "please review the contract", 10000);
            assertNotNull(bubble);
            Alice.chooseFromMenu(bubble, chat.getString(R.string.p_session_chat_pop_menu_msg_todo));
            assertTrue("the message is kept to handle later",
                    AppRun.waitFor(10000, TodoTest::kept));
            chat.finish();
            Alice.tap(home.findViewById(R.id.tv_later_on));
            Activity todo = AppRun.next(home, 5000);
            assertNotNull("the to-do list opens", todo);
            assertTrue("the list holds bob's message", AppRun.waitFor(10000,
                    () -> Alice.find(todo.getWindow().getDecorView(), "please review the contract") != null
                            && Alice.find(todo.getWindow().getDecorView(), "Bob Baker") != null));
        }
    }
}
