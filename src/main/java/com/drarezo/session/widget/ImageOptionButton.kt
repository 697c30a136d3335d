/*
 * An image view that, once bound, opens an action sheet of actions on an image when tapped. It
 * gets the image from a fetcher that returns a pair: the image source first, then an optional
 * thumbnail Int or ServiceInfo. The bind call stores the activity, fetcher and watermark, builds
 * the option list and installs the click handler, so it must run before any tap. Each tap starts a
 * background QR decode, which may append a QR option while the sheet is open. Chosen options go to
 * a listener set from outside if there is one, or else to built-in forward, save or favorite
 * flows. These flows run on the IO scheduler and are tied to the activity lifecycle.
 */
package com.drarezo.session.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Pair

import androidx.annotation.RequiresPermission
import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.Result
import com.drarezo.base.BaseActivity
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.favorites.Favorites
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.scan.MideaScanCallback
import com.branoro.bean.UserAppAccess
import com.branoro.brcode.activity.CodeUtils
import com.branoro.common.sdk.premission.BoePermissions
import com.branoro.commonui.widget.McActionSheet
import com.branoro.glide.McUri
import com.branoro.glide.model.IMUriLoader
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.utils.GalleryUtil
import com.mobile.boe.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class ImageOptionButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
        McActionSheet.OnItemClickListener<ImageOptionButton.Option> {

    private var mBaseActivity: BaseActivity<*>? = null
    /**
     * Called again for every action, so each action reads the current image. Most paths
     * dereference it with !!, so every action assumes bind has already run.
     */
    private var mDataFetcher: (() -> Pair<Any, Any>)? = null
    private var mOnClickListener: ((Int?, Any?) -> Unit)? = null
    private var mOnForwardListener: ((Any?) -> Unit)? = null
    private var mOnDeleteListener: ((Any?) -> Unit)? = null
    private var mWaterDrawable: Drawable? = null
    /**
     * Backing list of the sheet adapter. bind appends to it, a successful QR decode appends to it,
     * and each tap removes the QR entry.
     */
    private val mOptions: MutableList<Option> = mutableListOf()
    private var mOnAddFavoriteListener: ((Any?) -> Unit)? = null
    private var mOnSaveListener: ((Any?) -> Unit)? = null
    /**
     * Used only as a key for removal. Option equality compares ids alone, so removing it drops the
     * first QR entry that a decode added, whichever instance that is.
     */
    private var mQrCodeOption: Option? = null
    private var mQrCodeDisposable: Disposable? = null
    /**
     * Holds the most recent decode result. analyzeQrCode reads it when the QR option is picked.
     */
    private var mQrResult: Result? = null
    private lateinit var mOptionAdapter: McActionSheet.ListAdapter<Option>

    /**
     * The adapter wraps mOptions directly, so changing the list changes what the sheet shows once
     * the adapter is notified.
     */
    init {
        mQrCodeOption = Option(context, R.string.photo_view_action_more_qr)
        mOptionAdapter = McActionSheet.ListAdapter(mOptions)
        mOptionAdapter.setOnItemClickListener(this)
    }

    /**
     * Ids are appended to what mOptions already holds. Transfer and save are added only when
     * UserAppAccess grants them. Star and delete are always added. Any other id is added unchanged
     * and later reaches the else click listener.
     */
    fun bind(baseActivity: BaseActivity<*>, dataFetcher: () -> Pair<Any, Any>,
             waterDrawable: Drawable?, vararg optionIdArgs: Int) {
        mDataFetcher = dataFetcher
        mWaterDrawable = waterDrawable
        mBaseActivity = baseActivity
        optionIdArgs.forEach {
            if (it == R.string.photo_view_action_more_transfer) {
                if (UserAppAccess.hasImageAccess()) {
                    mOptions.add(Option(
                            context,
                            R.string.photo_view_action_more_transfer))
                }
            } else if (it == R.string.photo_view_action_more_save) {
                if (UserAppAccess.hasImageSaveAccess()) {
                    mOptions.add(Option(
                            context,
                            R.string.photo_view_action_more_save))
                }
            } else if (it == R.string.photo_view_action_more_star) {
                mOptions.add(Option(
                        context,
                        R.string.photo_view_action_more_star))
            } else if (it == R.string.photo_view_action_more_delete) {
                mOptions.add(Option(
                        context,
                        R.string.photo_view_action_more_delete))
            } else {
                mOptions.add(Option(
                        context,
                        it))
            }
        }

        // The previous QR entry is removed before a new decode, so a tap on an image without a
        // code shows no QR option left over from an earlier tap.
        setOnClickListener {
            mQrCodeOption?.let {
                mOptions.remove(it)
            }
            detectQrCode()
            val sheet = McActionSheet.Builder()
                    .setAdapter(mOptionAdapter).build()
            // Disposing here stops a decode that is still running, so it cannot insert into the
            // adapter after the sheet closes. The dismiss and cancel listeners are then cleared.
            sheet.setOnDismissListener {
                mQrCodeDisposable?.dispose()
                it as McActionSheet
                it.setOnDismissListener(null)
                it.setOnCancelListener(null)
            }
            sheet.show(baseActivity.supportFragmentManager)
        }
    }

    /**
     * Passes the stored result to the scan handler with null as its first argument. It does
     * nothing if no code has been decoded.
     */
    private fun analyzeQrCode() {
        mQrResult?.let {
            MideaScanCallback(context).onAnalyzeSuccess(null, it)
        }
    }

    /**
     * 解析二维码
     */
    private fun detectQrCode() {
        // Observable.just runs the fetcher at once on the calling thread. Only the Glide load and
        // the decode run on the IO scheduler.
        mQrCodeDisposable =
                Observable.just(mDataFetcher!!())
                        .subscribeOn(Schedulers.io())
                        .map {
                            val createBitmap: Bitmap
                            val firstValue = it.first
                            // IM messages load through an IM URI with a current-millis timestamp
                            // parameter, so each request's model string is unique. The message is
                            // attached as MSG and an Int second value as THUM. The cast to
                            // BitmapDrawable throws for any other drawable type, and that error
                            // reaches the logging handler.
                            if (firstValue is IMMessage)
                                createBitmap = McUri.toImUri(firstValue).appendQueryParameter("timestamp", System.currentTimeMillis().toString())
                                        .build()
                                        .toString().let { uri ->
                                            Glide.with(context)
                                                    .load(uri)
                                                    .apply(RequestOptions()
                                                            .set(IMUriLoader.MSG, firstValue)
                                                            .also { options -> (it.second as? Int)?.let { thum -> options.set(IMUriLoader.THUM, thum) } })
                                                    .submit()
                                                    .get()
                                                    .let { (it as BitmapDrawable).bitmap }
                                        }
                            else
                                createBitmap = Glide.with(context)
                                        .load(firstValue)
                                        .submit()
                                        .get()
                                        .let { (it as BitmapDrawable).bitmap }
                            return@map createBitmap

                        }
                        .compose(mBaseActivity!!.bindToLifecycle())
                        .map {
                            // The result is wrapped in a lambda because RxJava 2 rejects null
                            // emissions. Returning a failed decode directly would end in onError
                            // instead of emitting an empty result.
                            mQrResult = CodeUtils.decodeBitmapSync(context, it)
                            return@map { mQrResult }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            result()?.let {
                                // The count is read before adding, so it equals the new row's
                                // index. For example, three options means the row is inserted at
                                // position 3.
                                val itemCount = mOptionAdapter.itemCount
                                mOptions.add(Option(context, R.string.photo_view_action_more_qr))
                                mOptionAdapter.notifyItemInserted(itemCount)
                            }
                        }, { t ->
                            MLog.e(t)
                        })
    }

    /**
     * Only logs failures of the save permission request.
     */
    private val onItemClickErrorHandler: ((Throwable) -> Unit) = {
        MLog.e(it)
    }

    /**
     * Only logs failures in the favorites chain.
     */
    private val addFavErrorHandler: ((Throwable) -> Unit) = {
        MLog.e(it)
    }

    /**
     * saveToLocal is declared to need storage permission. Here it is called only inside the
     * granted branch of the request.
     */
    @SuppressLint("MissingPermission")
    override fun onItemClick(actionSheet: McActionSheet?, holder: McActionSheet.ItemHolder?, option: Option?) {
        when {
            // A forward listener replaces the built-in transfer and receives the fetched pair.
            option?.id == R.string.photo_view_action_more_transfer -> when (mOnForwardListener) {
                null -> transfer()
                else -> mOnForwardListener!!(mDataFetcher!!())
            }
            // With no save listener, storage permission is requested first. If it is denied,
            // nothing happens and no message is shown.
            option?.id == R.string.photo_view_action_more_save -> when (mOnSaveListener) {
                null ->
                    BoePermissions(mBaseActivity!!)
                            .request2(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe({ granted ->
                                if (granted)
                                    saveToLocal()
                            }, onItemClickErrorHandler)
                else -> mOnSaveListener!!(mDataFetcher!!())
            }
            option?.id == R.string.photo_view_action_more_star -> when (mOnAddFavoriteListener) {
                null -> addFav()
                else -> mOnAddFavoriteListener!!.invoke(mDataFetcher!!())
            }
            // Appears only after a decode succeeds, so mQrResult is set when this branch runs.
            option?.id == R.string.photo_view_action_more_qr -> {
                analyzeQrCode()
            }
            // Delete has no built-in behaviour. With no listener set, choosing it does nothing.
            option?.id == R.string.photo_view_action_more_delete -> mOnDeleteListener?.invoke(mDataFetcher!!())
            else -> mOnClickListener?.invoke(option?.id, mDataFetcher!!())
        }
    }

    /**
     * 转发
     */
    private fun transfer() {
        // Shows a loading indicator, then turns the image source into something the chooser can
        // take.
        Observable.just(mDataFetcher!!())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    mBaseActivity!!.showLoading()
                }
                .map {
                    return@map when {
                        it.first is String -> {
                            val firstValue = it.first as String
                            if (firstValue.startsWith("http:") ||
                                    firstValue.startsWith("https:") ||
                                    firstValue.startsWith("file://")) {
                                Glide.with(context)
                                        .download(it.first)
                                        .submit()
                                        .get()
                                        .let { file -> (file as File).path }
                            } else it.first
                        }
                        else -> it.first
                    }
                }
                .compose(mBaseActivity!!.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An IMMessage opens the chooser to forward the message. A String opens a
                    // single-choice chooser with the image file. Any other type only closes the
                    // dialog.
                    mBaseActivity!!.hideTipsDialog()
                    when (it) {
                        is IMMessage -> ChooseActivity.intent(mBaseActivity!!)
                                .actionType(0)
                                .supportCustomerTitle(true)
                                .messages(listOf(it))
                                .canChooseOwn(false)
                                .start()
                        is String -> ChooseActivity.intent(mBaseActivity!!)
                                .isSingle(true)
                                .actionType(10)
                                .canChooseOwn(false)
                                .imageFile(it)
                                .start()
                    }
                }, {
                    // Failures close the dialog and are logged with no message to the user.
                    mBaseActivity!!.hideTipsDialog()
                    MLog.e("transfer error:${it.message}")
                })

    }

    /**
     * 保存到手机
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun saveToLocal() {
        // Both branches download through Glide to a File. IM messages use the same timestamped IM
        // URI and MSG/THUM options as QR detection. Any other source is handed to Glide as it is.
        Observable.just(mDataFetcher!!())
                .subscribeOn(Schedulers.io())
                .map {
                    val firstValue = it.first
                    return@map if (firstValue is IMMessage)
                        Glide.with(context)
                                .download(McUri.toImUri(firstValue).appendQueryParameter("timestamp", System.currentTimeMillis().toString())
                                        .build()
                                        .toString())
                                .apply(RequestOptions()
                                        .set(IMUriLoader.MSG, firstValue)
                                        .also { options ->
                                            it.second.let {
                                                if (it is Int)
                                                    options.set(IMUriLoader.THUM, it)
                                            }
                                        })
                                .submit()
                                .get() as File
                    else
                        Glide.with(context)
                                .download(firstValue)
                                .submit()
                                .get() as File
                }
                .map {
                    // The watermark is mutated before use so that state changes made while saving
                    // do not spread to drawables sharing its constant state. A null watermark is
                    // passed as null.
                    GalleryUtil.saveImageToGallery(context, it.absolutePath, mWaterDrawable?.mutate())
                }
                .compose(mBaseActivity!!.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success and failure each show a tip from a string resource, with different
                    // tip type codes.
                    mBaseActivity!!.showTips(2,
                            mBaseActivity!!.getString(R.string.p_session_save_to_gallery_success))
                }, {
                    MLog.e(it)
                    mBaseActivity!!.showTips(3,
                            mBaseActivity!!.getString(R.string.p_session_save_to_gallery_failed))
                })
    }

    /**
     * 添加到收藏
     */
    private fun addFav() {
        // There is no observeOn here, so the favorite is added on the IO thread.
        Observable.just(mDataFetcher!!())
                .subscribeOn(Schedulers.io())
                .compose(mBaseActivity!!.bindToLifecycle())
                .subscribe({
                    // IMMessage favorites take their title from the activity intent's "name"
                    // extra. Otherwise, a ServiceInfo second value is saved with the first value's
                    // text. Any other pair adds nothing.
                    if (it.first is IMMessage) {
                        Favorites.getInstance(context)
                                .addFavorite(mBaseActivity!!, mBaseActivity!!.intent.getStringExtra("name"),
                                        null, it.first as IMMessage)
                    } else if (it.second is ServiceInfo) {
                        Favorites.getInstance(context)
                                .addFavorite(mBaseActivity!!, it.first.toString(),
                                        it.second as ServiceInfo)
                    }
                }, addFavErrorHandler)
    }

    /**
     * With no listener, delete does nothing.
     */
    fun setOnDeleteListener(onDeleteListener: ((Any?) -> Unit)?) {
        mOnDeleteListener = onDeleteListener
    }

    /**
     * Receives the id of any option not handled above, together with the fetched pair.
     */
    fun setOnElseClickListener(onClickListener: ((Int?, Any?) -> Unit)?) {
        mOnClickListener = onClickListener
    }

    /**
     * Passing null brings back the built-in transfer.
     */
    fun setOnForwardListener(l: ((Any?) -> Unit)?) {
        mOnForwardListener = l
    }

    /**
     * Replaces the watermark that later saves use. The one given to bind is overwritten.
     */
    fun setWaterDrawable(drawable: Drawable?) {
        mWaterDrawable = drawable
    }

    /**
     * Equality and hash use only the string-resource id, so two options with the same id are equal
     * whatever their context.
     */
    class Option(val context: Context, var id: Int) {
        override fun equals(other: Any?): Boolean {
            if (other is Option && other.id == this.id)
                return true
            return false
        }

        override fun hashCode(): Int {
            return id
        }

        override fun toString(): String {
            // Resolves the id as a string resource, so every id given to bind must name a string.
            return context.getString(id)
        }
    }
}
