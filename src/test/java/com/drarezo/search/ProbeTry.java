package com.drarezo.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branoro.commonui.widget.McSearchView;
import com.drarezo.im.api.manager.SessionManager;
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

/** Temporary probe (messaging2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ProbeTry {

    static void tap(Activity a, String text) {
        View v = Alice.find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void probe() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            bob.sendText("alice", "lunch at one?");
            bob.sendText("alice", "lunch is ready");
            com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString("{\"team\":{\"team_id\":\"\",\"type\":\"group\",\"name\":\"lunch club\",\"join_mode\":\"noVerify\",\"owner\":\"bob\",\"valid\":true},\"accounts\":[\"bob\",\"alice\"],\"account_appkeys\":[\"connect\",\"connect\"],\"account_nicknames\":[\"Bob Baker\",\"Alice Archer\"],\"ps\":\"\"}").getAsJsonObject();
            System.out.println("create_team: " + bob.request("team", "create_team", data));
            AppRun.waitFor(10000, () -> SessionManager.get().query("alice|bob") != null);
            main.findViewById(R.id.btn_search).performClick();
            Activity search = AppRun.next(main, 3000);
            System.out.println(AppRun.print(search));
            try {
                McSearchView view = search.findViewById(R.id.search_view);
                view.getEditText().setText("lunch");
                AppRun.waitFor(1000, () -> false);
                ((com.google.android.material.tabs.TabLayout) search.findViewById(com.branoro.wrap.R.id.tab_layout)).getTabAt(1).view.performClick();
                AppRun.waitFor(3000, () -> Alice.find(search.getWindow().getDecorView(), "Bob Baker") != null);
                System.out.println(AppRun.print(search));
                tap(search, "Bob Baker");
                Activity loader = AppRun.next(search, 3000);
                AppRun.waitFor(1500, () -> false);
                System.out.println(AppRun.print(loader));
                tap(loader, "lunch is ready");
                Activity chat = AppRun.next(loader, 3000);
                System.out.println(AppRun.print(chat));
                ((com.google.android.material.tabs.TabLayout) search.findViewById(com.branoro.wrap.R.id.tab_layout)).getTabAt(0).view.performClick();
                AppRun.waitFor(3000, () -> Alice.find(search.getWindow().getDecorView(), "lunch club") != null);
                System.out.println(AppRun.print(search));
                for (com.drarezo.im.api.model.TeamInfo t : app.im.database.ImDatabase.get().teamDao().queryGroupTeams()) System.out.println("team " + t.getTeam_id() + " " + t.getName() + " member " + app.im.database.ImDatabase.get().memberDao().queryMember(t.getTeam_id(), "alice", "connect"));
                System.out.println("local teams: " + com.drarezo.im.api.manager.GroupManager.get().searchOwnTeams("alice", "connect", "lunch")[0].length);
                tap(search, "lunch club");
                Activity gchat = AppRun.next(search, 3000);
                System.out.println(AppRun.print(gchat));
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}
