/*
 * Exposes an IMSession list as LiveData whose holder is created on the first read of list, and
 * that first read is the only place that calls loadList.
 */
package com.drarezo.session.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drarezo.im.api.model.IMSession

class SessionModel : ViewModel() {
    private var mutableList: MutableLiveData<List<IMSession>>? = null

    val list: LiveData<List<IMSession>>
        get() {
            // Later reads return the stored holder, so loadList runs at most once per model
            // instance.
            return mutableList
                ?: MutableLiveData<List<IMSession>>().also { theList ->
                    mutableList = theList
                    loadList()
                }
        }

    override fun onCleared() {
        super.onCleared()
    }

    private fun loadList() {

    }

    fun refresh(list: List<IMSession>) {

    }
}
