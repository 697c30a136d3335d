/*
 * Wraps a native library bridge and a shared portal session in a static client API. Login fills in
 * the gateway configuration, starts the library and tunnel service, runs a login task on a thread,
 * and reports the result to one shared listener. After a successful login it starts a repeating
 * poll for runtime errors on the main thread. Static fields hold the login lock, session id,
 * listener and main handler, and every call shares them; helpers that need the app context or
 * session data depend on login having run first. Socket helpers reach remote services by
 * tunnelling through the local HTTP proxy with CONNECT.
 */
package com.garvira.sportal.sdk.deprecated;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.net.SPInetAddress;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.comm.utils.SPUriUtil;
import com.garvira.comm.utils.SPWebViewUtil;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.entry.SPServiceInfo;
import com.garvira.sportal.entry.SPortalConf;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.app.SPTunnelService;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;
import com.garvira.sportal.service.PortalSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

@NBSInstrumented
public class SPSDKClientV1 {
	/**
	 * Milliseconds between heartbeat polls, used for the first poll after login and for every
	 * reschedule.
	 */
	public static final long HEARTBEAT_TIMEOUT = 10000L;

	public static final int MSGID_LOGIN_SUCC = 0;
	public static final int MSGID_LOGIN_FAIL = 256;
	public static final int MSGID_LOGIN_SECOND_SMS = 33;
	public static final int MSGID_LOGIN_SECOND_EMAIL = 34;
	public static final int MSGID_LOGIN_SECOND_TOKEN = 35;  //令牌二次认证
	/**
	 * Also used as the Handler message id of the heartbeat loop, so removing messages with this id
	 * stops the polling.
	 */
	public static final int MSGID_RUNTIME_ERROR = 272;  //运行时出错

	public static final String ACTION_RUNTIME_ERROR="com.garvira.sdk.runtime_error";
	public static final String ACTION_SESSION_NOTIFY = "com.garvira.sdk.session.notification";
	public static final String KEY_ERR_CODE = "KEY_error.code";
	public static final String KEY_ERR_MSG = "KEY_error.message";
	
	public interface OnSPortalListener {
		void onSPortalMessage(int code, String msg);
	}
	public static  class MsgTask implements Runnable {
		public int msgid;
		public String msgtext;
		public MsgTask(int msgid, String msgtext) {
			this.msgid = msgid;
			this.msgtext = msgtext;
		}
		
		/**
		 * Reads sdkListener when the task runs, so a listener set by a newer login gets messages
		 * that were already queued.
		 */
		@Override public void run() {
			if (sdkListener != null) {
				sdkListener.onSPortalMessage(msgid, msgtext);
			}
		}
	}
	
	/**
	 * Being a non-static inner class, an instance needs an enclosing SPSDKClientV1; every message
	 * is forwarded with an empty extra.
	 */
	public abstract class OnLoginCallback implements OnSPortalListener {
		public abstract void OnSDKClientLoginMessage(int msgid,String error,String extra);
		
		public void onSPortalMessage(int msgid, String msgtext) {
			OnSDKClientLoginMessage(msgid, msgtext, "");
		}
		
	}
	
	//通过本地HTTP代理以CONNECT方式连接指定主机的指定端口
	public static Socket sconnect(String targetHost, int targetPort, int connectTimeout, int ioTimeout) throws IOException {
		// Opens a tunnel through the local proxy and returns the raw socket only when the proxy's
		// status line starts with "HTTP/1.1 200 "; any other reply closes the socket and throws.
		Socket s = new Socket();
		try {
			s.connect(getHttpProxy().address(), connectTimeout);
			if (ioTimeout > 0)
				s.setSoTimeout(ioTimeout);
			String cmd = "CONNECT " + targetHost + ":" + targetPort + " HTTP/1.1\r\n\r\n";
			s.getOutputStream().write(cmd.getBytes());
			byte[] buff = new byte[128];
			InputStream in = s.getInputStream();
			int len = 0;
			// Reads one byte at a time so that no tunnelled data after the header is consumed;
			// stops at a blank line or after 128 bytes. For example, "HTTP/1.1 200 OK\r\n\r\n"
			// ends the loop at len 19.
			while (len < 128) {
				buff[len++] = (byte)in.read();
				if ( (len > 4) && (buff[len-4] == 0x0d) && (buff[len-3] == 0x0a) && (buff[len-2] == 0x0d) && (buff[len-1] == 0x0a) ) {
					break;
				}
			}
			String info = new String(buff, 0, Math.min(len, buff.length), "UTF-8");
			if (info.startsWith("HTTP/1.1 200 " )) {
				return s;
			}
		} catch (IOException e) {
			// Closes the socket before rethrowing so a failed connect leaves no open socket.
			try{s.close();}catch(Exception ex){}
			throw e;
		}
		try{s.close();}catch(Exception ex){}
		throw new IOException("Connect failed");
	}
	
