/*
 * Shows one mail attachment with download, open and forward actions. onCreate takes the current
 * attachment from NewAttachmentController, fills in its name and icon, and registers for events.
 * The download button either opens the attachment at once or hands this activity, which is also
 * the progress listener, to the controller's openAttachment. onProgress updates the bar on the UI
 * thread; at 100 percent it marks the attachment available, copies it into the cache folder
 * im_files_new on a worker thread and posts an AttachmentDownloadEvent. The downloadComplete flag,
 * shared by the click handler, onProgress and onEvent, stops status events from resetting the
 * screen after completion.
 */
package com.drarezo.mail.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.drarezo.mail.R;
import com.drarezo.mail.R2;
import com.drarezo.mail.controller.NewAttachmentController;
import com.drarezo.mail.provider.AttachmentTempFileProvider;
import com.drarezo.util.NetworkUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding3.view.RxView;

import app.base.mail.event.AttachmentDownloadEvent;
import app.base.mail.event.AttachmentStatusEvent;
import app.base.mail.helper.FileIconHelper;
import app.base.mail.attachment.EventBusHelper;
import app.base.mail.attachment.AttachmentProgressListener;
import app.base.mail.model.AttachmentViewInfo;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AttachmentDownloadActivity extends BaseMailActivity implements AttachmentProgressListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Display name from attachmentViewInfo, set once in onCreate.
     */
    public String fileName;

    @BindView(R2.id.sender)
    public TextView sender;

    @BindView(R2.id.chat_file_cancel)
    public View chat_file_cancel;

    @BindView(R2.id.chat_file_retry)
    public View chat_file_retry;

    @BindView(R2.id.chat_file_name)
    public TextView chat_file_name;


    @BindView(R2.id.chat_file_image)
    public ImageView chat_file_image;

    @BindView(R2.id.chat_file_downloading)
    public TextView chat_file_downloading;

    @BindView(R2.id.chat_file_process_layout)
    public RelativeLayout chat_file_process_layout;

    @BindView(R2.id.chat_file_process)
    public ProgressBar chat_file_process;

    @BindView(R2.id.btn_download)
    public Button btn_download;

    @BindView(R2.id.btn_forward)
    public Button btn_forward;

    /**
     * Set in onCreate from the controller; onCreate finishes the activity when it is null, so the
     * handlers below assume it is set.
     */
    public AttachmentViewInfo attachmentViewInfo;
    public String mc_chat_file_down_msg;
    public String mc_chat_file_download;
    public String mc_chat_file_open;

    @Override
    public String getTag() {
        // Reads attachmentViewInfo, which is only assigned in onCreate.
        return attachmentViewInfo.part.getDisposition();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AttachmentDownloadActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_download);
        setToolbarTitle(R.string.mail_attachment);
        ButterKnife.bind(this);

        mc_chat_file_open = getString(R.string.mc_chat_file_open);
        mc_chat_file_download = getString(R.string.mc_chat_file_download);
        mc_chat_file_down_msg = getString(R.string.mc_chat_file_down_msg);


        attachmentViewInfo = NewAttachmentController.getInstance(this).getCurrentAttachment();

        if (attachmentViewInfo == null) {
            MLog.e("attachmentViewInfo is null");
            finish();
            return;
        }
        fileName = attachmentViewInfo.getFileName();
        chat_file_image.setImageResource(FileIconHelper.getIconRes(fileName));
        chat_file_name.setText(fileName);

        // Sets the button label and starts the background copy, which does nothing until the
        // content is available.
        refreshFileStatus();

        // The progress text starts as zero of zero until the first onProgress call fills in real
        // sizes.
        chat_file_downloading.setText(String.format(mc_chat_file_down_msg, "0", "0"));

        // Registering lets onEvent receive AttachmentStatusEvent on the main thread; onDestroy
        // undoes it.
        EventBusHelper.register(this);

        // throttleFirst passes the first click and drops any others in the next 500 ms, so a quick
        // double tap starts the chooser once.
        RxView.clicks(btn_forward)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        File dirAttachments = new File(getApplicationContext().getCacheDir(), "im_files_new");
                        String tempAttachmentFileName = attachmentViewInfo.getFileName();
                        File tempServerAttFile;
                        try {
                            // This is the same path copyAttachment writes to; a name that resolves
                            // outside the cache folder makes it throw, and the click is then
                            // ignored.
                            tempServerAttFile = resolveAttachmentFile(dirAttachments, tempAttachmentFileName);
                        } catch (IOException e) {
                            MLog.e("attachment file name is invalid");
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(AttachmentDownloadActivity.this,
                                "com.drarezo.contacts.choose.ChooseActivity"));
                        intent.putExtra("isSingle", true);
                        intent.putExtra("file", tempServerAttFile.getAbsolutePath());
                        intent.putExtra("actionType", 10);
                        startActivity(intent);

                    }
                });
        btn_download.setOnClickListener(view -> {
            // If the content is already on the device, the attachment opens straight away; setting
            // downloadComplete first makes later status events a no-op.
            if (attachmentViewInfo.contentAvailable) {
                downloadComplete = true;
                NewAttachmentController.getInstance(this).openAttachment(this, attachmentViewInfo);
            } else {
                // Without a connection only a toast is shown; with one, the button is swapped for
                // the progress layout before the controller is called.
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    btn_download.setVisibility(View.GONE);
                    chat_file_process_layout.setVisibility(View.VISIBLE);
                    NewAttachmentController.getInstance(this).openAttachment(this, attachmentViewInfo);
                } else {
                    Toast.makeText(this, "无网络", Toast.LENGTH_SHORT).show();
                }

            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    // Copies the downloaded attachment into the cache folder so it can be forwarded
    private void copyAttachment(AttachmentViewInfo attachmentViewInfo) {
        try {

            File dirAttachments = new File(getApplicationContext().getCacheDir(), "im_files_new");
            if (attachmentViewInfo.contentAvailable) {
                String tempAttachmentFileName = attachmentViewInfo.getFileName();
                File tempServerAttFile = resolveAttachmentFile(dirAttachments, tempAttachmentFileName);
                // The old file is deleted first because the provider call only writes when the
                // target does not exist, so a stale copy is replaced by the current content.
                tempServerAttFile.delete();
                AttachmentTempFileProvider.writeUriContentToTempFileIfNotExists(getApplicationContext(),
                        attachmentViewInfo.getUri(), tempServerAttFile);
                // This method runs on worker threads, so the forward button is shown through
                // runOnUiThread; it stays hidden if any step above throws.
                runOnUiThread(() -> {
                    btn_forward.setVisibility(View.VISIBLE);
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rejects names that resolve outside dir after canonicalising, for example a name like ../x
     * that lands in the parent folder. The trailing separator also rejects a sibling folder whose
     * path merely begins with the same text.
     */
    private static File resolveAttachmentFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Attachment file name points outside its folder: " + name);
        }
        return file;
    }


    /**
     * Picks the unit by powers of 1024 and formats with #.00: 500 gives 500.00B, 1536 gives
     * 1536/1024 = 1.5 and so 1.50K, and 3145728 gives 3.00M. Exactly 0 returns 0 with no unit.
     */
    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "K";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "G";
            }
        }
        return fileSizeString;
    }

    private void refreshFileStatus() {
        // Formatter.formatFileSize gives the platform's localised size for the download label; the
        // progress text uses formatFileSize above instead.
        btn_download.setText(attachmentViewInfo.contentAvailable ? mc_chat_file_open : getString(R.string.p_session_file_download_tips, Formatter.formatFileSize(this, attachmentViewInfo.getSize())));
        // A new plain thread is started on every call, including after each status event that
        // resets the screen.
        new Thread() {
            @Override
            public void run() {
                copyAttachment(attachmentViewInfo);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Set when the attachment is opened directly or progress reaches 100; once true, onEvent
     * ignores status events.
     */
    public boolean downloadComplete = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentStatusEvent event) {
        if (downloadComplete) {
            return;
        }
        EventBusHelper.unregister(this);
        chat_file_downloading.setText(String.format(mc_chat_file_down_msg, 0, formatFileSize(attachmentViewInfo.getSize())));
        chat_file_process.setProgress(0);
        chat_file_process_layout.setVisibility(View.GONE);
        btn_download.setVisibility(View.VISIBLE);
        refreshFileStatus();
        EventBusHelper.register(this);
    }

    @Override
    public void onProgress(long count) {
        // The percentage is computed in float and truncated, so 512 of 2048 bytes gives 25; a
        // count at or beyond the size gives 100 or more and takes the completion branch.
        final int progress = (int) ((float) count * 100.0F / (float) attachmentViewInfo.getSize());
        MLog.d("attachment count:" + count + "--progress:" + progress);
        // Posting to btn_download runs the view updates on the UI thread, whichever thread calls
        // this method.
        btn_download.post(() -> {
            // Negative values are dropped without changing any view.
            if (progress < 0) {
                return;
            }
            if (progress < 100) {
                chat_file_process.setProgress(progress);
                chat_file_downloading.setText(String.format(mc_chat_file_down_msg, formatFileSize(count), formatFileSize(attachmentViewInfo.getSize())));
            } else {
                downloadComplete = true;
                chat_file_process_layout.setVisibility(View.GONE);
                btn_download.setVisibility(View.VISIBLE);
                btn_download.setText(mc_chat_file_open);
                // The flag must be set before the copy starts, because copyAttachment only copies
                // when it is true.
                attachmentViewInfo.contentAvailable = true;
                new Thread(() -> copyAttachment(attachmentViewInfo)).start();
                // Tells other subscribers that the attachment finished downloading.
                EventBus.getDefault().post(new AttachmentDownloadEvent(attachmentViewInfo));

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AttachmentDownloadActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AttachmentDownloadActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start before super.onStart and ends the start trace after it, in the same
        // pattern as the other lifecycle overrides.
        NBSApplicationStateMonitor.getInstance().activityStarted(AttachmentDownloadActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AttachmentDownloadActivity.class.getName());
        super.onStop();
    }
}
