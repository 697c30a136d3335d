/*
 * Error handler for pay-result notifications that logs the throwable's message as an error.
 */
package com.branoro.luckymoney.presenter

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

val NotifyPayResultErrorConsumer = Consumer<Throwable> { throwable -> MLog.e("redpackPayResult error:" + throwable.message) }
