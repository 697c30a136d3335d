/*
 * Builds the app's launcher shortcuts and routes their launches. A long press on a workplace
 * module calls pinShortcutCompat, which shows a popup of options. Choosing "add" loads the module
 * icon on a background pool and asks the launcher to pin a shortcut whose intent carries the
 * module identifier. dynamicShortcuts registers the fixed scan and work-card shortcuts. Every
 * shortcut intent targets McLaunchActivity with an IDENTIFIER extra, which start(context, intent)
 * reads to open the matching screen before finishing the launching activity. A dialog and a
 * snackbar send the user to the app's system details page to allow shortcut creation.
 */
package com.drarezo.start.bean

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.galmelix.base.R as BaseR
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.brcode.activity.CaptureActivity
import com.drarezo.contacts.activity.OrganizationActivity
import com.drarezo.log.MLog
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.me.activity.mycard.MyJobCardNewActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.search.V5SearchActivity
import com.drarezo.session.widget.sessionshortcut.SessionShortcutAdapter
import com.drarezo.session.widget.sessionshortcut.SessionShortcutDecoration
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.start.widget.ShortcutReceiver
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.MainThreadUtils
import com.drarezo.util.ScreenUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil
import com.mobile.boe.R

import app.theme.ActivityHolder
import app.theme.StatusBarUtils
import app.common.stat.Analytics2
import permission.rx.PermissionRequester

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.math.abs

/**
 * 桌面快捷方式：动态快捷方式、固定到桌面的快捷方式以及快捷方式启动后的跳转处理。
 */
class ShortcutHelper {

    /**
     * These strings are used both as dynamic shortcut ids and as the value of the IDENTIFIER
     * extra. start() matches the extra against them, so changing one stops shortcuts that were
     * pinned or registered with the old value from reaching their screen.
     */
    companion object {
        const val IDENTIFIER_SCAN = "mc://com.drarezo.shortcut.scan"
        const val IDENTIFIER_ORG = "mc://com.drarezo.shortcut.org"
        const val IDENTIFIER_MYQRCODE = "mc://com.drarezo.shortcut.myqrcode"
        const val IDENTIFIER_WORK_CARD = "mc://com.galmelix.shortcut.workcard"
        const val IDENTIFIER_SEARCH = "mc://com.drarezo.shortcut.search"
        /**
         * Key of the intent extra that carries a shortcut's identifier into McLaunchActivity, and
         * from there back into start().
         */
        const val IDENTIFIER = "identifier"

        /**
         * 添加快捷入口
         */
        @JvmStatic
        fun pinShortcutCompat(context: Context, module: ModuleInfo, anchorView: View, optionCallback: OptionCallback?) {
            // Logged on every long press, before any option is chosen.
            Analytics2.onEvent("workplace_longpress_h5", null)
            // Only modules marked deletable get the remove-sort entry in the popup.
            val isRemoveSortShowable = module.isDeletable
            // A caller-supplied callback takes precedence. Without one, a default callback built
            // from the module opens, pins or un-sorts that module.
            if (optionCallback != null) {
                showOptionDialog(context, anchorView, optionCallback, isRemoveSortShowable)
            } else {
                showOptionDialog(context, anchorView, optionCallbackFor(context, module), isRemoveSortShowable)
            }
        }
        /**
         * Each callback method acts on the captured module and context, so the popup itself needs
         * no knowledge of the module.
         */
        private fun optionCallbackFor(context: Context, module: ModuleInfo) = object : OptionCallback {
            override fun detail() {
                // Reuses the shortcut-launch dispatch. Unless the identifier equals one of the
                // fixed constants, this reaches the else branch of the private start, which loads
                // widget detail and then finishes the context as a FragmentActivity.
                start(context,module.identifier)
            }
            override fun add() {
                requestAddShortcut(context, module)
            }
            override fun removeSort() {
                // Delegates to the ModuleBean singleton, keyed by the module identifier.
                ModuleBean.getInstance(context).removeSort(module.identifier)
            }
        }


        @JvmStatic
        fun requestAddShortcut(context: Context, module: ModuleInfo) {
            Analytics2.onEvent("workplace_click_h5Menu_addToHomeScreen", null)
            // On launchers that cannot pin shortcuts, nothing is built and only a toast is shown.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                // Stays false in the default MMKV store until the user taps the "no longer remind"
                // button in the dialog below, which writes true under the same key.
                val hasShowTip = MMKVExtension.defaultMMKV().getBoolean("shortcut_setting_not_show_tip", false)
                if (!hasShowTip) {//用户选择不再提醒前都会显示
                    ActivityHolder.currentActivity().let {
                        // The dialog is built on the passed context. Its buttons open app
                        // settings, store the never-remind flag, or just close.
                        AlertDialog.Builder(context)
                                .setTitle(R.string.p_start_try_to_add_to_desktop)
                                .setMessage(R.string.p_start_try_to_add_to_desktop_msg)
                                .setPositiveButton(R.string.p_start_permission_setting) { _, _ -> toSelfSetting(context) }
                                .setNeutralButton(R.string.p_start_no_longer_remind
                                ) { _, _ ->
                                    MMKVExtension.defaultMMKV().putBoolean("shortcut_setting_not_show_tip", true)
                                }
                                .setNegativeButton(R.string.p_start_back) { _, _ -> }
                                .show()
                    }
                }
                // The pin request runs right after the dialog is shown, without waiting for a
                // button, so the dialog and the system pin prompt can appear together.
                addShortcut(context, module)
            } else {
                ToastUtils.showShort(context, R.string.p_start_app_shortcut_unspported)
            }
        }

