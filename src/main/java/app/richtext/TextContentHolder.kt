/*
 * Binds a text message into the bubble's text view. It picks content for the current locale, turns
 * it into HTML spans, and chooses link colours and auto-linking from the message direction and any
 * links already in the HTML. getLocalizedContent is open, so subclasses can change the content
 * source while keeping this rendering path.
 */
package app.richtext

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import com.drarezo.util.LocaleHelper
import com.drarezo.util.ResUtils
import com.drarezo.widget.textview.McLinkTextView
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import java.util.Locale

/**
 * 文本类消息的UI显示
 */
open class TextContentHolder : ServiceViewHolder() {

    override fun bind(data: ServicePushInfo?, original: ServiceInfo?, isOpen: Boolean) {
        super.bind(data, original, isOpen)
        // A null message clears the text, so a recycled view does not keep the previous message.
        if (null == data) {
            itemView.findViewById<McLinkTextView>(R.id.text)?.text = ""
            return
        }
        itemView.findViewById<McLinkTextView>(R.id.text)?.let {
            it.setTextColor(itemView.context.resources.getColor(R.color.mc_common_t1))
        }
        // Links use the theme's primary colour on received messages and mc_common_t36 on sent
        // ones.
        var color = ResUtils.getAttrColor(itemView.context, R.attr.colorPrimary)
        itemView.findViewById<McLinkTextView>(R.id.text)?.let {
            if (data.isSend) {
                color = itemView.context.resources.getColor(R.color.mc_common_t36)
            }
            it.setLinkColor(color)
        }

        var content = getLocalizedContent(data)
        if (null != content) {
            // HTML parsing ignores raw newlines, so each one becomes a <br> to keep the line
            // breaks. Double quotes are then swapped for single quotes.
            content = content.replace("\n", "<br>")
            content = content.replace("\"", "\'")
        }

        val htmlContent: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content ?: "", Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(content ?: "")
        }

        val spans = htmlContent.getSpans(0, htmlContent.length, URLSpan::class.java)
        // The auto-link mask depends on the parsed HTML: with no anchor spans, plain URLs should
        // be detected, and with anchors present the mask is 0.
        if (spans.isNullOrEmpty()) {// 不存在URL span, 改用自动识别链接
            itemView.findViewById<McLinkTextView>(R.id.text)?.setAutoLinkMaskCompat(McLinkTextView.AUTO_LINK_MASK_REQUIRED)
        } else {
            itemView.findViewById<McLinkTextView>(R.id.text)?.setAutoLinkMaskCompat(0)
        }
        // Only one trailing newline is removed, so "hi\n" shows as "hi", but "hi\n\n" still ends
        // with one newline.
        if (htmlContent.endsWith("\n")) {//去除结尾多的换行
            val subHtmlContent = htmlContent.subSequence(0, htmlContent.length - 1)
            itemView.findViewById<McLinkTextView>(R.id.text)?.text = subHtmlContent
        } else {
            itemView.findViewById<McLinkTextView>(R.id.text)?.text = htmlContent
        }
    }

    /**
     * 根据不同地区返回不同的消息体内容
     */
    open fun getLocalizedContent(message: ServicePushInfo): String? {
        var subTitle: String? = null
        val locale = LocaleHelper.getLocale(itemView.context)
        // Locale equality is exact. Locale.ENGLISH is "en" with no country, so en_US matches
        // through Locale.US, while en_GB falls back to content. An empty translation also falls
        // back to content.
        if (Locale.JAPAN == locale && !TextUtils.isEmpty(message.contentJp)) {
            subTitle = message.contentJp
        } else if (Locale.ENGLISH == locale || Locale.US == locale) {
            if (!TextUtils.isEmpty(message.contentEn)) {
                subTitle = message.contentEn
            }
        }
        subTitle = subTitle ?: message.content
        return subTitle
    }
}
