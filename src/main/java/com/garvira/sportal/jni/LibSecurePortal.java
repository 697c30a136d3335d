/*
 * Bridges Java and the native secure_portal library: the static initializer loads it, the native
 * methods expose logging, command execution and port lookup, and the JNI callbacks supply device
 * and storage values and relay topic/content notifications as a local broadcast. checkHaStatue
 * reads a high-availability VPN address from a notification payload. When that address differs
 * from the session's current host or port and the user is logged in, a background thread renews
 * the session against the new gateway. On success it stores the address and restarts the NC
 * service with it.
 */
package com.garvira.sportal.jni;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;
import com.garvira.sportal.service.PortalSession;

import org.json.JSONObject;

@NBSInstrumented
public class LibSecurePortal {
	public static final String ACTION_SESSION_NOTIFY = "com.garvira.sdk.session.notification";

	static {
		// Loading in the static initializer puts the library in place before any native method of
		// this class runs.
		loadLib();
	}

	public static boolean tunnelHooked;
	public static boolean vspaceHooked;

	// 本地函数

	public static native int nativeLogWrite(byte[] b, int lv);

	public static native int nativeExeCmd(String cmd, String model, byte[] regsiter_array, int mode);

	public static native int nativeGetPort(int lcPort, String addr, int bReuse);

	// JNI回调函数

	public static String jniGetValue(Context ctx, String key) {
		// Unknown keys and any exception leave this empty-string default as the result.
		String value = "";

		try {
			if (key.equals("packagename")) {
				value = SPApplication.getPkgName(ctx);
			} else if (key.equals("android_id")) {
				value = android.provider.Settings.Secure.getString(ctx.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			} else if (key.equals("wifi_mac")) {
				value = SPNetUtil.getWifiMac(ctx);
			} else if (key.equals("private_dir")) {
				value = ctx.getFilesDir().getAbsolutePath();
			} else if (key.equals("sdcard")) {
				String state = Environment.getExternalStorageState();
				// Read-only mounted media still yields the path; any other state leaves the empty
				// default.
				if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					value = Environment.getExternalStorageDirectory().getAbsolutePath();
				}
			} else if (key.equals("extsdcard")) {
				value = SPStringUtil.opt(SPFileUtil.getExtSdCardPath(ctx));
			}
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * Synchronized on the class, so concurrent callbacks are logged and broadcast one at a time.
	 */
	public static synchronized void jniNotifyCallback(String topic, String content) {
		PLog.v("LibSecurePortal.jniNotifyCallback topic=%s, content=%s", topic, content);

		// notify listeners via local broadcast
		if (SPApplication.appContext() != null) {
			// Reached only once the application context exists; otherwise the notification is
			// logged and dropped.
			Bundle extras = new Bundle();
			extras.putString("topic", topic);
			extras.putString("content", content);
			SPIntentUtil.sendLocalBroadcast(SPApplication.appContext(), ACTION_SESSION_NOTIFY, extras);
		}
	}

	// 加载 JNI库

	public synchronized static void loadLib() {
		try {
			// Failure is only printed and the class still initializes, so the error surfaces later
			// at the first native call instead.
			System.loadLibrary("secure_portal");
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	// 加载外部SO

	public static void systemLoadLibrary(String name) {
		try {
			// Loads an additional library by name; a failure is logged, not rethrown.
			System.loadLibrary(name);
		} catch (Throwable t) {
			PLog.e(" LibSecurePortal.systemLoadLibrary " + name + " failed : " + t.toString());
		}
	}

	public static void checkHaStatue(String content) {
		try {
			// The substring check skips JSON parsing for payloads without the key; a payload that
			// has it but is not valid JSON throws and is logged by the outer catch.
			if (content.contains("ha_vpn_host")) {
				final JSONObject jsonContent = new JSONObject(content);
				String vpnHost = jsonContent.optString("ha_vpn_host");
				// optInt returns 0 when the port is missing, which the port > 0 check below
				// rejects.
				int vpnPort = jsonContent.optInt("ha_vpn_port");
				PLog.i("checkHaStatue   jsonContent=%s , vpnHost= %s, port=%d ", NBSJSONObjectInstrumentation.toString(jsonContent), PortalSession.vpnHost(), PortalSession.vpnPort());
				if (!TextUtils.isEmpty(vpnHost) && vpnPort > 0) {
					// Either difference triggers a renew, e.g. the same host with port 8443
					// instead of 443.
					if (!PortalSession.vpnHost().equals(vpnHost) || PortalSession.vpnPort() != vpnPort) {
						final String host = vpnHost;
						final int port = vpnPort;

						final PortalSession session = PortalSession.instance(null);
						// When not logged in, the new address is ignored entirely.
						if (session.isLogin()) {
							// The gateway request runs on a new thread, so this method returns
							// without waiting on the network.
							Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									GatewayReq req = new GatewayReq("sp_vpn_session_renew");
									req.ticket_str = SPStringUtil.opt(session.me().ticketstr);
									// The renew goes to the new address with the current ticket,
									// so the address is adopted only if that gateway accepts it.
									GatewayRsp resp = GatewayBroker.request(req, host, port, "");
									PLog.i(" LibSecurePortal.jniNotifyCallback resp : %s", resp.toString());
									if (resp.errcode == 0) {
										// Both the native bridge and the session are updated only
										// on errcode 0; any other result keeps the old address.
										SPLibBridge.setHaVpnAddress(host, port);
										PortalSession.setHaVpnAddress(host, port);
										PLog.i("checkHaStatue  update  address=%s", jsonContent instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonContent) : jsonContent.toString());
										PLog.i("checkHaStatue  SPVPNClient.needsVPNTunnel()=" + SPVPNClient.needsVPNTunnel() + ", context: " + (SPNCServiceManagement.getInstanceContext() != null));
										// update the ncservice
										try {
											if (SPVPNClient.needsVPNTunnel() && SPNCServiceManagement.getInstanceContext() != null) {
												PLog.i(" checkHaStatue  needs  vpn : %s", SPNCServiceManagement.mNCData.toString());
												// These read back from PortalSession, just updated
												// above, so the NC data carries the new address.
												SPNCServiceManagement.mNCData.vpn_host = PortalSession.vpnHost();
												SPNCServiceManagement.mNCData.vpn_port = PortalSession.vpnPort();
												PLog.i(" checkHaStatue  stop  nc : %s", SPNCServiceManagement.mNCData.toString());
												SPNCServiceManagement.stopNC(SPNCServiceManagement.getInstanceContext());
												// If this sleep is interrupted, the catch runs and
												// startNC is skipped, leaving the service stopped.
												Thread.sleep(200);
												PLog.i(" checkHaStatue  start  nc");
												SPNCServiceManagement.startNC(SPNCServiceManagement.getInstanceContext(), SPNCServiceManagement.mNCData);
											}
										} catch (Exception e) {
											PLog.e(" LibSecurePortal.jniNotifyCallback ha nc failed : " + e.toString());
										}
									}
								}
							});
							t.start();
						}

					}
				}
			}
		} catch (Exception e) {
			PLog.e(" LibSecurePortal.jniNotifyCallback ha failed : " + e.toString());
		}
	}
}
