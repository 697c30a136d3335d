/*
 * Drives a RecyclerView list of transfers built from five row kinds, chosen by each
 * TransmissionWrap's viewType: a storage capacity header, headers for ongoing and finished
 * transfers, and rows for ongoing and finished items. A full bind fills a row from its wrap. A
 * partial bind carrying ACTION_UPDATE_PROGRESS or ACTION_UPDATE_HEADER_COUNT redraws only an
 * item's progress or a header's title and button. notifyHeader recounts ongoing or finished
 * transfers from TransmissionDao off the main thread, swaps the new header into data on the main
 * thread, and then asks for a header-count rebind. Most user actions go to the
 * OnItemOperationClickListener, while pausing or resuming a single item calls TransmissionHelper
 * directly.
 */
package com.drarezo.lenovo.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.lenovo.utils.LenovoFileUtils
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.lenovo.widget.CircleProgress
import com.drarezo.log.MLog
import com.drarezo.util.FileUtils
import com.drarezo.util.TimeUtil
import com.branoro.utils.FileUtil
import com.mobile.boe.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

/**
 * The constructor context inflates rows and supplies strings on the header and payload paths; full
 * binds of items use the row's own context instead.
 */
class TransmissionAdapter(private val context: Context) : BaseAdapter() {
    companion object {
        /**
         * These are payload values passed to notifyItemChanged and matched by equality in the
         * payload overload of onBindViewHolder.
         */
        const val ACTION_UPDATE_PROGRESS: Int = 0
        const val ACTION_UPDATE_HEADER_COUNT: Int = 1
    }

    /**
     * Rows are kept in display order, so index i is adapter position i and every change to the
     * list must be followed by the matching notify call. Outside code can read and mutate the list
     * but cannot replace the reference.
     */
    var data: MutableList<TransmissionWrap> = ArrayList()
        private set
    private var listener: OnItemOperationClickListener? = null

