/*
 * Renders one Weex page inside a fragment and forwards the fragment's lifecycle to the rendering
 * instance. newInstance passes in the bundle URL and page name as arguments. onCreate reads them,
 * inflates a container view once and creates the WXSDKInstance. When the fragment view is created,
 * rendering starts from a local file or a remote URL, and the instance hands back its root view
 * through the render listener, which adds it to the container. Network-monitoring trace calls
 * bracket several lifecycle methods.
 */
package com.drarezo.weex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseFragment;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class WeexFragment extends BaseFragment implements IWXRenderListener {

    /**
     * BUNDLE URL
     */
    public static final String BUNDLE_URL = "bundleUrl";
    public static final String PAGE_NAME = "pageName";
    /**
     * Prefix that marks a bundle to be loaded from a local file or asset instead of over the
     * network.
     */
    public static final String LOCAL_FILE_SCHEMA = "file://";
    public WXSDKInstance mWXSDKInstance;
    /**
     * Inflated once in onCreate and returned by every onCreateView, so the rendered page survives
     * view recreation.
     */
    public RelativeLayout mContainer;
    public String mBundleUrl;
    public String mPageName;

    public static WeexFragment newInstance(String name, String bundleUrl) {
        Bundle args = new Bundle();
        WeexFragment fragment = new WeexFragment();
        args.putString(BUNDLE_URL, bundleUrl);
        args.putString(PAGE_NAME, name);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace start comes before super.onCreate and the end call is the last step, so the
        // trace covers the whole method.
        NBSTraceEngine.startTracingInFragment("com.drarezo.weex.WeexFragment");

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mContainer = (RelativeLayout) View.inflate(getContext(), R.layout.fragment_weex, null);
        if (args != null) {
            mBundleUrl = args.getString(BUNDLE_URL);
            mPageName = args.getString(PAGE_NAME);
        }
        // With a URL but no name, the name becomes the text after the last slash. For example,
        // "pages/home/index.js" gives "index.js". A URL with no slash gives itself, because
        // lastIndexOf returns -1 and -1 + 1 = 0.
        if (!TextUtils.isEmpty(mBundleUrl) && TextUtils.isEmpty(mPageName)) {
            mPageName = mBundleUrl.substring(mBundleUrl.lastIndexOf('/') + 1);
        }
        // Created with the host activity, so the fragment must already be attached here.
        // Registering itself makes this fragment receive onViewCreated and the other render
        // callbacks.
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.registerRenderListener(this);

        NBSFragmentSession.fragmentOnCreateEnd(WeexFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //当fragment调用onCreateView时，调用该方法
        NBSFragmentSession.fragmentOnCreateViewBegin(WeexFragment.class.getName(), "com.drarezo.weex.WeexFragment", container);
        // A view can have only one parent, so the kept container is detached from its previous
        // parent before it is returned again.
        if (mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        View contentView = mContainer;
        //当Fragment已经被创造时，调用该方法
        NBSFragmentSession.fragmentOnCreateViewEnd(WeexFragment.class.getName(), "com.drarezo.weex.WeexFragment");
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle override calls super first and then forwards the same event to the
        // instance when one exists.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WeexFragment.class.getName(), this);
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WeexFragment.class.getName(), "com.drarezo.weex.WeexFragment");
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(WeexFragment.class.getName(), "com.drarezo.weex.WeexFragment");
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(WeexFragment.class.getName(), "com.drarezo.weex.WeexFragment", this);

        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
        NBSFragmentSession.fragmentStartEnd(WeexFragment.class.getName(), "com.drarezo.weex.WeexFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is rendered when there is no bundle URL.
        if (!TextUtils.isEmpty(mBundleUrl)) {
            if (mBundleUrl.startsWith(LOCAL_FILE_SCHEMA)) {
                mWXSDKInstance.render(mPageName, WXFileUtils.loadFileOrAsset(mBundleUrl.substring(LOCAL_FILE_SCHEMA.length()), getContext()), null, null, WXRenderStrategy.APPEND_ASYNC);
            } else {
                // Remote bundles are fetched by the instance, and the options map passes the URL
                // to the page under the bundleUrl key.
                Map<String, Object> options = new HashMap<>();
                options.put(BUNDLE_URL, mBundleUrl);
                // With APPEND_ASYNC, rendering finishes asynchronously, and the root view arrives
                // later through onViewCreated(WXSDKInstance, View).
                mWXSDKInstance.renderByUrl(mPageName, mBundleUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
            }
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Render-listener callback, separate from the fragment's own onViewCreated; it attaches
        // the page's root view to the kept container.
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes are reported to the tracing session before the fragment records them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.drarezo.weex.WeexFragment");
        super.setUserVisibleHint(isVisibleToUser);
    }
}
