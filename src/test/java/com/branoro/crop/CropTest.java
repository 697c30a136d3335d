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
import com.drarezo.pictureprocess.IMGEditActivity;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/**
 * A picture cropped to a square (the profile picture's crop, TakePhotoUtil.startCropImage); a picture edited before
 * it is sent (the chat's gallery preview, IMGEditActivity): turned a quarter, then kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class CropTest {

    @Test
    public void pictureCroppedToASquareThenEdited() throws Exception {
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

        // the chat's gallery preview hands the picked picture to the editor
        IMGEditActivity.startForResult(login, photo.getPath(), login.getString(R.string.p_session_done));
        Activity edit = Services.next(login);
        Services.tap(edit, edit.getString(R.string.img_edit_rotate));
        Services.tap(edit, edit.getString(R.string.p_session_done));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Bitmap edited = BitmapFactory.decodeFile(shadowOf(edit).getResultIntent().getStringExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH));
        assertEquals(300, edited.getWidth());
        assertEquals(400, edited.getHeight());
    }
}
