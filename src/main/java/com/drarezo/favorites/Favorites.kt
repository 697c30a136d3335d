/*
 * Sends chat messages, shared pages and service pushes to a remote favorites API, and filters the
 * favorites list that API returns. One shared instance, built from the application context, wraps
 * a REST client whose OkHttp chain adds the Muc, access-token and language interceptors. That
 * instance also registers on the default EventBus to receive service favorite events. Each
 * addFavorite helper turns its input into a title and a content string, and for IMFileV5
 * attachments it first copies the file keys through the V5 file manager. The resulting Observable
 * then goes to subscribeAddFavorite, which runs it on the IO scheduler and reports success or
 * failure on the main thread through the caller's lifecycle and dialog hooks.
 */
package com.drarezo.favorites

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.drarezo.base.BaseActivity
import com.drarezo.base.ITipsDialog
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.card.ElementChatCardV2
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.imfile.FileSDK
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.MessageBuilder
import com.branoro.model.ShareInfo
import com.branoro.serviceno.event.ServiceFavEvent
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.transfer.TransferProtocol
import com.mobile.boe.R
import com.drarezo.http.rx.ResultTransformer
import http.rest.client.builder.HttpClientBuilder
import app.core.json.util.getString
import app.theme.ActivityHolder
import com.drarezo.base.McLifecycleProvider as LifecycleHost
import lib.storage.transfer.TransferHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Covers the nested lambdas below that reuse the implicit it, such as the any check inside
 * doOnNext.
 */
@Suppress("NAME_SHADOWING")
class Favorites(context: Context) : FavoritesClient {

    companion object {
        @Volatile
        private var instance: Favorites? = null

        /**
         * Subtypes that getFavoriteList keeps and that canFav accepts; for CARD_V2, canFav decides
         * from the card config instead of this list.
         */
        @JvmField
        val ADDABLE_SUBTYPE = arrayListOf(
            MessageType.SubType.MESSAGE_CHAT_FILE, MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK,
            MessageType.SubType.MESSAGE_CHAT_IMAGE, MessageType.SubType.MESSAGE_CHAT_SHARE,
            MessageType.SubType.MESSAGE_CHAT_RICHTEXT, MessageType.SubType.MESSAGE_CHAT_LOCATION,
            MessageType.SubType.MESSAGE_CHAT_COMMON, MessageType.SubType.MESSAGE_CHAT_AUDIO,
            MessageType.SubType.MESSAGE_CHAT_MERGE, MessageType.SubType.MESSAGE_CHAT_STICKER,
            MessageType.SubType.MESSAGE_CHAT_COCO_TASK, MessageType.SubType.MESSAGE_CHAT_CARD,
            MessageType.SubType.MESSAGE_CHAT_VIDEO, MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT,
            MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT, MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD,
            MessageType.SubType.MESSAGE_CHAT_CARD_V2
        )

        @JvmStatic
        fun canFav(message: IMMessage): Boolean {
            if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
                val card = message.getBodyElement<ElementChatCardV2>()
                // A V2 card qualifies only when its config exists and enableUpdate is null or
                // false; for example, enableUpdate true returns false, and a missing card or
                // config also returns false.
                return card?.config != null && (card.config!!.enableUpdate == null || false == card.config!!.enableUpdate)
            }
            return ADDABLE_SUBTYPE.contains(message.messageSubType)
        }

