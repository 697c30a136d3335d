/*
 * Shows a text file in a scrolling TextView. The intent supplies the location, an identifier and a
 * title. A location starting with http or ftp is first downloaded into a cache folder as
 * identifier.txt and then shown. Any other location is read as a local path. Every failure path
 * goes through showReload, which reveals tvReload and hides the content. mTask keeps the running
 * download so onDestroy can pause it.
 */
package com.branoro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.branoro.common.sdk.util.URL;
import com.branoro.utils.ChatUtil;
import com.branoro.utils.NetWorkUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.download.BaseDownloadListener;
import app.download.DownloadManager2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

@NBSInstrumented
public class TxtDisplayActivity extends McBaseActivity {

    /**
     * Intent extra keys read in onCreate; TXT_IDENTIFIER names the cached download file.
     */
    public static final String TXT_URL = "txt_url";
    public static final String TXT_IDENTIFIER = "txt_identifier";
    public static final String TXT_TITLE = "txt_title";

    public NBSTraceUnit _nbs_trace;

    /**
     * Null or empty means afterViews loads nothing and only sets the title.
     */
    public String url;
    public String identifier;
    public String title;

    /**
     * Stays null for local files and when the network check fails, so onDestroy checks it before
     * pausing.
     */
    public BaseDownloadTask mTask;

    @BindView(com.galmelix.base.R.id.content)
    public TextView content;
    @BindView(com.mobile.boe.R.id.tv_reload)
    public TextView tvReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TxtDisplayActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_txt_display);
        ButterKnife.bind(TxtDisplayActivity.this);
        url = getIntent().getStringExtra(TXT_URL);
        identifier = getIntent().getStringExtra(TXT_IDENTIFIER);
        title = getIntent().getStringExtra(TXT_TITLE);
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void afterViews() {
        setToolbarTitle(title);
        // Lets long text scroll inside the TextView itself.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only the lowercased copy is used for the prefix check; the original string is what gets
        // downloaded or opened as a file.
        if(!TextUtils.isEmpty(url)) {
            //判断地址
            if (isDownloadUrl(url.toLowerCase())) {
                //先下载在显示；
                downloadTxt(url);
            } else {
                //本地直接显示；
                display(new File(url));
            }
        }
    }

    /**
     * Loads the file through ChatUtil.displayText; an error shows the reload prompt, a result
     * hides the prompt and sets the text.
     */
    private void display(File txtFile) {
        ChatUtil.displayText(txtFile.getPath(), new ChatUtil.TxtCallback() {
            @Override
            public void onError() {
                showReload();
            }

            @Override
            public void onResult(String txt) {
                tvReload.setVisibility(View.GONE);
                content.setText(txt);
            }
        }, false);
    }

    /**
     * A one-item stream checks connectivity before downloading. When offline, a toast is shown and
     * the filter drops the item, so no download starts and the loading dialog is hidden on
     * termination. When online, the cache path is built on the io thread and the download task is
     * created and started on the main thread.
     */
    private void downloadTxt(String url) {
        Flowable
                .create(
                        (FlowableOnSubscribe<Boolean>) emitter -> {
                            // Runs on the io thread, since the first subscribeOn decides where the
                            // emitter runs.
                            boolean available = NetWorkUtil.isNetworkAvailable(getContext());
                            emitter.onNext(available);
                            emitter.onComplete();
                        },
                        BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showLoading(false))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aBoolean -> {
                    if(!aBoolean){
                        ToastUtils.showShort(this, com.branoro.wrap.R.string.tips_network_fail);
                    }
                    return aBoolean;
                })
                .observeOn(Schedulers.io())
                .map(aBoolean -> {
                    // Creates the cache folder on first use; later calls find it already present.
                    File cacheDir = new File(URL.CACHE_PATH + "/txt");
                    if(!cacheDir.exists()){
                        cacheDir.mkdirs();
                    }
                    // For identifier "abc" this gives CACHE_PATH/txt/abc.txt, so the same
                    // identifier reuses the same file.
                    String txtPath = new File(cacheDir.getAbsolutePath(), identifier + ".txt").getAbsolutePath();
                    return txtPath;
                })
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::hideTipsDialog)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String txtPath) {
                        // The task retries automatically up to 3 times before calling error;
                        // completed still checks that the target file exists before displaying it.
                        mTask = DownloadManager2.getInstance().createTask(url, txtPath,
                                new BaseDownloadListener() {

                                    @Override
                                    public void completed(BaseDownloadTask task) {
                                        super.completed(task);
                                        File file = new File(task.getTargetFilePath());
                                        if(file.exists()) {
                                            display(file);
                                        } else {
                                            showReload();
                                        }
                                    }

                                    @Override
                                    public void error(BaseDownloadTask task, Throwable e) {
                                        MLog.e(e);
                                        ToastUtils.showShort(TxtDisplayActivity.this, com.mobile.boe.R.string.pdf_connect_timeout);
                                        showReload();
                                    }
                                })
                                .setAutoRetryTimes(3);
                        mTask.start();
                    }
                },
                        throwable -> {
                    MLog.e(throwable);
                    showReload();
                    setResult(RESULT_CANCELED);
                    finish();
                        });
    }

    private boolean isDownloadUrl(String url) {
        return url.startsWith("http") || url.startsWith("ftp");
    }

    private void showReload() {
        // Posts to the UI thread so it can be called from download or ChatUtil callbacks on any
        // thread.
        runOnUiThread(() -> {
            hideTipsDialog();
            tvReload.setVisibility(View.VISIBLE);
            content.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses a created download when the activity is destroyed.
        if(mTask!=null){
            mTask.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override only wraps the super call in tracing begin and end markers.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TxtDisplayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TxtDisplayActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TxtDisplayActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TxtDisplayActivity.class.getName());
        super.onStop();
    }
}
