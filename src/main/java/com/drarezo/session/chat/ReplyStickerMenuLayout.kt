/*
 * Builds a popup menu with a row of sticker buttons; tapping one logs a tracking event and, when
 * online, sends a reply-sticker request for the bound message. The request goes through
 * StickerCore on an IO thread, with loading shown on the hosting activity. attach() moves the
 * popup's existing first child into a new menu above the sticker row and makes every tap dismiss
 * the popup. setMessage must be called before taps send anything; with no message, a tap only runs
 * the after-click listener. canReply decides which messages may get stickers.
 */
package com.drarezo.session.chat

import analytics.event.tracking.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.drarezo.base.BaseActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.oss.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * Each clickable child of the first inflated row is a TextView whose text is used as the sticker
 * id.
 */
@NBSInstrumented
class ReplyStickerMenuLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Message that taps reply to; while null, onClick skips tracking and the request.
     */
    private var mMsg: IMMessage? = null
    /**
     * Invoked at the end of every click, whether or not a request was sent.
     */
    private var mOnAfterClickListener: (() -> Unit)? = null

    init {
        orientation = LinearLayoutCompat.VERTICAL
        // With a non-null root, View.inflate attaches the layout and returns that root, so group
        // is this layout and child 0 is the first inflated view.
        val group = View.inflate(context, com.mobile.boe.R.layout.p_session_layout_reply_sticker, this) as ViewGroup
        val line = group.getChildAt(0) as ViewGroup
        Emojix.wrapView(line)
        // Only direct children of that row get this listener, so onClick receives the tapped
        // sticker view as v.
        for (i in 0 until line.childCount) {
            line.getChildAt(i)?.setOnClickListener(this)
        }
        val spacing = context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_5)
        setPadding(spacing, spacing, spacing, spacing)
        // Dividers go only between children, such as between the menu item moved in by attach and
        // the sticker row.
        showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, com.branoro.wrap.R.drawable.mc_ui_layout_line_divider)
        dividerPadding = context.resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_16)
    }

    @SuppressLint("MissingPermission")
    override fun onClick(v: View) {
        // Paired with the exit call at the end, so the handler has no early return between them.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val message: IMMessage? = this.mMsg
        if (message != null) {
            try {
                // Brackets are stripped for tracking only, e.g. "[x]" becomes "x"; the request
                // below sends the raw text.
                val stickerId = (v as TextView).text.toString()
                        .replace("[", "")
                        .replace("]", "")
                EventTracker.track("card_click", Bundle().apply {
                    putString("module", "消息频道")
                    putString("sub_module", "会话窗口")
                    putString("page_name", "消息频道_会话窗口")
                    putString("card_content", stickerId)
                })
            } catch (e: Exception) {
                MLog.d(e)
            }
            // Offline: show a toast and send nothing.
            if (!NetworkUtils.isConnected(v.context)) {
                ToastUtils.showShort(this.context, R.string.http_disconnected)
            } else {
                // Assumes the tapped view's context is a BaseActivity.
                val activity = v.context as BaseActivity<*>
                // Target choice: in a group the session id and sender app; for one's own message
                // the recipient and app_key; for a received one-to-one message the original
                // sender.
                val isGroup = SidManager.get().isGroupChat(message.sId)
                val tId: String
                val tApp: String
                if (isGroup) {
                    tId = message.sId
                    tApp = message.getfApp()
                } else if (message.isSender) {
                    tId = message.toId
                    tApp = message.app_key
                } else {
                    tId = message.fId
                    tApp = message.getfApp()
                }

                val params = HashMap<String, String>()
                params["sid"] = message.sId
                params["senderName"] = ConnectApplication.getInstance().lastName
                params["mid"] = message.mid
                params["stickerId"] = (v as TextView).text.toString()
                params["appKey"] = MucSdk.appKey()
                params["toId"] = tId
                params["toAppKey"] = tApp
                params["srcSenderId"] = message.fId
                params["srcSenderApp"] = message.getfApp()
                // groupId is sent only for group sessions.
                if (isGroup) {
                    params["groupId"] = message.sId
                }

                // Runs on the IO scheduler and shows loading on subscribe. It is bound to the
                // activity lifecycle and delivers callbacks on the main thread.
                StickerCore.getInstance()
                        .saveReplySticker(params)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe { activity.showLoading() }
                        .compose(activity.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : McObserver<Result<*>>(activity) {
                            override fun onSuccess(result: Result<*>) {
                            }

                            override fun onFailed(e: Throwable) {
                                MLog.e(e)
                            }

                            override fun report(context: Context, e: Throwable) {
                            }

                            override fun showToast(e: Throwable?): Boolean {
                                return true
                            }

                            override fun onFinal() {
                                activity.hideTipsDialog()
                            }
                        })
            }
        }
        // Runs right after subscribing, not when the request finishes, so attach's dismiss closes
        // the popup at once.
        mOnAfterClickListener?.invoke()
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * 绑定消息
     */
    fun setMessage(msg: IMMessage) {
        this.mMsg = msg
    }

    fun setOnAfterClickListener(listener: (() -> Unit)?) {
        this.mOnAfterClickListener = listener
    }

    companion object {
        /**
         * 为已创建好的Window附加表情菜单
         */
        @JvmStatic
        fun attach(popupWindow: PopupWindow, view: View, message: IMMessage): View {
            // Expects view to be a ViewGroup whose first child is the existing menu content.
            val group = view as ViewGroup
            val menuItem = group.getChildAt(0)
            val ctx = view.context
            val stickerMenu = ReplyStickerMenuLayout(ctx)
            stickerMenu.setMessage(message)
            menuItem.setPadding(0, 0, 0, 0)
            // The child must leave its old parent before it can be added to the sticker menu.
            group.removeView(menuItem)
            // Index 0 places the moved item above the inflated sticker row; its padding was
            // cleared because this menu has its own.
            stickerMenu.addView(menuItem, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Any tap, even offline or with no message, closes the popup.
            stickerMenu.setOnAfterClickListener { popupWindow.dismiss() }
            group.addView(stickerMenu)
            return group
        }

        @JvmStatic
        fun canReply(message: IMMessage): Boolean {
            // Always false in file-transfer sessions. Otherwise true for common or rich-text chat
            // subtypes, or when the view type's absolute value equals the group bulletin type, so
            // its negated value also matches.
            return !SidManager.get().isFileTransfer(message.sId)
                    && (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_COMMON
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                    || abs(ChatViewType.getItemViewType(message)) == ChatViewType.VIEW_TYPE_GROUP_BULLETIN_LEFT);
        }
    }
}
