/*
 * Displays a document in a fragment chosen by extension; the source is a local path, an http(s)
 * URL or an IM message passed in the intent. onCreate picks the source and builds the fragment off
 * the main thread. When the fragment reports that its view exists, onDocumentViewCreated downloads
 * the file if needed and openFile passes a local path to the fragment. A file whose path does not
 * end with the extension is first copied to temp.<extension> in the same folder, and onDestroy
 * deletes that copy.
 */
package com.drarezo.session.viewer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.viewer.DocumentFragment;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.McDialogFragment;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferStateInfo;
import com.branoro.transfer.TransferTask;
import com.branoro.utils.FragmentUtil;
import com.branoro.widget.watermark.WaterContainer;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.eventbus.index.document.DocumentFragmentFactory;
import app.eventbus.index.document.DocumentLoadListener;
import common.watermark.util.WatermarkFactory;
import lib.im.file.MessageKindResolver;
import lib.storage.transfer.TransferRequest;

import app.download.DownloadManager2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class DocumentViewerActivity extends McBaseActivity implements DocumentLoadListener {

    /**
     * Scheme checks use startsWith, so any path that begins with "http" is treated as remote,
     * which also covers https.
     */
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_IM_FILE = "message";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_TITLE = "title";
    /**
     * Holds the document's extension; when it is absent, the extension is taken from the file.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ENABLE_FOREIGN = "enableForeign";
    public NBSTraceUnit _nbs_trace;
    /**
     * Set only for URL sources; onDestroy pauses it.
     */
    public BaseDownloadTask downloadTask;
    /**
     * Built in onDocumentViewCreated and reused by the retry button and by the large-file dialog;
     * each start replaces imDownloadFileTask, which onDestroy cancels.
     */
    public TransferRequest imDownloadFileRequest;
    public TransferTask imDownloadFileTask;

    /**
     * True while this activity's showLoading has shown the dialog; hideTipsDialog clears it, and
     * the showLoading(text, flag) overload used for download progress does not touch it.
     */
    public boolean mIsShowing = false;
    public McEmptyLayout emptyLayout;

    /**
     * Assigned by initView; openFile runs only from callbacks that the fragment itself triggers.
     */
    public DocumentFragment documentFragment;

    /**
     * Puts a text watermark on the container's foreground, but only when
     * UserAppAccess.hasDOCWaterMark() is true and the text built from the current uid and name is
     * not empty.
     */
    private void addBGWaterMark() {
        if (UserAppAccess.hasDOCWaterMark()){
            final String uid = MucSdk.uid();
            final String userName = MucSdk.curUserInfo().getName();
            final Context appContext = getContext();
            String waterMarkText = WatermarkFactory.getWatermarkText(appContext, uid, userName);

            if (!TextUtils.isEmpty(waterMarkText)) {
                Drawable drawable = WaterContainer.getDefaultDrawable(appContext, waterMarkText);
                ((FrameLayout) findViewById(com.galmelix.base.R.id.container)).setForeground(drawable);
            }
        }

    }

    /** The app's tips dialog, whose text showProgress sets. */
    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(this);
    }

    @Override
    public void hideTipsDialog() {
        // The flag is cleared before hiding, so the next showLoading shows the dialog again.
        mIsShowing = false;
        super.hideTipsDialog();


    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends at activityCreateEndIns, so it covers the
        // whole of creation.
        NBSTraceEngine.startTracing(DocumentViewerActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_document_viewer);

        emptyLayout = (McEmptyLayout) findViewById(com.branoro.wrap.R.id.empty_layout);

        setSecureActivity(true);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String type = getIntent().getStringExtra(EXTRA_TYPE);

        // A message extra takes precedence over the path; if there is neither, no fragment is
        // created and the screen stays empty.
        Serializable message = getIntent().getSerializableExtra("message");
        if (message != null) {
            setToolbarTitle(title);
            // There is no local file yet, so initView gets null and the extension must come from
            // the type extra; if that is empty, the unsupported-file fragment is used.
            initView(null, type, title);

            // Turns the empty layout into a retry screen, which the transfer's onFail makes
            // visible; a tap hides it again and starts the same request as a new task.
            emptyLayout.setStateAppearance(0, getString(R.string.mc_preview_load_fail));
            emptyLayout.showButton(true);
            emptyLayout.setButtonText(R.string.p_session_click_to_retry);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    emptyLayout.setVisibility(View.GONE);
                    imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


        } else if (!TextUtils.isEmpty(path)) {
            // A remote path gets no File, so the title falls back to the full URL; for
            // "/sdcard/a.pdf" with no title, the title becomes "a.pdf".
            File file = path.startsWith(SCHEME_HTTP) || path.startsWith(SCHEME_HTTPS) ? null : new File(path);
            if (TextUtils.isEmpty(title)) {
                title = file == null ? path : file.getName();
            }
            setToolbarTitle(title);
            initView(file, type, title);
        }
        addBGWaterMark();
        // Calls the private method below once, for the orientation at creation.
        onConfigurationChanged();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the fragment on an io thread: the extension comes from the type extra or else from
     * the file, the factory is tried only when the extension is not empty, and
     * UnsupportedFileFragment is the fallback. The loading dialog shows on subscribe and hides in
     * doFinally, whether the work succeeds or fails.
     */
    private void initView(File file, String extension, String title) {
        Observable.fromCallable(() -> {
            String extension2 = extension;
            if (TextUtils.isEmpty(extension2)) {
                extension2 = file != null ? FileUtils.getFileExtension(file) : "";
            }
            if (!TextUtils.isEmpty(extension2)) {
                // documentFragment is assigned on the io thread and read by the subscriber on the
                // main thread.
                documentFragment = DocumentFragmentFactory.newDocumentFragment(getAppContext(), file, extension2, title);
            }

            if (documentFragment == null) {
                documentFragment = UnsupportedFileFragment.newInstance(title, extension2, getIntent().getBooleanExtra(EXTRA_ENABLE_FOREIGN, false));
            }

            return true;
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .compose(bindToLifecycle())
                .doFinally(this::hideTipsDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (documentFragment != null) {
                        // The fragment then reports its view creation, loading, page changes and
                        // errors through the DocumentLoadListener methods of this activity.
                        FragmentUtil.replaceFragment(getSupportFragmentManager(), documentFragment, com.galmelix.base.R.id.container);
                        documentFragment.setDocumentLoadListener(this);
                    } else {
                        showTips(3, getString(R.string.p_session_unsupported_document));
                    }

                }, throwable -> {
                    // Errors are only logged; doFinally still hides the loading dialog.
                    MLog.e("newDocumentFragment error:" + throwable.getMessage());
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the temp copy made by openFile, if one exists, then stops any URL download and
        // any IM transfer still running.
        closeFile(temPath);
        if (downloadTask != null) {
            downloadTask.pause();
        }
        if (imDownloadFileTask != null) {
            imDownloadFileTask.cancel();
        }
    }

    @Override
    public void onDocumentLoaded(int totalPage) {
        hideTipsDialog();
    }

    @Override
    public void onPageChange(int currentPage, int totalPage) {
        // Shows progress as, for example, "3/10" in the toolbar subtitle.
        setToolbarSubtitle(currentPage + "/" + totalPage);
    }

    @Override
    public void onWrongPassword() {
        showTips(3, "Invalid password");
    }

    @Override
    public void onError(@androidx.annotation.Nullable File file, @androidx.annotation.Nullable String url, Throwable t) {
        // Any Exception is reported as an unsupported document; any other Throwable, such as an
        // Error, is logged and only hides the dialog.
        if (t instanceof Exception) {
            showTips(3, getString(R.string.p_session_unsupported_document));
        } else {
            MLog.e(t);
            hideTipsDialog();
        }
    }

    @Override
    public void onProgressChanged(int percent) {
        // Reopens the loading dialog when none is showing; the mIsShowing check in showLoading
        // keeps repeated progress events from stacking dialogs.
        if (!isShowing()) {
            showLoading();
        }
    }

    /**
     * Path of the temp copy that openFile opened; onDestroy deletes it.
     */
    public String temPath = "";

    @Override
    public void onDocumentViewCreated(@NonNull View view) {
        // The intent is read again here; the method runs once the fragment's view exists, so
        // documentFragment can open a file.
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        if (TextUtils.isEmpty(path) && getIntent().getSerializableExtra("message") == null) {
            return;
        }

        if (getIntent().getSerializableExtra("message") != null) {
            IMMessage imMessage = (IMMessage) getIntent().getSerializableExtra("message");
            // onSuccess, onFail and onCancel post their UI work with runOnUiThread, while onStart
            // calls showLoading directly.
            imDownloadFileRequest = Transfer.createMessageRequestBuilder(imMessage, null).listener(
                    new TransferListener() {
                        @Override
                        public void onStart(@NonNull TransferRequest imReq, @Nullable TransferStateInfo stateInfo) {
                            showLoading();
                        }

                        @Override
                        public void onProcess(@NonNull TransferRequest imReq, @Nullable TransferStateInfo stateInfo) {

                        }

                        @Override
                        public void onSuccess(@NonNull TransferRequest imReq, @Nullable TransferStateInfo stateInfo) {
                            runOnUiThread(() -> {
                                hideTipsDialog();
                                // stateInfo is dereferenced, so a successful transfer must carry
                                // the downloaded file's path.
                                openFile(stateInfo.getFilePath(), type);
                            });

                        }

                        @Override
                        public void onFail(@NonNull TransferRequest imReq, @Nullable Throwable throwable) {
                            runOnUiThread(() -> {
                                hideTipsDialog();
                                emptyLayout.setVisibility(View.VISIBLE);
                                showTips(3, getString(R.string.p_session_download_document_failed));
                            });
                        }

                        @Override
                        public void onCancel(@NonNull TransferRequest imReq) {
                            runOnUiThread(() -> {
                                hideTipsDialog();
                            });
                        }
                    }
            ).build();
            // Messages that the resolver marks for direct download start at once; the others start
            // at once only up to the size limit, and above it only after the user confirms a
            // dialog that cannot be cancelled.
            if (MessageKindResolver.shouldDownloadDirectly(imMessage)) {
                imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
            } else {
                long size = ImMessageFileHelper.elementFile(imMessage).fSize;
                // The limit is in megabytes: a limit of 20 gives 20 * 1024 * 1024 = 20971520
                // bytes, so a 26214400-byte file shows the warning first; the long literals keep
                // the product in long arithmetic.
                if (size > BuildConfigHelper.onLineEditFileSizeLimit() * 1024L * 1024L) {
                    AlertDialog alertDialog = new AlertDialog.Builder(DocumentViewerActivity.this)
                            .setTitle(R.string.dialog_tips)
                            .setMessage(R.string.mc_large_file_tips)
                            .setPositiveButton(R.string.p_session_voice_guide_knows, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
                                    dialog.dismiss();
                                }
                            }).setCancelable(false).create();
                    McDialogFragment.newInstance(alertDialog).show(getSupportFragmentManager());

                } else {
                    imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
                }
            }
            return;
        }

        // Reached only without a message, where the first check guarantees a non-empty path.
        if (!path.startsWith(SCHEME_HTTP) && !path.startsWith(SCHEME_HTTPS)) {
            openFile(path, type);
        } else {
            // A remote file downloads into the external cache under a name taken from the current
            // time in milliseconds, with no extension.
            final File temp = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()));
            downloadTask = DownloadManager2.getInstance().download(path, temp.getAbsolutePath(), new FileDownloadLargeFileListener() {
                @Override
                public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    showLoading(getString(R.string.downloading), true);
                }

                @Override
                public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    // A negative total is skipped; otherwise, for example, 512000 of 2048000 bytes
                    // gives (int)(0.25 * 100) = 25, shown as "25%".
                    if (totalBytes < 0) {
                        return;
                    }
                    int progress = (int) (soFarBytes * 1.0f / totalBytes * 100);
                    showProgress(progress + "%");
                }

                @Override
                public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                @Override
                public void completed(BaseDownloadTask task) {
                    // Only completed posts to the UI thread; pending and error call showLoading
                    // and showTips directly from the listener.
                    runOnUiThread(()->openFile(task.getTargetFilePath(), type));
                }

                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    showTips(3, getString(R.string.p_session_download_document_failed));
                }

                @Override
                public void warn(BaseDownloadTask task) {

                }
            });
            downloadTask.start();
        }
    }

    /**
     * A null extension is replaced by the file's own extension and the method calls itself again.
     * The check is a plain string suffix test: "/cache/12345" with type "pdf", or "a.PDF" with
     * "pdf", is copied on an io thread to temp.pdf in the same folder, and that copy is opened and
     * stored in temPath.
     */
    private void openFile(String path, String extension) {
        if (extension == null) {
            openFile(path, FileUtils.getFileExtension(new File(path)));
            return;
        }
        if (path.endsWith(extension)) {
            documentFragment.open(path, null, extension);
        } else {
            Observable.fromCallable(() -> {

                final File file = new File(path);
                if (file.exists()) {
                    String temPathObj = copyFileInSameDir(file, extension);
                    return temPathObj;
                } else {
                    // A missing file yields an empty path, and the subscriber opens nothing for
                    // it.
                    ToastUtils.showShort(getAppContext(), "文件不存在");
                }
                return "";
            }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading())
                    .compose(bindToLifecycle())
                    .doFinally(this::hideTipsDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(temPathObj -> {
                        if (documentFragment != null) {
                            // An empty result, from a missing file or a failed copy, opens nothing
                            // and leaves temPath unchanged.
                            if (!TextUtils.isEmpty(temPathObj)) {
                                documentFragment.open(temPathObj, null, extension);
                                temPath = temPathObj;
                            }
                        } else {
                            showTips(3, getString(R.string.p_session_unsupported_document));
                        }

                    }, throwable -> {
                        MLog.e("newDocumentFragment error:" + throwable.getMessage());
                    });
        }
    }

    /**
     * Deletes any earlier temp.<extension> in the source's folder, then copies with a 1024-byte
     * buffer; it returns the new path, or an empty string on IOException. Copies for the same
     * extension share one name, so a later copy replaces an earlier one.
     */
    public String copyFileInSameDir(File sourceFile, String extension) {
        try {
            String newFileName = sourceFile.getParent() + File.separator + "temp." + extension;
            closeFile(newFileName);
            try (FileInputStream inputStream = new FileInputStream(sourceFile);
                 FileOutputStream outputStream = new FileOutputStream(new File(newFileName))) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            return newFileName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Deletes the file if it exists and prints the result to stdout or stderr; a failed delete is
     * not reported to the caller.
     */
    private void closeFile(String path) {
        File file = new File(path);

        // 判断文件是否存在
        if (file.exists()) {
            // 尝试删除文件
            if (file.delete()) {
                System.out.println("文件删除成功: " + path);
            } else {
                System.err.println("无法删除文件: " + path);
            }
        }
    }

    /**
     * A private no-argument method, not the framework's onConfigurationChanged(Configuration): it
     * sets fullscreen in landscape, clears it in portrait and leaves other orientations unchanged.
     */
    private void onConfigurationChanged() {
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * Posts to the UI thread: while a dialog is showing, its dialog_tip text view is updated in
     * place; otherwise a loading dialog with the text is opened. The cast requires the dialog
     * delegate to be a McTipsDialogDelegate.
     */
    private void showProgress(String text) {
        runOnUiThread(() -> {
            if (isShowing()) {
                Dialog dialog = ((McTipsDialogDelegate) getDialogDelegate()).getDialog();
                TextView view = (TextView) dialog.findViewById(com.branoro.wrap.R.id.dialog_tip);
                if (view != null) {
                    view.setText(text);
                }
            } else {
                showLoading(text, true);
            }
        });
    }

    @Override
    public void showLoading() {
        // Shows the base loading dialog only on the first call, until hideTipsDialog clears the
        // flag.
        if (!mIsShowing) {
            mIsShowing = true;
            super.showLoading();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only surround the super calls with tracing instrumentation.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DocumentViewerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DocumentViewerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DocumentViewerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DocumentViewerActivity.class.getName());
        super.onStop();
    }
}
