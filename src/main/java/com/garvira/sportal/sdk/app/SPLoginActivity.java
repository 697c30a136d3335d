/*
 * Login screen that drives three page holders (connect, auth, verify) from an SPAuthModel stage.
 * The model calls back through OnAuthModelCallback: stage changes pick the visible page, busy
 * changes show a cancellable waiting dialog, and stage 10 hands the session credentials to the
 * base class to finish login or update the app. When a tunnel is already up for a logged-in
 * session, onCreate skips the pages and commits login at once.
 */
package com.garvira.sportal.sdk.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.PLog;
import com.garvira.comm.app.SPResourseKit;
import com.garvira.comm.view.SPPopupClosedListener;
import com.garvira.comm.view.SPPopupWaiting;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.sdk.auth.SPAuthModel;
import com.garvira.sportal.sdk.auth.SPAuthViewKit;
import com.garvira.sportal.service.PortalSession;

@NBSInstrumented
public class SPLoginActivity extends SPLoginBaseActivity
        implements SPAuthModel.OnAuthModelCallback, View.OnClickListener {
	public View mRootView;
	public ImageView mTopBanner;
	public FrameLayout mPageBox;

	public SPAuthModel mAuthModel;
	public SPLoginPageHolder mConnPage;
	public SPLoginPageAuth mAuthPage;
	public SPLoginPageVerify mVerifyPage;
	public SPLoginPageHolder[] mPageHolders;
	public AlertDialog mWaiting;

	public int mStage;
	public int mPageIndex;

	public SPLoginActivity() {
		super();
	}

	private SPLoginPageHolder changePage() {
		// mStage records the stage of the page last shown, which onAuthModelStageChanged compares
		// against; the page box stays hidden during auto-login except at stage 2.
		mStage = mAuthModel.stage;
		if (mAuthModel.pkgconfig.auth_autologin && mStage != 2) {
			mPageBox.setVisibility(View.INVISIBLE);
		} else {
			mPageBox.setVisibility(View.VISIBLE);
		}

		// stage 1 -> page 1, stage 2 -> page 2, otherwise page 0
		mPageIndex = 0;
		switch (mStage) {
			case 1:
				mPageIndex = 1;
				break;
			case 2:
				mPageIndex = 2;
				break;
			default:
				mPageIndex = 0;
				break;
		}

		for (int i = 0; i < mPageHolders.length; i += 1) {
			// Only the holder at mPageIndex is shown and activated; every other one is hidden with
			// GONE and deactivated.
			mPageHolders[i].rootView().setVisibility((i == mPageIndex) ? View.VISIBLE : View.GONE);
			mPageHolders[i].setPageActived(i == mPageIndex);
		}
		return mPageHolders[mPageIndex];
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The active page gets the result first; the base class only sees it when the page returns
		// false.
		if (!mPageHolders[mPageIndex].onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAuthModelAuthChanged(SPAuthModel sender, SPAuthServerInfo serverInfo) {
		mPageHolders[mPageIndex].onAuthModelAuthChanged(sender, serverInfo);
	}

	@Override
	public void onAuthModelBusy(SPAuthModel sender, boolean busy, String info) {
		if (busy) {
			// One dialog is built on first use and reused; its cancel button aborts the attempt
			// through vpnAbort, and when busy ends the dialog is dismissed if it exists, while the
			// active page is told in either case.
			if (null == mWaiting) {
				mWaiting = SPPopupWaiting.create(
						this, "", new SPPopupClosedListener() {
							@Override
							public void onDismissNegative(DialogInterface dialog) {
								super.onDismissNegative(dialog);
								mAuthModel.vpnAbort();
							}
						}, null, "取消", null).dialog();
			}
			mWaiting.setMessage(info);
			mWaiting.show();
		} else if (null != mWaiting) {
			mWaiting.dismiss();
		}
		mPageHolders[mPageIndex].setBusy(busy);
	}

	@Override
	public void onAuthModelError(SPAuthModel sender, int errcode, String errmsg) {
		SPAuthViewKit.showMsgBox(this, "错误", errmsg);
	}

	@Override
	public void onAuthModelStageChanged(SPAuthModel sender, int newStage) {
		// Stage 10 ends login: tracks are saved, the page is un-busied and the session username
		// and password go into the bundle; with app package info the base class updates the app,
		// otherwise it commits the login, and onCompleted deactivates the page when called.
		if (newStage == 10) {
			sender.saveTracks();
			PortalSession session = PortalSession.instance(this);
			Bundle bundle = new Bundle();

			mPageHolders[mPageIndex].setBusy(false);
			bundle.putString("vpn_username", session.username);
			bundle.putString("vpn_password", session.password);
			Runnable onCompleted = new Runnable() {
				@Override
				public void run() {
					mPageHolders[mPageIndex].setPageActived(false);
				}
			};

			if (sender.userdata.pkg_appinfo != null) {
				updateAppSelf(sender.userdata, bundle, onCompleted);
			} else {
				commitLogin(sender.userdata, bundle, onCompleted);
			}
		} else if (mStage != newStage) {
			changePage();
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRootView = View.inflate(this, SPResourseKit.getResId(this, "layout", "sportal_activity_login"), null);
		setContentView(mRootView);

		mTopBanner = (ImageView) SPResourseKit.findViewByName(mRootView, "sportal_login_banner");
		mPageBox = (FrameLayout) SPResourseKit.findViewByNameEx(mRootView, "sportal_login_frag_container");
		mConnPage = new SPLoginPageConnect();
		mAuthPage = new SPLoginPageAuth();
		mVerifyPage = new SPLoginPageVerify();
		mPageHolders = new SPLoginPageHolder[]{mConnPage, mAuthPage, mVerifyPage};

		// Posted to the banner so the work runs on the UI thread after onCreate returns.
		mTopBanner.post(new Runnable() {
			@Override
			public void run() {
				PortalSession session = PortalSession.instance(SPLoginActivity.this);
				// A running tunnel with a logged-in session goes straight to commitLogin, and
				// mAuthModel and the pages are then never set up.
				if (!SPVPNClient.getTunnelStatus().isStoped() && session.isLogin()) {
					PLog.v("SPLoginActivity.onCreate() %s", SPVPNClient.getTunnelStatus().toString());

					Bundle bundle = new Bundle();
					bundle.putString("vpn_username", session.username);
					bundle.putString("vpn_password", session.password);
					commitLogin(session.userdata(), bundle, null);
				} else {
					session.cleanup();
					mAuthModel = new SPAuthModel(SPLoginActivity.this, SPLoginActivity.this, true);

					// Pages are added last to first, so the connect page is added last and sits on
					// top in the FrameLayout; changePage then decides which one is visible.
					for (int i = mPageHolders.length - 1; i >= 0; i -= 1) {
						mPageBox.addView(mPageHolders[i].inflate(SPLoginActivity.this, mAuthModel),
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
					}

					optimizeBannerView(mRootView, mTopBanner);
					changePage();

					SPNotifyManager.showNotification(SPLoginActivity.this, false);
				}
			}
		});
	}
}
