/*
 * Runs the screen where a user opens a red packet. onCreate reads the packet's identifiers from
 * the intent and sets up the views, then asks the presenter whether the packet can still be
 * grabbed. The presenter's callbacks, first for that check and later for the open started by
 * tapping the sticker, pass a result code to refreshView. refreshView then picks a layout, an
 * animation or a jump to the detail screen. redPackState records the outcome, and
 * ifRefreshRedPackState reports it against preRedState so each change is sent once. The exits
 * shown here close through finishNoAnim.
 */
package com.branoro.luckymoney.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AlertDialog

import com.drarezo.util.AppUtils
import app.common.util.view.Rotate3dAnimation

import com.bumptech.glide.Glide
import com.drarezo.base.LifecycleActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.base.annotation.McAspect
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.bean.LMRestHandlerBean
import com.branoro.luckymoney.dialog.LMMessageDialog
import com.branoro.luckymoney.event.LMSplitEvent
import com.branoro.luckymoney.model.LMBase
import com.branoro.luckymoney.presenter.LMUnPackPresenter
import com.branoro.luckymoney.type.LMState
import com.branoro.luckymoney.type.LMType

import kotlinx.android.synthetic.main.lm_activity_lm_unpack.*

import org.greenrobot.eventbus.EventBus

class LMUnPackActivity : LifecycleActivity(), LMUnPackPresenter.Callback {

    /**
     * Each field from rid to type is filled from an intent extra in onCreate, except uid, which is
     * copied from the application's lastUid.
     */
    private var rid: Int = 0
    private var sid: String? = null
    private var message: String? = null
    private var coverUrl: String? = null
    private var toAppkey: String? = null
    private var sendRecordId: Int = 0
    private var messageMid: String? = null
    private var sendToName: String? = null
    private var sessionUid: String? = null
    private var sessionName: String? = null
    private var sendId: String? = null
    private var uid: String? = null
    private var type: LMType? = null

    private lateinit var lmUnPackPresenter: LMUnPackPresenter
    private lateinit var lmRestHandlerBean: LMRestHandlerBean
    private lateinit var mDialogDelegate: TipsDialogDelegate
    private lateinit var screenWH: IntArray
    private lateinit var application: RedPacketContext
    /**
     * This is the message's state before this screen opened, read from the "preRedState" extra. It
     * is moved forward after each report so the same state is not reported twice.
     */
    private var preRedState: Int = LMState.Init.state
    /**
     * This is the outcome decided on this screen. It stays Init until a result code, a tap on the
     * read button or the jump to the detail screen sets it.
     */
    private var redPackState: Int = LMState.Init.state

    /**
     * The sticker spins with no end, one turn every 450 ms, until onOpenSuccess clears the
     * animation. On failure the screen just finishes instead.
     */
    override fun onOpenStart() {
        val animation: Animation = Rotate3dAnimation(
                0f, 360f,
                unpack_sticker.width / 2.toFloat(), 0f,
                0.0f,
                false
        )
        animation.duration = 450
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        unpack_sticker.startAnimation(animation)
    }

    override fun onOpenFailed() {
        AppUtils.showToast(context, context.getString(R.string.lm_network_error))
        finishNoAnim()
    }

    /**
     * jid reaches refreshView as its uid parameter. It only matters for code 14, where it becomes
     * the event's sendToId.
     */
    override fun onOpenSuccess(lmBase: LMBase, jid: String?) {
        unpack_sticker.clearAnimation()
        refreshView(lmBase, jid)
    }

    override fun onCheckIfCanRobStart() {
        mDialogDelegate.showLoading()
    }

    override fun onCheckIfCanRobFailed() {
        mDialogDelegate.hideTipsDialog()
        AppUtils.showToast(context, context.getString(R.string.lm_grab_fail))
        finishNoAnim()
    }

    override fun onCheckIfCanRobSuccess(lmBase: LMBase) {
        mDialogDelegate.hideTipsDialog()
        // A null jid means a code 14 returned by the check posts no split event.
        refreshView(lmBase, null)
    }

