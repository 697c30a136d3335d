/*
 * Binds one push item to a row built from the first message in the item's list for the current
 * locale: a title, an HTML summary in a WebView and an optional cover image. When no such message
 * exists, the row shows an error string and hides the summary and cover. Cover images load through
 * Glide with ImageLoadListener, which places the drawable itself and starts animated GIFs.
 */
package com.branoro.serviceno.adapter.helper

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.drarezo.util.LocaleHelper
import com.drarezo.util.StringUtils
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.branoro.serviceno.widget.SNCoverView
import h.j.theme.DarkModeHelper2

class SingleViewHolder(itemView: View) : SNChatViewHolder(itemView) {

    override fun bind(item: ServicePushInfo?, serviceInfo: ServiceInfo?, center: Boolean) {
        // Null when item is null or when the locale list is null or empty; each of these leads to
        // the error branch below.
        val firstInfo = item?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull()
        if (firstInfo != null) {
            itemView.findViewById<TextView>(R.id.title)?.text = firstInfo.title
            if (!TextUtils.isEmpty(firstInfo.title)) itemView.findViewById<TextView>(R.id.title)?.visibility = View.VISIBLE
            else itemView.findViewById<TextView>(R.id.title)?.visibility = View.GONE
            // Colour 0 is fully transparent, so the row background shows through the WebView.
            itemView.findViewById<WebView>(R.id.summaryWeb).setBackgroundColor(0)
            // Summary text colour follows the dark mode setting
            var colorText = "<style>body { color:" + if (DarkModeHelper2.isSelected()) " #AFAFAF" else " #666666"
            colorText += "; }</style>"
            // For example, in dark mode with summary "<b>Hi</b>" this yields "<style>body { color:
            // #AFAFAF; }</style><b>Hi</b>".
            val wholeHtml = colorText + firstInfo.summary
            itemView.findViewById<WebView>(R.id.summaryWeb).loadDataWithBaseURL(null, wholeHtml, "text/html", "UTF-8", null)
            // The HTML is loaded before this check, so an empty summary is still loaded with the
            // style markup, and the view is then hidden.
            if (!TextUtils.isEmpty(firstInfo.summary)) itemView.findViewById<WebView>(R.id.summaryWeb)?.visibility = View.VISIBLE
            else itemView.findViewById<WebView>(R.id.summaryWeb)?.visibility = View.GONE

            StringUtils.setTextViewSpannableEllipsizeEnd(itemView.findViewById(R.id.title))

            itemView.findViewById<SNCoverView>(R.id.cover)?.let { v ->
                if (TextUtils.isEmpty(firstInfo.imgurlB)) {
                    v.visibility = View.GONE
                } else {
                    v.visibility = View.VISIBLE
                    Glide.with(v.context)
                            .load(firstInfo.imgurlB)
                            .apply(RequestOptions().placeholder(R.drawable.sn_placeholder))
                            .addListener(ImageLoadListener(v))
                            .into(v)
                }
            }

            // The callback gets the row view, the whole push item and the first message that was
            // displayed.
            itemView.setOnClickListener {
                clickListener?.invoke(it, item, firstInfo)
            }
        }

        if (firstInfo == null) {
            itemView.findViewById<TextView>(R.id.title)?.setText(R.string.sn_chat_error_fotmat)
            itemView.findViewById<WebView>(R.id.summaryWeb)?.visibility = View.GONE
            itemView.findViewById<SNCoverView>(R.id.cover)?.visibility = View.GONE
        }
    }

    class ImageLoadListener(val view: SNCoverView) : RequestListener<Drawable> {
        /**
         * Returning true tells Glide the listener has handled the result, so Glide does not set
         * the drawable on the target; setting it here, and starting a GIF, is the only way the
         * image appears.
         */
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            view.setImageDrawable(resource)

            if (resource is GifDrawable) {
                resource.start()
            }
            return true
        }

        /**
         * Returning false leaves failure handling to Glide's normal target path.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            return false
        }

    }
}
