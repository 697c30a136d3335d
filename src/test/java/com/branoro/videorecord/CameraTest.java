package com.branoro.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.branoro.serviceno.Services;
import com.branoro.videorecord.record.CameraActivity;
import com.drarezo.session.Alice;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import server.AppRun;

/** The chat's camera: a tap takes a picture, which goes back to the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class CameraTest {

    @Test
    public void tapTakesAPictureForTheChat() throws Exception {
        // a device with a back camera (whose frames the JVM host cannot give: the picture's bytes are empty)
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Alice.signIn();
        // the chat with bob, its "more" panel, its "video" entry (ChatAddFragment.clickSmallVideo)
        Activity chat = Alice.chatWith("bob");
        chat.findViewById(R.id.chat_bottom_more_btn).performClick();
        Services.tap(chat, chat.getString(R.string.chat_activity_small_video));
        Activity camera = AppRun.show(Services.started(chat));
        SurfaceView surface = camera.findViewById(R.id.videorecord_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        View capture = camera.findViewById(R.id.videorecord_capture);
        long now = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        View confirm = camera.findViewById(R.id.videorecord_confirm);
        assertTrue("the picture is shown to keep", AppRun.waitFor(30000, () -> confirm.getVisibility() == View.VISIBLE));
        confirm.performClick();
        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.RESULT_PICTURE, shadowOf(camera).getResultCode());
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.DATA_PICTURE)).exists());
    }
}
