/*
 * Previews an emoji or sticker before it is sent, with the profile picture and name loaded for
 * mLMData.jid and an optional message field. The sure button dismisses the dialog, then passes the
 * emoji and the typed text to the caller's listener; cancel only dismisses. Tapping the message
 * field switches soft input to resize mode, and dismiss() sets it back to pan mode.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.emojicon.emoji.Emojicon
import com.drarezo.sticker.model.Sticker
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.model.LMData

class LMSelectedEmojiDialog(activity: Activity, mLMData: LMData, emoji: Any, onSendClickListener: OnSendClickListener) : Dialog(activity, R.style.LM_DialogStyle) {

    interface OnSendClickListener{
        fun onSend(emoji: Any, txt: String?)
    }

    lateinit var mActivity: Activity
    private var onSendClickListener :OnSendClickListener? = null
    lateinit var mLMData: LMData

    init{
        this.mActivity = activity
        this.mLMData = mLMData
        setContentView(R.layout.lm_dialog_selected_emoji)

        val etMsg = findViewById<EditText>(R.id.et_msg)
        etMsg.setOnClickListener {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            onSendClickListener?.let {
                val etMsg = findViewById<EditText>(R.id.et_msg)
                it.onSend(emoji, etMsg.text.toString())
            }

        }

        (activity.applicationContext as RedPacketContext).loadProfilePicture(findViewById<AppCompatImageView>(R.id.iv_icon), mLMData.jid,  null)


        (activity.applicationContext as RedPacketContext).loadProfile(findViewById(R.id.tv_name), null, mLMData.jid, null)

        findViewById<AppCompatImageView>(R.id.iv_emoji).requestFocus()
        // Emoticon images get mc_px_20 padding on every side; within that branch an Emojicon takes
        // its drawable from icon, and any other Emoticon takes it from res().
        if (emoji is Emoticon){
            val padding = activity.resources.getDimension(R.dimen.mc_px_20).toInt()
            findViewById<AppCompatImageView>(R.id.iv_emoji).setPadding(padding,padding,padding,padding)
            if (emoji is Emojicon){
                findViewById<AppCompatImageView>(R.id.iv_emoji).setImageResource((emoji as Emojicon).icon)
            }else{
                findViewById<AppCompatImageView>(R.id.iv_emoji).setImageResource((emoji as Emoticon).res())
            }
        }else if(emoji is Sticker){
            findViewById<AppCompatImageView>(R.id.iv_emoji).setPadding(0,0,0,0)
            StickerCore.render(findViewById<AppCompatImageView>(R.id.iv_emoji),emoji)
        }
    }

    /**
     * Runs on both buttons, because each calls dismiss(), so resize mode does not carry past this
     * dialog.
     */
    override fun dismiss() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.dismiss()
    }

}
