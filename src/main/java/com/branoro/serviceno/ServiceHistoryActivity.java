/*
 * Shows the paged message history of one service, chosen by the "sid" intent extra, in a
 * RecyclerView with pull-down refresh and a load-more footer. On create it reads sid, sets up the
 * list and refresh layout, loads the service info from the local database and from the server, and
 * requests history page 1. pageNoTemp holds the page just requested and is copied into pageNo only
 * when a response arrives. The shared isLoadMore flag tells the response handler which indicator
 * to close and is passed to the adapter along with the page. Recall events from EventBus that
 * match sid mark or remove the message in the adapter's list.
 */
package com.branoro.serviceno;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.LocaleHelper;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.drarezo.widget.pullrefresh.OnRefreshListener;
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.map.sdk.util.pinyin.PinyinFormat;
import com.branoro.map.sdk.util.pinyin.PinyinHelper;
import com.branoro.serviceno.adapter.SNChatAdapter;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.event.ServiceReCallPushEvent;
import com.branoro.serviceno.info.ServiceHistoryPage;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.branoro.serviceno.rest.SNRestObserver;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.drarezo.http.rx.ResultTransformer;
import app.notice.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ServiceHistoryActivity extends SnBaseActivity {

    /**
     * Hosts both the pull-down refresh header and the load-more footer; the history handlers close
     * whichever one started the load.
     */
    public SmartRefreshLayout refreshLayout;
    public View empty_layout;
    public static final String SID_EXTRA = "sid";
    /**
     * Number of history records asked for per page.
     */
    public static final int pageSize = 12;
    /**
     * Last page whose response was received; load-more asks for pageNo + 1.
     */
    public int pageNo = 1;
    /**
     * Page of the most recent request. It becomes pageNo only in onServiceHistory, so a failed
     * request leaves pageNo unchanged.
     */
    public int pageNoTemp = 1;
    public RecyclerView chat_list;
    public SNChatAdapter adapter;
    /**
     * Written by both the local and the remote lookup in handleData, whichever finishes later;
     * refreshView hands it to the adapter.
     */
    public ServiceInfo curSubscribeInfo;

    public ServiceBean serviceBean;

    public String sid;
    /**
     * Mode of the latest history request: true appends a page from the footer, false reloads from
     * the header.
     */
    public boolean isLoadMore;
    /**
     * Latest history response; the load-more listener checks its isLastPage flag before asking for
     * another page.
     */
    public Result<ServiceHistoryPage> lastPageResult;

    @Override
    public void afterCreateView(@Nullable View view) {
        Emojix.wrapView(view);
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(ServiceHistoryActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        chat_list = (RecyclerView) findViewById(R.id.recycle_view);
        empty_layout = (View) findViewById(R.id.empty_layout);
        // init must run before afterViews, because afterViews uses the adapter and the loaders it
        // starts read sid.
        init();
        afterViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void afterViews() {
        setToolbarTitle(R.string.history_msg);
        // Predictive item animations are turned off for this list's layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        chat_list.setLayoutManager(linearLayoutManager);
        adapter.setShowFullTime(true);
        chat_list.setAdapter(adapter);

        //解决：gilde 加载 RecyclerView 列表卡顿，第一个条目加载很慢
        chat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll callbacks can arrive after the activity is destroyed, and Glide.with
                // rejects a destroyed activity, so they are ignored. The cast assumes the list's
                // context is this activity.
                if (((ServiceHistoryActivity) recyclerView.getContext()).isDestroyed()) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滑动停止，启动加载
                        try {
                            Glide.with(recyclerView.getContext()).resumeRequests();
                        } catch (Error error) {
                            // If resuming requests throws an Error, Glide's memory cache is
                            // cleared and the error is logged instead of being rethrown.
                            Glide.get(recyclerView.getContext()).clearMemory();
                            error.printStackTrace();
                            MLog.e("Glide.get(ServiceHistoryActivity.this).clearMemory();-----------------");
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //拖动或惯性滑动中，暂停加载
                        Glide.with(recyclerView.getContext()).pauseRequests();
                        break;
                }
            }
        });


        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(false);//是否启用越界拖动
        refreshLayout.setRefreshHeader(new LottiePullRefreshHeader(getContext()));
        // Pull-down always reloads page 1. Resetting pageNoTemp makes onServiceHistory set pageNo
        // back to 1, so the next load-more asks for page 2.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            handleMessage(false, 1);
            pageNoTemp = 1;
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // After a response flagged as the last page, both indicators close after 500 ms and no
            // request is sent. Otherwise, with pageNo 3, page 4 is requested, and pageNo becomes 4
            // only when that page arrives.
            if (lastPageResult != null && lastPageResult.getData() != null && lastPageResult.getData().isLastPage()) {
                refreshLayout.finishRefresh(500);
                refreshLayout.finishLoadMore(500);
            } else {
                pageNoTemp = pageNo + 1;
                handleMessage(true, pageNoTemp);
            }
        });
        refreshLayout.setRefreshFooter(new McPullRefreshHeader(getContext()));
        refreshLayout.setEnableLoadMore(true);
        handleData();
        handleMessage(false, 1);
    }

    /**
     * Runs two independent loads. The local row is read on the io scheduler and shown first. The
     * server copy then overwrites the row, is stored in curSubscribeInfo and refreshes the title.
     * In RxJava 2 a null returned from map becomes an error, so a missing local row only reaches
     * the logging consumer.
     */
    private void handleData() {
        Observable.just(sid)
                .observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(new Function<String, ServiceInfo>() {
                    @Override
                    public ServiceInfo apply(String tag) throws Exception {
                        ServiceDao serviceDao = new ServiceDao(ServiceHistoryActivity.this);
                        curSubscribeInfo = serviceDao.findActiveBySid(tag);
                        return curSubscribeInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServiceInfo>() {
                    @Override
                    public void accept(ServiceInfo serviceInfo) throws Exception {
                        refreshView(serviceInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
        ServiceBean.getInstance().getSnRestClient().getServiceById(sid + "")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(Schedulers.io())
                .compose(new ResultTransformer<ServiceInfo>())
                .map(serviceInfoResult -> {
                    if (serviceInfoResult.getData() != null) {
                        ServiceInfo serviceInfo = serviceInfoResult.getData();
                        // The sort letter is the title converted to pinyin without tones and with
                        // an empty separator, then upper-cased. This is done on the io thread
                        // before the database write.
                        serviceInfo.setLetter(
                                PinyinHelper
                                        .convertToPinyinString(serviceInfo.getTitle(), "", PinyinFormat.WITHOUT_TONE)
                                        .toUpperCase()
                        );
                        try {
                            // A failed database update is only printed; the server result is still
                            // delivered to onSuccess.
                            new ServiceDao(getAppContext()).getDao().update(serviceInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    return serviceInfoResult;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result<ServiceInfo>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        // An HTTP error from the service lookup shows its message and closes the
                        // screen, because the history cannot be tied to a service. Any other error
                        // is only logged.
                        if (e instanceof McHttpException) {
                            ToastHelper.getInstance(ServiceHistoryActivity.this).showToastMessage(e.getMessage());
                            finish();
                        } else {
                            MLog.e(e);
                        }
                    }

                    @Override
                    public void onSuccess(Result<ServiceInfo> serviceInfoResult) throws Exception {
                        ServiceInfo data = serviceInfoResult.getData();
                        curSubscribeInfo = data;
                        refreshView(curSubscribeInfo);
                    }
                });
    }


    /**
     * isLoadMore is assigned after the request is started. It is still set before the response is
     * handled, because results are delivered through a posted main-thread callback.
     */
    private void handleMessage(boolean isLoadMore, int page) {
        fetchHistory(sid, page);
        this.isLoadMore = isLoadMore;

    }

    private void init() {
        adapter = new SNChatAdapter(this);
        serviceBean = ServiceBean.getInstance();

        // A missing extra leaves sid null. fetchHistory then sends no request, and the first
        // indicator stays open.
        sid = getIntent().getStringExtra(SID_EXTRA);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        sid = getIntent().getStringExtra(SID_EXTRA);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ServiceReCallPushEvent event) {
        if (TextUtils.equals(event.sid, sid)) {
            hideTipsDialog();
            recallMsgFromList(event.pushInfo);
        }
    }

    private void refreshView(ServiceInfo serviceInfo) {
        runOnUiThread(() -> {
            if (serviceInfo != null) {
                setToolbarTitle(serviceInfo.getServiceTitle(LocaleHelper.getLocale(getContext()).toString()));
                adapter.setServiceInfo(curSubscribeInfo);
            }
        });

    }

    /**
     * Finds the first list item whose non-null pushId equals the event's pushId. If the event asks
     * to show the recall, that item is marked as recalled in place; otherwise the item is removed.
     * The whole list is redrawn even when nothing matched. The cast requires the adapter's data to
     * be an ArrayList.
     */
    private void recallMsgFromList(ServicePushInfo pushInfo) {
        runOnUiThread(() -> {
            if (pushInfo == null) {
                return;
            }
            ArrayList<ServicePushInfo> oldMsgs = (ArrayList<ServicePushInfo>) adapter.getData();
            int index = -1;
            for (int i = 0; i < oldMsgs.size(); i++) {
                ServicePushInfo temp = oldMsgs.get(i);
                if (temp != null && temp.getPushId() != null && pushInfo.getPushId() != null && temp.getPushId().equals(pushInfo.getPushId())) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                if (pushInfo.isShowRecall()) {
                    ServicePushInfo temp2 = oldMsgs.get(index);
                    temp2.setRecall(true);
                    temp2.setShowRecall(true);
                } else {
                    oldMsgs.remove(index);
                }
            }
            adapter.setData(oldMsgs);
            adapter.notifyDataSetChanged();
        });

    }

    /**
     * Prepares each message in place before handing the page to the adapter. Then it toggles the
     * empty view and closes the indicator that started this load.
     */
    private void refreshMessage(List<ServicePushInfo> messages, boolean isLoadMore) {
        runOnUiThread(() -> {
            if (messages == null) {
                return;
            }
            for (ServicePushInfo message : messages) {
                if (message != null) {
                    //历史记录（查看历史记录），设置当前语言的消息列表，如果当前语言消息为空，显示其他存在的语言消息
                    if (message.getMsgList() != null && message.getMsgList().isEmpty()) {//如果没有当前语言的消息列表
                        if (message.getEnMsgList() != null && !message.getEnMsgList().isEmpty()) {//如果有英语消息，显示英语消息
                            message.getMsgList().addAll(message.getEnMsgList());
                        } else if (message.getJpMsgList() != null && !message.getJpMsgList().isEmpty()) {//如果有日语消息，显示日语消息
                            message.getMsgList().addAll(message.getJpMsgList());
                        }
                    }
                    //查看订阅号消息历史记录，需要设置push
                    for (ServiceMessageInfo messageInfo : message.getMsgCollection()) {
                        // Each inner message gets a new ServicePushInfo that carries only its
                        // parent's pushId, not the parent object itself.
                        ServicePushInfo push = new ServicePushInfo();
                        push.setPushId(message.getPushId());
                        messageInfo.setServicePush(push);
                    }

                    //如果是action消息
                    if (message.getAction() != null && !TextUtils.isEmpty(message.getAction().getMsgType())) {
                        //接收到action消息，显示时：content显示actionContent，pushType显示action指定的消息类型
                        message.setContent(message.getActionContent());
                        // For action messages, all three content languages and the push type come
                        // from the action, so the item is drawn as the action's message type.
                        message.setContentEn(message.getActionContentEn());
                        message.setContentJp(message.getActionContentJp());
                        message.setPushType(message.getAction().getMsgType());
                    }

                }
            }
            adapter.addMessages(isLoadMore, messages);
            // The empty view depends on the adapter's total item count after the page is added,
            // not on the size of this page.
            if (adapter.getItemCount() <= 0) {
                empty_layout.setVisibility(View.VISIBLE);
            } else {
                empty_layout.setVisibility(View.GONE);
            }
            //刷新
            if (isLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();

            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * With an empty serviceId the method returns without a request, so neither onFailed nor
     * onServiceHistory runs.
     */
    public void fetchHistory(String serviceId, int pageNo) {
        if (TextUtils.isEmpty(serviceId)) {
            return;
        }
        serviceBean.getSnRestClient().getHistory(serviceId + "", pageNo, pageSize, null)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ResultTransformer<ServiceHistoryPage>())
                .subscribe(new SNRestObserver<Result<ServiceHistoryPage>>() {

                    @Override
                    public void onFailed(Throwable e) {
                        // Failures are logged and the indicator that started the load is closed.
                        MLog.e(e);
                        // Reads the shared isLoadMore flag at failure time, which reflects the
                        // latest request made.
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(Result<ServiceHistoryPage> serviceHistoryPageResult) throws Exception {
                        onServiceHistory(serviceHistoryPageResult);
                    }
                });
    }

    /**
     * Stores the response, takes its list, and only then advances pageNo to the requested page. If
     * getData is null, the exception is logged, pageNo stays as it was, and refreshMessage is
     * skipped. A non-empty page is passed to refreshMessage. An empty page is passed on as well,
     * and also triggers the "no more" toast.
     */
    public void onServiceHistory(Result<ServiceHistoryPage> historyPageResult) {
        List<ServicePushInfo> webMessages = null;
        try {
            lastPageResult = historyPageResult;
            webMessages = historyPageResult.getData().getList();
            pageNo = pageNoTemp;//取到数据后才更新当前页码
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            if (lastPageResult != null && webMessages != null) {
                refreshMessage(webMessages, isLoadMore);
            }
            if (webMessages == null || webMessages.isEmpty()) {//如果已经无数据
                Toast.makeText(getAppContext(), R.string.no_more, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
