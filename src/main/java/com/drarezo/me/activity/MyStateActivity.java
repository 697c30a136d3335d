/*
 * Edits the user's status text, shows a live count out of 50, and offers four preset buttons that
 * fill in a label. onCreate reads the starting text from the STATE extra, shows it, and updates
 * the counter after every edit. Saving from the menu sends the text to the server only when it
 * differs from the starting value. It then returns the new text to the caller under STATE with
 * RESULT_OK and finishes. An unchanged value finishes at once with the original intent.
 */
package com.drarezo.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.widget.ChatEditText;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class MyStateActivity extends McBaseActivity {

    /**
     * Extra key used both for the incoming text and for the result handed back.
     */
    public static final String STATE = "state";

    public NBSTraceUnit _nbs_trace;

    /**
     * Starting value, which may be null; save compares against it to skip an unchanged update.
     */
    public String mState;

    @BindView(R.id.state_work)
    public McButton state_work;
    @BindView(R.id.state_business)
    public McButton state_business;
    @BindView(R.id.state_vacation)
    public McButton state_vacation;
    @BindView(R.id.state_meet)
    public McButton state_meet;
    @BindView(R.id.state_input)
    public ChatEditText chatEditText;
    @BindView(R.id.state_size)
    public AppCompatTextView stateSizeTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyStateActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_state);
        ButterKnife.bind(this);
        mState = getIntent().getStringExtra(STATE);
        // The counter is set by hand here because the text watcher is added only after the initial
        // setText, so that call does not fire it.
        stateSizeTV.setText(getEditBulletinBuilder(mState));
        chatEditText.setText(mState == null ? "" : mState);
        if (chatEditText.getText() != null) {
            // Puts the caret at the end of the prefilled text.
            chatEditText.setSelection(chatEditText.getText().length());
        }
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every change, including text set by a preset button.
                stateSizeTV.setText(getEditBulletinBuilder(s.toString()));
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static final int REQUEST_STATE = 101;

    /**
     * Builds "count/50" with the number in one colour and "/50" in another. For "hello" this gives
     * "5/50", with the first span covering 0–1 and the second 1–4; null or empty input gives
     * "0/50". length counts UTF-16 units, so a character outside the basic plane counts as two.
     */
    private SpannableStringBuilder getEditBulletinBuilder(String bulletin) {
        String text = TextUtils.isEmpty(bulletin) ? "" : bulletin;
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String firstStr = String.valueOf(text.length());
        builder.insert(0, firstStr);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.p_app_tab_state)), 0, firstStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String lastStr = "/50";
        builder.append(lastStr);
        // The second span starts where the number ends and runs to the end of the builder.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.branoro.wrap.R.color.mc_common_t1)), firstStr.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_state, menu);
        MenuItem item = menu.findItem(R.id.my_state_save);
        int color = ContextCompat.getColor(this, com.galmelix.base.R.color.A06);
        SpannableString s = new SpannableString(item.getTitle());
        // Recolours the save item's whole title through a span, since the title is replaced with
        // the styled copy.
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(s);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The save item is consumed here, and the tracing exit hook runs on both return paths.
        if (item.getItemId() == R.id.my_state_save) {
            save();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    private void save() {
        // A null text counts as empty. If the starting value was null and the field is empty,
        // equals(null, "") is false, so an update is still sent.
        String state = chatEditText.getText() == null ? "" : chatEditText.getText().toString();
        if (!TextUtils.equals(mState, state)) {
            //保存
            MucSdk.getInstance().updateSignature(state)
                    .subscribeOn(Schedulers.io())
                    .subscribe(aBoolean -> {
                        // Result and finish happen only after the server call succeeds. On error a
                        // toast shows the message and the screen stays open.
                        ToastUtils.showShort(getContext(), R.string.p_me_my_state_save_success);
                        Intent intent = new Intent();
                        intent.putExtra(STATE, state);
                        setResult(RESULT_OK, intent);
                        finish();
                    }, throwable -> {
                        MLog.e(throwable);
                        ToastUtils.showShort(getContext(), throwable.getMessage());
                    });
        } else {
            // Returns the launching intent itself, whose STATE extra still holds the original
            // value.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @OnClick(value = {R.id.state_work, R.id.state_business, R.id.state_vacation, R.id.state_meet})
    public void clickStateWork(View view) {
        setLabel(view);
    }

    private void setLabel(View view) {
        // The preset replaces the whole field with the button's text plus a fixed suffix chosen by
        // button id.
        String s = ((McButton) view).getText().toString();
        switch (view.getId()) {
            case R.id.state_work:
                s = s + "\uD83D\uDCAA";
                break;

            case R.id.state_business:
                s = s + "✈️";
                break;

            case R.id.state_vacation:
                s = s + "\u26F1";
                break;
            case R.id.state_meet:
                s = s + "\uD83D\uDC68\u200D\uD83D\uDCBB\u200D";
                break;
        }
        // If the combined text is longer than 50 UTF-16 units, the preset is dropped and the field
        // is left unchanged.
        if (s.length() > 50) {
            return;
        }
        chatEditText.setText(s);
        chatEditText.setSelection(s.length());
        // Hides the keyboard once a preset has filled the field.
        KeyboardUtils.hideSoftInput(this);
    }


    @Override
    public int getActionBarTitle() {
        return R.string.p_me_my_state_edit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides wrap the super calls with tracing hooks only.
        NBSAppInstrumentation.activityRestartBeginIns(MyStateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyStateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyStateActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyStateActivity.class.getName());
        super.onStop();
    }
}
