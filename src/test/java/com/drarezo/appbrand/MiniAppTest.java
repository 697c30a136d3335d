package com.drarezo.appbrand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;

import com.branoro.activity.ModuleWebActivity;
import com.drarezo.share.McShareFragment;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import server.AppRun;

/** A mini-app page (AppBrandUI1): its capsule opens the share sheet; minimize keeps it floating as a button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MiniAppTest {

    @Before
    public void newProcess() {
        app.theme.ActivityHolder.ACTIVITIES.clear();
    }

    @Test
    public void aMinimizedMiniAppFloatsAsAButton() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity login = AppRun.launch();
        // as the provider opens a mini-app in its first free slot
        Intent open = new Intent(login.getPackageName() + ".AppBrandUI1")
                .putExtra("url", "https://intranet.example.com/apps/leave/").putExtra("appBrandId", login.getPackageName() + ".AppBrandUI1");
        open.setComponent(open.resolveActivity(login.getPackageManager()));
        org.robolectric.android.controller.ActivityController<AppBrandUI1> controller =
                org.robolectric.Robolectric.buildActivity(AppBrandUI1.class, open).setup();
        idle();
        ModuleWebActivity page = controller.get();
        WebView web = page.getWebView();

        page.findViewById(R.id.action_overflow).performClick();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        idle();
        Intent sheet = shadowOf(page).getNextStartedActivityForResult().intent;
        // the sheet's answer: minimize
        shadowOf(page).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra(McShareFragment.EXTRA_MINIMIZE, true));
        idle();
        assertNotNull(FloatButton.getFloatButton());

        // closing a floating mini-app sends it to the back; the button shows while it is there
        page.finish();
        controller.pause().stop();
        idle();
        assertFalse("the page stays", page.isFinishing());
        WindowManager windows = (WindowManager) page.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        java.util.List<android.view.View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
        assertTrue("the float button shows", views.get(views.size() - 1) instanceof android.widget.ImageView);
        // back in front, the button goes
        controller.restart().resume();
        idle();
        views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
        assertFalse(views.get(views.size() - 1) instanceof android.widget.ImageView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
