package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.model.IMSession;
import com.drarezo.session.Alice;
import com.drarezo.session.adapter.V5SessionAdapter;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.widget.adapter.MergeAdapter;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice collapses bob's group into the group assistant (its settings: "Mute notifications", then the mode
 * "Collapsed into the group assistant"): the sessions list shows the assistant instead of the group, and the
 * assistant's screen lists the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class GroupAidTest {

    @Test
    public void aliceCollapsesAGroupIntoTheAssistant() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Groups.create(bob, "Folded room", "alice");
            RecyclerView list = home.findViewById(R.id.recycle_view);
            assertTrue("the group shows in alice's sessions", AppRun.waitFor(Alice.WAIT, () -> Alice.find(list, "Folded room") != null));
            Alice.tap(Alice.find(list, "Folded room"));
            ActivityController<V5ChatActivity> chatRun = Robolectric.buildActivity(V5ChatActivity.class, AppRun.started(home, Alice.WAIT)).setup();
            Alice.tapAction(chatRun.get(), home.getString(R.string.p_session_chat_menu_setting));
            Activity setting = AppRun.next(chatRun.get(), Alice.WAIT);
            assertTrue(AppRun.waitFor(Alice.WAIT,
                    () -> "Folded room".contentEquals(((TextView) setting.findViewById(R.id.group_name_text)).getText())));
            Groups.child(setting.findViewById(R.id.mute_switch), CompoundButton.class).performClick();
            assertTrue(AppRun.waitFor(Alice.WAIT, () -> setting.findViewById(R.id.mute_mode).getVisibility() == View.VISIBLE));
            Alice.tap(setting.findViewById(R.id.mute_mode));
            TextView option = Alice.find(sheet((FragmentActivity) setting), setting.getString(R.string.mc_rec_mode_aid));
            assertNotNull("the modes are offered", option);
            option.performClick();
            setting.finish();
            chatRun.pause().stop().destroy();

            View[] aidRow = new View[1];
            assertTrue("the sessions list shows the group assistant, not the group", AppRun.waitFor(Alice.WAIT, () -> {
                aidRow[0] = null;
                MergeAdapter merged = (MergeAdapter) list.getAdapter();
                for (int i = 0; i < list.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                    int at = holder.getAbsoluteAdapterPosition();
                    if (at >= 0 && merged.getAdapterAt(at) instanceof V5SessionAdapter) {
                        IMSession session = ((V5SessionAdapter) merged.getAdapterAt(at)).getItem(merged.getLocalPosition(at));
                        if (session != null && "group_aid".equals(session.getSid())) {
                            aidRow[0] = holder.itemView.findViewById(R.id.surface_layout);
                        }
                    }
                }
                return aidRow[0] != null && Alice.find(list, "Folded room") == null;
            }));
            aidRow[0].performClick();
            Activity aid = AppRun.next(home, Alice.WAIT);
            assertEquals(V5AidActivity.class, aid.getClass());
            assertTrue("the assistant lists the group", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(aid.getWindow().getDecorView(), "Folded room") != null));
        }
    }

    /** The view of the dialog fragment (action sheet) that the activity shows. */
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
