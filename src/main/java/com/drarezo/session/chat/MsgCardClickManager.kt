/*
 * Handles clicks on chat message cards, whether on one button or on the whole card, and turns each
 * click into either opening a page or sending a POST request. Both entry points pass the card's
 * click element to checkClickElement. A "link" action opens a registered widget, or a web page
 * through elementClickLink. A "post" action sends the card's business id and parameters as JSON
 * through a client that is built once and then reused. Before each POST, values for the request
 * are stored on CardV2ClickConfig, and they are cleared when the request completes normally.
 */
package com.drarezo.session.chat

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.result.Result
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.model.card.ElementCardClick
import com.drarezo.im.api.model.card.ElementCardItemButton
import com.drarezo.im.api.model.card.ElementChatCardV2
import com.drarezo.im.api.type.SidType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.drarezo.util.URLParser
import com.branoro.bean.ModuleUIHelper
import com.branoro.commonui.CommonApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import http.rest.client.builder.HttpClientBuilder

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONException
import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

@NBSInstrumented
object MsgCardClickManager {
    const val TAG = "MsgCardClickManager"
    private var httpClient: CardClickClient? = null
    /**
     * A single shared logging interceptor whose output goes to MLog with a fixed prefix;
     * createBuilder sets its level to BODY.
     */
    private var httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            MLog.d(TAG, "=========$message")
        }
    })

    /**
     * Carries the session id and the current member, which are used for the session type, the sId
     * and the teamRole sent with a click.
     */
    class ClickDataModel {
        var sid: String? = null
        var member: Member? = null
    }


    /**
     * 处理消息卡片 按钮的点击事件
     */
    fun dealButtonElementClick(context: Context, data: ClickDataModel?, parent: ElementChatCardV2, element: ElementCardItemButton) {
        val click = element.click
        // A button with no click element does nothing.
        click?.let { checkClickElement(context, data, parent, it) }
    }

    /**
     * 处理消息卡片 整个卡片点击事件
     */
    fun dealWholeCardClick(context: Context, data: ClickDataModel?, element: ElementChatCardV2) {
        val config = element.config
        config?.click?.let { checkClickElement(context, data, element, it) }
    }

    /**
     * Any actionType other than "link" or "post" is ignored. The widget branch casts context to
     * FragmentActivity, so callers must pass one.
     */
    private fun checkClickElement(context: Context, data: ClickDataModel?, message: ElementChatCardV2, element: ElementCardClick) {
        //打开H5 或者 小程序
        if (element.actionType == "link") {
            //有小程序Uuid 打开小程序
            if (!element.unionWidgetIdentifier.isNullOrEmpty()) {
                val info = ModuleDao.getInstance(context).queryForIdentifier(element.unionWidgetIdentifier)
                // No module is stored for this identifier, so a toast is shown and nothing is
                // opened.
                if (info == null) {
                    ToastUtils.showShort(context, R.string.module_no_right)
                    return
                }
                CommonApplication.getApp().createH5Extra(element.unionWidgetIdentifier, element.extra)
                ModuleUIHelper.handleModuleClick(context as FragmentActivity, info, element.extra)
            } else {
                // An empty unionUrl becomes null, and elementClickLink then returns without
                // opening anything.
                val url = if (element.unionUrl.isNullOrEmpty()) null else element.unionUrl
                // The page title is the config's localized text, or empty when the card has no
                // config.
                val title = message.config?.getLocaleText(context) ?: ""
                elementClickLink(context, data, url, title)
            }
        } else if (element.actionType == "post") {
            elementClickPost(context, data, message, element)
        }

    }

    /**
     * Called only when the client is first created, so the level and interceptors apply to that
     * single client.
     */
    private fun createBuilder(): OkHttpClient.Builder {
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClientFactory.getBuilder()
                .addNetworkInterceptor(CardV2Header())
                .addInterceptor(httpLoggingInterceptor)
    }

    /**
     * 消息卡片 单个按钮 点击事件
     */
    private fun elementClickLink(context: Context, data: ClickDataModel?, url: String?, title: String) {
        if (url.isNullOrEmpty()) return
        val urlParser = URLParser(url)
        val identity = urlParser.getParam("mc_widget_identifier")
        val id = urlParser.getParam("id")
        // With no mc_widget_identifier the URL is opened as a plain web page with an empty title.
        if (TextUtils.isEmpty(identity)) {
            WebHelper.intent(context).url(url).identifier(identity).from(From.WEB).title("").start()
            return
        } else {
            //小程序
            val extras = urlParser.getParam("mc_widget_extra_json")
            var jsonExtra: String? = null
            if (!extras.isNullOrEmpty()) {
                // The extra JSON is parsed and written back out again. If it is not valid JSON,
                // the error is logged and an empty object is used instead.
                jsonExtra = try {
                    // getParam has already decoded the value once.
                    JSONObject(extras).toString()
                } catch (e: Exception) {
                    MLog.e("MsgCardClickMananger err：${e.message}")
                    null
                }
            }
            val jsonObject = if (jsonExtra == null) JSONObject() else JSONObject(jsonExtra)
            try {
                jsonObject.put("sId", data?.sid ?: "")
                jsonObject.put("id", id)
                jsonObject.put("mc_widget_identifier", identity)
                // isGroupMember is checked first, so a member with both flags gets 2. An owner
                // gets 1, and no member or neither flag gets 0.
                if (data?.member != null && data.member!!.isGroupMember) {
                    jsonObject.put("teamRole", 2)
                } else if (data?.member != null && data.member!!.isOwner) {
                    jsonObject.put("teamRole", 1)
                } else {
                    jsonObject.put("teamRole", 0)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The extras are registered under the identifier before the page is started.
            PluginBean.getInstance(context).setExtras(identity, jsonObject)
            WebHelper.intent(context).identifier(identity).url(url).from(From.WEB).title(title).start()
            return
        }
    }


    /**
     * 消息卡片 单个按钮 post点击事件
     */
    private fun elementClickPost(context: Context, data: ClickDataModel?, message: ElementChatCardV2, element: ElementCardClick) {
        val url = element.url
        if (url.isNullOrEmpty()) return
        runCatching {
            val eventData = JSONObject()
            eventData.put("businessId", message.businessId)
            // The params must be a Gson LinkedTreeMap. Any other type throws inside runCatching
            // and is only logged. A "businessId" key in params overwrites the card's value.
            val params = element.params as LinkedTreeMap<String, Any>?
            params?.let {
                for (key in it.keys) {
                    eventData.put(key, it[key])
                }
            }
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), eventData.toString())

            var sessionType: String? = null
            // For example, a GROUPCHAT sid gives "1". A sid type not listed here, or a null sid,
            // leaves sessionType null.
            when (SidManager.get().getType(data?.sid)) {
                SidType.CONTACT -> {
                    sessionType = "0"
                }
                SidType.GROUPCHAT -> {
                    sessionType = "1"
                }
                SidType.SERVICE_NO, SidType.SN_AID -> {
                    sessionType = "2"
                }
                else -> {
                }
            }
            //定义统一的header
            CardV2ClickConfig.businessId = message.businessId
            // These shared fields are written on the caller's thread before the request is
            // subscribed, and they stay set until the completion callback resets them.
            CardV2ClickConfig.code = message.config?.code
            CardV2ClickConfig.uid = MucSdk.uid()
            CardV2ClickConfig.sessionType = sessionType
            CardV2ClickConfig.sId = data?.sid
            CardV2ClickConfig.appKey = MucSdk.appKey()
            getCardClickClient().cardClickPost(url, requestBody)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        MLog.i("卡片接口点击返回数据: ${Gson().toJson(it)}")
                    }, {
                        MLog.e("片接口点击返回报错:${it.message}")
                        it.printStackTrace()
                    }, {
                        // Runs only on normal completion, not after the error callback.
                        CardV2ClickConfig.resetData()
                    })


        }.onFailure {
            MLog.e("消息卡片post请求处理失败：${it.message}")
        }

    }

    /**
     * Builds the client on first use and returns the cached instance after that.
     */
    private fun getCardClickClient(): CardClickClient {
        httpClient?.let {
            return it
        }
        return HttpClientBuilder.Builder()
                .client(createBuilder())
                .baseUrl(BuildConfigHelper.baseHost())
                .create(CardClickClient::class.java)
                .also { httpClient = it }
    }

    interface CardClickClient {
        @POST
        fun cardClickPost(@Url url: String, @Body requestBody: RequestBody): Observable<Result<Any>>

    }
}
