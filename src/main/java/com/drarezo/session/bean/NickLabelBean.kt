/*
 * Keeps a shared map from user id to nickname-label image id and uses it to show or hide label
 * icons beside users. initNikeLabel reads a server switch and, if labels are enabled, sets
 * isVisible and starts getAllUserNikeLabel. That method merges incremental participant updates
 * into labelMap, stores the server's update time, posts a NickLabelEvent and schedules itself
 * again after 30 minutes. The view helpers read labelMap to load SVG images, while the current
 * user's own label is fetched again from the "myself" endpoint. Each client built here sends the
 * access token through ServersConfigInterceptor.
 */
package com.drarezo.session.bean

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import http.rest.client.builder.HttpClientBuilder
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import com.google.gson.Gson
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.events.NickLabelEvent
import com.drarezo.session.utils.SVGLoaderUtil
import com.drarezo.util.BuildConfigHelper
import com.branoro.ConnectApplication
import com.branoro.map.sdk.util.PreferencesUtil
import com.branoro.rest.OrgRestClient
import com.branoro.utils.AppUtil
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import java.io.IOException
import java.util.WeakHashMap

/**
 * 昵称标签
 */
enum class NickLabelBean {
    /**
     * The single enum constant is the singleton through which callers reach the instance methods;
     * the flag and maps in the companion are shared state.
     */
    INSTANCE;

    companion object {
        /**
         * Gates label display in getVisibleLabel and isVisibleLabel; only initNikeLabel's
         * subscriber sets it, and nothing here sets it back to false.
         */
        var isVisible=false

        /**
         * User id to label image id. It is written on AppUtil.appPool() threads and read on the
         * main thread; the merges and lookups here lock on this map object.
         */
        var labelMap: HashMap<String, String> = hashMapOf()

        /**
         * Label keys to light-theme drawables; the keys match labelNightIconMap.
         */
        var labelLightIconMap = mapOf(
            "gratitude" to R.drawable.ic_icon_gratitude_light,
            "reverence" to R.drawable.ic_icon_reverence_light,
            "beyond" to R.drawable.ic_icon_beyond_light,
            "aspiration" to R.drawable.ic_icon_aspiration_light,
            "courage" to R.drawable.ic_icon_courage_light,
            "integrity" to R.drawable.ic_icon_integrity_light,
            "morale" to R.drawable.ic_icon_morale_light,
            "confidence" to R.drawable.ic_icon_confidence_light,
            "programmer" to R.drawable.ic_icon_programmer_def
        )

        /**
         * Night-theme variants; "programmer" uses the same drawable in both maps.
         */
        var labelNightIconMap = mapOf(
            "gratitude" to R.drawable.ic_icon_gratitude_night,
            "reverence" to R.drawable.ic_icon_reverence_night,
            "beyond" to R.drawable.ic_icon_beyond_night,
            "aspiration" to R.drawable.ic_icon_aspiration_night,
            "courage" to R.drawable.ic_icon_courage_night,
            "integrity" to R.drawable.ic_icon_integrity_night,
            "morale" to R.drawable.ic_icon_morale_night,
            "confidence" to R.drawable.ic_icon_confidence_night,
            "programmer" to R.drawable.ic_icon_programmer_def
        )
    }

    /**
     * 结构体
     */
    data class SubscribeParticipant(
        val uid: String,
        val subscribeImageId: String?,
        val updateTime: String
    )

    /**
     * updateTime is the server's cursor, saved and sent back on the next incremental request.
     */
    data class DataContent(
        val participants: List<SubscribeParticipant>,
        val updateTime: String
    )

    /**
     * Gson target for the participant endpoints; code and msg are parsed but not checked by the
     * methods here.
     */
    data class ApiResponse(
        val code: Int,
        val msg: String,
        val data: DataContent
    )


    /**
     * The methods below each build a local val client that shadows this property.
     */
    lateinit var client: OrgRestClient

    /**
     * Remembers the user each ImageView was last bound to, so late network results for a reused
     * view can be dropped; weak keys let views be collected.
     */
    private val boundUser = WeakHashMap<ImageView, String>()

