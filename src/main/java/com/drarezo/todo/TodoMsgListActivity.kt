package com.drarezo.todo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branoro.activity.McBaseActivity
import com.drarezo.widget.McViewPager
import com.google.android.material.tabs.TabLayout

/**
 * The todo messages in two tabs, "handle later" ([TodoFragment.TYPE_TODO]) and "at me"
 * ([TodoFragment.TYPE_AT_ME]). While a list is in selection mode the tabs are hidden and the back
 * button reads "cancel": it (or back) ends the selection first.
 */
class TodoMsgListActivity : McBaseActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: McViewPager
    private val fragments = ArrayList<TodoFragment>()

    override fun getActionBarTitle(): Int = com.mobile.boe.R.string.p_msg_todo_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.mobile.boe.R.layout.p_msg_todo_activity_todo_msg_list)
        tabLayout = findViewById(com.mobile.boe.R.id.tab_layout)
        viewPager = findViewById(com.mobile.boe.R.id.viewpager)
        for ((index, type) in intArrayOf(TodoFragment.TYPE_TODO, TodoFragment.TYPE_AT_ME).withIndex()) {
            // the pager adds its fragments under tags of its own: after a restore, those come back
            val restored = supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$index")
            fragments.add(restored as? TodoFragment ?: TodoFragment.create(type))
        }
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size

            override fun getPageTitle(position: Int): CharSequence = getString(
                if (position == 0) com.mobile.boe.R.string.p_session_handle_later else com.mobile.boe.R.string.p_session_at_me_message
            )
        }
        tabLayout.setupWithViewPager(viewPager)
        getNavigationButton().setOnClickListener { onBackPressed() }
    }

    /** the toolbar's back button (there once the content view is set) */
    override fun getNavigationButton(): TextView = super.getNavigationButton()!!

    fun showTab(show: Boolean) {
        tabLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun currentFragment(): TodoFragment? = fragments.getOrNull(viewPager.currentItem)

    /**
     * A list entered selection mode: its bottom bar slides in (the list keeps room for it), the back
     * button reads "cancel" and the tabs are hidden until [TodoFragment.cancelSelected].
     */
    fun onSelectModeStarted() {
        val view = currentFragment()?.view ?: return
        val bottomBar = view.findViewById<View>(com.branoro.connect.R.id.bottom_bar)
        @Suppress("UNCHECKED_CAST")
        ((bottomBar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? TodoBottomBarBehavior<View>)?.slideUp(bottomBar)
            ?: run { bottomBar.translationY = 0f }
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).setPadding(0, 0, 0, bottomBar.height)
        val navigationButton = getNavigationButton()
        navigationButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        navigationButton.setText(com.branoro.wrap.R.string.cancel)
        showTab(false)
    }

    override fun onBackPressed() {
        if (currentFragment()?.cancelSelected() == true) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TodoMsgListActivity::class.java))
        }
    }
}
