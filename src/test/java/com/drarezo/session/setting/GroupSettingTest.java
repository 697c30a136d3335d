package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.commonui.widget.McSearchView;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.app.AlertDialog;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;
import server.Http;
import server.ImPeer;
import server.StandIns;

/**
 * Bob makes a group with alice and carol and publishes its bulletin: the group shows in alice's sessions, and the
 * search screen finds it; from its chat, alice opens the group's settings (its name and member count), its member
 * list, its bulletin (with its author and date) and its QR code; then she leaves the group: its settings and chat
 * close and its row goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupSettingTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void aliceSeesBobsGroupItsMembersBulletinAndQrCode() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject team = new JsonObject();
            team.addProperty("name", "Project X");
            team.addProperty("join_mode", "noVerify");
            JsonObject data = new JsonObject();
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            accounts.add("carol");
            data.add("accounts", accounts);
            String teamId = bob.request("team", "create_team", data).getAsJsonObject("data").get("team_id").getAsString();
            JsonObject publish = new JsonObject();
            publish.addProperty("team_id", teamId);
            JsonObject bulletin = new JsonObject();
            bulletin.addProperty("content", "Kick-off on Monday at nine.");
            publish.add("bulletin", bulletin);
            bob.request("team", "add_team_bulletin", publish);

            assertTrue("the group shows in alice's sessions",
                    AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Project X") != null));
            // she finds it in the search screen's Groups tab, which opens its chat
            home.findViewById(R.id.btn_search).performClick();
            Activity search = AppRun.next(home, Alice.WAIT);
            TabLayout tabs = search.findViewById(com.branoro.wrap.R.id.tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("Groups".contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).view.performClick();
                }
            }
            ((McSearchView) search.findViewById(R.id.search_view)).getEditText().setText("Project");
            assertTrue("the search finds the group", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(search.getWindow().getDecorView(), "Project X") != null));
            Alice.tap(Alice.find(search.getWindow().getDecorView(), "Project X"));
            Activity chat = AppRun.next(search, Alice.WAIT);
            assertNotNull("the search opens the group's chat", chat);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            assertNotNull("the chat opens the group's settings", setting);
            assertTrue("the settings show the group's name", AppRun.waitFor(Alice.WAIT,
                    () -> "Project X".contentEquals(((TextView) setting.findViewById(R.id.group_name_text)).getText())));
            assertTrue("and its member count", AppRun.waitFor(Alice.WAIT, () -> Alice.find(setting.getWindow().getDecorView(),
                    setting.getString(R.string.p_session_group_setting_member_num, "3")) != null));

            Alice.tap(setting.findViewById(R.id.member_option));
            Activity members = AppRun.next(setting, Alice.WAIT);
            assertNotNull("the member list opens", members);
            for (String name : new String[]{"Bob Baker", "Alice Archer", "Carol Chen"}) {
                assertTrue(name + " is listed", AppRun.waitFor(Alice.WAIT, () -> Alice.find(members.getWindow().getDecorView(), name) != null));
            }

            setting.findViewById(R.id.bulletin).performClick();
            Activity shown = AppRun.next(setting, Alice.WAIT);
            assertNotNull("the settings open the bulletin", shown);
            assertTrue("the bulletin shows bob's text", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(shown.getWindow().getDecorView(), "Kick-off on Monday at nine.") != null));
            String today = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date());
            assertTrue("and its author and today's date", AppRun.waitFor(Alice.WAIT, () -> Alice.find(shown.getWindow().getDecorView(),
                    shown.getString(R.string.p_session_group_edit_bulltin_date, "Bob Baker", today)) != null));

            Shadows.shadowOf(setting).clickMenuItem(R.id.action_group_setting_qrcode);
            Activity qr = AppRun.next(setting, Alice.WAIT);
            assertNotNull("the settings open the group's QR code", qr);
            assertNotNull("it names the group", Alice.find(qr.getWindow().getDecorView(), "Project X"));
            assertTrue("and shows its code", AppRun.waitFor(Alice.WAIT,
                    () -> ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable() != null));

            // a member leaves the group that bob's client made
            View quit = setting.findViewById(R.id.quit_button);
            assertEquals("a member is offered to leave", View.VISIBLE, quit.getVisibility());
            Alice.tap(quit);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            JsonObject ask = new JsonObject();
            ask.addProperty("team_id", teamId);
            assertTrue("the server no longer counts alice in", AppRun.waitFor(Alice.WAIT, () -> {
                try {
                    return bob.request("team", "get_team_info", ask).getAsJsonObject("data").get("member_num").getAsInt() == 2;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            assertTrue("her group settings close", AppRun.waitFor(Alice.WAIT, setting::isFinishing));
            assertTrue("and the group's chat", AppRun.waitFor(Alice.WAIT, chat::isFinishing));
            assertTrue("and the group's row goes", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(home.findViewById(R.id.recycle_view), "Project X") == null));
        }
    }

    @Test
    public void aliceIsToldWhenHerFollowedMembersDoNotLoad() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Quiet room", "alice");
            // the follow service is down for this group: its followed members do not load
            Http http = StandIns.shared().http();
            Http.Handler served = http.find("/group/follow/find");
            http.on("group/follow/find", call -> {
                if (teamId.equals(call.param("groupId"))) {
                    call.raw(503, "text/plain", new byte[0]);
                } else {
                    served.handle(call);
                }
            });
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Quiet room") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Quiet room"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            Groups.child(setting.findViewById(R.id.mute_switch), CompoundButton.class).performClick();
            assertTrue("a muted group offers its followed members", AppRun.waitFor(Alice.WAIT,
                    () -> setting.findViewById(R.id.attention_user).getVisibility() == View.VISIBLE));
            Alice.tap(setting.findViewById(R.id.attention_user));
            Activity follows = AppRun.next(setting, Alice.WAIT);
            assertNotNull("the settings open the followed members", follows);
            assertTrue("alice is told that they did not load", AppRun.waitFor(Alice.WAIT,
                    () -> follows.getString(R.string.p_session_group_network_error).equals(ShadowToast.getTextOfLatestToast())));
            assertTrue("and the screen closes, so that no save empties her list on the server",
                    AppRun.waitFor(Alice.WAIT, follows::isFinishing));
        }
    }
}
