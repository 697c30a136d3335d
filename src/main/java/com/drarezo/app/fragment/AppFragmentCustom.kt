package com.drarezo.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.branoro.bean.ConfigBean
import com.branoro.events.RefreshModuleTaskCountEvent
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.EditCardsInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.TagCardInfo
import com.branoro.map.sdk.model.UserTagInfo
import com.drarezo.app.card.BannerCardViewCustom
import com.drarezo.app.card.CardController
import com.drarezo.app.card.CardView
import com.drarezo.app.card.EditCardView
import com.drarezo.app.card.WeexCardView
import com.drarezo.app.event.TagCardEvent
import com.drarezo.app.model.EditCardsRequestBody
import com.drarezo.log.MLog
import com.drarezo.util.BuildConfigHelper
import com.google.gson.Gson
import com.mobile.boe.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One page of the workplace: the page of a user tag. A web tag (showType 2) shows its page
 * (showUrl); any other tag shows the tag's banner, the cards the user put on the tag (the
 * authorised cards of the card editor, in its order) and the button that opens the editor.
 * The card list of the last load is kept under the key the card editor uses, for offline use.
 */
class AppFragmentCustom : McLazyFragment(), CardController {

    private lateinit var tag: UserTagInfo
    private var configId: String? = null
    private val cards = ArrayList<CardView>()
    private var cardInfos: List<EditCardsInfo> = emptyList()
    private var cardContainer: LinearLayout? = null

    private val cacheKey: String
        get() = "CardEdit_" + configId + "+_" + tag.tagIdentifier

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        tag = Gson().fromJson(args.getString(EXTRA_TAG), UserTagInfo::class.java)
        configId = args.getString(EXTRA_CONFIG_ID)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.p_app_fragment_custom, container, false)
    }

    override fun doOnViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(rootView, savedInstanceState)
        cardContainer = rootView.findViewById(R.id.custom_card_container)
        if (tag.showType == SHOW_TYPE_WEB) {
            rootView.findViewById<View>(R.id.custom_card_scroll).visibility = View.GONE
            rootView.findViewById<View>(R.id.custom_web_container).visibility = View.VISIBLE
            if (childFragmentManager.findFragmentById(R.id.custom_web_container) == null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.custom_web_container, WebViewCardFragment.newInstance(tag.showUrl))
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun fetchData() {
        if (tag.showType == SHOW_TYPE_WEB) {
            return
        }
        showCards(loadCache())
        loadCards()
    }

    /** The tag's cards from the server; the kept list stays when the request fails. */
    private fun loadCards() {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(EditCardsRequestBody(BuildConfigHelper.appKey(), true, configId, tag.tagIdentifier)))
        MapSDK.provideMapRestClient(context).userGetEditCardsInfo(body)
            .subscribeOn(Schedulers.io())
            .map { result ->
                val data = result.data
                if (result.isSuccess && data is TagCardInfo<*>) {
                    val infos = data.cards?.filterIsInstance<EditCardsInfo>() ?: emptyList()
                    ConfigBean.getInstance().config(cacheKey, Gson().toJson(infos), true)
                    infos
                } else {
                    loadCache()
                }
            }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showCards(it) }, { MLog.e(it) })
    }

    private fun loadCache(): List<EditCardsInfo> {
        val json = ConfigBean.getInstance().get(cacheKey, "", true)
        if (TextUtils.isEmpty(json)) {
            return emptyList()
        }
        return try {
            Gson().fromJson(json, Array<EditCardsInfo>::class.java).toList()
        } catch (e: Exception) {
            MLog.e(e)
            emptyList()
        }
    }

    /** Builds the page's cards anew from [infos]: banner, the user's cards, the edit button. */
    private fun showCards(infos: List<EditCardsInfo>) {
        val container = cardContainer ?: return
        cardInfos = infos
        clearCards()
        val ids = ArrayList<String>()
        cards.add(BannerCardViewCustom(this, ModuleInfo().apply {
            identifier = BANNER_IDENTIFIER
            isShowCard = true
            cardStatus = 1
            cardSeq = Int.MAX_VALUE
        }, tag.tagIdentifier ?: ""))
        val dao = ModuleDao.getInstance(requireContext())
        for (info in infos) {
            if (!info.isAuth || info.widgetId == null) {
                continue
            }
            ids.add(info.widgetId)
            val module = try {
                dao.queryForWidgetId(info.widgetId)
            } catch (e: Exception) {
                MLog.e(e)
                null
            }
            // A card whose module is not on the device yet shows once the modules are refreshed.
            if (module != null) {
                cards.add(WeexCardView(this, module))
            }
        }
        cards.add(EditCardView(this, tag, configId, ids))
        for (card in cards) {
            container.addView(card.onCreateView(this))
            card.onViewCreated()
        }
    }

    private fun clearCards() {
        for (card in cards) {
            card.onDestroy()
        }
        cards.clear()
        cardContainer?.removeAllViews()
    }

    override fun showCard(card: CardView) {
        card.getView()?.visibility = View.VISIBLE
    }

    override fun hideCard(card: CardView) {
        card.getView()?.visibility = View.GONE
    }

    override fun notifyCard(card: CardView, payload: Any?) {
        card.getView()?.requestLayout()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        for (card in cards) {
            card.setUserVisibleHint(isVisibleToUser)
        }
    }

    /** A module finished installing: a card of this tag that waited for it can show now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        val module = event.module ?: return
        if (event.state == 3 && cards.none { it.identifier() == module.identifier }
            && cardInfos.any { it.isAuth && it.widgetId == module.widgetId.toString() }) {
            showCards(cardInfos)
        }
    }

    /** The task count of a module is to be fetched again: its card refreshes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleTaskCountEvent) {
        for (card in cards) {
            if (card.identifier() == event.identifier) {
                card.onRefresh()
            }
        }
    }

    /** The modules were refreshed: the cards are built again from the same list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent) {
        if (event.isSuccess && cardContainer != null && tag.showType != SHOW_TYPE_WEB) {
            showCards(cardInfos)
        }
    }

    /** The card editor saved this tag's cards: reload them when asked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagCardEvent) {
        if (event.refresh && TextUtils.equals(event.tagIdentifier, tag.tagIdentifier)
            && cardContainer != null && tag.showType != SHOW_TYPE_WEB) {
            loadCards()
        }
    }

    override fun onDestroyView() {
        clearCards()
        cardContainer = null
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_TAG = "tag"
        private const val EXTRA_CONFIG_ID = "configId"
        private const val SHOW_TYPE_WEB = 2
        private const val BANNER_IDENTIFIER = "com.drarezo.native.BannerCardView"

        @JvmStatic
        fun newInstance(tag: UserTagInfo, configId: String?): AppFragmentCustom {
            val fragment = AppFragmentCustom()
            val args = Bundle()
            args.putString(EXTRA_TAG, Gson().toJson(tag))
            args.putString(EXTRA_CONFIG_ID, configId)
            fragment.arguments = args
            return fragment
        }
    }
}
