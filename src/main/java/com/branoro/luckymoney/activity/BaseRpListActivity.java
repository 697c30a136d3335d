package com.branoro.luckymoney.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.branoro.luckymoney.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A red-packet screen showing a list that loads page by page: the list and its pull-up loader are
 * ready for the subclass after onCreate.
 */
public class BaseRpListActivity extends BaseRpActivity {

    public ListView listView;
    public SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_activity_rp_list);
        listView = findViewById(R.id.lm_list_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pages are only added at the bottom; there is nothing to pull down for.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
    }
}
