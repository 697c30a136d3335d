/*
 * Shows the senders and recipients of a mail as titled sections in one list. Callers launch it
 * through one of the two start helpers, which store address arrays as serializable extras.
 * onCreate reads the arrays back and picks a layout: one titled section when EXTRA_ADDRESS is
 * present, otherwise a sender section, a To section and an optional Cc section combined in a
 * MergeAdapter. The lifecycle overrides only bracket the superclass calls with NBS tracing calls.
 */
package com.drarezo.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.mail.Address;
import com.drarezo.mail.R;
import com.drarezo.mail.R2;
import com.drarezo.mail.adapter.AddressListAdapter;
import com.drarezo.widget.adapter.MergeAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class AddressListActivity extends BaseMailActivity {
    /**
     * Key for the single-section address array; its presence in the intent is what selects
     * single-section mode in onCreate.
     */
    public static final String EXTRA_ADDRESS = "extra_address";

    /**
     * Puts the title and addresses under EXTRA_TITLE and EXTRA_ADDRESS; onCreate shows them as one
     * section.
     */
    public static void start(Context context, String title, Address... address) {
        final Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ADDRESS, address);
        context.startActivity(intent);
    }

    public static final String EXTRA_FROM_ADDRESS = "extra_from_address";
    public static final String EXTRA_TO_ADDRESS = "extra_to_address";
    public static final String EXTRA_CC_ADDRESS = "extra_cc_address";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Launches three-section mode and leaves EXTRA_ADDRESS unset, so onCreate takes the
     * sender/To/Cc path; ccAddresses must be non-null there because its length is read.
     */
    public static void start(Context context, Address[] fromAddresses, Address[] toAddresses, Address[] ccAddresses) {
        final Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(EXTRA_FROM_ADDRESS, fromAddresses);
        intent.putExtra(EXTRA_TO_ADDRESS, toAddresses);
        intent.putExtra(EXTRA_CC_ADDRESS, ccAddresses);
        context.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled in by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        // Both return paths below end this trace with activityCreateEndIns.
        NBSTraceEngine.startTracing(AddressListActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_address_list);
        setToolbarTitle(R.string.mail_receiver_sender_detail);
        // Binding must come after setContentView so that the recycler view exists to be found.
        ButterKnife.bind(this);
        Address[] fromAddresses = (Address[]) getIntent().getSerializableExtra(EXTRA_FROM_ADDRESS);
        Address[] toAddresses = (Address[]) getIntent().getSerializableExtra(EXTRA_TO_ADDRESS);
        Address[] ccAddresses = (Address[]) getIntent().getSerializableExtra(EXTRA_CC_ADDRESS);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This is checked first because callers of the title-based start leave the sender, To and
        // Cc extras null, and those arrays are then never used.
        Address[] addresses = (Address[]) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        if (addresses != null) {
            // Started with a title and its addresses: that one section.
            recyclerView.setAdapter(new AddressListAdapter(getIntent().getStringExtra(EXTRA_TITLE), addresses, false));
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        AddressListAdapter outAdapter = new AddressListAdapter(getString(R.string.font_size_message_view_sender), fromAddresses, false);
        AddressListAdapter toAdapter = new AddressListAdapter(getString(R.string.font_size_message_view_to), toAddresses, true);
        // The Cc section is left out when its array is empty: from=1, to=2, cc=0 gives a
        // MergeAdapter built from only the sender and To adapters.
        AddressListAdapter ccAdapter = ccAddresses.length > 0 ? new AddressListAdapter(getString(R.string.font_size_message_view_cc), ccAddresses, true) : null;
        final MergeAdapter adapter = ccAdapter != null ? new MergeAdapter(outAdapter, toAdapter, ccAdapter) : new MergeAdapter(outAdapter, toAdapter);
        recyclerView.setAdapter(adapter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddressListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddressListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the state monitor before the superclass runs, and ends the start
        // trace after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(AddressListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, and unlike the other overrides no end call
        // follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(AddressListActivity.class.getName());
        super.onStop();
    }
}
