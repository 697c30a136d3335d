package com.drarezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.andrognito.patternlockview.PatternLockView;
import com.branoro.activity.AccountAndSafeActivity;
import com.branoro.activity.SettingLockActivity;
import com.branoro.bean.SettingBean;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.session.Alice;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.bean.LockBean;
import com.drarezo.widget.SettingOptionView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import server.AppRun;

/**
 * The gesture lock: turned on from Account & safety, then asked for at the next start, wrong tries counted down; the
 * fingerprint unlock beside it, on the phone's sensor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class LockTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
        LockBean.getInstance(RuntimeEnvironment.getApplication()).resetLocalAuth();
    }

    @Test
    public void gestureLockTurnedOnFromAccountAndSafetyIsAskedForAtTheNextStart() throws Exception {
        Activity lockSettings = openLockSettings();
        SettingOptionView gesture = lockSettings.findViewById(R.id.setting_lock);
        turnOnGesture(lockSettings);
        assertTrue("the pattern is set", SettingBean.getInstance().isLockPatternSet());
        assertTrue(gesture.isChecked());
        assertEquals(View.VISIBLE, lockSettings.findViewById(R.id.setting_lock_reset).getVisibility());

        // the next start of the app: the main screen, opened by the splash, asks for the pattern first
        Activity unlock = AppRun.launch();
        assertEquals(LockActivity.class, unlock.getClass());
        PatternLockView lock = unlock.findViewById(R.id.patter_lock_view);
        TextView tip = unlock.findViewById(R.id.pattern_login_tip);
        draw(lock, 0, 3, 6, 7);
        assertEquals(unlock.getString(R.string.p_start_pattern_login_failed, 4), tip.getText().toString());
        draw(lock, 0, 3, 6, 7);
        assertEquals(unlock.getString(R.string.p_start_pattern_login_failed, 3), tip.getText().toString());
        draw(lock, 0, 1, 2, 5);
        assertTrue("the right pattern unlocks", unlock.isFinishing());
    }

    @Test
    public void fingerprintTurnedOnUnlocksAtTheNextStartWithTheEnrolledFingerOnly() throws Exception {
        // a phone with a fingerprint sensor and one enrolled finger
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        turnOnGesture(openLockSettings());
        // the fingerprint row shows once the gesture lock is on (the lock settings opened again)
        safety.findViewById(R.id.account_safe_lock).performClick();
        Activity lockSettings = AppRun.next(safety, 1000);
        SettingOptionView fingerprint = lockSettings.findViewById(R.id.setting_fingerprint);
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        fingerprint.toggle();
        Shell.idle();
        sensor.authenticationSucceeds();
        Shell.idle();
        assertTrue("fingerprint unlock is on", fingerprint.isChecked() && SettingBean.getInstance().isLockFingerprintEnable());

        // the next start: the lock asks for the finger at once; a wrong finger leaves it locked
        Activity unlock = AppRun.launch();
        assertEquals(LockActivity.class, unlock.getClass());
        sensor.authenticationFails();
        Shell.idle();
        assertFalse("a wrong finger does not unlock", unlock.isFinishing());
        sensor.authenticationSucceeds();
        Shell.idle();
        assertTrue("the enrolled finger unlocks", unlock.isFinishing());
    }

    @Test
    public void gestureLockTurnedOffAndOnAgainIsAskedForAtTheNextStart() throws Exception {
        Activity lockSettings = openLockSettings();
        SettingOptionView gesture = lockSettings.findViewById(R.id.setting_lock);
        turnOnGesture(lockSettings);
        assertTrue("the pattern is set", SettingBean.getInstance().isLockPatternSet());
        gesture.toggle();
        Shell.idle();
        assertFalse("the gesture lock is off", gesture.isChecked() || SettingBean.getInstance().isLockPatternSet());

        // turned on again on the same screen (the account checked just now): on at once, with the pattern drawn
        gesture.toggle();
        Shell.idle();
        assertTrue("the gesture lock is on again", gesture.isChecked() && SettingBean.getInstance().isLockPatternSet());

        // the next start asks for the pattern
        Activity unlock = AppRun.launch();
        assertEquals(LockActivity.class, unlock.getClass());
        draw(unlock.findViewById(R.id.patter_lock_view), 0, 1, 2, 5);
        assertTrue("the pattern unlocks", unlock.isFinishing());
    }

    /** Account & safety, where openLockSettings() went through. */
    private Activity safety;

    /** Alice signs in; Me, Settings, Account & safety, then its lock settings. */
    private Activity openLockSettings() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        main.findViewById(R.id.option_setting).performClick();
        Activity settings = AppRun.next(main, 1000);
        settings.findViewById(R.id.account).performClick();
        safety = AppRun.next(settings, 1000);
        assertEquals(AccountAndSafeActivity.class, safety.getClass());
        safety.findViewById(R.id.account_safe_lock).performClick();
        Activity lockSettings = AppRun.next(safety, 1000);
        assertEquals(SettingLockActivity.class, lockSettings.getClass());
        return lockSettings;
    }

    /** The gesture switch asks for the account password, then for the pattern (0-1-2-5), twice. */
    private static void turnOnGesture(Activity lockSettings) throws Exception {
        ((SettingOptionView) lockSettings.findViewById(R.id.setting_lock)).toggle();
        AppRun.waitFor(1000, () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.input_password)).setText("alice-pw");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity draw = AppRun.next(lockSettings, 1000);
        assertEquals(LockActivity.class, draw.getClass());
        PatternLockView pad = draw.findViewById(R.id.patter_lock_view);
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 1, 2, 5);
        AppRun.waitFor(1000, draw::isFinishing);
    }

    /** Drags a finger across the pad's dots (0..8, row by row), as a user draws a pattern. */
    private static void draw(PatternLockView pad, int... dots) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float cell = pad.getWidth() / 3f;
        for (int i = 0; i < dots.length; i++) {
            float x = pad.getPaddingLeft() + (dots[i] % 3 + 0.5f) * cell;
            float y = pad.getPaddingTop() + (dots[i] / 3 + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, x, y, 0));
            if (i == dots.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppRun.waitFor(300, () -> false);
    }
}
