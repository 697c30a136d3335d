package com.drarezo.favorites;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarezo.main.activity.MainActivity;
import com.drarezo.session.Alice;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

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
            bob.sendText("alice", "the keys are in the drawer");
            Activity chat = Alice.chatWith("bob");
            View bubble = Alice.bubble(chat, "the keys are in the drawer", 10000);
            Alice.chooseFromMenu(bubble, "Favorite");
            AppRun.waitFor(3000, () -> false);
            System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            System.out.println(AppRun.print(chat));
            chat.finish();
            com.drarezo.http.result.Result<Page> r = Favorites.getInstance(chat).getFavoriteList(new FavoritesParam.Builder().build()).blockingFirst();
            System.out.println("list: " + r.getCode() + " " + r.getMsg() + " " + (r.getData() == null ? null : r.getData().getList().size()));
            try {
                AppRun.waitFor(3000, () -> MainActivity.firstNav);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_me).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                tap(main, "Favorites");
                Activity favs = AppRun.next(main, 3000);
                for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); AppRun.waitFor(100, () -> false); }
                System.out.println(AppRun.print(favs));
                for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) favs).getSupportFragmentManager().getFragments()) {
                    System.out.println("fragment " + f + " visible=" + f.isVisible());
                    if (f instanceof FavoritesListFragment) {
                        java.lang.reflect.Field a = FavoritesListFragment.class.getDeclaredField("mAdapter"); a.setAccessible(true);
                        FavoritesListAdapter ad = (FavoritesListAdapter) a.get(f);
                        androidx.recyclerview.widget.RecyclerView rv = f.requireView().findViewById(com.branoro.connect.R.id.list);
                        System.out.println("  items=" + ad.getItemCount() + " children=" + rv.getChildCount() + " rv " + rv.getWidth() + "x" + rv.getHeight() + " vis=" + rv.getVisibility());
                    }
                }
                tap(favs, "the keys are in the drawer");
                Activity detail = AppRun.next(favs, 3000);
                for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); AppRun.waitFor(100, () -> false); }
                System.out.println(AppRun.print(detail));
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}
