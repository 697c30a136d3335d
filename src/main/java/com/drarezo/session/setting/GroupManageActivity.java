/*
 * Management screen for one group: shows how many managers it has, its join mode and member-invite
 * setting, lets these be changed, and opens manager handling and ownership transfer. onCreate
 * reads the group ID, loads the two option arrays, then runs refreshMembers and refreshGroup. Two
 * lifecycle-bound listeners rerun those loads when the group's info, membership or managers
 * change, and close the screen when the group is dismissed, the current user quits, or ownership
 * moves away from the current user. The action sheets write a choice into mCurrentTeamInfo and
 * send the whole object through updateTeamInfo.
 */
package com.drarezo.session.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.start.widget.McActionSheet;
import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GroupManageActivity extends McBaseActivity {
    /**
     * Intent key for the group ID, both read here and passed on to the manager and member screens.
     */
    public static final String EXTRA_SID = "sid";
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.group_setting_member_num)
    public AppCompatTextView memberNumTV;
    @BindView(R.id.join_mode_layout)
    public View joinModeLayout;
    @BindView(R.id.group_manager_invite)
    public AppCompatTextView inviteTV;
    @BindView(R.id.group_manager_mode)
    public AppCompatTextView modeTV;
    @BindView(R.id.transfer_tv)
    public AppCompatTextView transferTV;
    @BindView(R.id.invite_layout)
    public View inviteLayout;
    @BindView(R.id.manager_layout)
    public View manageLayout;

    /**
     * Group ID from the intent; every listener compares event team IDs against it.
     */
    public String mCurrentSid;
    /**
     * Set by refreshJoinModeAndInvite; the action sheets change this same object in place before
     * sending it.
     */
    public TeamInfo mCurrentTeamInfo;
    /**
     * The current user's own member entry, found during refreshMembers; it decides whether the
     * transfer entry is shown.
     */
    public Member mCurrentMember;

    /**
     * Array positions carry meaning: join mode index 0, 1, 2 is noVerify, needVerify, rejectAll,
     * and invite index 0 is off, 1 is on, both when displaying and when a sheet row is tapped.
     */
    public String[] modeArray;
    public String[] inviteArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GroupManageActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        ButterKnife.bind(this);

        mCurrentSid = getIntent().getStringExtra(EXTRA_SID);
        // Loaded before the refreshes below, because refreshJoinModeAndInvite indexes into both
        // arrays.
        modeArray = getResources().getStringArray(R.array.p_session_group_setting_join_mode);
        inviteArray = getResources().getStringArray(R.array.p_session_group_setting_invite_mode);

        disableToolbarElevation();

        refreshMembers();
        refreshGroup();

        // Tied to the lifecycle, so no manual unregister is needed.
        MIMClient.listener(new TeamListener() {
            @Override
            public void dismissed(String account, String accountNick, String teamId, String notifyExt) {
                if (TextUtils.equals(teamId, mCurrentSid)) {
                    finish();
                }
            }

            @Override
            public void quit(String teamId, String currentUsername, String tipsMessage, String notifyExt) {
                if (TextUtils.equals(mCurrentSid, teamId) && TextUtils.equals(currentUsername, MIMClient.getUsername())) {
                    finish();
                }
            }

            @Override
            public void membersAdded(List<String> accounts, String teamId, String currentUsername, List<String> invites, List<String> message) {
                // New members rerun refreshGroup, not refreshMembers; the manager count changes
                // through the TeamManagerListener below.
                if (TextUtils.equals(teamId, mCurrentSid)) {
                    refreshGroup();
                }
            }

            @Override
            public void infoChange(TeamInfo team) {
                if (TextUtils.equals(team.getTeam_id(), mCurrentSid)) {
                    refreshGroup();
                }
            }

            @Override
            public void creatorChange(String oldCreator, String newCreator, String teamId) {
                // If the current user was the old owner the screen closes; if the current user
                // became owner the transfer entry appears. Nothing here hides it again.
                if (TextUtils.equals(teamId, mCurrentSid)) {
                    if (TextUtils.equals(oldCreator, MIMClient.getUsername())) {
                        finish();
                    } else if (TextUtils.equals(newCreator, MIMClient.getUsername())) {
                        transferTV.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).lifecycle(getLifecycle()).register();

        // Manager add and remove events for this group reload the members so the manager count
        // stays current.
        MIMClient.listener(new TeamManagerListener() {
            @Override
            public void add(String teamId, String operator, String[] members, String[] otherApp, String[] other) {
                if (TextUtils.equals(teamId, mCurrentSid)) {
                    refreshMembers();
                }
            }

            @Override
            public void remove(String teamId, String operator, String[] members, String[] otherApp, String[] other) {
                if (TextUtils.equals(teamId, mCurrentSid)) {
                    refreshMembers();
                }
            }
        }).lifecycle(getLifecycle()).register();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * just captures mCurrentSid when called, getTeam runs on the calling thread since there is no
     * subscribeOn, and the result is applied on the main thread; errors are only logged.
     */
    private void refreshGroup() {
        Observable.just(mCurrentSid)
                .map(s -> GroupManager.get().getTeam(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshJoinModeAndInvite, throwable -> {
                    MLog.e("refreshGroup error:" + throwable.getMessage());
                });
    }

    private void refreshJoinModeAndInvite(TeamInfo team) {
        this.mCurrentTeamInfo = team;
        // Depart groups hide both setting rows, but the texts below are still filled in.
        if (team.isDepartGroup()) {
            inviteLayout.setVisibility(View.GONE);
            joinModeLayout.setVisibility(View.GONE);
        }

        // Example: NEED_VERIFY shows modeArray[1]; any type outside the three cases leaves the
        // previous text in place.
        switch (team.getJoinModeType()) {
            case NO_VERIFY:
                modeTV.setText(modeArray[0]);
                break;
            case NEED_VERIFY:
                modeTV.setText(modeArray[1]);
                break;
			case REJECT_ALL:
				modeTV.setText(modeArray[2]);
				break;
            default:
                break;
        }

        // Enabled invites show inviteArray[1], disabled show inviteArray[0], matching the
        // positions clickInvite writes.
        if (team.isEnable_member_invite()) {
            inviteTV.setText(inviteArray[1]);
        } else {
            inviteTV.setText(inviteArray[0]);
        }
    }

    private void refreshMembers() {
		// Loads members with LOCAL_REMOTE on an io thread, drops the group assistant, and keeps
		// only managers; the main thread then shows their count. For example, 12 members of whom 3
		// are managers show 3.
		Flowable.fromCallable(() -> MemberUserLiveDataKt.excludeGroupAssistant(GroupManager.get().getMembers(mCurrentSid, DataFetchType.LOCAL_REMOTE)))
				.map(members -> {
					List<Member> managerMembers = new ArrayList<>();
					for (Member member : members) {
						if (member.isManager()) {
							managerMembers.add(member);
						}
						// mCurrentMember is assigned here on the io thread and read in the
						// main-thread subscriber below.
						if (TextUtils.equals(member.getAccount(), MIMClient.getUsername())) {
							mCurrentMember = member;
						}
					}
					return managerMembers;
				})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(members -> {
                    memberNumTV.setText(getString(R.string.p_session_group_setting_member_num, members.size()));
                    // Only the owner sees the transfer entry.
                    if (mCurrentMember.isOwner()) {
                        transferTV.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    MLog.e("refreshMembers error:" + throwable.getMessage());
                });
    }

    @OnClick(R.id.group_member)
    public void clickGroupMember(View view) {
        // Opens the manager screen for the same group.
        Intent intent = new Intent(getContext(), GroupManagerActivity.class);
        intent.putExtra(EXTRA_SID, mCurrentSid);
        startActivity(intent);
    }

    @OnClick(R.id.group_manager_invite)
    public void clickInvite(View view) {
        // Row 0 turns member invites off and row 1 turns them on. The update runs on an io thread
        // and stays subscribed until ON_DESTROY; the label is not changed here but when
        // refreshGroup runs again, for example after an infoChange event.
        McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(inviteArray);
        adapter.setOnItemClickListener((sheet, holder, data) -> Observable.fromCallable(() -> {
            switch (holder.getAdapterPosition()) {
                case 0:
                    // Needs mCurrentTeamInfo to have been loaded by refreshGroup first.
                    mCurrentTeamInfo.setEnable_member_invite(false);
                    break;
                case 1:
                    mCurrentTeamInfo.setEnable_member_invite(true);
                    break;
                default:
                    break;
            }
            GroupManager.get().updateTeamInfo(mCurrentTeamInfo, MIMClient.getUsername());
            return true;
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribe(Functions.emptyConsumer(), throwable -> {
            MLog.e("set group invite error:" + throwable.getMessage());
        }));

        new McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.join_mode_layout)
    public void clickJoinMode(View view) {
        // Rows map by position to the join mode strings noVerify, needVerify and rejectAll, which
        // are written into the team and sent with updateTeamInfo; as with invites, the label
        // updates only on a later refreshGroup.
        McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(modeArray);
        adapter.setOnItemClickListener((sheet, holder, data) -> Observable.fromCallable(() -> {
            switch (holder.getAdapterPosition()) {
                case 0:
                    mCurrentTeamInfo.setJoin_mode("noVerify");
                    break;
                case 1:
                    mCurrentTeamInfo.setJoin_mode("needVerify");
                    break;
                case 2:
                    mCurrentTeamInfo.setJoin_mode("rejectAll");
                    break;
                default:
                    break;
            }
            GroupManager.get().updateTeamInfo(mCurrentTeamInfo, MIMClient.getUsername());
            return true;
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribe(Functions.emptyConsumer(), throwable -> {
            MLog.e("set group mode error:" + throwable.getMessage());
        }));

        new McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * The transfer entry is only made visible for the owner (see refreshMembers and
     * creatorChange); this hands the group ID and a mode value to GroupMemberActivity.
     */
    @OnClick(R.id.transfer_tv)
    public void clickTransfer(View view) {
        Intent intent = new Intent(getContext(), GroupMemberActivity.class);
        intent.putExtra(EXTRA_SID, mCurrentSid);
        intent.putExtra("mode", 4);
        startActivity(intent);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_group_setting_manage_group;
    }

    /**
     * These lifecycle overrides wrap the superclass call with performance-monitor start and end
     * markers.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupManageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupManageActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupManageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupManageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
