/*
 * Connects web-page calls to a network-disk module. execute reads the action name, takes the first
 * JSON object from the arguments, and passes it to LenovoHelper or TransmissionHelper, or uses it
 * to launch an activity. The upload action stores its parsed arguments in pluginUploadArgsInfo,
 * requests permissions and opens a file picker with request code 1. onActivityResult then pairs
 * those stored arguments with each picked file, so they must be set before the picker returns. The
 * plugin registers with EventBus in initialize and unregisters in onDestroy, and onEvent pushes
 * transfer events to the callback saved by "watchEvent". Actions not matched here go to the parent
 * class.
 */
package com.branoro.web.plugin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.drarezo.im.api.model.ElementLenovoCloud
import com.drarezo.im.api.model.IMMessage
import com.drarezo.lenovo.activity.TransmissionActivity
import com.drarezo.lenovo.event.TransWatchEvent
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.PluginTransArgsInfo
import com.drarezo.lenovo.model.PluginUploadArgsInfo
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.drarezo.util.ToastUtils
import com.branoro.events.BottomBarEvent
import com.branoro.events.ToolbarEvent
import com.branoro.filepicker.activity.FilePickerActivity
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation

import java.io.File

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaArgs
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
class LenovoNetDiskPlugin : PermissionPlugin() {

    /**
     * Set by "uploadNetDiskFile" and read in onActivityResult. If parsing fails, the field keeps
     * its earlier value, which may be null; while it is null, picked files are ignored.
     */
    var pluginUploadArgsInfo: PluginUploadArgsInfo? = null
    /**
     * Saved by "watchEvent". Each new call replaces it, so only the latest caller receives
     * transfer events.
     */
    var watchEventCallbackContext: CallbackContext? = null

    @Throws(JSONException::class)
    override fun execute(action: String?, args: CordovaArgs?, callbackContext: CallbackContext?): Boolean {
        val activity = cordova.activity
        when (action) {
            // 上传文件，无权限校验
            "transformToNetDiskFile" -> {
                // Any failure here, including bad JSON, is swallowed, and the action still returns
                // true.
                try {
                    val argsJSONObject: JSONObject? = args?.optJSONObject(0)
                    argsJSONObject?.let { jsonArgs ->
                        val uType = jsonArgs.optString("uType")

                        // The first entry of "msgs" is turned back into text so that Gson can
                        // parse it into an IMMessage. If "msgs" is missing, msgJson is an empty
                        // string.
                        val msgJson = jsonArgs.optJSONArray("msgs")?.optJSONObject(0)?.run {
                            NBSJSONObjectInstrumentation.toString(this).orEmpty()
                        }.orEmpty()
                        val msg = Gson().fromJson(msgJson, IMMessage::class.java)
                        val uploadPath = jsonArgs.optString("uploadPath", "")
                        LenovoHelper.toNetDiskFile(msg, uType, uploadPath, callbackContext)
                    }
                } catch (t: Throwable) {
                }
                return true
            }
            // 上传本地文件，判断存储读写权限
            "uploadNetDiskFile" -> {
                try {
                    args?.optJSONObject(0)?.let { jsonArgs ->
                        pluginUploadArgsInfo = Gson().fromJson(NBSJSONObjectInstrumentation.toString(jsonArgs), PluginUploadArgsInfo::class.java)
                    }
                } catch (t: Throwable) {
                }
                // This runs even if argument parsing above failed. The permission result arrives
                // asynchronously, so execute returns true before the picker opens.
                requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe({ granted: Boolean ->
                        if (granted) {
                            val intent = Intent(cordova.activity, FilePickerActivity::class.java)
                            intent.putExtra("key_send_button_text", activity.getString(R.string.sd_upload))
                            // Request code 1 is the value onActivityResult checks. Passing this
                            // plugin routes the picker's result back to this instance.
                            cordova.startActivityForResult(this, intent, 1)
                        } else {
                            ToastUtils.showShort(cordova.activity, "Access to media permission denied")
                        }

                    }) { throwable -> MLog.e("request external storage error:" + throwable.message) }
                return true
            }
            // 选择上传目录后，将目标消息转存到云盘；没有目标消息时返回
            "onSelectedFolderPath" -> {
                // Returning false makes Cordova treat the call as an unrecognised action.
                val targetMessage = LenovoHelper.getTargetMessage()
                if (targetMessage == null) {
                    MLog.e("target message is null!")
                    return false
                }

                var uploadPath = ""
                // uploadPath stays an empty string when the key is absent. uType is fixed to "1"
                // on this path.
                if (args?.optJSONObject(0)?.has("uploadPath") == true) {
                    uploadPath = args.optJSONObject(0)?.optString("uploadPath", "").orEmpty()
                }
                MLog.d("uploadPath:$uploadPath")
                LenovoHelper.toNetDiskFile(targetMessage, "1", uploadPath, callbackContext)
                return true
            }
            "watchEvent" -> {
                // No result is sent here, so the page's call stays pending until onEvent delivers
                // transfer events.
                watchEventCallbackContext = callbackContext
                return true
            }
            "downloadNetDiskFile" -> {
                try {
                    args?.optJSONObject(0)?.let { jsonArgs ->
                        MLog.i("downloadNetDiskFile $jsonArgs")
                        // An empty updatorUid is removed so that Gson leaves that field at its
                        // default instead of filling it from the JSON.
                        val updatorUid = jsonArgs.opt("updatorUid")?.toString()
                        if (TextUtils.isEmpty(updatorUid)) {
                            jsonArgs.remove("updatorUid")
                        }
                        val fileInfo = Gson().fromJson(NBSJSONObjectInstrumentation.toString(jsonArgs), FileInfo::class.java)
                        TransmissionHelper.download(activity, fileInfo)
                    }
                } catch (t: Throwable) {
                }
                return true
            }
            "openNetDiskTransmission" -> {
                activity?.startActivity(Intent(activity, TransmissionActivity::class.java))
                return true
            }
            //文件预览，原始链接
            "viewLink" -> {
                viewLink(args, activity, callbackContext)
                return true
            }
            // 转发到聊天界面
            "transformToImFile" -> {
                // The intent action is the package name plus ".ChooseActivity", so the target is
                // found through an intent filter, not an explicit class.
                val action = activity.packageName + ".ChooseActivity"
                val intent = Intent(action)
                intent.putExtra("actionType", 20).putExtra("canChooseGroup", true).putExtra("isSingle", false).putExtra("mimSelectedCount", 1)
                intent.putExtra("forceMulti", true).putExtra("cancelAble", false).putExtra("canChooseOwn", true)
                intent.putExtra("title", activity.getString(R.string.p_contacts_select_forward_title))
                intent.putExtra("singleChat", false)

                // If parsing fails, the chooser still opens, just without the extra keyed by
                // PluginTransArgsInfo's simple class name.
                try {
                    args?.optJSONObject(0)?.let { jsonArgs ->
                        val pluginTransArgsInfo = Gson().fromJson(NBSJSONObjectInstrumentation.toString(jsonArgs), PluginTransArgsInfo::class.java)
                        intent.putExtra(PluginTransArgsInfo::class.java.simpleName, pluginTransArgsInfo)
                    }
                } catch (t: Throwable) {
                }

                activity.startActivity(intent)
                return true
            }
            "setNavigationBarHidden" -> {
                args?.optJSONObject(0)?.let { jsonArgs ->
                    EventBus.getDefault().post(BottomBarEvent(jsonArgs.optInt("hidden", 0) == 0))
                    EventBus.getDefault().post(ToolbarEvent(jsonArgs.optInt("hidden", 0) == 0))
                }
                return true
            }
        }
        return super.execute(action, args, callbackContext)
    }

