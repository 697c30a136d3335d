package com.drarezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.commonui.widget.ExtendTabLayout;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.utils.AESUtil;
import com.drarezo.app.activity.AppMarkActivity;
import com.drarezo.app.activity.CardEditActivityCustom;
import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.app.activity.TagEditActivityCustom;
import com.drarezo.app.fragment.AppFragment;
import com.drarezo.app.fragment.AppFragmentCustom;
import com.drarezo.app.fragment.WorkplaceFragmentCustom;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.Shell;
import com.drarezo.web.McCordovaActivity;
import com.drarezo.web.WebPageTest;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.apache.cordova.ExposedJsApi;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import server.AppRun;
import server.StandIns;

/**
 * The workplace tab of a signed-in user: the user's tags from the module server, each a page of its own, the cards and
 * tags the user keeps there; the apps page and its app store, where a module is added, installed and opened (and
 * removed on the apps page; a version published later is offered there until it is installed), a module's detail
 * page, and an app on the phone that takes the user's sign-in, launched with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class WorkbenchTest {

    @Before
    public void newInstall() throws Exception {
        Shell.newInstall();
        // the users' apps on the module server as the seed has them (none), whatever a test before added: removed there
        // as their other phones would
        for (String user : new String[]{"alice", "bob"}) {
            com.drarezo.meeting.MeetingRunTest.rest(user, "POST", "/v5/widget/removeFavorite",
                    "[\"mod-leave\",\"com.galmelix.meeting.lzc\"]");
        }
    }

    @Test
    public void workplaceShowsTheUsersTagsAndKeepsHerCardsAndTags() throws Exception {
        MainActivity main = workplaceOf("alice");
        WorkplaceFragmentCustom workplace = workplace(main);
        ExtendTabLayout tags = workplace.requireView().findViewById(R.id.tab_layout);
        assertEquals(2, tags.getTabCount());
        assertEquals("Office", String.valueOf(tags.getTabAt(0).getText()));
        assertEquals("Apps", String.valueOf(tags.getTabAt(1).getText()));
        assertTrue("the tag's page is there", workplace.getChildFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof AppFragmentCustom && page.getUserVisibleHint()));

        // the page's edit button (under its cards) opens the card editor, where the tag's cards are "my cards"
        RecyclerView cards = cardEditor(main, workplace);
        assertEquals("My cards", text(cards.getChildAt(0), R.id.card_edit_title));
        assertEquals("Leave", text(cards.getChildAt(1), R.id.card_edit_name));
        // Leave taken off the tag, then back: the cards are saved and the editor closes
        cards.getChildAt(1).findViewById(R.id.card_edit_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Activity editor = (Activity) cards.getContext();
        editor.onBackPressed();
        assertTrue("saved, the editor closes", AppRun.waitFor(5000, editor::isFinishing));
        // the module server keeps them: opened again, the editor has Meeting alone as hers
        cards = cardEditor(main, workplace);
        assertEquals("Meeting", text(cards.getChildAt(1), R.id.card_edit_name));
        assertEquals("More cards", text(cards.getChildAt(2), R.id.card_edit_title));
        ((Activity) cards.getContext()).finish();

        // the tag editor: Apps taken off her tags, then back; the workplace shows the tags that the server kept
        workplace.requireView().findViewById(R.id.edit_app_img).performClick();
        Intent editTags = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TagEditActivityCustom.class.getName(), editTags.getComponent().getClassName());
        Activity tagEditor = AppRun.show(parceled(editTags));
        RecyclerView myTags = tagEditor.findViewById(R.id.content);
        AppRun.waitFor(5000, () -> myTags.getAdapter() != null && myTags.getAdapter().getItemCount() > 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("Apps", text(myTags.getChildAt(2), R.id.card_edit_name));
        myTags.getChildAt(2).findViewById(R.id.card_edit_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        tagEditor.onBackPressed();
        assertTrue("saved, the tag editor closes", AppRun.waitFor(5000, tagEditor::isFinishing));
        shadowOf(main).receiveResult(editTags, shadowOf(tagEditor).getResultCode(), parceled(shadowOf(tagEditor).getResultIntent()));
        assertTrue(AppRun.waitFor(5000, () -> tags.getTabCount() == 1));
        assertEquals("Office", String.valueOf(tags.getTabAt(0).getText()));
    }

    @Test
    public void theAppStoreInstallsAModuleThatThenOpensAndShowsItsDetails() throws Exception {
        Activity store = appStore(AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw")));
        RecyclerView list = store.findViewById(R.id.recyclerView);

        // Leave: its Add (and the download's notice) adds it to her apps, which the module server keeps, downloads and
        // installs it; then its Open opens it as its page
        ModuleDao modules = ModuleDao.getInstance(store);
        assertEquals(store.getString(R.string.add_app), button(list, "Leave"));
        tap(row(list, "Leave").findViewById(R.id.button));
        assertTrue("added to her apps", AppRun.waitFor(5000, () -> module(modules, "mod-leave").isFavorite()));
        assertTrue("downloaded and installed", AppRun.waitFor(30000, () -> module(modules, "mod-leave").getState() == 3));
        String open = store.getString(R.string.open_app);
        assertTrue("its row opens it", AppRun.waitFor(5000, () -> open.equals(button(list, "Leave"))));
        assertTrue("the module server has it among hers", com.drarezo.meeting.MeetingRunTest.rest("alice", "GET",
                "/v5/widget/getWidget?identifier=mod-leave", null).getAsJsonObject().get("favorite").getAsBoolean());
        tap(row(list, "Leave").findViewById(R.id.button));
        Activity page = WebPageTest.startedFrom(store);
        WebView web = ((McCordovaActivity) page).getWebView();
        assertTrue("the installed page is shown", AppRun.waitFor(30000,
                () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/mod-leave/index.html")));
        String installed = shadowOf(web).getLastLoadedUrl();
        assertTrue(installed, installed.startsWith("file://") && new File(installed.substring("file://".length())).isFile());
        // the page's calls through the bridge reach the app's plugins: exit closes it
        int secret = Integer.parseInt(WebPageTest.bridge(web, "file://"));
        String answer = ((ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative"))
                .exec(secret, "MideaCommonPlugin", "exit", "MideaCommonPlugin1", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the plugin answers the page: " + answer, answer.contains("OK"));
        assertTrue("exit closes the page", page.isFinishing());

        // the module list pulled anew keeps it installed: a tap opens it at once, with nothing downloaded again
        SwipeRefreshLayout pull = store.findViewById(R.id.pull_refresh_layout);
        pull.setRefreshing(true);
        pulled(pull).onRefresh();
        assertTrue(AppRun.waitFor(5000, () -> !pull.isRefreshing()));
        assertEquals(3, module(modules, "mod-leave").getState());
        tap(row(list, "Leave").findViewById(R.id.button));
        assertTrue(WebPageTest.startedFrom(store) instanceof McCordovaActivity);

        // the name opens the module's details; a score and a comment: sent, then the page shows it in its count
        row(list, "Leave").findViewById(R.id.app_name).performClick();
        Intent detail = AppRun.started(store, 1000);
        assertEquals(ModuleDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity details = AppRun.show(detail);
        AppRun.waitFor(300, () -> false);
        assertEquals("Leave", ((TextView) details.findViewById(R.id.app_name)).getText().toString());
        details.findViewById(R.id.want_comment).performClick();
        Intent mark = AppRun.started(details, 1000);
        assertEquals(AppMarkActivity.class.getName(), mark.getComponent().getClassName());
        AppMarkActivity rate = (AppMarkActivity) AppRun.show(mark);
        rate.mAppScoreBar.setRating(4);
        rate.mCommentArea.setText("Handy for booking days off");
        rate.mSubmit.performClick();
        AppRun.waitFor(5000, rate::isFinishing);
        assertTrue("sent, the screen closes", rate.isFinishing());
        shadowOf(details).receiveResult(mark, shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        TextView count = details.findViewById(R.id.app_comment_count);
        String one = details.getString(R.string.p_app_detail_comment_count, "1");
        AppRun.waitFor(5000, () -> one.contentEquals(count.getText()));
        assertEquals(one, count.getText().toString());
    }

    @Test
    public void theDetailsOfAModuleNotAddedOfferToAddIt() throws Exception {
        Activity store = appStore(AppRun.show(AppRun.signIn(AppRun.launch(), "bob", "bob-pw")));
        row(store.findViewById(R.id.recyclerView), "Meeting").findViewById(R.id.app_name).performClick();
        ModuleDetailActivity details = (ModuleDetailActivity) AppRun.show(AppRun.started(store, 1000));
        String add = store.getString(R.string.add_app);
        AppRun.waitFor(5000, () -> add.contentEquals(details.progressButton.getText()));
        assertEquals(add, details.progressButton.getText().toString());
    }

    @Test
    public void anAppAddedInTheStoreShowsOnTheAppsPageAndItsRemovalReachesTheServer() throws Exception {
        MainActivity main = (MainActivity) AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Activity store = appStore(main);
        ModuleDao modules = ModuleDao.getInstance(store);
        tap(row(store.findViewById(R.id.recyclerView), "Leave").findViewById(R.id.button));
        assertTrue("installed", AppRun.waitFor(30000, () -> module(modules, "mod-leave").getState() == 3));
        assertTrue("the module server has it among hers", favoriteOnServer("mod-leave"));
        store.onBackPressed();
        // the apps page shows it without a pull; Edit, its delete, Save
        AppFragment apps = appsPage(workplace(main));
        assertTrue("the apps page shows it", AppRun.waitFor(5000, () -> cell(apps.mRecyclerView, "Leave") != null));
        apps.manageButton.performClick();
        Shell.idle();
        assertTrue("in edit mode", AppRun.waitFor(5000, () -> cell(apps.mRecyclerView, "Leave") != null
                && cell(apps.mRecyclerView, "Leave").findViewById(R.id.del_iv).isShown()));
        cell(apps.mRecyclerView, "Leave").findViewById(R.id.del_iv).performClick();
        Shell.idle();
        apps.manageButton.performClick();
        assertTrue("the module server no longer has it among hers", AppRun.waitFor(5000, () -> !favoriteOnServer("mod-leave")));
    }

    @Test
    public void anUpdatePublishedAfterAnInstallIsStillOfferedAfterTwoPulls() throws Exception {
        // bob, whose tags (Apps among them) no other test here changes
        MainActivity main = (MainActivity) AppRun.show(AppRun.signIn(AppRun.launch(), "bob", "bob-pw"));
        Activity store = appStore(main);
        ModuleDao modules = ModuleDao.getInstance(store);
        tap(row(store.findViewById(R.id.recyclerView), "Leave").findViewById(R.id.button));
        assertTrue("installed", AppRun.waitFor(30000, () -> module(modules, "mod-leave").getState() == 3));
        store.onBackPressed();
        AppFragment apps = appsPage(workplace(main));
        assertTrue("the apps page shows it", AppRun.waitFor(5000, () -> shown(apps) != null));
        // the module server's administrator publishes a new version; the apps page is pulled twice
        int published = module(modules, "mod-leave").getBuildNo() + 1;
        StandIns.shared().publishModule("mod-leave", "1.1.0");
        for (int i = 0; i < 2; i++) {
            ModuleInfo before = shown(apps);
            pulled(apps.pullRefreshLayout).onRefresh(apps.pullRefreshLayout);
            assertTrue("the page shows the list anew", AppRun.waitFor(5000,
                    () -> shown(apps) != before && shown(apps).getBuildNo() == published));
        }
        // a tap offers the update; its Update installs it, and the offer is gone
        cell(apps.mRecyclerView, "Leave").performClick();
        String title = main.getString(R.string.app_update_title_format, "Leave");
        assertTrue("the update is offered", AppRun.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && com.drarezo.session.Alice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue("updated", AppRun.waitFor(30000, () -> !module(modules, "mod-leave").isUpdatable()
                && module(modules, "mod-leave").getState() == 3));
    }

    @Test
    public void theFirstOfTwoAppsAddedInTheStoreOpens() throws Exception {
        // bob, whose tags (Apps among them) no other test here changes: Leave added, then Meeting while Leave installs
        Activity store = appStore(AppRun.show(AppRun.signIn(AppRun.launch(), "bob", "bob-pw")));
        RecyclerView list = store.findViewById(R.id.recyclerView);
        tap(row(list, "Leave").findViewById(R.id.button));
        tap(row(list, "Meeting").findViewById(R.id.button));
        String open = store.getString(R.string.open_app);
        assertTrue("both installed", AppRun.waitFor(30000,
                () -> open.equals(button(list, "Leave")) && open.equals(button(list, "Meeting"))));
        // the first one's Open opens it
        tap(row(list, "Leave").findViewById(R.id.button));
        WebView web = ((McCordovaActivity) WebPageTest.startedFrom(store)).getWebView();
        assertTrue("Leave's page is shown", AppRun.waitFor(30000,
                () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/mod-leave/index.html")));
    }

    @Test
    public void aCredentialAppOnThePhoneIsLaunchedWithTheUsersNameAndPassword() throws Exception {
        // the module server's administrator publishes a native app that signs its users in with theirs; bob's phone has it
        JsonObject app = credentialApp("mod-mission", "Mission", "com.branoro.mission.test", 3);
        List<JsonObject> published = StandIns.shared().directory().modules();
        published.add(app);
        try {
            ComponentName launcher = new ComponentName("com.branoro.mission.test", "com.branoro.mission.test.Main");
            ShadowPackageManager phone = installed(launcher.getPackageName());
            phone.addActivityIfNotPresent(launcher);
            IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_LAUNCHER);
            phone.addIntentFilterForActivity(launcher, home);

            // bob adds it in the store, then taps it on the apps page and confirms
            Intent launched = addedAndTapped("Mission");
            assertEquals(launcher, launched.getComponent());
            // what the app reads, decrypted as it does
            JSONObject credentials = new JSONObject(AESUtil.decryptString(launched.getStringExtra("drarezoData")));
            assertEquals("bob", credentials.optString("user"));
            assertEquals("bob-pw", credentials.optString("pwd"));
        } finally {
            published.remove(app);
        }
    }

    @Test
    public void aCredentialAppWithoutALauncherOpensItsDownloadWithoutTheUsersPassword() throws Exception {
        // a native app that signs its users in with theirs, published with its download address
        JsonObject app = credentialApp("mod-cloud", "Cloud", "com.tcl.cloud.client", 4);
        app.addProperty("appDownloadUrl", "https://apps.example/cloud.apk");
        List<JsonObject> published = StandIns.shared().directory().modules();
        published.add(app);
        try {
            // the package is on bob's phone, but with no screen of it in the launcher
            installed("com.tcl.cloud.client");
            // bob adds it in the store and taps it: its download address opens in whatever app shows it, which gets no sign-in
            Intent launched = addedAndTapped("Cloud");
            assertEquals(Intent.ACTION_VIEW, launched.getAction());
            assertEquals("https://apps.example/cloud.apk", launched.getDataString());
            assertFalse(launched.hasExtra("drarezoData"));
        } finally {
            published.remove(app);
            com.drarezo.meeting.MeetingRunTest.rest("bob", "POST", "/v5/widget/removeFavorite", "[\"mod-cloud\"]");
        }
    }

    /** A native app that signs its users in with theirs, as the module server publishes it. */
    private static JsonObject credentialApp(String identifier, String name, String androidPackage, int seq) {
        JsonObject app = new JsonObject();
        app.addProperty("identifier", identifier);
        app.addProperty("name", name);
        app.addProperty("androidPackage", androidPackage);
        app.addProperty("modType", 2);
        app.addProperty("version", "1.0.0");
        app.addProperty("buildNo", 1);
        app.addProperty("widgetId", seq);
        app.addProperty("categoryName", "Office");
        app.addProperty("seq", seq);
        return app;
    }

    /** The package on the phone, with no screen of it yet. */
    private static ShadowPackageManager installed(String packageName) {
        ShadowPackageManager phone = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = packageName;
        phone.installPackage(installed);
        return phone;
    }

    /** Bob adds the app of that name in the store, then taps it on the apps page: what that starts. */
    private static Intent addedAndTapped(String name) throws Exception {
        MainActivity main = (MainActivity) AppRun.show(AppRun.signIn(AppRun.launch(), "bob", "bob-pw"));
        Activity store = appStore(main);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitFor(5000, () -> button(list, name) != null));
        tap(row(list, name).findViewById(R.id.button));
        store.onBackPressed();
        AppFragment apps = appsPage(workplace(main));
        assertTrue("the apps page shows it", AppRun.waitFor(5000, () -> cell(apps.mRecyclerView, name) != null));
        tap(cell(apps.mRecyclerView, name));
        return started(main);
    }

    /** Leave as the apps page shows it now, or null. */
    private static ModuleInfo shown(AppFragment apps) {
        for (ModuleInfo module : apps.mAppGridAdapter.getModules()) {
            if ("mod-leave".equals(module.getIdentifier())) {
                return module;
            }
        }
        return null;
    }

    /** What a pull on the apps page calls once let go (SmartRefreshLayout keeps it to itself). */
    private static OnRefreshListener pulled(SmartRefreshLayout pull) throws ReflectiveOperationException {
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        return (OnRefreshListener) listener.get(pull);
    }

    private static boolean favoriteOnServer(String identifier) {
        try {
            return com.drarezo.meeting.MeetingRunTest.rest("alice", "GET", "/v5/widget/getWidget?identifier=" + identifier, null)
                    .getAsJsonObject().get("favorite").getAsBoolean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The apps page's cell of the app of that name, or null. */
    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.app_grid_name);
            if (label != null && name.contentEquals(label.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The user signed in, the workplace tab tapped, its tag pages built. */
    private static MainActivity workplaceOf(String user) throws Exception {
        return workplaceOf((MainActivity) AppRun.show(AppRun.signIn(AppRun.launch(), user, user + "-pw")));
    }

    /** On the main screen (of a device with its animations off), the workplace tab tapped, its tag pages built. */
    private static MainActivity workplaceOf(MainActivity main) throws Exception {
        ValueAnimator.setDurationScale(0f);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.homeFragment.binding.bottomNavigationView.findViewById(R.id.tab_apps).performClick();
        WorkplaceFragmentCustom workplace = workplace(main);
        // the page is built once both the tags and the module list are in
        assertTrue(AppRun.waitFor(5000, () -> workplace.getChildFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof AppFragmentCustom)));
        return main;
    }

    /** The app store as the user reaches it from the main screen: the workplace tab, its Apps tag, its App store button. */
    public static Activity appStore(Activity main) throws Exception {
        WorkplaceFragmentCustom workplace = workplace(workplaceOf((MainActivity) main));
        ExtendTabLayout tags = workplace.requireView().findViewById(R.id.tab_layout);
        tags.getTabAt(1).select();
        AppFragment[] apps = new AppFragment[1];
        assertTrue("the apps page shows", AppRun.waitFor(5000, () -> (apps[0] = appsPage(workplace)) != null));
        assertEquals(main.getString(R.string.appstore), ((TextView) apps[0].btnMore).getText().toString());
        apps[0].btnMore.performClick();
        Activity store = AppRun.show(started(main));
        RecyclerView list = store.findViewById(R.id.recyclerView);
        assertTrue("the store lists the apps", AppRun.waitFor(10000, () -> button(list, "Leave") != null
                && button(list, "Meeting") != null));
        return store;
    }

    /** In the store, the module of that name added or downloaded where it is not installed, then opened: what that starts. */
    public static Intent openFromStore(Activity store, String name) throws Exception {
        RecyclerView list = store.findViewById(R.id.recyclerView);
        String open = store.getString(R.string.open_app);
        if (!open.equals(button(list, name))) {
            tap(row(list, name).findViewById(R.id.button));
            assertTrue(name + " is installed", AppRun.waitFor(30000, () -> open.equals(button(list, name))));
        }
        tap(row(list, name).findViewById(R.id.button));
        return started(store);
    }

    /** The card editor as the tag page's edit button (under its cards) opens it; its list, filled. */
    private static RecyclerView cardEditor(MainActivity main, WorkplaceFragmentCustom workplace) throws Exception {
        AppRun.waitFor(5000, () -> workplace.requireView().findViewById(R.id.custom_card_container) != null
                && workplace.requireView().findViewById(R.id.custom_card_container).findViewById(R.id.card_btn_linear) != null);
        workplace.requireView().findViewById(R.id.custom_card_container).findViewById(R.id.card_btn_linear).performClick();
        Intent edit = AppRun.started(main, 1000);
        assertEquals(CardEditActivityCustom.class.getName(), edit.getComponent().getClassName());
        Activity editor = AppRun.show(edit);
        RecyclerView cards = editor.findViewById(R.id.content);
        AppRun.waitFor(5000, () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return cards;
    }

    /** Taps the button; where the app asks first (the download's Wi-Fi notice), confirms. */
    private static void tap(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        if (asked instanceof AlertDialog && asked.isShowing()) {
            ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The intent as another screen gets it on a device: a copy, through a parcel. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static ModuleInfo module(ModuleDao modules, String identifier) {
        try {
            return modules.queryForIdentifier(identifier);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the activity (or, with a new task, the app) started next. */
    private static Intent started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        AppRun.waitFor(10000, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("a screen opens", next[0]);
        return next[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static WorkplaceFragmentCustom workplace(MainActivity main) {
        for (Fragment tab : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (tab instanceof WorkplaceFragmentCustom) {
                return (WorkplaceFragmentCustom) tab;
            }
        }
        throw new AssertionError("no workplace page");
    }

    private static AppFragment appsPage(WorkplaceFragmentCustom workplace) {
        for (Fragment page : workplace.getChildFragmentManager().getFragments()) {
            if (page instanceof AppFragment && page.getUserVisibleHint() && page.getView() != null) {
                return (AppFragment) page;
            }
        }
        return null;
    }

    /** What a pull on the list calls (SwipeRefreshLayout keeps it to itself). */
    private static SwipeRefreshLayout.OnRefreshListener pulled(SwipeRefreshLayout pull) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(pull);
    }

    private static View row(RecyclerView list, String name) {
        View row = shownRow(list, name);
        if (row == null) {
            throw new AssertionError("no row " + name);
        }
        return row;
    }

    /** What the store's row of the app of that name shows on its button now; null while it has no such row. */
    private static String button(RecyclerView list, String name) {
        View row = shownRow(list, name);
        return row == null ? null : text(row, R.id.button);
    }

    private static View shownRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.app_name);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
