package com.drarezo.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.app.adapter.AppCommentAdapter;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.util.SizeUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.map.sdk.rest.result.CommentList;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.branoro.widget.OnRecyclerViewVerticalScrollListener;
import com.branoro.widget.SpacesItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import com.drarezo.http.rx.ResultTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Paged list of comments for one app, identified by the intent extra. On exit it returns the
 * latest total count.
 */
@NBSInstrumented
public class AppCommentActivity extends McBaseActivity {

    /**
     * Request code used when opening the mark screen from this activity.
     */
    public static final int REQUEST_CODE = 101;
    public static final String IDENTIFIER_EXTRA = "identifier";
    @BindView(com.mobile.boe.R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(com.branoro.wrap.R.id.pull_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    public AppCommentAdapter mAdapter;
    public String identifier;

    /**
     * currentPage is raised before each request, so it names the last page requested. From 0, the
     * first request asks for page 1.
     */
    public int currentPage;
    /**
     * pages and total change only on a refresh, not on load-more.
     */
    public int pages;
    public int total;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AppCommentActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_app_comment);
        ButterKnife.bind(this);
        identifier = getIntent().getStringExtra(IDENTIFIER_EXTRA);
        disableToolbarElevation();
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getActionBarTitle() {
        return com.mobile.boe.R.string.app_comment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("count", total);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private void afterViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(this, 16.0F)) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets no left, right or bottom spacing. Its top offset is left as
                // it is.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        mAdapter = new AppCommentAdapter(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnRecyclerViewVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // Load-more stops once the last requested page reaches the page count from the
                // latest refresh.
                if (currentPage < pages) {
                    getCommentList(true);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(() -> getCommentList(false));
        findViewById(com.mobile.boe.R.id.app_comment_layout).setOnClickListener(v -> clickComment());
        getCommentList(false);
    }

    private void getCommentList(boolean loadMore) {
        // Without an identifier, no request is made and the spinner is never shown.
        if (TextUtils.isEmpty(identifier)) return;
        final int previousPage = currentPage;
        if (!loadMore) currentPage = 0;
        MamSdk.restClient().getCommentList(identifier, ++currentPage)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The pull-to-refresh spinner is shown only for a refresh, not for load-more.
                    if (!loadMore) {
                        mRefreshLayout.setRefreshing(true);
                    }
                })
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mRefreshLayout.setRefreshing(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<CommentList>>() {
                    @Override
                    public void onFailed(Throwable throwable) {
                        // A failure is logged and the page counter goes back to its earlier value.
                        MLog.e(throwable);
                        currentPage = previousPage;
                    }

                    @Override
                    public void onSuccess(Result<CommentList> commentListResult) {
                        // Load-more appends to the list. A refresh replaces the list and resets
                        // the page count and total.
                        if (loadMore) {
                            mAdapter.addList(commentListResult.getData().getList());
                        } else {
                            pages = commentListResult.getData().getPages();
                            total = commentListResult.getData().getTotal();
                            mAdapter.setTotal(commentListResult.getData().getTotal());
                            mAdapter.setList(commentListResult.getData().getList());
                        }
                    }
                });
    }

    public static void startForResult(Activity activity, int requestCode, String identifier) {
        Intent intent = new Intent(activity, AppCommentActivity.class);
        intent.putExtra(IDENTIFIER_EXTRA, identifier);
        activity.startActivityForResult(intent, requestCode);
    }

    public void clickComment() {
        AppMarkActivity.startForResult(this, REQUEST_CODE, identifier);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AppCommentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AppCommentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AppCommentActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AppCommentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A mark submitted from the mark screen marks this result OK and reloads the list.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            getCommentList(false);
        }
    }
}
