package com.branoro.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.drarezo.session.activity.GroupAppActivity;
import com.mobile.boe.StartTest;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The screens' base puts each screen on the EventBus, once also for a screen that registers itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
    instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class McBaseActivityTest {

  @Test
  public void screensAreOnTheEventBusOnce() {
    ShadowBuild.setTags("release-keys");
    Robolectric.buildActivity(com.drarezo.start.activity.SplashActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();

    ActivityController<AccountAndSafeActivity> plain = Robolectric.buildActivity(AccountAndSafeActivity.class).setup();
    assertTrue(EventBus.getDefault().isRegistered(plain.get()));

    // the group's apps register themselves in onCreate: opening them must not register them twice
    Intent apps = new Intent().putExtra("sid", "group-1").putExtra("isEditMode", false);
    ActivityController<GroupAppActivity> own = Robolectric.buildActivity(GroupAppActivity.class, apps).setup();
    assertTrue(EventBus.getDefault().isRegistered(own.get()));
  }
}
