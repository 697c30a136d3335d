/*
 * Buffers reply-sticker notices and their recalls from incoming IM messages, then writes them to
 * the sticker store in batches on a background thread. unhandled parses each notice into shared
 * buffers of stickers, message ids and session ids, then schedules a flush. syncOffMsgDone
 * schedules one more flush when offline sync ends. A flush inserts the buffered stickers, flags
 * the affected messages and sessions, passes the messages to every registered MessageListener and
 * empties all three buffers. mineRead later clears the session flag for sessions that have been
 * read. Every change to the buffers happens under a lock on the class object, which all instances
 * share.
 */
package com.drarezo.im.biz

import app.chat.core.ListenerHub
import app.chat.util.JsonUtils
import com.google.gson.JsonElement
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.util.ThreadUtils
import com.branoro.utils.AppUtil
import io.reactivex.Observable

class ReplyStickerNoticeListener : MessageListener {
    /**
     * Stickers parsed from reply notices and not yet written; emptied after each flush whether or
     * not the write succeeded.
     */
    private val replyStickerList: MutableList<ReplySticker> by lazy { mutableListOf<ReplySticker>() }
    /**
     * Message ids from reply or recall notices since the last flush; a flush does nothing while
     * this is empty, so it also gates the stickers and sessions.
     */
    private val midSet: MutableSet<String> by lazy { mutableSetOf<String>() }
    /**
     * Sessions whose notice names the current user as source sender; each gets session flag 16 at
     * flush unless mineRead removes it first.
     */
    private val sidSet: MutableSet<String> by lazy { mutableSetOf<String>() }
    /**
     * Handles reply and recall notices in list order and ignores every other subtype; a failure on
     * one message is logged and the loop moves on to the next.
     */
    override fun unhandled(msgList: MutableList<IMMessage>?) {
        if (msgList.isNullOrEmpty()) return
        msgList.forEach {
            if (it.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_REPLY_STICKER) {
                try {
                    // asJsonObject throws for a body that is not a JSON object, and the catch
                    // below logs it and skips the message.
                    val body = (it.bodyElement as JsonElement?)?.asJsonObject
                    val stickerId = JsonUtils.getString(body, "stickerId")
                    val mid = JsonUtils.getString(body, "mid")
                    val srcSenderId = JsonUtils.getString(body, "srcSenderId")
                    val srcSenderApp = JsonUtils.getString(body, "srcSenderApp")
                    // Any failure to read or parse emoticonId gives 0, so "42" gives 42 and "abc"
                    // gives 0.
                    val emoticonId = try {
                        JsonUtils.getString(body, "emoticonId").toLong()
                    } catch (e: Exception) {
                        0L
                    }
                    // Sticker, mid and sid are added in one locked block, so a flush never sees
                    // one of them without the others.
                    synchronized(ReplyStickerNoticeListener::class.java) {
                        replyStickerList
                            .add(
                                ReplySticker().apply {
                                    this.stickerId = stickerId
                                    this.mid = mid
                                    this.senderName = it.fName
                                    this.senderAppKey = it.getfApp()
                                    this.senderId = it.fId
                                    this.timestamp = it.millisTimestamp
                                    this.emoticonId = emoticonId
                                })
                        midSet.add(mid)
                        // Only notices whose source uid and app key match the current user mark
                        // the session.
                        if (srcSenderId == MucSdk.uid() && srcSenderApp == MucSdk.appKey()) {
                            sidSet.add(it.sId)
                        }
                    }
                    // Only online notices about the current user's message in the open session
                    // call hasMineRead, with the current user's name; offline notices and other
                    // sessions skip this.
                    if (!it.isOffline &&
                        srcSenderId == MucSdk.uid() &&
                        srcSenderApp == MucSdk.appKey() &&
                        it.sId == V5SessionBean.instance.openSessionSid
                    ) {
                        Observable.fromCallable(ChatManager.get().hasMineRead(setOf(it.sId), MucSdk.curUserInfo().name))
                            .subscribeOn(AppUtil.chatPool())
                            .subscribe()
                    }
                    // A flush is scheduled after every reply notice. When several flushes queue
                    // up, the first one to take the lock empties the buffers, and the later ones
                    // find nothing unless new notices have arrived.
                    flushPending()
                } catch (e: Throwable) {
                    MLog.e(e)
                }
            } else if (it.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_REPLY_STICKER_RECALL) {
                try {
                    val body = (it.bodyElement as JsonElement?)?.asJsonObject
                    val stickerId = JsonUtils.getString(body, "stickerId")
                    val mid = JsonUtils.getString(body, "mid")
                    val srcSenderId = JsonUtils.getString(body, "srcSenderId")
                    val srcSenderApp = JsonUtils.getString(body, "srcSenderApp")
                    val emoticonId = try {
                        JsonUtils.getString(body, "emoticonId").toLong()
                    } catch (e: Exception) {
                        0L
                    }
                    // A recall only records its mid, so the flush re-flags and re-dispatches that
                    // message; no sticker is buffered for it.
                    synchronized(ReplyStickerNoticeListener::class.java) {
                        midSet.add(mid)
                    }
                    if (!it.isOffline &&
                        srcSenderId == MucSdk.uid() &&
                        srcSenderApp == MucSdk.appKey() &&
                        it.sId == V5SessionBean.instance.openSessionSid
                    ) {
                        Observable.fromCallable(ChatManager.get().hasMineRead(setOf(it.sId), MucSdk.curUserInfo().name))
                            .subscribeOn(AppUtil.chatPool())
                            .subscribe()
                    }
                    // The recall's emoticonId is passed through as parsed, so a value that failed
                    // to parse is deleted as 0.
                    removeReplySticker(emoticonId)
                } catch (e: Throwable) {
                    MLog.e(e)
                }
            }
        }
    }

