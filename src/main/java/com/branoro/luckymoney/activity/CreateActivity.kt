package com.branoro.luckymoney.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.R
import com.branoro.luckymoney.event.LmChatEvent
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.model.LMGreetInfo
import com.branoro.luckymoney.model.LMRedEnvelopeInfo
import com.branoro.luckymoney.presenter.LMCreatePresenter
import com.branoro.luckymoney.type.LMState
import com.branoro.luckymoney.type.LMType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

/**
 * Writing a red packet for a chat: a single packet for the peer of a one-to-one chat ("isSingle"),
 * or a group packet ("members" in the group), lucky (the amount is the total, shared at random) or
 * common (the amount is each share); "change" lets the user switch between the two. Once made, the
 * packet is paid on the wallet's payment page; back from it, the payment's result is asked of the
 * server (redpackPayResult), and only a paid packet is shown as ready (PackActivity) and sent into the
 * chat ("sid", to "uid").
 */
class CreateActivity : BaseRpActivity(), LMCreatePresenter.Callback {

    private lateinit var presenter: LMCreatePresenter
    private var type: LMType = LMType.Common
    private var isSingle = false
    private var members = 0
    private var uid: String? = null
    private var sid: String? = null
    private var currCover: LMCoverInfo? = null
    private var redEnvelopeInfo: LMRedEnvelopeInfo? = null
    /** The wallet's payment page of the packet was opened; on the way back the payment is checked. */
    private var paying = false

