package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.GroupMemberFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.item.SelectedItem;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Picks the people of a meeting; with a "groupId" (a meeting started from a group chat) the first
 * page is that group's members. The caller gets "uids" and "names" of the people and, when
 * groups may be picked ("canChooseGroup"), "groupIds"; a custom "title" names the chooser.
 */
public class ZoomSelectMemberHandler extends SelectHandler {

    public ZoomSelectMemberHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    public static ZoomSelectMemberHandler newInstance(@NonNull ChooseEnv env) {
        return new ZoomSelectMemberHandler(env);
    }

    @Override
    public String title() {
        Intent intent = env().getIntent();
        String title = intent == null ? null : intent.getStringExtra("title");
        return TextUtils.isEmpty(title) ? super.title() : title;
    }

    @Override
    public McChooseFragment getIndexFragment(@NonNull Bundle bundle) {
        String groupId = bundle.getString("groupId");
        if (!TextUtils.isEmpty(groupId)) {
            return GroupMemberFragment.newInstance(groupId, false);
        }
        return super.getIndexFragment(bundle);
    }

    @Override
    public boolean onlySelectUser() {
        Intent intent = env().getIntent();
        return intent == null || !intent.getBooleanExtra("canChooseGroup", false);
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public void setResult(Collection<? extends SelectedItem> items) {
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> groupIds = new ArrayList<>();
        for (SelectedItem item : items) {
            if (item.isUser()) {
                uids.add(item.uniqueKey());
                names.add(item.name() == null ? item.uniqueKey() : item.name());
            } else {
                groupIds.add(item.uniqueKey());
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("uids", uids);
        data.putStringArrayListExtra("names", names);
        data.putStringArrayListExtra("groupIds", groupIds);
        context().setResult(Activity.RESULT_OK, data);
        context().finish();
    }
}
