/*
 * Shows one favorited image full screen, entered through a shared-element transition named
 * "image", with a more button that offers forward and save, plus delete when allowed. The
 * companion start methods pack the Favorite and the canDelete flag into the intent. onCreate reads
 * them back, configures the viewer, watermark and button listeners, and finally calls loadImage.
 * For an IMMessage favorite, loadImage checks on the IO scheduler whether the original file
 * exists; if not, it shows a thumbnail and a download button whose label subscribeFileState then
 * updates from IMFileEvent posts on RxBus. Delete and forward run Rx chains on the IO scheduler,
 * bound to the activity lifecycle, and handle results on the main thread.
 */
package com.drarezo.favorites

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.transition.Transition
import android.transition.TransitionInflater
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.common.bus.RxBus
import app.theme.StatusBarUtils
import app.common.watermark.WatermarkFactory
import lib.im.file.MessageKindResolver
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.imfile.api.IMFileEvent
import com.drarezo.imfile.api.model.IMFileTask
import com.drarezo.imfile.api.request.IMFileRequest
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.widget.ImageOptionButton
import com.drarezo.session.widget.biv.BigImageViewer
import com.drarezo.session.widget.biv.loader.ImageLoader
import com.drarezo.session.widget.biv.loader.ImageOptions
import com.drarezo.session.widget.biv.loader.glide.GlideImageLoader
import com.drarezo.session.widget.biv.loader.glide.GlideImageViewFactory
import com.drarezo.session.widget.biv.view.BigImageView
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.glide.McUri
import com.branoro.glide.model.IMUriLoader
import com.branoro.widget.watermark.WaterContainer
import com.mobile.boe.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.p_favorites_activity_photo_preview.*
import java.io.File

/**
 * Desc  单张图片预览
 *
 */
class FavoritePhotoPreviewActivity : McBaseActivity() {

