/*
 * Opens a file handed over by intent extras, decrypting it first and then choosing how to show it
 * by its extension. Control runs from onCreate through the FileDecrypt callback into openFile.
 * openFile either unpacks zip and rar archives into FileActivity, shows images in
 * PicViewerActivity, sends office, pdf and txt files to an in-app document viewer, or builds an
 * external VIEW intent with a MIME type. The activity is a short-lived step: most paths finish it
 * once the target has been started. The lifecycle overrides wrap their super calls with NBS
 * instrumentation.
 */
package com.drarezo.session.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import app.theme.StatusBarUtils
import com.drarezo.custom.archive.activity.FileActivity
import com.drarezo.custom.archive.archive.ArchiveManager
import com.drarezo.custom.archive.archive.IArchiveListener
import com.drarezo.custom.archive.util.FileUtils
import com.drarezo.custom.utils.FileDecrypt
import com.drarezo.log.MLog
import com.drarezo.util.FileProvider7
import com.drarezo.util.ToastUtils
import com.drarezo.util.ViewUtils
import com.branoro.activity.McBaseActivity
import com.branoro.activity.PicViewerActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.Locale

@NBSInstrumented
class FileEntryActivity : McBaseActivity() {
    /**
     * Exposed as a plain Java field for the instrumentation; nothing in this class reads or writes
     * it.
     */
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Wildcard MIME type, so any app registered for generic VIEW can answer; this is the fallback
     * for unknown suffixes.
     */
    private fun getAllIntent(path: String): Intent {
        return getFileIntent(path, "*/*")
    }

    private fun getApkFileIntent(path: String): Intent {
        return getFileIntent(path, "application/vnd.android.package-archive")
    }

    /**
     * Unlike getFileIntent, this adds no DEFAULT category. The two extras are set to 0 alongside
     * the audio MIME type.
     */
    private fun getAudioFileIntent(path: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        val uri = FileProvider7.getUriForFile(this, File(path))
        intent.setDataAndType(uri, "audio/*")
        return intent
    }

    private fun getChmFileIntent(path: String): Intent {
        return getFileIntent(path, "application/x-chm")
    }

    private fun getExcelFileIntent(path: String): Intent {
        return getFileIntent(path, "application/vnd.ms-excel")
    }

    /**
     * Shared builder for typed VIEW intents. The file is exposed as a content URI from
     * FileProvider7, and openFile adds the read-grant flag later on Android N and above.
     */
    private fun getFileIntent(path: String, type: String): Intent {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.addCategory("android.intent.category.DEFAULT")
        val uri = FileProvider7.getUriForFile(this, File(path))
        intent.setDataAndType(uri, type)
        return intent
    }

    private fun getHtmlFileIntent(path: String): Intent {
        val uri = Uri.parse(path).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(path).build()
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(uri, "text/html")
        return intent
    }

    /**
     * Despite the name, this returns nothing: it starts the picture viewer itself, plays the zoom
     * transition and finishes this activity.
     */
    private fun getImageFileIntent(path: String) {
        val intent: Intent
        // The viewer takes an array of URLs plus a start index, so a single file becomes a
        // one-element array at position 0.
        val path1 = arrayOf(path)
        intent = Intent(this, PicViewerActivity::class.java)
        intent.putExtra("urls", path1)
        intent.putExtra("url_pos", 0)
        startActivity(intent)
        this.overridePendingTransition(com.galmelix.base.R.anim.activity_zoom_enter, com.galmelix.base.R.anim.activity_fade_out)
        finish()
    }

    private fun getPptFileIntent(path: String): Intent {
        return getFileIntent(path, "application/vnd.ms-powerpoint")
    }

    private fun getTextFileIntent(path: String): Intent {
        return getFileIntent(path, "text/plain")
    }

    private fun getVideoFileIntent(path: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        val uri = FileProvider7.getUriForFile(this, File(path))
        intent.setDataAndType(uri, "video/*")
        return intent
    }

    private fun getWordFileIntent(path: String): Intent {
        return getFileIntent(path, "application/msword")
    }

