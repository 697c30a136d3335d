/*
 * Declares what a search screen exposes on top of ChooseEnv (keyword, current tab, selection mode
 * and the result fragments keyed by int), plus a static helper that offers a user's phone numbers
 * in an action sheet and dials the one tapped. The helper reads a disk config flag to decide
 * whether numbers appear in the sheet titles, and collects up to four numbers from the user record
 * and its JSON extras. It then shows a tip when there are none, or builds the sheet on the
 * fragment's manager.
 */
package com.drarezo.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.drarezo.base.BaseFragment;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.model.VCardPhoneField;
import com.drarezo.log.MLog;
import com.drarezo.search.fragment.SearchResultFragment;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.PhoneUtils;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.AppUtil;
import com.mobile.boe.R;

import app.platform.analytics.Analytics2;
import app.platform.config.DiskFeature;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface SearchEnv extends ChooseEnv {
    /**
     * May return null, so callers must handle a missing keyword.
     */
    @Nullable
    String getKeyword();

    void setCurrentTab(int position);

    boolean selectable();

    SparseArray<SearchResultFragment> getFragmentArrayMap();

    /**
     * 通讯录联系电话
     */
    static void call(BaseFragment fragment, OrganizationUser user) {
        // The event is tracked before the null check, so a call with a null user is still counted.
        Analytics2.track("contacts_click_call_mobile", null);
        if (user == null)
            return;
        List<Pair<Integer, String>> numbers = new ArrayList<>();
        String hidePhoneNumber = DiskFeature.getInstance().getString("pc_feedback", "isHidePhoneNumber");
        // A missing or empty config value falls back to "1", so numbers are hidden unless the
        // config sets another value: "" becomes "1" and is hidden, while "0" is shown.
        hidePhoneNumber = TextUtils.isEmpty(hidePhoneNumber) ? "1" : hidePhoneNumber;
        boolean isHidePhoneNumber = TextUtils.equals(hidePhoneNumber, "1");
        // Entries are added in a fixed order (mobile, short_phone, telephone, short_tel), each
        // pairing a format string resource with the raw number.
        if (!TextUtils.isEmpty(user.getMobile())) {
            numbers.add(Pair.create(R.string.p_search_mobile_format, user.getMobile()));
        }

        // Declared outside the try so the short tel read from the extras can be appended after the
        // telephone number, keeping the list order above.
        String shortTel = null;
        if (!TextUtils.isEmpty(user.getContactExtras())) {
            try {
                JSONObject extra = new JSONObject(user.getContactExtras());
                // optString returns an empty string for a missing key, so the isEmpty checks below
                // also cover absent fields.
                String phone = extra.optString("short_phone");
                shortTel = extra.optString("short_tel");

                if (!TextUtils.isEmpty(phone)) {
                    numbers.add(Pair.create(R.string.p_search_phone_no_format, phone));
                }
            } catch (JSONException e) {
                // Malformed extras are only logged; if the JSON constructor throws, neither extra
                // number is added and shortTel stays null.
                MLog.e(e);
            }
        }

        if (!TextUtils.isEmpty(user.getTelephonenumber())) {
            numbers.add(Pair.create(R.string.p_search_tel_format, user.getTelephonenumber()));
        }

        if (!TextUtils.isEmpty(shortTel))
            numbers.add(Pair.create(R.string.p_search_tel_no_format, shortTel));

        if (numbers.isEmpty()) {
            // Reached when every source field is blank or absent.
            fragment.showTips(4, fragment.getString(R.string.p_search_no_contact_number));
        } else {
            McActionSheet.ListAdapter<Pair<Integer, String>> adapter = new McActionSheet.ListAdapter<Pair<Integer, String>>(numbers) {
                @Override
                public String getTitle(Context context, Pair<Integer, String> phonePair) {
                    // When numbers are hidden, "" is passed as the format argument, so the title
                    // shows only the label while the pair still keeps the real number for dialing.
                    return context.getString(phonePair.first, isHidePhoneNumber ? "" : phonePair.second);
                }
            };
            adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<Pair<Integer, String>>() {
                @Override
                public void onItemClick(McActionSheet sheet, McActionSheet.ItemHolder itemHolder,
                                        Pair<Integer, String> phonePair) {
                    // The resource id tells mobile entries apart, and those get an extra tracking
                    // event before dialing.
                    if(phonePair.first==R.string.p_search_mobile_format){
                        phoneCall(sheet.getContext(),phonePair.second);
                    }else{
                        PhoneUtils.dial(sheet.getContext(), phonePair.second);
                    }

                }
                private void phoneCall(Context context,String phone){
                    Analytics2.track("contacts_click_call_mobile", null);
                    PhoneUtils.dial(context, phone);
                }

            });
            adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<Pair<Integer, String>>) (sheet,
                                                                                                       itemHolder, phonePair) -> {
                // With hidden numbers the dialed number is first reported through VCardPhoneField,
                // then AppUtil.doCallAction places the call.
                if (isHidePhoneNumber) {
                    VCardPhoneField.report(user, phonePair.second);
                }
                AppUtil.doCallAction(phonePair.second, fragment.getContext());
            });

            new McActionSheet.Builder().setAdapter(adapter).build().show(fragment.getFragmentManager());
        }
    }
}
