/*
 * Shows cover items in a three-column grid and hands the chosen one back to the activity that
 * opened it. BaseListActivity drives the list; the overrides give it the presenter, adapter, grid
 * layout manager and footer. Tapping a cover opens LMCoverSelectedDialog, and confirming there
 * returns the LMCoverInfo under "lm_cover" with RESULT_OK and closes the screen. The lifecycle
 * overrides call the NBS instrumentation before and after the matching super call.
 */
package com.branoro.luckymoney.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.luckymoney.R
import com.branoro.luckymoney.adapter.LMCoverAdapter
import com.branoro.luckymoney.base.BaseListActivity
import com.branoro.luckymoney.dialog.LMCoverSelectedDialog
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.presenter.LMCoverListPresenter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

@NBSInstrumented
class LMCoverListActivity : BaseListActivity<LMCoverInfo, LMCoverListPresenter.Callback, LMCoverAdapter.LMCoverHolder, LMCoverAdapter, LMCoverListPresenter>(),
        LMCoverListPresenter.Callback {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        /**
         * Builds an explicit Intent with no extras; the result only comes back if the caller
         * starts it for a result.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LMCoverListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LMCoverListActivity::class.java.name);
        // The toolbar and recycler view are only touched after super.onCreate. With
        // getToolbar()!!, a null toolbar fails here with a NullPointerException.
        super.onCreate(savedInstanceState)
        getToolbar()!!.setBackgroundResource(android.R.color.white)
        getToolbar()!!.findViewById<TextView>(getToolbarTitleId()).setTextColor(Color.BLACK)
        setToolbarTitle(R.string.lm_cover)
        findViewById<RecyclerView>(R.id.lm_recycler_view).background = getDrawable(R.color.mc_common_bg1)
        // Padding goes only on the left and right, the same amount on each side, so the grid is
        // inset from the screen edges.
        val padding7 = resources.getDimensionPixelSize(R.dimen.mc_px_7)
        findViewById<RecyclerView>(R.id.lm_recycler_view).setPadding(padding7, 0, padding7, 0)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun getListPresenter(): LMCoverListPresenter {
        // The activity is passed twice; it is also the LMCoverListPresenter.Callback it
        // implements.
        return LMCoverListPresenter(this, this)
    }

    override fun getRecyclerViewAdapter(): LMCoverAdapter {
        return LMCoverAdapter()
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.lm_back_black
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Three columns: with seven covers the rows hold 3, 3 and 1.
        return GridLayoutManager(this, 3)
    }

    override fun getFooterView(): View? {
        // Passing the RecyclerView as parent with attachToRoot false fits the footer's layout
        // params to the list without adding it; where it is placed is up to the base class.
        return LayoutInflater.from(this).inflate(R.layout.lm_view_footer_of_cover_list, findViewById<RecyclerView>(R.id.lm_recycler_view), false)
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, android.R.color.white)
    }

    /**
     * A null item opens no dialog and sets no result.
     */
    override fun onItemClicked(position: Int, m: LMCoverInfo?) {
        m?.let {
            // The listener captures the tapped cover as it and runs only when the dialog calls it,
            // so nothing is returned until the user confirms.
            LMCoverSelectedDialog(this, it, object : View.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    val intent = Intent()
                    // The caller reads the cover back under the key "lm_cover"; sender and reader
                    // must use the same key.
                    intent.putExtra("lm_cover", it)
                    setResult(Activity.RESULT_OK, intent)
                    // setResult comes before finish, so the result is set when the activity
                    // closes.
                    finish()
                    NBSActionInstrumentation.onClickEventExit()
                }
            }).show()
        }
    }

    /**
     * Only delegates to the base class; no key is handled here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event);
    }

    override fun onRestart() {
        // The begin call before super and the end call after it make the traced span include the
        // base class's work.
        NBSAppInstrumentation.activityRestartBeginIns(LMCoverListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LMCoverListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LMCoverListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Only the stop is reported, before super; there is no end call here.
        NBSApplicationStateMonitor.getInstance().activityStopped(LMCoverListActivity::class.java.name)
        super.onStop()
    }
}
