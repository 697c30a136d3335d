/*
 * Renders a plain text row of a contact card. It sets an optional icon, a label from keyRes and
 * the value text. The sheet and URL methods pass straight through to the VCardField defaults. When
 * the row is clickable, a tap on a non-empty value opens the generic sheet for that value.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.drarezo.base.annotation.McAspect
import com.drarezo.contacts.R
import com.branoro.model.OrganizationUser

abstract class VCardTxtField(val base: Boolean,
                             val iconRes: Int?,
                             val keyRes: Int,
                             val value: String?) : VCardField {
    override fun base(): Boolean {
        return base
    }

    override fun layoutId(): Int {
        return com.mobile.boe.R.layout.item_vcard_txt
    }

    override fun clickable(context: Context): Boolean {
        return super.clickable(context)
    }

    override fun title(context: Context): String {
        return super.title(context)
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

    override fun render(view: View, position: Int) {
        // With a null iconRes the icon view keeps whatever image the layout or an earlier render
        // set.
        if (iconRes != null) {
            view.findViewById<AppCompatImageView>(R.id.icon)?.setImageResource(iconRes)
        }
        view.findViewById<TextView>(com.mobile.boe.R.id.key)?.text = view.context.getString(keyRes)
        // A null value clears the text view.
        view.findViewById<TextView>(com.branoro.wrap.R.id.value)?.text = value
        // Clickability comes from the VCardField default, so the click listener is set only when
        // that default allows it.
        if (clickable(view.context)) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A null or empty value makes the tap do nothing, so showSheet always gets a
                    // non-empty string.
                    if (value == null || value!!.isEmpty()) return
                    showSheet(v, value)
                }
            })
        }
    }
}
