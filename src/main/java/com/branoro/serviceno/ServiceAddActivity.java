/*
 * Lists the services a user can subscribe to, page by page, and opens detail, search or chat
 * screens from that list. onCreate binds the views and calls afterViews, which wires the adapter
 * and pull-to-refresh so that refresh reloads page 1 and load-more asks handleData for the next
 * page. handleData fetches one page on an io thread and passes the list to refreshView on the main
 * thread, which replaces or appends rows and ends the matching spinner. Subscribing goes through
 * ServiceBean, and the resulting ServiceSubscribeChangeEvent reaches onEvent, which marks the row
 * as subscribed and opens its chat, or reloads the list. The lifecycle methods also report to a
 * tracing agent.
 */
package com.branoro.serviceno;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.serviceno.adapter.ServiceListAdapter;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.SNRestObserver;
import com.branoro.serviceno.rest.ServicePage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.aspect.ExecutionAspect;

import com.drarezo.http.rx.ResultTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ServiceAddActivity extends SnBaseActivity{

    /**
     * The views are looked up in onCreate before afterViews runs, so they are non-null from then
     * on.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recycleView;
    public ServiceListAdapter serviceListAdapter;
    /**
     * Last page requested. Load-more advances it before the request; onSuccess sets it to that
     * page, while onFailed steps it back after a failed load-more.
     */
    public int page = 1;
    /**
     * Shared ServiceBean instance, used both for the REST client and for subscribing.
     */
    public ServiceBean serviceBean;
    /**
     * 保存当前点击订阅的服务号
     */
    public ServiceInfo curAddServiceInfo = null;
    public McEmptyLayout emptyLayout;
    
    @Override
    public void afterCreateView(@Nullable View view) {
        // The join point is built from the static part set up in preClinit. The finally block
        // makes sure afterExecution is reported even when wrapView throws.
        JoinPoint point = Factory.makeJP(afterCreateViewPoint, this, this, view);
        try {
            Emojix.wrapView(view);
        } finally {
            ExecutionAspect.aspectOf().afterExecution(point);
        }
    }
    
    public void afterViews() {
        disableToolbarElevation();
        serviceListAdapter = new ServiceListAdapter();
        serviceBean = ServiceBean.getInstance();
        
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshHeader(new LottiePullRefreshHeader(getContext()));
        refreshLayout.setRefreshFooter(new McPullRefreshHeader(getContext()));
        // Pull-to-refresh reloads the first page without the loading dialog. Load-more
        // pre-increments page, so when page is 2 the request asks for page 3.
        refreshLayout.setOnRefreshListener(refreshLayout -> handleData(1, false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> handleData(++page, false));

        serviceListAdapter.setOnItemClickListener(new ServiceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo) {
                Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                intent.putExtra("sid", serviceInfo.getSid());
                intent.putExtra("serviceNo", serviceInfo);
                startActivity(intent);
            }

            @Override
            public void onButtonClick(ServiceListAdapter.Holder holder, ServiceInfo serviceInfo) {
                //添加(订阅服务号)
                curAddServiceInfo = serviceInfo;
                // The clicked service is remembered so that onEvent can tell whether a later ADD
                // event belongs to it.
                serviceBean.addSubscribe(ServiceAddActivity.this, curAddServiceInfo);
            }

            @Override
            public void onSearchClick(RecyclerView.ViewHolder holder) {
                // The search screen is first started through an implicit action built from the
                // package name. If that throws, for example because no activity handles the
                // action, the local ServiceSearchActivity is opened instead.
                try {
                    Intent intent = new Intent();
                    intent.setAction(ServiceAddActivity.this.getApplicationContext().getPackageName() + ".V5SearchActivity");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.putExtra("type_extra", 32);
                    startActivity(intent);
                } catch (Exception e) {
                    MLog.e(e);
                    startActivity(new Intent(ServiceAddActivity.this, ServiceSearchActivity.class));
                }
            }
        });

        recycleView.setAdapter(serviceListAdapter);
        emptyLayout.bindAdapter(serviceListAdapter);
        // The first load asks for page 1 and shows the loading dialog.
        handleData(1, true);
    }
    
    @Override
    public int getActionBarTitle() {
        return R.string.service_add;
    }

    /**
     * 处理 服务号列表分页数据
     */
    public void handleData(int pageId, boolean showLoading) {
        String lastUid = getLastUid();
        // Without a last user id, the method returns before any request is made.
        if (TextUtils.isEmpty(lastUid)) return;
        // The request runs on an io thread and is unwrapped by ResultTransformer. It is disposed
        // with the activity's lifecycle and delivers its result on the main thread.
        serviceBean.getSnRestClient()
                .getServiceAll(pageId)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (showLoading) {
                            showLoading();
                        }
                    }
                }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // This runs on both success and error, so the dialog opened for the first load is
                // closed either way.
                hideTipsDialog();
            }
        }).subscribe(new SNRestObserver<Result<ServicePage>>() {
            @Override
            public void onFailed(Throwable e) {
                MLog.e(e);
                // A failed load-more steps page back. For example, a failure on page 3 sets page
                // to 2, so the next load-more asks for page 3 again.
                if (pageId != 1) {
                    page = pageId - 1;
                }
                // For later pages an empty list is appended, which keeps the rows and only ends
                // the load-more spinner. For page 1 it replaces the data and ends the refresh
                // spinner.
                refreshView(Collections.emptyList(), pageId != 1);
            }

            @Override
            public void onSuccess(Result<ServicePage> data) throws Exception {
                // Null data finishes the spinner and returns without updating page.
                if (data.getData() == null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                refreshView(data.getData().getList(), pageId != 1);
                // Load-more stays on while fewer than the total services are shown (the first row is the
                // search row).
                refreshLayout.setEnableLoadMore(serviceListAdapter.getItemCount() - 1 < data.getData().getTotal());
                page = pageId;
            }
        });
    }

    /**
     * 刷新界面
     */
    public void refreshView(List<ServiceInfo> list, boolean append) {
        // The work is posted with runOnUiThread so the adapter and layout are touched on the main
        // thread. append picks setData with finishRefresh or addData with finishLoadMore.
        runOnUiThread(() -> {
            if (!append) {
                serviceListAdapter.setData(list);
                refreshLayout.finishRefresh();
            } else {
                serviceListAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
            // The empty layout is shown here but never hidden.
            if (serviceListAdapter.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 订阅服务号操作返回，这里的操作返回包含 添加订阅和 删除订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceSubscribeChangeEvent changeEvent) {
        switch (changeEvent.getAction()) {
            case ADD:
                //返回的结果和当前添加的服务号相同，则更新当前界面状态
                if (curAddServiceInfo == null || !TextUtils.equals(changeEvent.getServiceId(), curAddServiceInfo.getSid())) {
                    // An ADD event with no pending click, or for a different service id, closes
                    // this screen.
                    finish();
                    return;
                }
                // The row position is looked up before the flag changes, and only that row is
                // redrawn.
                int pos = serviceListAdapter.indexOf(curAddServiceInfo);
                //更新订阅状态
                curAddServiceInfo.setHasSubed(true);
                //通知服务号列表更新当前点击项的显示状态
                serviceListAdapter.notifyItemChanged(pos);

                // The chat for the newly subscribed service opens with need_welcome set.
                Intent intent = new Intent(this, ServiceChatActivity.class);
                intent.putExtra("sid", curAddServiceInfo.getSid());
                intent.putExtra("need_welcome", true);
                startActivity(intent);
                break;
            case DELETE:
            case REFRESH:
                //删除订阅或刷新时重新加载服务号列表
                handleData(1, false);
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after afterViews, so it covers view setup
        // and the start of the first request. The views must be found before afterViews, which
        // uses them.
        NBSTraceEngine.startTracing(ServiceAddActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_activity_service_add);
        refreshLayout = findViewById(R.id.pull_refresh_layout);
        recycleView = findViewById(R.id.recycle_view);
        emptyLayout = findViewById(R.id.empty_layout);
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each lifecycle override reports to the tracing agent around its call to super.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ServiceAddActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ServiceAddActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ServiceAddActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ServiceAddActivity.class.getName());
        super.onStop();
    }

    /**
     * Static part of afterCreateView's join point. The static initializer fills it before any
     * instance exists.
     */
    public static JoinPoint.StaticPart afterCreateViewPoint;

    static {
        preClinit();
    }

        /**
         * Builds the signature of afterCreateView that the join point carries.
         */
        public static void preClinit() {
            Factory factory = new Factory("ServiceAddActivity.java", ServiceAddActivity.class);
            afterCreateViewPoint = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                            "4"
                            , "afterCreateView"
                            , "com.branoro.serviceno.ServiceAddActivity"
                            , "android.view.View"
                            , "view"
                            , ""
                            , "void"
                    )
                    , 73
            );
        }
}
