/*
 * Shows a list of chat messages as RecyclerView rows, each built from a layout picked by the
 * message's sub type. getItemViewType turns each message into a view type, folding recalled
 * messages into the common type, and onCreateViewHolder maps that number to a row layout.
 * onBindViewHolder then fills the source, date and click handling that every row shares, and
 * branches again on the sub type to fill the type-specific views, loading images and audio files
 * through Glide. The message list is filled by setData and read by position in all three
 * callbacks, so it must change only together with a notify call.
 */
package com.drarezo.favorites

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.drarezo.im.api.model.ElementLenovoCloud
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.FileState
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.MessageType.SubType.*
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.session.widget.McAudioView
import com.drarezo.session.widget.RichTextView
import com.drarezo.util.FileUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.TimeUtil
import com.branoro.connect.R
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.listener.ImUriRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.glide.target.FileTarget
import com.branoro.model.ImageSizeInfo
import com.branoro.utils.FileUtil

import app.chat.util.JsonUtils

import java.io.File

/**
 * Rows are MergeMsgHolder instances created from the parent and the chosen layout id, and views
 * inside them are looked up by id on every bind.
 */
class MergeMsgListAdapter : RecyclerView.Adapter<MergeMsgHolder>() {

    /**
     * Null until setOnItemClickListener is called, and row clicks before then do nothing because
     * of the safe call in onBindViewHolder.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Backing list for every position. Only setData adds to it, and nothing here removes entries.
     */
    private val data = ArrayList<IMMessage>()


    /**
     * Recalled messages get the common type whatever their real sub type, so they are inflated
     * with the text layout whose description view the recalled branch of onBindViewHolder writes
     * to. All other messages use their raw sub type number.
     */
    override fun getItemViewType(position: Int): Int {
        val message = data[position]
        return if (message.isRecalled) {
            MessageType.SubType.MESSAGE_CHAT_COMMON.value
        } else message.subType
    }

    override fun getItemCount(): Int {
        return this.data.size
    }

    /**
     * Appends to the list rather than replacing it, so two calls show both lists one after the
     * other. notifyDataSetChanged then rebinds every row.
     */
    fun setData(msgList: List<IMMessage>) {
        this.data.addAll(msgList)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mOnItemClickListener = listener
    }

    /**
     * Transfer-audio, common and video share the text layout, and online document, cloud disk and
     * file share the file layout. Any unlisted number falls through to the unknown layout. For
     * example, a recalled image message arrives here as the common value and gets the text layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergeMsgHolder {
        val layoutId: Int
        layoutId = if (viewType == MessageType.SubType.MESSAGE_CHAT_TRANSFER_AUDIO.value || viewType == MessageType.SubType.MESSAGE_CHAT_COMMON.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_txt
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_AUDIO.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_audio
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_IMAGE.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_image
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value
                || viewType == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK.value
                || viewType == MessageType.SubType.MESSAGE_CHAT_FILE.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_file
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_online_wps
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_SHARE.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_link
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_LOCATION.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_location
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_richtext
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_MERGE.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_merge
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_VIDEO.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_txt
        } else if (viewType == MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD.value) {
            com.mobile.boe.R.layout.p_favorites_recycler_item_lenovo_netdisk
        } else {
            com.mobile.boe.R.layout.p_favorites_recycler_item_unknown
        }
        return MergeMsgHolder(parent, layoutId)
    }

    /**
     * Binds in two stages: first the fields every layout must provide, then the views of the
     * matching sub type branch.
     */
    override fun onBindViewHolder(holder: MergeMsgHolder, position: Int) {
        val msg = data[position]
        // Falls back to fId when fName is null.
        holder.itemView.findViewById<TextView>(R.id.source).text = msg.fName ?: msg.fId
        holder.itemView.findViewById<TextView>(R.id.date).text = TimeUtil.formatDateMDHM(msg.millisTimestamp)
        // The listener field is read at click time, so a listener set after binding still receives
        // the click.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder, msg)
        }

