/*
 * Shows a full-screen page that loads the current meeting's recording-management URL in an
 * embedded WebView, with a back button that closes it. show() opens the class by name through
 * SimpleActivity. onCreateView builds the view, configures the WebView and wires two clients that
 * drive the progress bar. onResume then fetches the URL from the conference context and loads it.
 * The progress helpers depend on progressBar being bound in onCreateView, and each lifecycle
 * override is bracketed by NBS session calls whose begin and end must pair.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class RecordingManagementDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Trace unit slot read by the NBS instrumentation; nothing in this class assigns it.
     */
    public NBSTraceUnit _nbs_trace;
    public WebView webView;
    public ProgressBar progressBar;
    public Button backButton;

    /**
     * A null activity is ignored; otherwise SimpleActivity hosts the dialog under the normal
     * conference session type, identified by this class's name, with no arguments.
     */
    public static void show(@Nullable final ZMActivity zmActivity) {
        if (zmActivity == null) {
            return;
        }
        SimpleActivity.show(zmActivity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                RecordingManagementDialog.class.getName(), null, 0, 0, false, 0);
    }

    @Override
    public void dismiss() {
        // Closing goes through finishFragment rather than the dialog dismiss, so the back button
        // and any other caller end the hosting fragment the same way.
        finishFragment(true);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Enter and exit instrumentation calls bracket the handler; only the back button id
        // reacts.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RecordingManagementDialog.class.getName(), "com.belrozo.videobox.fragment.u", container);
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        final View view = inflater.inflate(R.layout.zm_conf_crm, null);
        webView = view.findViewById(R.id.webviewPage);
        backButton = view.findViewById(R.id.btnBack);
        progressBar = view.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);
        // The bar starts hidden until the first page load begins.
        hideProgress();
        // Settings are applied only at run time, not in the layout editor preview.
        if (!view.isInEditMode()) {
            WebSettings webSettings = webView.getSettings();
            // Local file and content-provider URLs are blocked, while JavaScript, zoom and image
            // loading stay on for the web page.
            webSettings.setAllowContentAccess(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
        }
        // Page start shows the bar at 0 and page finish hides it, so each navigation begins with a
        // fresh bar.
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
        NBSWebLoadInstrument.setWebViewClient(webView, client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Passes the raw percent to setProgress, which resets the end values.
                setProgress(progress);
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(RecordingManagementDialog.class.getName(), "com.belrozo.videobox.fragment.u");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RecordingManagementDialog.class.getName(), "com.belrozo.videobox.fragment.u");
        super.onResume();
        // Runs on every resume, so returning to the dialog loads the page again; a null or empty
        // URL leaves the WebView as it was.
        if (webView != null) {
            CmmConfContext curConf = ConfMgr.getInstance().getConfContext();
            if (curConf == null) {
                // The early return must still end the resume session opened above, otherwise the
                // begin call stays unmatched.
                NBSFragmentSession.fragmentSessionResumeEnd(RecordingManagementDialog.class.getName(), "com.belrozo.videobox.fragment.u");
                return;
            }
            String url = curConf.getRecordingManagementURL();
            if (!ZmStringUtils.isEmptyOrNull(url)) {
                webView.loadUrl(url);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(RecordingManagementDialog.class.getName(), "com.belrozo.videobox.fragment.u");
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Values from 1 to 99 pass through, while 0, negatives and 100 or more reset the bar to 0. For
     * example, 45 shows 45, but 100 shows an empty bar.
     */
    private void setProgress(int progress) {
        if (progress >= 100 || progress <= 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(progress);
        }
    }

    private void closeDialog() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(RecordingManagementDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(RecordingManagementDialog.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(RecordingManagementDialog.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(RecordingManagementDialog.class.getName(), "com.belrozo.videobox.fragment.u", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RecordingManagementDialog.class.getName(), "com.belrozo.videobox.fragment.u");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, RecordingManagementDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
