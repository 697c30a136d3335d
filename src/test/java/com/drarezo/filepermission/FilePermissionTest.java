package com.drarezo.filepermission;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.branoro.serviceno.Services;
import com.drarezo.session.Alice;
import com.drarezo.session.viewer.BobFiles;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * The administrator limits Bob's file viewing on phones (the seed's fileViewLimits): the picture alice sends him
 * does not open in his chat. (Alice's own pictures open: ImageViewerTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FilePermissionTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void bobsPictureDoesNotOpen() throws Exception {
        AppRun.show(AppRun.signIn(AppRun.launch(), "bob", "bob-pw"));
        try (ImPeer alice = ImPeer.connect(StandIns.shared(), "alice", "alice-pw")) {
            Activity chat = Alice.chatWith("alice");
            // alice's client sends him a picture: the file on the file server, then the message
            JsonObject body = new JsonObject();
            body.addProperty("fName", "photo.png");
            byte[] png = BobFiles.picture();
            body.addProperty("fSize", png.length);
            body.addProperty("fileKey", StandIns.shared().files().put("alice", "photo.png", "im", png));
            body.addProperty("bucketId", "im");
            body.addProperty("width", 64);
            body.addProperty("height", 48);
            JsonObject msg = new JsonObject();
            msg.addProperty("sId", "alice|bob");
            msg.addProperty("scene", "p2p");
            msg.addProperty("fId", "alice");
            msg.addProperty("fName", alice.name);
            msg.addProperty("toId", "bob");
            msg.addProperty("type", 1);
            msg.addProperty("subType", 8);
            msg.addProperty("body", body.toString());
            msg.addProperty("timestamp", System.currentTimeMillis());
            JsonObject wrapper = new JsonObject();
            wrapper.add("msg", msg);
            alice.request("talk", "sendMsg", wrapper);
            alice.sendText("bob", "a picture");
            assertNotNull(Alice.bubble(chat, "a picture", Alice.WAIT));
            View picture = chat.findViewById(R.id.chat_list_view).findViewById(R.id.image);
            assertNotNull("the chat shows the picture", picture);
            Alice.tap(picture);
            assertTrue("he is told it can't be viewed", AppRun.waitFor(Alice.WAIT,
                    () -> chat.getString(R.string.file_err_server).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            assertNull("no viewer opens", shadowOf(chat).getNextStartedActivity());
        }
    }
}
