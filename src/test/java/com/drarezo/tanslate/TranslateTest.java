package com.drarezo.tanslate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.session.Alice;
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
 * Bob's text translated in alice's chat: its menu's "Translate" gives it in the phone's language; a tap on the
 * translation offers the languages, and the one she picks gives it anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class TranslateTest {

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
}
