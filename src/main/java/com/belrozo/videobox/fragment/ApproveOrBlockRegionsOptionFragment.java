/*
 * Lets the user choose how data regions are restricted (no list, an allow list or a deny list of
 * countries) and returns that choice to the hosting ApproveOrBlockRegionsOptionActivity.
 * onCreateView loads an ApproveOrBlockRegionsOptionParcelItem from the arguments or saved state,
 * builds three type rows whose index is selectedType plus one, and fills a country list from the
 * item's stored countries or its default region. Tapping a type row swaps which of two per-type
 * country lists is shown. The edit button opens SelectDialInCountryFragment, whose added and
 * removed countries come back through onActivityResult and are merged into the shown list. The
 * back button and onSaveInstanceState write the type, and unless it is none the countries, back
 * into the parcel item. While data regions are locked, type taps and country editing are not wired
 * up.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.utils.AppUiUtils;
import com.belrozo.videobox.utils.meeting.MeetingDataRegionsUtil;
import com.belrozo.videobox.view.adapter.DataRegionsAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Fragment for configuring Approve or Block data regions.
 * This fragment presents three options:
 * - Never in list
 * - Allow country (with selected countries)
 * - Deny country (with selected countries)
 */
@NBSInstrumented
public class ApproveOrBlockRegionsOptionFragment extends ZMDialogFragment implements View.OnClickListener,
        DataRegionsAdapter.OnItemClickListener {

    /** Request code for the country picker */
    public static final int TYPE_REQUEST_SELECT_COUNTRY = 1;
    
    /** No region type selected */
    public static final int TYPE_NONE = -1;
    /** Allow country type */
    public static final int TYPE_ALLOW = 0;
    /** Deny country type */
    public static final int TYPE_DENY = 1;

    public NBSTraceUnit _nbs_trace;

    /** Views for type selection */
    @Nullable
    public RecyclerView typeList;
    @Nullable
    public DataRegionsAdapter typeAdapter;
    /** Views for country selection */
    @Nullable
    public View countryPanel;
    @Nullable
    public RecyclerView countryList;
    @Nullable
    public CountryAdapter countryAdapter;
    @Nullable
    public View editCountryButton;

    /**
     * Holds TYPE_NONE, TYPE_ALLOW or TYPE_DENY; because the type rows are built in that order, a
     * row's index equals selectedType plus one, which onItemClick relies on.
     */
    public int selectedType = TYPE_NONE;

    /**
     * Country list kept for the allow type, so switching to deny and back shows it again; it is
     * replaced by assignment in setupCountryList and applyCountryChanges rather than edited in
     * place.
     */
    @NonNull
    public List<String> allowCountries = new ArrayList<>();

    @NonNull
    public List<String> denyCountries = new ArrayList<>();

    /**
     * The list the country adapter currently shows; it is assigned the allow or deny list object
     * itself, not a copy, so two of these fields can refer to one list.
     */
    @NonNull
    public List<String> selectedCountries = new ArrayList<>();

    /**
     * Parcel carrying the full country list, the default region and the stored type and countries.
     * This fresh instance stays in place only when there are neither arguments nor saved state,
     * since onCreateView replaces it from either source.
     */
    @Nullable
    public ApproveOrBlockRegionsOptionParcelItem regionsItem = new ApproveOrBlockRegionsOptionParcelItem();

    /**
     * Type rows in the order none, allow, deny, each carrying a selected flag that is kept in step
     * with selectedType.
     */
    @NonNull
    public List<CustomDCInfo> typeItems = new ArrayList<>();

    /**
     * Show this fragment in a ZMActivity.
     *
     * @param tabletActivity activity to host the fragment
     * @param regionsItem region configuration parcel item
     */
    public static void show(@NonNull ZMActivity tabletActivity, @NonNull ApproveOrBlockRegionsOptionParcelItem regionsItem) {
        ApproveOrBlockRegionsOptionFragment fragment = new ApproveOrBlockRegionsOptionFragment();
        Bundle args = new Bundle();
        // Uses the same key that onCreateView and onSaveInstanceState read and write.
        args.putParcelable("ARG_REGIONS_ITEM", regionsItem);
        fragment.setArguments(args);
        FragmentManager fm = tabletActivity.getSupportFragmentManager();
        // Adds the fragment over the activity's content view, without a back-stack entry.
        fm.beginTransaction().add(android.R.id.content, fragment, ApproveOrBlockRegionsOptionFragment.class.getName())
                .commit();
    }

    /**
     * Hides the country panel for TYPE_NONE. For other types it shows the panel, points
     * selectedCountries at that type's list and refreshes the adapter. It returns with no change
     * when the panel or the list view is missing.
     */
    private void updateCountryPanel() {
        if (countryPanel == null) {
            return;
        }
        if (selectedType == TYPE_NONE) {
            countryPanel.setVisibility(View.GONE);
            return;
        }
        if (countryList == null) {
            return;
        }
        countryPanel.setVisibility(View.VISIBLE);
        if (selectedType == TYPE_ALLOW) {
            selectedCountries = allowCountries;
        } else if (selectedType == TYPE_DENY) {
            selectedCountries = denyCountries;
        }
        if (countryAdapter != null) {
            countryAdapter.updateCountries(selectedCountries);
        }
    }

    /**
     * Appends the three type rows with only the row for the current type marked. The row order
     * fixes position = selectedType + 1, so reordering or adding rows would change what
     * onItemClick computes.
     */
    private void buildTypeItems() {
        CustomDCInfo item = new CustomDCInfo("", getString(R.string.zm_lbl_repeat_never_in_list));
        item.setSelect(selectedType == TYPE_NONE);
        typeItems.add(item);

        CustomDCInfo customItem = new CustomDCInfo("", getString(R.string.zm_lbl_allow_country_188709));
        customItem.setSelect(selectedType == TYPE_ALLOW);
        typeItems.add(customItem);

        customItem = new CustomDCInfo("", getString(R.string.zm_lbl_deny_country_188709));
        customItem.setSelect(selectedType == TYPE_DENY);
        typeItems.add(customItem);
    }

    /**
     * Writes the current type into regionsItem, and for allow or deny also the shown countries. It
     * then finishes the host with RESULT_OK and the item under RESULT_SELECT_REGIONS_ITEM, and
     * does nothing unless the host is ApproveOrBlockRegionsOptionActivity.
     */
    private void finishWithResult() {
        FragmentActivity tabletActivity = getActivity();
        if (tabletActivity instanceof ApproveOrBlockRegionsOptionActivity) {
            if (regionsItem != null) {
                regionsItem.setmSelectedType(selectedType);
                // With TYPE_NONE the item's stored countries are left as they were.
                if (selectedType != TYPE_NONE) {
                    regionsItem.setmSelectedCountries(selectedCountries);
                }
            }

            ApproveOrBlockRegionsOptionActivity activity =
                    (ApproveOrBlockRegionsOptionActivity) tabletActivity;
            Intent data = new Intent();
            data.putExtra("RESULT_SELECT_REGIONS_ITEM", regionsItem);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /**
     * Marks each country from the item's full list as selected when it appears in the given list;
     * for example, all [A, B, C] with selected [B] gives (A, false), (B, true), (C, false). It
     * returns null without a parcel item and an empty list when the full list is null or empty.
     * Selected countries missing from the full list get no row.
     */
    @Nullable
    private ArrayList<SelectDialInCountryFragment.DialInCountryItem> buildCountryItems(@NonNull List<String> selectedCountries) {
        if (regionsItem == null) {
            return null;
        }
        ArrayList<SelectDialInCountryFragment.DialInCountryItem> countries = new ArrayList<>();
        List<String> allCountries = regionsItem.getmAllCountries();
        if (allCountries != null && !allCountries.isEmpty()) {
            for (String country : allCountries) {
                boolean selected = selectedCountries.contains(country);
                countries.add(new SelectDialInCountryFragment.DialInCountryItem(country, selected));
            }
        }
        return countries;
    }

    /**
     * Hands the picker both the marked full list and the current selection; its answer arrives in
     * onActivityResult as added and removed countries, not as a whole list.
     */
    private void openCountryPicker() {
        ArrayList<SelectDialInCountryFragment.DialInCountryItem> dialInItemList = buildCountryItems(selectedCountries);
        SelectDialInCountryFragment.show(this, dialInItemList, selectedCountries);
    }

    /**
     * Stores the merged list as both the shown list and the current type's list; any type other
     * than allow, TYPE_NONE included, stores into denyCountries.
     */
    private void applyCountryChanges(@Nullable List<String> addCountries, @Nullable List<String> minusCountries) {
        selectedCountries = mergeCountries(addCountries, minusCountries);

        if (selectedType == TYPE_ALLOW) {
            allowCountries = selectedCountries;
        } else {
            denyCountries = selectedCountries;
        }

        if (countryAdapter != null) {
            countryAdapter.updateCountries(selectedCountries);
        }
    }

    /**
     * Starts from a copy of selectedCountries, removes each country in minusCountries, then
     * appends each added country not already present, so the previous list object is left
     * untouched. Example: selected [A, B], minus [B], add [C, A] gives [A, C]. Null or empty
     * inputs are skipped.
     */
    @NonNull
    private List<String> mergeCountries(@Nullable List<String> addCountries, @Nullable List<String> minusCountries) {
        List<String> result = new ArrayList<>(selectedCountries);
        if (minusCountries != null && !minusCountries.isEmpty()) {
            for (String country : minusCountries) {
                // List.remove(Object) drops only the first matching entry.
                result.remove(country);
            }
        }
        if (addCountries != null && !addCountries.isEmpty()) {
            for (String country : addCountries) {
                if (!result.contains(country)) {
                    result.add(country);
                }
            }
        }
        return result;
    }

    /**
     * Builds the type rows and attaches a DataRegionsAdapter; it returns without building anything
     * when the list view is missing.
     */
    private void setupTypeList(@NonNull FragmentActivity tabletActivity) {
        if (typeList == null) {
            return;
        }
        buildTypeItems();
        typeList.setLayoutManager(new LinearLayoutManager(tabletActivity));
        boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(tabletActivity);
        typeAdapter = new DataRegionsAdapter(isSpokenFeedbackEnabled);
        if (typeItems.size() > 0) {
            typeAdapter.setData(typeItems);
        }
        // With spoken feedback on, item animations are turned off and stable ids enabled.
        if (isSpokenFeedbackEnabled) {
            typeList.setItemAnimator(null);
            typeAdapter.setHasStableIds(true);
        }
        typeList.setAdapter(typeAdapter);
        // The row click listener is attached only while data regions are not locked, so in the
        // locked state taps cannot change the type.
        if (!MeetingDataRegionsUtil.isDataRegionsLocked()) {
            typeAdapter.setmOnItemClickListener(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Instrumentation begin call; each return path below makes the matching end call with the
        // same class name and tag.
        NBSFragmentSession.fragmentOnCreateViewBegin(ApproveOrBlockRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.e", container);
        FragmentActivity tabletActivity = getActivity();
        // Without a host activity no view is created and null is returned.
        if (tabletActivity == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(ApproveOrBlockRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.e");
            return null;
        }
        // In light mode the status bar is rendered against white.
        if (!AppUiUtils.isDarkMode()) {
            ZmStatusBarUtils.renderStatueBar(tabletActivity, true ^ AppUiUtils.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        }
        View view = inflater.inflate(R.layout.zm_fragment_approve_block, container, false);
        typeList = view.findViewById(R.id.lvSelectType);
        countryPanel = view.findViewById(R.id.llSelectCountryPanel);
        countryList = view.findViewById(R.id.rvSelectCountry);
        editCountryButton = view.findViewById(R.id.txtEditCountry);
        // The back button is always wired, so the screen can be left even when regions are locked.
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        // Country editing is wired only when the edit button exists and data regions are not
        // locked.
        if (editCountryButton != null && !MeetingDataRegionsUtil.isDataRegionsLocked()) {
            editCountryButton.setOnClickListener(this);
        }

        Bundle args = getArguments();
        if (args != null) {
            regionsItem = args.getParcelable("ARG_REGIONS_ITEM");
        }
        // Saved state is read after the arguments, so after recreation the saved copy, holding the
        // last type and countries, takes precedence.
        if (savedInstanceState != null) {
            regionsItem = savedInstanceState.getParcelable("ARG_REGIONS_ITEM");
        }
        // Without a parcel item the type keeps its current value, TYPE_NONE for a new fragment.
        if (regionsItem != null) {
            selectedType = regionsItem.getmSelectedType();
        }

        // Builds the none, allow and deny rows with only the loaded type marked, then attaches the
        // adapter with the same spoken-feedback and lock handling as setupTypeList.
        if (typeList != null) {
            CustomDCInfo item = new CustomDCInfo("", getString(R.string.zm_lbl_repeat_never_in_list));
            item.setSelect(selectedType == TYPE_NONE);
            typeItems.add(item);

            CustomDCInfo customItem = new CustomDCInfo("", getString(R.string.zm_lbl_allow_country_188709));
            customItem.setSelect(selectedType == TYPE_ALLOW);
            typeItems.add(customItem);

            customItem = new CustomDCInfo("", getString(R.string.zm_lbl_deny_country_188709));
            customItem.setSelect(selectedType == TYPE_DENY);
            typeItems.add(customItem);

            typeList.setLayoutManager(new LinearLayoutManager(tabletActivity));
            boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(tabletActivity);
            typeAdapter = new DataRegionsAdapter(isSpokenFeedbackEnabled);
            if (typeItems.size() > 0) {
                typeAdapter.setData(typeItems);
            }
            if (isSpokenFeedbackEnabled) {
                typeList.setItemAnimator(null);
                typeAdapter.setHasStableIds(true);
            }
            typeList.setAdapter(typeAdapter);
            if (!MeetingDataRegionsUtil.isDataRegionsLocked()) {
                typeAdapter.setmOnItemClickListener(this);
            }
        }

        // Runs after selectedType is loaded, because setupCountryList decides by type which list
        // receives the stored countries.
        setupCountryList();
        NBSFragmentSession.fragmentOnCreateViewEnd(ApproveOrBlockRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.e");
        return view;
    }

    /**
     * Back returns the choice to the host activity; the edit button opens the country picker.
     * Instrumentation enter and exit calls wrap the handling, including when the view is null.
     */
    @Override
    public void onClick(@Nullable View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FragmentActivity tabletActivity;
        if (v != null) {
            int id = v.getId();
            if (id == R.id.btnBack) {
                tabletActivity = getActivity();
                // Unless the host is ApproveOrBlockRegionsOptionActivity, nothing is returned and
                // the fragment stays open.
                if (tabletActivity instanceof ApproveOrBlockRegionsOptionActivity) {
                    if (regionsItem != null) {
                        regionsItem.setmSelectedType(selectedType);
                        if (selectedType != TYPE_NONE) {
                            regionsItem.setmSelectedCountries(selectedCountries);
                        }
                    }

                    ApproveOrBlockRegionsOptionActivity activity =
                            (ApproveOrBlockRegionsOptionActivity) tabletActivity;
                    Intent data = new Intent();
                    data.putExtra("RESULT_SELECT_REGIONS_ITEM", regionsItem);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            } else if (id == R.id.txtEditCountry) {
                openCountryPicker();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Announces the row's name followed by a selected or unselected phrase. This happens only when
     * a view is given and spoken feedback is on.
     */
    private void announceTypeSelection(View view, @NonNull CustomDCInfo fragment) {
        Context context = getContext();
        if (view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            String select = fragment.isSelect() ?
                    context.getString(R.string.zm_accessibility_icon_item_selected_19247) :
                    context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
            String itemInfo = fragment.getName() + select;
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, itemInfo);
        }
    }

    /**
     * Tapping the row of the current type does nothing. Otherwise only the tapped row is marked,
     * selectedType becomes position minus one, the adapter and announcement are updated, and the
     * country panel is shown or hidden. Example: position 2 gives selectedType 1 (TYPE_DENY), so
     * selectedCountries then refers to denyCountries.
     */
    @Override
    public final void onItemClick(View view, int position) {
        if (position > typeItems.size()) {
            return;
        }
        // Item 0 is "none", so the type value is one less than the position
        if (position != selectedType + 1) {
            for (int i = 0; i < typeItems.size(); i++) {
                if (i == position) {
                    typeItems.get(i).setSelect(true);
                } else {
                    typeItems.get(i).setSelect(false);
                }
            }
            selectedType = position - 1;
            if (typeAdapter != null) {
                typeAdapter.setData(typeItems);
            }
            CustomDCInfo item = typeItems.get(position);
            announceTypeSelection(view, item);
            // Hidden for none. For allow or deny the panel is shown only when the list view
            // exists, and the shown list is swapped to that type's list.
            if (countryPanel != null) {
                if (selectedType == TYPE_NONE) {
                    countryPanel.setVisibility(View.GONE);
                } else {
                    if (countryList != null) {
                        countryPanel.setVisibility(View.VISIBLE);
                        if (selectedType == TYPE_ALLOW) {
                            selectedCountries = allowCountries;
                        } else if (selectedType == TYPE_DENY) {
                            selectedCountries = denyCountries;
                        }

                        if (countryAdapter != null) {
                            countryAdapter.updateCountries(selectedCountries);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the live type and, for allow or deny, the shown countries into regionsItem before
        // parceling it; a null item is stored as null.
        if (regionsItem != null) {
            regionsItem.setmSelectedType(selectedType);
            if (selectedType != TYPE_NONE) {
                regionsItem.setmSelectedCountries(selectedCountries);
            }
        }
        outState.putParcelable("ARG_REGIONS_ITEM", regionsItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only results with request code TYPE_REQUEST_SELECT_COUNTRY, RESULT_OK and data
        // present.
        if (requestCode == TYPE_REQUEST_SELECT_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            List<String> addCountries = data.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
            List<String> minusCountries = data.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
            // Either extra may be absent, in which case mergeCountries skips that side.
            applyCountryChanges(addCountries, minusCountries);
        }
    }

    /**
     * Chooses the starting lists: the item's stored countries, or a one-element list holding the
     * default region when none are stored. The type in use gets that list and the other type
     * starts from the default list, while for TYPE_NONE both types share the stored list object.
     * It returns early, leaving the lists as they were, when the activity, panel, list view or
     * parcel item is missing.
     */
    private void setupCountryList() {
        FragmentActivity tabletActivity = getActivity();
        if (tabletActivity == null) {
            return;
        }
        if (countryPanel == null) {
            return;
        }
        if (countryList == null) {
            return;
        }
        if (regionsItem == null) {
            return;
        }

        countryList.setLayoutManager(new LinearLayoutManager(tabletActivity));
        List<String> selectCountries = regionsItem.getmSelectedCountries();
        List<String> defaultCountries = new ArrayList<>();
        // Built even when stored countries exist, because the type not in use starts from it.
        defaultCountries.add(regionsItem.getmDefaultRegions());
        if (selectCountries == null || selectCountries.size() == 0) {
            selectCountries = defaultCountries;
        }
        selectedCountries = selectCountries;
        if (selectedType == TYPE_ALLOW) {
            allowCountries = selectedCountries;
            denyCountries = defaultCountries;
        } else if (selectedType == TYPE_DENY) {
            denyCountries = selectedCountries;
            allowCountries = defaultCountries;
        } else {
            allowCountries = selectedCountries;
            denyCountries = selectedCountries;
        }
        // The adapter keeps the list object itself, and later selection changes reach it through
        // updateCountries.
        countryAdapter = new CountryAdapter(tabletActivity, selectedCountries);
        countryList.setAdapter(countryAdapter);
        // Same visibility rule as elsewhere: hidden only for TYPE_NONE.
        if (selectedType == TYPE_NONE) {
            countryPanel.setVisibility(View.GONE);
        } else {
            countryPanel.setVisibility(View.VISIBLE);
        }
    }

    // Simple adapter for country list
    public static final class CountryAdapter extends RecyclerView.Adapter {
        /**
         * Countries shown, held as the caller's list object and replaced wholesale by
         * updateCountries.
         */
        public List<String> countries;
        public Context context;

        public CountryAdapter(@NonNull Context context, @NonNull List<String> countries) {
            this.context = context;
            this.countries = countries;
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createCountryViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindCountryViewHolder((CountryViewHolder) holder, position);
        }

        @Override
        public final int getItemCount() {
            // A null list counts as zero rows.
            return countries == null ? 0 : countries.size();
        }

        @Override
        public final long getItemId(int position) {
            // Uses the row position as the item id.
            return position;
        }

        /**
         * Replaces the list and redraws every row, with no item-level change notifications.
         */
        public final void updateCountries(@NonNull List<String> countries) {
            this.countries = countries;
            notifyDataSetChanged();
        }

        @NonNull
        private CountryViewHolder createCountryViewHolder(@NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.zm_item_data_region, parent, false);
            return new CountryViewHolder(itemView);
        }

        /**
         * The cast succeeds because onCreateViewHolder creates only CountryViewHolder instances.
         */
        public static void bindCountryViewHolder(@NonNull CountryViewHolder holder, int position) {
            holder.bindItem(position);
        }

        public final class CountryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView selectedIcon;

            public CountryViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txtTitle);
                selectedIcon = itemView.findViewById(R.id.imgSelected);
            }

            /**
             * The selection icon is always hidden. The title shows the display name AppUiUtils
             * derives from the entry, and an empty or null entry leaves the title text unchanged.
             */
            private void bindItem(int position) {
                selectedIcon.setVisibility(View.GONE);
                String country = (String) CountryAdapter.getCountries(CountryAdapter.this).get(position);
                if (!ZmStringUtils.isEmptyOrNull(country)) {
                    titleView.setText(AppUiUtils.getCountryName(country));
                }
            }
        }

        /**
         * Static accessor the inner holder uses to reach the outer adapter's list.
         */
        public static List getCountries(CountryAdapter adapter) {
            return adapter.countries;
        }
    }
    @Override
    public void onCreate(Bundle bundle) {
        // Starts tracing before super.onCreate and marks its end after it; the lifecycle overrides
        // below likewise wrap their super calls in instrumentation session calls under the class
        // name.
        NBSTraceEngine.startTracingInFragment(ApproveOrBlockRegionsOptionFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(ApproveOrBlockRegionsOptionFragment.class.getName());
    }

    @Override
    public void onPause() {
        // Reports the pause before the superclass handles it.
        NBSFragmentSession.getInstance().fragmentSessionPause(ApproveOrBlockRegionsOptionFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume begin and end calls surround the superclass resume.
        NBSFragmentSession.fragmentSessionResumeBegin(ApproveOrBlockRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.e");
		super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ApproveOrBlockRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.e");
    }

    @Override
    public void onStart() {
        // Start begin and end calls surround the superclass start.
        NBSFragmentSession.getInstance().fragmentSessionStarted(ApproveOrBlockRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.e", this);
		super.onStart();
        NBSFragmentSession.fragmentStartEnd(ApproveOrBlockRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.e");
    }

    @Override
    public void setUserVisibleHint(boolean z) { 
    	// Reports the visibility hint to instrumentation before passing it on.
    	NBSFragmentSession.setUserVisibleHint(z,ApproveOrBlockRegionsOptionFragment.class.getName());
    	super.setUserVisibleHint(z);
    }
}
