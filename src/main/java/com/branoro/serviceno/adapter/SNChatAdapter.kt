/*
 * Displays a service account's chat messages in a RecyclerView, backed by a mutable list of
 * ServicePushInfo that the add, insert and replace methods change. Each row's view type comes from
 * ItemTypeResolver, and its holder comes from ChatHolderBuilder. On bind, the adapter sets the
 * timestamp and avatar views when the layout has them, then installs click handlers. A click goes
 * first to the external handler; only when that handler does not return true does the adapter post
 * EventBus events or open the image viewer. Opening an image-text item marks it read on an IO
 * thread, then refreshes its row on the main thread.
 */
package com.branoro.serviceno.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.branoro.serviceno.R
import com.branoro.serviceno.SnContext
import com.branoro.serviceno.adapter.helper.SNChatViewHolder
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.event.ServiceOpenContentEvent
import com.branoro.serviceno.event.ServiceOpenMailEvent
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.branoro.serviceno.util.SNPopupMenuHelper

import app.richtext.ChatHolderBuilder
import app.richtext.ItemTypeResolver
import app.darkmode.ChatTimeFormatter
import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * 聊天消息的Adapter
 */
class SNChatAdapter(context: Context) : RecyclerView.Adapter<SNChatViewHolder>() {
    /**
     * Backing list for every position-based call; addMessages with copy false replaces it with the
     * caller's list reference, so later changes to that list show up here.
     */
    var data: MutableList<ServicePushInfo> = ArrayList()
    private var serviceInfo: ServiceInfo? = null
    /**
     * Pixel radius used to round the service avatar.
     */
    var cornerRadius = BaseApplication.getInstance().resources.getDimensionPixelSize(R.dimen.wrap_profile_rounded_corner_radius)

    /**
     * 点击监听
     */
    private var itemClickHandler: ((View, ServicePushInfo?, ServiceMessageInfo?) -> Boolean)? = null
    /**
     * Assigned in init; getItemViewType passes it to ItemTypeResolver.
     */
    var context: Context


    /**
     * When true, every row shows a full timestamp, and addMessages with copy true appends instead
     * of prepending.
     */
    fun showFullTime(): Boolean {
        return showFullTime
    }

    fun setShowFullTime(showFullTime: Boolean) {
        this.showFullTime = showFullTime
    }

    private var showFullTime = false


    /**
     * Handed to every holder that onCreateViewHolder builds.
     */
    var recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * The handler returns true to consume a click; false or a null handler lets the adapter's
     * default handling run.
     */
    fun setOnItemClickHandler(handler: ((View, ServicePushInfo?, ServiceMessageInfo?) -> Boolean)?) {
        this.itemClickHandler = handler
    }

    fun getOnItemClickHandler(): ((View, ServicePushInfo?, ServiceMessageInfo?) -> Boolean)? {
        return itemClickHandler
    }

    init {
        this.context = context
    }


    fun setServiceInfo(serviceInfo: ServiceInfo?) {
        this.serviceInfo = serviceInfo
    }

    fun getServiceInfo(): ServiceInfo? {
        return serviceInfo
    }

