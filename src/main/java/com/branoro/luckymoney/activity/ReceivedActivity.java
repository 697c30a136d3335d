/*
 * Lists the red envelopes the current user received in a chosen year, under a header with the
 * count, best-luck count and total amount. afterViews builds the header, the year picker and the
 * load-more and item-click listeners, then fetches the yearly statistics. Every successful
 * statistics response starts a fresh first-page list load through handleData(true). handleData
 * pages through the list using state shared with load-more: pageIndex, isLoading, isEnd and
 * requestSeq. requestSeq lets only the newest list request update that state. Picking a different
 * year reruns the whole chain.
 */
package com.branoro.luckymoney.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.util.StringUtils;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.adapter.ReceivedListAdapter;
import com.branoro.luckymoney.bean.LMBean;
import com.branoro.luckymoney.model.LMData;
import com.branoro.luckymoney.model.LMGetRedEnvelopeByReceivedIdInfo;
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo;
import com.branoro.luckymoney.rest.request.GetRedEnvelopeByReceivedIdRequest;
import com.branoro.luckymoney.rest.request.StatisticalByReceivedIdRequest;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressLint("CheckResult")
@NBSInstrumented
public class ReceivedActivity extends BaseRpListActivity {
    public NBSTraceUnit _nbs_trace;

    //======================header======================
    public TextView receivedYear;

    public TextView receivedName;

    public TextView receivedMoneySum;

    public TextView receivedMoneyNumber;

    public TextView receivedBestLuckyNumber;

    public ReceivedListAdapter adapter;

    /**
     * Year used in both requests; starts as the current year and changes only through the picker.
     */
    public String curYearStr;
    /**
     * Always exactly two entries, last year then this year: if the calendar year is Y, the array
     * is {Y-1, Y}.
     */
    public String[] curYear;

