/*
 * Shows the user's sent lucky-money records, with a header giving picture, name, yearly total
 * amount and packet count. Each record opens its detail screen when tapped. onCreate fixes the two
 * selectable years, onViewCreated passes the current one to the presenter, and the presenter's
 * result fills the header through loadDataSuccess. The year button's dialog changes the shared
 * year, informs the presenter and starts a refresh.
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
import com.branoro.luckymoney.adapter.LMSentAdapter
import com.branoro.luckymoney.base.BaseListFragment
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo
import com.branoro.luckymoney.presenter.LMSenterPresenter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.lm_view_header_of_sent.view.*
import java.math.BigDecimal
import java.util.Calendar

class LMSentFragment : BaseListFragment<LMData, LMSenterPresenter.Callback, LMSentAdapter.LMCoverHolder, LMSentAdapter, LMSenterPresenter>(), LMSenterPresenter.Callback {

    /**
     * Set by getHeaderView; loadDataSuccess and the year listener use it afterwards.
     */
    private lateinit var headerView: View
    /**
     * Currently shown year, shared by the header label, the presenter and the year dialog.
     */
    private lateinit var curYearStr: String
    /**
     * Previous and current year as dialog items, e.g. [Y-1, Y].
     */
    private lateinit var curYear: Array<String>


    override fun getHeaderView(): View? {
        // Requires the fragment's view to exist because of view!!. The RecyclerView serves only as
        // the layout parent and is not attached to.
        headerView = LayoutInflater.from(context).inflate(R.layout.lm_view_header_of_sent, view!!.findViewById<RecyclerView>(R.id.lm_recycler_view), false)
        context?.let {
            val rc = it.applicationContext as RedPacketContext
            rc.loadProfilePicture(headerView.lm_received_who, rc.lastUid, null)
            rc.loadProfile(headerView.lm_received_name, null, rc.lastUid, null)
            headerView.tv_tip.setText(it.getString(R.string.lm_total_sended, ""))
            val dr = it.resources.getDrawable(R.drawable.lm_ic_arrow_down)
            // Bounds must be set by hand because setCompoundDrawables does not use intrinsic
            // sizes.
            dr.setBounds(0, 0, it.resources.getDimension(R.dimen.mc_px_11).toInt(), it.resources.getDimension(R.dimen.mc_px_6).toInt())
            headerView.lm_received_year.setCompoundDrawables(null, null, dr, null)
            headerView.lm_received_year.setText(it.getString(R.string.lm_spread_year, curYearStr))
            headerView.lm_received_year.setOnClickListener(SentYearClickListener(it, this))

        }
        return headerView
    }

    /**
     * Uses the same statistics type as the received screen but fills only the total amount and one
     * count.
     */
    override fun loadDataSuccess(data: LMGetStatisticalByReceivedIdInfo.Data?) {
        if (data != null) {
            // ROUND_DOWN truncates, e.g. 5.678 becomes 5.67.
            headerView.lm_received_money_sum.setText(data.totalAmount.setScale(2, BigDecimal.ROUND_DOWN).toString())
            headerView.tv_count.setText(data.quantity.toString())
        } else {
            // Null data shows zero amount and zero count.
            headerView.lm_received_money_sum.setText(StringUtils.formatDecimal(0.00))
            headerView.tv_count.setText(0.toString())

        }
    }


    override fun onItemClicked(position: Int, itemInfo: LMData?) {
        // A null item is ignored. context!! fails if the fragment is detached.
        itemInfo?.let { startActivity(LMDetailActivity.createIntent(context!!, it.rid)) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Computed once per fragment instance, before getHeaderView reads curYearStr.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        curYearStr = year.toString()
        curYear = arrayOf((year - 1).toString(), year.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the presenter the starting year once the view is set up.
        presenter.setYear(curYearStr)
    }


    override fun getListPresenter(): LMSenterPresenter {
        return LMSenterPresenter(context!!, this)
    }

    override fun getRecyclerViewAdapter(): LMSentAdapter {
        return LMSentAdapter()
    }

    @NBSInstrumented
    class SentYearClickListener(val context: Context, val fragment: LMSentFragment) : View.OnClickListener {
        /**
         * The NBS enter and exit calls surround the click handling.
         */
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            AlertDialog.Builder(fragment.activity!!).let { builder ->
                builder.setTitle(R.string.lm_select_year)
                builder.setItems(fragment.curYear, DialogInterface.OnClickListener { di, i ->
                    if (fragment.curYearStr != fragment.curYear[i]) {
                        fragment.headerView.lm_received_year.setText(context.getString(R.string.lm_spread_year, fragment.curYear[i]))
                        fragment.curYearStr = fragment.curYear[i]
                        // The year is updated before the refresh starts, so the reload runs with
                        // the new year.
                        fragment.presenter.setYear(fragment.curYearStr)
                        // Starts the refresh layout's reload; fails if the fragment's view is
                        // gone.
                        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                    }
                })
                builder.create().show()

            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    companion object {
        fun newInstance(): LMSentFragment {
            return LMSentFragment()
        }
    }
}
