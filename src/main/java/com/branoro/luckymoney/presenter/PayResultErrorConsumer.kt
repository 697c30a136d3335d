/*
 * Logs the message of any error from a pay-result report request.
 */
package com.branoro.luckymoney.presenter

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

val PayResultErrorConsumer = Consumer<Throwable> { throwable -> MLog.e("redpackPayResult error:" + throwable.message) }
