package com.drarezo.session.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.ImageViewerActivity;
import com.drarezo.session.widget.biv.view.BigImageView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob's picture in alice's chat: tapped, the image viewer shows it; the chat's media list (settings, chat history,
 * Image) holds it and opens it in the viewer too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ImageViewerTest {

    /** Whether the viewer shows the picture (loaded from the file server). */
    private static boolean shows(Activity viewer) throws InterruptedException {
        return AppRun.waitFor(Alice.WAIT, () -> {
            BigImageView image = viewer.findViewById(com.branoro.wrap.R.id.image_view);
            return image != null && image.getInnerImageView() != null && image.getInnerImageView().getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void pictureOpensFromTheChatAndItsMediaList() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            BobFiles.send(bob, 8, "photo.png", BobFiles.picture());
            bob.sendText("alice", "a picture");
            assertNotNull(Alice.bubble(chat, "a picture", Alice.WAIT));
            View picture = chat.findViewById(R.id.chat_list_view).findViewById(R.id.image);
            assertNotNull("the chat shows the picture", picture);
            Alice.tap(picture);
            Activity viewer = AppRun.next(chat, Alice.WAIT);
            assertTrue(viewer instanceof ImageViewerActivity);
            assertTrue("the viewer shows the picture", shows(viewer));

            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            setting.findViewById(R.id.history_tv).performClick();
            Activity history = AppRun.next(setting, Alice.WAIT);
            history.findViewById(R.id.search_image_btn).performClick();
            Activity media = AppRun.next(history, Alice.WAIT);
            RecyclerView list = media.findViewById(R.id.list);
            assertTrue("the media list holds the picture", AppRun.waitFor(Alice.WAIT, () -> list.getChildCount() > 0));
            assertEquals(1, list.getAdapter().getItemCount());
            list.getChildAt(0).findViewById(R.id.image).performClick();
            Alice.idle();
            Activity fromList = AppRun.next(media, Alice.WAIT);
            assertTrue(fromList instanceof ImageViewerActivity);
            assertTrue("the viewer shows the picture", shows(fromList));
        }
    }
}
