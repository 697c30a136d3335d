/*
 * Shows the details of one red packet as a paged list. The list's header holds the cover, sender,
 * greeting, my share and status text, and the receiver can reply with an emoji or sticker.
 * onCreate reads the intent extras and any locally saved emoji before the base set-up, then asks
 * the presenter for the first page, and loadDataSuccess fills the header built by getHeaderView.
 * The emoji row, the sticker panel fragment and LMSelectedEmojiDialog all work through currEmoji.
 * Picking an item in the panel opens the dialog, and sending saves the choice under lastUid, sends
 * the messages and closes the page.
 */
package com.branoro.luckymoney.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.drarezo.base.annotation.McAspect
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.EmojiconHandler
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.emojicon.emoji.Emojicon
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.ui.StickerAdapter
import com.drarezo.sticker.ui.StickerFragment
import com.drarezo.util.ToastUtils
import com.branoro.luckymoney.R
import com.branoro.luckymoney.adapter.LMDetailAdapter
import com.branoro.luckymoney.base.BaseListActivity
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.dialog.LMSelectedEmojiDialog
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.EmojiInfo
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMRedEnvelopeInfo
import com.branoro.luckymoney.model.RedEnvelopeDtlsList
import com.branoro.luckymoney.presenter.LMDetailPresenter
import com.branoro.luckymoney.type.LMState
import com.branoro.luckymoney.type.LMType
import com.branoro.luckymoney.widget.AlphaImageView
import com.branoro.luckymoney.widget.CanSpreadTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.math.BigDecimal

import app.common.util.config.AppHelper
import app.common.util.ui.StatusBarCompat

import com.branoro.luckymoney.dialog.LMChangeEmojiDialog

/**
 * Hosts the list through BaseListActivity. The generic arguments tie the rows to
 * RedEnvelopeDtlsList items loaded by LMDetailPresenter, and the activity also serves as that
 * presenter's callback.
 */
