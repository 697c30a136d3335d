package com.drarezo.appbrand

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The floating button of a minimized mini-app: a round icon above every application. Tapping it
 * brings the mini-app back; it can be dragged along the screen. There is one at a time, for the
 * mini-app whose bundle (id, name, icon, url, identifier) it holds.
 */
class FloatButton private constructor(context: Context, private var bundle: Bundle) {

    private val appContext = context.applicationContext
    private val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val view = ImageView(appContext)
    private val params: WindowManager.LayoutParams
    private var shown = false
    private var wanted = false
    private var targetResumed = false

    init {
        val size = (56 * appContext.resources.displayMetrics.density).toInt()
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params = WindowManager.LayoutParams(size, size, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.START
        params.x = bundle.getInt(FLOAT_BUTTON_X, appContext.resources.displayMetrics.widthPixels - size)
        params.y = bundle.getInt(FLOAT_BUTTON_Y, appContext.resources.displayMetrics.heightPixels / 2)
        bindIcon()
        setTouch()
    }

    fun getBundle(): Bundle? = bundle

    private fun bindIcon() {
        val icon = bundle.getString(ICON)
        if (TextUtils.isEmpty(icon)) {
            view.setImageResource(android.R.drawable.sym_def_app_icon)
        } else {
            Glide.with(appContext).load(icon).into(view)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouch() {
        var downX = 0f
        var downY = 0f
        var startX = 0
        var startY = 0
        var moved = false
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = params.x
                    startY = params.y
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = (event.rawX - downX).toInt()
                    val dy = (event.rawY - downY).toInt()
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true
                    }
                    if (moved && shown) {
                        params.x = startX + dx
                        params.y = startY + dy
                        windowManager.updateViewLayout(view, params)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    bundle.putInt(FLOAT_BUTTON_X, params.x)
                    bundle.putInt(FLOAT_BUTTON_Y, params.y)
                    if (!moved) {
                        resumeAppBrand(null)
                    }
                }
            }
            true
        }
    }

    /**
     * Asks for the button (or takes it away). Asked for while its mini-app is in front, it shows
     * once the mini-app goes to the back (onTargetPause).
     */
    fun visible(visible: Boolean) {
        wanted = visible
        show(visible && !targetResumed)
    }

    private fun show(show: Boolean) {
        if (show && !shown) {
            windowManager.addView(view, params)
            shown = true
        } else if (!show && shown) {
            windowManager.removeViewImmediate(view)
            shown = false
        }
    }

    fun onTargetResume() {
        targetResumed = true
        show(false)
    }

    fun onTargetPause() {
        targetResumed = false
        show(wanted)
    }

    /**
     * Brings the mini-app back, with the given extras laid over its bundle.
     */
    fun resumeAppBrand(extras: Bundle?) {
        val appBrandId = bundle.getString(APP_BRAND_ID) ?: return
        val intent = Intent(appContext, getAppBrandClass(appBrandId))
        intent.putExtras(bundle)
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.putExtra(FROM_FLOAT_BUTTON, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        appContext.startActivity(intent)
    }

    /**
     * Removes the button and closes the task of the mini-app it stands for.
     */
    fun dismissAndFinishTarget() {
        visible(false)
        val appBrandId = bundle.getString(APP_BRAND_ID)
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (appBrandId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (task in activityManager.appTasks) {
                if (TextUtils.equals(task.taskInfo.baseIntent.getStringExtra(APP_BRAND_ID), appBrandId)) {
                    task.finishAndRemoveTask()
                }
            }
        }
        if (floatButton === this) {
            floatButton = null
        }
    }

    companion object {

        private const val KEY_IDENTIFIER = "identifier"

        @get:JvmName("floatButtonInstance")
        var floatButton: FloatButton? = null
            private set

        @JvmStatic
        fun getFloatButton(): FloatButton? = floatButton

        /**
         * Shows the button for the mini-app of the bundle, replacing a button of another one.
         */
        @JvmStatic
        fun show(context: Context, bundle: Bundle) {
            floatButton?.visible(false)
            val button = FloatButton(context, Bundle(bundle))
            floatButton = button
            button.visible(true)
        }

        /**
         * Keeps the mini-app floating: its page closes to the back, and the button shows for it
         * while it is not in front.
         */
        @JvmStatic
        fun showAndBindTarget(activity: AppBrandUI) {
            activity.swipeBackLayout?.tag = true
            val extras = activity.intent.extras ?: Bundle()
            val button = FloatButton(activity, Bundle(extras))
            floatButton?.visible(false)
            floatButton = button
            button.onTargetResume()
        }

        /**
         * Stops the mini-app floating: its page closes for good and the button goes away.
         */
        @JvmStatic
        fun hideAndUnbindTarget(activity: AppBrandUI) {
            activity.swipeBackLayout?.tag = false
            if (isSameAppBrandTarget(activity.intent)) {
                floatButton?.visible(false)
                floatButton = null
            }
        }

        fun visible(visible: Boolean) {
            floatButton?.visible(visible)
        }

        /**
         * Hides the button's task view: the button itself, until the mini-app shows it again.
         */
        @JvmStatic
        fun hideTaskView() {
            floatButton?.visible(false)
        }

        /**
         * Whether the intent opens the mini-app the float button stands for.
         */
        @JvmStatic
        fun isSameAppBrandTarget(intent: Intent?): Boolean = isSameAppBrandTarget(intent, floatButton?.bundle)

        /**
         * Whether the intent opens the mini-app of the bundle: the same identifier, or else the
         * same url.
         */
        @JvmStatic
        fun isSameAppBrandTarget(intent: Intent?, bundle: Bundle?): Boolean {
            if (intent == null || bundle == null) {
                return false
            }
            val identifier = intent.getStringExtra(KEY_IDENTIFIER)
            val targetIdentifier = bundle.getString(KEY_IDENTIFIER)
            if (!TextUtils.isEmpty(identifier) || !TextUtils.isEmpty(targetIdentifier)) {
                return TextUtils.equals(identifier, targetIdentifier)
            }
            val url = intent.getStringExtra(URL)
            return !TextUtils.isEmpty(url) && TextUtils.equals(url, bundle.getString(URL))
        }
    }
}
