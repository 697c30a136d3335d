/*
 * Shows an alert that explains why a denied permission is needed and offers to open the app's
 * system settings page. A caller passes the permission to showDialog, which maps it to a message
 * resource before showing. The resource id and the finish flag go into the saved state and are
 * read back when the dialog is rebuilt. When the finish flag is set, leaving the dialog also
 * finishes the host activity.
 */
package com.branoro.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.branoro.wrap.R

/**
 * 权限申请被拒绝时弹窗
 */
class PermissionSettingDialog : DialogFragment() {

    /**
     * 是否关闭当前页面
     */
    private var finishActivity = false

    /**
     * 权限被拒提示文本id
     */
    private var tipRes: Int = 0

    /**
     * tipRes is set by showDialog and restored from saved state after recreation, so the dialog has
     * to be shown through one of those methods to get a real message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The bundle is only present after recreation, and the current field values act as
        // fallbacks for missing keys.
        savedInstanceState?.let {
            tipRes = it.getInt("tipRes", tipRes)
            finishActivity = it.getBoolean("finishActivity", finishActivity)
        }
        return AlertDialog.Builder(context!!)
            .setTitle(com.mobile.boe.R.string.mc_request_permission_title)
            .setMessage(tipRes)
            .setPositiveButton(com.mobile.boe.R.string.mc_request_permission_to_settings) { _, _ ->
                startActivity(Intent().apply {
                    // Opens this app's details screen in system settings, addressed by a package
                    // URI built from the app's own package name.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", context!!.packageName, null)
                })
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tipRes", tipRes)
        outState.putBoolean("finishActivity", finishActivity)
    }

    /**
     * Runs for either button and for any other dismissal, so finishActivity applies however the
     * user leaves the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (finishActivity) {
            activity?.finish()
        }
    }

    /**
     * Sets the flag before delegating so it is already in place when the dialog is created and
     * later dismissed.
     */
    fun showDialog(fragmentManager: FragmentManager, permission: String, finishActivity: Boolean) {
        this.finishActivity = finishActivity
        showDialog(fragmentManager, permission)
    }

    /**
     * Leaves finishActivity at its current value, which is false on a fresh instance.
     */
    fun showDialog(fragmentManager: FragmentManager, permission: String) {
        // Related permissions share one message, e.g. READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE both map to mc_request_external_storage.
        tipRes = if (permission == Manifest.permission.READ_EXTERNAL_STORAGE || permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            com.mobile.boe.R.string.mc_request_external_storage
        } else if (permission == Manifest.permission.RECORD_AUDIO) {
            com.mobile.boe.R.string.mc_request_audio_permission
        } else if (permission == Manifest.permission.CAMERA) {
            com.mobile.boe.R.string.mc_request_camera_permission
        } else if (permission == Manifest.permission.ACCESS_COARSE_LOCATION || permission == Manifest.permission.ACCESS_FINE_LOCATION) {
            com.mobile.boe.R.string.mc_request_location_permission
        } else if (permission == Manifest.permission.READ_PHONE_STATE) {
            com.mobile.boe.R.string.mc_request_read_phone
        } else if (permission == Manifest.permission.READ_CONTACTS || permission == Manifest.permission.WRITE_CONTACTS || permission == Manifest.permission.GET_ACCOUNTS) {
            com.mobile.boe.R.string.mc_request_read_contacts
        } else if (permission == Manifest.permission.SEND_SMS || permission == Manifest.permission.READ_SMS) {
            com.mobile.boe.R.string.mc_request_read_sms
        } else if (permission == Manifest.permission.READ_CALL_LOG) {
            com.mobile.boe.R.string.mc_request_read_call_log
        } else if (permission == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
            com.mobile.boe.R.string.mc_request_install_packages
        } else {
            // Any permission not listed falls back to the settings prompt string.
            com.mobile.boe.R.string.mc_request_permission_to_settings
        }
        // The class's simple name serves as the fragment tag.
        show(fragmentManager, PermissionSettingDialog::class.java.simpleName)
    }
}