    /**
     * Full refresh from /participant, which expects data to be a flat object of uid to icon id and
     * replaces labelMap when code is 0 or 200. Each call schedules another call 30 minutes later.
     */
    private fun getNikeLabelData(context: Context) {
        try {
            val builderInit = OkHttpClientFactory.newBuilder()
            builderInit.addNetworkInterceptor(ServersConfigInterceptor())
            val retrofit = Retrofit.Builder().client(
                if (builderInit is OkHttpClient.Builder) NBSOkHttp3Instrumentation.builderInit(
                    builderInit
                ) else builderInit.build()
            ).baseUrl(BuildConfigHelper.baseHost())
                .addConverterFactory(Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            val client = retrofit.create(NickLabelClient::class.java)
            Observable.fromCallable {
                // A null body fails this cast, and the error handler only logs it.
                client.queryFromUrl(urlGetUsers()).execute().body() as String
            }.map { response ->
                try {
                    val json = JSONObject(response)
                    val code = json.getInt("code")
                    val data = json.getJSONObject("data")
                    if (code == 0 || code == 200) {
                        val keys = data.keys()
                        // Clearing before refilling drops labels for users missing from the
                        // response; this happens only after the code check passes.
                        labelMap.clear()
                        while (keys.hasNext()) {
                            val uid: String = keys.next()
                            val icon = data.getString(uid)
                            labelMap[uid] = icon
                        }
                        return@map true
                    } else {
                        return@map false
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // On a JSON error the result is false, so no NickLabelEvent is posted.
                false
            }.subscribeOn(AppUtil.appPool()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aBoolean ->
                    if (aBoolean!!) {
                        EventBus.getDefault().post(NickLabelEvent())
                    }
                }) { throwable ->
                    MLog.e(throwable)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The next call is scheduled even if setup threw. The no-argument Handler binds to the
            // calling thread's Looper, so it needs a Looper thread. 30 * 60 * 1000 = 1,800,000 ms.
            Handler().postDelayed({
                val context: Context =
                    ConnectApplication.getInstance().getApplicationContext()
                getNikeLabelData(context)
            }, 30 * 60 * 1000L)
        }
    }

    /**
     * 支持读取网络获取
     */
    class NikeLabelData {
        class NikeLabelValue {
            var iconOnOff: String? = null
        }

        var code: String? = null
        var value: NikeLabelValue? = null
    }

    /**
     * 插到背景参数配置的接口
     */
    private fun urlAuth(): String {
        // Config entry icon_on_off, read by initNikeLabel.
        return BuildConfigHelper.api() + "/sysconfig/v5/app/getServerConfig?platform=android&key=icon_on_off"
    }

    private fun urlGetImage(imageId: String?): String {
        return BuildConfigHelper.api() + "/mpm/v5/app/attachment/download/" + imageId
    }

    private fun urlGetMySelfSubscribeParticipant(): String {
        return BuildConfigHelper.api() + "/mpm/v5/app/subscribe/myself"
    }

    /**
     * An empty cursor, as on the first run, requests the full list. A stored value X gives
     * ".../participant?updateTime=X", appended without URL encoding.
     */
    private fun urlGetSubscribeParticipantWithUpdateTime(updateTime: String): String
    {
        if (updateTime.isNotEmpty())
        {
            return BuildConfigHelper.api() + "/mpm/v5/app/subscribe/participant?updateTime=" + updateTime
        }
        else
        {
            return BuildConfigHelper.api() + "/mpm/v5/app/subscribe/participant"
        }
    }
    private fun urlGetUsers(): String {
        return BuildConfigHelper.api() + "/mpm/v5/app/participant"
    }

    /**
     * Incremental sync. Each call starts its own chain of refreshes every 30 minutes, posted
     * through a Handler on the calling thread.
     */
    fun getAllUserNikeLabel(context: Context) {
        try {
            val builderInit = OkHttpClientFactory.newBuilder()
            builderInit.addNetworkInterceptor(ServersConfigInterceptor())
            val client = HttpClientBuilder.Builder().client(builderInit).baseUrl(BuildConfigHelper.baseHost())
                .setEnabled(false).create(
                    OrgRestClient::class.java
                )

            // 获取默认时间（或从 SharedPreferences 取上次时间）
            val updateTime =
                PreferencesUtil.getValue(ConnectApplication.getInstance().getApplicationContext(), "nickLabelUpdateTime","")

            Observable.fromCallable {
                // The body is treated as a Result, and Gson then parses its string form as an
                // ApiResponse.
                client.queryFromUrl(urlGetSubscribeParticipantWithUpdateTime(updateTime)).execute().body() as Result<Any>
            }.map { response ->
                try {
                    val user = Gson().fromJson(response.toString(), ApiResponse::class.java)
                    // Merges the update: a null or empty image id removes the user, any other id
                    // overwrites, and users absent from the update keep their entry. For example,
                    // ("a", "") removes a, and ("b", "7") sets b to "7".
                    synchronized(labelMap) { for (part in user.data.participants) {
                        if (part.subscribeImageId.isNullOrEmpty()) {
                            labelMap.remove(part.uid)
                        } else {
                            labelMap[part.uid] = part.subscribeImageId
                        }
                    } }

                    // The cursor is saved only after a successful merge, so a failed cycle asks
                    // for the same range again next time.
                    PreferencesUtil.setValue(ConnectApplication.getInstance().getApplicationContext() ,"nickLabelUpdateTime", user.data.updateTime)
                    return@map true
                } catch (e: JSONException) {
                    // Only JSONException is caught here. Gson parse errors or a null data field
                    // reach the subscriber's error handler, which only logs.
                    e.printStackTrace()
                }
                false
            }.subscribeOn(AppUtil.appPool()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aBoolean ->
                    if (aBoolean!!) {
                        EventBus.getDefault().post(NickLabelEvent())
                    }
                }) { throwable ->
                    MLog.e(throwable)
                }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            Handler().postDelayed({
                val context: Context =
                    ConnectApplication.getInstance().getApplicationContext()
                getAllUserNikeLabel(context)
            }, 30 * 60 * 1000L)
        }
    }



    /**
     * A cold Observable: no request is made until it is subscribed, and the work runs on appPool.
     * Here any non-null id is stored, even an empty one.
     */
    fun getMyHeadIconInfo(): Observable<Map<String,String>>{

        val builderInit = OkHttpClientFactory.newBuilder()
        builderInit.addNetworkInterceptor(ServersConfigInterceptor())
        val client = HttpClientBuilder.Builder().client(builderInit).baseUrl(BuildConfigHelper.baseHost())
            .setEnabled(false).create(
                OrgRestClient::class.java
            )
        return Observable.fromCallable {
            client.queryFromUrl(urlGetMySelfSubscribeParticipant()).execute().body() as Result<Any>
        }.subscribeOn(AppUtil.appPool())
            .map { response ->

                    val user = Gson().fromJson(response.toString(), ApiResponse::class.java)

                synchronized(labelMap) { for (part in user.data.participants) {
                    Log.d("API","uid=${part.uid}, subscribeImageId=${part.subscribeImageId}" )

                    if (part.subscribeImageId != null )
                    {
                        labelMap[part.uid] = part.subscribeImageId.toString()
                        continue
                    }
                    labelMap.remove(part.uid)
                } }

                // Emits the live labelMap, not a copy, so readers lock on it.
                labelMap
            }
    }

   /**
    * Returns 1 when labels are enabled and the user has any entry, even an empty one, and 0
    * otherwise.
    */
   public fun getVisibleLabel(context: Context ,userId: String): Int {
        if (!isVisible)
        {
            return 0
        }

        return if (synchronized(labelMap) { labelMap.containsKey(userId) })
        {
            1
        }
        else
        {
            0
        }
    }

    class ServersConfigInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The header is added only when a token is present. This runs as a network interceptor
            // on each client built here.
            if (!TextUtils.isEmpty(MucSdk.accessToken())) {
                request = request.newBuilder()
                    .addHeader("accessToken", MucSdk.accessToken())
                    .build()
            }
            val response = chain.proceed(request)
            return response
        }
    }

