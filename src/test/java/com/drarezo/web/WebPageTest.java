package com.drarezo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.commonui.util.WebHelper;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.apache.cordova.ExposedJsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;

/** A web page as a user opens it: a link, the page's title bar and close button, its bridge, its share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class WebPageTest {

    /** Each test is a new start of the app: the screens of the one before are gone with its process. */
    @org.junit.Before
    public void newProcess() {
        app.theme.ActivityHolder.ACTIVITIES.clear();
    }

    private static final String MODULE_PAGE = "file:///data/user/0/com.mobile.boe/files/module/mod-leave/index.html";

    /** A link (WebHelper…start()) opens the page screen through the provider; the page's title shows; close ends it. */
    @Test
    public void aLinkOpensThePageWithItsTitleAndCloseButton() throws Exception {
        Activity login = AppRun.launch();
        String url = "https://intranet.example.com/news/1.html";
        WebHelper.intent(login).url(url).title("News").start();
        Activity page = startedFrom(login);
        WebView web = ((McCordovaActivity) page).getWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Company news");
        idle();
        assertEquals("Company news", ((TextView) page.findViewById(R.id.mc_base_toolbar_title)).getText().toString());

        closeButton(page).performClick();
        idle();
        assertTrue("the close button ends the page", page.isFinishing());
    }

    /** A page's call through the bridge reaches the app's plugin: an installed module page (file://) asks to exit. */
    @Test
    public void anInstalledModulePageReachesThePluginsThroughTheBridge() throws Exception {
        Activity page = open(MODULE_PAGE);
        WebView web = ((McCordovaActivity) page).getWebView();
        int secret = Integer.parseInt(bridge(web, "file://"));
        String answer = ((ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative"))
                .exec(secret, "MideaCommonPlugin", "exit", "MideaCommonPlugin1", "[]");
        idle();
        assertTrue("the plugin answers the page: " + answer, answer.contains("OK"));
        assertTrue("exit closes the page", page.isFinishing());
    }

    /** The page's menu opens its share sheet; copy link puts the page's address (without the token) on the clipboard. */
    @Test
    public void thePageMenuSharesItsLink() throws Exception {
        Activity page = open("https://intranet.example.com/news/2.html");
        WebView web = ((McCordovaActivity) page).getWebView();
        shadowOf(page).clickMenuItem(R.id.action_more);
        // the page answers the app's script with its title, description and share range
        shadowOf(web).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"{\\\"title\\\":\\\"Holiday plan\\\",\\\"description\\\":\\\"2027\\\",\\\"shareRange\\\":\\\"2\\\"}\"");
        idle();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertNotNull("the share sheet opens", share);
        share.setClassName(page, com.drarezo.share.McShareActivity.class.getName());
        Robolectric.buildActivity(com.drarezo.share.McShareActivity.class, share).setup();
        idle();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(com.mobile.boe.R.id.list2);
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 1000);
        View copy = item(actions, page.getString(R.string.mc_share_copy_link));
        assertNotNull("copy link is offered", copy);
        assertNotNull("open in browser is offered", item(actions, page.getString(R.string.mc_share_browser)));
        assertNotNull("add to favorites is offered", item(actions, page.getString(R.string.mc_share_add_to_favorite)));
        copy.performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://intranet.example.com/news/2.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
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

    /** The page screen as a link opens it (after the splash). */
    static Activity open(String url) throws Exception {
        Activity login = AppRun.launch();
        WebHelper.intent(login).url(url).start();
        return startedFrom(login);
    }

    static Activity startedFrom(Activity from) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("a screen opens", intent);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        }
        return AppRun.show(intent);
    }

    /** What cordova.js does first: asks the bridge for its secret (null when refused). */
    static String bridge(WebView web, String origin) {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
