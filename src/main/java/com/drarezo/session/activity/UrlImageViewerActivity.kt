/*
 * Shows a full-screen pager of images loaded from URL strings passed in the intent, with a counter
 * and a "more" action button bound to the page on screen. onCreate reads the URL list and an
 * optional push id list that runs index for index beside it, builds the pager, and registers a
 * recall callback with SNOperationManager that onDestroy unregisters. A recall of the image on
 * screen asks the user to close the viewer. A recall of another image removes it from both lists
 * and rebuilds the pager. refreshAccess, the UserAppAccess observer hook, adds or removes a
 * watermark over the images and the more button.
 */
package com.drarezo.session.activity

import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.widget.biv.BigImageViewer
import com.drarezo.session.widget.biv.loader.glide.GlideImageLoader
import com.drarezo.session.widget.biv.loader.glide.GlideImageViewFactory
import com.drarezo.session.widget.biv.view.BigImageView
import com.drarezo.util.ViewUtils
import com.branoro.activity.McBaseActivity
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.serviceno.SNOperationCallBack
import com.branoro.serviceno.event.ServiceReCallPushEvent
import com.branoro.widget.watermark.WaterContainer
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import app.theme.StatusBarUtils
import app.common.watermark.WatermarkFactory
import app.service.serviceno.SNOperationManager
import kotlinx.android.synthetic.main.p_session_activity_url_image_viewer.*

