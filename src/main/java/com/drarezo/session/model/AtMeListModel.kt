/*
 * Loads a list of IMMessage objects from MessageManager and publishes the outcome through
 * liveData, wrapped in ModelReturnInfo. refreshData reads a configured interval, runs the query on
 * the io scheduler and sets LOAD_DATA_SUCCESS or LOAD_DATA_FAILED on the main thread.
 */
package com.drarezo.session.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.feature.DiskFeature
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AtMeListModel : ViewModel() {
    /**
     * Created on the first read of liveData, and refreshData writes to it directly, so liveData
     * must be read before a result arrives.
     */
    private lateinit var mutableLiveData: MutableLiveData<ModelReturnInfo<List<IMMessage>>>
    val liveData: LiveData<ModelReturnInfo<List<IMMessage>>>
        get() {
            if (!::mutableLiveData.isInitialized) {
                mutableLiveData = MutableLiveData<ModelReturnInfo<List<IMMessage>>>()
            }
            return mutableLiveData
        }

    override fun onCleared() {
        super.onCleared()
    }

    fun refreshData() {
        Observable
            .fromCallable {
                var clearIntervalTime: Long
                try {
                    val intervalStr = DiskFeature.getInstance().getValue("clearAtMsgInterval", "interval")
                    // The configured value is treated as seconds and scaled to milliseconds; a
                    // missing value (through !!) or a non-numeric one throws and lands in the
                    // catch.
                    clearIntervalTime = intervalStr!!.toLong() * 1000
                } catch (e: java.lang.Exception) {
                    MLog.d(e)
                    // default: 3 days
                    clearIntervalTime = 259200000L
                }
                // The last argument lies the interval before now; with the fallback, a call at
                // time T passes T - 259200000.
                MessageManager.get().queryAtMsgList(
                    false, 0L,
                    System.currentTimeMillis() - clearIntervalTime
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableLiveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_SUCCESS, it)
            }, {
                mutableLiveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_FAILED)
            })
    }

}
