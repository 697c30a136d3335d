/*
 * Lets the user pick a call-out country and type a phone number, then hands both back to the
 * hosting activity as a result. onCreateView wires the buttons and restores the country from saved
 * state, or picks one with initSelectedCountry. It also prefills the number from preferences.
 * Clicks go through onClick to saving, cancelling or opening the country picker, whose answer
 * comes back through onActivityResult. selectedCountryCode is the state every path shares;
 * saveAndReturn persists it and the cleaned number under the same keys that are read at startup
 * and put into the result intent.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment.CountryCodeItem;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.CountryCodePT;
import com.belrozo.videobox.ptapp.PTAppProtos.CountryCodelistProto;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class CallOutNumberFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Request code passed to the country picker and checked in onActivityResult; results carrying
     * any other code are ignored here.
     */
    public static final int REQUEST_CODE_SELECT_COUNTRY = 100;
    /**
     * These view fields stay null until onCreateView assigns them, so methods that touch them must
     * not run before the view exists.
     */
    public Button saveButton = null;
    public EditText phoneNumberInput = null;
    public View selectCountryButton = null;
    public TextView countryCodeText = null;
    /**
     * The country in effect. It can stay null when neither preferences nor the device region
     * supply one; then the label is left unchanged and the result carries a null country.
     */
    @Nullable
    public CountryCodeItem selectedCountryCode;

    /**
     * Launches SimpleActivity naming this fragment class with an empty argument bundle; the
     * fragment rebuilds its values from preferences rather than from arguments.
     */
    public static void show(@NonNull ZMActivity activity) {
        Bundle bundle = new Bundle();
        SimpleActivity.show(activity, CallOutNumberFragment.class.getName(), bundle, 1019, true, 1);
    }

    /**
     * Chooses the starting country in three steps: the item saved under callme.select_country,
     * else the device region turned into a phone code and display name, then a check against the
     * profile's call-in list. For example, a saved item with ISO "fr" stays if some entry's id
     * equals "FR" ignoring case; otherwise the list's first entry replaces it. A missing profile
     * or list, or an empty list, returns early and keeps the value chosen so far.
     */
    private void initSelectedCountry() {
        FragmentActivity activity = getActivity();
        // Without an attached activity the device region can't be read, so the field keeps
        // whatever it already held.
        if (activity == null) {
            return;
        }
        selectedCountryCode = CountryCodeItem.readFromPreference("callme.select_country");
        if (selectedCountryCode == null || ZmStringUtils.isEmptyOrNull(selectedCountryCode.isoCountryCode)) {
            String isoCountry = ZmCountryRegionUtils.getIsoCountryCode(activity);
            // The call-in check below dereferences the selection, so with no device region the
            // method stops here.
            if (isoCountry == null) {
                return;
            }
            String phoneCode = ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(isoCountry);
            // A locale built from the region alone yields that country's name in the default
            // display language; the region is lowercased first.
            String countryName = new Locale("", isoCountry.toLowerCase(Locale.US)).getDisplayCountry();
            selectedCountryCode = new CountryCodeItem(phoneCode, isoCountry, countryName);
        }
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            return;
        }
        CountryCodelistProto cCodelist = profile.getCallinCountryCodes();
        if (cCodelist == null) {
            return;
        }
        List<CountryCodePT> callInCountryCodes = cCodelist.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(callInCountryCodes)) {
            return;
        }
        boolean found = false;
        for (CountryCodePT pt : callInCountryCodes) {
            // Matching ignores case, so ids like "us" and "US" count as the same country.
            if (selectedCountryCode.isoCountryCode.equalsIgnoreCase(pt.getId())) {
                found = true;
                break;
            }
        }
        // Fall back to the first call-in country when the selected one is not supported
        if (!found) {
            CountryCodePT pt = callInCountryCodes.get(0);
            String countryCode = pt.getCode();
            // Stored codes drop the leading plus because updateCountryCodeText adds one back:
            // "+44" becomes "44" and shows as "(+44)".
            if (countryCode != null && countryCode.startsWith("+")) {
                countryCode = countryCode.substring(1);
            }
            selectedCountryCode = new CountryCodeItem(countryCode, pt.getId(), pt.getName(),
                    pt.getNumber(), pt.getDisplaynumber(), pt.getCalltype());
        }
    }

    /**
     * Builds the picker list from the profile's call-in countries, stripping the plus the same way
     * initSelectedCountry does. It then opens SelectCountryCodeFragment with this fragment and
     * REQUEST_CODE_SELECT_COUNTRY, so the choice returns through onActivityResult. A missing or
     * empty list makes the click do nothing.
     */
    private void openCountrySelector() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            return;
        }
        CountryCodelistProto cCodelist = profile.getCallinCountryCodes();
        if (cCodelist == null) {
            return;
        }
        List<CountryCodePT> callInCountryCodes = cCodelist.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(callInCountryCodes)) {
            return;
        }
        ArrayList<CountryCodeItem> resultList = new ArrayList<CountryCodeItem>();
        for (CountryCodePT pt : callInCountryCodes) {
            String countryCode = pt.getCode();
            if (countryCode.startsWith("+")) {
                countryCode = countryCode.substring(1);
            }
            resultList.add(new CountryCodeItem(countryCode, pt.getId(), pt.getName(),
                    pt.getNumber(), pt.getDisplaynumber(), pt.getCalltype()));
        }
        SelectCountryCodeFragment.show(this, resultList, false, REQUEST_CODE_SELECT_COUNTRY);
    }

    /**
     * Closes the keyboard, persists the country and the cleaned number, then returns both to the
     * activity and closes. Preferences are written even when no activity is attached, so the next
     * open still prefills them.
     */
    private void saveAndReturn() {
        Activity activity = getActivity();
        if (activity != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        }
        if (selectedCountryCode != null) {
            selectedCountryCode.savePreference("callme.select_country");
        }
        String input = phoneNumberInput.getText().toString();
        StringBuilder phoneNumber = new StringBuilder();
        // Keep digits and a leading '+', stop at the first ',' or ';'
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // For input "+1 (555) 123;ext" the loop yields "+1555123": spaces and brackets are
            // skipped, and the ';' ends the scan.
            if (ch >= '0' && ch <= '9') {
                phoneNumber.append(ch);
            } else if (ch == '+' && phoneNumber.length() == 0) {
                phoneNumber.append(ch);
            } else if (ch == ',' || ch == ';') {
                break;
            }
        }
        String phone = phoneNumber.toString();
        PreferenceUtil.saveStringValue("callme.phone_number", phone);
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // The country goes out as a Serializable extra under the same key as its preference, and
        // may be null.
        data.putExtra("callme.select_country", selectedCountryCode);
        data.putExtra("callme.phone_number", phone);
        activity.setResult(Activity.RESULT_OK, data);
        dismiss();
    }

    /**
     * Yields the selected code without its plus, or null when no country is selected.
     */
    @Nullable
    private String getCountryCode() {
        if (selectedCountryCode == null) {
            return null;
        }
        return selectedCountryCode.countryCode;
    }

    /**
     * Applies the same filter as saveAndReturn to the current input without saving anything; "+49
     * 30,1" gives "+4930".
     */
    private String getFilteredPhoneNumber() {
        String input = phoneNumberInput.getText().toString();
        StringBuilder phoneNumber = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (ch >= '0' && ch <= '9') {
                phoneNumber.append(ch);
            } else if (ch == '+' && phoneNumber.length() == 0) {
                phoneNumber.append(ch);
            } else if (ch == ',' || ch == ';') {
                break;
            }
        }
        return phoneNumber.toString();
    }

    /**
     * Leaves without writing preferences or setting a result.
     */
    private void cancel() {
        dismiss();
    }

    /**
     * Every exit, whether save or cancel, passes through here, so the soft keyboard is always
     * closed before finishFragment(0).
     */
    @Override
    public void dismiss() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        finishFragment(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data changes the selection; a null item leaves the
        // current country and label as they were.
        if (requestCode == REQUEST_CODE_SELECT_COUNTRY && resultCode == Activity.RESULT_OK
                && data != null) {
            CountryCodeItem item = (CountryCodeItem) data.getSerializableExtra("countryCode");
            if (item != null) {
                selectedCountryCode = item;
                updateCountryCodeText();
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // Instrumentation hooks bracket the dispatch; ids other than the three buttons fall
        // through with no action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnSave) {
            saveAndReturn();
        } else if (id == R.id.btnBack) {
            cancel();
        } else if (id == R.id.btnSelectCountryCode) {
            openCountrySelector();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CallOutNumberFragment.class.getName(),
                "com.belrozo.videobox.fragment.db", container);
        View root = inflater.inflate(R.layout.zm_fragment_select_call_out_number, container, false);
        saveButton = (Button) root.findViewById(R.id.btnSave);
        phoneNumberInput = (EditText) root.findViewById(R.id.edtNumber);
        selectCountryButton = root.findViewById(R.id.btnSelectCountryCode);
        countryCodeText = (TextView) root.findViewById(R.id.txtCountryCode);
        saveButton.setOnClickListener(this);
        selectCountryButton.setOnClickListener(this);
        root.findViewById(R.id.btnBack).setOnClickListener(this);
        // A fresh start derives the country. After recreation, the item stored by
        // onSaveInstanceState is used instead, so a picker choice not yet saved survives a
        // configuration change.
        if (savedInstanceState == null) {
            initSelectedCountry();
        } else {
            selectedCountryCode = (CountryCodeItem) savedInstanceState.get("mSelectedCountryCode");
        }
        // Prefills the last saved number and puts the cursor at its end; an empty saved value
        // leaves the field as inflated.
        String phoneNumber = PreferenceUtil.readStringValue("callme.phone_number", "");
        if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            phoneNumberInput.setText(phoneNumber);
            phoneNumberInput.setSelection(phoneNumberInput.getText().length());
        }
        // Runs after the selection is settled so the label shows it; with a null selection the
        // label keeps its layout text.
        updateCountryCodeText();
        NBSFragmentSession.fragmentOnCreateViewEnd(CallOutNumberFragment.class.getName(),
                "com.belrozo.videobox.fragment.db");
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CallOutNumberFragment.class.getName(),
                "com.belrozo.videobox.fragment.db");
        super.onResume();
        // Refreshes the label on every resume; onActivityResult also refreshes it directly after a
        // pick.
        updateCountryCodeText();
        NBSFragmentSession.fragmentSessionResumeEnd(CallOutNumberFragment.class.getName(),
                "com.belrozo.videobox.fragment.db");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selection, possibly null, under the key onCreateView reads back on
        // recreation.
        outState.putSerializable("mSelectedCountryCode", selectedCountryCode);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(CallOutNumberFragment.class.getName(), "com.belrozo.videobox.fragment.db", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CallOutNumberFragment.class.getName(), "com.belrozo.videobox.fragment.db");
    }

    private void updateCountryCodeText() {
        if (selectedCountryCode == null) {
            return;
        }
        // Renders the name AppUiUtils gives for the ISO code, followed by the code in brackets
        // with a plus, e.g. code "44" ends as "(+44)".
        countryCodeText.setText(AppUiUtils.getDisplayCountryName(
                selectedCountryCode.isoCountryCode) + "(+" + selectedCountryCode.countryCode + ")");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls wrap the lifecycle callbacks here and in the other overrides; they
        // don't change the fragment's own state.
        NBSTraceEngine.startTracingInFragment(CallOutNumberFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CallOutNumberFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CallOutNumberFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CallOutNumberFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Holds a trace unit for the instrumentation library; none of this class's methods set or read
     * it.
     */
    public NBSTraceUnit _nbs_trace;
}
