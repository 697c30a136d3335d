package app.sandbox.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;

import app.activation.ManagedDevice;

import com.mobile.boe.StartTest;
import com.nq.sandbox.activity.SandboxActivity;
import com.nq.sandbox.jni.IntentInterceptor;
import com.nq.sandboxImpl.jni.H;
import com.obvivex.emmsdk.component.ui.alert.UemMessageAlertActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.sandbox.sdk.receiver.ConfigReceiver;

/**
 * The sandbox's policy from the server (push 115) and its watermark on every screen. The sandbox SDK's
 * authorization check stays in force (this build has no code: it refuses and ends the app): the try begins
 * behind it, where an authorized SDK has registered its policy receiver and its screen watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagedDevice.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SandboxPolicyTest {

    @Test
    public void pushedPolicyPutsTheWatermarkOnEachScreen() throws Exception {
        ManagedDevice device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        // behind the authorization check: what SandboxSdkImpl.init does once the code is right
        device.app.registerReceiver(new ConfigReceiver(), new IntentFilter(ConfigReceiver.ACTION_CONFIG));
        H.registerActivityLifecycle(device.app);

        Activity before = Robolectric.buildActivity(UemMessageAlertActivity.class).setup().get();
        assertNull("no watermark without a policy", before.findViewById(android.R.id.content).findViewWithTag("com.nq.watermark"));

        String policy = "{\"deviceInfo\":{\"loginId\":\"alice\",\"name\":\"Alice Archer\",\"email\":\"alice@example.com\","
                + "\"mobile\":\"13800000001\",\"tenantId\":\"mdm\",\"udid\":\"device-1\"},\"extParams\":[{\"name\":\"sandboxConfig\","
                + "\"value\":{\"watermark\":{\"enableWatermark\":1,\"watermarkType\":1,\"watermarkShowDensity\":1,\"fontSize\":1,"
                + "\"fontColor\":2,\"fontDiaphaneity\":50,\"fontStyle\":1,\"contentCustom\":\"Confidential\",\"contentType\":[1,2,5]}}}]}";
        device.push("{\"uemConfigPolicy\":" + policy + "}", 115);

        Activity shown = Robolectric.buildActivity(UemMessageAlertActivity.class).setup().get();
        View mark = shown.findViewById(android.R.id.content).findViewWithTag("com.nq.watermark");
        assertNotNull("watermark on the screen", mark);
    }

    @Test
    public void shareEntryWithoutThirdPartyPartLeavesTheLaterSettingsApplied() throws Exception {
        ManagedDevice device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        device.app.registerReceiver(new ConfigReceiver(), new IntentFilter(ConfigReceiver.ACTION_CONFIG));

        // an open-in entry with an empty third-party part, then text share off
        String policy = "{\"extParams\":[{\"name\":\"sandboxConfig\",\"value\":{\"enableFileShare\":\"1\","
                + "\"thirdAppShare\":[{\"pkgName\":\"com.x\",\"url\":\"com.x.Main##\"}],\"enableShare\":0}}]}";
        device.push("{\"uemConfigPolicy\":" + policy + "}", 115);

        assertNull("a text share is stopped", IntentInterceptor.filterIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")));
    }

    @Test
    public void permissionDeniedForGoodEndsTheSandboxStart() {
        SandboxActivity start = Robolectric.buildActivity(SandboxActivity.class).setup().get();
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;

        // "don't ask again": the system denies at once and no longer asks (no rationale)
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(1, asked, denied);

        assertTrue("the sandbox start is closed, not asked again", start.isFinishing());
    }
}
