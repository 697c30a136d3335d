package com.drarezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.branoro.commonui.widget.ExtendTabLayout;
import com.drarezo.app.fragment.AppFragmentCustom;
import com.drarezo.app.fragment.WorkplaceFragmentCustom;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

/** The workplace tab of a signed-in user: the user's tags from the module server, each a page of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class WorkbenchTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void workplaceShowsTheUsersTagsAsPages() throws Exception {
        MainActivity main = (MainActivity) AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.homeFragment.binding.bottomNavigationView.findViewById(R.id.tab_apps).performClick();
        WorkplaceFragmentCustom workplace = workplace(main);
        // the page is built once both the tags and the module list are in
        AppRun.waitFor(5000, () -> workplace.getChildFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof AppFragmentCustom));
        ExtendTabLayout tags = workplace.requireView().findViewById(R.id.tab_layout);
        assertEquals(1, tags.getTabCount());
        assertEquals("Office", String.valueOf(tags.getTabAt(0).getText()));
        assertTrue("the tag's page is there", workplace.getChildFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof AppFragmentCustom && page.getUserVisibleHint()));
    }

    private static WorkplaceFragmentCustom workplace(MainActivity main) {
        for (Fragment tab : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (tab instanceof WorkplaceFragmentCustom) {
                return (WorkplaceFragmentCustom) tab;
            }
        }
        throw new AssertionError("no workplace page");
    }
}
