/*
 * Hosts the found tab: it shows a cached found setting, then asks the server for a fresh one, and
 * from either one it picks a list child or a web child and swaps it into fl_fragment. A successful
 * fetch is written back to the cache and flagged per username in
 * ConnectApplication.firstFindSettingHasLoaded, so later fetchData calls in the same process skip
 * the request. foundMode records which child is current, and getCurFragment and showTips read it.
 * A sticky FoundCountEvent sets the number on this tab's badge.
 */
package com.drarezo.found.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drarezo.aop.IShowTipsAop;
import com.drarezo.base.LazyFragment;
import com.drarezo.http.result.Result;
import com.drarezo.im.api.MIMClient;
import com.drarezo.log.MLog;
import com.drarezo.main.MainTabHelper;
import com.drarezo.mam.MamSdk;
import com.drarezo.widget.badge.Badge;
import com.branoro.ConnectApplication;
import com.branoro.bean.ConfigBean;
import com.branoro.event.FoundCountEvent;
import com.branoro.map.sdk.rest.result.FoundSetting;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.branoro.utils.FragmentUtil;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.drarezo.http.rx.ResultTransformer;
import app.theme.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 */
@NBSInstrumented
public class FoundFragment extends LazyFragment implements IShowTipsAop {

    @BindView(android.R.id.text1)
    public TextView text1;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public FoundListFragment foundListFragment;
    public FoundWebFragment foundWebFragment;

    /**
     * Stays FOUND_MODE_NONE until update picks a child, so getCurFragment returns null before the
     * first setting is applied.
     */
    public int foundMode = FOUND_MODE_NONE;

    public static final int FOUND_MODE_NONE = 0;

    public static final int FOUND_MODE_LIST = 1;

    public static final int FOUND_MODE_WEB = 2;

    /**
     * Stores the whole setting as JSON under user_found_cache, the same key loadCache reads back.
     */
    private void cache(FoundSetting foundSetting) {
        Gson gson = new Gson();
        ConfigBean.getInstance().config("user_found_cache", NBSGsonInstrumentation.toJson(gson, foundSetting));
    }

    private void loadCache() {
        String string = ConfigBean.getInstance().get("user_found_cache");
        // An empty or missing cache entry is skipped, so nothing is swapped in until the server
        // answers.
        if (!TextUtils.isEmpty(string)) {
            FoundSetting foundSetting = NBSGsonInstrumentation.fromJson(new Gson(), string, FoundSetting.class);
            MLog.i("loadCache :" + NBSGsonInstrumentation.toJson(new Gson(), foundSetting));
            update(foundSetting);
        }
    }

    @Override
    public
    @Nullable
    View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.mobile.boe.R.layout.fragment_found, container, false);
        // Binds text1 and toolbar; update touches toolbar, so it relies on this having run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.doOnViewCreated(view, savedInstanceState);
        // From API 19 a status-bar view is inserted at child index 0 of the toolbar's parent,
        // ahead of the toolbar.
        if (Build.VERSION.SDK_INT >= 19) {
            ((ViewGroup) toolbar.getParent()).addView(StatusBarUtils.createStatusBarView(getActivity(), -1), 0);
        }
        text1.setText(R.string.found);
    }

    /**
     * 加载发现设置
     */
    @Override
    public void fetchData() {
        //首先加载缓存
        loadCache();
        // Runs after the cache load, so a fetched setting replaces the cached one; both paths end
        // in update.
        loadFindSettingMam();

    }

    /**
     * 获取当前需要显示的Fragment
     */
    public Fragment getCurFragment() {
        switch (foundMode) {
            case FOUND_MODE_LIST:
                return foundListFragment;
            case FOUND_MODE_WEB:
                return foundWebFragment;
        }
        return null;
    }

    /**
     * 发现设置加载
     * 仅仅加载一次
     */
    public void loadFindSettingMam() {
        // The flag is kept per username and set only on success, so a missing entry or an earlier
        // failure lets the request run again. A success for one user does not block the fetch for
        // another.
        Boolean hasLoaded = ConnectApplication.firstFindSettingHasLoaded.get(MIMClient.getUsername());
        if (hasLoaded == null || !hasLoaded) {
            MamSdk.restClient().getFindSetting()
                    .subscribeOn(Schedulers.io())
                    .compose(new ResultTransformer<>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MapObserver<Result<FoundSetting>>() {
                        @Override
                        public boolean showToast(Throwable throwable) {
                            return false;
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            MLog.e(throwable);
                        }

                        @Override
                        public void onSuccess(Result<FoundSetting> result) throws Exception {
                            if (result == null) {
                                return;
                            }
                            // Only a successful result with data is cached, applied and flagged;
                            // an error result logs its message and leaves the flag unset, so the
                            // next fetchData retries.
                            if (result.isSuccess() && result.getData() != null) {
                                cache(result.getData());
                                update(result.getData());
                                ConnectApplication.firstFindSettingHasLoaded.put(MIMClient.getUsername(), true);
                            } else {
                                MLog.e(result.getMsg());
                            }
                        }

                    });
        }

    }

    /**
     * Sticky, so a count posted before this fragment registered is still delivered; when no badge
     * is found the count is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FoundCountEvent foundCountEvent) {
        Badge badge = MainTabHelper.getBadge(this);
        if (badge != null) {
            badge.setBadgeNumber(foundCountEvent.getCount());
        }
    }

    @Override
    public void showTips(boolean show) {
        // Forwards only when the current child implements IShowTipsAop; before any child is chosen
        // nothing happens.
        if (getCurFragment() instanceof IShowTipsAop) {
            ((IShowTipsAop) getCurFragment()).showTips(show);
        }
    }

    public void update(FoundSetting foundSetting) {
        if (foundSetting == null) {
            return;
        }
        try {
            //隐藏toolbar
            toolbar.setVisibility(View.GONE);
            // List mode is used for style "1", and also for any style when the menu list is null
            // or empty; for example, style "2" with an empty list still gives list mode.
            if (TextUtils.equals(foundSetting.getFindStyle(), "1")//1列表式样
                    || foundSetting.getFindMenuList() == null || foundSetting.getFindMenuList().isEmpty()) {//容错
                foundMode = FOUND_MODE_LIST;
                if (foundListFragment == null) {
                    foundListFragment = new FoundListFragment();
                }
                foundListFragment.update(foundSetting);
            } else if (TextUtils.equals(foundSetting.getFindStyle(), "2")) {
                foundMode = FOUND_MODE_WEB;
                if (foundWebFragment == null) {
                    foundWebFragment = new FoundWebFragment();
                }
                String url = foundSetting.getFindMenuList().get(0).getHrefContent();
                foundWebFragment.initByUrl(url);
            }
        } catch (Exception e) {
            // Exceptions from either branch, such as one thrown by an unbound toolbar, are printed
            // and swallowed, and replaceFragment below still runs.
            e.printStackTrace();
        }
        // Any style other than "1" or "2" with a non-empty list leaves foundMode unchanged, so the
        // previous child, or null, is passed here.
        FragmentUtil.replaceFragment(getChildFragmentManager(), getCurFragment(), com.mobile.boe.R.id.fl_fragment);
    }
}
