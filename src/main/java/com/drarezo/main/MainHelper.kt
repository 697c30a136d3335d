/*
 * Runs the session-level reactions of the main screen: logging out of the IM, MUC and VPN clients,
 * reacting to IM status codes, sending the user to MainActivity and showing dialogs after a failed
 * login or a kick. One shared instance, built by getInstance on the application context, registers
 * with EventBus when constructed. When a sticky McLoginEvent arrives and MainActivity is on top,
 * it refreshes the start advertisement and asks the server whether this device's data must be
 * erased. The logout Observable does its work on the app pool and delivers on the main thread.
 * Callers chain UI work in doFinally, so that UI runs whether logout completes or errors.
 */
package com.drarezo.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat

import app.theme.ActivityHolder
import app.theme.LifecycleProvider

import com.drarezo.http.rx.ResultTransformer

import com.drarezo.aop.AOPPoint
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.custom.vpn.VPNController
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.StatusCode
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.main.event.MucFailedEvent
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.session.bean.GroupMarkHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceUtils
import com.drarezo.util.PushUtil
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ChatBean
import com.branoro.bean.ConfigBean
import com.branoro.bean.ErrorTipBean
import com.branoro.bean.SettingBean
import com.branoro.bean.SplashAdBean
import com.branoro.events.AidlKickedEvent
import com.branoro.events.AidlLoginFailedEvent
import com.branoro.events.McLoginEvent
import com.branoro.fragment.McDialogFragment
import com.branoro.type.MainFromType
import com.branoro.utils.AppUtil
import com.mobile.boe.R
import com.branoro.map.sdk.event.LogoutEvent
import com.branoro.map.sdk.rest.result.DataEraseInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import android.preference.PreferenceManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.jvm.JvmStatic

/**
 * Each construction registers the new object with EventBus, so an instance made without
 * getInstance would also receive McLoginEvent and run the erase check again.
 */
class MainHelper(var context: Context) {

    @JvmField
    var isUpdateDialogShow = false

    init {
        // EventBus hands the latest sticky McLoginEvent to a subscriber when it registers, so a
        // login that finished before this object existed still reaches onEvent.
        EventBus.getDefault().register(this)
    }

