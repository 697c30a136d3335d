/*
 * Hosts a Cordova web view as a card that shows either a URL passed in its arguments or the
 * foreign URL of a module. newInstance stores the URL and a From value, and onCreate reads them
 * back. onViewCreated defers initCordova to the first idle moment. initCordova builds and
 * configures the web view, then creates BindWebService. BindWebService waits for the AIDL service
 * connection, fills the service interfaces, and runs doAfterWebServiceBinding, which sets cookies,
 * loads plain URLs and wires up downloads. Module cards load later, when they become visible or
 * when a progress event reports state 3. The service interfaces stay null until that binding
 * completes.
 */
package com.drarezo.app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.app.event.MainProgressWebViewEvent;
import com.drarezo.app.event.WebViewScrollEvent;
import com.drarezo.log.MLog;
import com.drarezo.util.AppUtils;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.RxBus;
import com.drarezo.util.URLParser;
import com.drarezo.util.WebFileHelper;
import com.drarezo.util.WebViewCompat;
import com.drarezo.webcore.McWebView;
import com.drarezo.webcore.McWebViewChromeClient;
import com.drarezo.webcore.McWebViewClient;
import com.drarezo.webcore.McWebViewEngine;
import com.branoro.IApplication;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.model.H5WalletInfo;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.MideaCordovaFragment;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.web.IAttachment;
import com.branoro.web.IMap;
import com.branoro.web.IModule;
import com.branoro.web.IMop;
import com.branoro.web.IPlugin;
import com.branoro.web.IServiceNo;
import com.branoro.web.McModuleWeb;
import com.branoro.web.ModuleWebLoadEvent;
import com.branoro.web.WebAidlManger;
import com.branoro.web.WebServiceConnectEvent;
import com.branoro.web.cb.IGetServiceInfoCallBack;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@NBSInstrumented
public class WebViewCardFragment extends MideaCordovaFragment implements McModuleWeb {
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FROM = "from";
    /**
     * Placeholder tokens that fillInUrl looks for in a URL and swaps for the last user id, app
     * key, access token or lowercase language.
     */
    public static final String QUERY_PARAM_USERNAME = "$username";
    public static final String QUERY_PARAM_APPKEY = "$base_appkey";
    public static final String QUERY_PARAM_MAM_TOKEN = "$mam_token";
    public static final String QUERY_PARAM_LANGUAGE = "$language";

    public NBSTraceUnit _nbs_trace;

