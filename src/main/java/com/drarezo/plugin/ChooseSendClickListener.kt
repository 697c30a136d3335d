/*
 * Routes the three choices of ChooseWpsSendFragment back into ImPluginEntryActivity: cancel ends
 * the activity with RESULT_OK, onSend sends files as plain chat files, and onSendOnLine uploads
 * only wpsFiles as online documents.
 */
package com.drarezo.plugin

import android.app.Activity

import com.drarezo.start.bean.ChooseWpsSendBean
import com.drarezo.start.fragment.ChooseWpsSendFragment

import java.util.ArrayList

class ChooseSendClickListener(
    val files: ArrayList<String>,
    val activity: ImPluginEntryActivity,
    val allFiles: ArrayList<String>,
    val wpsBeans: ArrayList<ChooseWpsSendBean>,
    val wpsFiles: ArrayList<String>,
    val sid: String?,
    val uid: String?,
    val toName: String?
) : ChooseWpsSendFragment.OnClickListener {

    override fun cancel() {
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.hideTipsDialog()
    }

    override fun onSend() {
        activity.onSendFilesToChat(files, sid, uid)
    }

    override fun onSendOnLine() {
        activity.uploadOnLineWps(wpsFiles, sid, uid, toName)
    }
}
