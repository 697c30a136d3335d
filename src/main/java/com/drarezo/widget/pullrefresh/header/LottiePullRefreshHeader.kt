/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that stacks a Lottie animation above a
 * text label, both set up once from styled attributes in init. While the user drags, onMoving
 * scrubs the animation to the pull fraction. During the refresh, onStartAnimator loops it.
 * onFinish stops it, shows the success or failure text and returns how long the layout should hold
 * that state. Between those calls, onStateChanged swaps the label among the pull, release and
 * refreshing texts.
 */
package com.drarezo.widget.pullrefresh.header

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.airbnb.lottie.LottieAnimationView
import com.drarezo.ui.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class LottiePullRefreshHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.lottiePullRefreshHeaderStyle) : LinearLayoutCompat(context, attrs, defStyleAttr), RefreshHeader {

    private val mHeaderText = AppCompatTextView(context)
    private val mAnimView = LottieAnimationView(context)

    private var mPullDownText: String? = null
    private var mRefreshingText: String? = null
    private var mReleaseText: String? = null
    private var mSuccessText: String? = null
    private var mFailedText: String? = null
    /**
     * Delay in milliseconds that onFinish hands back to the layout; it defaults to 500 when the
     * attribute is absent.
     */
    private var mFinishDelay: Int = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        val array = context.obtainStyledAttributes(attrs, R.styleable.LottiePullRefreshHeader, defStyleAttr, 0)
        // The animation is set and made to repeat infinitely only when a raw resource is given, so
        // playAnimation keeps looping until onFinish cancels it.
        if (array.hasValue(R.styleable.LottiePullRefreshHeader_lottie_rawRes)) {
            mAnimView.setAnimation(array.getResourceId(R.styleable.LottiePullRefreshHeader_lottie_rawRes, 0))
            mAnimView.repeatCount = ValueAnimator.INFINITE
        }
        // Missing attributes yield 0, and these values go straight into the layout params, so both
        // must be set for the animation to take up space.
        val width = array.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_lottie_width, 0)
        val height = array.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_lottie_height, 0)

        mPullDownText = array.getString(R.styleable.LottiePullRefreshHeader_pullDownText)
        mRefreshingText = array.getString(R.styleable.LottiePullRefreshHeader_refreshingText)
        mReleaseText = array.getString(R.styleable.LottiePullRefreshHeader_releaseText)
        mSuccessText = array.getString(R.styleable.LottiePullRefreshHeader_successText)
        mFailedText = array.getString(R.styleable.LottiePullRefreshHeader_failedText)
        val showText = array.getBoolean(R.styleable.LottiePullRefreshHeader_showText, true)
        val textColor = array.getColor(R.styleable.LottiePullRefreshHeader_android_textColor, Color.BLACK)
        // Read as pixels (default 36) and applied with COMPLEX_UNIT_PX below, so the size is not
        // scaled a second time as sp.
        val textSize = array.getDimensionPixelSize(R.styleable.LottiePullRefreshHeader_android_textSize, 36)
        this.mFinishDelay = array.getInteger(R.styleable.LottiePullRefreshHeader_finishDelay, 500)
        array.recycle()

        // Adding the animation first places it above the label in this vertical layout.
        addView(mAnimView, LinearLayoutCompat.LayoutParams(width, height))
        addView(mHeaderText, LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        mHeaderText.visibility = if (showText) View.VISIBLE else View.GONE
        mHeaderText.setTextColor(textColor)
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move down together with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    /**
     * The animation frame follows the drag, so pulling 60 px of a 120 px header gives percent 0.5
     * and shows the frame halfway through.
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        mAnimView.progress = percent
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        mAnimView.playAnimation()
    }

    /**
     * The returned value is the delay the layout waits before closing, which keeps the success or
     * failure text visible for mFinishDelay ms.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        mAnimView.cancelAnimation()
        if (success) {
            mHeaderText.text = mSuccessText
        } else {
            mHeaderText.text = mFailedText
        }
        return mFinishDelay
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // None is mapped to the pull-down text so the label is reset for the next pull; other
        // states, such as the finish state, keep the text that onFinish set.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh ->
                mHeaderText.text = mPullDownText
            RefreshState.ReleaseToRefresh ->
                mHeaderText.text = mReleaseText
            RefreshState.Refreshing ->
                mHeaderText.text = mRefreshingText
            else -> {
            }
        }
    }
}
