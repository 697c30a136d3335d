/*
 * Shows a bottom-sheet dialog with two icon rows: share targets and page operations. Both rows are
 * built in onStart from the fragment arguments, the share range and the category. Taps from either
 * row come back through invoke, which picks a handler by the tapped icon resource. Operation
 * handlers report to the host only through setResult extras. Share handlers build a ShareAction,
 * load any image with Glide on the io scheduler, and share on the main thread. Most handlers end
 * with dismissAllowingStateLoss, and onDismiss then tells the listener, through mDoNotFinish,
 * whether the host may finish.
 */
package com.drarezo.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.drarezo.base.BaseActivity
import com.drarezo.base.ITipsDialog
import com.drarezo.base.LifecycleDialogFragment
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.favorites.Favorites
import com.drarezo.log.MLog
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.bean.DiffBean
import com.branoro.model.MenuInfo
import com.branoro.model.ShareInfo
import com.mobile.boe.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import app.eventbus.index.stats.Analytics2
import app.eventbus.index.image.ImageSharer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit


import kotlin.jvm.JvmStatic

// 分享页
class McShareFragment : LifecycleDialogFragment(), Function2<McShareAdapter.ViewHolder, McShareAction, Unit> {
    /**
     * One of the CATEGORY_ constants, read in onStart with CATEGORY_WEB as the default when the
     * key is missing; it chooses which operation row refreshShareRange builds.
     */
    private var mCategory: Int = 0
    /**
     * Source for every share, link and favorite action. It is either parcelled whole in the
     * arguments or assembled in onStart from separate extras, and handleShare writes default title
     * and subtitle values back into it.
     */
    private var mShareInfo: ShareInfo? = null
    private var mPicture: Bitmap? = null
    /**
     * Extra menu entries shown after the share targets in the first row; a tap on one returns the
     * chosen MenuInfo to the host through setResult.
     */
    private var mMenuInfoList: ArrayList<MenuInfo>? = null
    /**
     * Set only when a favorite is added from a McShareActivity host, which then finishes itself
     * after a delay; onDismiss passes the negation of this flag to the dismiss listener.
     */
    private var mDoNotFinish: Boolean = false
    /**
     * Callback handed to every ShareAction built here; it is read when the action is built, so
     * setUMShareListener has to run before a share icon is tapped.
     */
    private var mUMShareListener: UMShareListener? = null
    private var mOnDismissListener: ((Boolean) -> Unit)? = null
    /**
     * Receives taps from both adapters, which get this fragment as their action listener. The
     * first branch whose icon resource matches wins, so if DiffBean's shareAppIcon equals one of
     * the fixed drawables above it, the earlier handler runs instead. An icon matching no branch
     * does nothing and leaves the dialog open.
     */
    override fun invoke(viewHolder: McShareAdapter.ViewHolder, action: McShareAction) {
        val iconRes = action.iconRes
        when {
            iconRes == R.drawable.mc_share_ic_cancel_minimize -> clickMinimize(false)
            iconRes == R.drawable.mc_share_ic_minimize -> clickMinimize(true)
            iconRes == R.drawable.mc_share_ic_refresh -> clickReload()
            iconRes == R.drawable.mc_share_ic_about -> clickAbout()
            iconRes == R.drawable.mc_share_ic_add_desktop -> clickDesktop()
            iconRes == R.drawable.mc_share_ic_browser -> clickOpenBrowse()
            iconRes == R.drawable.mc_share_ic_link -> clickCopyUrl()
            iconRes == R.drawable.mc_share_ic_favoirte -> clickShareStar()
            iconRes == DiffBean.getInstance().shareAppIcon -> clickShareConnect()
            iconRes == R.drawable.mc_share_ic_wechat -> clickShareWeChat()
            iconRes == R.drawable.mc_share_ic_moments -> clickShareMoments()
            iconRes == R.drawable.mc_share_ic_qq -> clickShareQQ()
        }
    }

