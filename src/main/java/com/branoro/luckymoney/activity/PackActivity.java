/*
 * Shows a pack screen whose send button either returns a jid straight to the caller or, for
 * directional packs, first opens a member chooser and passes its result back. onCreate reads type,
 * isLeader, jid and quantity from the launching intent, binds views, then afterViews sets the send
 * button's visibility. The activity exits through clickSend, onActivityResult or clickClose,
 * finishing with RESULT_OK or RESULT_CANCELED. The remaining lifecycle overrides wrap the
 * superclass call in tracing hooks.
 */
package com.branoro.luckymoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.type.LMType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class PackActivity extends FragmentActivity {
    /**
     * Request code for the chooser; onActivityResult reacts only to results carrying this code.
     */
    public static final int REQUEST_PACK = 100;
    public NBSTraceUnit _nbs_trace;

    public LMType type;
    public boolean isLeader;
    public String jid;
    /**
     * Defaults to 0 when the intent has no quantity; it becomes the chooser's selection limit.
     */
    public int quantity;
    @BindView(5478)
    public ImageView lm_pack_ok_send;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSTraceEngine.startTracing(PackActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_lm_pack);
        // Must follow setContentView so lm_pack_ok_send exists before afterViews reads it.
        ButterKnife.bind(this);
        type = (LMType) getIntent().getSerializableExtra("type");
        isLeader = getIntent().getBooleanExtra("isLeader", false);
        jid = getIntent().getStringExtra("jid");
        quantity = getIntent().getIntExtra("quantity", 0);
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void afterViews() {
        // For a leader the send button is GONE, which also removes the only way to reach
        // clickSend, so only closing remains.
        lm_pack_ok_send.setVisibility(isLeader ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or any other request code leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PACK) {
            // Passes the chooser's data intent through unchanged as this activity's result.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @OnClick(5478)
    public void clickSend() {
        // With a null or empty jid a click does nothing.
        if (!TextUtils.isEmpty(jid)) {
            if (type == LMType.Direct) {
                // Implicit intent whose action is the package name plus ".ChooseActivity"; some
                // activity must declare that action or startActivityForResult fails.
                Intent intent = new Intent(getPackageName() + ".ChooseActivity");
                intent.putExtra("forceMulti", true);
                intent.putExtra("sid", jid);
                // Caps the selection at quantity, e.g. quantity 3 allows up to three members.
                intent.putExtra("maxSelectedCount", quantity);
                intent.putExtra("actionType", 11);
                intent.putExtra("all", false);
                startActivityForResult(intent, REQUEST_PACK);
                return;
            }
            // Non-directional types skip the chooser and return the jid directly.
            setResult(RESULT_OK, new Intent().putExtra("jid", jid));
            finish();
            // Passing 0 for both animations makes the screen close without a transition.
            overridePendingTransition(0, 0);
        }
    }

    @OnClick(5477)
    public void clickClose() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PackActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PackActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PackActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PackActivity.class.getName());
        super.onStop();
    }
}
