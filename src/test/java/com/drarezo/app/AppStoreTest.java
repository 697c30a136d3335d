package com.drarezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarezo.app.activity.AppStoreActivity;
import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppRun;

/** The app store of a signed-in user: the modules that the module server offers, and a module's detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class AppStoreTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    @Test
    public void appStoreListsTheModulesAndOpensAModulesDetail() throws Exception {
        AppRun.signIn(AppRun.launch(), "alice", "alice-pw");
        Activity store = AppRun.show(new Intent(RuntimeEnvironment.getApplication(), AppStoreActivity.class));
        // pulling the list down fetches the modules of the server
        SwipeRefreshLayout pull = store.findViewById(R.id.pull_refresh_layout);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        pull.setRefreshing(true);
        pulled(pull).onRefresh();
        AppRun.waitFor(5000, () -> list.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View leave = row(list, "Leave");
        assertNotNull("the module Leave is listed", leave);

        leave.findViewById(R.id.app_name).performClick();
        Intent detail = AppRun.started(store, 1000);
        assertEquals(ModuleDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = AppRun.show(detail);
        AppRun.waitFor(300, () -> false);
        assertEquals("Leave", ((TextView) page.findViewById(R.id.app_name)).getText().toString());
    }

    /** What a pull on the list calls (SwipeRefreshLayout keeps it to itself). */
    private static SwipeRefreshLayout.OnRefreshListener pulled(SwipeRefreshLayout pull) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(pull);
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.app_name);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
