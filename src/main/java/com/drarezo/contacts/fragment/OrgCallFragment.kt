/*
 * Shows a phone-call action sheet for an organization user and starts a call for the chosen
 * number. The fragment has no view of its own. One of the two static entry points adds it to the
 * activity with the user or with a uid and appkey in its arguments. If only the uid is given,
 * onAttach fetches the user first. showOptionSheet then builds a list of labelled numbers from the
 * user and opens an McActionSheet. Every ending path (a failed fetch, no numbers, or a tapped
 * option) calls dismiss to remove the fragment.
 */
package com.drarezo.contacts.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import app.support.analytics.Analytics2
import app.common.disk.DiskFeature
import com.drarezo.base.BaseFragment
import com.drarezo.contacts.model.VCardPhoneField
import com.drarezo.log.MLog
import com.drarezo.util.PhoneUtils
import com.branoro.commonui.widget.McActionSheet
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import com.branoro.utils.AppUtil
import com.mobile.boe.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class OrgCallFragment : BaseFragment() {

    companion object {

        const val TAG = "OrgCallFragment"
        const val EXTRA_UID = "uid"
        const val EXTRA_APPKEY = "appkey"
        const val EXTRA_USER = "user"


        /**
         * Adds the fragment by tag and with no container, so it only hosts the sheet; onAttach
         * will fetch the user, because no EXTRA_USER is put.
         */
        fun showCallActionSheet(activity: FragmentActivity, uid: String, appkey: String?) {
            val fragment = OrgCallFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_UID, uid)
                putString(EXTRA_APPKEY, appkey)
            }
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commit()
        }

        /**
         * The user is already known, so onAttach goes straight to the sheet with no network call.
         */
        fun showCallActionSheet(activity: FragmentActivity, user: OrganizationUser) {
            val fragment = OrgCallFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EXTRA_USER, user)
            }
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commit()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // arguments must be set, as both showCallActionSheet overloads do; a missing user parcel
        // means the uid path was used.
        val user = arguments!!.getParcelable<OrganizationUser>(EXTRA_USER)
        if (user == null) {
            fetchUser()
        } else {
            showOptionSheet(user)
        }
    }

    private fun fetchUser() {
        // uid is required here and comes only from the uid overload; appkey may be null.
        val uid = arguments!!.getString(EXTRA_UID)!!
        val appkey = arguments!!.getString(EXTRA_APPKEY)
        // The request runs on the io scheduler and shows loading when subscribed; the result is
        // delivered on the main thread and bound to the fragment lifecycle; onFinal hides the
        // loading dialog again.
        Organization.getInstance(activity).getUser(OrgRequestHeaderBuilder.max(), uid, appkey)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : OrgObserver<OrganizationUser>(requireContext()) {
                    override fun onSuccess(user: OrganizationUser) {
                        showOptionSheet(user)
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e(e)
                        dismiss()
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }
                })
    }

    private fun showOptionSheet(user: OrganizationUser) {
        // Each entry pairs a format string resource with the number it formats; the resource id
        // later selects how the tapped entry is handled.
        val list = ArrayList<Pair<Int, String>>()
        // Numbers stay hidden unless the setting is present and not "1"
        val hideNumber = TextUtils.equals(DiskFeature.getInstance().getValue("pc_feedback", "isHidePhoneNumber") ?: "1", "1")
        // Entries are added in a fixed order: mobile, short_phone from contactExtras,
        // telephonenumber, then short_tel, even though short_tel is parsed earlier.
        if (!TextUtils.isEmpty(user.mobile)) {
            list.add(Pair(R.string.p_search_mobile_format, user.mobile))
        }
        var tel: String? = null
        if (!TextUtils.isEmpty(user.contactExtras)) {
            try {
                val json = JSONObject(user.contactExtras)
                // optString returns an empty string for a missing key, so the isEmpty checks below
                // skip absent fields.
                val shortPhone = json.optString("short_phone")
                tel = json.optString("short_tel")
                if (!TextUtils.isEmpty(shortPhone)) {
                    list.add(Pair(R.string.p_search_phone_no_format, shortPhone))
                }
            } catch (e: JSONException) {
                MLog.e(e)
            }
        }
        if (!TextUtils.isEmpty(user.telephonenumber)) {
            list.add(Pair(R.string.p_search_tel_format, user.telephonenumber!!))
        }
        if (!TextUtils.isEmpty(tel)) {
            list.add(Pair(R.string.p_search_tel_no_format, tel!!))
        }

        // No number to offer means the user sees a tip and the headless fragment removes itself.
        if (list.isEmpty()) {
            showTips(4, getString(R.string.p_search_no_contact_number))
            dismiss()
            return
        }

        val adapter = object : McActionSheet.ListAdapter<Pair<Int, String>>(list) {
            override fun getTitle(context: Context, option: Pair<Int, String>): String {
                // With hideNumber true, the number argument is an empty string, so the title shows
                // only the label text, such as the mobile format with a blank number.
                return context.getString(option.first, if (hideNumber) "" else option.second)
            }
        }

        adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<Pair<Int, String>> {
            override fun onItemClick(mcActionSheet: McActionSheet, itemHolder: McActionSheet.ItemHolder, option: Pair<Int, String>) {
                if (option.first == R.string.p_search_mobile_format) {
                    phoneCall(mcActionSheet.context, option.second)
                } else {
                    PhoneUtils.dial(mcActionSheet.context!!, option.second)
                    if (hideNumber) {
                        VCardPhoneField.report(user, option.second)
                    }
                }
                dismiss()
            }

            private fun phoneCall(context: Context?, phoneNumber: String) {
                Analytics2.track("contacts_click_call_mobile", null)
                PhoneUtils.dial(context!!, phoneNumber)
                if (hideNumber) {
                    VCardPhoneField.report(user, phoneNumber)
                }
            }
        })

        // A tap tracks an analytics event only for the mobile entry, reports the number through
        // VCardPhoneField when numbers are hidden, then starts the call with AppUtil and removes
        // the fragment.
        adapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<Pair<Int, String>> {
            override fun onItemClick(actionSheet: McActionSheet, holder: McActionSheet.ItemHolder, option: Pair<Int, String>) {
                if (option.first == R.string.p_search_mobile_format) {
                    Analytics2.track("contacts_click_call_mobile", null)
                }
                if (hideNumber) {
                    VCardPhoneField.report(user, option.second)
                }
                AppUtil.doCallAction(option.second, requireContext())
                dismiss()
            }

        })

        McActionSheet.Builder()
                .setAdapter(adapter)
                .build()
                .show(requireFragmentManager())
    }

    /**
     * A plain remove transaction; this is the single exit used by the fetch failure, the empty
     * list and the item click.
     */
    fun dismiss() {
        requireFragmentManager().beginTransaction()
                .remove(this)
                .commit()
    }
}
