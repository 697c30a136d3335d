package com.drarezo.session.setting;

import android.app.Activity;

import com.branoro.serviceno.Services;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.session.helper.GroupBulletinHelper;
import server.ImPeer;
import server.StandIns;

/** A group's bulletin, published by its owner, read by a member from the group's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class BulletinTest {

    @Test
    public void memberReadsTheGroupsBulletin() throws Exception {
        String teamId;
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            JsonObject create = new JsonObject();
            JsonObject team = new JsonObject();
            team.addProperty("name", "Launch team");
            create.add("team", team);
            JsonArray accounts = new JsonArray();
            accounts.add("alice");
            create.add("accounts", accounts);
            teamId = bob.request("team", "create_team", create).getAsJsonObject("data").get("team_id").getAsString();
            JsonObject publish = new JsonObject();
            publish.addProperty("team_id", teamId);
            JsonObject bulletin = new JsonObject();
            bulletin.addProperty("content", "Kick-off on Monday at nine.");
            publish.add("bulletin", bulletin);
            bob.request("team", "add_team_bulletin", publish);
        }
        Activity login = Services.signIn("alice", "alice-pw");
        // as the group's settings open it for a member (GroupSettingActivity)
        GroupBulletinHelper.show(login, teamId, "3");
        Activity bulletin = Services.next(login);
        Services.waitForText(bulletin, "Kick-off on Monday at nine.");
    }
}
