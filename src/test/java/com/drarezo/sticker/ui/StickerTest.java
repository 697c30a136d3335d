package com.drarezo.sticker.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucStore;
import com.drarezo.session.Alice;
import com.drarezo.session.viewer.BobFiles;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.model.Sticker;
import com.google.android.material.tabs.TabLayout;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * The sticker panel of a chat: an emoji goes into the text being written; its tabs open the
 * package list and, from the own stickers' page, their sort screen. Alice makes own stickers of
 * two pictures of bob's, and on the sort screen puts the second shown on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class StickerTest {

    /** A new install: the sign-in store outlives the app between tests in one process. */
    @Before
    public void newInstall() {
        MucSdk.clearLoginInfo();
        MucStore.clearPW();
        StickerCore.instance = null;
    }

    /** the first row of the sticker page shown now */
    private static View firstShownItem(View view) {
        // a page's grid (not the pager's own list of pages)
        if (view instanceof RecyclerView && !(view.getParent() instanceof ViewPager2) && view.isShown()
                && ((RecyclerView) view).getChildCount() > 0) {
            return ((RecyclerView) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstShownItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the bubbles of the pictures that the chat shows */
    private static List<View> pictures(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list_view);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.image) != null) {
                found.add(list.getChildAt(i).findViewById(R.id.bubble_layout));
            }
        }
        return found;
    }

    @Test
    public void aliceUsesTheStickerPanel() throws Exception {
        AppRun.show(Alice.signInTo());
        Activity chat = Alice.chatWith("bob");
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            BobFiles.send(bob, 8, "one.png", BobFiles.picture());
            BobFiles.send(bob, 8, "two.png", BobFiles.picture());
        }
        assertTrue("bob's pictures show", AppRun.waitFor(Alice.WAIT, () -> pictures(chat).size() == 2));
        for (View picture : pictures(chat)) {
            ShadowToast.reset();
            Alice.chooseFromMenu(picture, chat.getString(R.string.sticker_add_sticker));
            assertTrue("the picture is added to her stickers", AppRun.waitFor(Alice.WAIT, () -> chat.getString(
                    com.drarezo.sticker.R.string.sticker_add_custom_success).equals(ShadowToast.getTextOfLatestToast())));
        }
        chat.findViewById(R.id.chat_bottom_sticker_btn).performClick();
        View panel = chat.findViewById(com.branoro.wrap.R.id.chat_sticker_panel);
        View[] emoji = new View[1];
        assertTrue("the panel shows the emoji", AppRun.waitFor(5000, () -> {
            AppRun.print(chat);
            return (emoji[0] = firstShownItem(panel)) != null;
        }));
        emoji[0].performClick();
        EditText input = chat.findViewById(R.id.chat_bottom_edit);
        assertTrue("the emoji goes into the text", input.length() > 0);

        StickerFragment stickers = (StickerFragment) ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(com.branoro.wrap.R.id.chat_sticker_panel);
        TabLayout tabs = stickers.requireView().findViewById(com.drarezo.sticker.R.id.tab_layout);
        tabs.getTabAt(0).view.performClick();
        Activity packages = AppRun.next(chat, 5000);
        assertTrue("the add tab opens the package list", packages instanceof PackageListActivity);
        packages.finish();

        // the own stickers' tab: after the package list's and the emoji's (tapped again should the tabs, rebuilt
        // once the package list's recommended package reaches the chat, go back to the page shown before)
        View[] header = new View[1];
        assertTrue("the own stickers' page shows its settings row", AppRun.waitFor(Alice.WAIT, () -> {
            if (tabs.getSelectedTabPosition() != 2) {
                tabs.getTabAt(2).view.performClick();
            }
            AppRun.print(chat);
            for (androidx.fragment.app.Fragment page : stickers.getChildFragmentManager().getFragments()) {
                if (page.getArguments() != null && "-1".equals(page.getArguments().getString(StickerPageFragment.EXTRA_PACKAGE_ID))
                        && page.isResumed()) {
                    header[0] = firstShownItem(page.getView());
                }
            }
            return header[0] != null;
        }));
        header[0].performClick();
        Activity sort = AppRun.next(chat, 5000);
        assertTrue("the settings row opens the sort of own stickers", sort instanceof StickerSortActivity);
        RecyclerView own = sort.findViewById(com.drarezo.sticker.R.id.list);
        assertTrue("the sort shows both", AppRun.waitFor(Alice.WAIT, () -> own.getChildCount() == 2));
        Sticker second = ((StickerSortAdapter) own.getAdapter()).getCurrentList().get(1);
        Alice.tapAction(sort, sort.getString(com.drarezo.sticker.R.string.sticker_edit));
        Alice.tap(own.getChildAt(1));
        Alice.tap(sort.findViewById(com.drarezo.sticker.R.id.set_top_btn));
        assertTrue("the chosen sticker goes on top", AppRun.waitFor(Alice.WAIT,
                () -> second.getId().equals(((StickerSortAdapter) own.getAdapter()).getCurrentList().get(0).getId())));
    }

    @Test
    public void recallOfAReplyStickerIsConfirmed() throws Exception {
        Alice.signIn();
        Map<String, String> reply = new HashMap<>();
        reply.put("mid", "m1");
        reply.put("stickerId", "s1");
        StickerCore.getInstance().saveReplySticker(reply).blockingFirst();
        ShadowToast.reset();
        StickerCore.getInstance().recallReplySticker(reply);
        String recalled = RuntimeEnvironment.getApplication().getString(com.drarezo.sticker.R.string.sticker_recall_reply_success);
        assertTrue("the recall is confirmed", AppRun.waitFor(Alice.WAIT, () -> recalled.equals(ShadowToast.getTextOfLatestToast())));
    }
}