    /**
     * Copies the share URL as plain text. A clipboard failure shows the failure toast instead, and
     * the finally block dismisses the dialog either way.
     */
    private fun clickCopyUrl() {
        try {
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", mShareInfo?.url)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showShort(activity!!, R.string.mc_copy_success)
        } catch (e: Exception) {
            ToastUtils.showShort(activity!!, R.string.mc_copy_fail)
        } finally {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The early returns inside try still run finally, so the dialog closes even without an
     * activity or share info, and an exception from Favorites is only logged.
     */
    private fun clickShareStar() {
        try {
            val activity = activity ?: return
            val shareInfo = mShareInfo ?: return
            val activityRoleMenu = this.activity as? McShareActivity
            if (activityRoleMenu != null) {
                // Keeps onDismiss from reporting that the host may finish; FinishActivityAction
                // closes the McShareActivity one second later on the main looper.
                mDoNotFinish = true
                Favorites.getInstance(activity).addFavorite(activityRoleMenu, shareInfo, FinishActivityAction(activity))
            } else if (this.activity is BaseActivity<*>) {
                // Other BaseActivity hosts get the favorite without a finish action, and
                // mDoNotFinish stays false.
                Favorites.getInstance(activity).addFavorite(activity as BaseActivity<*>, shareInfo)
            }
        } catch (e: Exception) {
            MLog.e(e)
        } finally {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Opens the share URL through an ACTION_VIEW intent; with no share info it only dismisses.
     */
    private fun clickOpenBrowse() {
        mShareInfo?.apply {
            val content = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, content)
            startActivity(intent)
        }
        dismissAllowingStateLoss()
    }

    /**
     * The reload, desktop, about and minimize handlers act alike: each sets RESULT_OK on the host
     * activity with one boolean extra and then dismisses, and nothing else happens in this dialog.
     */
    private fun clickReload() {
        activity?.apply {
            val intent = Intent()
            intent.putExtra(EXTRA_RELOAD, true)
            setResult(Activity.RESULT_OK, intent)
        }
        dismissAllowingStateLoss()
    }

    private fun clickDesktop() {
        activity?.apply {
            val intent = Intent()
            intent.putExtra(EXTRA_ADD_TO_DESKTOP, true)
            setResult(Activity.RESULT_OK, intent)
        }
        dismissAllowingStateLoss()
    }

    private fun clickAbout() {
        activity?.apply {
            val intent = Intent()
            intent.putExtra(EXTRA_SHOW_ABOUT, true)
            setResult(Activity.RESULT_OK, intent)
        }
        dismissAllowingStateLoss()
    }

    /**
     * minimize is true for the minimize icon and false for the cancel-minimize icon, so undoing a
     * minimize sends EXTRA_MINIMIZE=false.
     */
    private fun clickMinimize(minimize: Boolean) {
        activity?.apply {
            val intent = Intent()
            intent.putExtra(EXTRA_MINIMIZE, minimize)
            setResult(Activity.RESULT_OK, intent)
        }
        dismissAllowingStateLoss()
    }

    /**
     * For image shares, an imageUrl containing "http" is checked first, so a value containing both
     * "http" and "base64" takes the URL path, and one containing neither is not shared. Every
     * other action type opens ChooseActivity with the share info. The dialog is dismissed in every
     * case, including null share info.
     */
    private fun clickShareConnect() {
        Analytics2.track("subscription_click_shareColleague", null)
        mShareInfo?.let { shareInfo ->
            if (shareInfo.actionType == ACTION_TYPE_SHARE_IMAGE) {
                if (shareInfo.imageUrl?.contains("http") == true) {
                    ImageSharer.getInstance().shareUrlImage(activity, shareInfo.imageUrl.toString())
                } else if (shareInfo.imageUrl?.contains("base64") == true) {
                    ImageSharer.getInstance().shareBase64Image(activity, shareInfo.imageUrl.toString(), null)
                }
            } else {
                ChooseActivity.intent(activity)
                        .share(shareInfo)
                        .actionType(ACTION_TYPE_SHARE_IMAGE)
                        .start()
            }
        }
        dismissAllowingStateLoss()
    }

    /**
     * Of the handleShare wrappers, only this one records an analytics event before sharing.
     */
    @SuppressWarnings("CheckResult")
    private fun clickShareWeChat() {
        Analytics2.track("subscription_click_shareWechat", null)
        handleShare(SHARE_MEDIA.WEIXIN)
    }

    @SuppressWarnings("CheckResult")
    private fun clickShareMoments() = handleShare(SHARE_MEDIA.WEIXIN_CIRCLE)

    @SuppressWarnings("CheckResult")
    private fun clickShareQQ() = handleShare(SHARE_MEDIA.QQ)

    @SuppressWarnings("CheckResult")
    private fun clickShareQZone() = handleShare(SHARE_MEDIA.QZONE)


    /**友盟分享*/

    private fun handleShare(shareType: SHARE_MEDIA) {
        // Picks one of four routes, and when mShareInfo is null nothing is shared and the dialog
        // stays open. An image action shares imageUrl as a picture, or only dismisses if imageUrl
        // is null or empty. Otherwise a non-empty url becomes a web card with a thumbnail. A
        // missing url with an imageUrl becomes a picture share, and with neither, the subtitle is
        // shared as text.
        mShareInfo?.let { shareInfo ->
            val actionType = shareInfo.actionType
            if (actionType == ACTION_TYPE_SHARE_IMAGE) {
                if (!shareInfo.imageUrl.isNullOrEmpty()) {
                    shareImage(shareType, shareInfo.imageUrl!!)
                } else {
                    dismissAllowingStateLoss()
                }
            } else {
                var shareAction: ShareAction?
                val url = shareInfo.url
                if (!url.isNullOrEmpty()) {
                    val web = UMWeb(url)
                    // The web path replaces only null values, while the text path below uses
                    // TextUtils.isEmpty: a title of "" stays empty on a web card but becomes "no
                    // title" in a text share. Both paths write into mShareInfo, since shareInfo is
                    // that same object.
                    if (shareInfo.title == null) {
                        shareInfo.title = "no title"
                    }
                    if (shareInfo.subTitle == null) {
                        shareInfo.subTitle = shareInfo.title
                    }
                    web.title = shareInfo.title
                    web.description = shareInfo.subTitle
                    shareAction = ShareAction(activity)
                    shareAction.setPlatform(shareType).setCallback(mUMShareListener).withMedia(web)
                    // mShareInfo?.imageUrl reads the same object as shareInfo, so its imageUrl
                    // decides whether the card waits for a thumbnail.
                    shareWithThumb(shareAction, web, mShareInfo?.imageUrl)
                } else {
                    val imageUrl = shareInfo.imageUrl
                    if (!imageUrl.isNullOrEmpty()) {
                        shareImage(shareType, imageUrl)
                    } else {
                        shareAction = ShareAction(activity)
                        shareAction.setPlatform(shareType).setCallback(mUMShareListener)
                        if (TextUtils.isEmpty(shareInfo.title)) {
                            shareInfo.title = "no title"
                        }
                        if (TextUtils.isEmpty(shareInfo.subTitle)) {
                            shareInfo.subTitle = shareInfo.title
                        }
                        // Text shares need no download, so the dialog is dismissed right after
                        // share returns.
                        shareAction.withText(shareInfo.subTitle).share()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * A null imageUrl shares at once. Otherwise the thumbnail is fetched as a DEFAULT_THUMB_SIZE
     * square within DEFAULT_TIMEOUT ms, encoded as JPEG bytes, and attached on the main thread
     * before share. Any failure, including the timeout, goes to ShareThumbErrorConsumer, which
     * shares without a thumbnail. doFinally dismisses the dialog after either outcome.
     */
    private fun shareWithThumb(shareAction: ShareAction, media: BaseMediaObject, imageUrl: String?) {
        if (imageUrl == null) {
            shareAction.share()
            dismissAllowingStateLoss()
        } else {
            // fromCallable defers the blocking Glide get until subscription, and subscribeOn moves
            // it onto the io scheduler, off the main thread.
            Observable.fromCallable<Bitmap> {
                Glide.with(this@McShareFragment).asBitmap().load(imageUrl)
                        .submit(DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE).get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            }
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { if (activity is ITipsDialog) (activity as ITipsDialog).showLoading() }
                    .map(BitmapToJpegBytesFunction)
                    .compose(bindToLifecycle())
                    .doFinally { dismissAllowingStateLoss() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ media.setThumb(UMImage(context!!, it));shareAction.share() }, ShareThumbErrorConsumer(shareAction))
        }
    }


    //下载原图并生成缩略图后分享图片
    @SuppressWarnings("CheckResult")
    private fun shareImage(shareType: SHARE_MEDIA, imageUrl: String) {
        // Downloads the full image at its own size, then renders a DEFAULT_THUMB_SIZE thumbnail
        // from that bitmap, with each get waiting at most DEFAULT_TIMEOUT ms. Both loads, the JPEG
        // encoding and the ShareAction build run on the io scheduler, and ShareActionConsumer
        // calls share on the main thread. Unlike shareWithThumb, a failure is only logged by
        // ShareErrorLogConsumer and nothing is shared. doFinally dismisses the dialog either way.
        Observable.fromCallable<Bitmap> {
            Glide.with(this@McShareFragment).asBitmap().load(imageUrl)
                    .submit().get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
        }.subscribeOn(Schedulers.io())
                .doOnSubscribe { if (activity is ITipsDialog) (activity as ITipsDialog).showLoading() }
                .map {
                    // The thumbnail is made by loading the already downloaded Bitmap into Glide,
                    // so the URL is fetched once.
                    Pair(it, Glide.with(this@McShareFragment).asBitmap().load(it).submit(DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE).get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS))
                }.map(PairToJpegBytesFunction)
                .map {
                    // it[0] is the full image at JPEG quality 100 and it[1] the thumbnail at
                    // quality 60, as PairToJpegBytesFunction builds them.
                    val media = UMImage(activity, it[0])
                    media.setThumb(UMImage(activity, it[1]))
                    return@map ShareAction(activity)
                            .setPlatform(shareType)
                            .setCallback(mUMShareListener)
                            .withMedia(media)
                }
                .compose(bindToLifecycle())
                .doFinally { dismissAllowingStateLoss() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareActionConsumer, ShareErrorLogConsumer)
    }

    /**
     * Shapes the dialog as a full-width, untitled sheet pinned to the bottom that closes on an
     * outside touch. The layout set here holds the cancel button and the two lists that onStart
     * looks up.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.activity_share)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val p = window!!.attributes
        p.gravity = Gravity.BOTTOM
        p.width = LayoutParams.MATCH_PARENT
        window.attributes = p
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation)
        window.setBackgroundDrawableResource(com.branoro.wrap.R.color.mc_common_bg1)
        return dialog
    }

    /**
     * Runs on every dismissal, whether from a handler, the cancel button or an outside touch; the
     * listener receives true unless a favorite was added from a McShareActivity host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.invoke(mDoNotFinish.not())
    }

    /**
     * Arguments are reread and both rows rebuilt on every start, after onCreateDialog has set the
     * layout that the findViewById lookups need. A parcelled ShareInfo wins, and one is assembled
     * from the separate extras only when it is missing.
     */
    override fun onStart() {
        super.onStart()
        val arguments = arguments
        if (arguments != null) {
            mPicture = arguments.getParcelable<Bitmap>(EXTRA_PICTURE)
            mCategory = arguments.getInt(EXTRA_CATEGORY, CATEGORY_WEB)
            var shareInfo: ShareInfo? = arguments.getParcelable(EXTRA_SHARE_INFO)
            if (shareInfo == null) {
                // openType is matched against the RANGE_ constants: RANGE_MEIXIN (1) gives
                // OPEN_TYPE_H5, RANGE_ALL (2) gives OPEN_TYPE_LOCAL, and anything else gives
                // OPEN_TYPE_URL, including a missing key read as 0.
                val openType = arguments.getInt(EXTRA_OPEN_TYPE)
                val extra = ShareInfo(arguments.getString(EXTRA_TITLE),
                        arguments.getString(EXTRA_CONTENT),
                        when (openType) {
                            RANGE_MEIXIN -> OPEN_TYPE_H5
                            RANGE_ALL -> OPEN_TYPE_LOCAL
                            else -> OPEN_TYPE_URL
                        },
                        arguments.getString(EXTRA_WIDGET_ID),
                        arguments.getString(EXTRA_WIDGET),
                        arguments.getString(EXTRA_URL),
                        arguments.getString(EXTRA_IMAGE_URL),
                        arguments.getInt(EXTRA_ACTION_TYPE, ACTION_TYPE_SHARE),
                        arguments.getString(EXTRA_SID))
                extra.sharePageTitle = arguments.getString(EXTRA_SHARE_PAGE_TITLE)
                // A missing key reads as 0, which equals RANGE_NOT_ALLOW, so an assembled
                // ShareInfo without it shows no share targets and, in the web category, only
                // refresh.
                extra.shareRange = arguments.getInt(EXTRA_SHARE_RANGE)
                shareInfo = extra
            }
            mShareInfo = shareInfo
            mMenuInfoList = arguments.getParcelableArrayList(EXTRA_MENU_INFO)
        }
        dialog?.apply {
            val cancelButton = findViewById<McButton>(com.branoro.connect.R.id.share_cancel_btn)
            cancelButton?.setOnClickListener { dismissAllowingStateLoss() }
        }
        refreshShareRange(mShareInfo)
    }

    private fun refreshShareRange(shareInfo: ShareInfo?) {
        // socialActionList fills list1 and operateActionList fills list2. The gate below gives
        // refresh alone only for a non-module category with a plain ACTION_TYPE_SHARE whose url
        // and title are both null or empty. For example, url "" and title null in CATEGORY_WEB
        // give one refresh entry. Any title or url, another action type, or CATEGORY_MODULE builds
        // the full rows instead.
        val socialActionList = mutableListOf<McShareAction>()
        val operateActionList = mutableListOf<McShareAction>()
        // 普通分享既无链接又无标题时只提供刷新
        if (mCategory == CATEGORY_MODULE || shareInfo == null || shareInfo.actionType != ACTION_TYPE_SHARE
                || (!shareInfo.url.isNullOrEmpty() || !shareInfo.title.isNullOrEmpty())) {
            // RANGE_MEIXIN offers only the in-app entry from DiffBean, RANGE_ALL adds the
            // third-party targets after it, and RANGE_THIRD_PARTY offers those targets alone. Any
            // other range, or a null shareInfo, leaves the row empty. The wechat and moments icons
            // need a non-empty weixinAppSecret, and qq needs a non-empty qqAppSecret and a
            // non-image action type.
            when (shareInfo?.shareRange) {
                RANGE_MEIXIN -> socialActionList.add(McShareAction(DiffBean.getInstance().shareAppIcon, getString(DiffBean.getInstance().shareAppText)))
                RANGE_ALL -> {
                    socialActionList.add(McShareAction(DiffBean.getInstance().shareAppIcon, getString(DiffBean.getInstance().shareAppText)))
                    if (!TextUtils.isEmpty(BuildConfigHelper.weixinAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_wechat, getString(R.string.mc_share_to_wx)))
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_moments, getString(R.string.mc_share_to_moments)))
                    }
                    if (shareInfo.actionType != ACTION_TYPE_SHARE_IMAGE && !TextUtils.isEmpty(BuildConfigHelper.qqAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_qq, getString(R.string.mc_share_to_qq)))
                    }
                }
                RANGE_THIRD_PARTY -> {
                    if (!TextUtils.isEmpty(BuildConfigHelper.weixinAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_wechat, getString(R.string.mc_share_to_wx)))
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_moments, getString(R.string.mc_share_to_moments)))
                    }
                    if (shareInfo.actionType != ACTION_TYPE_SHARE_IMAGE && !TextUtils.isEmpty(BuildConfigHelper.qqAppSecret())) {
                        socialActionList.add(McShareAction(R.drawable.mc_share_ic_qq, getString(R.string.mc_share_to_qq)))
                    }
                }
            }
            // CATEGORY_MODULE always gets four operation entries, CATEGORY_WEB depends on the
            // share range, and any other category gets refresh alone.
            when (mCategory) {
                CATEGORY_MODULE -> {
                    operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                    // EXTRA_MINIMIZE in the arguments marks the page as already minimized, so the
                    // row offers cancel-minimize, whose tap sends minimize=false.
                    if (arguments != null && arguments!!.getBoolean(EXTRA_MINIMIZE)) {
                        operateActionList.add(McShareAction(R.drawable.mc_share_ic_cancel_minimize, getString(R.string.mc_share_cancel_minimize)))
                    } else {
                        operateActionList.add(McShareAction(R.drawable.mc_share_ic_minimize, getString(R.string.mc_share_minimize)))
                    }
                    operateActionList.add(McShareAction(R.drawable.mc_share_ic_add_desktop, getString(R.string.mc_share_add_to_desktop)))
                    operateActionList.add(McShareAction(R.drawable.mc_share_ic_about, getString(R.string.mc_share_about)))
                }
                CATEGORY_WEB -> {
                    when (shareInfo?.shareRange) {
                        RANGE_MEIXIN -> {
                            // A RANGE_MEIXIN page opened as OPEN_TYPE_LOCAL gets no operation
                            // entries, so list2 is not filled.
                            if (shareInfo.action != OPEN_TYPE_LOCAL) {
                                operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                                operateActionList.add(McShareAction(R.drawable.mc_share_ic_favoirte, getString(R.string.mc_share_add_to_favorite)))
                            }
                        }
                        RANGE_ALL -> {
                            operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                            operateActionList.add(McShareAction(R.drawable.mc_share_ic_favoirte, getString(R.string.mc_share_add_to_favorite)))
                            operateActionList.add(McShareAction(R.drawable.mc_share_ic_link, getString(R.string.mc_share_copy_link)))
                            // The browser entry needs a non-empty url, while copy link is offered
                            // even without one.
                            if (shareInfo.url?.isNotEmpty() == true) {
                                operateActionList.add(McShareAction(R.drawable.mc_share_ic_browser, getString(R.string.mc_share_browser)))
                            }
                        }
                        RANGE_THIRD_PARTY -> {
                            // 仅第三方分享时不显示操作项
                        }
                        else -> operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                    }
                }
                else -> operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
            }
        } else {
            operateActionList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
        }
        // list1 is shown when there is a share target or a menu entry. Both go to one adapter, and
        // MenuInfo entries use their own click listener.
        if (!socialActionList.isEmpty() || !mMenuInfoList.isNullOrEmpty()) {
            dialog?.findViewById<RecyclerView>(com.branoro.connect.R.id.list1)?.let {
                it.visibility = View.VISIBLE
                val adapter = McShareAdapter(socialActionList, mMenuInfoList)
                adapter.setActionListener(this)
                // A menu tap returns the chosen MenuInfo to the host as a RESULT_OK extra and
                // closes the dialog.
                adapter.setMenuClickListener { _, menuInfo ->
                    activity?.apply {
                        val intent = Intent()
                        intent.putExtra(EXTRA_MENU_INFO, menuInfo)
                        setResult(Activity.RESULT_OK, intent)
                    }
                    dismissAllowingStateLoss()
                }
                it.adapter = adapter
                // Both rows take their layout from both list sizes, so they switch to horizontal
                // scrolling together.
                it.layoutManager = getLayoutManager(it, socialActionList, operateActionList)
            }
        }
        if (!operateActionList.isEmpty()) {
            dialog?.findViewById<RecyclerView>(com.branoro.connect.R.id.list2)?.let {
                it.visibility = View.VISIBLE
                val adapter = McShareAdapter(operateActionList)
                adapter.setActionListener(this)
                it.adapter = adapter
                it.layoutManager = getLayoutManager(it, socialActionList, operateActionList)
            }
        }
    }

    private fun getLayoutManager(recyclerView: RecyclerView,
                                 socialActionList: List<McShareAction>,
                                 operateActionList: List<McShareAction>): RecyclerView.LayoutManager {
        // Example: 5 share targets and 2 operations exceed COLUMN (4) on one side, so both rows
        // scroll horizontally, while 4 and 4 give two 4-column grids.
        if (socialActionList.size > COLUMN || operateActionList.size > COLUMN) {
            // The spacing decoration is added once for the horizontal case.
            if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is ItemDecoration }) {
                recyclerView.addItemDecoration(ItemDecoration())
            }
            return LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            return GridLayoutManager(recyclerView.context, COLUMN)
        }
    }

    /**
     * The listener is called from onDismiss with true when the host may finish, or false after a
     * favorite added from McShareActivity; each call replaces any earlier listener.
     */
    fun setOnDismissListener(mOnDismissListener: ((Boolean) -> Unit)?) {
        this.mOnDismissListener = mOnDismissListener
    }

    /**
     * Must be set before a share is tapped, since each ShareAction receives the value held when it
     * is built.
     */
    fun setUMShareListener(listener: UMShareListener?) {
        mUMShareListener = listener
    }

    /**
     * Shows the dialog with the class simple name as its tag.
     */
    fun show(manager: FragmentManager) = show(manager, TAG)

    /**
     * A normal show commit throws IllegalStateException once the host has saved its state; the
     * fallback adds the dialog with commitAllowingStateLoss so it still appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Spacing for the scrolling rows: item 0 gets the mc_px_20 space on both sides and each later
     * item only on its right. With space s, the row reads s, item, s, item, s, so every gap is
     * equal.
     */
    inner class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            val space = parent.context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_20)
            if (layoutPosition == 0) {
                outRect.set(space, 0, space, 0)
            } else {
                outRect.set(0, 0, space, 0)
            }
        }
    }

    companion object {
        private val TAG = McShareFragment::class.java.simpleName

        const val EXTRA_URL = "url"
        const val EXTRA_SID = "sid"
        const val EXTRA_IMAGE_URL = "imageUrl"
        const val EXTRA_OPEN_TYPE = "openType"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"

        const val EXTRA_WIDGET_ID = "widgetId"
        const val EXTRA_WIDGET = "widgetExtra"

        const val EXTRA_SHARE_RESULT = "shareResult"

        const val EXTRA_ACTION = "action"
        const val EXTRA_ACTION_TYPE = "actionType"

        const val EXTRA_CATEGORY = "category"

        const val EXTRA_PICTURE = "picture"
        const val EXTRA_SHARE_INFO = "shareInfo"
        const val EXTRA_MENU_INFO = "menuInfo"

        const val EXTRA_SHOW_ABOUT = "showAbout"
        const val EXTRA_ADD_TO_DESKTOP = "addToDesktop"
        const val EXTRA_RELOAD = "reload"
        const val EXTRA_MINIMIZE = "minimize"

        const val EXTRA_SHARE_PAGE_TITLE = "sharePageTitle"
        const val EXTRA_SHARE_RANGE = "shareRange"

        const val EXTRA_WX_URL = "wxUrl"
        /**
         * Side length, in pixels, of the thumbnail requests in shareWithThumb and shareImage.
         */
        private const val DEFAULT_THUMB_SIZE = 150
        /**
         * Row size above which both rows scroll horizontally; also the grid span.
         */
        private const val COLUMN = 4
        /**
         * Longest wait, in milliseconds, for each blocking Glide get.
         */
        private const val DEFAULT_TIMEOUT: Long = 5000

        /**
         * Share range values read from shareInfo.shareRange; onStart also matches EXTRA_OPEN_TYPE
         * against them.
         */
        const val RANGE_NOT_ALLOW = 0

        const val RANGE_MEIXIN = 1

        const val RANGE_ALL = 2
        const val RANGE_THIRD_PARTY = 3

        /**
         * Values of EXTRA_CATEGORY, with CATEGORY_WEB used when the key is missing.
         */
        const val CATEGORY_WEB = 0                      //URL

        const val CATEGORY_MODULE = 1

        const val CATEGORY_OTHER = 2

        /**
         * Values of ShareInfo.actionType; only ACTION_TYPE_SHARE and ACTION_TYPE_SHARE_IMAGE
         * change how this dialog behaves.
         */
        const val ACTION_TYPE_SHARE = 1

        const val ACTION_TYPE_RED_PACKET = 2

        const val ACTION_TYPE_NETDISK = 3
        const val ACTION_TYPE_RED_PACKET_NOTICE = 4
        const val ACTION_TYPE_SHARE_IMAGE = 5 //分享图片

        const val ACTION_TYPE_SHARE_MINI_PROGRAM = 6 //分享小程序

        /**
         * onStart passes one of these into the ShareInfo it assembles, and refreshShareRange
         * compares shareInfo.action with OPEN_TYPE_LOCAL.
         */
        const val OPEN_TYPE_LOCAL = "openLocal"

        const val OPEN_TYPE_H5 = "openH5"
        const val OPEN_TYPE_URL = "openUrl"

        /**
         * Both factories only attach the bundle as arguments; onStart reads it later, so its keys
         * must be the EXTRA_ constants above.
         */
        @JvmStatic
        fun createFragment(param: Bundle) = McShareFragment().apply {
            arguments = param
        }

        @JvmStatic
        fun newInstance(bundle: Bundle) = createFragment(bundle)
    }
}
