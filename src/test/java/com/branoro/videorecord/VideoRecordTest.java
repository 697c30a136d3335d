package com.branoro.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.branoro.serviceno.Services;
import com.branoro.videorecord.record.CameraActivity;
import com.drarezo.session.Alice;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** The chat's camera: a long press records a video, which goes back to the chat and is sent with its cover. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class,
        VideoRecordTest.Recorder.class}, instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class VideoRecordTest {

    /** The device's recorder: what it records is written to the output file, whose length and first frame a player finds. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long started;

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = SystemClock.elapsedRealtime();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(SystemClock.elapsedRealtime() - started));
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    public void longPressRecordsAVideoForTheChat() throws Exception {
        // a device with a back camera that records 480p
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Alice.signIn();
        // behind the device SDK's licence check (this build has no key: it throws 1 s after the start); the sandbox's
        // own check, 3 s after the start, leaves about 2 s of main-looper time for the press
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        } catch (IllegalStateException licence) {
            assertEquals("SDK Key is not correct!", licence.getMessage());
        }
        ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw");
        Activity chat = Alice.chatWith("bob");
        // the chat's "more" panel, its "video" entry (ChatAddFragment.clickSmallVideo)
        chat.findViewById(R.id.chat_bottom_more_btn).performClick();
        AppRun.print(chat);
        Services.tap(chat, chat.getString(R.string.chat_activity_small_video));
        Intent opened = Services.started(chat);
        Activity camera = AppRun.show(opened);
        SurfaceView surface = camera.findViewById(R.id.videorecord_surface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // held: after half a second it records, then a second more
        View capture = camera.findViewById(R.id.videorecord_capture);
        long now = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        View time = camera.findViewById(R.id.videorecord_time);
        assertEquals("recording", View.VISIBLE, time.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1010));
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now + 1520, MotionEvent.ACTION_UP, 10, 10, 0));
        View confirm = camera.findViewById(R.id.videorecord_confirm);
        assertEquals("the video is shown to keep", View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.RESULT_VIDEO, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertTrue(new File(result.getStringExtra(CameraActivity.DATA_VIDEO)).length() > 0);
        assertTrue(new File(result.getStringExtra(CameraActivity.DATA_PICTURE)).length() > 0);
        assertEquals(1, result.getIntExtra(CameraActivity.DATA_DURATION, 0));
        // back in the chat: the video goes to bob
        shadowOf(chat).receiveResult(opened, shadowOf(camera).getResultCode(), result);
        JsonObject[] message = new JsonObject[1];
        assertTrue("bob gets the video's message", AppRun.waitFor(30000, () -> {
            try {
                message[0] = bob.next("msg", 50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return message[0] != null;
        }));
        // a video message (subtype 20): the video and its cover on the file server
        JsonObject sent = message[0].getAsJsonObject("data").getAsJsonArray("msgs").get(0).getAsJsonObject();
        assertEquals(20, sent.get("subType").getAsInt());
        JsonObject body = sent.get("body").isJsonObject() ? sent.getAsJsonObject("body")
                : com.google.gson.JsonParser.parseString(sent.get("body").getAsString()).getAsJsonObject();
        assertEquals(new File(result.getStringExtra(CameraActivity.DATA_VIDEO)).getName(), body.get("fName").getAsString());
        assertTrue("sent with the video's key", body.has("videoFileKey"));
        assertEquals(8, StandIns.shared().files().get(body.get("videoFileKey").getAsString()).bytes.length);
        assertTrue(StandIns.shared().files().get(body.get("fileKey").getAsString()).bytes.length > 0);
        bob.close();
    }
}
