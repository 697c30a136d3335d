/*
 * Shows the bubble under a chat message that holds its translation or speech-to-text result, as
 * one of four states read from chatEnv.extBubbleStateHelper. refresh first calls serial on the
 * helper, then reads the state and dispatches to hidden, done, failed or showLoading. Each state
 * method wraps its view changes in
 * Observable.just(...).observeOn(mainThread).doOnNext(...).subscribe(), so the visibility and text
 * work runs on the main thread whatever thread calls it. Audio messages differ throughout: an
 * empty or failed result hides the bubble and shows a toast instead of inline text, and their done
 * view hides the transfer-state row and divider.
 */
package com.drarezo.session.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.session.chat.ChatEnv
import com.drarezo.tanslate.TranslateHelper
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.textview.McLinkTextView
import com.mobile.boe.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ChatExtendBubbleLayout : ChatBubbleLayout {
    lateinit var progressBar: ProgressBar
    lateinit var textView: McLinkTextView
    lateinit var errorTextView: TextView
    lateinit var doneView: AppCompatTextView
    lateinit var mTranslateMore: TextView
    lateinit var mLine: View
    lateinit var progressBarTips: AppCompatTextView
    lateinit var transferState: View

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain here. It inflates the translate layout into this view, binds
     * every lateinit field, and sets the done icon as the left drawable of doneView, so no field
     * is used before construction ends.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.p_session_chat_translate_content, this)
        progressBar = findViewById(R.id.translate_progress)
        textView = findViewById(R.id.translate_text)
        errorTextView = findViewById(R.id.error_text)
        doneView = findViewById(R.id.translate_done)
        mTranslateMore = findViewById(R.id.translate_more)
        mLine = findViewById(R.id.line)
        progressBarTips = findViewById(R.id.translate_progress_tips)
        transferState = findViewById(R.id.transfer_state)
        doneView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.p_session_chat_translate_done_icon), null, null, null)
        textView.setNeedForceEventToParent(true)
        isClickable = true
    }



    /**
     * Takes the result text from the state helper, then either shows it or, for audio with nothing
     * recognised, drops the bubble.
     */
    fun done(message: IMMessage, chatEnv: ChatEnv) {
        val content = chatEnv.extBubbleStateHelper.getResult(message)
        // Example: a voice message whose result is null or "" hides the bubble, shows a toast, and
        // has its state reset to 0. Its next refresh then stays hidden.
        if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO && TextUtils.isEmpty(content)) {
            Observable.just(this).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                visibility = View.GONE
                ToastUtils.showShort(context, R.string.p_session_audio_convert_failed_tip_empty)
            }.subscribe()
            // The key removal, state reset and update run on the calling thread right away, while
            // the hiding is only queued for the main thread.
            message.removeLocalExtByKey("extra_translate_content", "extra_speech_to_text")
            chatEnv.extBubbleStateHelper.setState(message, 0)
            message.update()
            return
        }
        Observable.just(message).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            progressBarTips.visibility = View.GONE
            errorTextView.visibility = View.GONE
            textView.visibility = View.VISIBLE
            doneView.visibility = View.VISIBLE
            mLine.visibility = View.VISIBLE
            // Overrides the divider set just above. Audio shows no transfer state or divider,
            // while other types show both.
            if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                transferState.visibility = View.GONE
                mLine.visibility = View.GONE
            } else {
                transferState.visibility = View.VISIBLE
                mLine.visibility = View.VISIBLE
            }
            doneView.setText(if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO) R.string.p_session_speech_to_text_done else R.string.p_session_translate_done)
            // The pattern is a lazy match from "@" up to the first span_str text. It is passed to
            // TranslateHelper with a color resource to build the displayed text.
            val spanStr = "@(.*?)" + context.getString(R.string.span_str)
            //更新消息显示
            textView.text = TranslateHelper.setRegexKeywordColor(context, content, spanStr, R.color.p_app_tab_state)
            // The local extras are cleared and the message saved only after the text has been set,
            // inside the main-thread block.
            message.removeLocalExtByKey("extra_translate_content", "extra_speech_to_text")
            message.update()
        }.subscribe()
    }

    /**
     * Unlike done, this leaves the helper state and the message extras untouched.
     */
    fun failed(message: IMMessage) {
        if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
            Observable.just(this).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                visibility = View.GONE
                ToastUtils.showShort(context, R.string.p_session_audio_convert_failed_tip_ts)
            }.subscribe()
            return
        }
        Observable.just(this).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            progressBarTips.visibility = View.GONE
            textView.visibility = View.GONE
            doneView.visibility = View.GONE
            mTranslateMore.visibility = View.GONE
            mLine.visibility = View.GONE
            errorTextView.visibility = View.VISIBLE
            visibility = View.VISIBLE
            val errorMsg = if (message.messageSubType == MessageType.SubType.MESSAGE_CHAT_AUDIO) context.getString(R.string.p_session_audio_convert_failed_tip) else context.getString(R.string.p_session_translate_failed_tip)
            val style = SpannableStringBuilder(errorMsg)
            val spanStr = context.getString(R.string.p_session_audio_convert_failed_retry)
            // The retry phrase is located inside the error text so that only that part gets the
            // link color.
            val start = errorMsg.indexOf(spanStr, 0)
            style.setSpan(ForegroundColorSpan(errorTextView.paint.linkColor), start, start + spanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            errorTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.p_session_ic_convert_fail), null, null, null)
            errorTextView.compoundDrawablePadding = SizeUtils.dp2px(errorTextView.context, 4f)
            errorTextView.text = style
        }.subscribe()
    }

    /**
     * States: 0 hides the bubble, 1 shows the result, 2 shows the error, and 3 shows the spinner.
     * Any other value leaves the view as it is.
     */
    fun refresh(message: IMMessage, chatEnv: ChatEnv) {
        // Called before getState, so the state it reads reflects whatever serial does.
        chatEnv.extBubbleStateHelper.serial(message)
        // 0: none, 1: done, 2: failed, 3: loading
        when (chatEnv.extBubbleStateHelper.getState(message)) {
            0 -> {
                visibility = View.GONE
            }
            1 -> {
                done(message, chatEnv)
            }
            2 -> {
                failed(message)
            }
            3 -> {
                showLoading()
            }
        }
    }

    /**
     * Shows only the progress bar and its tips text, hiding the result, error, done, more,
     * transfer-state and divider views.
     */
    fun showLoading() {
        Observable.just(this).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            it.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            progressBarTips.visibility = View.VISIBLE
            textView.visibility = View.GONE
            errorTextView.visibility = View.GONE
            doneView.visibility = View.GONE
            mTranslateMore.visibility = View.GONE
            transferState.visibility = View.GONE
            mLine.visibility = View.GONE
        }.subscribe()
    }

}
