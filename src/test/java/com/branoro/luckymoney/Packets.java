package com.branoro.luckymoney;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.branoro.luckymoney.activity.CreateActivity;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.luckymoney.type.LMType;
import com.mobile.boe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.AppRun;

/** Red packets as the chat's "red packet" entry writes them. */
public final class Packets {

    private Packets() {
    }

    /** The red-packet messages that the app sends into chats (what the chat's sender takes). */
    public static final class Sent {
        final List<LmChatEvent> events = new CopyOnWriteArrayList<>();

        Sent() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(LmChatEvent event) {
            events.add(event);
        }
    }

    /** The packet screen as a one-to-one chat with the peer opens it (ChatAddFragment.clickLuckyMoney). */
    static ActivityController<CreateActivity> oneToOne(Activity from, String peer, String sid) throws Exception {
        Intent intent = new Intent(from, CreateActivity.class)
                .putExtra("type", LMType.Common).putExtra("isSingle", true)
                .putExtra("uid", peer).putExtra("sid", sid);
        ActivityController<CreateActivity> create = Robolectric.buildActivity(CreateActivity.class, intent).setup();
        AppRun.waitFor(200, () -> false);
        return create;
    }

    /** The packet screen as a group chat of that many members opens it: a lucky packet, switchable to common. */
    static ActivityController<CreateActivity> group(Activity from, String sid, int members) throws Exception {
        Intent intent = new Intent(from, CreateActivity.class)
                .putExtra("members", members).putExtra("type", LMType.Lucky).putExtra("change", true)
                .putExtra("uid", sid).putExtra("sid", sid);
        ActivityController<CreateActivity> create = Robolectric.buildActivity(CreateActivity.class, intent).setup();
        AppRun.waitFor(200, () -> false);
        return create;
    }

    /** Types the amount and taps "put money in": the packet is made and its payment page opened. */
    static void putMoneyIn(CreateActivity create, String count, String amount) throws Exception {
        ((TextView) create.findViewById(R.id.et_count)).setText(count);
        putMoneyIn(create, amount);
    }

    static void putMoneyIn(CreateActivity create, String amount) throws Exception {
        ((TextView) create.findViewById(R.id.et_amount)).setText(amount);
        create.findViewById(R.id.btn_send).performClick();
    }
}