    /**
     * Views injected by ButterKnife.bind in onCreateView; they are null before the view exists,
     * and container receives the web view in initCordova.
     */
    @BindView(com.galmelix.base.R.id.container)
    public RelativeLayout container;
    @BindView(R.id.loading_tv)
    public TextView loadingTipsText;
    @BindView(R.id.update_module_panel)
    public View updateModulePanel;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.process_tv)
    public TextView processTv;
    @BindView(com.branoro.wrap.R.id.icon_iv)
    public ImageView iconIv;
    /**
     * error and errorLayout are both made visible when the main page fails to load; tapping
     * errorLayout reloads the page.
     */
    @BindView(R.id.error_layout)
    public View error;
    @BindView(R.id.goback_iv)
    public ImageView goBackButton;
    @BindView(R.id.background_layout)
    public CoordinatorLayout backgroundLayout;
    @BindView(com.branoro.wrap.R.id.error)
    public View errorLayout;

    /**
     * Created and registered in registerReceivers after binding, and unregistered in onDestroy.
     */
    public BroadcastReceiver attachmentReceiver;
    /**
     * web微应用标识（sid）
     */
    public String serviceNoId;
    /**
     * 服务号信息
     */
    public ServiceInfo serviceInfo;
    /**
     * Set by the getServiceInfo callback to the localised service title; loadUrlWeb copies it into
     * title only when it is non-empty.
     */
    public String sharePageTitle;
    /**
     * Picks the load path in loadUrlWeb and doAfterWebServiceBinding; it stays MAIN unless the
     * arguments carry a From value.
     */
    public From from = From.MAIN;
    /**
     * Null until initCordova runs at the first idle moment after the view is created.
     */
    public McWebView webView;
    /**
     * 有返回数据时H5回跳
     */
    public String mH5CallbackFunction;

    public int shareRange = 2;
    public boolean updateCheck = false;

    public String mUrl;
    public String wxUrl;
    public String title;
    public String titleWeb;
    public String imageUrl;
    public String content;


    /**
     * AIDL service interfaces that stay null until BindWebService handles the connection event;
     * onDestroy checks each one for null before using it.
     */
    public IAttachment iAttachment;
    public IServiceNo iServiceNo;
    public IMop iMop;
    public IPlugin iPlugin;
    public IMap iMap;
    public IModule iModule;
    public IApplication iApplication;
    /**
     * When non-null, the card is module-backed and loads through lazyLoad and loadModuleWeb
     * instead of the URL path; onDestroy asks the module service to refresh it.
     */
    public ModuleInfo moduleInfo;
    /**
     * Read only when from is WEB_WALLET, so it must be set before loadUrlWeb runs in that mode.
     */
    public H5WalletInfo h5WalletInfo;
    public String h5File;

    /**
     * When true, fillInUrl leaves URLs that contain "token" without rewriting them through
     * URLParser.
     */
    public boolean mideaPay = false;

    public BindWebService bindWebService;
    public Set<String> mCookieHostSet = new HashSet<>();

    /**
     * Supplies the format template for the user-agent suffix; initCordova falls back to Unknown
     * when this is null.
     */
    public UserAgentType userAgentType = UserAgentType.Unknown;
    /**
     * True until the first onPageFinished; while it is true, onResume and setUserVisibleHint may
     * start the module load.
     */
    public boolean firstLoad = true;
    public boolean isVisibleToUser = false;
    /**
     * h1 and h2 bound a vertical band in page units taken from WebViewScrollEvent, and
     * devicePixelRatio converts touch pixels into those units. All three start at 0, so the test
     * h1 < y < h2 cannot hold and no touch is claimed until the first event arrives.
     */
    public int h1;
    public int h2;
    public float devicePixelRatio;

    /**
     * Only a non-empty URL marks the card as From.WEB; with an empty URL the key is absent and
     * onCreate keeps the MAIN default.
     */
    public static WebViewCardFragment newInstance(@Nullable String url) {
        WebViewCardFragment fragment = new WebViewCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        if (!TextUtils.isEmpty(url)) {
            bundle.putSerializable(EXTRA_FROM, From.WEB);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Instrumentation calls bracket the lifecycle body. The arguments must be present, as
        // newInstance guarantees.
        NBSTraceEngine.startTracingInFragment(WebViewCardFragment.class.getName());
        super.onCreate(savedInstanceState);
        mUrl = getArguments().getString(EXTRA_URL);
        // The containsKey guard keeps the MAIN default when no From value was stored.
        if (getArguments().containsKey(EXTRA_FROM)) {
            from = (From) getArguments().getSerializable(EXTRA_FROM);
        }
        NBSFragmentSession.fragmentOnCreateEnd(WebViewCardFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WebViewCardFragment.class.getName(), "com.drarezo.app.fragment.WebViewCardFragment", container);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.p_app_webview_fragment, container, false);
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(WebViewCardFragment.class.getName(), "com.drarezo.app.fragment.WebViewCardFragment");
        return view;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    private void initCordova() {
        // The progress bar stays visible until MyWebChromeClient reports 100.
        progressBar.setVisibility(View.VISIBLE);
        // super.init creates appView, so it must run before appView.getView() is cast to
        // McWebView.
        super.init();
        webView = (McWebView) appView.getView();
        // The web view stays invisible until loadUrlWeb or loadModuleWeb actually loads something.
        webView.setVisibility(View.INVISIBLE);
        // These clients route navigation, errors, titles and progress back into this fragment's
        // fields and views.
        webView.setWebViewClient(new MyWebViewClient(webView.getParentEngine()));
        webView.setWebChromeClient(new MyWebChromeClient(webView.getParentEngine()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        container.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        //允许window.open
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an HTTPS page may not load HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //字体大小调整支持
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        // The UserAgentType template is filled with the app version name, the language and the
        // package name. The result is appended to the stock agent after "/appConnect ", so a stock
        // "Mozilla/5.0 … Mobile" becomes "Mozilla/5.0 … Mobile/appConnect " followed by the filled
        // template.
        String userAgent = String.format((userAgentType == null ? UserAgentType.Unknown : userAgentType).getAgent(),
                AppUtils.getVersionName(getContext()),
                LocaleHelper.getLanguage(getContext()),
                getActivity().getPackageName());
        String uA = webSettings.getUserAgentString() + String.format("/appConnect %s", userAgent);
        MLog.i("WebViewFragment#UserAgent : %s", uA);
        webSettings.setUserAgentString(uA);
        webSettings.setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // The constructor may bind at once if the service is already connected, which immediately
        // sets cookies and loads the URL. For that reason it runs only after the web view is fully
        // configured.
        bindWebService = new BindWebService();

        errorLayout.setOnClickListener(v -> webView.reload());
        // keep touches inside the page's scrollable band from being intercepted by the parent
        webView.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN is tested. y is converted to page units, so with devicePixelRatio 3
            // a touch at 600 px gives y 200, which lies inside a band with h1 100 and h2 300.
            // Returning false still lets the WebView handle the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int y = (int) (event.getY() / devicePixelRatio);
                if (h1 < y && y < h2) {
                    webView.requestDisallowInterceptTouchEvent(true);
                }
            }
            return false;
        });
        // Cached resources are used whenever they exist, even if stale, and the network is tried
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setEnableSmoothTransition(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning false removes the idle handler after one run, so initCordova runs at most once
        // per onViewCreated.
        Looper.myQueue().addIdleHandler(() -> {
            // the card may be replaced (its view destroyed) before the looper idles
            if (getView() != null) {
                initCordova();
            }
            return false;
        });
    }

    private void lazyLoad() {
        loadModule();
    }

    private void loadModule() {
        // loadModuleWeb posts to the UI thread again itself, so the module load happens two posts
        // later.
        runOnUiThread(() -> {
            loadModuleWeb(moduleInfo);
        });
    }

    private void loadModuleWeb(final ModuleInfo moduleInfo) {
        runOnUiThread(() -> {
            // A modType of 1 means a web module: its foreign URL replaces mUrl and is loaded here.
            // Any other type is handed to ModuleUIHelper to open outside this card.
            if (moduleInfo.getModType() == 1) {
                mUrl = moduleInfo.getForeignUrl();
                loadUrlWeb();
                webView.setVisibility(View.VISIBLE);
            } else {
                ModuleUIHelper.callForeignApp(getActivity(), moduleInfo);
            }
        });
    }


    private void loadUrlWeb() {
        //# table default header title
        if (!TextUtils.isEmpty(sharePageTitle)) {
            title = sharePageTitle;
        }
        // If fillInUrl throws RemoteException, the assignment is skipped and mUrl keeps its
        // unfilled value.
        try {
            mUrl = fillInUrl(mUrl);
        } catch (RemoteException e) {
            MLog.e(e);
        }
        // WEB, MAIN and WEB_NO_TITLE load mUrl only when it is non-empty. WEB_WALLET sends either
        // a GET or a POST whose body is the params string encoded as UTF-8 bytes. Any other From
        // value loads nothing.
        switch (from) {
            case WEB:
            case MAIN:
            case WEB_NO_TITLE:
                if (!TextUtils.isEmpty(mUrl)) {
                    webView.setVisibility(View.VISIBLE);
                    loadUrl(mUrl);
                }
                break;
            case WEB_WALLET:
                if (h5WalletInfo.isGetRequest()) {
                    loadUrl(h5WalletInfo.getUrl());
                } else {
                    webView.postUrl(h5WalletInfo.getUrl(), h5WalletInfo.getParams().getBytes(StandardCharsets.UTF_8));
                }
                webView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A null url is returned as null. URLs with the portal host or "articleDetail" record their
     * sid into serviceNoId. Other URLs containing "token" get their token parameter replaced by
     * the access token when replaceToken is "1", unless the pay flag is set. Placeholders are then
     * replaced in the result. For example, "…?u=$username" with last uid "u1" becomes "…?u=u1". A
     * URL containing "$mam_token" also contains "token", so it passes through URLParser first.
     */
    private String fillInUrl(String url) throws RemoteException {
        if (url != null) {
            String result = url;
            if (url.contains("vendor.example") || url.contains("articleDetail")) {
                URLParser urlParser = new URLParser(url);
                if (!TextUtils.isEmpty(urlParser.getParam("sid"))) {
                    serviceNoId = urlParser.getParam("sid");
                    result = urlParser.toStringWithOutEncode();
                }
            } else if (url.contains("token")) {
                String replaceToken = Uri.parse(url).getQueryParameter("replaceToken");
                if (!mideaPay) {
                    URLParser urlParser = new URLParser(url);
                    if (TextUtils.equals("1", replaceToken)) {
                        urlParser.updateParams("token", iApplication.getAccessToken());
                    }
                    result = urlParser.toStringWithOutEncode();
                }
            }
            // placeholders are looked up in the original url and replaced in the rewritten one
            if (url.contains(QUERY_PARAM_USERNAME)) {
                result = result.replace(QUERY_PARAM_USERNAME, iApplication.getLastUid());
            }
            if (url.contains(QUERY_PARAM_MAM_TOKEN)) {
                result = result.replace(QUERY_PARAM_MAM_TOKEN, iApplication.getAccessToken());
            }
            if (url.contains(QUERY_PARAM_APPKEY)) {
                result = result.replace(QUERY_PARAM_APPKEY, iApplication.getAppkey());
            }
            if (url.contains(QUERY_PARAM_LANGUAGE)) {
                result = result.replace(QUERY_PARAM_LANGUAGE, LocaleHelper.getLanguage(getActivity()).toLowerCase());
            }
            url = result;
        }
        return url;
    }

    //判断url装换为本地应用打开
    private boolean overrideUrlLoading(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        if ((TextUtils.isEmpty(scheme) || scheme.startsWith("http") || scheme.startsWith("file")) && TextUtils.isEmpty(uri.getQueryParameter("scheme"))) {
            if (url.toLowerCase().contains("mc_exit") || url.toLowerCase().contains("mc_close")) {
                return true;
            }
            if (url.toLowerCase().contains("mc_open_file")) {
                try {
                    String res = url.substring(url.indexOf("mc_open_file") + "mc_open_file".length() + 1);
                    iAttachment.downloadFile1(res);
                } catch (Exception e) {
                    MLog.e(e);
                }
                return true;
            }
            if (url.toLowerCase().contains("mc_widget_identifier")) {
                try {
                    JSONObject json = new JSONObject(iPlugin.getUrlExtras(url));
                    WebHelper.intent(getActivity()).identifier(json.optString("mc_widget_identifier")).from(From.MAIN).start();
                } catch (Exception e) {
                    MLog.e(e);
                }
                return true;
            }
            // Any URL containing "tel:" or "sms:" is passed whole to the dialer or messaging
            // intent; a failure to start it is logged and the URL is still consumed.
            if (url.contains("tel:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (Exception e) {
                    MLog.e(e);
                }
                return true;
            }
            if (url.contains("sms:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } catch (Exception e) {
                    MLog.e(e);
                }
                return true;
            }
            if (url.toLowerCase().startsWith("mcwidgetidentifier:")) {
                // "mcwidgetidentifier:abc" yields the identifier "abc". An empty identifier
                // returns false, so the WebView loads the URL normally; otherwise the page is told
                // through mcWidgetIdentifierSucceed.
                String[] urls = url.split(":");
                String identifier = null;
                if (urls.length >= 2) {
                    identifier = urls[1];
                }
                if (TextUtils.isEmpty(identifier)) {
                    return false;
                }
                WebHelper.intent(getActivity()).identifier(identifier).from(From.MAIN).start();
                WebViewCompat.evaluateJavascript(webView, "mcWidgetIdentifierSucceed('Succeed')",
                        value -> MLog.i("mcwidgetidentifier" + value));
                return true;
            }
            return false;
        } else if (TextUtils.equals(scheme, getString(R.string.url_scheme))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        } else {
            // Foreign schemes open only after the user confirms a dialog naming this app and the
            // resolved target app. If nothing resolves, no dialog appears, but true is still
            // returned and the URL is dropped.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = intent.resolveActivity(getActivity().getPackageManager());
                if (cn != null) {
                    String pkg = cn.getPackageName();
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(pkg, 0);
                    if (packageInfo != null) {
                        String current = AppUtils.getAppName(getContext());
                        CharSequence wbName = packageInfo.applicationInfo.loadLabel(getActivity().getPackageManager());
                        new AlertDialog.Builder(getContext())
                                .setMessage(getString(R.string.mc_open_scheme_app_tips_format, current, wbName))
                                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                    startActivity(intent);
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                }
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }
        }
        return true;
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private void registerReceivers() {
        MLog.d("Module web registerReceivers");
        // The receiver captures iAttachment at creation time, so it must be created after binding;
        // doAfterWebServiceBinding ensures that.
        attachmentReceiver = new AttachmentBroadcastReceiver(iAttachment);
        if (getActivity() != null) {
            getActivity().registerReceiver(attachmentReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    private void setSpecialDownloadListener() {
        // Page-triggered downloads pass their URL and MIME type to WebFileHelper, with the
        // activity as context.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            WebFileHelper.downloadFile(getActivity(), url, mimeType, null);
        });
    }

    /**
     * Bridges the sticky WebServiceConnectEvent into this fragment. Both the sticky delivery
     * during register and the direct call when already connected can arrive, and hasInit lets only
     * the first one fetch the interfaces and start loading.
     */
    public class BindWebService {
        public boolean hasInit = false;

        public BindWebService() {
            EventBus.getDefault().register(this);
            if (WebAidlManger.isConnected()) {
                onEvent(new WebServiceConnectEvent(null));
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onEvent(final WebServiceConnectEvent event) {
            if (hasInit) {
                return;
            }
            hasInit = true;
            iModule = WebAidlManger.getInterface().getIModule();
            iApplication = WebAidlManger.getInterface().getIApplication();
            iServiceNo = WebAidlManger.getInterface().getIServiceNo();
            iAttachment = WebAidlManger.getInterface().getIAttachment();
            iMap = WebAidlManger.getInterface().getIMap();
            iMop = WebAidlManger.getInterface().getIMop();
            iPlugin = WebAidlManger.getInterface().getIPlugin();
            // Unregistering after the first event stops later connection events from rerunning the
            // setup.
            EventBus.getDefault().unregister(this);
            doAfterWebServiceBinding();
        }
    }

    public synchronized void doAfterWebServiceBinding() {
        setCookies();
        switch (from) {
            case WEB:
            case WEB_NO_TITLE:
            case WEB_WALLET:
                if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http") && !mUrl.contains("https")
                        && !mUrl.contains("ftp") && !mUrl.startsWith("file://")) {
                    mUrl = "http://" + mUrl;
                }
                loadUrlWeb();
                break;
        }

        setSpecialDownloadListener();
        registerReceivers();
        // No scheduler is given, so getServiceInfo runs synchronously on the calling thread during
        // subscribe, and errors pass through MLog.e.
        Observable.fromCallable(() -> {
            getServiceInfo();
            return true;
        }).doOnError(MLog::e).subscribe();
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> returnValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, returnValue);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Does nothing unless fillInUrl found a sid. The callback stores the service and its title for
     * the current locale string. loadUrlWeb reads sharePageTitle before fillInUrl sets
     * serviceNoId, so the title only affects later loads.
     */
    public void getServiceInfo() throws RemoteException {
        if (!TextUtils.isEmpty(serviceNoId)) {
            iServiceNo.fetchSubscribe(serviceNoId, new IGetServiceInfoCallBack.Stub() {
                @Override
                public void callBack(ServiceInfo info) throws RemoteException {
                    serviceInfo = info;
                    if (serviceInfo != null) {
                        Locale locale = LocaleHelper.getLocale(getAppContext());
                        sharePageTitle = serviceInfo.getServiceTitle(locale.toString());
                    }
                }
            });
        }

    }

    public void setCookies() {
        try {
            // The domains come as a comma-separated config value. When it is empty, a single
            // cookie domain is derived from the portal host through getDomain.
            String domains = iApplication.getSysConfigValue("acceptedDomains", "domains");
            String[] array;
            if (!TextUtils.isEmpty(domains)) {
                array = domains.split(",");
            } else {
                array = new String[]{getDomain(Uri.parse("https://portal.example").getHost())};
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Every domain gets the token, user and app-key cookies plus every entry of
            // iApplication.getCookies(). flush then persists them, and any exception is logged
            // while the remaining cookies are skipped.
            for (String domain : array) {
                cookieManager.setCookie(domain, "accessToken=" + iApplication.getAccessToken());
                cookieManager.setCookie(domain, "XForwardedFor=portal.example");
                cookieManager.setCookie(domain, "token=" + iApplication.getAccessToken());
                cookieManager.setCookie(domain, "extraToken=" + iApplication.getExtraToken());
                cookieManager.setCookie(domain, "username=" + iApplication.getLastUid());
                cookieManager.setCookie(domain, "appkey=" + iApplication.getAppkey());
                Map<String, String> map = iApplication.getCookies();
                for (String key : map.keySet()) {
                    cookieManager.setCookie(domain, key + "=" + map.get(key));
                }
            }
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * The class is static, so the receiver keeps only the attachment interface and not the
     * fragment. A missing download id reads as 0, and only ids that the attachment service accepts
     * are queried.
     */
    public static class AttachmentBroadcastReceiver extends BroadcastReceiver {
        public IAttachment mIAttachment;

        public AttachmentBroadcastReceiver(IAttachment iAttachment) {
            this.mIAttachment = iAttachment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (mIAttachment.isValidDownloadId(id)) {
                    mIAttachment.queryDownloadStatus(id);
                }
            } catch (RemoteException e) {
                MLog.e(e);
            }
        }
    }

    @NonNull
    private String getDomain(@NonNull String s) {
        Matcher matcher = Patterns.IP_ADDRESS.matcher(s);
        if (!matcher.find()) {
            String[] params = s.split("\\.");
            if (params.length > 2) {
                s = "." + params[params.length - 2] + "." + params[params.length - 1];
            } else {
                s = "." + s;
            }
        }
        return s;
    }

    @Override
    public void onDestroy() {
        // The module refresh runs before teardown. The receiver, shake and location cleanup share
        // one try block, so a failure in an earlier step skips the later ones.
        if (iModule != null) {
            try {
                iModule.refreshModule(moduleInfo);
            } catch (RemoteException e) {
                MLog.e(e);
            }
        }
        try {
            if (attachmentReceiver != null) {
                mActivity.unregisterReceiver(attachmentReceiver);
            }
            if (iPlugin != null) {
                iPlugin.shakeStop();
            }
            if (iMap != null) {
                iMap.stopUpdatingLocation();
            }
        } catch (Exception e) {
            MLog.e(e);
        }

        // BindWebService is still registered only if no connection event ever arrived, so it is
        // removed here to stop a late event from touching a destroyed fragment.
        if (bindWebService != null && EventBus.getDefault().isRegistered(bindWebService)) {
            EventBus.getDefault().unregister(bindWebService);
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // Only events for this card's module are handled. With quick-enter enabled, state 3 hides
        // the panel and loads, 2 means installing, 6 waiting and 1 failed, and anything else shows
        // progress; for example, state 4 with progress 40 shows the loading text followed by
        // "40%". Without quick-enter, state 1 falls into the download percentage too.
        if (moduleInfo != null && moduleInfo.getIdentifier().equals(event.getModuleId())) {
            if (BuildConfigHelper.fH5QuickEnter()) {
                if (event.getState() == 3) {
                    updateModulePanel.setVisibility(View.GONE);
                    loadModuleWeb(moduleInfo);
                } else if (event.getState() == 2) {
                    processTv.setText(R.string.app_installing);
                } else if (event.getState() == 6) {
                    processTv.setText(R.string.waiting);
                } else if (event.getState() == 1) {
                    processTv.setText(R.string.tips_load_fail);
                } else {
                    processTv.setText(getString(R.string.p_web_loading_process) + event.getProgress() + "%");
                }
            } else {
                if (event.getState() == 3) {
                    loadModuleWeb(moduleInfo);
                } else if (event.getState() == 2) {
                    loadingTipsText.setText(R.string.app_installing);
                    loadingTipsText.setVisibility(View.VISIBLE);
                } else if (event.getState() == 6) {
                    loadingTipsText.setText(R.string.waiting);
                    loadingTipsText.setVisibility(View.VISIBLE);
                } else {
                    loadingTipsText.setText(getString(R.string.downloading) + event.getProgress() + "%");
                    loadingTipsText.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 设置返回H5数据时的回调
     *
     * @param H5CallbackFunction
     */
    public void setH5CallbackFunction(String H5CallbackFunction) {
        // The stored script runs once in the next onResume and is then cleared.
        mH5CallbackFunction = H5CallbackFunction;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * loadFail tracks the current page: onPageStarted resets it, main-page network errors set it,
     * and onPageFinished reads it to keep the error layout showing.
     */
    public class MyWebViewClient extends McWebViewClient {
        public boolean loadFail = false;

        public MyWebViewClient(McWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            RxBus.getDefault().post(new ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_START));
            loadFail = false;
            error.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideTipsDialog();
            super.onPageFinished(view, url);
            // After the first finished page, onResume and setUserVisibleHint no longer start a
            // module load.
            firstLoad = false;
            RxBus.getDefault().post(new ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_FINISH));
            if (!loadFail) {
                errorLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            // Only host lookup, connect, bad-URL and file errors count, so other failures such as
            // timeouts never show the error layout.
            boolean loadError =
                    errorCode == WebViewClient.ERROR_HOST_LOOKUP
                            || errorCode == WebViewClient.ERROR_CONNECT
                            || errorCode == WebViewClient.ERROR_BAD_URL
                            || errorCode == WebViewClient.ERROR_FILE
                            || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND;
            // Requiring failingUrl to equal the view's URL limits the error UI to the main page
            // and excludes sub-resources.
            if (TextUtils.equals(failingUrl, view.getUrl()) && loadError) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFail = true;
                runOnUiThread(() -> {
                    errorLayout.setVisibility(View.VISIBLE);
                    error.setVisibility(View.VISIBLE);
                });
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(final WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling the handler refuses every page with a certificate error, without asking
            // the user.
            sslErrorHandler.cancel();
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Cookies are rewritten before each navigation reported through this overload, so the
            // tokens reflect the current login.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setCookies();
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLog.i("overrideUrlLoading:" + url);
            boolean b;
            try {
                // Native handling runs first. Otherwise the URL is placeholder-filled, which may
                // also record a sid, and passed to the base client. A RemoteException consumes the
                // navigation.
                b = overrideUrlLoading(url)
                        || super.shouldOverrideUrlLoading(view, fillInUrl(url));
            } catch (RemoteException e) {
                MLog.e(e);
                b = true;
            }
            return b;
        }

    }

    public class MyWebChromeClient extends McWebViewChromeClient {

        public MyWebChromeClient(McWebViewEngine parentEngine) {
            super(parentEngine);
        }


        @Override
        public void onProgressChanged(WebView view, int progress) {
            // JavaScript monitoring is re-enabled on every progress callback. Progress of 100 or
            // more hides the bar, and lower values update it and show it again if it was hidden.
            CrashReport.setJavascriptMonitor(webView, true);
            super.onProgressChanged(view, progress);
            try {
                Log.e("--app", "progress:" + progress + " ----time:" + System.currentTimeMillis());
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                    if (!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Wallet pages let the base client handle the title; every other mode only stores it
            // in titleWeb.
            switch (from) {
                case WEB_WALLET:
                    super.onReceivedTitle(view, title);
                    break;
                default:
                    //对WEB处理的网页的title进行更新
                    titleWeb = title;
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WebViewCardFragment.class.getName(), "com.drarezo.app.fragment.WebViewCardFragment");
        super.onResume();
        //应用切换到前台后执行H5的回调函数
        if (!TextUtils.isEmpty(mH5CallbackFunction)) {
            WebViewCompat.evaluateJavascript(webView, mH5CallbackFunction, value -> MLog.d("H5CallbackFunction callback"));
            mH5CallbackFunction = null;
        }
        // A module card that has not finished its first page triggers the lazy load as if it had
        // just become visible.
        if (firstLoad && moduleInfo != null) {
            setUserVisibleHint(true);
        }
        //更新底部导航Tab状态
        EventBus.getDefault().post(new MainProgressWebViewEvent());
        NBSFragmentSession.fragmentSessionResumeEnd(WebViewCardFragment.class.getName(), "com.drarezo.app.fragment.WebViewCardFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WebViewCardFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WebViewCardFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The stored visibility decides whether WebViewScrollEvent may update the touch band.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The module loads only while firstLoad is true, so showing the card again after a
            // finished page does not reload it.
            if (firstLoad && moduleInfo != null) {
                lazyLoad();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebViewScrollEvent event) {
        // Only the visible card accepts the band, and h2 is stored as an absolute bottom edge: an
        // event with h1 120 and h2 200 gives the band 120 to 320.
        if (event.getAction().equals("startScroll")) {
            if (isVisibleToUser) {
                h2 = event.getH2() + event.getH1();
                h1 = event.getH1();
                devicePixelRatio = event.getDevicePixelRatio();
            }
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(WebViewCardFragment.class.getName(), "com.drarezo.app.fragment.WebViewCardFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WebViewCardFragment.class.getName(), "com.drarezo.app.fragment.WebViewCardFragment");
    }
}
