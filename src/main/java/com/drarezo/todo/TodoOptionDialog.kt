package com.drarezo.todo

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.drarezo.im.api.model.IMMessage
import com.drarezo.session.chat.ChatMessageHelper

/**
 * The options of a long-pressed todo row, titled with the message's text: "multiple choice" (which
 * 0) and "delete" (which 1), handed to listener.
 */
class TodoOptionDialog(
    private val context: Context,
    private val listener: DialogInterface.OnClickListener,
    private val message: IMMessage
) {
    fun show(): AlertDialog {
        val items = arrayOf<CharSequence>(
            context.getString(com.mobile.boe.R.string.p_msg_todo_option_multiple_choice),
            context.getString(com.branoro.wrap.R.string.delete)
        )
        return AlertDialog.Builder(context)
            .setTitle(ChatMessageHelper.getCommonText(context, message))
            .setItems(items, listener)
            .show()
    }
}