    private lateinit var etCount: EditText
    private lateinit var etAmount: EditText
    private lateinit var etGreet: EditText
    private lateinit var tvTotal: TextView
    private lateinit var tvAmountLabel: TextView
    private lateinit var tvChangeType: TextView
    private lateinit var btnSend: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lm_activity_create)
        type = (intent.getSerializableExtra("type") as? LMType) ?: LMType.Common
        isSingle = intent.getBooleanExtra("isSingle", false)
        members = intent.getIntExtra("members", 0)
        uid = intent.getStringExtra("uid")
        sid = intent.getStringExtra("sid")
        presenter = LMCreatePresenter(this, this)

        etCount = findViewById(R.id.et_count)
        etAmount = findViewById(R.id.et_amount)
        etGreet = findViewById(R.id.et_greet)
        tvTotal = findViewById(R.id.tv_total)
        tvAmountLabel = findViewById(R.id.tv_amount_label)
        tvChangeType = findViewById(R.id.tv_change_type)
        btnSend = findViewById(R.id.btn_send)

        if (isSingle) {
            findViewById<View>(R.id.layout_count).visibility = View.GONE
            findViewById<View>(R.id.tv_members).visibility = View.GONE
        } else if (members > 0) {
            findViewById<TextView>(R.id.tv_members).text = getString(R.string.lm_group_members, members)
        }
        tvChangeType.visibility = if (intent.getBooleanExtra("change", false)) View.VISIBLE else View.GONE
        tvChangeType.setOnClickListener {
            type = if (type == LMType.Lucky) LMType.Common else LMType.Lucky
            refreshType()
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshTotal()
            }
        }
        etCount.addTextChangedListener(watcher)
        etAmount.addTextChangedListener(watcher)
        findViewById<View>(R.id.layout_cover).setOnClickListener {
            startActivityForResult(LMCoverListActivity.newIntent(this), REQUEST_COVER)
        }
        btnSend.setOnClickListener { send() }
        refreshType()
        presenter.loadDefaultCover()
        presenter.loadGreetList()
    }

    private fun refreshType() {
        setToolbarTitle(LMType.getLmTypeName(type.type))
        tvAmountLabel.setText(if (type == LMType.Lucky) R.string.lm_total_amount else R.string.lm_unit_amount)
        tvChangeType.setText(if (type == LMType.Lucky) R.string.lm_change_to_common else R.string.lm_change_to_lucky)
        refreshTotal()
    }

    private fun count(): Int = if (isSingle) 1 else etCount.text.toString().toIntOrNull() ?: 0

    private fun amount(): BigDecimal? = etAmount.text.toString().toBigDecimalOrNull()

    /** The total paid: the amount itself for a lucky packet, each share times the count otherwise. */
    private fun total(): BigDecimal {
        val amount = amount() ?: return BigDecimal.ZERO
        return if (type == LMType.Lucky) amount else amount.multiply(BigDecimal(count()))
    }

    private fun refreshTotal() {
        tvTotal.text = total().setScale(2, BigDecimal.ROUND_DOWN).toString()
        btnSend.isEnabled = count() > 0 && (amount()?.signum() ?: 0) > 0
    }

    private fun send() {
        val count = count()
        val amount = amount()
        if (count <= 0) {
            ToastUtils.showShort(this, getString(R.string.lm_input_count))
            return
        }
        if (amount == null || amount.signum() <= 0) {
            ToastUtils.showShort(this, getString(R.string.lm_input_amount))
            return
        }
        if (!canSplit(type, count, amount)) {
            ToastUtils.showShort(this, getString(R.string.lm_share_too_small))
            return
        }
        val greet = etGreet.text.toString().ifEmpty { getString(R.string.lm_greet_default) }
        val total = total().setScale(2, BigDecimal.ROUND_DOWN)
        val avg = if (type == LMType.Lucky) total.divide(BigDecimal(count), 2, BigDecimal.ROUND_DOWN) else amount.setScale(2, BigDecimal.ROUND_DOWN)
        // A one-to-one packet goes to the peer, a group packet to the group.
        val receiver = if (isSingle) uid else sid
        presenter.createRedEnvelope(currCover, receiver, null, greet, count.toString(), total.toString(),
                type.type.toString(), avg.toString(), false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && data != null) {
            (data.getSerializableExtra("lm_cover") as? LMCoverInfo)?.let { presenter.checkCover(it) }
        } else if (requestCode == PackActivity.REQUEST_PACK) {
            if (resultCode == Activity.RESULT_OK) {
                sendToChat()
            } else {
                btnSend.isEnabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (paying) {
            paying = false
            checkPaid()
        }
    }

    /**
     * Back from the payment page: the server answers whether the packet is paid. A paid packet is
     * shown as ready to send; an unpaid one stays here, unsent, and the server is told it was not paid.
     */
    private fun checkPaid() {
        val data = redEnvelopeInfo?.data ?: return
        val params = HashMap<String, String>(4).apply {
            put("rid", data.rid.toString())
            put("payResult", "1")
            put("payResultInfo", "")
            put("uid", lastUid)
        }
        showLoading()
        LMBean.getInstance(this).restClient.redpackPayResult(params)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideTipsDialog()
                    if (it.isSuccess) {
                        startActivityForResult(Intent(this, PackActivity::class.java)
                                .putExtra("type", type)
                                .putExtra("jid", if (isSingle) uid else sid)
                                .putExtra("quantity", data.quantity), PackActivity.REQUEST_PACK)
                    } else {
                        presenter.notifyPayResult2(true)
                        btnSend.isEnabled = true
                        ToastUtils.showShort(this, getString(R.string.lm_not_paid))
                    }
                }, {
                    MLog.e(it)
                    hideTipsDialog()
                    btnSend.isEnabled = true
                    ToastUtils.showShort(this, getString(R.string.lm_network_error))
                })
    }

    /** The paid packet goes into the chat as a red-packet message, and this screen closes. */
    private fun sendToChat() {
        redEnvelopeInfo?.data?.let { data ->
            EventBus.getDefault().post(LmChatEvent().apply {
                receiveId = sid
                receiveUid = uid
                rid = data.rid.toString()
                sendId = lastUid
                sendRecordId = data.sendRecordId.toString()
                lmType = data.type
                message = data.message
                coverUrl = data.redCoverUrl
                state = LMState.Init.state
            })
        }
        finish()
    }

    private fun showCover(cover: LMCoverInfo?) {
        currCover = cover
        findViewById<TextView>(R.id.tv_cover_name).text = cover?.name ?: getString(R.string.lm_choose_cover)
        val iv = findViewById<ImageView>(R.id.iv_cover)
        Glide.with(iv).load(cover?.topUrl)
                .placeholder(R.drawable.lm_icon_cover_default_top)
                .error(R.drawable.lm_icon_cover_default_top)
                .into(iv)
    }

    override fun onCheckCoverStart() {
        showLoading()
    }

    override fun onCheckCoverSuccess(lmCoverInfo: LMCoverInfo?) {
        hideTipsDialog()
        if (lmCoverInfo != null) {
            showCover(lmCoverInfo)
            presenter.updateCoverCount(lmCoverInfo)
        }
    }

    override fun onCheckCoverFailed() {
        hideTipsDialog()
    }

    override fun onCreateRedPackStart() {
        btnSend.isEnabled = false
        showLoading()
    }

    override fun onCreateRedPackSuccess(redEnvelopeInfo: LMRedEnvelopeInfo) {
        this.redEnvelopeInfo = redEnvelopeInfo
    }

    override fun onCreateRedPackFailed() {
        hideTipsDialog()
        btnSend.isEnabled = true
    }

    override fun onNewPayPrepareStart() {
        showLoading()
    }

    /**
     * The payment page is being opened (the presenter calls this off the main thread): the packet is
     * checked when this screen shows again.
     */
    override fun onNewPayPrepareSuccess() {
        runOnUiThread {
            hideTipsDialog()
            paying = true
        }
    }

    override fun onNewPayPrepareFailed() {
        runOnUiThread {
            hideTipsDialog()
            btnSend.isEnabled = true
        }
    }

    override fun getDefaultCoverSuccess(coverData: LMCoverInfo) {
        if (currCover == null) {
            showCover(coverData)
        }
    }

    override fun getDefaultCoverFailed() {
        showCover(currCover)
    }

    override fun onGetGreetListSuccess(greetData: LMGreetInfo) {
        greetData.data.firstOrNull()?.let { etGreet.hint = it }
    }

    companion object {
        private const val REQUEST_COVER = 1001
        private val MIN_SHARE = BigDecimal("0.01")

        /**
         * Whether every share gets at least 0.01: a lucky packet's total is split among count shares, a
         * common packet's amount is each share.
         */
        @JvmStatic
        fun canSplit(type: LMType, count: Int, amount: BigDecimal): Boolean {
            if (count <= 0) return false
            val share = if (type == LMType.Lucky) amount.divide(BigDecimal(count), 2, BigDecimal.ROUND_DOWN) else amount
            return share >= MIN_SHARE
        }
    }
}
