package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branoro.serviceno.Services;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.viewer.BobFiles;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob hands his group to alice; from its settings' "Group info" she renames it and gives it a picture from her
 * album (cropped): the server holds both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupInfoTest {

    @Test
    public void aliceRenamesHerGroupAndChangesItsPicture() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Design room", "alice");
            JsonObject hand = new JsonObject();
            hand.addProperty("team_id", teamId);
            hand.addProperty("to", "alice");
            bob.request("team", "transfer_managers", hand);
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> Alice.find(home.findViewById(R.id.recycle_view), "Design room") != null));
            Alice.tap(Alice.find(home.findViewById(R.id.recycle_view), "Design room"));
            Activity chat = AppRun.next(home, Alice.WAIT);
            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            Alice.tap(setting.findViewById(R.id.group_info));
            Activity info = AppRun.next(setting, Alice.WAIT);
            assertNotNull("the settings open the group's info", info);
            TextView name = info.findViewById(R.id.group_info_name_tv);
            assertTrue("it shows the name", AppRun.waitFor(Alice.WAIT, () -> "Design room".contentEquals(name.getText())));

            Alice.tap(name);
            Activity rename = AppRun.next(info, Alice.WAIT);
            assertNotNull("the name's row opens the rename", rename);
            TextView input = rename.findViewById(R.id.group_name_et);
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> input.length() > 0));
            input.setText("Design studio");
            shadowOf(rename).clickMenuItem(R.id.action_group_setting_save);
            assertTrue("the server has the new name", AppRun.waitFor(Alice.WAIT,
                    () -> "Design studio".equals(team(bob, teamId).get("name").getAsString())));
            assertTrue("the info shows it", AppRun.waitFor(Alice.WAIT, () -> "Design studio".contentEquals(name.getText())));

            // the photo's row: "Choose from album", the system's picker hands back a picture, which she crops
            shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            File picked = new File(info.getCacheDir(), "studio.png");
            Files.write(picked.toPath(), BobFiles.picture());
            Alice.tap(info.findViewById(R.id.group_info_icon));
            Services.tapSheet((FragmentActivity) info, info.getResources().getStringArray(R.array.p_session_photo_pick_mode_with_save)[1]);
            IntentForResult album = forResult(info, Intent.ACTION_PICK);
            shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            IntentForResult cropping = forResult(info, null);
            Activity cropper = AppRun.show(cropping.intent);
            Services.tap(cropper, cropper.getString(android.R.string.ok));
            shadowOf(info).receiveResult(cropping.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            assertTrue("the server has the group's new picture", AppRun.waitFor(Alice.WAIT,
                    () -> team(bob, teamId).has("headinfo") && !team(bob, teamId).get("headinfo").getAsString().isEmpty()));
        }
    }

    /** The next screen that the activity starts for a result: of the action, or (null) the app's own; null if none. */
    private static IntentForResult forResult(Activity from, String action) throws InterruptedException {
        IntentForResult[] found = new IntentForResult[1];
        AppRun.waitFor(Alice.WAIT, () -> {
            for (IntentForResult next; found[0] == null && (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                boolean own = next.intent.getComponent() != null && next.requestCode >= 0;
                found[0] = action == null ? (own ? next : null) : (action.equals(next.intent.getAction()) ? next : null);
            }
            return found[0] != null;
        });
        assertNotNull("a screen is started for a result", found[0]);
        return found[0];
    }

    /** The group's info as the server holds it. */
    private static JsonObject team(ImPeer peer, String teamId) {
        try {
            JsonObject ask = new JsonObject();
            ask.addProperty("team_id", teamId);
            return peer.request("team", "get_team_info", ask).getAsJsonObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
