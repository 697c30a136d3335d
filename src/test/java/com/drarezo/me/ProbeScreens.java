package com.drarezo.me;

import android.app.Activity;
import android.content.Intent;

import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucStore;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ProbeScreens {
    @Test
    public void probe() throws Exception {
        com.drarezo.start.Shell.newInstall();
        AppRun.signIn(AppRun.launch(), "alice", "alice-pw");
        String[] names = System.getProperty("probe", "").split(",");
        for (String n : names) {
            try {
                Activity a = AppRun.show(new Intent().setClassName(RuntimeEnvironment.getApplication(), n));
                AppRun.waitFor(Long.getLong("probeWait", 300), () -> false);
                System.out.println("PROBE " + AppRun.print(a).replace("\n", " | ") + " finishing=" + a.isFinishing());
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                String at = "";
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.") || e.getClassName().startsWith("app.")) { at = e.toString(); break; } }
                System.out.println("PROBE FAIL " + n + ": " + r + " @ " + at);
            }
        }
    }
}
