/*
 * Lets the user rename one group, named by the sid extra. onCreate binds the text field, caps its
 * length, registers a lifecycle-bound team listener that closes the screen on some events for this
 * group, and loads the group into the field. The save menu action checks the trimmed text. Only
 * when the client is logged in does it write the new name to the group and to the local session
 * record. teamInfo is filled by the load and is the same object that save later renames.
 */
package com.drarezo.session.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.mobile.boe.R;
import com.branoro.activity.McBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class GroupNameActivity extends McBaseActivity {
    /**
     * Holds the loaded group, and save changes this object's name in place.
     */
    public TeamInfo teamInfo;

    public String sid;

    @BindView(R.id.group_name_et)
    public TextInputEditText groupNameET;

    public static final String SID_EXTRA = "sid";

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(GroupNameActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name);
        ButterKnife.bind(this);
        sid = getIntent().getStringExtra(SID_EXTRA);
        // The cap comes from build configuration and also applies to text set in code, which
        // refreshGroupUI relies on for its cursor position.
        groupNameET.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(BuildConfigHelper.groupNameLength())});
        MIMClient.listener(new TeamListener() {
            @Override
            public void infoChange(TeamInfo info) {
                // Any info change for this group closes the screen, whether it came from this
                // screen's save or from elsewhere.
                if (info != null && TextUtils.equals(info.getTeam_id(), sid)) {
                    finish();
                }
            }

            @Override
            public void dismissed(String ownerId, String name, String team, String reason) {
                if (TextUtils.equals(team, sid)) {
                    finish();
                }
            }

            @Override
            public void quit(String team, String quitId, String emitter, String reason) {
                // The screen closes only when the signed-in user is the one who left the group.
                if (TextUtils.equals(sid, team) && TextUtils.equals(quitId, MIMClient.getUsername())) {
                    finish();
                }
            }
        }).lifecycle(getLifecycle()).register();

        getGroupInfo();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_setting_name, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.action_group_setting_save) {
            // save receives whatever teamInfo holds at the moment of the tap, and the item is
            // still passed on to the base handler afterwards.
            save(teamInfo);
        }
        boolean flag = super.onOptionsItemSelected(item);
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onOptionsItemSelectedExit();
        return flag;
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_group_edit_group_name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupNameActivity.class.getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(GroupNameActivity.class.getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(GroupNameActivity.class.getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupNameActivity.class.getName());
        super.onStop();

    }

    @SuppressLint("CheckResult")
    private void getGroupInfo() {
        // With no subscribeOn, the getTeam lookup runs on the subscribing thread, which here is
        // the main thread; observeOn only queues the UI update. The returned Disposable is
        // discarded, which is why CheckResult is suppressed.
        Observable.just(sid)
                .map(sid -> {
                    return GroupManager.get().getTeam(sid);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    refreshGroupUI(info);
                });
    }

    private void refreshGroupUI(TeamInfo info) {
        teamInfo = info;
        groupNameET.setText(info.getName());
        // The field's length filter may have cut the text, so the cursor is clamped: a
        // 40-character name with a 30-character cap puts the cursor at 30 rather than past the
        // end.
        groupNameET.setSelection(Math.min(info.getName().length(), BuildConfigHelper.groupNameLength()));
    }

    public void onClear(View view) {
        // Clearing the field means a later save is rejected by the empty-name check.
        groupNameET.setText("");
    }

    @SuppressLint("CheckResult")
    private void save(TeamInfo info) {
        // Trimming first makes a name of only spaces count as empty, and " Team " is saved as
        // "Team".
        String name = groupNameET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getContext(), R.string.p_session_group_edit_input_name);
            return;
        }
        // An unchanged name stops here, with no feedback and no update call.
        if (TextUtils.equals(info.getName(), name)) {
            return;
        }
        Observable.just(info)
                .filter(group -> {
                    boolean isLogin = MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS;
                    if (!isLogin) {
                        ToastUtils.showShort(getContext(), R.string.mc_tip_net_unavailable);
                    }
                    return isLogin;
                })
                .doOnNext(group -> {
                    // The name is set on the object before updateTeamInfo so the update carries
                    // it, and the local session entry is then renamed by sid to match.
                    group.setName(name);
                    GroupManager.get().updateTeamInfo(group, MIMClient.getUsername());
                    V5SessionBean.getInstance().updateSessionNameBySid(sid, group.getName());
                }).subscribe();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean visiable = super.onPrepareOptionsMenu(menu);
        getToolbar().post(() -> {
            TextView view = getToolbar().findViewById(R.id.action_group_setting_save);
            if (view != null) {
                view.setTextColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A04));
            }
        });
        return visiable;
    }
}
