package app.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.control.EmmFacade;

import com.mobile.boe.StartTest;
import com.obvivex.emmsdk.component.safecontainer.service.SafeContainerStartService;
import com.obvivex.emmsdk.service.BluetoothConfigService;
import com.obvivex.emmsdk.service.CheckViolationService;
import com.obvivex.emmsdk.service.daemon.DaemonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.emm.EmmServer;

/** Activation after sign-in against the device-management stand-in, and the reports that follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagedDevice.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ActivationTest {

    @Test
    public void signInActivatesTheDeviceAndReportsItsInfoAndApps() throws Exception {
        ManagedDevice device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        EmmServer.Received activation = device.server.received(3001).get(0);
        assertEquals("alice", activation.field("UserName"));
        EmmServer.Received info = device.request(3002, 1);
        assertEquals("device-" , info.field("ClientUID").substring(0, 7));
        assertNotNull("device model reported", info.field("Model"));

        // the server asks for the app list (push 8): the app answers with the user's apps, not the system's
        device.install("com.example.notes", 0, 3);
        device.push("{}", 8);
        EmmServer.Received apps = device.request(3105, 10_000);
        assertNotNull("app list reported", apps);
        assertTrue(apps.body, apps.body.contains("<PackageName>com.example.notes</PackageName><Name>"));
        assertTrue(apps.body, apps.body.contains("<VersionCode>3</VersionCode>"));
        assertFalse(apps.body, apps.body.contains("<PackageName>android</PackageName>"));
    }

    @Test
    public void theSecureContainerStartsAfterSignIn() throws Exception {
        ManagedDevice device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        // the container's service binds the app's device-management service and checks with it
        assertTrue("container started", device.until(
                () -> device.servicesRun.contains(SafeContainerStartService.class.getName()), 10_000));
        device.idle();
        assertFalse("no start failure", ShadowToast.showedToast(
                device.app.getString(com.obvivex.emmsdk.R.string.nq_safe_toast_error_mdm_content)));
    }

    @Test
    public void activationOpensTheDeviceAdminScreen() throws Exception {
        ManagedDevice device = new ManagedDevice();
        // the server requires device admin: the app opens the system's screen for it, which the user accepts
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, device.adminRequest.getAction());
        assertEquals(device.admin, device.adminRequest.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        ManagedDevice device = new ManagedDevice();
        // the organisation's device-management account for alice has another password than the one the app sends
        device.server.password("alice", "another-password");
        try {
            EmmServer.Received activation = device.signIn("alice", "alice-pw");
            assertNotNull("activation asked", activation);
            assertTrue(activation.reply, activation.reply.contains("<Result>" + EmmServer.RESULT_BAD_LOGIN + "</Result>"));
            // the app takes the refusal as a wrong user name or password (its log says so)
            String refused = "activate EMM onFailure=" + ErrorCodeMapper.convertErrorCode(EmmServer.RESULT_BAD_LOGIN);
            assertTrue("refusal taken", device.until(() -> ShadowLog.getLogs().stream().anyMatch(log -> refused.equals(log.msg)),
                    20_000));
            for (EmmServer.Received info : device.server.received(3002)) {
                assertTrue("no device info after the refusal", info.order < activation.order);
            }
            assertFalse("not activated", EmmFacade.getCacheManager().isSettingsOpen());
        } finally {
            device.server.password("alice", EmmServer.APP_PASSWORD);
        }
    }

    @Test
    public void aSimSwapReportsTheSimRuleOnce() throws Exception {
        ManagedDevice device = new ManagedDevice();
        TelephonyManager phone = (TelephonyManager) device.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId("460001111111111");
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        // a SIM rule (104) that locks the device; its first check (scheduled 2 minutes on, run now) keeps this SIM
        device.push("{\"violation\":[{\"violationid\":\"5\",\"conditiontype\":\"1\",\"conditionid\":\"104\","
                + "\"conditionvalue\":\"\",\"processstrategyid\":\"11\",\"processstrategy\":[{\"processactionid\":\"1\","
                + "\"processdelaytime\":\"0\",\"processvalue\":\"\",\"lockpass\":\"1234\"}]}]}", 30);
        assertTrue("check scheduled", device.runPosted(CheckViolationService.class) > 0);
        assertEquals("104", device.request(3116, 10_000).field("ConditionId"));
        // the user puts in another SIM; the system tells the apps
        shadowOf(phone).setSubscriberId("460002222222222");
        device.app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "LOADED"));
        assertEquals("104", device.request(3117, 10_000).field("ConditionId"));
        device.settled();
        assertEquals("reported once", 1, device.server.received(3117).size());
        assertEquals("locked once", 1, device.server.received(3118).size());
    }

    @Test
    public void theViolationCheckAndDaemonRunInTheForegroundOnAChannel() throws Exception {
        ManagedDevice device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        assertTrue("check started", device.servicesRun.contains(CheckViolationService.class.getName()));
        // and the SDK's keep-alive service, as the system creates and starts it
        Robolectric.buildService(DaemonService.class).create().startCommand(0, 1);
        // from Android 8 the system takes a foreground service's notification only on a channel the app has made
        NotificationManager notices = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(notices).getAllNotifications()) {
            assertNotNull("channel of " + shown, shown.getChannelId() == null ? null : notices.getNotificationChannel(shown.getChannelId()));
        }
    }

    /** The app on a phone below Android 8 (the app supports 5 on), where the SDK's device-admin service can't run. */
    public static class Below8 extends ManagedDevice.Device {
        @Override
        public void onCreate() {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
            super.onCreate();
        }
    }

    @Test
    @Config(application = Below8.class)
    public void belowAndroid8ABluetoothPairingIsCheckedOnce() throws Exception {
        try {
            ManagedDevice device = new ManagedDevice();
            // once the app's start has registered the SDK's receivers, the host's version is back for the rest (its shadows follow it)
            assertTrue("registered below 8", device.until(() -> shadowOf(device.app).getRegisteredReceivers().stream()
                    .anyMatch(r -> r.intentFilter.hasAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)), 60_000));
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
            assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
            // the user starts pairing a Bluetooth device; the system tells the apps
            BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
            device.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDING));
            device.idle();
            assertEquals("checked once", 1, device.servicesRun.stream().filter(BluetoothConfigService.class.getName()::equals).count());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
    }
}
