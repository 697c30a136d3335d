/*
 * Shows a list of IM messages in a RecyclerView, with an empty-state layout bound to the same
 * adapter. onViewCreated creates the adapter and attaches it to the list, so refreshData works
 * only after the view exists; calling it earlier throws a NullPointerException because mAdapter is
 * still null. The keyword set through setKeyword lives only in this fragment, and the adapter
 * reads it back through an overridden getKeyword, so the two never hold separate copies.
 * onActivityCreated hands the argument Bundle, when there is one, to search. Each lifecycle
 * override places its super call between NBS instrumentation calls that name the fragment by its
 * class.
 */
package com.drarezo.custom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.custom.adapter.BOERecordLoaderAdapter;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.widget.McEmptyLayout;
import com.branoro.fragment.McBaseFragment;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class BOERecordLoaderFragment extends McBaseFragment {
    public static final String ARG_PROJECTION = "projection";
    public static final String ARG_SELECTION = "selection";
    public static final String ARG_SELECTION_ARGS = "selectionArgs";
    public static final String ARG_SORT_ORDER = "sortOrder";

    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned in onViewCreated from the list id of the inflated layout, and null before that.
     */
    public RecyclerView list;
    /**
     * Created in onViewCreated together with the list; refreshData replaces its data wholesale.
     */
    public BOERecordLoaderAdapter mAdapter;

    /**
     * The adapter's getKeyword returns this field on every call, so a later setKeyword is seen
     * without recreating the adapter.
     */
    public String mKeyword;

    public static BOERecordLoaderFragment newInstance() {
        return new BOERecordLoaderFragment();
    }

    public BOERecordLoaderFragment() {
    }

    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, search is not called at all.
        if (getArguments() != null) {
            search(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(BOERecordLoaderFragment.class.getName(), "com.drarezo.custom.fragment.BOERecordLoaderFragment", container);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.boe_search_fragment_record_loader, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(BOERecordLoaderFragment.class.getName(), "com.drarezo.custom.fragment.BOERecordLoaderFragment");
        return view;
    }

    public void search(Bundle args) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (RecyclerView) view.findViewById(com.branoro.wrap.R.id.list);
        mAdapter = new BOERecordLoaderAdapter() {
            @Override
            public String getKeyword() {
                return BOERecordLoaderFragment.this.mKeyword;
            }
        };
        list.setAdapter(mAdapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds the empty layout to both the list and the adapter, registering the no-result tip
        // text and icon for state 3.
        McEmptyLayout.bindTarget(list)
                .bindAdapter(mAdapter)
                .setStateAppearance(3,
                        R.string.p_search_no_result_tip,
                        R.drawable.mc_ic_empty_layout_no_result);
    }


    public void refreshData(List<IMMessage> data) {
        // The caller's list is handed to the adapter as it is, and notifyDataSetChanged then
        // rebinds every row instead of computing a diff.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.setUserVisibleHint(isVisibleToUser, BOERecordLoaderFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's creation work falls between
        // the start and end calls.
        NBSTraceEngine.startTracingInFragment(BOERecordLoaderFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(BOERecordLoaderFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(BOERecordLoaderFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(BOERecordLoaderFragment.class.getName(), "com.drarezo.custom.fragment.BOERecordLoaderFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(BOERecordLoaderFragment.class.getName(), "com.drarezo.custom.fragment.BOERecordLoaderFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(BOERecordLoaderFragment.class.getName(), "com.drarezo.custom.fragment.BOERecordLoaderFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(BOERecordLoaderFragment.class.getName(), "com.drarezo.custom.fragment.BOERecordLoaderFragment");
    }

}
