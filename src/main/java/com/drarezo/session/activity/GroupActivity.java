/*
 * Hosts GroupFragment in the group_layout container and adds a "more" menu action that hands that
 * fragment to SessionShortCutView.clickGroupChat. The action is shown only when the launching
 * intent allows it and the user has group access. A team listener is registered against the
 * activity lifecycle. When a team is created while the activity is not in the resumed state, the
 * listener opens the chat screen for that team. Each lifecycle override wraps the base call in NBS
 * instrumentation begin and end calls.
 */
package com.drarezo.session.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.fragment.GroupFragment;
import com.drarezo.session.widget.sessionshortcut.SessionShortCutView;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.UserAppAccess;
import com.branoro.utils.FragmentUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class GroupActivity extends McBaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Starts as true and is overwritten in onCreate from the "isShowMore" extra, which also
     * defaults to true. Only onCreateOptionsMenu reads it.
     */
    public boolean isShowMore = true;

    @Override
    public int getActionBarTitle() {
        return R.string.group_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else in onCreate, and activityCreateEndIns at the end of
        // the method closes the measured span.
        NBSTraceEngine.startTracing(GroupActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        // Views are bound and the extra is read before afterViews, so the fragment and listener
        // setup run after both.
        ButterKnife.bind(this);
        isShowMore = getIntent().getBooleanExtra("isShowMore",true);
        afterViews();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void afterViews() {
        // Elevation is turned off before the fragment goes into the container under the toolbar.
        disableToolbarElevation();
        GroupFragment groupFragment = GroupFragment.newInstance();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), groupFragment, R.id.group_layout);

        // The listener is registered together with the activity's Lifecycle object rather than on
        // its own.
        MIMClient.registerListener(getLifecycle(), new TeamListener() {
            @Override
            public void created(TeamInfo team) {
                // A created team opens the chat only when the activity is not resumed and the team
                // is non-null. The team id is passed as both uid and sid, with rollback set to 1
                // and the team's app key.
                if (!isResumedState() && team != null) {
                    V5ChatActivity.intent(GroupActivity.this).uid(team.getTeam_id()).name(team.getName()).sid(team.getTeam_id()).rollback(1).appkey(team.getApp_key()).start();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_and_discussion, menu);
        // Both conditions must hold. For example, an intent with isShowMore=false hides the item
        // even when hasGroupAccess() returns true.
        menu.findItem(com.branoro.wrap.R.id.action_more).setVisible(isShowMore && UserAppAccess.hasGroupAccess());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The "more" item is handled here and returns early. Exit instrumentation runs before the
        // return, so every enter call is paired with an exit.
        if (item.getItemId() == com.branoro.wrap.R.id.action_more) {
            // The hosted GroupFragment is looked up by its class name in the support fragment
            // manager and passed to the shortcut handler.
            SessionShortCutView.clickGroupChat(FragmentUtil.getFragment(getSupportFragmentManager(), GroupFragment.class.getName()));
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        // Any other item goes to the base class, and its result is returned after the exit
        // instrumentation call.
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class. There is no custom key handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupActivity.class.getName());
        super.onStop();
    }
}
