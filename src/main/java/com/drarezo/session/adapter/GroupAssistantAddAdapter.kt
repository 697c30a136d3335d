/*
 * Lists assistants that can be added to a group, ordered by setData so entries with isAuth false
 * come before those with isAuth true. Each row shows icon, name and description, and isAuth
 * decides whether the add arrow or the state label is shown. Every row click, whatever its isAuth
 * value, goes to the one OnActionClickListener, if set.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.mrm.api.model.AddableAssistantInfo
import com.branoro.glide.GlideUtil
import com.mobile.boe.R

class GroupAssistantAddAdapter : RecyclerView.Adapter<GroupAssistantAddAdapter.ViewHolder>() {
    /**
     * Owned by the adapter and refilled in place by setData, so later changes to a caller's list
     * do not reach the adapter until setData runs again.
     */
    private var assistantInfoList:MutableList<AddableAssistantInfo> =ArrayList()
    private var mOnActionClickListener: OnActionClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.view_group_assistant_add_item,
            parent,
            false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val assistantImg: ImageView = itemView.findViewById(R.id.assistant_img)
        val assistantTitle: TextView = itemView.findViewById(R.id.assistant_title)
        val assistantContentTv: TextView =itemView.findViewById(R.id.assistant_content_tv)
        val assistantState: TextView = itemView.findViewById(R.id.assistant_state)
        val assistantItem: LinearLayout = itemView.findViewById(R.id.assistant_item)
        val addArrowImg:ImageView = itemView.findViewById(R.id.add_arrow_img)
    }
    override fun getItemCount(): Int {
        return assistantInfoList.size
    }
    fun setData(assistantInfoList: List<AddableAssistantInfo>){
        val auth=ArrayList<AddableAssistantInfo>()
        val noAuth=ArrayList<AddableAssistantInfo>()
        // Splitting into two lists keeps each group's incoming order: [A auth, B not, C auth]
        // becomes [B, A, C].
        assistantInfoList.forEach {
            if (it.isAuth){
                auth.add(it)
            }else{
                noAuth.add(it)
            }
        }
        // Assistants not yet added come first, already added ones after
        this.assistantInfoList.clear()
        this.assistantInfoList.addAll(noAuth)
        this.assistantInfoList.addAll(auth)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val assistantInfo=assistantInfoList[position]
        GlideUtil.loadRobotImgUrl(holder.assistantImg, assistantInfo.icon, true)
        holder.assistantTitle.text=assistantInfo.name
        holder.assistantContentTv.text=assistantInfo.description
        setTextViewLines(holder.assistantContentTv)
        // The click is set for every row, so already-added rows are clickable too; the item passed
        // along carries isAuth.
        holder.assistantItem.setOnClickListener { v: View? ->
            mOnActionClickListener?.onViewClick(holder.assistantItem,holder, assistantInfo!!)
        }
        // Both views are set in each branch because holders are recycled between added and
        // not-added rows.
        if (assistantInfo.isAuth){
            holder.addArrowImg.visibility=View.GONE
            holder.assistantState.visibility=View.VISIBLE
        }else{
            holder.addArrowImg.visibility=View.VISIBLE
            holder.assistantState.visibility=View.GONE
        }
    }
    private fun setTextViewLines(tv: TextView){
        val viewTreeObserver = tv.viewTreeObserver
        // Once laid out, fix the view's line count to the text's actual line count
        val listener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Dropping the listener after one layout pins the line count once per bind;
                // setLines then holds the height at exactly that many lines.
                tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (tv.lineCount > 0) {
                    tv.setLines(tv.lineCount)
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
    interface OnActionClickListener{
        fun onViewClick(view: View, holder: ViewHolder, item: AddableAssistantInfo)
    }
    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

}
