package com.drarezo.session.adapter

import android.view.LayoutInflater
import com.drarezo.session.bean.V5SessionOperation
import android.view.View
import android.view.ViewGroup
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SidType
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.util.TimeUtil
import com.drarezo.widget.badge.Badge
import com.mobile.boe.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The session list: icon, name, subtitle (the draft when there is one), time, unread badge,
 * mute and sticky marks, and the swipe actions (sticky top, delete). aidType is the list's kind
 * (0 all sessions, 1 the group assistant's, 2 the service-number assistant's). Rows are given
 * whole with submitList; a HeaderAdapter in front shifts positions by the header count.
 */
open class V5SessionAdapter(val aidType: Int) : RecyclerSwipeAdapter<V5SessionAdapterHolder>() {

    val v5Operation = V5SessionOperation(this)

    /** the sessions shown */
    var currentList: List<IMSession> = emptyList()
        private set

    /** the sessions shown (the same as currentList) */
    val list: List<IMSession>
        get() = currentList

    /** rows in front of this adapter in the same list (their positions come first) */
    var headerCount = 0
        @JvmName("headerCountValue") set

    fun setHeaderCount(count: Int) {
        headerCount = count
    }

    fun submitList(list: List<IMSession>?) {
        currentList = list?.toList() ?: emptyList()
        // drop checked sessions that left the list
        v5Operation.checkList.retainAll(currentList.toSet())
        notifyDataSetChanged()
    }

    fun getItem(position: Int): IMSession? = currentList.getOrNull(position)

    override fun getItemCount(): Int = currentList.size

    override fun getSwipeLayoutResourceId(position: Int): Int = R.id.swipe

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V5SessionAdapterHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_session_item, parent, false)
        return V5SessionAdapterHolder(view)
    }

    override fun onBindViewHolder(viewHolder: V5SessionAdapterHolder, position: Int) {
        val session = getItem(position) ?: return
        val context = viewHolder.itemView.context
        viewHolder.clear()
        // the group notices' session (named after no group) is titled as its screen is
        viewHolder.itemTitle.text = if (SidManager.get().getType(session.sid) == SidType.GROUP_NOTICE)
            context.getString(R.string.p_session_group_notice) else session.name ?: session.sid
        val draft = session.draft
        viewHolder.itemSubtitle.text = when {
            !draft.isNullOrEmpty() -> V5SessionBean.getDraftText(context, draft)
            session.isHasAt -> V5SessionBean.getAtText(context, session.subTitle)
            else -> session.subTitle
        }
        viewHolder.itemDate.text = if (session.last > 0) TimeUtil.transformMessageTime2(context, session.last) else null
        val icon = session.icon
        if (icon.isNullOrEmpty()) {
            GlideUtil.loadGroupHead(viewHolder.itemIcon, null as String?)
        } else {
            GlideApp.with(viewHolder.itemIcon).load(icon).circleCrop().into(viewHolder.itemIcon)
        }
        viewHolder.itemMute.visibility = if (session.isMute) View.VISIBLE else View.GONE
        if (session.unread != 0) viewHolder.setUnread(if (session.isMute) -1 else session.unread) else viewHolder.hideBadge()
        viewHolder.setSticky(session.isTop)
        viewHolder.actionStickyTop.setText(if (session.isTop) R.string.p_session_action_unsticky else R.string.p_session_action_sticky)

        // multi-select
        val checkable = v5Operation.isCheckable(session)
        viewHolder.checkboxLayout.visibility = if (v5Operation.isCheckEnabled) View.VISIBLE else View.GONE
        viewHolder.checkbox.isEnabled = checkable
        viewHolder.checkbox.isChecked = v5Operation.isChecked(session)
        viewHolder.swipeLayout.isSwipeEnabled = !v5Operation.isCheckEnabled

        viewHolder.surfaceLayout.setOnClickListener {
            if (v5Operation.isCheckEnabled) {
                if (checkable) {
                    val checked = !v5Operation.isChecked(session)
                    v5Operation.setChecked(session, checked)
                    viewHolder.checkbox.isChecked = checked
                }
            } else {
                v5Operation.onItemClickListener?.onItemClick(session, viewHolder.bindingAdapterPosition - headerCount)
            }
        }
        viewHolder.setBadgeDragListener { dragState, _, _ ->
            if (dragState == Badge.STATE_SUCCEED) {
                v5Operation.clearUnReadListener?.onClearUnRead(session)
            }
        }
        val optionClick = View.OnClickListener { option ->
            v5Operation.onOptionClickListener?.onOptionClick(viewHolder.swipeLayout, option, session, position)
            viewHolder.swipeLayout.close(true)
        }
        viewHolder.actionStickyTop.setOnClickListener(optionClick)
        viewHolder.actionDelete.setOnClickListener(optionClick)
        viewHolder.actionSelect.setOnClickListener(optionClick)
        mItemManger.bindView(viewHolder.itemView, position)
    }

    /** deletes the checked sessions (and their drafts) */
    fun removeChecked() {
        val sids = v5Operation.checkList.map { it.sid }.toTypedArray()
        if (sids.isEmpty()) return
        v5Operation.setEnableCheck(false)
        Observable.fromCallable {
            V5SessionBean.getInstance().deleteDrafts(*sids)
            SessionManager.get().delete(*sids)
        }.subscribeOn(Schedulers.io()).subscribe({}, { com.drarezo.log.MLog.e(it) })
    }

    /** moves the checked service numbers into the service-number assistant (silenced) */
    fun addSnAidChecked() = setSnAid(true)

    /** takes the checked service numbers out of the service-number assistant */
    fun removeSnAidChecked() = setSnAid(false)

    private fun setSnAid(add: Boolean) {
        val sids = v5Operation.checkList.map { it.sid }.filter { it != "sn_aid" }
        if (sids.isEmpty()) return
        v5Operation.setEnableCheck(false)
        Observable.fromCallable {
            val cacheInfo = SettingManager.get().cacheInfo ?: return@fromCallable false
            val map = HashMap(cacheInfo.service_id ?: emptyMap())
            for (sid in sids) {
                val key = sid.lowercase()
                if (add) map[key] = "a" else map.remove(key)
            }
            cacheInfo.service_id = map
            SettingManager.get().syncCache(cacheInfo)
            SessionManager.get().notifyChanged()
            true
        }.subscribeOn(Schedulers.io()).subscribe({}, { com.drarezo.log.MLog.e(it) })
    }
}