    companion object {

        const val KEY_UPDATE_TIMESTAMP = "updateDialogTimestamp"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: MainHelper? = null

        interface UpdateCheckListener {
            fun onSuccess(hasNew: Boolean)
        }

        /**
         * This uses double-checked locking: the first read takes no lock, and the second check
         * inside synchronized stops two racing callers from each building an instance. The context
         * argument is ignored once an instance exists.
         */
        @JvmStatic
        fun getInstance(context: Context): MainHelper = instance
                ?: synchronized(MainHelper::class) {
                    instance
                            ?: MainHelper(context.applicationContext).also { instance = it }
                }

        @JvmStatic
        fun mucLoginFailed(baseActivity: BaseActivity<ConnectApplication>, event: MucFailedEvent) {
            // Removing the sticky event stops it from reaching subscribers that register later,
            // such as the next MainActivity.
            EventBus.getDefault().removeStickyEvent(event)
            EventBus.getDefault().post(AidlLoginFailedEvent())
            // doFinally runs after logout completes or errors, so the message is shown even if
            // logout fails.
            logout().doFinally {
                baseActivity.hideTipsDialog()
                val tips = ErrorTipBean.getErrorMsg(BaseApplication.getInstance(), event.code, event.msg)
                // In the background a dialog would go unseen, so a system notification carries the
                // same text.
                if (BaseApplication.getInstance().isAppBackground) {
                    V5NotificationHelper.getInstance(baseActivity).notify(baseActivity.getString(android.R.string.dialog_alert_title), tips)
                }
                ActivityHolder.finishActivity(MainActivity::class.java)
                val dialog = AlertDialog.Builder(baseActivity)
                        .setMessage(tips)
                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .setCancelable(false)
                        .create()
                if (dialog != null) {
                    val fragment = McDialogFragment.newInstance(dialog)
                    fragment?.setCancelable(false)
                    fragment?.show(baseActivity.supportFragmentManager)
                }
            }.subscribe()
        }

        /**
         * An application context, as passed by onImResult, cannot start an activity without
         * FLAG_ACTIVITY_NEW_TASK. An Activity context keeps the current task. The status code
         * travels as a Serializable extra under "kicked".
         */
        @JvmStatic
        fun kickToMainActivity(context: Context, statusCode: StatusCode) {
            val intent = Intent(context, MainActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("kicked", statusCode as java.io.Serializable)
            context.startActivity(intent)
        }

        @JvmStatic
        fun goToMainActivity(activity: BaseActivity<*>) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("from", MainFromType.MAIN)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun logout(): Observable<String> {
            // The Observable is cold and does nothing until subscribed. It emits one empty string.
            // The IM disconnect always runs. MUC logout runs only when MucSdk.canLogin() is true,
            // and VPN logout runs only when the VPN is logged in. An exception in that block is
            // logged and swallowed, so GroupMarkHelper.release still runs and the stream
            // completes. A throw outside it reaches doOnError and then onError.
            return Observable.fromCallable {
                MIMClient.disconnect()
                if (MucSdk.canLogin()) {
                    try {
                        MucSdk.getInstance().logout()
                        AOPPoint.loginOut()
                        if (VPNController.isVPNLogin()) {
                            VPNController.getInstance().keepOpen = false
                            VPNController.logoutVpn()
                        }
                    } catch (e: Exception) {
                        MLog.e(e)
                        e.printStackTrace()
                        Log.e("--client","--MainHelper --- logout--5--:"+Unit)

                    }

                }
                GroupMarkHelper.release()
                ""
            }.subscribeOn(AppUtil.appPool()).observeOn(AndroidSchedulers.mainThread()).doOnError { MLog.e(it) }
        }

        @JvmStatic
        fun onImResult(application: ConnectApplication, statusCode: StatusCode) {
            // The IM client is dispatched on status code. A successful login reloads the settings
            // cache, initialises chat data and registers for push, and a disconnect unregisters
            // push.
            val context = application.baseContext
            when (statusCode) {
                StatusCode.LOGIN_SUCCESS -> {
                    SettingBean.getInstance().reloadClientCache()
                    ChatBean.init()
                    PushUtil.register(context)
                }
                StatusCode.DISCONNECT -> {
                    PushUtil.unregister(context)
                }
                StatusCode.LOGIN_FAILED -> {
                    // An invalid token leads to a silent auto-login on the io scheduler with
                    // nothing observing the result. Any other login failure only shows a toast.
                    if (statusCode.isInvalidToken()) {
                        MucSdk.getInstance().autoLogin().subscribeOn(Schedulers.io()).subscribe()
                    } else {
                        ToastUtils.showShort(application, ErrorTipBean.getErrMsg(application, statusCode))
                    }
                }
                StatusCode.KICKED -> {
                    MLog.d("onImResult kicked")
                    EventBus.getDefault().post(AidlKickedEvent())
                    // In the foreground, error display in ResultTransformer is switched off and
                    // the user is routed to MainActivity with the kicked extra. In the background,
                    // only a notification is posted.
                    if (!application.isAppBackground) {
                        com.drarezo.http.rx.ResultTransformer.isShowError = false
                        //前台
                        kickToMainActivity(context, statusCode)
                    } else {
                        //后台
                        val tips = ErrorTipBean.getErrMsg(context, statusCode)
                        V5NotificationHelper.getInstance(context).notify(context.getString(android.R.string.dialog_alert_title), tips)
                    }
                }
                else -> {
                    MLog.d("onImResult {${statusCode.code}}")
                }
            }
        }

        /**
         * NEW_TASK together with CLEAR_TASK removes every activity in the task, so MainActivity
         * starts as the new root.
         */
        @JvmStatic
        fun restartMainActivity(activity: BaseActivity<*>) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("from", MainFromType.MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }

        @JvmStatic
        fun showFailedDialog(baseActivity: BaseActivity<ConnectApplication>, statusCode: StatusCode) {
            baseActivity.hideTipsDialog()
            val tips = ErrorTipBean.getErrMsg(baseActivity, statusCode)
            ActivityHolder.finishActivity(MainActivity::class.java)
            val fragment = AlertDialog.Builder(baseActivity)
                    .setMessage(tips)
                    .setPositiveButton(R.string.reconnect) { _, _ -> }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .setCancelable(false)
                    .create()?.let {
                        McDialogFragment.newInstance(it)
                    }
            fragment?.setCancelable(false)
            fragment?.show(baseActivity.supportFragmentManager)
        }

        @JvmStatic
        fun showKickedDialog(baseActivity: BaseActivity<ConnectApplication>, statusCode: StatusCode) {
            // The loading indicator covers the logout. The dialog appears in doFinally, after the
            // logout stream ends.
            baseActivity.showLoading(false)
            logout().doFinally {
                baseActivity.hideTipsDialog()
                val tips = ErrorTipBean.getErrMsg(baseActivity, statusCode)
                AlertDialog.Builder(baseActivity)
                        .setMessage(tips)
                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .setCancelable(false)
                        .create()?.let {
                            McDialogFragment.newInstance(it) { }
                        }?.apply {
                            isCancelable = false
                            show(baseActivity.supportFragmentManager)
                        }

            }.subscribe()
        }
    }

    /**
     * The server is asked, using the Android ID and the MUC app key, whether this device has a
     * pending data erase. bindToLifecycle disposes the request with the activity. A null or empty
     * list does nothing. Otherwise the first entry's id is stored under "DataErase", the app logs
     * out, LogoutEvent is posted and the activity finishes. onFailed and report are empty, so
     * errors are dropped without a message.
     */
    private fun checkForDataErase(activity: BaseActivity<ConnectApplication>) {
        MamSdk.restClient().waitingExecute(DeviceUtils.getAndroidID(context), MucSdk.appKey())
                .subscribeOn(Schedulers.io()).compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<List<DataEraseInfo>>>(activity) {
                    override fun onSuccess(result: Result<List<DataEraseInfo>>) {
                        if (result.data != null && result.data.isNotEmpty()) {
                            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                    .putString("DataErase", result.data[0].id).apply()
                            activity.showLoading()
                            ConnectApplication.getInstance().logout().doFinally {
                                EventBus.getDefault().post(LogoutEvent())
                                activity.hideTipsDialog()
                                activity.finish()
                            }.subscribe()
                        }

                    }

                    override fun onFailed(t: Throwable?) {}

                    override fun report(context: Context?, t: Throwable?) {}
                })
    }

