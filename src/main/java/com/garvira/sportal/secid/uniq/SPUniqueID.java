/*
 * Registers the device with a gateway server and keeps the resulting term record in the static
 * mUniqIDTerm, which every other method here reads. authDevice prepares the native library and app
 * context, loads the cached term on the first call, and then either reports a still-valid token at
 * once or builds an AuthRequest for performAuthRequest. The gateway reply fills the term, which is
 * then persisted and reported through fireResponse on the main thread. Once registered, the term's
 * key drives SM4 encryption and decryption of buffers, and resetSession drops the token so the
 * next authDevice call registers again.
 */
package com.garvira.sportal.secid.uniq;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.SPLibBridge;

import java.util.Properties;

/**
 * 一机一证SDK接入类
 */
public class SPUniqueID {
	/**
	 * 回调函数对象
	 */
	public interface Callback {
		/**
		 * Called for success and failure alike: errcode 0 means success, and then errtext carries
		 * the access token and hinttext the server's hint.
		 */
		public void onSecIDUniqueAuthError(int errcode, String errtext, String hinttext);
	}
	/**
	 * 设备信息结构，注册成功后保存
	 */
	public static SPUniqueIDTerm mUniqIDTerm;
	/**
	 * 认证请求数据
	 */
	public static class AuthRequest {
		public Context context;
		public String host;
		public int port;
		public Properties params;
		public Callback callback;

		private AuthRequest() {}
	}
	/**
	 *  获取系统权限注册函数
	 * @param aActive Activity对象，权限申请结果需要回调到Activity，因此不能是Context类型参数
	 * @param aCode 权限申请的代码，在获取权限回调中带回
	 */
	public static void requestPermissions(Activity aActive, int aCode) {
		String[] sPermits = new String[] {
				Manifest.permission.CAMERA,					//相机权限
				Manifest.permission.BLUETOOTH,				//蓝牙权限
				Manifest.permission.ACCESS_NETWORK_STATE,	//网络状态权限
				Manifest.permission.ACCESS_WIFI_STATE,		//WIFI状态权限
				Manifest.permission.READ_PHONE_STATE,		//读取手机状态权限
				Manifest.permission.WRITE_EXTERNAL_STORAGE	//外部存储写入权限
		};
		// 发起权限请求
		SPIntentUtil.requestPermission(aActive, sPermits, aCode);
	}