    /**
     * Accepts two input shapes: a direct shareLink with docTitle, or a "msg" object whose body is
     * cast to ElementLenovoCloud. A body of another type makes the cast throw, and the error is
     * swallowed with no preview shown.
     */
    private fun viewLink(args: CordovaArgs?, context: FragmentActivity, callbackContext: CallbackContext?){
        try {
            var shareLink: String?
            var docTitle: String?
            var needLimit = true
            if (args?.optJSONObject(0)?.has("shareLink") == true) {
                shareLink = args.optJSONObject(0)?.optString("shareLink", "")
                docTitle = args.optJSONObject(0)?.optString("docTitle", "")
            } else {
                // When "msg" is absent, the null object becomes the text "null". Gson parses that
                // to null, so shareLink and docTitle end up null.
                val msgJson = (args?.optJSONObject(0)?.optJSONObject("msg")).toString()
                val msg = Gson().fromJson(msgJson, IMMessage::class.java)
                val netDiskBody = msg?.bodyElement as ElementLenovoCloud?
                shareLink = netDiskBody?.shareLink
                docTitle = netDiskBody?.fileName
                // needLimit becomes false only when needLogin is exactly false; a null value
                // counts as true.
                needLimit = netDiskBody?.needLogin != false
            }

            LenovoHelper.previewFile(context, docTitle, shareLink, needLimit, callbackContext)
        } catch (t: Throwable) {
        }
    }

    override fun initialize(cordova: CordovaInterface?, webView: CordovaWebView?) {
        super.initialize(cordova, webView)
        // The check prevents a second register call for the same instance, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only results with request code 1, RESULT_OK and a non-null intent are handled. The
        // "data" extra holds the picked paths.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            val selectedPathList = intent.getStringArrayListExtra("data")

            selectedPathList?.forEach {
                // return@let skips only the current file, and the loop moves on to the next path.
                pluginUploadArgsInfo?.let { info ->
                    val file = File(it)
                    // Rejects files that are missing, zero-length or unnamed, showing a toast for
                    // each one.
                    if (!file.exists() || file.length() <= 0 || TextUtils.isEmpty(file.name)) {
                        ToastUtils.showShort(cordova.activity, R.string.sd_upload_file_null)
                        return@let
                    }

                    // 文件名长度上限
                    if (file.name.length > 100) {
                        ToastUtils.showShort(cordova.activity, R.string.group_file_name_max_failed)
                        return@let
                    }

                    TransmissionHelper.createUploadTask(cordova.activity, info, file)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering first stops onEvent from firing while the parent tears down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so results reach Cordova from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransWatchEvent) {
        MLog.i("LenovoNetDiskPlugin TransWatchEvent :${NBSJSONObjectInstrumentation.toString(event.jsonObject)} watchEventCallbackContext is null: ${watchEventCallbackContext == null}")
        watchEventCallbackContext?.apply {
            // keepCallback leaves the saved callback open, so every event reaches the same page
            // callback.
            sendPluginResult(PluginResult(PluginResult.Status.OK, event.jsonObject).apply { keepCallback = true })
        }
    }

}
