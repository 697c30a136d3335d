/*
 * Shows an image message by loading the string from getContent into the layout's image view with
 * Glide, sized to the screen width. Click and long-click handlers are attached only after a
 * successful load. A failure whose first root cause is HTTP 500 shows a file-not-found drawable
 * and removes both handlers; any other failure shows the download-failed error drawable.
 */
package app.richtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.drarezo.util.ScreenUtils
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

open class ImageMessageViewHolder : ServiceViewHolder() {

    /**
     * This requires a non-null message, because message is dereferenced with !! when building the
     * request.
     */
    override fun bind(message: ServicePushInfo?, attachment: ServiceInfo?, shouldShowHeader: Boolean) {
        super.bind(message, attachment, shouldShowHeader)
        // Layouts without an R.id.image view skip image loading, after the base bind has already
        // run.
        val image: ImageView = itemView.findViewById(R.id.image) ?: return
        // The override call asks Glide for a maxW by 1.2 × maxW target. For example, a
        // 1080-pixel-wide screen gives 1080 × 1296.
        val maxW = ScreenUtils.getScreenWidth(itemView.context)
        Glide.with(itemView.context)
            .load(getContent(itemView.context, message!!))
            .apply(RequestOptions()
                .placeholder(R.drawable.chat_image_downloading9)
                .error(R.drawable.chat_image_download_failed9)
                .override(maxW, (maxW * 1.2).toInt())
            )
            .listener(object : RequestListener<Drawable> {
                // Returning true stops Glide from applying the error drawable, so the not-found
                // image set here stays. Returning false lets the download-failed drawable show.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    e?.rootCauses?.getOrNull(0)?.let { throwable ->
                        if (throwable is HttpException) {
                            if (throwable.statusCode == 500) {
                                // With both handlers cleared, taps and long-presses on a missing
                                // file do nothing.
                                image.setOnClickListener(null)
                                image.setOnLongClickListener(null)
                                image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.chat_image_file_not_found))
                                return true
                            }
                        }
                    }
                    return false
                }

                // Returning false lets Glide still place the drawable into the view. The callbacks
                // get the message captured by bind and a null ServiceMessageInfo.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    image.setOnClickListener { clickListener?.invoke(it, message, null) }
                    image.setOnLongClickListener { longClickListener?.invoke(it, message, null); true }
                    return false
                }
            })
            .into(image)
    }

    /**
     * Subclasses override this to choose which string Glide loads. The default uses the message's
     * language content for the given context.
     */
    open fun getContent(context: Context, message: ServicePushInfo): String? {
        return message.getLanguageContent(context)
    }

}