    /**
     * This maps the server's result code to what the screen does. For example, code 16 with a
     * Direct packet becomes Nothing, then Viewed, then opens the detail screen. With any other
     * type it shows the status text for 16 and the read button.
     */
    private fun refreshView(base: LMBase, uid: String?) {
        when (base.code) {
            10, 13, 16 -> {
                redPackState = LMState.Nothing.state
                if (type == LMType.Direct) {
                    if (base.code == 16) {
                        redPackState = LMState.Viewed.state
                    }
                    startLMDetailActivityAndFinish()
                } else {
                    layout_content.visibility = View.VISIBLE
                    unpack_read.visibility = View.VISIBLE
                    unpack_sticker.visibility = View.GONE
                    unpack_greeting.text = lmRestHandlerBean.getStatusMsg(base.code)
                }
            }
            // 祝福语
            11, 12 -> {
                // For codes 11 and 12 the sticker stays visible so the user can tap it to open,
                // and redPackState is left unchanged. The type label shows only for Lucky packets.
                layout_content.visibility = View.VISIBLE
                unpack_sticker.visibility = View.VISIBLE
                unpack_type.visibility = if (type == LMType.Lucky) View.VISIBLE else View.GONE
                unpack_greeting.text = message
            }
            // Code 14 means this user just received the packet. The split event is posted only
            // when a jid came from onOpenSuccess.
            14 -> {
                redPackState = LMState.Received.state
                startAnimation()
                if (uid != null) {
                    sendChat(uid)
                }
            }
            // Code 15 also counts as received but skips the animation.
            15 -> {
                redPackState = LMState.Received.state
                startLMDetailActivityAndFinish()
            }
            // 红包过期
            17 -> {
                // An expired packet shows only the timeout text, with no sticker and no read
                // button.
                redPackState = LMState.Expired.state
                layout_content.visibility = View.VISIBLE
                unpack_greeting.text = getString(R.string.lm_timeover_oneday)
                unpack_read.visibility = View.GONE
                unpack_sticker.visibility = View.GONE
            }
            40001 -> {
                redPackState = LMState.Nothing.state
                if (type == LMType.Direct) {
                    if (base.code == 16) {
                        redPackState = LMState.Viewed.state
                    }
                    startLMDetailActivityAndFinish()
                } else {
                    layout_content.visibility = View.VISIBLE
                    unpack_read.visibility = View.VISIBLE
                    unpack_sticker.visibility = View.GONE
                    unpack_greeting.text = lmRestHandlerBean.getStatusMsg(base.code)
                }
            }
            // 提示跳转钱包
            40102 -> {
                // Both buttons close the screen, and the positive button first opens the wallet.
                AlertDialog.Builder(this)
                        .setTitle(R.string.lm_tip)
                        .setMessage("[${base.code}] ${base.msg}")
                        .setPositiveButton(R.string.lm_go_to_wallet) { _, _ ->
                            LMBean.getInstance(baseContext).openWallet()
                            finishNoAnim()
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            finishNoAnim()
                        }.create().show()
            }
            // others
            else -> {
                // Any other code goes to the detail screen, which turns a still-Init state into
                // Viewed.
                startLMDetailActivityAndFinish()
            }
        }

        // This runs even after a branch has started the detail screen, but only a visible content
        // layout gets the sender header. The sendId extra must be present, because of the !!. A
        // greeting longer than 10 characters is cut: a 14-character text becomes its first 10
        // characters plus "...", 13 characters in all.
        if (layout_content.visibility == View.VISIBLE) {
            unpack_main_layout.setBackgroundResource(R.color.black_transparent)
            application.loadProfilePicture(unpack_who, sendId!!, false, null)
            unpack_name.text = String.format(getString(R.string.lm_whose_luckymoney), application.getNickName(sendId, null))
            var str = unpack_greeting.text.toString()
            if (!TextUtils.isEmpty(str)) {
                if (str.length > 10) {
                    str = str.substring(0, 10) + "..."
                }
                unpack_greeting.text = str
            }
        }
        // This is called after every branch, so a state set above, even before finishing, is
        // reported here.
        ifRefreshRedPackState()
    }

