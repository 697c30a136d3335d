package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A list of countries with their call-in numbers, as the subclass gives them (keyed by country
 * id). A tap returns the country as "callInNumberItem".
 */
public abstract class SelectCallInCountryFragment extends ZMDialogFragment {

    public static final String RESULT_CALL_IN_NUMBER_ITEM = "callInNumberItem";

    /** A country to call in from: its name, phone code and id. */
    public static class CallInNumberItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String countryName;
        public final String countryCode;
        public final String countryId;

        public CallInNumberItem(String countryName, String countryCode, String countryId) {
            this.countryName = countryName;
            this.countryCode = countryCode;
            this.countryId = countryId;
        }

        @Override
        public String toString() {
            return countryName + " (+" + countryCode + ")";
        }
    }

    /** Puts the countries to show into data, keyed by country id. */
    public abstract void addCallInNumbers(@Nullable Map<String, CallInNumberItem> data);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Map<String, CallInNumberItem> data = new LinkedHashMap<>();
        addCallInNumbers(data);
        final List<CallInNumberItem> items = new ArrayList<>(data.values());
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent result = new Intent();
                    result.putExtra(RESULT_CALL_IN_NUMBER_ITEM, items.get(position));
                    activity.setResult(Activity.RESULT_OK, result);
                }
                finishFragment(true);
            }
        });
        return listView;
    }
}
