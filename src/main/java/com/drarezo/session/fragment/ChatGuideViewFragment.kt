/*
 * Shows a one-time overlay guide on a chat screen, highlighting the poke button in one-to-one
 * chats and the button layout in group chats. checkIfShowGuide checks a per-chat-type flag in
 * ConfigBean, sets it, and adds this fragment with the chat type stored in its arguments. The
 * fragment draws an empty view, waits for the target view's first global layout, then builds and
 * shows the guide with GuideBuilder. Tapping the finish text dismisses the guide and removes the
 * fragment.
 */
package com.drarezo.session.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drarezo.util.LocaleHelper
import com.branoro.bean.ConfigBean
import com.branoro.fragment.McBaseFragment
import com.branoro.widget.guideview.Component
import com.branoro.widget.guideview.GuideBuilder
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale

@NBSInstrumented
class ChatGuideViewFragment: McBaseFragment() {
    /**
     * Set on the first global layout so the guide is built at most once even if another layout
     * pass fires before the listener is removed.
     */
    private var hasInvokedChuoyichuo: Boolean = false

    companion object {
        const val KEY_IS_GROUP_CHAT = "is_group_chat"

        fun checkIfShowGuide(activity: FragmentActivity, isGroup: Boolean) {

            // Group and one-to-one chats use separate flags, so each guide type is shown at most
            // once.
            val chuoyichuoKey = if (isGroup) "first_show_later_on_guide" else "first_show_chuoyichuo_guide"
            if (!ConfigBean.getInstance().getBoolean(chuoyichuoKey)) {
                //更新标志位
                ConfigBean.getInstance().config(chuoyichuoKey, true, true)
                val tag = ChatGuideViewFragment::class.simpleName
                val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                if (null == fragment) {
                    //创建fragment
                    activity.supportFragmentManager.beginTransaction().add(
                            ChatGuideViewFragment.newInstance(isGroup), tag).commit()
                } else if (fragment.isAdded) {
                    //销毁fragement
                    fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commit()
                }
            }
        }

        /**
         * The chat type travels in the arguments bundle, which the framework keeps when it
         * recreates the fragment.
         */
        fun newInstance(isGroup: Boolean): ChatGuideViewFragment {
            val args = Bundle()
            args.putBoolean(KEY_IS_GROUP_CHAT, isGroup)
            return ChatGuideViewFragment().apply {
                arguments = args
            }
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment has no visible content of its own and only drives the guide from its
        // lifecycle.
        return View(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arg = arguments
        // The non-null cast relies on the key being present, which newInstance guarantees.
        val isGroupChat = arg?.get(KEY_IS_GROUP_CHAT) as Boolean
        // Group chats target a view defined in the wrap module's resources. If the activity or the
        // view is absent, no guide is set up.
        val targetView = activity?.findViewById<View>(if(isGroupChat) com.branoro.wrap.R.id.button_layout else R.id.chat_bottom_poke_btn)
        targetView?.run {
            val viewTreeObserver = viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if (hasInvokedChuoyichuo) {
                        return
                    }
                    hasInvokedChuoyichuo = true
                    // The listener is removed after the first pass, together with the flag above,
                    // so later layouts do not build the guide again.
                    targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // 等布局完成后再展示引导
                    post {
                        if (isGroupChat) {
                            laterOn(targetView)
                        } else {
                            chuoyichuo(targetView)
                        }
                    }
                }
            })
        }
    }

    /**
     * 展示戳一戳引导
     */
    internal fun chuoyichuo(targetView: View) {

        activity?.let { activity ->
            val view = activity.layoutInflater.inflate(R.layout.p_session_guide_chuoyichuo, null)

            // The icon drawable is chosen by the current language, see getDrawableIdByLanguage.
            view.findViewById<ImageView>(com.branoro.wrap.R.id.iv_icon).setImageResource(getDrawableIdByLanguage("p_session_ic_guide_chuoyichuo_"))

            val guide = GuideBuilder()
                    .setTargetView(targetView)
                    .setAlpha(179)
                    .setOutsideTouchable(false)
                    .setHighTargetGraphStyle(GuideBuilder.SHAPE_CIRCLE)
                    .setAutoDismiss(true)
                    .setShowAnimation(false)
                    .setHighTargetPadding(1)
                    .addComponent(object: Component {
                        override fun getView(inflater: LayoutInflater): View = view

                        override fun getAnchor(): Int = 2

                        override fun getFitPosition(): Int = 16

                        override fun getXOffset(): Int = 0

                        override fun getYOffset(): Int = 0
                    })
                    .createGuide()
            val finish = view.findViewById<TextView>(R.id.tv_finish)
            finish.text = activity.getString(R.string.tips_i_known)
            // The fragment's lifetime matches the guide: both go away on this tap.
            finish.setOnClickListener {
                guide.dismiss()
                removeThisFragment()
            }
            guide.show(activity)
        }
    }

    /**
     * Builds a drawable name from the prefix and a language suffix. For example, with prefix
     * "p_session_ic_guide_later_on_", a language equal to Locale.SIMPLIFIED_CHINESE.toString()
     * ("zh_CN") gives "p_session_ic_guide_later_on_zh", "ja_JP" gives the "ja" suffix, and any
     * other value gives "en". getIdentifier returns 0 when no drawable has that name.
     */
    private fun getDrawableIdByLanguage(imgPre: String): Int {
        val strIdName: String
        val language = LocaleHelper.getLanguage(context)
        strIdName = when {
            TextUtils.equals(Locale.SIMPLIFIED_CHINESE.toString(), language) -> {
                imgPre + "zh"
            }
            TextUtils.equals(Locale.JAPAN.toString(), language) -> {
                imgPre + "ja"
            }
            else -> {
                imgPre + "en"
            }
        }
        return resources.getIdentifier(strIdName, "drawable", activity?.getPackageName())
    }

    /**
     * 展示稍后处理引导
     */
    internal fun laterOn(targetView: View) {

        activity?.let { activity ->
            val view = activity.layoutInflater.inflate(R.layout.p_session_guide_later_on, null)
            view.findViewById<ImageView>(com.branoro.wrap.R.id.iv_icon).setImageResource(getDrawableIdByLanguage("p_session_ic_guide_later_on_"))
            // Window coordinates of the target's top-left corner.
            val location = IntArray(2)
            targetView.getLocationInWindow(location)
            val rect: Rect? = Rect()
            // An empty rectangle at the target's bottom-left corner. A target at (40, 1200) with
            // measured height 100 gives Rect(40, 1300, 40, 1300). It is passed to setTargetRect in
            // place of the circle highlight shape that chuoyichuo uses.
            rect?.set(location[0], location[1] + targetView.measuredHeight, location[0], location[1] + targetView.measuredHeight)
            val guide = GuideBuilder()
                    .setTargetView(targetView)
                    .setAlpha(179)
                    .setOutsideTouchable(false)
                    .setAutoDismiss(true)
                    .setShowAnimation(false)
                    .setTargetRect(rect)
                    .addComponent(object: Component {
                        override fun getView(inflater: LayoutInflater): View = view

                        override fun getAnchor(): Int = 2

                        override fun getFitPosition(): Int = 16

                        override fun getXOffset(): Int = 0

                        override fun getYOffset(): Int = 0
                    })
                    .createGuide()
            val finish = view.findViewById<TextView>(R.id.tv_finish)
            finish.text = activity.getString(R.string.tips_i_known)
            finish.setOnClickListener {
                guide.dismiss()
                removeThisFragment()
            }
            guide.show(activity)
        }

    }

    internal fun removeThisFragment() {
        // When the fragment is already detached, fragmentManager is null and nothing is committed.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
