/*
 * Runs the verification-code login screen: the user picks an area code, requests a code for the
 * account passed to newInstance, enters the code, and logs in once the privacy checkbox is ticked
 * and READ_PHONE_STATE is granted. The click streams for login, send, area picker and policy link
 * are throttled Rx streams tied to the fragment lifecycle. A successful send starts a per-second
 * countdown in SafetyHandler, which reaches back into this fragment's countdown and send button
 * through the hosting activity. login first tears down sessions and stores through closeDb, then
 * calls the SDK login and hands success to the DeviceBindFragment obtained in onAttach, while
 * known error codes become dialogs. Separately, a pending data-erase job is watched so a loading
 * dialog covers the screen while it is queued.
 */
package com.drarezo.start.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.textfield.TextInputEditText
import com.drarezo.base.BaseApplication
import com.drarezo.base.BaseFragment
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.error.McHttpException
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.main.event.MucFailedEvent
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.activity.LoginShortMessageActivity
import com.drarezo.start.widget.McActionMaxSheet
import com.drarezo.start.widget.MobileLocalOptionAdapter
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceUtils
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.branoro.bean.ConfigBean
import com.branoro.bean.ErrorTipBean
import com.branoro.common.sdk.premission.BoePermissions
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.core.impl.Organization
import com.branoro.fragment.McDialogFragment
import com.branoro.job.DataEraseJob
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.utils.AppUtil
import com.mobile.boe.R
import com.branoro.wrap.R as WrapR
import com.galmelix.base.R as BaseR

import app.chat.core.StatusNotifier
import app.common.stats.Analytics2
import common.permission.rx.Permission
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable

class LoginShortMessageFragment : BaseFragment() {

    @BindView(R.id.p_start_login_logo_layout)
    @JvmField
    var logoLayout: RelativeLayout? = null

    @BindView(R.id.login_input_layout)
    @JvmField
    var inputLayout: LinearLayout? = null

    @BindView(R.id.login_privacy_compliance_tip)
    @JvmField
    var complianceTipCB: CheckBox? = null

    @BindView(R.id.login_privacy_compliance_tip_link)
    @JvmField
    var complianceTipTV: TextView? = null

    @BindView(R.id.login)
    @JvmField
    var loginBtn: Button? = null

    @BindView(R.id.login_country_code_et)
    @JvmField
    var loginCountryCodeEt: TextInputEditText? = null

    @BindView(R.id.login_short_message_send_mobile)
    @JvmField
    var mobileTV: TextView? = null

    @BindView(R.id.login_short_message_send_area_name)
    @JvmField
    var areaNameTV: TextView? = null

    @BindView(R.id.login_short_message_send_area_code)
    @JvmField
    var areaCodeTV: TextView? = null

    @BindView(R.id.login_short_message_send)
    @JvmField
    var sendMessageTV: TextView? = null

    /**
     * These three values are set only through newInstance and are never written anywhere else in
     * this class.
     */
    private var extraUsername: String? = null
    private var extraPassword: String? = null
    private var mobileNumber: String? = null
    /**
     * Assigned in onAttach; login success dereferences it with !!, so it must be attached before a
     * login completes.
     */
    var deviceBindFragment: DeviceBindFragment? = null
    /**
     * Defaults to "86" and is replaced by the area chosen in clickLocalMobile; it is the second
     * argument of sendShortMessage.
     */
    var areaCode = "86";
    /**
     * Seconds shown on the send button; SafetyHandler displays 60 down to 0 inclusive, 61 ticks,
     * before resetting it to 60.
     */
    var countdown = 60

    /**
     * Created on first access, which requires the host activity to be a LoginShortMessageActivity
     * at that moment; the first access is after a successful send.
     */
    val handler: SafetyHandler by lazy {
        return@lazy SafetyHandler(activity as LoginShortMessageActivity)
    }