	//对指定主机的指定端口建立Socket，连接超时默认6000毫秒
	public static Socket sconnect(String targetHost, int targetPort) throws IOException {
		return sconnect(targetHost, targetPort, 6000);
	}
	
	public static Socket sconnect(String targetHost, int targetPort, int connectTimeout) throws IOException {
		// An ioTimeout of 0 skips setSoTimeout, leaving the socket's default read timeout.
		return sconnect(targetHost, targetPort, connectTimeout, 0);
	}
	
	/**
	 * Set by login through compareAndSet and cleared only at the end of LoginThread.run, so only
	 * one login runs at a time.
	 */
	public static AtomicBoolean mLoginLock = new AtomicBoolean(false);
	/**
	 * Millisecond timestamp taken when the latest login started.
	 */
	public static AtomicLong mLoginSessionID = new AtomicLong(0);
	
	/**
	 * A single listener that each login call overwrites.
	 */
	public static OnSPortalListener sdkListener = null;
	public static Handler mainHandler = null;
	public static class LoginThread extends Thread {
		public SPortalConf conf;
		public boolean sync;
		public SPLoginTaskV1 task;
		public LoginThread(SPortalConf conf, boolean sync, SPLoginTaskV1 task) {
			this.conf = conf;
			this.sync = sync;
			this.task = task;
		}
		
		/**
		 * Calls the listener on the current thread when the login is synchronous or there is no
		 * handler; otherwise posts it to the main thread.
		 */
		private void fireMsg(int msgid, String msgtext) {
			PLog.i("LOGIN RSP[%d, %s]", msgid, msgtext);
			if (sdkListener != null) {
				if (sync || mainHandler == null)
					sdkListener.onSPortalMessage(msgid, msgtext);
				else
					mainHandler.post(new MsgTask(msgid, msgtext));
			}
		}
		@Override public void run() {
			PortalSession.setVpnAddress(conf.vpn_host, conf.vpn_port, conf.vpn_sni, true);
			String error = task.login();
			if (TextUtils.isEmpty(error)) {
				fireMsg(MSGID_LOGIN_SUCC, "");
				if (null != mainHandler) {
					// Starts the heartbeat loop; the handler callback created in login keeps
					// rescheduling it.
					mainHandler.sendEmptyMessageDelayed(MSGID_RUNTIME_ERROR, HEARTBEAT_TIMEOUT);
				}
			} else {
				fireMsg(MSGID_LOGIN_FAIL, error);
			}

			// Released after the result is fired, so a listener that calls login again from inside
			// a synchronous callback is rejected as a concurrent login.
			mLoginLock.set(false);
		}
	}
	
	public static AtomicBoolean _ISSDK = new AtomicBoolean(false);
	public static boolean isSDK() {
		return _ISSDK.get();
	}
	
	
	public static void login(Context context, Properties properties, OnSPortalListener loginCb) {
		// This overload always takes the asynchronous path, because it passes l2fa as false.
		login(context, SPortalConf.parse(properties), loginCb, false);
	}
	
	
	//设置会话的认证附加参数
	public static void updateAuthExtras(Properties properties) {
		// Null properties are ignored. Each property becomes a string entry of a JSON object that
		// is handed to the native command.
		if (properties != null) {
			JSONObject jobj = new JSONObject();
			Enumeration<?> propertyNames = properties.propertyNames();
			while (propertyNames.hasMoreElements()) {
				String key = (String)propertyNames.nextElement();
				String value = properties.getProperty(key);
				SPJSONUtil.put(jobj, key, value);
			}
			SPLibBridge.exeCmd("session_set_auth_extra", NBSJSONObjectInstrumentation.toString(jobj), null);
		}
	}
	
	public static int getServiceLoopbackPort(String host, int port) {
		return SPLibBridge.openProxyMapping(0, host, port);
	}
	
