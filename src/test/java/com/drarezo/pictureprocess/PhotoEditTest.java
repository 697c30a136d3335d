package com.drarezo.pictureprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.branoro.serviceno.Services;
import com.drarezo.matisse.PhotoPickTest;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ImPeer;
import server.StandIns;

/** A photo ticked in the chat's strip is edited (turned a quarter) and the edited picture sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class PhotoEditTest {

    @Test
    public void photoEditedInTheChatIsSent() throws Exception {
        PhotoPickTest.devicePhoto(120, 80);
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = PhotoPickTest.chatWithBob();
            PhotoPickTest.tickTheOnlyPhoto(chat);
            chat.findViewById(R.id.p_session_image_edit).performClick();
            Intent opened = Services.started(chat);
            Activity edit = server.AppRun.show(opened);
            Services.tap(edit, edit.getString(R.string.img_edit_rotate));
            Services.tap(edit, edit.getString(R.string.send));
            assertTrue(edit.isFinishing());
            shadowOf(chat).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            JsonObject body = PhotoPickTest.pictureSentTo(bob);
            assertEquals(80, body.get("width").getAsInt());
            assertEquals(120, body.get("height").getAsInt());
        }
    }
}
