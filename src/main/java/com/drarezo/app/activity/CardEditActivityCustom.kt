/*
 * Shows a screen where the user picks and orders the cards shown for one tag and config. The card
 * list comes from the server, or from a JSON cache in ConfigBean if that fails. It is split into
 * myCards (isAuth true) and notMyCards, shown as two sections of one RecyclerView through a
 * MergeAdapter. Unlocked cards can be added, removed or dragged while netWorkError is true, with
 * at most five unlocked cards kept. On back, the ordered myCards are saved only if their ids
 * differ from oldCardIds, and a TagCardEvent reports the result.
 */
package com.drarezo.app.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import androidx.annotation.UiThread
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.j256.ormlite.misc.TransactionManager
import com.drarezo.app.adapter.WorkplaceCardEditAdapterCustom
import com.drarezo.app.event.TagCardEvent
import com.drarezo.app.model.EditCardsRequestBody
import com.drarezo.http.result.Result
import com.drarezo.http.rx.ResultTransformer
import com.drarezo.log.MLog
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.adapter.MergeAdapter
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ConfigBean
import com.branoro.events.ConnectionChangeEvent
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.EditCardsInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.TagCardInfo
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class CardEditActivityCustom : McBaseActivity() {

    /**
     * Read from the "tagIdentifier" extra and used in the fetch body, the cache key and the save
     * query map; the save path dereferences it with !!.
     */
    private var tagIdentifier: String? = null
    private var configId: String? = null
    /**
     * Compared against addedTagNum, so locked cards in myCards never count toward this limit.
     */
    private val MAX_CARDS_NUM = 5
    /**
     * Ids of the isAuth cards in load order; hasChange compares myCards against it position by
     * position.
     */
    private val oldCardIds = mutableListOf<String>()
    /**
     * The same list instance is handed to myCardAdapter.setData, so add, remove and reorder work
     * directly on what the adapter shows.
     */
    private val myCards: MutableList<EditCardsInfo> = ArrayList()
    private var myCardAdapter: WorkplaceCardEditAdapterCustom? = null
    private val notMyCards: MutableList<EditCardsInfo> = ArrayList()
    private var notMyCardAdapter: WorkplaceCardEditAdapterCustom? = null
    /**
     * Holds true while connected, from NetworkUtils or from the last ConnectionChangeEvent. Add,
     * delete and drag are refused while it is false. It starts true until checkNetWork runs.
     */
    private var netWorkError = true
    /**
     * Filled from the "ids" extra and read only by hasParentChange.
     */
    private var ids = ArrayList<String>()


    override fun getActionBarTitle() = R.string.p_app_my_card_edit_title

    /**
     * Counts unlocked cards only: with two locked and three unlocked cards this returns 3, so two
     * more may be added before the limit of 5.
     */
    private fun addedTagNum(): Int {
        var num = 0
        for (cardInfo in myCards) {
            if (cardInfo.isLock == 0) {
                num++
            }
        }
        return num
    }

    private fun afterView() {
        findViewById<RecyclerView>(com.branoro.connect.R.id.content).layoutManager = LinearLayoutManager(this)
        myCardAdapter = WorkplaceCardEditAdapterCustom(R.string.p_app_my_card_title,
                R.layout.p_app_empty_card_view)
        notMyCardAdapter = WorkplaceCardEditAdapterCustom(R.string.p_app_more_card_title,
                R.layout.p_card_edit_empty)

        // Long-press drag and swipe are both off, so rows move only through startDrag from
        // onDragStart.
        val callback = object : SimpleItemTouchHelperCallback(myCardAdapter) {
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            // Locked or unresolved rows get no movement flags, so they cannot be picked up;
            // unlocked rows may move up or down only.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val info = myCardAdapter!!.getItem(viewHolder.adapterPosition)
                return if (info == null || info.isLock == 1) {
                    makeMovementFlags(0, 0)
                } else {
                    makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
            }

            // Refuses a drop onto a locked row, so locked cards keep their places; other moves go
            // to SimpleItemTouchHelperCallback.
            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val info = myCardAdapter!!.getItem(target.adapterPosition)
                return if (info == null || info.isLock == 1) {
                    false
                } else super.onMove(recyclerView, source, target)
            }
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(com.branoro.connect.R.id.content))
        // One listener serves both adapters; each action first checks netWorkError and shows a
        // toast instead of acting while offline.
        val onClickListener = object : WorkplaceCardEditAdapterCustom.OnClickListener {
            override fun onClickDelete(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                // Clearing isAuth moves the card to the other section, and this flag is also what
                // loadData uses to split the lists.
                moduleInfo.isAuth = false
                myCards.remove(moduleInfo)
                // Only the removed row is animated in myCardAdapter, while notMyCardAdapter is
                // refreshed with its whole list.
                myCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                notMyCards.add(moduleInfo)
                notMyCardAdapter!!.setData(notMyCards)
            }

            override fun onDragStart(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                itemTouchHelper.startDrag(viewHolder)
            }

            override fun onDragEnd(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {

            }

            override fun moved() {

            }


            override fun onClickAdd(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                // With five unlocked cards already in myCards, the add is refused with a toast and
                // both lists stay unchanged.
                if (addedTagNum() >= MAX_CARDS_NUM) {
                    ToastUtils.showShort(this@CardEditActivityCustom, this@CardEditActivityCustom.getString(R.string.p_app_card_number))
                } else {
                    moduleInfo.isAuth = true
                    notMyCards.remove(moduleInfo)
                    notMyCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                    myCards.add(moduleInfo)
                    myCardAdapter!!.setData(myCards)
                }
            }
        }
        myCardAdapter!!.setOnClickListener(onClickListener)
        notMyCardAdapter!!.setOnClickListener(onClickListener)
        // Started only after both adapters and their listeners exist, so results arriving later
        // can be shown at once.
        handlerData()
    }

    private fun checkNetWork() {
        netWorkError = NetworkUtils.isConnected(context!!)

    }

    /**
     * Clears both lists, then requests the card list on the io thread. Any widgets missing from
     * the local ModuleDao are fetched and stored before the card result is shown.
     */
    private fun handlerData() {
        showLoading()
        myCards.clear()
        notMyCards.clear()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(EditCardsRequestBody("APP_KEY_PLACEHOLDER", true, configId, tagIdentifier)))
        MapSDK.provideMapRestClient(this).userGetEditCardsInfo(body)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .flatMap{
                    // Stays null when no widget needs fetching or the card request failed; then
                    // only the card result continues.
                    var observable:Observable<out Result<*>>?=null
                    if(it.isSuccess&&it.data!=null){
                        val editCardsInfos = it.data.cards
                        val strings =ArrayList<String>()
                        for(info in editCardsInfos){
                            // Collects widget ids with no local module. For example, cards with
                            // widgets A, B and C where only B is stored yield ["A","C"] as the
                            // request body.
                            if(info.widgetId!=null&&ModuleDao.getInstance(this).queryForWidgetId(info.widgetId)==null){
                                strings.add(info.widgetId)
                            }
                        }
                        if(strings.size>0){
                            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(strings.toTypedArray()))
                            observable = MapSDK.provideMapRestClient(getContext()).getWidgetsWithLangByIds(requestBody)
                        }
                    }
                    // Merging emits both the widget response and the card result downstream, where
                    // each is told apart by whether its data is a List.
                    if(observable!=null)
                        Observable.merge(observable,Observable.just(it))
                    else
                        Observable.just(it)
                }
                .map {
                    // A List payload means widget modules. They are written in one database
                    // transaction, and the item is passed on unchanged for the filter to drop.
                    if(it.isSuccess&&it.data is List<*>){
                        val data = it.data
                        val infos = data as List<ModuleInfo>
                        val moduleDao = getContext()?.let { ModuleDao.getInstance(it) }
                        TransactionManager.callInTransaction(moduleDao!!.dao.connectionSource, HandlerDataTransaction(infos, moduleDao))
                    }
                    it

                }
                .filter { it.isSuccess && it.data !is List<*> }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            // Runs on the main thread. Only successful results whose data is not a List reach this
            // point.
            hideTipsDialog()
            if (it.data is TagCardInfo<*>) {
                if (it.isSuccess) {
                    val cardInfos = (it.data as TagCardInfo<*>).cards as List<EditCardsInfo>
                    // Caches the fresh card list as JSON under the same key that loadCache reads,
                    // so the next failed load shows this state.
                    ConfigBean.getInstance().config("CardEdit_" + configId + "+_" + tagIdentifier, Gson().toJson(cardInfos), true)
                    loadData(cardInfos)
                } else {
                    loadCache()
                }
            } else {
                loadCache()
            }
        }, Consumer {
            // Any error in the chain, network or database, ends the loading dialog and falls back
            // to the cache.
            hideTipsDialog()
            loadCache()
            MLog.e(it.message)

        })
    }

    /**
     * Detects changes in membership and order. Loading [a,b] and leaving with [b,a] returns true,
     * while the same ids in the same order return false.
     */
    private fun hasChange(): Boolean {
        return if (myCards.size != oldCardIds.size) {
            true
        } else {
            for (i in myCards.indices) {
                if (!TextUtils.equals(myCards[i].id, oldCardIds[i])) {
                    return true
                }
            }
            false
        }
    }

    //判断是否有变化
    private fun hasParentChange(): Boolean {
        // Same check as hasChange, but compares the ids passed in the intent with oldCardIds.
        return if (ids.size != oldCardIds.size) {
            true
        } else {
            for (i in oldCardIds.indices) {
                if (!TextUtils.equals(ids[i], oldCardIds[i])) {
                    return true
                }
            }
            false
        }
    }

    /**
     * The toast depends on netWorkError: a server error while connected, a tag error otherwise.
     * The cache is then read on the io thread, and a missing entry gives an empty list.
     */
    private fun loadCache() {
        if (netWorkError) {
            ToastUtils.showShort(this, getString(R.string.p_app_server_error))
        } else {
            ToastUtils.showShort(this, getString(R.string.p_app_tag_error))
        }
        Observable.fromCallable {
            val str = ConfigBean.getInstance().get("CardEdit_" + configId + "+_" + tagIdentifier, "", true)
            var list = if (!TextUtils.isEmpty(str)) {
                Gson().fromJson<Array<EditCardsInfo>>(str, Array<EditCardsInfo>::class.java).toList()
            } else {
                ArrayList<EditCardsInfo>()
            }
            return@fromCallable list
        }.subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadData(it)
                }


    }

    /**
     * Fills in each card's name from its locally stored module, then files it by isAuth. Any
     * lookup failure, including a missing module, is ignored and the received name is kept.
     */
    private fun loadData(editCardsInfos: List<EditCardsInfo>?) {
        if (editCardsInfos != null && !editCardsInfos.isEmpty()) {
            for (cardInfo in editCardsInfos) {
                try {
                    var moduleInfo = ModuleDao.getInstance(context).queryForWidgetId(cardInfo.widgetId)
                    cardInfo.name = moduleInfo.name
                } catch (e: Exception) {

                }
                if (!cardInfo.isAuth) {
                    notMyCards.add(cardInfo)
                } else {
                    myCards.add(cardInfo)
                    // Only cards in my section are recorded, in the order received, as the
                    // baseline for hasChange.
                    oldCardIds.add(cardInfo.id)
                }
            }
        }
        // Runs even for a null or empty list, so both sections still get adapters and show their
        // empty layouts.
        refreshView()

    }


    private fun refreshView() {
        // A new MergeAdapter is built on each refresh, with my cards first and the other cards
        // second.
        val adapter = MergeAdapter(myCardAdapter, notMyCardAdapter)
        findViewById<RecyclerView>(com.branoro.connect.R.id.content).adapter = adapter
        myCardAdapter!!.setData(myCards)
        notMyCardAdapter!!.setData(notMyCards)
    }

    /**
     * Leaves at once when nothing changed. Otherwise it sends the full ordered myCards list and
     * finishes only after the save response or an error.
     */
    override fun onBackPressed() {
        if (!hasChange()) {
            finish()
        } else {
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(myCards))
            val map = HashMap<String, String>()
            // Both extras must be present here, or the !! throws before the request is made.
            map.put("tagIdentifier", tagIdentifier!!)
            map.put("configId", configId!!)
            MapSDK.provideMapRestClient(this)
                    .saveCardInfo(map, body)
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        MLog.i(it.msg)
                        // Success posts a true TagCardEvent. Codes 51102 and 51103 each show their
                        // own toast and post a false event, code 1 shows the server message, and
                        // any other code just finishes.
                        if (it.isSuccess) {
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, true))
                        } else if (it.code == 51102) {
                            ToastUtils.showShort(this, resources.getString(R.string.p_app_tag_no_edit))
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, false))
                        } else if (it.code == 51103) {
                            ToastUtils.showShort(this, resources.getString(R.string.p_app_card_no_edit))
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, false))
                        } else if (it.code==1){
                            ToastUtils.showShort(this, it.msg)
                        }
                        finish()
                    }, Consumer {
                        MLog.e(it.message)
                        finish()
                    })
        }
    }


    /**
     * Extras must be read before afterView, because handlerData uses tagIdentifier and configId to
     * build its request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(CardEditActivityCustom::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_app_card_edit)
        tagIdentifier = intent.getStringExtra("tagIdentifier")
        configId = intent.getStringExtra("configId")
        val ids = intent.getStringArrayListExtra("ids")
        if (ids != null) {
            this.ids.addAll(ids)
        }
        afterView()
        // Runs after afterView, so the first load starts with netWorkError still at its initial
        // true.
        checkNetWork()
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }


    @UiThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectionChangeEvent) {
        // Type -1 disables editing and any other type enables it again, keeping netWorkError
        // current while the screen is open.
        netWorkError = event.type != -1
    }

    // Stores the fetched widget modules inside one database transaction
    private class HandlerDataTransaction internal constructor(internal var moduleInfos: List<ModuleInfo>?, internal var moduleDao: ModuleDao) : Callable<Void> {

        @Throws(Exception::class)
        override fun call(): Void? {
            // createOrUpdate replaces modules that are already stored instead of adding
            // duplicates. An exception here makes callInTransaction roll back the whole batch.
            for (moduleInfo in moduleInfos!!) {
                moduleDao.dao.createOrUpdate(moduleInfo)
            }
            return null
        }
    }
}
