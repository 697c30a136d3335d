/*
 * Shows a swipeable list of messages with a preview line, sender avatar, time and, for group
 * chats, the group name. The host fills it with setData and registers an OnActionClickListener,
 * and each bind wires that listener to two views. A tap on the row surface reports onItemClick.
 * Dragging the row left reveals an action label, and tapping it closes the row and reports
 * onActionClick. The isTodo flag, fixed at construction, only changes the wording of that label.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.daimajia.swipe.util.Attributes
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.SidType
import com.drarezo.log.MLog
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.TimeUtil
import com.branoro.glide.GlideUtil
import com.mobile.boe.R

/**
 * The swipe library's item manager tracks which rows are open, and the base class relies on
 * getSwipeLayoutResourceId to find each row's SwipeLayout.
 */
class AtMeListAdapter(private var isTodo: Boolean) : RecyclerSwipeAdapter<AtMeListAdapter.ViewHolder>() {
    private val data = mutableListOf<IMMessage>()
    private var mOnActionClickListener: OnActionClickListener? = null

    init {
        // Single mode lets only one row stay swiped open at a time, so opening another row closes
        // the previous one.
        mItemManger.mode = Attributes.Mode.Single
    }

    /**
     * Returns the adapter's own list behind a read-only type, so it reflects later setData calls
     * rather than being a snapshot.
     */
    fun getData(): List<IMMessage> {
        return data
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Copies the given items into the internal list instead of keeping the caller's reference,
     * then redraws every row.
     */
    fun setData(list: List<IMMessage>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Must run on every bind so the library can restore or close this row's swipe state when
        // the view is recycled.
        mItemManger.bindView(holder.itemView, position)
        val info = data[position]
        GlideUtil.createContactHead(holder.ivHead, info.fId, info.getfApp())
        val context = holder.itemView.context
        holder.tvTime.text = TimeUtil.transformMessageTime2(holder.tvTime.context, info.timestamp)
        holder.tvTitle.text = info.fName
        val text = if (info.isRecalled) {
            context.getString(R.string.p_session_msg_has_been_recalled)
        } else {
            // For example, a message whose text is "hi\r\nthere" becomes the preview "hithere".
            val text = ChatMessageHelper.getCommonText(context, info).trim()
            // Strip line breaks so the preview stays on one line
            text.replace(Regex("(\r\n|\r|\n|\n\r)"), "")
        }
        holder.tvContent.text = text
        holder.tvAction.text = context.getString(if (isTodo) R.string.p_session_has_handled else R.string.p_session_read)


        // Click listeners are replaced on each bind, so they capture the position and message of
        // the current binding.
        holder.layoutSurface.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnActionClickListener?.apply {
                    onItemClick(position, holder, info)
                }
            }
        })
        holder.tvAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes the row instantly, without animation, before the listener runs, so the
                // action view is already hidden when the host reacts.
                holder.swipeLayout.close(false)
                mOnActionClickListener?.apply {
                    onActionClick(v!!, holder, info)
                }
            }
        })
        holder.swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
        // The action label is the view pulled out from the right edge, the same view whose click
        // is handled above.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.tvAction)
        holder.swipeLayout.isClickToClose = true
        if (SidType.GROUPCHAT == SidManager.get().getType(info.sId)) {
            holder.layoutGroup.visibility = View.VISIBLE
            var team: TeamInfo? = null
            // A failed team lookup is logged and handled the same way as a missing team.
            try {
                team = GroupManager.get().getTeam(info.toId)
            } catch (ex: Exception) {
                MLog.e(ex)
            }
            if (team == null) {
                // With no team info, the raw session id stands in as the group name and the type
                // icon is hidden.
                holder.tvGroupName.text = info.sId
                holder.ivGroupType.visibility = View.GONE
            }
            if (team != null) {
                holder.tvGroupName.text = team.name
                holder.ivGroupType.visibility = if (team.business_type == 10) View.VISIBLE else View.GONE
            }
        } else {
            holder.layoutGroup.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.p_session_item_at_me_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every row uses the same SwipeLayout id, whatever its position.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe_layout
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe_layout)
        var layoutSurface: View = itemView.findViewById(R.id.layout_surface)
        var tvAction: TextView = itemView.findViewById(R.id.tv_action)
        var ivHead: ImageView = itemView.findViewById(R.id.iv_head)
        /**
         * These two ids come from a different resource package than the rest of the row's views.
         */
        var tvTitle: TextView = itemView.findViewById(com.branoro.wrap.R.id.tv_title)
        var tvContent: TextView = itemView.findViewById(com.branoro.wrap.R.id.tv_content)
        var tvTime: TextView = itemView.findViewById(R.id.tv_time)
        var layoutGroup: View = itemView.findViewById(R.id.layout_group)
        var tvGroupName: TextView = itemView.findViewById(R.id.tv_group_name)
        var ivGroupType: ImageView = itemView.findViewById(R.id.iv_group_type)
    }

    interface OnActionClickListener {
        fun onItemClick(position: Int, holder: ViewHolder, item: IMMessage)
        fun onActionClick(v: View, holder: ViewHolder, item: IMMessage)
    }
}
