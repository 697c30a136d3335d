/*
 * Shows one group's name, ID and head image, keeps them current from team events, and lets the
 * user save the head image to the gallery or pick a new one. onCreate reads the group ID and
 * member from the launching intent, loads the team once through GroupManager, and registers a
 * lifecycle-bound TeamListener. Both the load and infoChange events feed refreshGroupUI, which
 * stores the latest TeamInfo in teamInfo for the click handlers to read. A picked image returns
 * through onActivityResult to uploadGroupHead, which uploads it and then records the new head for
 * the group.
 */
package com.drarezo.session.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.custom.vpn.VPNAspect;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.log.MLog;
import com.drarezo.me.bean.PhotoPickerHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.utils.GalleryUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import permissions.reactive.request.PermissionRequester;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
public class GroupInfoActivity extends McBaseActivity{
    /**
     * Intent extra keys. SID_EXTRA is also reused when starting the name and QR code screens, so
     * they address the same group.
     */
    public static final String SID_EXTRA = "sid";
    public static final String MEMBER_EXTRA = "member";
    /**
     * Static join point for the onActivityResult execution, handed to VPNAspect after each
     * activity result; it must be set before any instance exists.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public NBSTraceUnit _nbs_trace;
    /**
     * The three views below are assigned by ButterKnife.bind in onCreate and set back to null by
     * the binding's unbind.
     */
    @BindView(R.id.group_info_name_tv)
    public AppCompatTextView nameTV;
    @BindView(R.id.group_info_id)
    public AppCompatTextView idTV;
    @BindView(R.id.group_info_icon)
    public AppCompatImageView incoIV;
    /**
     * Group ID from the intent, or null when the extra is missing; TextUtils.equals treats two
     * nulls as equal, so listener filters would then match only events whose team ID is also null.
     */
    public String sid;
    /**
     * Only tested for null here, to decide whether the bulletin screen may open.
     */
    public Member member;
    public PhotoPickerHelper photoPickerHelper;
    /**
     * Latest team snapshot, written only by refreshGroupUI; null until the first lookup or
     * infoChange delivers one.
     */
    public TeamInfo teamInfo;

    static {
        // Runs once at class load so ajc$tjp_0 is ready before onActivityResult can build a join
        // point from it.
        ajc$preClinit();
    }

