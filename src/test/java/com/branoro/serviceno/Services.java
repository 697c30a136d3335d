package com.branoro.serviceno;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branoro.luckymoney.bean.LMBean;
import com.branoro.luckymoney.bean.LMCoverBean;
import com.branoro.serviceno.bean.ServiceBean;
import com.drarezo.util.McPreferences;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import serviceno.storage.ServiceNoDatabaseHelper;
import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** The services' jobs as a user runs them: the app on the stand-ins, signed in, then screen by screen. */
public final class Services {

    private Services() {
    }

    /**
     * The app pointed at the stand-ins (AppRun.Served). Robolectric keeps static state from test to test: each
     * test's app starts with its own event bus and the services' singletons made anew.
     */
    public static class App extends AppRun.Served {
        @Override
        public void onCreate() {
            try {
                forget(EventBus.class, "defaultInstance");
                forget(LMBean.class, "sInstance");
                forget(LMCoverBean.class, "sInstance");
                // the stores (MMKV) of the previous app: its session would sign this one in
                forget(McPreferences.class, "appContext");
                Field stores = McPreferences.class.getDeclaredField("instances");
                stores.setAccessible(true);
                ((java.util.Map<?, ?>) stores.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ServiceBean.instance = null;
            ServiceNoDatabaseHelper.releaseInstance();
            // a test device with its animations off (developer options' animator duration scale 0), as
            // instrumented tests run: no animation frame takes main-looper time
            try {
                if (!Boolean.getBoolean("anim")) android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        private static void forget(Class<?> type, String field) throws ReflectiveOperationException {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The launcher's splash, the login screen, signed in as the user: gives the login screen left behind. */
    public static Activity signIn(String user, String password) throws Exception {
        Activity login = AppRun.launch();
        assertNotNull("signed in as " + user, AppRun.signIn(login, user, password));
        return login;
    }

    /**
     * The subscribed numbers: the main screen's "service numbers" entrance (ServerNoSessionListActivity), then its
     * "service list" menu item.
     */
    public static Activity subscribedNumbers(Activity home) throws Exception {
        home.findViewById(com.mobile.boe.R.id.server).performClick();
        Activity sessions = next(home);
        shadowOf(sessions).clickMenuItem(com.mobile.boe.R.id.sn_service_list);
        return next(sessions);
    }

    /** The list of all numbers, reached from the subscribed numbers' "add". */
    public static Activity allNumbers(Activity home) throws Exception {
        Activity list = subscribedNumbers(home);
        shadowOf(list).clickMenuItem(com.mobile.boe.R.id.add);
        return next(list);
    }

    /** The screen that the activity starts within 30 s, shown. */
    public static Activity next(Activity from) throws Exception {
        Activity next = AppRun.next(from, 30000);
        assertNotNull(from.getClass().getSimpleName() + " opened a screen", next);
        return next;
    }

    /** Waits (up to 30 s, background work going on) until the root shows the text. */
    public static void waitForText(View root, String text) throws Exception {
        assertTrue("shows \"" + text + "\"", AppRun.waitFor(30000, () -> find(root, text) != null));
    }

    public static void waitForText(Activity screen, String text) throws Exception {
        waitForText(screen.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text (or its nearest clickable parent). */
    public static void tap(View root, String text) throws Exception {
        waitForText(root, text);
        View view = find(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.waitFor(200, () -> false);
    }

    public static void tap(Activity screen, String text) throws Exception {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the option of the action sheet (or dialog fragment) that the screen shows now. */
    public static void tapSheet(FragmentActivity screen, String text) throws Exception {
        AppRun.waitFor(200, () -> false);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                tap(dialog.getWindow().getDecorView(), text);
                return;
            }
        }
        throw new AssertionError("no sheet shown on " + screen);
    }

    /** Picks the item of the list dialog (AlertDialog.Builder.setItems) that the screen shows now. */
    public static void pickItem(String text) throws Exception {
        AppRun.waitFor(100, () -> false);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.contentEquals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                AppRun.waitFor(100, () -> false);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + dialog);
    }

    /** How many visible text views show exactly the text. */
    public static int count(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                n += count(group.getChildAt(i), text);
            }
        }
        return n;
    }

    /** The visible text view showing exactly the text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the screen's view. */
    public static void type(Activity screen, int id, String text) throws Exception {
        ((TextView) screen.findViewById(id)).setText(text);
        AppRun.waitFor(100, () -> false);
    }

    /** What the screen starts next (not shown), within 30 s. */
    public static Intent started(Activity from) throws Exception {
        Intent started = AppRun.started(from, 30000);
        assertNotNull(from.getClass().getSimpleName() + " started a screen", started);
        return started;
    }

    /**
     * What the user did elsewhere (on another device), before the test: a POST to the stand-ins' REST path as that
     * user; gives the HTTP status.
     */
    public static int elsewhere(String user, String password, String path) throws IOException {
        elsewhere(user, password, path, "");
        return 200;
    }

    /** Same, with a form; gives the answer's JSON. */
    public static JsonObject elsewhere(String user, String password, String path, String form) throws IOException {
        StandIns standIns = StandIns.shared();
        String token = ImPeer.signIn(standIns, user, password).getAsJsonObject("data").get("accessToken").getAsString();
        HttpURLConnection http = (HttpURLConnection) new URL(standIns.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("accessToken", token);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        http.getOutputStream().close();
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
