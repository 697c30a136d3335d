/*
 * Hosts a web page inside a fragment and creates the web view only when a page is loaded while the
 * fragment is prepared and visible. createView inflates a frame container, and doOnViewCreated
 * adds a hidden progress bar to it. loadUrl later inserts the web view beneath that bar; a URL
 * requested too early is kept in url and loaded by fetchData. The chrome client drives the
 * progress bar and the title listener, and the view client keeps each navigation inside the same
 * web view. The web view is destroyed and dropped with the fragment's view, so a recreated view
 * gets a fresh one.
 */
package com.drarezo.webcore;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarezo.base.LazyFragment;
import com.drarezo.util.SizeUtils;
import com.mobile.boe.R;

public class WebFragment extends LazyFragment {
    public String url;
    /**
     * A value of 2 gives a thin horizontal bar; any other value gives a 55dp square spinner.
     */
    public int progressStyle = 2;//style = 1小圆
    public ProgressBar progressBar;
    public McWebView mWebView;
    public OnReceivedTitleListener mOnReceivedTitleListener;
    public ViewGroup webContainer;


    /**
     * Needs webContainer to be set, so it can run only after createView. The bar starts hidden
     * until onProgressChanged reports a value below 100.
     */
    private void createProgressBar() {
        if (progressStyle == 2) {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // Full width and 6 raw pixels high, not dp.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 6);
            progressBar.setLayoutParams(params);
        } else {
            progressBar = new ProgressBar(getContext());
            int w = SizeUtils.dp2px(getContext(), 55);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w);
            progressBar.setLayoutParams(params);
        }


        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.color_progressbar));
        progressBar.setVisibility(View.GONE);
        // The bar is added last, so the web view inserted later at index 0 is drawn beneath it.
        webContainer.addView(progressBar);
    }

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webContainer = (FrameLayout) inflater.inflate(R.layout.fragment_web, container, false);
        return webContainer;
    }

    public McWebView createWebView() {
        McWebView webView = new McWebView(getContext());
        webView.setWebViewClient(getWebViewClient(webView.getParentEngine()));
        webView.setWebChromeClient(getWebChromeClient(webView.getParentEngine()));
        return webView;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        createProgressBar();
    }

    public void evaluateJavascript(String script, final JsValueCallback callback) {
        // Does nothing when no web view exists yet or below API 19 (KITKAT); in those cases the
        // callback is never invoked.
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    callback.onReceiveValue(value);
                }
            });
        }
    }

    public interface JsValueCallback {
        void onReceiveValue(String value);
    }

    @Override
    public void fetchData() {
        // Loads the URL that an earlier loadUrl call stored before the fragment was ready.
        loadUrl(url);
    }

    @NonNull
    public WebChromeClient getWebChromeClient(McWebViewEngine webViewEngine) {
        return new McWebViewChromeClient(webViewEngine) {
            @Override
            @CallSuper
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress from 0 to 99 shows and updates the bar, and 100 hides it. For example,
                // 40 shows the bar at 40, and the final 100 hides it again.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The listener receives the fragment's web view rather than the title string.
                if (mOnReceivedTitleListener != null) {
                    mOnReceivedTitleListener.onReceivedTitle(mWebView);
                }
            }
        };
    }

    @NonNull
    public WebViewClient getWebViewClient(McWebViewEngine webViewEngine) {
        return new McWebViewClient(webViewEngine) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is loaded in this same view, and returning true tells the WebView that
                // the host has handled the navigation.
                view.loadUrl(url);
                return true;
            }
        };
    }

    public void loadUrl(@NonNull String url) {
        // Until the fragment is prepared and visible, only the URL is kept, and fetchData loads it
        // later.
        if (!isPrepared() || !isFragmentVisible()) {
            this.url = url;
            return;
        }
        // Created on the first load that passes the check, and again after onDestroyView has
        // cleared it.
        if (mWebView == null) {
            mWebView = createWebView();
            webContainer.addView(mWebView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mWebView.loadUrl(url);
    }


    @Override
    public boolean onBackPressed() {
        // Returns true when a history step was taken, and false to leave the back press to the
        // caller.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Fragments get onDestroyView before onDestroy, so mWebView has normally been destroyed
        // and cleared already; the check covers the case where it has not.
        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            // Cleared so that a later loadUrl on a recreated view builds a new web view instead of
            // reusing a destroyed one.
            mWebView = null;
        }

        super.onDestroyView();
    }

    public void setProgressStyle(int style) {
        // Applying the current style again does nothing.
        if (progressStyle == style) return;

        progressStyle = style;
        // If no bar exists yet, the new style is used when doOnViewCreated creates it. If one
        // exists, it is swapped: switching from 2 to 1 replaces the 6 px bar with a 55dp spinner
        // added at the end of the container, still above the web view.
        if (progressBar != null) {
            webContainer.removeView(progressBar);
            createProgressBar();
        }
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener listener) {
        mOnReceivedTitleListener = listener;
    }

    public interface OnReceivedTitleListener {
        void onReceivedTitle(McWebView webView);
    }
}