        private fun addShortcut(context: Context, module: ModuleInfo) {
            // The icon is loaded off the main thread, then the shortcut is built and requested on
            // the main thread. doFinally shows the settings snackbar once the stream completes or
            // errors, whether or not the user accepts the pin.
            iconObservable(context, module.icon)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { bitmap ->
                        MLog.d("Icon bitmap size: ${bitmap.rowBytes * bitmap.height}")
                        val ii = Intent(context, McLaunchActivity::class.java)
                        ii.action = Intent.ACTION_VIEW
                        ii.putExtra(IDENTIFIER, module.identifier)
                        val info= ShortcutInfoCompat.Builder(context, "mc://${module.identifier}")
                                .setIcon(IconCompat.createWithBitmap(bitmap)).setShortLabel(module.name).setIntent(ii).build()
                        // Passed as the pin callback. The system sends this broadcast to
                        // ShortcutReceiver only after the shortcut has actually been pinned.
                        val p = PendingIntent.getBroadcast(context, 0, Intent(context, ShortcutReceiver::class.java), 0x08000000)
                        ShortcutManagerCompat.requestPinShortcut(context, info, p.intentSender)
                    }
                    .doFinally { showSnackbar(context) }
                    .subscribe()
        }

        // 在后台线程加载模块图标，失败时使用默认图标
        private fun iconObservable(context: Context, icon: String): Observable<Bitmap> {
            // submit().get() blocks until Glide finishes, which is why the map runs on the app
            // pool through subscribeOn rather than on the caller's thread.
            return Observable.just(icon)
                    .map {
                        try {
                            // The bitmap is transformed by the shared profile transform and loaded
                            // at 100x100, which keeps the shortcut icon small.
                            GlideApp.with(context).asBitmap().load(icon)
                                    .transform(GlideUtil.createProfileTransform(context)).override(100, 100).submit().get()
                        } catch (e: Exception) {
                            // Any load failure, including a bad or empty URL, falls back to the
                            // bundled default shortcut icon, so the stream still emits one bitmap.
                            BitmapFactory.decodeResource(context.resources, R.drawable.p_start_shortcut_default)
                        }
                    }
                    .subscribeOn(AppUtil.appPool())
        }

        /**
         * Builds a vertical list popup of shortcut actions under the anchor view and routes each
         * click to the callback.
         */
        private fun showOptionDialog(context: Context, anchorView: View, callback: OptionCallback, isRemoveSortShowable: Boolean) {
            // Inflated without a parent, so the root's layout params are not applied. The
            // PopupWindow supplies the size instead.
            val view = LayoutInflater.from(context).inflate(R.layout.view_workplace_shortcut_layout, null)
            val iv=  view.findViewById<ImageView>(R.id.iv_triangle)
            // The layout's pointer triangle is hidden in this popup.
            iv.visibility =View.GONE

            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            val decoration = SessionShortcutDecoration(context)
            decoration.setColor(0x4CFFFFFF)
            recyclerView.addItemDecoration(decoration)

            val params = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            // Drops the list's right margin so the measured popup width is just the list.
            params.rightMargin = 0

            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = layoutManager

            // Display order is add, detail, then remove-sort when allowed. The click handler maps
            // entries by type, not by position.
            val dataList = arrayListOf<SessionShortcutType>()
            dataList.add(SessionShortcutType.SHORTCUT_ADD_TO_DESKTOP)
            dataList.add(SessionShortcutType.SHORTCUT_MODULE_DETAIL)
            if(isRemoveSortShowable) {
                dataList.add(SessionShortcutType.SHORTCUT_REMOVE_SORT)
            }

            val adapter: SessionShortcutAdapter = object : SessionShortcutAdapter(dataList) {}
            recyclerView.adapter = adapter

            // Both dimensions are WRAP_CONTENT, and makeDropDownMeasureSpec turns that into an
            // unspecified measure before showing.
            val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.isFocusable = true
            view.isFocusableInTouchMode = true

            //change anchor icon color.
            val ivIcon = anchorView.findViewById<ImageView>(com.branoro.wrap.R.id.icon_iv)
            // Tints the anchor's icon gray while the popup is open. The dismiss listener clears
            // the filter, whichever way the popup closes.
            ivIcon?.let {
                it.drawable?.let {
                    it.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY)
                }
            }
            popupWindow.setOnDismissListener { ivIcon?.drawable?.clearColorFilter() }


