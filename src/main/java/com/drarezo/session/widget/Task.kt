/*
 * Background task that checks whether quoted messages inside a rich-text message have been
 * recalled and, if so, saves the updated body. doInBackground groups the body elements and
 * inspects the first element of each group. When that element is recalled, it writes the whole
 * body back through MessageManager, and onSuccess then runs the optional action. When the task is
 * registered as a lifecycle observer, it is cancelled on ON_DESTROY.
 */
package com.drarezo.session.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.util.ThreadUtils

import java.sql.SQLException

class Task @JvmOverloads constructor(
        val message: IMMessage,
        val action: Runnable?,
        val all: Boolean = false
) : ThreadUtils.SimpleTask<Void>(), LifecycleObserver {

    @Throws(SQLException::class)
    override fun doInBackground(): Void? {
        val body = message.getBodyElement<List<ElementRichText>>() ?: return null
        if (body.isEmpty()) return null
        val map = groupByQuote(body)
        // Starts at the second-to-last group and moves toward 0. With all false only that one
        // group is checked: for example, with 3 groups only index 1 is checked. With fewer than 2
        // groups the loop does not run.
        for (index in map.size - 2 downTo 0) {
            val elementRichText = (map.getOrNull(index) as List<Any>?)?.getOrNull(0) as ElementRichText?
            if (elementRichText != null) {
                if (!elementRichText.mid.isNullOrEmpty() && elementRichText.isRecall != true) {
                    elementRichText.isRecall =
                            MessageManager.get().isMsgRecall(elementRichText.mid!!)
                }
                if (elementRichText.isRecall == true) {
                    message.body = IMMessage.getGson().toJson(body)
                    message.setLocalExtValue("ignoreCheckRecall" to "1")
                    MessageManager.get().updateMessage(
                            message.mid,
                            arrayOf("body"),
                            arrayOf(message.body)
                    )
                }
            }
            if(!all){
                break
            }
        }
        return null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun cancel() {
        super.cancel()
    }

    override fun onSuccess(result: Void?) {
        action?.run()
    }
}
