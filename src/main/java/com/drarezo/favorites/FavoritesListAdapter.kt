/*
 * Shows favorites in a RecyclerView, choosing a row layout for each item from its favoriteType and
 * favoriteSubtype and filling that row with a bind method for its kind. Pages come in through
 * addData: the first page replaces the list and later pages are appended. The selection state
 * (enableSelect, selectAll and selectedSet) is read both by full binds and by payload binds, which
 * only touch the checkbox. Every text that can match the search goes through highLight, which asks
 * the KeywordWatcher for the current keyword. Images, thumbnails and audio files are loaded
 * through Glide, and clicks and selection changes are passed to the OnItemClickListener.
 */
package com.drarezo.favorites

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.theme.LifecycleProvider
import app.chat.util.JsonUtils
import com.galmelix.base.R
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
import com.drarezo.widget.McCheckBox
import com.branoro.bean.ConfigBean
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideRequest
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.listener.ImUriRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.glide.target.FileTarget
import com.branoro.model.ImageSizeInfo
import com.branoro.utils.FileUtil
import java.io.File

/**
 * The provider's lifecycle is only handed to rich-text rows for quote recall checks, and the
 * watcher may be null, in which case nothing is highlighted.
 */
class FavoritesListAdapter(private val provider: LifecycleProvider, private val watcher: KeywordWatcher?) :
    RecyclerView.Adapter<FavoritesHolder>(), Selectable {
    /**
     * Adapter positions index straight into this list, so every notify call must match the change
     * made here.
     */
    private val data: ArrayList<Favorite> = ArrayList()
    /**
     * When true, full binds and PAYLOAD_SELECT_ALL binds show every checkbox as checked. It can
     * only be changed through setSelectAll or reset by enableSelect(Boolean).
     */
    var selectAll: Boolean = false
        private set
    private var mOnItemClickListener: OnItemClickListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Writing this property directly skips the clearing of selections and the row refresh that
     * enableSelect(Boolean) performs.
     */
    var enableSelect: Boolean = false
    /**
     * Membership uses Favorite's equals and hashCode. The same set object is handed to the
     * listener on every check change.
     */
    var selectedSet = HashSet<Favorite>()
        private set
    /**
     * Holds the last page given to addData, including null.
     */
    var page: Page? = null
    /**
     * Only a real change does anything. It drops all selections and selectAll, then sends
     * PAYLOAD_ENABLE_SELECT to every position so checkboxes are shown or hidden without a full
     * rebind. Calling enableSelect(true) twice keeps the selections made after the first call.
     */
    override fun enableSelect(enable: Boolean) {
        if (enableSelect != enable) {
            enableSelect = enable
            selectedSet.clear()
            selectAll = false
            notifyVisibleItemRangeChanged(PAYLOAD_ENABLE_SELECT)
        }
    }

    /**
     * A null page, or one whose isFirstPage is null, leaves the list as it was but still replaces
     * the stored page.
     */
    fun addData(page: Page?) {
        this.page = page
        if (page?.isFirstPage == true) {
            data.clear()
            data.addAll(page.list)
            notifyDataSetChanged()
        } else if (page?.isFirstPage == false) {
            // With 20 rows loaded and a page of 10, the rows inserted are positions 20 to 29.
            val startPosition = data.size
            data.addAll(page.list)
            notifyItemRangeInserted(startPosition, page.list.size)
        }
    }

    /**
     * The range covers positions 0 to itemCount, not only the rows on screen.
     */
    private fun notifyVisibleItemRangeChanged(payload: Int) {
        notifyItemRangeChanged(0, itemCount, payload)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mOnItemClickListener = listener
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * viewType is the layout resource id returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesHolder {
        return FavoritesHolder(parent, viewType)
    }

    /**
     * Only the first payload is read, and it is cast to Int. An empty payload list falls back to
     * the full bind.
     */
    override fun onBindViewHolder(holder: FavoritesHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else {
            when (payloads[0] as Int) {
                PAYLOAD_ENABLE_SELECT -> {
                    // Entering select mode marks a row as checked if all are selected or the row's
                    // item is in selectedSet. Leaving it hides and clears every checkbox.
                    if (enableSelect) {
                        holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).visibility = View.VISIBLE
                        holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked =
                            selectAll || selectedSet.contains(data[position])
                    } else {
                        holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).visibility = View.GONE
                        holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked = false
                    }
                }
                PAYLOAD_SELECT_ALL -> holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked =
                    selectAll || selectedSet.contains(data[position])
                // Unlike the other two payloads, this one ignores selectAll and reflects only
                // selectedSet.
                UPDATE_CHECK_STATE -> holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked =
                    selectedSet.contains(data[position])
            }
        }
    }

    /**
     * Refreshes every checkbox from selectedSet and then reports the set to the listener, so
     * callers that change the set's contents can resync the rows.
     */
    fun notifyAllCheckState() {
        notifyItemRangeChanged(0, itemCount, UPDATE_CHECK_STATE)
        mOnItemClickListener?.onCheckChange(selectedSet)
    }

    /**
     * Every field common to all rows is set before the type-specific bind, because recycled
     * holders keep whatever the last item left in them.
     */
    override fun onBindViewHolder(holder: FavoritesHolder, position: Int) {
        val item = data[position]
        holder.itemView.apply {
            highLight(findViewById(com.branoro.connect.R.id.source), item.sourceName)
            findViewById<TextView>(com.branoro.connect.R.id.date).text =
                TimeUtil.transformMessageTimeFor12(context, item.favoriteTime)
            // In select mode a row tap clicks the checkbox, so the toggle below runs and the
            // listener gets onCheckChange instead of onItemClick.
            setOnClickListener {
                if (!enableSelect) {
                    mOnItemClickListener?.onItemClick(it, holder, item)
                } else {
                    holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).performClick()
                }
            }
            // The long press is always consumed, even in select mode where nothing else happens,
            // and the listener's Boolean result is not used.
            setOnLongClickListener {
                if (!enableSelect) {
                    mOnItemClickListener?.onItemLongClick(it, holder, item)
                }
                true
            }
            // Toggles the item's membership in selectedSet. The checked state is then set from
            // that membership rather than left to the click.
            holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).setOnClickListener {
                (it as Checkable).run {
                    if (selectedSet.contains(item)) {
                        selectedSet.remove(item)
                        isChecked = false
                    } else {
                        selectedSet.add(item)
                        isChecked = true
                    }
                    mOnItemClickListener?.onCheckChange(selectedSet)
                }
            }
            // Visibility and checked state are read from the current mode on each full bind, so
            // recycled rows match the selection.
            holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).visibility = if (enableSelect) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.itemView.findViewById<McCheckBox>(com.branoro.connect.R.id.checkbox).isChecked =
                if (selectAll || selectedSet.contains(item)) {
                    true
                } else {
                    false
                }
            // The view type is the layout id, so it selects the bind method directly. Layouts not
            // listed, such as the unknown layout, get only the common fields.
            when (holder.itemViewType) {
                com.mobile.boe.R.layout.p_favorites_recycler_item_image -> onBindImageHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_txt -> onBindTextHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_link -> onBindLinkHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_file -> onBindFileHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_online_wps -> onBindOnLineWpsHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_merge -> onBindMergeHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_location -> onBindLocationHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_richtext -> onBindRichTextHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_audio -> onBindAudioHolder(holder, position, item)
                com.mobile.boe.R.layout.p_favorites_recycler_item_lenovo_netdisk -> onBindLenovoNetDiskHolder(holder, position, item)
                else -> {
                }
            }
        }
    }

    /**
     * The audio view is first reset for the new item. The file is then fetched through Glide using
     * an IM URI built from the message, and the callbacks below move the view into an error or
     * ready state.
     */
    private fun onBindAudioHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        // The cast requires the favorite's serial() to be an IMMessage for audio rows.
        val message = item.serial() as IMMessage
        val element = ImMessageFileHelper.elementFile(message)
        holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view).setDuration(element.duration)
        holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view).setAudioText(element.text)
        holder.itemView.findViewById<LinearLayout>(com.branoro.connect.R.id.audio_view).isEnabled = false
        // The listener is unbound because a recycled view may still follow the playback of an
        // earlier item. It is bound again only in onResourceReady, when this file is the one
        // playing.
        holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view).unBindAudioListener()
        holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view).setOnClickListener {
            mOnItemClickListener?.onItemElementClick(it, holder, item)
        }
        holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view).setStopOnDetached(true)
        var glideRequest: GlideRequest<File> =
            GlideApp.with(holder.itemView).asFile().load(McUri.toImUri(message).build())
        // The message itself travels as the IMUriLoader.MSG option so the loader can resolve the
        // file from it.
        glideRequest = glideRequest.apply(RequestOptions().set(IMUriLoader.MSG, message))
            .listener(object : ImUriRequestListener<File>() {
                // An expired file and a bucket error both set the description color and then their
                // own error state. A generic file error only sets FileState.ERROR.
                override fun onExpire(
                    model: Any,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                        .setDescriptionTextColor(
                            holder.itemView.context.resources.getColor(
                                com.branoro.wrap.R.color
                                    .mc_common_t1
                            )
                        )
                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                        .setErrorState(FileState.ERROR_EXPIRE)
                    return true
                }

                override fun onBucketIdError(
                    model: Any,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                        .setDescriptionTextColor(
                            holder.itemView.context.resources.getColor(
                                com.branoro.wrap.R.color
                                    .mc_common_t1
                            )
                        )
                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                        .setErrorState(FileState.ERROR_BUCKET)
                    return true
                }

                override fun onFileError(
                    errorCode: Int,
                    model: Any,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                        .setErrorState(FileState.ERROR)
                    return true
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // On success the view is marked DONE and given the local path, so playback
                    // uses the downloaded file.
                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                        .setErrorState(FileState.DONE)

                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                        .setFilePath(resource.absolutePath)

                    // The play mode is read from ConfigBean each time a file becomes ready, so a
                    // changed setting reaches the next bind.
                    val mode = ConfigBean.getInstance().getInt("user_audio_play_mode")
                    holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view).setMode(mode)

                    // 是语音在播放中则更新状态
                    if (holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)
                            .isAudioPlaying(resource.absolutePath)
                    ) {
                        holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view).bindAudioListener()
                    }
                    return true
                }
            })
        glideRequest.into(FileTarget(holder.itemView.findViewById<McAudioView>(com.branoro.connect.R.id.audio_view)))
    }

    /**
     * Throws for a position outside the loaded data, like every data[position] access here.
     */
    fun getItem(position: Int): Favorite {
        return data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The id is Favorite.id converted to Long.
     */
    override fun getItemId(position: Int): Long {
        return data[position].id.toLong()
    }

    /**
     * The view type is a layout resource id. For type 1, several subtypes share one layout: video,
     * sticker, task and both card kinds use the text row, and cloud disk, online document and file
     * use the file row. A subtype not listed maps to the unknown layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return when (item.favoriteType) {
            1 -> {
                when {
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_COMMON.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_txt
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_AUDIO.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_audio
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_IMAGE.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_image
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_file
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value ->
                        com.mobile.boe.R.layout.p_favorites_recycler_item_file
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_FILE.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_file
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value ->
                        com.mobile.boe.R.layout.p_favorites_recycler_item_online_wps
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_SHARE.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_link
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_MERGE.value ->
                        com.mobile.boe.R.layout.p_favorites_recycler_item_merge
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_LOCATION.value ->
                        com.mobile.boe.R.layout.p_favorites_recycler_item_location
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value -> com.mobile.boe.R.layout
                        .p_favorites_recycler_item_richtext
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_VIDEO.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_txt
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_STICKER.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_txt
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_COCO_TASK.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_txt
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD.value ->
                        com.mobile.boe.R.layout.p_favorites_recycler_item_lenovo_netdisk
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_CARD.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_txt
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_CARD_V2.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_txt
                    else -> com.mobile.boe.R.layout.p_favorites_recycler_item_unknown
                }
            }
            // Type 2 knows only share and image. An audio subtype here gets the unknown layout,
            // and any other favoriteType falls back to the text row.
            2 -> {
                when {
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_SHARE.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_link
                    item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_IMAGE.value -> com.mobile.boe.R.layout.p_favorites_recycler_item_image
                    else -> com.mobile.boe.R.layout.p_favorites_recycler_item_unknown
                }
            }
            else -> com.mobile.boe.R.layout.p_favorites_recycler_item_txt
        }
    }

    /**
     * Finds the first equal item and removes it. An item that is not in the list is ignored.
     */
    fun removeItem(favorite: Favorite) {
        val remove = data.indexOf(favorite)
        if (remove >= 0) {
            data.removeAt(remove)
            notifyItemRemoved(remove)
        }
    }

    /**
     * Needs a non-null ElementOnlineWps body. The icon, name and size are set only when fileName
     * is present, and fileSize is then required.
     */
    private fun onBindOnLineWpsHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        when {
            item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value -> {
                val onlineWps = message.getBodyElement<ElementOnlineWps>()!!
                onlineWps.fileName?.let { fileName ->
                    holder.itemView.apply {
                        findViewById<ImageView>(com.branoro.connect.R.id.icon).setImageResource(
                            FileUtil.getFileIcon(FileUtils.getFileExtension(fileName))
                        )
                        highLight(findViewById(com.branoro.connect.R.id.name), fileName)
                        findViewById<TextView>(com.branoro.connect.R.id.size).text =
                            FileUtils.byte2FitMemorySize(onlineWps.fileSize!!.toLong())
                    }
                }
            }
        }
    }

    /**
     * A folder hides the size and shows the folder icon, while a file shows the size and an
     * extension icon.
     */
    private fun onBindLenovoNetDiskHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        when {
            item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD.value -> {
                val lcList = message.getBodyElement<ElementLenovoCloud>()
                lcList?.fileName?.let { fileName ->
                    holder.itemView.apply {
                        findViewById<ImageView>(com.branoro.connect.R.id.icon).setImageResource(if (lcList!!.isFolderType()) {
                            findViewById<TextView>(com.branoro.connect.R.id.size).visibility = View.GONE
                            com.mobile.boe.R.drawable.p_lenovo_ic_folder
                        } else {
                            findViewById<TextView>(com.branoro.connect.R.id.size).visibility = View.VISIBLE
                            FileUtil.getFileIcon(FileUtils.getFileExtension(fileName))
                        })
                        highLight(findViewById(com.branoro.connect.R.id.name), fileName)
                    }
                }
                // The size text is set whether or not fileName is null, taking the body's fileSize
                // as it is.
                holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.size).text = lcList?.fileSize
            }
        }
    }

    /**
     * For an IMMessage this loads a thumbnail, marked by the query parameter thum=1, and passes
     * the message to the loader. Its listener shows the expire or bucket error tip on the icon.
     * Any other serial is loaded from its string form with no listener.
     */
    private fun onBindImageHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val serial = item.serial()
        if (serial is IMMessage) {
            val message = item.serial() as IMMessage
            GlideApp.with(holder.itemView.context).load(
                McUri.toImUri(message).appendQueryParameter("thum", "1").build()
            ).placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                .apply(RequestOptions().set(IMUriLoader.MSG, message))
                .centerCrop()
                .listener(
                    ImImageRequestListener(
                        holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon),
                        com.mobile.boe.R.string.p_session_file_expire_tips,
                        com.mobile.boe.R.string.p_session_file_bucket_error_tips
                    )
                )
                .into(holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon))
        } else {
            GlideApp.with(holder.itemView.context)
                .load(serial.toString())
                .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                .centerCrop()
                .into(holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon))
        }
    }

    /**
     * The text row also serves video, sticker, task, card and unlisted favorite types, and each of
     * them must still be an IMMessage for the cast.
     */
    private fun onBindTextHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val content = item.serial()
        highLight(
            holder.itemView.findViewById(com.branoro.connect.R.id.description),
            ChatMessageHelper.getCommonText(holder.itemView.context, content as IMMessage)
        )
    }

    /**
     * The share data comes either from an IMMessage body or directly from an ElementShareInfo
     * serial. A null share gives an empty title and a null image model.
     */
    private fun onBindLinkHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val share = if (item.serial() is IMMessage) {
            val message = item.serial() as IMMessage
            message.getBodyElement<ElementShareInfo>()
        } else {
            item.serial() as ElementShareInfo
        }
        highLight(holder.itemView.findViewById(com.branoro.connect.R.id.description), share?.title ?: "")
        GlideApp.with(holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon))
            .load(share?.imageUrl)
            .placeholder(com.mobile.boe.R.drawable.p_favorites_link_icon)
            .centerCrop()
            .into(holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon))
    }

    private fun onBindFileHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        if (item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK.value) {
            // The cloud disk body is read as raw JSON and only its title is used. The size text is
            // cleared for this subtype.
            holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.size).text = ""
            val cloudDiskBody = message.getBodyElement<JsonObject>()
            val fName = JsonUtils.getString(cloudDiskBody, "title")
            fName?.let { title ->
                holder.itemView.apply {
                    findViewById<ImageView>(com.branoro.connect.R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_netdisk)
                    highLight(findViewById(com.branoro.connect.R.id.name), title)
                }
            }
        } else {
            // For plain files the size is the byte count made readable. For online documents it is
            // the formatted creator line built from fromName.
            val element = ImMessageFileHelper.elementFile(message)
            element.fName?.let { fileName ->
                holder.itemView.apply {
                    findViewById<ImageView>(com.branoro.connect.R.id.icon).setImageResource(
                        if (item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value) {
                            com.branoro.wrap.R.drawable.mc_file_online
                        } else {
                            FileUtil.getFileIcon(FileUtils.getFileExtension(fileName))
                        }
                    )
                    highLight(findViewById(com.branoro.connect.R.id.name), fileName)
                    findViewById<TextView>(com.branoro.connect.R.id.size).text =
                        if (item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value) {
                            val onlineDoc = message.getBodyElement<ElementOnlineDoc>()
                            holder.itemView.context.getString(
                                com.mobile.boe.R.string
                                    .mc_create_online_file_format
                            )
                                .format(onlineDoc?.fromName)
                        } else {
                            FileUtils.byte2FitMemorySize(element.fSize)
                        }
                }
            }
        }
    }

    /**
     * A leading image sub-message gets the thumbnail and shifts the text rows by one, so the rows
     * show the sub-messages after it. With 3 TextViews after child 0: if sub-message 0 is an
     * image, children 1 to 3 show sub-messages 1 to 3. Otherwise they show sub-messages 0 to 2.
     */
    private fun onBindMergeHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        var index = 0
        val message = item.serial() as IMMessage
        val subMessages = message.getBodyElement<ElementMergeMsg>()
        if (subMessages != null && subMessages.size > 0) {
            if (subMessages[0].messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE) {
                index = 1
                holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon).visibility = View.VISIBLE
                GlideApp.with(holder.itemView.context)
                    .load(McUri.toImUri(subMessages[0]).appendQueryParameter("thum", "1").build())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                    .apply(RequestOptions().set(IMUriLoader.MSG, subMessages[0]))
                    .centerCrop()
                    .listener(
                        ImImageRequestListener(
                            holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon),
                            com.mobile.boe.R.string.p_session_file_expire_tips,
                            com.mobile.boe.R.string.p_session_file_bucket_error_tips
                        )
                    )
                    .into(holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon))
            } else {
                holder.itemView.findViewById<ImageView>(com.branoro.connect.R.id.icon).visibility = View.GONE
            }
            val container: ViewGroup = holder.itemView.findViewById<ConstraintLayout>(com.branoro.connect.R.id.container)
            // The first child is skipped when no image preview occupies it
            for (i in index until container.childCount - 1 + index) {
                val textView = if (index == 1)
                    container.getChildAt(i) as TextView
                else
                    container.getChildAt(i + 1) as TextView
                // Rows past the end of the list are hidden, so with 2 sub-messages and no image,
                // child 3 is GONE.
                if (i < subMessages.size) {
                    textView.visibility = View.VISIBLE
                    // Rich-text sub-messages are prefixed with fName and a colon. Others use
                    // getCommonText with its extra flag set to true.
                    if (subMessages[i].messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT)
                        textView.text =
                            (subMessages[i].fName + ":" +
                                    ChatMessageHelper.getCommonText(holder.itemView.context, subMessages[i]))
                    else
                        textView.text =
                            ChatMessageHelper.getCommonText(holder.itemView.context, subMessages[i], true)
                } else {
                    textView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A missing location body sets the name to null.
     */
    private fun onBindLocationHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        val location = message.getBodyElement<ElementLocation>()
        holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.name).text = location?.desc
    }

    /**
     * One-time setup lays out content horizontally with 50 dp center-cropped images, at most 3
     * text lines, no auto links and quotes ignored. A transparent 10 dp square divider spaces out
     * the children. Rendering and the quote recall check then run on every bind.
     */
    private fun onBindRichTextHolder(holder: FavoritesHolder, position: Int, item: Favorite) {
        val message = item.serial() as IMMessage
        // The view is configured once and then marked with a Boolean tag
        val isInit: Boolean = (holder.itemView.findViewById<RichTextView>(com.branoro.connect.R.id.rich_text).tag ?: false) == true
        if (!isInit) {
            val px = SizeUtils.dp2px(holder.itemView.context, 50f)
            holder.itemView.findViewById<RichTextView>(com.branoro.connect.R.id.rich_text).apply {
                orientation = LinearLayout.HORIZONTAL
                setTransformation(CenterCrop())
                setImageSizeInfo(ImageSizeInfo(px, px))
                setMaxTextLine(3)
                setEnableAutoLink(false)
                setIgnoreQuote(true)
                val itemDecoration = ShapeDrawable()
                itemDecoration.paint.color = Color.TRANSPARENT
                itemDecoration.intrinsicWidth = SizeUtils.dp2px(context, 10f)
                itemDecoration.intrinsicHeight = itemDecoration.intrinsicWidth
                dividerDrawable = itemDecoration
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                setTextColor(resources.getColor(com.branoro.wrap.R.color.mc_common_t2))
                setLinkTextColor(ContextCompat.getColor(context, R.color.A06))
                tag = true
            }
        }
        holder.itemView.findViewById<RichTextView>(com.branoro.connect.R.id.rich_text).render(message)
        holder.itemView.findViewById<RichTextView>(com.branoro.connect.R.id.rich_text).checkQuoteRecall(provider.lifecycle, true)
    }

    /**
     * The keyword is empty when the watcher is null or returns null. Matches are colored A06, the
     * text is stored as spannable so the color spans stay, and the end-ellipsis helper then runs
     * on the view.
     */
    private fun highLight(tv: TextView, content: String?) {
        tv.setText(
            StringUtils.setKeywordColor(
                tv.context,
                content,
                watcher?.keyword() ?: "",
                R.color.A06
            ), TextView.BufferType.SPANNABLE
        )
        StringUtils.setTextViewSpannableEllipsizeEnd(tv)
    }

    /**
     * Acts only on a change. Selecting all adds only the rows loaded so far, and deselecting
     * clears every selection, including ones picked one by one. Passing notify as false updates
     * state without refreshing rows, and the listener is not called here in either case.
     */
    fun setSelectAll(selectAll: Boolean, notify: Boolean = true) {
        if (this.selectAll != selectAll) {
            this.selectAll = selectAll
            if (!selectAll) {
                selectedSet.clear()
            } else {
                selectedSet.addAll(data)
            }
            if (notify) {
                notifyVisibleItemRangeChanged(PAYLOAD_SELECT_ALL)
            }
        }
    }

    /**
     * onCheckChange receives the adapter's own selectedSet object.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, holder: FavoritesHolder, item: Favorite)
        fun onItemLongClick(view: View, holder: FavoritesHolder, item: Favorite): Boolean
        fun onItemElementClick(view: View, holder: FavoritesHolder, item: Favorite)
        fun onCheckChange(selectedSet: HashSet<Favorite>)
    }

    /**
     * These values are sent as Int payloads and matched in the payload onBindViewHolder.
     */
    companion object {
        const val PAYLOAD_ENABLE_SELECT = 0
        const val PAYLOAD_SELECT_ALL = 1
        const val UPDATE_CHECK_STATE = 2
    }

    /**
     * The keyword is asked for on every highLight call, so a new keyword shows up as rows are
     * bound again.
     */
    interface KeywordWatcher {
        fun keyword(): String?
    }
}
