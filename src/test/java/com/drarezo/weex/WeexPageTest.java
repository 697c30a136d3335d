package com.drarezo.weex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.mobile.boe.StartTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/** A Weex page: its bundle is read and the page's view comes into the screen (no script engine: the view is empty). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class WeexPageTest {

    @Before
    public void newProcess() {
        app.theme.ActivityHolder.ACTIVITIES.clear();
    }

    @Test
    public void aPageComesIntoTheScreenAndAMissingOneDoesNot() throws Exception {
        Activity login = AppRun.launch();
        File bundle = new File(login.getFilesDir(), "weex/leave.js");
        bundle.getParentFile().mkdirs();
        Files.write(bundle.toPath(), "// {\"framework\": \"Vue\"}\nnew Vue({el: '#root'})".getBytes(StandardCharsets.UTF_8));

        assertEquals(1, shown(login, "file://" + bundle.getPath()));
        assertEquals("a bundle that isn't there shows nothing", 0, shown(login, "file://" + bundle.getPath() + ".gone"));
    }

    /** How many views the page's container holds once the page is rendered. */
    private static int shown(Activity from, String url) throws Exception {
        WeexActivity.intent(from).pageName("Leave").bundleUrl(url).start();
        FragmentActivity page = (FragmentActivity) AppRun.show(shadowOf(from).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        WeexFragment fragment = (WeexFragment) page.getSupportFragmentManager().getFragments().get(0);
        return fragment.mContainer.getChildCount();
    }
}
