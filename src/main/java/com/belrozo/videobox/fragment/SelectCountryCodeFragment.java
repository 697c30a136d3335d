package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.AppUiUtils;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks one country (with its calling code) from a list; the pick comes back as the
 * "countryCode" extra of the result.
 */
public class SelectCountryCodeFragment extends ZMDialogFragment {

    public static final String ARG_COUNTRY_CODES = "countryCodes";
    public static final String ARG_SHOW_NUMBER = "showNumber";
    public static final String RESULT_ARG_COUNTRY_CODE = "countryCode";

    /**
     * A country: its calling code (without "+"), ISO code and name, and for call-in countries the
     * number to call, how it is shown and the call type.
     */
    public static class CountryCodeItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String countryCode;
        public String isoCountryCode;
        public String countryName;
        public String number;
        public String displayNumber;
        public int callType;

        public CountryCodeItem(String countryCode, String isoCountryCode, String countryName) {
            this(countryCode, isoCountryCode, countryName, null, null, 0);
        }

        public CountryCodeItem(String countryCode, String isoCountryCode, String countryName, String number,
                               String displayNumber, int callType) {
            this.countryCode = countryCode;
            this.isoCountryCode = isoCountryCode;
            this.countryName = countryName;
            this.number = number;
            this.displayNumber = displayNumber;
            this.callType = callType;
        }

        /** The item stored under the key (savePreference); null when none is. */
        @Nullable
        public static CountryCodeItem readFromPreference(String key) {
            String iso = PreferenceUtil.readStringValue(key + ".isoCountryCode", null);
            if (iso == null) {
                return null;
            }
            return new CountryCodeItem(PreferenceUtil.readStringValue(key + ".countryCode", ""), iso,
                    PreferenceUtil.readStringValue(key + ".countryName", ""),
                    PreferenceUtil.readStringValue(key + ".number", null),
                    PreferenceUtil.readStringValue(key + ".displayNumber", null),
                    PreferenceUtil.readIntValue(key + ".callType", 0));
        }

        public void savePreference(String key) {
            PreferenceUtil.saveStringValue(key + ".countryCode", countryCode);
            PreferenceUtil.saveStringValue(key + ".isoCountryCode", isoCountryCode);
            PreferenceUtil.saveStringValue(key + ".countryName", countryName);
            PreferenceUtil.saveStringValue(key + ".number", number);
            PreferenceUtil.saveStringValue(key + ".displayNumber", displayNumber);
            PreferenceUtil.saveIntValue(key + ".callType", callType);
        }

        String label(boolean showNumber) {
            String name = countryName == null || countryName.isEmpty()
                    ? AppUiUtils.getDisplayCountryName(isoCountryCode) : countryName;
            String label = name + " (+" + countryCode + ")";
            if (showNumber) {
                String shown = displayNumber != null ? displayNumber : number;
                if (shown != null && !shown.isEmpty()) {
                    label += " " + shown;
                }
            }
            return label;
        }
    }

    /** Opens the list; showNumber also shows each country's call-in number. */
    public static void show(Fragment from, ArrayList<CountryCodeItem> items, boolean showNumber, int requestCode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_COUNTRY_CODES, items);
        args.putBoolean(ARG_SHOW_NUMBER, showNumber);
        SimpleActivity.show(from, SelectCountryCodeFragment.class.getName(), args, requestCode, true);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        final List<CountryCodeItem> items = args == null || args.getSerializable(ARG_COUNTRY_CODES) == null
                ? new ArrayList<CountryCodeItem>() : (List<CountryCodeItem>) args.getSerializable(ARG_COUNTRY_CODES);
        boolean showNumber = args != null && args.getBoolean(ARG_SHOW_NUMBER, false);
        List<String> labels = new ArrayList<>();
        for (CountryCodeItem item : items) {
            labels.add(item.label(showNumber));
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent data = new Intent();
            data.putExtra(RESULT_ARG_COUNTRY_CODE, items.get(position));
            activity.setResult(Activity.RESULT_OK, data);
            finishFragment(true);
        });
        return listView;
    }
}
