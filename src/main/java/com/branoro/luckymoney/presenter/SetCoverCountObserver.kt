/*
 * Observer for cover-count updates that writes each response, as Gson JSON, and each error to the
 * debug log under its class name. Subscription and completion are ignored, so the observer never
 * affects the UI.
 */
package com.branoro.luckymoney.presenter

import android.util.Log
import com.google.gson.Gson
import com.branoro.luckymoney.model.LMBase
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

@NBSInstrumented
class SetCoverCountObserver : Observer<LMBase> {
    override fun onNext(t: LMBase) {
        Log.d(SetCoverCountObserver::class.java.simpleName, Gson().toJson(t))
    }

    override fun onError(e: Throwable) {
        Log.d(SetCoverCountObserver::class.java.simpleName, e.toString())
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

}
