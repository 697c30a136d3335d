package com.drarezo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainTabEditActivity;
import com.drarezo.main.tab.TabModuleCalendarFragment;
import com.drarezo.me.activity.SettingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AppRun;

/** The main screen after sign-in: its tabs, the "more" tabs (the calendar) and the "me" page, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class MainScreenTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void bottomTabsAndTheMePage() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        assertEquals(MainActivity.class, main.getClass());
        // the user's access arrives after sign-in; the home page is then built anew for it once (200 ms later)
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation_view);
        assertEquals("Messages Contacts Workplace Me More", titles(bar.getMenu()));
        ViewPager pages = main.findViewById(R.id.viewpager);

        // the "me" tab: the user's name, and the way to the settings
        bar.findViewById(R.id.tab_me).performClick();
        frame();
        assertEquals(3, pages.getCurrentItem());
        View me = page(main, 3).requireView();
        assertEquals("Alice Archer", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        me.findViewById(R.id.option_setting).performClick();
        Intent settings = AppRun.started(main, 1000);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void moreTabsOpenTheCalendar() throws Exception {
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation_view);
        ViewPager pages = main.findViewById(R.id.viewpager);

        // "More" opens the pop-up with the tabs that do not fit; the calendar opens in the last page
        bar.findViewById(R.id.tab_more).performClick();
        frame();
        View more = main.findViewById(R.id.app_tab_more_layout);
        assertEquals(View.VISIBLE, more.getVisibility());
        RecyclerView others = more.findViewById(R.id.tab_more_recycler_view);
        assertEquals("Calendar", ((TextView) others.getChildAt(0).findViewById(R.id.more_tab_name_view)).getText().toString());
        others.getChildAt(0).performClick();
        frame();
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(4, pages.getCurrentItem());
        Fragment calendar = page(main, 4).getChildFragmentManager().findFragmentByTag(TabModuleCalendarFragment.class.getName());
        assertTrue("the calendar page is shown", calendar != null && calendar.isVisible());
    }

    @Test
    public void tabEditingMovesATabOffTheBottomBar() throws Exception {
        MainActivity main = (MainActivity) AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_more).performClick();
        frame();
        main.findViewById(R.id.app_tab_more_layout).findViewById(R.id.done_more_edit_text_view).performClick();
        Intent edit = AppRun.started(main, 1000);
        assertEquals(MainTabEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = AppRun.show(edit);
        frame();

        // the bottom bar's tabs, "Contacts" taken off it, then done: saved to the server, and the home page rebuilt
        RecyclerView bar = editor.findViewById(R.id.nav_recycler_edit_view);
        assertEquals("Contacts", ((TextView) bar.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        bar.getChildAt(1).findViewById(R.id.del_iv).performClick();
        frame();
        editor.findViewById(R.id.done_more_edit_text_view).performClick();
        AppRun.waitFor(5000, editor::isFinishing);
        assertTrue("the editor closes once the server has the tabs", editor.isFinishing());
        shadowOf(main).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        frame();
        BottomNavigationView rebuilt = main.homeFragment.binding.bottomNavigationView;
        assertEquals("Messages Workplace Me More", titles(rebuilt.getMenu()));
    }

    /** Built again (as a change of theme or language rebuilds it), the main screen keeps one page a tab. */
    @Test
    public void rebuiltMainScreenKeepsOnePagePerTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AppRun.signIn(AppRun.launch(), "alice", "alice-pw")).setup();
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        controller.recreate();
        frame();
        MainActivity main = controller.get();
        int pages = 0;
        for (Fragment tab : main.homeFragment.getChildFragmentManager().getFragments()) {
            pages += tab.getTag() != null && tab.getTag().startsWith("android:switcher:") ? 1 : 0;
        }
        assertEquals(main.homeFragment.binding.bottomNavigationView.getMenu().size(), pages);
    }

    /** Lets the next frame be drawn (layout of what changed). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static Fragment page(Activity main, int position) {
        for (Fragment tab : ((MainActivity) main).homeFragment.getChildFragmentManager().getFragments()) {
            if (tab.getView() != null && tab.getView().getParent() == main.findViewById(R.id.viewpager)
                    && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null
                    && ((HomeTabAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(position) == tab) {
                return tab;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static String titles(Menu menu) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            out.append(i == 0 ? "" : " ").append(menu.getItem(i).getTitle());
        }
        return out.toString();
    }
}
