package com.branoro.serviceno.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.darkmode.CategoryNameMapper
import com.bumptech.glide.Glide
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * The subscribed service numbers, grouped under a header per business type (the list comes sorted
 * by it); a search key narrows the rows to the titles that contain it. A tap opens the service, a
 * long press offers to unsubscribe.
 */
class ServiceGroupAdapter : BaseAdapter(), StickyListHeadersAdapter {

    /** What the screen does with a row, and whether a header's group is folded. */
    interface ServiceAction {
        fun onClick(serviceinfo: ServiceInfo?)
        fun onDel(serviceinfo: ServiceInfo?)
        fun isHeaderCollapsed(headerId: Long?): Boolean
    }

    private val all = ArrayList<ServiceInfo>()
    private val shown = ArrayList<ServiceInfo>()
    private var key = ""
    private var serviceAction: ServiceAction? = null

    fun setServiceAction(action: ServiceAction) {
        serviceAction = action
    }

    fun setData(services: Collection<ServiceInfo>) {
        all.clear()
        all.addAll(services)
        applyFilter()
        notifyDataSetChanged()
    }

    fun clearData() {
        all.clear()
        shown.clear()
        notifyDataSetChanged()
    }

    /** The rows shown now. */
    fun getData(): List<Any> = shown

    /** Narrows the rows to the services whose title contains key (case-insensitive); "" shows all. */
    fun filter(key: String) {
        this.key = key
        applyFilter()
        notifyDataSetChanged()
    }

    /** The row at index changed (e.g. the service was disabled): it is drawn again. */
    fun updateItem(index: Int) {
        if (index in shown.indices) {
            notifyDataSetChanged()
        }
    }

    private fun applyFilter() {
        shown.clear()
        if (key.isEmpty()) {
            shown.addAll(all)
        } else {
            all.filterTo(shown) { (it.title ?: "").contains(key, ignoreCase = true) }
        }
    }

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): Any = shown[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.sn_service_group_item, parent, false)
        val info = shown[position]
        val language = LocaleHelper.getLocale(parent.context).toString()
        view.findViewById<TextView>(R.id.title).text = info.getServiceTitle(language)
        val summary = info.getServiceSubTitle(language)
        view.findViewById<TextView>(R.id.summary).apply {
            text = summary
            visibility = if (summary.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val icon = view.findViewById<ImageView>(R.id.icon)
        Glide.with(icon).load(info.icon).placeholder(R.drawable.wrap_default_profile_icon).into(icon)
        view.setOnClickListener { serviceAction?.onClick(info) }
        view.setOnLongClickListener {
            serviceAction?.onDel(info)
            true
        }
        return view
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.sn_service_group_header, parent, false)
        val headerId = getHeaderId(position)
        view.findViewById<TextView>(R.id.header_title).setText(CategoryNameMapper.getCategoryNameRes(shown[position].businessType))
        view.findViewById<ImageView>(R.id.arrow).rotation = if (serviceAction?.isHeaderCollapsed(headerId) == true) -90f else 0f
        return view
    }

    /** One header per business type (a missing type has its own). */
    override fun getHeaderId(position: Int): Long = (shown[position].businessType ?: -1).toLong()
}
