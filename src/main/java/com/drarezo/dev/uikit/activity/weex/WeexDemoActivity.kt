/*
 * Hosts a Weex render area with a progress bar and a tip text, toggled by the render callbacks
 * from AbsWeexActivity. preRenderPage shows progress, success hides both views, and an exception
 * shows the tip with the error. The scan menu item asks for camera permission and then starts
 * ScanActivity for a result. The scanned string comes back under "result" and
 * handleDecodeInternally routes it. It either sets WXEnvironment globals for dynamic bundle mode
 * or remote debugging, or opens the string in WXPageActivity.
 */
package com.drarezo.dev.uikit.activity.weex

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.drarezo.dev.uikit.activity.ScanActivity
import com.branoro.common.sdk.premission.BoePermissions
import com.branoro.utils.AppUtil
import com.mobile.boe.R
import com.taobao.weex.WXEnvironment
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance

class WeexDemoActivity : AbsWeexActivity() {
    private val TAG = "IndexActivity"

    private val DEFAULT_IP = "your_current_IP"
    private val sCurrentIp = DEFAULT_IP

    /**
     * Set in onCreate; the render callbacks dereference them with !!, so they rely on onCreate
     * having run first.
     */
    private var mProgressBar: ProgressBar? = null
    private var mTipView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weex_demo)
        // Hands index_container to the inherited setContainer before any render callback can fire.
        setContainer(findViewById<View>(R.id.index_container) as ViewGroup)
        mProgressBar = findViewById<View>(R.id.index_progressBar) as ProgressBar
        mTipView = findViewById<View>(R.id.index_tip) as TextView
        // Both views stay visible until onRenderSuccess or onException changes them.
        mProgressBar!!.visibility = View.VISIBLE
        mTipView!!.visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.p_dev_weex_index, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun preRenderPage() {
        mProgressBar!!.visibility = View.VISIBLE
    }

    override fun onRenderSuccess(instance: WXSDKInstance, width: Int, height: Int) {
        mProgressBar!!.visibility = View.GONE
        mTipView!!.visibility = View.GONE
    }

    override fun onException(instance: WXSDKInstance, errCode: String, msg: String) {
        mProgressBar!!.visibility = View.GONE
        mTipView!!.visibility = View.VISIBLE
        // TextUtils.equals tolerates a null errCode and only an exact match selects the network
        // hint.
        if (TextUtils.equals(errCode, "wx_network_error")) {
            mTipView!!.setText("Network Error!\n1.Make sure you use the command \"npm run serve\" launched local service\n2.Make sure you modify \"your_current_ip\" to your local IP in \"WXMainActivity\" ")
        } else {
            mTipView!!.setText("render error:$msg")
        }
    }

    private fun handleDecodeInternally(code: String) {
        // An empty scan result does nothing.
        if (!TextUtils.isEmpty(code)) {
            val uri = Uri.parse(code)
            // Order sets priority: a bundle parameter wins over _wx_devtool, which wins over a
            // _wx_debug substring, and anything else is opened as a page.
            if (uri.queryParameterNames.contains("bundle")) {
                // A missing debug parameter gives false, as do "false" and "0"; for example
                // "?bundle=a.js&debug=true" turns dynamic mode on with a.js as the URL.
                WXEnvironment.sDynamicMode = uri.getBooleanQueryParameter("debug",false)
                WXEnvironment.sDynamicUrl = uri.getQueryParameter("bundle")
                Toast.makeText(
                    this,
                    if (WXEnvironment.sDynamicMode) "Has switched to Dynamic Mode" else "Has switched to Normal Mode",
                    Toast.LENGTH_SHORT
                ).show()
                // The activity closes right after the globals switch.
                finish()
            } else if (uri.queryParameterNames.contains("_wx_devtool")) {
                WXEnvironment.sRemoteDebugProxyUrl = uri.getQueryParameter("_wx_devtool")
                WXEnvironment.sDebugServerConnectable = true
                // Reloads the engine so the new debug proxy settings take effect.
                WXSDKEngine.reload()
                Toast.makeText(this, "devtool", Toast.LENGTH_SHORT).show()
            } else {
                // This is a plain substring test on the whole string, unlike the parameter-name
                // checks above.
                if (code.contains("_wx_debug")) {
                    WXEnvironment.sRemoteDebugProxyUrl = Uri.parse(code).getQueryParameter("_wx_debug")
                    WXEnvironment.sDebugServerConnectable = true
                    WXSDKEngine.reload()
                    finish()
                } else {
                    Toast.makeText(this, code, Toast.LENGTH_SHORT).show()
                    // Any other string is shown, then passed as the data Uri of the page activity.
                    val intent = Intent(this, WXPageActivity::class.java)
                    intent.data = Uri.parse(code)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request with a non-null "result" extra is handled here regardless of requestCode or
        // resultCode.
        val result = data?.getStringExtra("result")
        if (result != null) {
            handleDecodeInternally(result)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_scan) {
            // The doOnTerminate hook rechecks the permission, so the scanner opens only when the
            // camera is actually granted.
            BoePermissions(this).request(Manifest.permission.CAMERA)
                .doOnTerminate {
                    if(!AppUtil.hasCameraPermission(this@WeexDemoActivity)) {
                        return@doOnTerminate
                    }
                    val intent = Intent()
                    intent.setClass(
                        this@WeexDemoActivity,
                        ScanActivity::class.java
                    )
                    // The result returns to onActivityResult above, which does not check the code
                    // 100.
                    startActivityForResult(intent, 100)
                }
                .subscribe({
                    // A false emission means the camera permission was refused.
                    if (!it) {
                        Toast.makeText(
                            applicationContext,
                            com.branoro.wrap.R.string.permission_camera_failed, Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
        // Every item, including the scan item, falls through to the superclass result.
        return super.onOptionsItemSelected(item)
    }
}
