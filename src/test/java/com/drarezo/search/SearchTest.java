package com.drarezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.branoro.commonui.widget.McSearchView;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.serviceno.ServiceAddActivity;
import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.Services;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucStore;
import com.drarezo.session.Alice;
import com.drarezo.session.chat.V5ChatActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * Alice finds people, departments, groups and apps in the search screen's tabs and opens each;
 * she searches her chat records for a word of bob's messages and opens the chat at them; then
 * she searches the service numbers from their "add" screen and opens the one found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class SearchTest {

    /** A new install: the sign-in store outlives the app between tests in one process. */
    @Before
    public void newInstall() {
        MucSdk.clearLoginInfo();
        MucStore.clearPW();
    }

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

    /** The search screen's tab of that title, tapped, with the keyword typed. */
    private static void searchIn(Activity search, String tab, String keyword) {
        TabLayout tabs = search.findViewById(com.branoro.wrap.R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
                type(search, keyword);
                return;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void aliceFindsPeopleDepartmentsGroupsAndApps() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        // bob makes a group with her
        JsonObject group = new JsonObject();
        group.addProperty("name", "Lunch club");
        group.addProperty("join_mode", "noVerify");
        JsonObject create = new JsonObject();
        create.add("team", group);
        JsonArray accounts = new JsonArray();
        accounts.add("alice");
        create.add("accounts", accounts);
        String team;
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            team = bob.request("team", "create_team", create).getAsJsonObject("data").get("team_id").getAsString();
        }
        // the people and departments are searched in the organisation as last synced: Contacts, Organization
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_contacts).performClick();
        Alice.idle();
        Alice.tap(Alice.find(main.findViewById(R.id.viewpager), main.getString(R.string.organization)));
        Activity org = AppRun.next(main, 5000);
        tap(org, "Update");
        ((AlertDialog) ((DialogFragment) ((FragmentActivity) org).getSupportFragmentManager()
                .findFragmentByTag("McDialogFragment")).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the organisation syncs", AppRun.waitFor(15000, () -> shows(org, "Head Office")));

        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_session).performClick();
        main.findViewById(R.id.btn_search).performClick();
        Activity search = AppRun.next(main, 5000);
        searchIn(search, "Contacts", "Bob");
        assertTrue("bob is found", AppRun.waitFor(5000, () -> shows(search, "Bob Baker")));
        tap(search, "Bob Baker");
        Activity card = AppRun.next(search, 5000);
        assertTrue("bob's card opens", card instanceof V5VCardActivity);

        searchIn(search, "Departments", "Engin");
        assertTrue("the department is found", AppRun.waitFor(5000, () -> shows(search, "Engineering")));
        tap(search, "Engineering");
        Intent dept = AppRun.started(search, 5000);
        assertEquals(OrganizationActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals("d110", dept.getStringExtra(OrganizationActivity.DEPART_ID_EXTRA));

        searchIn(search, "Groups", "Lunch");
        assertTrue("the group is found", AppRun.waitFor(10000, () -> shows(search, "Lunch club")));
        tap(search, "Lunch club");
        Intent chat = AppRun.started(search, 5000);
        assertEquals(team, chat.getStringExtra("sid"));

        searchIn(search, "Apps", "Lea");
        assertTrue("the module is found", AppRun.waitFor(5000, () -> shows(search, "Leave")));
        // the first tap installs the module (the next opens it as the workbench does)
        ModuleBean modules = ModuleBean.getInstance(search);
        ModuleInfo leave = modules.getModuleByIdentifier("mod-leave");
        assertFalse(modules.isExits(leave));
        tap(search, "Leave");
        assertTrue("the module is installed", AppRun.waitFor(10000, () -> modules.isExits(leave)));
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
        searchIn(search, "Chat records", "lunch");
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
        Activity add = Services.allNumbers(main);
        assertTrue(add instanceof ServiceAddActivity);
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

    /** A word of JSON's own ("null") finds only the messages that hold it. */
    @Test
    public void aliceSearchesHerChatsForNull() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "lunch at one?");
            bob.sendText("alice", "a null pointer again");
            bob.sendText("alice", "is it null now");
            assertTrue("bob's messages arrive", AppRun.waitFor(15000, () -> {
                try {
                    List<IMMessage> chat = MessageManager.get().queryChatList("alice|bob", 1, 0, true);
                    return !chat.isEmpty() && "is it null now".equals(chat.get(0).getBody());
                } catch (java.sql.SQLException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
        main.findViewById(R.id.btn_search).performClick();
        Activity search = AppRun.next(main, 5000);
        searchIn(search, "Chat records", "null");
        assertTrue("the chat with bob shows its two records with the word",
                AppRun.waitFor(10000, () -> shows(search, "Bob Baker") && shows(search, "2 related records")));
        tap(search, "Bob Baker");
        Activity records = AppRun.next(search, 5000);
        assertTrue("both records show", AppRun.waitFor(5000, () -> shows(records, "a null pointer again") && shows(records, "is it null now")));
        assertFalse("a record without the word is left out", shows(records, "lunch at one?"));
    }
}
