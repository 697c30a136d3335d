/*
 * Shows a one-line preview of a quoted message above a chat input. It also turns that quote and
 * the typed input into an outgoing message. The quote is never kept in a field. It lives as a tag
 * on the attached EditText, keyed by this layout's own view id. The setters write that tag,
 * clearMsg nulls it, and both the visibility logic and generateMsgBody read it back. setAuthorView
 * must run first; until then the tag writes are skipped and generateMsgBody returns an empty
 * builder.
 */
package com.drarezo.session.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.StringUtils
import com.branoro.bean.MessageBuilder
import com.branoro.connect.R
import com.branoro.model.H5EditTextToMsgBean
import com.branoro.utils.OrgUtils
import com.branoro.utils.RemindHandler
import org.json.JSONArray

/**
 * Desc: 消息引用管理简查Layout
 */
class QuoteTextLayout : LinearLayout {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflates the quote bar and wires its close button to clearMsg, which drops the quote and
     * hides the bar.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, com.mobile.boe.R.layout.p_session_layout_quote_text, this)
        findViewById<ImageView>(R.id.quote_text_close_btn).setOnClickListener { clearMsg() }
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Holds the current quote in its tag slot: an IMMessage from setQuoteMsg or an ElementRichText
     * list from setQuoteElements.
     */
    @JvmField
    var mAuthorView: EditText? = null


    /**
     * Replaces any earlier focus listener on the input, so each focus change re-derives this bar's
     * visibility from the input's tag.
     */
    fun setAuthorView(view: EditText) {
        mAuthorView = view
        view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            setVisible(v)
        }
    }

    fun setQuoteMsg(msg: IMMessage) {
        mAuthorView?.setTag(id, msg)
        if (SidManager.get().isGroupChat(msg.sId) && !msg.isSender) {
            removeQuoteSpan(msg.fId, msg.getfApp(), msg.fName)
            addQuoteSpan(msg.fId, msg.getfApp(), msg.fName)
        }
        if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            // bodyElement is read only after serial(); if it is null, no preview text is set.
            msg.serial()
            val elementRichTexts = msg.bodyElement as List<ElementRichText>?
            elementRichTexts?.let {
                val list = groupByQuoteWithText(context, it, 1, true)
                findViewById<TextView>(R.id.quote_text_tv)?.let { view ->
                    view.text = getShortText(context, list.first())
                }
            }
        } else {
            findViewById<TextView>(R.id.quote_text_tv)?.let { view ->
                view.text = ChatMessageHelper.getCommonText(context, msg)
            }
        }
        StringUtils.setTextViewSpannableEllipsizeEnd(findViewById<TextView>(R.id.quote_text_tv))
        mAuthorView?.let { setVisible(it) }
    }


    /**
     * Stores a raw element list as the quote; generateMsgBody still sends these elements ahead of
     * the typed text.
     */
    fun setQuoteElements(quoteElementList: MutableList<ElementRichText>) {
        mAuthorView?.setTag(id, quoteElementList)
        val list = groupByQuoteWithText(context, quoteElementList, 1, true)
        findViewById<TextView>(R.id.quote_text_tv)?.let { view ->
            view.text = getShortText(context, list.first(), true)
        }
        StringUtils.setTextViewSpannableEllipsizeEnd(findViewById<TextView>(R.id.quote_text_tv))
        mAuthorView?.let { setVisible(it) }
    }

    /**
     * Returns null for a stored element list as well as for no quote.
     */
    fun getQuoteMsg(): IMMessage? {
        val msg = mAuthorView?.getTag(id)
        return if (msg is IMMessage) msg else null
    }


    fun clearMsg() {
        mAuthorView?.let {
            it.setTag(id, null)
        }
        mAuthorView?.let {
            setVisible(it)
        }

    }

    private fun setVisible(view: View) {
        visibility = if (view.getTag(id) != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * A VISIBLE request becomes GONE while no quote is stored, so outside code cannot show an
     * empty bar; INVISIBLE and GONE pass through.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(if (visibility == View.VISIBLE) {
            if (mAuthorView?.getTag(id) != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            visibility
        })
    }

    /**
     * Inserts the mention text plus a space at index 0 and spans only the mention text. Here id is
     * the member uid and shadows the view id. workingStatus is true only during the edit.
     */
    private fun addQuoteSpan(id: String, app: String, name: String) {
        mAuthorView?.text?.apply {
            if (mAuthorView is ChatH5EditText) {
                (mAuthorView as ChatH5EditText).workingStatus = true
            }
            val span = RemindHandler.RemindDynamicDrawableSpan(context, id, app, "@$name")
            insert(0, "${span.toString()} ")
            setSpan(span, 0, span.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (mAuthorView is ChatH5EditText) {
                (mAuthorView as ChatH5EditText).workingStatus = false
            }
        }

    }

    private fun removeQuoteSpan(id: String, app: String, name: String) {
        mAuthorView?.text?.apply {
            if (mAuthorView is ChatH5EditText) {
                (mAuthorView as ChatH5EditText).workingStatus = true
            }
            val spans = getSpans(0, 0 + name.length, RemindHandler.RemindDynamicDrawableSpan::class.java)

            if (spans != null) {
                val targetSpans = spans.getOrNull(0)

                if (targetSpans != null && targetSpans.uid == id && targetSpans.appkey == app && targetSpans.nickname == "@$name") {
                    removeSpan(targetSpans)
                    // Deletes the span text and then one following space, undoing addQuoteSpan's
                    // insert.
                    delete(0, targetSpans.toString().length)

                    val beginChar = getOrNull(0)
                    if (beginChar == ' ') {
                        delete(0, 1)
                    }
                }
            }

            if (mAuthorView is ChatH5EditText) {
                (mAuthorView as ChatH5EditText).workingStatus = false
            }
        }
    }

    /**
     * With a quote stored, the body is a JSON array: the quote elements first, then one element
     * per text style or one plain text element. Each typed element carries the current user's
     * name, uid and appkey, and the subtype is always rich text. Without a quote, rich input sends
     * its styles and plain input sends inputChar with subtype common. @ data always comes from the
     * spans in inputStyleChar.
     */
    fun generateMsgBody(input: H5EditTextToMsgBean, inputChar: CharSequence, inputStyleChar: CharSequence): MessageBuilder {
        val builder = MessageBuilder.builder()
        mAuthorView?.let { authorView ->
            val msg = authorView.getTag(id)
            if (msg != null) {
                val elements = if (msg is IMMessage) {
                    val elementRichTexts = mutableListOf<ElementRichText>()
                    if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                        handleRichText(msg, elementRichTexts)
                    } else {

                        elementRichTexts.add(createElement(msg))
                    }
                    elementRichTexts
                } else {
                    msg as MutableList<ElementRichText>
                }
                if (authorView is ChatH5EditText && input.isRichText) {
                    //富文本
                    val list = input.textStyles
                    list.forEach {
                        val text = ElementRichText()
                        val info = MucSdk.curUserInfo()
                        text.type = it.type
                        text.text = it.text
                        text.textStyle = it.textStyle
                        text.fName = OrgUtils.getShowName(info.name, info.nameEn)
                        text.fId = info.uid
                        text.appkey = MucSdk.appKey()
                        elements.add(text)
                    }

                } else {
                    val text = ElementRichText()
                    val info = MucSdk.curUserInfo()
                    text.type = "text"
                    text.text = input.content
                    text.fName = OrgUtils.getShowName(info.name, info.nameEn)
                    text.fId = info.uid
                    text.appkey = MucSdk.appKey()
                    elements.add(text)
                }
                builder.body(Gson().toJson(elements))

                // Index 0 holds the ids and index 1 the appkeys, paired by position.
                val arr = getAtInfo(SpannableString(inputStyleChar))
                builder.atIds(arr[0])
                builder.atAppkeys(arr[1])
                builder.subType(MessageType.SubType.MESSAGE_CHAT_RICHTEXT)
            } else {

                if (authorView is ChatH5EditText && input.isRichText) {
                    //富文本
                    builder.body(Gson().toJson(input.textStyles))
                    builder.subType(MessageType.SubType.MESSAGE_CHAT_RICHTEXT)
                } else {
                    builder.body(inputChar.toString())
                    builder.subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                }
                val arr = getAtInfo(SpannableString(inputStyleChar))
                builder.atIds(arr[0])
                builder.atAppkeys(arr[1])
            }
        }
        return builder
    }

    private fun getAtInfo(input: SpannableString): List<String> {
        val ids = mutableListOf<String>()
        val appkeys = mutableListOf<String>()
        val atAll = input.getSpans(0, input.length, RemindHandler.RemindAllDynamicDrawableSpan::class.java)
        if (atAll.isNotEmpty()) {
            //是at所有人
            val drawableSpan = atAll[0]
            val jsonParser = JSONArray(drawableSpan.userInfoJson)
            val size = jsonParser.length()
            (0 until size).forEach {
                jsonParser.optJSONObject(it).let { obj ->
                    val account = obj.optString("account")
                    val appKey = obj.optString("appKey")
                    if (!ids.contains(account) || !TextUtils.equals(appkeys[ids.indexOf(account)], appKey)) {
                        ids.add(account)
                        appkeys.add(appKey)
                    }
                }
            }
        } else {
            val drawableSpans = input.getSpans(0, input.length, RemindHandler.RemindDynamicDrawableSpan::class.java)
            drawableSpans.indices.forEach {
                val id = drawableSpans[it].uid
                val appkey = drawableSpans[it].appkey
                if (!ids.contains(id) || !TextUtils.equals(appkeys[ids.indexOf(id)], appkey)) {
                    ids.add(id)
                    appkeys.add(appkey)
                }
            }
            //非全部
        }

        return listOf(IMMessage.getGson().toJson(ids), IMMessage.getGson().toJson(appkeys))
    }

    /**
     * A single group from groupByQuote becomes one element via createElement. With several groups,
     * all but the last are copied unchanged. The last group collapses into one quote element: a
     * lone text element is reused, and anything else goes through toTextElement with the group
     * kept as its rich-text body.
     */
    private fun handleRichText(msg: IMMessage, newElementList: MutableList<ElementRichText>) {
        val bodyElement: List<ElementRichText>? = IMMessage.getGson().fromJson(msg.body, object : TypeToken<List<ElementRichText>>() {}.type)
        bodyElement?.let { elements ->
            val list = groupByQuote(elements, Int.MAX_VALUE)
            if (list.size == 1) {
                newElementList.add(createElement(msg))
            } else {
                for (i in 0 until list.size) {
                    if (i != list.size - 1) {
                        newElementList.addAll(list[i])
                    }
                }
                val bean = list.last()
                val quoteText = if (bean.size > 1 || bean.first().type != "text") {
                    val quoteTextElement = toTextElement(context, bean).apply {
                        body = Gson().toJsonTree(bean)
                        srcType = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.mainType
                        srcSubType = MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value
                    }
                    quoteTextElement
                } else {
                    bean.first()
                }
                // quoteText keeps the raw text, while text becomes the sender name, the text and a
                // divider.
                newElementList.add(quoteText.apply {
                    type = "text"
                    mid = msg.mid
                    quote = "text"
                    this.quoteText = this.text
                    text = "${this.fName} ${this.text} \n-------------------------\n"
                    timestamp = msg.millisTimestamp
                })
            }
        }

    }

    /**
     * Non-common messages also carry their content as a JSON body. For rich text that already
     * holds a quote, only the last group is kept; otherwise the body string is parsed as is.
     */
    private fun createElement(msg: IMMessage): ElementRichText {
        return ElementRichText().apply {
            fId = msg.fId
            fName = msg.fName
            appkey = msg.getfApp()
            mid = msg.mid
            timestamp = msg.millisTimestamp
            type = "text"
            quote = "text"
            quoteText = ChatMessageHelper.getCommonText(context, msg)
            text = "$quoteText\n-------------------------\n"
            srcType = msg.type
            srcSubType = msg.subType
            if (msg.messageSubType != MessageType.SubType.MESSAGE_CHAT_COMMON) {
                try {
                    val body = if (msg.messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                        val list = msg.bodyElement as List<ElementRichText>?
                        if (hasQuoteText(list)) {
                            Gson().toJsonTree(groupByQuote(list!!).last())
                        } else {
                            JsonParser().parse(msg.body)
                        }
                    } else {
                        JsonParser().parse(msg.body)
                    }
                    this.body = body
                } catch (e: Throwable) {
                    this.body = null
                }
            }

        }
    }
}
