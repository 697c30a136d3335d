/*
 * Shows a group's assistants in a RecyclerView, plus one extra "add" cell when the adapter is
 * built with addAssistant true. setData supplies the list and refreshes everything. getItemCount
 * and getItemViewType derive the extra cell from the list size. onBindViewHolder fills either an
 * assistant row or the add cell from the same layout by switching which part is visible, and
 * forwards clicks to the one OnActionClickListener, if set.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.mrm.api.model.GroupAssistantInfo
import com.branoro.glide.GlideUtil
import com.mobile.boe.R

class GroupAssistantAdapter(
    private var addAssistant: Boolean

) : RecyclerView.Adapter<GroupAssistantAdapter.ViewHolder>() {
    /**
     * Null until setData runs; getItemCount, getItemViewType and onBindViewHolder read it with !!,
     * so setData must be called before the RecyclerView asks for items.
     */
    private var assistantInfoList: List<GroupAssistantInfo>? = null
    private var mOnActionClickListener: OnActionClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.view_group_assistant_item,
            parent,
            false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val assistantImg: ImageView = itemView.findViewById(R.id.assistant_img)
        val addAssistantTv: TextView = itemView.findViewById(R.id.add_assistant_tv)
        val assistantContent: RelativeLayout =itemView.findViewById(R.id.assistant_content)
        val assistantTitle: TextView = itemView.findViewById(R.id.assistant_title)
        val assistantContentTv: TextView =itemView.findViewById(R.id.assistant_content_tv)
        val assistantState: TextView = itemView.findViewById(R.id.assistant_state)
        val assistantItem: LinearLayout = itemView.findViewById(R.id.assistant_item)
    }
    override fun getItemCount(): Int {
        // One extra position is reserved for the add cell; e.g. 3 assistants with addAssistant
        // true gives 4 items, with false gives 3.
        return if (addAssistant) assistantInfoList!!.size+1 else assistantInfoList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any position at or past the list size is the add cell: with 3 assistants, position 3
        // gives TYPE_ADD and positions 0 to 2 give TYPE_ITEM.
        return if (assistantInfoList!!.size<=position){
            TYPE_ADD
        }else{
            TYPE_ITEM
        }
    }
    fun setData(assistantInfoList: List<GroupAssistantInfo>){
        this.assistantInfoList=assistantInfoList
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.itemViewType== TYPE_ITEM){
            val assistantInfo=assistantInfoList!![position]
            GlideUtil.loadRobotImgUrl(holder.assistantImg, assistantInfo.icon, true)
            // Both row kinds share one layout, so each branch must set both visibilities;
            // otherwise a recycled holder keeps the other kind's state.
            holder.assistantContent.visibility=View.VISIBLE
            holder.addAssistantTv.visibility=View.GONE
            holder.assistantTitle.text=assistantInfo.name
            holder.assistantContentTv.text=assistantInfo.description
            setTextViewLines(holder.assistantContentTv)
            // The state label shows only when groupStatus is exactly 1.
            holder.assistantState.visibility=if (assistantInfo.groupStatus==1) View.VISIBLE else View.GONE
            holder.assistantItem.setOnClickListener { v: View? ->
                mOnActionClickListener?.onViewClick(holder.assistantItem,holder, assistantInfo!!)
            }
        }else{
            holder.addAssistantTv.visibility=View.VISIBLE
            holder.assistantContent.visibility=View.GONE
            holder.assistantItem.setOnClickListener { v: View? ->
                mOnActionClickListener?.onAddClick(holder.assistantImg,holder)
            }
        }
    }
    private fun setTextViewLines(tv: TextView){
        val viewTreeObserver = tv.viewTreeObserver
        // Once laid out, fix the view's line count to the text's actual line count
        val listener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first layout pass, so the line count is fixed once per bind and
                // not on every later layout.
                tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (tv.lineCount > 0) {
                    tv.setLines(tv.lineCount)
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    interface OnActionClickListener{

        fun onAddClick(view: View,holder: ViewHolder)

        fun onViewClick(view: View, holder: ViewHolder, item: GroupAssistantInfo)
    }
    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }
    companion object{
        const val TYPE_ITEM=0
        const val TYPE_ADD=1
    }

}