        @JvmStatic
        fun getInstance(context: Context): Favorites {
            if (instance == null) {
                synchronized(Favorites::class) {
                    if (instance == null) {
                        instance = Favorites(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Serializes message bodies through GsonExclusionStrategy; the ShareInfo overload uses a plain
     * Gson() instead, so that strategy does not apply there.
     */
    private val mGson: Gson = GsonBuilder().setExclusionStrategies(GsonExclusionStrategy()).create()
    private var restClient: FavoritesClient

    init {
        // Interceptors run in the order they are added, so the access token is attached after
        // MucRestInterceptor and before McLanguageInterceptor sees the request.
        val clientBuilder = OkHttpClientFactory.newBuilder().apply {
            addInterceptor(MucRestInterceptor()) //添加Muc
            addInterceptor(AccessTokenInterceptor)
            addInterceptor(McLanguageInterceptor(context))
        }
        // The generated FavoritesClient at the mamApi base URL; this class implements the same
        // interface and forwards its three REST calls to it.
        restClient = HttpClientBuilder.Builder()
            .baseUrl(BuildConfigHelper.mamApi())
            .clientBuilder(clientBuilder)
            .create(FavoritesClient::class.java)

        // Registering in init means the single instance receives every ServiceFavEvent posted on
        // the default bus through onEvent.
        EventBus.getDefault().register(this)
    }

    override fun addFavorite(mip: String?, userName: String?, type: Int, subtype: Int, title: String?, content: String, sourceName: String?): Observable<Result<String>> {
        return restClient.addFavorite(mip, userName, type, subtype, title, content, sourceName)
    }

    override fun delFavorite(vararg id: String): Observable<Result<Any>> {
        return restClient.delFavorite(*id)
    }

    override fun getFavoriteList(params: FavoritesParam): Observable<Result<Page>> {
        // Filters the page in place before subscribers see it. An item is dropped when its
        // favoriteSubtype matches no ADDABLE_SUBTYPE value, or when parsing its stored body, or
        // the IMMessage inside it, throws. A page whose data or list is null passes through
        // untouched.
        return restClient.getFavoriteList(params).doOnNext {
            val list = it.data?.list
            if (null != list) {
                // Removal goes through the iterator so the list can shrink while it is walked; for
                // example, with three items where the second fails serial(), the page keeps the
                // first and the third.
                list.iterator().apply {
                    while (hasNext()) {
                        val item = next()
                        //检查收藏列表类型
                        val contains = ADDABLE_SUBTYPE.any { it.value == item.favoriteSubtype }
                        //检查收藏内容是否解析失败
                        if (contains) {
                            try {
                                val favoriteBody = item.serial()
                                if (favoriteBody is IMMessage) {
                                    favoriteBody.serial()
                                }
                            } catch (e: Throwable) {
                                remove()
                            }
                        } else {
                            remove()
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: ServiceFavEvent) {
        val activity = ActivityHolder.getCurrentActivity()
        // The event is dropped unless the current activity is a BaseActivity, which provides the
        // lifecycle and dialog hooks. The favorite is sent as type 2 with the IMAGE subtype, keyed
        // by the service sid, with the push content as its body.
        if (activity is BaseActivity<*>) {
            subscribeAddFavorite(activity, addFavorite(event.serviceInfo.sid.toString(), event.serviceInfo.title, 2,
                MessageType.SubType.MESSAGE_CHAT_IMAGE.value, null, event.servicePushInfo.content, event.serviceInfo.title))
        }
    }

    /**
     * Points the message body at copies of its files. It first collects bucketId/fileKey pairs,
     * then copies them with the "/favor" path, then writes the returned keys back. Only RICHTEXT,
     * FILE, AUDIO and IMAGE messages on the IMFileV5 protocol are touched.
     */
    private fun copyFileKey(message: IMMessage) {
        if (message.messageSubType != MessageType.SubType.MESSAGE_CHAT_RICHTEXT
            && message.messageSubType != MessageType.SubType.MESSAGE_CHAT_FILE
            && message.messageSubType != MessageType.SubType.MESSAGE_CHAT_AUDIO
            && message.messageSubType != MessageType.SubType.MESSAGE_CHAT_IMAGE
        ) {
            return
        }
        val protocol = TransferHelper.getProtocol(message)
        if (protocol != TransferProtocol.IMFileV5) return
        val bucketIds = ArrayList<Int>()
        val fileKeys = ArrayList<String>()
        if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            val list = message.getBodyElement<List<ElementRichText>>()
            if (list != null) {
                for (item in list) {
                    if (item.bucketId.isNullOrEmpty() || item.fileKey.isNullOrEmpty()) continue
                    // A bucketId that is not a number becomes 0 rather than skipping the pair, so
                    // bucketIds and fileKeys stay the same length.
                    bucketIds.add(item.bucketId?.toIntOrNull() ?: 0)
                    fileKeys.add(item.fileKey!!)
                }
            }
            // The body is rewritten from the parsed list before any copy happens, so it holds the
            // serializer's form of the elements even when no key ends up copied.
            message.body = IMMessage.getGson().toJson(list)
        } else if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE
            || message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO
            || message.messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE
        ) {
            // The !! and asJsonObject require FILE, AUDIO and IMAGE bodies to parse to a JSON
            // object; anything else throws here.
            val jsonObject = message.getBodyElement<JsonElement>()!!.asJsonObject
            val bucketId = jsonObject["bucketId"]?.asString ?: ""
            val fileKey = jsonObject["fileKey"]?.asString ?: ""
            if (bucketId.isNotEmpty() && fileKey.isNotEmpty()) {
                bucketIds.add(bucketId.toIntOrNull() ?: 0)
                fileKeys.add(fileKey)
            }
        }

        val newFileKeys = if (bucketIds.isNotEmpty() && fileKeys.isNotEmpty()) {
            // An empty copy result throws. Since callers run this inside concatMap, that error
            // fails the favorite stream instead of saving the original keys.
            FileSDK.getImFileManagerV5().copy(bucketIds, fileKeys, "/favor").apply {
                if (isEmpty()) {
                    throw IllegalStateException("copy file key error")
                }
            }
        } else {
            null
        }

        if (newFileKeys == null || newFileKeys.isEmpty()) return
        if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            val list = message.getBodyElement<List<ElementRichText>>()
            if (list != null) {
                // copied keys come back in the order of the elements that carried a file
                var copied = 0
                for (i in list.indices) {
                    val item = list[i]
                    // Uses the same skip test as the collection pass, so copied stays aligned with
                    // newFileKeys; for example, elements [text, image, file] give newFileKeys[0]
                    // to the image and [1] to the file.
                    if (item.bucketId.isNullOrEmpty() || item.fileKey.isNullOrEmpty()) continue
                    item.fileKey = newFileKeys[copied++]
                }
                message.body = IMMessage.getGson().toJson(list)
            }
        } else if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE
            || message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO
            || message.messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE
        ) {
            val jsonObject = message.getBodyElement<JsonElement>()!!.asJsonObject
            val bucketId = jsonObject["bucketId"]?.asString
            val fileKey = jsonObject["fileKey"]?.asString
            if (bucketId.isNullOrEmpty() || fileKey.isNullOrEmpty()) {
                message.body = jsonObject.toString()
                return
            }
            // The original key is kept as srcFileKey while fileKey switches to the copy; "k1"
            // becomes srcFileKey "k1", and fileKey becomes newFileKeys[0].
            jsonObject.addProperty("srcFileKey", fileKey)
            jsonObject.addProperty("fileKey", newFileKeys[0])
            message.body = jsonObject.toString()
        }
    }

    /**
     * Runs the request on the IO scheduler and shows loading when subscribed. ResultTransformer
     * unwraps the Result, the stream is bound to m's lifecycle, and callbacks arrive on the main
     * thread.
     */
    private fun <T> subscribeAddFavorite(m: T, observable: Observable<Result<String>>, doOnSuccess: Action? = null) where T : LifecycleHost, T : ITipsDialog {
        observable.subscribeOn(Schedulers.io())
            .doOnSubscribe { m.showLoading() }
            //Result接口
            .compose(ResultTransformer<String>())
            //生命周期管理
            .compose(m.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<String>>(m.context) {
                override fun onFailed(e: Throwable?) {
                    // Any failure hides the host's tips dialog and shows the same add-failed text
                    // through the application context, whatever the error was.
                    m.hideTipsDialog()
                    ToastUtils.showLong(ConnectApplication.getInstance(),
                            ConnectApplication.getInstance().getString(R.string.mc_chat_add_favorite_failed))
                }

                override fun onSuccess(result: Result<String>?) {
                    // Shows tips type 2 with the added-to-favorites text; doOnSuccess runs only
                    // after that.
                    m.showTips(2, m.context.getString(R.string.p_session_added_favorites))
                    doOnSuccess?.run()
                }

                override fun report(context: Context?, e: Throwable?) {}

                override fun showToast(e: Throwable?): Boolean {
                    return true
                }
            })
    }

    fun <T> addFavorite(activity: T, shareInfo: ShareInfo, action: Action? = null) where T : LifecycleHost, T : ITipsDialog {
        // Uses sharePageTitle, falling back to title, for both userName and sourceName.
        // shareInfo.title is sent as the favorite title, and the whole ShareInfo as plain-Gson
        // JSON content.
        val title = if (TextUtils.isEmpty(shareInfo.sharePageTitle)) shareInfo.title else shareInfo.sharePageTitle
        subscribeAddFavorite(activity, addFavorite(MucSdk.uid(), title, 2, MessageType.SubType.MESSAGE_CHAT_SHARE.value, shareInfo.title, Gson().toJson(shareInfo), title),
                action)
    }

    /**
     * Does nothing for an empty vararg. Each message is deep-cloned so that serial() and
     * copyFileKey rewrite the copies rather than the caller's objects; when cloning fails, the
     * error is logged and the original stays in the list.
     */
    fun <T> addFavorite(activity: T, name: String?, action: Action? = null, vararg msgs: IMMessage) where T : LifecycleHost, T : ITipsDialog {
        if(msgs.isEmpty()) return
        val messages = msgs.toMutableList()
        for (i in messages.indices) {
            val item = messages[i]
            try {
                messages[i] = item.deepClone()
            } catch (e: Throwable) {
                MLog.e(e)
            }
        }
        if (messages.size > 1) {
            // Several messages are sorted by millisTimestamp, then each is serialized and has its
            // file keys copied. They are wrapped in one MERGE message addressed to the sid and app
            // key of the last, newest one, and their common texts, joined, become the title
            // argument.
            subscribeAddFavorite(activity, Observable.just(messages.sortedBy {
                it.millisTimestamp
            }).concatMap {
                val content = StringBuilder()
                for (item in it) {
                    item.serial()
                    copyFileKey(item)
                    content.append(ChatMessageHelper.getCommonText(activity.context, item))
                }
                val body = MessageBuilder.builder()
                    .sid(it.last().sId)
                    .toAppkey(it.last().app_key)
                    .subType(MessageType.SubType.MESSAGE_CHAT_MERGE)
                    .body(mGson.toJson(it)).build()
                // The current user's uid and name are sent as mip and userName, and the MERGE
                // message string becomes the content.
                getInstance(activity.context).addFavorite(MucSdk.uid(), MucSdk.curUserInfo().name,
                        body.type, body.subType, content.toString(), body.toString(), name)
            }, action)
        } else {
            // A single message is saved as itself. Its title is built per subtype, and subtypes
            // not listed below leave the title empty.
            subscribeAddFavorite(activity, Observable.just(messages[0]).concatMap {
                it.serial()
                val content = StringBuilder()
                when {
                    it.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT -> {
                        val list = it.getBodyElement<List<ElementRichText>>()
                        if (list != null) {
                            for (item in list) {
                                if (!item.text.isNullOrEmpty()) {
                                    content.append(item.text)
                                }
                            }
                        }
                    }
                    it.messageSubType == MessageType.SubType.MESSAGE_CHAT_COMMON -> {
                        if (!it.body.isNullOrEmpty()) {
                            content.append(it.body)
                        }
                    }
                    it.messageSubType == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK -> {
                        if (!it.body.isNullOrEmpty()) {
                            // For CLOUD_DISK, the title field of the JSON body becomes the
                            // favorite title.
                            content.append(it.getBodyElement<JsonObject>().getString("title"))
                        }
                    }
                    it.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE -> {
                        val element = ImMessageFileHelper.elementFile(it)
                        if (!element.fName.isNullOrEmpty()) {
                            content.append(element.fName)
                        }
                    }
                    it.messageSubType == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT -> {
                        // The !! means an ONLINE_WPS_DOCUMENT body that does not parse fails the
                        // stream.
                        val onlineWps = it.getBodyElement<ElementOnlineWps>()!!
                        val fileName = onlineWps.fileName
                        if (!fileName.isNullOrEmpty()) {
                            content.append(fileName)
                        }
                    }
                    it.messageSubType == MessageType.SubType.MESSAGE_CHAT_SHARE -> {
                        val element = it.getBodyElement<ElementShareInfo>()
                        if (element != null) {
                            content.append(element.title)
                        }
                    }
                }
                // File keys are copied after the title is read from the body and before the
                // message is serialized into content.
                copyFileKey(it)
                // The message's fId and fName fill mip and userName, and its own type and subtype
                // are kept.
                getInstance(activity.context).addFavorite(it.fId, it.fName, it.type,
                        it.subType, content.toString(), if (it.messageSubType != MessageType.SubType.MESSAGE_CHAT_COMMON) {
                            mGson.toJson(it)
                        } else {
                            // For COMMON messages, content goes through a JSON tree so that the
                            // body property is re-read with asString and written back with
                            // addProperty; every other subtype is serialized directly with mGson.
                            val element = mGson.toJsonTree(it).asJsonObject
                            val body = element.get("body")
                            element.addProperty("body", body.asString)
                            element.toString()
                        }, name)
            }, action)
        }
    }

    fun <T> addFavorite(activity: T, content: String, serviceInfo: ServiceInfo) where T : LifecycleHost, T : ITipsDialog {
        // Uses the same type 2 and IMAGE subtype as onEvent, but with caller-supplied content and
        // no success action.
        subscribeAddFavorite(activity, addFavorite(serviceInfo.sid.toString(), serviceInfo.title, 2, MessageType.SubType.MESSAGE_CHAT_IMAGE.value,
                null, content, serviceInfo.title))
    }
}
