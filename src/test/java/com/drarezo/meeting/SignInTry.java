package com.drarezo.meeting;

import android.app.Activity;
import android.content.Intent;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
    instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SignInTry {
  @Test
  public void signIn() throws Exception {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    long t0 = System.currentTimeMillis();
    Activity login = AppRun.launch();
    Intent next = AppRun.signIn(login, "alice", "alice-pw");
    System.out.println("signed in after " + (System.currentTimeMillis() - t0) + " ms: " + next);
    Activity main = AppRun.show(next);
    System.out.println("main after " + (System.currentTimeMillis() - t0) + " ms");
    AppRun.waitFor(1500, () -> false);
    System.out.println("ctx=" + MeetingSdk.context() + " init=" + MeetingSdk.initSuccess() + " err=" + MeetingSdk.initErrorMsg() + " isInit=" + com.drarezo.meeting.internal.BizConfig.INSTANCE.isInit() + " account=" + MeetingSdk.INSTANCE.getAccount());
  }
}