	/** 自动绑定设备参数 
	 * @param context 调用者环境变量
	 * @param server	SPortal入网主机
	 * @param port 	入网端口
	 * @param options	其他可选参数，附加到注册请求中
	 * @param callback 注册结果回调函数
	 */
	public static void authDevice(Context context, String server, int port, Properties options, Callback callback) {
		// 先初始化本地库
		SPLibBridge.initLibrary(context);
		// 其次初始化全局变量
		SPApplication.setAppContext(context);
		// 对于应用程序如果第一次拉起，先载入缓存数据
		if (mUniqIDTerm == null) {
			// On the first call the cache is loaded without a validity check; the cache holds no
			// token or expiry, so this path always goes on to a fresh registration.
			mUniqIDTerm = new SPUniqueIDTerm();
			mUniqIDTerm.loadCache(context);
		}
		// 判断是否需要注册，没有注册才进行注册
		else if (mUniqIDTerm.isValidated()) {
			// A still-valid term skips the network call and returns its token as errtext with code
			// 0.
			fireResponse(callback,
					0, 
					mUniqIDTerm.access_token,
					"");
			return;
		}
		// 构建认证请求内容
		AuthRequest authReq = new AuthRequest();
		authReq.context	 = context;
		authReq.host	 = server;
		authReq.port	 = port;
		authReq.params   = options;
		authReq.callback = callback;
		// 发起请求
		performAuthRequest(authReq);
	}
	/**
	 * 数据加密，使用SM4的ECB方式，密钥为注册时服务器下发的密钥
	 * @param data	输入数据
	 * @return		加密后的数据，未获取到密钥时返回空数组
	 */
	public static byte[] bufferEncrypt(byte[] data) {
		return bufferEncryptOrDecrypt(true, data);
	}
	/**
	 * 数据解密，使用SM4的ECB方式，密钥为注册时服务器下发的密钥
	 * @param data	输入数据
	 * @return		解密后的数据，未获取到密钥时返回空数组
	 */
	public static byte[] bufferDecrypt(byte[] data) {
		return bufferEncryptOrDecrypt(false, data);
	}
	/**
	 * 数据加密/解密，使用SM4的ECB方式，密钥为注册时服务器下发的密钥
	 * @param isEncrypt	是否加密
	 * @param data 输入数据
	 * @return	处理后的数据，未获取到密钥时返回空数组
	 */
	public static byte[] bufferEncryptOrDecrypt(boolean isEncrypt, byte[] data) {
		// The key comes only from a registration reply and is not written to the cache, so after a
		// restart this returns an empty array until authDevice succeeds again.
		if (mUniqIDTerm == null || TextUtils.isEmpty(mUniqIDTerm.key))
			return new byte[0];
		// 调用SM4算法加解密
		return SPUniqueIDUtil.sm4ecbEncrypt(isEncrypt, data, mUniqIDTerm.key);
	}
	/**
	 * 输出调试信息
	 */
	public static void dumpSession() {
		if (mUniqIDTerm == null) return;
		// 输出日志，票据和密钥只输出掩码
		PLog.v("[UNIQ_ID] server=%s:%d,\nguid=%s,\naccess_token=%s,key=%s", 
				mUniqIDTerm.svr_host,
				mUniqIDTerm.svr_port,
				mUniqIDTerm.dev_guid,
				TextUtils.isEmpty(mUniqIDTerm.access_token) ? "" : "***",
				TextUtils.isEmpty(mUniqIDTerm.key) ? "" : "***");
	}
	/**
	 *  清除认证信息，使得再次认证时重新获取accessToken
	 */
	public static void resetSession(Context context) {
		// 清空注册信息，包括accessToken值
		if (isValidated()) {
			// cleanup(false) clears the token, key and times but keeps the host, port, device GUID
			// and protection list, so re-registration reuses the same GUID.
			mUniqIDTerm.cleanup(false);
			mUniqIDTerm.storeCache(context);
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////////
	// 检查是否是有效的注册数据
	public static boolean isValidated() {
		return mUniqIDTerm != null && mUniqIDTerm.isValidated();
	}
	// 激活回调函数
	public static void fireResponse(final Callback callback, final int errcode, final String errmsg, final String hinttext) {
		if (callback != null) {
			// The callback is posted via SPIntentUtil.runOnMainThread with the argument 10 rather
			// than invoked directly; a null callback is simply skipped.
			SPIntentUtil.runOnMainThread(new Runnable() {
				public void run() {
					callback.onSecIDUniqueAuthError(errcode, errmsg, hinttext);
				}
			},
			10);
		}
	}
	// 发起注册请求
	public static void performAuthRequest(final AuthRequest authReq) {
		// 重新构造消息包体
		GatewayReq gwreq = new GatewayReq(0);
		gwreq.msgid = "secid_uniq_regist";
		// 设备GUID和认证票据取自缓存的终端信息
		gwreq.data.put("access_token", SPStringUtil.opt(mUniqIDTerm.access_token));
		gwreq.data.put("dev_guid", SPStringUtil.opt(mUniqIDTerm.dev_guid));
		gwreq.data.put("dev_feature", SPUniqueIDUtil.getDeviceFP(authReq.context));
		// Caller-supplied options are merged in after the fixed fields.
		gwreq.data.putProperties(authReq.params);
		// 设置网关请求
		GatewayBroker.request(gwreq, 
				authReq.host /* host */, 
				authReq.port /* port */, 
				authReq.host /* server */,
				new GatewayBroker.BrokerCallback() {
					public void onGatewayBrokerRsp(GatewayRsp rsp) {
						switch (rsp.errcode) {
						case 0:
						{
							// 更新终端数据信息包括密钥
							mUniqIDTerm.fromBrokerJSON(rsp.json);
							// Host and port come from the request, not the reply, and are set
							// before persisting so the cache records where the device registered.
							mUniqIDTerm.svr_host = authReq.host;
							mUniqIDTerm.svr_port = authReq.port;
							// 存储终端信息
							mUniqIDTerm.storeCache(authReq.context);
							// 触发回调函数
							fireResponse(authReq.callback,
									0, 
									mUniqIDTerm.access_token,
									mUniqIDTerm.hint_text /* 返回提示信息 */);
						}
						break;
						// On any non-zero errcode the term is left unchanged and the gateway's
						// errcode and errmsg are passed straight through.
						default:
							// 认证失败也触发回调函数，但是错误需要回传
							fireResponse(authReq.callback,
									rsp.errcode, 
									rsp.errmsg, 
									"");
						}
					}
		});
	}
}
