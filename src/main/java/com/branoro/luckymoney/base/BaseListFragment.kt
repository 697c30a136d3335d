/*
 * Builds a pull-to-refresh, paged RecyclerView screen on top of a BaseListPresenter and acts as
 * that presenter's Callback. onCreateView creates the presenter, then onViewCreated sets up the
 * refresh layout, the adapter wrapped in a WrapAdapter and, when isAutoLoad is true, a posted
 * autoRefresh. Pulling down calls presenter.refresh() and pulling up calls
 * presenter.loadPage(currPageIndex + 1). The presenter answers through onLoadDataFinish or
 * onLoadDataFailed, which update listAdapter, currPageIndex and the refresh layout. The lifecycle
 * overrides only wrap the superclass calls with NBS session calls.
 */
package com.branoro.luckymoney.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.base.BaseFragment
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.luckymoney.R
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.widget.recyclerview.WrapAdapter
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 基于RecyclerView的List页面
 * @data M 数据model
 * @data VH  ViewHolder 类型
 * @data A 适配器类型
 * @data P 当前页面使用的Presenter
 */
@NBSInstrumented
abstract class BaseListFragment<M, V : BaseListPresenter.Callback<M>, VH : RecyclerView.ViewHolder, A : BaseListAdapter<M, VH>, P : BaseListPresenter<M, V>> : BaseFragment(), BaseListPresenter.Callback<M>, BaseListAdapter.OnItemClickListener<M> {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Last page index reported by onLoadDataFinish. It stays 0 until the first load finishes and
     * is not changed on failure, so a failed load-more asks for the same page again.
     */
    var currPageIndex: Int = 0

    //适配器
    lateinit var listAdapter: A

    //加头部等功能
    lateinit var wrapAdapter: WrapAdapter<VH>

    //MVP模式的Presenter
    lateinit var presenter: P

    /**
     * listAdapter calls this because initListView registers the fragment as its listener; it does
     * nothing here.
     */
    override fun onItemClicked(position: Int, itemInfo: M?) {
        //子类复写
    }

    /**
     * The layout must contain a SmartRefreshLayout with id refresh_layout and a RecyclerView with
     * id lm_recycler_view, because initListView looks up both.
     */
    open fun getContentView() = R.layout.lm_activity_common_list

    /**
     * 是否自动加载
     * 进入页面时自动加载数据
     */
    open fun isAutoLoad() = true

    //生成布局控制器
    open fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context).apply {
        orientation = RecyclerView.VERTICAL
    }

    /**
     * 生成空视图
     */
    open fun getEmptyView(): View? {
        return McEmptyLayout(context)
    }

    /** 生成 headerView
     *
     */
    open fun getHeaderView(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.branoro.luckymoney.base.BaseListFragment", container)
        // The presenter is created before initListView runs in onViewCreated, so the listeners and
        // the auto refresh find it already set.
        presenter = getListPresenter()
        val view = inflater.inflate(getContentView(), container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.branoro.luckymoney.base.BaseListFragment")
        return view
    }

    abstract fun getListPresenter(): P

    abstract fun getRecyclerViewAdapter(): A

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListView()
    }

    open fun initListView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableOverScrollBounce(false)//是否启用越界回弹
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableOverScrollDrag(false)//是否启用越界拖动（仿苹果效果）
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(McPullRefreshHeader(context))
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(McPullRefreshHeader(context))
        // Load more starts off and is turned on only when onLoadDataFinish gets a page whose
        // isHasNextPage is true.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Asks for the page after the last one that finished: if currPageIndex is 1, page
                // 2 is requested, and 2 becomes currPageIndex when it arrives.
                presenter!!.loadPage(currPageIndex + 1)
            }
        })
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Reloads the presenter's pageIndex (1 unless changed) with isRefresh true, so the
                // list is cleared before the new page is added.
                presenter!!.refresh()
            }
        })
        view!!.findViewById<RecyclerView>(R.id.lm_recycler_view).layoutManager = getLayoutManager()
        listAdapter = getRecyclerViewAdapter()
        if (listAdapter != null) {
            // The wrapper shows the empty view and the optional header around the subclass's
            // items. The RecyclerView gets the wrapper, but items are added to listAdapter.
            wrapAdapter = WrapAdapter(listAdapter)
            wrapAdapter.setEmptyView(getEmptyView())
            wrapAdapter.setHeaderView(getHeaderView())
            view!!.findViewById<RecyclerView>(R.id.lm_recycler_view).adapter = wrapAdapter
            listAdapter.setOnItemClickListener(this)
        }

        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            view!!.findViewById<RecyclerView>(R.id.lm_recycler_view).addItemDecoration(itemDecoration)
        }
        if (isAutoLoad()) {
            // Posted to the RecyclerView so autoRefresh runs after the view is attached.
            // autoRefresh fires the OnRefreshListener above, which calls presenter.refresh().
            view!!.findViewById<RecyclerView>(R.id.lm_recycler_view).post(object : java.lang.Runnable {
                override fun run() {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }
            })

        }
    }


    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * Only stops both indicators; the items and currPageIndex are left unchanged.
     */
    override fun onLoadDataFailed(pageIndex: Int, isRefrsh: Boolean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun onLoadDataFinish(datas: CommonListInfo<M>?, pageIndex: Int, isRefrsh: Boolean) {
        // A refresh replaces the list, so the old items are cleared before the new page is added.
        if (isRefrsh) {
            listAdapter?.clearItems()
        }
        currPageIndex = pageIndex
        // With null data nothing is added and the load-more state stays as it was, but the list is
        // still redrawn and the indicators stopped.
        if (datas != null) {
            listAdapter?.addItems(datas.list)
            // If isHasNextPage is false, the footer shows no more data and pulling up is disabled.
            // If it is true, both are reversed.
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(!datas.isHasNextPage)
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(datas.isHasNextPage)

        }
        // Redraws the whole list once, whether items were cleared, added or neither.
        listAdapter?.notifyDataSetChanged()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.branoro.luckymoney.base.BaseListFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.branoro.luckymoney.base.BaseListFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.branoro.luckymoney.base.BaseListFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.branoro.luckymoney.base.BaseListFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