        // Runs after the shared fields, so recalled rows still show sender and date and stay
        // clickable. Returning here skips every sub type branch.
        if (msg.isRecalled) {
            holder.itemView.findViewById<TextView>(R.id.description).setText(com.mobile.boe.R.string.p_session_msg_recalled)
            return
        }
        // Branches on the messageSubType enum, while the layout was chosen from the subType
        // number. The two must agree, or the ids looked up below will not exist in the inflated
        // layout.
        when (msg.messageSubType) {
            MESSAGE_CHAT_COMMON -> {
                holder.itemView.findViewById<TextView>(R.id.description).text = msg.body
            }
            MESSAGE_CHAT_SHARE -> {
                // Loads the shared link's image into the icon, with the link icon as both
                // placeholder and error drawable. The message is attached to the request options
                // under IMUriLoader.MSG. Image and title both read the body with a safe call, so a
                // body that is not an ElementShareInfo gives a null title and the link icon.
                GlideApp.with(holder.itemView.context)
                        .load(msg.getBodyElement<ElementShareInfo>()?.imageUrl)
                        .placeholder(com.mobile.boe.R.drawable.p_favorites_link_icon)
                        .error(com.mobile.boe.R.drawable.p_favorites_link_icon)
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .centerCrop()
                        .into(holder.itemView.findViewById(R.id.icon))
                holder.itemView.findViewById<TextView>(R.id.description).text = msg.getBodyElement<ElementShareInfo>()?.title
            }
            MESSAGE_CHAT_FILE -> {
                // Name, icon and size are filled only when fName is present. The icon comes from
                // the name's extension and the size is formatted from fSize in bytes.
                val elementFile = ImMessageFileHelper.elementFile(msg)
                elementFile.fName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById(R.id.name))
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(it)))
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                    holder.itemView.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(elementFile.fSize)
                }
            }
            MESSAGE_CHAT_AUDIO -> {
                // The audio view is disabled and gets its duration and text from the file element
                // before the file itself is fetched.
                val elementFile = ImMessageFileHelper.elementFile(msg)
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).duration = elementFile.getDuration()
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setAudioText(elementFile.text)
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).isEnabled = false
                // Fetches the audio as a File through an IM uri built from the message. The
                // listener maps each outcome to an McAudioView state: error, done, expired or
                // bucket error, with the last two also turning the description text black.
                val builder = GlideApp.with(holder.itemView).asFile()
                        .load(McUri.toImUri(msg).build())
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .listener(object : ImUriRequestListener<File>() {
                            // Each callback returns true, which tells Glide the result was handled
                            // by the listener.
                            override fun onFileError(errorCode: Int, model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR)
                                return true
                            }

                            override fun onResourceReady(resource: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.DONE)
                                return true
                            }

                            override fun onExpire(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).descriptionTextColor = Color.BLACK
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR_EXPIRE)
                                return true
                            }

                            override fun onBucketIdError(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).descriptionTextColor = Color.BLACK
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR_BUCKET)
                                return true
                            }

                        })
                // The audio view is wrapped in a FileTarget so the request has a target to deliver
                // to.
                builder.into(FileTarget(holder.itemView.findViewById(R.id.audio_view)))
            }
            MESSAGE_CHAT_IMAGE -> {
                // A width of 0 with a wrap-content height and adjustViewBounds lets the height
                // follow the image's aspect ratio, capped at 200 dp. ImageView only applies
                // maxHeight when adjustViewBounds is true. These params are set again on every
                // bind.
                holder.itemView.findViewById<ImageView>(R.id.icon).let {
                    val layoutParams = it.layoutParams
                    layoutParams.width = 0
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.layoutParams = layoutParams
                    it.maxHeight = SizeUtils.dp2px(holder.itemView.context, 200f)
                    it.adjustViewBounds = true
                }
                // Loads through the message's IM uri with an added query parameter. The listener
                // gets two tip strings, one for an expired file and one for a bucket error.
                GlideApp.with(holder.itemView.context)
                        .load(McUri.toImUri(msg).appendQueryParameter("thum", "1").build())
                        .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))//设置占位图
                        .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))//设置错误图片
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .centerCrop()
                        .listener(ImImageRequestListener(holder.itemView.findViewById(R.id.icon), com.mobile.boe.R.string.p_session_file_expire_tips, com.mobile.boe.R.string.p_session_file_bucket_error_tips))
                        .into(holder.itemView.findViewById(R.id.icon))
            }
            MESSAGE_CHAT_CLOUD_DISK -> {
                    // Reads the title by key from the body treated as a raw JsonObject. Icon and
                    // name are set only when a title is found.
                    val title = JsonUtils.getString(msg.bodyElement as JsonObject?, "title")
                    title?.let { t ->
                        holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_netdisk)
                        holder.itemView.findViewById<TextView>(R.id.name).text = t
                    }
            }
            MESSAGE_CHAT_ONLINE_DOCUMENT -> {
                // Name and icon are set only when a file name exists. The size line is always
                // written from a format string filled with the ElementOnlineDoc fromName.
                val fileName = ImMessageFileHelper.elementFile(msg).fName
                fileName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById(R.id.name))
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_online)
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                }
                holder.itemView.findViewById<TextView>(R.id.size).let {
                    it.text = String.format(holder.itemView.context.getString(com.mobile.boe.R.string.mc_create_online_file_format), (msg.bodyElement as ElementOnlineDoc?)?.fromName)
                }
            }
            MESSAGE_CHAT_ONLINE_WPS_DOCUMENT -> {
                // The cast is not nullable, so the body must be an ElementOnlineWps.
                val body = msg.bodyElement as ElementOnlineWps
                val fileName = body.getFileName()
                fileName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById(R.id.name))
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(it)))
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                    // The file size is converted to Long before it is formatted.
                    holder.itemView.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(body.getFileSize().toLong())
                }
            }
            MESSAGE_CHAT_LOCATION -> {
                // The location description is shown in the name view. A null body gives null text.
                holder.itemView.findViewById<TextView>(R.id.name).text = (msg.bodyElement as ElementLocation?)?.desc
            }
            MESSAGE_CHAT_RICHTEXT -> {
                val textView = holder.itemView.findViewById<RichTextView>(R.id.rich_text)
                // The tag marks a view that has already been styled
                if ((textView.tag ?: false) == false) {
                    // Styling runs once per view, because a holder keeps its RichTextView across
                    // rebinds and the tag is set at the end. Images are shown as 50 dp
                    // center-cropped squares, with text limited to three lines and auto links off.
                    val imageDp = SizeUtils.dp2px(holder.itemView.context, 50f)
                    textView.orientation = LinearLayout.HORIZONTAL
                    textView.transformation = CenterCrop()
                    textView.imageSizeInfo = ImageSizeInfo(imageDp, imageDp)
                    textView.maxTextLine = 3
                    textView.isEnableAutoLink = false
                    // The transparent ShapeDrawable is used only for its intrinsic size, which
                    // gives a 10 dp square gap between children, shown only between them.
                    val divider = ShapeDrawable()
                    divider.paint.color = Color.TRANSPARENT
                    divider.intrinsicWidth = SizeUtils.dp2px(textView.context, 10f)
                    divider.intrinsicHeight = divider.intrinsicWidth
                    textView.dividerDrawable = divider
                    textView.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    textView.setTextColor(textView.context.resources.getColor(com.branoro.wrap.R.color.mc_common_t2))
                    textView.setLinkTextColor(ContextCompat.getColor(textView.context, com.galmelix.base.R.color.A06))
                    textView.tag = true
                }
                // Rendering happens on every bind with the current message, whether or not styling
                // ran.
                textView.render(msg)
            }
            MESSAGE_CHAT_MERGE -> {
                // Merge rows hide the icon and use the container background drawable.
                val icon = holder.itemView.findViewById<ImageView>(R.id.icon)
                icon.visibility = View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.container).apply {
                    setBackgroundResource(com.mobile.boe.R.drawable.p_favorites_recycler_item_container_bg)
                }

                val mergeMsgElement = msg.bodyElement as ElementMergeMsg?
                mergeMsgElement?.let {
                    // Nothing below runs when the element is null or holds no messages.
                    if (it.size > 0) {
                        holder.itemView.findViewById<ViewGroup>(R.id.container).apply {
                            // The first child is not a message line; lines start at index 1
                            for (i in 1 until childCount) {
                                val view = getChildAt(i) as TextView
                                // Child i shows message i - 1 as "fName:text". For example, with
                                // four children and two messages, child 1 shows message 0, child 2
                                // shows message 1, and child 3 is hidden. Every child after the
                                // first must be a TextView, or the cast fails.
                                val mergeMsgElement = i - 1
                                if (mergeMsgElement < it.size) {
                                    view.visibility = View.VISIBLE
                                    view.text = "${(it[mergeMsgElement]).fName}:${ChatMessageHelper.getCommonText(context, it[mergeMsgElement])}"
                                } else {
                                    view.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            MESSAGE_CHAT_LENOVO_CLOUD ->{
                val element = msg.bodyElement as ElementLenovoCloud?
                element?.let {
                    val res: Int
                    // A folder hides the size view and uses the folder icon. A file shows the size
                    // view and picks its icon from the file name's extension.
                    if (it.isFolderType()){
                        holder.itemView.findViewById<TextView>(R.id.size).visibility = View.GONE
                        res = com.mobile.boe.R.drawable.p_lenovo_ic_folder
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.size).visibility = View.VISIBLE
                        res = FileUtil.getFileIcon(FileUtils.getFileExtension(it.fileName))
                    }
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(res)
                    holder.itemView.findViewById<TextView>(R.id.name).text = it.fileName
                }
                // Written outside the let, so a null element sets the size text to null.
                holder.itemView.findViewById<TextView>(R.id.size).text = element?.fileSize
            }
            else -> {
                // Covers video and every other sub type not handled above, writing the common text
                // into the description view.
                holder.itemView.findViewById<TextView>(R.id.description).text = ChatMessageHelper.getCommonText(holder.itemView.context, msg)
            }
        }
    }

    /**
     * Receives the clicked row's holder and the message bound to it at the time of the click.
     */
    interface OnItemClickListener {
        fun onItemClick(holder: MergeMsgHolder, message: IMMessage)
    }
}
