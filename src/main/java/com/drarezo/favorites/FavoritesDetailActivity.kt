/*
 * Shows one saved favorite message in full. onCreate reads the Favorite from the launching intent,
 * fills in the avatar, name and date, and then bindContent builds a view that fits the message
 * subtype. Most subtypes go into content_container; video is inflated into no_scroll_container,
 * and scroll_view is hidden. The overflow menu opens an action sheet. It always offers forward,
 * and it offers delete only when the favorite id is non-empty. A delete runs through the Favorites
 * store on an IO thread and returns RESULT_OK with the favorite. Every method reads the lateinit
 * favorite, so none may run before onCreate has set it.
 */
package com.drarezo.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.card.ElementCardItemButton
import com.drarezo.im.api.model.card.ElementChatCardV2
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.MsgCardClickManager
import com.drarezo.session.widget.ChatBubbleLayout
import com.drarezo.session.widget.MsgCardView
import com.drarezo.session.widget.MsgCardViewV2
import com.drarezo.session.widget.RichTextView
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.sticker.model.Sticker
import com.drarezo.util.SizeUtils
import com.drarezo.util.TimeUtil
import com.drarezo.util.ToastUtils
import com.drarezo.widget.textview.McLinkTextView
import com.branoro.bean.ChatBean
import com.branoro.bean.MucServerListBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.commonui.widget.McActionSheet
import com.branoro.glide.GlideUtil
import com.branoro.model.VideoState
import com.branoro.activity.McBaseActivity
import com.branoro.type.VideoStateType
import com.branoro.utils.BitmapUtil
import com.mobile.boe.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import kotlinx.android.synthetic.main.p_favorites_activity_detail.*
import kotlinx.android.synthetic.main.p_session_chat_video_content.view.*

class FavoritesDetailActivity : McBaseActivity() {

