package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.QueuedWork;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.Services;
import com.branoro.serviceno.bean.ServiceBean;
import com.drarezo.mail.activity.AccountValidateActivity;
import com.drarezo.mail.activity.ChooseFolder;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.controller.NewAttachmentController;
import com.drarezo.mail.fragment.MailDetailActionMoreFragment;
import com.melletix.k9.mail.store.RemoteStore;
import com.drarezo.muc.core.db.MucDbHelper;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.util.McPreferences;
import com.icegreen.greenmail.util.ServerSetup;
import com.mobile.boe.StartTest;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Session;
import jakarta.mail.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import app.base.mail.controller.MessagingController;
import app.base.mail.helper.PreferenceStore;
import serviceno.storage.ServiceNoDatabaseHelper;
import server.AppRun;
import server.StandIns;

/**
 * The mail jobs' start: the app on the stand-in servers (server.AppRun.Served: sign-in, the app
 * server's mail settings, and their mail server with a mailbox per user), started as a user starts
 * it (splash, sign-in as alice); the user's mail folders emptied first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestBase.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public abstract class MailTestBase {

    protected static final String USER = "alice@example.com";
    protected static final String PASSWORD = "alice-pw";

    /**
     * The stand-ins' application, on a sandbox that keeps static state from test to test: each
     * test's application installs its own event bus, signs in anew (its sign-in store), and the
     * mail module's (and the service numbers') singletons start anew.
     */
    public static class Device extends AppRun.Served {
        @Override
        public void onCreate() {
            try {
                forget(EventBus.class, "defaultInstance");
                forget(AccountManager.class, "sInstance");
                // the last test's mail work ends first: a sync of its, running on, took this test's store (one
                // connection read by two threads) and held this test's sync until the socket's timeout
                Field last = MessagingController.class.getDeclaredField("instance");
                last.setAccessible(true);
                if (last.get(null) != null) {
                    Field executor = MessagingController.class.getDeclaredField("executor");
                    executor.setAccessible(true);
                    java.util.concurrent.ExecutorService work = (java.util.concurrent.ExecutorService) executor.get(last.get(null));
                    work.shutdownNow();
                    work.awaitTermination(30, java.util.concurrent.TimeUnit.SECONDS);
                }
                // made anew on this application at once, not forgotten: a screen of the last test (never destroyed)
                // that asked for them first would make them on its own application, and this test's POP3 account (the
                // same key, its address) would read the mail that the last test kept on the device
                renew(MessagingController.class, "instance", this);
                renew(PreferenceStore.class, "instance", this);
                forget(MailSDK.class, "instance");
                forget(NewAttachmentController.class, "instance");
                forget(MucDbHelper.class, "helper");
                // the service numbers' bean, on the new event bus (their mail notices)
                ServiceBean.instance = null;
                ServiceNoDatabaseHelper.releaseInstance();
                Field stores = McPreferences.class.getDeclaredField("instances");
                stores.setAccessible(true);
                ((Map<?, ?>) stores.get(null)).clear();
                // the mail stores (and their folders) of the last test's accounts
                Field mailStores = RemoteStore.class.getDeclaredField("sStores");
                mailStores.setAccessible(true);
                ((Map<?, ?>) mailStores.get(null)).clear();
                // the attachments' file provider's roots, in the last test's folders
                Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        /** Sets the singleton field to a new instance made by the type's (private) constructor from the context. */
        private static void renew(Class<?> type, String field, android.content.Context context) throws ReflectiveOperationException {
            java.lang.reflect.Constructor<?> make = type.getDeclaredConstructor(android.content.Context.class);
            make.setAccessible(true);
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, make.newInstance(context));
        }

        private static void forget(Class<?> type, String field) throws ReflectiveOperationException {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void emptyMailbox() throws Exception {
        for (String[] user : new String[][]{{USER, PASSWORD}, {"bob@example.com", "bob-pw"}, {"carol@example.com", "carol-pw"}}) {
            Store store = imap(user[0], user[1]);
            for (Folder folder : store.getDefaultFolder().list("*")) {
                folder.open(Folder.READ_WRITE);
                for (jakarta.mail.Message message : folder.getMessages()) {
                    message.setFlag(Flags.Flag.DELETED, true);
                }
                folder.close(true);
            }
            store.close();
        }
    }

    /** The stand-in mail server's SMTP, for mail sent to the user from outside. */
    protected static ServerSetup smtp() throws IOException {
        return new ServerSetup(StandIns.shared().smtpPort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
    }

    /** A mail client's view of a mailbox on the stand-in mail server. */
    protected static Store imap(String user, String password) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("127.0.0.1", StandIns.shared().imapPort(), user, password);
        return store;
    }

    /** The subjects in a folder of the user's mailbox (none when it does not exist). */
    protected static List<String> subjects(String user, String password, String folderName) throws Exception {
        Store store = imap(user, password);
        try {
            Folder folder = store.getFolder(folderName);
            List<String> subjects = new ArrayList<>();
            if (folder.exists()) {
                folder.open(Folder.READ_ONLY);
                for (jakarta.mail.Message message : folder.getMessages()) {
                    subjects.add(message.getSubject());
                }
                folder.close(false);
            }
            return subjects;
        } finally {
            store.close();
        }
    }

    /**
     * The subjects in a folder of the user's mailbox as a client reads it now; null while the server
     * is changing it under the read (a message expunged as it is read).
     */
    protected static List<String> folder(String name) {
        try {
            return subjects(USER, PASSWORD, name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the splash (the entry screen) and signs the user in on the login screen it moves on to, past a
     * new install's guide (a sign-in the app kept from before takes it past the login screen); gives the main screen.
     */
    protected Activity startSignedIn() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activity(launch), launch).setup().get();
        Intent[] next = new Intent[1];
        AppRun.waitFor(2000, () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // the screens the splash's checks start after it (a rooted-device notice) are left
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        if (next[0] != null && GuidePageActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            // a new install's guide pages, skipped as a user who knows them does
            Activity guide = show(Robolectric.buildActivity(GuidePageActivity.class, next[0]));
            click(guide, R.id.guide_skip);
            next[0] = AppRun.started(guide, 1000);
        }
        Intent main = next[0];
        if (next[0] != null && LoginActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            Activity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
            idle();
            main = AppRun.signIn(login, "alice", PASSWORD);
            assertNotNull("signed in", main);
        }
        // the sign-in's setup (ConnectApplication.onMucLoginSuccess) joins the mail module (MailUtil.init)
        waitFor("the mail module joined to the sign-in", () -> MailSDK.getConfig() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity home = show(Robolectric.buildActivity(activity(main), main));
        waitFor("the main screen's entries", () -> home.findViewById(R.id.layout_email) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /**
     * The app started again after its process ended: what the process held is gone (the application created anew,
     * its singletons forgotten, the preferences read again from their files), its files kept; gives the main screen,
     * reached with the sign-in that the app kept.
     */
    protected Activity restart() throws Exception {
        // what the preferences' apply() still writes is written, as when the app stops
        QueuedWork.waitToFinish();
        Field preferences = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        preferences.setAccessible(true);
        preferences.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
        return startSignedIn();
    }

    /** Signed in, Mail tapped on the main screen: the account is set up and its inbox listed. */
    protected NewMessageList openInbox() throws Exception {
        return openInbox(startSignedIn());
    }

    /** Mail tapped on the main screen: the account is set up and its inbox listed. */
    protected NewMessageList openInbox(Activity home) throws Exception {
        click(home, R.id.layout_email);
        nextScreen(AccountValidateActivity.class);
        NewMessageList list = nextScreen(NewMessageList.class);
        waitFor("the inbox synchronized", () -> list.mMailListFragment.getCurrentFragment() != null
                && list.mMailListFragment.getCurrentFragment().getActivityListener() != null
                && !MessagingController.getInstance(list).getFolderNames(account()).isEmpty());
        return list;
    }

    protected static Account account() {
        return AccountManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultAccount();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Taps the view that shows the text (or its nearest parent that takes taps), once it is shown. */
    protected static void tap(Activity screen, String text) throws InterruptedException {
        View[] shown = new View[1];
        waitFor("\"" + text + "\" shown", () -> (shown[0] = Services.find(screen.getWindow().getDecorView(), text)) != null);
        press(shown[0]);
    }

    /** Clicks the view, or its nearest parent that takes taps. */
    private static void press(View shown) {
        View view = shown;
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the row that shows the text in the action sheet (McActionSheet) that the screen shows. */
    protected static void tapSheet(FragmentActivity screen, String text) throws InterruptedException {
        View[] shown = new View[1];
        waitFor("\"" + text + "\" in the sheet", () -> {
            Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("McActionSheet");
            View root = sheet == null ? null : sheet.getView();
            if (root != null) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, 1080, root.getMeasuredHeight());
            }
            return root != null && (shown[0] = Services.find(root, text)) != null;
        });
        press(shown[0]);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row of the message screen's "more" sheet that shows the text. */
    protected static void more(MessageViewActivity view, String row) {
        ViewGroup rows = moreSheet(view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no row " + row);
    }

    /** The rows of the message screen's "more" sheet, opened. */
    protected static ViewGroup moreSheet(MessageViewActivity view) {
        shadowOf(view).clickMenuItem(R.id.more_button);
        idle();
        return (ViewGroup) view.getSupportFragmentManager()
                .findFragmentByTag(MailDetailActionMoreFragment.class.getSimpleName()).getView();
    }

    /** Picks the folder in the list's drawer. */
    protected static void openFolder(NewMessageList list, String name) throws InterruptedException {
        click(list, R.id.mail_list_folders);
        RecyclerView folders = list.findViewById(R.id.nav_folder_list);
        TextView[] row = new TextView[1];
        waitFor("the folder " + name + " in the drawer", () -> {
            folders.measure(0, 0);
            folders.layout(0, 0, 1000, 3000);
            for (int i = 0; i < folders.getChildCount(); i++) {
                TextView folder = folders.getChildAt(i).findViewById(R.id.nav_folder_name);
                if (folder != null && name.equals(folder.getText().toString())) {
                    row[0] = folder;
                    return true;
                }
            }
            return false;
        });
        row[0].performClick();
        idle();
    }

    /** Whether a screen of this app takes the intent (not one that another app would, such as a file's viewer). */
    private static boolean resolves(Intent intent) {
        return intent.getComponent() != null || !RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).isEmpty();
    }

    protected static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            assertNotNull("no screen for " + intent, found.isEmpty() ? null : found);
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /**
     * Runs what is due on the main looper. The device-management SDK's key check (this build has no
     * key) throws there 1 s after the SDK's init, as it would end the app on a device: the jobs go on
     * behind it.
     */
    protected static void idle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalStateException e) {
            behindTheKeyCheck(e);
        }
    }

    private static void behindTheKeyCheck(IllegalStateException e) {
        assertEquals("SDK Key is not correct!", e.getMessage());
    }

    /** Creates the screen and shows it, as Android does (behind the key check, see {@link #idle()}). */
    protected static <T extends Activity> T show(ActivityController<T> controller) {
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            behindTheKeyCheck(e);
        }
        return controller.get();
    }

    /** Runs the main looper until the condition holds (background work goes on meanwhile), 30 s at least. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen of that kind that the app starts (others that the shell starts meanwhile left), opened. */
    protected static <T extends Activity> T nextScreen(Class<T> expected) throws Exception {
        return nextScreen(expected, () -> { });
    }

    /**
     * Taps the view until the app opens a screen of that kind, and opens it: a view that takes one
     * tap a second (throttleFirst, against double taps) drops a sooner tap, as on a device.
     */
    protected static <T extends Activity> T tapFor(Activity screen, int id, Class<T> expected) throws Exception {
        return nextScreen(expected, () -> click(screen, id));
    }

    private static <T extends Activity> T nextScreen(Class<T> expected, Runnable action) throws Exception {
        Intent[] next = new Intent[1];
        waitFor("a screen " + expected.getSimpleName(), () -> {
            action.run();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    if (resolves(intent) && expected.isAssignableFrom(activity(intent))) {
                        next[0] = intent;
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return false;
        });
        T screen = expected.cast(show(Robolectric.buildActivity(activity(next[0]), next[0])));
        idle();
        return screen;
    }

    /**
     * Hands the screen's result (set as it finished) back to the screen that started it for that
     * result, as Android does.
     */
    protected static void answer(Activity asker, Activity screen) {
        assertTrue("answered", screen.isFinishing());
        shadowOf(asker).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Picks the folder in the folder chooser that the screen opened, and hands the choice back to it. */
    protected static void chooseFolder(Activity asker, String name) throws Exception {
        chooseFolder(asker, name, () -> { });
    }

    /** As {@link #chooseFolder(Activity, String)}, with what happens elsewhere while the folder is offered. */
    protected static void chooseFolder(Activity asker, String name, Runnable meanwhile) throws Exception {
        ChooseFolder chooser = nextScreen(ChooseFolder.class);
        ListView folders = chooser.findViewById(R.id.mail_folder_list);
        int[] at = new int[1];
        waitFor("the folder " + name + " offered", () -> {
            for (at[0] = 0; at[0] < folders.getAdapter().getCount(); at[0]++) {
                if (name.equals(folders.getAdapter().getItem(at[0]))) {
                    return true;
                }
            }
            return false;
        });
        meanwhile.run();
        folders.performItemClick(null, at[0], at[0]);
        answer(asker, chooser);
    }

    /** All the text the screen shows. */
    protected static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        text(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void text(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
