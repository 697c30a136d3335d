/*
 * AspectJ aspect that runs after each BaseActivity.afterCreateView call and, if the first argument
 * is a WebView, installs a long-press handler on it once. A long press on an image records the
 * image URL, opens an action sheet with a save entry, and decodes a QR code from the image on a
 * background thread. If decoding succeeds, a QR entry is appended to the open sheet. Choosing save
 * requests storage permission and then downloads the image into the gallery, while choosing the QR
 * entry hands the decoded result to the scan callback. The listener's imageUrl, qrResult and
 * actionItems carry state from one step to the next.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.bumptech.glide.Glide;
import com.google.zxing.Result;
import com.drarezo.base.BaseActivity;
import com.drarezo.log.MLog;
import com.drarezo.scan.MideaScanCallback;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.WebViewCompat;
import com.branoro.brcode.activity.CodeUtils;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.glide.GlideApp;
import com.branoro.utils.GalleryUtil;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.jetbrains.annotations.NotNull;

@Aspect
public class WebviewQrcodeHelper {
    /**
     * Singleton instance created in the static block; if construction throws, the Throwable is
     * kept in initError instead.
     */
    public static WebviewQrcodeHelper INSTANCE = null;
    public static Throwable initError = null;

    static {
        try {
            INSTANCE = new WebviewQrcodeHelper();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    public static boolean hasInstance() {
        return INSTANCE != null;
    }

    public static WebviewQrcodeHelper getInstance() {
        // When static initialization failed, the stored Throwable becomes the cause of the thrown
        // exception.
        if (INSTANCE == null) throw new NoAspectBoundException("com.drarezo.scan.WebviewQrcodeHelper", initError);
        return INSTANCE;
    }

    public static void createInstance() {
        INSTANCE = new WebviewQrcodeHelper();
    }

    @After("execution(* com.drarezo.base.BaseActivity.afterCreateView(..))")
    public void onAfterCreateView(JoinPoint joinPoint) {
        // The first argument must be a View; a non-View value throws ClassCastException, and an
        // empty argument list throws ArrayIndexOutOfBoundsException.
        Object target = joinPoint.getArgs()[0];
        this.attachLongClickListener((View) target);
    }

    private void attachLongClickListener(View view) {
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            // The tag marks a WebView that already has a listener, so repeated afterCreateView
            // calls do not replace it with a new listener that has lost its state.
            Object tag = webView.getTag(R.id.tag1);
            if (tag == null) {
                webView.setTag(R.id.tag1, true);
                webView.setOnLongClickListener(new WebViewLongClickListener(webView));
            }
        }

    }


    /**
     * One instance per WebView, holding the state of the latest long press: imageUrl and qrResult
     * are overwritten on each press, and actionItems is the same list the adapter displays.
     */
    @NBSInstrumented
    public static class WebViewLongClickListener implements View.OnLongClickListener {
        public WebView webView;
        public BaseActivity<?> activity;
        public ArrayList<ActionItem> actionItems;
        public McActionSheet.ListAdapter<ActionItem> adapter;
        public Result qrResult;
        public String imageUrl;
        public final ActionItem moreQrItem;

        @SuppressLint("MissingPermission")
        public WebViewLongClickListener(@NonNull WebView webView) {
            // moreQrItem is created up front but added only after a successful decode, and
            // onLongClick removes it again at the next press.
            this.moreQrItem = new ActionItem(com.mobile.boe.R.string.photo_view_action_more_qr);

            this.webView = webView;
            // The WebView's context must be a BaseActivity; any other context makes this cast
            // throw ClassCastException.
            this.activity = (BaseActivity) webView.getContext();

            this.actionItems = new ArrayList<>();
            this.actionItems.add(new ActionItem(com.mobile.boe.R.string.photo_view_action_more_save));

            // The adapter wraps this same list, so adding to or removing from actionItems changes
            // what the sheet shows.
            this.adapter = new McActionSheet.ListAdapter<>(actionItems);
            this.adapter.setOnItemClickListener((sheet, holder, item) -> {
                // Items are identified by their string resource id, which is also the field that
                // equals and hashCode compare.
                switch (item.titleRes) {
                    case com.mobile.boe.R.string.photo_view_action_more_qr:
                        if (qrResult != null) {
                            // The extra is present only while the scan callback runs and is
                            // removed right afterwards, so later readers of the activity's intent
                            // do not see it.
                            activity.getIntent().putExtra("finish_after_scan", false);
                            new MideaScanCallback(activity).onAnalyzeSuccess(null, qrResult);
                            activity.getIntent().removeExtra("finish_after_scan");
                        }
                        break;
                    case com.mobile.boe.R.string.photo_view_action_more_save:
                        // The image is saved only when permission is granted; a denial does
                        // nothing, and errors from the request are logged.
                        new BoePermissions(activity).request2("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
                            if (granted) {
                                saveImageToGallery();
                            }
                        }, MLog::e);
                        break;
                }
            });
        }

        @SuppressLint("MissingPermission")
        @RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
        private void saveImageToGallery() {
            WebViewClient webViewClient;
            // WebView.getWebViewClient exists only from API 26; on older versions the client is
            // available only through WebViewCompat, otherwise it is null and only URLs Glide can
            // load directly can be saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webViewClient = webView.getWebViewClient();
            } else {
                webViewClient = webView instanceof WebViewCompat ? ((WebViewCompat) webView).getWebViewClient() : null;
            }

            Observable.just(imageUrl).subscribeOn(Schedulers.io()).map(url -> {
                if (url.startsWith("http") || url.startsWith("data:") || url.startsWith("file") || url.startsWith("content") || url.startsWith("android.resource")) {
                    return Glide.with(activity).download(Uri.parse(url)).submit().get();
                } else {
                    if (webViewClient != null) {
                        WebResourceResponse webResourceResponse = webViewClient.shouldInterceptRequest(webView, url);
                        if (webResourceResponse != null && webResourceResponse.getData() != null) {
                            return Glide.with(activity).download(webResourceResponse.getData()).submit().get();
                        }
                    }
                }
                // Reached when no source worked, because there was no client, no response, or a
                // response without data; the error ends in the failure tip.
                throw new IllegalArgumentException("Url not support to download :" + url);
            }).observeOn(AndroidSchedulers.mainThread()).map(file -> GalleryUtil.saveImageToGallery(activity, file.getAbsolutePath())).compose(activity.bindToLifecycle()).subscribe(aBoolean -> {
                activity.showTips(2, activity.getString(com.mobile.boe.R.string.p_session_save_to_gallery_success));
            }, throwable -> {
                MLog.e(throwable);
                activity.showTips(3, activity.getString(com.mobile.boe.R.string.p_session_save_to_gallery_failed));
            });
        }

        private void loadQrFromImage(String url) {
            WebViewClient webViewClient;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webViewClient = webView.getWebViewClient();
            } else {
                webViewClient = webView instanceof WebViewCompat ? ((WebViewCompat) webView).getWebViewClient() : null;
            }

            // Picks the image source the same way saveImageToGallery does, but loads a Drawable
            // with a 1000x1000 target size for decoding.
            Observable.fromCallable(() -> {
                Drawable drawable = null;
                if (url.startsWith("http") || url.startsWith("data:") || url.startsWith("file") || url.startsWith("content") || url.startsWith("android.resource")) {
                    drawable = GlideApp.with(activity).load(url).submit(1000, 1000).get();
                } else {
                    if (webViewClient != null) {
                        WebResourceResponse webResourceResponse = webViewClient.shouldInterceptRequest(webView, url);
                        if (webResourceResponse != null && webResourceResponse.getData() != null) {
                            drawable = GlideApp.with(activity).load(webResourceResponse.getData()).submit(1000, 1000).get();
                        }
                    }
                }
                // If no source produced an image, the drawable is null and getBitmap throws; that
                // error, like a non-bitmap drawable's ClassCastException, is only logged, and the
                // QR entry stays hidden.
                return ((BitmapDrawable) drawable).getBitmap();
            }).subscribeOn(Schedulers.io()).compose(activity.bindToLifecycle()).map(bitmap -> qrResult = CodeUtils.decodeBitmapSync(activity, bitmap)).observeOn(AndroidSchedulers.mainThread()).subscribe((Result result) -> {
                actionItems.add(moreQrItem);
                // The new item is last, so its index is count minus one; for example, a one-item
                // list grows to two and index 1 is reported.
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
            }, throwable -> {
                MLog.e(throwable);
            });
        }

        @Override
        public boolean onLongClick(View v) {

            // Every return path below is bracketed by matching instrumentation enter and exit
            // calls.
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result == null) {
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
            switch (result.getType()) {
                case WebView.HitTestResult.IMAGE_TYPE:
                    // For IMAGE_TYPE hits, the extra holds the image's URL.
                    this.imageUrl = result.getExtra();
                    // Removes any QR entry left over from an earlier press, so the sheet offers QR
                    // only after this image decodes; the removal relies on ActionItem.equals.
                    actionItems.remove(moreQrItem);
                    McActionSheet sheet = new McActionSheet.Builder().setAdapter(adapter).build();
                    sheet.show(activity.getSupportFragmentManager());
                    // Decoding starts after the sheet is shown, so the QR entry appears in the
                    // already open sheet once decoding finishes.
                    loadQrFromImage(imageUrl);
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning true consumes the long press; every other hit type returns false
                    // and leaves the event to the WebView.
                    return true;
            }
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }

        /**
         * An inner, non-static class, so toString can resolve the title through the enclosing
         * listener's activity.
         */
        public class ActionItem {
            public int titleRes;

            public ActionItem(int titleRes) {
                this.titleRes = titleRes;

            }

            @Override
            public boolean equals(Object obj) {
                if (obj instanceof ActionItem) {
                    ActionItem actionItem = (ActionItem) obj;
                    return actionItem.titleRes == titleRes;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return titleRes;
            }

            @NotNull
            @Override
            public String toString() {
                return activity.getString(titleRes);
            }
        }
    }
}
