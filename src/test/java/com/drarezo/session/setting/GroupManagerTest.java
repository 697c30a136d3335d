package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.session.activity.Groups;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob hands his group to alice; from the group's settings ("Group management", its admins, "Manage") alice makes
 * carol an admin, takes it back, then hands the group to bob ("Transfer ownership"): the server holds each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupManagerTest {

    @Test
    public void aliceNamesAnAdminTakesItBackAndHandsTheGroupOn() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Team Z", "alice", "carol");
            JsonObject hand = new JsonObject();
            hand.addProperty("team_id", teamId);
            hand.addProperty("to", "alice");
            bob.request("team", "transfer_managers", hand);
            View[] shown = new View[1];
            assertTrue("the group shows in alice's sessions", AppRun.waitFor(Alice.WAIT,
                    () -> (shown[0] = Alice.find(home.findViewById(R.id.recycle_view), "Team Z")) != null));
            Alice.tap(shown[0]);
            Activity chat = AppRun.next(home, Alice.WAIT);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            Alice.tap(setting.findViewById(R.id.group_manage));
            Activity manage = AppRun.next(setting, Alice.WAIT);
            assertNotNull("the settings open the group's management", manage);

            for (String role : new String[]{"2", "3"}) {
                Alice.tap(manage.findViewById(R.id.manager_layout));
                Activity admins = AppRun.next(manage, Alice.WAIT);
                assertNotNull("the management opens the admins", admins);
                // the owner's action, once the screen knows her role
                Alice.tapAction(admins, admins.getString(R.string.group_member_manage_item));
                // the members, carol's box toggled, saved
                Activity pick = AppRun.next(admins, Alice.WAIT);
                assertTrue("the members are listed", AppRun.waitFor(Alice.WAIT,
                        () -> (shown[0] = Alice.find(pick.getWindow().getDecorView(), "Carol Chen")) != null));
                Alice.tap(shown[0]);
                Alice.tapAction(pick, pick.getString(R.string.save));
                assertTrue("the server has carol's role " + role, AppRun.waitFor(Alice.WAIT,
                        () -> role.equals(roleOf(bob, teamId, "carol"))));
                pick.finish();
                admins.finish();
            }

            assertTrue("the owner is offered the transfer", AppRun.waitFor(Alice.WAIT,
                    () -> manage.findViewById(R.id.transfer_tv).getVisibility() == View.VISIBLE));
            Alice.tap(manage.findViewById(R.id.transfer_tv));
            Activity transfer = AppRun.next(manage, Alice.WAIT);
            assertEquals(GroupMemberActivity.class, transfer.getClass());
            assertTrue("the members are listed", AppRun.waitFor(Alice.WAIT,
                    () -> (shown[0] = Alice.find(transfer.getWindow().getDecorView(), "Bob Baker")) != null));
            Alice.tap(shown[0]);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull("alice is asked to confirm", confirm);
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the server has bob as the owner", AppRun.waitFor(Alice.WAIT, () -> "1".equals(roleOf(bob, teamId, "bob"))));
            assertEquals("3", roleOf(bob, teamId, "alice"));
        }
    }

    /** The member's role in the group as the server holds it ("1" owner, "2" admin, "3" member). */
    private static String roleOf(ImPeer peer, String teamId, String account) {
        try {
            JsonObject ask = new JsonObject();
            ask.addProperty("team_id", teamId);
            ask.addProperty("account", account);
            return peer.request("team", "get_team_memberinfo", ask).getAsJsonObject("data").get("role").getAsString();
        } catch (Exception e) {
            return null;
        }
    }
}
