/*
 * Lets the user pick a group type before creating a group chat. onCreate loads the type list
 * through GroupMarkHelper.cacheGroupTypeList. When GroupMarkHelper.onlyCommonGroup() holds, the
 * screen is skipped: the contact chooser opens with the first entry and this activity finishes.
 * Otherwise handleGroupTypes fills a card list for types 0 to 10 and a custom list for any other
 * type, and a click on either calls toChoosePage, which starts ChooseActivity with that type's
 * title, type and id. Posting a RefreshEvent reloads the list without the loading dialog.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.SelectedViewModel
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.im.api.model.GroupTypeInfo
import com.drarezo.session.bean.GroupMarkHelper
import com.mobile.boe.R
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class GroupTypeActivity : McBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_type)
        setToolbarTitle(R.string.p_session_group_create)
        // The first load shows the loading dialog; reloads from onEvent pass false.
        getGroupTypeList(true)
    }

    /**
     * Inflates one row for a type that has no card slot, fills icon (an empty string when icon is
     * null), name and description, appends it to group_type_custom_content and tags it with the
     * info. Clicks are throttled to the first within 300 ms, so a double tap opens the chooser
     * once.
     */
    @SuppressLint("InflateParams")
    private fun addGroupTypeCustom(info: GroupTypeInfo) {
        val inflater = LayoutInflater.from(context)
        inflater?.also {
            val item = it.inflate(R.layout.view_group_type_item, null)?.apply {
                val iconView = findViewById<ImageView>(R.id.group_type_item_icon)
                GlideUtil.loadGroupHead(iconView, info.icon ?: "")
                findViewById<TextView>(R.id.group_type_item_title).apply {
                    text = info.name
                }
                findViewById<TextView>(R.id.group_type_item_subtitle).apply {
                    text = info.description
                }
                // this@GroupTypeActivity is needed because inside apply, a bare findViewById would
                // search the inflated row instead of the activity layout.
                this@GroupTypeActivity.findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_custom_content).addView(this)
            }
            item?.let { itMutable ->
                itMutable.tag = info
                itMutable.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    toChoosePage(info)
                }
            }
        }
    }

    /**
     * The loading dialog appears on subscribe only when showLoading is true, but hideTipsDialog
     * runs in doFinally after success or error either way. Errors are only printed, and the screen
     * keeps whatever it already showed.
     */
    private fun getGroupTypeList(showLoading: Boolean) {
        GroupMarkHelper.cacheGroupTypeList(this)
                .doOnSubscribe { if (showLoading) this@GroupTypeActivity.showLoading(false) }
                .doFinally { hideTipsDialog() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Opens the chooser with the first list entry and finishes, so the user never
                    // sees the type screen.
                    if (GroupMarkHelper.onlyCommonGroup()) {
                        toChoosePage(it[0])
                        finish()
                    }else{
                        handleGroupTypes(it)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * Clears both containers first so a reload does not duplicate items. Types 0 to 9 become cards
     * only with group access. Type 10 becomes a card that opens DepartGroupActivity only with
     * depart access and KEY_HAS_DEPART true. Every other type becomes a custom row. Example: types
     * 3, 10 and 12 from an intent without KEY_HAS_DEPART, with group access, yield one card and
     * one custom row.
     */
    private fun handleGroupTypes(list: List<GroupTypeInfo>) {
        var customLayoutVisible = false
        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_custom_content).removeAllViews()
        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_top_layout).removeAllViews()
        list.forEach {
            when (it.type) {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
                    if (UserAppAccess.hasGroupAccess()) {
                        renderTopGroupTypeItem(it).clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                                .doOnNext { _ -> toChoosePage(it) }.subscribe()
                    }
                }
                10 -> {
                    if (UserAppAccess.hasGroupWithDepartAccess() && intent.getBooleanExtra(KEY_HAS_DEPART, false)) {
                        val view = renderTopGroupTypeItem(it)
                        view.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                                .doOnNext {
                                    val i = Intent(activity, DepartGroupActivity::class.java)
                                    activity.startActivity(i)
                                }
                                .subscribe()
                    }
                }
                else -> {
                    addGroupTypeCustom(it)
                    customLayoutVisible = true
                }
            }
        }
        // The custom section stays hidden unless at least one type reached the else branch.
        val customLayout = findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_custom)
        customLayout.visibility = if (customLayoutVisible) View.VISIBLE else View.GONE
    }

    /**
     * Inflates a card, fills it like a custom row, and adds it to group_type_top_layout at full
     * width with mc_px_15 margins at start, end and bottom. The caller wires the click on the
     * returned view.
     */
    @SuppressLint("InflateParams")
    private fun renderTopGroupTypeItem(it: GroupTypeInfo): View {

        val view = LayoutInflater.from(context).inflate(R.layout.view_group_type_card_item, null)
        val iconView = view.findViewById<ImageView>(R.id.group_type_item_icon)
        GlideUtil.loadGroupHead(iconView, it.icon ?: "")
        view.findViewById<TextView>(R.id.group_type_item_title).apply {
            this.text = it.name
        }
        view.findViewById<TextView>(R.id.group_type_item_subtitle).apply {
            this.text = it.description
        }
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val margin = activity.resources.getDimension(com.galmelix.base.R.dimen.mc_px_15).toInt()
        lp.marginStart = margin
        lp.marginEnd = margin
        lp.bottomMargin = margin
        findViewById<LinearLayout>(com.branoro.connect.R.id.group_type_top_layout).addView(view, lp)

        return view
    }

    /**
     * When started with a user, that user is set as the only selected item in the
     * SelectedViewModel attached to this activity. The chooser is then configured with action type
     * 4, forced multi-select and a minimum of 2. The extras carry a title formatted with the type
     * name, plus the business type and type id.
     */
    fun toChoosePage(info: GroupTypeInfo) {
        if (intent.hasExtra(KEY_USER)) {
            //单聊到群聊
            val user = intent.getSerializableExtra(KEY_USER) as OrganizationUser
            val item = UserSelectedItem(user)
            val selectedItems = ArrayList<UserSelectedItem>(2)
            selectedItems.add(item)
            SelectedViewModel.attachViewModelProvider(activity).setSelectedItems(selectedItems, false)
        }
        val intent = ChooseActivity.intent(activity)
                .actionType(4)
                .supportCustomerTitle(true)
                .minSelectedCount(2)
                .forceMulti(true)
                .get().apply {
                    putExtra("group_title", getString(R.string.p_session_group_type_create_text, info.name))
                    putExtra("group_business_type", info.type)
                    putExtra("group_type_id", info.id)
                }
        startActivity(intent)
    }

    /**
     * Runs on the main thread for each RefreshEvent and reloads without the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        getGroupTypeList(false)
    }

    companion object {

        const val KEY_HAS_DEPART = "key_has_depart"
        const val KEY_USER = "key_user"

        /**
         * Entry for creating a group from scratch; hasDepart decides whether the type 10 card can
         * appear.
         */
        @JvmStatic
        fun start(context: Context, hasDepart: Boolean) {
            val intent = Intent(context, GroupTypeActivity::class.java)
            intent.putExtra(KEY_HAS_DEPART, hasDepart)
            context.startActivity(intent)
        }

        /**
         * Entry from a one-to-one chat: the user is sent as a Serializable extra, and the
         * department card is always turned off.
         */
        @JvmStatic
        fun start(context: Context, user: OrganizationUser) {
            val intent = Intent(context, GroupTypeActivity::class.java)
            intent.putExtra(KEY_HAS_DEPART, false)
            intent.putExtra(KEY_USER, user as Serializable)
            context.startActivity(intent)
        }

        /**
         * Empty marker event; posting it makes an open screen reload its types.
         */
        class RefreshEvent
    }
}