    @SuppressLint("SetTextI18n")
    class SafetyHandler(activity: LoginShortMessageActivity) : Handler(Looper.getMainLooper()) {
        private val mWeakReference: WeakReference<LoginShortMessageActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mWeakReference.get()?.let {
                val sendMessageTV = (it.mFragment as LoginShortMessageFragment).sendMessageTV
                val handler = (it.mFragment as LoginShortMessageFragment).handler
                // Trace: countdown 60 shows "60s", becomes 59 and reposts after 1000 ms; at 0 it
                // shows "0s" and becomes -1, so the next tick takes the else branch, resets to 60
                // and re-enables the button.
                if ((it.mFragment as LoginShortMessageFragment).countdown >= 0) {
                    sendMessageTV?.isEnabled = false
                    sendMessageTV?.text = "" + ((it.mFragment as LoginShortMessageFragment).countdown--) + "s"
                    // Message code 1 reposts itself, which keeps the loop going; the same code
                    // starts it from clickSendMessage.
                    handler.sendEmptyMessageDelayed(1, 1000)
                } else {
                    (it.mFragment as LoginShortMessageFragment).countdown = 60
                    sendMessageTV?.text = it.getText(R.string.p_start_send_again_action)
                    sendMessageTV?.isEnabled = true
                }

            }
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(extraUser: String? = null, extraPwd: String? = null, mobileNumber: String? = null): LoginShortMessageFragment {
            return LoginShortMessageFragment().apply {
                this.extraUsername = extraUser
                this.extraPassword = extraPwd
                this.mobileNumber = mobileNumber
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login_short_message, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the window's content root white, not just this fragment's view.
        view.rootView.findViewById<View>(android.R.id.content).setBackgroundColor(Color.WHITE)
        mobileTV!!.text = mobileNumber
        loginCountryCodeEt!!.imeOptions = EditorInfo.IME_ACTION_GO
        // The keyboard's Go action on the code field triggers loginBtn's click listener, so it
        // passes through the same throttled click stream as a tap.
        loginCountryCodeEt!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                loginBtn!!.callOnClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Every edit recomputes the login button colour; the checkbox listener below does the
        // same, so both inputs drive one check.
        loginCountryCodeEt!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkAccountPasswordLength()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        this.complianceTipCB!!.setOnCheckedChangeListener { _, _ ->
            checkAccountPasswordLength()

        }

        // throttleFirst lets only the first click in each one-second window through, and
        // bindToLifecycle drops the subscription with the fragment.
        RxView.clicks(loginBtn!!).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
            clickLogin()
        }

        RxView.clicks(sendMessageTV!!).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
            clickSendMessage()
        }

        RxView.clicks(areaNameTV!!).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
            clickLocalMobile()
        }

        checkDataErase()

