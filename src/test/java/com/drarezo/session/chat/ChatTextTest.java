package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarezo.session.Alice;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * One-to-one chat between alice (the app) and bob (another client of the message server): alice's text reaches
 * bob and shows unread until bob reads it; she recalls it, bob is told which message, and her chat no longer shows it.
 * A recalled reply that quotes bob comes back to her input as her own text only, the quote staying in the quote bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatTextTest {

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void aliceSendsATextThenRecallsIt() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            Alice.send(chat, "hello bob");
            JsonObject msg = Alice.receivedChat(bob, Alice.WAIT);
            assertNotNull("bob receives alice's text", msg);
            assertEquals("hello bob", msg.get("body").getAsString());
            assertEquals("alice|bob", msg.get("sId").getAsString());
            View bubble = Alice.bubble(chat, "hello bob", Alice.WAIT);
            assertNotNull("alice's chat shows her text", bubble);
            View list = chat.findViewById(R.id.chat_list_view);
            assertNotNull("her text shows unread", Alice.find(list, chat.getString(R.string.msg_unread)));
            bob.hasRead("alice", msg.get("mid").getAsString());
            assertTrue("bob reads it: her text shows read", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(list, chat.getString(R.string.has_read)) != null));

            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_withdrawn));
            JsonObject recall = Alice.received(bob, Alice.WAIT);
            assertNotNull("bob is told of the recall", recall);
            assertTrue(recall.get("body").toString().contains(msg.get("mid").getAsString()));
            assertTrue("alice's chat no longer shows the text", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(chat.findViewById(R.id.chat_list_view), "hello bob") == null));
        }
    }

    @Test
    public void aRecalledQuotingReplyComesBackWithoutTheQuote() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = Alice.chatWith("bob");
            bob.sendText("alice", "which room?");
            View bubble = Alice.bubble(chat, "which room?", Alice.WAIT);
            assertNotNull("alice's chat shows bob's text", bubble);
            Alice.chooseFromMenu(bubble, chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_reply));
            Alice.send(chat, "room 4");
            assertNotNull("bob receives the reply", Alice.receivedChat(bob, Alice.WAIT));
            View[] reply = new View[1];
            assertTrue("alice's chat shows her reply", AppRun.waitFor(Alice.WAIT, () -> {
                Alice.idle();
                return (reply[0] = containing(chat.findViewById(R.id.chat_list_view), "room 4")) != null;
            }));
            while (reply[0].getId() != R.id.bubble_layout && reply[0].getParent() instanceof View) {
                reply[0] = (View) reply[0].getParent();
            }

            Alice.chooseFromMenu(reply[0], chat.getString(com.branoro.wrap.R.string.mc_chat_pop_menu_withdrawn));
            String notice = chat.getString(R.string.mc_u_withdrawed_message) + " " + chat.getString(R.string.mc_u_message_re_edit);
            TextView[] shown = new TextView[1];
            assertTrue("her chat offers to edit the recalled reply again", AppRun.waitFor(Alice.WAIT, () -> {
                Alice.idle();
                return (shown[0] = Alice.find(chat.findViewById(R.id.chat_list_view), notice)) != null;
            }));
            Spanned text = (Spanned) shown[0].getText();
            // a finger on the link's first letters (the chat laid out as a frame would)
            Layout layout = shown[0].getLayout();
            int at = text.getSpanStart(text.getSpans(0, text.length(), ClickableSpan.class)[0]) + 1;
            float x = layout.getPrimaryHorizontal(at) + shown[0].getTotalPaddingLeft();
            float y = (layout.getLineTop(layout.getLineForOffset(at)) + layout.getLineBottom(layout.getLineForOffset(at))) / 2f
                    + shown[0].getTotalPaddingTop();
            shown[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            shown[0].dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            EditText edit = chat.findViewById(R.id.chat_bottom_edit);
            assertTrue("her input gets her text back", AppRun.waitFor(Alice.WAIT, () -> {
                Alice.idle();
                return edit.getText().toString().contains("room 4");
            }));
            assertFalse("without bob's quoted text", edit.getText().toString().contains("which room?"));
        }
    }

    /** A text view under the view whose text contains the text, or null. */
    private static TextView containing(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = containing(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
