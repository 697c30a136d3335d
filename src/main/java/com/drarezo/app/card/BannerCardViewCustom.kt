/*
 * Shows a banner of advertisements for one tag page, loading cached ad data first and then the
 * network result for `tagIdentifier`. Both results go through one lifecycle-bound subscriber. The
 * subscriber keeps only the ads whose time window contains the current moment and feeds their
 * media to `bannerAdapter`. `refreshBanners` dereferences the container that `onCreateView` sets
 * up, so `onCreateView` must run before any data arrives. Clicks choose how to open a link by the
 * item type, and the card counts as visible only while the adapter holds items.
 */
package com.drarezo.app.card

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.drarezo.base.McLifecycleProvider
import com.drarezo.http.rx.ResultTransformer
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.util.BuildConfigHelper
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.map.sdk.model.AdPage
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.rest.result.MapObserver
import com.branoro.widget.banner.BannerViewOne
import com.branoro.widget.banner.BannerViewOneAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BannerCardViewCustom(provider: McLifecycleProvider, module: ModuleInfo, @JvmField var tagIdentifier: String) :
    AbsCardView(provider, module) {

    /**
     * Stays null until `onCreateView` runs, and `visible()` treats null as zero items.
     */
    @JvmField
    var bannerAdapter: BannerViewOneAdapter? = null

    override fun onViewCreated() {
        //先从缓存中获取
        val cachedObserverable = Observable.fromCallable(CachedBannerSupplier)
            .subscribeOn(Schedulers.io())
            .filter(NonEmptyStringPredicate)
            .map(AdPageParser)
        // When nothing is cached, the filter drops the empty read and this stream ends without
        // emitting. The banner then waits for the network result.
        //再从网络请求获取并缓存
        val networkObserverable = MamSdk.restClient().tagPage(tagIdentifier)
            .subscribeOn(Schedulers.io())
            .compose(ResultTransformer<AdPage>())
            .map(AdPageCacher)
        // `concatDelayError` subscribes to the network source only after the cache source
        // completes, so cached banners appear first and the network result then replaces them. An
        // error from either source is held until both have finished, so the other source can still
        // deliver.
        handlerBannerData(Observable.concatDelayError<Result<AdPage>>(listOf(cachedObserverable, networkObserverable)))
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        // Each refresh starts a new cache-then-network load through `handlerBannerData`.
        onViewCreated()
    }

    override fun onDestroy() {

    }

    override fun getView(): View? {
        return getContainer()
    }

    override fun onCreateView(controller: CardController): View {
        setController(controller)
        setContainer(FrameLayout(getProvider().context))
        View.inflate(getProvider().context, com.mobile.boe.R.layout.p_workplace_card_banner, getContainer())

        // The banner area stays hidden until `refreshBanners` receives at least one item.
        getContainer()!!.findViewById<RelativeLayout>(R.id.banner_layout).visibility = View.GONE
        getContainer()!!.findViewById<BannerViewOne>(R.id.banner).initial(10 * 1000)
        getContainer()!!.findViewById<BannerViewOne>(R.id.banner).setOvalLayout(
            getContainer()!!.findViewById<LinearLayout>(R.id.indicator), com.mobile.boe.R.layout.view_banner_item, com.mobile.boe.R.id.banner_item_v, com.mobile.boe.R.drawable.banner_focused_bg, com.mobile.boe.R.drawable.banner_normal_bg)

        bannerAdapter = BannerViewOneAdapter(null)

        getContainer()!!.findViewById<BannerViewOne>(R.id.banner).setMyOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each banner page carries its `BannerItem` as its tag, and a click on a view with
                // no tag does nothing.
                if (v.tag != null) {
                    val item = v.tag as BannerViewOneAdapter.BannerItem
                    when (item.type) {
                        // Type 2 items open by identifier with their extra data, using the MAIN
                        // origin. Every other type is opened as a plain web URL.
                        2 -> {
                            if (!TextUtils.isEmpty(item.link)) {
                                WebHelper.intent(getProvider().context)
                                        .identifier(item.link)
                                        .from(From.MAIN)
                                        .userAgent(UserAgentType.AppStore)
                                        .extra(item.extra)
                                        .start()
                            }

                        }
                        else -> {
                            if (!TextUtils.isEmpty(item.link)) {
                                //http 跳转网页
                                if (TextUtils.isEmpty(item.title)) {
                                    // The fallback title is written back into the item, so it
                                    // stays set for later clicks.
                                    item.title = "广告"
                                }
                                WebHelper.intent(getProvider().context)
                                        .url(item.link)
                                        .from(From.WEB)
                                        .userAgent(UserAgentType.AppStore)
                                        .title(item.title)
                                        .start()
                            }
                        }
                    }
                }
            }
        })

        // Ties the adapter to the banner view, so later `setItems` calls reach the screen.
        bannerAdapter?.attach(getContainer()!!.findViewById<BannerViewOne>(R.id.banner))
        return getContainer()!!
    }

    override fun visible(): Boolean {
        // Example: with no adapter, or an adapter holding 0 items, this gives 0 > 0, which is
        // false.
        return (bannerAdapter?.count ?: 0) > 0
    }

    override fun equals(other: Any?): Boolean {
        // Two cards are equal when they share both id and identifier. No other state is compared.
        return other is CardView && id() == other.id() && identifier() == other.identifier()

    }

    private fun handlerBannerData(observable: Observable<Result<AdPage>>) {
        observable
                .compose(getProvider().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MapObserver<Result<AdPage>>() {
                    override fun onSuccess(t: Result<AdPage>) {
                        // When ads are switched off or the build hides app banners, nothing is
                        // updated and whatever banners are already shown remain.
                        if (t.data!!.isAdDisplay && !BuildConfigHelper.fDefaultHideAppBanner()) {
                            val adList = java.util.ArrayList<AdPage.Advertisement>()
                            val currentTimeStamp = System.currentTimeMillis()
                            for (advertisement in t.data!!.adList) {
                                // Both bounds are strict. With a start of 1000 and an end of 2000,
                                // the ad is kept at 1500 but dropped at exactly 1000 or 2000.
                                if (currentTimeStamp > advertisement.startTime.toLong() && advertisement.endTime.toLong() > currentTimeStamp) {
                                    adList.add(advertisement)
                                }
                            }
                            this@BannerCardViewCustom.refreshBanners(adList)
                        }
                    }

                    override fun onFailed(e: Throwable?) {
                        // On failure the error is only logged, and the banner keeps its current
                        // items.
                        MLog.e(e)
                    }
                })
    }

    private fun refreshBanners(advertisements: java.util.ArrayList<AdPage.Advertisement>) {
        val bannerlist = java.util.ArrayList<BannerViewOneAdapter.BannerItem>()
        // Each media of each ad becomes one item that carries the ad's title. For example, ads
        // with 3 and 1 media give 4 items in that order. Items are added inside `apply`, and the
        // list built by `map` is discarded.
        advertisements.indices
            .map { advertisements[it] }
            .forEach { advertisement ->
                advertisement.medias.map { media ->
                    BannerViewOneAdapter.BannerItem().apply {
                        url = media.url
                        link = media.link
                        type = media.type
                        title = advertisement.title
                        bannerlist.add(this)
                    }
                }
            }
        // Both branches pass the list to the adapter, so an empty result clears the old banners
        // before the area is hidden.
        if (bannerlist.isEmpty()) {
            bannerAdapter?.setItems(bannerlist)
            getContainer()!!.findViewById<RelativeLayout>(R.id.banner_layout).visibility = View.GONE
        } else {
            bannerAdapter?.setItems(bannerlist)
            getContainer()!!.findViewById<RelativeLayout>(R.id.banner_layout).visibility = View.VISIBLE
        }
    }
}
