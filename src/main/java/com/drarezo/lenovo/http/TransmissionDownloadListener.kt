/*
 * Receives okdownload callbacks for one TransmissionInfo and logs each stage. While fetching, it
 * adds the bytes from every block into one running total and reports it through
 * TransmissionHelper.updateProgress. At taskEnd it records success or failure and shows a toast
 * for known server codes or timeouts. A server-cancelled task with a code other than 200 also has
 * its database record deleted. Every end, whatever the cause, posts TransRefreshEvent so views can
 * reload.
 */
package com.drarezo.lenovo.http

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication

import java.net.SocketTimeoutException

import org.greenrobot.eventbus.EventBus

class TransmissionDownloadListener(var info: TransmissionInfo):DownloadListener {
    /**
     * Total size reported with progress, refreshed at each fetchStart and fetchEnd; it stays 0
     * until the first fetchStart.
     */
    private var length: Long = 0
    /**
     * Bytes received in this listener's lifetime, summed across all blocks; it starts at 0 even
     * when a task resumes from a breakpoint.
     */
    private var current: Long = 0
    override fun taskStart(task: DownloadTask) {
        MLog.i("taskStart")
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, e:  Exception?) {
        // Only COMPLETED counts as success; every other EndCause, such as CANCELED or ERROR, goes
        // to downloadError.
        if (cause == EndCause.COMPLETED){
            TransmissionHelper.downloadSuccess(info)
        }else {
            TransmissionHelper.downloadError(info)
        }
        // Only ServerCanceledException carries an HTTP responseCode. Codes outside the listed
        // ones, for example 416, show no toast but still reach the delete below.
        if (e!=null && e is ServerCanceledException){
            when(e.responseCode){
                400 -> ToastUtils.showShort(ConnectApplication.getInstance(),"参数错误")
                401 -> ToastUtils.showShort(ConnectApplication.getInstance(),"鉴权异常")
                403 -> ToastUtils.showShort(ConnectApplication.getInstance(),"暂无操作权限")
                404 -> ToastUtils.showShort(ConnectApplication.getInstance(),"文件不存在")
                405 -> ToastUtils.showShort(ConnectApplication.getInstance(),"不允许使用请求行中所指定的方法")
                409 -> ToastUtils.showShort(ConnectApplication.getInstance(),"请求的资源冲突")
                412 -> ToastUtils.showShort(ConnectApplication.getInstance(),"请求的资源未满足前提条件")
                500 -> ToastUtils.showShort(ConnectApplication.getInstance(),"服务内部错误")
            }
            // The delete runs after downloadError or downloadSuccess has already handled info, so
            // the record is removed last.
            if (e.responseCode!=200){
                TransmissionDao.dao().delete(info)
            }
        }else if(e!=null && e is SocketTimeoutException){
            ToastUtils.showShort(ConnectApplication.getInstance(),"请求超时")
        }
        // The event is posted after the database work above, so subscribers read the updated
        // records.
        EventBus.getDefault().post(TransRefreshEvent())
        MLog.i("taskEnd")
    }

    override fun connectTrialStart(
        task: DownloadTask,
        requestHeaderFields: Map<String, List<String>>
    ) {
        MLog.i("connectTrialStart")
    }

    override fun connectTrialEnd(
        task: DownloadTask,
        responseCode: Int,
        responseHeaderFields: Map<String, List<String>>
    ) {
        MLog.i("connectTrialEnd")
    }

    override fun downloadFromBeginning(
        task: DownloadTask,
        info: BreakpointInfo,
        cause: ResumeFailedCause
    ) {
        MLog.i("downloadFromBeginning")

    }

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
        MLog.i("downloadFromBreakpoint")
    }

    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: Map<String, List<String>>
    ) {
        MLog.i("connectStart blockIndex:${blockIndex}")
    }

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: Map<String, List<String>>
    ) {
        MLog.i("connectEnd blockIndex:${blockIndex}")
    }

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        // The task-wide total is preferred over the per-block length. For example, if breakpoint
        // info reports 1000 bytes and this block's contentLength is 250, length becomes 1000; with
        // no info it would be 250.
        this.length = task.info?.totalLength ?: contentLength
        MLog.i("fetchStart blockIndex:${blockIndex} contentLength:$contentLength current:$current")
    }

    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
        // Blocks share this counter, so two blocks each reporting 100 bytes bring current to 200,
        // measured against the task total.
        current += increaseBytes
        MLog.i("fetchProgress blockIndex:${blockIndex} increaseBytes:$increaseBytes current:$current")
        // A missing file or id is reported under id 0.
        TransmissionHelper.updateProgress(info.file?.id?:0,current,length)
    }

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
        // Refreshes length again in case the breakpoint info became available after fetchStart.
        this.length = task.info?.totalLength ?: contentLength
        MLog.i("fetchEnd blockIndex:${blockIndex} contentLength:$contentLength current:$current")
    }


}
