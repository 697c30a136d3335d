/*
 * Lets the user choose whether dark mode follows the system and, if not, whether the dark or
 * normal look is used. onCreate loads the stored flags from DarkModeHelper into a switch and two
 * check marks. Taps only change these views; nothing is stored until the finish menu item is
 * pressed. onOptionsItemSelected compares the views with the stored flags and, on a change,
 * confirms, saves both flags, logs out the VPN if needed and restarts the process.
 */
package com.drarezo.me.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.jakewharton.processphoenix.ProcessPhoenix
import com.drarezo.custom.vpn.VPNController
import com.drarezo.me.bean.DarkModeHelper
import com.drarezo.me.fragment.ThemeAlertDialogBuilder
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PMeActivitySetDarkModeBinding
import com.mobile.boe.R

import app.theme3.ThemeTransferHelper

/**
 * 深色模式设置界面
 */

class SettingDarkModeActivity : McBaseActivity() {

    private lateinit var layoutBinding: PMeActivitySetDarkModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PMeActivitySetDarkModeBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setToolbarTitle(getString(R.string.p_me_setting_dark_mode))
        // Both check marks are tinted with the theme primary color; the normal one gets its image
        // set first so its drawable can be tinted.
        layoutBinding.ivCheckDark.drawable.setTint(ResUtils.getAttrColor(this, com.galmelix.base.R.attr.colorPrimary))
        layoutBinding.ivCheckCommon.setImageResource(R.drawable.p_session_chat_voice_language_select_icon)
        layoutBinding.ivCheckCommon.drawable.setTint(ResUtils.getAttrColor(this, com.galmelix.base.R.attr.colorPrimary))
        // The track colors come from the checked state, a common background color and the theme
        // primary color.
        layoutBinding.settingOptionSwitch.trackTintList = ThemeTransferHelper.createColorStateList(
            android.R.attr.state_checked, resources.getColor(com.branoro.wrap.R.color.mc_common_bg1),
            ResUtils.getAttrColor(this, com.galmelix.base.R.attr.colorPrimary)
        )
        // On OnePlus devices the follow-system row is hidden and the manual choice is always
        // shown; the stored follow-system flag is not loaded into the switch here.
        if (Build.MANUFACTURER.equals("OnePlus", true)) {
            layoutBinding.layoutNotSys.visibility = View.VISIBLE
            layoutBinding.darkSysLayout.visibility = View.GONE
        } else {
            // The value is set before the listener is attached, so the listener does not run for
            // it; the matching row visibility is set just below.
            layoutBinding.settingOptionSwitch.isChecked = DarkModeHelper.isDarkModeIsFollowSystem()
            layoutBinding.settingOptionSwitch.setOnCheckedChangeListener { _, isChecked ->
                layoutBinding.layoutNotSys.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
            layoutBinding.layoutNotSys.visibility = if (layoutBinding.settingOptionSwitch.isChecked) View.GONE else View.VISIBLE
        }
        // Exactly one check mark is visible, and the visibility of the dark one is read later as
        // the pending choice.
        val isDarkShown = DarkModeHelper.isDarkModeIsSelected()
        layoutBinding.ivCheckCommon.visibility = if (isDarkShown) View.GONE else View.VISIBLE
        layoutBinding.ivCheckDark.visibility = if (isDarkShown) View.VISIBLE else View.GONE
        // Clicks only move the check mark; the choice is saved only from the finish item.
        layoutBinding.layoutCommon.setOnClickListener {
            layoutBinding.ivCheckCommon.visibility = View.VISIBLE
            layoutBinding.ivCheckDark.visibility = View.GONE
        }
        layoutBinding.layoutDark.setOnClickListener {
            layoutBinding.ivCheckCommon.visibility = View.GONE
            layoutBinding.ivCheckDark.visibility = View.VISIBLE
        }
    }

    /**
     * The menu is cleared first so the finish item is its only entry.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //添加完成按钮
        menu.clear()
        menuInflater.inflate(R.menu.p_me_finish, menu)
        val item = menu.findItem(R.id.p_me_finish)
        val title = item.title
        val s = SpannableString(title)
        val attrColor = ResUtils.getAttrColor(this, com.galmelix.base.R.attr.colorPrimary)
        // The span covers the whole title, from 0 to its length.
        s.setSpan(ForegroundColorSpan(attrColor), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        item.title = s
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.p_me_finish) {
            val isFollow = DarkModeHelper.isDarkModeIsFollowSystem()
            val isDarkShown = DarkModeHelper.isDarkModeIsSelected()
            val checked = layoutBinding.settingOptionSwitch.isChecked
            val darkChecked = layoutBinding.ivCheckDark.visibility == View.VISIBLE
            // For example, if the stored flags are follow on and dark off and the user changes
            // neither, the screen just closes; any difference opens the restart dialog.
            if (isFollow == checked && isDarkShown == darkChecked) {
                finish()
            } else {
                ThemeAlertDialogBuilder(this)
                    .setMessage(getString(R.string.p_me_setting_should_restart_meixin))
                    .setPositiveButton(
                        android.R.string.ok
                    ) { _, _ ->
                        showLoading(false)
                        // Both flags are saved before the restart so the new process starts with
                        // them.
                        DarkModeHelper.setDarkModeIsFollowSystem(checked)
                        DarkModeHelper.setDarkModeIsSelected(darkChecked)
                        if (VPNController.isVPNLogin()) {
                            VPNController.getInstance().keepOpen = false
                            VPNController.logoutVpn()
                        }
                        // Handler() posts on the current thread's looper; after 1500 ms the
                        // loading dialog is hidden and ProcessPhoenix restarts the app.
                        Handler().postDelayed({
                            hideTipsDialog()
                            ProcessPhoenix.triggerRebirth(this)
                        }, 1500)
                    }
                    .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                    .show()
            }
            // The finish item is always consumed, whether the screen closes or the dialog opens.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only delegates to the base class, so key handling is unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
