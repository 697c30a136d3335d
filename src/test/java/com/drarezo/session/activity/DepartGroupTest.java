package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.session.Alice;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice makes her department's group from the sessions list's "+" ("Group chat", then the group type "Department
 * group", which her access lets her make): her department is offered, "Create group" opens the new group's chat, and
 * bob, of the same department, is told of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class DepartGroupTest {

    @Test
    public void aliceMakesHerDepartmentsGroup() throws Exception {
        Activity home = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            assertTrue("the group types are loaded", AppRun.waitFor(Alice.WAIT, () -> !GroupMarkHelper.onlyCommonGroup()));
            home.findViewById(R.id.btn_add).performClick();
            Alice.idle();
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Alice.tap(Alice.find(popup.getContentView(), home.getString(R.string.session_shortcut_new_groupchat)));
            Activity types = AppRun.next(home, Alice.WAIT);
            assertEquals(GroupTypeActivity.class, types.getClass());
            assertTrue("the department's type is offered",
                    AppRun.waitFor(Alice.WAIT, () -> Alice.find(types.getWindow().getDecorView(), "Department group") != null));
            Alice.tap(Alice.find(types.getWindow().getDecorView(), "Department group"));
            Activity departs = AppRun.next(types, Alice.WAIT);
            assertEquals(DepartGroupActivity.class, departs.getClass());
            RecyclerView list = departs.findViewById(R.id.recyclerView);
            assertTrue("her department is offered", AppRun.waitFor(Alice.WAIT, () -> Alice.find(list, "Engineering") != null));
            View row = list.findContainingItemView(Alice.find(list, "Engineering"));
            assertEquals(View.VISIBLE, row.findViewById(R.id.btn_create).getVisibility());
            row.findViewById(R.id.btn_create).performClick();

            Activity chat = AppRun.next(departs, Alice.WAIT);
            assertNotNull("the department's group chat opens", chat);
            assertEquals(V5ChatActivity.class, chat.getClass());
            JsonObject notice = Alice.received(bob, Alice.WAIT);
            assertNotNull("bob is told of the group", notice);
            assertEquals("team_g", notice.get("scene").getAsString());
        }
    }
}
