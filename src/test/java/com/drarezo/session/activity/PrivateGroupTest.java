package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.PopupWindow;

import com.drarezo.session.Alice;
import com.drarezo.session.chat.V5ChatActivity;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice makes a face-to-face group from the sessions list's "+" ("Private group"): she types four digits where she
 * stands, enters the group, and its chat opens; the server holds the group with her as its owner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class PrivateGroupTest {

    @Test
    public void aliceMakesAFaceToFaceGroup() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            // the phone's location is on and allowed; its fix comes from the location service (a device sensor)
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            ShadowLocationManager location = Shadows.shadowOf(lm);
            location.setLocationEnabled(true);
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

            home.findViewById(R.id.btn_add).performClick();
            Alice.idle();
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Alice.tap(Alice.find(popup.getContentView(), home.getString(R.string.session_shortcut_new_private_group)));
            Activity pad = AppRun.next(home, Alice.WAIT);
            assertEquals(PrivateGroupActivity.class, pad.getClass());
            for (int digit : new int[]{R.id.num5, R.id.num6, R.id.num7, R.id.num8}) {
                pad.findViewById(digit).performClick();
                Alice.idle();
            }
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(39.9);
            here.setLongitude(116.4);
            here.setTime(System.currentTimeMillis());
            assertTrue("the group is made where she stands", AppRun.waitFor(Alice.WAIT, () -> {
                location.simulateLocation(here);
                return pad.findViewById(R.id.private_group_enter).getVisibility() == View.VISIBLE;
            }));
            pad.findViewById(R.id.private_group_enter).performClick();
            Activity chat = AppRun.next(pad, Alice.WAIT);
            assertNotNull("entering opens the group's chat", chat);
            assertEquals(V5ChatActivity.class, chat.getClass());
            JsonObject ask = new JsonObject();
            ask.addProperty("team_id", chat.getIntent().getStringExtra("sid"));
            JsonObject team = bob.request("team", "get_team_info", ask).getAsJsonObject("data");
            assertEquals("alice", team.get("owner").getAsString());
            assertEquals(1, team.get("member_num").getAsInt());
        }
    }
}
