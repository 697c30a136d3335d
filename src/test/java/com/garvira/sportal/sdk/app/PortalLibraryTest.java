package com.garvira.sportal.sdk.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garvira.natives.SecurePortalNative;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.SPVPNClient;
import com.mobile.boe.StartTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The secure portal's login screen starts the portal's library; the library's local proxy answers the
 * portal's JSON-RPC, and the session's notices reach the app's receivers. (Signing in to the portal needs its
 * VPN gateway, which has no stand-in here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.activation.ManagedDevice.Device.class,
        shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class, SecurePortalNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni", "com.garvira.sportal.jni"})
public class PortalLibraryTest {

    @Test
    public void loginScreenStartsTheLibraryItsProxyAndItsNotices() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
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
}
