package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.drarezo.session.Alice;
import com.drarezo.session.Dump;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob makes a group with alice and carol: it shows in alice's sessions; from its chat, alice opens the
 * group's settings (its name and member count) and its member list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupSettingTest {

    @Test
    public void aliceSeesBobsGroupAndItsMembers() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Project X");
            team.addProperty("join_mode", "noVerify");
            team.addProperty("level", 1000);
            JsonObject data = new JsonObject();
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            accounts.add("carol");
            data.add("accounts", accounts);
            bob.request("team", "create_team", data);

            assertTrue("the group shows in alice's sessions",
                    AppRun.waitFor(10000, () -> Alice.find(home.findViewById(R.id.recycle_view), "Project X") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Project X"));
            Activity chat = AppRun.next(home, 5000);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, 5000);
            assertNotNull("the chat opens the group's settings", setting);
            assertTrue("the settings show the group's name",
                    AppRun.waitFor(5000, () -> "Project X".contentEquals(((TextView) setting.findViewById(R.id.group_name_text)).getText())));
            assertTrue("and its member count", AppRun.waitFor(5000, () ->
                    Alice.find(setting.getWindow().getDecorView(), setting.getString(R.string.p_session_group_setting_member_num, "3")) != null));

            Alice.tap(setting.findViewById(R.id.member_option));
            Activity members = AppRun.next(setting, 5000);
            assertNotNull("the member list opens", members);
            for (String name : new String[]{"Bob Baker", "Alice Archer", "Carol Chen"}) {
                assertTrue(name + " is listed", AppRun.waitFor(5000, () -> Alice.find(members.getWindow().getDecorView(), name) != null));
            }
        }
    }
}
