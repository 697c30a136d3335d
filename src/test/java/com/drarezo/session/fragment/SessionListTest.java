package com.drarezo.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drarezo.session.Alice;
import com.drarezo.session.chat.V5ChatActivity;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** The sessions list of alice's main screen: bob's message shows there, and tapping it opens the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SessionListTest {

    @Test
    public void bobsMessageShowsInAlicesSessionsAndOpensTheChat() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "are you there?");
            View list = home.findViewById(R.id.recycle_view);
            TextView[] subtitle = new TextView[1];
            AppRun.waitFor(10000, () -> (subtitle[0] = Alice.find(list, "are you there?")) != null);
            assertNotNull("the session with bob shows his text", subtitle[0]);
            View row = (View) subtitle[0].getParent();
            assertEquals("Bob Baker", ((TextView) row.findViewById(R.id.message_item_title)).getText().toString());

            ((View) row.getParent()).performClick();
            Activity chat = AppRun.next(home, 5000);
            assertNotNull("tapping the session opens the chat", chat);
            assertEquals(V5ChatActivity.class, chat.getClass());
            assertNotNull(Alice.bubble(chat, "are you there?", 5000));
        }
    }
}
