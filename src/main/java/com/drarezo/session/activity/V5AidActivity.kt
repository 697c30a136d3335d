/*
 * Shows one of two aid session lists, chosen by the integer "type" extra, in the main container
 * and sets the toolbar title to match. Type 1 shows the team fragment, type 2 shows the nested
 * SnAidSessionFragment, and any other value leaves the container empty. The type is kept in
 * aidType, saved across recreation, and compared against AidSessionRemoveEvent so only the
 * matching screen closes. The NBS tracing calls wrap each lifecycle callback.
 */
package com.drarezo.session.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.drarezo.session.fragment.V5SessionFragment
import com.drarezo.session.fragment.V5SessionTeamFragment
import com.branoro.activity.McBaseActivity
import com.branoro.events.AidSessionRemoveEvent
import com.branoro.utils.FragmentUtil
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class V5AidActivity : McBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Holds the type that selects the screen. onEvent compares events against it.
     */
    @JvmField
    var aidType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(V5AidActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aid)
        ButterKnife.bind(this)

        // A missing extra yields 0, which falls to the else branch, so no fragment is placed and
        // no title is set.
        aidType = intent.getIntExtra(EXTRA_TYPE, 0)

        val fragment: Fragment? = when (aidType) {
            1 -> {
                setToolbarTitle(R.string.session_group_aid)
                V5SessionTeamFragment()
            }
            2 -> {
                setToolbarTitle(R.string.session_sn_aid)
                // The type goes into the fragment's arguments so its aidType override can read it
                // back. Here that value is 2.
                SnAidSessionFragment().apply {
                    arguments = Bundle().apply {
                        putInt(EXTRA_TYPE, aidType)
                    }
                }
            }
            else -> null
        }

        if (fragment != null) {
            FragmentUtil.replaceFragment(supportFragmentManager, fragment, R.id.main)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onCreate, so the saved value replaces the one read from the intent. A missing
        // key gives 0.
        aidType = savedInstanceState.getInt(EXTRA_TYPE, 0)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_TYPE, aidType)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs on the main thread. It finishes only on an exact type match: an event with type 2
     * closes the type 2 screen but not the type 1 one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AidSessionRemoveEvent) {
        if (event.aidType == aidType) {
            finish()
        }
    }

    class SnAidSessionFragment : V5SessionFragment() {

        /**
         * Read from the arguments on each access. It returns 0 when there are no arguments or the
         * key is absent.
         */
        override val aidType: Int
            get() = arguments?.getInt(EXTRA_TYPE) ?: 0

        /**
         * Hides the header again once the base handling for ending multi-select has run.
         */
        override fun multiDone() {
            super.multiDone()
            headerAdapter.setVisible(false)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setHasOptionsMenu(true)
        }

        /**
         * After the base view setup, hides the header and sets the adapter's header count to 0.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            headerAdapter.setVisible(false)
            adapter.setHeaderCount(0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end calls bracket super.onRestart so the traced span covers it.
        NBSAppInstrumentation.activityRestartBeginIns(V5AidActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(V5AidActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(V5AidActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(V5AidActivity::class.java.name)
        super.onStop()
    }

    companion object {
        const val EXTRA_TYPE = "type"
    }

}