	public static Socket getServiceSocket(int id) throws IOException {
		// Checks proxy services first and then NC services; the first id that matches is connected
		// with the 6000 ms default timeout.
		List<SPServiceInfo> slst = getServiceList();
		for (SPServiceInfo si : slst) {
			if (si.id == id) {
				return sconnect(si.hostname, si.port);
			}
		}
		throw new IOException("Service not fund");
	}
	
	public static boolean isNetHooking() {
		return SPLibBridge.isNetHooking();
	}
	
	
	//查询运行时错误，网络不可达(1040)时发送本地广播
	public static void heartBeat() {
		int dw = SPLibBridge.exeCmd("sys_get_error", "{}", null);
		// The low 16 bits hold the error code. For example, dw 0x00010410 gives lo 0x0410, which
		// is 1040; the message lookup uses dw with the top bit cleared.
		int lo = 0x0ffff & dw;
		if (1040 == lo) {
			// Without an application context the broadcast is skipped.
			if (SPApplication.appContext() != null) {
				Bundle errData = new Bundle();
				errData.putInt(KEY_ERR_CODE, lo);
				errData.putString(KEY_ERR_MSG, GatewayErrorText.getErrMsg(0x7FFFFFFF & dw));
				SPIntentUtil.sendLocalBroadcast(SPApplication.appContext(), ACTION_RUNTIME_ERROR, errData);
			}
		}
	}

	//更新设置VPN网关的超时等待参数
	public static void setSSLTimeout(int connectTimeout, int ioTimeout) {
		// Both values are written as quoted strings, and Locale.ENGLISH keeps the digits ASCII.
		SPLibBridge.exeCmd("sys_set_timeout", 
				String.format(Locale.ENGLISH,
						"{\"vpn_timeout_connect\":\"%d\", \"vpn_timeout_io\":\"%d\"}",
						connectTimeout, ioTimeout), null);
	}
	
	//取到指向本地SDK代理服务的HTTP代理
	public static Proxy getHttpProxy() {
		// The proxy port is read from the bridge on every call.
		InetSocketAddress addr = new InetSocketAddress("127.0.0.1", SPLibBridge.getProxyPort());
		return new Proxy(Proxy.Type.HTTP, addr);
	}
	
	public static void addBypassAddress(String addr, int startPort, int endPort) {
		// An empty address clears the whole bypass list instead of adding to it.
		if (TextUtils.isEmpty(addr)) {
			PortalSession.bypassAddresses.clear();
			return;
		}
		try {
			SPInetAddress saddr = new SPInetAddress();
			// Resolves the name, which may need a DNS lookup; failures are swallowed and nothing
			// is added.
			saddr.ip = InetAddress.getByName(addr).getHostAddress();
			saddr.port1 = startPort;
			// An end port below the start port collapses to a single port, so (80, 10) becomes 80
			// to 80.
			saddr.port2 = endPort>=startPort ? endPort : startPort;
			PortalSession.bypassAddresses.add(saddr);
		} catch (Exception ex) {}
	}
	
	public static void addBypassPackageName(String packageName) {
		// An empty name clears all bypassed packages.
		if (TextUtils.isEmpty(packageName)) {
			PortalSession.bypassPkgNames.clear();
			return;
		}
		PortalSession.bypassPkgNames.add(packageName);
	}
	
	//取到SDK服务端口，可用于模拟HTTP调用
	public static int getProxyPort() {
		return SPLibBridge.getProxyPort();
	}

	public static List<SPServiceInfo> getServiceList() {
		// Builds a new list on each call. It depends on the app context that login stores.
		List<SPServiceInfo> slst = new ArrayList<>();
		slst.addAll(PortalSession.instance(SPApplication.appContext()).userdata().proxySvcList);
		slst.addAll(PortalSession.instance(SPApplication.appContext()).userdata().ncSvcList);
		return slst;
	}
	
	//登出
	public static void logout() {
		// Drops pending heartbeats and queued listener messages before stopping the services.
		if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
		SPNCServiceManagement.stopNC(null);
		SPLogoutTaskV1.logout(null);
	}
	
	public static boolean checkSSLFingerprint(String targetHost, int targetPort, String targetIp, String fingerprint) {
		return SPLibBridge.checkSSLFingerprint(targetHost, targetPort, targetIp, fingerprint);
	}
	
