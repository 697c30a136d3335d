package com.drarezo.app;

import android.app.Activity;

import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ProbeWork {
    @Test
    public void probe() throws Exception {
        Shell.newInstall();
        Activity main = AppRun.show(AppRun.signIn(AppRun.launch(), "alice", "alice-pw"));
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        MainActivity m = (MainActivity) main;
        m.homeFragment.binding.bottomNavigationView.findViewById(R.id.tab_apps).performClick();
        AppRun.waitFor(3000, () -> false);
        for (androidx.fragment.app.Fragment f : m.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof com.drarezo.app.fragment.WorkplaceFragmentCustom) {
                StringBuilder b = new StringBuilder();
                dump(f.requireView(), b, "");
                System.out.println("PROBE t=" + android.os.SystemClock.uptimeMillis() + " visible=" + f.getUserVisibleHint() + "\n" + b);
                for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("PROBE child " + c + " vis=" + c.getUserVisibleHint() + " added=" + c.isAdded());
            }
        }
    }

    static void dump(android.view.View v, StringBuilder b, String ind) {
        b.append(ind).append(v.getClass().getSimpleName()).append(v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "").append(v.getVisibility() == 0 ? "" : " vis=" + v.getVisibility()).append(v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "").append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append('\n');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), b, ind + "  ");
    }
}
