package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.utils.AppUiUtils;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks countries from a list. On done, the countries newly picked come back as
 * "RESULT_ARG_ADD_DIALIN_COUNTRIES" and those unpicked as "RESULT_ARG_MINUS_DIALIN_COUNTRIES".
 */
public class SelectDialInCountryFragment extends ZMDialogFragment {

    public static final String ARG_COUNTRY_ITEMS = "countryItems";
    public static final String ARG_SELECTED_COUNTRIES = "selectedCountries";
    public static final String RESULT_ADD = "RESULT_ARG_ADD_DIALIN_COUNTRIES";
    public static final String RESULT_MINUS = "RESULT_ARG_MINUS_DIALIN_COUNTRIES";

    /** A country (ISO code) and whether it is picked. */
    public static class DialInCountryItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String countryId;
        public boolean isSelected;

        public DialInCountryItem(String countryId, boolean isSelected) {
            this.countryId = countryId;
            this.isSelected = isSelected;
        }

        @Override
        public String toString() {
            return AppUiUtils.getCountryName(countryId);
        }
    }

    public static void show(Fragment from, ArrayList<DialInCountryItem> items, List<String> selectedCountries) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_COUNTRY_ITEMS, items);
        args.putStringArrayList(ARG_SELECTED_COUNTRIES, selectedCountries == null ? new ArrayList<String>() : new ArrayList<>(selectedCountries));
        SimpleActivity.show(from, SelectDialInCountryFragment.class.getName(), args,
                ApproveOrBlockRegionsOptionFragment.TYPE_REQUEST_SELECT_COUNTRY, true);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        final List<DialInCountryItem> items = args == null || args.getSerializable(ARG_COUNTRY_ITEMS) == null
                ? new ArrayList<DialInCountryItem>() : (List<DialInCountryItem>) args.getSerializable(ARG_COUNTRY_ITEMS);
        final List<String> before = args == null || args.getStringArrayList(ARG_SELECTED_COUNTRIES) == null
                ? new ArrayList<String>() : args.getStringArrayList(ARG_SELECTED_COUNTRIES);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, items));
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, items.get(i).isSelected);
        }
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(inflater.getContext());
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> add = new ArrayList<>();
                ArrayList<String> minus = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    String id = items.get(i).countryId;
                    boolean checked = listView.isItemChecked(i);
                    if (checked && !before.contains(id)) {
                        add.add(id);
                    } else if (!checked && before.contains(id)) {
                        minus.add(id);
                    }
                }
                Activity activity = getActivity();
                if (activity != null) {
                    Intent data = new Intent();
                    data.putStringArrayListExtra(RESULT_ADD, add);
                    data.putStringArrayListExtra(RESULT_MINUS, minus);
                    activity.setResult(Activity.RESULT_OK, data);
                }
                finishFragment(true);
            }
        });
        root.addView(done);
        return root;
    }
}
