/*
 * Caches, per message id, the reply-sticker LiveData that StickerCore emits. A load fills the
 * cache as each result passes, and the getter returns null until then. The cache is emptied when
 * the ViewModel is cleared.
 */
package com.drarezo.session.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.ReplySticker
import io.reactivex.Observable

class ReplyStickerViewModel : ViewModel() {
    /**
     * A later emission for the same message id replaces the earlier entry.
     */
    private val replyMap by lazy {
        mutableMapOf<String, LiveData<MutableList<ReplySticker>>>()
    }

    /**
     * 获取本地缓存已加载的对应消息的贴表情引用
     */
    fun getReplyStickerList(mid: String): LiveData<MutableList<ReplySticker>>? {
        return replyMap[mid]
    }

    /**
     * 加载对应消息的贴表情引用
     *
     * @param pull 是否远程拉取
     */
    fun loadReplyStickerList(mid: String, pull: Boolean): Observable<Pair<Boolean, LiveData<MutableList<ReplySticker>>>> {
        return StickerCore.getInstance().getReplyStickerList(mid, pull)
                .doOnNext {
                    replyMap[mid] = it.second
                }
    }

    override fun onCleared() {
        replyMap.clear()
    }
}
