/*
 * Runs the login screen: its views are bound in onCreateView, and onViewCreated wires the
 * listeners and fills in any starting values. A tap on the login button goes through a throttled
 * click stream to clickLogin. That checks the input and the compliance checkbox, asks for
 * READ_PHONE_STATE and then calls login(). login() clears the module session data in closeDb,
 * calls pwdLogin off the main thread and passes a success to the DeviceBindFragment attached in
 * onAttach; failures become dialogs or toasts chosen by error code. Switching the language
 * restarts LoginActivity and carries over the typed credentials.
 */
package com.drarezo.start.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.textfield.TextInputEditText
import com.drarezo.base.BaseApplication
import com.drarezo.base.BaseFragment
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.error.McHttpException
import com.drarezo.log.MLog
import com.drarezo.main.event.MucFailedEvent
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.Theme.ThemeAlertDialogBuilder
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.LoginShortMessageActivity
import com.drarezo.start.bean.LoginHrefBean
import com.drarezo.start.bean.PocBean
import com.drarezo.start.widget.LanguageOptionAdapter
import com.drarezo.start.widget.LoginPwdTextWatcher
import com.drarezo.start.widget.LoginUserTextWatcher
import com.drarezo.start.widget.McActionSheet
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceUtils
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.LocaleHelper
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import com.jakewharton.rxbinding2.view.RxView
import app.eventbus.index.LanguageHelper
import app.core.track.Analytics2
import app.chat.core.StatusNotifier

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登入
 */
@NBSInstrumented
class LoginFragment : BaseFragment() {
    /**
     * Every bound view stays null until ButterKnife.bind runs in onCreateView, so the !! uses in
     * onViewCreated and the click handlers depend on that order; the fields are exposed as plain
     * fields so the binder can assign them.
     */
    @BindView(R.id.login_input_layout)
    @JvmField
    var inputLayout: LinearLayout? = null

    @BindView(R.id.p_start_login_logo_layout)
    @JvmField
    var logoLayout: RelativeLayout? = null

    @BindView(R.id.login_username_et)
    @JvmField
    var usernameET: TextInputEditText? = null

    @BindView(R.id.login_user_clear)
    @JvmField
    var userClearBtn: ImageButton? = null

    @BindView(R.id.login_password_et)
    @JvmField
    var passwordET: TextInputEditText? = null

    @BindView(R.id.login_pwd_clear)
    @JvmField
    var pwdClearBtn: ImageButton? = null

    @BindView(R.id.login_pwd_show)
    @JvmField
    var pwdShowBtn: ImageButton? = null

    @BindView(R.id.layout_language)
    @JvmField
    var languageLayout: View? = null

    @BindView(R.id.login_language)
    @JvmField
    var languageTV: TextView? = null

    @BindView(R.id.poc_setting)
    @JvmField
    var pocSettingTV: TextView? = null

    @BindView(R.id.login)
    @JvmField
    var loginBtn: Button? = null

    @BindView(R.id.login_href_left)
    @JvmField
    var loginHrefLeft: LinearLayout? = null

    @BindView(R.id.login_href_center)
    @JvmField
    var loginHrefCenter: LinearLayout? = null

    @BindView(R.id.login_href_right)
    @JvmField
    var loginHrefRight: LinearLayout? = null

    /**
     * The checked state of this box controls both the login button colour in
     * checkAccountPasswordLength and whether clickLogin goes on to log in.
     */
    @BindView(R.id.login_privacy_compliance_tip)
    @JvmField
    var complianceTipCB: CheckBox? = null

    @BindView(R.id.login_privacy_compliance_tip_link)
    @JvmField
    var complianceTipTV: TextView? = null

    @BindView(R.id.login_version)
    @JvmField
    var versionTV: TextView? = null

