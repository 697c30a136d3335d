/*
 * Shows a sync status bar whose visibility follows the fragment's lifecycle cap. setUserVisible
 * lets the fragment resume or holds it at STARTED. onResume redraws the loading state and onPause
 * hides the view. setSuccess and setWarning change the icon, text and background only while the
 * fragment is resumed, then post mRunnable to hide the bar 2000 ms later. The close button clears
 * the session's flag in the background and hides the bar at once.
 */
package com.drarezo.session.roaming

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.drarezo.base.LifecycleFragment
import com.branoro.connect.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

/**
 * 漫游同步提示
 */
@NBSInstrumented
class RoamingSyncTipFragment : LifecycleFragment() {
    private fun setInfo() {
        if (!isAdded) {
            return
        }

        view?.setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.icon).setImageResource(com.mobile.boe.R.drawable.p_session_sync_info)

        val ssb = SpannableStringBuilder(getString(com.mobile.boe.R.string.p_session_sync_info_tip))
        val span = RoamingSyncTipClickableSpan()
        val clickStr = getString(com.mobile.boe.R.string.p_session_sync_info_tip_highlight)
        val index = ssb.indexOf(clickStr)
        ssb.setSpan(span, index, index + clickStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.title).text = ssb

        view?.setBackgroundColor(resources.getColor(com.mobile.boe.R.color.p_session_roaming_sync_loading_view_bg))
    }

    fun setSuccess() {
        // Calls that arrive while the fragment is held at STARTED are dropped, so a late result
        // cannot show a bar that is already hidden.
        if (!isAdded || !isUserVisible) {
            return
        }

        view?.setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.icon).setImageResource(com.mobile.boe.R.drawable.p_session_sync_success)
        requireView().findViewById<TextView>(R.id.title).setText(com.mobile.boe.R.string.p_session_sync_success_tip)

        view?.setBackgroundColor(resources.getColor(com.mobile.boe.R.color.p_session_roaming_sync_success_view_bg))

        // After 2000 ms mRunnable caps the lifecycle at STARTED, which pauses the fragment, and
        // onPause then hides the view.
        view?.postDelayed(mRunnable, 2000)

    }

    fun setWarning(runnable: Runnable?) {
        if (!isAdded || !isUserVisible) {
            return
        }

        view?.setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.icon).setImageResource(com.mobile.boe.R.drawable.p_session_ic_sync_warning)

        val ssb = SpannableStringBuilder(getString(com.mobile.boe.R.string.p_session_sync_failed_tip))

        requireView().findViewById<TextView>(R.id.title).text = ssb
        // The warning background is a literal color here, not a color resource as in the other
        // states.
        view?.setBackgroundColor(Color.parseColor("#FEFAF4"))
        view?.postDelayed(mRunnable, 2000)
    }

    /**
     * RESUMED lets the fragment resume, so onResume shows the loading state. STARTED forces a
     * pause, so onPause hides the view. commitAllowingStateLoss does not throw when the host's
     * state has already been saved, but the change can be lost on restore.
     */
    fun setUserVisible(visible: Boolean) {
        if (!isAdded) {
            return
        }
        requireFragmentManager().beginTransaction().setMaxLifecycle(this, if (visible) Lifecycle.State.RESUMED else Lifecycle.State.STARTED).commitAllowingStateLoss()
    }

    /**
     * The timers and the close button use this same instance, so removeCallbacks in onDestroyView
     * can cancel a pending hide.
     */
    private var mRunnable: Runnable = Runnable { setUserVisible(false )}
    val isUserVisible: Boolean
        get() {
            // Only the exact RESUMED state counts, so STARTED (the hidden cap) reads as not
            // visible.
            return lifecycle.currentState == Lifecycle.State.RESUMED
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "sid" argument skips the flag removal, but the bar is still hidden.
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            val sid = arguments?.getString("sid")
            sid?.let {
                removeFlag(sid)
            }
            mRunnable.run()
        }
        // The title needs LinkMovementMethod, or a ClickableSpan in its text gets no touch events.
        requireView().findViewById<TextView>(R.id.title)?.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.mobile.boe.R.layout.p_session_layout_sync_msg_tip, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any hide that is still posted to this view.
        view?.removeCallbacks(mRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts over at the loading state, so a success or warning never carries into
        // the next visible period.
        setLoading()
    }

    override fun onPause() {
        super.onPause()
        // Hides the whole bar while the fragment is paused, for example when setUserVisible(false)
        // has capped it.
        view?.setVisibility(View.GONE)
    }

    private fun setLoading() {
        if (!isAdded) {
            return
        }
        view?.setVisibility(View.VISIBLE)
        // INVISIBLE keeps the icon's space in the layout while the progress spinner takes its
        // place.
        requireView().findViewById<ImageView>(R.id.icon).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.title).setText(com.mobile.boe.R.string.p_session_sync_loading_tip)

        view?.setBackgroundColor(resources.getColor(com.mobile.boe.R.color.p_session_roaming_sync_loading_view_bg))
    }



    companion object {
        @JvmStatic
        fun newInstance(sid: String) = RoamingSyncTipFragment().apply {
            arguments = Bundle().apply {
                putString("sid", sid)
            }
        }

        private fun removeFlag(sid: String) {
            // Runs on the io scheduler without tying to any lifecycle. The result is ignored and
            // errors are only printed.
            Observable.fromCallable(RoamingSyncTipRemoveFlagCallable(sid))
                    .subscribeOn(Schedulers.io())
                    .subscribe(Functions.emptyConsumer(), Consumer<Throwable> { it.printStackTrace() })
        }
    }
}
