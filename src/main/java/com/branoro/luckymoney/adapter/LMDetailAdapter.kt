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
import com.branoro.luckymoney.model.RedEnvelopeDtlsList
import com.branoro.luckymoney.type.LMType
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * The shares taken of a red packet: who, when, how much; on a lucky packet the largest share is
 * marked.
 */
class LMDetailAdapter(val context: Context) : BaseListAdapter<RedEnvelopeDtlsList, LMDetailAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var lmType: LMType? = null
    private val redPacketContext: RedPacketContext = context.applicationContext as RedPacketContext
    private val displayFormat = SimpleDateFormat("MM-dd HH:mm")
    private val parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun setLmType(lmType: LMType?) {
        this.lmType = lmType
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.lm_listitem_detail, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        getItem(position)?.let { info ->
            redPacketContext.loadProfilePicture(holder.itemView.findViewById(R.id.avatar), info.jid ?: "", null)
            redPacketContext.loadProfile(holder.itemView.findViewById(R.id.name), null, info.jid ?: "", null)
            holder.itemView.findViewById<TextView>(R.id.datetime).text = formatTime(info.createTime)
            holder.itemView.findViewById<TextView>(R.id.amount).text =
                    "${info.splitAmount.setScale(2, BigDecimal.ROUND_DOWN)}${context.getString(R.string.lm_yuan)}"
            holder.itemView.findViewById<TextView>(R.id.tv_pin).visibility =
                    if (lmType == LMType.Lucky && info.isBestLuck) View.VISIBLE else View.GONE
        }
    }

    private fun formatTime(time: String?): String {
        if (time == null) {
            return ""
        }
        return try {
            displayFormat.format(parseFormat.parse(time)!!)
        } catch (e: ParseException) {
            ""
        }
    }
}
