/*
 * Shows the user's favorite app modules in a grid under a collapsible ad banner, and lets the user
 * reorder or remove them in an edit mode. doOnViewCreated picks one of two layouts from AppBean's
 * sort mode: with categories, a sticky-header grid fed directly by AppGridAdapter; without them, a
 * plain grid merged with an add-app footer and drag support. Module data flows from ModuleDao on
 * an io thread, through optional category headers, into refreshView. Banner data comes first from
 * the MMKV cache and then from the network in fetchData. EventBus handlers reload data, track
 * download progress, rebuild the layout on a sort-mode change and refetch task counts, which
 * GetTaskCount requests per module and sums into the main tab badge. Pending deletions in
 * delModules are committed in clickManage and dropped in clickCancel.
 */
package com.drarezo.app.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.app.activity.AppStoreActivity;
import com.drarezo.app.adapter.AppGridAdapter;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.main.MainTabHelper;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.adapter.MergeAdapter;
import com.drarezo.widget.badge.Badge;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersGridLayoutManager;
import com.branoro.adapter.FooterAdapter;
import com.branoro.bean.AppBean;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.events.ConnectionChangeEvent;
import com.branoro.events.RefreshModuleTaskCountEvent;
import com.branoro.fragment.McLazyFragment;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.AdPage;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleHeader;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.branoro.type.AppSortMode;
import com.branoro.widget.GridDividerDecoration;
import com.branoro.widget.banner.BannerViewOne;
import com.branoro.widget.banner.BannerViewOneAdapter;
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;

import com.drarezo.http.rx.ResultTransformer;
import app.theme.StatusBarUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@NBSInstrumented
public class AppFragment extends McLazyFragment {
    /**
     * Number of grid columns; both layout managers, the span clamp and the footer fill count use
     * it.
     */
    public static final int COLUMN_NUM = 4;
    @BindView(R.id.fragment_app)
    public LinearLayout appLayout;
    @BindView(com.branoro.wrap.R.id.indicator)
    public LinearLayout ll_bv_guide;
    @BindView(R.id.banner)
    public BannerViewOne bv_main; // 头部banner
    @BindView(com.branoro.wrap.R.id.recycle_view)
    public RecyclerView mRecyclerView;
    @BindView(com.branoro.wrap.R.id.pull_refresh_layout)
    public SmartRefreshLayout pullRefreshLayout;
    @BindView(R.id.normal_title)
    public View normalTitle;
    @BindView(R.id.cate_title)
    public View cateTitle;
    @BindView(R.id.btn_more)
    public View btnMore;
    @BindView(R.id.btn_add)
    public TextView manageButton;
    @BindView(com.branoro.wrap.R.id.btn_cancel)
    public TextView cancelBtn;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    /**
     * Add-app footer, created only in the no-category layout, so it stays null in category mode;
     * that is why clickManage and clickCancel null-check it.
     */
    public FooterAdapter.FooterViewAdapter footerViewAdapter;
    public ModuleBean moduleBean;
    public ModuleDao moduleDao;
    public BannerViewOneAdapter bannerAdp;
    public AppGridAdapter mAppGridAdapter;
    /**
     * Merges the grid and the footer in the no-category layout and remains null in category mode.
     */
    public MergeAdapter mAdapter;
    /**
     * Lets the delayed task-count fetch in refreshView run only once: the timer callback clears
     * it, and the pull-refresh listener sets it back to true.
     */
    public boolean countFlag = true;
    /**
     * Set when a reload event arrives while the fragment is not resumed; onResume then calls
     * handleAppData, which clears it.
     */
    public boolean mShouldDoRefreshData = false;
    public boolean firstLoad = true;
    /**
     * When true, the next handleAppData first runs moduleBean.fixState() on the io thread and then
     * clears it; it starts true, and DownloadInterruption sets it again.
     */
    public boolean fixState = true;
    public boolean showTips; // 是否显示首次进应用中心界面的弹窗
    public boolean showGuide; //是否显示引导图
    /**
     * canDrag enables long-press dragging in the no-category grid only while editing; clickManage
     * and clickCancel flip it.
     */
    public boolean canDrag, isUpdating;