        RxView.clicks(complianceTipTV!!).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
            // Opens the service policy page whose URL is read from the build config key
            // app_service_policy_url.
            WebHelper.intent(context).from(From.WEB).url(BuildConfigHelper.string("app_service_policy_url")).shareRange(-100).start()
        }
    }

    /**
     * Only acts when DataEraseJob reports an erase is needed; it observes the job with the view
     * lifecycle owner, so updates stop when the view is destroyed.
     */
    private fun checkDataErase() {
        val applicationContext: Context? = context
        if (DataEraseJob.needErase(applicationContext)) {
            DataEraseJob.getWorkInfo().observe(viewLifecycleOwner, object : Observer<WorkInfo?> {
                override fun onChanged(workInfo: WorkInfo?) {
                    if (workInfo != null) {
                        // ENQUEUED shows the loading dialog, RUNNING leaves it as is, and any
                        // other state hides it; only SUCCEEDED also runs the success step. A null
                        // WorkInfo is ignored.
                        if (workInfo.state === WorkInfo.State.ENQUEUED) {
                            showLoading(getString(R.string.mc_erasing_data), false)
                        } else if (workInfo.state !== WorkInfo.State.RUNNING) {
                            hideTipsDialog()
                            if (workInfo.state === WorkInfo.State.SUCCEEDED) {
                                DataEraseJob.onEraseSucceeded(BaseApplication.getInstance())
                            }
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun clickLocalMobile() {
        // The adapter callback updates the area name, the code label and areaCode; for example
        // sCode "852" shows "+852" and sets areaCode to "852". The label is skipped when detached,
        // but areaCode is still updated.
        val adapter = MobileLocalOptionAdapter(context!!)
        adapter.mobileListener = { _: McActionMaxSheet.ItemHolder?, sName: String, sCode: String ->
            areaNameTV!!.text = sName
            if (activity != null) {
                areaCodeTV!!.text = "+" + sCode
            }
            areaCode = sCode
        }
        val sheet = McActionMaxSheet.Builder()
                .setAdapter(adapter)
                .build()
        sheet.show(fragmentManager)
    }

    @SuppressLint("MissingPermission")
    private fun clickSendMessage() {
        // The network check happens before any loading dialog, so offline taps only produce a
        // toast.
        if (!NetworkUtils.isConnected(context!!)) {
            ToastUtils.showShort(context!!, WrapR.string.tips_network_fail)
            return
        }
        // The 100 ms timer runs on the io scheduler; the filter drops the tick when the fragment
        // has no activity, so nothing is sent.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .filter {
                    activity != null
                }
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe { showLoading() }
                .doOnError { hideTipsDialog() }
                .map {
                    DeviceUtils.getAndroidID(Objects.requireNonNull(requireContext()))
                }
                .flatMap {
                    // Requests the code for the account from newInstance, using the currently
                    // selected areaCode.
                    MucSdk.getInstance().sendShortMessage(extraUsername, areaCode)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<String> ->
                    hideTipsDialog()
                    ToastUtils.showShort(activity!!, resources.getText(R.string.p_favorites_send_success))
                    // Posts message 1 at once, so the first tick shows "60s" and the send button
                    // stays disabled until the countdown ends.
                    handler.sendEmptyMessage(1)
                }) {
                    MLog.e(it)
                    hideTipsDialog()
                    // Any failure, network or server, is shown as text from ErrorTipBean.
                    ToastUtils.showLong(activity!!, ErrorTipBean.getErrorMsg(appContext, it))
                }
    }

    /**
     * Only recolours the button, it never disables it; clickLogin re-checks the same conditions.
     * The enabled colour needs non-blank text and a ticked checkbox, otherwise the translucent
     * colour is used.
     */
    fun checkAccountPasswordLength() {
        // Trims characters up to and including space, then the regex removes all remaining
        // whitespace before the emptiness test.
        val usernameStr = loginCountryCodeEt!!.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(usernameStr.replace("\\s*".toRegex(), "")) && this.complianceTipCB != null && true == complianceTipCB!!.isChecked) {
            loginBtn?.setBackgroundColor(ContextCompat.getColor(context!!, BaseR.color.A06))
        } else {
            loginBtn?.setBackgroundColor(Color.parseColor("#4C04A0EE"))
        }
    }

    @SuppressLint("MissingPermission")
    fun clickLogin() {

        val username: String? = extraUsername
        val password: String? = extraPassword
        // Whitespace anywhere is removed, so " 12 34 56 " becomes "123456".
        val countryCode = loginCountryCodeEt!!.text.toString().trim { it <= ' ' }.replace("\\s*".toRegex(), "")
        if (TextUtils.isEmpty(countryCode)) {
            ToastUtils.showShort(context!!, R.string.login_code_cannot_be_empty);
            return
        }
        // Anything shorter than 6 characters is rejected; there is no upper bound or digit check
        // here.
        if (countryCode.length < 6) {
            ToastUtils.showShort(context!!, WrapR.string.wrong_vert_code);
            return
        }

        if (!NetworkUtils.isConnected(context!!)) {
            ToastUtils.showShort(context!!, WrapR.string.tips_network_fail)
            return
        }
        // The privacy checkbox must be ticked, otherwise the toast in the else branch is all that
        // happens.
        if (this.complianceTipCB != null && true == complianceTipCB!!.isChecked) {
            // The account name is saved to config before the permission request, so it is stored
            // even if permission is denied.
            ConfigBean.getInstance().config("sys_last_login_page_username", username)
            KeyboardUtils.hideSoftInput(Objects.requireNonNull(activity))
            // Login proceeds only when READ_PHONE_STATE is granted; a denial shows a
            // non-cancelable dialog offering the app settings page or dismissal.
            BoePermissions(requireActivity()).requestEachCombined2(android.Manifest.permission.READ_PHONE_STATE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ permission: Permission ->
                        if (permission.granted) {
                            // Null extras become empty strings, since login takes non-null
                            // parameters.
                            login(username.orEmpty(), password.orEmpty(), countryCode)
                        } else {
                            val dialog: AlertDialog = AlertDialog.Builder(requireContext())
                                    .setTitle(WrapR.string.mc_permissions_title)
                                    .setMessage(AppUtil.getPermissionsAskMsg())
                                    .setPositiveButton(R.string.go_setting) { _: DialogInterface?, _: Int ->
                                        AppUtil.startInstalledAppDetailsActivity(requireActivity())
                                    }
                                    .setNegativeButton(WrapR.string.exit) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .setCancelable(false)
                                    .create()
                            val tempFragment: McDialogFragment = McDialogFragment.newInstance(dialog)
                            tempFragment.isCancelable = false
                            tempFragment.show(requireActivity().supportFragmentManager)
                        }
                    }) { t: Throwable? -> MLog.e(t) }
        } else {
            ToastUtils.showShort(context!!, R.string.login_privacy_compliance_ts)
        }
    }

    /**
     * Tracks the manual-login event and writes the username to the username_pref store before the
     * network call, so failed attempts are also saved.
     */
    internal fun login(username: String, password: String, countryCode: String) {
        Analytics2.track("log_manual", null)
        val preferences: SharedPreferences = activity!!.getSharedPreferences("username_pref", Context.MODE_PRIVATE)
        preferences.edit().putString("LOGIN_USERNAME", username).apply()
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .filter {
                    activity != null
                }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { closeDb() }
                .compose(bindToLifecycle())
                .doOnSubscribe { showLoading() }
                .doOnError { hideTipsDialog() }
                .map {
                    DeviceUtils.getAndroidID(Objects.requireNonNull(requireContext()))
                }
                .flatMap {
                    // Marks this login as not coming from the web flow before calling the SDK.
                    ConfigBean.getInstance().config("sys_login_from_h5", false)
                    // The account and password come from newInstance and the third argument is the
                    // cleaned text from loginCountryCodeEt.
                    MucSdk.getInstance().pwdLogin(username, password, countryCode)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<LoginInfo> ->
                    hideTipsDialog()
                    // Hands the returned LoginInfo to the device-binding fragment, which continues
                    // after login.
                    deviceBindFragment!!.onLoginSuccess(result.data)
                }) {
                    MLog.e(it)
                    hideTipsDialog()
                    // Codes 61003, 61008 and 61021 each show a dialog in the child fragment
                    // manager and return early; every other error, including non-HTTP ones,
                    // reaches the toast below.
                    if (it is McHttpException) {
                        val errorCode = it.errorCode
                        if (errorCode == 61003) { //账号或密码错误
                            val dialog: AlertDialog = AlertDialog.Builder(requireContext())
                                    .setMessage(R.string.p_start_password_error)
                                    .setPositiveButton(R.string.p_favorites_known) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .create()
                            val tempFragment: McDialogFragment = McDialogFragment.newInstance(dialog)
                            tempFragment.show(childFragmentManager)
                            return@subscribe
                        } else if (errorCode == 61008) { //账号不存在
                            val dialog: AlertDialog = AlertDialog.Builder(requireContext())
                                    .setMessage(R.string.p_start_username_error)
                                    .setPositiveButton(R.string.p_favorites_known) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .create()
                            val tempFragment: McDialogFragment = McDialogFragment.newInstance(dialog)
                            tempFragment.show(childFragmentManager)
                            return@subscribe
                        } else if (errorCode == 61021) { //禁止登录
                            // Falls back to 10 when the error carries no LoginInfo; with data
                            // whose loginLimitTime is 30 the message shows 30.
                            var loginLimitTime = 10
                            val data: Any? = it.data
                            if (data is LoginInfo) {
                                loginLimitTime = data.loginLimitTime
                            }
                            val dialog: AlertDialog = AlertDialog.Builder(requireContext())
                                    .setMessage(getString(R.string.p_start_login_error_time, loginLimitTime))
                                    .setPositiveButton(R.string.p_favorites_known) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .create()
                            val tempFragment: McDialogFragment = McDialogFragment.newInstance(dialog)
                            tempFragment.show(childFragmentManager)
                            return@subscribe
                        }
                    }
                    ToastUtils.showLong(activity!!, ErrorTipBean.getErrorMsg(appContext, it))
                }
    }

    /**
     * 关闭所有数据库
     */
    fun closeDb() {
        // Each teardown step has its own try, so one failure is logged and the remaining steps
        // still run in this order.
        try {
            Organization.getInstance(context).redirect()
        } catch (e: Exception) {
            MLog.e(e)
        }
        try {
            ServiceBean.doLogout()
        } catch (e: Exception) {
            MLog.e(e)
        }
        try {
            MucSdk.clearLoginInfo()
        } catch (e: Exception) {
            MLog.e(e)
        }
        try {
            StatusNotifier.getInstance().release()
        } catch (e: Exception) {
            MLog.e(e)
        }

        try {
            // The sticker engine is destroyed only when it was initialized, so a fresh install
            // with no stickers skips it.
            if (StickerCore.isInitialized()) {
                StickerCore.getInstance().destroy()
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
    }


    @McAspect
    private fun initLanguageTV(languageLayout: View) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MucFailedEvent) {
        // The sticky event is removed on delivery so it is not redelivered to later subscribers;
        // nothing else is done with it.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireNonNull throws if the fragment has no activity; the result is what login success
        // is sent to.
        deviceBindFragment = DeviceBindFragment.attach(Objects.requireNonNull(activity))
    }
}
