/*
 * Lets a Cordova page share a link or an image to one of four social targets through ShareAction,
 * and reports the outcome back to the page. execute reads one JSON object of options and maps the
 * numeric platform to a SHARE_MEDIA value. It then builds a UMWeb or a UMImage, using
 * convertToImage to turn a URL or a base64 data URI into an image, and starts the share with this
 * plugin as the listener. The callback context is kept in a field so the asynchronous onCancel,
 * onError and onResult callbacks can finish the JavaScript call after execute has returned.
 */
package com.branoro.web.plugin

import android.content.Context
import android.util.Base64
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.apache.cordova.CallbackContext
import org.json.JSONArray

class SocialSharePlugin : PermissionPlugin(), UMShareListener {
    companion object {
        const val ACTION_SHARE = "socialShare"

        const val PLATFORM_WEIXIN = 1
        const val PLATFORM_QQ = 2
        const val PLATFORM_WEIXIN_CIRCLE = 3
        const val PLATFORM_QZONE = 4


        const val TYPE_LINK = 1
        const val TYPE_IMAGE = 5

        @JvmStatic
        fun convertToImage(context: Context, url: String?): UMImage? {
            if (url.isNullOrEmpty()) return null
            return if (url.startsWith("data:image")) {
                val mimeComma = url.indexOf(',')
                if (mimeComma == -1) return null

                val mime = url.substring(0, mimeComma)
                if (!mime.endsWith(";base64")) return null

                val base64 = url.substring(mimeComma + 1)
                val decode = Base64.decode(base64, Base64.DEFAULT)
                UMImage(context, decode)
            } else {
                UMImage(context, url)
            }
        }
    }

    /**
     * Holds the context of the latest share call so the listener callbacks can answer it; each new
     * socialShare call replaces it, so the callbacks answer the most recent call.
     */
    private var shareCallbackContext: CallbackContext? = null

    override fun execute(
        action: String?,
        args: JSONArray?,
        callbackContext: CallbackContext?
    ): Boolean {
        when (action) {
            ACTION_SHARE -> {
                // When the first argument is not a JSON object, nothing is shared and the call
                // still counts as handled.
                val arg = args?.optJSONObject(0)
                if (arg != null) {
                    // optInt gives 0 and optString gives an empty string for absent keys, so
                    // missing fields go on as those defaults.
                    val platform = arg.optInt("platform")
                    val actionType = arg.optInt("actionType")
                    val title = arg.optString("title")
                    val subTitle = arg.optString("subTitle")
                    val url = arg.optString("url")
                    val imageUrl = arg.optString("imageUrl")

                    // Platform codes above 4 are rejected here, before the mapping below.
                    if (platform > 4 && callbackContext != null) {
                        callbackContext.error("Unsupported platform")
                        return true
                    }

                    val platForm = when (platform) {
                        PLATFORM_WEIXIN -> SHARE_MEDIA.WEIXIN
                        PLATFORM_WEIXIN_CIRCLE -> SHARE_MEDIA.WEIXIN_CIRCLE
                        PLATFORM_QQ -> SHARE_MEDIA.QQ
                        PLATFORM_QZONE -> SHARE_MEDIA.QZONE
                        else -> SHARE_MEDIA.QZONE
                    }
                    // Stored before the share starts, because the listener may fire only after
                    // execute has returned.
                    shareCallbackContext = callbackContext
                    when (actionType) {
                        TYPE_LINK -> {
                            // An absent title arrives as "" from optString, so this check rejects
                            // both missing and empty titles.
                            if (title.isNullOrEmpty() && callbackContext != null) {
                                callbackContext.error("Tittle can not null or empty")
                                return true
                            }
                            // imageUrl may be empty, in which case convertToImage returns null and
                            // the UMWeb is built with a null image.
                            val image = convertToImage(cordova.activity, imageUrl)
                            var umWeb = UMWeb(url, title, subTitle, image)
                            ShareAction(cordova.activity).withMedia(umWeb)
                                .setPlatform(platForm)
                                .setCallback(this)
                                .share()
                        }
                        TYPE_IMAGE -> {
                            val image = convertToImage(cordova.activity, imageUrl)
                            // A null here covers an empty imageUrl or a data URI without a
                            // ";base64" header; either case is answered with an error instead of a
                            // share.
                            if (image != null) {
                                ShareAction(cordova.activity).withMedia(image)
                                    .setPlatform(platForm)
                                    .setCallback(this)
                                    .share()
                            } else {
                                callbackContext?.error("Unsupported imageUrl")
                            }
                        }
                        else -> {
                            callbackContext?.error("Unsupported actionType")
                        }
                    }
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * onCancel, onError and onResult each finish the stored JavaScript call; onStart sends
     * nothing, so the call stays open until one of those three arrives.
     */
    override fun onCancel(shareMedia: SHARE_MEDIA?) {
        shareCallbackContext?.error("User cancel share")
    }

    override fun onError(shareMedia: SHARE_MEDIA?, error: Throwable?) {
        shareCallbackContext?.error(error?.message ?: "Unknown error")
    }

    override fun onResult(shareMedia: SHARE_MEDIA?) {
        shareCallbackContext?.success()
    }

    override fun onStart(shareMedia: SHARE_MEDIA?) {
    }
}
