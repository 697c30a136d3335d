/*
 * Hosts a web page in a screen, showing either a wallet web page fragment or a Cordova fragment
 * chosen from the launching intent's extras, and links the page's toolbar, back, menu and share
 * actions to the activity. onCreate calls parseExtras first, so from, url, title, shareRange and
 * serviceNoId are set before the fragment is built, the service number lookup starts, and the
 * download-complete receiver and recall callback are registered; onDestroy releases those last
 * two. The share menu item runs jsStr in the page, merges the JSON it returns into title, content,
 * imageUrl, wxUrl and shareRange, then starts the share screen, whose result returns through
 * handleShareResult. finish also sends the user to login or the main screen when the intent
 * carries the splash-ad key.
 */
package com.drarezo.web

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import com.google.gson.Gson
import com.drarezo.app.activity.ModuleDetailActivity
import com.drarezo.app.fragment.WebViewFragment
import com.drarezo.appbrand.AppBrandUI
import com.drarezo.appbrand.FloatButton
import com.drarezo.appbrand.FloatCorner
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.share.McShareActivity
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.bean.ShortcutHelper
import com.drarezo.util.ResUtils
import com.drarezo.util.RomUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.drarezo.util.WebViewCompat
import com.branoro.commonui.CommonApplication
import com.branoro.commonui.model.H5WalletInfo
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.AttachmentBean
import com.branoro.map.sdk.event.LogoutEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.plugin.MideaCommonListener
import com.branoro.model.MenuInfo
import com.branoro.serviceno.SNOperationCallBack
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.type.MainFromType
import com.branoro.utils.FragmentUtil
import com.branoro.web.McModuleWeb
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.jakewharton.rxbinding2.view.RxView
import common.app.share.ShareResultCallback
import common.serviceno.callback.SnCallbacks
import app.theme.StatusBarUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
open class McCordovaActivity : McCordovaBase(), MideaCommonListener, McModuleWeb {

  /**
   * Passed to CordovaFragment at creation; also scanned for "mcshowshare=false" in parseExtras and
   * tested in handlerJsResult to decide whether the page's title wins.
   */
  private var url: String? = null
  private var identifier: String? = null
  private var title: String? = null
  /**
   * MAIN by default; WEB_WALLET selects the wallet fragment, WEB_NO_TITLE keeps the toolbar hidden
   * and its title untouched, and setFrom only switches between WEB and WEB_NO_TITLE.
   */
  private var from: From = From.MAIN
  /**
   * After onCreate exactly one of fragment and wallet is non-null, and most methods branch on
   * which one it is.
   */
  private var fragment: CordovaFragment? = null
  private var wallet: WebViewFragment? = null
  /**
   * Last title the page reported, kept even when the toolbar is hidden; used as the share content
   * fallback for service number pages.
   */
  private var titleWeb: String? = null

  private var content: String? = null
  private var imageUrl: String? = null
  /**
   * EXTRA_SHARE_OPT_HIDE (-100) hides the more menu, -1 keeps the menu but blocks share(), and 0
   * from the extras is turned into -100 by removeMenu.
   */
  private var shareRange = 2//分享范围
  /**
   * Filled from the page's JSON in handlerJsResult and forwarded to the share screen.
   */
  var wxUrl: String? = null
    private set
  /**
   * Set from a digits-only "sid" extra or from the page's onProgress; a positive value at onCreate
   * triggers getServiceInfo.
   */
  private var serviceNoId: Int? = null
  private var serviceInfo: ServiceInfo? = null
  var moduleInfo: ModuleInfo? = null
  private var shareTitle: String? = null
  private var h5File: String? = null
  /**
   * Compared with the push id that mSnCallback reports as recalled.
   */
  private var curPushId: String? = null
  private var userAgentType = UserAgentType.Unknown
  private var updateCheck = false
  private var autoAdd: Boolean = false
  //网盘预览链接
  private var netDiskUrl:String? = null

