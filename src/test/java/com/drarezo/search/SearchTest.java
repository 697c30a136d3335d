package com.drarezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.branoro.commonui.widget.McSearchView;
import com.branoro.serviceno.ServiceAddActivity;
import com.branoro.serviceno.ServiceDetailActivity;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.session.Alice;
import com.drarezo.session.chat.V5ChatActivity;
import com.google.android.material.tabs.TabLayout;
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
 * Alice searches her chat records for a word of bob's messages and opens the chat at them; then
 * she searches the service numbers from their "add" screen and opens the one found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SearchTest {

    private static boolean shows(Activity activity, String text) {
        return Alice.find(activity.getWindow().getDecorView(), text) != null;
    }

    private static void tap(Activity activity, String text) {
        TextView view = Alice.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is shown", view);
        Alice.tap(view);
    }

    private static void type(Activity search, String text) {
        ((McSearchView) search.findViewById(R.id.search_view)).getEditText().setText(text);
    }

    @Test
    public void aliceSearchesHerChatsAndTheServiceNumbers() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "lunch at one?");
            bob.sendText("alice", "lunch is ready");
            assertTrue("bob's messages arrive", AppRun.waitFor(15000, () -> SessionManager.get().query("alice|bob") != null));
        }
        main.findViewById(R.id.btn_search).performClick();
        Activity search = AppRun.next(main, 5000);
        assertTrue("the search opens", search instanceof V5SearchActivity);
        type(search, "lunch");
        TabLayout tabs = search.findViewById(com.branoro.wrap.R.id.tab_layout);
        tabs.getTabAt(1).view.performClick();
        assertTrue("the chat records show the chat with bob",
                AppRun.waitFor(10000, () -> shows(search, "Bob Baker") && shows(search, "2 related records")));
        tap(search, "Bob Baker");
        Activity records = AppRun.next(search, 5000);
        assertNotNull("the chat's records open", records);
        assertTrue("both records show", AppRun.waitFor(5000, () -> shows(records, "lunch is ready") && shows(records, "lunch at one?")));
        tap(records, "lunch is ready");
        Activity chat = AppRun.next(records, 5000);
        assertTrue("the record opens the chat", chat instanceof V5ChatActivity);

        // the service numbers' "add" screen hands its search to the app's search (type 32)
        Activity add = AppRun.show(new Intent(main, ServiceAddActivity.class));
        assertTrue("the search row shows", AppRun.waitFor(5000, () -> shows(add, add.getString(android.R.string.search_go))));
        tap(add, add.getString(android.R.string.search_go));
        Intent asked = AppRun.started(add, 5000);
        assertNotNull(asked);
        ResolveInfo found = add.getPackageManager().resolveActivity(asked, 0);
        assertNotNull("the app's search takes the action", found);
        asked.setComponent(new ComponentName(found.activityInfo.packageName, found.activityInfo.name));
        Activity snSearch = AppRun.show(asked);
        type(snSearch, "news");
        assertTrue("the service number is found", AppRun.waitFor(10000, () -> shows(snSearch, "Company News")));
        tap(snSearch, "Company News");
        Intent detail = AppRun.started(snSearch, 5000);
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sn-news", detail.getStringExtra("sid"));
    }
}
