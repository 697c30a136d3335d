package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign-in as a user does it, against the stand-in sign-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SignInTest {

    @Test
    public void aliceSignsInToTheMainScreen() throws Exception {
        Activity login = AppRun.launch();
        assertEquals("com.drarezo.start.activity.LoginActivity", login.getClass().getName());
        Intent next = AppRun.signIn(login, "alice", "alice-pw");
        assertNotNull("sign-in moves on", next);
        assertEquals("com.drarezo.main.activity.MainActivity", next.getComponent().getClassName());
        System.out.println(AppRun.print(AppRun.show(next)));
    }
}