    override fun onBindViewHolder(holder: SNChatViewHolder, position: Int) {
        val info = getItem(position)
        // Only some item layouts contain a datetime or avatar view, so each lookup is checked for
        // null before use.
        if (holder.itemView.findViewById<TextView>(R.id.datetime) != null && info != null) {
            val timeTextView = holder.itemView.findViewById<TextView>(R.id.datetime)
            bindTimeView(timeTextView, position, info)
        }
        if (holder.itemView.findViewById<AppCompatImageView>(R.id.avatar) != null && info != null) {
            // Sent messages show the current user's picture for lastUid; received messages show
            // the service icon.
            if (info.isSend) {
                // Throws ClassCastException if the application object does not implement
                // SnContext.
                val snContext = BaseApplication.getInstance() as SnContext
                snContext.loadProfilePicture(holder.itemView.findViewById<AppCompatImageView>(R.id.avatar), snContext.lastUid, null)
            } else {
                // The service icon is center-cropped and then rounded by cornerRadius, with the
                // default profile icon as placeholder.
                Glide.with(holder.itemView.context).load(serviceInfo?.icon).apply(RequestOptions()
                        .placeholder(R.drawable.wrap_default_profile_icon)
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
                )
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.avatar))
                // Tapping a received message's avatar opens the service detail screen by class
                // name, passing the subscription's sid.
                holder.itemView.findViewById<AppCompatImageView>(R.id.avatar).setOnClickListener { v: View? ->
                    val intent = Intent()
                    intent.putExtra("sid", info.subscribe?.sid)
                    intent.setClassName(holder.itemView.context.packageName, "com.branoro.serviceno.ServiceDetailActivity")
                    holder.itemView.context?.startActivity(intent)
                }
            }
        }
        // The check "!= true" makes both a missing handler and a false return fall through to the
        // built-in handling below.
        holder.setOnItemClickHandler { v: View, pushModel: ServicePushInfo?, msgModel: ServiceMessageInfo? ->
            if (itemClickHandler?.invoke(v, pushModel, msgModel) != true) {
                if (null != pushModel?.pushType) {
                    when (pushModel.pushType) {
                        "imgtext", "h5_imgtext" -> if (msgModel != null) {
                            // For VMM sources, the left and right buttons post content events with
                            // action 1 and 2; an exchange source posts a mail event; any other
                            // click posts a plain content event.
                            if (v.id == R.id.btn_left && pushModel.sourceType == "VMM") {
                                EventBus.getDefault().post(ServiceOpenContentEvent(msgModel, serviceInfo).apply { setAction(1) })
                            } else if (v.id == R.id.btn_right && pushModel.sourceType == "VMM") {
                                EventBus.getDefault().post(ServiceOpenContentEvent(msgModel, serviceInfo).apply { setAction(2) })
                            } else if (pushModel.sourceType == "exchange") {
                                EventBus.getDefault().post(ServiceOpenMailEvent(msgModel))
                            } else {
                                EventBus.getDefault().post(ServiceOpenContentEvent(msgModel, serviceInfo))
                            }
                            // Runs after any of the four image-text events, so opening the content
                            // also marks it read.
                            markPushRead(pushModel)
                        }
                        "img" -> {
                            // Collects every non-recalled image push in list order, so the viewer
                            // can page through them. For example, with data [img A, text, img B
                            // recalled, img C], clicking C sends urlList [A, C] and position 1.
                            val intent = Intent(v.context.packageName.toString() + ".UrlImageViewer")
                            val urlList = ArrayList<String>()
                            val pushIdList = ArrayList<String>()
                            val imgs = ArrayList<ServicePushInfo>()
                            for (i in data) {
                                if (i.pushType == "img" && !i.isRecall) {
                                    urlList.add(i.getLanguageContent(holder.itemView.context))
                                    pushIdList.add(i.pushId)
                                    imgs.add(i)
                                }
                            }
                            // Stays 0 when the clicked push is not among the collected images, for
                            // example if it is recalled.
                            var index = 0
                            for ((i, img) in imgs.withIndex()) {
                                if (img.pushId == pushModel.pushId) {
                                    index = i
                                }
                            }
                            intent.putExtra("urlList", urlList)
                            intent.putExtra("pushIdList", pushIdList)
                            intent.putExtra("position", index)
                            intent.putExtra("data", pushModel.subscribe)
                            intent.putExtra("supportFav", true)
                            v.context?.startActivity(intent)
                        }
                    }
                }
            }
        }
        // The popup receives the position captured when this row was bound.
        holder.setOnItemLongClickHandler { v: View, pushModel: ServicePushInfo?, msgModel: ServiceMessageInfo? ->
            SNPopupMenuHelper.showPopupMenu(holder, serviceInfo, pushModel, position)
        }
        // Binding runs after the handlers are installed.
        holder.bind(getItem(position), serviceInfo, showFullTime)
    }

    /**
     * viewType comes from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SNChatViewHolder {
        return ChatHolderBuilder()
                .setParent(parent)
                .setItemType(viewType)
                .setRecycledViewPool(recycledViewPool)
                .createHolder()
    }


    /**
     * With copy true and full-time mode on, the new messages are appended and a range insert is
     * notified. With copy true otherwise, they go to index 0 and the whole list refreshes. With
     * copy false, the list is replaced outright.
     */
    fun addMessages(copy: Boolean, msgList: MutableList<ServicePushInfo>) {
        if (copy) {
            if (showFullTime) {
                val start = data.size
                data.addAll(msgList)
                notifyItemRangeInserted(start, msgList.size)
            } else {
                data.addAll(0, msgList)
                notifyDataSetChanged()
            }
        } else {
            data = msgList
            notifyDataSetChanged()
        }
    }


    /**
     * Already-read pushes return at once. Otherwise the read state is updated on an IO thread, and
     * the row is looked up and refreshed on the main thread; errors are only logged.
     */
    fun markPushRead(push: ServicePushInfo) {
        if (push.isRead) {
            return
        }
        val observable = Observable.just(push)
                .map(ReadStateFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(Consumer { pushModel: ServicePushInfo ->
            val index = data.lastIndexOf(pushModel)
            // lastIndexOf finds the row because ReadStateFunction returns the same object it
            // received.
            notifyItemChanged(index)
        }
        ) { throwable: Throwable? -> MLog.e(throwable) }
    }


    /**
     * Appends without the pushId duplicate check that insertPush applies.
     */
    @Synchronized
    fun addData(list: List<ServicePushInfo>) {
        val start = data.size
        data.addAll(start, list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * A null push, or one whose pushId is already in data, is ignored. index must lie within
     * 0..data.size.
     */
    @Synchronized
    fun insertPush(index: Int, push: ServicePushInfo?) {
        if (push == null) {
            return
        }
        if (isDuplicate(push)) {
            return
        }
        data.add(index, push)
        notifyItemInserted(index)
    }

    @Synchronized
    fun addPush(push: ServicePushInfo?) {
        // Inserting at data.size appends, with the same null and duplicate filtering.
        insertPush(data.size, push)
    }


    override fun getItemCount(): Int {
        return data.size
    }


    override fun getItemViewType(position: Int): Int {
        val push = getItem(position)
        return ItemTypeResolver.resolveItemType(push, context)
    }


    /**
     * 判断是否重复
     */
    private fun isDuplicate(push: ServicePushInfo?): Boolean {
        // Linear scan of data, so the cost grows with the list size.
        return hasSamePushId(push, data)
    }

    /**
     * 根据pushId来判断是否已有相同的消息
     */
    private fun hasSamePushId(item: ServicePushInfo?, list: List<ServicePushInfo>): Boolean {
        // A null item counts as a duplicate so callers reject it; an item with an invalid pushId
        // never counts as one.
        if (item == null) {
            return true
        }
        if (item.isInvalidPushId) {
            return false
        }
        for (i in list.indices) {
            if (list[i].pushId == item.pushId) {
                return true
            }
        }
        return false
    }

    /**
     * 过滤重复数据
     */
    private fun filterDuplicates(list: List<ServicePushInfo>): List<ServicePushInfo> {
        // Keeps the first item for each pushId and drops nulls, while items with invalid pushIds
        // are all kept. For example, ids [1, 2, 1] become [1, 2].
        val filters = ArrayList<ServicePushInfo>(list.size)
        val start = 0
        val end = list.size
        for (i in start until end) {
            if (!hasSamePushId(list[i], filters)) {
                filters.add(list[i])
            }
        }
        return filters
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside data.
     */
    private fun getItem(position: Int): ServicePushInfo? {
        return data[position]
    }


    /**
     * 更新读取状态的Function
     */
    private object ReadStateFunction : Function<ServicePushInfo, ServicePushInfo> {
        /**
         * Runs on the IO scheduler and changes the read state of the very object passed in.
         */
        override fun apply(t: ServicePushInfo): ServicePushInfo {
            ServiceBean.updateReadState(t, true)
            return t
        }
    }


    /**
     * Fixed pattern in the CHINA locale; in the code here it is used only from bindTimeView.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * In compact mode, a row shows its time only when it is the first row or more than one minute
     * from the previous row.
     */
    private fun bindTimeView(timeTextView: TextView, position: Int, currentPush: ServicePushInfo) {
        try {
            if (showFullTime()) {
                timeTextView.text = dateFormat.format(currentPush.getPushTime()?.time)
                timeTextView.visibility = View.VISIBLE
            } else {
                val previousPush: ServicePushInfo?
                if (position > 0) {
                    previousPush = getItem(position - 1)
                    // 是否在1分钟内
                    val isInOneMinute = Math.abs(currentPush.getPushTime()!!.time - previousPush!!.getPushTime()!!.time) <= 60 * 1000
                    if (!isInOneMinute) {
                        timeTextView.visibility = View.VISIBLE
                        timeTextView.text = ChatTimeFormatter.formatTime(timeTextView.context, currentPush!!.getPushTime()!!.time)
                    } else {
                        timeTextView.visibility = View.GONE
                    }
                } else {
                    // The first row always shows its time.
                    timeTextView.visibility = View.VISIBLE
                    timeTextView.text = ChatTimeFormatter.formatTime(timeTextView.context, currentPush!!.getPushTime()!!.time)
                }
            }
        } catch (e: Exception) {
            // A null push time fails one of the "!!" checks and lands here. The text view then
            // keeps whatever text and visibility its recycled view had.
            e.printStackTrace()
        }
    }

}
