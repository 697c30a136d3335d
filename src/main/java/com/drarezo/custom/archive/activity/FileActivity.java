/*
 * Shows the entries of one directory as a scrolling list and navigates from them. Tapping a folder
 * opens another instance of this screen for that folder. Tapping a file starts an activity found
 * through an action name made of the package name plus '.FileEntryActivity', with the path and
 * name as extras. onCreate must build the list and adapter, then read the intent extras, before
 * the title and load steps that use them. Directory reading runs on an IO thread, and the result
 * reaches the adapter on the main thread.
 */
package com.drarezo.custom.archive.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.custom.archive.adapter.FileItemAdapter;
import com.drarezo.custom.archive.bean.FileInfo;
import com.drarezo.custom.archive.util.FileUtils;
import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.theme.ActivityHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FileActivity extends McBaseActivity implements FileItemAdapter.FileItemClickListener {

    /**
     * Request code matched in onRequestPermissionsResult so loading resumes once read access is
     * granted.
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 1;

    public NBSTraceUnit _nbs_trace;
    /**
     * Directory being shown; it defaults to the external storage root when the intent does not set
     * FILE_PATH.
     */
    public String filePath;
    public String displayName;
    public RecyclerView fileStorageList;
    public FileItemAdapter fileItemAdapter;

    /**
     * Current directory entries. After a load the adapter holds this same list object, so a click
     * position indexes the entry shown in that row.
     */
    public List<FileInfo> mCurFileInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FileActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        // Order matters: afterView creates the adapter that loadPathInfo fills, and initData sets
        // filePath before the title and load below use it.
        afterView();
        initData();
        initView();
        setToolbarTitle(new File(filePath).getName());
        // With read access already granted, the listing loads now. Otherwise, on API 23 and above,
        // access is requested and loading waits for onRequestPermissionsResult. Below API 23 no
        // request is made here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPathInfo(filePath);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void afterView() {
        //find list
        fileStorageList = findViewById(R.id.file_storage_list);
        //set listLayoutManager
        fileStorageList.setLayoutManager(new LinearLayoutManager(this));
        //fileItemAdapter
        fileItemAdapter = new FileItemAdapter(this, this);
        fileStorageList.setAdapter(fileItemAdapter);
    }

    private void initData() {
        mCurFileInfoList = new ArrayList<>();
        //get data from intent
        filePath = getIntent().getExtras().getString("FILE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath());
        displayName = getIntent().getExtras().getString("DISPLAY_NAME", "");
    }

    private void initView() {
        setTitle(displayName);
    }

    /**
     * Clears the old entries first, then reads the directory on an IO thread. The new list is
     * delivered on the main thread, where it becomes the adapter's data and the list scrolls back
     * to the top.
     */
    private void loadPathInfo(final String path) {
        mCurFileInfoList.clear();
        //read path information off the main thread
        Observable.create(new ObservableOnSubscribe<List<FileInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileInfo>> emitter) throws Exception {
                // Replaces the field with a new list instead of filling the cleared one, so the
                // adapter receives this new object.
                mCurFileInfoList = FileUtils.getInfoListFromPath(path);
                emitter.onNext(mCurFileInfoList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileInfo>>() {
                    @Override
                    public void accept(List<FileInfo> fileInfos) throws Exception {
                        fileItemAdapter.setDataList(mCurFileInfoList);
                        fileStorageList.smoothScrollToPosition(0);
                    }
                });
    }

    @Override
    public void fileItemOnClickListener(int position, View view) {
        // The position comes from the adapter, which shares mCurFileInfoList, so it selects the
        // tapped entry.
        FileInfo info = mCurFileInfoList.get(position);
        //NOT a folder, goto preview this file
        if (!info.isFolder()) {
            String filePath = info.getAbsolutePath();
            // Files open through an implicit intent whose action is this app's package name plus
            // '.FileEntryActivity'. The absolute path travels as 'path' and the name as 'name'.
            Intent intent = new Intent(getPackageName() + ".FileEntryActivity");
            intent.putExtra("path", filePath);
            intent.putExtra("name", info.getFileName());
            startActivity(intent);
        } else {
            // Folders start a new FileActivity with the same extra keys that initData reads, so
            // each folder level is its own back-stack entry.
            startActivity(new Intent(ActivityHolder.getContext(), FileActivity.class).putExtra("FILE_PATH", info.getFilePath()).putExtra("DISPLAY_NAME", info.getFileName()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is requested. A denial
        // leaves the list empty.
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPathInfo(filePath);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The lifecycle overrides from here on call the base method between tracing begin and end
     * hooks keyed by this class name.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FileActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FileActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FileActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FileActivity.class.getName());
        super.onStop();
    }

}
