package com.drarezo.todo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.session.model.ModelReturnInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The messages marked "handle later" (to-do), newest first, as the to-do list screen shows them.
 */
class TodoListModel : ViewModel() {
    private val mutableLiveData = MutableLiveData<ModelReturnInfo<List<IMMessage>>>()
    private val disposables = CompositeDisposable()

    val liveData: LiveData<ModelReturnInfo<List<IMMessage>>>
        get() = mutableLiveData

    /** Loads the to-do messages from the message store again. */
    fun refreshData() {
        disposables.add(Observable
                .fromCallable { MessageManager.get().getTodoMsgList(0L) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableLiveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_SUCCESS, it)
                }, {
                    mutableLiveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_FAILED)
                }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
