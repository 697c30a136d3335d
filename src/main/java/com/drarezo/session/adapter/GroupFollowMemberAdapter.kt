/*
 * Shows the members chosen to be followed, each with an avatar, a name and a delete button.
 * setData replaces the adapter's own list and refreshes everything. Binding sets the name right
 * away and starts a contact lookup that may fill it in later. Delete taps go to the public
 * listener, if set.
 */
package com.drarezo.session.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.transition.Transition
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.branoro.glide.GlideUtil
import com.branoro.glide.target.UserTarget
import com.branoro.model.OrganizationUser
import com.mobile.boe.R

class GroupFollowMemberAdapter : RecyclerView.Adapter<GroupFollowMemberAdapter.FollowViewHolder>() {
    /**
     * Cleared and refilled by setData, never replaced, so the adapter keeps its own copy of the
     * members.
     */
    private var followMemberList:MutableList<MemberSelectedItem> =ArrayList()

    /**
     * Assigned through this public property; with none set, delete taps do nothing.
     */
    var listener:FollowMemberListener?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.activity_group_attention_user_item,
            parent,
            false)
        return FollowViewHolder(v)
    }

    inner class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val avatar: ImageView = itemView.findViewById(com.branoro.wrap.R.id.avatar)
        val name: TextView = itemView.findViewById(R.id.name_lin)
        val deleteBt:TextView = itemView.findViewById(R.id.delete)
    }
    override fun getItemCount(): Int {
        return followMemberList.size
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setData(assistantInfoList: List<MemberSelectedItem>){
        this.followMemberList.clear()
        this.followMemberList.addAll(assistantInfoList)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        val item = followMemberList[position]
        GlideUtil.createContactHead(holder.avatar, item.avatarKey().toString(), item.appkey())
        GlideUtil.loadContactInfo(object : UserTarget<View>(holder.name) {
            override fun onResourceReady(
                resource: OrganizationUser,
                transition: Transition<in OrganizationUser>?
            ) {
                // Fall back to the contact's name when the item has none
                if (item !is MemberSelectedItem || TextUtils.isEmpty(item.name())) {
                    holder.name.text = resource.name
                }
            }

        }, null, item.uniqueKey(), item.appkey())
        // The item's own name is shown at once; the lookup callback above replaces it only when
        // that name is empty.
        holder.name.text=item.name()
        holder.deleteBt.setOnClickListener{
            // The listener receives the bound item itself, not its index, despite the parameter
            // name.
            listener?.onDelete(item)
        }
    }
    interface FollowMemberListener{
        fun onDelete(position:MemberSelectedItem)
    }
}
