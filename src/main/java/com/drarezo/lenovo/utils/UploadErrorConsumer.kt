package com.drarezo.lenovo.utils

import android.content.Context
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.mobile.boe.R
import io.reactivex.functions.Consumer

class UploadErrorConsumer(private val context: Context) : Consumer<Throwable> {
    /**
     * Every error shows the same network-error toast, whatever its cause.
     */
    override fun accept(throwable: Throwable) {
        MLog.e(throwable)
        ToastUtils.showShort(context, context.getString(R.string.p_app_card_net_work_error))
    }
}