    /**
     * Intent keys shared by the start methods, onCreate and the delete result; TRANSITION_IMAGE
     * must equal the transition name set on image_view in onCreate so the shared element pairs
     * with the caller's view.
     */
    companion object {
        const val EXTRA_FAVORITE = "favorite"
        const val EXTRA_CAN_DELETE = "canDelete"
        const val TRANSITION_IMAGE = "image"

        /**
         * On API 21 and above the launch animates from `view` as a scene transition; below it
         * starts plainly. canDelete defaults to true, so callers that omit it get the delete
         * action.
         */
        fun start(context: Activity, view: View, favorite: Favorite, canDelete: Boolean = true) {
            val intent = Intent(context, FavoritePhotoPreviewActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            intent.putExtra(EXTRA_CAN_DELETE, canDelete)
            if (Build.VERSION.SDK_INT >= 21) {
                val options = ActivityOptions.makeSceneTransitionAnimation(context, Pair.create<View, String>(view, TRANSITION_IMAGE))
                context.startActivity(intent, options.toBundle())
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * This variant never puts EXTRA_CAN_DELETE, so onCreate falls back to true and delete is
         * offered; after a delete the caller receives RESULT_OK with the same favorite under
         * EXTRA_FAVORITE.
         */
        fun startForResult(context: Fragment, view: View, favorite: Favorite, requestCode: Int) {
            val intent = Intent(context.activity, FavoritePhotoPreviewActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            if (Build.VERSION.SDK_INT >= 21) {
                val options = ActivityOptions.makeSceneTransitionAnimation(context.activity, Pair.create<View, String>(view, TRANSITION_IMAGE))
                context.startActivityForResult(intent, requestCode, options.toBundle())
            } else {
                context.startActivityForResult(intent, requestCode)
            }

        }
    }

    /**
     * Assigned in onCreate from the intent before loadImage, the more button, delete or transfer
     * can read it.
     */
    private lateinit var favorite: Favorite


    override fun hasActionbar(): Boolean {
        return false
    }


    override fun initStatusBar() {
        StatusBarUtils.initTranslucent(this)
        StatusBarUtils.initStatusBarStyle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition is inflated from resources, and the listener below acts only at its
        // end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                sharedElementEnterTransition = TransitionInflater.from(this@FavoritePhotoPreviewActivity).inflateTransition(R.transition.subsampling_scale_image_transition)
            }
            window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionResume(transition: Transition?) {}

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionStart(transition: Transition?) {}

                // When the shown drawable is a GIF, setVisible with restart true starts it from
                // its first frame once the transition is over; the listener then removes itself so
                // later transitions do not run it again.
                override fun onTransitionEnd(transition: Transition?) {
                    if (image_view.innerImageView is ImageView && (image_view.innerImageView as ImageView).drawable is GifDrawable) {
                        ((image_view.innerImageView as ImageView).drawable as GifDrawable).setVisible(true, true)
                    }
                    window.sharedElementEnterTransition.removeListener(this)
                }

            })
        }
        // The viewer is given a Glide loader before setContentView inflates image_view.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))

        setContentView(R.layout.p_favorites_activity_photo_preview)
        ViewCompat.setTransitionName(image_view, TRANSITION_IMAGE)
        // The `!!` makes a missing extra throw at start, and a Parcelable that is not a Favorite
        // fails the cast.
        favorite = intent.getParcelableExtra<Parcelable>(EXTRA_FAVORITE)!! as Favorite
        val canDelete = intent.getBooleanExtra(EXTRA_CAN_DELETE, true)
        // canDelete picks two or three actions, always in the order forward, save, delete.
        val action = if (canDelete) {
            intArrayOf(R.string.photo_view_action_more_transfer,
                    R.string.photo_view_action_more_save,
                    R.string.photo_view_action_more_delete)
        } else {
            intArrayOf(R.string.photo_view_action_more_transfer,
                    R.string.photo_view_action_more_save)
        }
        // The lambda yields the favorite's serial() content paired with 1 while download_btn is
        // visible, which loadImage arranges when the original file is missing, and 0 otherwise.
        more_btn.bind(this, {
            Pair(favorite.serial()!!, if (download_btn.visibility == View.VISIBLE) 1 else 0)
        }, null, *action)
        // The observer is tied to this lifecycle; when access is refreshed and an image watermark
        // is required, image_view is wrapped with a drawable built from the current user's uid and
        // name, and that same drawable is handed to more_btn.
        UserAppAccess.addObserver(lifecycle, object : UserAppAccess.Observer {
            override fun refreshAccess() {
                if (UserAppAccess.hasImageWaterMark()) {
                    WaterContainer.wrap(image_view, WatermarkFactory.createDrawable(context, MucSdk.uid(), MucSdk.curUserInfo().name))
                    more_btn.setWaterDrawable(WaterContainer.getWaterDrawable(image_view))
                }
            }
        })
        more_btn.setOnForwardListener {
            transfer()
        }
        more_btn.setOnDeleteListener {
            delete()
        }
        // A tap goes back like the back key, and a long press opens the more menu through
        // performClick.
        image_view.setOnClickListener {
            onBackPressed()
        }
        image_view.setOnLongClickListener {
            more_btn.performClick()
        }
        // A failed load shows the reload image, and setTapToRetry(true) lets a tap on it load
        // again.
        image_view.setFailureImage(ContextCompat.getDrawable(context, com.branoro.wrap.R.drawable.wrap_default_image_reload))
        image_view.setTapToRetry(true)
        image_view.setImageViewFactory(GlideImageViewFactory())
        // Only onStart and onFinish act, showing progress_bar for the span of each load; the other
        // callbacks do nothing.
        image_view.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onSuccess(image: File?) {

            }

            override fun onProgress(progress: Int) {

            }

            override fun onFail(error: Exception?) {

            }

            override fun onCacheMiss(imageType: Int, image: File?) {
            }

            override fun onCacheHit(imageType: Int, image: File?) {

            }

            override fun onStart() {
                progress_bar.visibility = View.VISIBLE
            }

            override fun onFinish() {
                progress_bar.visibility = View.GONE
            }

        })
        image_view.setInitScaleType(9)
        loadImage()
    }

    /**
     * delFavorite is subscribed on IO and showLoading runs when subscription happens;
     * bindToLifecycle drops the result if the activity ends first. A failure only hides the
     * loading dialog.
     */
    private fun delete() {
        Favorites.getInstance(context).delFavorite(favorite.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showLoading()
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<*>>(context) {
                    override fun onFailed(e: Throwable?) {
                        hideTipsDialog()
                    }

                    override fun onSuccess(result: Result<*>?) {
                        showTips(2, getString(R.string.p_favorites_delete_success))
                        // The 500 ms delay leaves the success tip visible before the result (the
                        // favorite removed, which the list drops) is set and the screen closes.
                        postDelayed({
                            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FAVORITE, favorite))
                            finish()
                        }, 500)
                    }

                    override fun report(context: Context?, e: Throwable?) {}
                })
    }

    /**
     * Favorites whose serial() is not an IMMessage are shown by parsing its string form as a Uri.
     * For an IMMessage, isOriginExist runs off the main thread. If it is true, the full image is
     * shown and download_btn hidden; if false, the same URI with thum=1 is shown and the button
     * offers the original with its file size.
     */
    private fun loadImage() {
        if (favorite.serial() is IMMessage) {
            val message = favorite.serial() as IMMessage
            Observable.fromCallable { MessageKindResolver.isOriginExist(message) }
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it) {
                            image_view.showImage(McUri.toImUri(message).build(), ImageOptions().set(IMUriLoader.MSG, message))
                        } else {
                            image_view.showImage(McUri.toImUri(message).appendQueryParameter("thum", "1").build(), ImageOptions().set(IMUriLoader.MSG, message))
                            download_btn.text = String.format(getString(R.string.check_origin_photo_tip), FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(message).fSize))
                            download_btn.setOnClickListener {
                                // Setting tag to true marks this message so subscribeFileState
                                // accepts its file events; the timestamp parameter makes each
                                // click's URI differ from every earlier one.
                                message.tag = true
                                image_view.showImage(McUri.toImUri(message).appendQueryParameter("timestamp", System.currentTimeMillis().toString()).build(), ImageOptions().set(IMUriLoader.MSG, message))
                            }
                            // Subscribed only on the thumbnail path, once per loadImage call.
                            subscribeFileState(message)
                        }
                        download_btn.visibility = if (it) View.GONE else View.VISIBLE
                    }, { MLog.e(it) }
                    )

        } else {
            image_view.showImage(Uri.parse(favorite.serial().toString()), null)
        }
    }

    /**
     * Receives every IMFileEvent on the bus and keeps only those whose request tag is an IMMessage
     * with tag true and the same mid as msg; TextUtils.equals treats two null mids as equal.
     */
    fun subscribeFileState(msg: IMMessage) {
        RxBus.getInstance().toObservable(IMFileEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({ imFileEvent ->
                    val request: IMFileRequest = imFileEvent.request
                    val message = request.getTag() as IMMessage?
                    message?.let {
                        if (it.tag == true &&
                                TextUtils.equals(msg.mid, it.mid)) {
                            imFileEvent.state?.let { state ->
                                when (state) {
                                    IMFileEvent.STATE.PRE -> {
                                        download_btn.text = "0%"
                                    }
                                    IMFileEvent.STATE.PROCESS -> {
                                        val task: IMFileTask = imFileEvent.imFileTask
                                        // process is scaled by 100 and truncated, so a process of
                                        // 0.456 gives 45 and the label "45%".
                                        download_btn.text = (task.process * 100).toInt().toString() + "%"
                                    }
                                    IMFileEvent.STATE.DONE -> {
                                        // Once the download is done the button disappears; on
                                        // ERROR the size label comes back so the user can tap
                                        // again.
                                        download_btn.visibility = View.GONE
                                    }
                                    IMFileEvent.STATE.ERROR -> {
                                        download_btn.text = String.format(getString(R.string.check_origin_photo_tip), FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(msg).fSize))

                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }, { MLog.e(it) })
    }

    /**
     * toMessage may return null, which only shows the send-failed toast. Otherwise the message is
     * built on IO behind the loading dialog, and on success ChooseActivity opens with that single
     * message, action type 0 and the user's own chat not selectable.
     */
    private fun transfer() {
        val to = favorite.toMessage(context)
        if (to != null) {
            to.subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        showLoading()
                    }
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideTipsDialog()
                        ChooseActivity.intent(activity)
                                .actionType(0)
                                .supportCustomerTitle(true)
                                .messages(listOf(it))
                                .canChooseOwn(false)
                                .start()
                    }, {
                        MLog.e(it)
                        hideTipsDialog()
                        // Every error is logged and closes the dialog, but only ImageDownloadError
                        // also shows a toast.
                        if (it is ImageDownloadError) {
                            ToastUtils.showShort(context, getString(R.string.p_favorites_download_failed))
                        }
                    })
        } else {
            ToastUtils.showShort(context, getString(R.string.p_favorites_send_failed))
        }
    }


    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }
}
