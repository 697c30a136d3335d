package services;

import android.app.Activity;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = server.AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ProbeTry {
    @Test
    public void probe() throws Exception {
        Activity login = AppRun.launch();
        android.content.Intent main = AppRun.signIn(login, "alice", "alice-pw");
        AppRun.waitFor(5000, () -> false);
    }
}
