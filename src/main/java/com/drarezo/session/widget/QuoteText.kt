/*
 * Helpers for rich-text chat messages whose elements may carry a quote. groupByQuote walks an
 * element list backward and splits it so that each quoted element stands alone and each run of
 * unquoted elements is merged into one group. groupByQuoteWithText flattens those groups into text
 * elements through toTextElement, toString and getShortText. toQuoteMsgList instead turns each
 * group into a standalone IMMessage with recall state applied. checkQuoteRecall hides a view and
 * runs a background Task, first cancelling any Task still stored in that view's tag.
 */
package com.drarezo.session.widget

import android.content.Context
import android.view.View
import androidx.annotation.IntRange
import androidx.lifecycle.Lifecycle
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.util.ThreadUtils
import com.mobile.boe.R
import java.sql.SQLException

/**
 * Returns true as soon as any element has a non-empty quote; a null or empty list gives false.
 */
fun hasQuoteText(elements: List<ElementRichText>?): Boolean {
    if (elements == null) return false
    for (i in elements.size - 1 downTo 0) {
        if (!elements[i].quote.isNullOrEmpty()) {
            return true
        }
    }
    return false
}
/**
 * Local-extension key; a value of "1" on a message makes checkQuoteRecall skip the background
 * check.
 */
const val IGNORE_CHECK_RECALL = "ignoreCheckRecall"
@JvmOverloads
fun checkQuoteRecall(lifecycle: Lifecycle, target: View, message: IMMessage, checkAll: Boolean = false, action: Runnable?) {
    // A reused view's earlier task ends, whether or not this message has a quote to check.
    (target.getTag(R.id.task) as? Task)?.apply {
        // The old task is also unregistered from the lifecycle, so a recycled view never keeps an
        // outdated observer.
        cancel()
        lifecycle.removeObserver(this)
    }
    if (hasQuoteText(message.getBodyElement<List<ElementRichText>>()) && "1" != message.getLocalExtValue(IGNORE_CHECK_RECALL)) {
        val checkRecallTask = Task(message, action, checkAll)
        // The tag is stored before the task starts, so the next call on the same view can find and
        // cancel this task.
        target.setTag(R.id.task, checkRecallTask)
        // The view is hidden while the check is pending; the else branch shows it at once when no
        // check is needed.
        target.visibility = View.INVISIBLE
        ThreadUtils.executeByCached(checkRecallTask)
        lifecycle.addObserver(checkRecallTask)
    } else {
        target.visibility = View.VISIBLE
    }
}

/**
 * The position is counted among image elements only. For example, with [text, imageA, text,
 * imageB] and imageB, the result is 1. An element that is not found gives -1.
 */
fun getImgElementIndex(imgElement: ElementRichText, elements: List<ElementRichText>): Int {
    val imgList = arrayListOf<ElementRichText>()
    elements.forEach {
        if (it.type == "image") {
            imgList.add(it)
        }
    }
    return imgList.indexOf(imgElement)
}

const val REPLY_TEXT_DIVIDER = "\n-------------------------\n"
@JvmOverloads
fun getShortText(context: Context, text: ElementRichText?, useQuoteText: Boolean = false): String? {
    // A recalled element becomes the recall string. Outside quote mode, REPLY_TEXT_DIVIDER is
    // appended to it.
    if (text?.isRecall == true) {
        return context.getString(R.string.p_session_msg_recalled) + if (useQuoteText) {
            ""
        } else {
            REPLY_TEXT_DIVIDER
        }
    }
    // "remind" gets a trailing space, "text" uses showText only in quote mode, and "image" becomes
    // a placeholder string. Any other type, or a null element, gives null, which toString skips.
    return when (text?.type) {
        "remind" -> {
            text.text.toString() + " "
        }
        "text" -> {
            if (useQuoteText) text.showText else text.text
        }
        "image" -> {
            context.getString(R.string.message_session_type_image)
        }
        else -> {
            null
        }
    }
}

fun toString(context: Context, list: List<ElementRichText>): String = buildString {
    list.forEach {
        getShortText(context, it)?.let {
            append(it)
        }
    }
}
/**
 * A single element is reused and changed in place, with an empty text filled from getShortText.
 * Two or more elements are merged into a new "text" element that takes its sender fields from the
 * first element. The list must not be empty.
 */
fun toTextElement(context: Context, list: List<ElementRichText>): ElementRichText = if (list.size == 1) {
    list[0].apply {
        text = if (text.isNullOrEmpty()) {
            getShortText(context, this)
        } else {
            text
        }
    }
} else {
    ElementRichText().apply {
        type = "text"
        text = toString(context, list)
        fName = list[0].fName
        fId = list[0].fId
        appkey = list[0].appkey
    }
}

/**
 * Walks the elements from the end: each quoted element becomes its own group,
 * consecutive unquoted elements are combined into one group.
 */
@JvmOverloads
fun groupByQuote(elements: List<ElementRichText>, @IntRange(from = 1) count: Int = Int.MAX_VALUE): MutableList<MutableList<ElementRichText>> {
    val groups = arrayListOf<MutableList<ElementRichText>>()
    var currentCombine = arrayListOf<ElementRichText>()
    // Each group is inserted at index 0, so the groups and their contents come out in the original
    // order despite the backward walk.
    for (i in elements.size - 1 downTo 0) {
        val text = elements[i]
        if (!text.quote.isNullOrEmpty()) {
            if (currentCombine.isNotEmpty()) {
                groups.add(0, currentCombine)
                currentCombine = arrayListOf<ElementRichText>()
            }
            groups.add(0, arrayListOf(text))
        } else {
            currentCombine.add(0, text)
        }
        // The limit can be passed by one, because a pending unquoted run is flushed just before
        // the quote. With [a, q1, b, c] (q1 quoted) and count 1, the result is [[q1], [b, c]], and
        // a is dropped.
        if (groups.size >= count) {
            break
        }
    }
    // Group growth only happens where currentCombine is reset, so this adds only the leading
    // unquoted run, after a full walk.
    if (currentCombine.isNotEmpty()) {
        groups.add(0, currentCombine)
    }
    return groups
}

