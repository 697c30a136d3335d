package com.drarezo.contacts.choose.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SpecialContactsFragment;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.ToastUtils;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Creates a group of the current user and the picked people (a department counts as all of its
 * members), of the group type passed as "group_business_type" and "group_type_id", then opens
 * the new group's chat.
 */
public class CreateGroupHandler extends SelectHandler {

    public CreateGroupHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public String title() {
        Intent intent = env().getIntent();
        String title = intent == null ? null : intent.getStringExtra("group_title");
        return TextUtils.isEmpty(title) ? context().getString(R.string.p_contacts_create_group) : title;
    }

    @Override
    public boolean useSelectedSetCount() {
        return false;
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    /**
     * People are picked for a group (from the contacts and the organisation), not groups.
     */
    @Override
    public McChooseFragment getIndexFragment(@Nullable Bundle bundle) {
        return SpecialContactsFragment.newInstance();
    }

    @Override
    public void handleResult(@Nullable Bundle bundle) {
        create(new ArrayList<SelectedItem>(env().getSelectedItemSet()));
    }

    @Override
    public void handleSingleSelect(SelectedItem item, Intent intent) {
        List<SelectedItem> items = new ArrayList<>(1);
        items.add(item);
        create(items);
    }

    private void create(List<SelectedItem> items) {
        Intent intent = env().getIntent();
        String businessType = intent == null || !intent.hasExtra("group_business_type") ? null : String.valueOf(intent.getIntExtra("group_business_type", 0));
        String typeId = intent == null ? null : intent.getStringExtra("group_type_id");
        context().showLoading();
        Observable.fromCallable(() -> {
                    String[] accounts = new String[items.size()];
                    String[] appkeys = new String[items.size()];
                    String[] names = new String[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        accounts[i] = items.get(i).uniqueKey();
                        appkeys[i] = items.get(i).appkey();
                        names[i] = items.get(i).name();
                    }
                    return GroupManager.get().create(MIMClient.getUsername(), accounts, appkeys, names, businessType, typeId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> context().hideTipsDialog())
                .subscribe((TeamInfo teamInfo) -> {
                    V5ChatActivity.intent(context()).sid(teamInfo.getTeam_id()).name(teamInfo.getName())
                            .appkey(teamInfo.getApp_key()).start();
                    context().finish();
                }, e -> {
                    MLog.e(e);
                    ToastUtils.showShort(context(), R.string.p_contacts_create_group_failed);
                });
    }
}
