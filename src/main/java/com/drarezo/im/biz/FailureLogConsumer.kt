/*
 * Error callback that logs a sticker-notice Observable's failure message.
 */
package com.drarezo.im.biz

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

val FailureLogConsumer = Consumer<Throwable> { MLog.e("StickerNoticeListener execute failed:${it.message}") }
