package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.Alice;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob hands his group to alice; from the group's settings ("Group apps", "Edit") she adds the "Leave" app and saves:
 * the group's chat shows it in its apps bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupAppTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void aliceAddsTheGroupsFirstApp() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Apps room", "alice");
            JsonObject hand = new JsonObject();
            hand.addProperty("team_id", teamId);
            hand.addProperty("to", "alice");
            bob.request("team", "transfer_managers", hand);
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Apps room") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Apps room"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            View bar = chat.findViewById(R.id.group_app_list);
            assertEquals("a group without apps shows no apps bar", View.GONE, bar.getVisibility());
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            String edit = setting.getString(R.string.p_session_group_app_edit);
            Alice.tap(setting.findViewById(R.id.group_app_manage));
            Activity apps = AppRun.next(setting, Alice.WAIT);
            assertEquals(GroupAppActivity.class, apps.getClass());
            Alice.tapAction(apps, edit);
            View all = apps.findViewById(R.id.all_list);
            assertTrue("the apps to add list Leave", AppRun.waitFor(Alice.WAIT, () -> Alice.find(all, "Leave") != null));
            View leave = Alice.find(all, "Leave");
            while (leave.getParent() != all) {
                leave = (View) leave.getParent();
            }
            Alice.tap(leave.findViewById(R.id.group_app_item_handle));
            Alice.tapAction(apps, apps.getString(R.string.p_session_group_app_done));
            assertTrue("the group's chat shows the app", AppRun.waitFor(Alice.WAIT,
                    () -> bar.getVisibility() == View.VISIBLE && Alice.find(bar, "Leave") != null));
        }
    }

    @Test
    public void theGroupAppsScreenLeavesTheEventBusWhenClosed() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Groups.create(bob, "Tools room", "alice");
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Tools room") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Tools room"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            Alice.tap(setting.findViewById(R.id.group_app_manage));
            ActivityController<GroupAppActivity> apps = Robolectric.buildActivity(GroupAppActivity.class,
                    AppRun.started(setting, Alice.WAIT)).setup();
            Alice.idle();
            Object added = ((RecyclerView) apps.get().findViewById(R.id.added_list)).getAdapter();
            Object all = ((RecyclerView) apps.get().findViewById(R.id.all_list)).getAdapter();
            // she goes back to the settings: the screen is destroyed
            apps.pause().stop().destroy();
            Alice.idle();
            assertFalse("its added apps' list leaves the bus", EventBus.getDefault().isRegistered(added));
            assertFalse("and its list of all apps", EventBus.getDefault().isRegistered(all));
        }
    }
}
