/*
 * Renders a list of group members in a RecyclerView, each row showing an avatar, an owner or admin
 * label, a name and subtitle, an optional checkbox, and a swipe layout with delete and set-admin
 * buttons. A full bind sets up the whole row. A partial bind with payload 1 (multi-select toggled)
 * or payload 2 (check state changed) touches only the checkbox and the swipe flag. Taps on the row
 * and its buttons go to the GroupMemberItemListener, while env supplies the multi-select flag and
 * the selected set. mEnableSwipe and mRole are read only while binding, so rows already on screen
 * pick up new values only when they are rebound.
 */
package com.drarezo.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface
import com.daimajia.swipe.util.Attributes
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.widget.McButton
import com.drarezo.widget.McCheckBox
import com.branoro.glide.GlideUtil
import com.branoro.utils.OrgUtils
import com.mobile.boe.R

/**
 * The diff callback is built with the same env the adapter holds. Swipe bookkeeping goes through
 * mItemManger, which is passed this adapter.
 */
class MemberAdapter2(val env: ChooseEnv?) : ListAdapter<MemberSelectedItem, MemberAdapter2.MemberHolder>(DiffCallback(env)), SwipeItemMangerInterface, SwipeAdapterInterface {

    private var mGroupMemberItemClickListener: GroupMemberItemListener? = null
    private var mEnableSwipe = false
    /**
     * Defaults to "3" and is compared as a String against each member's role. A row can swipe only
     * when this value sorts before that role: with mRole "1", a member with role "3" gives "1" <
     * "3", so swipe is on, while a member with role "1" gives false.
     */
    private var mRole: String = "3"
    private var mItemManger: SwipeItemRecyclerMangerImpl = SwipeItemRecyclerMangerImpl(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder =
            MemberHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_contacts_recycle_item_group_member, parent, false))

    override fun onBindViewHolder(holder: MemberHolder, position: Int, payloads: MutableList<Any>) {

        // The checkbox image is reset on every bind, full or partial, before the payload branch
        // runs.
        val checkBox = holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox)
        checkBox.setImageResource(com.drarezo.contacts.R.drawable.mc_ui_selector_checkbox)

        // An empty payload list means a full rebind. Otherwise each payload is applied in order,
        // and codes other than 1 and 2 are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {

                when (payload) {
                    // Payload 1 comes from setMultiple for every row. It redoes checkbox
                    // visibility and the swipe flag without reloading the avatar or text.
                    1 -> {
                        env?.also {
                            holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).visibility = if (it.isMultiple) View.VISIBLE else View.GONE
                            val model = getItem(position)
                            it.setCheckBoxCanChooseOwn(holder.itemView.findViewById(com.branoro.connect.R.id.checkbox), model)

                            //多选全选后，需要禁用侧滑功能
                            val swipeView = holder.itemView.findViewById<SwipeLayout>(com.branoro.connect.R.id.swipe)
                            // Roles are Strings, so < compares them character by character: "10" <
                            // "9" is true. After the calls above, swipe stays on only if
                            // multi-select is off and the checkbox is not visible.
                            val swipe = mEnableSwipe && !it.isMultiple &&
                                    mRole < model.member.role &&
                                    holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).visibility != View.VISIBLE
                            // Unlike the full bind, this path also requires the checkbox to be
                            // hidden.
                            swipeView.isSwipeEnabled = swipe
                        }
                    }
                    // Payload 2 comes from notifyItemChange and notifySelectAll. Only the checked
                    // flag is recomputed from the selected set, and a null env unchecks the box.
                    2 -> {
                        holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked = env != null && env.getSelectedItemSet<SelectedItem>().contains(getItem(position))
                    }
                }
            }
        }

    }

    override fun onBindViewHolder(holder: MemberHolder, position: Int) {
        val item = getItem(position)
        val avatar = holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.avatar)
        GlideUtil.createContactHead(avatar, item.avatarKey(), item.appkey())

        //label
        when {
            // Owner is tested first, so a member flagged as both owner and manager gets the owner
            // label.
            item.member.isOwner -> holder.showOwnerLabel()
            item.member.isManager -> holder.showAdminLabel()
            else -> {
                holder.hideLabel()
            }
        }

        // With a user, the name and subtitle come from OrgUtils using the department and position
        // fields. Without one, the name falls back to item.name() and the description is cleared
        // so that a recycled view does not keep the previous row's subtitle.
        item.user?.let {
            holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.name).text = OrgUtils.getShowName(it)
            OrgUtils.setShowSubtitle(holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.description), item.user,
                    OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName)
        } ?: run {

            holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.name).text = item.name()
            holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.description).text = null
        }

        val swipeView = holder.itemView.findViewById<SwipeLayout>(com.branoro.connect.R.id.swipe)
        // A null env counts as not multi-select. Example: mEnableSwipe true, env null, mRole "2"
        // and member role "3" leave swipe enabled.
        swipeView.isSwipeEnabled = mEnableSwipe && (env?.isMultiple != true) && mRole < getItem(position).member.role

        if (env == null || !env.isMultiple) {
            holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).visibility = View.GONE
        } else {
            holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).visibility = View.VISIBLE
            env.setCheckBoxCanChooseOwn(holder.itemView.findViewById(com.branoro.connect.R.id.checkbox), item)
        }

        //传递checkbox消息到监听
        holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).setOnClickListener {
            // Checkbox taps are forwarded to the row surface's click handler. Android's
            // setOnClickListener marks a view clickable, so the isClickable = false that follows
            // must stay after this registration.
            holder.itemView.findViewById<ConstraintLayout>(com.branoro.connect.R.id.surface_view).performClick()
        }
        //checkbox禁止点击
        holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isClickable = false

        // With no listener set, a tap does nothing. In multi-select, env.checkSelected gates the
        // toggle, and the box is set to the opposite of the item's current membership in the
        // selected set. The listener then receives that new state, and the set itself is not
        // changed here.
        holder.itemView.findViewById<ConstraintLayout>(com.branoro.connect.R.id.surface_view).setOnClickListener {
            // Copied into a local val so the null check smart-casts inside the lambda.
            val env = env
            when {
                mGroupMemberItemClickListener != null -> {
                    if (env != null && env.isMultiple) {
                        if (env.checkSelected(item)) {
                            holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked = !env.getSelectedItemSet<SelectedItem>().contains(item)
                            mGroupMemberItemClickListener?.onItemCheckChange(holder, item, holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked)
                        }

                    } else {
                        // Reached when env is null or multi-select is off.
                        mGroupMemberItemClickListener?.onItemClick(holder, item)
                    }
                }
            }
        }

        // item is captured at bind time, so both buttons report the member bound to this row at
        // that point.
        holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.delete_member_btn).setOnClickListener {
            mGroupMemberItemClickListener?.onItemDelete(holder, item)
        }

        holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.set_admin_btn).setOnClickListener {
            mGroupMemberItemClickListener?.onItemSetting(holder, item)
        }
    }

    fun setGroupMemberItemListener(listener: GroupMemberItemListener?) {
        mGroupMemberItemClickListener = listener
    }

    fun setEnableSwipe(enableSwipe: Boolean) {
        this.mEnableSwipe = enableSwipe
    }

    /**
     * set this user group role
     * member
     * manager
     * owner
     */
    fun setRole(role: String) {
        // Stored as-is and compared as a String in both bind paths.
        this.mRole = role
    }

    /**
     * Tells the swipe manager which view id in each row is the SwipeLayout.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return com.branoro.wrap.R.id.swipe
    }

    override fun openItem(position: Int) {
        mItemManger.openItem(position)
    }

    override fun closeItem(position: Int) {
        mItemManger.closeItem(position)
    }

    /**
     * Every open item is closed except the given layout.
     */
    override fun closeAllExcept(layout: SwipeLayout?) {
        // Closes layouts directly instead of delegating. Passing null closes every open layout,
        // since none equals null.
        mItemManger.openLayouts.forEach { if (it != layout) it.close() }
    }

    override fun closeAllItems() {
        mItemManger.closeAllItems()
    }

    override fun removeShownLayouts(layout: SwipeLayout?) {
        mItemManger.removeShownLayouts(layout)
    }

    override fun isOpen(position: Int): Boolean {
        return mItemManger.isOpen(position)
    }

    override fun getMode(): Attributes.Mode {
        return mItemManger.mode
    }

    override fun setMode(mode: Attributes.Mode?) {
        mItemManger.mode = mode
    }

    override fun getOpenItems(): List<Int> {
        return mItemManger.openItems
    }

    override fun getOpenLayouts(): List<SwipeLayout> {
        return mItemManger.openLayouts
    }

    /**
     * 通知列表多选
     */
    fun setMultiple() {
        // Uses itemCount at the time of the call. On an empty list the range is zero rows and no
        // row is rebound.
        notifyItemRangeChanged(0, itemCount, 1)
    }

    /**
     * 刷新某个item
     */
    fun notifyItemChange(selectedItem: SelectedItem): Boolean {
        // The lookup relies on equals of the items in currentList. When the item is absent,
        // nothing is notified and the method returns false.
        val index = currentList.indexOf(selectedItem)
        if (index > -1) {
            notifyItemChanged(index, 2)
        }
        return index > -1
    }

    /**
     * 全选刷新
     */
    fun notifySelectAll() {
        // Rebinds only the checked state of every row, leaving the rest untouched.
        notifyItemRangeChanged(0, itemCount, 2)
    }


    /**
     * Each helper looks up the label view again and holds no state of its own.
     */
    class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun hideLabel() {
            // Only hides the label. Colors and text stay as they were until showAdminLabel or
            // showOwnerLabel sets them again.
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).visibility = View.GONE
        }

        fun showAdminLabel() {
            // The admin label uses G06 text on a G01 background, for both the normal and selected
            // states, and then becomes visible.
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setTextColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.G06))
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.G01))
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setSelectedBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.G01))
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setText(R.string.p_contacts_group_admin)
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).visibility = View.VISIBLE
        }

        fun showOwnerLabel() {
            // The owner label uses Y06 text on a Y01 background, otherwise mirroring
            // showAdminLabel.
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setTextColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.Y06))
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.Y01))
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setSelectedBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.Y01))
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).setText(R.string.p_contacts_group_owner)
            itemView.findViewById<McButton>(com.branoro.connect.R.id.label).visibility = View.VISIBLE
        }
    }

}
