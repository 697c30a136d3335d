/*
 * Shows records in two swipeable tabs, received and sent, with ViewPager2 and a TabLayout.
 * onCreate sets the layout and then calls afterViews, which sets up the toolbar, creates both
 * fragments, attaches the page adapter and links the tabs. The titleStr entries and the fragment
 * list are matched by index. The lifecycle overrides wrap their super calls with NBS
 * instrumentation calls.
 */
package com.branoro.luckymoney.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.branoro.luckymoney.R
import com.branoro.luckymoney.adapter.LMRecordsPageAdapter
import com.branoro.luckymoney.fragment.LMReceivedFragment
import com.branoro.luckymoney.fragment.LMSentFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

@NBSInstrumented
class LMRecordsActivity : BaseRpActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Set only in afterViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: LMRecordsPageAdapter

    /**
     * Read by the tab strategy each time a tab is configured, so it must be filled before attach.
     */
    private lateinit var titleStr: Array<String>

    companion object {
        // @JvmStatic lets Java callers use LMRecordsActivity.createIntent without going through
        // the companion.
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, LMRecordsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LMRecordsActivity::class.java.name);
        super.onCreate(savedInstanceState)
        // The layout must be set before afterViews, because afterViews finds the pager and tabs by
        // id.
        setContentView(R.layout.lm_activity_records)
        afterViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    fun afterViews() {
        toolbar!!.setBackgroundResource(R.color.white)
        toolbar!!.findViewById<TextView>(getToolbarTitleId()).setTextColor(Color.BLACK)
        setToolbarTitle(R.string.lm_records)

        // Index 0 is "received" and index 1 is "sent", the same order as the fragments below;
        // reordering one list alone mislabels the tabs.
        titleStr = arrayOf(getString(R.string.lm_i_received), getString(R.string.lm_i_sent))
        val fragments = ArrayList<Fragment>()
        fragments.add(LMReceivedFragment.newInstance())
        fragments.add(LMSentFragment.newInstance())

        mAdapter = LMRecordsPageAdapter(this, fragments)
        findViewById<ViewPager2>(R.id.viewpager).adapter = mAdapter
        // With only two pages, a limit of 1 keeps the neighbouring page set up, so both fragments
        // exist at once.
        findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 1

        // attach runs after the adapter is set, which TabLayoutMediator requires. The strategy is
        // called once for each position, 0 and 1, and looks up that position's title.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), findViewById<ViewPager2>(R.id.viewpager),
                TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int -> tab.setText(titleStr[position]) }).attach()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end calls around super make the traced restart include the base class's
        // work.
        NBSAppInstrumentation.activityRestartBeginIns(LMRecordsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LMRecordsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LMRecordsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Reports the stop before super, with no end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(LMRecordsActivity::class.java.name)
        super.onStop()
    }
}
