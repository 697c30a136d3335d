package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.drarezo.session.Alice;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob adds the "Leave" app to his group; in the group's chat alice sees it in the apps bar, and its "More" opens
 * the group's apps, which list it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupAppTest {

    @Test
    public void aliceSeesTheAppBobAddedToTheGroup() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Apps room", "alice");
            // bob's app adds the module to the group (the group-app service's save)
            HttpURLConnection http = (HttpURLConnection) new URL(StandIns.shared().baseUrl() + "/mam/v5/group/app/save").openConnection();
            http.setRequestMethod("POST");
            http.setRequestProperty("accessToken", bob.accessToken);
            http.setRequestProperty("Content-Type", "application/json");
            http.setDoOutput(true);
            http.getOutputStream().write(("{\"sid\":\"" + teamId + "\",\"apps\":[{\"id\":\"1\",\"identifier\":\"mod-leave\",\"widgetId\":\"1\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals(200, http.getResponseCode());

            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Apps room") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Apps room"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            View bar = chat.findViewById(R.id.group_app_list);
            assertTrue("the chat's apps bar shows the group's app", AppRun.waitFor(Alice.WAIT,
                    () -> bar.getVisibility() == View.VISIBLE && Alice.find(bar, "Leave") != null));
            Alice.tap(Alice.find(bar, chat.getString(R.string.more)));
            Activity apps = AppRun.next(chat, Alice.WAIT);
            assertEquals(GroupAppActivity.class, apps.getClass());
            assertNotNull("the group's apps list it", Alice.find(apps.findViewById(R.id.added_list), "Leave"));
            assertTrue("the list is seen", AppRun.print(apps).contains("Leave"));
        }
    }
}
