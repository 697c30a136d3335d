package com.drarezo.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.branoro.serviceno.Services;
import com.drarezo.session.activity.MapActivity;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.AppRun;

/**
 * A received position navigated to (the device's position sent from the chat: ChatSendTest, which uses this device's
 * geocoder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class, LocationTest.DeviceGeocoder.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class LocationTest {

    /** The device's geocoder (a platform service the JVM host lacks): it names the place of a position. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address place = new Address(Locale.US);
            place.setLatitude(latitude);
            place.setLongitude(longitude);
            place.setAddressLine(0, "1 Main Street, Springfield");
            return Collections.singletonList(place);
        }
    }

    @Test
    public void aReceivedPositionIsHandedToThePhonesMaps() throws Exception {
        Activity login = Services.signIn("alice", "alice-pw");
        // a position received in a chat: shown, then handed to the phone's maps
        Activity shown = AppRun.show(new Intent(login, MapActivity.class).putExtra(MapActivity.EXTRA_ACTION, MapActivity.ACTION_NAVIGATE)
                .putExtra("lat", 31.2304).putExtra("lng", 121.4737).putExtra("address", "People's Square"));
        Services.waitForText(shown, "People's Square\n31.230400, 121.473700");
        shadowOf(shown).clickMenuItem(R.id.action_navigation);
        Intent maps = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("geo:31.2304,121.4737", maps.getDataString());
    }
}
