package com.drarezo.session.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.model.DepartmentGroup;
import com.drarezo.log.MLog;
import com.drarezo.session.adapter.DepartGroupAdapter;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The departments of the user that can have a department group: creates a department's group,
 * or opens the one it has.
 */
public class DepartGroupActivity extends McBaseActivity implements DepartGroupAdapter.OnActionClickListener {

    private DepartGroupAdapter adapter;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_activity_depart_group);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DepartGroupAdapter();
        adapter.setOnActionClickListener(this);
        recyclerView.setAdapter(adapter);
        load();
    }

    @Override
    public int getActionBarTitle() {
        return R.string.session_shortcut_new_department_group;
    }

    @SuppressWarnings("CheckResult")
    private void load() {
        Observable.fromCallable(() -> GroupManager.get().getDepartmentGroups())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading())
                .compose(this.<List<DepartmentGroup>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideTipsDialog)
                .subscribe(list -> {
                    adapter.setData(list);
                    emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    MLog.e(e);
                    emptyView.setVisibility(View.VISIBLE);
                });
    }

    @SuppressWarnings("CheckResult")
    @Override
    public void onCreateClick(@NonNull View v, @NonNull DepartGroupAdapter.ViewHolder holder, @NonNull DepartmentGroup item) {
        Observable.fromCallable(() -> GroupManager.get().createDepartGroup(item.getDeptId()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading())
                .compose(this.<TeamInfo>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideTipsDialog)
                .subscribe(teamInfo -> {
                    item.setExistGroup(true);
                    item.setGroupId(teamInfo.getTeam_id());
                    openChat(teamInfo.getTeam_id(), teamInfo.getName(), teamInfo.getApp_key());
                    finish();
                }, e -> {
                    MLog.e(e);
                    ToastUtils.showShort(this, R.string.p_contacts_create_group_failed);
                });
    }

    @Override
    public void onViewClick(@NonNull View v, @NonNull DepartGroupAdapter.ViewHolder holder, @NonNull DepartmentGroup item) {
        openChat(item.getGroupId(), item.getDeptName(), null);
    }

    private void openChat(String teamId, String name, String appKey) {
        V5ChatActivity.IntentBuilder builder = V5ChatActivity.intent(this).sid(teamId).name(name);
        if (appKey != null) {
            builder.appkey(appKey);
        }
        builder.start();
    }
}
