/*
 * Shows the data collection notice as a web page. `open` packs an optional birth date into the
 * fragment arguments. `onCreateView` wires up the WebView, the two buttons and the progress bar,
 * then reads the date back. `onResume` loads the notice URL, and page-load callbacks from the
 * WebView client and chrome client drive the progress bar. The right button forwards the stored
 * birth date to the signup screen, and every lifecycle override is bracketed by instrumentation
 * session hooks keyed on the class name.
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
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.belrozo.videobox.SignupActivity;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class DataCollectionNoticeFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Argument key shared by open, which writes it, and onCreateView, which reads it into
     * birthDate.
     */
    public static final String KEY_BIRTH = "birth";

    public static final String NOTICE_URL = "https://vendor.example/docs/ko-ko/data-collection-notice.html?onlycontent=1";

    /**
     * Hidden at first; afterwards it is shown and hidden only by the WebView client callbacks.
     */
    public ProgressBar loadingProgress;

    public WebView webView;

    public View btnBack;
    public View btnRight;
    
    /**
     * Filled from the arguments in onCreateView and stays null if the fragment has no arguments;
     * passed unchanged to the signup screen.
     */
    @Nullable
    public String birthDate;

    /**
     * Both parameters may be null; a null birth is stored as it is and later run through
     * safeString in onCreateView.
     */
    public static void open(@Nullable Fragment fragment, @Nullable String birth) {
        Bundle args = new Bundle();
        args.putString(KEY_BIRTH, birth);
        // Hosts this fragment by class name in a SimpleActivity with the slide animation; the
        // fragment receives args through getArguments.
        SimpleActivity.show(fragment, DataCollectionNoticeFragment.class.getName(),
                args, 0, SimpleActivity.ANIM_SLIDE, 0);
    }

    @Override
    public void onClick(@NonNull View v) {
        // The enter and exit hooks must bracket every branch, so the dispatch below has no early
        // return.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.btnBack) {
            finishFragment(true);
        } else if (v.getId() == R.id.viewRight) {
            FragmentActivity activity = getActivity();
            // Signup is launched only from a ZMActivity host; with any other host this button does
            // nothing.
            if (activity instanceof ZMActivity) {
                SignupActivity.show((ZMActivity) activity, birthDate);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(DataCollectionNoticeFragment.class.getName(), "com.belrozo.videobox.fragment.dp", container);
        // Inflated without a parent, so no layout params from container are applied to the root.
        View view = inflater.inflate(R.layout.zm_sign_up_webpage_fragment, null);

        webView = (WebView)view.findViewById(R.id.webviewPage);
        btnBack = view.findViewById(R.id.btnBack);
        btnRight = view.findViewById(R.id.viewRight);
        loadingProgress = (ProgressBar) view.findViewById(R.id.webLoadingProgress);
        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        loadingProgress.setVisibility(View.GONE);

        // The settings are applied only at run time, not in the layout editor preview.
        if (!view.isInEditMode()) {
            // JavaScript is enabled for the notice page while file and content URI access stay
            // off.
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // onPageStarted shows the bar at zero and onPageFinished hides it, so the bar is visible
        // only while a page is loading.
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressBar();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bmp) {
                super.onPageStarted(view, url, bmp);
                showProgressBar();
            }
        };
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Calls this fragment's private setProgress, which filters the value before it
                // reaches the bar.
                setProgress(newProgress);
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            // Read once the views exist, so birthDate is set before any click can reach onClick.
            birthDate = ZmStringUtils.safeString(args.getString(KEY_BIRTH));
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(DataCollectionNoticeFragment.class.getName(), "com.belrozo.videobox.fragment.dp");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(DataCollectionNoticeFragment.class.getName(), "com.belrozo.videobox.fragment.dp");
        super.onResume();
        if (webView != null) {
            // Runs on every resume, so coming back to this screen reloads the notice from the top;
            // webView is null only if no view was created.
            webView.loadUrl(NOTICE_URL);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(DataCollectionNoticeFragment.class.getName(), "com.belrozo.videobox.fragment.dp");
    }

    private void showProgressBar() {
        loadingProgress.setVisibility(View.VISIBLE);
        // Reset so a new page load does not start from the previous page's progress.
        loadingProgress.setProgress(0);
    }

    private void hideProgressBar() {
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Only values strictly between 0 and 100 are shown; 0, 100 and anything outside that range set
     * the bar to 0, e.g. 45 shows 45 while 100 resets it to 0.
     */
    private void setProgress(int newProgress) {
        if (newProgress < 100 && newProgress > 0) {
            loadingProgress.setProgress(newProgress);
        } else {
            loadingProgress.setProgress(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the framework's create work falls inside the
        // trace.
        NBSTraceEngine.startTracingInFragment(DataCollectionNoticeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(DataCollectionNoticeFragment.class.getName());
    }

    @Override public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(DataCollectionNoticeFragment.class.getName(), this);
        super.onPause();
    }

    @Override public void onStart() {
        // The session is marked started before super.onStart and closed with the end hook after
        // it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(DataCollectionNoticeFragment.class.getName(), "com.belrozo.videobox.fragment.dp", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(DataCollectionNoticeFragment.class.getName(), "com.belrozo.videobox.fragment.dp");
    }

    public NBSTraceUnit _nbs_trace;

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DataCollectionNoticeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