    /**
     * The event goes to EventBus subscribers. The splitter's id and name are read from the
     * application at send time, and rid is sent as a string.
     */
    private fun sendChat(jid: String) {
        val event = LMSplitEvent()
        event.sid = sid
        event.uid = uid
        event.rid = "" + rid
        event.sendToId = jid
        event.sendToName = sendToName
        event.splitId = (applicationContext as RedPacketContext).lastUid
        event.splitName = (applicationContext as RedPacketContext).lastName
        EventBus.getDefault().post(event)
    }

    /**
     * The page fades out while the header flies up and the bottom flies down, both scaled. scale
     * is screen width over header width, times 2. For example, a 1080 px screen and a 270 px
     * header give 8. The header then moves up by its top plus height × 8 × 250/310, which is top +
     * 2000 for a 310 px header. The bottom moves down by its bottom edge plus its height × 8.
     */
    private fun startAnimation() {
        val alpha1 = ObjectAnimator.ofFloat(unpack_main_layout, "alpha", 1f, 0f)
        val alpha2 = ObjectAnimator.ofFloat(layout_header, "alpha", 1f, 0f)
        val alpha3 = ObjectAnimator.ofFloat(layout_bottom, "alpha", 1f, 0f)

        val scale = screenWH[0].toFloat() * 1f / layout_header.width.toFloat() * 2f

        val flipX = Rect()
        layout_header.getGlobalVisibleRect(flipX)
        val flipY1 = ObjectAnimator.ofFloat(
                layout_header,
                "translationY",
                0f, -1f * (flipX.top.toFloat() + layout_header.height.toFloat() * scale * 250f / 310f)
        )
        val flipScaleX1 = ObjectAnimator.ofFloat(layout_header, "scaleX", 1f, scale)
        val flipScaleY1 = ObjectAnimator.ofFloat(layout_header, "scaleY", 1f, scale)

        val flipY2 = Rect()
        layout_bottom.getGlobalVisibleRect(flipY2)
        val flipY2Object = ObjectAnimator.ofFloat(
                layout_bottom,
                "translationY",
                0f, 1f * (flipY2.bottom.toFloat() + layout_bottom.height.toFloat() * scale)
        )
        val flipScaleX2 = ObjectAnimator.ofFloat(layout_bottom, "scaleX", 1f, scale)
        val flipScaleY2 = ObjectAnimator.ofFloat(layout_bottom, "scaleY", 1f, scale)


        val animator = AnimatorSet()
        animator.duration = 500
        animator.interpolator = LinearInterpolator()
        animator.playTogether(
                alpha1, alpha2, alpha3,
                flipY1, flipScaleX1, flipScaleY1,
                flipY2Object, flipScaleX2, flipScaleY2
        )
        animator.start()
        unpack_sticker.visibility = View.GONE
        iv_close.visibility = View.GONE

        // The detail screen is started after 300 ms, before the 500 ms animation ends. The
        // liveness check skips this if the activity has already gone.
        unpack_sticker.postDelayed({
            if (AppUtils.isActivityAlive(this@LMUnPackActivity)) {
                startLMDetailActivityAndFinish()
            }
        }, 300.toLong())
    }

    /**
     * The extras sessionName, sid, sessionUid and toAppkey must all be present, because of the !!.
     * A missing messageMid is sent as an empty string. A state that is still Init is marked
     * Viewed, and any state already decided is kept.
     */
    private fun startLMDetailActivityAndFinish() {
        if (redPackState == LMState.Init.state) {
            redPackState = LMState.Viewed.state
        }
        startActivity(LMDetailActivity.createDetailIntent(this, rid, sessionName!!, sid!!, sessionUid!!, toAppkey!!, messageMid ?: ""))
        finishNoAnim()
    }

