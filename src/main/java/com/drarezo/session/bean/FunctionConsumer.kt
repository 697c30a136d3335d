/*
 * Adapts a Kotlin function into an RxJava Consumer by forwarding each value.
 */
package com.drarezo.session.bean

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
