/*
 * Shows the member list of one group, named by the sid extra, in a management setting, and keeps
 * it in step with live group events. onCreate builds a bare container and either reuses a restored
 * member fragment or adds a new one. It then registers two lifecycle-bound listeners that either
 * refresh that fragment or close the screen when the group changes. The options menu offers a
 * manage action only to the group owner, and that action opens a separate member screen for the
 * same sid. The remaining lifecycle overrides wrap the base calls in tracing hooks.
 */
package com.drarezo.session.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarezo.contacts.choose.GroupMemberFragment;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.session.bean.MemberUserLiveData;
import com.mobile.boe.R;
import com.branoro.activity.McBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class GroupManagerActivity extends McBaseActivity {

    public static final String EXTRA_SID = "sid";
    private static final String STATE_CONTAINER_ID = "container_id";
    /**
     * View id of the fragment container. It must stay the same across recreation so that restored
     * fragments find their container.
     */
    private int mContainerId;
    public NBSTraceUnit _nbs_trace;
    public String mCurrentSid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(GroupManagerActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The content is a bare FrameLayout with a generated id, kept across recreation, used
        // only as the fragment container.
        FrameLayout frameLayout = new FrameLayout(this);
        // Reusing the saved id matters because after recreation the fragment manager reattaches
        // restored fragments to their old container id, and a newly generated id would leave them
        // with no matching view.
        mContainerId = savedInstanceState != null && savedInstanceState.containsKey(STATE_CONTAINER_ID)
                ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId();
        frameLayout.setId(mContainerId);
        setContentView(frameLayout);
        mCurrentSid = getIntent().getStringExtra(EXTRA_SID);
        // With an empty or missing sid the screen stays blank, because no fragment is added and no
        // listener is registered.
        if (!TextUtils.isEmpty(mCurrentSid)) {
            // After recreation the restored fragment is reused, so a second copy is not stacked
            // over it.
            Fragment restored = getSupportFragmentManager().findFragmentById(frameLayout.getId());
            final GroupMemberFragment fragment;
            if (restored instanceof GroupMemberFragment) {
                fragment = (GroupMemberFragment) restored;
            } else {
                fragment = GroupMemberFragment.newInstance(mCurrentSid, false);
                // Any arguments that newInstance set are kept, and the two flags are added to that
                // same bundle, or to a new one if none was set.
                Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
                arguments.putBoolean("groupBy", false);
                arguments.putBoolean("showManager", true);
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(frameLayout.getId(), fragment).commit();
            }
            // Runs on both paths, so a restored fragment is marked visible too.
            fragment.setUserVisibleHint(true);
            // The listeners capture this one fragment instance. Events for other groups are
            // ignored by comparing each event's group id with mCurrentSid.
            MIMClient.listener(new TeamListener() {
                @Override
                public void membersAdded(List<String> list, String sid, String inviteeName, List<String> list1, List<String> list2) {
                    if (TextUtils.equals(sid, mCurrentSid)) {
                        fragment.fetchData();
                    }
                }

                @Override
                public void p2pJoined(TeamInfo teamInfo, IMMessage imMessage) {
                    if (TextUtils.equals(teamInfo.getTeam_id(), mCurrentSid)) {
                        fragment.fetchData();
                    }
                }

                @Override
                public void dismissed(String ownerId, String operator, String team, String name) {
                    if (TextUtils.equals(team, mCurrentSid)) {
                        // Dismissal of this group closes the screen without refreshing.
                        finish();
                    }
                }


                @Override
                public void quit(String team, String quitId, String emitter, String name) {
                    // Only the signed-in user's own quit closes the screen, and another member
                    // quitting does not refresh the list here.
                    if (TextUtils.equals(mCurrentSid, team) && TextUtils.equals(quitId, MIMClient.getUsername())) {
                        finish();
                    }
                }

                @Override
                public void infoChange(TeamInfo teamInfo) {
                    if (TextUtils.equals(teamInfo.getTeam_id(), mCurrentSid)) {
                        fragment.fetchData();
                    }
                }

                @Override
                public void creatorChange(String owner, String next_owner, String team) {
                    if (TextUtils.equals(team, mCurrentSid)) {
                        // The screen finishes only when the owner argument matches the signed-in
                        // user; any other ownership change leaves it open and unrefreshed.
                        if (TextUtils.equals(owner, MIMClient.getUsername())) {
                            finish();
                        }
                    }
                }
            }).lifecycle(getLifecycle()).register();
            // Additions and removals reported through the manager listener for this group reload
            // the member list.
            MIMClient.listener(new TeamManagerListener() {
                @Override
                public void add(String sid, String operator, String[] members, String[] admins, String[] small_team_admins) {
                    if (TextUtils.equals(sid, mCurrentSid)) {
                        fragment.fetchData();
                    }
                }

                @Override
                public void remove(String sid, String operator, String[] members, String[] admins, String[] small_team_admins) {
                    if (TextUtils.equals(sid, mCurrentSid)) {
                        fragment.fetchData();
                    }
                }

            }).lifecycle(getLifecycle()).register();
        }
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the container id that onCreate reads back.
        outState.putInt(STATE_CONTAINER_ID, mContainerId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner gets the manage item. Everyone else, including the case where the current
        // member is not yet known, gets an empty menu, yet true is still returned.
        if (MemberUserLiveData.getCurrentMember() != null && MemberUserLiveData.getCurrentMember().isOwner()) {
            getMenuInflater().inflate(R.menu.group_manager, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        int i = item.getItemId();
        if (i == R.id.action_manage) {
            Intent intent = new Intent(getContext(), GroupMemberActivity.class);
            intent.putExtra("sid", mCurrentSid);
            // The sid and a mode value of 5 are passed as extras for the member screen.
            intent.putExtra("mode", 5);
            startActivity(intent);
            // The tracing exit call is made on both branches before returning, so each enter is
            // matched by an exit.
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else {
            boolean flag = super.onOptionsItemSelected(item);
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onOptionsItemSelectedExit();
            return flag;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean visible = super.onPrepareOptionsMenu(menu);
        if (getToolbar() != null) {
            // Posting delays the lookup until the toolbar has created the action's view; a
            // synchronous findViewById could return null, and then the colour would not be set.
            getToolbar().post(() -> {
                TextView view = getToolbar().findViewById(R.id.action_manage);
                if (view != null) {
                    view.setTextColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A06));
                }
            });
        }
        return visible;
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_group_setting_manager;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(GroupManagerActivity.class.getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(GroupManagerActivity.class.getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupManagerActivity.class.getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupManagerActivity.class.getName());
        super.onStop();

    }
}
