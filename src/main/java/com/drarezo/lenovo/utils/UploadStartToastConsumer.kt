/*
 * Shows a short toast on the top activity when a subscription starts; it throws if no activity is
 * on top.
 */
package com.drarezo.lenovo.utils

import app.theme.ActivityHolder
import com.drarezo.util.ToastUtils
import com.mobile.boe.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object UploadStartToastConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        ToastUtils.showShort(ActivityHolder.topActivity()!!, R.string.sd_share_list_download)
    }

}
