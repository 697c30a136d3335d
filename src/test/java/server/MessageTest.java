package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMSession;
import com.mobile.boe.StartTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Alice on the app and bob on another client of the stand-in servers: the app looks bob up in the organisation, and
 * bob's message reaches alice's sessions through the message server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MessageTest {

    @Test
    public void bobsMessageReachesAlicesSessions() throws Exception {
        Intent next = AppRun.signIn(AppRun.launch(), "alice", "alice-pw");
        assertNotNull("alice signs in", next);
        Activity main = AppRun.show(next);
        List<OrganizationUser> found = Organization.getInstance(RuntimeEnvironment.getApplication())
                .getUsers(OrgRequestHeaderBuilder.min(), "bob").blockingFirst();
        assertEquals("Bob Baker", found.get(0).name);
        assertEquals("Engineering", found.get(0).departmentname);
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "lunch at one?");
            IMSession[] session = new IMSession[1];
            assertTrue("the session with bob has his message unread", AppRun.waitFor(10000, () ->
                    (session[0] = SessionManager.get().query("alice|bob")) != null && session[0].unread > 0));
            assertTrue("alice's session list shows it", AppRun.waitFor(5000, () ->
                    AppRun.print(main).contains("Bob Baker") && AppRun.print(main).contains("lunch at one?")));
        }
    }
}
