package com.drarezo.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.branoro.serviceno.Services;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.session.Alice;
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

/** A group's manager writes its first bulletin from the group's settings: published, the members see it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class BulletinTest {

    @Test
    public void managerPublishesTheBulletin() throws Exception {
        Activity home = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            // Bob's group with Alice as its manager
            JsonObject data = new JsonObject();
            JsonObject team = new JsonObject();
            team.addProperty("name", "Project X");
            team.addProperty("join_mode", "noVerify");
            data.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            accounts.add("carol");
            data.add("accounts", accounts);
            String teamId = bob.request("team", "create_team", data).getAsJsonObject("data").get("team_id").getAsString();
            JsonObject managers = new JsonObject();
            managers.addProperty("team_id", teamId);
            JsonArray alice = new JsonArray();
            alice.add("alice");
            managers.add("accounts", alice);
            bob.request("team", "add_team_managers", managers);
            assertTrue("the group reaches alice's app", AppRun.waitFor(30000,
                    () -> getTeam(teamId) != null));

            // the group in the sessions list, its chat's "settings"
            assertTrue(AppRun.waitFor(30000, () -> Alice.find(home.findViewById(R.id.recycle_view), "Project X") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Project X"));
            Activity chat = Services.next(home);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = Services.next(chat);
            setting.findViewById(R.id.bulletin).performClick();
            Activity bulletin = Services.next(setting);
            Services.tap(bulletin, bulletin.getString(R.string.p_session_group_edit_new_bulltin));
            Activity editor = Services.next(bulletin);
            ((TextView) editor.findViewById(R.id.input)).setText("Kick-off on Monday at nine.");
            shadowOf(editor).clickMenuItem(R.id.action_publish);
            assertTrue("the editor closes once published", AppRun.waitFor(30000, editor::isFinishing));

            JsonObject ask = new JsonObject();
            ask.addProperty("team_id", teamId);
            JsonArray published = bob.request("team", "get_team_bulletin", ask).getAsJsonObject("data")
                    .getAsJsonArray("bulletins");
            assertEquals("Kick-off on Monday at nine.", published.get(0).getAsJsonObject().get("content").getAsString());
            Services.waitForText(bulletin, "Kick-off on Monday at nine.");
        }
    }

    private static Object getTeam(String teamId) {
        try {
            return GroupManager.get().getTeam(teamId, DataFetchType.LOCAL);
        } catch (Exception e) {
            return null;
        }
    }
}