    fun setListener(listener: OnItemOperationClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wrapInfo = data[position]
        val context = holder.itemView.context
        if (holder is CapacityHeaderViewHolder) {
            // Each bind of the capacity header starts a new capacity request on the io scheduler
            // and applies the result on the main thread. A failed result or an error is only
            // logged, and the previous text stays.
            TransmissionHelper.getCapacity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                if (it.isSuccess) {
                    val capacity = context.getString(R.string.sd_transmission_capacity,
                            LenovoFileUtils.getFileSizeStr(it.data.used ?: 0), LenovoFileUtils.getFileSizeStr(it.data.quota
                            ?: 0))
                    holder.capacity.text = capacity
                    val progress = holder.progress
                    val used = it.data.used
                    val quota = it.data.quota
                    if (used != null && quota != null) {
                        progress.max = 10000
                        // Scaling to a maximum of 10000 keeps two decimals of percent: used 250
                        // and quota 1000 give 250 / 1000 * 10000 = 2500, a quarter of the bar.
                        val progressValue = (used * 1.0f / quota * 10000).roundToInt()
                        // The animated setProgress overload exists from API 24, so older devices
                        // get the value without animation.
                        if (Build.VERSION.SDK_INT >= 24) {
                            progress.setProgress(progressValue, true)
                        } else {
                            progress.progress = progressValue
                        }
                    }
                } else {
                    MLog.e(it.toString())
                }
            }, Consumer {
                MLog.e(it)
            })
        } else if (holder is DoneHeaderViewHolder) {
            updateDoneHeader(holder, wrapInfo)
        } else if (holder is OngoingHeaderViewHolder) {
            updateOngoingHeader(holder, wrapInfo)
        } else if (holder is OngoingItemViewHolder) {
            // transType 1 shows the download arrow, and any other value shows the upload arrow.
            if (wrapInfo.info.transType == 1) {
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_download_arrow)
            } else {
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_upload_arrow)
            }
            val file = wrapInfo.info.file
            // When file is null, the thumbnail and name are left as the holder had them.
            if (file != null) {
                val fileName = LenovoFileUtils.getFileNameFromPath(file.path)
                holder.thumb.setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(fileName)))
                holder.fileName.text = fileName
            }
            updateOngoingItemProgress(holder, wrapInfo, context)
            // Returning false reports the long click as not consumed.
            holder.itemView.setOnLongClickListener { listener?.onLongClickItem(wrapInfo);false }
        } else if (holder is DoneItemViewHolder) {
            if (wrapInfo.info.transType == 1) {
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_download_arrow)
            } else {
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_upload_arrow)
            }
            holder.typeText.visibility = View.VISIBLE
            val file = wrapInfo.info.file
            if (file != null) {
                val fileName = LenovoFileUtils.getFileNameFromPath(file.path)
                holder.thumb.setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(fileName)))
                holder.fileName.text = fileName
                holder.fileSize.text = file.size
                // A positive finishTime is shown as the completion time; otherwise the local
                // file's last-modified time is shown.
                if (wrapInfo.info.finishTime > 0) {
                    holder.typeText.text = TimeUtil.formatDateToYMDHMS(wrapInfo.info.finishTime)
                } else {
                    holder.typeText.text = TimeUtil.formatDateToYMDHMS(LenovoFileUtils.getFilePath(wrapInfo).lastModified())
                }
            }
            // Listeners capture this bind's wrapInfo and are replaced on every rebind, so a
            // recycled row acts on its current item.
            holder.itemView.setOnClickListener { listener?.onClickDoneItem(wrapInfo) }
            holder.itemView.setOnLongClickListener { listener?.onLongClickItem(wrapInfo);false }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind and falls through to the two-argument bind.
        // Otherwise each payload redraws only its part, and a payload meant for another row kind
        // is ignored.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it == ACTION_UPDATE_PROGRESS) {
                    if (holder is OngoingItemViewHolder) {
                        updateOngoingItemProgress(holder, this.data[position], this.context)
                    }
                } else if (it == ACTION_UPDATE_HEADER_COUNT) {
                    if (holder is DoneHeaderViewHolder) {
                        updateDoneHeader(holder, this.data[position])
                    } else if (holder is OngoingHeaderViewHolder) {
                        updateOngoingHeader(holder, this.data[position])
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The viewType codes are 1 for the capacity header, 2 for the done header, 3 for the
            // ongoing header, 4 for an ongoing item and 5 for a done item; an unknown code gets an
            // ongoing item row. Both header kinds share one layout.
            4 -> OngoingItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.sd_view_trans_list_item, parent, false))
            5 -> DoneItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.sd_view_trans_done_list_item, parent, false))
            3 -> OngoingHeaderViewHolder(context, LayoutInflater.from(context).inflate(R.layout.sd_view_trans_list_operation, parent, false))
            2 -> DoneHeaderViewHolder(context, LayoutInflater.from(context).inflate(R.layout.sd_view_trans_list_operation, parent, false))
            1 -> CapacityHeaderViewHolder(context, LayoutInflater.from(context).inflate(R.layout.sd_view_transmission_header, parent, false))
            else -> OngoingItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.sd_view_trans_list_item, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes straight from the wrap, so a wrap's viewType decides which holder class
        // its row is bound as.
        return data[position].viewType
    }

    private fun updateOngoingItemProgress(holder: OngoingItemViewHolder, wrapInfo: TransmissionWrap, context: Context) {
        holder.typeText.visibility = View.VISIBLE
        // Status 5 replaces the byte counter with the error text; every other status shows bytes
        // so far and total bytes as formatted by getFileSizeStr.
        if (wrapInfo.info.status != 5) {
            if (wrapInfo.info.transType == 1) {
                holder.typeText.text = context.getString(R.string.sd_transmission_running_download,
                        LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes), LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
            } else {
                holder.typeText.text = context.getString(R.string.sd_transmission_running_upload,
                        LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes), LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
            }
        } else {//错误
            holder.typeText.text = context.getString(R.string.sd_transmission_error)
        }

        MLog.d("wrapInfo.info.status=${wrapInfo.info.status}")
        when (wrapInfo.info.status) {
            1, 2, 3
            -> {
                // Progress comes from bytes: 300 of 1200 gives 300 * 100 / 1200 = 25. A zero on
                // either side gives 0, which also avoids dividing by zero.
                val progressValue = if (wrapInfo.info.soFarBytes > 0 && wrapInfo.info.totalBytes > 0) {
                    (wrapInfo.info.soFarBytes * 100 / wrapInfo.info.totalBytes).toInt()
                } else {
                    0
                }
                MLog.d("progress=$progressValue")
                holder.progress.setProgress(progressValue, true)
            }
            4, 5//错误
            -> {
                // The code passed to the circle is -4 for transType 1 and -3 otherwise.
                holder.progress.error(if (wrapInfo.info.transType == 1) -4 else -3)
            }
            6//暂停
            -> {
                // A paused item's percent comes from blocks, not bytes: finishBlockIndex 3 of 8
                // blocks gives (3 + 1) * 100 / 8 = 50 in integer division, and no blocks gives 0.
                val progressValue = if (wrapInfo.info.totalBlockCount <= 0) {
                    0
                } else {
                    (wrapInfo.info.finishBlockIndex + 1) * 100 / wrapInfo.info.totalBlockCount
                }
                holder.progress.setProgress(progressValue, false)
                // The paused look is applied after the value, and only for transType 1 or 2.
                pauseItem(holder.progress, wrapInfo)
            }
            else -> {
                // Any other status keeps the current value and only switches the circle to its
                // playing state.
                holder.progress.play()
            }
        }

        // When the circle reports status 0, a tap pauses the item both on screen and in
        // TransmissionHelper; any other circle status resumes it.
        holder.progress.setOnClickListener {
            if (holder.progress.status == 0) {//暂停
                pauseItem(holder.progress, wrapInfo)
                TransmissionHelper.pauseItem(wrapInfo.info)
            } else {
                holder.progress.play()
                // Resuming redraws with the same block formula as the paused case and restores the
                // byte counter, because the error text may be showing.
                val progressValue = if (wrapInfo.info.totalBlockCount <= 0) {
                    0
                } else {
                    (wrapInfo.info.finishBlockIndex + 1) * 100 / wrapInfo.info.totalBlockCount
                }
                holder.progress.setProgress(progressValue, true)
                TransmissionHelper.resumeItem(wrapInfo.info)
                if (wrapInfo.info.transType == 1) {
                    holder.typeText.text = context.getString(R.string.sd_transmission_running_download,
                            LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes), LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
                } else {
                    holder.typeText.text = context.getString(R.string.sd_transmission_running_upload,
                            LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes), LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
                }
            }
            // After either action, the ongoing header is recounted so its title and its start or
            // pause label follow the change.
            notifyHeader(false)
        }
    }

    private fun updateDoneHeader(holder: DoneHeaderViewHolder, wrapInfo: TransmissionWrap) {
        holder.title.text = wrapInfo.title
        holder.operation.text = context.getText(R.string.clear)
        holder.operation.setOnClickListener {
            // The listener receives the whole data list, headers and ongoing rows included.
            listener?.onClearDone(data)
        }
        // INVISIBLE rather than GONE keeps the header's layout size when there is nothing to
        // clear.
        holder.operation.visibility = if (wrapInfo.count > 0) View.VISIBLE else View.INVISIBLE
    }

    private fun pauseItem(progress: CircleProgress, wrapInfo: TransmissionWrap) {
        //暂停
        if (wrapInfo.info.transType == 1) {
            progress.pauseDownload()
        } else if (wrapInfo.info.transType == 2) {
            progress.pauseUpload()
        }
    }

    private fun updateOngoingHeader(holder: OngoingHeaderViewHolder, wrapInfo: TransmissionWrap) {
        holder.title.text = wrapInfo.title
        //表示点击全部继续
        if (hasErrorItem()) {
            holder.operation.text = context.getText(R.string.sd_transmission_start_all)
            holder.operation.setOnClickListener {
                if (wrapInfo.count > 0) {
                    holder.operation.text = context.getText(R.string.sd_transmission_pause_all)
                    listener?.onResumeAll(data)
                }
            }
        } else {
            holder.operation.text = context.getText(R.string.sd_transmission_pause_all)
            holder.operation.setOnClickListener {
                if (wrapInfo.count > 0) {
                    holder.operation.text = context.getText(R.string.sd_transmission_start_all)
                    listener?.onPauseAll(data)
                }
            }
        }
        holder.operation.visibility = if (wrapInfo.count > 0) View.VISIBLE else View.INVISIBLE
    }

    fun replaceData(list: List<TransmissionWrap>) {
        // The old size is read before clearing so the removal range matches. The list is changed
        // before each notify call so RecyclerView sees a count that agrees with it.
        val itemCount = this.data.size
        this.data.clear()
        this.notifyItemRangeRemoved(0, itemCount)
        this.data.addAll(list)
        this.notifyItemRangeInserted(0, this.data.size)
    }

    private fun hasErrorItem(): Boolean {
        // Only viewType 4 rows are checked, since headers built by notifyHeader carry an empty
        // TransmissionInfo.
        return data.filter { it.viewType == 4 }
                .any { it.info.status == 5 || it.info.status == 6 }
    }

    fun notifyHeader(isDone: Boolean?) {
        // true builds the finished header (viewType 2) and false the ongoing one (viewType 3); the
        // DAO read and string formatting run on the io scheduler. A null list counts as zero,
        // which hides the header button.
        Observable.just<Boolean>(isDone).map {
            val count: Int?
            val title: String
            val type: Int
            val list: List<TransmissionInfo>?
            if (it) {
                list = TransmissionDao.doneList()
                type = 2
                title = this.context.getString(R.string.sd_transmission_complete, (list?.size
                        ?: 0).toString())
            } else {
                list = TransmissionDao.ongoingList()
                type = 3
                title = this.context.getString(R.string.sd_transmission_running, (list?.size
                        ?: 0).toString())
            }
            count = list?.size ?: 0
            // Header binders read only the wrap's viewType, title and count, so an empty
            // TransmissionInfo is enough.
            TransmissionWrap(TransmissionInfo(), type, title, count)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { wrapInfo ->
            // The list is read and changed on the main thread only. The index is -1 when no header
            // of that type is in the list, so there is nothing to refresh.
            val index = this.data.indexOfFirst { it.viewType == wrapInfo.viewType }
            if (index >= 0) {
                this.data[index] = wrapInfo
                notifyItemChanged(index, ACTION_UPDATE_HEADER_COUNT)
            }
        }, Consumer {
            // An error while counting is only logged, and the header keeps its old title.
            MLog.e(it)
        })
    }

}
