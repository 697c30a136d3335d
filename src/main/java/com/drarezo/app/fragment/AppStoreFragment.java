/*
 * Lists effective modules from the DAO under sticky headers and switches between the list and an
 * empty view. Every reload goes through handleData. It runs when the view is created and on bus
 * events for install progress, failures, download interruption, deletion and module refresh, and
 * only the newest reload's list is shown. Pull-to-refresh asks moduleBean for widgets, and the
 * spinner stops only in refreshView, when some reload ends. Row clicks open, add or re-download a
 * module, or open its guide page or detail screen. The lifecycle overrides wrap each super call in
 * tracing hooks.
 */
package com.drarezo.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.app.adapter.AppListAdapter;
import com.drarezo.log.MLog;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.McBaseFragment;
import com.branoro.fragment.McDialogFragment;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AppStoreFragment extends McBaseFragment implements AppListAdapter.OnItemClickListener {

    /**
     * With this type the list gets no top padding. Any other type gets 5 dp.
     */
    public static final int TYPE_CATEGORY = 1;

    public static final String TYPE_ARG = "type";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.pull_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(com.mobile.boe.R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    public View emptyLayout;
    public AppListAdapter mAdapter;
    public ModuleDao moduleDao;
    public ModuleBean moduleBean;
    /** The reloads asked for: only the newest one's list is laid out (an older one may have read a state since changed). */
    private int reloads;
    /** Runs reloads one after another, so a newer reload reads states only after an older repair ends. */
    private static final Scheduler RELOAD_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * The type travels in the arguments, which onViewCreated reads back. Arguments must be
     * present, and this factory sets them.
     */
    public static AppStoreFragment newInstance(int type) {
        AppStoreFragment fragment = new AppStoreFragment();
        Bundle arg = new Bundle();
        arg.putInt(TYPE_ARG, type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AppStoreFragment.class.getName(),"com.drarezo.app.fragment.AppStoreFragment", container);
        View view = inflater.inflate(com.mobile.boe.R.layout.fragment_app_store, container, false);
        // Fills the @BindView fields from the inflated view. onViewCreated depends on this having
        // run first.
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(AppStoreFragment.class.getName(),"com.drarezo.app.fragment.AppStoreFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // A missing key yields 0, which is treated like any non-category type.
        int type = getArguments().getInt(TYPE_ARG);

        moduleDao = ModuleDao.getInstance(view.getContext());

        moduleBean = ModuleBean.getInstance(view.getContext());

        mAdapter = new AppListAdapter();
        mAdapter.setOnItemClickListener(this);

        if (type != TYPE_CATEGORY) {
            mRecyclerView.setPadding(0, SizeUtils.dp2px(view.getContext(), 5f), 0, 0);
        }
        //粘性头部
        mRecyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<AppListAdapter>(view.getContext()));
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Without change animations, the per-row progress updates in onEvent redraw the row in
        // place instead of crossfading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Only the widget fetch starts here. The spinner stops when refreshView next runs.
        mRefreshLayout.setOnRefreshListener(() -> moduleBean.getWidgetsWithCardInfo());

        // First load, with no state repair.
        handleData();
    }

    public void handleData() {
        handleData(false);
    }


    /**
     * With fix set, moduleBean.fixState runs before the query. Both run on a single background
     * thread shared by all reloads, in order, and the list arrives on the main thread, tied to the
     * lifecycle.
     */
    public void handleData(boolean fix) {
        // The counter is bumped and compared only on the main thread. E.g. reload 1 starts, then
        // reload 2. If list 1 arrives after that, 1 != 2 and it is discarded, and only list 2 is
        // laid out.
        int reload = ++reloads;
        Observable.create((ObservableOnSubscribe<List<ModuleInfo>>) e -> {
            if (fix) {
                moduleBean.fixState();
            }
            // Emits a single list and completes. An exception from fixState or the query goes to
            // MLog::e, nothing is laid out, and the spinner keeps running.
            e.onNext(moduleDao.queryForEffective());
            e.onComplete();
        })
                .subscribeOn(RELOAD_SCHEDULER)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(modules -> {
                    if (reload == reloads) {
                        refreshView(modules);
                    }
                }, MLog::e);
    }

    private void refreshView(final List<ModuleInfo> modules) {
        // The bound views are gone, so nothing is drawn.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        // A null or empty list shows the empty layout. The adapter keeps its previous modules,
        // which are only hidden.
        if (modules == null || modules.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setModules(modules);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // Progress updates rows in the adapter; an install's end (stored before it is told) is read anew, in place
        // of a reload asked for before it.
        mAdapter.notifyItemProgress(event);
        // Only an installed state reloads the list. Other progress events just update the row.
        if (event.state == ModuleBean.STATE_INSTALLED) {
            handleData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        handleData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption downloadInterruption) {
        // An interruption may leave modules in a stale state, so fixState runs before this
        // reload's query.
        handleData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.ModuleDeleteEvent event) {
        handleData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        handleData();
    }

    @Override
    public void onItemClick(View view, ModuleInfo module) {
        // The row's button opens the module. The name opens the guide URL when it has one, else
        // the detail screen. Any other view opens the detail screen.
        switch (view.getId()) {
            case com.mobile.boe.R.id.button:
                openModule(module);
                break;
            case com.mobile.boe.R.id.app_name:
                if (!TextUtils.isEmpty(module.getH5GuideUrl())) {
                    WebHelper.intent(mActivity)
                            .from(From.WEB)
                            .url(module.getH5GuideUrl())
                            .userAgent(UserAgentType.AppStore)
                            .start();
                } else {
                    ModuleDetailActivity.start(getContext(), module);
                }
                break;
            default:
                ModuleDetailActivity.start(getContext(), module);
                break;
        }
    }

    private void openModule(ModuleInfo moduleInfo) {
        // A busy module only gets a toast, and no download or open is started.
        if (moduleInfo.isBusy()) {
            ToastUtils.showShort(getAppContext(), com.mobile.boe.R.string.app_installing);
        } else {
            // Not a favourite: add it, after the Wi-Fi check or dialog. Favourite in state 3: open
            // it.
            if (!moduleInfo.isFavorite()) {
                showUpdateTipsDialog((dialog, which) -> moduleBean.addFavorite(moduleInfo));
            } else if (moduleInfo.getState() == 3) {
                ModuleUIHelper.handleModuleClick(mActivity, moduleInfo);
            } else {
                //如果没有下载模块就重新下载
                moduleBean.update(moduleInfo);
            }
        }
    }

    private void showUpdateTipsDialog(@NonNull DialogInterface.OnClickListener onClickListener) {
        // On Wi-Fi the listener runs at once with a null dialog and which 0, so listeners passed
        // here must not use either.
        if (NetworkUtils.isWifiConnected(getContext())) {
            onClickListener.onClick(null, 0);
            return;
        }
        // Off Wi-Fi, only the positive button runs the listener. Cancel just closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(com.mobile.boe.R.string.dialog_alert_title)
                .setMessage(com.mobile.boe.R.string.no_wifi_download_tips)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.download, onClickListener)
                .create();

        McDialogFragment.newInstance(alertDialog).show(getFragmentManager());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each tracing hook brackets the super call, so the begin/end order around it must be
        // kept.
        NBSTraceEngine.startTracingInFragment(AppStoreFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(AppStoreFragment.class.getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AppStoreFragment.class.getName(),"com.drarezo.app.fragment.AppStoreFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AppStoreFragment.class.getName(),"com.drarezo.app.fragment.AppStoreFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AppStoreFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AppStoreFragment.class.getName(),"com.drarezo.app.fragment.AppStoreFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(AppStoreFragment.class.getName(),"com.drarezo.app.fragment.AppStoreFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AppStoreFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
