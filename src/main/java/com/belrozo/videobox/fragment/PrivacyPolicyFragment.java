/*
 * Shows the privacy policy page in a WebView inside a dialog fragment, with a progress bar and a
 * back button that closes it. open() launches it through SimpleActivity with a slide animation.
 * onCreateView finds the views and wires the web clients, and onResume then loads the address from
 * PrivacyUrlHelper, so the page is fetched again on each resume. The page client and the chrome
 * client drive the progress bar, and NBS session calls wrap the lifecycle and click callbacks.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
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
import com.belrozo.videobox.util.PrivacyUrlHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class PrivacyPolicyFragment extends ZMDialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    public WebView webView;

    public ProgressBar progressBar;

    public View backButton;

    /**
     * Launches through SimpleActivity.showWithOptions with empty arguments, request code 0 and the
     * ANIM_SLIDE option.
     */
    public static void open(@Nullable Fragment fragment) {
        final Bundle args = new Bundle();
        int requestCode = 0;
        SimpleActivity.showWithOptions(fragment, PrivacyPolicyFragment.class.getName(), args, requestCode, SimpleActivity.ANIM_SLIDE, 0);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    /**
     * Only values from 1 to 99 are shown; 0, 100 and out-of-range values set the bar to 0. For
     * example, 30 shows 30 and 100 shows 0, and onPageFinished hides the bar.
     */
    private void updateProgress(int pro) {
        if (pro < 100 && pro > 0) {
            progressBar.setProgress(pro);
        } else {
            progressBar.setProgress(0);
        }
    }

    /**
     * close and dismiss both end in finishFragment(true), so the back button finishes the fragment
     * the same way as any other dismiss call.
     */
    private void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // btnBack is the only id handled; clicks from any other view pass through the tracking
        // calls with no action.
        if (v.getId() == R.id.btnBack) {
            close();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PrivacyPolicyFragment.class.getName(), "com.belrozo.videobox.fragment.cs", container);
        // The view is inflated with a null parent, so no layout parameters from container are
        // applied to the root view.
        View view = inflater.inflate(R.layout.zm_privacy_policy, null);
        webView = (WebView) view.findViewById(R.id.webviewPage);
        backButton = view.findViewById(R.id.btnBack);
        progressBar = (ProgressBar) view.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        // isInEditMode is true only in the layout editor preview, so these settings apply at
        // runtime only. JavaScript and image loading are enabled while content and file access are
        // turned off.
        if (!view.isInEditMode()) {
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // The bar is shown at 0 when a page starts and hidden when it finishes. In between, the
        // chrome client passes each percentage through updateProgress.
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(PrivacyPolicyFragment.class.getName(), "com.belrozo.videobox.fragment.cs");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PrivacyPolicyFragment.class.getName(), "com.belrozo.videobox.fragment.cs");
        super.onResume();
        // The URL is loaded on every resume, so coming back to the fragment fetches the page again
        // and restarts the progress bar.
        if (webView != null) {
            webView.loadUrl(PrivacyUrlHelper.getPrivacyPolicyUrl());
        }
        NBSFragmentSession.fragmentSessionResumeEnd(PrivacyPolicyFragment.class.getName(), "com.belrozo.videobox.fragment.cs");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PrivacyPolicyFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(PrivacyPolicyFragment.class.getName());
    }

    @Override
    public void onStart() {
        // Like onPause and setUserVisibleHint, this override only wraps the super call in NBS
        // session calls.
        NBSFragmentSession.getInstance().fragmentSessionStarted(PrivacyPolicyFragment.class.getName(), "com.belrozo.videobox.fragment.cs", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PrivacyPolicyFragment.class.getName(), "com.belrozo.videobox.fragment.cs");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PrivacyPolicyFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PrivacyPolicyFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
