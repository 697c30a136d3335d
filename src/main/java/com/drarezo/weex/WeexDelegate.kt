package com.drarezo.weex

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.eventbus.index.BaseWebHandler
import com.drarezo.base.BaseActivity
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy
import com.taobao.weex.utils.WXFileUtils

/**
 * Shows a Weex page in a host activity (the page of the activity's "bundleUrl" and "pageName"
 * extras), forwarding the activity's lifecycle to the page, as WeexFragment does for a fragment.
 */
class WeexDelegate private constructor(activity: BaseActivity<*>) : BaseWebHandler(activity), IWXRenderListener {

    private val instance = WXSDKInstance(activity)
    private var container: FrameLayout? = null
    private var pageName: String? = null

    companion object {
        @JvmStatic
        fun create(activity: BaseActivity<*>): WeexDelegate = WeexDelegate(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        instance.registerRenderListener(this)
        pageName = activity.intent?.getStringExtra(WeexFragment.PAGE_NAME)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(activity)
        this.container = root
        activity.intent?.getStringExtra(WeexFragment.BUNDLE_URL)?.let { loadUrl(it) }
        return root
    }

    /**
     * Renders the page at the url; a "file://" page is read here, any other is fetched by Weex.
     */
    override fun loadUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val name = pageName ?: url.substring(url.lastIndexOf('/') + 1)
        if (url.startsWith(WeexFragment.LOCAL_FILE_SCHEMA)) {
            val path = url.substring(WeexFragment.LOCAL_FILE_SCHEMA.length)
            instance.render(name, WXFileUtils.loadFileOrAsset(path, activity), null, null, WXRenderStrategy.APPEND_ASYNC)
        } else {
            val options = HashMap<String, Any>()
            options[WeexFragment.BUNDLE_URL] = url
            instance.renderByUrl(name, url, options, null, WXRenderStrategy.APPEND_ASYNC)
        }
    }

    override fun onStart() {
        instance.onActivityStart()
    }

    override fun onStop() {
        instance.onActivityStop()
    }

    override fun onResume() {
        instance.onActivityResume()
    }

    override fun onPause() {
        instance.onActivityPause()
    }

    override fun onDestroy() {
        instance.onActivityDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        if (view != null) {
            container?.addView(view)
        }
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
    }

    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
    }
}