    // 扩展参数
    private var extraUsername: String? = null
    /**
     * Both extra values are set only by newInstance; onViewCreated fills the fields from them and
     * falls back to the last saved login username when extraUsername is null.
     */
    private var extraPassword: String? = null
    /**
     * Assigned in onAttach; the success handler in login() dereferences it with !!, so a login
     * must not finish before the fragment is attached.
     */
    var deviceBindFragment: DeviceBindFragment? = null
    /**
     * Observes the erase work with viewLifecycleOwner, so it can only be called once the view
     * exists, as it is at the end of onViewCreated.
     */
    private fun checkDataErase() {
        //判断页面是否需要擦除数据
        if (DataEraseJob.needErase(context)) {
            DataEraseJob.getWorkInfo().observe(viewLifecycleOwner, Observer { workInfo: WorkInfo? ->
                if (workInfo != null) {
                    // ENQUEUED shows the erasing message and RUNNING leaves the dialog as it is;
                    // every other state (SUCCEEDED, FAILED, BLOCKED, CANCELLED) hides it.
                    if (workInfo.state == WorkInfo.State.ENQUEUED) {
                        showLoading(getString(R.string.mc_erasing_data), false)
                    } else if (workInfo.state != WorkInfo.State.RUNNING) {
                        hideTipsDialog()
                        // Only a successful erase runs the follow-up step; a failed or cancelled
                        // job just hides the dialog.
                        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                            DataEraseJob.onEraseSucceeded(BaseApplication.getInstance())
                        }
                    }
                }
            })
        }
    }

    private fun clickLanguage() {
        val languageOptionAdapter = LanguageOptionAdapter(context!!)
        // A chosen language sets the app locale and shows the value in upper case. It then starts
        // LoginActivity in a new, cleared task with the trimmed username and password, so typed
        // text survives the restart, and finishes this activity.
        languageOptionAdapter.languageListener = { holder: McActionSheet.ItemHolder?, label: String?, value: String ->
            LocaleHelper.setLocale(context!!.applicationContext, value)
            languageTV!!.text = value.uppercase(Locale.getDefault())
            LoginActivity.intent(activity)
                    .user(usernameET!!.text.toString().trim { it <= ' ' })
                    .password(passwordET!!.text.toString().trim { it <= ' ' })
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .start()
            activity!!.finish()
        }
        val actionSheet = McActionSheet.Builder()
                .setAdapter(languageOptionAdapter)
                .build()
        actionSheet.show(fragmentManager)
    }

    /**
     * Shows the current language name from LanguageHelper; nothing happens if the label view was
     * not bound.
     */
    @McAspect
    private fun initLanguageTV(languageLayout: View?) {
        if (languageTV != null) {
            val language = LanguageHelper.getLanguageName(context!!)
            languageTV!!.text = language
        }
    }

    /**
     * Called from both text watchers and the checkbox listener. It only changes the button colour
     * and does not disable the button. For example, username "a", password "b" and the box checked
     * gives colour A06; an empty password gives the translucent colour.
     */
    fun checkAccountPasswordLength() {
        if (usernameET?.text.toString().length > 0 && passwordET?.text.toString().length > 0 && complianceTipCB?.isChecked == true) {
            loginBtn?.setBackgroundColor(ContextCompat.getColor(context!!, com.galmelix.base.R.color.A06))

        } else {
            loginBtn?.setBackgroundColor(Color.parseColor("#4C04A0EE"))
        }
    }

    /**
     * Checks run in a fixed order and each one returns after a toast: empty username, empty
     * password, password shorter than 4, no network. Only then does it look at the compliance
     * checkbox.
     */
    @SuppressLint("MissingPermission")
    fun clickLogin() {
        var username = usernameET!!.text.toString().trim { it <= ' ' }
        // The password is trimmed and then has all whitespace removed, inner spaces too: " ab cd "
        // becomes "abcd".
        var password = passwordET!!.text.toString().trim { it <= ' ' }.replace("\\s*".toRegex(), "")
        if (TextUtils.isEmpty(username)) {//用户名为空
            ToastUtils.showShort(context!!, R.string.login_username_cannot_be_empty)
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(context!!, R.string.login_password_cannot_be_empty)
            return
        }
        // The length check runs on the stripped value, so "a b c" becomes "abc" (length 3) and is
        // rejected.
        if (password.length < 4) {
            ToastUtils.showShort(context!!, R.string.login_password_short)
            return
        }
        if (!NetworkUtils.isConnected(context!!)) {
            ToastUtils.showShort(context!!, com.branoro.wrap.R.string.tips_network_fail)
            return
        }
        if (complianceTipCB?.isChecked == true) {//用户确认 同意 隐私合规说明
            // Whitespace is removed from the username only after the checkbox passes, so an
            // unchecked box leaves inner spaces in the field.
            username = username.replace("\\s*".toRegex(), "")
            // Writes the cleaned values back so the fields show what is sent; each setText also
            // fires the text watchers and recolours the button.
            usernameET!!.setText(username)
            passwordET!!.setText(password)
            passwordET!!.setSelection(password.length)
            passwordET!!.requestFocus()
            // The same key is read in onViewCreated to prefill the username next time.
            ConfigBean.getInstance().config("sys_last_login_page_username", username)//记录最后一次登录的用户
            KeyboardUtils.hideSoftInput(Objects.requireNonNull<FragmentActivity>(activity))
            // Fixed copies of the cleaned values, captured by the permission callback.
            val username1 = username
            val password1 = password
            // Login only goes ahead once READ_PHONE_STATE is granted. A denial shows a dialog that
            // cannot be cancelled and offers the app settings page or a dismiss, and no login is
            // attempted.
            BoePermissions(requireActivity()).requestEachCombined2(
                    Manifest.permission.READ_PHONE_STATE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ permission ->
                        if (permission.granted) {
                            login(username1, password1)
                        } else {
                            val dialog = AlertDialog.Builder(requireContext())
                                    .setTitle(com.branoro.wrap.R.string.mc_permissions_title)
                                    .setMessage(AppUtil.getPermissionsAskMsg())
                                    .setPositiveButton(R.string.go_setting) { dialog1, which -> AppUtil.startInstalledAppDetailsActivity(requireActivity()) }
                                    .setNegativeButton(com.branoro.wrap.R.string.exit) { dialog1, which -> dialog1.dismiss() }
                                    .setCancelable(false)
                                    .create()
                            val failDialogFragment = McDialogFragment.newInstance(dialog)
                            failDialogFragment.setCancelable(false)
                            failDialogFragment.show(requireActivity().supportFragmentManager)
                        }
                    }) { throwable -> MLog.e(throwable) }
        } else {
            ToastUtils.showShort(context!!, R.string.login_privacy_compliance_ts)
        }
    }

    fun login(username: String?, password: String?) {
        // The manual-login event is tracked and the username saved to "username_pref" before any
        // network call, so both happen even if the login fails.
        Analytics2.track("log_manual", null)
            activity!!.getSharedPreferences("username_pref", Context.MODE_PRIVATE)
                    .edit().putString("LOGIN_USERNAME", username).apply()
            // The 100 ms timer goes on only while the fragment still has an activity. closeDb and
            // showLoading run at subscription, before the timer fires. bindToLifecycle ties the
            // whole chain to the fragment lifecycle.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .filter { aLong: Long? -> activity != null }
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { disposable: Disposable? -> closeDb() }
                    .compose<Long>(bindToLifecycle())
                    .doOnSubscribe { disposable: Disposable? -> showLoading() }
                    .doOnError { throwable: Throwable? -> hideTipsDialog() }
                    .map { aLong: Long? -> DeviceUtils.getAndroidID(Objects.requireNonNull<Context>(requireContext())) }
                    .flatMap { androidID: String? ->
                        ConfigBean.getInstance().config("sys_login_from_h5", false)
                        // The success data from pwdLogin goes to deviceBindFragment.onLoginSuccess
                        // on the main thread, after the loading dialog is hidden.
                        MucSdk.getInstance().pwdLogin(username, password)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bindResponse ->
                        hideTipsDialog()
                        //登入成功后交由设备绑定页处理
                        deviceBindFragment!!.onLoginSuccess(bindResponse.data)
                    }, { e ->
                        MLog.e(e)
                        hideTipsDialog()
                        // McHttpException error codes select the response. 61003 and 61008 show
                        // the password and username error messages, 61021 shows the lock-time
                        // message, and 69690 offers SMS verification. Any other code, and any
                        // error of another type, becomes a long toast from ErrorTipBean.
                        if (e is McHttpException) {
                            var builder: AlertDialog.Builder
                            when (e.errorCode) {
                                61003 -> {
                                    val dialog = AlertDialog.Builder(requireContext())
                                            .setMessage(R.string.p_start_password_error) //密码错误
                                            .setPositiveButton(R.string.p_favorites_known) { dialog1, which -> dialog1.dismiss() }
                                            .create()
                                    // The simple error dialogs go through childFragmentManager and
                                    // can be cancelled; the SMS dialog below uses the activity's
                                    // manager and cannot be cancelled.
                                    McDialogFragment.newInstance(dialog)
                                            .show(childFragmentManager)
                                }
                                61008 -> {
                                    val dialog = AlertDialog.Builder(requireContext())
                                            .setMessage(R.string.p_start_username_error) //用户名错误
                                            .setPositiveButton(R.string.p_favorites_known) { dialog1, which -> dialog1.dismiss() }
                                            .create()
                                    McDialogFragment.newInstance(dialog)
                                            .show(childFragmentManager)
                                }
                                61021 -> {
                                    // Takes the lock duration from the error's LoginInfo data when
                                    // there is one, otherwise 10; for example, a loginLimitTime of
                                    // 2 gives a message formatted with 2.
                                    val loginLimitTime = if (e.data is LoginInfo) {
                                        (e.data as LoginInfo).loginLimitTime
                                    } else {
                                        10
                                    }
                                    val dialog = AlertDialog.Builder(requireContext())
                                            .setMessage(getString(R.string.p_start_login_error_time, loginLimitTime)) //锁定X小时 再来
                                            .setPositiveButton(R.string.p_favorites_known) { dialog1, which -> dialog1.dismiss() }
                                            .create()
                                    McDialogFragment.newInstance(dialog)
                                            .show(childFragmentManager)
                                }
                                69690 -> {
                                    builder = ThemeAlertDialogBuilder(requireContext())
                                            .setTitle(getString(R.string.p_start_send_sms_code_tip_title)) //安全提示
                                    // The message adds the censored mobile from the error's
                                    // LoginInfo data. OK opens LoginShortMessageActivity with the
                                    // current field text and that mobile.
                                    val dialog = builder.setMessage(
                                            getString(R.string.p_start_send_sms_code_tip_content) + ":" + "\n" + (e.data as LoginInfo).censoredMobile) //是否使用短信验证
                                            .setPositiveButton(R.string.p_start_ok) { dialog1, which ->
                                                LoginShortMessageActivity
                                                        .intent(activity)
                                                        .user(usernameET!!.text.toString().trim { it <= ' ' })
                                                        .password(passwordET!!.text.toString().trim { it <= ' ' })
                                                        .mobile((e.data as LoginInfo).censoredMobile)
                                                        .start()
                                            }
                                            .setNegativeButton(R.string.p_start_cancel) { dialog1, which -> dialog1.dismiss() }
                                            .setCancelable(false)
                                            .create()
                                    val customDialog = McDialogFragment.newInstance(dialog)
                                    customDialog.setCancelable(false)
                                    customDialog.show(requireActivity().supportFragmentManager)
                                }
                                else -> ToastUtils.showLong(activity!!, ErrorTipBean.getErrorMsg(appContext, e))
                            }
                        } else {
                            ToastUtils.showLong(activity!!, ErrorTipBean.getErrorMsg(appContext, e))
                        }
                    })
    }

    // 登入前清理各模块保存的会话数据
    fun closeDb() {
        // Each teardown step has its own try block, so a failing step is logged and the rest still
        // run: organization redirect, service logout, clearing Muc login info, releasing the
        // status notifier, then destroying stickers.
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
            // StickerCore is destroyed only when it was initialized.
            if (StickerCore.isInitialized()) {
                StickerCore.getInstance().destroy()
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    private fun clickVersion() {
    }

    /**
     * Switches the password field between masked (PasswordTransformationMethod) and plain
     * (HideReturnsTransformationMethod) and swaps the eye icon to match. It keeps the cursor at
     * the end and shows the clear button in both cases. A null or other transformation is left as
     * it is.
     */
    private fun togglePassword() {
        if (passwordET!!.transformationMethod != null) {
            if (passwordET!!.transformationMethod == PasswordTransformationMethod.getInstance()) {
                pwdShowBtn!!.setImageResource(R.drawable.p_start_login_invisible)
                passwordET!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
                passwordET!!.setSelection(passwordET!!.editableText.length)
                pwdClearBtn!!.visibility = View.VISIBLE
            } else if (passwordET!!.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                pwdShowBtn!!.setImageResource(R.drawable.p_start_login_visible)
                passwordET!!.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordET!!.setSelection(passwordET!!.editableText.length)
                pwdClearBtn!!.visibility = View.VISIBLE
            }
        }
    }

    private fun setPrivacyBody(textView: TextView) {
        val complianceTip = getString(R.string.login_privacy_compliance_tip)
        val payment: String = getString(R.string.setting_privacy_compliance).lowercase(Locale.ROOT)
        val indexAgreement = complianceTip.lowercase(Locale.getDefault()).indexOf(payment.lowercase(Locale.getDefault()))

        if (indexAgreement >= 0) {
            val wordToSpan: Spannable = SpannableString(complianceTip)
            wordToSpan.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The click is wrapped in enter and exit instrumentation calls and
                            // opens the configured service policy URL in the in-app web view.
                            NBSActionInstrumentation.onClickEventEnter(widget, this)
                            WebHelper.intent(context).from(From.WEB).url(BuildConfigHelper.string("app_service_policy_url")).shareRange(-100).start()
                            NBSActionInstrumentation.onClickEventExit()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Draws the link in blue with no underline.
                            ds.color = Color.BLUE
                            ds.isUnderlineText = false
                        }
                    }, indexAgreement,
                    indexAgreement + payment.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = wordToSpan
            // A ClickableSpan only gets taps when LinkMovementMethod is set; the transparent
            // highlight removes the press colour.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Attaches a DeviceBindFragment to the host activity as soon as this fragment is attached, so
     * it exists before any login can succeed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        deviceBindFragment = DeviceBindFragment.attach(Objects.requireNonNull(activity))
    }

    /**
     * Removes the sticky MucFailedEvent when it is delivered, so it is not sent again to later
     * sticky subscribers; the handler does nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MucFailedEvent) {
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the window content area white behind this fragment.
        val content = view.rootView.findViewById<View>(android.R.id.content)
        content.setBackgroundColor(Color.WHITE)
        versionTV!!.text = String.format("V%s", "3.0.119")
        val splits = "3.0.119".split("\\.".toRegex()).toTypedArray()
        if (splits.size >= 3) {
            versionTV!!.text = String.format("V%s", splits[0] + "." + splits[1] + "." + splits[2])
        }
        // Fills the three link areas at the bottom of the page from LoginHrefBean.
        LoginHrefBean(context)//展示登入页面的最下面的三个配置端链接
                .init(loginHrefLeft, loginHrefCenter, loginHrefRight)
                .loginHref
        if (extraUsername == null) {
            extraUsername = ConfigBean.getInstance().get("sys_last_login_page_username")
        }
        //输入密码
        passwordET!!.transformationMethod = PasswordTransformationMethod.getInstance()
        // The override recolours the login button after every edit of either field.
        usernameET!!.addTextChangedListener(object : LoginUserTextWatcher(usernameET, userClearBtn) {
            override fun afterTextChanged(s: Editable?) {
                checkAccountPasswordLength()
            }
        })
        usernameET!!.imeOptions = EditorInfo.IME_ACTION_NEXT //键盘回车操作
        passwordET!!.addTextChangedListener(object : LoginPwdTextWatcher(passwordET, pwdClearBtn, pwdShowBtn) {
            override fun afterTextChanged(s: Editable?) {
                checkAccountPasswordLength()
            }
        })
        passwordET!!.imeOptions = EditorInfo.IME_ACTION_GO
        // The keyboard GO action goes through loginBtn.callOnClick, so it passes through the same
        // throttled click stream as a tap.
        passwordET!!.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                loginBtn!!.callOnClick()
                return@setOnEditorActionListener true
            }
            false
        }
        // Each underline's selected state follows the focus of its field.
        usernameET!!.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            val underlineView = getView()!!.findViewById<View>(R.id.username_underline)
            underlineView.isSelected = hasFocus
        }
        passwordET!!.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            val pwdUnderlineView = getView()!!.findViewById<View>(R.id.password_underline)
            pwdUnderlineView.isSelected = hasFocus
        }
        // With a known username the cursor goes to the end of the password and the password field
        // gets focus; otherwise the username field gets focus. For example, newInstance("user1",
        // null) focuses an empty password field.
        usernameET!!.setText(extraUsername)
        if (!TextUtils.isEmpty(extraUsername)) {
            usernameET!!.setSelection(extraUsername!!.length)
        }
        passwordET!!.setText(extraPassword)
        if (!TextUtils.isEmpty(extraUsername)) {
            val len = if (TextUtils.isEmpty(extraPassword)) 0 else extraPassword!!.length
            passwordET!!.setSelection(len)
            passwordET!!.requestFocus()
        } else {
            // This branch runs only when extraUsername is null or empty, so the length is always 0
            // here.
            val len = if (extraUsername == null) 0 else extraUsername!!.length
            usernameET!!.setSelection(len)
            usernameET!!.requestFocus()
        }

        // 隐私合规说明
        complianceTipCB!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> //监听是否需要登入按钮颜色
            checkAccountPasswordLength()
        }
        PocBean.click(pocSettingTV!!, activity!!)
        initLanguageTV(languageLayout)
        // throttleFirst lets the first click through and drops the rest within the window; a
        // double tap 300 ms apart sends a single clickLogin.
        RxView.clicks(loginBtn!!)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { obj: Any? -> clickLogin() }
        RxView.clicks(languageLayout!!)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { obj: Any? -> clickLanguage() }
        RxView.clicks(pwdShowBtn!!)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe { obj: Any? -> togglePassword() }
        RxView.clicks(userClearBtn!!)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { obj: Any? -> usernameET!!.setText("") }
        RxView.clicks(pwdClearBtn!!)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { obj: Any? -> passwordET!!.setText("") }
        RxView.clicks(versionTV!!)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { obj: Any? -> clickVersion() }
        // The predicate decides which key events are consumed and emitted. Delete on a masked,
        // non-empty password is consumed and clears the whole field; while the password is
        // visible, delete edits normally.
        RxView.keys(passwordET!!, Predicate { keyEvent: KeyEvent ->
            if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                if (passwordET!!.transformationMethod != null) {
                    if (passwordET!!.transformationMethod == PasswordTransformationMethod.getInstance()) {
                        return@Predicate !TextUtils.isEmpty(passwordET!!.text.toString())
                    }
                }
            }
            false
        })
                .compose<KeyEvent>(bindToLifecycle())
                .subscribe { keyEvent: KeyEvent? -> passwordET!!.setText("") }
        // The erase check and privacy link come last, after every bound view has been set up.
        checkDataErase()
        setPrivacyBody(complianceTipTV!!)
    }

    companion object {
        /**
         * JvmOverloads gives Java callers versions taking zero, one or two arguments; the values
         * go into fields and are applied in onViewCreated.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(extraUser: String? = null, extraPwd: String? = null): LoginFragment {
            val fragment = LoginFragment()
            fragment.extraUsername = extraUser
            fragment.extraPassword = extraPwd
            return fragment
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override calls the tracing hooks around super: begin before, end after.
        NBSTraceEngine.startTracingInFragment(LoginFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(LoginFragment::class.java.name)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(LoginFragment::class.java.name, "com.drarezo.start.fragment.LoginFragment", container)
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Binding must finish before onViewCreated reads the fields.
        ButterKnife.bind(this, view)
        NBSFragmentSession.fragmentOnCreateViewEnd(LoginFragment::class.java.name, "com.drarezo.start.fragment.LoginFragment")
        return view
    }

    public override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LoginFragment::class.java.name, "com.drarezo.start.fragment.LoginFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(LoginFragment::class.java.name, "com.drarezo.start.fragment.LoginFragment")
    }

    public override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LoginFragment::class.java.name, "com.drarezo.start.fragment.LoginFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(LoginFragment::class.java.name, "com.drarezo.start.fragment.LoginFragment")
    }

    public override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LoginFragment::class.java.name, this)
        super.onPause()
    }

    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LoginFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
