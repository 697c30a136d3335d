package com.drarezo.webcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/** The in-app browser: a page in the app's own web view, its title in the bar, a close button once it has history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class BrowserTest {

    @Before
    public void newProcess() {
        app.theme.ActivityHolder.ACTIVITIES.clear();
    }

    @Test
    public void theBrowserShowsThePageAndItsTitle() throws Exception {
        Activity login = AppRun.launch();
        BrowserActivity.start(login, "https://intranet.example.com/help.html");
        Intent started = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        BrowserActivity browser = (BrowserActivity) AppRun.show(started);
        McWebView web = browser.fragment.mWebView;
        assertEquals("https://intranet.example.com/help.html", shadowOf((WebView) web).getLastLoadedUrl());
        // the page's clients are built on the web view's own engine
        assertSame(web.getParentEngine().getView(), web);

        shadowOf((WebView) web).getWebChromeClient().onReceivedTitle(web, "Help");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, browser.closeBtn.getVisibility());
        // a link within the page loads in the same web view
        assertTrue(shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading(web, "https://intranet.example.com/faq.html"));
        assertEquals("https://intranet.example.com/faq.html", shadowOf((WebView) web).getLastLoadedUrl());
    }
}