@NBSInstrumented
class LMDetailActivity : BaseListActivity<RedEnvelopeDtlsList, LMDetailPresenter.Callback, LMDetailAdapter.Holder, LMDetailAdapter, LMDetailPresenter>()
        , LMDetailPresenter.Callback {


    /**
     * No action bar: initViews pushes the page's own title bar below the translucent status bar
     * instead.
     */
    override fun hasActionbar(): Boolean {
        return false
    }

    /**
     * Assigned only in loadDataSuccess. showEmojiDialog passes it to the dialog, so the packet
     * data must have loaded before any emoji dialog opens.
     */
    private lateinit var currLMData: LMData
    /**
     * Holds an Emoticon (an Emojicon or a QQFace) or a Sticker, or null when none is chosen. Its
     * runtime type decides how refreshEmojiViews draws the row.
     */
    private var currEmoji: Any? = null //本地存的emoji
    /**
     * The header's emoji reply row. loadDataSuccess shows it only when my share is positive and
     * toAppkey is present.
     */
    private var layout_emoji: View? = null
    /** The list's header, which shows the packet. */
    private var headerView: View? = null
    /**
     * Key of the packet. It is handed to the presenter and defaults to 0 when the extra is
     * missing.
     */
    var rid: Int = 0
    /**
     * sid, sessionName, uid, toAppkey and mid are set only by createDetailIntent and stay null
     * with createIntent. The send paths unwrap them with !!, so sending requires them.
     */
    var sid: String? = null
    var sessionName:String?=null
    var uid:String?=null
    var toAppkey:String?=null
    var mid:String?=null

    /**
     * Created lazily on the first showStickFragment call, then only shown and hidden, never added
     * again.
     */
    private var stickerFragment: StickerFragment? = null

    /**
     * Off because onCreate starts the first page load itself.
     */
    override fun isAutoLoad(): Boolean = false

    /**
     * Inflated against the recycler view with attachToRoot false, so the layout params resolve
     * without attaching. The view is kept in headerView so loadDataSuccess can fill it later.
     */
    override fun getHeaderView(): View? {
        val view = LayoutInflater.from(this).inflate(R.layout.lm_view_header_of_detail_list,
                findViewById<RecyclerView>(R.id.lm_recycler_view), false) as ViewGroup
        // emoji表情处理点击事件
        refreshEmojiViews(view.findViewById<AppCompatImageView>(R.id.iv_emoji), view.findViewById<TextView>(R.id.tv_emoji_notice))

        //		如何到钱包
        view.findViewById<LinearLayout>(R.id.layout_show_tochange).setOnClickListener {
            LMBean.getInstance(activity).openWallet()
        }
        // Kept so that loadDataSuccess can switch the row on or off once the share is known.
        layout_emoji = view.findViewById<LinearLayout>(R.id.layout_emoji)
        headerView = view
        return view
    }

    //        emoji表情处理
    private fun refreshEmojiViews(iv: ImageView, tv: TextView) {
        (iv.parent as View).let {
            // layout is the emoji image's parent and is hidden when nothing is chosen. This call
            // rebinds both click listeners and redraws the row, which is why the delete path calls
            // it again.
            layout ->
            tv.setOnClickListener {
                // With an emoji chosen, tapping the text opens the send dialog at once. Otherwise
                // it toggles the sticker panel, and isResumed serves as the test for whether the
                // panel is showing.
                if (currEmoji != null) {
                    showEmojiDialog(currEmoji)
                } else {
                    (stickerFragment != null && stickerFragment!!.isResumed).run {
                        if (this) {
                            //stickerFragment可见情况
                            hideStickFragment()
                        } else {
                            //stickerFragment不可见情况
                            showStickFragment()
                        }
                    }
                }

            }
            // Tapping the image opens LMChangeEmojiDialog. true means pick another emoji from the
            // panel. false clears currEmoji and its saved copy, then redraws the row.
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    object : LMChangeEmojiDialog.OnOptionSelectedListener {
                        override fun onOptionSelected(option: Boolean) {
                            if (option) {//设置
                                showStickFragment()
                            } else {//删除
                                currEmoji = null
                                // The saved value becomes an empty string, which initParams treats
                                // as "nothing saved" because it checks TextUtils.isEmpty before
                                // decoding.
                                AppHelper.getAppConfig(context).setLMEmoji(lastUid, "")
                                refreshEmojiViews(iv, tv)
                            }
                        }
                    }.run {
                        LMChangeEmojiDialog(activity, this).show()
                    }
                }
            })

            //设置显示内容
            if (this@LMDetailActivity.currEmoji != null) {
                layout.visibility = View.VISIBLE
                tv.setTextColor(resources.getColor(R.color.lm_orgyellow))
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                tv.text = getString(R.string.lm_reply_with_the_emoji)
                // Emoticons are drawn from a drawable resource with mc_px_12 padding on every
                // side. Any Emoticon that is not an Emojicon must be an EmojiconHandler.QQFace, or
                // the cast fails.
                if (this@LMDetailActivity.currEmoji is Emoticon) {
                    val padding = resources.getDimension(R.dimen.mc_px_12).toInt()
                    iv.setPadding(padding, padding, padding, padding)
                    if (this@LMDetailActivity.currEmoji is Emojicon) {
                        iv.setImageResource((this@LMDetailActivity.currEmoji as Emojicon).icon)
                    } else {
                        iv.setImageResource((this@LMDetailActivity.currEmoji as EmojiconHandler.QQFace).res())
                    }
                } else if (this@LMDetailActivity.currEmoji is Sticker) {
                    // Stickers fill the image with no padding and are drawn by StickerCore.render.
                    iv.setPadding(0, 0, 0, 0)
                    StickerCore.render(iv,this@LMDetailActivity.currEmoji as Sticker)
                }
            } else {
                // With no emoji chosen, the image row is hidden and the text turns into a gray
                // prompt with an emoji icon at its start.
                layout.visibility = View.GONE
                tv.setTextColor(resources.getColor(R.color.darkgray))
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lm_icon_emoji, 0, 0, 0)
                tv.text = getString(R.string.lm_reply_emoji_to_im)
            }
        }
    }

    /**
     * A null emoji only hides the panel. Otherwise the dialog opens with the packet data, and the
     * panel is hidden just before the dialog shows.
     */
    private fun showEmojiDialog(emoji: Any?) {
        emoji?.let {
            LMSelectedEmojiDialog(this, currLMData, it, object : LMSelectedEmojiDialog.OnSendClickListener {
                // Order on send: save the choice, update currEmoji, send the sticker or the
                // emoticon's text, then send the greeting as a separate text, show a toast and
                // close the page. The sticker path needs sid, uid and toAppkey to be non-null, and
                // text sends also need sessionName.
                override fun onSend(emoji: Any, greeting: String?) {
                    //保存选择emoji记录
                    AppHelper.getAppConfig(this@LMDetailActivity).setLMEmoji(lastUid, EmojiInfo.getEmojiInfoStr(emoji))
                    //current detail page emoji icon refresh
                    currEmoji = emoji
                    if (emoji is Sticker) {
                        chatStickerMessage(context, emoji,sid!!,uid!!,toAppkey!!)
                    } else if (emoji is Emoticon) {
                        // An emoticon goes out as plain text, its value(), and that value must not
                        // be null.
                        chatTxt((emoji as Emoticon).value()!!)
                    }
                    // chatTxt drops a null or empty greeting, so only the emoji is sent in that
                    // case.
                    chatTxt(greeting)
                    ToastUtils.showLong(context,"已发送")
                    finish()
                }
            }).run {
                hideStickFragment()
                show()
            }
        } ?: hideStickFragment()
    }

    /**
     * Its body is empty here. onSend passes sid in as receiveId.
     */
    @McAspect
    private fun chatStickerMessage(context: Context, sticker: Sticker,receiveId:String,uid:String,toAppkey:String) {

    }

    /**
     * Null and empty text are dropped. Anything else goes to chatTxtMessage together with the four
     * session fields.
     */
    private fun chatTxt(text: String?) {
        text?.run {
            if(!TextUtils.isEmpty(text)){
                chatTxtMessage(context,text,sessionName!!,sid!!,uid!!,toAppkey!!)
            }
        }
    }

    @McAspect
    private fun chatTxtMessage(context: Context, text: String, sessionName:String, sid:String, uid:String, toAppkey:String) {
    }

    override fun loadDataSuccess(lmRedEnvelopeInfo: LMRedEnvelopeInfo?) {
        // the packet is shown in the list's header, which the list may not have laid out yet
        val header = headerView ?: return
        // A null info or null data leaves the header as it is. Otherwise the data is kept in
        // currLMData for the emoji dialog.
        lmRedEnvelopeInfo?.data?.run {
            currLMData = this
            // Glide loads the cover into the header background and uses the default header
            // drawable both while loading and on failure.
            Glide.with(header.findViewById<AppCompatImageView>(R.id.iv_header_bg)).load(this.redCoverUrl)
                .placeholder(R.drawable.lm_bg_of_show_header).error(R.drawable.lm_bg_of_show_header)
                .into(header.findViewById<AppCompatImageView>(R.id.iv_header_bg))
            loadProfilePicture(header.findViewById(R.id.lm_show_who), this.jid, null)//设置头像
            if (!TextUtils.isEmpty(this.message)) { //设置祝福语
                header.findViewById<AppCompatTextView>(R.id.lm_show_greeting).visibility = View.VISIBLE
                header.findViewById<AppCompatTextView>(R.id.lm_show_greeting).text = this.message
            } else {
                header.findViewById<AppCompatTextView>(R.id.lm_show_greeting).visibility = View.VISIBLE
            }
            val isGetByMe = LMType.Lucky == LMType.getLmType(this.type) && this.mySplitAmount == BigDecimal.ZERO //自己没有拆红包旧显示
            header.findViewById<LinearLayout>(R.id.lm_layout_my_money).visibility = if (isGetByMe) View.VISIBLE else View.GONE

            // This branch settles the my-money row. A positive share shows it, rounded down to two
            // places, so 1.239 shows as 1.23, along with the wallet link. The emoji row appears
            // only when toAppkey is present. A zero share hides all three.
            if (this.mySplitAmount > BigDecimal.ZERO) {
                layout_emoji?.visibility = if(TextUtils.isEmpty(this@LMDetailActivity.toAppkey)) View.GONE else View.VISIBLE
                header.findViewById<LinearLayout>(R.id.lm_layout_my_money).visibility = View.VISIBLE //我的钱包显示
                header.findViewById<LinearLayout>(R.id.layout_show_tochange).visibility = View.VISIBLE
                header.findViewById<TextView>(R.id.lm_show_sorry).visibility = View.GONE //我的抱歉提示
                header.findViewById<TextView>(R.id.lm_show_mySplitAmount).text = this.mySplitAmount.setScale(2, BigDecimal.ROUND_DOWN).toString() //更新我的红包钱数
            } else {
                layout_emoji?.visibility = View.GONE
                header.findViewById<LinearLayout>(R.id.lm_layout_my_money).visibility = View.GONE //我的钱包隐藏
                header.findViewById<LinearLayout>(R.id.layout_show_tochange).visibility = View.GONE
            }

            if (LMType.Direct == LMType.getLmType(this.type)) { //更新专人信息
                if (this.mySplitAmount.compareTo(BigDecimal.ZERO) == 0 && this.isSplitOver && !TextUtils.isEmpty(this@LMDetailActivity.mid)) {
                    this@LMDetailActivity.mid?.let {
                        refreshRedPackStateInLmDetailActivity(it,LMState.Nothing.state)
                    }
                }

                val findViewById: CanSpreadTextView = header.findViewById(R.id.lm_show_dir_names)
                findViewById.visibility = View.VISIBLE
                // sendee is a comma-separated list of ids. Each piece is replaced by its nickname
                // when getNickName returns one and is kept as it is otherwise, then the pieces are
                // joined again. For example, "a,b" with a nickname only for a gives "A,b".
                var names: String = this.sendee

                val directNameStr = StringBuilder()
                names.split(",").forEach {
                    var nickName: String? = it
                    if (getNickName(nickName, null) != null) {
                        nickName = getNickName(nickName, null)
                    }
                    directNameStr.append(nickName)
                    directNameStr.append(",")
                }
                // This drops the trailing comma added after the last piece. An empty sendee yields
                // one empty piece, so names can end up empty and the text is then left unset.
                names = directNameStr.substring(0, directNameStr.length - 1)

                if (!TextUtils.isEmpty(names)) {
                    findViewById.setText(getString(R.string.lm_show_direct_members, names), 2)
                }

            } else {
                header.findViewById<CanSpreadTextView>(R.id.lm_show_dir_names).visibility = View.GONE
            }
            //设置不同红包类型
            val lmType = LMType.getLmType(this.type)
            listAdapter.setLmType(lmType)
            //设置发红包者
            loadProfile(header.findViewById(R.id.lm_show_name), getString(R.string.lm_sent_the_red_pack), this.jid, null)
            //幸运红包置顶旧显示
            header.findViewById<ImageView>(R.id.iv_pin).visibility = if (lmType == LMType.Lucky) View.VISIBLE else View.GONE
            // The status text has four cases, chosen by whether the packet is split over and
            // whether its sender jid equals lastUid. Once split over, the sender sees the count,
            // the total rounded down and the duration, and others see the count and the duration.
            // Before that, the sender sees received/quantity and split/total amounts, and others
            // get quantity and receivedCount.
            if (this.isSplitOver) {
                if (!TextUtils.isEmpty(this.jid) && TextUtils.equals(this.jid, lastUid)) {
                    header.findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_splitover_sec_of_me),
                            this.quantity, this.totalAmount.setScale(2, BigDecimal.ROUND_DOWN).toString(), formatDuring(this.duration)
                    )
                } else {
                    header.findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_splitover_sec_of_other),
                            this.quantity, formatDuring(this.duration)
                    )
                }

            } else {
                if (!TextUtils.isEmpty(this.jid) && TextUtils.equals(this.jid, lastUid)) {
                    header.findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_already_got_of_me),
                            this.receivedCount, this.quantity, this.splitAmount.setScale(2, BigDecimal.ROUND_DOWN).toString(),
                            this.totalAmount.setScale(2, BigDecimal.ROUND_DOWN).toString()
                    )
                } else {
                    header.findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_already_got_of_other),
                            this.quantity, this.receivedCount
                    )
                }
            }
        }

    }

    private fun formatDuring(mss: Long): String {
        // mss is in milliseconds. Each unit is the remainder within the next larger unit, so
        // 3725000 gives 1 hour, 2 minutes and 5 seconds, and 90000000 gives 1 day plus 1 hour,
        // shown as 25 hours 0 minutes 0 seconds.
        val days = mss / (1000 * 60 * 60 * 24)
        val hours = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
        val minutes = mss % (1000 * 60 * 60) / (1000 * 60)
        val seconds = mss % (1000 * 60) / 1000
        // Shows only the largest nonzero unit down to seconds. For example, 1500 gives "1" plus
        // the seconds unit, and 125000 gives 2 minutes 5 seconds. Under one second, the raw
        // milliseconds are shown. From one day up, the days are counted into the hours.
        return if (mss < 1000L) {
            mss.toString() + getString(R.string.lm_milliseconds)
        } else if (mss < 1000L * 60) {
            seconds.toString() + getString(R.string.lm_seconds)
        } else if (mss < 1000L * 60 * 60) {
            minutes.toString() + getString(R.string.lm_minutes) + seconds + getString(R.string.lm_seconds)
        } else {
            (days * 24 + hours).toString() + getString(R.string.lm_hours) + minutes + getString(R.string.lm_minutes) + seconds +
                    getString(R.string.lm_seconds)
        }
    }

    override fun getContentView(): Int = R.layout.lm_activity_detail

    override fun isSupportSwipeBack(): Boolean = true

    /**
     * initParams runs before super.onCreate, so rid and the saved emoji are set before any base
     * set-up can reach getListPresenter or getHeaderView. initViews runs after the content view
     * exists and after the status bar is made translucent, whose height it uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initParams()
        super.onCreate(savedInstanceState)
        // The first page is requested here because isAutoLoad returns false.
        presenter.loadPage(presenter.pageIndex)
        StatusBarCompat.setTranslucent(true, this)
        initViews()

    }

    override fun onLoadDataFinish(commonListInfo: CommonListInfo<RedEnvelopeDtlsList>?, pageIndex: Int, isRefrsh: Boolean) {
        super.onLoadDataFinish(commonListInfo, pageIndex, isRefrsh)
        // Pull-to-refresh is switched off again after every load, once the base handling has run.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false) //禁止刷新
    }

    override fun getListPresenter(): LMDetailPresenter {
        // Built with rid, so initParams must already have read it from the intent.
        return LMDetailPresenter(rid, this, this, this)

    }

    override fun getRecyclerViewAdapter(): LMDetailAdapter {
        return LMDetailAdapter(this)
    }

    /**
     * Its body is empty here. It is called with the message id and LMState.Nothing.state from
     * loadDataSuccess.
     */
    @McAspect
    private fun refreshRedPackStateInLmDetailActivity(mid:String,state:Int) {

    }

    private fun initParams() {
        rid = intent.getIntExtra(INTENT_KEY_RID, 0)
        sid = intent.getStringExtra(INTENT_KEY_SID)
        sessionName = intent.getStringExtra(INTENT_KEY_SESSION_NAME)
        uid = intent.getStringExtra(INTENT_KEY_UID)
        toAppkey = intent.getStringExtra(INTENT_KEY_TOAPPKEY)
        mid = intent.getStringExtra(INTENT_KEY_MID)

        // A saved emoji is restored only when toAppkey is present, because without it the emoji
        // row stays hidden. The string is decoded by EmojiInfo.getEmoji, pairing with the
        // getEmojiInfoStr value that onSend saves.
        if (!TextUtils.isEmpty(toAppkey)){
            //本地存储emoji表情不为空
            val emojiInfoStr = AppHelper.getAppConfig(context).getLmEmoji(lastUid)
            if (!TextUtils.isEmpty(emojiInfoStr))
                currEmoji = EmojiInfo.getEmoji(emojiInfoStr)
        }
    }

    private fun initViews() {
        val statusBarHeight = StatusBarCompat.getStatusBarHeight(this)

        val findViewById1: RelativeLayout = findViewById(R.id.layout_titlebar)
        (findViewById1.layoutParams as RelativeLayout.LayoutParams).topMargin = statusBarHeight //头部标题
        findViewById<AlphaImageView>(R.id.iv_back).setOnClickListener {
            finish()
        } //点击返回上一页
        findViewById<AlphaImageView>(R.id.iv_menu).setOnClickListener {
            startActivity(LMRecordsActivity.createIntent(context)) //跳转我收到的红包界面
        }
        //list背景颜色
        findViewById<RecyclerView>(R.id.lm_recycler_view).setBackgroundColor(resources.getColor(R.color.mc_common_bg2))

    }

    private fun showStickFragment() {
        // After the first creation, the panel is only marked visible and shown again.
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved.
        if (stickerFragment != null) {
            //显示前提条件是stickerFragment不为空
            //显示stickerFragment界面
            stickerFragment!!.setUserVisible(supportFragmentManager, true)
            supportFragmentManager.beginTransaction().show(stickerFragment!!)
                    .commitAllowingStateLoss()
        } else {
            // On first use, the panel is created, its item clicks are routed to showEmojiDialog,
            // and it is added to layout_sticker_panel, tagged with its class's simple name.
            stickerFragment = StickerFragment.newInstance()
            stickerFragment!!.setOnItemClickListener(object : StickerAdapter.OnItemClickListener {
                override fun <T : Any?> onItemClick(emoji: T) {
                    showEmojiDialog(emoji)
                }
            })
            supportFragmentManager.beginTransaction().add(R.id.layout_sticker_panel,
                    stickerFragment!!, stickerFragment!!.javaClass.simpleName)
                    .commitAllowingStateLoss()
        }

    }

    private fun hideStickFragment() {
        // Nothing happens unless the panel exists and is resumed. Hiding comes before marking it
        // invisible, the reverse of the order in showStickFragment.
        if (stickerFragment != null) {
            //不显示的前提是stickerFragment不为null
            if (stickerFragment!!.isResumed) {
                supportFragmentManager.beginTransaction().hide(stickerFragment!!).commitAllowingStateLoss()
                stickerFragment!!.setUserVisible(supportFragmentManager, false)
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }



    /**
     * These keys are shared by both intent builders and initParams.
     */
    companion object {

        const val INTENT_KEY_RID = "rid"
        const val INTENT_KEY_SID = "sid"
        const val INTENT_KEY_SESSION_NAME = "sessionName"
        const val INTENT_KEY_UID = "uid"
        const val INTENT_KEY_TOAPPKEY = "toAppkey"
        const val INTENT_KEY_MID = "mid"

        /**
         * Carries only rid. The session fields stay null and toAppkey is empty, so the emoji reply
         * row stays hidden and no saved emoji is loaded.
         */
        fun createIntent(context: Context, rid:Int):Intent{
            return Intent(context, LMDetailActivity::class.java).apply {
                putExtra(INTENT_KEY_RID, rid)
            }
        }
        /**
         * Carries every session field, which enables the emoji reply and the state report for mid.
         */
        fun createDetailIntent(context: Context, rid:Int,sessionName:String,sid:String,uid:String,toAppkey:String,mid:String): Intent {
            return Intent(context, LMDetailActivity::class.java).apply {
                putExtra(INTENT_KEY_RID,rid)
                putExtra(INTENT_KEY_SID,sid)
                putExtra(INTENT_KEY_SESSION_NAME,sessionName)
                putExtra(INTENT_KEY_UID,uid)
                putExtra(INTENT_KEY_TOAPPKEY,toAppkey)
                putExtra(INTENT_KEY_MID,mid)

            }
        }
    }
}
