/*
 * Applies sticker-change notices to the local sticker store. A matching message body can carry add
 * and remove sets, each turned into an Observable that runs on the IO scheduler and reports to the
 * shared log consumers. It can also carry flags that trigger package-change or force-update
 * notifications.
 */
package com.drarezo.im.biz

import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.sticker.core.StickerCore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class StickerNoticeListener : MessageListener {

    /**
     * Results reach only the log consumers, so a failed insert or remove is logged and not
     * retried.
     */
    private fun subscribeWithLog(observable: Observable<Boolean>) {
        observable.subscribeOn(Schedulers.io())
                .subscribe(SuccessLogConsumer, FailureLogConsumer)
    }

    override fun unhandled(msgList: MutableList<IMMessage>?) {
        if (!msgList.isNullOrEmpty()) {
            // Only the first message's offline flag is checked, so the whole batch is either
            // skipped or processed.
            if (msgList[0].isOffline && !StickerCore.instance.remotePackageListFetched()) return // 离线的拉取表情包列表没有完成之前，不需要处理新消息
            msgList.forEach {
                if (it.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE) {
                    val body = it.bodyElement as ElementStickerNotice?
                    body?.add?.let {
                        val observable = StickerCore.instance.insertLocalSticker(it)
                        subscribeWithLog(observable)
                    }
                    body?.remove?.let {
                        val observable = StickerCore.instance.removeLocalSticker(it)
                        subscribeWithLog(observable)
                    }
                    // These notifications run at once on the calling thread, so they may fire
                    // before the IO-scheduled insert or remove above has finished.
                    if (body?.favPacketChange == true) {
                        StickerCore.instance.notifyPackageChange()
                    }
                    if (body?.forceUpdate == true) {
                        StickerCore.instance.notifyForceUpdate()
                    }
                }
            }
        }
    }
}
