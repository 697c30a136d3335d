package com.drarezo.start.bean

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import http.rest.client.builder.HttpClientBuilder
import h.base.web.WebLinkLauncher
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.glide.GlideApp
import com.branoro.map.sdk.rest.MapRestClient
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor
import com.branoro.map.sdk.rest.result.LoginHref
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.log.MLog
import com.drarezo.util.BuildConfigHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.boe.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The links the server configures for the foot of the login page, in three rows (position 0
 * centre, 1 left, 2 right). The last list is kept and shown at once; the server's list then
 * replaces it.
 */
class LoginHrefBean(context: Context?) {

    /** The screen's context; the application's when the fragment gave none (detached). */
    private val context: Context = context ?: ConnectApplication.getInstance()

    private val rows = arrayOfNulls<LinearLayout>(3)

    private var disposable: Disposable? = null

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (disposable?.isDisposed == true) fetch()
        }

        override fun onViewDetachedFromWindow(v: View) {
            disposable?.dispose()
        }
    }

    fun init(left: LinearLayout?, center: LinearLayout?, right: LinearLayout?): LoginHrefBean {
        rows[0] = center
        rows[1] = left
        rows[2] = right
        (center ?: left ?: right)?.addOnAttachStateChangeListener(attachListener)
        return this
    }

    /** Shows the kept list, then fetches the server's and shows it. */
    val loginHref: LoginHrefBean
        get() {
            loadCache()
            fetch()
            return this
        }

    private fun loadCache() {
        val cached = ConfigBean.getInstance().get(KEY_CACHE, "")
        if (TextUtils.isEmpty(cached)) return
        try {
            val list: List<LoginHref>? = Gson().fromJson(cached, object : TypeToken<List<LoginHref>>() {}.type)
            refresh(list)
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    private fun fetch() {
        val clientBuilder = OkHttpClientFactory.newBuilder()
            .addNetworkInterceptor(MapRestInterceptor())
            .addNetworkInterceptor(McLanguageInterceptor(context))
        disposable = HttpClientBuilder.Builder()
            .client(clientBuilder)
            .baseUrl(BuildConfigHelper.mamApi())
            .create(MapRestClient::class.java)
            .getLoginHref(ConnectApplication.getInstance().baseAppKey)
            .filter { it.isSuccess }
            .map { result ->
                val data: List<LoginHref> = result.data ?: emptyList()
                val list = data.sortedBy { it.seq }
                processList(list)
                list
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { disposable = null }
            .subscribe({ refresh(it) }, { MLog.e(it) })
    }

    private fun refresh(list: List<LoginHref>?) {
        rows.forEach { it?.removeAllViews() }
        list?.forEach { add(it) }
    }

    private fun add(item: LoginHref) {
        val row = rows.getOrNull(item.position) ?: return
        val view = View.inflate(context, R.layout.p_start_login_href_item, null)
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val name = view.findViewById<TextView>(R.id.tv_href_name)
        name.text = item.hrefName
        if (!TextUtils.isEmpty(item.icon)) {
            GlideApp.with(context).load(item.icon).into(icon)
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
        }
        view.setOnClickListener { WebLinkLauncher.launch(item.hrefContent, context, null) }
        row.addView(view)
    }

    companion object {
        const val KEY_CACHE = "sys_login_href_cache"

        /** Keeps the list (as JSON) so that the next login page shows it before the server answers. */
        @JvmStatic
        fun processList(hrefs: List<*>?) {
            ConfigBean.getInstance().config(KEY_CACHE, Gson().toJson(hrefs))
        }
    }
}