    private fun finishNoAnim() {
        finish()
        // Calling this right after finish stops the closing transition animation.
        overridePendingTransition(0, 0)
    }

    /**
     * The extras are read before the presenter is built, because it takes rid and sendRecordId.
     * checkIfCanRob runs last, so its callbacks find the views and the dialog delegate ready. The
     * "type" extra is required, since casting null to the non-null LMType throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lm_activity_lm_unpack)

        screenWH = AppUtils.getScreenSize(this)

        rid = intent.getIntExtra("rid", 0)
        sid = intent.getStringExtra("sid")
        sessionUid = intent.getStringExtra("sessionUid")
        sessionName = intent.getStringExtra("sessionName")
        coverUrl = intent.getStringExtra("coverUrl")
        toAppkey = intent.getStringExtra("toAppkey")
        sendRecordId = intent.getIntExtra("sendRecordId", 0)
        type = intent.getSerializableExtra("type") as LMType
        message = intent.getStringExtra("message")
        sendId = intent.getStringExtra("sendId")
        sendToName = intent.getStringExtra("sendToName")
        messageMid = intent.getStringExtra("messageMid")
        preRedState = intent.getIntExtra("preRedState", LMState.Init.state)

        application = applicationContext as RedPacketContext
        uid = application.lastUid
        lmUnPackPresenter = LMUnPackPresenter(rid, sendRecordId, this, this)
        lmRestHandlerBean = LMRestHandlerBean.getInstance(this)
        mDialogDelegate = McTipsDialogDelegate(this)

        // Even with a null listener, this makes the content layout clickable. Taps on it are then
        // consumed instead of reaching the views behind it.
        layout_content.setOnClickListener(null)

        if (coverUrl != null) {
            Glide.with(iv_header)
                    .load(coverUrl)
                    .placeholder(R.drawable.lm_icon_cover_default_top)
                    .error(R.drawable.lm_icon_cover_default_top)
                    .into(iv_header)
        }

        iv_close.setOnClickListener { finishNoAnim() }

        // An open is only attempted while the network is available. Otherwise the user sees a tip
        // dialog.
        unpack_sticker.setOnClickListener {
            if (AppUtils.isNetworkAvailable(context)) {
                lmUnPackPresenter.open()
            } else {
                val dialog = LMMessageDialog(this, getString(R.string.lm_tip), getString(R.string.lm_network_disabled))
                dialog.setCancelBtnText(null)
                dialog.show()
            }
        }

        // Viewed is reported before leaving the screen, and startLMDetailActivityAndFinish keeps
        // that state.
        unpack_read.setOnClickListener {
            redPackState = LMState.Viewed.state
            ifRefreshRedPackState()
            startLMDetailActivityAndFinish()
        }

        lmUnPackPresenter.checkIfCanRob()
    }

    /**
     * A report is sent only when all of these hold: a result has been decided, it differs from the
     * previous state, the message id is present, and the previous state was Init or Viewed. A
     * Received, Expired or Nothing state is therefore never replaced. For example, a previous
     * Viewed and a current Received are reported, and preRedState becomes Received. A second call
     * then stops at the equality check.
     */
    fun ifRefreshRedPackState() {
        if (redPackState == LMState.Init.state) {
            return
        }
        if (preRedState == redPackState) {
            return
        }
        if (TextUtils.isEmpty(messageMid)) {
            return
        }
        if (preRedState == LMState.Init.state || preRedState == LMState.Viewed.state) {
            refreshRedPackState(messageMid!!, redPackState)
            preRedState = redPackState
        }
    }

    // Empty on purpose; the behaviour comes from the @McAspect annotation
    @McAspect
    private fun refreshRedPackState(mid: String, messageState: Int) {
    }

    /**
     * Back closes the screen without the transition animation and without reporting any state.
     */
    override fun onBackPressed() {
        finishNoAnim()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