    // AspectJ join point describing onActivityResult
    public static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("GroupInfoActivity.java", GroupInfoActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.drarezo.session.setting.GroupInfoActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 195);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GroupInfoActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        // Must follow setContentView, because the view lookups need the inflated layout.
        ButterKnife.bind(this);
        // Without extras both sid and member stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(SID_EXTRA)) {
                sid = bundle.getString(SID_EXTRA);
            }
            if (bundle.containsKey(MEMBER_EXTRA)) {
                member = (Member) bundle.getSerializable(MEMBER_EXTRA);
            }
        }
        disableToolbarElevation();

        getGroupInfo();

        // The listener is tied to the activity lifecycle, so no manual unregister is needed; every
        // callback filters on sid so events from other groups are ignored.
        MIMClient.listener(new TeamListener() {
            @Override
            public void infoChange(TeamInfo team) {
                if (team != null && TextUtils.equals(team.getTeam_id(), sid)) {
                    refreshGroupUI(team);
                }
            }

            @Override
            public void dismissed(String operator, String operatorNick, String teamId, String notifyExt) {
                if (TextUtils.equals(teamId, sid)) {
                    finish();
                }
            }

            @Override
            public void quit(String teamId, String currentUsername, String operator, String notifyExt) {
                // Closes the screen only when the current user is the one who left; another member
                // quitting leaves it open.
                if (TextUtils.equals(sid, teamId) && TextUtils.equals(currentUsername, MIMClient.getUsername())) {
                    finish();
                }
            }
        }).lifecycle(getLifecycle()).register();

        // Created here because onActivityResult and clickGroupIcon both call into it.
        photoPickerHelper = PhotoPickerHelper.newInstance(getContext(), true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * fromCallable reads sid at subscription time, then map looks up the team and the result is
     * delivered to refreshGroupUI on the main thread; with no subscribeOn, the lookup runs on the
     * calling thread.
     */
    private void getGroupInfo() {
        Observable.fromCallable(() -> sid)
                .map(s -> GroupManager.get().getTeam(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshGroupUI);
    }

    @SuppressLint("MissingPermission")
    public void clickGroupIcon(View view) {
        // The picker gets a save action that first asks for write-storage permission, then on an
        // io thread downloads the group head through Glide and copies it into the gallery. An
        // empty gallery result and a denied permission both become errors, which are only logged;
        // success shows a toast.
        photoPickerHelper.showPicker(this, null, () -> new PermissionRequester(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(Schedulers.io())
                .concatMap(aBoolean -> {
                    if (aBoolean) {
                        // submit().get() blocks until the file is ready, which is why the
                        // preceding observeOn moves this work onto Schedulers.io().
                        File file = GlideApp.with(getContext()).download(McUri.toGroupUri(teamInfo).build()).submit().get();
                        String result = GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath());
                        if (!TextUtils.isEmpty(result)) {
                            return Observable.just(result);
                        } else {
                            return Observable.error(new Exception("Download image failed"));
                        }
                    }
                    return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permission denied"));
                })
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    ToastUtils.showShort(getContext(),R.string.p_session_group_setting_save_success);
                }, throwable -> {
                    MLog.e(throwable);
                }));
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_group_edit_info;
    }

    /**
     * Depart groups cannot be renamed from here; if teamInfo has not loaded yet, the rename screen
     * still opens.
     */
    public void clickGroupName(View view) {
        if (teamInfo != null) {
            if (teamInfo.isDepartGroup()) {
                return;
            }
        }
        Intent intent = new Intent(getContext(), GroupNameActivity.class);
        intent.putExtra(SID_EXTRA, sid);

        startActivity(intent);
    }

    public void clickGroupQrcode(View view) {
        // The QR screen needs the loaded team, so the tap does nothing until teamInfo is set; it
        // receives the name, head info and the whole TeamInfo.
        if (teamInfo != null) {
            Intent intent = new Intent(getContext(), GroupQrCodeActivity.class);
            intent.putExtra(SID_EXTRA, sid);
            intent.putExtra("nameStr", teamInfo.getName());
            intent.putExtra("headInfo", teamInfo.getHeadinfo());
            intent.putExtra("teamInfo", (Serializable) teamInfo);
            startActivity(intent);
        }
    }

    public void clickGroupBulletin(View view) {
        if (member != null) {
            Intent intent = new Intent(getContext(), GroupBulletinActivity.class);
            // Copies all of this screen's extras, so the bulletin screen receives the same sid and
            // member keys.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
    }

    public void clickGroupID(View view) {
    }

    /**
     * Shared by the initial load and infoChange events; stores the snapshot before updating the
     * views.
     */
    private void refreshGroupUI(@NonNull TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
		nameTV.setText(teamInfo.getName());
        idTV.setText(teamInfo.getTeam_id());
        // With no top app key the head image is not loaded, so the icon keeps whatever it showed
        // before.
        if (teamInfo.getTopAppkey() != null) {
            GlideUtil.loadGroupHead(incoIV, teamInfo);
        }
    }

    /**
     * Uploads the picked image for this group, then passes the upload result and the current
     * username to updateTeamHead; failures in either step are logged only.
     */
    private void uploadGroupHead(String information) {
        GroupManager.get()
                .uploadHead(sid, information)
                .compose(bindToLifecycle())
                .subscribe(result -> GroupManager.get().updateTeamHead(sid,result, MIMClient.getUsername()), throwable -> {
                    MLog.e(throwable);
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Packs the three arguments (ints boxed) into a join point for the aspect.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // The picker decides whether this result belongs to it and calls uploadGroupHead with
            // what it produced.
            photoPickerHelper.onActivityResult(this, requestCode, resultCode, data, this::uploadGroupHead);
        } finally {
            // In finally so the aspect runs even when super or the picker throws.
            VPNAspect.aspectOf().onBaseActivityActivityResult(point);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * These lifecycle overrides wrap the superclass call with performance-monitor start and end
     * markers.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupInfoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupInfoActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupInfoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupInfoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
