package com.drarezo.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.brcode.activity.ScanFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainTabEditActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucCoreImpl;
import com.drarezo.muc.core.MucStore;
import com.drarezo.session.Alice;
import com.mobile.boe.R;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import server.AppRun;

/** The shell's screens as a user reaches them: from the launcher's splash, then intent by intent. */
public final class Shell {
    private Shell() {
    }

    /**
     * A new install (a new process), the tests begin behind the device-management SDK's licence check: the sign-in store (which
     * outlives Robolectric's app between tests in one process) is emptied, and the main looper is run past the
     * check that the SDK posts at the start (it throws 1 s after; this build carries no key). The sandbox's own
     * check ends the app 3 s after the start, so a test has about 2 s of main-looper time after this.
     */
    public static void newInstall() {
        // what a new process starts with (the tests share one JVM)
        MucSdk.clearLoginInfo();
        MucStore.clearPW();
        MucCoreImpl.clearNavigation();
        MainTabEditActivity.navJsonArray = MainTabEditActivity.navJsonArrayDefault;
        MainActivity.firstNav = false;
        MainActivity.preMenu = null;
        MainActivity.preMenuFragmentName = null;
        long end = android.os.SystemClock.uptimeMillis() + 1100;
        while (true) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, end - android.os.SystemClock.uptimeMillis())));
                return;
            } catch (IllegalStateException licence) {
                // "SDK Key is not correct!": the check stays in force
                return;
            } catch (RuntimeException leftover) {
                // work that the last test's app posted late (its background threads outlive it): not this install's
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    /** A tap after the screens' one-second guard against repeated taps (throttleFirst, on the real clock). */
    public static void clickAgain(Activity screen, int id) throws InterruptedException {
        Thread.sleep(1100);
        click(screen, id);
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + screen.getResources().getResourceEntryName(id) + " on " + screen);
        }
        view.performClick();
        idle();
    }

    /** The sessions list's "+" menu, its Scan (the camera allowed): the scanner screen. */
    public static Activity scanner(Activity home) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Alice.tap(home.findViewById(R.id.btn_add));
        Alice.tap(Alice.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                home.getString(R.string.session_shortcut_new_scan)));
        Activity scanner = AppRun.next(home, Alice.WAIT);
        assertEquals(CaptureActivity.class, scanner.getClass());
        return scanner;
    }

    /** The code held to the scanner: the camera's frame of it, handed to the scanner's decoder. */
    public static void hold(Activity scanner, Bitmap code) {
        ((ScanFragment) ((FragmentActivity) scanner).getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container))
                .decodeBitmap(scanner, code);
    }
}
