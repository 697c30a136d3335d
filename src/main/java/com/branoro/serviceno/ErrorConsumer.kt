/*
 * Shared RxJava error callback that sends any Throwable to MLog.e, passed as the onError handler
 * in subscribe calls such as the one in ServiceGroupActivity.
 */
package com.branoro.serviceno

import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

val ErrorConsumer = Consumer<Throwable> { t: Throwable -> MLog.e(t) }
