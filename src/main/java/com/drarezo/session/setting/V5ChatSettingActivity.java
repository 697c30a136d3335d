/*
 * Settings screen for a one-to-one chat. It shows the other user's name and avatar and offers a
 * sticky (top) toggle, two history screens, clearing of local messages and creation of a group
 * seeded with this user. onCreate reads the sid, uid, name and app key extras, which IntentBuilder
 * writes under the same keys, then wires the views. Sticky state and message clearing run on IO
 * threads through SessionManager and MessageManager. The screen also observes UserAppAccess, whose
 * refreshAccess callback shows or hides the create-group button.
 */
package com.drarezo.session.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.custom.activity.BOERoamingIndexActivity;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.GroupTypeInfo;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.session.activity.GroupTypeActivity;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.roaming.RoamingIndexActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.SettingOptionView;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@NBSInstrumented
public class V5ChatSettingActivity extends McBaseActivity implements UserAppAccess.Observer {
    /**
     * Extra keys shared by onCreate and IntentBuilder; FAPP_EXTRA carries the value stored in
     * appkey.
     */
    public static final String SID_EXTRA = "sid";
    public static final String UID_EXTRA = "uid";
    public static final String NAME_EXTRA = "name";
    public static final String FAPP_EXTRA = "fApp";
    public NBSTraceUnit _nbs_trace;


    @BindView(R.id.create_group_btn) public View createGroupBtn;
    @BindView(com.branoro.wrap.R.id.avatar) public ImageView avatar;
    @BindView(com.branoro.wrap.R.id.name) public TextView nameTv;
    @BindView(R.id.history_tv) public SettingOptionView historyTv;
    @BindView(R.id.boe_history_tv) public SettingOptionView boeHistoryTv;
    @BindView(R.id.clear_local_tv) public SettingOptionView clearLocalTv;
    @BindView(R.id.sticky_switch) public SettingOptionView stickySwitch;

    /**
     * Filled from the extras in onCreate. uid and appkey identify the other user for the avatar,
     * the vCard and group creation, and sid identifies the session.
     */
    public String sid, uid, appkey, name;

