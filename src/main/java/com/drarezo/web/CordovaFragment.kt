/*
 * Hosts an Apache Cordova web view inside a Fragment and, based on its arguments, opens either a
 * plain URL or a locally installed H5 module looked up by identifier. onCreateView builds the
 * Cordova engine from the parsed config and tunes the WebView settings. It also installs a web
 * client that adds sign-in cookies, sends special URLs and schemes out as intents, and passes
 * downloads to downloadFile. onViewCreated registers with EventBus, reads the arguments, fills URL
 * placeholders, and then either calls loadModule or loadUrl; loadModule may wait for an update to
 * finish through RefreshModuleProgressEvent. The EventBus registration made in onViewCreated is
 * undone in onDestroyView, which also cancels the delayed handlers in handlers and deletes the
 * per-user download folder.
 */
package com.drarezo.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.drarezo.appbrand.AppBrandNavigation
import com.drarezo.appbrand.AppBrandUI
import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.IdmInfo
import com.drarezo.start.activity.LoginActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.RxBus
import com.drarezo.util.ToastUtils
import com.drarezo.util.URLParser
import com.drarezo.util.WebViewCompat
import com.drarezo.widget.McEmptyLayout
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ErrorTipBean
import com.branoro.common.sdk.premission.BoePermissions
import com.branoro.common.sdk.util.URL
import com.branoro.common.sdk.util.UrlUtils
import com.branoro.commonui.CommonApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.events.ModuleClickEvent
import com.branoro.events.RefreshWebEvent
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.bean.AttachmentBean
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.map.sdk.database.dao.ModuleHistoryDao
import com.branoro.map.sdk.event.RefreshModuleChangeEvent
import com.branoro.map.sdk.event.RefreshModuleFailEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.event.UpdatingMapLocationEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil
import com.branoro.utils.NetWorkUtil
import com.branoro.web.ModuleWebLoadEvent
import com.branoro.web.impl.IPluginImpl
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import app.analytics.event.EventTracker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URLDecoder
import java.sql.SQLException
import java.util.Locale
import java.util.Random
import java.util.concurrent.Callable
import java.util.regex.Pattern

import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.PluginEntry
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Every input reaches the fragment through the arguments Bundle, which newInstance fills and
 * parseArguments reads. Because of this, the no-argument constructor is the only one needed.
 * Subclasses can change two behaviours: showStatusBarPadding and parseArguments.
 */
@NBSInstrumented
open class CordovaFragment @SuppressLint("ValidFragment") constructor() : Fragment() {

    var url: String? = null
    //H5应用打开方式，原始应用打开方式可为空，直接加载url
    var identifier: String? = null
    /**
     * Optional entry file inside the module directory. When it is empty, getSDFile2 uses
     * URL.getSDFile(identifier) instead.
     */
    var h5File: String? = null
    var title: String? = null

    /**
     * Comes from the "netDiskPreview" argument. When it is non-empty, the fragment is in net-disk
     * preview mode: onViewCreated hides module_layout, and only loadNetDiskUrl shows it again.
     */
    private var netdiskPreviewUrl: String? = null
    /**
     * The engine's concrete view, assigned in onCreateView. It stays null until then, so webView,
     * the overflow click handler and the JS callbacks only work after the view has been created.
     */
    private var systemWebView: SystemWebView? = null
    /**
     * Receives progress from a sid URL parameter, page titles, showTitle and onLoadFinished. Every
     * call is made with ?., so the fragment works when no listener is set.
     */
    var cordovaListener: McCordovaBase.Companion.CordovaListener? = null
    /**
     * Sends plugin startActivityForResult calls through this fragment. onActivityResult passes
     * results back to it, so it must exist before any plugin runs.
     */
    private var cordovaInterface: CordovaInterfaceImpl? = null
    /**
     * loadConfig fills this field, preferences and launchUrl from the Cordova config parser. All
     * three stay null if the fragment has no activity at that point.
     */
    private var pluginEntries: ArrayList<PluginEntry>? = null
    private var preferences: CordovaPreferences? = null
    private var launchUrl: String? = null
    //module embed
    private var module: ModuleInfo? = null
    /**
     * Created in onCreateView. It can only be set inside this class, and callers must handle null
     * before the view exists.
     */
    var cordovaWebView: CordovaWebView? = null
        private set

    private var cookieHost = HashSet<String>()
    /**
     * Handlers created for the delayed posts in onPageFinished. Each one removes itself after it
     * runs; any that remain are cleared in onDestroyView so no callback fires after the view is
     * gone.
     */
    private var handlers = ArrayList<Handler>()
    /**
     * Makes loadNetDiskUrl one-shot. The first call loads the preview URL; any later call finishes
     * the activity.
     */
    private var hasLoadLenovobox = false
    /**
     * 是否激活云盘
     */
    var netDiskActive = false

    /**
     * True when an identifier exists after the arguments and URL are parsed. It decides between
     * loadModule and loadUrl and is passed to the overflow menu action.
     */
    private var isModuleMode = true

    @Deprecated("所有模块均需要检测更新")
    var updateCheck = false
    /**
     * When true, addFavorite adds the loaded module to favorites unless it is already one.
     */
    var autoAdd = false

    /**
     * Exposes the system view typed as a plain WebView for callers outside this class.
     */
    val webView: WebView?
        get() = systemWebView

    /**
     * Called for each successful loadModule result that carries a module. It does nothing unless
     * autoAdd was passed in and the module is not already a favorite.
     */
    private fun addFavorite(module: ModuleInfo) {
        if (autoAdd && !module.isFavorite) {
            ModuleBean.getInstance(context).addFavorite2(module)
        }
    }

