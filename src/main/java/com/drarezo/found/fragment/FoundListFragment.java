/*
 * Shows the found menus in a vertical RecyclerView under a title bar whose right button opens the
 * scanner once camera permission is granted. The parent calls update with a setting, which sorts
 * the menus by group, then seq, and keeps them in data. The adapter receives data when the view is
 * built and again each time the fragment becomes visible to the user. A RefreshFoundCountEvent
 * replaces data and refreshes the adapter directly. The lifecycle methods are wrapped in NBS
 * session calls placed around their super calls.
 */
package com.drarezo.found.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.aop.IShowTipsAop;
import com.drarezo.found.adapter.FoundAdapter;
import com.drarezo.found.event.RefreshFoundCountEvent;
import com.drarezo.util.ResUtils;
import com.branoro.bean.UserAppAccess;
import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.fragment.McBaseFragment;
import com.branoro.map.sdk.rest.result.FoundMenu;
import com.branoro.map.sdk.rest.result.FoundSetting;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现列表
 */
@NBSInstrumented
public class FoundListFragment extends McBaseFragment implements IShowTipsAop, UserAppAccess.Observer {
    @BindView(com.mobile.boe.R.id.mc_common_title)
    public TextView mc_common_title;

    @BindView(com.mobile.boe.R.id.mc_common_title_left)
    public TextView mc_common_title_left;

    @BindView(com.mobile.boe.R.id.mc_common_title_right_ibtn)
    public ImageButton mc_common_title_right_ibtn;

    @BindView(com.mobile.boe.R.id.found_app_list)
    public RecyclerView found_app_list;

    @BindView(R.id.empty_layout)
    public View empty_layout;

    public FoundAdapter foundAdapter;

    /**
     * Shared with the adapter: init hands this list to FoundAdapter, update and onEvent replace
     * it, and setUserVisibleHint re-sends it.
     */
    public List<FoundMenu> data = new ArrayList<>();

    public boolean firstLoad = true;


    /**
     * Called from onCreateView after ButterKnife.bind, because every view used here comes from
     * that binding; foundAdapter is non-null only once this has run.
     */
    private void init() {
        //设置标题
        mc_common_title.setText(R.string.found);
        mc_common_title_left.setVisibility(View.GONE);
        //初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built from the current data, so a list stored by update before the view existed appears
        // at once.
        foundAdapter = new FoundAdapter(data);
        found_app_list.setLayoutManager(linearLayoutManager);
        found_app_list.setAdapter(foundAdapter);
        initScan();
    }

    private void initScan() {
        mc_common_title_right_ibtn.setImageResource(com.mobile.boe.R.drawable.mc_ic_scanning);
        mc_common_title_right_ibtn.setVisibility(View.VISIBLE);
        mc_common_title_right_ibtn.setColorFilter(ResUtils.getAttrColor(getContext(), com.galmelix.base.R.attr.actionbarIconColor), PorterDuff.Mode.SRC_IN);
        mc_common_title_right_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket only the handler body; the permission result
                // arrives later in accept.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BoePermissions permissions = new BoePermissions(getActivity());
                permissions.request(Manifest.permission.CAMERA)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // Granted opens CaptureActivity; refused shows the
                                // camera-permission toast and nothing else.
                                if (aBoolean) {
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, CaptureActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(mActivity, R.string.permission_camera_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(FoundListFragment.class.getName());
        super.onCreate(savedInstanceState);
        UserAppAccess.addObserver(getLifecycle(), this);
        NBSFragmentSession.fragmentOnCreateEnd(FoundListFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FoundListFragment.class.getName(),
                "com.drarezo.found.fragment.FoundListFragment", container);
        View view = (View) inflater.inflate(com.mobile.boe.R.layout.fragment_found_list, container, false);
        ButterKnife.bind(this, view);
        init();
        NBSFragmentSession.fragmentOnCreateViewEnd(FoundListFragment.class.getName(),
                "com.drarezo.found.fragment.FoundListFragment");
        return view;
    }

    /**
     * 接收刷新事件，更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshFoundCountEvent event) {
        List<FoundMenu> foundMenus = event.getLists();
        // Null or empty lists are ignored, so an event never clears the list. data takes the new
        // list too, so the next visible hint hands the same list back to the adapter.
        if (foundMenus != null && foundMenus.size() > 0) {
            data = foundMenus;
            foundAdapter.setData(foundMenus);
            foundAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FoundListFragment.class.getName(),
                "com.drarezo.found.fragment.FoundListFragment");
        super.onResume();
        // A non-null foundAdapter means onCreateView has run; refreshCount also needs a non-empty
        // data list.
        if (foundAdapter != null) {
            if (data != null && data.size() > 0) {
                refreshCount(data);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(FoundListFragment.class.getName(),
                "com.drarezo.found.fragment.FoundListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, FoundListFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so the adapter check skips all work until
        // init has run. After setData, the empty view shows only when the adapter reports zero
        // items.
        if (isVisibleToUser) {
            if (foundAdapter != null) {
                firstLoad = false;
                foundAdapter.setData(data);
                if (foundAdapter.getItemCount() == 0) {
                    empty_layout.setVisibility(View.VISIBLE);
                } else {
                    empty_layout.setVisibility(View.GONE);
                }
                if (data != null && data.size() > 0) {
                    refreshCount(data);
                }
            }
        }
    }

    /**
     * 更新数据
     */
    public void update(FoundSetting foundSetting) {
        // Only sorts and stores: the adapter receives the new list at the next visible hint or
        // view creation, not here. A null menu list leaves data as it was.
        if (foundSetting.getFindMenuList() != null) {
            Collections.sort(foundSetting.getFindMenuList(), new Comparator<FoundMenu>() {
                @Override
                public int compare(FoundMenu o1, FoundMenu o2) {
                    // Group order comes first and seq breaks ties; for example, (B,1), (A,2),
                    // (A,1) sorts to (A,1), (A,2), (B,1).
                    int result = o1.getFindMenuGroup().compareTo(o2.getFindMenuGroup());
                    return result != 0 ? result : o1.getSeq() - o2.getSeq();
                }
            });
            // The sort works in place on the setting's own list, and data then refers to that same
            // list.
            data = foundSetting.getFindMenuList();
        }
    }


    private void refreshCount(List<FoundMenu> data) {
    }

    @Override
    public void refreshAccess() {
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FoundListFragment.class.getName(),
                "com.drarezo.found.fragment.FoundListFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FoundListFragment.class.getName(),
                "com.drarezo.found.fragment.FoundListFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FoundListFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void showTips(boolean show) {

    }

    public NBSTraceUnit _nbs_trace;
}
