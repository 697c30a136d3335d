/*
 * Draws a round progress indicator whose look depends on a status value. While playing it shows a
 * background ring, a clockwise arc starting at the top and a centred percentage text. While paused
 * it shows the ring and arc plus a filled up or down arrow. On error it shows either an
 * error-coloured ring with an arrow or a ring with a cross. onMeasure turns the measured size into
 * stroke widths, text sizes, the arc's bounding rect, arrow vertices and the path, and onDraw only
 * reads those fields, so a measure pass must come before the first draw. The public methods only
 * change status, errorType or the progress fields and request a redraw through invalidate.
 */
package com.drarezo.lenovo.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.drarezo.log.MLog
import com.branoro.connect.R
import kotlin.math.min

class CircleProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Measured size cached by onMeasure; the arrow vertices and the error cross are fixed
     * fractions of these two values.
     */
    private var mWidth = 0
    private var mHeight = 0

    private lateinit var destRect: Rect

    private var centerX = 0f //圆心x坐标
    private var centerY = 0f //圆心y坐标
    /**
     * Set in onMeasure to half the shorter side minus half the stroke width, e.g. a 200x200 view
     * gives 100 - 5 = 95.
     */
    private var radius = 0f //半径

    /**
     * 画笔的颜色
     */
    private val bgCircleColor: Int

    /**
     * Used for the arc, the text and the arrows in the playing and paused states, and restored on
     * those paints at the start of each of those branches in onDraw.
     */
    private val progressColor: Int

    /**
     * Replaces progressColor on the progress paint and the arrow paint in the error branch of
     * onDraw.
     */
    private val errorColor: Int

    /**
     * 画笔
     */
    private val bgCirclePaint: Paint
    /**
     * Its colour is reassigned on every draw, because the error state switches it to errorColor.
     */
    private val progressCirclePaint: Paint
    private val errorCirclePaint: Paint
    /**
     * Centre alignment lets onDraw pass the rect's centre x directly as the text's x position.
     */
    private val textPaint: Paint
    private val errorTextPaint: Paint
    /**
     * Fills the arrow paths; onMeasure gives it a CornerPathEffect so the arrow's corners are
     * rounded.
     */
    private val trianglePaint: Paint

    /**
     * 进度圆弧扫过的角度
     */
    private var progressAngle = 0f
    /**
     * 文字
     */
    private var progressText = "0%"

    /**
     * Kept within 0..100 by setProgress.
     */
    private var progress = 0

    /**
     * 圆弧的外切矩形
     */
    private var rectF: RectF? = null

    private var triangleLength = 0f
    /**
     * Set in onMeasure as x = defRadius ± (triangleLength / 4) / tan 30° + defRadius / 6 and y =
     * defRadius ± triangleLength / 2. With defRadius 100 this gives x ≈ 73.4 or 160.0 and y = 50
     * or 150.
     */
    private var pointA: FloatArray? = null
    private var pointB: FloatArray? = null
    private var pointC: FloatArray? = null
    private var pointD: FloatArray? = null

    /**
     * Up-arrow outline in drawing order: P1 left wing (w/4, h/2), P2 tip (w/2, h/5), P3 right wing
     * (3w/4, h/2), then P4 to P7 trace the shaft between x = 13w/24 and 11w/24 down to 4h/5.
     */
    private var upArrowP1: FloatArray? = null
    private var upArrowP2: FloatArray? = null
    private var upArrowP3: FloatArray? = null
    private var upArrowP4: FloatArray? = null
    private var upArrowP5: FloatArray? = null
    private var upArrowP6: FloatArray? = null
    private var upArrowP7: FloatArray? = null
    /**
     * Mirror image of the up arrow: the tip is at 4h/5 and the shaft runs up to h/5.
     */
    private var downArrowP1: FloatArray? = null
    private var downArrowP2: FloatArray? = null
    private var downArrowP3: FloatArray? = null
    private var downArrowP4: FloatArray? = null
    private var downArrowP5: FloatArray? = null
    private var downArrowP6: FloatArray? = null
    private var downArrowP7: FloatArray? = null
    /**
     * Built in onMeasure and reused by onDraw, which resets it before adding each arrow.
     */
    private lateinit var path: Path
    /**
     * Starts as paused download, so a view that gets no calls draws the ring and a down arrow. It
     * is changed only through play, pauseUpload, pauseDownload, error and setProgress.
     */
    var status = STATUS_PAUSED_DOWNLOAD
        private set
    /**
     * Read only when status is STATUS_ERROR; any value other than ERROR_TYPE_UPLOAD or
     * ERROR_TYPE_DOWNLOAD draws the cross.
     */
    var errorType = 0
        private set
    /**
     * Each colour comes from the styled attribute if it is set, otherwise from the resource
     * colour. The three stroke paints use round caps, so the progress arc has rounded ends.
     */
    init {

        //获取自定义属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SDCircleProgress)
        bgCircleColor = ta.getColor(
            R.styleable.SDCircleProgress_sourceBgCircleColor,
            context.resources.getColor(com.mobile.boe.R.color.sd_circle_progress_bg)
        )
        progressColor = ta.getColor(
            R.styleable.SDCircleProgress_sourceProgressColor,
            context.resources.getColor(com.mobile.boe.R.color.sd_circle_progress)
        )
        errorColor = ta.getColor(
            R.styleable.SDCircleProgress_sourceErrorColor,
            context.resources.getColor(com.mobile.boe.R.color.sd_circle_progress_error)
        )
        // All attribute reads happen before this call; the TypedArray must not be used after it is
        // recycled.
        ta.recycle()

        bgCirclePaint = Paint()
        bgCirclePaint.color = bgCircleColor
        bgCirclePaint.style = Paint.Style.STROKE
        bgCirclePaint.isAntiAlias = true
        bgCirclePaint.strokeCap = Paint.Cap.ROUND

        progressCirclePaint = Paint()
        progressCirclePaint.color = progressColor
        progressCirclePaint.style = Paint.Style.STROKE
        progressCirclePaint.isAntiAlias = true
        progressCirclePaint.strokeCap = Paint.Cap.ROUND

        errorCirclePaint = Paint()
        errorCirclePaint.color = errorColor
        errorCirclePaint.style = Paint.Style.STROKE
        errorCirclePaint.isAntiAlias = true
        errorCirclePaint.strokeCap = Paint.Cap.ROUND

        textPaint = Paint()
        textPaint.color = progressColor
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER

        errorTextPaint = Paint()
        errorTextPaint.color = errorColor
        errorTextPaint.isAntiAlias = true
        errorTextPaint.textAlign = Paint.Align.CENTER
        trianglePaint = Paint()
        trianglePaint.color = progressColor
        trianglePaint.style = Paint.Style.FILL
        trianglePaint.isAntiAlias = true
    }

    /**
     * Picks a drawing by status; a status value that matches no branch draws nothing but the base
     * View content.
     */
    override fun onDraw(canvas: Canvas) {
        if (status == STATUS_PLAYING) {
            progressCirclePaint.color = progressColor
            trianglePaint.color = progressColor
            //先把整个圆画出来
            canvas.drawArc(rectF!!, 0f, 360f, false, bgCirclePaint)
            //绘制进度的文字及外圆的弧形进度
            if (progressAngle > 0) {
                // -90° is 12 o'clock and the sweep runs clockwise, so 25% gives a 90° sweep that
                // ends at 3 o'clock; the guard above means 0% shows only the background ring.
                canvas.drawArc(rectF!!, -90f, progressAngle, false, progressCirclePaint)
            }
            // setProgress always stores a non-empty "n%", and the default is "0%", so this check
            // only skips an empty text.
            if (!TextUtils.isEmpty(progressText)) {
                textPaint.color = progressColor
                // Font metric top is negative and bottom is positive, so the baseline below
                // centres the glyph box on the rect. For a rect from 10 to 190 with top -40 and
                // bottom 10: (10 + 190 - 10 + 40) / 2 = 115.
                val metricsInt = textPaint.fontMetricsInt
                rectF?.let {
                    //基线中间点的y轴计算公式
                    val baseLineY =
                        (it.top + it.bottom - metricsInt.bottom - metricsInt.top) / 2
                    canvas.drawText(
                        progressText,
                        it.centerX(),
                        baseLineY.toFloat(),
                        textPaint
                    )
                }
            }
        } else if (status == STATUS_ERROR) {
            // The error colour is written onto the shared paints; the playing and paused branches
            // set progressColor back.
            progressCirclePaint.color = errorColor
            trianglePaint.color = errorColor
            // Clears the previous frame's arrow so the new outline doesn't stack on it.
            path.reset()
            when (errorType) {
                // Download error: a full ring in the error colour with a filled down arrow in the
                // same colour.
                ERROR_TYPE_DOWNLOAD -> {
                    canvas.drawArc(rectF!!, 0f, 360f, false, progressCirclePaint)

                    // Vertices are visited P1 to P7 in outline order, so the closed path is a
                    // single arrow shape.
                    path.moveTo(
                        downArrowP1?.get(0) ?: 0f,
                        downArrowP1?.get(1) ?: 0f
                    )
                    path.lineTo(
                        downArrowP2?.get(0) ?: 0f,
                        downArrowP2?.get(1) ?: 0f
                    )
                    path.lineTo(
                        downArrowP3?.get(0) ?: 0f,
                        downArrowP3?.get(1) ?: 0f
                    )
                    path.lineTo(
                        downArrowP4?.get(0) ?: 0f,
                        downArrowP4?.get(1) ?: 0f
                    )
                    path.lineTo(
                        downArrowP5?.get(0) ?: 0f,
                        downArrowP5?.get(1) ?: 0f
                    )
                    path.lineTo(
                        downArrowP6?.get(0) ?: 0f,
                        downArrowP6?.get(1) ?: 0f
                    )
                    path.lineTo(
                        downArrowP7?.get(0) ?: 0f,
                        downArrowP7?.get(1) ?: 0f
                    )
                    // Closing joins P7 back to P1, so the fill covers the whole arrow.
                    path.close()
                    canvas.drawPath(path, trianglePaint)
                }
                // Upload error: the same ring with the up arrow instead.
                ERROR_TYPE_UPLOAD -> {
                    canvas.drawArc(rectF!!, 0f, 360f, false, progressCirclePaint)
                    path.moveTo(
                        upArrowP1?.get(0) ?: 0f,
                        upArrowP1?.get(1) ?: 0f
                    )
                    path.lineTo(
                        upArrowP2?.get(0) ?: 0f,
                        upArrowP2?.get(1) ?: 0f
                    )
                    path.lineTo(
                        upArrowP3?.get(0) ?: 0f,
                        upArrowP3?.get(1) ?: 0f
                    )
                    path.lineTo(
                        upArrowP4?.get(0) ?: 0f,
                        upArrowP4?.get(1) ?: 0f
                    )
                    path.lineTo(
                        upArrowP5?.get(0) ?: 0f,
                        upArrowP5?.get(1) ?: 0f
                    )
                    path.lineTo(
                        upArrowP6?.get(0) ?: 0f,
                        upArrowP6?.get(1) ?: 0f
                    )
                    path.lineTo(
                        upArrowP7?.get(0) ?: 0f,
                        upArrowP7?.get(1) ?: 0f
                    )
                    path.close()
                    canvas.drawPath(path, trianglePaint)
                }
                else -> {
                    // Other error types draw the background ring and two diagonals across the
                    // middle third. A 240x240 view gives (80,80)-(160,160) and (160,80)-(80,160).
                    // They share the ring's stroke width and round caps.
                    canvas.drawArc(rectF!!, 0f, 360f, false, bgCirclePaint)
                    canvas.drawLine(
                        mWidth * 1.0f / 3,
                        mHeight * 1.0f / 3,
                        mWidth * 2.0f / 3,
                        mHeight * 2.0f / 3,
                        bgCirclePaint
                    )
                    canvas.drawLine(
                        mWidth * 2.0f / 3,
                        mHeight * 1.0f / 3,
                        mWidth * 1.0f / 3,
                        mHeight * 2.0f / 3,
                        bgCirclePaint
                    )
                }
            }
        } else if (status == STATUS_PAUSED_DOWNLOAD || status == STATUS_PAUSED_UPLOAD) {
            // Restores the normal colours, which matters after leaving the error state.
            progressCirclePaint.color = progressColor
            trianglePaint.color = progressColor
            canvas.drawArc(rectF!!, 0f, 360f, false, bgCirclePaint)
            //绘制进度的文字及外圆的弧形进度
            if (progressAngle > 0) {
                canvas.drawArc(rectF!!, -90f, progressAngle, false, progressCirclePaint)
            }
            // Logs the sweep angle on every paused-state draw.
            MLog.d("STATUS_PAUSED:progressAngle=" + progressAngle)
            path.reset()
            // The arrow direction follows the status: up for paused upload, down otherwise.
            if (status == STATUS_PAUSED_UPLOAD) {
                path.moveTo(
                    upArrowP1?.get(0) ?: 0f,
                    upArrowP1?.get(1) ?: 0f
                )
                path.lineTo(
                    upArrowP2?.get(0) ?: 0f,
                    upArrowP2?.get(1) ?: 0f
                )
                path.lineTo(
                    upArrowP3?.get(0) ?: 0f,
                    upArrowP3?.get(1) ?: 0f
                )
                path.lineTo(
                    upArrowP4?.get(0) ?: 0f,
                    upArrowP4?.get(1) ?: 0f
                )
                path.lineTo(
                    upArrowP5?.get(0) ?: 0f,
                    upArrowP5?.get(1) ?: 0f
                )
                path.lineTo(
                    upArrowP6?.get(0) ?: 0f,
                    upArrowP6?.get(1) ?: 0f
                )
                path.lineTo(
                    upArrowP7?.get(0) ?: 0f,
                    upArrowP7?.get(1) ?: 0f
                )
            } else {
                path.moveTo(
                    downArrowP1?.get(0) ?: 0f,
                    downArrowP1?.get(1) ?: 0f
                )
                path.lineTo(
                    downArrowP2?.get(0) ?: 0f,
                    downArrowP2?.get(1) ?: 0f
                )
                path.lineTo(
                    downArrowP3?.get(0) ?: 0f,
                    downArrowP3?.get(1) ?: 0f
                )
                path.lineTo(
                    downArrowP4?.get(0) ?: 0f,
                    downArrowP4?.get(1) ?: 0f
                )
                path.lineTo(
                    downArrowP5?.get(0) ?: 0f,
                    downArrowP5?.get(1) ?: 0f
                )
                path.lineTo(
                    downArrowP6?.get(0) ?: 0f,
                    downArrowP6?.get(1) ?: 0f
                )
                path.lineTo(
                    downArrowP7?.get(0) ?: 0f,
                    downArrowP7?.get(1) ?: 0f
                )
            }
            // The arrow is filled after the ring and arc, so it is drawn on top of them.
            path.close()
            canvas.drawPath(path, trianglePaint)
        }
        super.onDraw(canvas)
    }

    /**
     * Every measure pass allocates a new RectF, vertex arrays and Path, hence the lint
     * suppression.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super.onMeasure must run first, because measuredWidth and measuredHeight are valid only
        // after it.
        mHeight = measuredHeight
        mWidth = measuredWidth

        centerX = 1.0f * mWidth / 2 //圆心x坐标
        centerY = 1.0f * mHeight / 2 //圆心y坐标
        // defRadius is half the shorter side, and one tenth of it is the stroke width. For
        // 200x300: defRadius 100, stroke 10, text size 80, error text size 50. The arc rect is
        // inset by half the stroke, 5, on every side but spans the full width and height.
        val defRadius = 1.0f * min(mWidth, mHeight) / 2
        radius = defRadius - (defRadius / 10) / 2
        bgCirclePaint.strokeWidth = defRadius / 10
        progressCirclePaint.strokeWidth = defRadius / 10
        errorCirclePaint.strokeWidth = defRadius / 10
        textPaint.strokeWidth = (defRadius / 10) / 5
        textPaint.textSize = 8 * (defRadius / 10)
        errorTextPaint.strokeWidth = (defRadius / 10) / 5
        errorTextPaint.textSize = 5 * (defRadius / 10)
        // Corner radius of one twentieth of the width, e.g. 12 for a 240-wide view, rounds the
        // arrow's joints.
        trianglePaint.pathEffect = CornerPathEffect(1.0f * mWidth / 20);

        //圆弧的外切四边形
        rectF = RectF(
            (defRadius / 10) / 2,
            (defRadius / 10) / 2,
            mWidth - (defRadius / 10) / 2,
            mHeight - (defRadius / 10) / 2
        )
        //三角形的边长
        triangleLength = defRadius
        // tan(30°) ≈ 0.577 is used as a divisor in the four point formulas below.
        val degree = 30.0
        val height = Math.tan(Math.toRadians(degree))
        pointA = floatArrayOf(
            (defRadius - (triangleLength * 0.25f) / height).toFloat() + defRadius / 6,
            defRadius - triangleLength * 0.5f
        )
        pointB = floatArrayOf(
            (defRadius + (triangleLength * 0.25f) / height).toFloat() + defRadius / 6,
            defRadius - triangleLength * 0.5f
        )
        pointC = floatArrayOf(
            (defRadius - (triangleLength * 0.25f) / height).toFloat() + defRadius / 6,
            defRadius + triangleLength * 0.5f
        )
        pointD = floatArrayOf(
            (defRadius + (triangleLength * 0.25f) / height).toFloat() + defRadius / 6,
            defRadius + triangleLength * 0.5f
        )
        // Covers from (w/4, h/4) to (w/2, h/2) in whole pixels, because of integer division.
        destRect = Rect(mWidth / 4, mHeight / 4, mWidth / 2, mHeight / 2)

        //向上箭头节点
        upArrowP1 =
            floatArrayOf(mWidth * 1.0f / 4, mHeight * 4.0f / 8)
        upArrowP2 =
            floatArrayOf(mWidth * 1.0f / 2, mHeight * 1.0f / 5)
        upArrowP3 =
            floatArrayOf(mWidth * 3.0f / 4, mHeight * 4.0f / 8)
        // The shaft is w/12 wide, centred on w/2; for a width of 240 it runs from x = 110 to 130.
        upArrowP4 =
            floatArrayOf(mWidth * 13.0f / 24, mHeight * 4.0f / 8)
        upArrowP5 =
            floatArrayOf(mWidth * 13.0f / 24, mHeight * 4.0f / 5)
        upArrowP6 =
            floatArrayOf(mWidth * 11.0f / 24, mHeight * 4.0f / 5)
        upArrowP7 =
            floatArrayOf(mWidth * 11.0f / 24, mHeight * 4.0f / 8)

        //向下箭头节点
        downArrowP1 =
            floatArrayOf(mWidth * 1.0f / 4, mHeight * 4.0f / 8)
        // The tip is at 4h/5, so this arrow points down.
        downArrowP2 =
            floatArrayOf(mWidth * 1.0f / 2, mHeight * 4.0f / 5)
        downArrowP3 =
            floatArrayOf(mWidth * 3.0f / 4, mHeight * 4.0f / 8)
        downArrowP4 =
            floatArrayOf(mWidth * 13.0f / 24, mHeight * 4.0f / 8)
        downArrowP5 =
            floatArrayOf(mWidth * 13.0f / 24, mHeight * 1.0f / 5)
        downArrowP6 =
            floatArrayOf(mWidth * 11.0f / 24, mHeight * 1.0f / 5)
        downArrowP7 =
            floatArrayOf(mWidth * 11.0f / 24, mHeight * 4.0f / 8)
        // Created last; onDraw's reset and moveTo calls depend on this lateinit being set.
        path = Path()
    }

    /**
     * 设置进度
     *
     * @param progress
     * @param needInvalidate 是否重绘
     */
    fun setProgress(progress: Int, needInvalidate: Boolean) {
        // Values outside the range are clamped, e.g. 150 gives 100 and -5 gives 0.
        if (progress > 100) {
            this.progress = 100
        } else if (progress < 0) {
            this.progress = 0
        } else {
            this.progress = progress
        }
        // At zero the text paint is set back to the normal colour.
        if (this.progress == 0) {
            textPaint.color = progressColor
        }
        // The angle is computed from the argument as passed; e.g. 50 gives 180 degrees.
        progressAngle = progress * 360.0f / 100
        // The text comes from the clamped value, e.g. "100%" for an input of 150.
        progressText = this.progress.toString() + "%"
        // Without the flag, the new values are stored but status stays the same and nothing
        // redraws until the next invalidate.
        if (needInvalidate) {
            status = STATUS_PLAYING
            invalidate()
        }
    }

    /**
     *继续上传或者下载
     */
    fun play() {
        // Switches to the arc-and-text drawing using the progress already stored.
        status = STATUS_PLAYING
        invalidate()
    }

    /**
     * 此时处于暂停上传状态
     */
    fun pauseUpload() {
        // Keeps the arc and draws an up arrow over it.
        status = STATUS_PAUSED_UPLOAD
        invalidate()
    }

    /**
     * 此时处于暂停状态
     */
    fun pauseDownload() {
        // Keeps the arc and draws a down arrow over it.
        status = STATUS_PAUSED_DOWNLOAD
        invalidate()
    }

    /**
     * 此时处于错误状态，ERROR_TYPE_UPLOAD上传的地方错误，显示向上的箭头，ERROR_TYPE_DOWNLOAD 下载错误显示向下的箭头，ERROR_TYPE_UNABLE，显示一个不可用的标志
     */
    fun error(type: Int) {
        // The type is stored with the status, and onDraw reads it to choose the arrow or the
        // cross.
        status = STATUS_ERROR
        errorType = type
        invalidate()
    }

    companion object {
        /**
         * Playing and paused states are non-negative; the error status and the error types are
         * negative.
         */
        const val STATUS_PLAYING = 0

        /**
         * 暂停状态,此时显示向上的箭头
         */
        const val STATUS_PAUSED_UPLOAD = 1

        /**
         * 暂停状态,此时显示向下的箭头
         */
        const val STATUS_PAUSED_DOWNLOAD = 2

        /**
         * 错误状态
         */
        const val STATUS_ERROR = -1

        /**
         * 上传的地方错误，显示向上的箭头
         */
        const val ERROR_TYPE_UPLOAD = -3

        /**
         * 下载错误显示向下的箭头
         */
        const val ERROR_TYPE_DOWNLOAD = -4

        /**
         * 显示一个不可用的标志
         */
        const val ERROR_TYPE_UNABLE = -2
    }
}
