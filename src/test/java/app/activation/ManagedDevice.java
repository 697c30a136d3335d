package app.activation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.nq.mdm.receiver.DeviceManagerReceiver;
import com.obvivex.emmsdk.business.devAdmin.DevAdminActivateActivity;

import app.control.EmmFacade;
import app.device.admin.DeviceAdminManager;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.ServerConfig;
import app.prefs2.UsageStatsState;
import app.prefs2.UserStore;
import app.push.command.PushCommandManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import server.AppRun;
import server.emm.EmmServer;

/**
 * A managed device for the tests: the app as its users run it against the stand-in servers
 * (application AppRun.Served, which points it at them, the device-management stand-in among them), signed in
 * through its login screen, after which the app activates the device. What a device does and Robolectric does
 * not, this does: it runs the services the app starts, carries the server's pushes to the app as the
 * push engine does (its broadcast com.nq.npns.android.intent.RECEIVE), trusts the server's certificate as a
 * managed device trusts its organisation's, and the user accepts the device-admin request. The main looper only
 * runs what is due now, so the SDK's key check (posted 1 s after its init) never comes due.
 */
public final class ManagedDevice {

    /**
     * The app on a newly set-up device (AppRun.Served, pointed at the stand-ins). A device starts each install
     * in a new process; this JVM keeps the app's statics from the last test, so the settings' in-memory copies
     * are emptied once the app has started (as a new process has them: read anew from this install's settings),
     * and the trust-store watch registers anew.
     */
    public static class Device extends AppRun.Served {
        @Override
        public void onCreate() {
            forget(com.obvivex.emmsdk.receiver.CaChangeReceiver.class, "registered");
            attachProviders(this);
            if (EmmCore.getAppContext() != null) {
                // the settings' store is the last test's install's, which may have activated the device: this
                // install's device-management start reads it before the test (ManagedDevice) sets it anew
                DeviceInfoPrefs.setRegisterDeviceComplete(false);
            }
            super.onCreate();
            fresh();
        }