    @Override
    public int getActionBarTitle() {
        return R.string.lm_received_luckymoney;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.lm_redee);
    }

    /**
     * Mirrors hasNextPage of the last accepted page.
     */
    public boolean loadMore;
    /**
     * One-based index of the next page to request; it advances only when the server reports
     * another page, and a refresh resets it to 1.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Set when any list request starts; only the newest request's completion clears it.
     */
    public boolean isLoading;
    public boolean isEnd;  //全部加载完
    /**
     * Bumped by each list request; a response whose captured number no longer matches is ignored.
     */
    private int requestSeq;


    public void afterViews() {
        //只能看到去年和今年
        int y = Calendar.getInstance().get(Calendar.YEAR);
        curYear = new String[]{String.valueOf(y - 1), String.valueOf(y)};
        curYearStr = curYear[1];

        View view = getLayoutInflater().inflate(R.layout.view_lm_received_head, null);
        receivedYear = (TextView) view.findViewById(R.id.lm_received_year);
        // First shows the plain year; after a pick, the formatted lm_spread_year text is shown
        // instead, while curYearStr always keeps the plain year.
        receivedYear.setText(curYearStr);
        receivedYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideTipsDialog();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.lm_select_year);
                builder.setItems(curYear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the year already shown does nothing. Otherwise curYearStr is
                        // updated before the statistics request, because that request reads it.
                        if (!curYearStr.equals(curYear[which])) {
                            receivedYear.setText(getString(R.string.lm_spread_year, curYear[which]));
                            curYearStr = curYear[which];
                            getRedEnvelopeStatisticalByReceivedId();
                        }
                    }
                });
                builder.create().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        receivedName = (TextView) view.findViewById(R.id.lm_received_name);
        receivedMoneySum = (TextView) view.findViewById(R.id.lm_received_money_sum);
        receivedMoneyNumber = (TextView) view.findViewById(R.id.lm_received_luckymoney_number);
        receivedBestLuckyNumber = (TextView) view.findViewById(R.id.lm_received_bestlucky_number);

        ImageView who = (ImageView) view.findViewById(R.id.lm_received_who);
        loadProfilePicture(who, getLastUid(), null);
        receivedName.setText(getNickName(getLastUid(), null) + "共收到");

        adapter = new ReceivedListAdapter(this);
        // The header is added before setAdapter, which older Android versions require. It also
        // shifts item positions by one.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When all pages are loaded or a request is in flight, it only stops the load-more
                // spinner instead of requesting again.
                if (!isEnd && !isLoading) {
                    handleData(false);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // getItemAtPosition on the parent accounts for the header offset; the header row
                // has no data and yields null, which the check skips.
                LMData data = (LMData) parent.getItemAtPosition(position);
                if (data != null) {
                    startActivity(LMDetailActivity.Companion.createIntent(ReceivedActivity.this, data.getRid()));
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Initial load: statistics first, which then triggers the first list page.
        getRedEnvelopeStatisticalByReceivedId();
    }

    //======================统计我收到的红包信息======================
    public void getRedEnvelopeStatisticalByReceivedId() {
        final StatisticalByReceivedIdRequest request = new StatisticalByReceivedIdRequest();
        request.setJid(getLastUid());
        request.setYear(curYearStr);
        // The request map is built on an io thread, and the REST call is chained after it with
        // concatMap.
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                return LMBean.getInstance(getAppContext()).createTreeMap(request);
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading();
            }
        }).concatMap(new Function<Map<String, String>, ObservableSource<LMGetStatisticalByReceivedIdInfo>>() {
            @Override
            public ObservableSource<LMGetStatisticalByReceivedIdInfo> apply(Map<String, String> map) throws Exception {
                return LMBean.getInstance(getAppContext()).getRestClient().getRedEnvelopeStatisticalByReceivedId(map);
            }
        }).compose(this.<LMGetStatisticalByReceivedIdInfo>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new McObserver<LMGetStatisticalByReceivedIdInfo>(getAppContext()) {
            @Override
            public void onSuccess(LMGetStatisticalByReceivedIdInfo info) throws Exception {
                // The list is reloaded for any successful emission, even when info reports
                // failure; the header updates only on success, otherwise it keeps its previous
                // values.
                handleData(true);
                if (info != null && info.isSuccess()) {
                    refreshView(info.getData());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                MLog.e("GetStatisticalByReceivedIdInfo error:" + throwable.getMessage());
                // On failure the list is not reloaded, so it keeps whatever it showed before.
                hideTipsDialog();
            }

            // Empty body, so nothing is reported from this observer.
            @Override
            public void report(Context context, Throwable throwable) {

            }
        });
    }

    public void handleData(boolean refresh) {
        // Cleared when the latest list request finishes, whether or not it succeeded.
        isLoading = true;
        // Captured per request. Example: page 2 is in flight with seq 3 when a year switch starts
        // a refresh with seq 4; page 2's response then fails the seq check and is dropped.
        final int seq = ++requestSeq;
        if (refresh) {
            pageIndex = 1;
            // Clears the list right away, before the new first page arrives.
            adapter.clear();
        }
        final GetRedEnvelopeByReceivedIdRequest request = new GetRedEnvelopeByReceivedIdRequest();
        request.setJid(getLastUid());
        request.setYear(curYearStr);
        request.setPageIndex(String.valueOf(pageIndex));
        request.setPageSize(String.valueOf(pageSize));
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                return LMBean.getInstance(getAppContext()).createTreeMap(request);
            }
        }).subscribeOn(Schedulers.io()).concatMap(new Function<Map<String, String>, ObservableSource<LMGetRedEnvelopeByReceivedIdInfo>>() {
            @Override
            public ObservableSource<LMGetRedEnvelopeByReceivedIdInfo> apply(Map<String, String> map) throws Exception {
                return LMBean.getInstance(getAppContext()).getRestClient().getRedEnvelopeByReceivedId(map);
            }
        }).compose(this.<LMGetRedEnvelopeByReceivedIdInfo>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new McObserver<LMGetRedEnvelopeByReceivedIdInfo>(getAppContext()) {
            @Override
            public void onSuccess(LMGetRedEnvelopeByReceivedIdInfo info) throws Exception {
                // Only the newest request may change paging state; older responses are discarded
                // even if successful.
                if (seq == requestSeq && info != null && info.isSuccess()) {
                    loadMore = info.getData().isHasNextPage();
                    if (loadMore) {
                        // Example: page 1 reports hasNextPage, so the next load-more asks for page
                        // 2. On the last page pageIndex stays put.
                        pageIndex++;
                    }
                    isEnd = !loadMore;
                    // Tells the refresh layout to stop offering load-more once isEnd is true.
                    refreshLayout.setNoMoreData(isEnd);
                    refreshList(info.getData().getList());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                MLog.e("GetRedEnvelopeByReceivedIdInfo error:" + throwable.getMessage());
            }

            @Override
            public void report(Context context, Throwable throwable) {

            }

            @Override
            public void onFinal() {
                // Runs for every completed request, stale or not; isLoading is cleared and the
                // spinner stopped only for the newest.
                hideTipsDialog();
                if (seq == requestSeq) {
                    isLoading = false;
                    refreshLayout.finishLoadMore();
                }
            }
        });


    }

    /**
     * With null data the header shows zeros. Otherwise the total is cut to two decimals with
     * ROUND_DOWN, e.g. 12.349 shows as "12.34".
     */
    public void refreshView(LMGetStatisticalByReceivedIdInfo.Data data) {
        if (data != null) {
            receivedMoneyNumber.setText(String.valueOf(data.getQuantity()));
            receivedBestLuckyNumber.setText(String.valueOf(data.getBestLuckQuantity()));
            receivedMoneySum.setText(data.getTotalAmount().setScale(2, BigDecimal.ROUND_DOWN).toString());
        } else {
            receivedMoneyNumber.setText(String.valueOf(0));
            receivedBestLuckyNumber.setText(String.valueOf(0));
            receivedMoneySum.setText(StringUtils.formatDecimal(0.0));
        }
        refreshLayout.finishLoadMore();
    }

    public void refreshList(List<LMData> data) {
        // Also clears isLoading here, since it is reached only from accepted responses.
        isLoading = false;
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(ReceivedActivity.class.getName());
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // Runs after super.onCreate and binding, because afterViews uses listView and
        // refreshLayout and starts the first request.
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ReceivedActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ReceivedActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ReceivedActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ReceivedActivity.class.getName());
        super.onStop();
    }
}
