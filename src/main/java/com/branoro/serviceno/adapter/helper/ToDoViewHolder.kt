/*
 * Binds a to-do push item to a row whose title and HTML summary come from the first message for
 * the current locale, with an unread dot when the item is unread and center is false. isActionable
 * then decides from openType whether the row can act; for actionable "VMM" items, the operation
 * type in extras picks between the normal layout and a two-button layout. Non-actionable rows mark
 * the item read on tap and save it through ServicePushDao.
 */
package com.branoro.serviceno.adapter.helper

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drarezo.util.LocaleHelper
import com.drarezo.util.StringUtils
import com.branoro.serviceno.R
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo
import app.view.text.span.DrawableSpan
import org.json.JSONObject

class ToDoViewHolder(itemView: View) : SNChatViewHolder(itemView) {

    /**
     * Reads vmmOperationType from the message's extras JSON; any exception during parsing or key
     * lookup yields an empty string, which bind treats like any unknown type.
     */
    private fun getOperationType(info: ServiceMessageInfo?): String {
        var extras = info?.extras
        try {
            var operationType = JSONObject(extras).getString("vmmOperationType")
            return operationType
        } catch (e: Exception) {
            return ""
        }
    }

    override fun bind(item: ServicePushInfo?, serviceInfo: ServiceInfo?, center: Boolean) {
        super.bind(item, serviceInfo, center)
        val firstInfo = item?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull()
        if (firstInfo != null) {
            if (!item!!.isRead && !center) {
                val stringBuilder = SpannableStringBuilder("unread")
                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.sn_un_read_dot)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val drawableSpan = DrawableSpan(drawable)
                // The span covers indices 0 to 6, exactly the word "unread", so that text is drawn
                // as the dot; with the title "Report", the text becomes "unread Report", and only
                // the dot and a space show before the title.
                stringBuilder.append(" ").setSpan(drawableSpan, 0, 6, 1)
                stringBuilder.append(firstInfo.title)
                itemView.findViewById<TextView>(R.id.title)?.setText(stringBuilder)
            } else {
                itemView.findViewById<TextView>(R.id.title)?.setText(firstInfo.title)
            }

            if (!TextUtils.isEmpty(firstInfo.title)) itemView.findViewById<TextView>(R.id.title)?.visibility = View.VISIBLE
            else itemView.findViewById<TextView>(R.id.title)?.visibility = View.GONE

            // Compact mode on API 24 and later; older versions only offer the single-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) itemView.findViewById<TextView>(R.id.summary)?.text = Html.fromHtml(firstInfo.summary, Html.FROM_HTML_MODE_COMPACT)
            else itemView.findViewById<TextView>(R.id.summary)?.text = Html.fromHtml(firstInfo.summary)

            itemView.findViewById<TextView>(R.id.summary)?.setLinkTextColor(Color.parseColor("#3DA5FE"))
            if (!TextUtils.isEmpty(firstInfo.summary))
                itemView.findViewById<TextView>(R.id.summary)?.visibility = View.VISIBLE
            else itemView.findViewById<TextView>(R.id.summary)?.visibility = View.GONE


            StringUtils.setTextViewSpannableEllipsizeEnd(itemView.findViewById(R.id.title))
            StringUtils.setTextViewSpannableEllipsizeEnd(itemView.findViewById(R.id.summary))
        }

        if (firstInfo == null) {
            itemView.findViewById<TextView>(R.id.title)?.setText(R.string.sn_chat_error_fotmat)
            itemView.findViewById<TextView>(R.id.summary)?.visibility = View.GONE
        }

        // isActionable also changes both layouts and the detail text, so it must run before the
        // branch below, which may override those layouts.
        var isActionable = isActionable(firstInfo, item)
        var type = item?.sourceType
        if (isActionable && type == "VMM") {
            // Removes any row listener left from an earlier bind of this holder, so only the
            // buttons react.
            itemView.setOnClickListener(null)
            val layoutNormal = itemView.findViewById<LinearLayout>(R.id.layout_normal)
            val layoutTwoBtn = itemView.findViewById<LinearLayout>(R.id.layout_two_btn)
            val btnLeft = itemView.findViewById<Button>(R.id.btn_left)
            val btnRight = itemView.findViewById<Button>(R.id.btn_right)
            when (getOperationType(firstInfo)) {
                "JOIN_NOTIFY", "IMMEDIATE" -> {
                    layoutNormal?.visibility = View.GONE
                    layoutTwoBtn?.visibility = View.VISIBLE
                    // Each button passes itself as the view, so the listener can tell left from
                    // right.
                    btnLeft.setOnClickListener {
                        clickListener?.invoke(btnLeft, item, firstInfo)
                    }
                    btnRight.setOnClickListener {
                        clickListener?.invoke(btnRight, item, firstInfo)
                    }
                }
                else -> {
                    layoutNormal?.visibility = View.VISIBLE
                    layoutTwoBtn?.visibility = View.GONE
                }
            }
        } else {
            // For sources other than "VMM", an actionable row is a single tap target that passes
            // the row view.
            if (isActionable) {
                itemView.setOnClickListener {
                    clickListener?.invoke(itemView, item, firstInfo)
                }
            } else {
                // A tap marks the item read, resets the title to the plain title (which drops the
                // unread dot) and stores the change.
                itemView.setOnClickListener {
                    item?.isRead = true
                    itemView.findViewById<TextView>(R.id.title)?.setText(firstInfo?.title)
                    ServicePushDao(it.context).getDao().update(item)
                }
            }
        }
        ServiceBean.setTodoDetailBtnText(this, firstInfo, item)
    }

    /**
     * Returns true only for openType 2 or 3. A null message or item, an empty sourceType, or
     * openType 0 hides both layouts and returns false without touching the detail text. Otherwise
     * openType 1 returns false, clears the detail view's drawables and shows sn_only_pc; openType
     * 4 or more returns false with service_read_all.
     */
    fun isActionable(info: ServiceMessageInfo?, item: ServicePushInfo?): Boolean {
        val layoutNormal = itemView.findViewById<LinearLayout>(R.id.layout_normal)
        val layoutTwoBtn = itemView.findViewById<LinearLayout>(R.id.layout_two_btn)
        val mShowMoreView = itemView.findViewById<TextView>(R.id.btn_detail)
        if (info == null || item == null || TextUtils.isEmpty(item.sourceType) || info.openType == 0) {
            layoutNormal?.visibility = View.GONE
            layoutTwoBtn?.visibility = View.GONE
            return false
        }

        // Only open types 2 and 3 can be handled here
        val flag = info.openType != 1
                && info.openType < 4
                && (info.openType == 2 || info.openType == 3)

        if (!flag) {
            mShowMoreView?.setCompoundDrawables(null, null, null, null)
        }
        if (info.openType == 1)
            mShowMoreView?.setText(R.string.sn_only_pc)
        else mShowMoreView?.setText(R.string.service_read_all)
        return flag
    }
}
