/*
 * Searches and pages through a chat's message records for the id passed as "sid". Submitting a
 * search loads page 1. Pull-to-refresh reloads page 1, and pulling up asks for the next page; each
 * request goes through BOERecordLoaderPresenterImpl, which calls back into the BOERecordLoaderView
 * methods here. Results accumulate in messageList, and once the list holds anything it is handed
 * to a hidden BOERecordLoaderFragment, which is then shown in place of the category layout.
 * pageNum and keyword keep the last request so that load-more and error rollback can reuse them.
 */
package com.drarezo.custom.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.custom.fragment.BOERecordLoaderFragment;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McSearchView;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.theme.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BOERoamingIndexActivity extends McBaseActivity implements BOERecordLoaderView {
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * The TYPE_ constants are single bits (1, 2, 4, 8). TYPE_MASK, 255, is also the default when
     * the intent carries no EXTRA_TYPE, and getData only tests type for equality with it.
     */
    public static final int TYPE_DATE = 1 << 1;
    public static final int TYPE_MEMBER = 1 << 0;
    public static final int TYPE_FILE = 1 << 2;
    public static final int TYPE_MEDIA = 1 << 3;

    public static final int TYPE_MASK = 255;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.search_view)
    public McSearchView searchView;
    @BindView(R.id.category_layout)
    public ConstraintLayout categoryLayout;
    @BindView(com.branoro.wrap.R.id.frame_container)
    public FrameLayout frameContainer;
    @BindView(com.branoro.wrap.R.id.pull_refresh_layout)
    public SmartRefreshLayout pullRefreshLayout;
    public int type;
    public List<IMMessage> messageList;
    public BOERecordLoaderFragment fragment;
    public String sid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BOERoamingIndexActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boe_activity_roaming_index);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MASK);
        messageList = new ArrayList<>();
        sid = getIntent().getStringExtra("sid");
        fragment = BOERecordLoaderFragment.newInstance();
        // The fragment is added hidden, so the category layout stays visible until a non-empty
        // result arrives.
        getSupportFragmentManager().beginTransaction().add(com.branoro.wrap.R.id.frame_container, fragment).hide(fragment).commit();
        showCategoryLayout(true);
        searchView.setOnCancelListener(v -> {
            finish();
        });
        // Only the search action with non-empty text is consumed; returning false otherwise leaves
        // the key to default handling. A new search clears earlier results and shows the category
        // layout before page 1 is requested.
        searchView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().length() > 0) {
                String keyword = v.getText().toString();
                messageList.clear();
                showCategoryLayout(true);
                getData(1, keyword);
                return true;
            }
            return false;
        });
        // The text watcher's callbacks are empty, so typing alone starts no request.
        searchView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The presenter must exist before autoRefresh below, because that refresh calls getData,
        // which uses it.
        boeRecordLoaderPresenter = new BOERecordLoaderPresenterImpl(this, getActivity());
        pullRefreshLayout.setEnableOverScrollBounce(false);
        pullRefreshLayout.setEnableOverScrollDrag(false);
        pullRefreshLayout.setRefreshHeader(new McPullRefreshHeader(getContext()));
        pullRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load more asks for the next page with the current keyword and appends the results
                // to messageList.
                getData(pageNum + 1, keyword);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing first keeps a refreshed page 1 from being appended after the old
                // results.
                messageList.clear();
                getData(1, keyword);
            }
        });
        // autoRefresh starts the first load through onRefresh, while keyword is still empty.
        pullRefreshLayout.autoRefresh();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Shows exactly one of the category layout and the results fragment, and commits each switch
     * as its own fragment transaction.
     */
    private void showCategoryLayout(boolean show) {
        if (show) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            categoryLayout.setVisibility(View.GONE);
        }
    }

    public int pageNum = 1;
    private String keyword = "";
    public BOERecordLoaderPresenter boeRecordLoaderPresenter;

    private void getData(int pageNum, String keyword) {
        // Storing the page and the keyword lets onLoadMore ask for pageNum + 1 with the same
        // keyword and lets onLoadError roll the page back. Example: type 255 (no EXTRA_TYPE) calls
        // getPersonWXMsg, while TYPE_MEMBER (1) or any other value calls getGroupWXMsg. The page
        // goes out as a decimal string, so 2 becomes "2".
        this.pageNum = pageNum;
        this.keyword = keyword;
        if (type == TYPE_MASK) {
            boeRecordLoaderPresenter.getPersonWXMsg(sid, pageNum + "", keyword);
        } else {
            boeRecordLoaderPresenter.getGroupWXMsg(sid, pageNum + "", keyword);
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, color);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 群聊记录漫游结果
     */
    @Override
    public void groupWXResult(List<IMMessage> ms) {
        if (ms != null) {
            messageList.addAll(ms);
        }
        // Unlike personWXMsgResult, an empty list here leaves the current layout as it is.
        if (messageList.size() > 0) {
            showCategoryLayout(false);
            // The whole accumulated list is passed to the fragment, not only the new page.
            fragment.refreshData(messageList);
        }
    }

    @Override
    public void refreshOrLoadMoreResult(int totalPage) {
        // Load more stays enabled only while pages remain: with pageNum 3 and totalPage 3 it is
        // turned off, and with pageNum 2 it stays on. Both indicators are finished because either
        // a refresh or a load-more may be pending.
        if(pageNum >=totalPage){
            pullRefreshLayout.setEnableLoadMore(false);
        }else{
            pullRefreshLayout.setEnableLoadMore(true);
        }
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.finishLoadMore();
    }

    /**
     * 个人微信记录漫游结果
     */
    @Override
    public void personWXMsgResult(List<IMMessage> ms) {
        if (ms != null) {
            messageList.addAll(ms);
        }
        if (messageList.size() > 0) {
            showCategoryLayout(false);
            fragment.refreshData(messageList);
        } else {
            showCategoryLayout(true);
        }
    }

    @Override
    public void onLoadError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(this, message);
        }
        // Stepping pageNum back makes the next load-more retry the failed page. If loading page 3
        // fails, pageNum returns to 2 and the next pull-up asks for page 3 again; the page never
        // drops below 1.
        if (pageNum > 1) {
            pageNum--;
        }
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BOERoamingIndexActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BOERoamingIndexActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BOERoamingIndexActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BOERoamingIndexActivity.class.getName());
        super.onStop();
    }
}