	public static boolean putSSLFingerprint(String host, int port, String fingerprint) {
		// An empty host returns false without calling the bridge; otherwise only a bridge result
		// of 0 counts as success.
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		return SPLibBridge.putSSLFingerprint(host, port, fingerprint) == 0;
	}
	
	public static void clearSSLFingerprint() {
		SPLibBridge.putSSLFingerprint(null, 0, "");
	}

	//设置WebView通过本地SDK代理访问
	public static void setWebViewProxy(WebView wv) {
		// Turns off password saving before routing the WebView through the local proxy.
		wv.getSettings().setSavePassword(false);
		SPWebViewUtil.setProxy(wv, "127.0.0.1", getProxyPort());
	}

	//二次认证。 
	public static void loginSecond(long sesid,int authType, String authCode){
		mLoginSessionID.get();
	}
	
	public static boolean encryptFile(String srcPath, String dstPath, String password) {
		// Encryption and decryption share one bridge call and differ only in the boolean flag.
		return SPLibBridge.encryptFile(true, srcPath, dstPath, password);
	}
	
	public static boolean decryptFile(String srcPath, String dstPath, String password) {
		return SPLibBridge.encryptFile(false, srcPath, dstPath, password);
	}
	
	public static void login2(Context context, Properties properties, OnLoginCallback loginCb) {
	}

	public static void login(Context context, SPortalConf conf, OnSPortalListener loginCb, boolean l2fa) {
		// A second caller is told at once, on its own thread, that another login is already
		// running, and sdkListener is left unchanged.
		if (!mLoginLock.compareAndSet(false, true)) {
			if (loginCb != null) loginCb.onSPortalMessage(MSGID_LOGIN_FAIL, "[0F000009]另一个登录流程正在进行中");
			return;
		}
		// vpn_host may be a full URL. Its host replaces vpn_host, and its port is used only when
		// vpn_port is below 1; for example, a URL with port 8443 and vpn_port 0 gives 8443.
		URL url = (conf != null) ? SPUriUtil.parseURL(conf.vpn_host) : null;
		if (url != null) {
			if (!TextUtils.isEmpty(url.getHost())) {
				conf.vpn_host = url.getHost();
			}
			if ((conf.vpn_port<1) && (url.getPort()>0)) {
				conf.vpn_port = url.getPort();
			}
		}

		mLoginSessionID.set(System.currentTimeMillis());
		_ISSDK.set(true);
		PLog.i("LOGIN");
		try {
			PLog.v("pid:%d, name:%s", android.os.Process.myPid(), SPApplication.getPkgName(context));
		} catch (Exception ex) {}
		// The application context is stored before library init and session creation, because
		// later static helpers read it.
		SPApplication.setAppContext(context.getApplicationContext());
		SPLibBridge.initLibrary(context);
		
		PortalSession.instance(context);
		SPTunnelService.spStart(context);
		// The handler is created once. Its callback removes duplicate heartbeat messages, polls,
		// and then schedules the next poll.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback(){
				@Override public boolean handleMessage(Message msg) {
					if (msg.what == MSGID_RUNTIME_ERROR) {
						mainHandler.removeMessages(msg.what);
						heartBeat();
						mainHandler.sendEmptyMessageDelayed(MSGID_RUNTIME_ERROR, HEARTBEAT_TIMEOUT);
					}
					return false;
				}});
		}
		// Clears any heartbeat and posted messages left from an earlier session.
		mainHandler.removeCallbacksAndMessages(null);

		SPortalConf loginConf = (conf != null) ? conf : SPortalConf.load(context);
		sdkListener = loginCb;
		if (loginConf.extras == null) {
			loginConf.extras = new SPLiteBundle();
		}
		// Forces secm to "0", replacing any value the caller supplied.
		loginConf.extras.put("secm", "0");
		SPLoginTaskV1 task = new SPLoginTaskV1(context, null, loginConf.auth_emark, loginConf.auth_server, loginConf.auth_username, loginConf.auth_password, loginConf.sdcard_pin, loginConf.extras, null);

		LoginThread loginThread = new LoginThread(loginConf, l2fa, task);
		// l2fa also works as the sync flag: the task runs inline only when l2fa is set and the
		// caller is not on the main thread; otherwise it runs on a new thread.
		if ((!l2fa) || SPSystemUtil.isRunInMainThread()) {
			loginThread.start();
		} else {
			loginThread.run();
		}
	}
	
}
