/*
 * Shows a contact's card. It reads uid, appkey and deptId from the intent, loads the organization
 * user, then loads extended card info, either from a per-viewer MMKV cache or from the server. The
 * results fill a RecyclerView made of a header view plus VCardAdapter rows. initRecyclerView,
 * called at the end of onCreate, wires the chat, SMS, call and mail buttons, builds both adapters,
 * and starts the user and leader requests. The loaded user is kept in the `user` field, which the
 * click handlers, the memo fetch and the cache key all read. The follow icon is drawn from
 * ContactBean and redrawn through invalidateOptionsMenu after add/remove calls or contact events.
 */
package com.drarezo.contacts.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.drarezo.base.annotation.McAspect
import com.drarezo.contacts.adapter.VCardAdapter
import com.drarezo.contacts.fragment.OrgCallFragment
import com.drarezo.contacts.fragment.ProfilePictureFragment
import com.drarezo.contacts.model.VCardField
import com.drarezo.custom.rest.BOENetWork
import com.drarezo.http.error.IgnoreException
import com.drarezo.biz.model.UserMemoResult
import com.drarezo.http.result.Result
import com.drarezo.http.rx.AbstractOnHttpError
import com.drarezo.http.rx.McFunction
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.SidManager
import com.drarezo.log.MLog
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.UserInfo
import com.drarezo.session.bean.NickLabelBean
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.start.widget.McActionSheet
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.adapter.HeaderAdapter
import com.branoro.bean.ContactBean
import com.branoro.bean.DifferentBean
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.util.ClassUtil
import com.branoro.connect.databinding.PContactsHeaderViewActivityVcardBinding
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.events.ContactChangeEvent
import com.branoro.glide.GlideUtil
import com.branoro.model.EmpExtInfo
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.branoro.utils.MailUtil
import com.branoro.utils.OrgUtils
import com.branoro.widget.watermark.WaterContainer
import com.mobile.boe.R
import com.branoro.connect.R as ConnectR
import com.branoro.wrap.R as WrapR
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation

import app.network2.NetworkClient
import com.drarezo.http.rx.ResultTransformer
import analytics.event.report.Analytics
import app.common.watermark.WatermarkFactory
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Description : 联系人用户信息浏览
 */
class V5VCardActivity : McBaseActivity(), UserAppAccess.Observer {
    /**
     * Root view of headerBinding, assigned in initRecyclerView; customHeader is always called with
     * header!!, so it must be assigned before a user is loaded.
     */
    var header: View? = null
    lateinit var headerBinding: PContactsHeaderViewActivityVcardBinding
    var headerAdapter: HeaderAdapter? = null
    /**
     * Read only once, when the VCardAdapter is built in initRecyclerView, so changing it
     * afterwards does not reach the adapter already created.
     */
    var baseMode: Boolean = false

