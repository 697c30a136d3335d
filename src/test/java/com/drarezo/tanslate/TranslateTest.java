package com.drarezo.tanslate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
 * Bob's text translated in alice's chat: its menu's "Translate" gives it in the phone's language; a tap on the
 * translation offers the languages, and the one she picks gives it anew. Bob's voice message to text: the server
 * (a stand-in without a recognizer) refuses, and the app tells so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class TranslateTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void bobsTextTranslatedThenIntoAnotherLanguage() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            bob.sendText("alice", "你好 lunch");
            View bubble = Alice.bubble(chat, "你好 lunch", Alice.WAIT);
            assertNotNull("alice's chat shows bob's text", bubble);
            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_translate));
            View list = chat.findViewById(R.id.chat_list_view);
            assertTrue("the translation shows under it", AppRun.waitFor(Alice.WAIT, () -> Alice.find(list, "hello lunch") != null));

            Alice.tap(Alice.find(list, "hello lunch"));
            // the sheet of languages, laid out as its frames would
            View[] chinese = new View[1];
            assertTrue("the languages are offered", AppRun.waitFor(Alice.WAIT, () -> {
                for (Fragment sheet : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
                    if (sheet instanceof DialogFragment && ((DialogFragment) sheet).getDialog() != null) {
                        View decor = ((DialogFragment) sheet).getDialog().getWindow().getDecorView();
                        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
                        chinese[0] = Alice.find(decor, "Chinese");
                    }
                }
                return chinese[0] != null;
            }));
            Alice.tap(chinese[0]);
            assertTrue("then into Chinese", AppRun.waitFor(Alice.WAIT, () -> Alice.find(list, "你好 午饭") != null));
        }
    }

    @Test
    public void bobsVoiceToTextIsRefusedByTheServer() throws Exception {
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
            View bubble = Alice.bubble(chat, "2\"", Alice.WAIT);
            assertNotNull("alice's chat shows bob's voice", bubble);
            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_speech_to_text));
            // the stand-in has no recognizer: the app tells what the server said
            assertTrue("the refusal is told", AppRun.waitFor(Alice.WAIT,
                    () -> ShadowToast.showedToast("no speech recognition on this server")));
        }
    }
}
