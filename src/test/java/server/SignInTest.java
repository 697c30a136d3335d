package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        String shown = AppRun.print(AppRun.show(next));
        System.out.println(shown);
        assertTrue("the main screen names alice", shown.contains("Alice Archer"));
    }

    @Test
    public void refusedSignInsSayWhy() throws Exception {
        Activity login = AppRun.launch();
        AppRun.tapSignIn(login, "alice", "not-her-password");
        assertTrue("a wrong password", AppRun.waitFor(5000, () -> says(ShadowDialog.getLatestDialog(), "Wrong account or password")));
        Thread.sleep(1000); // the sign-in button takes one tap a second
        AppRun.tapSignIn(login, "carol", "carol-pw");
        assertTrue("carol's sign-in asks for a code sent to her mobile",
                AppRun.waitFor(5000, () -> says(ShadowDialog.getLatestDialog(), "138****0003")));
        assertNull("neither signs in", AppRun.started(login, 0));
    }

    private static boolean says(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && AppRun.print(dialog).contains(text);
    }
}