    /**
     * Modules removed in edit mode but not yet deleted. The delete icon fills it, save sends it to
     * removeFavorite, and cancel or ModuleDeleteEvent clears it.
     */
    public List<ModuleInfo> delModules;
    /**
     * Drag helper for the no-category grid, kept so that a sort-mode change can detach it before
     * setup runs again.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Serializes the ad result with Gson into the employee-scoped MMKV store under user_app_ad and
     * returns it unchanged, so it can sit in a map step; doOnViewCreated reads the same key to
     * show the last banners before the network answers.
     */
    public static Result cacheAdResult(Result it) throws Exception {
        MMKVExtension.Companion.mmkvWithIDcrypt(MucSdk.empId()).putString("user_app_ad", NBSGsonInstrumentation.toJson(new Gson(), it));
        return it;
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_app_home, container, false);
        // ButterKnife fills the annotated view fields here, and every step in doOnViewCreated
        // depends on them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds the whole screen. It also runs again from the AppSortMode handler, which first
     * removes the status bar view, divider decorations and drag helper added here.
     */
    @Override
    public void doOnViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // On API 19 and later a status-bar view is inserted at index 0 of the title's parent:
        // white on API 19–20 and 23+, grey on 21–22. The sort-mode handler undoes this by removing
        // index 0.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT < 21 || Build.VERSION.SDK_INT >= 23) {
                ((ViewGroup) cateTitle.getParent()).addView(StatusBarUtils.createStatusBarView(getActivity(), Color.WHITE), 0);
            } else {
                ((ViewGroup) cateTitle.getParent()).addView(StatusBarUtils.createStatusBarView(getActivity(), Color.rgb(189, 189, 189)), 0);
            }
        }
        initManagerButton();

        moduleBean = ModuleBean.getInstance(mContext);
        moduleDao = ModuleDao.getInstance(mContext);
        mAppGridAdapter = new AppGridAdapter(mContext);
        appBarLayout.setTargetElevation(0);
        // The banner starts shown or hidden according to the build flag; handlerBannerData can
        // change this once ad data arrives.
        boolean show = !BuildConfigHelper.fDefaultHideAppBanner();
        showBanner(show);
        mRecyclerView.setBackgroundResource(com.branoro.wrap.R.color.white);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations makes item change notifications redraw in place, without
        // the default cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        pullRefreshLayout.setEnableOverScrollBounce(false);
        pullRefreshLayout.setEnableOverScrollDrag(false);
        pullRefreshLayout.setRefreshHeader(new McPullRefreshHeader(getContext()));
        // Pull refresh leaves edit mode without saving or restoring the old order, hides the
        // manage button in no-category mode, and asks moduleBean for widgets. Nothing here ends
        // the refresh; refreshView calls finishRefresh. countFlag is reset so that the next
        // refreshView fetches task counts again.
        pullRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (AppBean.getInstance().getMode() == AppSortMode.CATEGORY_NONE) {
                manageButton.setVisibility(View.INVISIBLE);
            }
            if (mAppGridAdapter.getIsEdit()) {
                mAppGridAdapter.setIsEdit(false);
            }
            moduleGetWidgets(moduleBean);
            countFlag = true;
        });

        // Category mode uses sticky headers over the 4-column grid. Its load-more footer only
        // plays its animation and finishes after 2000 ms; no data is loaded.
        if (AppBean.getInstance().getMode() == AppSortMode.CATEGORY_YES) {
            pullRefreshLayout.setEnableLoadMore(true);
            pullRefreshLayout.setOnLoadMoreListener(refreshLayout -> pullRefreshLayout.finishLoadMore(2000));
            pullRefreshLayout.setRefreshFooter(new RefreshFooterWrapper(LayoutInflater.from(getContext()).inflate(R.layout.view_app_footer, null)));
            final StickyHeadersGridLayoutManager<AppGridAdapter> manager = new StickyHeadersGridLayoutManager<>(mContext, COLUMN_NUM);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Any span size below 0 or above the column count becomes the full row of 4
                    // columns: -1 and 7 both give 4, while 1 stays 1.
                    int size = mAppGridAdapter.getItemSpanSize(position);
                    if (size < 0 || size > manager.getSpanCount()) {
                        size = manager.getSpanCount();
                    }
                    return size;
                }
            });
            mRecyclerView.setLayoutManager(manager);
            // Category mode sets the grid adapter directly, with no footer or drag helper;
            // mAdapter and footerViewAdapter are still null at this point.
            setAppGridAdapter(mRecyclerView, mAdapter, footerViewAdapter, mAppGridAdapter, moduleBean);
        } else if (AppBean.getInstance().getMode() == AppSortMode.CATEGORY_NONE) {
            mRecyclerView.addItemDecoration(new GridDividerDecoration(4, ContextCompat.getDrawable(mContext, com.branoro.wrap.R.drawable.mc_recyclerview_divider)));
            final GridLayoutManager manager = new GridLayoutManager(getContext(), COLUMN_NUM);
            // Long-press drag is allowed only while edit mode has set canDrag and the mode is
            // still no-category.
            SimpleItemTouchHelperCallback helperCallback = new SimpleItemTouchHelperCallback(mAppGridAdapter) {
                @Override
                public boolean isLongPressDragEnabled() {
                    return canDrag && AppBean.getInstance().getMode() == AppSortMode.CATEGORY_NONE;
                }
            };
            touchHelper = new ItemTouchHelper(helperCallback);
            touchHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.setLayoutManager(manager);
            // The footer tile opens the app store; it is merged after the grid, so it is always
            // the last cell.
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_adapter_app_grid_add, mRecyclerView, false);
            footerViewAdapter = new FooterAdapter.FooterViewAdapter(footerView);
            footerViewAdapter.setOnItemClickListener(view -> AppStoreActivity.start(mContext));
            mAdapter = new MergeAdapter(mAppGridAdapter, footerViewAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAppGridAdapter.setOnDataChangeListener(itemCount -> {
                // Pads the last row. The grid plus the footer take itemCount + 1 cells, and the
                // fill count brings that to a multiple of 4. With 6 modules, 7 % 4 = 3, so 1
                // filler is added; with 7 modules, 8 % 4 = 0, so none.
                int mod = (itemCount + 1) % COLUMN_NUM;
                footerViewAdapter.setFillCount(mod == 0 ? 0 : COLUMN_NUM - mod);
            });
            //长按事件
            mAppGridAdapter.setOnItemLongClickListener(holder -> {
                // A long press enters edit mode by simulating a tap on the manage button, except
                // while already editing or while moduleBean reports a long-running task.
                if ((!mAppGridAdapter.getIsEdit()) && !moduleBean.hasLongTimeTask()) {
                    manageButton.performClick();
                }
            });
        }
        // Shared by both layouts. The delete icon only queues the module in delModules and removes
        // it from the adapter list; the real removal waits for save in clickManage. Any other tap
        // opens the module.
        mAppGridAdapter.setOnItemClick((v, position, item) -> {
            int view_id = v.getId();
            //判断是否点击编辑按钮
            if (view_id == R.id.del_iv) {
                delModules.add(item);
                mAppGridAdapter.removeModule(position);
            } else {
                ModuleUIHelper.handleModuleClick(getActivity(), item);
            }
        });

        bv_main.initial(10000);
        bv_main.setOvalLayout(ll_bv_guide, R.layout.view_banner_item, R.id.banner_item_v, R.drawable.banner_focused_bg, R.drawable.banner_normal_bg);
        // Starts with a single placeholder item showing the bundled default image until real ads
        // arrive.
        bannerAdp = new BannerViewOneAdapter(null);
        BannerViewOneAdapter.BannerItem item = getBannerItem();
        bannerAdp.setBannerItems(Collections.singletonList(item));
        // Taps read the BannerItem stored as the view tag. Type 2 items open by identifier with
        // their extra data. Any other type opens its link as a web page, with a fixed default
        // title when none is set. Items without a link do nothing.
        bv_main.setMyOnClickListener(v -> {
            if (v.getTag() != null) {
                BannerViewOneAdapter.BannerItem bannerItem = (BannerViewOneAdapter.BannerItem) v.getTag();
                if (bannerItem.type != 2) {
                    if (!TextUtils.isEmpty(bannerItem.link)) {
                        if (TextUtils.isEmpty(bannerItem.title)) {
                            bannerItem.title = "广告";
                        }
                        WebHelper.intent(mActivity)
                                .url(bannerItem.link)
                                .from(From.WEB)
                                .userAgent(UserAgentType.AppStore)
                                .title(bannerItem.title)
                                .start();
                    }
                } else if (!TextUtils.isEmpty(bannerItem.link)) {
                    WebHelper.intent(mContext)
                            .identifier(bannerItem.link)
                            .from(From.MAIN)
                            .userAgent(UserAgentType.AppStore)
                            .extra(bannerItem.extra).start();
                }
            }
        });
        bannerAdp.attachTo(bv_main);
        // The list load starts before delModules is created below. This works because the click
        // listener that uses delModules only fires on user taps, after this method has returned on
        // the main thread.
        handleAppData();
        delModules = new ArrayList<>();
        cancelBtn.setOnClickListener(v -> clickCancel());
        McEmptyLayout.bindTarget(mRecyclerView).bindAdapter(mAppGridAdapter).resize(-1, SizeUtils.dp2px(getContext(), 300)).setStateAppearance(0, R.string.p_app_no_app_tip, R.drawable.mc_ic_empty_layout_no_app);
        // Shows cached banners right away. The saved ad JSON is read on an io thread; an empty
        // string means nothing is cached and ends the stream. Otherwise the JSON is parsed back
        // into Result<AdPage> for handlerBannerData.
        handlerBannerData(Observable.fromCallable(() -> {
            return MMKVExtension.Companion.mmkvWithIDcrypt(MucSdk.empId()).getString("user_app_ad", "");
        }).subscribeOn(Schedulers.io()).filter(it -> !TextUtils.isEmpty(it)).map(it -> {
            Type type = new TypeToken<Result<AdPage>>() {
            }.getType();
            return (Result<AdPage>) NBSGsonInstrumentation.fromJson(new Gson(), it, type);
        }));
    }

    @NonNull
    private BannerViewOneAdapter.BannerItem getBannerItem() {
        BannerViewOneAdapter.BannerItem item = new BannerViewOneAdapter.BannerItem();
        item.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        item.defaultImageRes = R.drawable.p_app_default_app_banner;
        return item;
    }

    /**
     * The label uses the edit string in no-category mode and the manage string with categories;
     * exactly one of the two title bars is made visible.
     */
    private void initManagerButton() {
        manageButton.setText(AppBean.getInstance().getMode() == AppSortMode.CATEGORY_NONE ? R.string.label_app_edit : R.string.label_app_manage);
        manageButton.setOnClickListener(view -> clickManage());
        btnMore.setOnClickListener(v -> { clickAppStore(); });
        if (AppBean.getInstance().getMode() == AppSortMode.CATEGORY_YES) {
            cateTitle.setVisibility(View.VISIBLE);
        } else {
            normalTitle.setVisibility(View.VISIBLE);
        }
    }

    @McAspect
    private void clickAppStore() {
        AppStoreActivity.start(mContext);
    }

    /**
     * Reloads favorite modules. On an io thread it runs the fixState repair if flagged and queries
     * the favorites. In category mode it adds headers, then passes the list to refreshView on the
     * main thread. Errors only reach MLog, so a failed query leaves the grid and the refresh
     * indicator unchanged.
     */
    private void handleAppData() {
        // Cleared up front so that the next onResume does not repeat a deferred refresh.
        mShouldDoRefreshData = false;
        Flowable.fromCallable(() -> {
            if (fixState) {
                moduleBean.fixState();
                fixState = false;
            }
            return moduleDao.queryForFavorite();
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(moduleInfos -> {
                    //添加分类头部
                    if (AppBean.getInstance().getMode() == AppSortMode.CATEGORY_YES) {
                        addHeader(moduleInfos);
                    }
                    return moduleInfos;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moduleInfos -> {
                    refreshView(moduleInfos);
                }, MLog::e);

    }

    /**
     * Flattens ad pages into one banner list: each media of each page becomes one item carrying
     * its page's title. Two pages with 3 and 1 medias give 4 items, in page order, then media
     * order.
     */
    private List<BannerViewOneAdapter.BannerItem> toBannerItem(@NonNull List<AdPage.Advertisement> list) {
        // banner 列表
        List<BannerViewOneAdapter.BannerItem> res = new ArrayList();
        //banner 页
        //banner 页中包含的banner
        for (AdPage.Advertisement page : list) {
            for (AdPage.Media media : page.getMedias()) {
                BannerViewOneAdapter.BannerItem item = new BannerViewOneAdapter.BannerItem();
                item.imageUrl = media.getUrl();
                item.link = media.getLink();
                item.type = media.getType();
                item.title = page.getTitle();
                res.add(item);
            }
        }
        return res;
    }

    /**
     * 根据分类名称来归类
     */
    private void addHeader(List<ModuleInfo> dataList) {
        // Maps each category name to its seq; if two categories share a name, the last one read
        // wins.
        final Map<String, Integer> categoryMap = new HashMap<>();
        try {
            // If reading categories fails, the map stays empty, every module gets seq 0, and
            // categories are ordered by name.
            List<CategoryInfo> categoryInfos = moduleBean.category();
            for (CategoryInfo info : categoryInfos) {
                categoryMap.put(info.getName(), info.getSeq());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Sorts by the category's seq first, then by seqShopping inside one category, so each
        // category forms one run ready for headers. A category not in categoryMap counts as seq 0.
        // Categories with an equal seq are ordered by name.
        Collections.sort(dataList, (mo1, mo2) -> {
            // Within one category, including when both names are null, modules are ordered by
            // seqShopping alone: values 5 and 2 give 3, so the second module comes first.
            if (TextUtils.equals(mo1.getCategoryName(), mo2.getCategoryName())) {
                return mo1.getSeqShopping() - mo2.getSeqShopping();
            }
            Integer o1 = categoryMap.get(mo1.getCategoryName());
            Integer o2 = categoryMap.get(mo2.getCategoryName());
            if (o1 == null) {
                o1 = 0;
            }
            if (o2 == null) {
                o2 = 0;
            }
            if (!o1.equals(o2)) {
                return o1 - o2;
            }
            // With an equal seq, a null category name sorts before any named one.
            if (mo1.getCategoryName() == null) {
                return -1;
            }
            if (mo2.getCategoryName() == null) {
                return 1;
            }
            return mo1.getCategoryName().compareTo(mo2.getCategoryName());
        });

        // Inserts a ModuleHeader before each new run of one category. After an insert at i, the
        // loop moves to the module now at i + 1, whose category matches lastcategoryName, so no
        // second header is added. [A1, A2, B1] becomes [header A, A1, A2, header B, B1].
        // Null-category modules at the front get no header, because null equals the initial
        // lastcategoryName.
        String lastcategoryName = null;

        for (int i = 0; i < dataList.size(); i++) {
            ModuleInfo moduleInfo = dataList.get(i);
            if (!TextUtils.equals(moduleInfo.getCategoryName(), lastcategoryName)) {
                lastcategoryName = moduleInfo.getCategoryName();
                dataList.add(i, new ModuleHeader(lastcategoryName));
            }
        }
    }

    /**
     * Does nothing while moduleBean is null, that is, before doOnViewCreated has run. Otherwise it
     * fetches fresh ads, caches each successful result through cacheAdResult and shows them
     * through handlerBannerData.
     */
    @Override
    public void fetchData() {
        if (moduleBean != null) {

            //banner
            Observable<Result<AdPage>> adObservable = MamSdk.restClient().getHomePage()
                    .subscribeOn(Schedulers.io())
                    .compose(new ResultTransformer<AdPage>())
                    .map(AppFragment::cacheAdResult);
            handlerBannerData(adObservable);
            //批量回调消息

            Looper.myQueue().addIdleHandler(() -> {
                moduleGetWidgets(moduleBean);
                return false;
            });
        }
    }

    @McAspect
    private void moduleGetWidgets(ModuleBean moduleBean) {
        moduleBean.getWidgetsWithCardInfo();
    }

    /**
     * Shared sink for cached and network ad results. A null isAdDisplay leaves banner visibility
     * unchanged; true shows the banner and replaces its items, and false hides it. Failures are
     * only logged.
     */
    private void handlerBannerData(Observable<Result<AdPage>> adObservable) {
        adObservable.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<AdPage>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Result<AdPage> t) throws Exception {
                        if (t.getData().isAdDisplay() != null) {
                            if (t.getData().isAdDisplay()) {
                                showBanner(true);
                                refreshBanners(t.getData().getAdList());
                            } else {
                                showBanner(false);
                            }
                        }
                    }

                    @Override
                    public boolean showToast(Throwable e) {
                        return false;
                    }
                });
    }

    private void refreshBanners(List<AdPage.Advertisement> adList) {
        // A null or empty list keeps the current items, such as the placeholder.
        if (adList != null && !adList.isEmpty()) {
            List<BannerViewOneAdapter.BannerItem> aList = toBannerItem(adList);
            bannerAdp.setBannerItems(aList);
            mAppGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the pull refresh and shows the new list, then schedules the task-count fetch 3 seconds
     * later; countFlag lets it run only once until the next pull refresh.
     */
    private void refreshView(List<ModuleInfo> moduleInfos) {
        isUpdating = false;
        manageButton.setVisibility(View.VISIBLE);
        pullRefreshLayout.finishRefresh();
        mAppGridAdapter.setData(moduleInfos);
        //获取待办任务数量
        Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(aLong -> {
            if (countFlag) {
                countFlag = false;
                getTaskCount();
            }
        }, throwable -> {
            MLog.e(throwable);
        });

    }

    /**
     * 批量获取待办数目
     */
    private void getTaskCount() {
        // Counts are requested for every module currently in the adapter; GetTaskCount drops those
        // without a count URL.
        if (mAppGridAdapter.getModules() == null) {
            return;
        }
        // For each module, the count is fetched, saved to the database on the io thread, then
        // pushed to its grid cell on the main thread. toList waits for all requests and sums the
        // counts received into the tab badge; filtered-out modules add nothing. An error from any
        // request ends the chain and is only logged.
        Observable.fromIterable(mAppGridAdapter.getModules())
                .subscribeOn(Schedulers.io())
                .compose((ObservableTransformer<ModuleInfo, ModuleInfo>) new GetTaskCount())
                .doOnNext(moduleInfo -> moduleDao.updateBadgeCount(moduleInfo.getIdentifier(), moduleInfo.getTaskCount()))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(moduleInfo -> mAppGridAdapter.notifyItemTaskCount(moduleInfo.getIdentifier(), moduleInfo.getTaskCount()))
                .toList()
                .subscribe(moduleInfos -> {
                    int totalCount = 0;
                    for (ModuleInfo moduleInfo : moduleInfos) {
                        totalCount += moduleInfo.getTaskCount();
                    }
                    refreshBadge(totalCount);
                }, throwable -> {
                    MLog.e(throwable);
                });
    }

    @McAspect
    private String getTaskCountUrl(String url, String action) {
        String newUrl = String.format("%s%saccessToken=%s", url, action, MucSdk.accessToken());
        return newUrl;
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, Back discards the edit the same way as the cancel button and consumes the
        // press.
        if (mAppGridAdapter.getIsEdit()) {
            clickCancel();
            return true;
        }
        return super.onBackPressed();
    }

    private void refreshBadge(int count) {
        // When no badge is found, the count is dropped.
        Badge badge = MainTabHelper.getBadge(this);
        if (badge != null) {
            badge.setBadgeNumber(count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        //如果没有获取到焦点，则刷新后执行刷新操作
        if (isResumed()) {
            handleAppData();
        } else {
            mShouldDoRefreshData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果没有获取到焦点，则刷新后执行刷新操作
        if (mShouldDoRefreshData) {
            handleAppData();
        }
    }


    /**
     * 记录引导图已显示
     */
    private void showGuideView() {
        // Only records the guide as shown in the default MMKV store; the layout listener removes
        // itself on its first callback.
        if (!showGuide) {
            return;
        }
        MMKVExtension.Companion.defaultMMKV().putBoolean("show_first_app_guide", true);
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions need the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The tips dialog shows until this employee's flag is set, and the flag is written
            // right after showing, so it appears once per employee id. The guide flag lives in the
            // default store and is not tied to the employee id.
            showTips = !MMKVExtension.Companion.mmkvWithIDcrypt(MucSdk.empId()).getBoolean("user_first_login", false);
            showGuide = !MMKVExtension.Companion.defaultMMKV().getBoolean("show_first_app_guide", false);

            if (showTips) {
                ModuleUIHelper.showAppStoreTipsDialog(getActivity());
                showTips = false;

                MMKVExtension.Companion.mmkvWithIDcrypt(MucSdk.empId()).putBoolean("user_first_login", true);
            }

            showGuideView();

            if (BuildConfigHelper.fIdmToken()) {
                //更新idm的token
                MucSdk.getInstance().updateIdmToken();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        // After a failed module refresh, the updating state is cleared, the manage button is shown
        // again and the list is reloaded from the database.
        isUpdating = false;
        manageButton.setVisibility(View.VISIBLE);
        handleAppData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // State 5 forces edit mode off. In any state, while moduleBean reports a long-running
        // task, pull refresh is disabled and, in no-category mode, the manage button is hidden;
        // the progress then goes to the grid.
        if (event.getState() == 5) {
            if (mAppGridAdapter.getIsEdit()) {
                mAppGridAdapter.setIsEdit(false);
            }
        }
        if (moduleBean.hasLongTimeTask()) {
            if (AppBean.getInstance().getMode() == AppSortMode.CATEGORY_NONE) {
                manageButton.setVisibility(View.INVISIBLE);
            }
            pullRefreshLayout.setEnableRefresh(false);
        } else {
            manageButton.setVisibility(View.VISIBLE);
            pullRefreshLayout.setEnableRefresh(true);
        }
        mAppGridAdapter.notifyItemProgress(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleTaskCountEvent event) {

        // Refetches one module's count. The identifier is matched against the adapter's modules,
        // and no match gives an empty stream, so no request is made. After the database update,
        // the cell is refreshed and the badge total is recomputed over every module in the
        // adapter, not just this one.
        Observable.just(event.getIdentifier())
                .flatMap(new Function<String, ObservableSource<ModuleInfo>>() {
                    @Override
                    public ObservableSource<ModuleInfo> apply(String identifier) throws Exception {
                        for (ModuleInfo moduleInfo : mAppGridAdapter.getModules()) {
                            if (TextUtils.equals(moduleInfo.getIdentifier(), identifier)) {
                                return Observable.just(moduleInfo);
                            }
                        }
                        return Observable.empty();
                    }
                }).observeOn(Schedulers.io())
                .compose(new GetTaskCount())
                .doOnNext(moduleInfo -> moduleDao.updateBadgeCount(moduleInfo.getIdentifier(), moduleInfo.getTaskCount()))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ModuleInfo>() {
                    @Override
                    public void accept(ModuleInfo moduleInfo) throws Exception {
                        mAppGridAdapter.notifyItemTaskCount(event.getIdentifier(), moduleInfo.getTaskCount());
                        int totalCount = 0;
                        for (ModuleInfo item : mAppGridAdapter.getModules()) {
                            totalCount += item.getTaskCount();
                        }
                        refreshBadge(totalCount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
    }

    @McAspect
    private void setAppGridAdapter(RecyclerView recyclerView, MergeAdapter adapter, FooterAdapter.FooterViewAdapter footerViewAdapter, AppGridAdapter appGridAdapter, ModuleBean moduleBean) {
        mRecyclerView.setAdapter(mAppGridAdapter);
        mAppGridAdapter.setOnItemLongClickListener(holder -> {
            if ((!mAppGridAdapter.getIsEdit()) && !moduleBean.hasLongTimeTask()) {
                clickManage();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption interruption) {
        // An interrupted download sets fixState so the next reload repairs module states first;
        // the reload runs now or on resume.
        fixState = true;
        if (isResumed()) {
            handleAppData();
        } else {
            mShouldDoRefreshData = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.ModuleDeleteEvent event) {
        // On success the adapter's resetOldModules is called; on failure a pull refresh reloads
        // the list. Either way the queued deletions are finished and cleared.
        if (event.isSuccess()) {
            mAppGridAdapter.resetOldModules();
        } else {
            pullRefreshLayout.autoRefresh();
        }
        delModules.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppSortMode mode) {
        // The views added by the previous setup are removed, then the whole view setup runs again
        // so the layout, adapters and title match the new sort mode.
        if (Build.VERSION.SDK_INT >= 19) {
            ((ViewGroup) cateTitle.getParent()).removeViewAt(0);
        }
        // Walks indices from the end so that each removal does not shift entries not yet checked;
        // only GridDividerDecoration instances are removed.
        for (int i = mRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (mRecyclerView.getItemDecorationAt(i) instanceof GridDividerDecoration) {
                mRecyclerView.removeItemDecorationAt(i);
            }
        }
        // Detaching stops the old helper from handling touches before the no-category setup may
        // attach a new one.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            touchHelper = null;
        }
        // getView() is the root that is already inflated and bound, so the bound fields stay valid
        // and only the setup steps run again.
        doOnViewCreated(getView(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionChangeEvent event) {
        // Reacts only while visible and only to change type 1; autoRefresh runs the same listener
        // as a manual pull.
        if (getUserVisibleHint() && event.getType() == 1) {
            pullRefreshLayout.autoRefresh();
        }

    }

    /**
     * Toggles edit mode. Leaving it is the save path: the order is written through updateSort only
     * in no-category mode and only when modules remain, and queued deletions go to removeFavorite.
     * delModules is then cleared by ModuleDeleteEvent, not here. Entering edit mode shows cancel,
     * allows drag, disables pull refresh and hides the footer.
     */
    public void clickManage() {
        if (mAppGridAdapter.getIsEdit()) {
            cancelBtn.setVisibility(View.GONE);
            canDrag = false;
            pullRefreshLayout.setEnableRefresh(true);
            mAppGridAdapter.setIsEdit(false);
            manageButton.setText(AppBean.getInstance().getMode() == AppSortMode.CATEGORY_NONE ? R.string.label_app_edit : R.string.label_app_manage);
            if (footerViewAdapter != null) {
                footerViewAdapter.setVisible(true);
            }
            if (!mAppGridAdapter.getModules().isEmpty() && AppBean.getInstance().getMode() != AppSortMode.CATEGORY_YES) {
                //更新顺序
                moduleBean.updateSort(mAppGridAdapter.getSort());
            }
            if (delModules != null && !delModules.isEmpty()) {
                //删除已安装的应用
                moduleBean.removeFavorite(delModules);
            }
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            canDrag = true;
            pullRefreshLayout.setEnableRefresh(false);
            mAppGridAdapter.setIsEdit(true);
            manageButton.setText(R.string.save);
            if (footerViewAdapter != null) {
                footerViewAdapter.setVisible(false);
            }
        }
        refreshTitle();
    }

    private void clickCancel() {
        // Cancel asks the adapter to restore its old order and drops queued deletions, so nothing
        // is written.
        mAppGridAdapter.restoreOldSort();
        delModules.clear();
        cancelBtn.setVisibility(View.GONE);
        canDrag = false;
        pullRefreshLayout.setEnableRefresh(true);
        mAppGridAdapter.setIsEdit(false);
        manageButton.setText(AppBean.getInstance().getMode() == AppSortMode.CATEGORY_NONE ? R.string.label_app_edit : R.string.label_app_manage);
        if (footerViewAdapter != null) {
            footerViewAdapter.setVisible(true);
        }
        refreshTitle();
    }

    private void showBanner(boolean isShow) {
        // Expands or collapses the app bar. Nested scrolling is off while the banner is hidden, so
        // scrolling the grid does not drive the app bar.
        appBarLayout.setExpanded(isShow, true);
        appBarLayout.setActivated(isShow);
        mRecyclerView.setNestedScrollingEnabled(isShow);
    }

    private void refreshTitle() {
        // Only category mode swaps titles: editing shows the plain title with cancel, otherwise
        // the category title. In no-category mode the titles are left as they are.
        if (AppBean.getInstance().getMode() == AppSortMode.CATEGORY_YES) {
            if (mAppGridAdapter.getIsEdit()) {
                cateTitle.setVisibility(View.GONE);
                normalTitle.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.VISIBLE);
            } else {
                cateTitle.setVisibility(View.VISIBLE);
                normalTitle.setVisibility(View.GONE);
            }
        }
    }

    //获取待办任务数(自定义网络请求)
    public class GetTaskCount implements ObservableTransformer<ModuleInfo, ModuleInfo> {
        /**
         * Only the enclosing fragment creates this transformer. For each module it skips nulls and
         * modules with no count URL, requests the URL with the access token added, keeps responses
         * that report success or code 1, and stores the parsed count on the emitted ModuleInfo.
         */
        private GetTaskCount() {
        }

        @Override
        public ObservableSource<ModuleInfo> apply(Observable<ModuleInfo> upstream) {
            return upstream.filter(new Predicate<ModuleInfo>() {
                @Override
                public boolean test(@NonNull ModuleInfo moduleInfo) throws Exception {
                    return moduleInfo != null && !TextUtils.isEmpty(moduleInfo.getTaskCountUrl());
                }
            }).flatMap(new Function<ModuleInfo, ObservableSource<ModuleInfo>>() {
                @Override
                public ObservableSource<ModuleInfo> apply(ModuleInfo moduleInfo) throws Exception {
                    String action = "?";
                    if (moduleInfo.getTaskCountUrl().contains("?")) {
                        action = "&";
                    }

                    String url = getTaskCountUrl(moduleInfo.getTaskCountUrl(), action);
                    return MamSdk.restClient().getFromUrl(url)
                            .filter(result -> {
                                MLog.i("GetTaskCount:" + result);
                                if (result != null) {
                                    // Any other response emits nothing, so that module keeps its
                                    // previous count.
                                    if (result.isSuccess() || result.getCode() == 1) {
                                        return true;
                                    }
                                }
                                return false;
                            })
                            .map(result -> {
                                // The response text is parsed again as JSON. The count comes from
                                // data.count, or else from data.data, and optInt gives 0 when the
                                // value is missing or not numeric. A missing data object throws,
                                // which ends the stream with an error.
                                JSONObject json = new JSONObject(result.toString());
                                JSONObject data = json.getJSONObject("data");
                                int count = 0;
                                if (data.has("count")) {
                                    count = data.optInt("count");
                                } else {
                                    count = data.optInt("data");
                                }
                                // The count is written onto the emitted ModuleInfo itself before
                                // it is passed on to the database and grid steps.
                                moduleInfo.setTaskCount(count);
                                return moduleInfo;
                            });
                }
            });
        }
    }
}
