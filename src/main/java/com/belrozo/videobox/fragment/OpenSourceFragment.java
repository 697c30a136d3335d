/*
 * Shows a page in a WebView, with a back button and a loading progress bar, opened as a
 * SimpleActivity page through show. onCreateView inflates the layout, configures the WebView and
 * wires two clients: the page client shows the bar when a page starts and hides it when the page
 * finishes, while the chrome client feeds load progress into it. onResume asks PTApp for the URL,
 * which is chosen from the default locale and the "intune" feature switch, and loads it when it is
 * non-empty, so the page loads again on every resume. The remaining lifecycle overrides wrap their
 * super calls in NBS fragment-session tracing calls.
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
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.FeatureSwitchUtils;

import java.util.Locale;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Fragment showing the open source page in a web view.
 */
@NBSInstrumented
public class OpenSourceFragment extends ZMDialogFragment implements View.OnClickListener {
    public static final String TAG = "OpenSourceFragment";

    /**
     * Views bound in onCreateView. They are null before it runs, so the progress helpers must not
     * be called earlier.
     */
    public WebView webView;
    public View backButton;
    public ProgressBar progressBar;


    /**
     * Opens this fragment inside SimpleActivity with an empty argument Bundle and the slide
     * animation.
     */
    public static void show(@Nullable Fragment parentFragment) {
        Bundle args = new Bundle();

        SimpleActivity.show(parentFragment,
                OpenSourceFragment
                .class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, 0);
    }

