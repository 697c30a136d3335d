/*
 * Shows a group's avatar and name and lets the current user either open the group chat, if already
 * a member, or apply to join. onCreate reads sid and name from the intent and checks membership
 * remotely on an IO thread, which decides which button is made visible. It then loads the team,
 * from local data for members and local plus remote otherwise, fills the views and only then
 * attaches click listeners. Applying depends on the team's join mode. A needVerify request that
 * returns this team's id shows a waiting dialog. A p2pJoined event for this sid shows a success
 * toast, opens the chat and finishes the activity.
 */
package com.drarezo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ErrorTipBean;
import com.branoro.glide.GlideUtil;
import com.branoro.utils.AppUtil;
import com.branoro.utils.OrgUtils;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请加入群或发起群聊
 */
@NBSInstrumented
public class GroupJoinActivity extends McBaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.img_group_head)
    public ImageView groupHeadIv;
    @BindView(R.id.tv_group_name)
    public TextView groupNameTv;
    @BindView(R.id.start_to_groupchat)
    public TextView startToGroupchatBtn;
    @BindView(R.id.quit_or_apply)
    public TextView quitOrApplyBtn;
    @BindView(R.id.tv_depart_group_tip)
    public TextView departGroupTip;
    /**
     * Stays null until the load in onCreate succeeds. clickApply checks it for null, while
     * jumpToChatActivity relies on listeners being attached only after it is set.
     */
    public TeamInfo teamInfo;
    /**
     * Taken from the "sid" extra and used as the team id for every GroupManager call and for
     * matching p2pJoined events.
     */
    public String sid;
    public String name;


    /**
     * Puts the sid and name extras that onCreate reads back.
     */
    public static void start(Context context, String sid, String name) {
        Intent intent = new Intent(context, GroupJoinActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public void clickApply() {
        if (teamInfo != null) {
            // The switch is on the team's join mode string. needVerify and noVerify share one
            // request path, rejectAll only shows a dialog, and any other value does nothing.
            switch (teamInfo.getJoin_mode()) {
                case "needVerify":
                case "noVerify": {
                    showLoading(false);
                    // The apply request runs on the chat thread pool. It sends the display name
                    // chosen by OrgUtils from the user's Chinese and English names, the current
                    // uid and an empty last argument, and receives a team id. The loading dialog
                    // is hidden in doFinally on both success and error, and the chain is bound to
                    // the activity lifecycle.
                    Observable.fromCallable(() -> GroupManager.get().apply(sid, OrgUtils.getShowName(MucSdk.curUserInfo().getName(), MucSdk.curUserInfo().getNameEn()), MucSdk.uid(), ""))
                            .subscribeOn(AppUtil.chatPool())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .doFinally(this::hideTipsDialog)
                            .subscribe(tid -> {
                                // teamInfo is read again on the main thread when the result
                                // arrives.
                                if (teamInfo != null) {
                                    // The waiting dialog appears only in needVerify mode and only
                                    // when the returned id equals this team's id. A noVerify
                                    // success shows nothing here.
                                    if (TextUtils.equals(teamInfo.getJoin_mode(), "needVerify")
                                            && TextUtils.equals(teamInfo.getTeam_id(), tid)) {
                                        // The dialog cannot be cancelled, so the user must press
                                        // the button, which finishes the activity.
                                        new AlertDialog.Builder(getContext()).setMessage(R.string.mc_join_group_wait_checking)
                                                .setPositiveButton(R.string.tips_i_known, (dialogInterface, i) -> finish()).setCancelable(false).show();
                                    }
                                }
                            }, new ImExceptionConsumer() {
                                @Override
                                public void onError(String code, String message) {
                                    // Error codes from the IM layer are turned into a readable
                                    // message by ErrorTipBean and shown as a short toast. The
                                    // activity stays open.
                                    ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getContext(), code, message));
                                }
                            });
                    break;
                }
                // No request is sent. The user is told the group rejects all applications, and the
                // activity finishes when they confirm.
                case "rejectAll": {
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.mc_join_group_reject_all)
                            .setPositiveButton(R.string.tips_i_known, (dialogInterface, i) -> finish())
                            .setCancelable(false).show();
                    break;
                }
            }
        }
    }

    public void jumpToChatActivity() {
        // The team id is passed as both sid and uid. There is no null check, because the button's
        // listener is set only after teamInfo is assigned.
        V5ChatActivity.intent(this).sid(teamInfo.getTeam_id()).name(teamInfo.getName()).uid(teamInfo.getTeam_id()).appkey(teamInfo.getApp_key()).start();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Both buttons share this listener and are told apart by view id. Clicks on other ids only
        // produce the enter and exit instrumentation calls.
        if (id == R.id.quit_or_apply) {
            clickApply();

        } else if (id == R.id.start_to_groupchat) {
            jumpToChatActivity();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GroupJoinActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join);
        ButterKnife.bind(this);
        // If the activity was started without the helper, sid can be null and all later lookups
        // use null.
        sid = getIntent().getStringExtra("sid");
        name = getIntent().getStringExtra("name");

        // Events for other teams are ignored. TextUtils.equals tolerates a null sid or team id.
        MIMClient.registerListener(getLifecycle(), new TeamListener() {
            @Override
            public void p2pJoined(TeamInfo team, IMMessage m) {
                if (team != null && TextUtils.equals(sid, team.getTeam_id())) {
                    ToastUtils.showShort(getContext(), R.string.mc_join_group_success);
                    V5ChatActivity.intent(GroupJoinActivity.this).sid(team.getTeam_id()).name(team.getName()).uid(team.getTeam_id()).appkey(team.getApp_key()).start();
                    finish();
                }
            }
        });

        // The user counts as a member when the remote member lookup returns non-null.
        // onErrorResumeNext turns any failure of this check into false, so a failed check is
        // treated like "not a member".
        Observable.fromCallable(() -> GroupManager.get().getMember(sid, MucSdk.uid(), MucSdk.appKey(), DataFetchType.REMOTE) != null)
                .onErrorResumeNext(new Observable<Boolean>() {
                    @Override
                    public void subscribeActual(Observer<? super Boolean> observer) {
                        observer.onNext(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(a -> {
                    // Runs on the main thread. Members get the chat button and non-members the
                    // apply button. This step makes only one of the two visible.
                    if (a) {
                        startToGroupchatBtn.setVisibility(View.VISIBLE);
                    } else {
                        quitOrApplyBtn.setVisibility(View.VISIBLE);
                    }
                }).<TeamInfo>observeOn(Schedulers.io())
                .map(aBoolean -> {
                    // Members read the team only from local data. Non-members use LOCAL_REMOTE and
                    // may go to the server.
                    if (aBoolean) {
                        return GroupManager.get().getTeam(sid, DataFetchType.LOCAL, false);
                    }
                    return GroupManager.get().getTeam(sid, DataFetchType.LOCAL_REMOTE, false);
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(teamInfo -> {
                    // Hides the loading dialog shown when the chain was subscribed.
                    hideTipsDialog();
                    // The lambda parameter has the same name as the field, so the qualified
                    // assignment is needed to store the team on the activity.
                    GroupJoinActivity.this.teamInfo = teamInfo;
                    GlideUtil.loadGroupHead(groupHeadIv, teamInfo);
                    groupNameTv.setText(teamInfo.getName());

                    // For a depart group the apply button is always disabled. The tip is shown
                    // only when the apply button is the visible one, meaning the user is not a
                    // member.
                    if (teamInfo.isDepartGroup()) {
                        quitOrApplyBtn.setEnabled(false);
                        if (quitOrApplyBtn.getVisibility() == View.VISIBLE) {
                            departGroupTip.setVisibility(View.VISIBLE);
                        }
                    }

                    GroupMarkHelper.mark(getContext(),teamInfo.getTeam_id(),groupNameTv);

                    // Listeners are attached only after teamInfo and the views are filled, so
                    // neither click handler can run before the team has loaded.
                    startToGroupchatBtn.setOnClickListener(GroupJoinActivity.this);
                    quitOrApplyBtn.setOnClickListener(GroupJoinActivity.this);
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String message) {
                        hideTipsDialog();
                        // Error code "19005" shows the same non-cancellable dismissed-group dialog
                        // as onOtherError, and confirming it finishes the activity. Every other
                        // code only shows a toast.
                        if (TextUtils.equals(code, "19005")) {
                            new AlertDialog.Builder(getContext()).setMessage(R.string.p_session_group_dismissed_tip)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> finish()).show();
                        } else {
                            ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getContext(), code, message));
                        }
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        super.onOtherError(e);
                        hideTipsDialog();
                        new AlertDialog.Builder(getContext()).setMessage(R.string.p_session_group_dismissed_tip)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> finish()).show();
                    }
                });
        // Runs right after subscribing, so the load above usually finishes after this
        // instrumentation call.
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public int getActionBarTitle() {
        return R.string.p_session_apply_to_add_group;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupJoinActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupJoinActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupJoinActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupJoinActivity.class.getName());
        super.onStop();
    }
}