    /**
     * 文件下载
     */
    private fun downloadFile(url: String?, userAgent: String?, contentDisposition: String?,
                             mimetype: String?) {
        var filename: String? = getFileName(contentDisposition ?: "")
        filename = if (TextUtils.isEmpty(filename)) {
            val uri = Uri.parse(url)
            uri.lastPathSegment
        } else {
            filename
        }
        try {
            // "+" is turned into %2B before decoding because URLDecoder would otherwise change it
            // to a space: "a+b.pdf" stays "a+b.pdf". If decoding fails, the undecoded name is
            // kept.
            filename = filename?.let { URLDecoder.decode(it.replace("+", "%2B"), "utf-8") } }catch (e:Exception) { e.printStackTrace() }
        // The file counts as supported when the server sends no mimetype, or one found in
        // fileType(). Otherwise the decision rests on the file name's extension.
        var supportType = true
        if (!TextUtils.isEmpty(mimetype) && !fileType().contains(mimetype)) {
            // The mimetype is not on the list and there is no name to check an extension against,
            // so preview is refused at once.
            if (TextUtils.isEmpty(filename)) {
                ToastUtils.showShort(requireContext(), "该文件格式不支持预览")
                return
            }
            // Example: a server sends application/octet-stream for "r.pdf". The extension "pdf"
            // maps to application/pdf, which is on the list, so supportType stays true. If the
            // extension is empty, this check is skipped and supportType also stays true.
            val type = if (!TextUtils.isEmpty(filename))
                MimeTypeMap.getFileExtensionFromUrl(filename) else null
            if (!TextUtils.isEmpty(type)) {
                val mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(type!!.lowercase(Locale.ROOT))
                // An extension that MimeTypeMap does not know (null result), or that maps to a
                // type not on the list, marks the file unsupported.
                if (mimeType == null || !fileType().contains(mimeType)) {
                    supportType = false
                }
            }
        }
        if (!supportType) {
            ToastUtils.showShort(requireContext(), "该文件格式不支持预览")
            return
        }
        // Copies the final name into a val so the permission callback uses exactly this value.
        val n = filename
        // openFile runs only after storage permission is granted. If the user denies it, nothing
        // happens and no message is shown.
        BoePermissions(this.requireActivity())
            .request2(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { b ->
                if (b) {
                    this.openFile(url, n)
                }
            }
    }

    /**
     * Builds a new list on every call. Both callers use contains, which is an exact,
     * case-sensitive String comparison against these entries.
     */
    private fun fileType() :MutableList<String> {
        val list = ArrayList<String>()
        list.add("application/pdf")
        list.add("application/msword")
        list.add("application/vnd.ms-powerpoint")
        list.add("application/vnd.ms-excel")
        list.add("application/text")
        list.add("download.do?")
        list.add("application/application/x-7z-compressed")
        list.add("application/zip")
        list.add("application/x-rar-compressed")
        list.add("image/png")
        list.add("image/jpeg")
        list.add("image/bmp")
        list.add("image/gif")
        list.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        list.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        list.add("application/vnd.openxmlformats-officedocument.presentationml.presentation")
        return list
    }

    /**
     * Returns null for a null input. Otherwise it may add the token and user name for matching
     * hosts, then replaces each placeholder wherever it appears.
     */
    private fun fillInUrl(url: String?): String? {
        var url: String = url ?: return null
        if (url != null) {
            // Lower-cases the host so the host match ignores case.
            val host = Uri.parse(url).host?.lowercase()
            // Matches corp.example and its subdomains; "xcorp.example" does not match because of
            // the leading dot. Since && binds tighter than ||, the articleDetail case also
            // requires a file: scheme.
            if (host == "corp.example" || host?.endsWith(".corp.example") == true
                    || url.contains("articleDetail") && "file".equals(Uri.parse(url).scheme, true)) {
                try {
                    val urlParser = URLParser(url)
                    if (!TextUtils.isEmpty(urlParser.getParam("sid"))) {
                        // The sid parameter is reported as load progress. A non-numeric sid throws
                        // NumberFormatException, which the catch below logs; the accessToken and
                        // username parameters are then not added.
                        cordovaListener?.onProgress(urlParser.getParam("sid").toInt())
                    }
                    url = UrlUtils.addParam(url, tokenKey(), MucSdk.accessToken())
                    url = UrlUtils.addParam(url, "username", MucSdk.uid())
                } catch (e: Exception) {
                    MLog.e(e)
                    e.printStackTrace()
                }

            }
            // These replacements apply to any URL, whatever its host. For example, ...?u=$username
            // becomes ...?u=<uid>, and every occurrence is replaced.
            if (url.contains(QUERY_PARAM_USERNAME)) {
                url = url.replace(QUERY_PARAM_USERNAME, MucSdk.uid())
            }
            if (url.contains(QUERY_PARAM_MAM_TOKEN)) {
                url = url.replace(QUERY_PARAM_MAM_TOKEN, MucSdk.accessToken())
            }
            if (url.contains(QUERY_PARAM_APPKEY)) {
                url = url.replace(QUERY_PARAM_APPKEY, MucSdk.appKey())
            }
            if (url.contains(QUERY_PARAM_LANGUAGE)) {
                try {
                    // The language is lower-cased, and an empty language falls back to "zh". So
                    // $language becomes "zh" when LocaleHelper returns nothing.
                    var ln = LocaleHelper.getLanguage(context)
                    if (TextUtils.isEmpty(ln)) {
                        ln = "zh"
                    }
                    url = url.replace(QUERY_PARAM_LANGUAGE, ln!!.lowercase(Locale.getDefault()))
                } catch (e: Exception) {
                    MLog.e(e)
                }

            }
        }
        return url
    }

    /**
     * Callable from WebView client callbacks on any thread. The check is repeated inside the
     * Runnable because the fragment may have been detached by the time it runs.
     */
    private fun finishPage() {
        if (null != activity) {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    if (activity != null) {
                        activity?.finish()
                    }
                }
            })

        }
    }

    /**
     * Example: attachment; filename="a.pdf"; size=3. Splitting on filename= gives "\"a.pdf\";
     * size=3"; substringBefore(";") and stripping the quotes leave "a.pdf". If there are several
     * matches, the text after the first "filename=" is used.
     */
    private fun getFileName(contentDisposition: String): String {
        var filename = ""
        if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.contains("filename=")) {
            val ss = contentDisposition.split("filename=")
            filename = ss[1].substringBefore(";").replace("\"", "").trim()
        }
        if (TextUtils.isEmpty(filename)) {
            // Runs only when the plain form gave nothing. "filename*=" does not contain
            // "filename=", so a header that has only the extended form ends up here.
            val pattern = Pattern.compile("filename\\*=(.+)")
            val matcher = pattern.matcher(contentDisposition)
            if (matcher.find()) {
                val result = matcher.group(1)
                try {
                    // Example: filename*=UTF-8''a%20b.pdf decodes to "UTF-8''a b.pdf", and cutting
                    // at the two quotes leaves "a b.pdf". If decoding throws, an empty name is
                    // returned.
                    filename = URLDecoder.decode(result.replace("+", "%2B"), "UTF-8")
                    if (filename.contains("''")) {
                        // skip the charset prefix such as UTF-8''
                        val i = filename.indexOf("''").plus("''".length)
                        filename = filename.substring(i)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return filename
    }

    private fun getSDFile(identifier: String?): String? {
        return URL.getSDFile(identifier)
    }

    internal fun getSDFile2(identifier: String?, h5File: String?): String? {
        return if (TextUtils.isEmpty(h5File)) {
            getSDFile(identifier)
        } else {
            "file://" + URL.getModulePath(identifier) + h5File
        }
    }

    /**
     * Only acts when the host is a McCordovaActivity that is not finishing. requireActivity throws
     * if the fragment is detached.
     */
    private fun hideLoading() {
        val activity = requireActivity()
        if (activity is McCordovaActivity) {
            if (!activity.isFinishing) {
                activity.hideTipsDialog()
            }
        }
    }

    /**
     * Does nothing before the view exists or when the layout has no float_back view.
     */
    fun hideFloatBackBtn() {
        view?.findViewById<ImageView?>(R.id.float_back)?.visibility = View.GONE
    }

    /**
     * Return true in a subclass to pad the root view by the system status bar height in
     * onCreateView.
     */
    open fun showStatusBarPadding(): Boolean{
        return false;
    }

    private fun httpHost(url: String?): String? {
        var host: String? = null
        try {
            if (url == null) return host
            val uri = java.net.URL(url)
            if (uri.host != null && uri.host.isNotEmpty() && uri.host.contains(".")) {
                host = uri.protocol + "://" + uri.host
                if (uri.port > -1) {
                    host = "$host:${uri.port}"
                }
                MLog.d("httpHost: $host")
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return host
    }

    /**
     * Marks this identifier as current in IPluginImpl. onViewCreated calls it just before
     * loadModule.
     */
    private fun initModule() {
        IPluginImpl.setCurrentIdentifier(identifier)
    }

    /**
     * Maps the URL's extension to a MIME type and checks it against the three listed types. For
     * example, "x.apk" maps to application/vnd.android.package-archive, so the result is true.
     */
    private fun isDownloadType(url: String): Boolean {
        val types =
            arrayOf("application/vnd.android.package-archive",
                    "application/vnd.android",
                    "application/zip")
        //判断文件类型是否合法
        val types_len = types.size
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        for (i in 0 until types_len) {
            if (TextUtils.equals(types[i], mimeType)) {
                return true
            }
        }
        return false
    }

    /**
     * Works like isDownloadType but returns the matched office or PDF MIME type, or null when
     * there is no match.
     */
    private fun isOfficeFileType(url: String): String? {
        val types =
            arrayOf("application/pdf",
                "application/msword",
                "application/vnd.ms-powerpoint",
                "application/vnd.ms-excel")
        //判断文件类型是否合法
        val types_len = types.size
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        for (i in 0 until types_len) {
            if (TextUtils.equals(types[i], mimeType)) {
                return mimeType
            }
        }
        return null
    }

    /**
     * True when a preview URL was passed in and is non-empty.
     */
    internal fun isPreviewNetDiskUrl(): Boolean {
        return !(netdiskPreviewUrl == null || netdiskPreviewUrl!!.isEmpty())
    }

    /**
     * The intent extras of the host activity override the parsed preferences. This must run before
     * CordovaWebViewImpl.createEngine in onCreateView, which reads preferences.
     */
    private fun loadConfig() {
        val parser = ConfigXmlParser()
        val activity = activity
        if (activity != null) {
            parser.parse(activity)
            preferences = parser.preferences
            if (preferences != null) {
                preferences!!.setPreferencesBundle(activity.intent.extras)
            }
            launchUrl = parser.launchUrl
            pluginEntries = parser.pluginEntries
        }
    }

    /**
     * Cookies are set before loading so the first request already carries them.
     */
    private fun loadDefaultUrl() {
        setCookies(launchUrl)
        cordovaWebView?.loadUrl(launchUrl)
    }

    /**
     * Shows the update panel, then fetches the module record on the app pool, bound to the host's
     * lifecycle. The host must be a BaseActivity, otherwise the cast throws. On success it either
     * starts an update and waits for RefreshModuleProgressEvent state 3, or opens the installed
     * copy directly.
     */
    private fun loadModule() {
        requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.process_tv)?.setText(com.mobile.boe.R.string.loading)
        ModuleBean.getInstance(context!!)
            .getWidget(identifier)
            .compose((activity as BaseActivity<*>).bindToLifecycle<Result<ModuleInfo>>())
            .subscribeOn(AppUtil.appPool())
            .doFinally {
                val bundle = Bundle()
                bundle.putString("identifier", identifier)
                EventTracker.track("workplace_enter_h5_name", bundle)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result ->
                if (result.isSuccess) {
                    // A successful result with null data means the user has no rights to the
                    // module; the else branch below handles that case.
                    module = result.data
                    if (activity != null && activity is McCordovaActivity) {
                        (activity as McCordovaActivity).moduleInfo = result.data
                    }
                    if (module != null) {
                        module?.let {
                            addFavorite(it)
                            GlideUtil.loadModuleIcon(requireView().findViewById(R.id.icon_iv),
                                it.icon)
                            // If an update is needed, only the waiting text is shown here. The
                            // page opens later from the progress event with state 3, through
                            // openExitsModule.
                            if (needUpdateModule(it)) {
                                showUpdateModulePanel(com.mobile.boe.R.string.waiting)
                                ModuleBean.getInstance(context).update(it)
                            } else {
                                openExitsModule(module)
                            }
                            // Outside MainActivity, the recent-tasks entry is labelled with the
                            // module name.
                            if (activity is MainActivity) {

                            } else {
                                activity?.setTaskDescription(ActivityManager.TaskDescription(it.name))
                            }
                        }
                    } else {
                        toast(getString(com.mobile.boe.R.string.module_no_right))
                        requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                        cordovaListener?.onLoadFinished()
                    }
                } else {
                    // A server error code is turned into a readable message, and the panel is
                    // hidden without notifying the listener.
                    toast(ErrorTipBean.getErrorMsg(context, result.code.toString(), ""))
                    requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                }
            }, Consumer { throwable ->
                toast(ErrorTipBean.getErrorMsg(context, throwable))
                requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                MLog.e(throwable)
            })
    }

    /**
     * The first call clears history before loading, so back navigation cannot return to the
     * earlier page. A second call closes the page instead.
     */
    private fun loadNetDiskUrl() {
        //直接finish
        if (hasLoadLenovobox) {
            finishPage()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.module_layout)?.visibility = View.VISIBLE
            hideLoading()
            MLog.i("start to preview " + netdiskPreviewUrl + " " + url)
            cordovaWebView?.clearHistory()
            cordovaWebView?.loadUrl(netdiskPreviewUrl)
            hasLoadLenovobox = true
        }

    }

    /**
     * Increments the module's usage count in ModuleHistoryDao on the app pool. The count uses the
     * module field; the parameter is used only in the log line. ModuleClickEvent is posted in
     * finally, so it is sent even when the database call fails.
     */
    private fun monitor(moduleInfo: ModuleInfo) {
        Observable.fromCallable(object : Callable<Int> {
            override fun call(): Int {
                var state = 0
                try {
                    if (CommonApplication.getApp() != null) {
                        state = ModuleHistoryDao.getInstance(CommonApplication.getApp()!!)
                            .increaseCount(module)
                    }
                    return state
                } catch (e: SQLException) {
                    // Wraps SQLException so it reaches the error consumer below and is logged
                    // rather than thrown on a pool thread.
                    throw RemoteException(e.message)
                } finally {
                    EventBus.getDefault().post(ModuleClickEvent(module))
                }
            }
        })
            .subscribeOn(AppUtil.appPool())
            .subscribe({ state -> MLog.d("monitor: ${moduleInfo.identifier} state: $state") },
                { throwable -> MLog.e(throwable) })
    }

    /**
     * True when the module is null, is not installed locally, or is marked updatable. For example,
     * installed and not updatable gives false; installed and updatable gives true.
     */
    private fun needUpdateModule(module: ModuleInfo?): Boolean {
        return !(module != null && ModuleBean.getInstance(context).isExits(module)) || (module != null && module.isUpdatable)
    }

    /**
     * Records the use, points url at the local entry file and loads it on the UI thread. Called
     * directly from loadModule, or after an update reports state 3.
     */
    private fun openExitsModule(module: ModuleInfo?) {
        if (module != null) {
            monitor(module)
            if (activity is McCordovaActivity) {
                (activity as McCordovaActivity).moduleInfo = module
            }
            if (activity != null) {
                activity!!.runOnUiThread {
                    requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.GONE
                    url = getSDFile2(module.identifier, h5File)
                    loadUrl()
                }
            }
        }
    }

    /**
     * File(filename).name drops any directory parts, so "../../x.pdf" becomes "x.pdf". The
     * canonical-path check then requires the file to lie inside parentFile. Returns null for an
     * empty name or a path that leaves the folder.
     */
    private fun resolveDownloadFile(parentFile: File, filename: String?): File? {
        if (TextUtils.isEmpty(filename)) return null
        val file = File(parentFile, File(filename!!).name)
        val base = parentFile.canonicalPath + File.separator
        return if (file.canonicalPath.startsWith(base)) file else null
    }

    /**
     * Downloads into filesDir/<uid>/<0..99>, a folder that onDestroyView deletes. The WebView's
     * cookies for the URL are forwarded so downloads that need a session still work.
     */
    private fun openFile(fileUrl: String?, filename: String?) {
        val task = FileDownloader.getImpl().create(fileUrl) as DownloadTask
        val context = CommonApplication.getApp()
        val filesDir = context!!.filesDir
        val filepath = filesDir.path + File.separator + MucSdk.uid() + File.separator + Random().nextInt(100)
        val parentFile = File(filepath)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        // A null result makes setPath treat the folder as a directory (second argument true), so
        // the downloader chooses the file name itself.
        val file = resolveDownloadFile(parentFile, filename)
        val cookie = CookieManager.getInstance().getCookie(fileUrl) ?: ""
        val baseActivity = requireActivity() as McBaseActivity
        baseActivity.showLoading()
        task.addHeader("User-Agent",
                "Mozilla/5.0 (Linux; U; Android 8.0.0; zh-CN; MI 6 Build/OPR1.170623.027) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/57.0.2987.108 UCBrowser/12.1.4.994 Mobile Safari/537.36")
            .addHeader("Cookie", cookie)
            .setPath(file?.absolutePath ?: filepath, file == null)
            .setForceReDownload(true)
            .setListener(object : FileDownloadListener() {
                override fun pending(baseDownloadTask: BaseDownloadTask, i: Int, i1: Int) {

                }

                override fun progress(baseDownloadTask: BaseDownloadTask, i: Int, i1: Int) {

                }

                override fun completed(baseDownloadTask: BaseDownloadTask) {
                    baseActivity.hideTipsDialog()
                    // startActivity and requireContext would throw once the fragment is detached,
                    // so nothing is launched in that case.
                    if (!isAdded) return
                    val fileName = baseDownloadTask.filename
                    val typeSuffix =
                        if (fileName.contains(".")) fileName.substring(fileName.indexOf('.')).lowercase(Locale.getDefault()) else ""
                    val path = baseDownloadTask.targetFilePath
                    // The viewer is started through an implicit action string,
                    // "<packageName>.FileEntryActivity", with the path and name as extras.
                    val activityName = requireContext().packageName + ".FileEntryActivity"
                    val intent = Intent(activityName)
                    intent.putExtra("path", path)
                    intent.putExtra("name", fileName)
                    startActivity(intent)
                }

                override fun paused(baseDownloadTask: BaseDownloadTask, i: Int, i1: Int) {

                }

                override fun error(baseDownloadTask: BaseDownloadTask,
                                   throwable: Throwable) {
                    baseActivity.hideTipsDialog()
                    MLog.e(throwable)
                    toast("打开文件失败")
                }

                override fun warn(baseDownloadTask: BaseDownloadTask) {
                    MLog.e(baseDownloadTask.toString())
                }
            })
            .start()
    }

    /**
     * return true表示拦截url
     * tel:开启拨号功能
     * sms:开启短信功能
     * weixin:// && alipays://需要单独处理
     */
    private fun overrideUrlLoading(url: String): Boolean { //true表示自行处理
        try {
            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                val scheme = uri.scheme
                if (TextUtils.isEmpty(scheme) || scheme!!.startsWith("http") || scheme.startsWith("file") || scheme.equals("mcwidgetidentifier", true)) {
                    // Uri.getQueryParameter throws on opaque URIs such as
                    // "mcwidgetidentifier:abc", so isOpaque is checked first and those URIs skip
                    // the query check.
                    if (uri.isOpaque || TextUtils.isEmpty(uri.getQueryParameter("scheme"))) {
                        if (url.lowercase(Locale.getDefault()).contains("mc_exit")) {
                            finishPage()
                            return true
                        }
                        if (url.lowercase(Locale.getDefault()).contains("mc_open_file")) {
                            val startIndex = url.indexOf("mc_open_file").plus("mc_open_file".length + 1)
                            val path = url.substring(startIndex)
                            AttachmentBean.getInstance(context).downloadFile(path)
                            return true
                        }
                        if (url.lowercase(Locale.getDefault()).contains("mc_widget_identifier")) {
                            // The target identifier comes from the URL's extras and is started as
                            // a new page from MAIN.
                            val urlExtras = PluginBean.getInstance(context).getUrlExtras(url)
                            val obj = JSONObject(if (urlExtras !is JSONObject) urlExtras.toString()
                                else NBSJSONObjectInstrumentation.toString(urlExtras))
                            WebHelper.intent(context)
                                .identifier(obj.optString("mc_widget_identifier"))
                                .from(From.MAIN)
                                .start()
                            return true
                        }
                        if (url.lowercase(Locale.getDefault()).contains("com/map/mam/apps/download")) {
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            val u = Uri.parse(url)
                            intent.data = u
                            startActivity(intent)
                            return true
                        }
                        // Matches "tel:" anywhere inside an http or file URL. A bare tel: URI has
                        // scheme "tel", so it takes the external ACTION_VIEW path below instead.
                        if (url.contains("tel:")) {
                            val intent = Intent(Intent.ACTION_DIAL,
                                    Uri.parse(url))
                            startActivity(intent)
                            return true
                        }
                        if (url.contains("sms:")) {
                            val intent = Intent(Intent.ACTION_SENDTO,
                                    Uri.parse(url))
                            startActivity(intent)
                            return true
                        }
                        if (url.lowercase(Locale.getDefault()).startsWith("mcwidgetidentifier:")) {
                            // Example: "mcwidgetidentifier:abc" splits into
                            // ["mcwidgetidentifier","abc"], so the identifier is "abc". If it is
                            // missing, false lets the WebView handle the URL.
                            val ss = url.split(":")
                            var identifier: String? = null
                            if (ss.size >= 2) {
                                identifier = ss[1]
                            }
                            if (TextUtils.isEmpty(identifier)) {
                                return false
                            }
                            WebHelper.intent(context)
                                .identifier(identifier)
                                .from(From.MAIN)
                                .start()
                            systemWebView?.let {
                                // Tells the page the widget was opened by calling its
                                // mcWidgetIdentifierSucceed function.
                                WebViewCompat.evaluateJavascript(it, "mcWidgetIdentifierSucceed('Succeed')") { }
                            }
                            return true
                        }
                        if (url.lowercase(Locale.getDefault()).contains("mc_close")) {
                            finishPage()
                            return true
                        }
                        if (url.lowercase(Locale.getDefault()).contains("mc_logout")) {
                            // Opens the login screen before finishing this page.
                            startActivity(Intent(activity, LoginActivity::class.java))
                            finishPage()
                            return true
                        }
                        return false
                    }
                }
                //非http协议和file协议，或带scheme参数时，跳转系统浏览器
                try {
                    // Any other scheme, or a URL carrying a scheme parameter, goes to ACTION_VIEW
                    // in a new task. If no app handles it, the error is logged but true is still
                    // returned, so the WebView does not try to load it.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    MLog.e(e)
                }
                return true
            }
        } catch (e: Exception) {
            MLog.e(e)
        }

        return false
    }

    /**
     * Writes four cookies with a one-hour Max-Age to the given origin, then flushes so they are
     * stored. Reached through setCookies the first time a host is seen, and for every stored host
     * on IdmInfo.RefreshEvent.
     */
    private fun refreshCookis(url: String?) {
        try {
            val idmToken = MucSdk.getInstance().idmToken()
            val accessToken = MucSdk.accessToken()
            cordovaWebView?.cookieManager?.setCookie(url, "SIAMTGT=$idmToken;Path=/;Max-Age=3600;")
            cordovaWebView?.cookieManager?.setCookie(url, tokenKey() + "=" + accessToken + ";Path=/;Max-Age=3600;")
            cordovaWebView?.cookieManager?.setCookie(url, "token=" + accessToken + ";Path=/;Max-Age=3600;")
            cordovaWebView?.cookieManager?.setCookie(url, "XForwardedFor=portal.example;Path=/;Max-Age=3600;")
            cordovaWebView?.cookieManager?.flush()
        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    /** The sign-in cookies go only to the app's own server (its host setting), not to other hosts. */
    private fun setCookies(url: String?) {
        val url2 = httpHost(url)
        synchronized(cookieHost) {
            if (url2 != null && !cookieHost.contains(url2) && Uri.parse(url2).host.equals(Uri.parse(BuildConfigHelper.baseHost()).host, ignoreCase = true)) {
                cookieHost.add(url2)
                refreshCookis(url2)
            }
        }
    }

    /**
     * Counterpart of hideLoading. Used in onViewCreated while a net-disk preview waits to be
     * shown.
     */
    private fun showLoading() {
        val activity = requireActivity()
        if (activity is McCordovaActivity) {
            if (!activity.isFinishing) {
                activity.showLoading(activity.getString(com.mobile.boe.R.string.loading), true)
            }
        }
    }

    /**
     * Pressing OK finishes the host activity. The dialog is built on the UI thread so it can be
     * called from background callbacks.
     */
    private fun showNoPermissionDialog() {
        if (activity != null) {
            val activity = activity!!
            activity.runOnUiThread {
                AlertDialog.Builder(activity)
                    .setMessage(com.mobile.boe.R.string.module_no_right)
                    .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
                    .show()
            }
        }
    }

    /**
     * Always makes the panel visible. The icon and text are set only once module is known.
     */
    private fun showUpdateModulePanel(resid: Int) {
        if (activity != null) {
            activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = View.VISIBLE
                    if (module != null) {
                        GlideUtil.loadModuleIcon(requireView().findViewById(R.id.icon_iv),
                            module!!.icon)
                        requireView().findViewById<TextView>(R.id.process_tv)?.setText(resid)
                    }
                }
            })
        }
    }

    /**
     * Both toast overloads do nothing when the fragment has no context.
     */
    private fun toast(msg: String) {
        if (context != null) {
            ToastUtils.showShort(context!!, msg)
        }
    }

    private fun toast(strId: Int) {
        if (context != null) {
            ToastUtils.showShort(context!!, strId)
        }
    }

    /**
     * A single name used both as the URL parameter in fillInUrl and as a cookie name in
     * refreshCookis.
     */
    private fun tokenKey(): String {
        return "accessToken"
    }

    /**
     * @param url
     * @return 是否拦截url
     */
    private fun wxPay(url: String?): Boolean { //true表示自行处理
        try {
            if (url != null && url.startsWith("weixin://wap/pay?")) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val u = Uri.parse(url)
                intent.data = u
                startActivity(intent)
                return true
            }
            if (url != null && url.startsWith("alipays://platformapi/startApp?")) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val u = Uri.parse(url)
                intent.data = u
                startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            context?.let { ToastUtils.showShort(it, "支付失败") }
        }

        return false
    }

    fun loadUrl() {
        cordovaListener?.showTitle()
        if (!url.isNullOrEmpty()) {
            if (url != null && !url!!.contains("http") && !url!!.contains("https") && !url!!.contains("ftp") && !url!!.startsWith(
                    "file://")) {
                url = "http://$url"
            }
            setCookies(url)
            if (activity is McCordovaActivity) {
                (activity as McCordovaActivity).moduleInfo = module
                (activity as McCordovaActivity).loadUrl(url)
            }else if (LenovoHelper.lenovoUrl == url) {
                if (netDiskActive) {
                    cordovaWebView?.loadUrl(url)
                }else{
                    MLog.d("调用激活接口前，未加载url")
                }
            }else {
                cordovaWebView?.loadUrl(url)
            }
        } else {
            toast("请求URL地址为空")
        }
    }

    /**
     * Passes results to cordovaInterface, which hands them to the plugin that was set as the
     * activity result callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MLog.d("CordovaFragment requestCode: $requestCode resultCode: $resultCode")
        cordovaInterface?.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.drarezo.web.CordovaFragment", container)
        val root = inflater.inflate(com.mobile.boe.R.layout.fragment_cordova, container, false) as RelativeLayout

        if (showStatusBarPadding()) {
            // Looks up the platform's status_bar_height dimension. An id of 0 means it was not
            // found, and no padding is applied.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            //根据资源ID获取响应的尺寸值
            if (resourceId > 0) {
                root.setPadding(0,
                        resources.getDimensionPixelSize(resourceId),
                    0,
                    0)
            }
        }

        // Sends plugin launches through the fragment so results arrive in this fragment's
        // onActivityResult. If the launch throws, the callback is cleared so no stale plugin
        // receives a later result.
        cordovaInterface = object : CordovaInterfaceImpl(activity as AppCompatActivity) {
            override fun startActivityForResult(command: CordovaPlugin?, intent: Intent?, requestCode: Int) {
                setActivityResultCallback(command)
                try {
                    this@CordovaFragment.startActivityForResult(intent, requestCode)
                } catch (e: RuntimeException) {
                    activityResultCallback = null
                    MLog.e(e)
                }

            }
        }
        // Restores Cordova's saved callback state after recreation.
        if (savedInstanceState != null && cordovaInterface != null) {
            cordovaInterface!!.restoreInstanceState(savedInstanceState)
        }
        loadConfig()
        val engine = CordovaWebViewImpl.createEngine(activity, preferences)
        cordovaWebView = CordovaWebViewImpl(engine)
        // Assumes the engine is the system WebView engine; any other engine type fails this cast.
        systemWebView = cordovaWebView?.engine?.view as SystemWebView
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        systemWebView!!.setOnLongClickListener { true }
        // The user agent gets suffixes in two steps (here and again below), so the page sees the
        // default agent with both appended.
        systemWebView!!.settings.userAgentString = systemWebView!!.settings.userAgentString + " DrarezoCordova MissonWebKit"
        systemWebView!!.settings.javaScriptEnabled = true
        systemWebView!!.settings.setGeolocationEnabled(true)
        systemWebView!!.settings.domStorageEnabled = true
        systemWebView!!.settings.javaScriptEnabled = true
        systemWebView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        if (Build.VERSION.SDK_INT >= 21) {
            // Blocks HTTP subresources on HTTPS pages. This mode exists from API 21.
            systemWebView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        /* 添加userAgent字段, 保证连接者和web端通信的第一字段是"/"*/
        systemWebView!!.settings.setUserAgentString(systemWebView!!.settings.userAgentString + "/DrarezoConnect" + " " + "zh" + " " + "mideaConnect")
        systemWebView!!.settings.textZoom = 100
        systemWebView!!.settings.setSupportZoom(true)
        systemWebView!!.settings.builtInZoomControls = true
        systemWebView!!.settings.displayZoomControls = false
        systemWebView!!.settings.setGeolocationDatabasePath(context?.filesDir?.path)
        systemWebView!!.settings.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        // The cache mode is chosen once, from connectivity at view creation. Offline, cached
        // content is used and the network only when there is no cached copy.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            systemWebView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            //加载缓存否则网络
            systemWebView!!.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        systemWebView!!.settings.setAppCacheEnabled(true)
        systemWebView!!.settings.databaseEnabled = true
        systemWebView!!.settings.setAppCachePath(this.context?.getDir("cache", 0)?.path)
        systemWebView!!.settings.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        if (Build.VERSION.SDK_INT >= 21) {
            systemWebView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        val cordovaWebView = cordovaWebView
        if (cordovaWebView != null) {
            val view = cordovaWebView.view
            view?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            // Initialises only once. The plugin manager is then handed to the interface so plugins
            // can be reached.
            if (!cordovaWebView.isInitialized) {
                cordovaWebView.init(
                    cordovaInterface,
                    pluginEntries,
                    preferences)
            }
            cordovaInterface?.onCordovaInit(cordovaWebView.pluginManager)
            root.findViewById<RelativeLayout>(com.mobile.boe.R.id.module_layout).addView(cordovaWebView.view)
        }
        // Each navigation callback below calls setCookies, so new matching hosts get the sign-in
        // cookies before the page or request goes out.
        systemWebView!!.webViewClient = object : SystemWebViewClient(cordovaWebView!!.engine as SystemWebViewEngine) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                setCookies(url)
                super.onPageStarted(view, url, favicon)
                RxBus.default.post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_START))
            }

            // In preview mode, the net-disk script runs 500 ms after load. Otherwise the page
            // title is passed to the listener after 2 s, in addition to the immediate title from
            // the chrome client.
            override fun onPageFinished(view: WebView?, url: String?) {
                setCookies(url)
                super.onPageFinished(view, url)
                if (isPreviewNetDiskUrl()) {
                    // Handler() binds to the current thread's Looper, which is the main thread in
                    // this callback.
                    val handler = Handler()
                    handlers.add(handler)
                    handler.postDelayed({
                        // runCatching swallows exceptions from a detached fragment. A handler
                        // whose check fails is not removed here and stays in handlers until
                        // onDestroyView.
                        runCatching {
                            if (activity != null && !requireActivity().isFinishing) {
                                if (webView != null) {
                                    //根据URL隐藏“下载云盘”按钮
                                    WebViewCompat.evaluateJavascript(webView!!, LenovoHelper.getNetDiskJs(
                                        requireContext()), object : ValueCallback<String> {
                                        override fun onReceiveValue(value: String) {
                                            MLog.i("$url hideNetDiskDownloadBtn：$value")
                                        }
                                    })
                                }
                                handlers.remove(handler)
                            }
                        }

                    }, 500L)
                }else{
                    //获取js title
                    val handler = Handler()
                    handlers.add(handler)
                    handler.postDelayed({
                        runCatching {
                            if (activity != null && !requireActivity().isFinishing) {
                                cordovaListener?.onReceivedTitle(view?.title)
                                handlers.remove(handler)
                            }
                        }
                    }, 2 * 1000)
                }
                RxBus.default.post(ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_FINISH))
            }

            // Cancelling makes any page with a certificate error fail to load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            // Called for every subresource on a WebView worker thread, which is why setCookies
            // locks cookieHost.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setCookies(request?.url?.toString())
                }
                return super.shouldInterceptRequest(view, request)
            }

            // String-based callback used on older API levels. URLs it does not intercept are
            // passed on after fillInUrl, so placeholders are filled on each navigation.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                setCookies(url)
                return if (wxPay(url) || overrideUrlLoading(url ?: "")) {
                    true
                } else super.shouldOverrideUrlLoading(view, fillInUrl(url))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val url = request?.url.toString()
                    MLog.i("shouldOverrideUrlLoading $url")
                    if (isPreviewNetDiskUrl()) {
                        //下载云盘
                        if (url == "lenovobox://" || url.endsWith("/v/list/ent")) {
                            loadNetDiskUrl()
                            return true
                        }
                    }
                    setCookies(url)
                    if (wxPay(url) || overrideUrlLoading(url)) {
                        true
                    } else super.shouldOverrideUrlLoading(view, request)
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        // Passes each title to the listener as soon as the page reports it.
        systemWebView!!.webChromeClient = object : SystemWebChromeClient(cordovaWebView!!.engine as SystemWebViewEngine) {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                cordovaListener?.onReceivedTitle(title)
            }
        }
        // Every download the page starts goes through the type check and permission flow in
        // downloadFile.
        systemWebView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> downloadFile(url, userAgent, contentDisposition, mimetype) }
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.drarezo.web.CordovaFragment")
        return root
    }

    /**
     * Clears cookies, cancels pending delayed posts and unregisters from EventBus before the view
     * goes away. It then deletes filesDir/<uid> on the IO scheduler, the parent of openFile's
     * download folders, and only after super destroys the Cordova web view.
     */
    override fun onDestroyView() {
        val cookieManager = if (cordovaWebView==null) null else cordovaWebView!!.cookieManager
        cookieManager?.clearCookies()
        ModuleBean.getInstance(requireContext()).getWidgetsWithCardInfo()
        for (handler in handlers) {
            runCatching {
                handler.removeCallbacksAndMessages(null)
            }
        }
        EventBus.getDefault().unregister(this)
        try {
            if (CommonApplication.getApp() != null) {
                try {
                    val uid = MucSdk.uid()
                    val filesDir = CommonApplication.getApp()!!.filesDir
                    val path = filesDir.path + File.separator + uid
                    Observable.just(path)
                        .subscribeOn(Schedulers.io())
                        .subscribe { folder -> File(folder).deleteRecursively() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
        cordovaWebView?.handleDestroy()
    }

    /**
     * Reloads the module when an event reports a change to this same identifier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleChangeEvent) {
        if (module != null && event.module != null) {
            if (module!!.identifier == event.module.identifier) {
                loadModule()
            }
        }
    }

    /**
     * Pauses and resumes the Cordova web view with keepRunning false, so it follows the fragment's
     * lifecycle.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name,this);
        super.onPause()
        cordovaWebView?.handlePause(false)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.drarezo.web.CordovaFragment");
        super.onResume()
        cordovaWebView?.handleResume(false)
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.drarezo.web.CordovaFragment");
    }

    /**
     * Registers with EventBus first, so progress events sent during loadModule are received. Then
     * it parses arguments, fills placeholders, and for H5 module URLs derives the identifier and
     * stores the URL extras.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        cordovaWebView?.cookieManager?.setCookiesEnabled(true)
        parseArguments()
        if (!url.isNullOrBlank()) {
            url = fillInUrl(url)
            if (WebHelper.isH5Module(url)) {
                try {
                    if (TextUtils.isEmpty(identifier)) {
                        identifier = WebHelper.getIdentifierByUrl(url!!)
                    }
                    val extras = WebHelper.getExtraByUrl(url)
                    if (null != extras) {
                        PluginBean.getInstance(context).setExtras(identifier, extras)
                    }
                } catch (e: Exception) {
                    MLog.e(e)
                }

            }
        }
        // parseArguments turns a missing identifier into "", so a URL-only launch is not in module
        // mode unless WebHelper supplied an identifier.
        isModuleMode = !identifier.isNullOrEmpty()
        if (isModuleMode) {
            MLog.d("Open H5 identifier: $identifier")
            val activity = activity
            // Hides the action bar only outside MainActivity, for module pages.
            if (activity != null && activity !is MainActivity && activity is AppCompatActivity) {
                activity.supportActionBar?.hide()
            }
            initModule()
            loadModule()
        } else {
            loadUrl()
        }
        // With neither a URL nor an identifier, the container shows the no-rights empty state.
        if (url.isNullOrEmpty() && identifier.isNullOrEmpty()) {
            McEmptyLayout.bindTarget(requireView().findViewById<RelativeLayout>(R.id.container))
                .setStateAppearance(3, com.mobile.boe.R.string.module_no_right, com.mobile.boe.R.drawable.mc_ic_empty_layout_no_notice)
        }
        // Passes the page's WebView, the module mode, and whether the swipe-back layout's tag is
        // true to the overflow action.
        view.findViewById<ImageView?>(com.mobile.boe.R.id.action_overflow)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val swipeBackLayout = if (activity is AppBrandUI) (activity as AppBrandUI).swipeBackLayout else null
                AppBrandNavigation.actionOverflow(activity!!,
                        systemWebView!!,
                        "",
                        isModuleMode,
                        swipeBackLayout?.tag == true)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        view.findViewById<ImageView?>(com.mobile.boe.R.id.action_close)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                AppBrandNavigation.actionClose(activity!!)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // The web layout stays hidden with a loading dialog until loadNetDiskUrl shows it.
        if (isPreviewNetDiskUrl()) {
            requireView().findViewById<RelativeLayout>(R.id.module_layout)?.visibility = View.GONE
            showLoading()
        }
    }

    /**
     * Missing or null strings become "", because Bundle.getString with a default returns the
     * default for null values too. netdiskPreviewUrl has no default and stays null when absent.
     */
    open fun parseArguments() {
        url = arguments?.getString("url", "")
        title = arguments?.getString("title", "")
        identifier = arguments?.getString("identifier", "")
        h5File = arguments?.getString("h5File", "")
        updateCheck = arguments?.getBoolean("updateCheck", false) == true
        autoAdd = arguments?.getBoolean("autoAdd", false) == true
        netdiskPreviewUrl = arguments?.getString("netDiskPreview")
    }

    fun showFloatBackBtn() {
        view?.findViewById<ImageView?>(R.id.float_back)?.visibility = View.VISIBLE
    }

    /**
     * Only events for this module count. State 3 hides the panel, clears updateCheck and opens the
     * page; every other state keeps the panel visible. For example, state 5 with progress 42 shows
     * the loading text followed by "42%".
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        if (module != null && module!!.identifier == event.moduleId) {
            requireView().findViewById<RelativeLayout>(R.id.update_module_panel)?.visibility = if (event.state == 3) View.GONE else View.VISIBLE
            when (event.state) {
                1 ->
                    requireView().findViewById<TextView?>(R.id.process_tv)?.setText(com.mobile.boe.R.string.tips_load_fail)
                2 -> requireView().findViewById<TextView>(R.id.process_tv)?.setText(com.mobile.boe.R.string.app_installing)
                3 -> {
                    updateCheck = false
                    openExitsModule(module)
                }
                5 -> requireView().findViewById<TextView?>(R.id.process_tv)?.setText(getString(com.mobile.boe.R.string.p_web_loading_process)+event.progress+"%")
                6 -> requireView().findViewById<TextView>(R.id.process_tv)?.setText(com.mobile.boe.R.string.waiting)
                else -> requireView().findViewById<TextView>(R.id.process_tv)?.setText(com.mobile.boe.R.string.app_installing)
            }
        }
    }

    /**
     * A failed refresh of this module closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleFailEvent) {
        if (module != null && module!!.identifier == event.module.identifier) {
            finishPage()
        }
    }

    /**
     * Passes the location JSON to the page's update-location function. A null event gives the
     * argument "null".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatingMapLocationEvent?) {
        MLog.d("locationing ModuleWebActivity onEvent UpdatingMapLocationEvent " + AppUtil.getProcessName())
        if (cordovaWebView != null) {
            cordovaWebView!!.sendJavascript("javascript:mideaUpdateLocation(" + event?.jsonObject + ")")
        }
    }

    /**
     * Reloads the current page whenever a RefreshWebEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshWebEvent?) {
        //触发web刷新
        systemWebView?.reload()
    }

    /**
     * Copies the host set under the lock, then refreshes cookies outside it, so the lock is not
     * held during the cookie calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IdmInfo.RefreshEvent) {
        for (host in synchronized(cookieHost) { cookieHost.toList() }) {
            refreshCookis(host)
        }
    }

    /**
     * The tracing calls here and in onStart and setUserVisibleHint wrap the super calls: begin
     * before and end after.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.drarezo.web.CordovaFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.drarezo.web.CordovaFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Argument keys shared by newInstance and parseArguments. The preview key is written literally
     * in both places.
     */
    companion object {

        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
        const val EXTRA_IDENTIFIER = "identifier"
        const val EXTRA_H5FILE = "h5File"
        const val EXTRA_UPDATE_CHECK = "updateCheck"
        const val EXTRA_AUTO_ADD = "autoAdd"

        /**
         * Literal placeholders such as "$username" (the backslash stops Kotlin string templating).
         * fillInUrl replaces them with the user id, access token, app key and language.
         */
        const val QUERY_PARAM_USERNAME = "\$username"
        const val QUERY_PARAM_MAM_TOKEN = "\$mam_token"
        const val QUERY_PARAM_APPKEY = "\$base_appkey"
        const val QUERY_PARAM_LANGUAGE = "\$language"

        /**
         * Creates the fragment with all inputs in its arguments. Null strings later read back as
         * "" in parseArguments, except netDiskPreview.
         */
        @JvmStatic fun newInstance(title: String?, url: String?, identifier: String?, h5File: String?, updateCheck: Boolean, autoAdd: Boolean, netDiskPreview: String?): CordovaFragment {
            val fragment = CordovaFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TITLE, title)
            bundle.putString(EXTRA_URL, url)
            bundle.putString(EXTRA_IDENTIFIER, identifier)
            bundle.putString(EXTRA_H5FILE, h5File)
            bundle.putBoolean(EXTRA_UPDATE_CHECK, updateCheck)
            bundle.putBoolean(EXTRA_AUTO_ADD, autoAdd)
            bundle.putString("netDiskPreview", netDiskPreview)
            fragment.arguments = bundle
            return fragment
        }
    }
}
