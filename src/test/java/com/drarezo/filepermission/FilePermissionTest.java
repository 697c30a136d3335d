package com.drarezo.filepermission;

import static org.junit.Assert.assertTrue;

import com.branoro.ConnectApplication;
import com.branoro.serviceno.Services;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.StandIns;

/** The administrator limits Alice's file viewing: after her sign-in the app holds the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FilePermissionTest {

    @Test
    public void limitReachesTheAppAtSignIn() throws Exception {
        // the network configuration's answer, with Alice's viewing limited
        StandIns.shared().http().onUser("ext/networkCfg/user/confirmViewPermit", (call, user) -> {
            JsonObject permit = new JsonObject();
            permit.addProperty("viewLimit", "alice".equals(user.uid));
            permit.addProperty("limitType", "");
            permit.add("limitTerminalTypeList", new JsonArray());
            call.ok(permit);
        });
        Services.signIn("alice", "alice-pw");
        assertTrue("files may not be viewed", AppRun.waitFor(30000,
                () -> !ConnectApplication.getInstance().hasFilePermission()));
    }
}
