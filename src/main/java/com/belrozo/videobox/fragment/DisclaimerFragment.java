/*
 * Shows a disclaimer as a dialog fragment that cannot be cancelled. Its title and HTML body come
 * from a CustomizeInfo stored in the arguments, and its two buttons record the user's answer
 * before the fragment finishes. onCreateView reads the CustomizeInfo and wires the views, and
 * onResume then loads the body into the WebView, so the views must exist before the body is
 * loaded. The CustomizeInfo type picks what an answer does: type 1 goes to PTApp and PTUI, type 2
 * goes to ConfMgr and may leave the meeting; any other type only closes. NBS calls bracket each
 * lifecycle and click callback.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.tracking.EventTracking;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.dialog.DisclaimerDialog;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class DisclaimerFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which show() stores the CustomizeInfo and onCreateView reads it back.
     */
    public static final String LISTENER_KEY = "Listener";
    public NBSTraceUnit _nbs_trace;
    public WebView webView;
    public Button cancelButton;
    public Button agreeButton;
    public TextView titleView;
    public ProgressBar progressBar;

    /**
     * Set from the arguments in onCreateView. When it is null, the layout's title stays, no body
     * is loaded and both buttons only close the fragment.
     */
    @Nullable
    public CustomizeInfo customizeInfo;

    public DisclaimerFragment() {
    }

    /**
     * The fragment is created and shown only when shouldShow approves this tag and these
     * arguments. setCancelable(false) stops back presses and outside taps from closing it. showNow
     * commits the transaction at once instead of queuing it.
     */
    public static void show(@NonNull ZMActivity activity, @NonNull CustomizeInfo listener) {
        Bundle args = new Bundle();
        args.putSerializable(LISTENER_KEY, listener);
        FragmentManager manager = activity.getSupportFragmentManager();
        if (shouldShow(manager, DisclaimerDialog.class.getName(), args)) {
            DisclaimerFragment fragment = new DisclaimerFragment();
            fragment.setArguments(args);
            fragment.setCancelable(false);
            fragment.showNow(manager, DisclaimerDialog.class.getName());
        }
    }

    @Override
    public void dismiss() {
        // Closing goes through finishFragment(true), and both buttons reach it by way of this
        // method.
        finishFragment(true);
    }

    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Each button records the answer first and dismisses second, so handleDisagree calls
        // getActivity() before the fragment is finished. Other view ids do nothing between the
        // enter and exit tracking calls.
        if (id == R.id.btnCancel) {
            handleDisagree();
            dismiss();
        } else if (id == R.id.btnAgree) {
            handleAgree();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Applies a refusal according to CustomizeInfo type; a null CustomizeInfo, or a type other
     * than 1 or 2, does nothing.
     */
    private void handleDisagree() {
        if (customizeInfo != null) {
            switch (customizeInfo.type) {
                case 1:
                    // Type 1 logs event 47 before telling PTApp that the login disclaimer was
                    // refused.
                    ZoomLogEventTracking.eventTrackHandleAppDisclaimer(47);
                    PTApp.getInstance().userDisagreeLoginDisclaimer();
                    break;
                case 2:
                    // Type 2 reports the refusal to ConfMgr in every host. The leave reason and
                    // the meeting leave follow only when the host activity is a ConfActivity.
                    ConfMgr.getInstance().agreeJoinMeetingDisclaimer(false);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ConfActivity) {
                        ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                        MeetingUtil2.leaveMeeting((ConfActivity) activity);
                    }
                    break;
            }
        }
    }

    /**
     * Acceptance mirrors handleDisagree. Type 1 logs event 49, tells PTApp and clears PTUI's
     * confirm flag. Type 2 logs through MonitorLogService and reports agreement to ConfMgr without
     * leaving. A null CustomizeInfo or any other type does nothing.
     */
    private void handleAgree() {
        if (customizeInfo != null) {
            switch (customizeInfo.type) {
                case 1:
                    ZoomLogEventTracking.eventTrackHandleAppDisclaimer(49);
                    PTApp.getInstance().userAgreeLoginDisclaimer();
                    PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
                    break;
                case 2:
                    MonitorLogService.eventTrack(new EventTracking.EventBuilder().setEvent(0, 49, 49).build());
                    ConfMgr.getInstance().agreeJoinMeetingDisclaimer(true);
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(DisclaimerFragment.class.getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it is called here in onCreate rather
        // than later in the lifecycle.
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
        NBSFragmentSession.fragmentOnCreateEnd(DisclaimerFragment.class.getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(DisclaimerFragment.class.getName(), "com.belrozo.videobox.fragment.cr", container);
        Bundle bundle = getArguments();
        // show() always sets the arguments. A fragment created without arguments gets null from
        // getArguments() and throws here. Arguments that lack the key leave customizeInfo null.
        customizeInfo = (CustomizeInfo) bundle.getSerializable(LISTENER_KEY);
        // The view is inflated with a null parent, so no layout parameters from container are
        // applied to the root view.
        View view = inflater.inflate(R.layout.zm_privacy_disclaimer, null);
        webView = (WebView) view.findViewById(R.id.webviewPage);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        agreeButton = (Button) view.findViewById(R.id.btnAgree);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.webLoadingProgress);
        cancelButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        // isInEditMode is true only in the layout editor preview, so these settings apply only at
        // runtime. JavaScript is enabled while content and file access are turned off.
        if (!view.isInEditMode()) {
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setAllowFileAccess(false);
        }
        // The page client shows the bar at 0 when a page starts and hides it when the page
        // finishes. In between, the chrome client feeds each percentage through updateProgress.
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

        // Back key navigates inside the page history before leaving it
        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The event is consumed only on key-down of back while the page has history. Every
                // other event returns false and is left to normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // The layout's own title is kept when there is no CustomizeInfo or its title is null or
        // empty.
        if (customizeInfo != null && !ZmStringUtils.isEmptyOrNull(customizeInfo.getTitle())) {
            titleView.setText(customizeInfo.getTitle());
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(DisclaimerFragment.class.getName(), "com.belrozo.videobox.fragment.cr");
        return view;
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    /**
     * Only values from 1 to 99 are shown; 0, 100 and anything out of range set the bar to 0. For
     * example, 45 shows 45 and 100 shows 0.
     */
    private void updateProgress(int pro) {
        if (pro < 100 && pro > 0) {
            progressBar.setProgress(pro);
        } else {
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(DisclaimerFragment.class.getName(), "com.belrozo.videobox.fragment.cr");
        super.onResume();
        // The body is loaded as HTML text with a null base URL, not fetched from an address.
        // Because it is loaded again on every resume, returning to the fragment reloads it, and a
        // null or empty description loads nothing.
        if (customizeInfo != null && webView != null) {
            if (!ZmStringUtils.isEmptyOrNull(customizeInfo.getDescription())) {
                webView.loadDataWithBaseURL(null, customizeInfo.getDescription(), "text/html", "utf-8", null);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(DisclaimerFragment.class.getName(), "com.belrozo.videobox.fragment.cr");
    }

    /**
     * Launches through SimpleActivity with an empty argument bundle and request code 0; a null
     * fragment returns without doing anything.
     */
    public static void open(@Nullable Fragment fragment) {
        if (fragment == null) {
            return;
        }
        final Bundle args = new Bundle();
        int requestCode = 0;
        SimpleActivity.show(fragment, DisclaimerFragment.class.getName(), args, requestCode);
    }


    @Override
    public void onStart() {
        // Like the other lifecycle overrides below, this one only wraps the super call in NBS
        // session calls.
        NBSFragmentSession.getInstance().fragmentSessionStarted(DisclaimerFragment.class.getName(), "com.belrozo.videobox.fragment.cr", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(DisclaimerFragment.class.getName(), "com.belrozo.videobox.fragment.cr");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(DisclaimerFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DisclaimerFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