  /**
   * Registered in onCreate and unregistered in onDestroy. When the recalled push id equals
   * curPushId, a dialog that cannot be cancelled tells the user and its button closes the screen;
   * the work is posted with runOnUiThread before touching views.
   */
  private val mSnCallback = object : SNOperationCallBack {
    override fun onRecallServiceNoByPushId(pushId: String) {
      runOnUiThread {
        if (curPushId != null && curPushId == pushId) {//撤回
          val message = activity.getString(com.branoro.wrap.R.string.mx_serviceno_withdrew)
          AlertDialog.Builder(activity).setMessage(message)
              .setPositiveButton(com.mobile.boe.R.string.p_session_sure) { _, _ -> activity.finish() }
              .setCancelable(false).show()
        }
      }
    }
  }

  open fun setSkipResumeFlag(skip: Boolean) {
  }

  fun adapterScreenSize(): Boolean {
    return false
  }

  open fun setH5CallbackFunction(h5CallbackFunction: String) {

  }

  fun umengEvent(params: HashMap<String, String>?, autoCloseTime: Int) {
  }

  fun h5LoginCallBack(callbackFunction: String?) {

  }

  override fun getToolbarId(): Int {
    return com.branoro.wrap.R.id.toolbar
  }

  fun doAfterWebServiceBinding() {
  }

  /**
   * -100 equals EXTRA_SHARE_OPT_HIDE, so the rebuilt menu skips inflating web_more.
   */
  fun removeMenu() {
    shareRange = -100
    supportInvalidateOptionsMenu()
  }

