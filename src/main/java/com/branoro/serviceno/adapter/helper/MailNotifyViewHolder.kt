package com.branoro.serviceno.adapter.helper

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mail.MailContent
import app.view.text.span.DrawableSpan
import com.google.gson.Gson
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

class MailNotifyViewHolder(itemView: View) : SNChatViewHolder(itemView) {

    override fun bindData(pushInfo: ServicePushInfo?, serviceInfo: ServiceInfo?, flag: Boolean) {
        super.bindData(pushInfo, serviceInfo, flag)
        if (pushInfo == null) {
            return
        }
        val gson = Gson()
        // Gson returns null for null or empty input, which leads to the error text below.
        // Malformed JSON is not caught here.
        val mailContent = gson.fromJson(pushInfo.getLanguageContent(this.itemView.context), MailContent::class.java)
        if (mailContent != null) {
            // The dot appears only when the message is unread and flag is false.
            if (!pushInfo.isRead && !flag) {
                val spanStr = SpannableStringBuilder("unread")
                val drawable: Drawable? = ContextCompat.getDrawable(this.itemView.context, R.drawable.sn_un_read_dot)
                // Without bounds the drawable has zero size and the dot would not show.
                drawable?.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
                val span = DrawableSpan(drawable)
                // The span covers indices 0 to 6, exactly the placeholder "unread", so the dot
                // drawable replaces that word. The space keeps it apart from the sender.
                spanStr.append(" ").setSpan(span, 0, 6, 1)
                spanStr.append(mailContent.from)
                itemView.findViewById<TextView>(R.id.from)?.text = spanStr
            } else {
                itemView.findViewById<TextView>(R.id.from)?.text = mailContent.from
            }
            itemView.findViewById<TextView>(R.id.mail_title)?.text = mailContent.title
            itemView.findViewById<TextView>(R.id.mail_title)?.visibility = View.VISIBLE
        }
        if (mailContent == null) {
            itemView.findViewById<TextView>(R.id.title)?.setText(R.string.sn_chat_error_fotmat)
        }
        // The click is wired even when parsing failed, so the item still opens.
        itemView.setOnClickListener {
            clickListener?.invoke(itemView, pushInfo, null)
        }
    }
}