fun groupByQuoteWithText(context: Context, elements: List<ElementRichText>, @IntRange(from = 1) count: Int = 2, allToText: Boolean = false): MutableList<ElementRichText> {
    val groups = groupByQuote(elements, count)
    val texts = arrayListOf<ElementRichText>()
    // Keeps only the last count groups. Every group except the last becomes one text element, and
    // the last keeps its own elements unless allToText is set. For example, [[q1], [b, c]] with
    // count 2 gives [text(q1), b, c].
    for (i in (groups.size - count).coerceAtLeast(0) until groups.size) {
        groups.getOrNull(i)?.also {
            if (allToText || i != groups.size - 1) {
                texts.add(toTextElement(context, it))
            } else {
                texts.addAll(it)
            }
        }
    }
    return texts
}

@Throws(SQLException::class)
fun IMMessage?.toQuoteMsgList(context: Context): List<IMMessage> {
    // A null receiver gives an empty list. A rich-text message without quotes, and any other
    // subtype, give a list holding just the receiver.
    if (this == null) return emptyList()
    if (messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
        val list = getBodyElement<List<ElementRichText>>()?.takeIf { hasQuoteText(it) } ?: return listOf(this)
        val groups = groupByQuote(list)
        return buildList(list.size) {
            groups.forEach {
                val first = it[0]
                val message: IMMessage = when {
                    // A lone element that carries a source type, a subtype and a body that are not
                    // plain chat text is rebuilt as a message of that source type.
                    it.size == 1 && first.srcType != null && first.srcSubType != null && first.body != null &&
                            (first.srcType != MessageType.SubType.MESSAGE_CHAT_COMMON.mainType || first.srcSubType != MessageType.SubType.MESSAGE_CHAT_COMMON.value) -> {
                        IMMessage().apply {
                            sId = this@toQuoteMsgList.sId
                            body = first.body.toString()
                            type = first.srcType!!
                            subType = first.srcSubType!!
                            fName = first.fName
                            fId = first.fId
                            timestamp = first.timestamp ?: this@toQuoteMsgList.millisTimestamp
                            // A recall seen either on the element flag or by MessageManager for
                            // its mid turns the message into plain text holding the recall string.
                            if (first.isRecall == true) {
                                subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                                body = context.getString(R.string.p_session_msg_recalled)
                            } else if (!first.mid.isNullOrEmpty() && MessageManager.get().isMsgRecall(first.mid!!)) {
                                subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                                body = context.getString(R.string.p_session_msg_recalled)
                            }
                        }
                    }
                    // A lone image stays a rich-text message whose body is the one-element group
                    // as JSON.
                    it.size == 1 && first.type == "image" -> {
                        IMMessage().apply {
                            sId = this@toQuoteMsgList.sId
                            body = IMMessage.getGson().toJson(it)
                            type = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.mainType
                            subType = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value
                            fName = first.fName
                            fId = first.fId
                            timestamp = first.timestamp ?: this@toQuoteMsgList.millisTimestamp
                            if (first.isRecall == true) {
                                subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                                body = context.getString(R.string.p_session_msg_recalled)
                            } else if (!first.mid.isNullOrEmpty() && MessageManager.get().isMsgRecall(first.mid!!)) {
                                subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                                body = context.getString(R.string.p_session_msg_recalled)
                            }
                        }
                    }
                    // Any other lone element becomes plain chat text built from showText.
                    it.size == 1 -> {
                        IMMessage().apply {
                            sId = this@toQuoteMsgList.sId
                            body = first.showText
                            type = MessageType.SubType.MESSAGE_CHAT_COMMON.mainType
                            subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                            fName = first.fName
                            fId = first.fId
                            timestamp = first.timestamp ?: this@toQuoteMsgList.millisTimestamp
                            if (first.isRecall == true) {
                                subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                                body = context.getString(R.string.p_session_msg_recalled)
                            } else if (!first.mid.isNullOrEmpty() && MessageManager.get().isMsgRecall(first.mid!!)) {
                                subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value
                                body = context.getString(R.string.p_session_msg_recalled)
                            }
                        }
                    }
                    else -> {
                        // Multi-element groups are serialized whole as rich text. No recall
                        // replacement is applied to them.
                        IMMessage().apply {
                            sId = this@toQuoteMsgList.sId
                            body = IMMessage.getGson().toJson(it)
                            type = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.mainType
                            subType = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value
                            fName = first.fName
                            fId = first.fId
                            timestamp = first.timestamp ?: this@toQuoteMsgList.millisTimestamp
                        }
                    }
                }
                if (first.isRecall == true) {
                    first.isRecall = true
                } else if (!first.mid.isNullOrEmpty() && MessageManager.get().isMsgRecall(first.mid!!)) {
                    first.isRecall = true
                }
                // Each split-out message is marked as sent successfully.
                message.msgDeliveryState = IMMessage.DeliveryState.MSG_SEND_SUCCESS.state
                add(message)
            }
        }
    } else {
        return listOf(this)
    }
}