    /**
     * Picks a handler from the suffix of name, not of path, because path is the decrypted file.
     * Every branch ends by finishing, except the archive branch, which finishes only when
     * unarchiving ends.
     */
    private fun openFile(name: String?,path: String, useForeign: Boolean) {
        var intent: Intent
        var typeSuffix: String? = null
        if (name != null) {
            // Takes the text after the last dot. For "Report.Final.PDF" the index is 13, giving
            // "pdf". With no dot, lastIndexOf gives -1, the index becomes 0, and the whole name is
            // used, so "README" falls to the wildcard intent. A null name leaves typeSuffix null,
            // no check matches, and the wildcard intent is used.
            val index = name.lastIndexOf(".") + 1
            val suffix = name.substring(index)
            typeSuffix = suffix.toLowerCase(Locale.getDefault())
        }

        if (typeSuffix.equals("zip") ||typeSuffix.equals("rar")){
            val fileInfo = FileUtils.getFileInfoFromPath(path)
            // The callable runs on the main thread because of subscribeOn. It returns "" because
            // RxJava's fromCallable must emit a non-null value.
            Observable.fromCallable {
                ArchiveManager.getInstance().setActivity(this)
                ArchiveManager.getInstance()
                        .doUnArchive(fileInfo, "", object : IArchiveListener {
                            override fun onStartArchive() {

                            }

                            override fun onEndArchive() {
                                hideTipsDialog()
                                // Opens the unpacked archive using the archivePath and fileName
                                // that FileUtils derived from the decrypted path.
                                startActivity(Intent(this@FileEntryActivity, FileActivity::class.java)
                                        .putExtra("FILE_PATH", fileInfo.archivePath)
                                        .putExtra("DISPLAY_NAME", fileInfo.fileName))
                                finish()
                            }

                            override fun onProgressArchive(current: Int, total: Int) {

                            }
                        })
                ""
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
            return
        }

        // The audio, video, image and apk checks come before the useForeign check, so those types
        // never go to the in-app viewer.
        if (typeSuffix == "m4a" || typeSuffix == "mp3" || typeSuffix == "mid" || typeSuffix == "xmf" || typeSuffix == "ogg" || typeSuffix == "wav") {
            intent = getAudioFileIntent(path)
        } else if (typeSuffix == "3gp" || typeSuffix == "mp4") {
            intent = getVideoFileIntent(path)
        } else if (typeSuffix == "jpg" || typeSuffix == "gif" || typeSuffix == "png" || typeSuffix == "jpeg" || typeSuffix == "bmp") {
            getImageFileIntent(path)
            return
        } else if (typeSuffix == "apk") {
            intent = getApkFileIntent(path)
        }  else if (!useForeign && ( typeSuffix == "ppt" || typeSuffix == "pptx" || typeSuffix == "xls" || typeSuffix == "xlsx"  || typeSuffix == "doc" || typeSuffix == "docx" || typeSuffix == "pdf" || typeSuffix == "txt")) {
            // Implicit action built from this app's package name, so only a component declaring
            // that action can receive it.
            intent = Intent(packageName + ".DocumentViewerActivity")
            // The launching extras are present here, because onCreate only reaches openFile after
            // reading a non-empty path from them. They are copied first, so the path put next
            // overwrites the original path with the decrypted one.
            intent.putExtras(this.intent.extras!!)
            intent.putExtra("path", path)
            intent.putExtra("title", name)
            intent.putExtra("type",typeSuffix)
        } else if (typeSuffix == "ppt" || typeSuffix == "pptx") {
            intent = getPptFileIntent(path)
        } else if (typeSuffix == "xls" || typeSuffix == "xlsx") {
            intent = getExcelFileIntent(path)
        } else if (typeSuffix == "doc" || typeSuffix == "docx") {
            intent = getWordFileIntent(path)
        } else if (typeSuffix == "chm") {
            intent = getChmFileIntent(path)
        } else if (typeSuffix == "txt") {
            intent = getTextFileIntent(path)
        } else {
            intent = getAllIntent(path)
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N, the receiving app needs an explicit read grant on the
                // FileProvider content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Only the default-category resolution is checked. If nothing resolves, the user gets
            // the unsupported-type toast and the activity closes.
            val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolveInfo == null) {
                ToastUtils.showShort(this, getString(com.branoro.wrap.R.string.check_file_type_access_err, typeSuffix))
                finish()
                return
            } else if (TextUtils.equals("apk", typeSuffix)) {
                startActivity(intent)
            } else {
                // For any other type, a resolved installer activity is refused with the same
                // toast. This name shadows the method parameter.
                val name = resolveInfo.activityInfo.name
                if (name.contains("PackageInstallerActivity")) {
                    ToastUtils.showShort(this, getString(com.branoro.wrap.R.string.check_file_type_access_err, typeSuffix))
                    finish()
                    return
                } else {
                    startActivity(intent)
                }
            }
        } catch (e: Throwable) {
            // Failures while starting the activity show the same toast and are logged, then fall
            // through to finish below.
            ToastUtils.showShort(this, getString(com.branoro.wrap.R.string.check_file_type_access_err, typeSuffix))
            MLog.e(e)
        }
        finish()
    }

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }

    override fun hasActionbar(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    // 初始化状态栏
    override fun initStatusBar() {
        StatusBarUtils.applyTranslucentStatus(this)
        StatusBarUtils.applyFullscreenLayout(this)
        val listener = object : View.OnSystemUiVisibilityChangeListener {
            override fun onSystemUiVisibilityChange(visibility: Int) {
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // 整个界面显示出来了
                    ViewUtils.setFullScreen(activity,true)
                }
            }
        }
        // Calling the listener with 0 means the fullscreen bit reads as clear, so fullscreen is
        // applied at once rather than on the first visibility change.
        listener.onSystemUiVisibilityChange(0)
        window.decorView.setOnSystemUiVisibilityChangeListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(FileEntryActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setStatusBarColor(this.resources.getColor(com.branoro.wrap.R.color.transparent))
        // Android P added display cutouts; short-edges mode lets the content draw into the cutout
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = window

            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp

        }

        val path = intent.getStringExtra("path")
        val name = intent.getStringExtra("name")
        val useForeign = intent.getBooleanExtra("useForeign", false)

        // A missing or empty path closes the activity silently; a path to a missing file shows a
        // not-found toast first.
        if (path.isNullOrEmpty()) {
            finish()
        } else {
            val file = File(path)
            if (!file.exists()) {
                ToastUtils.showShort(this, com.mobile.boe.R.string.file_err_not_found)
                finish()
            } else {
                // Decryption reports back by callback. On error the activity simply closes; on
                // success the decrypted path is opened using the original display name.
                FileDecrypt.INSTANCE().decryptFile(this, path, true, object : FileDecrypt.DecryptFileCallback {
                    override fun onError(code: Int, msg: String) {
                        finish()
                    }

                    override fun onSuccess(decryptFilePath: String) {
                        openFile(name,decryptFilePath, useForeign)
                    }

                })
            }
        }
        // Closes the trace started at the top of onCreate. It runs even when finish was called
        // earlier in the method.
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FileEntryActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FileEntryActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FileEntryActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FileEntryActivity::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * These keys match the literal strings read in onCreate, so callers can use the constants
         * instead of repeating the strings.
         */
        const val EXTRA_PATH = "path"
        const val EXTRA_NAME = "name"
        const val EXTRA_USE_FOREIGN = "useForeign"
    }
}
