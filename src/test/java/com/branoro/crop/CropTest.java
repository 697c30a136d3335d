package com.branoro.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.branoro.serviceno.Services;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/** A picture cropped to a square (the profile picture's crop, TakePhotoUtil.startCropImage). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class CropTest {

    @Test
    public void pictureCroppedToASquare() throws Exception {
        Activity login = Services.signIn("alice", "alice-pw");
        File photo = new File(login.getCacheDir(), "photo.png");
        Bitmap wide = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cropped = new File(login.getCacheDir(), "cropped.jpg");
        Activity crop = AppRun.show(CropImageActivity.intent(login, photo.getPath(), cropped.getPath()));
        Services.tap(crop, crop.getString(android.R.string.ok));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(cropped.getPath());
        assertNotNull(result);
        assertEquals(result.getWidth(), result.getHeight());
    }
}
