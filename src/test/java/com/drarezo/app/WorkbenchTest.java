package com.drarezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.commonui.widget.ExtendTabLayout;
import com.drarezo.app.activity.AppMarkActivity;
import com.drarezo.app.activity.AppStoreActivity;
import com.drarezo.app.activity.CardEditActivityCustom;
import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.app.fragment.AppFragmentCustom;
import com.drarezo.app.fragment.WorkplaceFragmentCustom;
import com.drarezo.main.activity.MainActivity;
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

/**
 * The workplace tab of a signed-in user: the user's tags from the module server, each a page of its own; the card
 * editor; the app store with the modules that the module server offers, and a module's detail page.
 */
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

        // the page's edit button (under its cards) opens the card editor, where the tag's cards are "my cards"
        AppRun.waitFor(5000, () -> workplace.requireView().findViewById(R.id.custom_card_container) != null
                && workplace.requireView().findViewById(R.id.custom_card_container).findViewById(R.id.card_btn_linear) != null);
        workplace.requireView().findViewById(R.id.custom_card_container).findViewById(R.id.card_btn_linear).performClick();
        Intent edit = AppRun.started(main, 1000);
        assertEquals(CardEditActivityCustom.class.getName(), edit.getComponent().getClassName());
        Activity editor = AppRun.show(edit);
        RecyclerView cards = editor.findViewById(R.id.content);
        AppRun.waitFor(5000, () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("My cards", text(cards.getChildAt(0), R.id.card_edit_title));
        assertEquals("Leave", text(cards.getChildAt(1), R.id.card_edit_name));

        // Leave taken off the tag, then back: the cards are saved and the editor closes
        cards.getChildAt(1).findViewById(R.id.card_edit_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        editor.onBackPressed();
        AppRun.waitFor(5000, editor::isFinishing);
        assertTrue("saved, the editor closes", editor.isFinishing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static WorkplaceFragmentCustom workplace(MainActivity main) {
        for (Fragment tab : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (tab instanceof WorkplaceFragmentCustom) {
                return (WorkplaceFragmentCustom) tab;
            }
        }
        throw new AssertionError("no workplace page");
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

        // a score and a comment: sent, then the page shows it in its count
        page.findViewById(R.id.want_comment).performClick();
        Intent mark = AppRun.started(page, 1000);
        assertEquals(AppMarkActivity.class.getName(), mark.getComponent().getClassName());
        AppMarkActivity rate = (AppMarkActivity) AppRun.show(mark);
        rate.mAppScoreBar.setRating(4);
        rate.mCommentArea.setText("Handy for booking days off");
        rate.mSubmit.performClick();
        AppRun.waitFor(5000, rate::isFinishing);
        assertTrue("sent, the screen closes", rate.isFinishing());
        shadowOf(page).receiveResult(mark, shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        TextView count = page.findViewById(R.id.app_comment_count);
        String one = page.getString(R.string.p_app_detail_comment_count, "1");
        AppRun.waitFor(5000, () -> one.contentEquals(count.getText()));
        assertEquals(one, count.getText().toString());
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
