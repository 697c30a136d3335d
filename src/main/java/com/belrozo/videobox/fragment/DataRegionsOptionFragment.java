/*
 * Lets the user pick data regions from a checklist and hands the chosen set back to the hosting
 * activity as its result. show() adds the fragment over the activity's content view and passes the
 * current selection in its arguments. onViewCreated reads that selection, builds the list and
 * adapter, then fills it. loadDataRegions marks each available region that is already chosen. Row
 * taps toggle a region in dcInfoList, which the adapter shares. The back button turns the checked
 * rows into the result and finishes the activity.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.utils.meeting.MeetingDataRegionsUtil;
import com.belrozo.videobox.view.adapter.DataRegionsAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class DataRegionsOptionFragment extends ZMDialogFragment implements
		View.OnClickListener, DataRegionsAdapter.OnItemClickListener {

	/**
	 * Bundle key under which show() stores the incoming selection and onViewCreated reads it back.
	 */
	private static final String ARG_SELECT_DATA_REGIONS_ITEM = "ARG_SELECT_DATA_REGIONS_ITEM";

	public NBSTraceUnit _nbs_trace;

    /**
     * Starts empty and is replaced from the arguments in onViewCreated. finishWithSelection
     * overwrites its selected-region list and returns this same object as the result.
     */
    @NonNull
	public DataRegionsParcelItem dataRegionsItem = new DataRegionsParcelItem();

	public DataRegionsAdapter adapter;

    /**
     * Rows shown by the adapter, in adapter order, so onItemClick can index it directly by the
     * clicked position.
     */
    @NonNull
    public List<CustomDCInfo> dcInfoList = new ArrayList<>();

	public DataRegionsOptionFragment() {
	}

	/**
	 * Uses the class name as the fragment tag. commit() is asynchronous, so the fragment is not
	 * attached yet when this returns.
	 */
	public static void show(@NonNull ZMActivity activity, @NonNull DataRegionsParcelItem item) {
		Fragment fragment = new DataRegionsOptionFragment();

		Bundle args = new Bundle();
		args.putParcelable(ARG_SELECT_DATA_REGIONS_ITEM, item);
		fragment.setArguments(args);

		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, DataRegionsOptionFragment.class.getName()).commit();
	}

	/**
	 * Does nothing unless the host is a DataRegionsOptionActivity, in which case the screen stays
	 * open. Region codes are collected in list order: rows A (checked), B (unchecked) and C
	 * (checked) give [A, C].
	 */
	private void finishWithSelection() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DataRegionsOptionActivity) {
        	List<String> selectDataRegions = new ArrayList<>();
            for (CustomDCInfo dcInfo : dcInfoList) {
                if (dcInfo != null && dcInfo.isSelect()) {
                    selectDataRegions.add(ZmStringUtils.safeString(dcInfo.getDc()));
                }
            }
            dataRegionsItem.setmSelectDataRegions(selectDataRegions);
			DataRegionsOptionActivity activityTmp = (DataRegionsOptionActivity) activity;
            DataRegionsParcelItem selectedItem = dataRegionsItem;
            Intent intent = new Intent();
            // The result travels under this extra key to whatever started the activity for a
            // result.
            intent.putExtra("RESULT_SELECT_DATA_REGIONS_ITEM", selectedItem);
            activityTmp.setResult(Activity.RESULT_OK, intent);
            activityTmp.finish();
        }
    }

	@Override
	public void onClick(@NonNull View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
        // Only the back button is handled, and it is the path that delivers the selection.
        if (id == R.id.btnBack) {
			finishWithSelection();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(DataRegionsOptionFragment.class.getName(),
				"com.belrozo.videobox.fragment.aa", container);
		View view = inflater.inflate(
                R.layout.zm_data_regions_option, null);
		NBSFragmentSession.fragmentOnCreateViewEnd(DataRegionsOptionFragment.class.getName(),
				"com.belrozo.videobox.fragment.aa");
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View v,
                              @Nullable Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		// With no arguments at all, dataRegionsItem keeps its field initializer, an empty item.
		Bundle args = getArguments();
		if (args != null) {
			DataRegionsParcelItem item = args
					.getParcelable(ARG_SELECT_DATA_REGIONS_ITEM);
			if (item != null) {
                dataRegionsItem = item;
			} else {
                dataRegionsItem = new DataRegionsParcelItem();
			}
		}

		RecyclerView listView = v.findViewById(R.id.recyclerView);

		ImageButton btnBack = v.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		listView.setLayoutManager(new LinearLayoutManager(getContext()));
		
		// With spoken feedback on, the item animator is removed and stable IDs are requested, so
		// the full refresh in onItemClick does not animate rows. The adapter also receives the
		// flag.
		boolean isSpokenEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
		adapter = new DataRegionsAdapter(isSpokenEnabled);
		if (isSpokenEnabled) {
			listView.setItemAnimator(null);
			adapter.setHasStableIds(true);
		}
		listView.setAdapter(adapter);
		// loadDataRegions runs last because it calls adapter.setData and needs the adapter created
		// here.
		adapter.setmOnItemClickListener(this);

		loadDataRegions();
	}

	/**
	 * Appends to dcInfoList without clearing it first. Null entries and regions with an empty code
	 * are skipped. contains() is called on the incoming list for every kept region, so that list
	 * must not be null. Example: incoming [X] with regions X, Y and "" gives X checked and Y
	 * unchecked, and "" is dropped.
	 */
	private void loadDataRegions() {
        List<String> selectedDataRegion = dataRegionsItem.getmSelectDataRegions();
        List<CustomDCInfo> allDCList = MeetingDataRegionsUtil.getCustomDataRegions();
        for (CustomDCInfo dcInfo : allDCList) {
            if (dcInfo == null) {
                continue;
            }
            String dcInfoStr = dcInfo.getDc();
            if (ZmStringUtils.isEmptyOrNull(dcInfoStr)) {
                continue;
            }
            // Uses exact String.equals matching against the region codes chosen earlier.
            boolean isSelected = selectedDataRegion.contains(dcInfoStr);
            dcInfo.setSelect(isSelected);

            // If the display name is empty, the region code becomes its name, so every row has a
            // label.
            String viewName = dcInfo.getName();
            if (!ZmStringUtils.isEmptyOrNull(viewName)) {
                dcInfo.setName(viewName);
            } else if (!ZmStringUtils.isEmptyOrNull(dcInfoStr)) {
                dcInfo.setName(dcInfoStr);
            }
            dcInfoList.add(dcInfo);
        }

        // Hands over the same list instance that later toggles change.
        adapter.setData(dcInfoList);
	}

	@Override
	public final void onItemClick(View view, int position) {
        // The position must match dcInfoList because the adapter was given that exact list.
        CustomDCInfo info = dcInfoList.get(position);
        if (info != null) {
            // Flips the state and pushes the whole list again rather than notifying a single row.
            info.setSelect(!info.isSelect());
            adapter.setData(dcInfoList);
            announceSelection(view, info);
        }
	}

    /**
     * Returns early when there is no view or spoken feedback is off. Otherwise it speaks the row
     * name joined directly to the selected or unselected phrase, with no separator between them.
     */
    private void announceSelection(View changedView, @NonNull CustomDCInfo info) {
        Context context = getContext();
        if (changedView == null || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            return;
        }
        String selectDesc = info.isSelect() ? context.getString(R.string.zm_accessibility_icon_item_selected_19247) :
                context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
        String itemDesc = info.getName() + selectDesc;
        ZmAccessibilityUtils.announceForAccessibilityCompat(changedView, itemDesc);
    }

	/**
	 * These lifecycle overrides wrap the super call with fragment-tracing hooks. Begin hooks run
	 * before super and end hooks run after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(DataRegionsOptionFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(DataRegionsOptionFragment.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(DataRegionsOptionFragment.class.getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(DataRegionsOptionFragment.class.getName(),
				"com.belrozo.videobox.fragment.aa");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(DataRegionsOptionFragment.class.getName(),
				"com.belrozo.videobox.fragment.aa");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(DataRegionsOptionFragment.class.getName(), "com.belrozo.videobox.fragment.aa", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(DataRegionsOptionFragment.class.getName(),
				"com.belrozo.videobox.fragment.aa");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DataRegionsOptionFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

}