    private fun checkSettingFirstTime(activity: Activity) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            // The flag is saved before the dialog appears, so the notice shows at most once, even
            // if the user cancels it.
            if (!ConfigBean.getInstance().getBoolean("user_show_notification_disable_tips")) {
                ConfigBean.getInstance().config("user_show_notification_disable_tips", true)
                AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage(com.mobile.boe.R.string.mc_show_notification_disable_tips)
                        .setPositiveButton(com.mobile.boe.R.string.go_setting) { _, _ ->
                            // open this app's system settings page
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.packageName, null))
                            activity.startActivity(intent)
                        }
                        .setNegativeButton(android.R.string.cancel) { _, _ -> }
                        .show()
            }
        }
    }

    /**
     * Priority 6 means that, among subscribers on the same thread mode, this one runs ahead of
     * lower priorities. Being sticky, it also receives a login event posted before registration.
     */
    @Subscribe(priority = 6, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: McLoginEvent) {
        val activity = ActivityHolder.getTopActivity()
        // The post-login checks run only when MainActivity is the top activity. The success flag
        // is logged either way.
        if (null != activity && activity is MainActivity) {
            SplashAdBean.refreshStartAdvertisement(activity as app.theme.AndroidLifecycleProvider)
            checkForDataErase(activity as BaseActivity<ConnectApplication>)
            // The group type list is cached only when BuildConfigHelper.fGroupType() returns true.
            // The subscription ignores both results and errors.
            if (BuildConfigHelper.fGroupType()) {
                GroupMarkHelper.cacheGroupTypeList(activity).subscribe();
            }
        }
        MLog.d("MainHelper McLoginEvent success: " + event.isSuccess)
    }



}
