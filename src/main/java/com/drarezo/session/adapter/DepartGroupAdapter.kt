/*
 * Lists department groups, each with its name, a formatted member count and one state-dependent
 * control. A department above the member limit shows only a tip. Below the limit, a department
 * that already has a group offers a view button, and one without a group offers a create button.
 * Button taps are forwarded to the OnActionClickListener set by the host, along with the clicked
 * department.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.im.model.DepartmentGroup
import com.mobile.boe.R

class DepartGroupAdapter : RecyclerView.Adapter<DepartGroupAdapter.ViewHolder>() {
    /**
     * Stays null until setData is first called; the caller's list is kept by reference, not
     * copied.
     */
    private var data: List<DepartmentGroup>? = null

    private var mOnActionClickListener: OnActionClickListener? = null

    override fun getItemCount(): Int {
        // An unset list counts as zero rows, so onBindViewHolder is never reached while data is
        // still null.
        return if (data == null) 0 else data!!.size
    }

    fun setData(list: List<DepartmentGroup>) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        mOnActionClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = data!!
        val departItem = data[position]
        holder.name.text = departItem.deptName
        // The group_num string is used as a format pattern, with the member count filled into it.
        holder.size.text = String.format(holder.itemView.context.getString(R.string.group_num), departItem.deptMemberCount)
        // Above 3000 members the tip shows and both buttons are hidden.
        if (departItem.deptMemberCount.toInt() > 3000) {
            holder.tip.visibility = View.VISIBLE
            holder.btnCreate.visibility = View.GONE
            holder.btnView.visibility = View.GONE
        } else {
            holder.tip.visibility = View.GONE
            // Exactly one button is visible below the limit. For example, 3000 members with an
            // existing group shows only the view button, while 3001 members shows only the tip.
            if (departItem.isExistGroup) {
                holder.btnCreate.visibility = View.GONE
                holder.btnView.visibility = View.VISIBLE
            } else {
                holder.btnCreate.visibility = View.VISIBLE
                holder.btnView.visibility = View.GONE
            }
        }
        // Both listeners are rebound on every bind, so each click reports the department bound
        // most recently to this holder.
        holder.btnCreate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnActionClickListener?.apply {
                    onCreateClick(v!!, holder, departItem)
                }
            }
        })
        holder.btnView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnActionClickListener?.apply {
                    onViewClick(v!!, holder, departItem)
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_department_group_item, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.depart_name)
        var size: TextView = itemView.findViewById(R.id.depart_size)
        var tip: TextView = itemView.findViewById(R.id.over_tip)
        var btnCreate:Button = itemView.findViewById(R.id.btn_create)
        var btnView:Button = itemView.findViewById(R.id.btn_view)
    }

    interface OnActionClickListener {
        fun onCreateClick(v: View, holder: ViewHolder, item: DepartmentGroup)
        fun onViewClick(v: View, holder: ViewHolder, item: DepartmentGroup)
    }
}
