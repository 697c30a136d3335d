/*
 * Shows either a web page or an installed module inside a fragment. The URL from the fragment
 * arguments becomes a ModuleInfo: it is built directly for a web URL, or looked up in the module
 * database by identifier, with widgets fetched first when the module is absent. Loading waits
 * until the fragment is visible, and firstLoad keeps setUserVisibleHint, onResume and the widget
 * callback from starting it twice. Module download and install events update the loading text and
 * load the module's local files once ready. MyWebViewClient intercepts app-specific links and
 * fills account values into other URLs, and the overridden loadUrl stores the access token as a
 * cookie.
 */
package com.drarezo.found.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.URLParser;
import com.drarezo.webcore.McWebView;
import com.drarezo.webcore.McWebViewChromeClient;
import com.drarezo.webcore.McWebViewClient;
import com.drarezo.webcore.McWebViewEngine;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.CommonApplication;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.events.TitleBarEvent;
import com.branoro.fragment.MideaCordovaFragment;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.bean.AfterGetWidgets;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.web.WebAidlManger;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.web.mime.MimeTypeUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@NBSInstrumented
public class FoundWebFragment extends MideaCordovaFragment {

    /**
     * The URL is stored under the "url" key, which getUrl reads back once the view exists.
     */
    public static FoundWebFragment newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        FoundWebFragment fragment = new FoundWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.drag_layout)
    public RelativeLayout drag_layout;
    @BindView(R.id.loading_tv)
    public TextView loading_tv;
    @BindView(com.galmelix.base.R.id.container)
    public RelativeLayout container;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.loading_layout)
    public View loadingLayout;
    @BindView(R.id.loading_pb)
    public ProgressBar loadingPb;
    @BindView(R.id.mc_common_title_rl)
    public View mc_common_title_rl;
    /**
     * True until a lazy load starts or a page finishes loading, and set back to true by resetLoad.
     */
    public boolean firstLoad = true;

    public McWebView webView;
    /**
     * Its agent template gets the app version and language in afterViews.
     */
    public UserAgentType userAgentType = UserAgentType.FOUND;
    /**
     * Stays null until initByUrl resolves it, either synchronously for web URLs or asynchronously
     * from the database.
     */
    public ModuleInfo moduleInfo;
    /**
     * Holds the "extras" value parsed from the URL, which loadModule registers with PluginBean
     * under the module identifier.
     */
    public String h5ExtraStr;

    public String url;

    public boolean loadFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(FoundWebFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(FoundWebFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FoundWebFragment.class.getName(),
                "com.drarezo.found.fragment.FoundWebFragment", container);
        View view = inflater.inflate(R.layout.fragment_found_web, container, false);
        // Fills the @BindView fields through FoundWebFragment_ViewBinding; init and afterViews
        // rely on them being set.
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(FoundWebFragment.class.getName(),
                "com.drarezo.found.fragment.FoundWebFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderPadding(drag_layout);

        // init must run first, because afterViews reads the web view from appView.
        init();
        afterViews();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FoundWebFragment.class.getName(),
                "com.drarezo.found.fragment.FoundWebFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FoundWebFragment.class.getName(),
                "com.drarezo.found.fragment.FoundWebFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FoundWebFragment.class.getName(), this);
        super.onPause();
    }

    /**
     * The subscription is sticky, so the last posted TitleBarEvent is delivered on registration
     * even if it was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TitleBarEvent event) {
        if (event.show) {
            mc_common_title_rl.setVisibility(View.VISIBLE);
        } else {
            mc_common_title_rl.setVisibility(View.GONE);
        }
    }

    @McAspect
    private void setHeaderPadding(RelativeLayout view) {

    }

    @Override
    public void init() {
        // Times each of the two phases in milliseconds and logs the result.
        long start = System.currentTimeMillis();

        appView = makeWebView();

        long makeWebViewTime = System.currentTimeMillis() - start;
        MLog.d("Cordova#makeWebView >>> time: %d", makeWebViewTime);
        start = System.currentTimeMillis();

        createViews();
        // A view that is already initialized is not initialized again, but the plugin manager is
        // still passed to onCordovaInit.
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(appView.getPluginManager());

        long initTime = System.currentTimeMillis() - start;
        MLog.d("Cordova#init other >>> time: %d", initTime);
    }

    public void afterViews() {

        // The cast requires the engine's view to be an McWebView, or a ClassCastException is
        // thrown.
        webView = (McWebView) appView.getView();

        // The view stays hidden until a load path makes it VISIBLE: loadModule, loadModuleWeb or
        // loadModuleWebInit.
        webView.setVisibility(View.INVISIBLE);
        // Both clients are built on the parent engine, so the base web-view handling still runs
        // beneath the overrides.
        webView.setWebViewClient(new MyWebViewClient(webView.getParentEngine()));
        webView.setWebChromeClient(new MyWebChromeClient(webView.getParentEngine()));
        container.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        WebSettings setting = webView.getSettings();
        setting.setGeolocationEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        // The agent template is formatted with the app version and language, then appended to the
        // default agent as "/corpApp " followed by that result.
        String v = String.format(userAgentType.getAgent(), URL.APP_VERSION, LocaleHelper.getLanguage(getContext()));
        String agent = setting.getUserAgentString() + String.format("/corpApp %s", v);
        MLog.d("ModuleWebActivity#UserAgent : %s", agent);
        setting.setUserAgentString(agent);
        // Below KitKat, automatic image loading starts off and is switched on by onPageFinished
        // once the first page is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setting.setLoadsImagesAutomatically(true);
        } else {
            setting.setLoadsImagesAutomatically(false);
        }

        // Runs last, because it can start a load that needs the settings and clients above.
        getUrl();
    }

    @McAspect
    private void getUrl() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            if (!TextUtils.isEmpty(url)) {
                initByUrl(url);
            } else {
                ToastUtils.showShort(mContext, "url is null!");
            }
        }
    }

    public void initByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        // A web URL needs no database lookup. A ModuleInfo of type 1 is built around it, and
        // setUserVisibleHint(true) starts the lazy load right away while firstLoad is still true.
        if (WebHelper.isWebUrl(url)) {
            moduleInfo = new ModuleInfo();
            moduleInfo.setModType(1);
            moduleInfo.setWidgetType(1);
            moduleInfo.setForeignUrl(url);
            setUserVisibleHint(true);
            return;
        }
        try {
            // Both the module identifier and the optional extras JSON come from the URL itself.
            String identifier = WebHelper.getIdentifierByUrl(url);
            JSONObject extras = WebHelper.getExtraByUrl(url);
            if (extras != null) {
                h5ExtraStr = extras.optString("extras");
            }
            // finish here only switches the loading UI to the reload prompt; the fragment stays.
            if (TextUtils.isEmpty(identifier)) {
                MLog.e(getString(R.string.module_param_error));
                finish();
                return;
            }
            // Look the module up in the database; if it is missing, fetch the widgets first
            Observable.just(identifier)
                    .subscribeOn(Schedulers.io())
                    .map(id -> (moduleInfo = ModuleDao.getInstance(CommonApplication.getApp())
                            .queryForIdentifier(identifier)) == null)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(notFound -> {
                        // The lookup ran on an io thread and assigned moduleInfo as a side effect;
                        // notFound is true when it returned null.
                        if (notFound) {
                            // Refreshes the widget list and then queries again. If the module is
                            // still missing, moduleInfo stays null and setUserVisibleHint starts
                            // no load.
                            ModuleBean.getInstance(CommonApplication.getApp()).getWidgets(new AfterGetWidgets() {
                                @Override
                                public void doAfter() {
                                    try {
                                        moduleInfo = ModuleDao.getInstance(CommonApplication.getApp())
                                                .queryForIdentifier(identifier);
                                        setUserVisibleHint(true);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, false);
                        } else {
                            setUserVisibleHint(true);
                        }
                    }, throwable -> MLog.e(throwable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the next visible hint or resume load the module again.
     */
    public void resetLoad() {
        firstLoad = true;
    }

    private void lazyLoad() {
        // The flag is cleared before loading, so a setUserVisibleHint or onResume during the load
        // will not start a second one.
        firstLoad = false;
        loadModule();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, FoundWebFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // For example, the first resume with moduleInfo set loads the module; a later resume finds
        // firstLoad false and does nothing.
        if (isVisibleToUser && firstLoad) {
            if (moduleInfo != null) {
                lazyLoad();
            }
        }
    }

    /**
     * Shows the spinner with the fetching-widgets text and removes any click listener from the
     * loading layout.
     */
    private void handleLoadModule(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            ToastUtils.showShort(mContext, R.string.module_param_error);
            return;
        }
        loadingLayout.setOnClickListener(null);
        loadingPb.setVisibility(View.VISIBLE);
        loading_tv.setText(R.string.get_module_widgets);
    }

    /**
     * Only changes the loading UI: the spinner is hidden and the click-to-reload text is shown.
     */
    public void finish() {
        loadingPb.setVisibility(View.GONE);
        loading_tv.setText(R.string.pdf_click_reload);
    }

    private void loadModule() {
        // Tries to resolve the module again from the stored url. On the database path the result
        // arrives asynchronously.
        if (moduleInfo == null && !TextUtils.isEmpty(url)) {
            initByUrl(url);
        }
        if (moduleInfo == null) {
            ToastUtils.showShort(mContext, R.string.module_not_exist);

        }
        // The extras are registered before the module loads, keyed by the module identifier.
        if (!TextUtils.isEmpty(h5ExtraStr)) {
            PluginBean.getInstance(getActivity()).setExtrasStr(moduleInfo.getIdentifier(), h5ExtraStr);
        }

        // Runs the branch through an RxJava emission on the main thread, so web-view and UI calls
        // happen there.
        Flowable.just(0).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            // A type 1 module is a plain web URL, and this loads the url field taken from the
            // arguments.
            if (moduleInfo.getModType() == 1) {
                loadUrl(url);
                webView.setVisibility(View.VISIBLE);
            } else {
                //检查模块
                boolean isCanLoad = ModuleUIHelper.checkModule(getActivity(), moduleInfo, false);
                if (isCanLoad) {
                    // For a hidden module, local files are used directly only if it is not
                    // updatable and they exist. Otherwise update is started, and the RefreshModule
                    // events load it when ready.
                    if (moduleInfo.isHidden()) {
                        //hidden模块，判断是否可更新
                        if (!moduleInfo.isUpdatable()) {
                            //判断模块是否存在
                            boolean isExits = ModuleBean.getInstance(CommonApplication.getApp()).isExits(moduleInfo);
                            if (isExits) {
                                loadModuleWeb(moduleInfo);
                            } else {
                                ModuleBean.getInstance(CommonApplication.getApp()).update(moduleInfo);
                            }
                        } else {
                            ModuleBean.getInstance(CommonApplication.getApp()).update(moduleInfo);
                        }
                    } else {
                        // A module that is not hidden is loaded straight away.
                        loadModuleWeb(moduleInfo);
                    }
                }
            }
        });
    }

    private void loadModuleWeb(ModuleInfo module) {
        // Wrapped in runOnUiThread because the progress event handler also calls it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 0 loads local module files, type 1 a foreign URL, and any other type is
                // handed to an external app.
                if (module.getModType() == 0) {
                    loadModuleWebInit(module.getIdentifier());
                } else if (module.getModType() == 1) {
                    loadUrl(module.getForeignUrl());
                    webView.setVisibility(View.VISIBLE);
                } else {
                    ModuleUIHelper.callForeignApp(getActivity(), module);
                }
            }
        });

    }

    private void loadModuleWebInit(String identifier) {
        // Existence is checked on the moduleInfo field, while the loaded path is built from the
        // identifier argument.
        boolean isExists = ModuleBean.getInstance(CommonApplication.getApp()).isExits(moduleInfo);
        if (isExists) {
            try {
                // Calls super.loadUrl directly, so this path sets no token cookie.
                super.loadUrl(URL.getSDFile(identifier));
                webView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MLog.e(e);
            }
        } else {
            finish();

        }
    }

    /**
     * After the base load, setTokenInCookies takes the cookie host from the url field, not from
     * this argument.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        setTokenInCookies();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleChangeEvent event) {
        // Reacts only to the module this fragment shows, and loads its local files once the change
        // arrives.
        if (moduleInfo != null && event.getModule() != null && moduleInfo.getIdentifier().equals(event.getModule().getIdentifier())) {
            loading_tv.setVisibility(View.GONE);
            loadModuleWebInit(moduleInfo.getIdentifier());

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        if (moduleInfo != null && moduleInfo.getIdentifier().equals(event.getModuleId())) {
            // State 3 means ready and loads the module. State 2 shows installing and 6 shows
            // waiting. Any other state shows downloading plus a percent, for example 42 as
            // "<downloading>42%".
            if (event.getState() == 3) {
                loadModuleWeb(moduleInfo);
            } else if (event.getState() == 2) {
                //安装模块中
                loading_tv.setText(R.string.app_installing);
                loading_tv.setVisibility(View.VISIBLE);
            } else if (event.getState() == 6) {
                //等待中
                loading_tv.setText(R.string.waiting);
                loading_tv.setVisibility(View.VISIBLE);
            } else {
                //下载中
                loading_tv.setText(getString(R.string.downloading) + event.getProgress() + "%");
                loading_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        // A failed refresh of this module leaves the reload prompt on screen.
        if (moduleInfo != null && moduleInfo.getIdentifier().equals(event.getModule().getIdentifier())) {
            finish();
        }

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FoundWebFragment.class.getName(),
                "com.drarezo.found.fragment.FoundWebFragment");
        super.onResume();
        // Resume also starts the lazy load when the module is resolved but no load has begun.
        if (firstLoad) {
            if (moduleInfo != null) {
                setUserVisibleHint(true);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(FoundWebFragment.class.getName(),
                "com.drarezo.found.fragment.FoundWebFragment");
    }

    /**
     * Fills account values into a URL before the base client handles it. A trusted host, or a
     * local articleDetail page, gets token and username set without encoding. Otherwise username
     * is replaced if the URL mentions it, and token only for file URLs. Then the $username,
     * $mam_token and $language placeholders are substituted. A null url is returned unchanged, and
     * RemoteException from the service calls outside the inner try propagates.
     */
    private String fillInUrl(String url) throws RemoteException {
        if (url != null) {
            String result = url;
            if (isTrustedHost(url) || (url.contains("articleDetail") && isLocalUrl(url))) {
                try {
                    URLParser parser = new URLParser(url);
                    parser.updateParamsWithOutEncode("token", WebAidlManger.getInterface().getIApplication().getAccessToken());
                    parser.updateParamsWithOutEncode("username", WebAidlManger.getInterface().getIApplication().getLastUid());
                    result = parser.toStringWithOutEncode();
                } catch (Exception e) {
                    MLog.e(e);
                    e.printStackTrace();
                }
            } else {
                if (url.contains("username")) {
                    URLParser parser = new URLParser(url);
                    parser.updateParams("username", WebAidlManger.getInterface().getIApplication().getLastUid());
                    result = parser.toStringWithOutEncode();
                }
                if (url.contains("token") && isLocalUrl(url)) {
                    URLParser parser = new URLParser(result);
                    parser.updateParams("token", WebAidlManger.getInterface().getIApplication().getAccessToken());
                    result = parser.toStringWithOutEncode();
                }
            }
            // The test uses the original url, but the replacement works on the result built so
            // far.
            if (url.contains("$username")) {
                result = result.replace("$username", WebAidlManger.getInterface().getIApplication().getLastUid());
            }
            if (url.contains("$mam_token")) {
                result = result.replace("$mam_token", WebAidlManger.getInterface().getIApplication().getAccessToken());
            }
            if (url.contains("$language")) {
                try {
                    String language = WebAidlManger.getInterface().getIApplication().getLanguage();
                    // An empty language falls back to "zh", and the value is lowercased; for
                    // example "$language" with an empty language becomes "zh".
                    language = TextUtils.isEmpty(language) ? "zh" : language;
                    result = result.replace("$language", language.toLowerCase());
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
            url = result;
        }
        return url;
    }

    private static boolean isTrustedHost(String url) {
        // A URL without a host, such as a file URL, is never trusted; the host comparison ignores
        // case.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("corp.example") || host.endsWith(".corp.example");
    }

    private static boolean isLocalUrl(String url) {
        // The scheme test ignores case, so "FILE:" also counts as local.
        return "file".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    public class MyWebViewClient extends McWebViewClient {

        public MyWebViewClient(McWebViewEngine mcWebViewEngine) {
            super(mcWebViewEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // A finished page clears firstLoad, so a later resume does not reload.
                firstLoad = false;
                if (webView.getSettings() != null) {
                    // Switches images back on where afterViews disabled them below KitKat.
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLog.i("overrideUrlLoading:" + url);
            try {
                // App-specific links are handled first. Any other URL goes to the base client
                // after fillInUrl, and a RemoteException ends in true, which blocks the
                // navigation.
                return overrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, fillInUrl(url));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public class MyWebChromeClient extends McWebViewChromeClient {
        /**
         * Page titles are ignored.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Requests coarse and fine location at runtime and passes the result to the page's
            // origin with retain set to true.
            BoePermissions permissions = new BoePermissions(getActivity());
            permissions.request2(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(isSuccess -> {
                callback.invoke(origin, isSuccess, true);
            });
        }

        public MyWebChromeClient(McWebViewEngine webViewEngine) {
            super(webViewEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                // At 100 the bar hides; below that it shows the value and reappears if hidden.
                if (newProgress >= 100) {
                    progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progress_bar.setProgress(newProgress);//设置进度值
                    if (!progress_bar.isShown()) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                MLog.e(e);
            }
        }
    }

    /**
     * Checks run in order and the first match wins; true means the URL was handled here and the
     * web view should not load it. The mc_ markers are matched case-insensitively, but tel: and
     * sms: are matched as written.
     */
    private boolean overrideUrlLoading(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String type = MimeTypeUtils.getMimeType(url);
                if (url.toLowerCase().contains("mc_exit")) {
                    getActivity().finish();
                    return true;
                }

                if (url.toLowerCase().contains("mc_open_file")) {
                    url = url.substring(url.indexOf("mc_open_file") + 12 + 1);
                    WebAidlManger.getInterface().getIAttachment().downloadFile1(url);
                    return true;
                }

                if (url.toLowerCase().contains("mc_widget_identifier")) {
                    // The plugin service turns the URL's extras into JSON, and the module named by
                    // mc_widget_identifier is opened.
                    JSONObject urlExtras = new JSONObject(WebAidlManger.getInterface().getIPlugin().getUrlExtras(url));
                    String identifier = urlExtras.optString("mc_widget_identifier");
                    WebHelper.intent(getActivity())
                            .identifier(identifier)
                            .from(From.MAIN)
                            .start();
                    return true;
                }

                if (url.toLowerCase().contains("com/map/mam/apps/download")) {
                    // App download links are passed to an external viewer through ACTION_VIEW.
                    Intent t = new Intent();
                    t.setAction(Intent.ACTION_VIEW);
                    t.setData(Uri.parse(url));
                    startActivity(t);
                    return true;
                }

                if (url.contains("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }

                if (url.contains("sms:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    return true;
                }
                if (url.toLowerCase().startsWith("mcwidgetidentifier:")) {
                    // For example "mcwidgetidentifier:abc" splits into two parts, giving
                    // identifier "abc". An empty identifier returns false so the web view loads
                    // the URL itself.
                    String[] splits = url.split(":");
                    String identifier = null;
                    if (splits.length >= 2) {
                        identifier = splits[1];
                    }
                    if (TextUtils.isEmpty(identifier)) {
                        return false;
                    }
                    WebHelper.intent(getActivity())
                            .identifier(identifier)
                            .from(From.MAIN)
                            .start();
                    return true;
                }

                // PDF links are not loaded in the web view
                if (TextUtils.equals(type, "application/pdf")) {
                    return true;
                }

            }
        } catch (Exception e) {
            MLog.e(e);
        }
        // Empty URLs, unmatched URLs and failures all return false so normal loading goes on.
        return false;
    }

    //token保存到cookies里
    private void setTokenInCookies() {
        try {
            // createInstance has to come before CookieSyncManager.getInstance in the sync call
            // below.
            CookieSyncManager.createInstance(getContext());//save cookies
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // Uses the url field; a malformed value throws and is only printed.
            java.net.URL urlData = new java.net.URL(url);
            String host = urlData.getHost();

            if (host != null && host.contains(".")) {
                // Keeps the host from its first dot, so "app.x.y" becomes ".x.y" and sibling
                // subdomains also receive the cookie. A host without a dot, or the empty host of a
                // file URL, gets no cookie.
                host = host.substring(host.indexOf("."));

                String token = MapSDK.getAccessToken();

                String tokenStr = "token=" + token;
                cookieManager.setCookie(host, tokenStr);
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