  override fun onDestroy() {
    // The receiver is created and registered in onCreate; it is released here before
    // super.onDestroy.
    if (attachmentReceiver != null) {
      unregisterReceiver(attachmentReceiver)
    }
    SnCallbacks.unregister(mSnCallback)

    super.onDestroy()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(com.mobile.boe.R.layout.activity_cordova)
    ButterKnife.bind(this)
    // Must run before the fragments are built, since it sets from, title, url, h5File,
    // updateCheck, autoAdd and netDiskUrl used below.
    parseExtras()

    // a wallet page: the web page fragment takes the screen's extras and loads the wallet's address (GET or POST)
    wallet = if (from != From.WEB_WALLET) null else WebViewFragment().apply {
      arguments = intent.extras
      h5WalletInfo = intent.getSerializableExtra(WebHelper.H5_WALLET_INFO_EXTRA) as H5WalletInfo?
    }
    // Built only when no wallet fragment exists, so the two never coexist.
    fragment = if (wallet != null) null else CordovaFragment.newInstance(title, url, identifier, h5File, updateCheck, autoAdd,netDiskUrl)
    // With a wallet page fragment is null and the listener is never attached.
    fragment?.cordovaListener = (object : McCordovaBase.Companion.CordovaListener {
      override fun hideTitle() {
        if (from != From.WEB_NO_TITLE) {
          this@McCordovaActivity.hideTitle()
        }
      }

      @SuppressLint("RestrictedApi")
      override fun onReceivedTitle(title: String?) {
        // Stored before the toolbar checks so share() can still fall back on it.
        titleWeb = title
        val ab = supportActionBar
        if (ab != null && ab.isShowing) {
          if (from != From.WEB_NO_TITLE) {
            //网盘预览外部不显示title
            if (intent.hasExtra("netDiskPreview")) {
              return
            }
            setToolbarTitle(title)
            // An empty title leaves the toolbar as it is rather than showing it.
            if (!TextUtils.isEmpty(title)) ab.show()
            ab.invalidateOptionsMenu()
          }
        }
      }

      override fun showTitle() {
        if (from != From.WEB_NO_TITLE) {
          this@McCordovaActivity.showTitle()
        }
      }

      // The page reporting that loading finished closes this screen.
      override fun onLoadFinished() {
        runOnUiThread {
          finish()
        }
      }

      override fun onProgress(processId: Int) {
        // Keeps the latest id the page reports as the service number id used by later shares.
        if (serviceNoId == null || serviceNoId != processId) {
          serviceNoId = processId
        }
      }

      override fun onCustomViewShown() {
        // 切换横竖屏
        this@McCordovaActivity.requestedOrientation =
            if (this@McCordovaActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
              ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else
              ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      }
    })
    // Hosts whichever of the two fragments was built in the frame.
    FragmentUtil.replaceFragment(supportFragmentManager, wallet ?: fragment, com.mobile.boe.R.id.framelayout)
    // Runs after parseExtras so serviceNoId already holds the "sid" extra.
    getServiceInfo()
    // Listens for system download-complete broadcasts for the screen's whole life.
    attachmentReceiver = AttachmentBroadcastReceiver()
    val intentFilter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
    registerReceiver(attachmentReceiver, intentFilter)
    SnCallbacks.register(mSnCallback)
  }

  private fun parseExtras() {
    // Without extras every field keeps its default: from MAIN, shareRange 2.
    val extras = this.intent.extras ?: return

    from = if (extras.containsKey("from")) {
      extras.getSerializable("from") as From? ?: From.MAIN
    } else {
      From.MAIN
    }

    // Hidden here, before the fragment exists, so the page never flashes a toolbar.
    if (from == From.WEB_NO_TITLE) {
      hideTitle()
    }

    if (extras.containsKey("identifier")) {
      identifier = extras.getString("identifier")
      // A non-empty identifier forces MAIN, so an intent with both an identifier and WEB_WALLET or
      // WEB_NO_TITLE still gets the Cordova fragment and a toolbar.
      if (!TextUtils.isEmpty(identifier)) {
        from = From.MAIN
      }
    }
    if (extras.containsKey("url")) {
      url = extras.getString("url")
    }
    if (extras.containsKey("title")) {
      title = extras.getString("title")
    }
    if (extras.containsKey("h5File")) {
      h5File = extras.getString("h5File")
    }
    if (extras.containsKey("content")) {
      content = extras.getString("content")
    }
    if (extras.containsKey("imageUrl")) {
      imageUrl = extras.getString("imageUrl")
    }
    curPushId = intent.getStringExtra("pushId")
    val hasShareRange = extras.containsKey("shareRange")
    // Example: shareRange 3 with a url containing "mcshowshare=false" becomes -100 and removes the
    // menu; shareRange 0 also removes it. Without the extra, the page's JSON may set the value
    // later.
    if (hasShareRange) {
      shareRange = extras.getInt("shareRange")
      if (url != null && url!!.contains("mcshowshare=false")) {
        shareRange = EXTRA_SHARE_OPT_HIDE
      }
      if (shareRange == EXTRA_SHARE_OPT_HIDE || shareRange == 0) { //不处理分享
        removeMenu()
      }
    }
    if (extras.containsKey("sid")) {
      val str_id = extras.getString("sid", null)
      if (str_id != null && !str_id.isBlank()) {
        // Only digit strings are taken: "42" gives 42, while "a1" leaves serviceNoId null.
        if (TextUtils.isDigitsOnly(str_id)) {
          this.serviceNoId = str_id.toInt()
        }
      }
    }
    if (extras.containsKey("userAgent")) {
      userAgentType = extras.getSerializable("userAgent") as UserAgentType
    }
    if (extras.containsKey("updateCheck")) {
      updateCheck = extras.getBoolean("updateCheck")
    }
    if (extras.containsKey("disableToolbarElevation")) {
      disableToolbarElevation()
      // Toolbar elevation exists only from Lollipop, hence the version check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getToolbar() != null) {
        getToolbar()!!.elevation = 0f
      }
    }
    if(extras.containsKey("autoAdd"))
    {
      autoAdd = extras.getBoolean("autoAdd", false)
    }
    if(extras.containsKey("netDiskPreview"))
    {
      // The toolbar title is set here from the extras because onReceivedTitle returns early for
      // this extra.
      netDiskUrl = extras.getString("netDiskPreview")
      setToolbarTitle(title)
    }
  }

