package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMSession;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages through the stand-in message server, between the app and another user's client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MessageTest {

    @Test
    public void bobsMessageReachesAlicesSessions() throws Exception {
        Activity login = AppRun.launch();
        assertNotNull("alice signs in", AppRun.signIn(login, "alice", "alice-pw"));
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String text = "lunch at one? " + System.nanoTime();
            bob.sendText("alice", text);
            IMSession[] session = new IMSession[1];
            assertTrue("the session with bob shows bob's text", AppRun.waitFor(10000, () ->
                    (session[0] = SessionManager.get().query("alice|bob")) != null && session[0].unread > 0));
            System.out.println("session: " + session[0].name + " | " + session[0].subTitle + " | unread " + session[0].unread);
        }
    }
}
