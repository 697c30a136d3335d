/*
 * Shows one web page in a dialog-style fragment that SimpleActivity hosts, with a title, a back
 * button and a loading bar. The static show methods start it with a Bundle that holds the URL and
 * the title. onCreateView reads that Bundle, wires the views, turns off JavaScript and file and
 * content access, and attaches clients whose page and progress callbacks drive the bar. The page
 * loads in onResume, not in onCreateView. Each lifecycle override reports the start and end of its
 * stage to the monitoring agent around the super call.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMDynTextSizeTextView;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class WebPageFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Bundle keys that onCreateView reads. If ARG_URL is missing, url is null and onResume loads
     * nothing.
     */
    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";

    @Nullable
    public String url;
    @Nullable
    public String title;

    public WebView webView;
    public ZMDynTextSizeTextView titleView;
    public Button backButton;
    public ProgressBar progressBar;

    /**
     * The fragment is named by class so SimpleActivity can build it from the name and pass args on
     * as its arguments. The last argument is fixed at 0.
     */
    public static void show(@NonNull ZMActivity activity, Bundle args) {
        SimpleActivity.show(activity, WebPageFragment.class.getName(), args, 0);
    }

    /**
     * A null host fragment makes this a silent no-op, so nothing is shown.
     */
    public static void show(@Nullable Fragment fragment, Bundle args) {
        if (fragment == null) {
            return;
        }
        SimpleActivity.show(fragment, WebPageFragment.class.getName(), args, 0);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Resetting to 0 makes sure a new page never starts from the previous page's value.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    /**
     * Only values from 1 to 99 are shown; 0, 100 and anything out of range reset the bar to 0. For
     * example, when progress reaches 100 the bar drops to 0 at about the time onPageFinished hides
     * it.
     */
    private void updateProgress(int progress) {
        if (progress < 100 && progress > 0) {
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(0);
        }
    }

    private void close() {
        dismiss();
    }

    /**
     * Closing goes through finishFragment(true) instead of the base dismissal, so the back button
     * and close() end the fragment the same way.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onClick(@NonNull View v) {
        // The enter and exit calls bracket the whole click, so exit still runs after close() has
        // started finishing the fragment.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnBack) {
            close();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WebPageFragment.class.getName(), "com.belrozo.videobox.fragment.ed", container);
        // No parent is passed to inflate, so the layout params on the root of zm_webview are not
        // applied here.
        View view = inflater.inflate(R.layout.zm_webview, null);

        webView = (WebView) view.findViewById(R.id.webviewPage);
        titleView = (ZMDynTextSizeTextView) view.findViewById(R.id.txtTitle);
        backButton = (Button) view.findViewById(R.id.btnBack);
        progressBar = (ProgressBar) view.findViewById(R.id.webLoadingProgress);
        // The fragment must be started with a Bundle; getArguments() is used here without a null
        // check.
        Bundle args = getArguments();
        url = args.getString(ARG_URL);
        title = args.getString(ARG_TITLE);
        titleView.setText(title);
        backButton.setOnClickListener(this);
        // The bar stays hidden until the first onPageStarted shows it.
        progressBar.setVisibility(View.GONE);

        // Edit mode is true only in a layout preview, where the settings are not set.
        if (!view.isInEditMode()) {
            WebSettings settings = webView.getSettings();
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccess(false);
            settings.setSupportZoom(true);
            settings.setJavaScriptEnabled(false);
            settings.setLoadsImagesAutomatically(true);
        }

        // The client's callbacks show the bar when a page starts loading and hide it when the page
        // finishes.
        NBSWebViewClient client = new NBSWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }
        };
        // Only a non-null WebView is routed through the monitoring agent
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, client);
        }

        // The chrome client passes load percentages on to updateProgress, between onPageStarted
        // and onPageFinished.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                updateProgress(progress);
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(WebPageFragment.class.getName(), "com.belrozo.videobox.fragment.ed");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WebPageFragment.class.getName(), "com.belrozo.videobox.fragment.ed");
        super.onResume();
        // The load happens on every resume, so the page reloads each time the user returns to this
        // fragment. An empty or null url skips the load.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(WebPageFragment.class.getName(), "com.belrozo.videobox.fragment.ed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's own creation work is
        // inside the trace.
        NBSTraceEngine.startTracingInFragment(WebPageFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(WebPageFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WebPageFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(WebPageFragment.class.getName(), "com.belrozo.videobox.fragment.ed", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WebPageFragment.class.getName(), "com.belrozo.videobox.fragment.ed");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WebPageFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public NBSTraceUnit _nbs_trace;
}
