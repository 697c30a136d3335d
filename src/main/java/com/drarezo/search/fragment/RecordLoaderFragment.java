/*
 * Lists content provider rows for a search in a RecyclerView, loading them with a CursorLoader.
 * search(bundle) restarts loader 0 with a Bundle whose ARG_ keys give the path, projection,
 * selection, selection args and sort order. onCreateLoader turns that Bundle into the query,
 * onLoadFinished swaps the cursor into mAdapter and onLoaderReset swaps it out. The fragment's own
 * arguments start the first search in onActivityCreated. Android calls that after onViewCreated
 * has built mAdapter, so the adapter exists before any cursor arrives. mKeyword reaches the
 * adapter through its getKeyword override, and the arguments' name entry titles the chat opened
 * from a row.
 */
package com.drarezo.search.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.provider.ImProvider;
import com.drarezo.search.adapter.RecordLoaderAdapter;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.widget.McEmptyLayout;
import com.branoro.fragment.McBaseFragment;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class RecordLoaderFragment extends McBaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public NBSTraceUnit _nbs_trace;
    public RecyclerView list;
    public RecordLoaderAdapter mAdapter;

    public static final String ARG_PROJECTION = "projection";
    public static final String ARG_SELECTION = "selection";
    public static final String ARG_SELECTION_ARGS = "selectionArgs";
    public static final String ARG_SORT_ORDER = "sortOrder";
    public static final String ARG_PATH = "path";

    /**
     * mAdapter reads this field through getKeyword each time it asks, so a later setKeyword is
     * seen by rows bound after it.
     */
    public String mKeyword;

    public static RecordLoaderFragment newInstance() {
        return new RecordLoaderFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments nothing loads until search is called from outside.
        if (getArguments() != null) {
            search(getArguments());
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A null Bundle, as from search(null), falls back to the whole /message table: every
        // column, no selection, and the provider's default order.
        if (args != null) {
            Uri path = Uri.parse("content://" + ImProvider.getAuthority(requireContext()) + args.getString(ARG_PATH));
            String[] projection = args.getStringArray(ARG_PROJECTION);
            return new CursorLoader(requireContext(), path, projection, args.getString(ARG_SELECTION)
                    , args.getStringArray(ARG_SELECTION_ARGS), args.getString(ARG_SORT_ORDER));
        }

        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(requireContext()) + "/message");

        return new CursorLoader(requireContext(), uri, null, null, null, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RecordLoaderFragment.class.getName(),
                "com.drarezo.search.fragment.RecordLoaderFragment", container);
        View view = inflater.inflate(R.layout.p_search_fragment_record_loader, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(RecordLoaderFragment.class.getName(),
                "com.drarezo.search.fragment.RecordLoaderFragment");
        return view;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Dropping the cursor here keeps the adapter from using a cursor the loader is about to
        // release.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(com.branoro.wrap.R.id.list);
        mAdapter = new RecordLoaderAdapter(null) {
            @Override
            public String getKeyword() {
                return mKeyword;
            }
        };
        mAdapter.setOnItemClickListener(((holder, item) -> {
            // The chat peer depends on direction. For a message this user sent, uid and appkey
            // come from the recipient (toId, getApp_key); otherwise they come from the sender
            // (fId, getfApp). The title falls back to the session id when there are no arguments,
            // and arguments without a name entry give a null title.
            V5ChatActivity.intent(getContext())
                    .sid(item.getSId())
                    .name(getArguments() == null ? item.getSId() : getArguments().getString("name"))
                    .uid(item.isSender() ? item.getToId() : item.getFId())
                    .appkey(item.isSender() ? item.getApp_key() : item.getfApp())
                    .msg(item)
                    .rollback(1)
                    .start();

        }));
        list.setAdapter(mAdapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        McEmptyLayout.bindTarget(list)
                .bindAdapter(mAdapter)
                .setStateAppearance(3, R.string.p_search_no_result_tip, R.drawable.mc_ic_empty_layout_no_result);

    }

    public void search(Bundle bundle) {
        // restartLoader drops any running query for id 0 and starts a new one from this Bundle, so
        // repeated searches replace each other instead of piling up. Results come back through
        // this fragment's loader callbacks.
        LoaderManager.getInstance(this).restartLoader(0, bundle, this);
    }

    public void setKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }


    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The loader owns the cursor it delivers, so the cursor is swapped in here and not closed.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here and in the other lifecycle overrides, the NBS calls sit before, or before and
        // after, the super call.
        NBSTraceEngine.startTracingInFragment(RecordLoaderFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(RecordLoaderFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(RecordLoaderFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RecordLoaderFragment.class.getName(),
                "com.drarezo.search.fragment.RecordLoaderFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(RecordLoaderFragment.class.getName(),
                "com.drarezo.search.fragment.RecordLoaderFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(RecordLoaderFragment.class.getName(),
                        "com.drarezo.search.fragment.RecordLoaderFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RecordLoaderFragment.class.getName(),
                "com.drarezo.search.fragment.RecordLoaderFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, RecordLoaderFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
