/*
 * Hosts a GroupMemberFragment for the conversation in the "sid" extra inside a frame created in
 * code. Picking a member opens RoamingRecordActivity with this activity's intent plus that
 * member's uid and name. When the activity is recreated, the fragment manager has already restored
 * the fragment, so it is reused instead of being added twice. The lifecycle overrides only wrap
 * the super calls with tracing begin and end calls.
 */
package com.drarezo.session.roaming;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.drarezo.contacts.choose.GroupMemberFragment;
import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class RoamingGroupMemberActivity extends McBaseActivity {

	@Override public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(RoamingGroupMemberActivity.class.getName());
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(getContext());
		// A fixed id lets findFragmentById find the restored fragment in this frame after the
		// activity is recreated.
		frameLayout.setId(android.R.id.widget_frame);
		setContentView(frameLayout);

		GroupMemberFragment memberFragment = (GroupMemberFragment) getSupportFragmentManager().findFragmentById(android.R.id.widget_frame);
		boolean restored = memberFragment != null;
		if (!restored) {
			memberFragment = GroupMemberFragment.newInstance(getIntent().getStringExtra("sid"), false);
		}
		// Set on both new and restored fragments, since a listener is an object reference that
		// does not survive recreation.
		memberFragment.setOnMemberItemClickListener((holder, item) -> {
			// Copies every extra from the incoming intent, including sid, and only changes the
			// target component, so the record screen receives the same conversation.
			Intent intent = new Intent(getIntent());
			intent.setComponent(new ComponentName(getContext(), RoamingRecordActivity.class));
			intent.putExtra("memberUid", item.getMember().getAccount());
			intent.putExtra("memberName", item.name());
			startActivity(intent);
		});
		memberFragment.setUserVisibleHint(true);
		if (!restored) {
			// Adding only when nothing was restored avoids stacking a second member fragment over
			// the restored one.
			getSupportFragmentManager().beginTransaction().add(android.R.id.widget_frame, memberFragment).commit();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public int getActionBarTitle() {
		return R.string.p_session_roaming_title_search_by_member;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only delegates to the base activity's key handling.
		return super.onKeyDown(keyCode, event);
	}
	/**AOP埋点*/
	public NBSTraceUnit _nbs_trace;

	/**AOP埋点**/
	@Override public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(RoamingGroupMemberActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	/**AOP埋点**/
	@Override public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(RoamingGroupMemberActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}
	/**AOP埋点*/
	@Override public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(RoamingGroupMemberActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	/**AOP埋点*/
	@Override public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(RoamingGroupMemberActivity.class.getName());
		super.onStop();
	}
}
