/*
 * Lets the user edit a personal signature and save it to the server. onCreate reads the previous
 * text from the "oldSignature" extra and binds the views, then afterViews fills the field and a
 * remaining-of-30 counter. Choosing the send menu item with non-empty text calls updateSignature.
 * That method sends the text through the REST client from contactBean and, on success, writes it
 * to the local user table. It then posts RefreshExtInfoEvent, returns the text under
 * EXTRA_SIGNATURE with RESULT_OK, and finishes.
 */
package com.branoro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.KeyboardUtils;
import com.branoro.bean.ContactBean;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.RefreshExtInfoEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class SignatureActivity extends McBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is only usable once that call has run.
     */
    @BindView(com.branoro.wrap.R.id.input)
    public EditText input;

    @BindView(com.mobile.boe.R.id.word_number)
    public TextView word_number;

    /**
     * Comes from the "oldSignature" intent extra and is null when the extra is absent, in which
     * case the field starts empty.
     */
    public String oldSignature;

    /**
     * Provides the REST client used by updateSignature; it is assigned in afterViews, so it is
     * only set once afterViews has run.
     */
    public ContactBean contactBean;

    /**
     * Holds the toolbar title loaded from a string resource, not the text being edited.
     */
    public String signature;

    /**
     * Key under which the result intent carries the text that was sent.
     */
    public static final String EXTRA_SIGNATURE = "signature";

    public NBSTraceUnit _nbs_trace;

    /**
     * Needs the bound views and both string fields, which is why onCreate calls it only after
     * binding and reading the extras.
     */
    public void afterViews() {
        setToolbarTitle(signature);
        contactBean = ContactBean.getInstance(getContext());
        input.setText(oldSignature);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left out of 30, e.g. 12 typed characters gives
                // "18/30".
                word_number.setText(String.valueOf(30 - s.length()));
                word_number.append("/30");
            }
        });

        // The text was set before the watcher was attached, so the watcher never fired for it; the
        // first counter value is computed here instead.
        int length = input.getText().length();
        word_number.setText(String.valueOf(30 - length));
        word_number.append("/30");

        // Puts the cursor after the existing text so typing appends to it.
        input.setSelection(length);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SignatureActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_signature);
        ButterKnife.bind(SignatureActivity.this);
        // Read before afterViews, which copies it into the input field.
        oldSignature = getIntent().getStringExtra("oldSignature");
        signature = getString(com.mobile.boe.R.string.signature);
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.mobile.boe.R.menu.send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Empty text sends nothing, but the item is still passed on to super below.
        if (item.getItemId() == com.mobile.boe.R.id.action_send) {
            String content = input.getEditableText().toString();
            if (!TextUtils.isEmpty(content)) {
                updateSignature(content);
            }
        }
        boolean selected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return selected;
    }

    public void updateSignature(String content) {
        KeyboardUtils.hideSoftInput(this);
        // Captures the text at the moment of sending; this copy is what gets stored locally, even
        // if the field changes while the request runs.
        final String sentSignature = input.getText().toString();
        // The request runs on the io thread, with the loading dialog shown on subscribe and
        // hideTipsDialog called when the stream terminates, whether it succeeds or fails.
        contactBean.getRxRestClient().updatePersonalSign(MucSdk.appKey(), MucSdk.uid(), sentSignature)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doOnNext(new Consumer<Result<String>>() {
                    @Override
                    public void accept(Result<String> stringResult) throws Exception {
                        // Runs before the result reaches the observer, so the local row already
                        // holds the new text by the time RefreshExtInfoEvent is posted.
                        if (stringResult != null && stringResult.isSuccess()) {
                            // Swaps every ASCII apostrophe for a typographic quote in the stored
                            // copy only; the server received the unchanged text.
                            String tmpSignature = sentSignature.replaceAll("'", "‘");
                            OrgDaoFactory.getUserDao(getContext()).updateUserSignature(MucSdk.empId(), MucSdk.appKey(), tmpSignature);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::hideTipsDialog)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<Result<String>>(getApplicationContext()) {
                    @Override
                    public void onSuccess(Result<String> objectResult) {
                        // Tells any subscribers to reload the extended user info.
                        EventBus.getDefault().post(new RefreshExtInfoEvent());

                        Intent intent = new Intent();
                        // Reads the field again at success time rather than using the captured
                        // copy.
                        intent.putExtra(EXTRA_SIGNATURE, input.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public boolean showToast(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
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
        NBSAppInstrumentation.activityRestartBeginIns(SignatureActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SignatureActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SignatureActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SignatureActivity.class.getName());
        super.onStop();
    }

}
