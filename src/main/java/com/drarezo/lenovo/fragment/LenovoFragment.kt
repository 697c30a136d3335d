/*
 * Shows the net-disk web page in a Cordova fragment once the server confirms activation; otherwise
 * it overlays a retry panel showing a bracketed error code. Visibility callbacks and the retry
 * button all go through userActive, which checks network and login before requestUserActive, and a
 * successful response loads the page via loadDiskUrl. The companion flag netDiskActive is shared
 * by all instances and stops repeated requests on visibility changes until onDestroy clears it. A
 * toolbar action opens TransmissionActivity and shows a badge when any ongoing transfer has status
 * 2; the badge is rechecked on resume and on TransRefreshEvent.
 */
package com.drarezo.lenovo.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.MenuItemCompat

import com.drarezo.base.BaseActivity
import com.drarezo.custom.vpn.VPNController
import com.drarezo.lenovo.activity.TransmissionActivity
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.http.LenovoClient
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.drarezo.main.event.UserAppAccessEvent
import com.drarezo.session.widget.SessionOverflowProvider
import com.drarezo.util.NetworkUtils
import com.drarezo.web.CordovaFragment
import com.branoro.ConnectApplication
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class LenovoFragment : CordovaFragment() {
    /**
     * Retry panel views, assigned in onViewCreated; showReActive checks that they are initialized
     * before touching them.
     */
    lateinit var mReactiveView: View
    lateinit var mReactiveBtn: View
    lateinit var mContent: TextView
    lateinit var mContainer: RelativeLayout

    /**
     * Set in onCreateOptionsMenu only when the action provider is a SessionOverflowProvider; while
     * null, badge updates do nothing.
     */
    var menuProvider: SessionOverflowProvider? = null

    /**
     * Current activation request, disposed and cleared in onDestroy.
     */
    private var activeDisposable: Disposable? = null

    /**
     * 供VPNAspect织入的切点，方法体为空
     * */
    private fun customVPN(visibleToUser: Boolean) {
    }

    /**
     * Clears the badge, then turns it back on if any ongoing transfer has status 2. A null list or
     * null entries leave the badge off.
     */
    private fun getTransferTask() {
        TransmissionDao.ongoingList().let { transmissions ->
            menuProvider?.showBadge(false)
            transmissions?.forEach {
                if (it?.status == 2){//状态为2的任务显示小红点
                    menuProvider?.showBadge(true)
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransRefreshEvent) {
        getTransferTask()
    }

    /**
     * Hides the retry panel and rebuilds the Lenovo extras before reading lenovoUrl. It then loads
     * that url with an empty identifier and refreshes the badge.
     */
    private fun loadDiskUrl() {
        mReactiveView.visibility = View.GONE
        context?.let {
            LenovoHelper.createLenovoExtra(it)
        }
        url = LenovoHelper.lenovoUrl
        identifier = ""
        loadUrl()
        getTransferTask()
    }

    /**
     * Calls userActive on the io scheduler and handles the result on the main thread, keeping the
     * disposable so onDestroy can cancel it.
     */
    private fun requestUserActive(showLoading: Boolean = false) {
        activeDisposable = LenovoClient.client.userActive()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The loading dialog is shown only when requested and only if the host is a
                // BaseActivity. doFinally mirrors this check to hide the dialog after success,
                // error or dispose.
                if (activity != null && activity is BaseActivity<*>) {
                    if (showLoading) {
                        (activity as BaseActivity<*>).showLoading()
                    }
                }
            }
            .doFinally {
                if (activity != null && activity is BaseActivity<*>) {
                    if (showLoading) {
                        (activity as BaseActivity<*>).hideTipsDialog()
                    }
                }
            }
            .subscribe({
                // Any response, even a failure code, sets the flag, so later visibility changes do
                // not resend the request. Codes 0 and 92036 both load the page.
                netDiskActive = true
                if (it.code == 0 || it.code == 92036) {
                    loadDiskUrl()
                } else {
                    // Other codes are shown in brackets before the text; for example, code 5 gives
                    // "[5]" followed by the reactivation message.
                    showReActive("[${it.code}]${getString(R.string.sd_reactivie_content)}")
                }
            }, {
                it.printStackTrace()
                // Any stream error is reported with code -1 and also sets the flag, leaving the
                // retry button as the way to ask again.
                netDiskActive = true
                showReActive("[-1]${getString(R.string.sd_reactivie_content)}")
            })
    }

    /**
     * Callers set netDiskActive to true just before calling this, so the reset below is what
     * allows a later request when the views do not exist yet.
     */
    private fun showReActive(content: String) {
        if (!::mReactiveView.isInitialized || !::mContent.isInitialized) {
            // Not shown yet: the next visibility call asks again.
            netDiskActive = false
            return
        }
        mContent.text = content
        if (mReactiveView.visibility != View.VISIBLE) {
            mReactiveView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs before every activation request. No network or no login shows the panel with code -1
     * and returns. Visibility calls (fromSetUserVisibleHint true) request only while netDiskActive
     * is false and a context exists; the retry button passes false, so it requests once the checks
     * pass.
     */
    @SuppressLint("MissingPermission")
    private fun userActive(
        showLoading: Boolean = false,
        visibleToUser: Boolean = true,
        fromSetUserVisibleHint: Boolean = false
    ) {
        // Without a context the network check is skipped and the flow goes on to the login check.
        if (context != null) {
            if (!NetworkUtils.isConnected(context!!)) {
                netDiskActive = true
                showReActive("[-1]${getString(com.branoro.wrap.R.string.tips_network_fail)}")
                return
            }
        }
        if (!ConnectApplication.getInstance().isLogin) {
            netDiskActive = true
            showReActive("[-1]${getString(R.string.sd_reactivie_content)}")
            return
        }
        if (fromSetUserVisibleHint) {
            if (!netDiskActive && context != null) {
                requestUserActive(showLoading)
            }
        } else {
            requestUserActive(showLoading)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The menu is cleared first, so only this fragment's transfer action is shown. The provider is
     * kept in menuProvider so getTransferTask can toggle its badge, and tapping it opens
     * TransmissionActivity, the same as onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.p_lenovo_trans, menu)
        val menuItem = menu.findItem(R.id.action_trans)
        val provider = MenuItemCompat.getActionProvider(menuItem)
        if (provider is SessionOverflowProvider) {
            menuProvider = provider
            // 默认显示红点
            provider.showBadge(true)
            provider.setOnClickListener( object : View.OnClickListener {
                override fun onClick(view: View) {
                    startActivity(Intent(requireActivity(), TransmissionActivity::class.java))
                }
            })
        }
    }

    @SuppressLint("MissingPermission")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both visibility paths pass fromSetUserVisibleHint = true, so they request only while the
        // flag is false.
        userActive(showLoading = false, isVisibleToUser, fromSetUserVisibleHint = true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden is inverted into a visible flag.
        userActive(showLoading = false, !hidden, fromSetUserVisibleHint = true)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserAppAccessEvent) {
        MLog.i("UserAppAccessEvent isResumed:$isResumed")
        // The extras are rebuilt only while the fragment is resumed. The sticky event is removed
        // either way, so it is not delivered again.
        if (isResumed) {
            LenovoHelper.createLenovoExtra(requireContext())
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Entry point for hosts; it shows the loading dialog only when VPNController reports a VPN
     * login, and does nothing without a context.
     */
    fun setUserVisible(isVisibleToUser: Boolean) {
        context?.let {
            userActive(VPNController.isVPNLogin(), isVisibleToUser, fromSetUserVisibleHint = true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The NBS begin and end calls wrap the super call as a pair.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            LenovoFragment::class.java.name,
            "com.drarezo.lenovo.fragment.LenovoFragment", container
        )
        //这里重置传输数据
        TransmissionHelper.resetTransmissionData(requireContext())
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            LenovoFragment::class.java.name,
            "com.drarezo.lenovo.fragment.LenovoFragment"
        )
        return onCreateView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_trans) {
            startActivity(Intent(requireActivity(), TransmissionActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rechecks the badge each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        getTransferTask()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContainer = view.findViewById(com.galmelix.base.R.id.container)
        // Inflated with a null parent, so the MATCH_PARENT params are supplied when it is added to
        // the container. It starts hidden and is added after the existing content.
        mReactiveView = layoutInflater.inflate(R.layout.mc_view_netdisk_reactive, null)
        mReactiveBtn = mReactiveView.findViewById(R.id.reActive)
        mContent = mReactiveView.findViewById(com.galmelix.base.R.id.content)
        mReactiveView.visibility = View.GONE
        mContainer.addView(
            mReactiveView,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // The button takes the non-visibility path, so it requests even when netDiskActive is
        // already true.
        mReactiveBtn.setOnClickListener {
            userActive(VPNController.isVPNLogin(), true)
        }
    }

    /**
     * Cancels any pending activation call and clears the shared flag, so the next fragment
     * instance asks again.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeDisposable?.dispose()
        activeDisposable = null
        netDiskActive = false
    }

    /**
     * Extras are created before super parses the arguments. url and identifier are then assigned
     * after super, so the Lenovo page replaces whatever the arguments set.
     */
    override fun parseArguments() {
        context?.let {
            LenovoHelper.createLenovoExtra(it)
        }
        super.parseArguments()
        url = LenovoHelper.lenovoUrl
        identifier = ""
    }

    companion object {
        /**
         * Whether the net disk was activated (or found unreachable) since the last fragment was
         * destroyed; while true, visibility changes send no activation request.
         */
        private var netDiskActive = false
    }
}
