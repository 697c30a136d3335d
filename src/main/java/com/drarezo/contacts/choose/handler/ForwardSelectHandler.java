package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.bean.ChatBean;
import com.branoro.model.ShareInfo;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Forwards the messages passed under {@link ChooseActivity#MESSAGES_EXTRA} to every picked person
 * or group, then closes the chooser.
 */
public class ForwardSelectHandler extends SelectHandler {

    public ForwardSelectHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public String title() {
        return context().getString(R.string.p_contacts_select_forward_title);
    }

    @Override
    public boolean showRecentGroup() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public Collection<IMMessage> messages() {
        Intent intent = env().getIntent();
        Object extra = intent == null ? null : intent.getSerializableExtra(ChooseActivity.MESSAGES_EXTRA);
        if (extra instanceof Collection) {
            return (Collection<IMMessage>) extra;
        }
        if (extra instanceof IMMessage) {
            return Collections.singletonList((IMMessage) extra);
        }
        return Collections.emptyList();
    }

    @Override
    public void handleResult(@Nullable Bundle bundle) {
        send(new ArrayList<SelectedItem>(env().getSelectedItemSet()));
    }

    @Override
    public void handleSingleSelect(SelectedItem item, Intent intent) {
        List<SelectedItem> items = new ArrayList<>(1);
        items.add(item);
        send(items);
    }

    /**
     * Sends to one target; runs off the main thread.
     */
    public void sendTo(SelectedItem item) throws Exception {
        Intent intent = env().getIntent();
        ShareInfo share = intent == null ? null : intent.getParcelableExtra(ChooseActivity.SHARE_EXTRA);
        if (share != null) {
            String[] sidAndReceiver = sidAndReceiver(item);
            ChatBean.getInstance().chatMessage(context(), sidAndReceiver[0], sidAndReceiver[1], share, null, item.appkey()).blockingFirst();
            return;
        }
        ChatBean.getInstance().forwardMsg(messages(), !item.isUser(), item.uniqueKey(), item.appkey());
    }

    public void send(List<SelectedItem> targets) {
        Observable.fromIterable(targets)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::sendTo)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    ToastUtils.showShort(context(), R.string.p_contacts_forward_success);
                    context().setResult(Activity.RESULT_OK);
                    context().finish();
                }, e -> {
                    MLog.e(e);
                    ToastUtils.showShort(context(), R.string.p_contacts_forward_failed);
                });
    }
}
