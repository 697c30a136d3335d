/*
 * Searches services by name as the user types and lists the matches. Each text change disposes the
 * previous search request. It then either clears the list when the box is empty or requests page
 * pageNo, which this class leaves at 1, with 100 results per page. A successful response replaces
 * the adapter data, an unsuccessful one shows the server's message, and a stream error is logged.
 * Tapping a row opens ServiceDetailActivity with the service's sid and the whole ServiceInfo.
 */
package com.branoro.serviceno;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.log.MLog;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.ToastUtils;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.ServiceSearchResult;

import app.core.ui.adapter.ServiceSearchAdapter;
import app.darkmode.DarkModeKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

public class ServiceSearchActivity extends BaseActivity {

    public ListView listView;
    public ServiceSearchAdapter adapter;
    public EditText search;
    public View empty_layout;

    public ServiceBean serviceBean;

    /**
     * Holds the latest search request. It is disposed before the next one starts, so a slower
     * earlier response cannot overwrite newer results.
     */
    private Disposable searchDisposable;

    public int pageNo = 1;
    public int pageSize = 100;//分页设置100

    @Override
    public void afterCreateView(@Nullable View view) {
        Emojix.wrapView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_search);
        boolean isDark = DarkModeKt.isDarkMode(this);
        // In light mode the light-status-bar flag makes the status bar icons dark; in dark mode
        // all system UI flags are cleared.
        DarkModeKt.setActivityNightMode(this, isDark);
        if (isDark) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        listView = (ListView) findViewById(R.id.listView);
        empty_layout = (View) findViewById(R.id.empty_layout);
        search = findViewById(R.id.search);
        // init creates the adapter that afterViews attaches to the list, so it must run first.
        init();
        afterViews();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceSearchActivity.this.onItemClick(parent, view, position, id);
            }
        });
        findViewById(R.id.actionbar_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(v);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(v);
            }
        });
    }

    private void afterViews() {
        search.setHint(R.string.search_service_no_hint);
        listView.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search, with no delay between keystrokes.
                search();
            }
        });
    }

    private void handleData(int pageNo) {
        String content = search.getText().toString();
        // Reads the box text when the request is built, so each request matches the text at that
        // edit.
        searchDisposable = serviceBean.getServiceForName(content, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A response that is not successful shows its message and leaves the current
                    // list unchanged.
                    if (result.isSuccess()) {
                        onServiceSearchResult(result.getData());
                    } else {
                        ToastUtils.showShort(ServiceSearchActivity.this, result.getMsg());
                    }
                }, MLog::e);

    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to ServiceInfo; null items are ignored.
        ServiceInfo serviceInfo = (ServiceInfo) parent.getAdapter().getItem(position);
        if (serviceInfo != null) {
            Intent intent = new Intent(this, ServiceDetailActivity.class);
            intent.putExtra(ServiceHistoryActivity.SID_EXTRA, serviceInfo.getSid());
            // The detail screen receives both the sid and the full ServiceInfo, under the
            // "serviceNo" key.
            intent.putExtra("serviceNo", serviceInfo);
            startActivity(intent);
        }
    }

    private void init() {
        adapter = new ServiceSearchAdapter();
        serviceBean = ServiceBean.getInstance();
    }


    private void refreshView(Collection<ServiceInfo> serviceInfos) {
        // The empty Observable completes as soon as its subscription runs on the main thread.
        // doOnTerminate uses that moment to update the list and the empty view on the UI thread.
        Observable.empty()
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // A null collection is shown as an empty list, so clearing the search box
                        // clears the previous results without the no-result view.
                        adapter.setData(serviceInfos != null ? serviceInfos : new ArrayList<ServiceInfo>());
                        adapter.notifyDataSetChanged();
                        // The no-result view appears only for a real, empty result, never for the
                        // null passed when the box is cleared.
                        if (serviceInfos != null && adapter.getCount() <= 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                        }
                    }
                })
                .subscribe();

    }


    private void search() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (TextUtils.isEmpty(search.getText().toString())) {
            // An empty box clears the list without sending a request.
            refreshView(null);
        } else {
            handleData(pageNo);
        }
    }


    public void onServiceSearchResult(ServiceSearchResult searchResult) {
        try {
            // A null result or a null list from it ends in the catch below, which only prints the
            // exception; the tips dialog then stays open.
            refreshView(searchResult.getList());
            hideTipsDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * RESULT_OK is set only when the button is the cancel button; the back arrow goes through
     * goBack and sets no result.
     */
    public void cancel(View v) {
        if (v.getId() == R.id.btn_cancel) {
            setResult(RESULT_OK);
        }
        onBackPressed();
    }


    public void goBack(View v) {
        onBackPressed();
    }
}
