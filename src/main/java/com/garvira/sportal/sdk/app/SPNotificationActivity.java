/*
 * Builds the settings screen that the ongoing notification opens. It inflates a layout found by
 * resource name and routes five controls to one click handler. Initial visibility and state come
 * from the saved portal configuration and the current session. Clicks close the screen, wipe the
 * "sportal" shared preferences, open gesture setup, toggle the tunnel, or start an update check
 * for the session's app identifier.
 */
package com.garvira.sportal.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.comm.app.SPResourseKit;
import com.garvira.sportal.entry.SPortalConf;
import com.garvira.sportal.sdk.gesture.SPGestureControl;
import com.garvira.sportal.service.PortalSession;

@NBSInstrumented
public class SPNotificationActivity extends Activity implements View.OnClickListener
{
	public PortalSession    mSession;
	public View             mClose, mClear, mGesture, mTunnel, mUpgrade;
	public ImageView        mTunnelIcon;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		int rootid = SPResourseKit.getResId(this, "layout", "sportal_activity_notification");
		View rootv = View.inflate(this, rootid, null);
		
		setContentView(rootv);
		
		mClose = SPResourseKit.findViewByName(rootv, "sportal_notify_close");
		mClear = SPResourseKit.findViewByName(rootv, "sportal_notify_clear");
		mGesture = SPResourseKit.findViewByName(rootv, "sportal_notify_gesture");
		mTunnel = SPResourseKit.findViewByName(rootv, "sportal_notify_tunnel");
		mTunnelIcon = (ImageView) SPResourseKit.findViewByName(rootv, "sportal_notify_tunnel_img");
		mUpgrade = SPResourseKit.findViewByName(rootv, "sportal_notify_upgrade");
		
		mClose.setOnClickListener(this);
		mClear.setOnClickListener(this);
		mGesture.setOnClickListener(this);
		mTunnel.setOnClickListener(this);
		mUpgrade.setOnClickListener(this);
		
		// The session comes from the application context, so it is shared with the rest of the
		// portal code.
		mSession = PortalSession.instance(getApplicationContext());
		
		SPortalConf conf = SPortalConf.load(this);
		// The clear-login option is hidden when auto-login is configured.
		mClear.setVisibility(conf.auth_autologin ? View.GONE : View.VISIBLE);
		// The icon's selected state mirrors whether the tunnel is enabled; onClick flips it.
		mTunnelIcon.setSelected(mSession.isTunnelEnable());
		// The gesture entry appears only when the policy's gestureExpires is positive.
		mGesture.setVisibility(mSession.userdata().policy.gestureExpires > 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View view)
	{
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if( view == mClose ) {
			onBackPressed();
		}else if( view == mClear ) {
			// Removes every key in the "sportal" preferences; apply writes the change in the
			// background.
			getSharedPreferences("sportal", Context.MODE_PRIVATE)
					.edit().clear().apply();
			Toast.makeText(this, "登录信息已经清除", Toast.LENGTH_LONG).show();
		}else if( view == mGesture ) {
			SPGestureControl.configGesture(this);
		}else if( view == mTunnel ) {
			// The icon takes the value returned by setTunnelEnable rather than the requested one,
			// so it shows whatever state the session reports after the call.
			boolean next = !mTunnelIcon.isSelected();
			mTunnelIcon.setSelected(mSession.setTunnelEnable(next));
		}else if( view == mUpgrade ) {
			SPSecAppUpdater.check(this, mSession.app_identify);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