  /**
   * Only positive ids are looked up. The callback stores the result, copies its title into
   * shareTitle, then on the UI thread shows that title in the toolbar and rebuilds the menu.
   */
  private fun getServiceInfo() {
    if (serviceNoId != null && serviceNoId!! > 0) {
      ServiceBean.getInstance().fetchSubscribe(serviceNoId.toString(), object : ServiceBean.GetServiceInfoCallBack {
        override fun callBack(result: ServiceInfo?, htpResult: Result<Any>?) {
          this@McCordovaActivity.serviceInfo = result

          if (this@McCordovaActivity.serviceInfo != null) {
            this@McCordovaActivity.shareTitle = this@McCordovaActivity.serviceInfo!!.title
            runOnUiThread {
              setToolbarTitle(this@McCordovaActivity.shareTitle)
              if (!TextUtils.isEmpty(this@McCordovaActivity.shareTitle) && supportActionBar != null) {
                supportActionBar!!.show()
              }
              supportInvalidateOptionsMenu()
            }
          }
        }
      }, false)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    val inflater = menuInflater
    // Cleared first so repeated invalidations do not stack duplicate items.
    menu.clear()
    if (shareRange != EXTRA_SHARE_OPT_HIDE) {
      inflater.inflate(com.mobile.boe.R.menu.web_more, menu)
    }
    return super.onCreateOptionsMenu(menu)
  }

  override fun initActionbar(toolbar: Toolbar) {
    super.initActionbar(toolbar)

    // Adds a close button at the toolbar's start that finishes the screen at once, while the
    // standard navigation button below walks back through page history via goBack.
    val navigationButton = AppCompatImageButton(context,null, com.galmelix.base.R.attr.toolbarNavigationButtonStyle)
    navigationButton.setImageResource(com.mobile.boe.R.drawable.ic_chat_org_close)
    navigationButton.setColorFilter(ResUtils.getAttrColor(context,com.galmelix.base.R.attr.actionbarIconColor), PorterDuff.Mode.SRC_IN)
    // bindToLifecycle ends the click subscription with the screen; errors are only logged.
    RxView.clicks(navigationButton).compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { finish() },
            { e -> MLog.e(e) })
    val lp=Toolbar.LayoutParams(SizeUtils.dp2px(context,50f),Toolbar.LayoutParams.MATCH_PARENT)
    lp.gravity=Gravity.START or Gravity.CENTER
    toolbar.addView(navigationButton,lp)
    val nb=getNavigationButton()
    if(nb!=null){
      RxView.clicks(nb).compose(bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              {
                goBack()
              },
              { e -> MLog.e(e) })
    }
  }

