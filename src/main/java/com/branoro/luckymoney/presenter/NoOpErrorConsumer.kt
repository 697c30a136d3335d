/*
 * Error handler that quietly discards any Throwable it receives.
 */
package com.branoro.luckymoney.presenter

import io.reactivex.functions.Consumer

val NoOpErrorConsumer = Consumer<Throwable> {

}