    /**
     * Labels default to on: a non-success response or any exception maps to true. Only a
     * successful response whose iconOnOff is not exactly "true" gives false. In that case nothing
     * happens, and isVisible and polling stay unchanged.
     */
    fun initNikeLabel(context: Context){
        val builderInit = OkHttpClientFactory.newBuilder()
        builderInit.addNetworkInterceptor(ServersConfigInterceptor())
        val client = HttpClientBuilder.Builder().client(builderInit).baseUrl(BuildConfigHelper.baseHost())
            .setEnabled(false).create(
                OrgRestClient::class.java
            )
        //这里或跟后台去获取配置信息，可以自由的关闭功能
        Observable.fromCallable {
            client.queryFromUrl(urlAuth()).execute().body() as Result<Any>
        }.map { response ->
            try {
                if (response.isSuccess) {
                        //认证成功
                        val authData = Gson().fromJson(
                            response!!.getData().toString(),
                            NickLabelBean.NikeLabelData::class.java
                        )
                        return@map   "true" == authData.value?.iconOnOff
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@map   true
        }
            .subscribeOn(AppUtil.appPool())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aBoolean ->
                if (aBoolean!!) {
                    isVisible=true
                    if (isVisible){
                        // This runs on the main thread because of observeOn, which gives the
                        // Handler in getAllUserNikeLabel a Looper.
                        getAllUserNikeLabel(context)
                    }
                }
            }, { throwable ->
                MLog.e(throwable)
            })

    }

