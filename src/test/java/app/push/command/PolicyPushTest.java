package app.push.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.activation.EmmCore;
import app.activation.ManagedDevice;
import app.control.UiManager;
import app.control.model.ActionRecord;
import app.location.LocationHelper;
import app.logging2.ProviderUris;

import com.mobile.boe.StartTest;
import com.obvivex.emmsdk.component.inputMethod.InputMethodProvider;
import com.obvivex.emmsdk.component.ui.CertInstallActivity;
import com.obvivex.emmsdk.component.ui.alert.AlertPushWifiTipActivity;
import com.obvivex.emmsdk.cosu.locktask.KioskModeActivity;
import com.obvivex.emmsdk.service.CheckViolationService;

import h.b0.f.c.update.UpdateCheckManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppRun;
import server.emm.EmmServer;

/** The server's pushes to an activated device: each applied on the device and reported back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagedDevice.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class,
        ManagedDevice.DeviceXml.class, ManagedDevice.Wallpapers.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class PolicyPushTest {

    private ManagedDevice device;

    @Before
    public void activate() throws Exception {
        device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
    }

    private boolean locked() {
        return ((KeyguardManager) device.app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /** The push result the app reported for the flow (request 9), or null. */
    private EmmServer.Received result(String flowNum) throws Exception {
        return result(flowNum, null);
    }

    /** The result the app reported for the flow's command (any command when null), or null. */
    private EmmServer.Received result(String flowNum, String cmd) throws Exception {
        return device.until(() -> {
            for (EmmServer.Received r : device.server.received(9)) {
                if (flowNum.equals(r.field("Push", "FlowNum")) && (cmd == null || cmd.equals(r.field("Push", "cmd")))) {
                    return r;
                }
            }
            return null;
        }, 10_000);
    }

    @Test
    public void violationRulesAreCheckedReportedAndActedOn() throws Exception {
        String flow = device.push("{\"violation\":["
                + "{\"violationid\":\"1\",\"conditiontype\":\"1\",\"conditionid\":\"107\",\"conditionvalue\":\"com.example.required\","
                + "\"processstrategyid\":\"7\",\"processstrategy\":[{\"processactionid\":\"1\",\"processdelaytime\":\"0\","
                + "\"processvalue\":\"\",\"lockpass\":\"1234\"}]},"
                + "{\"violationid\":\"2\",\"conditiontype\":\"1\",\"conditionid\":\"107\",\"conditionvalue\":\"com.mobile.boe\","
                + "\"processstrategyid\":\"8\",\"processstrategy\":[]}]}", 30);
        assertEquals("rules taken", "1", result(flow).field("Push", "Result"));
        // the check that the violation service schedules once the rules are in (2 minutes on), run now
        assertTrue("check scheduled", device.runPosted(CheckViolationService.class) > 0);
        EmmServer.Received violation = device.request(3117, 10_000);
        assertEquals("107", violation.field("ConditionId"));
        assertEquals("com.example.required", violation.field("ConditionValue"));
        assertEquals("com.mobile.boe", device.request(3116, 10_000).field("ConditionValue"));
        EmmServer.Received action = device.request(3118, 10_000);
        assertEquals("1", action.field("ProcessActionId"));
        assertTrue("locked", locked());
        assertEquals("1234", shadowOf(device.policy).getLastSetPassword());
    }

    @Test
    public void oneHourlyCheckReportsAViolatedRuleOnce() throws Exception {
        // the OS at least 16 (rule 102) on this Android 15, the device locked while it falls short
        String flow = device.push("{\"violation\":[{\"violationid\":\"4\",\"conditiontype\":\"1\",\"conditionid\":\"102\","
                + "\"conditionvalue\":\"16\",\"processstrategyid\":\"10\",\"processstrategy\":[{\"processactionid\":\"1\","
                + "\"processdelaytime\":\"0\",\"processvalue\":\"\",\"lockpass\":\"1234\"}]}]}", 30);
        assertEquals("rules taken", "1", result(flow).field("Push", "Result"));
        alarm(6, "violation_check");
        assertEquals("102", device.request(3117, 10_000).field("ConditionId"));
        assertEquals("1", device.request(3118, 10_000).field("ProcessActionId"));
        device.settled();
        assertEquals("reported once", 1, device.server.received(3117).size());
        assertEquals("locked once", 1, device.server.received(3118).size());
    }

    @Test
    public void mailWipeActionSendsTheWipeToTheMailApp() throws Exception {
        // the OS at least 16 (rule 102) on this Android 15, the mail app's data wiped while it falls short
        String flow = device.push("{\"violation\":[{\"violationid\":\"6\",\"conditiontype\":\"1\",\"conditionid\":\"102\","
                + "\"conditionvalue\":\"16\",\"processstrategyid\":\"12\",\"processstrategy\":[{\"processactionid\":\"6\","
                + "\"processdelaytime\":\"0\",\"processvalue\":\"\",\"lockpass\":\"\"}]}]}", 30);
        assertEquals("rules taken", "1", result(flow).field("Push", "Result"));
        alarm(6, "violation_check");
        assertEquals("6", device.request(3118, 10_000).field("ProcessActionId"));
        // the command the app sends the mail app (kept for it when sent)
        int wipe = com.obvivex.emmsdk.consts.MCMAidlEnums.WIPE.getCode();
        assertTrue("wipe sent", device.until(() -> app.prefs2.EmmPrefs.getDisableMcmType() == wipe, 10_000));
    }

    @Test
    public void appWhiteListIsMetOnceTheUnlistedAppsAreRemoved() throws Exception {
        String[] games = {"com.example.chess", "com.example.poker"};
        device.install("com.example.rota", 0, 1);
        for (String game : games) {
            device.install(game, 0, 1);
        }
        // a white list (302) of Rota and this app
        device.push("{\"violation\":[{\"violationid\":\"3\",\"conditiontype\":\"3\",\"conditionid\":\"302\",\"conditionvalue\":\"9\","
                + "\"blackAndWhiteList\":{\"applist\":[{\"pkgName\":\"com.example.rota\"},{\"pkgName\":\"com.mobile.boe\"}]},"
                + "\"processstrategyid\":\"9\",\"processstrategy\":[]}]}", 30);
        assertTrue("check scheduled", device.runPosted(CheckViolationService.class) > 0);
        EmmServer.Received violation = device.request(3117, 10_000);
        assertEquals("302", violation.field("ConditionId"));
        assertEquals("com.example.chess,com.example.poker", violation.field("ViolationValue"));
        // the user uninstalls both games (the system removes them and tells the apps); then the hourly check's alarm
        // goes off as the system's would (AlarmTimerManager's request code 6): the list is met
        for (String game : games) {
            shadowOf(device.app.getPackageManager()).removePackage(game);
            device.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:" + game)));
        }
        alarm(6, "violation_check");
        assertEquals("302", device.request(3116, 10_000).field("ConditionId"));
    }

    @Test
    public void blackListedAppRemovedUnlocksTheDeviceWithoutTheHourlyCheck() throws Exception {
        device.install("com.example.poker", 0, 1);
        // a black list (301) of Poker whose action locks the device
        device.push("{\"violation\":[{\"violationid\":\"4\",\"conditiontype\":\"3\",\"conditionid\":\"301\",\"conditionvalue\":\"10\","
                + "\"blackAndWhiteList\":{\"applist\":[{\"pkgName\":\"com.example.poker\"}]},\"processstrategyid\":\"10\","
                + "\"processstrategy\":[{\"processactionid\":\"1\",\"processdelaytime\":\"0\",\"processvalue\":\"\",\"lockpass\":\"1234\"}]}]}", 30);
        assertTrue("check scheduled", device.runPosted(CheckViolationService.class) > 0);
        assertEquals("301", device.request(3117, 10_000).field("ConditionId"));
        assertNotNull("acted on", device.request(3118, 10_000));
        assertTrue("locked", locked());
        assertEquals("1234", shadowOf(device.policy).getLastSetPassword());
        // the user uninstalls Poker (the system removes it and tells the apps); no hourly check runs
        shadowOf(device.app.getPackageManager()).removePackage("com.example.poker");
        device.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.poker")));
        assertEquals("301", device.request(3116, 10_000).field("ConditionId"));
        assertTrue("the lock password cleared", device.until(() -> "".equals(shadowOf(device.policy).getLastSetPassword()), 10_000));
    }

    @Test
    public void blackListedAppInstalledOrUpdatedIsReportedAndLocksTheDeviceOnceWithoutTheHourlyCheck() throws Exception {
        device.push("{\"violation\":[{\"violationid\":\"4\",\"conditiontype\":\"3\",\"conditionid\":\"301\",\"conditionvalue\":\"10\","
                + "\"blackAndWhiteList\":{\"applist\":[{\"pkgName\":\"com.example.poker\"}]},\"processstrategyid\":\"10\","
                + "\"processstrategy\":[{\"processactionid\":\"1\",\"processdelaytime\":\"0\",\"processvalue\":\"\",\"lockpass\":\"1234\"}]}]}", 30);
        assertTrue("check scheduled", device.runPosted(CheckViolationService.class) > 0);
        assertEquals("met while Poker is not installed", "301", device.request(3116, 10_000).field("ConditionId"));
        // the user installs Poker (the system adds it and tells the apps); no hourly check runs
        device.install("com.example.poker", 0, 1);
        device.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.poker")));
        EmmServer.Received violation = device.request(3117, 10_000);
        assertEquals("301", violation.field("ConditionId"));
        assertEquals("com.example.poker", violation.field("ViolationValue"));
        assertTrue("locked", device.until(this::locked, 10_000));
        assertEquals("1234", shadowOf(device.policy).getLastSetPassword());
        device.settled();
        assertEquals("reported once", 1, device.server.received(3117).size());
        assertEquals("locked once", 1, device.server.received(3118).size());
        // Poker is updated as the system does it (the new version in place; removed, added and replaced, each
        // replacing): checked once, as an install
        device.install("com.example.poker", 0, 2);
        for (String action : new String[]{Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED}) {
            device.app.sendBroadcast(new Intent(action, android.net.Uri.parse("package:com.example.poker"))
                    .putExtra(Intent.EXTRA_REPLACING, true));
        }
        assertTrue("the update reported", device.until(() -> device.server.received(3117).size() > 1, 10_000));
        device.settled();
        assertEquals("the update reported once", 2, device.server.received(3117).size());
        assertEquals("and locked once", 2, device.server.received(3118).size());
    }

    @Test
    public void restrictionsApplyAndKioskOpens() throws Exception {
        String flow = device.push("{\"restriction\":{\"disableCamera\":1,\"dedicateDeviceAppList\":[\"com.mobile.boe\"]}}", 19);
        assertEquals("1", result(flow).field("Push", "Result"));
        // the id that the device's device-info syncs after its activation report (some of them, sent without the
        // device's user id, carry none, in any order)
        EmmServer.Received activation = device.request(3001, 1);
        String reported = null;
        for (EmmServer.Received info : device.server.received(3002)) {
            String uid = info.field("ClientUID");
            if (info.order > activation.order && uid != null && !uid.isEmpty()) {
                reported = uid;
            }
        }
        assertNotNull("the device reports its id", reported);
        assertEquals("from this device, as its reports", reported, result(flow).field("ClientUID"));
        assertTrue("camera disabled", device.policy.getCameraDisabled(device.admin));
        boolean kiosk = false;
        for (Intent screen : device.startedScreens()) {
            kiosk |= KioskModeActivity.class.getName().equals(screen.getComponent().getClassName());
        }
        assertTrue("kiosk mode opened", kiosk);
        // the server updates that policy with the camera allowed: its old record holds the camera no more
        device.server.pushAgain(flow, "{\"restriction\":{\"disableCamera\":0}}", 19);
        device.idle();
        assertFalse("camera given back", device.policy.getCameraDisabled(device.admin));
    }

    @Test
    public void aWithdrawnPolicyLeavesSmsAndLocationToThePolicyStillHoldingThem() throws Exception {
        shadowOf(device.policy).setDeviceOwner(device.admin);
        android.os.UserManager users = (android.os.UserManager) device.app.getSystemService(Context.USER_SERVICE);
        String restriction = "{\"restriction\":{\"allowMessage\":\"0\",\"allowGps\":\"0\"}}";
        device.push(restriction, 19);
        String second = device.push(restriction, 19);
        assertEquals("1", result(second).field("Push", "Result"));
        assertTrue("SMS and location restricted", users.hasUserRestriction(android.os.UserManager.DISALLOW_SMS)
                && users.hasUserRestriction(android.os.UserManager.DISALLOW_SHARE_LOCATION));
        // the second withdrawn (handled once push returns): the first still holds SMS and location
        device.push("{\"del\":\"" + second + "\"}", 24);
        assertTrue("SMS still restricted", users.hasUserRestriction(android.os.UserManager.DISALLOW_SMS));
        assertTrue("location still restricted", users.hasUserRestriction(android.os.UserManager.DISALLOW_SHARE_LOCATION));
    }

    @Test
    public void aWithdrawnPolicyShowsItsAppThoughAnotherHidesAnAppNamedLikeIt() throws Exception {
        shadowOf(device.policy).setDeviceOwner(device.admin);
        device.install("com.example.games", 0, 1);
        device.install("com.example.gamesplus", 0, 1);
        String first = device.push("{\"restriction\":{\"forbitApp\":[\"com.example.games\"]}}", 19);
        device.push("{\"restriction\":{\"forbitApp\":[\"com.example.gamesplus\"]}}", 19);
        assertTrue("both hidden", device.until(() -> hidden("com.example.games") && hidden("com.example.gamesplus"), 10_000));
        // the first withdrawn: the second hides another app, whose name only starts with the first's
        device.push("{\"del\":\"" + first + "\"}", 24);
        assertTrue("games shown", device.until(() -> !hidden("com.example.games"), 10_000));
        assertTrue("the other app still hidden", hidden("com.example.gamesplus"));
    }

    private boolean hidden(String packageName) {
        return device.policy.isApplicationHidden(device.admin, packageName);
    }

    @Test
    public void vacationLiftsTheRestrictionsUntilItEnds() throws Exception {
        shadowOf(device.policy).setDeviceOwner(device.admin);
        android.os.UserManager users = (android.os.UserManager) device.app.getSystemService(Context.USER_SERVICE);
        device.install("com.example.games", 0, 1);
        device.install("com.example.video", 0, 1);
        java.util.concurrent.Callable<Boolean> held = () -> users.hasUserRestriction(android.os.UserManager.DISALLOW_SMS)
                && hidden("com.example.games") && hidden("com.example.video");
        device.push("{\"restriction\":{\"allowMessage\":\"0\",\"forbitApp\":[\"com.example.games\",\"com.example.video\"]}}", 19);
        assertTrue("SMS restricted, both apps hidden", device.until(held, 10_000));
        String flow = device.push("{\"userVacation\":\"0\"}", 76);
        assertEquals("vacation applied", "1", result(flow).field("Push", "Result"));
        assertFalse("SMS allowed", users.hasUserRestriction(android.os.UserManager.DISALLOW_SMS));
        assertFalse("games shown", hidden("com.example.games"));
        assertFalse("video shown", hidden("com.example.video"));
        device.push("{\"userVacation\":\"1\"}", 76);
        assertTrue("SMS restricted, both apps hidden again", device.until(held, 10_000));
    }

    @Test
    public void alertIsShown() throws Exception {
        device.push("{\"alert\":\"Please update your phone\",\"infoType\":1}", 0);
        boolean shown = false;
        for (Intent screen : device.startedScreens()) {
            shown |= screen.getComponent().getClassName().endsWith("UemMessageAlertActivity");
        }
        assertTrue("alert screen", shown);
        assertTrue(com.obvivex.emmsdk.base.model.UemAlertMessage.msgList.contains("Please update your phone"));
    }

    @Test
    public void remoteLockThenWipe() throws Exception {
        device.push("{\"pwd\":\"4321\"}", 11);
        assertTrue("locked", locked());
        assertEquals("4321", shadowOf(device.policy).getLastSetPassword());

        String flow = device.push("{}", 13);
        EmmServer.Received confirm = device.request(3119, 10_000);
        assertNotNull("erase confirmed", confirm);
        boolean removed = device.until(() -> {
            for (Intent sent : shadowOf(device.app).getBroadcastIntents()) {
                if ("com.nq.mdm.broadcast.removedevice".equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        }, 10_000);
        assertTrue("managed data removed", removed);
    }

    @Test
    public void wifiNetworkIsSavedWithItsSsidQuoted() throws Exception {
        device.push("{\"wifi\":[{\"SSID\":\"office\",\"encryptionType\":\"WPA/WPA2\",\"password\":\"secret-pw\","
                + "\"autoJoin\":\"0\"}]}", 21);
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) device.app.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiConfiguration saved = device.until(() -> {
            for (android.net.wifi.WifiConfiguration config : wifi.getConfiguredNetworks()) {
                if (config.SSID != null && config.SSID.contains("office")) {
                    return config;
                }
            }
            return null;
        }, 10_000);
        assertNotNull("network saved", saved);
        // the platform takes a text SSID in double quotes
        assertEquals("\"office\"", saved.SSID);
    }

    @Test
    public void vpnProfilesAreStored() throws Exception {
        String flow = device.push("{\"vpn\":[{\"name\":\"office\",\"type\":\"L2TP\",\"server\":\"vpn.example\","
                + "\"username\":\"alice\",\"password\":\"pw\",\"sharedSecretData\":\"s\"}]}", 22);
        EmmServer.Received pushed = result(flow);
        assertEquals("209", pushed.field("Push", "cmd"));
        assertEquals("1", pushed.field("Push", "Result"));
        try (Cursor cursor = device.app.getContentResolver().query(ProviderUris.VPN_LIST, new String[]{"NAME", "SERVER"},
                null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("office", cursor.getString(0));
            assertEquals("vpn.example", cursor.getString(1));
        }
    }

    @Test
    public void timeFenceRestrictsAndLocksTheScreen() throws Exception {
        String fence = "{\"name\":\"hours\",\"policyId\":\"p1\",\"timeFence\":{\"effectiveDate\":\"2000-01-01\","
                + "\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\",\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\","
                + "\"endTime\":\"23:59\"}]},\"deviceRestriction\":{\"allowCamera\":\"0\",\"allowLockScreen\":\"1\","
                + "\"lockScreenPwd\":\"2468\"}}";
        device.push("{\"restriction\":{\"allowCamera\":\"0\"},\"timeFencePolicy\":" + fence + "}", 19);
        // the fence is applied by the app's background work: waited for
        assertTrue("camera disabled inside the fence", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
        assertTrue("screen locked", device.until(this::locked, 10_000));
        assertEquals("2468", shadowOf(device.policy).getLastSetPassword());
    }

    @Test
    public void withdrawnTimeFenceGivesTheCameraBack() throws Exception {
        String fence = "{\"name\":\"hours\",\"policyId\":\"p4\",\"timeFence\":{\"effectiveDate\":\"2000-01-01\","
                + "\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\",\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\","
                + "\"endTime\":\"23:59\"}]},\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        // the policy allows the camera; its fence takes it away in the fence's hours
        String flow = device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"timeFencePolicy\":" + fence + "}", 19);
        assertTrue("camera disabled inside the fence", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
        device.push("{\"del\":\"" + flow + "\"}", 24);
        assertTrue("camera back once withdrawn", device.until(() -> !device.policy.getCameraDisabled(device.admin), 10_000));
    }

    /** Where the device is: the location service's fix (the device's GPS). */
    private void locatedAt(double latitude, double longitude) throws Exception {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        device.idle();
    }

    @Test
    public void geoFenceRestrictsWhereTheDeviceIs() throws Exception {
        shadowOf(device.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        String fence = "{\"name\":\"site\",\"policyId\":\"p2\",\"geoFence\":[{\"longitude\":\"116.30\","
                + "\"latitude\":\"39.90\",\"radius\":\"1\",\"unit\":\"km\"}],\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        device.push("{\"restriction\":{\"allowCamera\":\"0\"},\"geoFencePolicy\":" + fence + "}", 19);
        locatedAt(39.9005, 116.3005);
        assertTrue("camera disabled inside the site", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
    }

    @Test
    public void placeFenceLiftsOnceTheDeviceMovesAway() throws Exception {
        shadowOf(device.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        String fence = "{\"name\":\"site\",\"policyId\":\"p5\",\"geoFence\":[{\"longitude\":\"116.30\","
                + "\"latitude\":\"39.90\",\"radius\":\"1\",\"unit\":\"km\"}],\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"geoFencePolicy\":" + fence + "}", 19);
        locatedAt(39.9005, 116.3005);
        assertTrue("camera disabled inside the site", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
        checkTheFences();
        // the server asks where the device is (2) while the check waits for its fix: the one fix answers both
        device.push("{}", 2);
        locatedAt(39.99, 116.30);
        assertTrue("camera back outside the site", device.until(() -> !device.policy.getCameraDisabled(device.admin), 10_000));
        assertNotNull("the position reported", device.request(LocationHelper.ACTION_REPORT_LOCATION, 10_000));
        // back on the site (the entry while the fence came in is not reported): the server holds the fence's exit and
        // entry (4601), each naming the fence
        checkTheFences();
        locatedAt(39.9005, 116.3005);
        assertTrue("exit and entry reported", device.until(() -> fenceEvents().contains(
                "\"policyId\":\"p5\",\"fenceType\":\"2\",\"eventType\":\"IN\"") && fenceEvents().contains(
                "\"policyId\":\"p5\",\"fenceType\":\"2\",\"eventType\":\"OUT\""), 10_000));
    }

    /** The fence events the server holds (4601), one after another. */
    private String fenceEvents() {
        StringBuilder events = new StringBuilder();
        for (EmmServer.Received event : device.server.received(4601)) {
            events.append(event.field("FenceInOutEvent"));
        }
        return events.toString();
    }

    /** The fence check, then a fix 10 km from the site. */
    private void leaveTheSite() throws Exception {
        checkTheFences();
        locatedAt(39.99, 116.30);
    }

    /** The fence check's alarm goes off (AlarmTimerManager's request code 3), and by the fix it asks for. */
    private void checkTheFences() throws Exception {
        alarm(3, "geo_fence_detect");
        device.idle();
    }

    /**
     * A device-management timer's alarm goes off as the system's would: the broadcast the app handed it, by
     * AlarmTimerManager's request code and action, set through AlarmManager's hidden setImpl, which Robolectric's
     * alarm shadow does not keep.
     */
    private void alarm(int requestCode, String action) throws Exception {
        android.app.PendingIntent timer = android.app.PendingIntent.getBroadcast(device.app, requestCode,
                new Intent(action + "_timer_broadcast").setPackage(device.app.getPackageName()),
                android.app.PendingIntent.FLAG_NO_CREATE);
        assertNotNull(action + " scheduled", timer);
        timer.send();
    }

    @Test
    public void aWithdrawnFenceLeavesTheCameraToTheFenceStillHoldingIt() throws Exception {
        shadowOf(device.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        String site = "{\"name\":\"site\",\"policyId\":\"p6\",\"geoFence\":[{\"longitude\":\"116.30\","
                + "\"latitude\":\"39.90\",\"radius\":\"1\",\"unit\":\"km\"}],\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"geoFencePolicy\":" + site + "}", 19);
        locatedAt(39.9005, 116.3005);
        assertTrue("camera disabled inside the site", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
        String hours = "{\"name\":\"hours\",\"policyId\":\"p7\",\"timeFence\":{\"effectiveDate\":\"2000-01-01\","
                + "\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\",\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\","
                + "\"endTime\":\"23:59\"}]},\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        String flow = device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"timeFencePolicy\":" + hours + "}", 19);
        assertEquals("1", result(flow).field("Push", "Result"));
        // the time fence withdrawn (handled once push returns): the site's fence still holds the camera
        device.push("{\"del\":\"" + flow + "\"}", 24);
        assertTrue("camera still disabled inside the site", device.policy.getCameraDisabled(device.admin));
        leaveTheSite();
        assertTrue("camera back outside the site", device.until(() -> !device.policy.getCameraDisabled(device.admin), 10_000));
    }

    @Test
    public void mixedFenceNeedsTimeAndPlace() throws Exception {
        shadowOf(device.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        String fence = "{\"name\":\"shift\",\"policyId\":\"p3\",\"timeFence\":{\"effectiveDate\":\"2000-01-01\","
                + "\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\",\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\","
                + "\"endTime\":\"23:59\"}]},\"geoFence\":[{\"longitude\":\"116.30\",\"latitude\":\"39.90\",\"radius\":\"1\","
                + "\"unit\":\"km\"}],\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        device.push("{\"restriction\":{\"allowCamera\":\"0\"},\"mixFencePolicy\":" + fence + "}", 19);
        assertFalse("not before the place is known", device.policy.getCameraDisabled(device.admin));
        locatedAt(39.9005, 116.3005);
        assertTrue("camera disabled on site in the hours",
                device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
    }

    @Test
    public void fenceWithoutCallWhiteListReportsItsEntry() throws Exception {
        String fence = "{\"name\":\"hours\",\"policyId\":\"p8\",\"timeFence\":{\"effectiveDate\":\"2000-01-01\","
                + "\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\",\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\","
                + "\"endTime\":\"23:59\"}]},\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"timeFencePolicy\":" + fence + "}", 19);
        // the fence's entry event (4601): sent once the fence's restrictions are in
        assertNotNull("the entry reported", device.request(4601, 30_000));
    }

    /** The silent install the app has started for the package (the device owner's package installer), or null. */
    private android.content.pm.PackageInstaller.SessionInfo installing(String packageName) {
        for (android.content.pm.PackageInstaller.SessionInfo session
                : device.app.getPackageManager().getPackageInstaller().getAllSessions()) {
            if (packageName.equals(session.getAppPackageName())) {
                return session;
            }
        }
        return null;
    }

    /**
     * How often the app has sent the app status (its AppStatusSyncService: 6 handed to the installer, 7 installed), once
     * no status sync is under way (-1 while one is): the last step of a pushed app's download and install.
     */
    private int statusesSent(int status) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof com.obvivex.emmsdk.service.AppStatusSyncService.StatusSyncThread) {
                return -1;
            }
        }
        return (int) device.serviceIntents.stream().filter(sent -> sent.getIntExtra("appStatus", -1) == status).count();
    }

    @Test
    public void appsAreInstalledUpdatedAndUninstalled() throws Exception {
        shadowOf(device.policy).setDeviceOwner(device.admin); // a fully managed device
        device.push("{\"applist\":[" + device.server.appEntry(7, "Notes", "com.example.notes", 2, "PK-notes-2".getBytes()) + "]}", 16);
        // a loaded machine may take its time: waited for, with room
        assertNotNull("downloaded", device.request(-1, 60_000));
        assertNotNull("installing", device.until(() -> installing("com.example.notes"), 60_000));

        // installed at version 2 (the system's installer did it); the server pushes version 3
        device.install("com.example.notes", 0, 2);
        device.server.forget();
        device.push("{\"applist\":[" + device.server.appEntry(7, "Notes", "com.example.notes", 3, "PK-notes-3".getBytes()) + "]}", 16);
        assertTrue("update downloaded", device.request(-1, 60_000).path.endsWith("com.example.notes-3.apk"));

        // the silent installs end 15 s on (AppInstallThread), the first's and the update's: both sent as installed (7)
        assertTrue("installs over", device.until(() -> statusesSent(7) == 2, 90_000));
        device.push("{\"applist\":[{\"appId\":\"7\",\"pkgName\":\"com.example.notes\"}]}", 17);
        assertTrue("uninstalled", device.until(() -> {
            try {
                device.app.getPackageManager().getPackageInfo("com.example.notes", 0);
                return false;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return true;
            }
        }, 60_000));
    }

    @Test
    public void aWifiDownloadPromptKeptWhileLockedShowsOnUnlock() throws Exception {
        // the phone is locked and on mobile data, its Wi-Fi not connected
        KeyguardManager keyguard = (KeyguardManager) device.app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        shadowOf(keyguard).setInRestrictedInputMode(true);
        ConnectivityManager networks = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
        shadowOf(networks).setActiveNetworkInfo(mobile);
        // an app, then one whose download asks for Wi-Fi first
        String maps = device.server.appEntry(8, "Maps", "com.example.maps", 2, "PK-maps-2".getBytes());
        String notes = device.server.appEntry(7, "Notes", "com.example.notes", 2, "PK-notes-2".getBytes());
        String flow = device.push("{\"applist\":[" + maps + "," + notes.substring(0, notes.length() - 1) + ",\"wifiDownload\":1}]}", 16);
        assertEquals("1", result(flow).field("Push", "Result"));
        assertNull("nothing shown while locked", device.startedScreen(AlertPushWifiTipActivity.class));
        // the user unlocks: the system tells the apps
        shadowOf(keyguard).setKeyguardLocked(false);
        shadowOf(keyguard).setInRestrictedInputMode(false);
        device.app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Intent prompt = device.until(() -> device.startedScreen(AlertPushWifiTipActivity.class), 10_000);
        assertNotNull("the kept prompt opened", prompt);
        Robolectric.buildActivity(AlertPushWifiTipActivity.class, prompt).setup();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not on Wi-Fi. Download anyway?", shadowOf(dialog).getMessage().toString());
        // the user goes on: both pushed apps download
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("Maps and Notes downloaded", device.until(() -> device.server.received(-1).stream()
                .map(got -> got.path).filter(path -> path.endsWith("com.example.maps-2.apk") || path.endsWith("com.example.notes-2.apk"))
                .distinct().count() == 2, 60_000));
        // its hash check and install go on after the download: without the device owner they end on the status sent (6),
        // or on the failure toast when the hash differs (the kept prompt keeps none)
        String failed = device.app.getString(com.obvivex.emmsdk.R.string.obvivex_app_download_app_exception);
        assertTrue("install step over", device.until(() -> statusesSent(6) > 0
                || ShadowToast.showedToast(failed) && statusesSent(6) == 0, 60_000));
    }

    /** A network of the phone, named by its type as a phone's are (Robolectric's own have no name). */
    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** The first row's columns of the query, or null when there is none. */
    private String[] row(android.net.Uri uri, String selection, String... columns) {
        try (Cursor cursor = device.app.getContentResolver().query(uri, columns, selection, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String[] values = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = cursor.getString(i);
            }
            return values;
        }
    }

    @Test
    public void launcherPolicyBrowserListAndKeepAliveListApply() throws Exception {
        // the device's home screen, which the launcher policy's withdrawal gives back
        android.content.ComponentName home = new android.content.ComponentName("com.example.home", "com.example.home.Home");
        android.content.IntentFilter homes = new android.content.IntentFilter(Intent.ACTION_MAIN);
        homes.addCategory(Intent.CATEGORY_HOME);
        homes.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(device.app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(device.app.getPackageManager()).addIntentFilterForActivity(home, homes);
        String flow = device.push("{\"launcher\":{\"pkgName\":\"com.nq.safelauncher\",\"allowLauncher\":\"1\","
                + "\"allowNotificationBar\":\"0\",\"password\":\"1357\",\"version\":\"2\",\"appList\":[{\"appId\":\"7\","
                + "\"appName\":\"Notes\",\"pkgName\":\"com.example.notes\"}]}}", 43);
        assertEquals("1", result(flow).field("Push", "Result"));
        String[] launcher = row(ProviderUris.LAUNCHER_CONFIG, null, "ALLOW_LAUNCHER", "ALLOW_NOTIFICATION_BAR", "PASSWORD");
        assertEquals("1,0,1357", String.join(",", launcher));
        assertEquals("com.example.notes", row(ProviderUris.LAUNCHER_APPS, null, "APP_PACKAGE_NAME")[0]);
        assertEquals("com.example.home,com.example.home.Home", row(ProviderUris.POLICY_HISTORY, "TYPE=14", "NAME")[0]);

        // a browser list withdrawn (29): none of it was kept, so it is gone at once
        flow = device.push("{\"urllistid\":\"5\",\"urllisttype\":\"3\",\"urllist\":[]}", 29);
        EmmServer.Received browser = result(flow);
        assertEquals("29", browser.field("Push", "cmd"));
        assertEquals("1", browser.field("Push", "Result"));

        // the Huawei list of apps not to be killed (73), kept for the policy's withdrawal
        flow = device.push("{\"policy\":{\"huawei\":{\"huaweiConf\":{\"hwForbidKillApp\":{\"forbidKilllAppList\":"
                + "[\"com.example.notes\",\"com.mobile.boe\"]}}}}}", 73);
        assertEquals("1", result(flow).field("Push", "Result"));
        assertEquals("com.example.notes com.mobile.boe", row(ProviderUris.POLICY_HISTORY, "TYPE=23", "DATA")[0]);
    }

    @Test
    public void diagnosticLogsAreUploaded() throws Exception {
        device.push("{\"fileName\":\"diag\",\"wifidownload\":\"0\"}", 42);
        EmmServer.Received upload = device.request(0, 10_000);
        assertEquals("t_id=mdm", upload.body);
        assertTrue("a zip of the logs", upload.file.length > 4 && upload.file[0] == 'P' && upload.file[1] == 'K');
    }

    /** A picture as the server hands it out (a wallpaper). */
    private static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** What the SDK hands the app's screens (UiManager's controller, the app's own), recorded on its way. */
    private List<Object[]> shownToUser() {
        List<Object[]> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        UiManager.UiController app = UiManager.controller;
        assertNotNull("the app's controller", app);
        UiManager.setController((UiManager.UiController) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UiManager.UiController.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return method.invoke(app, args);
                }));
        return calls;
    }

    /** The argument of each such call recorded, in order. */
    private static List<Object> calls(List<Object[]> shown, String method) {
        List<Object> args = new java.util.ArrayList<>();
        for (Object[] call : shown) {
            if (method.equals(call[0])) {
                args.add(call[1]);
            }
        }
        return args;
    }

    @Test
    public void wallpaperNfcListDutyDesktopGooglePoliciesCertificateLockAndRemoteControl() throws Exception {
        shadowOf(device.policy).setDeviceOwner(device.admin);
        List<Object[]> shown = shownToUser();
        ManagedDevice.Wallpapers.home = null;
        String duty = "{\"dutyModeApps\":[]}";
        String flow = device.push("{\"backgroundImages\":{\"deskBgImg\":\"" + device.server.publish("desk.png", png()) + "\"},"
                + "\"entranceGuardList\":[\"04A1B2C3\"],\"dutyModeConfig\":" + duty + ","
                + "\"googleAndroidUpdate\":{\"autoUpdateType\":3},\"googleAndroidAppPrivilege\":{\"runtimePermissionType\":1}}",
                47, 69, 70, 82, 83);
        assertEquals("1", result(flow, "209").field("Push", "Result"));
        assertNotNull("wallpaper", ManagedDevice.Wallpapers.home);
        assertTrue(EmmCore.getNfcList().contains("04A1B2C3"));
        assertEquals(duty, row(ProviderUris.POLICY_HISTORY, "TYPE=35", "DATA")[0]);
        assertEquals(SystemUpdatePolicy.TYPE_POSTPONE, device.policy.getSystemUpdatePolicy().getPolicyType());
        assertEquals(DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT, device.policy.getPermissionPolicy(device.admin));

        flow = device.push("{\"certName\":\"office.crt\",\"url\":\"" + device.server.publish("office.crt", "CERT".getBytes())
                + "\",\"lockUser\":\"Your account is locked\"}", 65, 111, 112);
        boolean offered = false;
        for (Intent screen : device.startedScreens()) {
            offered |= CertInstallActivity.class.getName().equals(screen.getComponent().getClassName())
                    && "office.crt".equals(screen.getStringExtra("cerName"));
        }
        assertTrue("certificate offered for install", offered);
        // the lock is told to the user; the processor reports what it returns (it never sets success)
        assertEquals("0", result(flow, "111").field("Push", "Result"));
        assertEquals("Your account is locked", calls(shown, "showMessage").get(0));
        // no remote-control app on this device: its state 2 goes to the server
        assertEquals("1", result(flow, "112").field("Push", "Result"));
        EmmServer.Received state = device.request(3030, 10_000);
        assertEquals("2", state.field("remote_control_status_key"));
        assertEquals(flow, state.field("flow_num_key"));
    }

    @Test
    public void aWallpaperPublishedUnderANameWithoutExtensionIsSet() throws Exception {
        ManagedDevice.Wallpapers.home = null;
        // the picture's address has dots only in its host
        String flow = device.push("{\"backgroundImages\":{\"deskBgImg\":\"" + device.server.publish("desk", png()) + "\"}}", 47);
        assertEquals("1", result(flow).field("Push", "Result"));
        assertNotNull("wallpaper", ManagedDevice.Wallpapers.home);
    }

    @Test
    public void auditKeywordsReachTheInputMethod() throws Exception {
        device.push("{\"policyUuRestriction\":{\"keyWords\":[{\"keyWord\":\"secret\"},{\"keyWord\":\"salary\"}],"
                + "\"enableUploadAuditLog\":\"1\"}}", 99);
        // as the input method asks the app's provider
        try (Cursor words = device.app.getContentResolver().query(InputMethodProvider.keywordsUri, null, null, null, null)) {
            assertTrue(words.moveToFirst());
            assertEquals("secret|salary", words.getString(0));
        }
        try (Cursor upload = device.app.getContentResolver().query(InputMethodProvider.isUploadAuditLogUri, null, null, null, null)) {
            assertTrue(upload.moveToFirst());
            assertEquals(1, upload.getInt(0));
        }
    }

    @Test
    public void clientUpdateIsOfferedOnlyWhenNewer() throws Exception {
        List<Object[]> shown = shownToUser();
        device.server.clientVersion("3.0.120", 30120, "PK-client-30120".getBytes());
        device.push("{\"updateConfig\":{\"operate\":\"1\"}}", 40);
        ActionRecord offer = device.until(() -> calls(shown, "showInfo").isEmpty() ? null
                : (ActionRecord) calls(shown, "showInfo").get(0), 60_000);
        assertEquals("3.0.120", offer.code);
        assertTrue(offer.message.endsWith("/apps/client-30120.apk"));

        // the server offers the version this device runs (the manifest's 30119): nothing is offered
        device.server.clientVersion("3.0.119", 30119, "PK-client-30119".getBytes());
        device.push("{\"updateConfig\":{\"operate\":\"1\"}}", 40);
        assertTrue("checked again", device.until(() -> device.server.received(-2).size() == 2
                && UpdateCheckManager.instance.listener == null, 60_000));
        assertEquals(1, calls(shown, "showInfo").size());
    }

    /** A fence that allows the camera neither takes it away nor keeps it away once another fence's hold ends. */
    @Test
    public void aFenceThatAllowsTheCameraDoesNotHoldIt() throws Exception {
        String open = "{\"name\":\"open\",\"policyId\":\"p9\",\"timeFence\":{\"effectiveDate\":\"2000-01-01\","
                + "\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\",\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\","
                + "\"endTime\":\"23:59\"}]},\"deviceRestriction\":{\"allowCamera\":\"1\"}}";
        device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"timeFencePolicy\":" + open + "}", 19);
        assertNotNull("the fence entered", device.request(4601, 30_000));
        assertFalse("camera allowed inside the open fence", device.policy.getCameraDisabled(device.admin));
        String hours = "{\"name\":\"hours\",\"policyId\":\"p10\",\"timeFence\":{\"effectiveDate\":\"2000-01-01\","
                + "\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\",\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\","
                + "\"endTime\":\"23:59\"}]},\"deviceRestriction\":{\"allowCamera\":\"0\"}}";
        String flow = device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"timeFencePolicy\":" + hours + "}", 19);
        assertTrue("camera disabled in the hours", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
        device.push("{\"del\":\"" + flow + "\"}", 24);
        assertTrue("camera back once the hours are withdrawn", device.until(() -> !device.policy.getCameraDisabled(device.admin), 10_000));
    }

    /** A Samsung browser black list (type 3) on a device whose Samsung plugin is active: its address is blocked. */
    @Test
    public void aSamsungBrowserBlackListBlocksItsAddresses() throws Exception {
        shadowOf(device.policy).setActiveAdmin(new android.content.ComponentName("com.obvivex.emm.samsungplugin", "com.obvivex.emm.samsungplugin.Admin"));
        List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        EmmCore.setSamsungService((com.obvivex.emmsdk.component.knox.aidl.SamsungAidlService) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.obvivex.emmsdk.component.knox.aidl.SamsungAidlService.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                }));
        try {
            String flow = device.push("{\"urllistid\":\"6\",\"urllisttype\":\"3\",\"urllist\":[{\"url\":\"games.example.com\"}]}", 29);
            assertEquals("1", result(flow).field("Push", "Result"));
            assertTrue("blocked", calls.contains("applyRule games.example.com"));
            assertFalse("not lifted", calls.contains("removeRule games.example.com"));
        } finally {
            EmmCore.setSamsungService(null);
        }
    }

    /** A second alert reaching the open alert screen is what the screen shows. */
    @Test
    public void aSecondAlertShowsOnTheOpenAlertScreen() throws Exception {
        org.robolectric.android.controller.ActivityController<com.obvivex.emmsdk.component.ui.alert.AlertActivity> alert =
                Robolectric.buildActivity(com.obvivex.emmsdk.component.ui.alert.AlertActivity.class, new Intent(device.app,
                        com.obvivex.emmsdk.component.ui.alert.AlertActivity.class).putExtra("alertMsg", "Device out of contact")).setup();
        alert.newIntent(new Intent(device.app, com.obvivex.emmsdk.component.ui.alert.AlertActivity.class)
                .putExtra("alertMsg", "Install the required app"));
        android.widget.TextView title = alert.get().findViewById(com.obvivex.emmsdk.R.id.alert_activity_title_txt);
        assertEquals("Install the required app", title.getText().toString());
    }

    /** Whether Contacts is on the custom desktop that the fences make. */
    private static boolean contactsOnDesktop() {
        return EmmCore.getPolicyList().stream().anyMatch(item -> "contact".equals(item.name));
    }

    /** A site's fence and an all-day fence put Contacts on the desktop; the site left and entered again, the all-day one withdrawn. */
    @Test
    public void aDesktopEntryStaysWhileTheFenceEnteredAgainHoldsIt() throws Exception {
        shadowOf(device.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        String desktop = ",\"customDesktop\":{\"apps\":[],\"contact\":\"1\"}}";
        // the site's fence also takes the camera away, which shows when the device is on the site
        device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"geoFencePolicy\":{\"name\":\"site\",\"policyId\":\"p13\","
                + "\"geoFence\":[{\"longitude\":\"116.30\",\"latitude\":\"39.90\",\"radius\":\"1\",\"unit\":\"km\"}],"
                + "\"deviceRestriction\":{\"allowCamera\":\"0\"}" + desktop + "}", 19);
        locatedAt(39.9005, 116.3005);
        assertTrue("on site", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
        assertTrue("on the desktop", contactsOnDesktop());
        String allDay = device.push("{\"restriction\":{\"allowCamera\":\"1\"},\"timeFencePolicy\":{\"name\":\"day\",\"policyId\":\"p14\","
                + "\"timeFence\":{\"effectiveDate\":\"2000-01-01\",\"expiredDate\":\"2099-12-31\",\"unit\":[{\"type\":\"1\","
                + "\"day\":\"0,1,2,3,4,5,6\",\"startTime\":\"00:00\",\"endTime\":\"23:59\"}]},\"deviceRestriction\":{\"allowCamera\":\"1\"}"
                + desktop + "}", 19);
        assertTrue("all day entered", device.until(() -> fenceEvents().contains("\"policyId\":\"p14\",\"fenceType\":\"1\",\"eventType\":\"IN\""), 10_000));
        leaveTheSite();
        assertTrue("site left", device.until(() -> !device.policy.getCameraDisabled(device.admin), 10_000));
        checkTheFences();
        locatedAt(39.9005, 116.3005);
        assertTrue("site entered again", device.until(() -> device.policy.getCameraDisabled(device.admin), 10_000));
        device.push("{\"del\":\"" + allDay + "\"}", 24);
        assertTrue("Contacts kept for the site", contactsOnDesktop());
    }

    /** A certificate push in the plain format (no header) is reported under its flow number. */
    @Test
    public void aPlainCertificatePushIsReportedUnderItsFlowNumber() throws Exception {
        device.app.sendBroadcast(new Intent("com.nq.npns.android.intent.RECEIVE").setPackage(device.app.getPackageName())
                .putExtra("message", "{\"cmd\":[\"65\",\"112\"],\"flownum\":\"plain-1\",\"certName\":\"office.crt\",\"url\":\""
                        + device.server.publish("office.crt", "CERT".getBytes()) + "\"}"));
        assertEquals("1", result("plain-1", "112").field("Push", "Result"));
    }
}
