/*
 * Shows a list of received lucky-money records, each opening its detail screen when tapped, under
 * a header with the user's picture, name and yearly totals. onCreate fixes the selectable years
 * before anything reads them, and onViewCreated hands the chosen year to the presenter. The
 * presenter reports totals back through loadDataSuccess, which fills the header. The year button
 * opens a dialog whose pick updates the shared year state, informs the presenter and starts a
 * pull-to-refresh reload.
 */
package com.branoro.luckymoney.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.StringUtils
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.activity.LMDetailActivity
import com.branoro.luckymoney.adapter.LMReceivedAdapter
import com.branoro.luckymoney.base.BaseListFragment
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo
import com.branoro.luckymoney.presenter.LMReceivedPresenter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.lm_view_header_of_received.view.*
import java.math.BigDecimal
import java.util.Calendar

class LMReceivedFragment : BaseListFragment<LMData, LMReceivedPresenter.Callback, LMReceivedAdapter.LMCoverHolder, LMReceivedAdapter, LMReceivedPresenter>(), LMReceivedPresenter.Callback {

    /**
     * Inflated in getHeaderView; loadDataSuccess and the year listener write into it, so both need
     * getHeaderView to have run first.
     */
    private lateinit var headerView: View
    /**
     * Year whose records are shown. The header label, the presenter and the year dialog all read
     * and write it.
     */
    private lateinit var curYearStr: String
    /**
     * Two choices for the year dialog, previous year first: a current year Y gives [Y-1, Y].
     */
    private lateinit var curYear: Array<String>


    override fun getHeaderView(): View? {
        // view!! means this must run after the fragment's view exists. The RecyclerView is passed
        // only as the layout parent, with attach set to false.
        headerView = LayoutInflater.from(context).inflate(R.layout.lm_view_header_of_received, view!!.findViewById<RecyclerView>(R.id.lm_recycler_view), false)

        context?.let {
            val rc = it.applicationContext as RedPacketContext
            rc.loadProfilePicture(headerView.lm_received_who, rc.lastUid, null)
            rc.loadProfile(headerView.lm_received_name, null,rc.lastUid, null)
            headerView.tv_tip.setText(it.getString(R.string.lm_total_received, ""))
            val dr = it.resources.getDrawable(R.drawable.lm_ic_arrow_down)
            // Explicit bounds are required because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws nothing without them.
            dr.setBounds(0, 0, it.resources.getDimension(R.dimen.mc_px_11).toInt(), it.resources.getDimension(R.dimen.mc_px_6).toInt())
            headerView.lm_received_year.setCompoundDrawables(null, null, dr, null)
            // Reads curYearStr, so onCreate must already have set it.
            headerView.lm_received_year.setText(it.getString(R.string.lm_spread_year, curYearStr))
            headerView.lm_received_year.setOnClickListener(ReceivedYearClickListener(it, this))

        }
        return headerView
    }

    /**
     * Null data resets all three header numbers to zero rather than leaving the previous values.
     */
    override fun loadDataSuccess(data: LMGetStatisticalByReceivedIdInfo.Data?) {
        if (data != null) {
            // Truncates to two decimals with no rounding up, so 12.349 shows as 12.34.
            headerView.lm_received_money_sum.setText(data.totalAmount.setScale(2, BigDecimal.ROUND_DOWN).toString())
            headerView.lm_received_luckymoney_number.setText(data.quantity.toString())
            headerView.lm_received_bestlucky_number.setText(data.bestLuckQuantity.toString())
        } else {
            headerView.lm_received_money_sum.setText(StringUtils.formatDecimal(0.00))
            headerView.lm_received_luckymoney_number.setText(0.toString())
            headerView.lm_received_bestlucky_number.setText(0.toString())

        }
    }


    override fun onItemClicked(position: Int, itemInfo: LMData?) {
        // A null item is ignored. context!! throws if the fragment is no longer attached.
        itemInfo?.let { startActivity(LMDetailActivity.createIntent(context!!, it.rid)) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Year is taken once, when the fragment is created, so both choices stay fixed for this
        // instance's lifetime.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        curYearStr = year.toString()
        curYear = arrayOf((year - 1).toString(), year.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the initial year to the presenter after the base class has set up the view.
        presenter.setYear(curYearStr)
    }


    override fun getListPresenter(): LMReceivedPresenter {
        return LMReceivedPresenter(context!!, this)
    }

    override fun getRecyclerViewAdapter(): LMReceivedAdapter {
        return LMReceivedAdapter()
    }

    companion object {
        fun newInstance(): LMReceivedFragment {
            return LMReceivedFragment()
        }
    }

    @NBSInstrumented
    class ReceivedYearClickListener(val context: Context, val fragment: LMReceivedFragment) : View.OnClickListener {
        /**
         * The NBS enter and exit calls bracket the whole handler, including building and showing
         * the dialog.
         */
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            AlertDialog.Builder(fragment.activity!!).let { builder ->
                builder.setTitle(R.string.lm_select_year)
                builder.setItems(fragment.curYear, DialogInterface.OnClickListener { di, i ->
                    if (fragment.curYearStr != fragment.curYear[i]) {
                        fragment.headerView.lm_received_year.setText(context.getString(R.string.lm_spread_year, fragment.curYear[i]))
                        fragment.curYearStr = fragment.curYear[i]
                        // The presenter gets the new year before autoRefresh is called, so the
                        // refresh starts with that year in place.
                        fragment.presenter.setYear(fragment.curYearStr)
                        // Triggers the refresh layout's own refresh animation and its reload; this
                        // needs the fragment's view to still exist.
                        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                    }
                })
                builder.create().show()

            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
