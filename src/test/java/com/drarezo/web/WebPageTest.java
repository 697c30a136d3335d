package com.drarezo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.app.WorkbenchTest;
import com.drarezo.appbrand.AppBrandUI1;
import com.drarezo.appbrand.FloatButton;
import com.drarezo.custom.vpn.VPNController;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.webcore.BrowserActivity;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.service.PortalSession;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.util.List;

import org.apache.cordova.ExposedJsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;
import server.ImPeer;
import server.SecureGateway;
import server.StandIns;

/**
 * Web pages as a user opens them: a link's page with its title bar and close button, its bridge to the app's plugins,
 * its share sheet and payment links; a mini-app's float button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class WebPageTest {

    /** Each test is a new start of the app: the screens and the float button of the one before are gone with its process. */
    @org.junit.Before
    public void newProcess() throws Exception {
        com.drarezo.start.Shell.newInstall();
        app.theme.ActivityHolder.ACTIVITIES.clear();
        java.lang.reflect.Field button = FloatButton.class.getDeclaredField("floatButton");
        button.setAccessible(true);
        button.set(null, null);
    }

    /** A page's card in a chat opens the page screen through the provider; the page's title shows; close ends it. */
    @Test
    public void aLinkOpensThePageWithItsTitleAndCloseButton() throws Exception {
        String url = "https://intranet.example.com/news/1.html";
        Activity page = open(url);
        WebView web = ((McCordovaActivity) page).getWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Company news");
        idle();
        assertEquals("Company news", ((TextView) page.findViewById(R.id.mc_base_toolbar_title)).getText().toString());

        closeButton(page).performClick();
        idle();
        assertTrue("the close button ends the page", page.isFinishing());
    }

    /** The browser screen, open on a page, handed another address (a new intent to the running screen): it loads that one. */
    @Test
    public void theBrowserLoadsTheNewAddressItIsHanded() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        BrowserActivity.start(main, "https://intranet.example.com/news/4.html");
        Intent first = started(main);
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, first).setup();
        idle();
        browser.newIntent(new Intent(first).putExtra(BrowserActivity.EXTRA_URL, "https://intranet.example.com/news/5.html"));
        idle();
        WebView web = browser.get().fragment.mWebView;
        assertEquals("https://intranet.example.com/news/5.html", web == null ? browser.get().fragment.url : shadowOf(web).getLastLoadedUrl());
    }

    /** The page's menu opens its share sheet; copy link puts the page's address (without the token) on the clipboard. */
    @Test
    public void thePageMenuSharesItsLink() throws Exception {
        Activity page = open("https://intranet.example.com/news/2.html");
        shareSheet(page);
        RecyclerView actions = sheetList(R.id.list2);
        View copy = item(actions, page.getString(R.string.mc_share_copy_link));
        assertNotNull("copy link is offered", copy);
        assertNotNull("open in browser is offered", item(actions, page.getString(R.string.mc_share_browser)));
        assertNotNull("add to favorites is offered", item(actions, page.getString(R.string.mc_share_add_to_favorite)));
        copy.performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://intranet.example.com/news/2.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The sheet's colleague share sends the page's card to a group; in the group's chat the card opens the page. */
    @Test
    public void aPageSharedToAGroupOpensFromItsCardInTheChat() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Groups.create(bob, "Project X", "alice");
            String url = "https://intranet.example.com/news/3.html";
            Activity sheet = shareSheet(open(main, bob, url));
            Alice.tap(item(sheetList(R.id.list1), main.getString(R.string.app_name)));
            Activity choose = AppRun.next(sheet, Alice.WAIT);
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(choose.getWindow().getDecorView(), "Project X") != null));
            Alice.tap(Alice.find(choose.getWindow().getDecorView(), "Project X"));
            JsonObject card = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("the group gets the page's card", card);
            assertTrue(card.toString(), card.get("subType").getAsInt() == 2 && card.get("body").toString().contains(url));

            Activity chat = session(main, "Project X");
            Alice.tap(Alice.bubble(chat, "Holiday plan", Alice.WAIT));
            assertEquals(url, shadowOf(((McCordovaActivity) startedFrom(chat)).getWebView()).getLastLoadedUrl());
        }
    }

    /** A link into the file center opens in the file center's page screen. */
    @Test
    public void aFileCenterLinkOpensItsOwnPageScreen() throws Exception {
        String url = "https://intranet.example.com/mxh5/h5-pass-files-center-mc/index.html";
        Activity page = open(url);
        assertTrue(page.getClass().getName(), page instanceof com.branoro.activity.ModuleWpsWebActivity);
        assertEquals(url, shadowOf(((McCordovaActivity) page).getWebView()).getLastLoadedUrl());
    }

    /** A page's payment link goes to the wallet app (WeChat Pay here), not into the page. */
    @Test
    public void aPaymentLinkGoesToTheWalletApp() throws Exception {
        Activity page = open("https://shop.example.com/order/7");
        WebView web = ((McCordovaActivity) page).getWebView();
        String pay = "weixin://wap/pay?prepayid=wx7&package=2";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        Intent wallet = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertEquals(pay, wallet.getDataString());
        assertEquals("https://shop.example.com/order/7", shadowOf(web).getLastLoadedUrl());
    }

    /** A page of another host gets none of the sign-in's cookies; a page of the app's own server gets them. */
    @Test
    public void onlyTheAppsServerGetsTheSignInCookies() throws Exception {
        String url = "https://shop.example.com/order/8";
        WebView web = ((McCordovaActivity) open(url)).getWebView();
        String server = com.drarezo.util.BuildConfigHelper.baseHost() + "/h5/index.html";
        shadowOf(web).getWebViewClient().onPageStarted(web, server, null);
        String cookies = CookieManager.getInstance().getCookie(url);
        assertFalse(cookies, cookies != null && cookies.contains("accessToken="));
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(server)).contains("accessToken="));
    }

    /** A page's file whose name holds a percent sign starts its download (the storage permission asked), the page open. */
    @Test
    public void aFileNamedWithAPercentSignDownloadsFromThePage() throws Exception {
        Activity page = open("https://intranet.example.com/reports/index.html");
        WebView web = ((McCordovaActivity) page).getWebView();
        shadowOf(web).getDownloadListener().onDownloadStart("https://intranet.example.com/reports/7", "Mozilla/5.0",
                "attachment; filename=\"Sales up 12%.pdf\"", "application/pdf", 1024);
        idle();
        assertFalse(page.isFinishing());
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * A module's page (a mini-app, in the first free slot: the Leave module, opened from the app store) minimized from
     * its sheet floats as a button while it is at the back; a tap on the button brings it back.
     */
    @Test
    public void aMinimizedMiniAppFloatsAsAButton() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        Intent open = WorkbenchTest.openFromStore(WorkbenchTest.appStore(main), "Leave");
        assertEquals(main.getPackageName() + ".AppBrandUI1", open.getAction());
        open.setComponent(open.resolveActivity(main.getPackageManager()));
        ActivityController<AppBrandUI1> controller = Robolectric.buildActivity(AppBrandUI1.class, open).setup();
        idle();
        AppBrandUI1 page = controller.get();
        page.findViewById(R.id.action_overflow).performClick();
        shadowOf(page.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        idle();
        // the sheet: its Minimize tapped; its answer goes back to the page
        Intent sheet = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity shown = AppRun.show(new Intent(sheet).setClassName(page, com.drarezo.share.McShareActivity.class.getName()));
        Alice.tap(item(sheetList(R.id.list2), page.getString(R.string.mc_share_minimize)));
        assertTrue(AppRun.waitFor(Alice.WAIT, shown::isFinishing));
        shadowOf(page).receiveResult(sheet, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        idle();
        // closing a floating mini-app sends it to the back; the button shows while it is there
        page.finish();
        controller.pause().stop();
        idle();
        assertFalse("the page stays", page.isFinishing());
        View button = lastWindow(page);
        assertTrue("the float button shows", button instanceof ImageView);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).restart().resume();
        idle();
        assertFalse("back in front, the button goes", lastWindow(page) instanceof ImageView);
    }

    /**
     * The meeting plug-in's VPN sign-in, a page's bridge call: the app signs alice in at the VPN gateway with her
     * password, the page is answered "success" and the app holds a VPN session. Once the gateway's administrator has
     * given her another password there, the sign-in is refused: the page is answered with the gateway's refusal.
     */
    @Test
    public void aPageSignsTheUserInAtTheVpnGateway() throws Exception {
        String url = "https://intranet.example.com/meeting/index.html";
        WebView web = ((McCordovaActivity) open(url)).getWebView();
        int secret = Integer.parseInt(bridge(web, url));
        ExposedJsApi api = (ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative");
        StringBuilder answers = new StringBuilder();
        api.exec(secret, "BizVideoPlugin", "authSdk", "BizVideoPlugin1", "[]");
        assertTrue(answers.toString(), untilAnswered(api, secret, answers, "BizVideoPlugin1"));
        assertTrue(answers.toString(), answers.toString().contains("success"));
        assertTrue("a VPN session", VPNController.isVPNLogin());

        StandIns.shared().extra(SecureGateway.class).password("alice", "alice-vpn");
        try {
            api.exec(secret, "BizVideoPlugin", "authSdk", "BizVideoPlugin2", "[]");
            assertTrue(answers.toString(), untilAnswered(api, secret, answers, "BizVideoPlugin2"));
            assertTrue(answers.toString(), answers.toString().contains("wrong user name or password"));
            assertFalse("no VPN session", VPNController.isVPNLogin());
        } finally {
            StandIns.shared().extra(SecureGateway.class).password("alice", "alice-pw");
        }
    }

    /**
     * The meeting plug-in's VPN sign-in from a page that bob shared; the user closes the page, the last web page with
     * no mail screen open: the app signs out at the gateway, which then refuses the page's ticket.
     */
    @Test
    public void closingTheLastPageSignsOutAtTheVpnGateway() throws Exception {
        String url = "https://intranet.example.com/meeting/index.html";
        Activity main = AppRun.show(Alice.signInTo());
        ActivityController<? extends Activity> page;
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Intent shown = started(chatWithCard(main, bob, url));
            page = Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown).setup();
        }
        WebView web = ((McCordovaActivity) page.get()).getWebView();
        int secret = Integer.parseInt(bridge(web, url));
        ExposedJsApi api = (ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative");
        StringBuilder answers = new StringBuilder();
        api.exec(secret, "BizVideoPlugin", "authSdk", "BizVideoPlugin1", "[]");
        assertTrue(answers.toString(), untilAnswered(api, secret, answers, "BizVideoPlugin1"));
        String ticket = PortalSession.instance(page.get()).me().ticketstr;
        int gateway = StandIns.shared().extra(SecureGateway.class).port();
        assertEquals("the gateway holds the session", 0, gatewayUserdata(gateway, ticket));

        closeButton(page.get()).performClick();
        assertTrue(AppRun.waitFor(Alice.WAIT, page.get()::isFinishing));
        page.pause().stop().destroy();
        assertTrue("the gateway ends the session", AppRun.waitFor(Alice.WAIT, () -> gatewayUserdata(gateway, ticket) == SecureGateway.ERR_TICKET));
        assertFalse("no VPN session", VPNController.isVPNLogin());
    }

    /** The gateway's answer (errcode) to a user-data message with the ticket, as the portal client sends it. */
    private static int gatewayUserdata(int port, String ticket) {
        GatewayReq req = new GatewayReq("sac_get_userdata");
        req.ticket_str = ticket;
        return GatewayBroker.request(req, PortalSession.vpnHost(), port).errcode;
    }

    /**
     * Waits for the plug-in's answer to the call, as the page takes the bridge's messages; the main looper's clock
     * moves on only to the posts due within 250 ms (the sign-in's result comes 200 ms after the gateway's answer).
     */
    private static boolean untilAnswered(ExposedJsApi api, int secret, StringBuilder answers, String call) throws Exception {
        return AppRun.waitFor(Alice.WAIT, () -> {
            org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
            long due = main.getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
            if (due > 0 && due <= 250) {
                main.idleFor(java.time.Duration.ofMillis(due));
            }
            try {
                String messages = api.retrieveJsMessages(secret, false);
                answers.append(messages == null ? "" : messages);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return answers.indexOf(call) >= 0;
        });
    }

    /** The page of the address as alice opens it, signed in: bob shares it with her (see below). */
    static Activity open(String url) throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            return open(main, bob, url);
        }
    }

    /** Bob shares the page with alice (a page's card, as his client sends it, titled by its address); she taps the card in their chat. */
    static Activity open(Activity main, ImPeer bob, String url) throws Exception {
        return startedFrom(chatWithCard(main, bob, url));
    }

    /** Bob's chat with the page's card that he shared, the card tapped. */
    private static Activity chatWithCard(Activity main, ImPeer bob, String url) throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("title", url);
        card.addProperty("url", url);
        card.addProperty("actionType", 1);
        card.addProperty("action", "openUrl");
        card.addProperty("shareRange", 2);
        BobFiles.send(bob, 2, card);
        Activity chat = session(main, "Bob Baker");
        Alice.tap(Alice.bubble(chat, url, Alice.WAIT));
        return chat;
    }

    /** The chat of the sessions list's row of that name, tapped once the list shows it. */
    private static Activity session(Activity main, String name) throws Exception {
        assertTrue(name + " is listed", AppRun.waitFor(Alice.WAIT, () -> Alice.find(main.findViewById(R.id.recycle_view), name) != null));
        Alice.tap(Alice.find(main.findViewById(R.id.recycle_view), name));
        return AppRun.next(main, Alice.WAIT);
    }

    /** The page's menu: the page answers the app's script with its title, description and share range; the sheet opens. */
    static Activity shareSheet(Activity page) throws Exception {
        shadowOf(page).clickMenuItem(R.id.action_more);
        shadowOf(((McCordovaActivity) page).getWebView()).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"{\\\"title\\\":\\\"Holiday plan\\\",\\\"description\\\":\\\"2027\\\",\\\"shareRange\\\":\\\"2\\\"}\"");
        idle();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertNotNull("the share sheet opens", share);
        share.setClassName(page, com.drarezo.share.McShareActivity.class.getName());
        return AppRun.show(share);
    }

    /** A list of the share sheet, laid out. */
    private static RecyclerView sheetList(int id) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** The screen that the activity (or, with a new task, the app) starts next, shown. */
    public static Activity startedFrom(Activity from) throws Exception {
        return AppRun.show(started(from));
    }

    /** What the activity (or, with a new task, the app) starts next, its screen resolved. */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("a screen opens", intent);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        }
        return intent;
    }

    /** What cordova.js does first: asks the bridge for its secret (null when refused). */
    public static String bridge(WebView web, String origin) {
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, origin, "", "gap_init:0", result);
        return result.getStringResult();
    }

    private static View closeButton(Activity page) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && child.getId() == View.NO_ID) {
                return child;
            }
        }
        throw new AssertionError("no close button");
    }

    private static View item(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains((ViewGroup) child, label)) {
                return child;
            }
        }
        return null;
    }

    private static boolean contains(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }

    private static View lastWindow(Activity activity) {
        WindowManager windows = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        return views.get(views.size() - 1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
