/*
 * Adds newly chosen users to an existing group and closes the chooser when the server call
 * succeeds. handleResult drops the users who were already selected when the chooser opened, sends
 * the rest through GroupManager.addMembers on an io thread, and finishes the activity on the main
 * thread. On failure it shows an error tip.
 */
package com.drarezo.contacts.choose.handler;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.manager.GroupManager;
import com.branoro.bean.ErrorTipBean;
import com.mobile.boe.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

/**
 * 群组成员的选择
 */
public class AddMemberHandler extends SelectHandler {
    public AddMemberHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public String title() {
        return context().getString(R.string.p_contacts_add_group_member);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public boolean onlySelectUser() {
        // Only users can be picked, not groups or other item kinds.
        return true;
    }

    @Override
    public void handleResult(Bundle bundle) {
        // Copies the selection so that removeAll leaves the environment's set unchanged.
        Set<SelectedItem> selectedItems = new HashSet<>(env().getSelectedItemSet());
        Set<SelectedItem> originalSelectedItems = env().getOriginalSelectedItemSet();
        if (originalSelectedItems != null) {
            selectedItems.removeAll(originalSelectedItems);
        }
        Observable.fromCallable(() -> {
                    // The three arrays are index-aligned per user; with two new users, index 0 and
                    // 1 hold each user's avatar key, app key and name.
                    String[] avatarKeys = new String[selectedItems.size()];
                    String[] appkeys = new String[selectedItems.size()];
                    String[] names = new String[selectedItems.size()];
                    int index = 0;
                    for (SelectedItem selectedItem : selectedItems) {
                        avatarKeys[index] = selectedItem.avatarKey().toString();
                        appkeys[index] = selectedItem.appkey();
                        names[index] = selectedItem.name();
                        index++;
                    }
                    // The target group comes from the "sid" bundle entry, and the current IM
                    // username is passed as the one adding members.
                    String sid = bundle.getString("sid");
                    GroupManager.get().addMembers(sid, MIMClient.getUsername(), avatarKeys, appkeys, names, "");
                    return Boolean.TRUE;
                }
        ).subscribeOn(Schedulers.io())
                .compose(env().context().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On success the dialog is hidden before the activity finishes.
                    env().context().hideTipsDialog();
                    env().context().finish();
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        // Server errors are turned into a user-facing tip by their code and
                        // message.
                        ErrorTipBean.getErrorMsg(env().context(), code, msg);
                    }
                });

    }

}