    // Both launchers put the Favorite under EXTRA_FAVORITE, and onCreate reads that key back with
    // getParcelableExtra.
    companion object {
        const val EXTRA_FAVORITE = "favorite"

        fun start(context: Context, favorite: Favorite) {
            val intent = Intent(context, FavoritesDetailActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            context.startActivity(intent)
        }

        /**
         * This launcher starts the screen from a Fragment, so the RESULT_OK intent that delete()
         * sets is delivered to that Fragment with the given requestCode.
         */
        fun startForResult(context: Fragment, favorite: Favorite, requestCode: Int) {
            val intent = Intent(context.activity, FavoritesDetailActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            context.startActivityForResult(intent, requestCode)
        }
    }

    // Set once in onCreate from the intent and read by every other method, including click
    // listeners and the delete callback.
    lateinit var favorite: Favorite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required: when it is absent, the !! throws before the layout is set.
        favorite = intent.getParcelableExtra<Favorite>(EXTRA_FAVORITE)!!
        setContentView(R.layout.p_favorites_activity_detail)
        // The avatar is loaded only when mip is non-null; otherwise the avatar view is left as the
        // layout inflated it.
        favorite.mip?.let {
            GlideUtil.createContactHead(avatar, it, MucSdk.appKey())
        }
        name_tv.text = favorite.username
        // The two date forms depend on the id. An empty id takes the date from the wrapped
        // IMMessage's millisTimestamp. Otherwise favoriteTime is formatted into the add-time
        // string.
        if (favorite.id.isEmpty()) {
            date_tv.text = TimeUtil.formatDateYMD((favorite.serial() as IMMessage).millisTimestamp)
        } else {
            date_tv.text = getString(
                R.string.p_favorites_add_time_format,
                TimeUtil.formatDateYMD(favorite.favoriteTime)
            )
        }
        // This must run after setContentView, because bindContent reaches content_container,
        // scroll_view and no_scroll_container through the synthetic view accessors.
        bindContent()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(com.branoro.wrap.R.menu.service_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only action_more from the inflated menu is handled here; any other item goes to the base
        // class.
        if (item.itemId == com.branoro.wrap.R.id.action_more) {
            // The row order sets the positions: forward is always row 0, and delete is row 1 only
            // when the id is non-empty. With an empty id, position 1 never exists, so delete()
            // cannot be reached.
            val adapter: McActionSheet.ListAdapter<String>
            if (favorite.id.isEmpty()) {
                adapter = McActionSheet.ListAdapter(
                    getString(R.string.p_favorites_forward)
                )
            } else {
                adapter = McActionSheet.ListAdapter(
                    getString(R.string.p_favorites_forward),
                    getString(com.branoro.wrap.R.string.delete)
                )
            }
            // The choice is made by the clicked row's adapterPosition. If the string order above
            // changes, these cases must change with it.
            adapter.setOnItemClickListener { _, holder, _ ->
                when (holder.adapterPosition) {
                    0 -> {
                        forward()
                    }
                    1 -> {
                        delete()
                    }
                }
            }
            McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(supportFragmentManager)
            // Returning true marks the item as handled, so super never sees action_more.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_favorites_detail
    }

    /**
     * 收藏转发
     */
    fun forward() {
        // The chooser receives a one-element list holding the favorite converted back to an
        // IMMessage by serial().
        ChooseActivity.IntentBuilder(context)
                .actionType(0)
                .supportCustomerTitle(true).messages(listOf(favorite.serial() as IMMessage)).start()
    }

    /**
     * 删除该收藏消息
     */
    fun delete() {
        // The delete runs on the IO scheduler, and the loading UI is shown when the subscription
        // starts. Results are delivered on the main thread. bindToLifecycle ties the call to this
        // screen's lifecycle.
        Favorites.getInstance(context!!).delFavorite(favorite.id).subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showLoading()
                }
            .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>?>(context) {
                override fun onSuccess(result: Result<*>?) {
                    showTips(2, getString(R.string.p_favorites_delete_success))
                    // The 500 ms delay lets the success tip show before the screen closes.
                    // RESULT_OK is set only on a successful delete, with the favorite, so a caller
                    // that used startForResult can tell which favorite was removed.
                    postDelayed({
                        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FAVORITE, favorite))
                        finish()
                    }, 500)
                }

                // On failure, only the tip dialog is hidden: the screen stays open and no result
                // is set. report is overridden with an empty body.
                override fun onFailed(e: Throwable?) {
                    hideTipsDialog()
                }

                override fun report(context: Context?, e: Throwable?) {
                }
            })
    }

    // The view is chosen by favoriteSubtype. The text, rich-text, sticker and card branches each
    // set view. The video branch leaves view null and binds into no_scroll_container instead. A
    // subtype not listed adds nothing, so the content area stays empty.
    private fun bindContent() {
        var view: View? = null
        when (favorite.favoriteSubtype) {
            MessageType.SubType.MESSAGE_CHAT_COMMON.value -> {
                // Emojix wraps the text view before the body is set as its text.
                view = McLinkTextView(context)
                Emojix.wrapView(view)
                val message = favorite.serial() as IMMessage
                view.text = message.body
                view.setTextColor(resources.getColor(com.branoro.wrap.R.color.mc_common_t2))
            }
            MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value -> {
                val richText = RichTextView(context)
                // The two dp values are converted to pixels with this view's context before they
                // are passed as the image size bounds.
                richText.setMaxImageSize(
                    SizeUtils.dp2px(
                        richText.context,
                        50f
                    ), SizeUtils.dp2px(richText.context, 345f)
                )
                richText.setTransformation(CenterCrop())
                richText.setTextColor(richText.resources.getColor(com.branoro.wrap.R.color.mc_common_t2))
                richText.setLinkTextColor(ContextCompat.getColor(richText.context, com.galmelix.base.R.color.A06))
                richText.setIgnoreQuote(true)
                Emojix.wrapView(richText)
                view = richText
                val message = favorite.serial() as IMMessage
                richText.render(message)
                richText.checkQuoteRecall(lifecycle, true)
                // A click on an embedded image is mapped back to its rich-text element. The match
                // is the first "image" element whose taskId or fileKey equals the tag stored under
                // R.id.task_id on the clicked view. When bodyElement is null or no element
                // matches, the click does nothing.
                richText.setOnRichItemClickListener(object : RichTextView.OnRichItemClickListener {
                    override fun onClick(itemView: View, index: Int) {
                        var richText: ElementRichText? = null
                        if (message.bodyElement != null) for (element in message.bodyElement as List<ElementRichText?>) {
                            if ("image" == element!!.type) {
                                if (element.taskId == itemView.getTag(R.id.task_id) || element.fileKey == itemView.getTag(
                                        R.id.task_id
                                    )
                                ) {
                                    richText = element
                                    break
                                }
                            }
                        }
                        if (richText != null) {
                            //图片直接预览
                            var copyMsg = message.deepClone()
                            copyMsg.subType = MessageType.SubType.MESSAGE_CHAT_IMAGE.value
                            copyMsg.body = richText.toString()
                            copyMsg.mid = copyMsg.mid + "#" + richText!!.index
                            FavoritePhotoPreviewActivity.start(
                                activity,
                                itemView,
                                Favorite.fromMessage(copyMsg)
                            )
                        }
                    }
                })
            }
            MessageType.SubType.MESSAGE_CHAT_STICKER.value -> {
                // The sticker size comes from the file's width and height through BitmapUtil. It
                // is set as explicit layout params, which the final step keeps instead of
                // MATCH_PARENT.
                val imageView = AppCompatImageView(context)
                val msg = favorite.serial() as IMMessage
                val file = ImMessageFileHelper.elementFile(msg)
                val size = BitmapUtil.calculateImageSize(
                    imageView.context,
                    file.width, file.height
                )
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.width = size.width
                params.height = size.height
                imageView.layoutParams = params
                StickerCore.render(imageView, Sticker.parseFromJson(msg.body))
                view = imageView
            }
            MessageType.SubType.MESSAGE_CHAT_VIDEO.value -> {
                // bindVideo must run first, because it inflates the layout that holds video_view;
                // only then can the message be set on that view.
                val message = favorite.serial() as IMMessage
                bindVideo(
                    message
                )
                no_scroll_container.video_view.setMessage(message)
            }
            MessageType.SubType.MESSAGE_CHAT_CARD.value, MessageType.SubType.MESSAGE_CHAT_GROUP_CARD.value -> {
                // A card click opens element.url in the web helper only when the url is non-null
                // and non-empty; otherwise nothing opens.
                val cardView = MsgCardView(context!!)
                Emojix.wrapView(cardView)
                cardView.setOnCardClickListener(object : MsgCardView.OnClickListener {
                    override fun onClick(element: ElementMsgCard) {
                        if (!element.url.isNullOrEmpty()) {
                            WebHelper.intent(cardView.context).url(element.url)
                                .from(From.WEB).title(element.title).start()
                        }
                    }
                })
                cardView.setBackgroundResource(com.galmelix.base.R.color.M02)
                // The card sits inside a bubble with a 12dp radius on every corner and the chat
                // bubble foreground. A tap on the bubble is passed on to the card as
                // performCardClick.
                val bubbleLayout = ChatBubbleLayout(context)
                val radius = SizeUtils.dp2px(bubbleLayout.context, 12f)
                bubbleLayout.setRadius(radius, radius, radius, radius)
                bubbleLayout.setForegroundResource(com.branoro.wrap.R.drawable.p_session_chat_bubble_foreground)
                bubbleLayout.addView(cardView)
                val message = favorite.serial() as IMMessage
                cardView.render(
                    message.bodyElement as List<ElementMsgCard>?,
                    message,
                    message.mid
                )
                bubbleLayout.setOnClickListener {
                    cardView.performCardClick()
                }
                // These FrameLayout params center the bubble horizontally and wrap its size; the
                // final step keeps them because they are already set.
                val params =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                params.gravity = Gravity.CENTER_HORIZONTAL
                bubbleLayout.layoutParams = params
                view = bubbleLayout
            }
            MessageType.SubType.MESSAGE_CHAT_CARD_V2.value -> {
                //新版卡片
                val cardView = MsgCardViewV2(context!!)
                Emojix.wrapView(cardView)
                // Button taps and whole-card taps are both handed to MsgCardClickManager with the
                // card's context and null as the second argument.
                cardView.setOnCardClickListener(object : MsgCardViewV2.OnClickListener {
                    override fun onButtonClick(parent: ElementChatCardV2, element: ElementCardItemButton) {
                        MsgCardClickManager.dealButtonElementClick(cardView.context, null, parent, element)
                    }

                    override fun onCardClick(element: ElementChatCardV2) {
                        MsgCardClickManager.dealWholeCardClick(cardView.context, null, element)
                    }

                })
                val bubbleLayout = ChatBubbleLayout(context)
                val radius = SizeUtils.dp2px(bubbleLayout.context, 12f)
                bubbleLayout.setRadius(radius, radius, radius, radius)
                bubbleLayout.setForegroundResource(com.branoro.wrap.R.drawable.p_session_chat_bubble_foreground)
                // The bubble gets top and bottom padding equal to the 12dp corner radius; left and
                // right padding stay 0.
                bubbleLayout.setPadding(0, radius.toInt(), 0, radius.toInt())
                bubbleLayout.addView(cardView)
                val message = favorite.serial() as IMMessage
                cardView.render(
                    message.bodyElement as ElementChatCardV2?, message,
                    message.mid
                )
                bubbleLayout.setOnClickListener {
                    cardView.performCardClick()
                }
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER_HORIZONTAL
                bubbleLayout.layoutParams = params
                view = bubbleLayout
            }
        }
        // A view that set its own layoutParams keeps them; any other view fills the container in
        // both directions.
        if (view != null) {
            val params = view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            content_container.addView(view, params)
        }
    }

    // The video layout replaces the scrolling content area. It is inflated into
    // no_scroll_container and taken back as child 0, then made full width with the mc_px_200
    // dimension as its height.
    private fun bindVideo(msg: IMMessage) {
        disableContainerScroll()

        layoutInflater.inflate(R.layout.p_session_chat_video_content, no_scroll_container)

        val videoView = no_scroll_container.getChildAt(0)
        val params = videoView.layoutParams
        val file = ImMessageFileHelper.elementFile(msg)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = videoView.context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_200)

        videoView.layoutParams = params

        // The duration label is placed at the vertical center on the end side.
        no_scroll_container.video_view.setDurationGravity(Gravity.CENTER_VERTICAL or Gravity.END)

        // Three checks run in order before the video is touched: a valid server for the message,
        // file expiry, then a bucket error. The first check that fails shows its toast and stops
        // the click.
        no_scroll_container.video_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!MucServerListBean.isVaild(msg)) {
                    ToastUtils.showShort(context, R.string.file_err_server)
                    return
                }
                if (no_scroll_container.video_view.isFileExpire()) {
                    ToastUtils.showShort(context, R.string.p_session_file_expire_tips)
                    return
                }
                if (no_scroll_container.video_view.isFileBucketError()) {
                    ToastUtils.showShort(context, R.string.p_session_file_bucket_error_tips)
                    return
                }
                // The video state is queried each time the video is clicked, and bindToLifecycle
                // ties the query to this screen. The video view is then played, downloaded or
                // paused according to that state.
                ChatBean.getInstance().getVideoState(msg!!).compose(bindToLifecycle())
                    .subscribe(object : Consumer<VideoState> {
                        override fun accept(state: VideoState) {
                            // EXIST starts the player through an implicit intent whose action is
                            // the package name plus ".player", passing the local path and the
                            // message as a Serializable. NO_EXIST starts a download, and DOWNLOAD
                            // pauses the download in progress. A missing permission or an
                            // out-of-date file shows the matching toast. Any other state is
                            // ignored.
                            when (state!!.stateType) {
                                VideoStateType.EXIST -> {
                                    val mIntent = Intent("${context.packageName}.player")
                                    mIntent.putExtra("video_path", state.videoPath) // 视频路径
                                    mIntent.putExtra("msg", msg as Serializable) // 消息对象
                                    startActivity(mIntent)
                                }
                                VideoStateType.NO_EXIST -> {
                                    no_scroll_container.video_view.download() // 下载视频
                                }
                                VideoStateType.DOWNLOAD -> {
                                    no_scroll_container.video_view.pause()   // 正在下载视频时暂停
                                }
                                VideoStateType.FILE_NO_PERMISSION -> {
                                    ToastUtils.showShort(context, R.string.p_session_file_bucket_error_tips)
                                }
                                VideoStateType.OUT_OF_DATE -> {
                                    ToastUtils.showShort(context, R.string.p_session_file_expire_tips)
                                }
                                else -> {
                                }
                            }
                        }
                    })

            }
        })
    }

    // This is called only from bindVideo. It swaps visibility, so the fixed video container shows
    // and scroll_view is removed from layout.
    private fun disableContainerScroll() {
        scroll_view.visibility = View.GONE
        no_scroll_container.visibility = View.VISIBLE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