@NBSInstrumented
class UrlImageViewerActivity : McBaseActivity(),UserAppAccess.Observer {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return false
    }

    // Written only inside the recall handler, where it holds the push id of the page on screen
    // when the event arrived.
    private var curPushId: String? = null

    // Registered in onCreate and unregistered in onDestroy, so recall events reach this viewer
    // only between those two calls.
    private val mSNOperationCallBack = object :SNOperationCallBack{
        override fun onRecallServiceNo(serviceReCallPushEvent: ServiceReCallPushEvent?) {
            super.onRecallServiceNo(serviceReCallPushEvent)
            // Close the viewer if the shown image was recalled, otherwise drop the recalled image from the list
            runOnUiThread {
                // Reads pushIdList by the pager index, which treats the push ids as parallel to
                // urls; with no push id extra this is null and neither branch below runs.
                curPushId = pushIdList?.get(curPosition)
                val pushId = serviceReCallPushEvent?.pushInfo?.pushId
                if(curPushId != null && curPushId.equals(pushId)){
                    val content = getString(R.string.image_withdraw)
                    // The dialog cannot be cancelled, so the viewer closes only through the
                    // positive button.
                    AlertDialog.Builder(this@UrlImageViewerActivity).setMessage(content)
                            .setPositiveButton(R.string.p_session_sure) { dialogInterface, i ->
                                finish()
                            }
                            .setCancelable(false)
                            .show()
                } else if(pushIdList != null && pushId != null && pushIdList!!.contains(pushId)){
                    // indexOf finds the first match only, so if push ids repeat, one recall
                    // removes one entry; removing the same index from both lists keeps them
                    // aligned.
                    val index = pushIdList!!.indexOf(pushId)
                    // The pager stays on the shown image: a removal before it shifts curPosition
                    // back by one. For example, with urls [a, b, c] showing c at 2, recalling b
                    // leaves [a, c] and curPosition becomes 1, also when urls repeat.
                    urls.removeAt(index)
                    pushIdList!!.removeAt(index)
                    curPosition = if (index < curPosition) curPosition - 1 else curPosition
                    // urls is the same list object the adapter already holds, so the removal above
                    // has already changed its data; this call then goes to setListData, which
                    // notifies the pager.
                    initViewPager(urls, curPosition)
                }
            }


        }
    }

    // Intent extra keys; the URL list may be sent as a string ArrayList or as a string array.
    companion object {
        const val EXTRA_URL_LIST = "urlList"
        const val EXTRA_POSITION = "position"
        const val EXTRA_DATA = "data"
        const val EXTRA_SUPPORT_FAV = "supportFav"
        const val EXTRA_MORE = "more"
        const val EXTRA_PUSH_IDS = "pushIdList"
    }
    // Handed by reference to the adapter in initViewPager, so any change to this list is a change
    // to the adapter's data and must be followed by a notify.
    private var urls = ArrayList<String>()
    private var pushIdList :ArrayList<String>? = null
    // Kept in step with the pager by onPageSelected and by initViewPager.
    private var curPosition = 0
    private var mPagerAdapter: ImagePagerAdapter? = null
    override fun hasActionbar(): Boolean {
        return false
    }

    // The first call creates the adapter, sets a black background and adds the page listener once.
    // Later calls only swap the data. Every call then jumps to position and refreshes the counter;
    // for example, position 2 with 5 URLs shows "3/5".
    private fun initViewPager(data: ArrayList<String>, position: Int) {
        mPagerAdapter.let {
            if (it == null) {
                mPagerAdapter = ImagePagerAdapter(data)
                viewpager.adapter = mPagerAdapter
                viewpager.setBackgroundColor(Color.BLACK)
                viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {
                        NBSActionInstrumentation.onPageSelectedEnter(position, this)
                        curPosition = position
                        pager_number.text = (position + 1).toString() + "/" + viewpager.adapter?.count
                        NBSActionInstrumentation.onPageSelectedExit()
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            } else {
                mPagerAdapter?.setListData(data)
            }
        }

        this.curPosition = position
        viewpager.setCurrentItem(curPosition)
        pager_number.text = (position + 1).toString() + "/" + viewpager.adapter?.count
        // The more button shows only when there is at least one page and EXTRA_MORE is not false,
        // which is its default.
        more_btn.visibility = if ((viewpager.adapter?.count
                        ?: 0) > 0 && intent.getBooleanExtra(EXTRA_MORE, true)) View.VISIBLE else View.GONE
    }

    // The listener re-applies full screen whenever an event arrives with the fullscreen flag
    // cleared, so bars the user brings up are hidden again.
    override fun initStatusBar() {
        StatusBarUtils.initLightColorStatusBar(this)
        StatusBarUtils.applyImmersiveMode(this)
        // Go back to full screen whenever the system bars become visible
        val systemUiVisibilityChangeListener = View.OnSystemUiVisibilityChangeListener {
            // Infix and binds tighter than ==, so this tests whether the fullscreen bit is clear.
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                ViewUtils.setFullScreen(activity, true)

            }
        }
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this direct call passes the bit test and enters full
        // screen at once, before any real event arrives.
        systemUiVisibilityChangeListener.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_VISIBLE)
        window.decorView.setOnSystemUiVisibilityChangeListener(systemUiVisibilityChangeListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Because the adapter returns POSITION_NONE, this rebuilds every page so each image is
        // laid out again for the new configuration.
        viewpager.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(UrlImageViewerActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // From API 28 onward, content is allowed to extend into the display cutout on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes;
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.attributes = lp
        }
        setContentView(R.layout.p_session_activity_url_image_viewer)
        pushIdList = intent.getStringArrayListExtra(EXTRA_PUSH_IDS)
        // Comes before initViewPager, which attaches the adapter that builds the BigImageView
        // pages.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        // Takes the ArrayList extra first, then the array form, else an empty list; the start
        // position defaults to 0.
        var list: List<String> = intent.getStringArrayListExtra(EXTRA_URL_LIST) ?: intent.getStringArrayExtra(EXTRA_URL_LIST)?.toList() ?: emptyList()
        urls.addAll(list)
        initViewPager(urls, intent.getIntExtra(EXTRA_POSITION, 0))

        // The star action is offered only when EXTRA_SUPPORT_FAV is true.
        val actionTexts = if (intent.getBooleanExtra(EXTRA_SUPPORT_FAV, false)) {
            intArrayOf(R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save, R.string.photo_view_action_more_star)
        } else {
            intArrayOf(R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save)
        }
        // The lambda reads viewpager.currentItem each time it runs, so it pairs the URL on screen
        // at that moment with the EXTRA_DATA parcelable.
        more_btn.bind(this, {
            val adapter = viewpager.adapter as ImagePagerAdapter
            val data = adapter.getItem(viewpager.currentItem)
            Pair(data, intent.getParcelableExtra<Parcelable>(EXTRA_DATA))
        }, null, *actionTexts)
        // Registered with the activity lifecycle; refreshAccess below is this observer's callback.
        UserAppAccess.addObserver(lifecycle, this)
        SNOperationManager.registerCallBack(mSNOperationCallBack)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        SNOperationManager.unregisterCallBack(mSNOperationCallBack)
    }


    override fun refreshAccess() {
        // The watermark needs both the image watermark permission and a logged-in user, because it
        // is drawn from the user's uid and name.
        if(UserAppAccess.hasImageWaterMark() && MucSdk.canLogin()){
            WaterContainer.wrap(mask,WatermarkFactory.createWaterDrawable(context,MucSdk.uid(),MucSdk.curUserInfo().name))
            more_btn.setWaterDrawable(WaterContainer.getWaterDrawable(mask))
        } else {
            more_btn.setWaterDrawable(null)
            // The cast picks the Drawable overload of wrap, which clears the mask here.
            WaterContainer.wrap(mask,null as Drawable?)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) super.onKeyDown(keyCode, event) else super.onKeyDown(keyCode, event)
    }

    // Each lifecycle override wraps its super call in tracing begin and end hooks.
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UrlImageViewerActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UrlImageViewerActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UrlImageViewerActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UrlImageViewerActivity::class.java.name)
        super.onStop()
    }

    // urlList is a var so setListData can replace it; each page's key object is its own
    // BigImageView, which isViewFromObject compares against.
    private inner class ImagePagerAdapter constructor(var urlList: List<String>) : PagerAdapter() {
        override fun getCount(): Int {
            return urlList.size
        }

        fun getItem(position: Int) = urlList[position]

        fun setListData(dataList: List<String>) {
            urlList = dataList
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getItemPosition(`object`: Any): Int {
            // Makes every page count as changed, so notifyDataSetChanged destroys and re-creates
            // all pages instead of reusing them at stale positions.
            return POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Builds one full-size BigImageView per URL. The view shows a fallback image on failure
         * and does not retry on tap. A tap closes the viewer.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = BigImageView(container.context)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.setImageViewFactory(GlideImageViewFactory())
            imageView.failureImage = ContextCompat.getDrawable(container.context, R.drawable.wrap_default_image_load_failed)
            imageView.setTapToRetry(false)
            imageView.initScaleType = 7
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    this@UrlImageViewerActivity.finish()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
            container.addView(imageView)
            // The view is added to the container before loading starts; the URL string is parsed
            // as a Uri.
            imageView.showImage(Uri.parse(urlList[position]), null)
            imageView.setOnLongClickListener(object : View.OnLongClickListener {
                // Long press opens the same action menu as the more button and returns true to
                // consume the event.
                override fun onLongClick(v: View): Boolean {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this)
                    more_btn.performClick()
                    NBSActionInstrumentation.onLongClickEventExit()
                    return true
                }
            })

            return imageView
        }
    }
}
