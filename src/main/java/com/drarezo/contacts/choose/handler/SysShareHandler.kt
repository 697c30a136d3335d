/*
 * Shares content that another app hands over in a system share intent with one chosen contact,
 * group or session. handleSingleSelect asks for storage read permission, resolves the shared URIs
 * to local files on an IO thread, then opens a confirmation dialog on the main thread. The dialog
 * previews the content and picks text, file or image callbacks from the intent's MIME type and
 * extras. Confirming runs every chosen callback, and each one sends its message plus an optional
 * typed note. Each send path shows loading, reports success or failure with tips, and finishes the
 * activity 500 ms after completing.
 */
package com.drarezo.contacts.choose.handler

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.base.annotation.McAspect
import com.bumptech.glide.Glide
import com.drarezo.contacts.adapter.SelectedAdapter
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.contacts.choose.item.UserSelectedItem
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.ResUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.ToastUtils
import com.branoro.bean.ChatBean
import com.branoro.bean.MessageBuilder
import com.branoro.bean.UserAppAccess
import com.branoro.fragment.PermissionSettingDialog
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.model.ShareInfo
import com.mobile.boe.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class SysShareHandler(env: ChooseEnv) : SelectHandler(env) {

    /**
     * createDialog assigns at most one callback of each kind, and the OK button runs all non-null
     * callbacks, so a single confirmation can send both a file and a text.
     */
    interface TextCallback {
        fun execute(leaveMsg: String)
    }

    interface FileCallback {
        fun execute(file: File, leaveMsg: String)
    }

    interface ImageCallback {
        fun execute(files: MutableList<File>, leaveMsg: String)
    }

    /**
     * Fixed request code this handler reports to the choose flow.
     */
    override fun requestCode(): Int {
        return 15
    }

    override fun handleSingleSelect(item: SelectedItem?, intent: Intent?) {
        // Intents with no MIME type are ignored, so no dialog opens.
        if (intent != null && intent.type.isNullOrEmpty() == false) {
            RxPermissions(context()).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter {
                    // A denied permission ends the stream without an error, so no dialog or toast
                    // follows. If the system will no longer show a rationale, a settings dialog is
                    // shown instead.
                    if (!it.granted) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(context(), Manifest.permission.READ_EXTERNAL_STORAGE))
                            PermissionSettingDialog().showDialog(context().supportFragmentManager, Manifest.permission.READ_EXTERNAL_STORAGE)
                        return@filter false
                    }
                    return@filter true
                }
                .observeOn(Schedulers.io())
                .map {
                    // Runs on the IO scheduler because getFilePathList blocks on Glide downloads.
                    // Any exception it throws reaches the error handler below, which logs it and
                    // shows the share-failed toast.
                    getFilePathList(intent)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        createDialog(item!!, intent, it)
                    },
                    {
                        MLog.e(it)
                        ToastUtils.showShort(context(), R.string.p_contacts_share_failed)
                    }
                )
        }
    }

    override fun handleResult(bundle: Bundle?) {

    }

    /**
     * The recipient list always holds the single selected item, so count is 1 and the list is laid
     * out vertically.
     */
    private fun createDialog(item: SelectedItem, intent: Intent, fileList: MutableList<File>) {

        val type = intent.type!!
        val view = LayoutInflater.from(context()).inflate(R.layout.p_contacts_dialog_share_message_content, null)
        view.findViewById<TextView>(com.drarezo.contacts.R.id.title).text = context().getString(R.string.p_contacts_send_msg_to)

        //user list
        val users = hashSetOf(item)
        val count = users.size
        val layoutManager = LinearLayoutManager(context())
        layoutManager.orientation = if (count > 1) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        val userGrid = view.findViewById<RecyclerView>(R.id.selected_list)
        userGrid.layoutManager = layoutManager
        val adapter = SelectedAdapter(users, 5)
        adapter.showFileTransfer(env().supportFileTransfer())
        userGrid.adapter = adapter

        //show content
        val container = view.findViewById<FrameLayout>(com.drarezo.contacts.R.id.content)
        var child: View
        var textCallback: TextCallback? = null
        var fileCallback: FileCallback? = null
        var imageCallback: ImageCallback? = null
        if (type.startsWith("image/")) {
            val size = SizeUtils.dp2px(context(), 68f)
            val params = FrameLayout.LayoutParams(size, size)
            params.gravity = Gravity.CENTER
            val imageView = ImageView(context())
            child = imageView
            GlideApp.with(imageView.context)
                .load(fileList.first())
                .placeholder(GlideUtil.getImagePlaceholderDrawable(context()))
                .error(GlideUtil.getImageErrorDrawable(context()))
                .centerCrop()
                .into(imageView)
            child.layoutParams = params
            imageCallback = object : ImageCallback {
                override fun execute(files: MutableList<File>, leaveMsg: String) {
                    sendImage(item, fileList, leaveMsg)
                }
            }
        } else {
            // For any other type, the preview shows the first file's name when files were resolved
            // and the EXTRA_TEXT otherwise. For example, text/plain with a stream and text shows
            // the file name but still sends both.
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            val htmlUrl = intent.getStringExtra("url")
            val textView = TextView(context())
            Emojix.wrapView(textView)
            textView.setTextColor(ResUtils.getAttrColor(context(), com.drarezo.contacts.R.attr.subtitleColor))
            textView.text = if (fileList.isNotEmpty()) fileList.first().name else text
            textView.maxLines = 5
            textView.ellipsize = TextUtils.TruncateAt.END
            StringUtils.setTextViewSpannableEllipsizeEnd(textView)
            child = textView
            // A file callback exists only when at least one file was resolved. It passes through
            // sendFileFilterWord rather than calling sendFile directly.
            if (fileList.isNotEmpty()) {
                fileCallback = object : FileCallback {
                    override fun execute(file: File, leaveMsg: String) {
                        sendFileFilterWord(context(), file.absolutePath, item, file, leaveMsg)
                    }
                }
            }
            // Without a "url" extra, plain EXTRA_TEXT is sent, and only if present. With a "url"
            // extra, a structured share message built from the intent replaces the text.
            if (TextUtils.isEmpty(htmlUrl)) {
                if (text != null)
                    textCallback = object : TextCallback {
                        override fun execute(leaveMsg: String) {
                            sendText(item, text, leaveMsg)
                        }
                    }
            } else {
                textCallback = object : TextCallback {
                    override fun execute(leaveMsg: String) {
                        sendShare(item, intent, leaveMsg)
                    }
                }
            }
        }
        container.addView(child)


        // The note typed here is trimmed when OK is pressed. A whitespace-only note becomes empty,
        // and leaveMessage then skips it.
        val editText = view.findViewById<EditText>(com.branoro.wrap.R.id.input)
        val alertDialog = AlertDialog.Builder(context())
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val leaveMsg = editText.text.toString().trim()
                textCallback?.execute(leaveMsg)
                fileCallback?.execute(fileList.first(), leaveMsg)
                imageCallback?.execute(fileList, leaveMsg)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // Tapping the recipient closes the dialog and returns to the selection view instead of
        // sending anything.
        adapter.setOnItemClickListener(object : SelectedAdapter.OnItemClickListener {
            override fun onItemClick(holder: SelectedAdapter.ViewHolder, item: SelectedItem?) {
                alertDialog.dismiss()
                env().showSelected()
            }
        })

        alertDialog.show()
    }

    /**
     * Blocking: each Glide submit().get() waits for the URI to be fetched into a cached file, so
     * this must stay off the main thread.
     */
    @WorkerThread
    private fun getFilePathList(intent: Intent): MutableList<File> {
        val files = mutableListOf<File>()
        val dataList = mutableListOf<Parcelable>()
        if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            // ACTION_SEND carries one stream. Any other action, such as a multi-send, is read as a
            // stream list. A missing extra of the expected shape makes the !! throw.
            if (TextUtils.equals(intent.action, Intent.ACTION_SEND)) {
                val parcelable = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)!!
                dataList.add(parcelable)
            } else {
                val parcelableArrayList = intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)!!
                dataList.addAll(parcelableArrayList)
            }
        } else if (intent.data != null) {
            val file = Glide.with(env().context())
                .asFile()
                .load(intent.data)
                .submit()
                .get()
            files.add(file)
        }
        // Each stream entry is cast to Uri. A non-Uri parcelable throws here, and the result keeps
        // the intent's order.
        dataList.forEach {
            val file = Glide.with(env().context())
                .asFile()
                .load(it as Uri)
                .submit()
                .get()
            files.add(file)
        }
        return files
    }

    /**
     * Returns a two-element array with the session id at index 0 and the uid at index 1. Every
     * send method reads it by those positions.
     */
    private fun getSidAndUid(item: SelectedItem): Array<String> {
        val chat = item is GroupSelectedItem || (item is SessionSelectedItem && item.isGroup)
        val sid: String
        val uid: String
        when {
            // For a direct user, the uid is the avatar key. The session id is derived from that
            // uid and the signed-in user's uid.
            item is UserSelectedItem -> {
                uid = item.avatarKey().toString()
                sid = SidManager.get().getChatSid(uid, MucSdk.uid())
            }
            // Groups use the team id as the session id and the item's unique key as the uid.
            item is GroupSelectedItem -> {
                uid = item.uniqueKey()
                sid = item.teamInfo.team_id
            }
            item is SessionSelectedItem -> {
                // A group session uses its own session id as both sid and uid. A one-to-one
                // session uses the avatar key as uid.
                if (chat) {
                    uid = item.session.sid
                } else {
                    uid = item.avatarKey().toString()
                }
                sid = item.session.sid
            }
            else -> {
                uid = item.uniqueKey()
                sid = SidManager.get().getChatSid(uid, MucSdk.uid())
            }
        }
        return arrayOf(sid, uid)
    }

    /**
     * Sends the note as a separate common chat message to the same sid, uid and appkey as the main
     * content. Null or empty notes send nothing.
     */
    private fun leaveMessage(item: SelectedItem, sidUid: Array<String>, leaveMsg: String?) {
        if (!leaveMsg.isNullOrEmpty()) {
            MessageBuilder.builder()
                .sid(sidUid[0])
                .uid(sidUid[1])
                .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                .body(leaveMsg)
                .atIds(null)
                .atAppkeys(null)
                .toAppkey(item.appkey())
                .buildAndSend()
        }
    }

    /**
     * The note is sent from doOnNext, once for each value the upload observable emits, on whatever
     * thread it emits. Success tips and the delayed finish wait for completion.
     */
    private fun sendFile(item: SelectedItem, file: File, leaveMsg: String) {
        val sidUid = getSidAndUid(item)
        ChatBean.getInstance().chatFileObservable(
            context(),
            sidUid[0],
            sidUid[1],
            file.path,
            item.appkey()
        )
            .doOnNext { leaveMessage(item, sidUid, leaveMsg) }
            .doOnSubscribe { context().showLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { context().apply { showTips(2, getString(R.string.p_contacts_share_success)) }; Handler().postDelayed({ context().finish() }, 500) }
            .doOnError {
                context().apply { showTips(3, getString(R.string.p_contacts_share_failed)) }
                MLog.e(it)
            }
            .compose(context().bindToLifecycle<Boolean>())
            .subscribe()
    }

    /**
     * Public entry point for file sends, carrying the McAspect annotation. Its body simply
     * forwards to sendFile.
     */
    @McAspect
    fun sendFileFilterWord(context: FragmentActivity, filePath: String, item: SelectedItem, file: File, leaveMsg: String) {
        sendFile(item, file, leaveMsg)
    }


    /**
     * Without image access, a toast is shown and nothing is sent, and the activity stays open.
     */
    private fun sendImage(item: SelectedItem, list: List<File>, leaveMsg: String) {
        if (!UserAppAccess.hasImageAccess()) {
            ToastUtils.showShort(context(), R.string.no_privilege_image_access)
            return
        }

        // There is no subscribeOn here, so the sends run synchronously on the subscribing thread,
        // which is the main thread from the dialog's OK handler. doOnSubscribe still shows loading
        // before the doOnNext body runs.
        Observable.just(item)
            .doOnNext {
                val sidUid = getSidAndUid(it)
                // Images are sent one after another in list order, and the note follows only after
                // all of them. For example, three images and the note "hi" produce four messages.
                list.forEach { f ->
                    ChatBean.getInstance().chatImage(
                        context(),
                        sidUid[0],
                        sidUid[1],
                        f.path,
                        it.appkey(),
                        false
                    )
                }
                leaveMessage(it, sidUid, leaveMsg)
            }
            .doOnSubscribe { context().showLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { context().apply { showTips(2, getString(R.string.p_contacts_share_success)) }; Handler().postDelayed({ context().finish() }, 500) }
            .doOnError {
                context().apply { showTips(3, getString(R.string.p_contacts_share_failed)) }
                MLog.e(it)
            }
            .compose(context().bindToLifecycle<SelectedItem>())
            .subscribe()
    }

    /**
     * The share message carries the intent's subject, "content", "url" and "file" extras with an
     * "openUrl" action. It is serialised with IMMessage's Gson as the body of a share subtype
     * message.
     */
    private fun sendShare(item: SelectedItem, intent: Intent, leaveMsg: String) {
        Observable.just(item)
            .filter {
                // Non-user targets need their team in the local cache. Otherwise the item is
                // dropped with a toast. The stream then completes empty, so the complete step
                // still closes the activity.
                if (!it.isUser && GroupManager.get().getTeam(it.uniqueKey(), DataFetchType.LOCAL) == null) {
                    ToastUtils.showShort(context(), R.string.error_get_team_info)
                    return@filter false
                }
                return@filter true
            }
            .doOnSubscribe { context().showLoading() }
            .doOnNext {
                val sidUid = getSidAndUid(it)
                val shareInfo = ShareInfo(intent.getStringExtra(Intent.EXTRA_SUBJECT),
                    intent.getStringExtra("content"),
                    "openUrl",
                    null,
                    null,
                    intent.getStringExtra("url"),
                    intent.getStringExtra("file"),
                    1,
                    "")
                // The share message goes out before the note, so recipients see the shared card
                // first.
                MessageBuilder.builder()
                    .sid(sidUid[0])
                    .uid(sidUid[1])
                    .subType(MessageType.SubType.MESSAGE_CHAT_SHARE)
                    .body(IMMessage.getGson().toJson(shareInfo))
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(it.appkey())
                    .buildAndSend()
                leaveMessage(it, sidUid, leaveMsg)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { context().apply { showTips(2, getString(R.string.p_contacts_share_success)) } }
            .doOnComplete { Handler().postDelayed({ context().finish() }, 500) }
            .doOnError {
                context().apply { showTips(3, getString(R.string.p_contacts_share_failed)) }
                MLog.e(it)
            }
            .compose(context().bindToLifecycle<SelectedItem>())
            .subscribe()
    }


    /**
     * Sends the shared text as a common chat message followed by the optional note. Filtering
     * matches sendShare, with an extra length check.
     */
    internal fun sendText(item: SelectedItem, text: String, leaveMsg: String) {
        Observable.just(item)
            .filter {
                if (!it.isUser && GroupManager.get().getTeam(it.uniqueKey(), DataFetchType.LOCAL) == null) {
                    ToastUtils.showShort(context(), R.string.error_get_team_info)
                    return@filter false
                }
                return@filter true
            }
            .filter {
                // Empty text is dropped silently. Text longer than 3000 characters, for example
                // 3001, shows the limit toast instead. Either way completion still finishes the
                // activity after 500 ms.
                if (TextUtils.isEmpty(text)) return@filter false
                if (text.length > 3000) {
                    ToastUtils.showShort(context(), String.format(context().getString(R.string.mc_tip_max_lenght), 3000))
                    return@filter false
                }
                return@filter true
            }
            .doOnSubscribe { context().showLoading() }
            .doOnNext {
                val sidUid = getSidAndUid(it)
                MessageBuilder.builder()
                    .sid(sidUid[0])
                    .uid(sidUid[1])
                    .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                    .body(text)
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(it.appkey())
                    .buildAndSend()
                leaveMessage(it, sidUid, leaveMsg)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { context().apply { showTips(2, getString(R.string.p_contacts_share_success)) } }
            .doOnComplete { Handler().postDelayed({ context().finish() }, 500) }
            .doOnError {
                context().apply { showTips(3, getString(R.string.p_contacts_share_failed)) }
                MLog.e(it)
            }
            .compose(context().bindToLifecycle<SelectedItem>())
            .subscribe()

    }

    /**
     * Lets the selection screen include recent groups as share targets.
     */
    override fun showRecentGroup(): Boolean {
        return true
    }

}
