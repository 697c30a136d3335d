package com.mobile.boe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.provider.Settings;
import com.branoro.ConnectApplication;
import com.obvivex.seccom.NESaSDK;
import com.nq.sandboxImpl.jni.H;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The program's start, as Android does it: the manifest's application, then the activity that the
 * manifest names for the launcher, which shows the splash and moves on to the screen it picks.
 * Prints what that screen shows. README.md, "Start the program": mvn -B -q test -Dtest=StartTest
 * With -Dsignin=user:password the app runs against the stand-in servers (server.StandIns, pointed at through its own
 * server setting): the name and password are typed into the login screen, sign-in is tapped, and the screen that
 * follows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
    instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class StartTest {

  /** The sandbox's native library, which the JVM host lacks: not loaded; its native methods do nothing. */
  @Implements(H.class)
  public static class SandboxNative {
    @Implementation
    protected static void __staticInitializer__() {
    }
  }

  /** The secure-communication SDK's native libraries, which the JVM host lacks: none is loaded, the key stays in memory. */
  @Implements(NESaSDK.class)
  public static class SecureNative {
    private static byte[] key;

    @Implementation
    protected static void init() {
    }

    @Implementation
    protected static byte[] nativeGetKey() {
      return key;
    }

    @Implementation
    protected static void nativeSetKey(byte[] bytes) {
      key = bytes;
    }
  }

  /**
   * A phone that isn't rooted, where the splash's root check (RootBeer) would read the JVM host: what the phone's
   * shell answers to `which su` (nothing). With PhonePath, the command path.
   */
  @Implements(className = "com.scottyab.rootbeer.RootBeer")
  public static class UnrootedPhone {
    @Implementation
    protected boolean checkSuExists() {
      return false;
    }
  }

  /** The places where RootBeer looks for su: its own, then a phone's PATH (the host's holds the host's su). */
  @Implements(className = "com.scottyab.rootbeer.Const")
  public static class PhonePath {
    private static final String PATH = "/product/bin:/apex/com.android.runtime/bin:/system_ext/bin:/system/bin:/system/xbin:/odm/bin:/vendor/bin:/vendor/xbin";

    @Implementation
    protected static String[] getPaths() throws ClassNotFoundException {
      java.util.Set<String> paths = new java.util.LinkedHashSet<>(java.util.Arrays.asList(
          (String[]) org.robolectric.util.ReflectionHelpers.getStaticField(Class.forName("com.scottyab.rootbeer.Const"), "suPaths")));
      for (String dir : PATH.split(":")) {
        paths.add(dir + "/");
      }
      return paths.toArray(new String[0]);
    }
  }

  /**
   * The manifest's application on a device as Android gives it: with its ANDROID_ID, which Robolectric leaves unset,
   * and a fresh process's event bus (the sandbox keeps static state from one app start to the next).
   * With -Dsignin it is pointed at the stand-in servers before it starts.
   */
  public static class Device extends ConnectApplication {
    @Override
    public void onCreate() {
      Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1b0c7a9d3f2468");
      try {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      if (System.getProperty("signin") != null) {
        try {
          server.StandIns.shared().pointApp();
        } catch (java.io.IOException e) {
          throw new IllegalStateException(e);
        }
      }
      super.onCreate();
    }
  }

  @Test
  public void launcherMovesOnToTheScreenItPicks() throws Exception {
    ShadowBuild.setTags("release-keys");
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(launch, 0);
    launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
    Activity splash = Robolectric.buildActivity(activity(launch), launch).setup().get();
    // what is due now; the sandbox SDK's licence check (no authorization code here) ends the app 3 s later
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertNotNull("the splash moves on to another screen", next);
    Activity shown = Robolectric.buildActivity(activity(next), next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    String signin = System.getProperty("signin");
    boolean refused = false;
    if (signin != null) {
      // the screens the splash started before the last one (its checks may start one and go on)
      while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        shadowOf(Looper.getMainLooper()).idle();
      }
      shown = server.AppRun.pastGuide(shown);
      String[] user = signin.split(":", 2);
      Intent after = server.AppRun.signIn(shown, user[0], user.length > 1 ? user[1] : "");
      if (after != null) {
        shown = server.AppRun.show(after);
      } else {
        refused = true;
      }
    }
    StringBuilder out = new StringBuilder("screen: " + shown.getClass().getName() + "\n");
    print(shown.getWindow().getDecorView(), out);
    // a refused sign-in: what the login screen said
    if (refused && ShadowToast.getTextOfLatestToast() != null) {
      out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
    }
    if (refused && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
      out.append("  dialog:\n");
      print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
    }
    System.out.println(out);
  }

  private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
    return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
  }

  private static void print(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append("  ").append(view.getClass().getSimpleName()).append(": ")
          .append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), out);
      }
    }
  }
}
