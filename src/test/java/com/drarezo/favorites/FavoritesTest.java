package com.drarezo.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.main.activity.MainActivity;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.session.widget.McAudioView;
import com.drarezo.session.widget.biv.view.BigImageView;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice keeps bob's message as a favorite from the chat, two more as one merged favorite, and his
 * picture; she finds them in her favorites and opens each (the picture in the photo preview), and
 * deletes the message from its detail: the list drops it. His file, position and voice kept as
 * favorites open in the chat's file screen and the map, and the voice plays in its row. She may
 * leave her favorites before their list comes.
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

    @Before
    public void newInstall() {
        // a new install, behind the device-management SDK's check
        com.drarezo.start.Shell.newInstall();
    }

    /** Her favorites, from the "me" tab, once the list shows the text. */
    private static Activity favorites(Activity main, String text) throws Exception {
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        Alice.idle();
        tap(main, "Favorites");
        Activity favorites = AppRun.next(main, 5000);
        assertNotNull("the favorites open", favorites);
        assertTrue("the list shows " + text, AppRun.waitFor(10000, () -> {
            // the list's pull-to-refresh runs on frames (a frame a millisecond here)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            AppRun.print(favorites);
            return shows(favorites, text);
        }));
        return favorites;
    }

    @Test
    public void aliceKeepsBobsMessageAsAFavorite() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        // the stand-ins keep what she filed in an earlier test
        int before = filed(main);
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", TEXT);
            bob.sendText("alice", "the car is outside");
            bob.sendText("alice", "the ticket is on the seat");
            BobFiles.send(bob, 8, "photo.png", BobFiles.picture());
            Activity chat = Alice.chatWith("bob");
            View bubble = Alice.bubble(chat, TEXT, 10000);
            assertNotNull("bob's message shows", bubble);
            // two messages chosen together are kept as one merged favorite
            Alice.chooseFromMenu(Alice.bubble(chat, "the car is outside", 10000), chat.getString(R.string.mc_chat_pop_menu_select));
            Alice.tap(Alice.bubble(chat, "the ticket is on the seat", 10000));
            Alice.tap(chat.findViewById(R.id.action_favourite));
            assertTrue("the merged favorite is filed", AppRun.waitFor(5000, () -> filed(chat) == before + 1));
            // the chat leaves its selection (its bar goes) before the next long press opens a menu
            View bar = (View) chat.findViewById(R.id.action_favourite).getParent();
            assertTrue(AppRun.waitFor(5000, () -> bar.getVisibility() != View.VISIBLE));
            View[] picture = new View[1];
            assertTrue(AppRun.waitFor(10000, () -> (picture[0] = chat.findViewById(R.id.chat_list_view).findViewById(R.id.image)) != null));
            while (picture[0].getId() != R.id.bubble_layout) {
                picture[0] = (View) picture[0].getParent();
            }
            Alice.chooseFromMenu(picture[0], "Favorite");
            assertTrue("the picture is filed", AppRun.waitFor(5000, () -> filed(chat) == before + 2));
            // the newest favorite: the list's first row
            Alice.chooseFromMenu(Alice.bubble(chat, TEXT, 10000), "Favorite");
            assertTrue("the favorite is filed", AppRun.waitFor(5000, () -> filed(chat) == before + 3));
            chat.finish();
        }
        Activity favorites = favorites(main, TEXT);
        tap(favorites, TEXT);
        IntentForResult opened = shadowOf(favorites).getNextStartedActivityForResult();
        Activity detail = AppRun.next(favorites, 5000);
        assertTrue("the detail shows the message", detail instanceof FavoritesDetailActivity
                && AppRun.waitFor(5000, () -> shows(detail, TEXT)));
        // its "more" sheet deletes it; the screen closes after its tip and hands the deleted favorite back
        shadowOf(detail).clickMenuItem(com.branoro.wrap.R.id.action_more);
        Alice.tap(Alice.find(sheet((FragmentActivity) detail), detail.getString(com.branoro.wrap.R.string.delete)));
        assertTrue("the favorite is deleted", AppRun.waitFor(5000, () -> filed(favorites) == before + 2));
        assertTrue("the detail closes after its tip", AppRun.waitFor(5000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return detail.isFinishing();
        }));
        shadowOf(favorites).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue("the list drops it", AppRun.waitFor(5000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            AppRun.print(favorites);
            return !shows(favorites, TEXT) && !((RecyclerView) favorites.findViewById(com.branoro.connect.R.id.list)).isAnimating();
        }));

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

    @Test
    public void aliceOpensHerFilePositionAndVoiceFavorites() throws Exception {
        // the device's player knows the recording (two seconds)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            BobFiles.send(bob, 7, "notes.txt", "meeting notes".getBytes(StandardCharsets.UTF_8));
            JsonObject position = new JsonObject();
            position.addProperty("latitude", "39.9042");
            position.addProperty("longitude", "116.4074");
            position.addProperty("desc", "1 Main Street, Springfield");
            BobFiles.send(bob, 6, position);
            JsonObject voice = new JsonObject();
            voice.addProperty("fName", "voice.m4a");
            voice.addProperty("fSize", 12);
            voice.addProperty("fileKey", StandIns.shared().files().put("bob", "voice.m4a", "im",
                    new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '}));
            voice.addProperty("duration", 2000);
            BobFiles.send(bob, 9, voice);
            Activity chat = Alice.chatWith("bob");
            int kept = filed(chat);
            for (String shown : new String[]{"notes.txt", "1 Main Street, Springfield", "2\""}) {
                assertTrue(shown + " shows", AppRun.waitFor(Alice.WAIT, () -> {
                    // laid out at a phone's size, as a frame would
                    AppRun.print(chat);
                    return Alice.find(chat.findViewById(R.id.chat_list_view), shown) != null;
                }));
                Alice.chooseFromMenu(Alice.bubble(chat, shown, Alice.WAIT), "Favorite");
                int filed = ++kept;
                assertTrue(shown + " is filed", AppRun.waitFor(5000, () -> filed(chat) == filed));
            }
            chat.finish();
        }
        Activity favorites = favorites(main, "notes.txt");
        tap(favorites, "notes.txt");
        assertTrue("the file opens in the chat's file screen", AppRun.next(favorites, 5000) instanceof ChatFileActivity);
        tap(favorites, "1 Main Street, Springfield");
        Activity map = AppRun.next(favorites, 5000);
        assertTrue("the position opens on the map", map instanceof MapActivity
                && Alice.find(map.getWindow().getDecorView(), "39.904200, 116.407400") != null);
        // a voice plays once its row has the downloaded file
        McAudioView[] audio = new McAudioView[1];
        assertTrue("the voice is downloaded", AppRun.waitFor(Alice.WAIT, () -> {
            AppRun.print(favorites);
            audio[0] = favorites.findViewById(R.id.audio_view);
            return audio[0] != null && ReflectionHelpers.getField(audio[0], "filePath") != null;
        }));
        tap(favorites, "2\"");
        assertTrue("the voice plays in its row", audio[0].isPlaying() && shadowOf(favorites).getNextStartedActivity() == null);
    }

    @Test
    public void aliceLeavesHerFavoritesBeforeTheListComes() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
        Alice.idle();
        tap(main, "Favorites");
        Intent intent = AppRun.started(main, 5000);
        assertNotNull("the favorites open", intent);
        // a slow network: what goes out waits until she has left
        List<Runnable> slow = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(slow::add));
        FavoritesListAdapter list;
        int toasts;
        try {
            ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class, intent).setup();
            list = (FavoritesListAdapter) ((RecyclerView) favorites.get().findViewById(com.branoro.connect.R.id.list)).getAdapter();
            SmartRefreshLayout refresh = favorites.get().findViewById(com.branoro.connect.R.id.refresh_layout);
            assertTrue("the list is asked for", AppRun.waitFor(5000, () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
                return refresh.getState() == RefreshState.Refreshing;
            }));
            toasts = ShadowToast.shownToastCount();
            favorites.pause().stop().destroy();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            slow.forEach(Schedulers.io()::scheduleDirect);
        }
        // the list comes to the closed screen, which tells her of no error
        assertTrue("the list comes", AppRun.waitFor(5000, () -> list.getPage() != null));
        Alice.idle();
        assertEquals("no error is shown", toasts, ShadowToast.shownToastCount());
    }

    /** The view of the action sheet (a dialog fragment) that the activity shows. */
    private static View sheet(FragmentActivity activity) {
        Alice.idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return activity.getWindow().getDecorView();
    }
}