        /**
         * The last test's app may reach a content provider between two tests (an erased device's teardown): Robolectric
         * then makes it with no application (its context null) and keeps it, and every query of this install fails. A
         * new process makes its providers with its own context: such ones are made anew for this install.
         */
        @SuppressWarnings("unchecked")
        static void attachProviders(Application app) {
            try {
                java.lang.reflect.Field field = ShadowContentResolver.class.getDeclaredField("providers");
                field.setAccessible(true);
                for (java.util.Map.Entry<String, ContentProvider> made
                        : new java.util.HashMap<>((java.util.Map<String, ContentProvider>) field.get(null)).entrySet()) {
                    if (made.getValue().getContext() == null) {
                        Robolectric.buildContentProvider(made.getValue().getClass())
                                .create(app.getPackageManager().resolveContentProvider(made.getKey(), 0));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Empties the settings' in-memory copies, and the push dispatcher bound to the last install's app. */
        static void fresh() {
            PushCommandManager.instance = null;
            DeviceInfoPrefs.registerCompleteCache = null;
            ServerConfig.serverIpCache = null;
            UserStore.isLoggedInCache = null;
            UserStore.loginPwdDurationCache = null;
            EmmPrefs.uploadInitDeviceCache = null;
            EmmPrefs.mamDisabledCache = null;
            UsageStatsState.usageStatsStatusCache = null;
            UsageStatsState.usageStatsReportCache = null;
            DeviceAdminManager.context = RuntimeEnvironment.getApplication();
        }

        private static void forget(Class<?> type, String name) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The device's XML reader (android.util.Xml.parse, on Expat, a native library that the JVM host lacks): the JVM's
     * SAX parser, namespace-aware as the device's is.
     */
    @Implements(android.util.Xml.class)
    public static class DeviceXml {
        @Implementation
        protected static void parse(String xml, org.xml.sax.ContentHandler handler) throws org.xml.sax.SAXException {
            try {
                javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
                reader.setContentHandler(handler);
                reader.parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
            } catch (javax.xml.parsers.ParserConfigurationException | java.io.IOException e) {
                throw new org.xml.sax.SAXException(e);
            }
        }
    }

    /**
     * The device's wallpaper service, keeping the home screen's picture: Robolectric 4.18.1's own
     * (ShadowWallpaperManager) names a class of API 36 that SDK 35 lacks, and WallpaperManager can't load with it.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        public static volatile android.graphics.Bitmap home;

        @Implementation
        protected int setBitmap(android.graphics.Bitmap image, android.graphics.Rect crop, boolean backup, int which) {
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                home = image;
            }
            return 1;
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public final EmmServer server;
    public final DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
    public final ComponentName admin = new ComponentName(app, DeviceManagerReceiver.class);

    public ManagedDevice() throws Exception {
        server = EmmServer.shared();
        // the last test's app may still be at work in this JVM (its device-info sync, its background tasks): once
        // it is quiet, its settings' copies are dropped, as a new process has none
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20_000;
        for (int taken = -1; (taken != server.taken() || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty())
                && System.currentTimeMillis() < end; Thread.sleep(700)) {
            taken = server.taken();
        }
        Device.fresh();
        DeviceInfoPrefs.setRegisterDeviceComplete(false); // a new install's (its store outlives a test in this JVM)
        server.forget();
        server.deviceAdmin("1"); // the organisation requires the app to be the device's administrator
        trustServer();
        server.pushChannel(message -> app.sendBroadcast(new Intent("com.nq.npns.android.intent.RECEIVE")
                .setPackage(app.getPackageName()).putExtra("message", message)));
        install("android", ApplicationInfo.FLAG_SYSTEM, 35);
        // the device's one package installer: Robolectric keeps the sessions in the PackageInstaller object, which the
        // package manager makes on first use, unlocked; made here, so the app's install thread and a test's look share it
        app.getPackageManager().getPackageInstaller();
    }

    /**
     * An app on the device (the system's own package "android" is on every device): a system app has a system
     * uid and lives under /system, a user's app has an app uid and its package under /data/app.
     */
    public void install(String packageName, int flags, int versionCode) {
        boolean system = (flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = String.valueOf(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.uid = system ? android.os.Process.SYSTEM_UID : 10_000 + Math.abs(packageName.hashCode() % 9_000);
        info.applicationInfo.sourceDir = (system ? "/system/app/" : "/data/app/") + packageName + "/base.apk";
        info.signatures = new Signature[]{new Signature(packageName.getBytes())};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Signs in through the login screen (signed out first: the app's session outlives a test in this JVM); the
     * app then asks the server to activate the device. That request (3001), or null.
     */
    public EmmServer.Received signIn(String user, String password) throws Exception {
        com.drarezo.muc.api.MucSdk.clearLoginInfo();
        Activity login = AppRun.launch();
        AppRun.tapSignIn(login, user, password);
        return AppRun.started(login, 60_000) == null ? null : request(3001, 60_000);
    }

    /** Signs in (signIn); the app then activates the device. True once the server answered 3002. */
    public boolean signInAndActivate(String user, String password) throws Exception {
        EmmServer.Received activation = signIn(user, password);
        // the server has the device's info (3002), the user took the device-admin screen and the app has taken its answer
        return activation != null && acceptDeviceAdmin() && until(() -> {
            EmmServer.Received info = request(3002, 0);
            return info != null && info.order > activation.order && EmmFacade.getCacheManager().isSettingsOpen();
        }, 60_000);
    }

    /** The system's device-admin screen that the app opened at activation (DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN). */
    public Intent adminRequest;

    /**
     * The user agrees on the device-admin screen that the app opens once activated (its DevAdminActivateActivity
     * opens the system's): the system makes the component the screen names an active admin and answers OK. False if
     * no such screen was opened.
     */
    private boolean acceptDeviceAdmin() throws Exception {
        Intent opened = until(() -> startedScreen(DevAdminActivateActivity.class), 60_000);
        if (opened == null) {
            return false;
        }
        Activity asking = Robolectric.buildActivity(DevAdminActivateActivity.class, opened).setup().get();
        adminRequest = shadowOf(asking).getNextStartedActivityForResult().intent;
        shadowOf(asking).getNextStartedActivity(); // the same screen, taken here
        shadowOf(policy).setActiveAdmin(adminRequest.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(asking).receiveResult(adminRequest, Activity.RESULT_OK, null);
        return true;
    }

    /** The server's push, carried to the app; returns its flow number once the app has handled it. */
    public String push(String body, int... commands) throws Exception {
        String flowNum = server.push(body, commands);
        idle();
        return flowNum;
    }

    /**
     * Runs what is due on the main looper and every service the app has started, until nothing is left and the
     * work services (IntentService) have done their work.
     */
    public void idle() throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                start(started);
                continue;
            }
            working.removeIf(service -> shadowOf(service).isStoppedBySelf());
            if (working.isEmpty()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private final List<Service> working = new java.util.ArrayList<>();

    /** The class names of the app's services that the device has started, in order. */
    public final List<String> servicesRun = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The intents that started them, in the same order. */
    public final List<Intent> serviceIntents = new java.util.concurrent.CopyOnWriteArrayList<>();

    private void start(Intent started) throws Exception {
        ComponentName component = started.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(started, 0);
            if (info == null) {
                return; // another app's service
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (!app.getPackageName().equals(component.getPackageName())) {
            return;
        }
        servicesRun.add(component.getClassName());
        serviceIntents.add(started);
        Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
        if (service instanceof android.app.IntentService) {
            working.add(service);
        }
    }

    /** Keeps the device running (main looper and started services) until the value is there or the time is up. */
    public <T> T until(Callable<T> value, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        T got = value.call();
        while ((got == null || Boolean.FALSE.equals(got)) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
            got = value.call();
        }
        return got;
    }

    /** Keeps the device running until the server has taken nothing new for two seconds (its run is over), or 30 s. */
    public void settled() throws Exception {
        long[] last = {-1, 0};
        until(() -> {
            if (last[0] != server.taken()) {
                last[0] = server.taken();
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 2_000;
        }, 30_000);
    }

    /**
     * Runs the main-looper work that the class posted for later (a service's delayed check) as the clock reaching it
     * would, and takes it off the queue; what others posted (the SDK's key check among it) stays queued. How many ran.
     */
    public int runPosted(Class<?> by) throws Exception {
        java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
        java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        List<android.os.Message> posted = new java.util.ArrayList<>();
        synchronized (queue) {
            for (android.os.Message m = (android.os.Message) head.get(queue); m != null; m = (android.os.Message) next.get(m)) {
                if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(by.getName() + "$")) {
                    posted.add(m);
                }
            }
        }
        for (android.os.Message m : posted) {
            Runnable work = m.getCallback();
            m.getTarget().removeCallbacks(work);
            work.run();
        }
        return posted.size();
    }

    /** Keeps the device running until the server has taken a request with that command; the last such, or null. */
    public EmmServer.Received request(int command, long millis) throws Exception {
        return until(() -> {
            List<EmmServer.Received> got = server.received(command);
            return got.isEmpty() ? null : got.get(got.size() - 1);
        }, millis);
    }

    /** The screens the app has started since the last call, oldest first. */
    public List<Intent> startedScreens() {
        List<Intent> screens = new java.util.ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            screens.add(0, next);
        }
        return screens;
    }

    /** The screen of that class the app has started since the last call (the others are taken too), or null. */
    public Intent startedScreen(Class<? extends Activity> type) {
        for (Intent screen : startedScreens()) {
            if (screen.getComponent() != null && type.getName().equals(screen.getComponent().getClassName())) {
                return screen;
            }
        }
        return null;
    }

    /**
     * The device trusts the server's certificate, as a managed device trusts its organisation's CA: the
     * platform's trust store (which the app's HttpsURLConnection uploads check against) holds it.
     */
    private void trustServer() throws Exception {
        File store = File.createTempFile("emm-trust", ".p12");
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            server.trustStore().store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
