/*
 * Logs each successful pay-result report response, serialized by its toJson, at info level.
 */
package com.branoro.luckymoney.presenter

import com.drarezo.log.MLog
import com.branoro.luckymoney.model.LMBase
import io.reactivex.functions.Consumer

val PayResultSuccessConsumer = Consumer<LMBase> { lmBase -> MLog.i("redpackPayResult: " + lmBase.toJson()) }
