/*
 * Shows a chosen cover's name and image for confirmation, while a separate loading dialog stays
 * over it until the image download ends. show() opens both dialogs and starts a Glide load into
 * the image view. The isLoading flag is shared between the Glide callbacks and the loading
 * dialog's dismiss listener. It tells apart a user closing the loading dialog, which also closes
 * this one, from the load finishing. Tapping the background dismisses; the confirm button
 * dismisses and then forwards the click to the caller's listener.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.branoro.luckymoney.R
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.widget.AlphaTextView

import common.ui.toast.ToastHelper

class LMCoverSelectedDialog(activity: Activity, lmCoverInfo: LMCoverInfo, onClickListener: View.OnClickListener) : Dialog(activity, R.style.LM_DialogStyle) {
    lateinit var mActivity: Activity

    lateinit var mLMCoverInfo : LMCoverInfo
    /**
     * True only from the start of the Glide request until one of its callbacks runs.
     */
    private var isLoading = false
    lateinit var lmLoadingDialog: LMLoadingDialog
    init{
        mActivity = activity
        mLMCoverInfo = lmCoverInfo
        setContentView(R.layout.lm_dialog_cover_selected)

        findViewById<LinearLayout>(R.id.layout_root).setOnClickListener { dismiss() }
        val tvName = findViewById<AppCompatTextView>(R.id.tv_name)
        tvName.text = lmCoverInfo.name

        findViewById<AlphaTextView>(R.id.tv_sure).setOnClickListener {
            this@LMCoverSelectedDialog.dismiss()
            onClickListener?.onClick(it)
        }

        // Closes the loading dialog whenever this one goes away; the isInitialized check covers
        // dismissal before show() has created it.
        setOnDismissListener {
            if (::lmLoadingDialog.isInitialized && lmLoadingDialog.isShowing){
                lmLoadingDialog.dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        lmLoadingDialog = LMLoadingDialog(mActivity)
        // Closing the loading dialog while the cover is still loading closes this dialog too
        lmLoadingDialog.setOnDismissListener {
            if (isLoading) {
                this@LMCoverSelectedDialog.dismiss()
            }
        }
        lmLoadingDialog.show()
        isLoading =true
        Glide.with(mActivity.applicationContext).load(mLMCoverInfo.getCoverFullUrl()).
        listener(object :RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?,
                                         model: Any?,
                                         target: Target<Drawable>?,
                                         dataSource: DataSource?,
                                         isFirstResource: Boolean): Boolean {
                // Clearing the flag before dismissing means the loading dialog's listener leaves
                // this dialog open.
                isLoading = false
                lmLoadingDialog.dismiss()
                // Returning false lets Glide go on to put the drawable into the image view.
                return false
            }

            override fun onLoadFailed(e: GlideException?,
                                      model: Any?,
                                      target: Target<Drawable>?,
                                      isFirstResource: Boolean): Boolean {
                isLoading = false
                lmLoadingDialog.dismiss()
                ToastHelper.showToast(mActivity, mActivity.getString(R.string.lm_load_photo_failed))
                // The flag is already false here, so the loading dialog's listener will not close
                // this dialog and it is closed directly.
                dismiss()
                return false
            }
        }).into(findViewById<AppCompatImageView>(R.id.iv_icon))
    }

}
