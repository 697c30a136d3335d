package server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The app run as its users run it, against the stand-in servers: its application (Served) points it at them;
 * the launcher's splash, then the login screen, typed into and tapped; what a screen shows.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * The test application: the app on its device (StartTest.Device, a fresh process's event bus), pointed at the
     * shared stand-ins first. The sandbox keeps static state from test to test: each test's app is a new install,
     * without the last one's sign-in (the sign-in store's and the messages' database helpers and the cached preference
     * stores), modules (the module store and installer, and the modules installed: their folder is the first app's)
     * and location requests.
     */
    public static class Served extends StartTest.Device {
        @Override
        public void onCreate() {
            try {
                forget(com.drarezo.muc.core.db.MucDbHelper.class, "helper");
                forget(app.im.database.ImSqliteOpenHelper.class, "instance");
                forget(com.drarezo.util.McPreferences.class, "appContext");
                forget(com.branoro.bean.ConfigBean.class, "sInstance");
                forget(com.branoro.map.sdk.database.dao.ModuleDao.class, "sInstance");
                forget(com.branoro.map.sdk.bean.ModuleBean.class, "sInstance");
                java.lang.reflect.Field stores = com.drarezo.util.McPreferences.class.getDeclaredField("instances");
                stores.setAccessible(true);
                ((java.util.Map<?, ?>) stores.get(null)).clear();
                StandIns.shared().pointApp();
                app.location.LocationHelper.stopLocation();
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
            delete(new java.io.File(com.branoro.common.sdk.util.URL.getModulePath("")));
            // the screens' holder registers with the first application of the JVM only: with this one, as a new process
            app.theme.ActivityHolder.ACTIVITIES.clear();
            app.theme.ActivityHolder.application = null;
            app.theme.ActivityHolder.register(this);
        }

        /**
         * The process ends with the test: its screens' session lists hear no more (the sandbox keeps the session core,
         * whose thread may still load for them after the test, and a later test's sessions would reach them), and its
         * module installs end in it (their events would reach the next app's screens, their files its modules), and
         * its windows go (a late post of its background work would lay a screen out in the next test's start, before
         * that test's app is made), and its chat client signs out (its connection would open a database in the next
         * test's files).
         */
        @Override
        public void onTerminate() {
            app.chat.core.StatusNotifier.getInstance().release();
            try {
                java.lang.reflect.Field installer = com.branoro.map.sdk.bean.ModuleBean.class.getDeclaredField("sInstance");
                installer.setAccessible(true);
                com.branoro.map.sdk.bean.ModuleBean modules = (com.branoro.map.sdk.bean.ModuleBean) installer.get(null);
                for (long end = System.currentTimeMillis() + 60000; modules != null && modules.hasLongTimeTask()
                        && System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                }
                android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
                for (String window : windows.getViewRootNames()) {
                    windows.removeView(windows.getRootView(window), true);
                }
                java.lang.reflect.Field loaders = com.drarezo.im.core.ImSessionCore.class.getDeclaredField("loaders");
                loaders.setAccessible(true);
                for (Object loader : (List<?>) loaders.get(com.drarezo.im.core.ImSessionCore.getInstance())) {
                    ((com.drarezo.im.api.loader.SessionLoader) loader).destroy();
                }
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            super.onTerminate();
        }

        private static void delete(java.io.File file) {
            java.io.File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                delete(children[i]);
            }
            file.delete();
        }

        private static void forget(Class<?> type, String name) throws ReflectiveOperationException {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Starts the launcher's activity as the launcher does; gives the screen that it moves on to, past the guide pages of
     * a new install (skipped, as a user who knows them does).
     */
    public static Activity launch() throws Exception {
        return pastGuide(start());
    }

    /** The screen that the guide pages go on to when skipped; any other screen as it is. */
    public static Activity pastGuide(Activity shown) throws Exception {
        if (!(shown instanceof com.drarezo.start.activity.GuidePageActivity)) {
            return shown;
        }
        shown.findViewById(R.id.guide_skip).performClick();
        return next(shown, 1000);
    }

    /**
     * Starts the launcher's activity as the launcher does; gives the screen that the splash moves on to, or the one
     * that this screen opens over itself at once (the main screen's lock).
     */
    public static Activity start() throws Exception {
        ShadowBuild.setTags("release-keys");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(activity(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Activity shown = next(splash, 2000);
        for (Intent over; shown != null && (over = shadowOf(shown).getNextStartedActivity()) != null; ) {
            shown = show(over);
        }
        return shown;
    }

    /**
     * Types the name and password into the login screen, ticks the consent, taps sign-in; gives what the screen
     * then starts (null if nothing within 10 s).
     */
    public static Intent signIn(Activity login, String user, String password) throws Exception {
        tapSignIn(login, user, password);
        return started(login, 10000);
    }

    /** Types the name and password into the login screen, ticks the consent and taps sign-in. */
    public static void tapSignIn(Activity login, String user, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((TextView) login.findViewById(R.id.login_username_et)).setText(user);
        ((TextView) login.findViewById(R.id.login_password_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_privacy_compliance_tip)).setChecked(true);
        login.findViewById(R.id.login).performClick();
    }

    /** What the activity starts within the time (waiting for its background work); null if nothing. */
    public static Intent started(Activity from, long millis) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(millis, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The screen that the activity starts within the time, shown; null if none. */
    public static Activity next(Activity from, long millis) throws Exception {
        Intent started = started(from, millis);
        return started == null ? null : show(started);
    }

    /** Starts the screen of the intent as Android does, and lets what is due run. */
    public static Activity show(Intent intent) throws Exception {
        Activity shown = Robolectric.buildActivity(activity(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** Idles the main looper (what is due now) while background work goes on, until the condition holds. */
    public static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * What the screen shows: its class, and the text of each visible text view (laid out first at a phone's size, as
     * a frame would: the main looper's clock is not run on, the sandbox's licence check being 3 s away).
     */
    public static String print(Activity shown) {
        View decor = shown.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder("screen: " + shown.getClass().getName() + "\n");
        print(shown.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** What a dialog shows: the text of each visible text view. */
    public static String print(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder("dialog:\n");
        print(dialog.getWindow().getDecorView(), out);
        return out.toString();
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

    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
