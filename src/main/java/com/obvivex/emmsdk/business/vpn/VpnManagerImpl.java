/*
 * Lazily created singleton that connects and disconnects VPN profiles stored behind
 * ProviderUris.vpnListUri. Types that GarsadexVpnManager treats as L3 go to GarsadexVpnManager,
 * and all others go to the MDM service from EmmCore. requestVpnPermission must run first with an
 * Activity: it stores the activity and callback, registers a receiver and starts an EventTimer
 * that tracks the VPN network state in the static currentState and reports changes through
 * onPermissionResult codes. addVpn sets currentVpn and retryCount, which the timer reads;
 * removeVpn and clearVpns undo that state, and getVpnList rebuilds the list from the provider.
 */
package com.obvivex.emmsdk.business.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.model.VpnData;
import com.obvivex.emmsdk.component.knox.param.VpnProfile;
import com.obvivex.emmsdk.component.vpn.VpnTypeEnums;

import app.activation.EmmCore;
import app.control.VpnController;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.util.EventTimer;
import app.vpn.GarsadexVpnManager;

import java.util.ArrayList;
import java.util.List;

public class VpnManagerImpl implements VpnController {
	public static VpnManagerImpl instance;
	public VpnData currentVpn = null;
	public Activity activity = null;
	public BroadcastReceiver connectivityReceiver = null;
	/**
	 * Static and starting at UNKNOWN, so the first poll reports a change unless the system state
	 * is also UNKNOWN.
	 */
	public static NetworkInfo.State currentState = NetworkInfo.State.UNKNOWN;
	public EventTimer poller = null;
	private static final String TAG = "VpnManagerImpl";

	/**
	 * A value of -1 means idle. addVpn sets it to 1 and each poll adds one while it is positive,
	 * so after the 30th poll without CONNECTED it reaches 31, exceeds RETRY_TIMER_VAL, is reset
	 * and code 4 is reported.
	 */
	public int retryCount = -1;
	private static final int RETRY_TIMER_VAL = 30;
	public VpnPermissionCallback listener = null;
	public List<VpnData> vpnList = new ArrayList<VpnData>();

	/**
	 * Creates the instance on first call, with a second null check inside the class lock so two
	 * threads cannot both create one.
	 */
	public static VpnController getInstance() {
		if (instance == null) {
			synchronized(VpnManagerImpl.class) {
				if (instance == null) {
					instance = new VpnManagerImpl();
				}
			}
		}

		return instance;
	}

