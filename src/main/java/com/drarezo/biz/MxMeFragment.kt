/*
 * Me-page fragment that adds a wallet entry. A click logs analytics, shows loading and asks
 * WalletNewBean to open the wallet. The WalletEvent result arrives later over EventBus, and the
 * fragment listens for it between onCreate and onDestroy.
 */
package com.drarezo.biz

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.drarezo.me.fragment.V5MeFragment
import com.drarezo.util.ToastUtils
import com.drarezo.util.setSafeOnClickListener
import com.branoro.bean.WalletNewBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.events.ToolbarEvent
import com.branoro.events.WalletEvent

import app.eventbus.index.analytics.Analytics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MxMeFragment : V5MeFragment() {

    /**
     * Runs on the main thread and first hides the loading dialog. If the event carries an error it
     * is shown as a toast; if the error is empty, the wallet web page opens with the returned
     * info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WalletEvent) {
        hideTipsDialog()
        if (!TextUtils.isEmpty(event.error)) {
            ToastUtils.showShort(activity!!, event.error)
        } else {
            WebHelper.intent(activity).h5WalletInfo(event.h5WalletInfo).from(From.WEB_WALLET).start()
        }
    }

    /** The wallet's answers (WalletEvent) come through the event bus while the page lives. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Each time the fragment is shown again, it posts ToolbarEvent(false) to any listener.
            EventBus.getDefault().post(ToolbarEvent(false))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.optionWallet.setSafeOnClickListener {
            val bundle = Bundle()
            bundle.putString("module", "我的频道")
            bundle.putString("page_name", "我的钱包")
            Analytics.logEvent("page_view", bundle)
            showLoading()
            WalletNewBean.getInstance(activity)
                .openWallet(object : WalletNewBean.OpenCallback{
                    override fun onResult() {
                        // The loading shown above is hidden here as well as in onEvent.
                        hideTipsDialog()
                    }
                })
        }
        binding.btnNavigation.visibility = View.GONE
    }
}
