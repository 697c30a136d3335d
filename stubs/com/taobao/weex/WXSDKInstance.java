// Stand-in for the Weex SDK (com.taobao.weex, not served by the registries reached here): only the members this app
// calls. It has no JavaScript engine and no renderer: a page's bundle is read (a file, or fetched through the
// configured http adapter) and the listener gets an empty root view and its render callbacks, as the SDK hands them.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.utils.WXFileUtils;

import java.util.List;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One page instance. A page's script is not run: rendering hands the listener an empty root view
 * (onViewCreated, then onRenderSuccess); a bundle that can't be had is reported by onException.
 */
public class WXSDKInstance {

    public static final String ERR_JS_ENGINE = "wx_create_instance_error";
    public static final String ERR_DOWNLOAD = "wx_network_error";

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context mContext;
    private final String mInstanceId = String.valueOf(NEXT_ID.getAndIncrement());
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener mRenderListener;
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        if (TextUtils.isEmpty(template)) {
            report(ERR_JS_ENGINE, "no bundle to render " + pageName);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mRenderListener == null) {
                    return;
                }
                View root = new FrameLayout(mContext);
                mRenderListener.onViewCreated(WXSDKInstance.this, root);
                mRenderListener.onRenderSuccess(WXSDKInstance.this, root.getWidth(), root.getHeight());
            }
        });
    }

    /** A "file://" bundle is read from its file, any other is fetched through the engine's http adapter. */
    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
            final String jsonInitData, final WXRenderStrategy flag) {
        if (url != null && url.startsWith("file://")) {
            render(pageName, WXFileUtils.loadFileOrAsset(url, mContext), options, jsonInitData, flag);
            return;
        }
        InitConfig config = WXSDKEngine.getConfig();
        IWXHttpAdapter adapter = config == null ? null : config.getHttpAdapter();
        if (adapter == null || TextUtils.isEmpty(url)) {
            report(ERR_DOWNLOAD, "no http adapter to fetch " + url);
            return;
        }
        WXRequest request = new WXRequest();
        request.url = url;
        request.method = "GET";
        request.instanceId = mInstanceId;
        adapter.sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                if ("200".equals(response.statusCode) && response.originalData != null) {
                    render(pageName, new String(response.originalData, java.nio.charset.StandardCharsets.UTF_8),
                            options, jsonInitData, flag);
                } else {
                    report(ERR_DOWNLOAD, "bundle " + url + ": " + response.statusCode + " " + response.errorMsg);
                }
            }
        });
    }

    private void report(final String errCode, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mRenderListener != null) {
                    mRenderListener.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        });
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        mDestroyed = true;
        mRenderListener = null;
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    /** Sends a global event to the page; with no page rendered there is no one to hear it. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }
}
