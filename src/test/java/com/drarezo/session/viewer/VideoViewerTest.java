package com.drarezo.session.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarezo.imfile.FileSDK;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.VideoViewerActivity;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** Bob's video in alice's chat: tapped, the video (not its cover) is downloaded; tapped again, the player opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class VideoViewerTest {

    @Test
    public void videoIsDownloadedAndOpensInThePlayer() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            byte[] video = "not a real video, only its bytes".getBytes(StandardCharsets.UTF_8);
            // a video message as bob's client sends it: the cover under fileKey, the video under videoFileKey
            JsonObject body = new JsonObject();
            body.addProperty("fName", "clip.mp4");
            body.addProperty("fSize", video.length);
            body.addProperty("coverFName", "cover.png");
            body.addProperty("fileKey", StandIns.shared().files().put(bob.uid, "cover.png", "im", BobFiles.picture()));
            String videoKey = StandIns.shared().files().put(bob.uid, "clip.mp4", "im", video);
            body.addProperty("videoFileKey", videoKey);
            body.addProperty("bucketId", "im");
            body.addProperty("width", 64);
            body.addProperty("height", 48);
            body.addProperty("duration", 2);
            BobFiles.send(bob, 20, body);
            bob.sendText("alice", "a video");
            assertNotNull(Alice.bubble(chat, "a video", Alice.WAIT));

            View videoView = chat.findViewById(R.id.chat_list_view).findViewById(R.id.video_view);
            assertNotNull("the chat shows the video", videoView);
            Alice.tap(videoView);
            assertTrue("the video is downloaded", AppRun.waitFor(Alice.WAIT,
                    () -> FileSDK.getImFileManagerV5().fetchFileInfoByFileKey(videoKey) != null));
            Alice.tap(chat.findViewById(R.id.chat_list_view).findViewById(R.id.video_view));
            Intent started = AppRun.started(chat, Alice.WAIT);
            assertNotNull("the player is started", started);
            String path = started.getStringExtra("video_path");
            assertArrayEquals("with the video's bytes", video, Files.readAllBytes(Paths.get(path)));
            Activity player = ChatFileTest.show(started);
            assertTrue(player instanceof VideoViewerActivity);
            assertEquals(path, player.getIntent().getStringExtra("video_path"));
        }
    }
}
