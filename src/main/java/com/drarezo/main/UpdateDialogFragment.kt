/*
 * Shows the app-update dialog for a VersionInfo that show() stores in the fragment arguments,
 * along with an onlyShow flag. With onlyShow, the dialog reports the latest version behind a
 * single acknowledge button. Otherwise it offers the download listener and a later button that
 * logs an analytics click. Cancelling, acknowledging and choosing later all reach the one
 * OnCancelListener. The download listener is read when the dialog is built, so it must be set
 * before then.
 */
package com.drarezo.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import analytics.event.report.Analytics
import com.drarezo.base.LifecycleDialogFragment
import com.drarezo.mam.MamSdk
import com.drarezo.util.McPreferences
import com.drarezo.util.TimeUtil
import com.branoro.map.sdk.model.VersionInfo
import com.branoro.widget.UpdateAppDialog
import com.mobile.boe.R

class UpdateDialogFragment : LifecycleDialogFragment() {
    private lateinit var mVersionInfo: VersionInfo
    private var mOnCancelListener: OnCancelListener? = null
    private var mClickDownloadListener: View.OnClickListener? = null

    /**
     * 版本号多于三段时只取前三段，并拼接在应用名之后
     */
    private fun getUpdateAppVersion(): String {
        val versions = mVersionInfo.version.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        return getString(R.string.connect) +
            if (versions.size > 3) versions[0] + "." + versions[1] + "." + versions[2] else mVersionInfo.version
    }

    /**
     * A cancel by back press or outside touch is forwarded to the listener, if one is set.
     */
    override fun onCancel(dialog: DialogInterface) {
        if(mOnCancelListener!=null){
            mOnCancelListener!!.onCancel()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the fragment was created without show(), which always supplies this
        // argument.
        mVersionInfo = arguments!!.getParcelable<VersionInfo>("versionInfo")!!
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show time is stored each time the dialog is built.
        McPreferences.getDefault().putLong("updateDialogTimestamp", TimeUtil.getTimeInMillis())
        val appVersion = MamSdk.appVersion()//获取后台版本更新信息
        val releaseNote = appVersion.releaseNote
        val builder = UpdateAppDialog.Builder(requireContext())
        // A missing flag counts as false, which gives the update variant.
        if(arguments!!.getBoolean("onlyShow",false)){
            builder.setTitle(getString(R.string.dialog_tips))
                .setVersionName(getUpdateAppVersion())
                .setReleaseNote(releaseNote)
                .setLatestHint(getString(R.string.p_main_app_update_newest))
                .setPositiveButton(
                    requireContext().getString(R.string.p_session_voice_guide_knows),
                    View.OnClickListener { if(mOnCancelListener!=null){mOnCancelListener!!.onCancel()} })
                .setForceUpdate(mVersionInfo.isForceUpdate)
        }else{
            builder.setTitle(getString(R.string.dialog_tips))
                .setVersionName(getUpdateAppVersion())
                .setReleaseNote(releaseNote)
                .setPositiveButton(null,mClickDownloadListener)
                .setNegativeButton(getString(R.string.p_main_app_update_later)) {
                    val params = Bundle()
                    params.putString("module","版本更新")
                    params.putString("page_name","版本更新")
                    params.putString("card_content","稍后更新")
                    Analytics.logEvent("button_click",params)
                    if(mOnCancelListener!=null){mOnCancelListener!!.onCancel()}
                }
                .setForceUpdate(mVersionInfo.isForceUpdate)
        }
          return builder.create()
    }

    fun setOnCancelListener(listener:OnCancelListener){
        this.mOnCancelListener = listener
    }

    fun setOnClickDownloadListener(listener:View.OnClickListener){
        this.mClickDownloadListener = listener
    }
    interface OnCancelListener{
        fun onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * Returns the instance so the caller can attach listeners. The dialog uses the class's
         * simple name as its tag.
         */
        fun show(
            fm: FragmentManager,
            versionInfo: VersionInfo,
            onlyShow:Boolean
        ):UpdateDialogFragment {

            val dialogFragment =
                UpdateDialogFragment()
            val args = Bundle()
            args.putParcelable("versionInfo", versionInfo)
            args.putBoolean("onlyShow",onlyShow)
            dialogFragment.arguments = args
            dialogFragment.show(fm,UpdateDialogFragment::class.java.simpleName)
            return dialogFragment
        }
    }
}
