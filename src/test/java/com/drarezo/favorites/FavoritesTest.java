package com.drarezo.favorites;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarezo.main.activity.MainActivity;
import com.drarezo.session.Alice;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.session.widget.biv.view.BigImageView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice keeps bob's message as a favorite from the chat, two more as one merged favorite, and his
 * picture; she finds them in her favorites and opens each (the picture in the photo preview).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class FavoritesTest {

    private static final String TEXT = "the keys are in the drawer";

    private static boolean shows(Activity activity, String text) {
        return Alice.find(activity.getWindow().getDecorView(), text) != null;
    }

    private static void tap(Activity activity, String text) {
        TextView view = Alice.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is shown", view);
        Alice.tap(view);
    }

    private static int filed(Activity activity) {
        return Favorites.getInstance(activity).getFavoriteList(new FavoritesParam.Builder().build())
                .blockingFirst().getData().getList().size();
    }

    @Test
    public void aliceKeepsBobsMessageAsAFavorite() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", TEXT);
            bob.sendText("alice", "the car is outside");
            bob.sendText("alice", "the ticket is on the seat");
            BobFiles.send(bob, 8, "photo.png", BobFiles.picture());
            Activity chat = Alice.chatWith("bob");
            View bubble = Alice.bubble(chat, TEXT, 10000);
            assertNotNull("bob's message shows", bubble);
            Alice.chooseFromMenu(bubble, "Favorite");
            assertTrue("the favorite is filed", AppRun.waitFor(5000, () -> filed(chat) == 1));
            // two messages chosen together are kept as one merged favorite
            Alice.chooseFromMenu(Alice.bubble(chat, "the car is outside", 10000), chat.getString(R.string.mc_chat_pop_menu_select));
            Alice.tap(Alice.bubble(chat, "the ticket is on the seat", 10000));
            Alice.tap(chat.findViewById(R.id.action_favourite));
            assertTrue("the merged favorite is filed", AppRun.waitFor(5000, () -> filed(chat) == 2));
            View[] picture = new View[1];
            assertTrue(AppRun.waitFor(10000, () -> (picture[0] = chat.findViewById(R.id.chat_list_view).findViewById(R.id.image)) != null));
            while (picture[0].getId() != R.id.bubble_layout) {
                picture[0] = (View) picture[0].getParent();
            }
            Alice.chooseFromMenu(picture[0], "Favorite");
            assertTrue("the picture is filed", AppRun.waitFor(5000, () -> filed(chat) == 3));
            chat.finish();
        }
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        Alice.idle();
        tap(main, "Favorites");
        Activity favorites = AppRun.next(main, 5000);
        assertNotNull("the favorites open", favorites);
        assertTrue("the list shows the message", AppRun.waitFor(10000, () -> {
            // the list's pull-to-refresh runs on frames (a frame a millisecond here)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            AppRun.print(favorites);
            return shows(favorites, TEXT);
        }));
        tap(favorites, TEXT);
        Activity detail = AppRun.next(favorites, 5000);
        assertTrue("the detail shows the message", detail instanceof FavoritesDetailActivity
                && AppRun.waitFor(5000, () -> shows(detail, TEXT)));
        detail.finish();

        tap(favorites, "the car is outside");
        Activity merged = AppRun.next(favorites, 5000);
        assertTrue("the merged favorite opens its record", merged instanceof MergeMsgListActivity);
        assertTrue("the record shows both messages", AppRun.waitFor(5000, () -> {
            AppRun.print(merged);
            return shows(merged, "the car is outside") && shows(merged, "the ticket is on the seat");
        }));
        merged.finish();

        Alice.tap(favorites.findViewById(com.branoro.connect.R.id.icon));
        Activity photo = AppRun.next(favorites, 5000);
        assertTrue("the picture opens in the photo preview", photo instanceof FavoritePhotoPreviewActivity);
        assertTrue("the preview shows it", AppRun.waitFor(5000, () -> {
            BigImageView image = photo.findViewById(R.id.image_view);
            return image.getInnerImageView() != null && image.getInnerImageView().getVisibility() == View.VISIBLE;
        }));
    }
}
