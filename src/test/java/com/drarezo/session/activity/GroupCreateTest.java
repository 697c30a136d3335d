package com.drarezo.session.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.drarezo.session.Alice;
import com.drarezo.session.Dump;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupCreateTest {

    @Test
    public void aliceCreatesAGroup() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        home.findViewById(R.id.btn_add).performClick();
        Alice.idle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StringBuilder out = new StringBuilder();
        Dump.tree(popup.getContentView(), "", out);
        System.out.println(out);
        View item = Alice.find(popup.getContentView(), home.getString(R.string.session_shortcut_new_groupchat));
        assertNotNull(item);
        ((View) item.getParent()).performClick();
        Activity next = AppRun.next(home, 5000);
        AppRun.waitFor(3000, () -> false);
        out.setLength(0);
        Dump.tree(next.getWindow().getDecorView(), "", out);
        System.out.println(out);
    }
}