  override fun hideTitle() {
    // Routed through an Observable on the main thread so the page can call it from any thread; a
    // finishing screen is left alone.
    Observable.just(true)
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              val current = activity
              if (current != null && !current.isFinishing && supportActionBar != null) {
                supportActionBar!!.hide()
              }
            },
            { e -> MLog.e(e) }
        )
  }

  override fun showTitle() {
    // Same main-thread routing and finishing check as hideTitle.
    Observable.just(true)
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              val current = activity
              if (current != null && !current.isFinishing && supportActionBar != null) {
                supportActionBar!!.show()
              }
            },
            { e -> MLog.e(e) }
        )
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == com.branoro.wrap.R.id.action_more) {
      //分享的元素 可以自定义
      fragment?.webView?.let { webView ->
        WebViewCompat.evaluateJavascript(webView,
            jsStr, ValueCallback { s ->
          handlerJsResult(s!!) {
            // -1 lets the JSON still update fields but skips opening the share screen.
            if (shareRange != -1)
              share()
          }
        })
      }
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * The page returns its JSON as a quoted, escaped string: "{\"loading\":1}" becomes {"loading":1}
   * after unescaping and dropping the outer quotes. Because runnable runs in finally, share()
   * still follows a loading toast, a JSONException or any other failure of the inner block; an
   * empty result skips both parsing and runnable.
   */
  private fun handlerJsResult(result: String, runnable: Runnable) {
    try {
      if (!TextUtils.isEmpty(result)) {
        try {
          // JS返回的是带引号且转义过的JSON字符串，先还原再解析
          val unescaped = result.replace("\\\"", "\"")
          val obj = JSONObject(unescaped.substring(1, unescaped.length - 1))
          if (obj.optInt("loading") == 1) {
            ToastUtils.showShort(context, com.mobile.boe.R.string.loading)
            return
          }
          wxUrl = obj.optString("wxUrl")
          // Each of title, description and shortcutIcon replaces the current value only when the
          // page sent a non-empty one.
          if (!TextUtils.isEmpty(obj.optString("title"))) {
            title = obj.optString("title")
          }
          if (!TextUtils.isEmpty(obj.optString("description"))) {
            content = obj.optString("description")
          }
          if (!TextUtils.isEmpty(obj.optString("shortcutIcon"))) {
            imageUrl = obj.optString("shortcutIcon")
          }
          // The page may set shareRange only when it is not 0, -1 or -100 and the launching intent
          // had no shareRange extra, so extras always take priority.
          if (shareRange != 0 && -1 != shareRange && shareRange != EXTRA_SHARE_OPT_HIDE) {
            if (intent.extras != null) {
              if (!intent.extras!!.containsKey("shareRange")) {
                shareRange = obj.optInt("shareRange")
              }
            } else {
              shareRange = obj.optInt("shareRange")
            }
          }
          // For service number pages, missing share fields fall back to the fetched service info,
          // and content falls back to the last page title.
          if (serviceNoId != null) {
            if (TextUtils.isEmpty(imageUrl) && serviceInfo != null) {
              imageUrl = serviceInfo?.icon
            }
            if (TextUtils.isEmpty(title) && serviceInfo != null) {
              title = serviceInfo?.title
            }
            if (serviceInfo != null) {
              shareTitle = serviceInfo?.title
            }
            if (TextUtils.isEmpty(content)) {
              content = titleWeb
            }
          }
          // Last fallback for the title is the web view's own document title.
          if (TextUtils.isEmpty(title)) {
            title = fragment?.webView?.title
          }
          // With no service number, or a non-empty url lacking the literal tested here, the page's
          // title value wins even if empty, overriding every fallback above.
          if (serviceNoId == null || (!TextUtils.isEmpty(url) && !url!!.contains("midea"))) {
            title = obj.optString("title")
          }
        } catch (e: JSONException) {
          e.printStackTrace()
        } finally {
          runnable.run()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Sends the gathered fields through the implicit "<package>.share" action; the result arrives in
   * onActivityResult under REQUEST_SHARE. The title goes out twice, as title and as
   * sharePageTitle.
   */
  private fun share() {
    val bundle = Bundle()
    bundle.putString("title", title)
    bundle.putString("content", content)
    bundle.putString("imageUrl", imageUrl)
    bundle.putString("wxUrl", wxUrl)
    bundle.putString("sid", serviceNoId?.toString())
    bundle.putString("sharePageTitle", title)
    bundle.putInt("shareRange", shareRange)
    // The current access token is masked in the shared url.
    bundle.putString("url", removeToken(fragment?.webView?.url))
    val intent = Intent("${packageName}.share")
    intent.putExtras(bundle)
    startActivityForResult(intent, REQUEST_SHARE)
  }

  /**
   * Null or empty input gives "". Otherwise every occurrence of the current access token is
   * replaced by a placeholder; if the token lookup throws, the url is returned unchanged.
   */
  private fun removeToken(url: String?): String? {
    var tempUrl = url
    try {
      if (tempUrl == null || tempUrl.isEmpty()) {
        return ""
      }
      val token = MucSdk.accessToken()
      tempUrl = tempUrl.replace(token, "\$mam_token")
    } catch (e: Exception) {

    }

    return tempUrl
  }

  /**
   * Back walks the page history before leaving, through goBack.
   */
  override fun onBackPressed() {
    goBack()
  }

  override fun showMenu() {
    MLog.d("showMenu")
  }

  override fun exit() {
    runOnUiThread { finish() }
  }

  override fun logout() {
    runOnUiThread {
      // Logout runs in the background and posts LogoutEvent when it completes or fails, while the
      // screen closes without waiting for it.
      CommonApplication.getApp().logout().doFinally { EventBus.getDefault().post(LogoutEvent()) }.subscribe()
      finish()
    }
  }

  override fun getWebView(): WebView? {
    // The Cordova page takes precedence; the wallet's web view is the fallback.
    return fragment?.webView ?: wallet?.webView
  }

  override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
    // Scripts reach only the Cordova page; with a wallet page they are dropped.
    fragment?.webView?.let { webView ->
      WebViewCompat.evaluateJavascript(webView, script, callback)
    }
  }

  override fun setFrom(noTitle: Boolean) {
    // Only switches between WEB and WEB_NO_TITLE; any other mode, such as MAIN or WEB_WALLET, is
    // left alone.
    if (from === From.WEB || from === From.WEB_NO_TITLE) {
      from = if (noTitle) From.WEB_NO_TITLE else From.WEB
    }
  }

  override fun goBack() {
    runOnUiThread {
      // A null fragment means the wallet page is showing.
      if (fragment == null) {
        // the wallet's page: back through its history, then out
        val web = getWebView()
        if (web != null && web.canGoBack()) web.goBack() else exit()
        return@runOnUiThread
      }
      // If the Cordova web view is not ready yet, back does nothing.
      val cordovaWebView = fragment?.cordovaWebView ?: return@runOnUiThread
      if (cordovaWebView.canGoBack()) {
        cordovaWebView.backHistory()
      } else {
        exit()
      }
    }
  }

  override fun setStatusBarColor(color: Int) {
    StatusBarUtils.setColor(this, color)
  }

  override fun showFloat() {
    fragment?.showFloatBackBtn()
  }

  override fun hideFloat() {
    fragment?.hideFloatBackBtn()
  }

  override fun finish() {
    //闪屏广告返回需要跳转到主页，需要重新登录一个token
    val bundle = intent.extras
    // Only screens opened with the splash-ad key redirect: to login when auto-login is not
    // possible, otherwise to the main screen while auto-login runs on the io scheduler.
    if (bundle != null && bundle.containsKey(REQUEST_AD_KEY)) {
      if (!MucSdk.canLogin()) {
        LoginActivity.intent(this).start()
      } else {
        MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io())
            .subscribe()
        MainActivity.intent(this).from(MainFromType.SPLASH).start()
      }

    }
    super.finish()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Null strings are saved as "" and a null service number id as 0.
    outState.putString("identifier", identifier ?: "")
    outState.putSerializable("from", from)
    outState.putString("url", url ?: "")
    outState.putString("title", title ?: "")
    outState.putString("content", content ?: "")
    outState.putString("imageUrl", imageUrl ?: "")
    outState.putInt("shareRange", shareRange)
    outState.putInt("sid", serviceNoId ?: 0)
    super.onSaveInstanceState(outState)
  }

  /**
   * Restores the fields saved above; a saved 0 comes back as serviceNoId 0, which getServiceInfo
   * would ignore as not positive.
   */
  public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    identifier = savedInstanceState.getString("identifier")
    from = savedInstanceState.getSerializable("from") as From
    url = savedInstanceState.getString("url")
    title = savedInstanceState.getString("title")
    content = savedInstanceState.getString("content")
    imageUrl = savedInstanceState.getString("imageUrl")
    shareRange = savedInstanceState.getInt("shareRange")
    serviceNoId = savedInstanceState.getInt("sid")
  }

  open fun loadUrl(url: String?) {
    if (getWebView() != null) {
      getWebView()?.loadUrl(url)
    }
  }

  /**
   * New intents are forwarded only to the Cordova web view.
   */
  public override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    if (fragment == null || fragment === null) {
      return
    }
    fragment!!.cordovaWebView?.onNewIntent(intent)
  }

  /**
   * Landscape hides the status bar with fullscreen flags; portrait restores it. Other orientations
   * change nothing.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    when (newConfig.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> {
        // 隐藏状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
      }
      Configuration.ORIENTATION_PORTRAIT -> {
        // 显示状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
      }
      else -> {
      }
    }
  }

  /**
   * The float-window permission request: when granted, the float button is shown from the corner
   * view's bundle and the screen closes; when refused, the task is removed, or on pre-Lollipop
   * devices the affinity is finished.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == RomUtils.ALERT_WINDOW_REQUEST_CODE) {
      if (RomUtils.checkFloatWindowPermission(this)) {
        setSkipResumeFlag(true)

        val corner = window.decorView.findViewById<View>(com.mobile.boe.R.id.p_appbrand_float_corner) as FloatCorner
        FloatButton.show(context, corner.bundle!!)
        finish()
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          finishAndRemoveTask()
        } else {
          finishAffinity()
        }
      }
    } else {
      // Any other request code may be a share result before the base class handles it.
      handleShareResult(requestCode, resultCode, data)
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  private fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only successful share results with data are handled; cancelled shares are ignored.
    if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK && data != null) {
      McShareActivity.handleResult(data, object : ShareResultCallback {
        override fun onAddShortcut() {
          if (moduleInfo != null) {
            ShortcutHelper.requestAddShortcut(context, moduleInfo!!)
          }
        }

        override fun onReload() {
          getWebView()?.reload()
        }

        override fun onOptionsSelected(info: MenuInfo?) {
          // The chosen menu info is passed to the page's onOptionsItemSelected function as JSON.
          WebViewCompat.evaluateJavascript(getWebView()!!,
              "onOptionsItemSelected(${Gson().toJson(info)})", null)
        }

        override fun onOpenModuleDetail() {
          if (moduleInfo != null) {
            ModuleDetailActivity.start(context, moduleInfo!!)
          }
        }

        // Acts only when this screen is an AppBrandUI; hiding the float button also shows a
        // minimize-cancelled tip.
        override fun onFloatToggle(showFloat: Boolean) {
          val activity = this@McCordovaActivity
          if (activity is AppBrandUI) {
            if (showFloat) {
              FloatButton.showAndBindTarget(activity as AppBrandUI)
            } else {
              activity.showTips(2,
                  activity.getString(com.mobile.boe.R.string.p_appbrand_minimize_canceled))
              FloatButton.hideAndUnbindTarget(activity as AppBrandUI)
            }
          }
        }
      })
    }
  }

  companion object {
    /**
     * Same value removeMenu writes, so both hide the more menu.
     */
    const val EXTRA_SHARE_OPT_HIDE = -100
    const val EXTRA_BACKGROUND_COLOR = "backgroundColor"
    const val EXTRA_TEXT_COLOR = "textColor"
    /**
     * Request code for the share screen started in share(); checked in handleShareResult.
     */
    const val REQUEST_SHARE = 2020
    const val REQUEST_AD = 2021
    const val REQUEST_AD_KEY = "request_ad_key"
  }

  private var attachmentReceiver : AttachmentBroadcastReceiver? = null

  /**
   * A broadcast without a download id yields 0; only ids that AttachmentBean accepts as valid have
   * their download status queried.
   */
  class AttachmentBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
      val downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
      if (AttachmentBean.getInstance(context).isValidDownloadId(downId)) {
        AttachmentBean.getInstance(context).queryDownloadStatus(downId)
      }
    }
  }
}