            // A non-null background together with focusable and outside-touchable lets a tap
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.setFocusable(true)
            popupWindow.setOutsideTouchable(true)


            // Each click runs the matching callback and then always dismisses the popup. Unknown
            // types only dismiss.
            adapter.setOnItemClickListener { type ->
                when (type) {
                    SessionShortcutType.SHORTCUT_ADD_TO_DESKTOP -> callback.add()
                    SessionShortcutType.SHORTCUT_MODULE_DETAIL -> callback.detail()
                    SessionShortcutType.SHORTCUT_REMOVE_SORT -> callback.removeSort()
                    else -> {}
                }
                popupWindow.dismiss()
            }

            // A WRAP_CONTENT dimension becomes an UNSPECIFIED spec so the content takes its
            // natural size. Any other value is treated as an exact size.
            fun makeDropDownMeasureSpec(measureSpec: Int): Int {
                val mode: Int
                mode = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    View.MeasureSpec.UNSPECIFIED
                } else {
                    View.MeasureSpec.EXACTLY
                }
                return View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(measureSpec),
                    mode
                )
            }
            // Measuring before show gives the real popup width, which the horizontal offset below
            // needs.
            popupWindow.contentView.measure(makeDropDownMeasureSpec(popupWindow.width), makeDropDownMeasureSpec(popupWindow.height))
            val location = IntArray(2)
            // location[0] is the anchor's left x on screen, used to decide which side the popup
            // should hug.
            anchorView.getLocationOnScreen(location)

            val screenWidth =  ScreenUtils.getScreenWidth(context)
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)

            val popupHeight = popupWindow.contentView.measuredHeight
            val popupWidth = popupWindow.contentView.measuredWidth

            val anchorHeight = anchorView.height
            val anchorWidth = anchorView.width

            val titlebarHeight = SizeUtils.dp2px(context, 44.0f)  //顶部工具栏(标题栏)高度，导航栏区域高度
            val margin = SizeUtils.dp2px(context, 10.0f)

            // For anchors in the right half of the screen, the popup shifts left so the right
            // edges line up. Example: screen 1080, anchor x 700 and width 200, popup width 400
            // gives offset -200, so the popup spans 500 to 900, ending at the anchor's right edge
            // 900. Anchors in the left half keep offset 0.
            val horizontalOffset = if (location[0] >= (screenWidth shr 1)) -abs(popupWidth -anchorWidth) else 0
            val top = if ((location[1]- statusBarHeight - titlebarHeight) > popupHeight) abs(-popupHeight -anchorHeight - margin) else abs(margin)
            // Shown below the anchor, pushed down by the 10dp margin and aligned to its start
            // edge.
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, horizontalOffset, margin, Gravity.START)
        }

        /**
         * 提示用户到应用设置中开启添加快捷方式的权限
         */
        internal fun showSnackbar(context: Context) {
            // Anchors to the view with id main in the current activity. The !! throws
            // NullPointerException when there is no current activity or it has no such view.
            val anchor = ActivityHolder.currentActivity()?.findViewById<View>(R.id.main)!!
            // The action opens the app details page. The setDuration(2000) call after make
            // replaces the indefinite length with 2000 ms.
            Snackbar.make(anchor, R.string.p_start_try_to_add_to_desktop, Snackbar.LENGTH_INDEFINITE)
                    .setText(R.string.p_start_try_to_add_to_desktop)
                    .setActionTextColor(ContextCompat.getColor(context, BaseR.color.A06))
                    .setAction(R.string.p_start_permission_setting) { toSelfSetting(context) }
                    .setDuration(2000)
                    .apply {
                        // Recolors the snackbar message text to white through its standard text
                        // view id.
                        val textView = view.findViewById<TextView>(BaseR.id.snackbar_text)
                        textView.setTextColor(ContextCompat.getColor(context, com.branoro.wrap.R.color.white))
                    }.show()
        }

        /**
         * Opens this app's system details page, where the user can allow shortcut creation.
         */
        internal fun toSelfSetting(context: Context) {
            val i = Intent()

            // NEW_TASK is needed because the context may be an application context rather than an
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // On API 9 and above, the details page is reached by the settings action plus a
            // package: URI naming this app.
            if (Build.VERSION.SDK_INT >= 9) {
                i.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                i.data = Uri.fromParts("package", context.getPackageName(), null)
            } else if (Build.VERSION.SDK_INT <= 8) {
                i.action = Intent.ACTION_VIEW
                i.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
                i.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName())
            }
            context.startActivity(i)
        }


        /**
         * Runs only when the shortcut build flag is on and on API 25+, where ShortcutManager
         * exists. setDynamicShortcuts replaces the whole dynamic set with exactly scan and work
         * card, so any other dynamic shortcut is removed.
         */
        fun dynamicShortcuts(context: Context) {
            if (BuildConfigHelper.fShortCut() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                val dynamicShortcuts = ArrayList<ShortcutInfo>()
                dynamicShortcuts.add(createScanShortcut(context))
                dynamicShortcuts.add(createMyWorkCardShortcut(context))
                shortcutManager.setDynamicShortcuts(dynamicShortcuts)
            }
        }

        /**
         * The shortcut id and the IDENTIFIER extra are the same constant, so start() can match the
         * launch. Rank 0 puts it first among this app's shortcuts.
         */
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createScanShortcut(context: Context): ShortcutInfo {
            val ii = Intent(context, McLaunchActivity::class.java)
            ii.action = Intent.ACTION_VIEW
            ii.putExtra(IDENTIFIER, IDENTIFIER_SCAN)
            return ShortcutInfo.Builder(context, IDENTIFIER_SCAN).apply {
                setShortLabel(context.getString(R.string.session_shortcut_new_scan))
                setLongLabel(context.getString(R.string.session_shortcut_new_scan))
                val drawable = Icon.createWithResource(context, R.drawable.p_start_shortcut_scan)
                setIcon(drawable)
                setRank(0)//设置后，按顺序展示Shortcut Priority List
                setIntent(ii)
            }.build()
        }


        /**
         * Captures MucSdk.uid() when the shortcut is built, with rank 1, after scan.
         */
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createMyWorkCardShortcut(context: Context): ShortcutInfo {
            val ii = Intent(context, McLaunchActivity::class.java)
            ii.putExtra("uid", MucSdk.uid())
            ii.action = Intent.ACTION_VIEW
            ii.putExtra(IDENTIFIER, IDENTIFIER_WORK_CARD)
            return ShortcutInfo.Builder(context, IDENTIFIER_WORK_CARD).apply {
                setShortLabel(context.getString(R.string.p_me_my_card))
                setLongLabel(context.getString(R.string.p_me_my_card))
                val drawable = Icon.createWithResource(context, R.drawable.p_start_shortcut_visiting_card)
                setIcon(drawable)
                setRank(1)//设置后，按顺序展示Shortcut Priority List
                setIntent(ii)
            }.build()
        }


        /**
         * Built like the scan shortcut, but also passes the uid. start() puts a fresh uid on the
         * MyQrCodeActivity intent instead of forwarding this one.
         */
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createMyQrcodeShortcut(context: Context): ShortcutInfo {
            val ii = Intent(context, McLaunchActivity::class.java)
            ii.putExtra("uid", MucSdk.uid())
            ii.action = Intent.ACTION_VIEW
            ii.putExtra(IDENTIFIER, IDENTIFIER_MYQRCODE)
            return ShortcutInfo.Builder(context, IDENTIFIER_MYQRCODE).apply {
                setShortLabel(context.getString(R.string.p_start_visiting_card))
                setLongLabel(context.getString(R.string.p_start_visiting_card))
                val drawable = Icon.createWithResource(context, R.drawable.p_start_shortcut_visiting_card)
                setIcon(drawable)
                setRank(2)//设置后，按顺序展示Shortcut Priority List
                setIntent(ii)
            }.build()
        }

        /**
         * Organization shortcut with rank 3. Launching it runs the IDENTIFIER_ORG branch of
         * start().
         */
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createOrgShortcut(context: Context): ShortcutInfo {
            val ii = Intent(context, McLaunchActivity::class.java)
            ii.action = Intent.ACTION_VIEW
            ii.putExtra(IDENTIFIER, IDENTIFIER_ORG)
            return ShortcutInfo.Builder(context, IDENTIFIER_ORG).apply {
                setShortLabel(context.getString(com.branoro.wrap.R.string.organization))
                setLongLabel(context.getString(com.branoro.wrap.R.string.organization))
                val drawable = Icon.createWithResource(context, R.drawable.p_start_shortcut_org)
                setIcon(drawable)
                setRank(3)//设置后，按顺序展示Shortcut Priority List
                setIntent(ii)
            }.build()
        }

        /**
         * Search shortcut with rank 1. Launching it runs the IDENTIFIER_SEARCH branch of start().
         */
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createSearchShortcut(context: Context): ShortcutInfo {
            val ii = Intent(context, McLaunchActivity::class.java)
            ii.action = Intent.ACTION_VIEW
            ii.putExtra(IDENTIFIER, IDENTIFIER_SEARCH)
            return ShortcutInfo.Builder(context, IDENTIFIER_SEARCH).apply {
                setShortLabel(context.getString(com.branoro.wrap.R.string.message_search))
                setLongLabel(context.getString(com.branoro.wrap.R.string.message_search))
                val drawable = Icon.createWithResource(context, R.drawable.p_start_shortcut_search)
                setIcon(drawable)
                setRank(1)//设置后，按顺序展示Shortcut Priority List
                setIntent(ii)
            }.build()
        }


        /**
         * Entry point for McLaunchActivity. The dispatch is posted to the UI thread because it
         * starts activities and finishes the context. A missing extra gives null, which falls to
         * the else branch.
         */
        fun start(context: Context, intent: Intent) {
            val identifier = intent.getStringExtra(IDENTIFIER)
            MLog.d("McLaunch: $identifier")
            MainThreadUtils.runOnUiThread { start(context, identifier) }
        }

        /**
         * Each branch opens one screen and then finishes the context, which must be a
         * FragmentActivity; the scan branch needs a McLaunchActivity. Any other context makes the
         * cast throw ClassCastException.
         */
        private fun start(context: Context, identifier: String?) {
            when (identifier) {
                IDENTIFIER_SEARCH -> {
                    val i = Intent(context, V5SearchActivity::class.java)
                    // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, so Back
                    // does not return into the launcher activity.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(i)
                    (context as FragmentActivity).finish()
                }
                IDENTIFIER_ORG -> {
                    val i = Intent(context, OrganizationActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(i)
                    (context as FragmentActivity).finish()
                }
                IDENTIFIER_SCAN -> {
                    // The permission request needs the real activity, and the activity is finished
                    // only after the request stream ends.
                    val activity = context as McLaunchActivity
                    // A grant opens the scanner; doOnTerminate then finishes the launcher whether
                    // the camera permission is granted, denied or errors.
                    PermissionRequester(activity).request(Manifest.permission.CAMERA)
                            .doOnTerminate { activity.finish() }
                            .subscribe { granted ->
                                MLog.d("Camera permission granted: $granted")
                                // The scanner opens only on a grant. A denial just logs and
                                // finishes.
                                if (granted) activity.startActivity(Intent(activity, CaptureActivity::class.java))
                            }

                }
                IDENTIFIER_MYQRCODE -> {
                    val i = Intent(context, MyQrCodeActivity::class.java)
                    // Reads the uid at launch time, not from the shortcut intent.
                    i.putExtra("uid", MucSdk.uid())
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(i)
                    (context as FragmentActivity).finish()
                }
                IDENTIFIER_WORK_CARD -> {
                    val i = Intent(context,MyJobCardNewActivity::class.java)
                    // Uses SINGLE_TOP with CLEAR_TOP instead, so an existing work-card screen in
                    // the task is brought forward and the activities above it are cleared.
                    i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(i)
                    (context as FragmentActivity).finish()
                }
                else -> {
                    // Fallback for module identifiers. Widget detail is fetched through the
                    // application context, and the result is only logged. The activity finishes on
                    // the main thread on success and on error alike.
                    ModuleBean
                            .getInstance(context.applicationContext)
                            .getWidgetDetail(identifier)
                            .map { detail ->
                                MLog.d("Widget detail loaded: $identifier")
                                detail
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ (context as FragmentActivity).finish() }, { error ->
                                MLog.d("Open shortcut failed: ${error.message}")
                                (context as FragmentActivity).finish()
                            })

                }
            }
        }

        /**
         * One method for each popup entry. pinShortcutCompat uses a caller's implementation or
         * builds a module-bound default.
         */
        interface OptionCallback {
            fun detail()
            fun add()
            fun removeSort()//取消快捷方式排序
        }
    }


}