    /*
     * 隐藏进度条loading
     * */
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /*
     * 显示进度条loading
     * */
    private void showProgressBar() {
        // The reset to 0 stops the previous page's last progress value from showing when a new
        // load starts.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }
    /*
     * <=0 || >=100 progress没有什么意义，将它设置为0
     * */
    private void updateProgress(int newProgress) {

        // For example, 45 sets the bar to 45, while the value 100 at the end of a load resets it
        // to 0.
        if (newProgress < 100 && newProgress > 0) {
            progressBar.setProgress(newProgress);

        } else {
            progressBar.setProgress(0);
        }
    }

    /**
     * Static counterparts of the private helpers. They act on fragment.progressBar, so that
     * fragment's view must already have been created.
     */
    public static void hideProgressBar(OpenSourceFragment fragment) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    public static void showProgressBar(OpenSourceFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(0);
    }

    public static void updateProgress(OpenSourceFragment fragment, int newProgress) {
        // Same range rule as the instance updateProgress: only 1 to 99 is shown, and any other
        // value resets the bar to 0.
        if (newProgress < 100 && newProgress > 0) {
            fragment.progressBar.setProgress(newProgress);
            return;
        }
        fragment.progressBar.setProgress(0);
    }

    /**
     * Close the dialog
     */
    private void closeFragment() {
        // Goes through the overridden dismiss, so closing ends in finishFragment(true).
        dismiss();
    }

    /**
     * Overridden so that every dismiss, including the back button's, ends in finishFragment(true)
     * instead of the dialog's own dismissal.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Click handling must stay between the enter and exit tracing calls so that each enter is
        // matched by an exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the back button is handled; clicks on any other view do nothing.
        if (id == R.id.btnBack) {
            closeFragment();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and end session markers wrap the whole view creation; a return between them would
        // leave the begin without its end.
        NBSFragmentSession.fragmentOnCreateViewBegin(OpenSourceFragment.class.getName(), "com.belrozo.videobox.fragment.ck", container);
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.zm_open_source, null);
        webView = (WebView) root.findViewById(R.id.webviewPage);
        backButton = root.findViewById(R.id.btnBack);
        progressBar = (ProgressBar) root.findViewById(R.id.webLoadingProgress);

        backButton.setOnClickListener(this);
        // The bar stays hidden until onPageStarted shows it.
        hideProgressBar();
        // isInEditMode is true only inside layout editors, where the WebView settings are skipped.
        if (!root.isInEditMode()) {
            // Content and file access are turned off, while zoom, JavaScript and automatic image
            // loading are turned on for the loaded page.
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressBar();
            }
        };
        NBSWebLoadInstrument.setWebViewClient(webView,webViewClient);

        // Progress reports go through updateProgress, so a report of 100 resets the bar to 0
        // rather than filling it.
        WebChromeClient Chrome = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }

        };
        webView.setWebChromeClient(Chrome);
        NBSFragmentSession.fragmentOnCreateViewEnd(OpenSourceFragment.class.getName(), "com.belrozo.videobox.fragment.ck");
        return root;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OpenSourceFragment.class.getName(), "com.belrozo.videobox.fragment.ck");
        super.onResume();
        // If no view was created, webView is null and no load is attempted.
        if (webView != null) {
            String openSourceUrl = getOpenSourceUrl();
            // A null or empty URL from PTApp skips the load and leaves the WebView's current
            // content in place.
            if (!ZmStringUtils.isEmptyOrNull(openSourceUrl)) {
                ZMLog.d(TAG, "open source: " + openSourceUrl);
                webView.loadUrl(openSourceUrl);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(OpenSourceFragment.class.getName(), "com.belrozo.videobox.fragment.ck");
    }

    /**
     * Builds the two inputs that PTApp.getOpenSourceUrl takes: a feature string, which is "intune"
     * when that switch is on and empty otherwise, and a language id taken from the default locale.
     */
    @Nullable
    public static String getOpenSourceUrl() {
        String feature = "intune";
        if (!FeatureSwitchUtils.isEnabled("intune")) {
            feature = "";
        }
        PTApp ptApp = PTApp.getInstance();
        Locale restoreLocale = ZmLocaleUtils.getLocalDefault();
        String localeLanguage = restoreLocale.getLanguage();
        // Language id passed to getOpenSourceUrl; 0 when the locale has no language
        int langId;
        if (ZmStringUtils.isEmptyOrNull(localeLanguage)) {
            langId = 0;
        } else {
            // The language code is trimmed and lower-cased, then mapped to a fixed id; for example
            // "fr" gives 6, while a non-empty code with no case here, such as "en", gives 1.
            switch (localeLanguage.trim().toLowerCase()) {
                case "de":
                    langId = 7;
                    break;
                case "es":
                    langId = 5;
                    break;
                case "fr":
                    langId = 6;
                    break;
                case "it":
                    langId = 11;
                    break;
                case "ja":
                    langId = 4;
                    break;
                case "ko":
                    langId = 10;
                    break;
                case "pt":
                    langId = 8;
                    break;
                case "ru":
                    langId = 9;
                    break;
                case "vi":
                    langId = 12;
                    break;
                case "zh":
                    // Chinese is split by country: the country "cn", in any letter case, gives 2,
                    // and any other country gives 3.
                    langId = "cn".equals(restoreLocale.getCountry().toLowerCase()) ? 2 : 3;
                    break;
                default:
                    langId = 1;
                    break;
            }
        }
        return ptApp.getOpenSourceUrl(langId, feature);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracingInFragment(OpenSourceFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(OpenSourceFragment.class.getName());
    }
    public void onPause() {
        NBSFragmentSession.getInstance().
                fragmentSessionPause(OpenSourceFragment.class.getName(), this);
        super.onPause();
    }
    public void onStart() {
        // The session-started call and the start-end marker wrap super.onStart, so the base
        // class's start is measured between them.
        NBSFragmentSession.getInstance().
                fragmentSessionStarted( OpenSourceFragment.class.getName(), "com.belrozo.videobox.fragment.ck",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OpenSourceFragment.class.getName(),"com.belrozo.videobox.fragment.ck");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported to the session tracing before the base class records
        // it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,OpenSourceFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public NBSTraceUnit _nbs_trace;
}
