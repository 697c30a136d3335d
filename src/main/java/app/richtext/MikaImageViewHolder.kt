/*
 * Loads the image from image_url in the message's Mika answer data, or null when either part is
 * absent.
 */
package app.richtext

import android.content.Context
import com.branoro.serviceno.info.ServicePushInfo

class MikaImageViewHolder : ImageMessageViewHolder() {

    override fun getContent(context: Context, message: ServicePushInfo): String? {
        return message.serviceMikaInfo?.answerData?.optString("image_url")
    }

}
