/*
 * Shows LMData items as rows with an avatar and a name, a creation time, an amount and a type tag.
 * The avatar and name are loaded through the application's RedPacketContext using the item's jid.
 * onCreateViewHolder must run before onBindViewHolder, because it sets the context, the
 * RedPacketContext and both date formats that binding and formatTime read.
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

class LMReceivedAdapter :
    BaseListAdapter<LMData, LMReceivedAdapter.LMCoverHolder>() {
    class LMCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Set on every onCreateViewHolder; reading it before the first row is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var redPacketContext: RedPacketContext
    /**
     * Null until the first onCreateViewHolder, and formatTime dereferences it with !!.
     */
    var displayFormat: SimpleDateFormat? = null
    var parseFormat: SimpleDateFormat? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LMCoverHolder {
        context = parent.context
        // The Application must implement RedPacketContext, or this cast throws ClassCastException.
        redPacketContext = context.applicationContext as RedPacketContext
        displayFormat = SimpleDateFormat("MM-dd HH:mm")
        parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lm_listitem_received, parent, false)
        return LMCoverHolder(view)
    }

    override fun onBindViewHolder(holder: LMCoverHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A null item leaves the row unbound.
        getItem(position)?.let { info ->
            redPacketContext.loadProfilePicture(
                holder.itemView.findViewById(R.id.avatar),
                info.jid,
                null
            )
            redPacketContext.loadProfile(
                holder.itemView.findViewById(R.id.name),
                null,
                info.jid,
                null
            )
            // The time comes from formatTime. The amount is cut down to two decimals, so a
            // unitAmount of 1.239 shows as 1.23 followed by the lm_yuan string.
            holder.itemView.findViewById<TextView>(R.id.datetime).text =
                formatTime(info.createTime)
            // two decimals, rounding mode 1 (ROUND_DOWN)
            holder.itemView.findViewById<TextView>(R.id.amount).text =
                "${info.unitAmount.setScale(2, 1)}${context.getString(R.string.lm_yuan)}"
            // The tag is visible only for Lucky and Direct types and is gone for every other type.
            holder.itemView.findViewById<TextView>(R.id.tv_pin).visibility =
                if (info.type == LMType.Lucky.type || info.type == LMType.Direct.type)
                    View.VISIBLE
                else
                    View.GONE
            // The text follows the same two cases as the visibility. Other types get an empty
            // string.
            holder.itemView.findViewById<TextView>(R.id.tv_pin).text =
                if (info.type == LMType.Lucky.type)
                    context.getString(R.string.lm_lucky)
                else if (info.type == LMType.Direct.type)
                    context.getString(R.string.lm_directional)
                else
                    ""
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into "MM-dd HH:mm", dropping the year and seconds.
     * Unparsable input logs the stack trace and returns an empty string.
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
