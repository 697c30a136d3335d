/*
 * Shows LMData items as rows with the type name, creation time, total amount and a
 * received/quantity result. onCreateViewHolder sets the context, the RedPacketContext and both
 * date formats, so it must run before any bind.
 */
package com.branoro.luckymoney.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.base.BaseListAdapter
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.type.LMType
import java.text.ParseException
import java.text.SimpleDateFormat

class LMSentAdapter :
    BaseListAdapter<LMData, LMSentAdapter.LMCoverHolder>() {
    class LMCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    lateinit var context: Context
    lateinit var redPacketContext: RedPacketContext
    var displayFormat: SimpleDateFormat? = null
    var parseFormat: SimpleDateFormat? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LMCoverHolder {
        context = parent.context
        // The Application must implement RedPacketContext, or this cast throws ClassCastException.
        redPacketContext = context.applicationContext as RedPacketContext
        displayFormat = SimpleDateFormat("MM-dd HH:mm")
        parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lm_listitem_sent, parent, false)
        return LMCoverHolder(view)
    }

    override fun onBindViewHolder(holder: LMCoverHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A null item leaves the row unbound. The name is the string resource that
        // LMType.getLmTypeName returns for the item's type.
        getItem(position)?.let { info ->
            holder.itemView.findViewById<TextView>(R.id.name).text =
                context.getString(LMType.getLmTypeName(info.type))
            holder.itemView.findViewById<TextView>(R.id.datetime).text =
                formatTime(info.createTime)
            // two decimals, rounding mode 1 (ROUND_DOWN)
            holder.itemView.findViewById<TextView>(R.id.amount).text =
                "${info.totalAmount.setScale(2, 1)}${context.getString(R.string.lm_yuan)}"
            // The "received out" check comes first, so a fully claimed item shows that prefix even
            // when expired is 0. For example, 5 of 5 gives the lm_received_out text and "5/5".
            // Otherwise expired == 0 adds the lm_has_expired prefix, and any other value shows
            // just the counts, such as "2/5". The trailing space separates the prefix from the
            // counts.
            val content = if (info.receivedCount == info.quantity) {
                "${holder.itemView.context.getString(R.string.lm_received_out)} "
            } else {
                if (info.expired == 0) {
                    "${holder.itemView.context.getString(R.string.lm_has_expired)} "
                } else {
                    ""
                }
            }
            holder.itemView.findViewById<TextView>(R.id.tv_result).text =
                "$content${info.receivedCount}/${info.quantity}"
        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm". A ParseException logs the stack trace and
     * yields an empty string.
     */
    private fun formatTime(time: String): String {
        return try {
            displayFormat!!.format(parseFormat!!.parse(time)!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }
}
