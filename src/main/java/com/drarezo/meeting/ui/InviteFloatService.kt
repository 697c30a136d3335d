package com.drarezo.meeting.ui

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarezo.meeting.utils.CommonFloatHelper
import com.drarezo.meeting.utils.NoticeManager
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.LocaleHelper
import com.branoro.ConnectApplication
import com.branoro.glide.GlideUtil
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import app.eventbus.index.LanguageHelper

import org.json.JSONObject

/**
 * Shows a meeting invitation as a floating window; each startService call carries the notice JSON
 * that fills it.
 */
@NBSInstrumented
class InviteFloatService : Service() {

    private var msgBogy: String? = null
    private var mInviteView: View? = null
    private lateinit var mFloatingWindowHelper: CommonFloatHelper

    override fun onCreate() {
        super.onCreate()
        // Paired with the reset in onDestroy, so the flag is true exactly while the service is
        // alive.
        NoticeManager.isShowFloat = true
        mInviteView = LayoutInflater.from(this).inflate(R.layout.meeting_view_invite_window, null, false)
        mFloatingWindowHelper = CommonFloatHelper(this)
        // Guards against adding the same view to the window twice.
        if (mFloatingWindowHelper.contains(this.mInviteView) == false) {
            this.mFloatingWindowHelper.addTopView(this.mInviteView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NoticeManager.isShowFloat = false
        mFloatingWindowHelper.destroy()
    }

    private fun initView() {
       val body = msgBogy
        // A null or empty body releases the notice without filling the view.
        if (body.isNullOrEmpty()){
            NoticeManager.release()
            return
        }

        // Throws JSONException if the body is not JSON or lacks "extra", "uid", "name",
        // "password", "meetingId" or "description"; nothing here catches it.
        val jsonObject1 = JSONObject(msgBogy)
        val extra = jsonObject1.get("extra").toString()
        val extraObject = JSONObject(extra)

        val uid = extraObject.get("uid").toString()
        // Clears any pending image request for this uid before loading the new head.
        GlideUtil.clearRequest(this, uid, MucSdk.appKey());
        val imHead = mInviteView?.findViewById<ImageView>(R.id.im_head)!!
        GlideUtil.createContactHead(imHead, uid, true, null)
        val meetingName = extraObject.get("name").toString()
        val resource: Resources = resources
        val inviteTips = resource.getString(R.string.meeting_invite_tips)
        val invite = String.format(inviteTips,meetingName)
        val password = extraObject.get("password").toString()
        val meetingId = extraObject.get("meetingId").toString()

        val lang = LanguageHelper.normalizeLocale(LocaleHelper.getLanguage(this))
        var nameStr :String? = ""
        val description = jsonObject1.getString("description")
        var descriptionObject = JSONObject(description)
        // Only these three locales are read, and getString throws if the matching key is absent;
        // any other language keeps nameStr empty and falls to the raw JSON below.
        if (TextUtils.equals(lang, "en_US")) {
            nameStr = descriptionObject.getString("en_US");
        } else if (TextUtils.equals(lang, "zh_CN")) {
            nameStr = descriptionObject.getString("zh_CN");
        }else if (TextUtils.equals(lang, "ja_JP")) {
            nameStr = descriptionObject.getString("ja_JP");
        }
        // Fall back to the raw description JSON when no localized name is available
        if(nameStr.isNullOrEmpty()){
            nameStr = descriptionObject.toString()
        }

        mInviteView?.let {
            val tv_invite_tips = it.findViewById<TextView>(R.id.tv_invite_tips)
            tv_invite_tips?.let {
                it.text = invite
            }
        }
        mInviteView?.let {
            val tv_meeting_name = it.findViewById<TextView>(R.id.tv_meeting_name)
            tv_meeting_name?.let {
                it.text = nameStr
            }
        }
        mInviteView?.let {
            val imCamera = it.findViewById<ImageView>(R.id.im_mute_camera)
            imCamera?.let {
                imCamera.isSelected = true
            }
        }
        mInviteView?.let {
            val imAudio = it.findViewById<ImageView>(R.id.im_mute_audio)
            imAudio?.let {
                imAudio.isSelected = true
            }
        }
       mInviteView?.let {
           val imCamera = it.findViewById<ImageView>(R.id.im_mute_camera)
           imCamera?.let {
               imCamera.setOnClickListener(object: View.OnClickListener{
                   override fun onClick(v: View?) {
                       imCamera.isSelected = !imCamera.isSelected
                   }
               })
           }
       }
        mInviteView?.let {
            val imAudio = it.findViewById<ImageView>(R.id.im_mute_audio)
            imAudio?.let {
                imAudio.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        imAudio.isSelected = !imAudio.isSelected
                    }
                })
            }
        }
        mInviteView?.let {
            val imAnswer = it.findViewById<ImageView>(R.id.im_answer)
            imAnswer?.let {
                imAnswer.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The window is removed before the join starts, leaving no invitation on
                        // screen.
                        mFloatingWindowHelper.removeAllView()
                        // Both toggles start selected in initView, so the meeting is joined with
                        // mic and camera on unless the user tapped them; a missing view also
                        // counts as on.
                        McMeetingActivity.joinMeetingOnline(ConnectApplication.getInstance().applicationContext, meetingId,password = password ,noAudio = !(mInviteView?.findViewById<ImageView>(R.id.im_mute_audio)?.isSelected ?: true) ,noVideo = !(mInviteView?.findViewById<ImageView>(R.id.im_mute_camera)?.isSelected ?: true))
                        NoticeManager.release()
                    }
                })
            }
        }

        mInviteView?.let {
            val imRefuse = it.findViewById<ImageView>(R.id.im_refuse)
            imRefuse?.let {
                imRefuse.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        mFloatingWindowHelper.removeAllView()
                        NoticeManager.release()

                    }
                })
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        msgBogy = intent?.getStringExtra(NOTICE_BODY)
        // Runs on every start, so a new message rebinds the same view and replaces its listeners;
        // onCreate adds the view only once.
        initView()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {

        const val NOTICE_BODY = "notice_body"

        fun showInviteMeetingFloat(context: Context, message: String) {
            val resultIntent = Intent(context, InviteFloatService::class.java)
            resultIntent.putExtra(NOTICE_BODY, message)
            context.startService(resultIntent)
        }

        /**
         * Stopping the service runs onDestroy, which clears the flag and destroys the helper.
         */
        fun stopFloat(context: Context) {
            val resultIntent = Intent(context, InviteFloatService::class.java)
            context.stopService(resultIntent)
        }
    }
}
