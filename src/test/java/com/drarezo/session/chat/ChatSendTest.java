package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.Services;
import com.drarezo.location.LocationTest;
import com.drarezo.session.Alice;
import com.drarezo.session.activity.Groups;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.sticker.ui.StickerFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaRecorder;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * What alice sends to bob besides text: from the chat's own panels a picture (the gallery's picker handing back
 * its choice), her position (the map handing it back), a voice message (held record button) and a sticker of a
 * package she adds; and a file that bob sent her, forwarded to a group of his: bob receives each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class,
        shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class, ChatSendTest.Recorder.class, LocationTest.DeviceGeocoder.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatSendTest {

    /** The device's media store: no pictures taken yet (its cursors carry extras, as a provider's do). */
    public static class MediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.setExtras(new Bundle());
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's recorder: what it records is written to its output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void device() {
        // a new install, behind the device-management SDK's check
        com.drarezo.start.Shell.newInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aliceSendsAPictureFromTheGallery() throws Exception {
        Robolectric.setupContentProvider(MediaStore.class, "media");
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            File photo = new File(chat.getFilesDir(), "photo.png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            Alice.tap(chat.findViewById(R.id.chat_bottom_img_btn));
            Alice.tap(chat.findViewById(R.id.open_gallery));
            IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
            assertNotNull("the gallery opens its picker", picker);
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(photo.getPath());
            shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("extra_result_selection_path", chosen));
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives the picture", msg);
            assertEquals(8, msg.get("subType").getAsInt());
            JsonObject body = msg.getAsJsonObject("body");
            assertEquals(40, body.get("width").getAsInt());
            assertTrue("the picture is on the file server", download(body.get("fileKey").getAsString()).length > 0);
        }
    }

    @Test
    public void aliceForwardsBobsFileToHisGroup() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            String teamId = Groups.create(bob, "Project X", "alice");
            BobFiles.send(bob, 7, "notes.txt", "meeting notes".getBytes(StandardCharsets.UTF_8));
            Activity chat = Alice.chatWith("bob");
            View file = Alice.bubble(chat, "notes.txt", Alice.WAIT);
            assertNotNull("bob's file shows", file);
            Alice.chooseFromMenu(file, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_transfer));
            Activity choose = AppRun.next(chat, Alice.WAIT);
            assertNotNull("forwarding opens the chooser", choose);
            assertTrue("the chooser lists bob's group",
                    AppRun.waitFor(Alice.WAIT, () -> Alice.find(choose.getWindow().getDecorView(), "Project X") != null));
            Alice.tap(Alice.find(choose.getWindow().getDecorView(), "Project X"));
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives the file", msg);
            assertEquals(teamId, msg.get("sId").getAsString());
            assertEquals(7, msg.get("subType").getAsInt());
            JsonObject body = msg.getAsJsonObject("body");
            assertEquals("notes.txt", body.get("fName").getAsString());
            assertEquals("meeting notes", new String(download(body.get("fileKey").getAsString()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aliceSendsHerPosition() throws Exception {
        // a device with its location on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            Alice.tap(chat.findViewById(R.id.chat_bottom_more_btn));
            Alice.tap(Alice.find(chat.findViewById(R.id.chat_options_panel),
                    chat.getString(com.branoro.wrap.R.string.chat_activity_position)));
            IntentForResult[] map = new IntentForResult[1];
            assertTrue("the location item opens the map", AppRun.waitFor(Alice.WAIT, () -> {
                IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
                if (next != null && MapActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    map[0] = next;
                }
                return map[0] != null;
            }));
            // the phone's fix, south and west of 0,0: the map shows it, and its Send hands it back to the chat
            Activity shown = AppRun.show(map[0].intent);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(-22.9068);
            fix.setLongitude(-43.1729);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) chat.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            Services.waitForText(shown, "1 Main Street, Springfield\n-22.906800, -43.172900");
            shadowOf(shown).clickMenuItem(R.id.action_delivery);
            shadowOf(chat).receiveResult(map[0].intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives the position", msg);
            assertEquals(6, msg.get("subType").getAsInt());
            JsonObject body = msg.getAsJsonObject("body");
            assertEquals("-22.9068", body.get("latitude").getAsString());
            assertEquals("-43.1729", body.get("longitude").getAsString());
            assertEquals("1 Main Street, Springfield", body.get("desc").getAsString());
        }
    }

    @Test
    public void aliceSendsAVoiceMessage() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            Alice.tap(chat.findViewById(R.id.chat_bottom_voice_btn));
            ChatVoiceFragment voice = ((V5ChatActivity) chat).chatVoiceFragment;
            View record = voice.fragments.get(voice.viewPager.getCurrentItem()).requireView().findViewById(R.id.btn_voice);
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            long down = SystemClock.elapsedRealtime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            // the held time: 1200 ms, and the sandbox's clock also moves 1 ms for each frame that the app's background
            // work asks for meanwhile
            long held = SystemClock.elapsedRealtime() - down;
            record.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 10, 10, 0));
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives the voice message", msg);
            assertEquals(9, msg.get("subType").getAsInt());
            JsonObject body = msg.getAsJsonObject("body");
            assertEquals(held, body.get("duration").getAsLong());
            assertEquals(12, download(body.get("fileKey").getAsString()).length);
        }
    }

    @Test
    public void aliceAddsAStickerPackageAndSendsASticker() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            Alice.tap(chat.findViewById(R.id.chat_bottom_sticker_btn));
            StickerFragment stickers = (StickerFragment) ((FragmentActivity) chat).getSupportFragmentManager()
                    .findFragmentById(com.branoro.wrap.R.id.chat_sticker_panel);
            TabLayout tabs = stickers.requireView().findViewById(com.drarezo.sticker.R.id.tab_layout);
            tabs.getTabAt(0).view.performClick();
            Activity packages = AppRun.next(chat, Alice.WAIT);
            assertTrue("the package list offers Office cats", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(packages.getWindow().getDecorView(), "Office cats") != null));
            Alice.tap(packages.findViewById(com.drarezo.sticker.R.id.add_btn));
            packages.finish();
            assertTrue("the panel gets the package's page", AppRun.waitFor(Alice.WAIT, () -> page(stickers) != null));
            tabs.getTabAt(tabs.getTabCount() - 1).view.performClick();
            View[] sticker = new View[1];
            assertTrue("the package's page shows its stickers", AppRun.waitFor(Alice.WAIT, () -> {
                AppRun.print(chat);
                Fragment page = page(stickers);
                if (page.isResumed()) {
                    RecyclerView grid = page.requireView().findViewById(com.drarezo.sticker.R.id.recycler_view);
                    sticker[0] = grid.getChildCount() > 0 ? grid.getChildAt(0) : null;
                }
                return sticker[0] != null;
            }));
            sticker[0].performClick();
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives the sticker", msg);
            assertEquals(24, msg.get("subType").getAsInt());
            assertTrue(msg.get("body").toString(), msg.get("body").toString().contains("101"));
        }
    }

    /** The sticker panel's page of package 101 ("Office cats"), or null. */
    private static Fragment page(StickerFragment stickers) {
        for (Fragment page : stickers.getChildFragmentManager().getFragments()) {
            if (page.getArguments() != null && "101".equals(page.getArguments().getString("packageId"))) {
                return page;
            }
        }
        return null;
    }

    private static byte[] download(String fileKey) throws IOException {
        try (InputStream in = new URL(StandIns.shared().downloadUrl(fileKey)).openStream()) {
            return in.readAllBytes();
        }
    }
}
