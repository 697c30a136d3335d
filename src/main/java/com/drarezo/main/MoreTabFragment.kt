/*
 * Hosts one switchable child fragment inside more_tab_body_view and passes menu calls and some
 * visibility changes on to it. replaceFragment and replaceFragmentWithView hide the current child,
 * then show the child already tagged with the requested class name, or create it through
 * MainTabHelper and add it under that tag. A containApps flag is set when the child is a
 * WorkplaceFragmentCustom, and it decides whether a RefreshMoreTaskCountEvent updates the badge.
 */
package com.drarezo.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drarezo.app.fragment.WorkplaceFragmentCustom
import com.drarezo.biz.MxMeFragment
import com.drarezo.lenovo.fragment.LenovoFragment
import com.branoro.connect.databinding.FragmentTabMoreBinding
import com.branoro.events.RefreshMoreTaskCountEvent
import com.branoro.events.ToolbarEvent
import com.branoro.fragment.McBaseFragment
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class MoreTabFragment:McBaseFragment() {

    lateinit var binding: FragmentTabMoreBinding
    /**
     * The child currently shown. It stays null until the first replace call, so before then the
     * forwarding methods do nothing.
     */
    private var moreTabFragment: Fragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabMoreBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (moreTabFragment != null) {
            moreTabFragment!!.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (moreTabFragment != null) {
            moreTabFragment!!.onCreateOptionsMenu(menu, inflater)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun openVPN(isOpenVPN: Boolean) {}

    /**
     * Once a replace call sets this, it stays true until initContainFragment clears it, even after
     * another child is shown.
     */
    private var containApps = false


    /**
     * Runs on the main thread. The count reaches the badge only while containApps is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMoreTaskCountEvent){

        if(containApps){
            setTaskCount(event.count)
        }
    }

    fun initContainFragment(){
        containApps = false
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When this tab is hidden, a LenovoFragment child is told it is invisible. In this class
        // it is set visible only when replaceFragmentWithView first creates it.
        if(moreTabFragment is LenovoFragment &&  !isVisibleToUser){
            (moreTabFragment as LenovoFragment).setUserVisible(false)
        }

        // When this tab is shown with an MxMeFragment child, ToolbarEvent(false) is posted on the
        // default bus.
        if(moreTabFragment is MxMeFragment &&  isVisibleToUser){
            // 发送EVENT

            EventBus.getDefault().post(ToolbarEvent(false))
        }

    }



    fun replaceFragment(className: String) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (moreTabFragment != null) {
            fragmentTransaction.hide(moreTabFragment!!)
        }
        // Tags equal class names. Replacing with A, then B, then A adds A, then adds B while A is
        // hidden, then hides B and shows the same A again.
        moreTabFragment = childFragmentManager.findFragmentByTag(className)
        if (moreTabFragment != null) {
            fragmentTransaction.show(moreTabFragment!!)
        } else {
            moreTabFragment = MainTabHelper.getTabFragmentByClassName(className)
            fragmentTransaction.add(R.id.more_tab_body_view, moreTabFragment!!, className)
        }
        if(moreTabFragment is WorkplaceFragmentCustom){
            containApps = true
        }
        fragmentTransaction.commit()
    }

    fun replaceFragmentWithView(position:Int, className: String,nameModule: String) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (moreTabFragment != null) {
            fragmentTransaction.hide(moreTabFragment!!)
        }
        moreTabFragment = childFragmentManager.findFragmentByTag(className)
        if (moreTabFragment != null) {
            fragmentTransaction.show(moreTabFragment!!)
        } else {
            moreTabFragment = MainTabHelper.getTabFragmentByClassName(className)
            fragmentTransaction.add(R.id.more_tab_body_view, moreTabFragment!!, className)
            // The badge is bound only when the child is first created, not when an existing child
            // is shown again.
            MainTabHelper.bindBadgeWithFragment(moreTabFragment!!,position)
            if(moreTabFragment is LenovoFragment){
                // Handler() uses the calling thread's looper. After 500 ms the LenovoFragment
                // child is marked visible.
                Handler().postDelayed( {
                    (moreTabFragment as LenovoFragment).setUserVisible(true)
                },500)

            }

        }
        if(moreTabFragment is WorkplaceFragmentCustom){
            containApps = true
        }
        fragmentTransaction.commit()
    }


    fun setTaskCount(unread: Int) {
        // getBadge may return null, and in that case the count is dropped.
        val badge = MainTabHelper.getBadge(this)
        badge?.setBadgeNumber(unread)
    }
}