    /**
     * For other users only the cached map is used. For the current user the network is queried on
     * every call.
     */
    fun isVisibleLabel(ivIcon: ImageView, userId: String){

        if (!isVisible)
        {
            return
        }

        // The binding is recorded before any async work so callbacks can detect that the view has
        // been reused.
        boundUser[ivIcon] = userId
        val imageID = synchronized(labelMap) { labelMap[userId] }
        if (userId == MucSdk.uid()) {

            // Both callbacks return early if the view has since been bound to another user.
            getMyHeadIconInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageMap ->
                    if (boundUser[ivIcon] != MucSdk.uid()) return@subscribe
                    var headIcon = synchronized(imageMap) { imageMap.get(MucSdk.uid()) }
                    // An empty id counts as no label.
                    if (headIcon == null || headIcon.isEmpty()) {
                        ivIcon.visibility = View.GONE
                    } else {
                        ivIcon.visibility = View.VISIBLE
                        loadSvgAsync(ivIcon, urlGetImage(headIcon))
                    }
                }) { throwable ->
                    MLog.e(throwable)
                    if (boundUser[ivIcon] != MucSdk.uid()) return@subscribe
                    ivIcon.visibility = View.GONE
                }
        }
        else
        {
            if (imageID == null || imageID.isEmpty()) {
                ivIcon.visibility = View.GONE
            } else {
                ivIcon.visibility = View.VISIBLE
                loadSvgAsync(ivIcon, urlGetImage(imageID))
            }
        }
    }

    /**
     * The image is loaded with the application context rather than the view's context.
     */
    fun loadSvgAsync(ivIcon: ImageView, imageUrl: String) {
        SVGLoaderUtil.loadSvg(ConnectApplication.getInstance().applicationContext,ivIcon,imageUrl)
    }

    /**
     * isVisible is not checked here. With no entry for the user, the view's visibility is left
     * unchanged. An empty id still triggers a load.
     */
    fun setLabelForTextView(textView:TextView,userId:String,position:Int = 0){
        val imageID = synchronized(labelMap) { labelMap[userId] }
        if (imageID!=null){
            textView.visibility=View.VISIBLE
            val i=urlGetImage(imageID)
            val context=textView.context
            SVGLoaderUtil.loadSvgIntoTextView(context,textView, i,position, 0, 0)
        }
    }
}
