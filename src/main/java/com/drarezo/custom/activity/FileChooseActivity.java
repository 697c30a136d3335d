/*
 * Lets the user pick up to nine plain files from the app cache subfolder "im_files_new" and
 * returns them to the caller. onCreate sets up the views and a throttled send button, configures
 * the list, and then calls loadData. loadData lists the folder on an IO thread and hands the files
 * to FileChooseAdapter on the main thread. The activity and the adapter share one chooseFiles set:
 * a row tap in the adapter adds or removes a file, then a listener recomputes the total size and
 * the button label. sendFiles turns the set into content URIs and absolute paths on the result
 * Intent.
 */
package com.drarezo.custom.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.util.FileProvider7;
import com.drarezo.widget.McCheckBox;
import com.branoro.activity.McBaseActivity;
import com.branoro.utils.FileUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class FileChooseActivity extends McBaseActivity {
    /**
     * Byte thresholds used by both size formatters; a size must be strictly greater than a
     * threshold to take its unit.
     */
    public static final long B = 1L;
    public static final long KB = 1024L;
    public static final long MB = (1024L * 1024);
    public NBSTraceUnit _nbs_trace;
    public RecyclerView recyclerView;
    public FileChooseAdapter adapter;
    public File dir;
    /**
     * Holds the selected files; the same set instance is handed to the adapter in configRecycler,
     * so both sides see every change.
     */
    public Set<File> chooseFiles = new HashSet<>();
    public TextView sendBtn;
    public TextView filesSize;
    /**
     * True when the launching Intent carried the boolean extra "email"; it decides which send
     * button label is shown.
     */
    public boolean email;

    /**
     * Must run after sendBtn and filesSize are looked up, since the check listener writes to them,
     * and before loadData, whose result is given to the adapter.
     */
    private void configRecycler() {
        adapter = new FileChooseAdapter();
        adapter.setChooseFiles(chooseFiles);
        recyclerView = findViewById(com.mobile.boe.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Runs after each row tap that changes the selection; the checked flag is ignored and the
        // total is rebuilt from the whole set each time.
        adapter.setListener(checked -> {
            double size = 0;
            for (File file : chooseFiles) {
                size += file.length();
            }
            String surfix = "";
            // Example: files totalling 1536 bytes pass the KB test (1536 > 1024) and show
            // "1.50KB"; exactly 1024 bytes fails that test and shows "1024.00B"; a total of 0 or 1
            // byte gets no suffix at all.
            if (size > MB) {
                surfix = "MB";
                size = size * 1.0 / MB;
            } else if (size > KB) {
                surfix = "KB";
                size = size * 1.0 / KB;
            } else if (size > B) {
                surfix = "B";
                size = size * 1.0 / B;
            }
            String content = String.format("%.2f", size) + surfix;
            filesSize.setText(getString(com.branoro.wrap.R.string.file_picker_size, content));
            // The non-email label gets the chosen count and the fixed limit 9, which matches the
            // cap applied in FileChooseAdapter.
            sendBtn.setText(email ? getString(com.mobile.boe.R.string.button_sure, chooseFiles.size()) : getString(com.branoro.wrap.R.string.button_apply, chooseFiles.size(), 9));
        });
    }

    /**
     * Keeps only direct children that are not directories; subfolders are not walked.
     */
    private void loadData() {
        Flowable.just(dir).map(file -> {
            List<File> allFiles = new ArrayList<>();
            File[] files = file.listFiles();
            for (File child : files) {
                if (!child.isDirectory()) {
                    allFiles.add(child);
                }
            }
            return allFiles;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    showLoading();
                })
                .subscribe(files -> {
                    hideTipsDialog();
                    adapter.setData(files);
                }, e -> {
                    hideTipsDialog();
                });
    }

    /**
     * Does nothing when nothing is selected, so no result is set. Otherwise each file gives one
     * content URI in ClipData and one absolute path in the "data" string list extra, both in the
     * set's iteration order.
     */
    private void sendFiles() {
        if (chooseFiles.isEmpty()) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        Intent intent = new Intent();
        ClipData clipData = null;
        for (File item : chooseFiles) {
            String path = item.getAbsolutePath();
            strings.add(path);
            Uri uri = FileProvider7.getUriForFile(getApplicationContext(), item);
            // The first URI creates the ClipData and each later URI is appended as an extra item.
            if (clipData == null) {
                clipData = ClipData.newRawUri(null, uri);
            } else {
                clipData.addItem(new ClipData.Item(uri));
            }

        }
        intent.setClipData(clipData);
        intent.putStringArrayListExtra("data", strings);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NBS tracing starts before super.onCreate and is closed by activityCreateEndIns at the
        // end, so it brackets the whole setup.
        NBSTraceEngine.startTracing(FileChooseActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_file_choose);
        setToolbarTitle(com.mobile.boe.R.string.mc_app_files);
        TextView textView = getNavigationButton();
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setText(com.mobile.boe.R.string.p_session_close);
        }
        // Only this one folder is created; mkdir does not create missing parent folders.
        dir = new File(getCacheDir(), "im_files_new");
        if (!dir.exists()) {
            dir.mkdir();
        }
        email = getIntent().getBooleanExtra("email", false);
        sendBtn = findViewById(com.mobile.boe.R.id.sendBtn);
        filesSize = findViewById(com.mobile.boe.R.id.filesSize);
        // The initial labels show zero selected files and a size of "0M" until the first tap.
        sendBtn.setText(email ? getString(com.mobile.boe.R.string.button_sure, 0) : getString(com.branoro.wrap.R.string.button_apply, 0, 9));
        filesSize.setText(getString(com.branoro.wrap.R.string.file_picker_size, "0M"));
        // throttleFirst passes the first tap and drops further taps for one second, so a fast
        // double tap does not call sendFiles twice.
        RxView.clicks(sendBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    sendFiles();
                });
        // configRecycler must come before loadData, because the loaded list is passed to the
        // adapter that configRecycler creates.
        configRecycler();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FileChooseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FileChooseActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FileChooseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FileChooseActivity.class.getName());
        super.onStop();
    }

    /**
     * Shows one row per file with an icon, name, size and last modified time, and toggles the
     * file's selection when the row is tapped.
     */
    public static class FileChooseAdapter extends RecyclerView.Adapter<FileChooseHolder> {
        public Set<File> chooseFiles = new HashSet<>();
        public OnItemCheckListener listener;
        /**
         * Formats lastModified milliseconds as year.month.day hour:minute in the default locale.
         */
        public SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        public List<File> data = new ArrayList<>();

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setChooseFiles(Set<File> chooseFiles) {
            this.chooseFiles = chooseFiles;
        }

        /**
         * Copies the given list into its own list instead of keeping the reference, then redraws
         * every row.
         */
        public void setData(List<File> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        public void setListener(OnItemCheckListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull FileChooseHolder holder, int position) {
            File item = data.get(position);
            String extensionName = FileUtil.getExtensionName(item.getName());
            holder.icon.setBackgroundResource(FileUtil.getFileIcon(extensionName));
            holder.fileName.setText(item.getName());
            long size = item.length();
            double fileSize = 0.0f;
            String surfix = "";
            // Uses the same thresholds as the activity's total; for example, a 3145728-byte file
            // shows "3.00MB".
            if (size > MB) {
                surfix = "MB";
                fileSize = size * 1.0f / MB;
            } else if (size > KB) {
                surfix = "KB";
                fileSize = size * 1.0f / KB;
            } else if (size > B) {
                surfix = "B";
                fileSize = size * 1.0f / B;
            }
            String content = String.format("%.2f", fileSize) + surfix;
            holder.fileSize.setText(content);
            holder.editTime.setText(format.format(item.lastModified()));
            holder.checkBox.setChecked(chooseFiles.contains(item));
            // A tap removes a selected file, or adds an unselected one only while fewer than nine
            // are chosen. At the cap the tap returns early without calling the listener, so the
            // labels stay unchanged.
            holder.itemView.setOnClickListener(v -> {
                if (chooseFiles.contains(item)) {
                    chooseFiles.remove(item);
                    holder.checkBox.setChecked(false);
                } else {
                    if (chooseFiles.size() >= 9) {
                        return;
                    }
                    chooseFiles.add(item);
                    holder.checkBox.setChecked(true);
                }
                if (listener != null) {
                    listener.onChecked(chooseFiles.contains(item));
                }
            });
            // The checkbox takes no clicks itself, so row clicks are the only way to change the
            // selection, and the set and the checkbox stay in step.
            holder.checkBox.setClickable(false);
        }

        @NonNull
        @Override
        public FileChooseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FileChooseHolder(LayoutInflater.from(parent.getContext()).inflate(com.mobile.boe.R.layout.mc_view_file_choose_item, parent, false));
        }

        public interface OnItemCheckListener {
            void onChecked(boolean checked);
        }

    }

    /**
     * Caches the five row views, which are looked up once for each inflated row.
     */
    public static class FileChooseHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView fileName;
        public TextView fileSize;
        public TextView editTime;
        public McCheckBox checkBox;

        public FileChooseHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(butterknife.R.id.icon);
            fileName = itemView.findViewById(com.mobile.boe.R.id.fileName);
            fileSize = itemView.findViewById(com.mobile.boe.R.id.fileSize);
            editTime = itemView.findViewById(com.mobile.boe.R.id.editTime);
            checkBox = itemView.findViewById(com.galmelix.base.R.id.checkbox);
        }
    }
}
