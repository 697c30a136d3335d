package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarezo.session.Alice;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.session.widget.McAudioView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Bob writes to alice while her chat with him is open: the chat shows it, bob learns that she read it, and her
 * reply that quotes it reaches him with the quoted message. Then she clears the chat's history from its settings.
 * A link in bob's text opens in the browser when she taps it. Bob's voice message plays when she taps it, and his
 * position opens on the map. A card whose picture gives no size shows, and a card's button posts its click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatReceiveTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void bobsTextShowsIsMarkedReadQuotedAndCleared() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            JsonObject sent = bob.sendText("alice", "which room?");
            View bubble = Alice.bubble(chat, "which room?", Alice.WAIT);
            assertNotNull("alice's chat shows bob's text", bubble);
            JsonObject read = Alice.received(bob, Alice.WAIT);
            assertNotNull("bob is told that alice read it", read);
            assertEquals(3, read.get("type").getAsInt());
            assertEquals(1, read.get("subType").getAsInt());
            assertTrue(read.get("body").toString().contains(sent.get("mid").getAsString()));

            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_reply));
            Alice.send(chat, "room 4");
            JsonObject reply = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives the reply", reply);
            String body = reply.get("body").toString();
            assertTrue("the reply carries her text", body.contains("room 4"));
            assertTrue("and quotes bob's message", body.contains(sent.get("mid").getAsString()));

            Alice.tapAction(chat, chat.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chat, Alice.WAIT);
            assertNotNull("the chat opens its settings", setting);
            setting.findViewById(R.id.clear_local_tv).performClick();
            Alice.idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the history is cleared", AppRun.waitFor(Alice.WAIT, () -> setting.getString(R.string.chat_setting_finish_delete)
                    .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            assertTrue("the chat no longer shows it", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(chat.findViewById(R.id.chat_list_view), "which room?") == null));
        }
    }

    @Test
    public void aCardWhosePictureGivesNoSizeShows() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            // a card as a service's program sends it: a title, and a picture with neither size nor aspect ratio
            JsonObject title = new JsonObject();
            title.addProperty("type", "text");
            title.addProperty("text", "Weekly report");
            title.addProperty("textEn", "Weekly report");
            JsonObject picture = new JsonObject();
            picture.addProperty("type", "image");
            picture.addProperty("src", "https://example.com/chart.png");
            JsonArray elements = new JsonArray();
            elements.add(title);
            elements.add(picture);
            JsonObject card = new JsonObject();
            card.add("elements", elements);
            BobFiles.send(bob, 337, card);
            assertNotNull("alice's chat shows the card", Alice.bubble(chat, "Weekly report", Alice.WAIT));
        }
    }

    @Test
    public void aCardButtonWithoutBusinessIdPostsItsClick() throws Exception {
        String[] posted = new String[1];
        StandIns.shared().http().on("/card/approve", call -> {
            posted[0] = call.header("uid");
            call.ok(null);
        });
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            // a card with a button that posts its click, and neither business id nor code
            JsonObject click = new JsonObject();
            click.addProperty("actionType", "post");
            click.addProperty("url", "/card/approve");
            JsonObject button = new JsonObject();
            button.addProperty("type", "button");
            button.addProperty("text", "Approve");
            button.addProperty("textEn", "Approve");
            button.add("click", click);
            JsonArray elements = new JsonArray();
            elements.add(button);
            JsonObject card = new JsonObject();
            card.add("elements", elements);
            BobFiles.send(bob, 337, card);
            assertNotNull("alice's chat shows the card", Alice.bubble(chat, "Approve", Alice.WAIT));
            Alice.tap(Alice.find(chat.findViewById(R.id.chat_list_view), "Approve"));
            assertTrue("the click is posted", AppRun.waitFor(Alice.WAIT, () -> posted[0] != null));
            assertEquals("alice", posted[0]);
        }
    }

    @Test
    public void aLinkInBobsTextOpensInTheBrowser() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            bob.sendText("alice", "plan: https://example.com/plan");
            assertNotNull("alice's chat shows bob's text", Alice.bubble(chat, "plan: https://example.com/plan", Alice.WAIT));
            TextView text = Alice.find(chat.findViewById(R.id.chat_list_view), "plan: https://example.com/plan");
            AppRun.print(chat);
            // a finger on the link's first letters (the chat laid out as a frame would)
            Layout layout = text.getLayout();
            int at = text.getText().toString().indexOf("https") + 2;
            float x = layout.getPrimaryHorizontal(at) + text.getTotalPaddingLeft();
            float y = (layout.getLineTop(layout.getLineForOffset(at)) + layout.getLineBottom(layout.getLineForOffset(at))) / 2f
                    + text.getTotalPaddingTop();
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            text.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            Intent browser = shadowOf(chat).getNextStartedActivity();
            assertNotNull("the link is opened", browser);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://example.com/plan", browser.getDataString());
        }
    }

    @Test
    public void bobsVoicePlaysAndHisPositionOpensTheMap() throws Exception {
        // the device's player knows the recording (two seconds)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            JsonObject voice = new JsonObject();
            voice.addProperty("fName", "voice.m4a");
            voice.addProperty("fSize", 12);
            voice.addProperty("fileKey", StandIns.shared().files().put("bob", "voice.m4a", "im",
                    new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '}));
            voice.addProperty("duration", 2000);
            BobFiles.send(bob, 9, voice);
            JsonObject position = new JsonObject();
            position.addProperty("latitude", "39.9042");
            position.addProperty("longitude", "116.4074");
            position.addProperty("desc", "1 Main Street, Springfield");
            BobFiles.send(bob, 6, position);

            View place = Alice.bubble(chat, "1 Main Street, Springfield", Alice.WAIT);
            assertNotNull("alice's chat shows bob's position", place);
            View voiceBubble = Alice.bubble(chat, "2\"", Alice.WAIT);
            McAudioView audio = chat.findViewById(R.id.chat_list_view).findViewById(R.id.audio_view);
            // a voice plays once its row has the downloaded file (a tap before that does nothing)
            assertTrue("his voice message is downloaded", AppRun.waitFor(Alice.WAIT,
                    () -> ReflectionHelpers.getField(audio, "filePath") != null));
            Alice.tap(voiceBubble);
            assertTrue("his voice message plays", AppRun.waitFor(Alice.WAIT, audio::isPlaying));
            Alice.tap(place);
            Activity map = AppRun.next(chat, Alice.WAIT);
            assertTrue("the position opens on the map", map instanceof MapActivity
                    && Alice.find(map.getWindow().getDecorView(), "39.904200, 116.407400") != null);
        }
    }
}
