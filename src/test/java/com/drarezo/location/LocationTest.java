package com.drarezo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.AppRun;

/** The chat's "location": the device's position sent back to the chat; a received position navigated to. */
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
    public void sendThePositionThenNavigateToOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device with its location on, and a fix
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity login = Services.signIn("alice", "alice-pw");
        Activity map = AppRun.show(new Intent(login, MapActivity.class).putExtra(MapActivity.EXTRA_ACTION, MapActivity.ACTION_LOCATION));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        Services.waitForText(map, "1 Main Street, Springfield\n39.904200, 116.407400");
        shadowOf(map).clickMenuItem(R.id.action_delivery);
        assertTrue(map.isFinishing());
        Intent sent = shadowOf(map).getResultIntent();
        assertEquals(39.9042, sent.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.4074, sent.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("1 Main Street, Springfield", sent.getStringExtra("address"));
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
