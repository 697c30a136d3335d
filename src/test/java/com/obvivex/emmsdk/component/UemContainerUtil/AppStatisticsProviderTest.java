package com.obvivex.emmsdk.component.UemContainerUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.activation.ManagedDevice;
import app.startup.StartupContract;

import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app start statistics that the secure space's apps hand to the device-management app (uem.space.app.statistics). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagedDevice.Device.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class AppStatisticsProviderTest {

    private static ContentValues start(String packageName, long at) {
        ContentValues row = new ContentValues();
        row.put("_type", 1);
        row.put("_p_name", packageName);
        row.put("_s_timestamp", at);
        row.put("_e_timestamp", at + 60_000);
        return row;
    }

    @Test
    public void deletingOneRecordedStartLeavesTheOthers() throws Exception {
        ManagedDevice device = new ManagedDevice();
        assertTrue("activated", device.signInAndActivate("alice", "alice-pw"));
        device.install("com.example.space", 0, 1);
        ContentResolver space = device.app.createPackageContext("com.example.space", 0).getContentResolver();

        Uri first = space.insert(StartupContract.contentUri, start("com.example.notes", 1_700_000_000_000L));
        space.insert(StartupContract.contentUri, start("com.example.mail", 1_700_000_100_000L));
        assertEquals("only the start it names", 1, space.delete(first, null, null));
        try (Cursor left = space.query(StartupContract.contentUri, new String[]{"_p_name"}, null, null, null)) {
            assertEquals(1, left.getCount());
            left.moveToFirst();
            assertEquals("com.example.mail", left.getString(0));
        }
    }
}
