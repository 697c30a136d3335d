package com.drarezo.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.sticker.core.StickerCore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.LinkedList;

import server.AppRun;
import server.Directory;
import server.ImPeer;
import server.StandIns;

/**
 * The messaging jobs as alice runs them in the app: signed in from the launcher, then the app's own
 * screens (bob's contact card, the chat), typed into and tapped. Waits only by idling the main looper
 * while the background work runs, so the main looper's clock stays behind the SDK checks.
 */
public final class Alice {

    /** How long a step may take on a slow machine (a wait ends as soon as its condition holds). */
    public static final long WAIT = 20000;

    /** The screen that the last sign-in started. */
    private static Intent signedIn;

    private Alice() {
    }

    /** The launcher, the login screen, alice's sign-in, and the app's set-up after it. */
    public static void signIn() throws Exception {
        signInTo();
    }

    /** As {@link #signIn()}; gives the screen that sign-in starts (the main screen), not yet shown. */
    public static Intent signInTo() throws Exception {
        // a device with its animations switched off (developer settings): frames and the main
        // looper's clock do not run on for them
        ValueAnimator.setDurationScale(0f);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        Activity login = AppRun.launch();
        AppRun.tapSignIn(login, "alice", "alice-pw");
        Intent main = AppRun.started(login, 2 * WAIT);
        assertNotNull("alice signs in", main);
        signedIn = main;
        assertTrue("the app finishes its set-up after sign-in", AppRun.waitFor(2 * WAIT, StickerCore::isInitialized));
        return main;
    }

    /**
     * The contact card of a user, as alice reaches it from the main screen: the contacts tab's organisation (updated
     * first while it shows nothing), the user's department from the top down, the user.
     */
    public static Activity card(String uid) throws Exception {
        Activity main = home();
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_contacts).performClick();
        idle();
        tap(find(main.findViewById(R.id.viewpager), main.getString(R.string.organization)));
        Activity org = AppRun.next(main, WAIT);
        assertNotNull("the organisation opens", org);
        Directory directory = StandIns.shared().directory();
        LinkedList<String> path = new LinkedList<>();
        for (Directory.Department d = directory.department(directory.user(uid).deptId); d != null; d = directory.department(d.parentId)) {
            path.addFirst(d.name);
        }
        path.add(directory.user(uid).name);
        View shown = org.getWindow().getDecorView();
        if (!AppRun.waitFor(1000, () -> find(shown, path.getFirst()) != null)) {
            tap(find(shown, org.getString(R.string.mc_org_sync)));
            DialogFragment ask = (DialogFragment) ((FragmentActivity) org).getSupportFragmentManager().findFragmentByTag("McDialogFragment");
            ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        for (String name : path) {
            assertTrue(name + " is shown", AppRun.waitFor(WAIT, () -> find(shown, name) != null));
            tap(find(shown, name));
        }
        Activity card = AppRun.next(org, WAIT);
        assertTrue("the organisation opens the card", card instanceof V5VCardActivity);
        return card;
    }

    /** The main screen: the one shown, else the one that sign-in started, shown now. */
    private static Activity home() throws Exception {
        for (Activity shown : app.theme.ActivityHolder.ACTIVITIES) {
            if (shown instanceof MainActivity && !shown.isFinishing()) {
                return shown;
            }
        }
        return AppRun.show(signedIn);
    }

    /** The chat with a user, opened from the "Message" button of the user's card. */
    public static Activity chatWith(String uid) throws Exception {
        V5VCardActivity card = (V5VCardActivity) card(uid);
        // its "Message" opens the chat once the card has the user (loaded in the background)
        assertTrue("the card has the user", AppRun.waitFor(WAIT, () -> card.getUser() != null));
        card.findViewById(R.id.btn_chat).performClick();
        Activity chat = AppRun.next(card, WAIT);
        assertNotNull("the card opens the chat", chat);
        return chat;
    }

    /** Types the text into the chat's input, as a keyboard leaves it (caret at the end), and taps send. */
    public static void send(Activity chat, String text) {
        EditText edit = chat.findViewById(R.id.chat_bottom_edit);
        edit.setText(text);
        edit.setSelection(edit.length());
        idle();
        chat.findViewById(R.id.chat_send_btn).performClick();
    }

    /** The chat's row that shows the text (its bubble), once the chat has it; null if none within the time. */
    public static View bubble(Activity chat, String text, long millis) throws InterruptedException {
        View[] found = new View[1];
        AppRun.waitFor(millis, () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            found[0] = find(chat.findViewById(R.id.chat_list_view), text);
            return found[0] != null;
        });
        if (found[0] == null) {
            return null;
        }
        for (View v = found[0]; v != null; v = (View) v.getParent()) {
            if (v.getId() == R.id.bubble_layout) {
                return v;
            }
        }
        return found[0];
    }

    /** A text view under the view that shows exactly that text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the view and taps the item of the menu that pops up with that title. */
    public static void chooseFromMenu(View view, String title) {
        view.performLongClick();
        idle();
        PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu pops up", popup);
        View item = find(popup.getContentView(), title);
        assertNotNull("the menu offers " + title, item);
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    /** Taps the toolbar's action of that title, as shown in the toolbar (laid out first), once the screen offers it. */
    public static void tapAction(Activity activity, String title) throws InterruptedException {
        View[] action = new View[1];
        assertTrue("the screen offers " + title, AppRun.waitFor(WAIT, () -> (action[0] = action(activity, title)) != null));
        action[0].performClick();
        idle();
    }

    /** The toolbar's action of exactly that title (or description) as the screen shows it (laid out first), or null. */
    private static View action(Activity activity, String title) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View action = find(decor, title);
        return action != null ? action : findByDescription(decor, title);
    }

    private static View findByDescription(View view, String text) {
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest view above it that takes taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next chat message (not a notice such as a read receipt) pushed to the peer within the time, or null. */
    public static JsonObject receivedChat(ImPeer peer, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (JsonObject msg; (msg = received(peer, Math.max(1, end - System.currentTimeMillis()))) != null; ) {
            if (msg.get("type").getAsInt() == 1) {
                return msg;
            }
        }
        return null;
    }

    /** The next message pushed to the peer within the time (the main looper idled meanwhile), or null. */
    public static JsonObject received(ImPeer peer, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            JsonObject push = peer.next("msg", 50);
            if (push != null) {
                JsonArray msgs = push.getAsJsonObject("data").getAsJsonArray("msgs");
                if (msgs != null && msgs.size() > 0) {
                    return msgs.get(0).getAsJsonObject();
                }
            }
        }
        return null;
    }
}
