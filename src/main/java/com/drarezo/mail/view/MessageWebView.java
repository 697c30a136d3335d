package com.drarezo.mail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarezo.log.MLog;

import java.io.InputStream;

import app.base.mail.model.InlineImageResolver;

/**
 * Shows a message's HTML body. Scripts and network loads are off (a mail must not run code or
 * call home); inline images ("cid:" links) are served from the message's attachments through
 * the resolver.
 */
public class MessageWebView extends WebView {

    /** Called once the page has been laid out, after every display. */
    public interface ContentLoadedCallback {
        void onContentLoaded();
    }

    public MessageWebView(Context context) {
        super(context);
    }

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configure() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setLongClickable(true);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkLoads(true);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Shows the HTML; "cid:" images are looked up with the resolver, and the callback runs when
     * the page has finished loading.
     */
    public void displayHtmlContentWithInlineAttachments(String htmlText, final InlineImageResolver resolver,
                                                        final ContentLoadedCallback callback) {
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = inlineImage(request.getUrl(), resolver);
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links are not followed inside the message view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.onContentLoaded();
                }
            }
        });
        loadDataWithBaseURL("about:blank", htmlText, "text/html", "utf-8", null);
    }

    private WebResourceResponse inlineImage(Uri uri, InlineImageResolver resolver) {
        if (resolver == null || uri == null || !"cid".equals(uri.getScheme())) {
            return null;
        }
        Uri attachmentUri = resolver.getAttachmentUriForContentId(uri.getSchemeSpecificPart());
        if (attachmentUri == null) {
            return null;
        }
        try {
            InputStream in = getContext().getContentResolver().openInputStream(attachmentUri);
            String type = getContext().getContentResolver().getType(attachmentUri);
            return new WebResourceResponse(type, null, in);
        } catch (Exception e) {
            MLog.e(e);
            return null;
        }
    }
}
