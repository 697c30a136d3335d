/*
 * Shows a paged list in a pull-to-refresh layout, with subclasses supplying the presenter, the
 * adapter and optional views through overridable hooks. onCreate sets the layout and gets the
 * presenter, then initListView connects the refresh and load-more gestures to the presenter. It
 * also wraps the subclass adapter in a WrapAdapter for empty, header and footer views. The
 * presenter reports back through onLoadDataFinish or onLoadDataFailed, which update the adapter,
 * currPageIndex and the layout's load-more state.
 */
package com.branoro.luckymoney.base

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.luckymoney.R
import com.branoro.luckymoney.activity.BaseRpActivity
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.widget.recyclerview.WrapAdapter

import kotlinx.android.synthetic.main.lm_activity_common_list.*

abstract class BaseListActivity<M, V : BaseListPresenter.Callback<M>, VH : RecyclerView.ViewHolder, A : BaseListAdapter<M, VH>, P : BaseListPresenter<M, V>> : BaseRpActivity(), BaseListPresenter.Callback<M>, BaseListAdapter.OnItemClickListener<M> {

    // Page index from the last successful load; load-more asks the presenter for currPageIndex +
    // 1.
    var currPageIndex = 0
    lateinit var wrapAdapter: WrapAdapter<VH>
    lateinit var presenter: P
    abstract fun getListPresenter(): P
    abstract fun getRecyclerViewAdapter(): A
    lateinit var listAdapter: A

    open fun getContentView(): Int {
        return R.layout.lm_activity_common_list
    }

    open fun isAutoLoad(): Boolean {
        return true
    }

    open fun getEmptyView(): View? {
        return McEmptyLayout(this)
    }

    open fun getFooterView(): View? {
        return null
    }

    open fun getHeaderView(): View? {
        return null
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        return linearLayoutManager
    }

    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    open fun initListView() {
        refresh_layout.setEnableRefresh(true)
        refresh_layout.setEnableOverScrollBounce(false)
        refresh_layout.setEnableOverScrollDrag(false)
        refresh_layout.setRefreshHeader(McPullRefreshHeader(this))
        refresh_layout.setRefreshFooter(McPullRefreshHeader(this))
        // Load-more stays off until a result reports a next page, which turns it on in
        // onLoadDataFinish.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnLoadMoreListener {
            presenter.loadPage(currPageIndex + 1)
        }
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        lm_recycler_view.layoutManager = getLayoutManager()
        listAdapter = getRecyclerViewAdapter()
        // getRecyclerViewAdapter returns a non-null type, so this branch is always taken.
        if (listAdapter != null) {
            wrapAdapter = WrapAdapter(listAdapter)
            wrapAdapter.setEmptyView(getEmptyView())
            wrapAdapter.setHeaderView(getHeaderView())
            wrapAdapter.setFooterView(getFooterView())
            lm_recycler_view.adapter = wrapAdapter
            listAdapter.setOnItemClickListener(this)
        }
        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            lm_recycler_view.addItemDecoration(itemDecoration)
        }

        if (isAutoLoad()) {
            // Posting delays the refresh to a later UI-thread pass instead of starting it while
            // onCreate is still running.
            lm_recycler_view.post { refresh_layout.autoRefresh() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        // The presenter must be assigned before initListView, because the listeners and the auto
        // refresh set up there call it.
        presenter = getListPresenter()
        initListView()
    }

    // Both spinners are stopped whichever one was running; currPageIndex is kept, so the next
    // load-more asks for the same page again.
    override fun onLoadDataFailed(pageIndex: Int, isRefrsh: Boolean) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    // A refresh clears the old items before appending. For example, page 2 with isHasNextPage
    // false shows the footer, marks no more data and disables load-more. A null result still
    // clears on refresh and stops both spinners, and currPageIndex is set either way.
    override fun onLoadDataFinish(commonListInfo: CommonListInfo<M>?, pageIndex: Int, isRefrsh: Boolean) {
        if (isRefrsh) {
            listAdapter.clearItems()
        }
        currPageIndex = pageIndex
        if (commonListInfo != null) {
            wrapAdapter.setIfShowFooterView(!commonListInfo.isHasNextPage)
            listAdapter.addItems(commonListInfo.getList())
            refresh_layout.setNoMoreData(!commonListInfo.isHasNextPage)
            refresh_layout.setEnableLoadMore(commonListInfo.isHasNextPage)
        }
        listAdapter.notifyDataSetChanged()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onItemClicked(position: Int, itemInfo: M?) {

    }
}
