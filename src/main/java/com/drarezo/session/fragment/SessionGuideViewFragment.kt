/*
 * Shows a one-time, three-step overlay guide over the host activity's screen, run from a fragment
 * that has no visible content of its own. checkIfShowGuide adds the fragment under its class-name
 * tag when the stored flag is unset. onViewCreated then starts first(), and each Next button
 * dismisses the current guide and builds the next one, going from first() to second() to third().
 * Each step looks up its anchor view in the activity, inflates its own layout and picks a
 * language-specific picture. Skip on steps one and two, and Done on step three, dismiss the guide
 * and remove the fragment through removeThisFragment().
 */
package com.drarezo.session.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drarezo.util.LocaleHelper
import com.drarezo.util.SizeUtils
import com.branoro.bean.ConfigBean
import com.branoro.fragment.McBaseFragment
import com.branoro.widget.guideview.Component
import com.branoro.widget.guideview.GuideBuilder
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import java.util.Locale

@NBSInstrumented
class SessionGuideViewFragment : McBaseFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Step one highlights the avatar view with a circular cutout and places the step-one layout
     * through a Component. All work sits inside activity?.let, so nothing is shown if the fragment
     * has no activity.
     */
    private fun first() {
        activity?.let{
            val viewAnchor = it.findViewById<ImageView>(com.branoro.wrap.R.id.avatar)
            val viewGuide = it.layoutInflater.inflate(R.layout.p_session_guide1, null)

            viewGuide.findViewById<ImageView>(com.branoro.wrap.R.id.iv_icon).setImageResource(getDrawableIdByLanguage("p_session_ic_guide1_"))

            // The component returns the viewGuide inflated above rather than inflating from the
            // given inflater, so the buttons wired below are the ones the guide displays. Steps
            // one and two pass the same anchor and fit values, while step three passes a different
            // anchor value.
            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return viewGuide
                }

                override fun getAnchor(): Int {
                    return 4
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 0
                }
            }

            // The guide is built before the buttons are wired because both click listeners capture
            // it in order to dismiss it.
            val guide = GuideBuilder()
                .setTargetView(viewAnchor)
                .setAlpha(179)
                .setOutsideTouchable(false)
                .setHighTargetGraphStyle(GuideBuilder.SHAPE_CIRCLE)
                .setAutoDismiss(true)
                .setShowAnimation(false)
                .setHighTargetCorner(SizeUtils.dp2px(it, 8f))
                .addComponent(component)
                .createGuide()

            val skip = viewGuide.findViewById<TextView>(R.id.tv_finish)
            skip.text = it.getString(R.string.p_start_pattern_skip)
            skip.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    // Dismiss the overlay first, then remove the now-pointless host fragment;
                    // commit() schedules the removal rather than running it at once.
                    guide.dismiss()
                    removeThisFragment()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            val next = viewGuide.findViewById<TextView>(R.id.tv_next)
            next.text = it.getString(R.string.mc_next)
            next.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    // Close this step's overlay before second() builds and shows the next one.
                    guide.dismiss()
                    second()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            // The guide is shown on the activity, not inside this fragment's own empty view.
            guide.show(it)
        }
    }

    /**
     * Builds a drawable name from imgPre plus a language suffix and resolves it by name. Only
     * exact matches to the string forms of Locale.SIMPLIFIED_CHINESE ("zh_CN") and Locale.JAPAN
     * ("ja_JP") get "zh" or "ja". Every other value, including other Chinese variants such as
     * "zh_TW", falls back to "en". For example, imgPre "p_session_ic_guide2_" with language
     * "ja_JP" gives "p_session_ic_guide2_ja". getIdentifier returns 0 when no drawable has that
     * name.
     */
    private fun getDrawableIdByLanguage(imgPre:String):Int {
        val language = LocaleHelper.getLanguage(context)

        val id = if(TextUtils.equals(Locale.SIMPLIFIED_CHINESE.toString(),language)) {
            imgPre + "zh"
        } else if(TextUtils.equals(Locale.JAPAN.toString(),language)) {
            imgPre + "ja"
        } else {
            imgPre + "en"
        }

        return resources.getIdentifier(id, "drawable", activity?.packageName)
    }

    /**
     * Uses the fragment's own manager. If the fragment is no longer attached, the manager is null
     * and the chain does nothing. Called from every Skip and Done button.
     */
    internal fun removeThisFragment() {
        fragmentManager
            ?.beginTransaction()
            ?.remove(this)
            ?.commit()
    }

    /**
     * Step two follows the same flow as first() but is anchored on home_entrance_view, and its
     * Next button leads to third().
     */
    internal fun second() {
        activity?.let {
            val viewAnchor = it.findViewById<View>(R.id.home_entrance_view)
            val viewGuide = it.layoutInflater.inflate(R.layout.p_session_guide2, null)
            viewGuide.findViewById<ImageView>(com.branoro.wrap.R.id.iv_icon).setImageResource(getDrawableIdByLanguage("p_session_ic_guide2_"))
            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return viewGuide
                }

                override fun getAnchor(): Int {
                    return 4
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 0
                }
            }

            // Unlike step one, no circle shape is set here; instead the left and top highlight
            // padding are each set to minus 5dp converted to pixels, with an 8dp corner.
            val guide = GuideBuilder()
                .setTargetView(viewAnchor)
                .setAlpha(179)
                .setOutsideTouchable(false)
                .setHighTargetPaddingLeft(-SizeUtils.dp2px(it, 5f))
                .setHighTargetPaddingTop(-SizeUtils.dp2px(it, 5f))
                .setAutoDismiss(true)
                .setShowAnimation(false)
                .setHighTargetCorner(SizeUtils.dp2px(it, 8f))
                .addComponent(component)
                .createGuide()

            val skip = viewGuide.findViewById<TextView>(R.id.tv_finish)
            skip.text = it.getString(R.string.p_start_pattern_skip)
            skip.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    guide.dismiss()
                    removeThisFragment()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            val next = viewGuide.findViewById<TextView>(R.id.tv_next)
            next.text = it.getString(R.string.mc_next)
            next.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    guide.dismiss()
                    third()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            guide.show(it)
        }
    }

    /**
     * Last step, anchored on bottom_navigation_view with a different anchor value and no corner or
     * padding settings. It has only one button, labelled with the done string, and that button
     * ends the guide.
     */
    internal fun third() {
        activity?.let {
            val tabAnchor = it.findViewById<View>(R.id.bottom_navigation_view)
            val viewGuide = it.layoutInflater.inflate(R.layout.p_session_guide3, null)
            viewGuide.findViewById<ImageView>(com.branoro.wrap.R.id.iv_icon).setImageResource(getDrawableIdByLanguage("p_session_ic_guide3_"))
            val component = object : Component {
                override fun getView(inflater: LayoutInflater): View {
                    return viewGuide
                }

                override fun getAnchor(): Int {
                    return 2
                }

                override fun getFitPosition(): Int {
                    return 16
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 0
                }
            }

            val guide = GuideBuilder()
                .setTargetView(tabAnchor)
                .setAlpha(179)
                .setOutsideTouchable(false)
                .setAutoDismiss(true)
                .setShowAnimation(false)
                .addComponent(component)
                .createGuide()

            // Uses the same tv_finish id as the earlier layouts, but here it is the only way out
            // and closes the whole guide.
            val finish = viewGuide.findViewById<TextView>(R.id.tv_finish)
            finish.text = it.getString(R.string.p_session_action_done)
            finish.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    guide.dismiss()
                    removeThisFragment()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

            guide.show(it)
        }
    }

    companion object {
        fun newInstance() = SessionGuideViewFragment()

        /**
         * Shows the guide at most once per stored flag. The flag is written as true before the
         * fragment is added, so leaving the guide halfway does not bring it back.
         */
        fun checkIfShowGuide(activity:FragmentActivity) {
            if(!ConfigBean.getInstance().getBoolean("first_show_session_guide")) {
                ConfigBean.getInstance().config("first_show_session_guide",true, true)
                // The class's simple name is used as the tag, so the lookup below finds an
                // instance added by an earlier call.
                val tag = SessionGuideViewFragment::class.simpleName
                val sessionGuideViewFragment = activity.supportFragmentManager?.findFragmentByTag(tag)
                // add(fragment, tag) without a container attaches the fragment with no place in
                // the layout. Its view is only the empty View from onCreateView, yet onViewCreated
                // still runs and starts first().
                if (sessionGuideViewFragment == null) {
                    val v5SessionFragment = SessionGuideViewFragment.newInstance()
                    activity.supportFragmentManager
                            ?.beginTransaction()
                            ?.add(v5SessionFragment, tag)
                            ?.commit()
                } else if(sessionGuideViewFragment.isAdded) {
                    // If the flag was unset but a tagged instance is already attached, that
                    // instance is removed instead of a new one being shown.
                    sessionGuideViewFragment.fragmentManager?.beginTransaction()?.remove(sessionGuideViewFragment)?.commit()
                }
            }
        }
    }

    /**
     * The steps begin once the fragment's view exists, and each step reads its anchors from the
     * activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        first()
    }

    /**
     * Returns a bare View so the fragment gets a view lifecycle without drawing anything; every
     * visible overlay comes from GuideBuilder.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.drarezo.session.fragment.SessionGuideViewFragment", "com.drarezo.session.fragment.SessionGuideViewFragment", container)
        return View(inflater.getContext()).also {
            NBSFragmentSession.fragmentOnCreateViewEnd("com.drarezo.session.fragment.SessionGuideViewFragment", "com.drarezo.session.fragment.SessionGuideViewFragment")
        }
    }

    /**
     * Tracing starts before super.onCreate and the create phase is closed after it, so the traced
     * span covers the base class's onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin("com.drarezo.session.fragment.SessionGuideViewFragment", "com.drarezo.session.fragment.SessionGuideViewFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd("com.drarezo.session.fragment.SessionGuideViewFragment", "com.drarezo.session.fragment.SessionGuideViewFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.drarezo.session.fragment.SessionGuideViewFragment", "com.drarezo.session.fragment.SessionGuideViewFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd("com.drarezo.session.fragment.SessionGuideViewFragment", "com.drarezo.session.fragment.SessionGuideViewFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause("com.drarezo.session.fragment.SessionGuideViewFragment", this)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.drarezo.session.fragment.SessionGuideViewFragment")
        super.setUserVisibleHint(isVisibleToUser)
    }
}
