/*
 * Base fragment for document viewers. onCreateView inflates a layout that holds a progress bar,
 * asks the subclass for its document view through onCreatedDocumentView, and inserts that view at
 * index 0, so it draws beneath the layout's existing children such as the progress bar.
 * onViewCreated then hands the document view to the DocumentLoadListener, which therefore has to
 * be set before the view is created. Subclasses toggle the progress bar with showLoading and
 * hideLoading. The "more" menu item starts the Intent the subclass returns from getExtIntent in
 * another app. Lifecycle overrides wrap the framework calls with NBS tracing calls and add debug
 * logging.
 */
package com.drarezo.viewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarezo.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.common.viewer.DocumentLoadListener;
import app.common.viewer.WatermarkListener;
import app.common.viewer.WatermarkRegistry;
import app.common.viewer.DocumentViewer;

/**
 * 文档类型
 * 提供加载状态显示
 */
@NBSInstrumented
public abstract class DocumentFragment extends Fragment implements DocumentViewer {
    public NBSTraceUnit _nbs_trace;
    /**
     * Display name that PdfFragment passes to watermark listeners when loading fails; it starts as
     * an empty string rather than null.
     */
    public String fileName = "";
    /**
     * Null means no callbacks; every call site here and in PdfFragment checks it before use.
     */
    public DocumentLoadListener mDocumentLoadListener;
    /**
     * Assigned in onCreateView, so it is null until the view exists; showLoading and hideLoading
     * tolerate that.
     */
    public ProgressBar progressBar;
    /**
     * Path of the file opened last, recorded by the subclass and read by getExtIntent to build the
     * external intent.
     */
    public String mFilePath;
    /**
     * The view the subclass returned from onCreatedDocumentView; onViewCreated prefers it over the
     * root layout when notifying the listener.
     */
    public View documentView;

    /**
     * Subclasses must call super so the load listener receives the document view. documentView is
     * set when this class's onCreateView ran; otherwise the view the subclass created is passed.
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (mDocumentLoadListener != null) {
            mDocumentLoadListener.onDocumentViewCreated(documentView != null ? documentView : view);
        }
        for (WatermarkListener watermarkListener : WatermarkRegistry.INSTANCE.getListeners()) {

        }
    }

    /**
     * 创建文档用的 view
     *
     * @param parent 父容器
     * @return 文档 view
     */
    @NonNull
    public abstract View onCreatedDocumentView(@NonNull ViewGroup parent);

    /**
     * Replaces any earlier listener; it must be set before onViewCreated runs, or the listener
     * misses onDocumentViewCreated.
     */
    public void setDocumentLoadListener(DocumentLoadListener mDocumentLoadListener) {
        this.mDocumentLoadListener = mDocumentLoadListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("DocumentFragment","DocumentFragment onActivityCreated" );
        // Only logs the restored bundle; nothing is read back from it here.
        if (savedInstanceState != null) {
            Log.d("DocumentFragment",savedInstanceState.toString() );
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is added to the bundle; the override only logs what the base class saved.
        super.onSaveInstanceState(outState);
        Log.d("DocumentFragment","DocumentFragment onSaveInstanceState:" + outState.toString() );
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("DocumentFragment","DocumentFragment onActivityCreated" + newConfig.toString() );
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The NBS begin and end calls bracket inflation and the subclass's view creation so the
        // trace covers both.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.drarezo.viewer.DocumentFragment", container);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.viewer_fragment_document, container, false);
        progressBar = view.findViewById(R.id.progress);
        // Assumes the layout root is a ViewGroup; the subclass gets it as parent for its context,
        // and the returned view is then inserted as the first child.
        documentView = onCreatedDocumentView((ViewGroup) view);
        ((ViewGroup) view).addView(documentView, 0);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.drarezo.viewer.DocumentFragment");
        return view;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * Does nothing before onCreateView has assigned the progress bar, so a load started early
     * shows no spinner.
     */
    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The framework calls this only when the fragment has an options menu enabled.
        inflater.inflate(R.menu.menu_document, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.action_more) {
            try {
                Intent extIntent = getExtIntent();
                // A null intent means the subclass has nothing to hand to another app, so the item
                // silently does nothing.
                if (extIntent != null) {
                    // From Android N on, the intent carries a content URI, and the receiving app
                    // needs this read grant to open it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        extIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(extIntent);
                }

            } catch (ActivityNotFoundException ex) {
                // Reached when no installed app handles the intent's data type.
                ToastUtils.showShort(getContext(), getString(R.string.viewer_open_other_app_failed));
            }
        }
        // The base implementation is still called after handling action_more; it returns false by
        // default, so the item is reported as not consumed.
        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return result;
    }

    /**
     * Returning null disables the "more" action.
     */
    @Nullable
    public abstract Intent getExtIntent();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * As in onCreate, onResume and setUserVisibleHint, the NBS calls wrap the super call and only
     * report the lifecycle event; they do not change it.
     */
    @Override
    public void onStart() {//fragment start开始
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.drarezo.viewer.DocumentFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.drarezo.viewer.DocumentFragment");
    }

    @Override
    public void onPause() {//fragment暂停
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.drarezo.viewer.DocumentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.drarezo.viewer.DocumentFragment");
    }
}
