/*
 * Shows either an installed H5 module or a plain URL inside a Cordova-style web view, once a
 * remote web service is bound. onCreate reads the identifier, URL and source from the arguments.
 * onViewCreated defers initCordova until the main thread is idle. initCordova configures the
 * WebView and creates BindWebService, whose first connection event fills the remote interface
 * fields and calls doAfterWebServiceBinding. That method sets cookies, then either resolves the
 * module (handleLoadModule, loadModule, loadModuleWeb) or loads the URL through loadUrlWeb after
 * fillInUrl has substituted tokens. Module download progress arrives as
 * RefreshModuleProgressEvent, and state 3 resumes loading. Most methods read the interface fields,
 * which stay null until that binding happens.
 */
package com.drarezo.app.fragment;

import android.annotation.SuppressLint;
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
import com.drarezo.util.NetworkUtils;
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
import com.branoro.fragment.McDialogFragment;
import com.branoro.fragment.MideaCordovaFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.bean.ModuleBean;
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
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements McModuleWeb, so outside callers can reach the WebView and run script through
 * getWebView and evaluateJavascript.
 */
@NBSInstrumented
public class WebViewFragment extends MideaCordovaFragment implements McModuleWeb {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_IDENTIFIER = "identifier";
    public static final String EXTRA_URL = "url";

    /**
     * Literal placeholders that fillInUrl replaces with current session values, only when they
     * appear in the URL as passed in.
     */
    public static final String QUERY_PARAM_USERNAME = "$username";
    public static final String QUERY_PARAM_MAM_TOKEN = "$mam_token";
    public static final String QUERY_PARAM_APPKEY = "$base_appkey";
    public static final String QUERY_PARAM_LANGUAGE = "$language";


    public String mIdentifier;
    public String mUrl;
    /**
     * Stays MAIN unless the arguments carry EXTRA_FROM; doAfterWebServiceBinding may switch it
     * back to MAIN when the URL resolves to a module.
     */
    public From from = From.MAIN;

