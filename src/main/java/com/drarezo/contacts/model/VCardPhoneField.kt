/*
 * Renders one phone row of a contact card and decides whether its number is masked. Masking needs
 * both a disk feature flag, which counts as on when unset, and this field's hideNumber. render
 * shows "****" with a reveal button. Tapping that button shows the number through setNumber, sends
 * an audit record through report and removes the button. Tapping the row opens the call sheet with
 * the same masking flag, and the save button opens the save sheet. title appends the number
 * through toString unless a resource integer turns that off.
 */
package com.drarezo.contacts.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.eventbus.analytics.Analytics2
import app.common.disk.DiskFeature
import com.drarezo.base.BaseApplication
import com.drarezo.base.annotation.McAspect
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ResUtils
import com.branoro.commonui.CommonApplication
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import com.branoro.wrap.R
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

abstract class VCardPhoneField(
        val base: Boolean,
        val iconRes: Int?,
        val keyRes: Int,
        val phone: String?,
        val extInfo: VCardExtInfo?,
        val user: OrganizationUser,
        private var hideNumber: Boolean = false) : VCardField {
    /** 未配置时默认隐藏号码 **/
    private val hideUserPrivateInfo: Boolean = kotlin.run {
        // A missing value is treated as "1", so hiding stays on unless the feature store holds
        // some other string.
        val isHide = DiskFeature.getInstance().getValue("pc_feedback", "isHidePhoneNumber")
        TextUtils.equals(isHide ?: "1", "1")
    }

    companion object {
        @JvmStatic
        fun report(user: OrganizationUser, phone: String) {
            val userInfo = MucSdk.curUserInfo()
            val json = JSONObject().apply {
                put("operatorUid", userInfo.uid)
                put("operatorEmpId", userInfo.empId)
                put("operatorNumber", userInfo.employeeNumber)
                put("operatorName", userInfo.name)
                // Only the operator's first department is sent; with an empty list the value is
                // null, and org.json then leaves the key out.
                put("operatorDeptName", userInfo.userDeptInfoList.firstOrNull()?.deptName)
                put("operatorDeptNumber", userInfo.userDeptInfoList.firstOrNull()?.deptNumber)
                put("operateTime", System.currentTimeMillis())
                put("checkEmpUid", user.uid)
                put("checkEmpId", user.empId)
                put("checkEmpName", user.name)
                put("checkPhoneNumber", phone)
            }
            // The request body is JSON text with the application/json media type.
            val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
            Organization.getInstance(CommonApplication.getAppContext())
                    .orgClient
                    .report(body)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }

    override fun base(): Boolean {
        return base
    }

    override fun layoutId(): Int {
        return com.mobile.boe.R.layout.item_vcard_phone
    }

    override fun clickable(context: Context): Boolean {
        return super.clickable(context)
    }

    override fun title(context: Context): String {
        // Gives just the label when the f_hide_contact_number integer is 1; otherwise it gives the
        // label, a space and the phone, e.g. "Mobile 13912345678", or the label and a trailing
        // space when phone is null.
        return if (ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1) {
            "${context.getString(keyRes)}"
        } else {
            "${context.getString(keyRes)} ${this}"
        }
    }

    override fun showMailSheet(it: View, mail: String, user: OrganizationUser) {
        super.showMailSheet(it, mail, user)
    }

    override fun showCallSheet(it: View, phone: String, user: OrganizationUser, hideUserPrivateInfo: Boolean) {
        super.showCallSheet(it, phone, user, hideUserPrivateInfo)
    }

    override fun showOrgSheet(context: Context, deptId: String, deptName: String) {
        super.showOrgSheet(context, deptId, deptName)
    }

    @McAspect
    override fun showSaveSheet(it: View, user: OrganizationUser, phone: String?) {
        super.showSaveSheet(it, user, phone)
    }

    override fun openUrl(view: View, value: String, user: OrganizationUser) {
        super.openUrl(view, value, user)
    }

    override fun showSheet(it: View, value: String) {
        super.showSheet(it, value)
    }

    /** 显示号码，号码以号段开头时附带归属地 **/
    internal fun setNumber(it: View) {
        val num = extInfo?.phoneArea?.number?.toString()
        // The location is added only if the area number is a prefix of phone and a province is
        // known. For example, phone "13912345678" with number 139, province P and city C shows
        // "13912345678  P -  C", and a null city leaves "P -  ".
        if (num != null && phone?.startsWith(num) == true && extInfo?.phoneArea?.province != null) {
            it.findViewById<TextView>(R.id.value)?.text = "$phone  ${extInfo?.phoneArea?.province} -  ${extInfo?.phoneArea?.city ?: ""}"
        } else {
            it.findViewById<TextView>(R.id.value)?.text = phone
        }
    }

    @SuppressLint("SetTextI18n")
    override fun render(view: View, position: Int) {
        if (iconRes != null) {
            view.findViewById<AppCompatImageView>(com.drarezo.contacts.R.id.icon)?.setImageResource(iconRes)
        }
        view.findViewById<TextView>(com.mobile.boe.R.id.key)?.text = view.context.getString(keyRes)
        view.findViewById<TextView>(R.id.value)?.setTextColor(view.context.resources.getColor(com.drarezo.contacts.R.color.text_color_level2))
        view.findViewById<View>(com.mobile.boe.R.id.btn_save)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Analytics2.onEvent("contacts_click_mobile_add", null)
                showSaveSheet(v, user, phone)
            }
        })
        val btnReveal = view.findViewById<View>(com.mobile.boe.R.id.btn_visible)
        // Runs only for layouts that have the reveal button.
        btnReveal?.also { btn ->
            if (btn.visibility != View.GONE) {
                // INVISIBLE rather than GONE keeps the button's space in the row when the number
                // is not masked.
                btn.visibility = if (hideUserPrivateInfo && hideNumber) View.VISIBLE else View.INVISIBLE
            }
            // A visible button means the number is masked, so the real number is not written until
            // the button is tapped.
            if (btn.visibility == View.VISIBLE) {
                view.findViewById<TextView>(R.id.value)?.text = "****"
            } else {
                setNumber(view)
            }
            btn.setOnClickListener {
                Analytics2.onEvent("contacts_click_eye", null)
                setNumber(view)
                // Each reveal tap is reported, with an empty string when phone is null.
                VCardPhoneField.report(user, phone ?: "")
                btn.visibility = View.GONE
            }
        }
        // Layouts without the reveal button never mask the number.
        if (btnReveal == null) setNumber(view)
        if (clickable(view.context)) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A null or empty phone makes the row tap do nothing.
                    if (phone == null || phone.isEmpty()) return
                    // The call sheet gets the configured masking flag even after the user has
                    // revealed the number in this row.
                    val oneHide = hideUserPrivateInfo && hideNumber
                    showCallSheet(v, phone, user, oneHide)
                }
            })
        }
    }

    override fun toString(): String {
        // title relies on this to append the number; a null phone becomes an empty string.
        return phone ?: ""
    }

}
