/*
 * Success callback that logs a fixed line and ignores the emitted Boolean.
 */
package com.drarezo.im.biz

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

val SuccessLogConsumer = Consumer<Boolean> { MLog.i("StickerNoticeListener execute success") }
