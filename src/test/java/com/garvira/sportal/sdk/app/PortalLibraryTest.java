package com.garvira.sportal.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.natives.SecurePortalNative;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.sdk.auth.SPAuthModel;
import com.garvira.sportal.sdk.gesture.SPGestureData;
import com.garvira.sportal.sdk.gesture.SPGestureHolder;
import com.garvira.sportal.sdk.gesture.SPGestureWidget;
import com.garvira.sportal.service.PortalSession;
import com.mobile.boe.StartTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import server.AppRun;
import server.SecureGateway;
import server.StandIns;

/**
 * The secure portal's login screen starts the portal's library; the library's local proxy answers the
 * portal's JSON-RPC, and the session's notices reach the app's receivers. Signing in runs against the gateway's
 * stand-in (server.SecureGateway), to which the library relays the gateway's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.activation.ManagedDevice.Device.class,
        shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class, SecurePortalNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni", "com.garvira.sportal.jni"})
public class PortalLibraryTest {

    @Test
    public void loginScreenStartsTheLibraryItsProxyAndItsNotices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> notices = new ArrayList<>();
        SPVPNClient.registSessionStateReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent.getStringExtra("topic") + " " + intent.getStringExtra("content"));
            }
        });
        ActivityController<SPLoginActivity> screen = Robolectric.buildActivity(SPLoginActivity.class);
        screen.create().start().postCreate(null).resume();
        assertTrue("the library's proxy", SPLibBridge.getProxyPort() > 0);

        boolean[] checks = new boolean[3];
        Thread worker = new Thread(() -> { // the portal's network calls run off the main thread
            SPLibBridge.putSSLFingerprint("gw.example", 443, "ab12");
            checks[0] = SPLibBridge.checkSSLFingerprint("gw.example", 443, "gw.example", "ab12");
            checks[1] = SPLibBridge.checkSSLFingerprint("gw.example", 443, "gw.example", "ff00");
            checks[2] = SPLibBridge.setTunnelEnabled(true);
        });
        worker.start();
        worker.join(10_000);
        assertTrue("the fingerprint put over JSON-RPC matches", checks[0]);
        assertFalse("another does not", checks[1]);
        assertTrue("tunnel on", checks[2]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notices.toString(), notices.contains("tunnel {\"tunnel_enable\":1}"));
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (the portal's steps run on their own
     * threads, and their results reach the screen after its next frame).
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            Thread.sleep(50);
        }
        assertTrue("in time", done.getAsBoolean());
    }

    /** Draws a gesture through the pad's points (1 to 9), as a finger does. */
    private static void draw(SPGestureWidget pad, int... points) {
        int action = MotionEvent.ACTION_DOWN;
        for (int point : points) {
            RectF at = pad.matrix[point - 1].rect;
            pad.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
            action = MotionEvent.ACTION_MOVE;
        }
        pad.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void signInOnTheGatewaySetsTheGestureAndNotifiesTheSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> notices = new ArrayList<>();
        SPVPNClient.registSessionStateReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent.getStringExtra("topic") + " " + intent.getStringExtra("content"));
            }
        });
        AppRun.launch(); // the app first: it closes any screen opened before its start
        // frames as the clock moves, not at once: the login screen lays itself out again on every frame (its
        // banner's layout listener), which would run the clock past the SDK's key check
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        SPLoginActivity screen = Robolectric.buildActivity(SPLoginActivity.class).setup().get();
        until(() -> screen.mAuthModel != null);
        SPLoginPageConnect connect = (SPLoginPageConnect) screen.mConnPage;
        connect.mHostText.setText("127.0.0.1");
        connect.mPortText.setText(String.valueOf(StandIns.shared().extra(SecureGateway.class).port()));
        connect.mSubmitBtn.performClick();
        until(() -> screen.mAuthModel.stage == SPAuthModel.STAGE_CONNECTED);

        SPLoginPageAuth auth = screen.mAuthPage;
        auth.mUnameText.setText("bob");
        auth.mPasswText.setText("not-bob's");
        auth.mSubmitBtn.performClick();
        until(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .contains("wrong user name or password"));
        assertFalse(PortalSession.instance(app).isLogin());

        auth.mPasswText.setText("bob-pw");
        auth.mSubmitBtn.performClick();
        // signed in, the gateway's policy asks for a gesture: drawn twice to set it
        until(() -> SPGestureHolder.sPopup != null);
        SPGestureHolder gesture = SPGestureHolder.sPopup;
        until(() -> gesture.mWidget.canvas != null); // laid out
        Duration shown = Duration.ofMillis(300); // how long the pad shows a drawing's result
        draw(gesture.mWidget, 1, 2, 3, 6, 9);
        shadowOf(Looper.getMainLooper()).idleFor(shown);
        until(() -> gesture.mStage == SPGestureHolder.STAGE_CONFIRM);
        draw(gesture.mWidget, 1, 2, 3, 6, 9);
        shadowOf(Looper.getMainLooper()).idleFor(shown);
        until(() -> gesture.mClosed);
        assertTrue(SPGestureData.validatePassword(app, "12369"));
        assertTrue(PortalSession.instance(app).isLogin());
        assertTrue(notices.toString(), notices.contains("session {\"login\":1}"));
    }

    /**
     * The device's values that sign-in sends (SPSecID.loginServer, LoginReq): with the storage permission granted
     * and no id file on the card yet (a first run), a new device id is made, kept, and read back the next time.
     */
    @Test
    public void signInDeviceInfoMakesAndKeepsTheDeviceIdOnAFirstRun() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String devid = SPDeviceUtil.getDeviceInfo(app).get("devid");
        assertEquals("a new id: " + devid, 32, String.valueOf(devid).length());
        assertEquals("the same id next time", devid, SPDeviceUtil.getDeviceInfo(app).get("devid"));
    }
}
