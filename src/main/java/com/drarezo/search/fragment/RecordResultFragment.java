/*
 * Searches locally stored chat messages for the keyword held by env() and shows one row per
 * session in a RecordSearchAdapter. getSearchObservable runs a single SQL query through
 * MessageManager that matches text, titles, bodies and sender names. The query groups matches by
 * session and pages with LIMIT and OFFSET. Each row becomes an IMMessage carrying its match count
 * in tag 1 and its display name in tag 2. Tapping a row reads that count back: several matches
 * open SearchLoaderActivity for the session, and a single match opens the chat at the message.
 */
package com.drarezo.search.fragment;

import android.content.Context;
import android.content.Intent;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.search.SearchLoaderActivity;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.RecordSearchAdapter;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.SqlUtils;
import com.branoro.ConnectApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class RecordResultFragment extends SearchResultFragment<IMMessage> {

    @Override
    public BaseSearchAdapter<IMMessage> createAdapter(List<IMMessage> data) {

        BaseSearchAdapter<IMMessage> adapter = new RecordSearchAdapter(data, env());
        adapter.setOnItemClickListener(new BaseSearchAdapter.OnItemClickListener<IMMessage>() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder holder, IMMessage item) {
                // Tag 1 holds the session's COUNT(*) as an Integer, set in getSearchObservable.
                // For example, a session with 3 matching rows opens SearchLoaderActivity with its
                // name, sid and the keyword, while a count of 1 jumps straight to the message.
                int count = (int) item.getTag(1);
                if (count > 1) {
                    Intent intent = new Intent(getContext(), SearchLoaderActivity.class);
                    // The cast needs holders made by RecordSearchAdapter, and the row's displayed
                    // name becomes the title.
                    RecordSearchAdapter.ItemHolder itemHolder = (RecordSearchAdapter.ItemHolder) holder;
                    intent.putExtra("name", itemHolder.name.getText().toString());
                    intent.putExtra("sid", item.getSId());
                    intent.putExtra("keyword", env().getKeyword());
                    startActivity(intent);
                } else {
                    // uid and appkey come from the recipient fields for sent messages and from the
                    // sender fields otherwise. msg(item) passes the matched message itself.
                    V5ChatActivity.intent(getContext())
                            .sid(item.getSId())
                            .name(((RecordSearchAdapter.ItemHolder) holder).name.getText().toString())
                            .uid(item.isSender() ? item.getToId() : item.getFId())
                            .appkey(item.isSender() ? item.getApp_key() : item.getfApp())
                            .msg(item)
                            .rollback(1)
                            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .start();
                }

            }

            @Override
            public void onFooterClick() {
                // This switches the host to this fragment's own tab, and only when env() is
                // present.
                if(env()!=null) {
                    env().setCurrentTab(getPosition());
                }
            }

            @Override
            public void onItemSelect(BaseSearchAdapter.ItemHolder holder, SelectedItem item) {

            }
        });
        return adapter;
    }

    @Override
    public McObserver<List<IMMessage>> createSearchJob() {
        // Every callback is empty: results reach mAdapter in getSearchObservable's map step, and
        // failures get no handling in this observer.
        return new McObserver<List<IMMessage>>(requireContext()) {
            @Override
            public void onSuccess(List<IMMessage> imMessages) throws Exception {

            }

            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void report(Context context, Throwable throwable) {

            }
        };
    }

    @Override
    public Observable<List<IMMessage>> getSearchObservable(long pageSize, long start) {
        // fromCallable runs the query at subscription time. No subscribeOn is applied in this
        // method, so the query runs on the subscribing thread.
        return Observable.fromCallable(() -> {

            // The keyword passes through SqlUtils.sqliteEscape before it is wrapped in % wildcards
            // for each LIKE.
            String keyword = SqlUtils.sqliteEscape(env().getKeyword());
            StringBuilder builder = new StringBuilder();

            // content turns each message body into a JSON array, chosen by subType, and
            // json_each(content) yields one row per element. A message therefore matches if any
            // element's text or title matches, or its body for subType 26. otherId is the peer:
            // NullIF turns toId into null when it equals the bound uid, so IFNull falls back to
            // fId. priority is 1 when fName matches, which also admits the message and sorts such
            // sessions first.
            builder.append("SELECT COUNT(*),Message.* ,IFNull(TeamInfo.name,Message.fName) AS name,IFNull(NullIF(toId,?),fId) AS otherId, message.fName LIKE ? ESCAPE '/' AS priority, CASE WHEN message.subType = 1 THEN json_array(json_object('text',message.body)) WHEN message.subType = 7 OR message.subType = 71 THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) WHEN message.subType = 334 THEN json_array(json_object('text',message.body)) WHEN message.subType = 2 THEN json_array(json_object('text',json_extract(message.body,'$.title'))) WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 1 THEN message.body WHEN json_valid(message.body) = 1 THEN json_array(message.body) ELSE json_array() END AS content FROM Message ,json_each(content)");
            // GROUP BY sId leaves one row per session, and COUNT(*) counts that session's element
            // rows that passed WHERE. With pageSize 20 and start 40, LIMIT and OFFSET return
            // grouped rows 41 to 60.
            builder.append(" LEFT JOIN TeamInfo ON Message.sId = TeamInfo.team_id WHERE (message.subType = 1 OR message.subType = 2 OR message.subType = 7 OR message.subType = 71 OR message.subType = 334 OR message.subType = 11 OR message.subType = 26 OR message.subType = 40) AND Message.type = 1 AND Message.msgDeliveryState <> 3 AND Message.msgIsDeleted = 0 AND Message.visible = 1 AND (message.subType <> 26 AND (json_extract(json_each.value,'$.text') LIKE ? ESCAPE '/' OR json_extract(json_each.value,'$.title') LIKE ? ESCAPE '/') OR message.subType = 26 AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' OR priority = 1 ) GROUP BY message.sId ORDER BY priority DESC , message.timestamp DESC LIMIT ? OFFSET ? ;");

            // Arguments bind in placeholder order: the uid for NullIF, then the name, text, title
            // and body LIKE patterns, then LIMIT and OFFSET.
            List<IMRawColumn> query = MessageManager.get().query(builder.toString(),
                    ConnectApplication.getInstance().getLastUid(),
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    "%" + keyword + "%",
                    String.valueOf(pageSize),
                    String.valueOf(start)
            );
            List<IMMessage> messages = new ArrayList<>();
            for (IMRawColumn column : query) {
                IMMessage message = new IMMessage();
                MessageManager.get().parse(column, message);
                // SQLite names an unaliased result column after its expression text, so the label
                // COUNT(*) here must match the select list exactly.
                message.setTag(1, column.getInt("COUNT(*)"));
                message.setTag(2, column.getString("name"));
                message.serial();
                messages.add(message);
            }
            return messages;
        })
                .observeOn(AndroidSchedulers.mainThread())
                .map(imMessages -> {
                    // For example, with mLimit 20 a page of 13 sessions marks the end of results.
                    setNoMoreData(imMessages.size() < mLimit);
                    mAdapter.addData(imMessages);
                    hideListLoading();
                    return imMessages;
                })
                .compose(bindToLifecycle());
    }
}
