package com.drarezo.filepermission;

import static org.junit.Assert.assertTrue;

import com.branoro.ConnectApplication;
import com.branoro.serviceno.Services;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/** The administrator limits Bob's file viewing on phones (the seed's fileViewLimits): after his sign-in the app holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FilePermissionTest {

    @Test
    public void limitReachesTheAppAtSignIn() throws Exception {
        Services.signIn("bob", "bob-pw");
        assertTrue("files may not be viewed", AppRun.waitFor(30000,
                () -> !ConnectApplication.getInstance().hasFilePermission()));
    }
}
