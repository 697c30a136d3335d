package com.drarezo.search.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.fragment.McBaseFragment;
import com.drarezo.http.rx.McObserver;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of the search screen: a list of results of type T for the screen's keyword, paged.
 * A search is search(pageSize, start, isMore); start 0 starts over, a larger one appends.
 * The list asks for the next page when scrolled to
 * its end, until a page comes back shorter than the page size. Subclasses make the adapter, the
 * query and the observer of its results; their queries add the results to {@link #mAdapter}
 * themselves and call {@link #setNoMoreData} and {@link #hideListLoading}.
 */
public abstract class SearchResultFragment<T> extends McBaseFragment {

    public static final String ARG_POSITION = "position";

    public BaseSearchAdapter<T> mAdapter;
    /** the page size of the running search */
    public long mLimit = 20;
    public RecyclerView recyclerView;
    public ProgressBar loadingView;
    private boolean noMoreData;
    private boolean loading;
    private boolean pendingSearch;
    private McObserver<List<T>> searchJob;
    private Disposable searchDisposable;

    /** the adapter of the results (data is the list it shows; null asks for header and footer) */
    public abstract BaseSearchAdapter<T> createAdapter(List<T> data);

    /** the observer of each page of results */
    public abstract McObserver<List<T>> createSearchJob();

    /** one page of results for env().getKeyword(): pageSize results from start */
    public abstract Observable<List<T>> getSearchObservable(long pageSize, long start);

    /** runs the search (see the class comment for the arguments) */
    public void search(long pageSize, long start, boolean isMore) {
        if (!checkFragmentSearchState()) return;

        if (searchDisposable != null) searchDisposable.dispose();
        getFilterSearchObservable(pageSize, start, isMore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> searchDisposable = d)
                .subscribe(getSearchJob(isMore));
    }

    /** the search screen this tab is in */
    @Nullable
    public SearchEnv env() {
        Fragment parent = getParentFragment();
        if (parent instanceof SearchEnv) {
            return (SearchEnv) parent;
        }
        return getActivity() instanceof SearchEnv ? (SearchEnv) getActivity() : null;
    }

    /** the tab index of this fragment */
    public int getPosition() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(ARG_POSITION, 0);
    }

    public void setPosition(int position) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(ARG_POSITION, position);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (env() != null) {
            mAdapter = createAdapter(null);
            recyclerView.setAdapter(mAdapter);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || loading || noMoreData || mAdapter == null) return;
                if (!rv.canScrollVertically(1)) {
                    search(mLimit, mAdapter.data.size(), true);
                }
            }
        });
        if (pendingSearch) {
            pendingSearch = false;
            search(mLimit, 0, false);
        }
    }

    /**
     * False (and the search remembered for when the view exists) while this tab has no view or
     * no search screen yet.
     */
    public boolean checkFragmentSearchState() {
        if (!isAdded() || getView() == null || mAdapter == null || env() == null) {
            pendingSearch = true;
            return false;
        }
        return true;
    }

    /**
     * Prepares a search and gives its query: start 0 clears the list and shows the loading
     * sign; the adapter highlights the current keyword.
     */
    public Observable<List<T>> getFilterSearchObservable(long pageSize, long start, boolean isMore) {
        mLimit = pageSize > 0 ? pageSize : mLimit;
        if (start == 0) {
            mAdapter.clear();
            noMoreData = false;
            showListLoading();
        }
        loading = true;
        SearchEnv env = env();
        mAdapter.setKeyword(env == null ? null : env.getKeyword());
        return getSearchObservable(pageSize, start).doFinally(() -> loading = false);
    }

    /** the observer of this tab's searches */
    public McObserver<List<T>> getSearchJob(boolean isMore) {
        if (searchJob == null) {
            searchJob = createSearchJob();
        }
        return searchJob;
    }

    /** true when the last page was the end of the results */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void showListLoading() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
    }

    public void hideListLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    /** redraws the rows (the selection or the screen's mode changed) */
    public void notifyDataSetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** empties the list (the keyword was cleared) */
    public void clearData() {
        noMoreData = false;
        if (mAdapter != null) {
            mAdapter.clear();
        }
        hideListLoading();
    }
}