	@Override
	public boolean addVpn(final VpnData vpn) {
		// On failure a toast is shown and false is returned before currentVpn is touched.
		if ( !isVpnAvailable(vpn) ) {
			Toast.makeText(EmmCore.getAppContext() , EmmCore.getAppContext().getString(R.string.obvivex_need_mdm_admin),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// isVpnExist looks up the provider row by vpn id; with no row the call returns false.
		if (!isVpnExist(vpn)) {
			Logger.logDebug(TAG,"connect(),vpn is not exist");
			return false;
		}
		// currentVpn is replaced and marked CONNECTED only once the checks above pass.
		currentVpn = new VpnData(vpn.getVpnId(), vpn.getName(), vpn.getServer(), vpn.getAccount(),
				vpn.getDomain(), VpnData.ConnectionStatuEnums.CONNECTED, vpn.getProxy(), vpn.getRemark());
		boolean result;
		// The constructor argument is the current millisecond time in hex, for example 255 gives
		// "ff".
		VpnProfile mMdmProfileArray = new VpnProfile(Long.toHexString(System.currentTimeMillis()));
		mMdmProfileArray.name = vpn.getName();
		mMdmProfileArray.server = vpn.getServer();
		mMdmProfileArray.userName = vpn.getAccount();
		mMdmProfileArray.domain = vpn.getDomain();
		mMdmProfileArray.enabled = true;
		mMdmProfileArray.type = VpnTypeEnums.getCodeByLabel(vpn.getProxy());
		mMdmProfileArray.remark = vpn.getRemark();
		mMdmProfileArray.vpnId = vpn.getVpnId();

		// true only means no exception was thrown while handing the profile off; the poller then
		// watches the real network state.
		result = connectProfile(mMdmProfileArray);
		if (result) {
			updateVpnStatus(vpn, VpnData.ConnectionStatuEnums.CONNECTED);
			// Starts the retry count that the poller uses for its timeout.
			retryCount = 1;
		}

		return result;
	}

	@Override
	public VpnPermissionCallback getVpnState() {
		return listener;
	}

	@Override
	public VpnData getCurrentVpn() {
		// Gives callers a new VpnData built from currentVpn's fields rather than the field itself,
		// or null when none is set.
		if (null == currentVpn) {
			return null;
		} else {
			return new VpnData(currentVpn.getVpnId(),currentVpn.getName(),
					currentVpn.getServer(), currentVpn.getAccount(), currentVpn.getDomain(), currentVpn.getStatus(),
					currentVpn.getProxy(), currentVpn.getRemark());
		}
	}

	private boolean connectProfile(VpnProfile profile) {
		try {

			// isSuccessCode on the type picks the Garsadex login; otherwise the MDM service
			// connects. Any exception is logged, shown as a toast and reported as false.
			if ( GarsadexVpnManager.isSuccessCode(profile.type)) {
				GarsadexVpnManager.getInstance().garsadexLogin(profile, activity);
			} else {
				EmmCore.getMdmService().connectVpn(profile);
			}

			return true;
		} catch (Exception e) {
			Logger.logError(TAG,"exception:"+e);
			Toast.makeText(EmmCore.getAppContext() , EmmCore.getAppContext().getString(R.string.obvivex_vpn_connect_error),
					Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	@Override
	public boolean isVpnInstalled(String vpnType) {
		// Only checks whether the type counts as L3 for GarsadexVpnManager.
		return GarsadexVpnManager.isL3vpnType(vpnType);
	}

	@Override
	public void requestVpnPermission(Activity activity,
                                     VpnPermissionCallback listener) {
		try {
			// With a null activity nothing changes, including any earlier receiver and poller.
			if (null != activity) {
				this.activity = activity;
				this.listener = listener;

				// The old receiver and poller are removed first, so repeated calls do not stack up
				// registrations or timers.
				if (null != connectivityReceiver) {
					EmmCore.getAppContext().unregisterReceiver(connectivityReceiver);
					connectivityReceiver = null;
				}
				if (null != poller) {
					poller.cancel();
					poller = null;
				}
				IntentFilter filter = new IntentFilter();
				filter.addAction("vpn.connectivity");
				connectivityReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(final Context context, final Intent intent) {
						String action = intent.getAction();
						// Only the "vpn.connectivity" action is handled; it makes the callback
						// receive code 1.
						if (action == null || !"vpn.connectivity".equals(action)) {
							return;
						}

						if (null != VpnManagerImpl.this.getVpnState()) {
							VpnManagerImpl.this.getVpnState().onPermissionResult(1);
						}
					}
				};
				EmmCore.getAppContext().registerReceiver(connectivityReceiver, filter);
				GarsadexVpnManager.getInstance().initGarsadex(activity);

				// 轮询 VPN 网络状态，状态变化或重试超时时通知回调
				poller = new EventTimer();
				poller.setTimer(new EventTimer.TimerCallback() {
					@Override
					public boolean execute() {
						ConnectivityManager mgr = (ConnectivityManager) EmmCore.getAppContext()
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo netInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_VPN);

						// When the current L3 VPN reports failure, code 1 is sent and currentVpn
						// is cleared, so the L3 branches below no longer apply.
						if (null != getCurrentVpn()
								&& GarsadexVpnManager.isL3vpnType(getCurrentVpn().getProxy())
								&& GarsadexVpnManager.getInstance().hasFailed()) {
							VpnManagerImpl.this.getVpnState().onPermissionResult(1);
							VpnManagerImpl.this.clearCurrentVpn();
						}

						NetworkInfo.State state;
						// With no system VPN network info, an L3 type takes its state from the
						// online flag of GarsadexVpnManager. Any other type counts as DISCONNECTED.
						if (netInfo == null) {
							if (null != getCurrentVpn()
									&& GarsadexVpnManager.isL3vpnType(getCurrentVpn().getProxy())) {
								if (GarsadexVpnManager.getInstance().isOnline()) {
									state = NetworkInfo.State.CONNECTED;
								} else {
									state = NetworkInfo.State.DISCONNECTED;
								}
							} else {
								state = NetworkInfo.State.DISCONNECTED;
							}
						} else {
							state = netInfo.getState();
						}

						// The listener hears code 1 only when the state differs from the stored
						// static state, which is updated first.
						if (!state.equals(VpnManagerImpl.getNetworkState())) {
							VpnManagerImpl.setNetworkState(state);
							if (null != VpnManagerImpl.this.getVpnState()) {
								VpnManagerImpl.this.getVpnState().onPermissionResult(1);
							}
						}
						// A CONNECTED state sets the counter to -1, which stops the timeout path
						// that follows.
						if (state == NetworkInfo.State.CONNECTED) {
							VpnManagerImpl.this.resetRetryCount();
						}
						if (VpnManagerImpl.this.getRetryCount() > 0) {
							VpnManagerImpl.this.incrementRetryCount();
							if (RETRY_TIMER_VAL < VpnManagerImpl.this.getRetryCount()) {
								VpnManagerImpl.this.resetRetryCount();
								if (null != VpnManagerImpl.this.getVpnState()) {
									VpnManagerImpl.this.getVpnState().onPermissionResult(4);
								}
							}
						}

						return true;
					}
				}, true);
			}

		} catch (Exception e) {
			Logger.logDebug(TAG,"Exception:"+ Log.getStackTraceString(e));
		}
	}

	@Override
	public void removeVpn(VpnData vpn) {
		// A null vpn throws NullPointerException and a DISCONNECTED one throws
		// IllegalStateException, before anything else runs.
		if (vpn == null) {
			throw new NullPointerException(
					"para vpn is null!");
		}
		if (vpn.getStatus() == VpnData.ConnectionStatuEnums.DISCONNECTED) {
			throw new IllegalStateException(
					"vpn state must not disconnected!");
		}

		// Returns silently when the VPN is unavailable, leaving currentVpn and the row unchanged.
		if (!isVpnAvailable(vpn)) {
			return;
		}
		// currentVpn is cleared and the row marked DISCONNECTED before the disconnect call, so
		// both stay that way even if the call throws.
		this.currentVpn = null;
		updateVpnStatus(vpn, VpnData.ConnectionStatuEnums.DISCONNECTED);
		try {
			if (GarsadexVpnManager.isL3vpnType(vpn.getProxy())) {
				GarsadexVpnManager.getInstance().logout();
			} else {
				EmmCore.getMdmService().disconnectVpn(null);
			}

		} catch (Exception e) {
			Logger.logError(TAG,"exception:"+e);
			Toast.makeText(EmmCore.getAppContext() , EmmCore.getAppContext().getString(R.string.obvivex_vpn_disconnect_error),
					Toast.LENGTH_SHORT).show();
		}
		// Forcing the static state to DISCONNECTED means a later poll that sees DISCONNECTED does
		// not notify again; code 1 is sent here instead.
		currentState = NetworkInfo.State.DISCONNECTED;
		if (null != getVpnState()) {
			getVpnState().onPermissionResult(1);
		}
	}

	@Override
	public void clearVpns() {
		// Stops the poller and receiver and drops the activity and listener; currentVpn, vpnList
		// and currentState keep their values.
		if (null != this.poller) {
			this.poller.cancel();
		}
		Context context = EmmCore.getAppContext();
		if (null != connectivityReceiver) {
            context.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
		this.poller = null;
		this.listener = null;
		this.activity = null;
	}

	@Override
	public List<VpnData> getVpnList() {
		// The same list object is cleared and returned on each call, so a list returned earlier
		// changes along with it.
		vpnList.clear();
		Cursor cursor = EmmCore.getAppContext().getContentResolver().query(ProviderUris.vpnListUri, null, null, null, null);

		try {
			// A null or empty cursor yields an empty list.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					int id = cursor
							.getInt(cursor.getColumnIndex("_id"));
					String vpnType = cursor.getString(cursor
							.getColumnIndex("TYPE"));
					String vpnName = cursor.getString(cursor
							.getColumnIndex("NAME"));
					String server = cursor.getString(cursor
							.getColumnIndex("SERVER"));
					String account = cursor.getString(cursor
							.getColumnIndex("USER_NAME"));
					String domain = cursor.getString(cursor
							.getColumnIndex("PWD"));

					// STATUS is parsed as an integer; text that is not a number throws
					// NumberFormatException.
					int status = Integer.valueOf(cursor.getString(cursor
							.getColumnIndex("STATUS")));
					String presharedkey = cursor.getString(cursor
							.getColumnIndex("IPSEC_PRESHARED_KEY"));

					VpnData.ConnectionStatuEnums vpnStatus;
					// Only the row matching currentVpn can be CONNECTED, and only while
					// currentState is CONNECTED; every other row is DISCONNECTED.
					if ((currentVpn != null) && (currentVpn.getVpnId() == id)) {
						if (NetworkInfo.State.CONNECTED == currentState) {
							vpnStatus = VpnData.ConnectionStatuEnums.CONNECTED;
						} else {
							vpnStatus = VpnData.ConnectionStatuEnums.DISCONNECTED;
						}
					} else {
						vpnStatus = VpnData.ConnectionStatuEnums.DISCONNECTED;
					}

					VpnData vpn = new VpnData(
							id, vpnName, server, account, domain, vpnStatus, vpnType, presharedkey);
					vpnList.add(vpn);
					// The provider row is rewritten only when the computed code differs from the
					// stored STATUS.
					if (vpnStatus.getCode() != status) {
						updateVpnStatus(vpn, vpnStatus);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return vpnList;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
		// Forwards only the two codes; data is ignored.
		GarsadexVpnManager.getInstance().onActivityResult(requestCode, resultCode);
	}

	private static NetworkInfo.State getNetworkState() {
		return currentState;
	}

	private static NetworkInfo.State setNetworkState(NetworkInfo.State state) {
		currentState = state;

		return currentState;
	}

	/**
	 * True only when a row with the vpn's _id exists; a null cursor or any query exception gives
	 * false, and the cursor is closed in every case.
	 */
	public static boolean isVpnExist(VpnData vpn) {
		Cursor cursor = null;
		try {
			cursor = EmmCore
					.getAppContext()
					.getContentResolver()
					.query(ProviderUris.vpnListUri,
							new String[] {
									"NAME",
									"SERVER",
									"TYPE",
									"USER_NAME",
									"PWD",
									"REMEMBER_PWD" },
							"_id" + "="
									+ vpn.getVpnId(), null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					return true;
				} else {
					return false;
				}
			}

		} catch (Exception e) {
			return false;
		}  finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;

	}

	/**
	 * Writes status.toString() into STATUS for the row whose _id matches; with no matching row
	 * nothing changes.
	 */
	public static void updateVpnStatus(VpnData vpn,
                                        VpnData.ConnectionStatuEnums status) {
		ContentValues mUpdateValues = new ContentValues();
		mUpdateValues.put("STATUS",
				status.toString());
		EmmCore.getAppContext().getContentResolver().update(ProviderUris.vpnListUri,
				mUpdateValues,
				android.provider.BaseColumns._ID + "="
						+ String.valueOf(vpn.getVpnId()), null);
	}

	/**
	 * L3 VPN 直接可用，其他类型需绑定 MDM 服务
	 */
	public static boolean isVpnAvailable(VpnData vpn) {
		// For other types the result is whichever bind call runs, so this check also performs the
		// bind.
		if (GarsadexVpnManager.isL3vpnType(vpn.getProxy())) {
			return true;
		}
		if (AppUtil2.isMdmAdminInstalled(EmmCore.getAppContext())) {
			return EmmCore.bindMdmService();
		} else {
			return EmmCore.bindSamsungService();
		}
	}

	private VpnData clearCurrentVpn() {
		currentVpn = null;

		return currentVpn;
	}

	/**
	 * -1 is the idle value that the poller's positive check skips.
	 */
	private int resetRetryCount() {
		retryCount = -1;

		return retryCount;
	}

	private int getRetryCount() {
		return retryCount;
	}

	private int incrementRetryCount() {
		retryCount ++;

		return retryCount;
	}
}