    /**
     * Optional department id from the intent, passed through to getUser so the user is looked up
     * in that department's context.
     */
    var deptId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_contacts_activity_vcard)
        window.setBackgroundDrawable(ColorDrawable(resources.getColor(WrapR.color.mc_common_bg1)))
        headerBinding = PContactsHeaderViewActivityVcardBinding.inflate(layoutInflater)
        setWindowLightStatusBar(true)
        // A missing or empty appkey extra falls back to the current SDK appkey, so mamAppkey is
        // non-empty whenever extras exist; uid has no such fallback.
        intent?.extras?.let {
            uid = it.getString("uid")
            mamAppkey = it.getString("appkey")
            deptId = it.getString("deptId")
            if (TextUtils.isEmpty(mamAppkey)) {
                mamAppkey = MucSdk.appKey()
            }
        }

        // Opening the avatar preview uses uid!!, which throws if the intent carried no uid.
        headerBinding.i.setOnClickListener {
            ProfilePictureFragment.show(this, headerBinding.i, uid!!, mamAppkey, false)
        }
        // Follow toggles the star state and share opens the QR code screen for the viewed contact;
        // returning false for other ids leaves them to default handling.
        toolbar?.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_follow -> {
                    clickFollow()
                    return@setOnMenuItemClickListener true
                }
                R.id.action_share -> {
                    val intent1= Intent(this@V5VCardActivity,MyQrCodeActivity::class.java)
                    intent1.putExtra("uid", uid)
                    intent1.putExtra("appkey", mamAppkey)
                    startActivity(intent1)
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }

        initRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first keeps repeated calls from stacking duplicate items; because
        // invalidateOptionsMenu re-runs this, the follow icon restarts from the menu XML default
        // each time.
        menu?.clear()
        menuInflater.inflate(R.menu.p_contacts_menu_vcard, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        if (menu == null) {
            return true
        }
        val followItem = menu.findItem(R.id.action_follow)
        // Only the starred case changes the icon; the unstarred look is whatever the freshly
        // inflated menu provides.
        val isCollect = ContactBean.getInstance(context).isFriend(uid, mamAppkey)
        if (isCollect && followItem != null) {
            followItem.setIcon(R.drawable.p_contacts_vcard_follow_on)
        }
        return true
    }

    var uid: String? = null

    var mamAppkey: String? = null

    var user: OrganizationUser? = null
    /**
     * Built in initRecyclerView with an empty OrganizationUser and filled later by
     * refreshVCardExtInfo.
     */
    lateinit var adapter: VCardAdapter

    /**
     * Chooses add or remove from the local ContactBean star state at tap time, not from the icon
     * shown.
     */
    private fun clickFollow() {
        val isCollect = ContactBean.getInstance(context).isFriend(uid, mamAppkey)
        if (!isCollect) {
            requestAdd()
        } else {
            requestDelete()
        }
    }

    /**
     * Opens the SMS composer only when the loaded user has a mobile number; a null user or empty
     * number falls through to the no-mobile toast.
     */
    private fun clickSendSms() {
        user?.let {
            if (!TextUtils.isEmpty(it.mobile)) {
                try {
                    //跳转到短信发送界面
                    val smsToUri = Uri.parse("smsto:${user?.mobile}")
                    val sendIntent = Intent(Intent.ACTION_SENDTO, smsToUri)
                    sendIntent.putExtra("sms_body", "")
                    startActivity(sendIntent)
                } catch (e: Exception) {
                    ToastUtils.showShort(this, R.string.no_support_sms)
                }
                return
            }
        }
        ToastUtils.showLong(
            activity,
            getString(R.string.p_contacts_vcard_no_mobile_hints)
        )
    }


    /**
     * Takes uid and appkey from adapter.user rather than the user field, so it depends on what the
     * adapter holds at tap time.
     */
    private fun clickPhoneCall() {
        Analytics.track("contacts_click_call", null)
        OrgCallFragment.showCallActionSheet(
            this,
            adapter.user.uid,
            adapter.user.appkey
        )
    }

    /**
     * Builds the chat session id from the contact uid and the current user's last uid, then makes
     * it unique across this app's appkey and the contact's appkey. The display name falls back to
     * the uid when the show name is null or blank.
     */
    private fun clickSendMessage() {
        user ?: return
        var sid = SidManager.get().getChatSid(uid, appContext.lastUid)
        if (user != null) {
            sid = SidManager.get().createUniqueSid(sid, MIMClient.getAppKey(), user?.appkey)
        }

        val userName = user?.let { OrgUtils.getShowName(it)?.takeIf { !it.isBlank() } ?: uid } ?: uid
        V5ChatActivity.intent(this).sid(sid)
            .uid(uid)
            .rollback(2)
            .name(userName)
            .appkey(mamAppkey)
            .start()
    }

    /**
     * Runs in two stages. First, getUser runs on io, goes through McFunction, then on the main
     * thread stores the user and starts the memo, header and head-info work. Second, back on io,
     * it gets VCardExtInfo for that user. The subscriber shows the result and reveals the header
     * list.
     */
    private fun handlerBaseData() {
        Organization.getInstance(this).run {
            getUser(
                OrgRequestHeaderBuilder.max().withOtherPosition(), uid!!, mamAppkey, deptId
            ).doOnSubscribe { showLoading() }
                .subscribeOn(Schedulers.io())
                .concatMap(
                    McFunction(
                        context
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Must be set before getMemo and getExtCache, since both read this field.
                    user = it
                    getMemo()
                    refreshVCard(headerBinding.n)
                    getHeadInfoData(it)
                }
                .observeOn(Schedulers.io())
                .concatMap {
                    val cache = getExtCache()
                    // Example: cacheInterval 300 and lastUpdateTime at 10:00:00 → at 10:04:00 the
                    // age is 240000 ms < 300000, so the cache is used; at 10:06:00 it is fetched
                    // again.
                    if (null != cache && cache.lastUpdateTime > 0 &&
                        System.currentTimeMillis() - cache.lastUpdateTime < cache.cacheInterval * 1000
                    ) {
                        val cacheResult = Result.empty<VCardExtInfo>()
                        cacheResult.setData(cache)
                        Observable.just(cacheResult)
                    } else if (it.empId == null) {
                        Observable.just(Result.empty())
                    } else {
                        Organization.getInstance(this@V5VCardActivity).orgClient
                            .checkUserDetailAccess(
                                LocaleHelper.getLocale(context).toString(), it.empId
                            )
                            .onErrorResumeNext(object : AbstractOnHttpError<VCardExtInfo>(
                                context
                            ) {
                                // The base class still handles the error first; returning an empty
                                // Result instead of failing routes network errors to onSuccess's
                                // null-data branch, which shows the cache.
                                override fun apply(throwable: Throwable): ObservableSource<Result<VCardExtInfo>> {
                                    super.apply(throwable)
                                    return Observable.just(Result.empty())
                                }

                                // Left empty so these errors are not reported.
                                override fun report(
                                    context: Context?,
                                    e: Throwable?
                                ) {
                                    //no op
                                }

                            })
                    }
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { hideTipsDialog() }
                .subscribe(object : OrgObserver<Result<VCardExtInfo>>(context) {
                    override fun onFailed(e: Throwable?) {
                        // Falls back to cached info. The list becomes visible only for
                        // IgnoreException and is hidden for any other error.
                        getExtCache()?.let { refreshVCardExtInfo(it) }
                        headerAdapter?.setVisible(e is IgnoreException)
                        MLog.e(e)
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    // IgnoreException failures are silent; others may toast.
                    override fun showToast(e: Throwable?): Boolean {
                        return e !is IgnoreException
                    }

                    override fun onSuccess(result: Result<VCardExtInfo>) {
                        // Empty result from the no-empId case, a recovered error or the server:
                        // show the cache if any, and reveal the list anyway.
                        if (result.data == null) {
                            getExtCache()?.let { refreshVCardExtInfo(it) }
                            headerAdapter?.setVisible(true)
                            return
                        }
                        // Stamping the time before saving is what lets the freshness check above
                        // accept this entry later. The key is the viewer's empId + "_" + the
                        // contact's empId, e.g. "12_34", so each viewer/contact pair has its own
                        // entry.
                        result.data.lastUpdateTime = System.currentTimeMillis()
                        MMKVExtension.defaultMMKV().putString(
                            MucSdk.empId().toString() + "_" + user?.empId,
                            Gson().toJson(result.data)
                        )
                        refreshVCardExtInfo(result.data)
                        headerAdapter?.setVisible(true)
                    }

                })
        }
    }


    /**
     * Reads the same key that onSuccess writes, built from the current user field; callers treat a
     * null result as no cache.
     */
    private fun getExtCache(): VCardExtInfo? {
        val empInfo =
            MMKVExtension.defaultMMKV().getString(MucSdk.empId().toString() + "_" + user?.empId, "")
        return NBSGsonInstrumentation.fromJson(Gson(), empInfo, VCardExtInfo::class.java)
    }

    /**
     * Asks the REST client for the contact's leader. On success it fills the superior row and
     * makes it open a chat with the leader. A non-success response leaves the adapter untouched,
     * and an error hides the row.
     */
    private fun handlerLeader() {
        val httpClient = BOENetWork.provideBoeRestClient(this)
        val observable = httpClient.getLeader(uid)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.isSuccess) {
                        // This local uid shadows the field, so the chat below targets the leader,
                        // and its sid comes straight from getChatSid without createUniqueSid.
                        val uid = response.data.asJsonObject["uid"].asString
                        val name = response.data.asJsonObject["name"].asString
                        adapter.superiorName = name
                        adapter.superiorUid = uid

                        adapter.onSuperiorClickListener = {
                            val sid = SidManager.get().getChatSid(uid, appContext.lastUid)
                            V5ChatActivity.intent(this).sid(sid)
                                .uid(uid)
                                .rollback(2)
                                .name(name)
                                .appkey(mamAppkey)
                                .start()
                        }
                        adapter.hasSuperior = true
                        adapter.notifyDataSetChanged()
                    }
                }
            ) {
                adapter.hasSuperior = false
                adapter.notifyDataSetChanged()
            }
    }

    /**
     * Fetches the contact's memo. It is stored only when privateExtras is empty, as a JSON object
     * with a single memo key; existing extras are never overwritten here.
     */
    private fun getMemo() {
        user ?: return
        NetworkClient.getClient().getMemo(user!!.appkey, user!!.uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userMemoResultResult: Result<UserMemoResult> ->
                MLog.i(userMemoResultResult.msg)
                if (userMemoResultResult.isSuccess) {
                    val memo = userMemoResultResult.data.memo
                    if (TextUtils.isEmpty(user!!.privateExtras)) {
                        val jsonObject = JSONObject()
                        jsonObject.put("memo", memo)
                        user!!.privateExtras = NBSJSONObjectInstrumentation.toString(jsonObject)
                        // Redraws the menu, and through the invalidateOptionsMenu override also
                        // re-runs customHeader with the updated user.
                        invalidateOptionsMenu()
                    }
                }
            }) { throwable -> MLog.e(throwable.message) }
    }

    /**
     * Loads the photo URL right away if present, then requests the personal ext info. onFinal
     * reloads the contact head whether or not the request succeeded.
     */
    private fun getHeadInfoData(user: OrganizationUser) {
        if (!TextUtils.isEmpty(user.photo)) {
            GlideUtil.loadHeadFromUrl(headerBinding.i, user.photo)
        }
        Organization.getInstance(this).run {
            orgClient.getPersonalExtInfoObservable(mamAppkey, uid)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OrgObserver<Result<EmpExtInfo>>(this@V5VCardActivity) {
                    override fun onFailed(e: Throwable) {

                    }

                    override fun onFinal() {
                        GlideUtil.loadContactHead(headerBinding.i, user, null)
                    }

                    override fun onSuccess(result: Result<EmpExtInfo>) {
                        if (null != result.data) {
                            // Persists the new photo and signature to the local user table in the
                            // background, so later loads from the database see them.
                            updateProfile(result.data)
                            if (TextUtils.isEmpty(result.data.sign)) {
                                headerBinding.o.text = (resources.getString(
                                    R.string.p_contacts_vcard_default_signature))
                            } else {
                                headerBinding.o.text = result.data.sign
                            }
                            // Drops the cached image request for this contact, presumably so the
                            // reload in onFinal uses the new photo.
                            GlideUtil.clearRequest(context, uid!!, mamAppkey)
                        }
                    }

                })
        }
    }

    /**
     * throttleFirst lets one tap through per second per button and drops the rest, so a double tap
     * opens one chat or one sheet.
     */
    private fun initRecyclerView() {
        header = headerBinding.root
        findViewById<TextView>(ConnectR.id.btn_chat)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                clickSendMessage()
            }
        findViewById<TextView>(ConnectR.id.btn_sms)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                clickSendSms()
            }
        findViewById<TextView>(ConnectR.id.btn_call)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                clickPhoneCall()
            }
        findViewById<TextView>(ConnectR.id.btn_mail)
            .clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                clickEmail()
            }
        // The adapters must exist before handlerBaseData and handlerLeader start, because their
        // callbacks write to adapter and headerAdapter.
        adapter = VCardAdapter(OrganizationUser(), baseMode)
        headerAdapter = HeaderAdapter(header, adapter).apply {
            // The header list stays hidden until the ext-info stage reports success or an
            // ignorable failure.
            setVisible(false)
        }
        findViewById<RecyclerView>(ConnectR.id.recyclerView).run {
            layoutManager = (LinearLayoutManager(context))
            this.adapter = headerAdapter
        }
        // Registers refreshAccess for access changes for as long as this activity's lifecycle
        // allows.
        UserAppAccess.addObserver(lifecycle, this)
        handlerBaseData()
        handlerLeader()
    }

    /**
     * Fills the name, signature and gender icon from the user field. Gender "1" shows the male
     * icon and "2" the female icon; any other value, including null, hides the icon.
     */
    private fun refreshVCard(recyclerView: RecyclerView?) {
        val user = this.user
        if (null != user) {
            customHeader(header!!, user)
            headerBinding.p.text = (OrgUtils.getShowName(user))
            if (TextUtils.isEmpty(user.signature)) {
                headerBinding.o.text = (resources.getString(
                    R.string.p_contacts_vcard_default_signature))
            } else {
                headerBinding.o.text = user.signature
            }
            // Also re-runs customHeader and rebuilds the follow icon.
            invalidateOptionsMenu()
        }
        when (user?.gender) {
            "1" -> {
                headerBinding.g.setImageResource(R.drawable.p_me_male)
            }
            "2" -> {
                headerBinding.g.setImageResource(R.drawable.p_me_female)
            }
            else -> {
                headerBinding.g.visibility = View.GONE
            }
        }
        user?.uid?.let {
            NickLabelBean.INSTANCE.isVisibleLabel(headerBinding.h, it)
        }
    }

    /**
     * Requires user to be set, which holds here because the first stage stores it before the ext
     * stage runs. Call and SMS show only when the refreshed model has phone items.
     */
    private fun refreshVCardExtInfo(extInfo: VCardExtInfo) {
        adapter.refresh(context, user!!, extInfo)
        if (null != adapter.vCardModel?.phoneItem && adapter.vCardModel?.phoneItem!!.isNotEmpty()) {
            findViewById<TextView>(ConnectR.id.btn_call)?.visibility = View.VISIBLE
            findViewById<TextView>(ConnectR.id.btn_sms)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ConnectR.id.btn_call)?.visibility = View.GONE
            findViewById<TextView>(ConnectR.id.btn_sms)?.visibility = View.GONE
        }
        // The mail button needs all three: email access, the mail class being present, and at
        // least one mail item.
        if (UserAppAccess.hasEmailAccess() && ClassUtil.isMailPresent() && adapter.vCardModel?.mailItem?.isNotEmpty() == true) {
            findViewById<TextView>(ConnectR.id.btn_mail)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ConnectR.id.btn_mail)?.visibility = View.GONE
        }
    }

    /**
     * Needs the current user's info. Otherwise it only toasts. With it, it shows a sheet of the
     * contact's mail fields; picking one sends mail to that field's text, with the contact's cn as
     * the name.
     */
    private fun clickEmail() {
        val curUser: UserInfo? = MucSdk.curUserInfo()
        if (curUser != null) {
            val items = adapter.vCardModel?.mailItem
            McActionSheet.ListAdapter(items)
                .apply {
                    setOnItemClickListener(object :
                        McActionSheet.OnItemClickListener<VCardField?> {
                        override fun onItemClick(
                            sheet: McActionSheet?,
                            holder: McActionSheet.ItemHolder?,
                            field: VCardField?
                        ) {
                            MailUtil.sendMail(
                                this@V5VCardActivity,
                                user?.cn,
                                field.toString()
                            )
                        }
                    })
                }.run {
                    McActionSheet.Builder()
                        .setAdapter(this)
                        .build()
                        .show(supportFragmentManager)
                }
        } else {
            ToastUtils.showShort(
                activity,
                R.string.mc_get_user_info_error
            )
        }
    }

    /**
     * Stars the contact for the current SDK user. Success posts AddContactEvent from the io
     * thread, since map runs before observeOn.
     */
    private fun requestAdd() {
        Organization.getInstance(context)
            .orgClient
            .addContact(MucSdk.appKey(), MucSdk.uid(), uid, mamAppkey, null)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .map {
                if (it.isSuccess) {//添加全局星标
                    EventBus.getDefault().post(ContactChangeEvent.AddContactEvent())
                }
                //该返回码按添加成功处理
                if (it.code == 46102) {
                    EventBus.getDefault().post(ContactChangeEvent.AddContactEvent())
                    // Rewriting the code to 0 and setting a message makes downstream handling
                    // treat this reply as an ordinary success.
                    it.code = 0
                    it.msg = "已标为星标联系人"
                }
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(applicationContext) {
                override fun onFailed(e: Throwable) {
                    MLog.e(e)
                }

                override fun onSuccess(value: Result<*>) {
                    // Redraws the menu so the follow icon reflects the new star state.
                    invalidateOptionsMenu()
                    ToastUtils.showShort(this@V5VCardActivity, R.string.p_contacts_vcard_add_friend_success)
                }

                override fun report(context: Context, e: Throwable) {
                }

                override fun showToast(e: Throwable): Boolean {
                    return true
                }

            })

    }

    /**
     * Mirror of requestAdd for unstarring. Only a success posts RemoveContactEvent, and there is
     * no special reply code here.
     */
    private fun requestDelete() {
        Organization.getInstance(context)
            .orgClient
            .removeContact(MucSdk.appKey(), MucSdk.uid(), uid, mamAppkey)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .map {
                if (it.isSuccess) {//删除全局星标
                    EventBus.getDefault().post(ContactChangeEvent.RemoveContactEvent())
                }
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(applicationContext) {
                override fun onFailed(e: Throwable) {
                    MLog.e(e)
                }

                override fun onSuccess(value: Result<*>) {
                    invalidateOptionsMenu()
                    ToastUtils.showShort(
                        this@V5VCardActivity,
                        R.string.p_contacts_vcard_delete_friend_success
                    )
                }

                override fun report(context: Context, e: Throwable) {
                }

                override fun showToast(e: Throwable): Boolean {
                    return true
                }

            })
    }

    @SuppressLint("CheckResult")
    private fun updateProfile(extInfo: EmpExtInfo) {
        // Both database writes run on io, and the result is discarded; a failure is only logged.
        Observable.fromCallable {
            OrgDaoFactory.getUserDao(context).updateUserPhoto(uid, mamAppkey, extInfo.headPhoto)
            OrgDaoFactory.getUserDao(context).updateUserSignature(uid, mamAppkey, extInfo.sign)
            true
        }.subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                Functions.emptyConsumer(),
                { throwable -> MLog.e(throwable.message) }
            )
    }

    /**
     * Any contact change clears the tips dialog and redraws the menu, so the follow icon re-reads
     * ContactBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: ContactChangeEvent.ChangeEvent) {
        hideTipsDialog()
        invalidateOptionsMenu()
    }

    /**
     * A memo change re-runs the whole user and ext-info load, which also fetches the memo again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: ContactChangeEvent.MemoEvent) {
        handlerBaseData()
    }

    /**
     * Every menu redraw also refreshes the header when a user is loaded, so each path that calls
     * invalidateOptionsMenu updates both.
     */
    override fun invalidateOptionsMenu() {
        super.invalidateOptionsMenu()
        user?.let {
            customHeader(header!!, it)
        }
    }


    @McAspect
    private fun customHeader(header: View, organizationUser: OrganizationUser) {

    }

    @McAspect
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The watermark is touched only when DifferentBean allows it. With access, the card is wrapped
     * with a watermark built from the viewer's uid and name; otherwise it is wrapped with a null
     * drawable.
     */
    override fun refreshAccess() {
        if (DifferentBean.getInstance().showOrgWaterMark()) {
            if (UserAppAccess.hasOrgWaterMark()) {
                WaterContainer.wrap(
                    findViewById<CardView>(ConnectR.id.baseViewContent), WatermarkFactory.createWatermark(
                        context,
                        MucSdk.uid(), MucSdk.curUserInfo().name
                    )
                )
            } else {
                WaterContainer.wrap(findViewById<CardView>(ConnectR.id.baseViewContent), null as android.graphics.drawable.Drawable?)
            }
        }
    }
}