    /**
     * Entry point for callers: returns a builder whose setters fill the extras that onCreate
     * reads.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Loads the current sticky state, then installs the toggle handler. The query runs on IO and
     * sets the switch on the main thread, and a missing session counts as not sticky.
     */
    private void refreshStickySwitch() {
        Observable.fromCallable(() -> sid)
                .map(sid -> {
                    IMSession session = SessionManager.get().query(sid);
                    return session != null && session.isTop();
                }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isTop -> stickySwitch.setChecked(isTop));

        // On toggle, an existing session only has its top flag changed. When no session exists
        // yet, one is created from the team looked up by sid: the team id is used for uid, groupId
        // and sid, unread is zero and top takes the chosen value. The session is then queried
        // again so that notifyChanged runs on the stored session.
        stickySwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                Observable.just(isChecked)
                        .subscribeOn(Schedulers.io())
                        .map(isTop -> {
                            IMSession session = SessionManager.get().query(sid);
                            if (session == null) {
                                TeamInfo team = GroupManager.get().getTeam(sid);
                                SessionManager.get().createWithLatestMessage(
                                        IMSession.builder()
                                                .uid(team.getTeam_id())
                                                .groupId(team.getTeam_id())
                                                .sid(team.getTeam_id())
                                                .last(IMTime.currentTimeMillis())
                                                .isTop(isTop)
                                                .isShown(true)
                                                .unread(0)
                                                .name(team.getName())
                                                .extra("clear")
                                                .serviceNo("")
                                );
                                session = SessionManager.get().query(sid);
                            } else {
                                SessionManager.get().toggleTopSession(session.getSid(), isTop);
                            }
                            return session;
                        }).compose(bindToLifecycle())
                        .doOnNext(IMSession::notifyChanged)
                        .subscribe()
        );
    }

    /**
     * Built on the first create-group tap from uid, appkey and name, and reused on later taps.
     */
    public OrganizationUser theOther;

    /**
     * Copies the incoming intent, so all its extras carry over, and only retargets it, adding the
     * sid and extra_type 255.
     */
    @OnClick(R.id.boe_history_tv)
    public void clickBoeHistory(View v) {
        Intent intent = new Intent(getIntent());
        intent.setComponent(new ComponentName(this, BOERoamingIndexActivity.class));
        intent.putExtra("sid", sid);
        intent.putExtra("extra_type", 255);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first. Only the positive button clears the stored messages of this sid
     * on an IO thread and then shows a completion toast.
     */
    @OnClick(R.id.clear_local_tv)
    public void clickClear(View v) {
        McDialogFragment dialogFragment = McDialogFragment.newInstance(new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.p_session_group_setting_clear_history)
                .setPositiveButton(R.string.p_session_group_setting_delete_comfirm, (dialog, which) -> Observable.fromCallable(() -> sid).subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .doOnNext(s -> MessageManager.get().clear(s))
                        .subscribe(s -> ToastUtils.showShort(getContext(), R.string.chat_setting_finish_delete))).setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create());
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Unlike clickBoeHistory, this builds a fresh intent and copies only the extras, adding the
     * name, the app key and extra_type 254.
     */
    @OnClick(R.id.history_tv)
    public void clickHistory(View v) {
        Intent intent = new Intent(getContext(), RoamingIndexActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("extra_to_name", name);
        intent.putExtra("extra_app_keys", appkey);
        intent.putExtra("extra_type", 254);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing brackets onCreate; activityCreateEndIns at the end closes it.
        NBSTraceEngine.startTracing(V5ChatSettingActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_activity_chat_setting);
        ButterKnife.bind(this);

        sid = getIntent().getStringExtra(SID_EXTRA);
        uid = getIntent().getStringExtra(UID_EXTRA);
        name = getIntent().getStringExtra(NAME_EXTRA);
        appkey = getIntent().getStringExtra(FAPP_EXTRA);
        nameTv.setText(name);
        // Registers this screen as an observer together with its lifecycle; refreshAccess is the
        // callback that updates the create-group button.
        UserAppAccess.addObserver(getLifecycle(), this);

        ((View) avatar.getParent()).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), V5VCardActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("appkey", appkey);
            startActivity(intent);

        });
        GlideUtil.createContactHead(avatar, uid, appkey);

        // Must run after ButterKnife.bind, because it reads and listens to stickySwitch.
        refreshStickySwitch();
        createGroupBtn.setOnClickListener(v -> {
            if (theOther == null) {
                theOther = new OrganizationUser();
                theOther.setUid(uid);
                theOther.setAppkey(appkey);
                theOther.setCn(name);
            }
            // When the feature flag is on and onlyCommonGroup() is false, GroupTypeActivity
            // receives the user and the chooser path below is skipped.
            if (BuildConfigHelper.fGroupType() && !GroupMarkHelper.onlyCommonGroup()) {
                GroupTypeActivity.start(this, theOther);
                return;
            }
            // Puts the other user into the SelectedViewModel attached to this activity before the
            // chooser starts, so the new group's selection begins with this user.
            UserSelectedItem userSelectedItem = new UserSelectedItem(theOther);
            ArrayList selectedItems = new ArrayList<>(2);
            selectedItems.add(userSelectedItem);
            SelectedViewModel.attachViewModelProvider(getActivity()).setSelectedItems(selectedItems, false);

            Intent intent = ChooseActivity.intent(getActivity())
                    .actionType(4)
                    .supportCustomerTitle(true)
                    .forceMulti(true)
                    .get();
            // When a common group type exists, its name, type and id are passed to the chooser as
            // extras; otherwise none are added.
            GroupTypeInfo typeInfo = GroupMarkHelper.commonGroupTypeInfo();
            if (typeInfo != null) {
                intent.putExtra("group_title", getString(R.string.p_session_group_type_create_text, typeInfo.getName()));
                intent.putExtra("group_business_type", typeInfo.getType());
                intent.putExtra("group_type_id", typeInfo.getId());
            }
            startActivity(intent);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void refreshAccess() {
        createGroupBtn.setVisibility(
                UserAppAccess.hasGroupAccess() ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_chat_setting;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides only bracket the superclass call with the instrumentation's
        // begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(V5ChatSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(V5ChatSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(V5ChatSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(V5ChatSettingActivity.class.getName());
        super.onStop();
    }


    /**
     * Fluent builder for launching this screen. Each setter writes one extra and returns the
     * builder, and nothing is validated, so a setter that is never called leaves that field null
     * in onCreate.
     */
    public static class IntentBuilder {

        public final Context context;
        public final Intent intent;

        public IntentBuilder sid(String sid) {
            this.intent.putExtra(SID_EXTRA, sid);
            return this;
        }

        public IntentBuilder uid(String uid) {
            this.intent.putExtra(UID_EXTRA, uid);
            return this;
        }

        public IntentBuilder name(String name) {
            this.intent.putExtra(NAME_EXTRA, name);
            return this;
        }

        public IntentBuilder appkey(String appkey) {
            this.intent.putExtra(FAPP_EXTRA, appkey);
            return this;
        }

        /**
         * Returns the builder's own intent, so later setter calls still change it.
         */
        public Intent get() {
            return intent;
        }

        /**
         * Starts the screen through the context that was passed to intent(Context).
         */
        public void start() {
            context.startActivity(intent);
        }

        /**
         * Private, so builders are made only through V5ChatSettingActivity.intent, and the intent
         * targets this activity from the start.
         */
        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, V5ChatSettingActivity.class);
        }
    }
}
