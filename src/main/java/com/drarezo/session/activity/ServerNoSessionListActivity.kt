/*
 * Shows the conversation list narrowed to service-number sessions, hosted in a nested subclass of
 * V5SessionFragment. onCreate applies the dark-mode setting read from configuration, inflates the
 * view binding, and places a new SnSessionFragment into R.id.main, in that order. The fragment
 * sets the list filter and adds a menu action that opens ServiceGroupActivity. It supplies its own
 * empty-state view and keeps the inherited header hidden. A back press runs the default handling
 * first and then records a leave_page analytics event.
 */
package com.drarezo.session.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.me.bean.DarkModeHelper
import com.drarezo.session.fragment.V5SessionFragment
import com.drarezo.widget.McEmptyLayout
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PSessionActivityServerNoListBinding
import com.branoro.serviceno.ServiceGroupActivity
import com.branoro.utils.FragmentUtil
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import app.eventbus.index.Analytics2

@NBSInstrumented
class ServerNoSessionListActivity : McBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * lateinit: assigned in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var layoutBinding: PSessionActivityServerNoListBinding

    override fun getActionBarTitle(): Int {
        return R.string.p_session_server_no
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ServerNoSessionListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        DarkModeHelper.setActivityDarkMode(this, DarkModeHelper.isDarkModeInConfig(this))
        layoutBinding = PSessionActivityServerNoListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        // A new fragment instance is created on every onCreate call, including when the activity
        // is recreated.
        FragmentUtil.replaceFragment(supportFragmentManager, SnSessionFragment(), R.id.main)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sent after super.onBackPressed(). The fixed labels tag the module and page, and
        // page_path carries this activity's class name.
        Analytics2.track("leave_page", Bundle().apply {
            putString("module", "消息频道")
            putString("sub_module", "会话列表")
            putString("detail_module", "服务号")
            putString("page_name", "服务号")
            putString("page_path", this@ServerNoSessionListActivity.javaClass.name)
        })
    }

    class SnSessionFragment : V5SessionFragment() {
        override val filterType: SessionFilterType
            get() {
                // The inherited list shows only SERVICE_NO sessions.
                return SessionFilterType.SERVICE_NO
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would
            // not be invoked.
            setHasOptionsMenu(true)
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            super.onCreateOptionsMenu(menu, inflater)
            // The "!= true" check treats a null multi-mode value like false, so the service-list
            // action appears unless multi-select is explicitly on.
            if (isMultiMode.value != true) {
                menu.add(Menu.NONE, R.id.sn_service_list, 1, R.string.service_list)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // Returning true consumes the tap; any other item falls through to the base fragment.
            if (item.itemId == R.id.sn_service_list) {
                ServiceGroupActivity.start(requireContext(), true)
                return true
            }
            return super.onOptionsItemSelected(item)
        }

        /**
         * Shows an image and text on the list when the adapter is empty, with top padding taken
         * from mc_px_40.
         */
        override fun setEmptyView() {
            McEmptyLayout.bindTarget(binding.recycleView)
                    .bindAdapter(adapter)
                    .padding(0, requireContext().resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_40), 0, 0)
                    .requestShowTargetView()
                    .setStateAppearance(0, com.mobile.boe.R.string.p_session_no_server_no_msg, com.mobile.boe.R.drawable.p_session_img_empty_list)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The header is hidden and headerCount is zeroed together, so the adapter does not
            // reserve a header row.
            headerAdapter.let {
                it.visible = false
            }
            adapter.headerCount = 0
        }

        override fun multiDone() {
            // The header is hidden again after the base multi-select exit handling runs.
            super.multiDone()
            headerAdapter.let {
                it.visible = false
            }
        }
    }

    /**
     * Only delegates to the base class; it adds no key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // Reports the start to the state monitor before super.onStart(), and closes the start
        // measurement after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
                NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