    @BindView(R.id.background_layout)
    public CoordinatorLayout backgroundLayout;
    @BindView(R.id.loading_tv)
    public TextView loadingTipsText;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.error_layout)
    public View error;
    @BindView(R.id.update_module_panel)
    public View updateModulePanel;
    @BindView(R.id.process_tv)
    public TextView processTv;
    @BindView(R.id.goback_iv)
    public ImageView goBackButton;
    @BindView(com.branoro.wrap.R.id.icon_iv)
    public ImageView iconIv;
    @BindView(com.branoro.wrap.R.id.error)
    public View errorLayout;
    @BindView(com.galmelix.base.R.id.container)
    public RelativeLayout container;


    /**
     * Passed along with the identifier to getSDFile2 to build the local page path of an installed
     * module.
     */
    public String h5File;
    public McWebView webView;
    public String titleWeb;
    public String title;

    public String imageUrl;
    public String wxUrl;
    public String content;
    public int shareRange = 2;

    /**
     * updateCheck makes the non-quick path of loadModule check for updates even for modules that
     * are not hidden; while mideaPay is true, fillInUrl leaves URLs containing "token" unparsed.
     */
    public boolean updateCheck = false, mideaPay = false;
    /**
     * Filled by the getServiceInfo callback and copied into title by loadUrlWeb, so it only takes
     * effect on loads that start after the callback has returned.
     */
    public String sharePageTitle;

    public Set<String> mCookieHostSet = new HashSet<>();

    /**
     * A null value falls back to Unknown when the user agent is built in initCordova.
     */
    public UserAgentType userAgentType = UserAgentType.Unknown;

    /**
     * These three values come from the startScroll event; the touch listener divides the raw y by
     * devicePixelRatio and compares the result with the band (h1, h2). While all three are still
     * zero, y/0 gives infinity (int max) or NaN (0), and neither can lie strictly between 0 and 0.
     */
    public float devicePixelRatio;
    public int h1;
    public int h2;

    // 接口
    public IApplication iApplication;
    /**
     * Remote interfaces, all assigned together on the first WebServiceConnectEvent and null before
     * that, so anything that runs earlier must not use them.
     */
    public IAttachment iAttachment;
    public IModule iModule;
    public IServiceNo iServiceNo;
    public IMap iMap;
    public IMop iMop;
    public IPlugin iPlugin;

    public ServiceInfo serviceInfo;
    /**
     * Set from the sid query parameter in fillInUrl; getServiceInfo fetches nothing while it is
     * empty.
     */
    public String serviceNoId;
    /**
     * Script run once at the next onResume and then cleared.
     */
    public String mH5CallbackFunction;
    /**
     * Cleared by the first onPageFinished; until then setUserVisibleHint and onResume may trigger
     * module loading again.
     */
    public boolean firstLoad = true; //是否是第一次加载
    public boolean isVisibleToUser = false;

    /**
     * Created in initCordova; onDestroy unregisters it from EventBus only if it never received its
     * connect event, because it unregisters itself after that event.
     */
    public BindWebService bindWebService;
    public BroadcastReceiver attachmentReceiver;
    public H5WalletInfo h5WalletInfo;
    /**
     * Written on an IO thread by handleLoadModule; null until that fetch completes, which the
     * visibility and resume checks rely on.
     */
    public ModuleInfo moduleInfo;

    /**
     * 拼接url参数
     * <p>
     * 1. 同步服务号Id
     * 2. 同步token
     * 3. 替换$username、$mam_token、$base_appkey、$language参数
     */
    private String fillInUrl(String url) throws RemoteException {

        // A null URL is returned unchanged.
        if (url != null) {
            // Placeholder checks below test this untouched copy, while the replacements run on
            // url, which the parser may already have rebuilt.
            String original = url;
            // For matching URLs the sid parameter is pulled into serviceNoId, and the URL is
            // rebuilt without encoding only when sid is non-empty.
            if (url.contains("vendor.example") || url.contains("articleDetail")) {
                URLParser parser = new URLParser(url);
                if (!TextUtils.isEmpty(parser.getParam("sid"))) {
                    serviceNoId = parser.getParam("sid");
                    url = parser.toStringWithOutEncode();
                }
            } else if (url.contains("token")) {
                Uri uri = Uri.parse(url);
                String replaceToken = uri.getQueryParameter("replaceToken");
                if (!mideaPay) {
                    URLParser parser = new URLParser(url);
                    if (TextUtils.equals("1", replaceToken)) {
                        parser.updateParams("token", iApplication.getAccessToken());
                    }
                    url = parser.toStringWithOutEncode();
                }
            }
            if (original.contains(QUERY_PARAM_USERNAME)) {
                // String.replace swaps every occurrence, so "?u=$username&v=$username" with uid
                // "abc" becomes "?u=abc&v=abc".
                url = url.replace(QUERY_PARAM_USERNAME, iApplication.getLastUid());
            }

            if (original.contains(QUERY_PARAM_MAM_TOKEN)) {
                url = url.replace(QUERY_PARAM_MAM_TOKEN, iApplication.getAccessToken());
            }
            if (original.contains(QUERY_PARAM_APPKEY)) {
                url = url.replace(QUERY_PARAM_APPKEY, iApplication.getAppkey());
            }
            if (original.contains(QUERY_PARAM_LANGUAGE)) {
                // The language is lower-cased before insertion, so "EN" would become "en".
                url = url.replace(QUERY_PARAM_LANGUAGE, LocaleHelper.getLanguage(getActivity()).toLowerCase());
            }
        }
        return url;
    }

    @NonNull
    private String getDomain(@NonNull String host) {
        String domain = host;
        // Hosts matched by the IP pattern are kept as they are, since cookie domains cannot be
        // widened for raw addresses.
        if (!Patterns.IP_ADDRESS.matcher(host).find()) {
            String[] parts = host.split("\\.");
            // Keeps only the last two labels with a leading dot, e.g. "a.b.example.com" becomes
            // ".example.com". A two-label host like "example.com" also becomes ".example.com".
            if (parts.length > 2) {
                domain = "." + parts[parts.length - 2] + "." + parts[parts.length - 1];
            } else {
                domain = "." + domain;
            }
        }
        return domain;
    }


    private void handleLoadModule(String identifier) {
        // The callable emits true when the widget is missing or deprecated, and that value
        // suppresses loading in the subscriber.
        Observable.fromCallable(() -> {
                    moduleInfo = iModule.getWidget(identifier);
                    return moduleInfo == null || moduleInfo.isDeprecated();
                }
        ).subscribeOn(Schedulers.io())
                .doOnSubscribe(__ -> runOnUiThread(() -> loadingTipsText.setText(R.string.get_module_widgets)))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    // When the fragment is hidden, nothing loads here; because moduleInfo is now
                    // set and firstLoad is still true, a later setUserVisibleHint(true) or
                    // onResume starts loadModule instead.
                    if (!e && isVisibleToUser) {
                        loadModule();
                    }
                }, MLog::e);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCordova() {
        // The progress bar is shown before init so the wait is visible; the WebView itself stays
        // invisible until one of the load paths makes it visible.
        progressBar.setVisibility(View.VISIBLE);
        // super.init() must run first because appView, which supplies the WebView, is only
        // available after it.
        super.init();

        webView = (McWebView) appView.getView();
        webView.setVisibility(View.INVISIBLE);
        // Both clients are built on the same parent engine as the view, so the engine's own
        // handling keeps running beneath the overrides in MyWebViewClient and MyWebChromeClient.
        webView.setWebViewClient(new MyWebViewClient(webView.getParentEngine()));
        webView.setWebChromeClient(new MyWebChromeClient(webView.getParentEngine()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        container.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, HTTP subresources inside HTTPS pages are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Fixes the text scale at 100 percent, so the system font size setting does not resize
        // page text.
        settings.setTextZoom(100);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        // The format string from the agent type receives the app version name, the language and
        // the package name, in that order; the result is appended to the default agent after
        // "/appConnect ".
        String userAgent = String.format((userAgentType == null ? UserAgentType.Unknown : userAgentType).getAgent(), AppUtils.getVersionName(getContext()), LocaleHelper.getLanguage(getContext()), getActivity().getPackageName());
        userAgent = settings.getUserAgentString() + String.format("/appConnect %s", userAgent);
        MLog.i("WebViewFragment#UserAgent : %s", userAgent);
        settings.setUserAgentString(userAgent);

        settings.setLoadsImagesAutomatically(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // If the web service is already connected, the constructor runs doAfterWebServiceBinding
        // synchronously, so loading can begin before the listener and cache settings below are
        // applied.
        bindWebService = new BindWebService();
        // Tapping the error layout reloads the current page rather than rerunning the module
        // lookup.
        errorLayout.setOnClickListener(v -> webView.reload());
        webView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    final float y = event.getY();
                    int yPos = (int) (y / devicePixelRatio);
                    // When a touch starts inside the scrollable band reported by the page, the
                    // parent is kept from intercepting the gesture. For example, with ratio 3,
                    // y=600 gives 200, which lies inside a band of 100 to 300.
                    if ((h1 < yPos) && (yPos < h2)) {
                        webView.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
            // Returns false so the WebView still handles every touch itself.
            return false;
        });
        // Cached resources are used whenever present, even stale ones, and the network is used
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setEnableSmoothTransition(true);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    private boolean isSpecialWeb(String identifier) {

        // Pages for these three identifiers have their downloads sent through iAttachment together
        // with the page cookies.
        return !TextUtils.isEmpty(identifier) && ("com.branoro.mideaemail".equals(identifier) ||
                "com.branoro.mip.todo".equals(identifier) ||
                "com.branoro.mip.schedule".equals(identifier));
    }

    @Override
    public void evaluateJavascript(String expression, ValueCallback<String> resultCallback) {
        // Below API 19 the expression runs as a javascript: URL, and resultCallback is never
        // invoked.
        if (Build.VERSION.SDK_INT >= 19) {
            this.webView.evaluateJavascript(expression, resultCallback);
        } else {
            this.webView.loadUrl("javascript:" + expression);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(WebViewFragment.class.getName());
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        mIdentifier = getArguments().getString(EXTRA_IDENTIFIER);
        mUrl = getArguments().getString(EXTRA_URL);
        // Keeps the MAIN default when the key is absent; newInstance only sets WEB when the
        // identifier is empty and the URL is not.
        if (getArguments().containsKey(EXTRA_FROM)) {
            from = (From) getArguments().getSerializable(EXTRA_FROM);
        }
        NBSFragmentSession.fragmentOnCreateEnd(WebViewFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(WebViewFragment.class.getName(), "com.drarezo.app.fragment.WebViewFragment", container);
        View view = inflater.inflate(R.layout.p_app_webview_fragment, container, false);
        // Binds the @BindView fields, which are null before this call and are used by initCordova
        // and the event handlers.
        ButterKnife.bind(this,view);
        NBSFragmentSession.fragmentOnCreateViewEnd(WebViewFragment.class.getName(), "com.drarezo.app.fragment.WebViewFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        if (iModule != null) {
            try {
                // Passes moduleInfo even when it is still null because the module fetch never
                // finished.
                iModule.refreshModule(moduleInfo);
            } catch (RemoteException e) {
                MLog.e(e);
            }
        }
        // The three cleanups share one try, so an exception from an earlier one skips the later
        // ones and is only logged.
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

        if (bindWebService != null && EventBus.getDefault().isRegistered(bindWebService)) {
            EventBus.getDefault().unregister(bindWebService);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // Ignores progress events for any other module and events that arrive before moduleInfo is
        // set.
        if (moduleInfo != null && moduleInfo.getIdentifier().equals(event.getModuleId())) {
            // Quick-enter mode reports progress on the update panel: state 3 hides the panel and
            // loads, 2 shows installing, 6 shows waiting, 1 shows the failure text, and any other
            // state shows the percentage, e.g. "...42%".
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
                return;
            }
            // Without quick-enter, the loading tip text is used instead, and state 1 has no case
            // of its own, so it falls through to the percentage text.
            if (event.getState() == 3) {
                loadModuleWeb(moduleInfo);
            } else if (event.getState() == 2) {
                loadingTipsText.setText(R.string.app_installing);
                loadingTipsText.setVisibility(View.VISIBLE);
            } else if (event.getState() == 6) {
                loadingTipsText.setText(R.string.waiting);
                loadingTipsText.setVisibility(View.VISIBLE);
            } else {
                loadingTipsText.setText(getString(R.string.downloading)+event.getProgress() + "%");
                loadingTipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WebViewFragment.class.getName(), "com.drarezo.app.fragment.WebViewFragment");
        super.onResume();
        // Runs the stored script once and clears it, so a later resume does not run it again.
        if (!TextUtils.isEmpty(mH5CallbackFunction)) {
            WebViewCompat.evaluateJavascript(webView, mH5CallbackFunction, __ -> MLog.d("H5CallbackFunction callback"));
            mH5CallbackFunction = null;
        }
        // A module fetched while the fragment was hidden loads here, because
        // setUserVisibleHint(true) reaches lazyLoad while firstLoad is still true.
        if (firstLoad && moduleInfo != null) {
            setUserVisibleHint(true);
        }
        //发送主页面刷新事件
        EventBus.getDefault().post(new MainProgressWebViewEvent());
        NBSFragmentSession.fragmentSessionResumeEnd(WebViewFragment.class.getName(), "com.drarezo.app.fragment.WebViewFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning false removes the idle handler after one run, so initCordova runs once, when
        // the main queue first goes idle after the view is created.
        Looper.myQueue().addIdleHandler(() -> {
            initCordova();
            return false;
        });
    }

    private void loadModule() {
        runOnUiThread(() -> {
            try {
                // The check can stop loading completely; nothing below runs when it returns false.
                if (!ModuleUIHelper.checkModule(getActivity(), moduleInfo, true)) {
                    return;
                }
                if (moduleInfo.getModType() == 1) {
                    // 外部链接
                    loadModuleWeb(moduleInfo);
                    return;
                }

                // Quick-enter order: an autoAdd launch of a non-favorite module adds it, a module
                // missing locally or marked updatable is updated, and only an installed, current
                // module loads at once. The update paths wait for progress events to call
                // loadModuleWeb.
                if (BuildConfigHelper.fH5QuickEnter()) {
                    if (getActivity().getIntent().getBooleanExtra("autoAdd", false) && !moduleInfo.isFavorite()) {
                        updateModuleV5(moduleInfo, true);
                        return;
                    } else if (!iModule.isExits(moduleInfo)) {
                        updateModuleV5(moduleInfo, false);
                        return;
                    } else if (moduleInfo.isUpdatable()) {
                        updateModuleV5(moduleInfo, false);
                        return;
                    }
                    loadModuleWeb(moduleInfo);
                    return;
                }
                // Otherwise updates are checked only for hidden modules or when updateCheck is
                // set. On Wi-Fi the update starts silently and the state 3 event loads the page
                // later; without Wi-Fi the user is asked first.
                if (moduleInfo.isHidden() || updateCheck) {
                    if (moduleInfo.isUpdatable() || !iModule.isExits(moduleInfo)) {
                        if (NetworkUtils.isWifiConnected(getActivity())) {
                            iModule.update(moduleInfo);
                        } else {
                            showUpdateDialog();
                        }
                        return;
                    }
                }
                loadModuleWeb(moduleInfo);
            } catch (RemoteException e) {
                MLog.e(e);
            }
        });
    }

    private void showUpdateModulePanel() {
        updateModulePanel.setVisibility(View.VISIBLE);
        loadingTipsText.setVisibility(View.GONE);
        // Without moduleInfo the panel is shown with no icon and no status text.
        if (moduleInfo != null) {
            GlideUtil.loadModuleIcon(iconIv, moduleInfo.getIcon());
            processTv.setText(R.string.waiting);
        }
    }

    private void updateModuleV5(ModuleInfo info, boolean add) {
        showUpdateModulePanel();
        try {
            if (add) {
                iModule.add(info);
            } else if (!info.isBusy()) {
                iModule.update(info);
            }
        } catch (RemoteException e) {
            MLog.e(e);
        }
    }

    private void showUpdateDialog() {
        runOnUiThread(() -> {
            // hasInit decides the dialog buttons: an installed module offers entering the current
            // version or updating, and a missing one offers cancel or install.
            boolean hasInit = ModuleBean.getInstance(getContext()).isExits(moduleInfo);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(R.string.app_update_no_wifi_tips)
                    .setNegativeButton(hasInit ? R.string.app_update_dialog_enter : com.branoro.wrap.R.string.cancel, (dialog, which) -> {
                        if (hasInit) {
                            loadModuleWeb(moduleInfo);
                        }
                    })
                    .setPositiveButton(hasInit ? com.branoro.wrap.R.string.update : com.branoro.wrap.R.string.install, (dialog, which) -> {
                        try {
                            iModule.update(moduleInfo);
                        } catch (RemoteException e) {
                            MLog.e(e);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            McDialogFragment.newInstance(alertDialog).show(getActivity().getSupportFragmentManager());
        });
    }

    private void loadModuleWeb(ModuleInfo moduleInfo) {
        runOnUiThread(() -> {
            // modType 0 loads the local package, 1 loads the module's foreign URL in this WebView,
            // and any other type is handed to an external app.
            if (moduleInfo.getModType() == 0) {
                loadModuleWebInit(moduleInfo.getIdentifier());
            } else if (moduleInfo.getModType() == 1) {
                mUrl = moduleInfo.getForeignUrl();
                loadUrlWeb();
                webView.setVisibility(View.VISIBLE);
            } else {
                ModuleUIHelper.callForeignApp(getActivity(), moduleInfo);
            }
        });
    }

    private void loadUrlWeb() {
        // A title from the service number wins over the page title, but only if it arrived before
        // this call.
        if (!TextUtils.isEmpty(sharePageTitle)) {
            title = sharePageTitle;
        }
        try {
            // If the remote call throws, mUrl keeps its unfilled value, because the assignment
            // never happens.
            mUrl = fillInUrl(mUrl);
        } catch (RemoteException e) {
            MLog.e(e);
        }
        String url;
        // MAIN and the web types load mUrl only when it is non-empty. The wallet type sends either
        // a GET or a POST of its UTF-8 encoded params. Other From values load nothing.
        switch (from) {
            case MAIN:
            case WEB:
            case WEB_NO_TITLE:
                url = mUrl;
                if (!TextUtils.isEmpty(url)) {
                    webView.setVisibility(View.VISIBLE);
                    loadUrl(url);
                }
                break;
            case WEB_WALLET:
                url = h5WalletInfo.getUrl();
                if (h5WalletInfo.isGetRequest()) {
                    loadUrl(url);
                } else {
                    webView.postUrl(url, h5WalletInfo.getParams().getBytes(StandardCharsets.UTF_8));
                }
                webView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setCookies() {
        try {
            // The config value is split on commas without trimming, so "a.com, .b.com" yields
            // "a.com" and " .b.com". An empty value falls back to the parent domain of the fixed
            // portal host.
            String configValue = iApplication.getSysConfigValue("acceptedDomains", "domains");
            String[] hosts = null;
            if (!TextUtils.isEmpty(configValue)) {
                hosts = configValue.split(",");
            } else {
                hosts = new String[]{getDomain(Uri.parse("https://portal.example").getHost())};
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            String sourceName = "XForwardedFor";
            String sourceValue = "portal.example";
            // Each host receives the six fixed cookies plus every entry of getCookies(), which is
            // fetched again for each host.
            for (String host : hosts) {
                cookieManager.setCookie(host, "accessToken=" + iApplication.getAccessToken());
                cookieManager.setCookie(host, sourceName + "=" + sourceValue);
                cookieManager.setCookie(host, "token=" + iApplication.getAccessToken());
                cookieManager.setCookie(host, "extraToken=" + iApplication.getExtraToken());
                cookieManager.setCookie(host, "username=" + iApplication.getLastUid());
                cookieManager.setCookie(host, "appkey=" + iApplication.getAppkey());

                Map<String, String> map = iApplication.getCookies();
                for (String key : map.keySet()) {
                    cookieManager.setCookie(host, key + "=" + map.get(key));
                }
            }

            // Flushes so the cookies are persisted before the request they are meant for.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            // Any failure, remote or local, stops the remaining cookie writes and is only logged.
            MLog.e(e);
        }
    }

    private void loadModuleWebInit(String identifier) {
        try {
            // When the package is not installed locally nothing loads, and the WebView stays
            // invisible.
            if (iModule.isExits(moduleInfo)) {
                loadUrl(WebAidlManger.getInterface().getIModule().getSDFile2(identifier, h5File));
                webView.setVisibility(View.VISIBLE);
            }
        } catch (RemoteException e) {
            MLog.e(e);
        }
    }

    /**
     * 重写URL加载.
     *
     * @param url
     */
    private boolean overrideUrlLoading(String url) {
        // Returns true when the navigation has been handled here and the WebView must not load it;
        // an empty URL returns false.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Web and file URLs without a "scheme" query parameter are checked against the in-page
            // command markers below; any other URL goes to the external-app branch.
            if ((TextUtils.isEmpty(scheme) || scheme.startsWith("http") || scheme.startsWith("file")) && TextUtils.isEmpty(uri.getQueryParameter("scheme"))) {
                // Exit and close markers are swallowed: the navigation is cancelled and nothing
                // else happens.
                if (url.toLowerCase().contains("mc_exit") || url.toLowerCase().contains("mc_close")) {
                    return true;
                } else if (url.toLowerCase().contains("mc_open_file")) {
                    try {
                        int index = url.indexOf("mc_open_file");
                        url = url.substring(index + "mc_open_file".length() + 1);
                        iAttachment.downloadFile1(url);
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                } else if (url.toLowerCase().contains("mc_widget_identifier")) {
                    try {
                        // The plugin extracts the URL extras as JSON, and the widget identifier
                        // from them opens a new web screen with From.MAIN.
                        JSONObject jsonObject = new JSONObject(iPlugin.getUrlExtras(url));
                        WebHelper.intent(getActivity()).identifier(jsonObject.optString("mc_widget_identifier")).from(From.MAIN).start();
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                } else if (url.contains("tel:")) {
                    try {
                        startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                } else if (url.contains("sms:")) {
                    try {
                        startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                } else if (url.toLowerCase().startsWith("mcwidgetidentifier:")) {
                    String identifier;
                    String[] params = url.split(":");
                    if (params.length >= 2) {
                        identifier = params[1];
                    } else {
                        identifier = null;
                    }
                    if (TextUtils.isEmpty(identifier)) {
                        return false;
                    }
                    WebHelper.intent(getActivity()).identifier(identifier).from(From.MAIN).start();
                    WebViewCompat.evaluateJavascript(this.webView, "mcWidgetIdentifierSucceed('Succeed')", s -> MLog.i("mcwidgetidentifier" + s));
                } else {
                    // Ordinary web and file URLs return false, so the WebView loads them itself.
                    return false;
                }
                return true;
            } else {
                // The app's own scheme is opened directly; any other scheme resolves its target
                // app, and that app is only started after the user confirms a dialog naming both
                // apps.
                if (TextUtils.equals(scheme, getString(R.string.url_scheme))) {
                    Intent schemeIntent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(schemeIntent);
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName componentName = intent.resolveActivity(getActivity().getPackageManager());
                        // A scheme that no installed app handles is dropped without any message.
                        if (componentName != null) {
                            String packageName = componentName.getPackageName();
                            PackageInfo info = getActivity().getPackageManager().getPackageInfo(packageName, 0);
                            if (info != null) {
                                String myApp = AppUtils.getAppName(getContext());
                                CharSequence openApp = info.applicationInfo.loadLabel(getActivity().getPackageManager());
                                new AlertDialog.Builder(getContext()).setMessage(getString(R.string.mc_open_scheme_app_tips_format, myApp, openApp)).setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                    startActivity(intent);
                                }).setNegativeButton(android.R.string.cancel, null).show();
                            }
                        }
                    } catch (Exception e) {
                        MLog.e(e.getMessage());
                    }
                }
                // All non-web schemes return true, so the WebView never tries to load them.
                return true;
            }
        }
        return false;
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private void registerReceivers() {
        MLog.d("Module web registerReceivers");
        // The receiver is created even when there is no activity to register it with; onDestroy
        // then unregisters it inside a try.
        attachmentReceiver = new AttachmentBroadcastReceiver(iAttachment);
        if (getActivity() != null) {
            getActivity().registerReceiver(attachmentReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    public static class AttachmentBroadcastReceiver extends BroadcastReceiver {
        public IAttachment mIAttachment;

        public AttachmentBroadcastReceiver(IAttachment attachment) {
            this.mIAttachment = attachment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // A broadcast without an id yields 0, and only ids that iAttachment accepts are
                // queried.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (mIAttachment.isValidDownloadId(downloadId)) {
                    mIAttachment.queryDownloadStatus(downloadId);
                }
            } catch (RemoteException e) {
                MLog.e(e);
            }

        }
    }

    private void setSpecialDownloadListener() {
        // ------ 设置特殊应用的下载监听
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // The special modules download through iAttachment with the URL's cookies and content
            // disposition, so the download runs with the page's session; all others use
            // WebFileHelper.
            if (isSpecialWeb(mIdentifier)) {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(url);
                try {
                    iAttachment.downloadFile(url, cookie, contentDisposition);
                } catch (RemoteException e) {
                    MLog.e(e);
                }
            } else {
                WebFileHelper.downloadFile(getActivity(), url, mimeType, null);
            }
        });
    }

    private void lazyLoad() {
        loadModule();
    }


    public class MyWebViewClient extends McWebViewClient {
        /**
         * Set when the main page fails to load; it is reset on each page start and read on finish
         * to decide whether the error layout stays visible.
         */
        public boolean loadFail = false;

        public MyWebViewClient(McWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Posts a page-start event on RxBus and hides the inline error view before the new
            // page renders.
            RxBus.getDefault().post(new ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_START));
            loadFail = false;
            error.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideTipsDialog();
            super.onPageFinished(view, url);
            // Clearing firstLoad here stops later visibility changes and resumes from starting the
            // module load again.
            firstLoad = false;
            RxBus.getDefault().post(new ModuleWebLoadEvent(ModuleWebLoadEvent.ACTION.PAGE_FINISH));
            if (!loadFail) {
                errorLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load of any resource whose certificate fails validation.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            boolean reloadType = false;
            switch (errorCode) {
                case WebViewClient.ERROR_HOST_LOOKUP:
                case WebViewClient.ERROR_CONNECT:
                case WebViewClient.ERROR_BAD_URL:
                case WebViewClient.ERROR_FILE:
                case WebViewClient.ERROR_FILE_NOT_FOUND:
                    reloadType = true;
                    break;
                default:
                    break;
            }
            // 子页面加载失败,避免重新加载主页面
            if (TextUtils.equals(failingUrl, view.getUrl()) && reloadType) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFail = true;
                runOnUiThread(() -> {
                    errorLayout.setVisibility(View.VISIBLE);
                    error.setVisibility(View.VISIBLE);
                });
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLog.i("overrideUrlLoading:" + url);
            try {
                // The fragment's own handling runs first; fillInUrl is evaluated only when that
                // returns false, and super then receives the URL with placeholders filled. A
                // RemoteException falls through and returns true, which blocks the navigation.
                return overrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, fillInUrl(url));
            } catch (RemoteException e) {
                MLog.e(e);
            }
            return true;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up, cookies are rewritten before every navigation so it carries
                // the current tokens; then super decides.
                setCookies();
            }
            return super.shouldOverrideUrlLoading(view, request);
        }


    }

    public class MyWebChromeClient extends McWebViewChromeClient {
        public MyWebChromeClient(McWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Turns on the crash reporter's JavaScript monitor each time progress changes.
            CrashReport.setJavascriptMonitor(webView, true);
            super.onProgressChanged(view, newProgress);
            try {
                Log.e("--web", "progress:" + newProgress + " ----time:" + System.currentTimeMillis());
                // At 100 the bar is hidden; below 100 it is updated and shown again if a new load
                // hid it.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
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
            // Only wallet pages hand the title to super; every other source keeps it in titleWeb.
            switch (from) {
                case WEB_WALLET:
                    super.onReceivedTitle(view, title);
                    break;
                default:
                    titleWeb = title;
                    break;
            }

        }
    }

    /**
     * Reached through BindWebService after the remote interfaces are set; cookies are set first so
     * the first request already carries the tokens.
     */
    public synchronized void doAfterWebServiceBinding() {
        setCookies();
        try {
            iPlugin.initScan(mIdentifier);
        } catch (RemoteException e) {
            MLog.e(e);
        }
        // 重定向到Web应用
        if (TextUtils.isEmpty(mIdentifier) && WebHelper.isH5Module(mUrl)) {
            mIdentifier = WebHelper.getIdentifierByUrl(mUrl);
            if (!TextUtils.isEmpty(mIdentifier)) {
                from = From.MAIN;
            }
        }
        if (WebHelper.isH5Module(mUrl)) {
            try {
                JSONObject object = WebHelper.getExtraByUrl(mUrl);
                // Extras are forwarded only when the JSON has at least two entries.
                if (object != null && object.length() > 1) {
                    WebAidlManger.getInterface().getIPlugin().setExtraByIdentifier(mIdentifier, object.toString());
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        }

        switch (from) {
            case MAIN:
                handleLoadModule(mIdentifier);
                break;
            case WEB:
            case WEB_NO_TITLE:
            case WEB_WALLET:
                // 完善http协议
                if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http") && !mUrl.contains("https") && !mUrl.contains("ftp") && !mUrl.startsWith("file://")) {
                    mUrl = "http://" + mUrl;
                }
                loadUrlWeb();
                break;
            default:
                break;
        }
        // -----设置特殊下载器
        setSpecialDownloadListener();
        registerReceivers();

        // No scheduler is given, so getServiceInfo runs synchronously on this thread; its callback
        // fills sharePageTitle only after the first loadUrlWeb has already run.
        Observable.fromCallable(() -> {
                    getServiceInfo();
                    return true;
                }
        ).doOnError(MLog::e).subscribe();
    }

    public class BindWebService {

        /**
         * Guards against double setup, since both the sticky event delivered during register and
         * the direct call in the constructor can reach onEvent.
         */
        public boolean hasInit = false;

        public BindWebService() {
            EventBus.getDefault().register(this);
            // When the service is already connected, setup runs immediately instead of waiting for
            // an event.
            if (WebAidlManger.isConnected()) {
                onEvent(new WebServiceConnectEvent(null));
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onEvent(WebServiceConnectEvent event) {
            if (!hasInit) {
                hasInit = true;
                iModule = WebAidlManger.getInterface().getIModule();
                iApplication = WebAidlManger.getInterface().getIApplication();
                iServiceNo = WebAidlManger.getInterface().getIServiceNo();
                iAttachment = WebAidlManger.getInterface().getIAttachment();
                iMap = WebAidlManger.getInterface().getIMap();
                iMop = WebAidlManger.getInterface().getIMop();
                iPlugin = WebAidlManger.getInterface().getIPlugin();
                // Unregisters after the first connection, so later connect events do not rerun
                // setup.
                EventBus.getDefault().unregister(this);
                doAfterWebServiceBinding();
            }
        }
    }

    /**
     * 获取服务号信息
     */
    public void getServiceInfo() throws RemoteException {
        // Does nothing until fillInUrl has found a sid; the title is resolved for the current
        // locale's string form.
        if (!TextUtils.isEmpty(serviceNoId)) {

            iServiceNo.fetchSubscribe(serviceNoId, new IGetServiceInfoCallBack.Stub() {
                @Override
                public void callBack(ServiceInfo serviceInfo) throws RemoteException {
                    WebViewFragment.this.serviceInfo = serviceInfo;
                    if (WebViewFragment.this.serviceInfo != null) {
                        Locale locale = LocaleHelper.getLocale(getAppContext());
                        sharePageTitle = WebViewFragment.this.serviceInfo.getServiceTitle(locale.toString());
                    }
                }
            });
        }
    }

    public static WebViewFragment newInstance(String identifier, String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IDENTIFIER, identifier);
        bundle.putString(EXTRA_URL, url);
        // Only an empty identifier with a non-empty URL marks the fragment as WEB, e.g.
        // newInstance(null, "x.com"). A call like newInstance("id", null) keeps MAIN.
        if (TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(url)) {
            bundle.putSerializable(EXTRA_FROM, From.WEB);
        }
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    /**
     * 替JS注入回调业务.
     *
     * @param h5CallbackFunction
     */
    public void setH5CallbackFunction(String h5CallbackFunction) {
        // Stored until the next onResume, which evaluates it once in the WebView.
        this.mH5CallbackFunction = h5CallbackFunction;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WebViewFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Loads the module once it is visible, fetched and not yet finished loading; any of these
        // conditions may become true last, so onResume and handleLoadModule check them too.
        if (isVisibleToUser && firstLoad && moduleInfo != null) {
            lazyLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebViewScrollEvent event) {
        switch (event.getAction()) {
            // Only "startScroll" events on the visible fragment update the band; getH2 is added to
            // h1, so h1=100 with getH2=200 gives a band of 100 to 300.
            case "startScroll":
                if (isVisibleToUser) {
                    h2 = event.getH2() + event.getH1();
                    h1 = event.getH1();
                    devicePixelRatio = event.getDevicePixelRatio();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WebViewFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(WebViewFragment.class.getName(), "com.drarezo.app.fragment.WebViewFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(WebViewFragment.class.getName(), "com.drarezo.app.fragment.WebViewFragment");
    }
}