    /**
     * Flushes once offline sync completes, so notices buffered during sync are written even if no
     * further notice arrives.
     */
    override fun syncOffMsgDone() {
        flushPending()
    }


    /**
     * Returns at once and does the work on ThreadUtils' cached pool; the empty check on midSet is
     * made before the lock is taken.
     */
    private fun flushPending() {
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                if (midSet.isNotEmpty()) {
                    synchronized(ReplyStickerNoticeListener::class.java) {
                        try {
                            // The insert, flags and dispatch all run while the lock is held, so
                            // incoming notices wait in unhandled until this batch is done.
                            StickerCore.instance.insertReplySticker(replyStickerList)
                            midSet.forEach {
                                MessageManager.get().addMsgFlag(it, 256)
                            }
                            // Messages are re-queried by mid after flagging, and each one goes to
                            // onReceiveReplyStickerNotice of every MessageListener in ListenerHub.
                            MessageManager.get()
                                .queryByMid(*midSet.toTypedArray()).run {
                                    ListenerHub.get().of(MessageListener::class.java).all()
                                        .dispatch { l ->
                                            forEach {
                                                l.onReceiveReplyStickerNotice(it)
                                            }
                                        }
                                }
                            sidSet.forEach {
                                // notifyChanged runs once per session rather than once after the
                                // loop.
                                SessionManager.get().addSessionFlag(it, 16)
                                SessionManager.get().notifyChanged()
                            }
                        } catch (e: Throwable) {
                            MLog.e(e)
                        }
                        // Buffers are cleared even when the try block threw, so a failed batch is
                        // dropped rather than retried.
                        replyStickerList.clear()
                        midSet.clear()
                        sidSet.clear()
                    }
                }
                return true
            }

            override fun onSuccess(aBoolean: Boolean) {
            }
        })
    }

    /**
     * This works like flushPending but also deletes by emoticonId after inserting. It writes any
     * stickers still buffered before clearing replyStickerList.
     */
    private fun removeReplySticker(emoticonId: Long) {
        // The delete comes after the insert in one locked step, so stickers buffered in this batch
        // are written before the removal is applied.
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                // If an earlier flush has already emptied midSet, this task returns without
                // calling deleteReplySticker.
                if (midSet.isNotEmpty()) {
                    synchronized(ReplyStickerNoticeListener::class.java) {
                        try {
                            StickerCore.instance.insertReplySticker(replyStickerList)
                            StickerCore.instance.deleteReplySticker(emoticonId)
                            midSet.forEach {
                                MessageManager.get().addMsgFlag(it, 256)
                            }
                            MessageManager.get()
                                .queryByMid(*midSet.toTypedArray()).run {
                                    ListenerHub.get().of(MessageListener::class.java).all()
                                        .dispatch { l ->
                                            forEach {
                                                l.onReceiveReplyStickerNotice(it)
                                            }
                                        }
                                }
                            sidSet.forEach {
                                SessionManager.get().addSessionFlag(it, 16)
                                SessionManager.get().notifyChanged()
                            }
                        } catch (e: Throwable) {
                            MLog.e(e)
                        }
                        replyStickerList.clear()
                        midSet.clear()
                        sidSet.clear()
                    }
                }
                return true
            }

            override fun onSuccess(aBoolean: Boolean) {
            }
        })
    }

    /**
     * Clears session flag 16 for the session ids in read, on the cached pool.
     */
    override fun mineRead(sid: Array<out String>?, read: Array<out String>?) {
        ThreadUtils.executeByCached(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                read?.let {
                    var  needUpdates = false
                    // If sessions are pending, a read session is dropped from sidSet so the next
                    // flush won't flag it, and only sessions that were not pending lose the flag.
                    // For example, with sidSet {a} and read [a, b], a leaves sidSet and only b is
                    // unflagged.
                    if (!sidSet.isNullOrEmpty()) {
                        needUpdates = true
                    }
                    if(needUpdates) {
                        val updates =mutableListOf<String>()
                        synchronized(ReplyStickerNoticeListener::class.java){
                            it.forEach {
                                val remove = sidSet.remove(it)
                                if (!remove) {
                                    updates.add(it)
                                }
                            }
                        }
                        updates.forEach {
                            SessionManager.get().removeSessionFlag(it, 16)
                            SessionManager.get().notifyChanged()
                        }
                    }else{
                        // With nothing pending, every read session loses the flag, and
                        // notifyChanged runs once for the whole batch.
                        it.forEach {
                            SessionManager.get().removeSessionFlag(it, 16)
                        }
                        SessionManager.get().notifyChanged()
                    }

                }
                return true
            }

            override fun onSuccess(aBoolean: Boolean) {
            }
        })
    }
}
