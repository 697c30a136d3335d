/*
 * Runs secure-identity account operations against a gateway server and a native library. Most
 * methods look up the user's session in the SPSecIDSessionBox singleton by an SPSecIDUID, fill a
 * GatewayReq with a msgid, the session tokens and the device id, send it with GatewayBroker to the
 * session's host and port, and copy the errcode into an SPMsgRsp. loginServer and both
 * refreshToken variants are the calls that write new user info into a session and persist the box.
 * Several session calls retry once after a synchronous token refresh when the low 16 bits of the
 * error are 0x0404. TOTP generation and backup encryption go through SPLibBridge.exeCmd, which
 * takes a JSON string and fills a fixed byte buffer.
 */
package com.garvira.sportal.secid;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.SPLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.entry.SPMsgRspEmpty;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.secid.uniq.SPUniqueIDUtil;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Every member is static except the nested request handle, so the device-id cache and the log tag
 * are shared by the whole process.
 */
@NBSInstrumented
public class SPSecID {
	public static final String TAG 								= "SPSecID"; 
	/**
	 * Bundle key under which startApp passes the auth code to the launched app.
	 */
	public static final String SECID_KEY_AUTH_CODE 				= "secid_auth_code";
	
	public static final int SECID_AUTH_FAILED					= 0x0F110008;// 认证失败
	public static final int SECID_LOGIN_CODE_SMS        		= 0x0F110003;// 账号登录--短信验证码
	public static final int SECID_LOGIN_CODE_MAIL       		= 0x0F110004;// 账号登录--邮箱验证码
	public static final int SECID_INVALID_USER          		= 0x02000404;// 无效的用户
	public static final int SECID_UNRECOGOIZE_QRCODE 			= 0x11000416;// 未识别的二维码
	public static final int SECID_INVALID_QRCODE 				= 0x11000400;// 无效的二维码
	public static final int SECID_LOGIN_PASS_RESET      = 0x0F110005;// 密码需要被重置
	
	/**
	 * Filled lazily by devid(). It is public and mutable, so setting it to null or an empty string
	 * makes the next devid(context) call read the device info again.
	 */
	public static String mDevID 								= null;
	public static SPLog mLog 									= SPLog.getLogp("[ID]");
	
	/**
	 * Reads "devid" from SPDeviceUtil.getDeviceInfo only while the cache is null or empty. Later
	 * calls return the cached value and never use the context.
	 */
	public static String devid(Context context) {
		if (TextUtils.isEmpty(mDevID)) {
			mDevID = SPDeviceUtil.getDeviceInfo(context).get("devid");
		}
		return mDevID;
	}
	
	/**
	 * Blocking fetch of the user's profile for a given access token. Data is set only when errcode
	 * is 0; on any other errcode the response carries just the code.
	 */
	public static SPMsgRsp<SPSecIDUserInfo> getUserdata(
		Context context, String host, int port, String accesstoken, boolean gatherDevFeature) {

		SPMsgRsp<SPSecIDUserInfo> rsp = new SPMsgRsp<SPSecIDUserInfo>();
		GatewayReq req = new GatewayReq(0);
		req.msgid = "secid_get_userdata";
		req.data.put("access_token", accesstoken);
		// A null context is passed here, so the id comes from the cache that an earlier
		// devid(context) call filled.
		req.data.put("dev_id", devid(null));
		// The device fingerprint is sent only on request; the synchronous refreshToken passes the
		// session's gather_dev_feature flag here.
		if (gatherDevFeature == true) {
			req.data.put("dev_feature", SPUniqueIDUtil.getDeviceFP(context));	
		}
		
		GatewayRsp grsp = GatewayBroker.request(req, host, port);
        rsp.errcode = grsp.errcode;
        if (rsp.errcode == 0) {
        	// The parsed info gets the host and port it was fetched from, so later session calls
        	// send their requests to that server.
        	SPSecIDUserInfo userinfo = SPSecIDUserInfo.parse(grsp.json, mDevID);
        	userinfo.host = host;
        	userinfo.port = port;
        	rsp.setData(userinfo);
        } 
		return rsp;
	}

	/**
	 * Blocking login. A successful response is cached in a session and is committed to the session
	 * box only when the server returns req_code 0.
	 */
	public static SPMsgRsp<SPSecIDUserInfo> loginServer(
		Context context, String host, int port, Properties params) {
		// The call blocks on network I/O, so it throws a RuntimeException when called on the main
		// thread instead of running there.
		if (SPSystemUtil.isRunInMainThread()) {
			throw new RuntimeException("Cann't be invoked in main thread");
		}
		SPMsgRsp<SPSecIDUserInfo> rsp 	= new SPMsgRsp<SPSecIDUserInfo>();
		GatewayReq req 					= new GatewayReq(0);
		req.msgid 						= "secid_login";
		SPSecIDUID uid 					= null;
		String saliasUserName			= params.getProperty("authid","");
		String saliasGetWay				= params.getProperty("authName","");
		// The session key uses the alias form only when both authid and authName are non-empty.
		// The key must match the one used at store time, or the lookup below misses the session.
		if(TextUtils.isEmpty(saliasUserName)==false&&
		   TextUtils.isEmpty(saliasGetWay)==false){
			req.data.put("authid", 	params.getProperty("authid",""));
			uid 					= new SPSecIDUID(params.getProperty("username",""), host, port, saliasUserName, saliasGetWay);
		}else{			
			uid	= new SPSecIDUID(params.getProperty("username",""), host, port);
		}
		// When no session exists for the key, a new SPSecIDSession is created to carry the cached
		// token and user info for this login.
		SPSecIDSession csession 	= SPSecIDSessionBox.instance().get(uid, false);
		if (csession == null) {
			csession 				= new SPSecIDSession();
		}				
		req.data.put("username", 		params.getProperty("username",""));
		req.data.put("password", 		params.getProperty("password",""));
		req.data.put("req_code", 		params.getProperty("req_code","1"));
		req.data.put("dev_id", 			devid(context));
		// Token order: an explicit access_token parameter first, then the session's
		// cachedAccessToken, else an empty string.
		String accesstoken 				= params.getProperty("access_token","");
		if(TextUtils.isEmpty(accesstoken)){
			if(TextUtils.isEmpty(csession.cachedAccessToken)==true){
				accesstoken = "";
			}else{
				accesstoken = csession.cachedAccessToken;
			}
		}

		req.data.put("access_token",accesstoken);
		req.data.put("check_code_sms", 	params.getProperty("check_code_sms",""));
		req.data.put("check_code_mail", params.getProperty("check_code_mail",""));
		req.data.put("auth_cert_type", 	params.getProperty("auth_cert_type",""));
		req.data.put("auth_cert_base64", 	params.getProperty("auth_cert_base64",""));
		req.data.put("auth_cert_pass", 	params.getProperty("auth_cert_pass",""));
		req.data.put("auth_cert_sign", 	params.getProperty("auth_cert_sign",""));

		// The device info map supplies dev_id again, plus the OS, OS version and model fields.
		Map<String, String> infomap = SPDeviceUtil.getDeviceInfo(context);
		req.data.put("dev_id", 			infomap.get("devid"));
		req.data.put("dev_os", 			infomap.get("os"));
		req.data.put("dev_os_version", 		infomap.get("os_version"));
		req.data.put("dev_model", 		infomap.get("model"));
		req.data.put("virus", 			params.getProperty("virus","0"));
		// Root state is sent as "1" or "0", and virus defaults to "0" when the caller gives no
		// value.
		req.data.put("rooted",			SPDeviceUtil.isRooted()?"1":"0");
		req.data.put("dev_feature",		SPUniqueIDUtil.getDeviceFP(context));
		
		//add extra info
		for(Object obj:params.keySet()){
			String key = obj.toString();
			if(key.startsWith("extra_")){
				req.data.put(key, params.getProperty(key));
			}
		}
		
		// Written after the extras loop, so for the key extra_dev_type this value is the last one
		// written. It is "1" when the SDK device-id suffix is non-empty, otherwise "0".
		if(TextUtils.isEmpty(SPApplication.getSdkDevIDSuffix())==false)
			req.data.put("extra_dev_type", "1");
		else
			req.data.put("extra_dev_type", "0");
		
		GatewayRsp grsp = GatewayBroker.request(req, host, port);
		rsp.errcode 	= grsp.errcode;
		// Success needs both errcode 0 and a non-null JSON body; otherwise the response carries
		// only the errcode.
		if (rsp.errcode == 0 && grsp.json != null) {
			SPSecIDUserInfo userinfo 	= SPSecIDUserInfo.parse(grsp.json, devid(context));// 结构化用户信息
			userinfo.host 				= host;
			userinfo.port 				= port;
			// When the server returns no access token, the token that was sent is kept. When it
			// returns one, the new token is also cached in the session for the next login call.
			if (TextUtils.isEmpty(userinfo.access_token)) {
				userinfo.access_token 	= accesstoken;// access token
			} else {
				csession.cachedAccessToken = userinfo.access_token;
			}
			rsp.setData(userinfo);// userinfo
			// cache
			csession.cahcedUserInfo 	= userinfo;
			csession.cahcedUserInfo.username = params.getProperty("username","");
			csession.cahcedUserInfo.password = params.getProperty("password","");
			// Only req_code 0 makes the login final: the info becomes the session's user info, the
			// uid becomes active and the box is stored under the device id. With any other
			// req_code the result stays in the cached fields, where a later loginServer call that
			// finds this session reads cachedAccessToken.
			if (rsp.data().req_code == 0) {
				csession.setUserinfo(csession.cahcedUserInfo);
				SPSecIDSessionBox.instance().setActive(uid);
				SPSecIDSessionBox.instance().store(context, devid(context));
			}
		}		
		return rsp;
	}
	
	/**
	 * Returns null when no session is found. The session is removed from the box and the box is
	 * stored before the logout request is sent, so local state is cleared whatever the server
	 * answers.
	 */
	public static GatewayRsp logout(Context context, SPSecIDUID uid) {
		GatewayRsp rsp 				= null;
		SPSecIDSession csession 	= SPSecIDSessionBox.instance().get(uid, true);
		if (csession != null) {			
			SPSecIDSessionBox.instance().remove(context, devid(context), uid);
			GatewayReq req 			= new GatewayReq(0);
			req.msgid 				= "secid_logout";
			req.data.put("access_token", csession.userinfo.access_token);
			req.data.put("refresh_token", csession.userinfo.refresh_token);
			req.data.put("dev_id", 	devid(context));
			rsp = GatewayBroker.request(req, uid.svr_host, uid.svr_port);
		}
		return rsp;
	}
	
	/**
	 * Generates a TOTP from an otp URI through the native "token_generate_totp" command. errcode
	 * starts at -1 and then holds the native return code. The buffer is parsed as JSON only when
	 * that code is 0, and left defaults to 30 when the reply omits it.
	 */
	public static SPTOtpTokenInfo otpAuth(String otpuri) {
		SPTOtpTokenInfo otpauth	= new SPTOtpTokenInfo();
		int retcode 				= -1;
		otpauth.errcode 		= retcode;
		JSONObject joreq 		= new JSONObject();
		SPJSONUtil.put(joreq, "otp_uri", otpuri);
		byte[] rspRawData 		= new byte[1024];
		
		retcode = SPLibBridge.exeCmd("token_generate_totp", NBSJSONObjectInstrumentation.toString(joreq), rspRawData);
		otpauth.errcode = retcode;
		if (retcode == 0) {// rspRawData 应该是JSON字符串
			JSONObject jorsp 	= SPJSONUtil.parseObject(new String(rspRawData));
			otpauth.otpuri 		= otpuri;
			otpauth.setResponseJSON(jorsp);
			otpauth.token 		= jorsp.optString("token_totp");
			otpauth.left 		= jorsp.optInt("left", 30);
		}
		return otpauth;
	}
	
	/**
	 * Handle returned by the asynchronous refreshToken. Its constructor is private, so only
	 * SPSecID creates it. broker always points at the request currently in flight.
	 */
	public static  class  SecIDRequest {
		public GatewayBroker 	broker 				= null;
		
		private SecIDRequest() {
		}

		// break callbacks.
		public void abort() {
			if (broker != null) {
				broker.abort();
			}
		}
	}

	/**
	 * Receives the result of the asynchronous refreshToken, on success and on failure.
	 */
	public interface SecIDUserinfoCallback {
		public void onMsgRspSecIDUserinfo(SPMsgRsp<SPSecIDUserInfo> rsp);
	}

 // 刷新 authtoken 
	public static SecIDRequest refreshToken(final Context context, final SPSecIDUID uid, final SecIDUserinfoCallback callback) {
		// Asynchronous refresh: it exchanges the tokens, then fetches fresh user data with the new
		// access token, then replaces and stores the session. mSingleUsername is set from the uid
		// only when it is still empty, and this happens before load so the load can use it.
		if (uid != null && !TextUtils.isEmpty(uid.username) && TextUtils.isEmpty(SPSecIDSessionBox.mSingleUsername)) {
			SPSecIDSessionBox.mSingleUsername = uid.username;
		}
		// Reloads the persisted sessions under this device id before the lookup, so a session
		// stored by an earlier run can be found.
		SPSecIDSessionBox.instance().load(context, devid(context));
		
		final SPMsgRsp<SPSecIDUserInfo> rsp	= new SPMsgRsp<SPSecIDUserInfo>(); 
		final SecIDRequest request 		= new SecIDRequest();
		final SPSecIDSession session 			= SPSecIDSessionBox.instance().get(uid, true);
		
		// Only an online session is refreshed. Otherwise the callback runs at once on the calling
		// thread with SECID_INVALID_USER.
		if (session != null && session.isOnline()) {
			GatewayReq req 				= new GatewayReq(0);
			req.msgid					= "secid_refresh_token";
			req.data.put("access_token", 	session.userinfo.access_token);
			req.data.put("refresh_token", 	session.userinfo.refresh_token);
			req.data.put("dev_id", 		devid(context));
			request.broker 				= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port, session.userinfo.host, new GatewayBroker.BrokerCallback() {

				@Override
				public void onGatewayBrokerRsp(GatewayRsp grsp) {
					rsp.errcode 		= grsp.errcode;
					if (rsp.errcode == 0) {
						// The tokens from the refresh response are held in finals and later
						// written over the tokens in the freshly parsed user info.
						final String new_refresh_token = grsp.json.optString("refresh_token");
						final String new_access_token  = grsp.json.optString("access_token");
						// get userinfo with new access token
						GatewayReq req 		= new GatewayReq(0);
						req.msgid			= "secid_get_userdata";
						req.data.put("access_token", 	new_access_token);
						req.data.put("dev_id", 		devid(context));

						if (session.userinfo.gather_dev_feature) {
							req.data.put("dev_feature",	SPUniqueIDUtil.getDeviceFP(context));
						}
						// broker is replaced with the second-stage request, so abort() on the
						// returned handle cancels whichever stage is running.
						request.broker 		= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port, session.userinfo.host, new GatewayBroker.BrokerCallback() {

							@Override
							public void onGatewayBrokerRsp(GatewayRsp grsp) {
								rsp.errcode		= grsp.errcode;
								if (rsp.errcode == 0) {
									
									// The new info keeps the old session's host, port and
									// username. It keeps the auth alias only when both secAuthId
									// and secAuthName are non-empty.
									SPSecIDUserInfo userinfo = SPSecIDUserInfo.parse(grsp.json, devid(context));
									userinfo.host = session.userinfo.host;
									userinfo.port = session.userinfo.port;
									userinfo.username = session.userinfo.username;
									if(TextUtils.isEmpty(session.userinfo.secAuthId)==false&&
									TextUtils.isEmpty(session.userinfo.secAuthName)==false){
										userinfo.secAuthId = session.userinfo.secAuthId; 
										userinfo.secAuthName = session.userinfo.secAuthName;
									}
									
									userinfo.refresh_token = new_refresh_token;
									userinfo.access_token = new_access_token;
									// The session is replaced, made active and persisted before
									// the callback runs, so the callback sees the stored state.
									session.userinfo= userinfo;
									SPSecIDSessionBox.instance().setActive(uid);
									SPSecIDSessionBox.instance().store(context, devid(context));
									rsp.setData(userinfo);
								}
									// callback
									if (callback != null) {
								// session.userinfo is the new info after a success and the old
								// info after a failed user-data call; in that case errcode holds
								// the user-data error.
								rsp.setData(session.userinfo);
										callback.onMsgRspSecIDUserinfo(rsp);
							}
								}
						});
					} else {// use old access_token
									// callback
									if (callback != null) {
						// When the refresh itself fails, the callback gets the old user info
						// together with the refresh errcode.
						rsp.setData(session.userinfo);
										callback.onMsgRspSecIDUserinfo(rsp);
						}
					}
				}
			});
		} else {
								// callback
								if (callback != null) {
									// Placeholder info built from the uid, so the callback still
									// learns which account failed; authName is copied only when
									// authId is non-empty.
									SPSecIDUserInfo info 	= new SPSecIDUserInfo();
									info.host 				= uid.svr_host;
									info.port 				= uid.svr_port;
									info.username 			= uid.username;
									if(TextUtils.isEmpty(uid.authId)==false){
										info.secAuthId 		= uid.authId;
										info.secAuthName 	= uid.authName;
									}
									rsp.errcode 			= SECID_INVALID_USER;
									rsp.setData(info);
									callback.onMsgRspSecIDUserinfo(rsp);
							}
		}
		// Returns at once. Results arrive later through the broker callbacks, except in the
		// offline branch, where the callback has already run.
		return request;
	}
	
	/**
	 * Sends the user's decision on an app authentication request, with optional username and
	 * password when optParam is given. It needs a session and parses an SPSecIDAuthResult only on
	 * errcode 0.
	 */
	public static SPMsgRsp<SPSecIDAuthResult> secidAuthenApp(
		Context context, SPSecIDUID uid, SPSecIDAppInfo appinfo, boolean allows, Properties optParam) {
		SPMsgRsp<SPSecIDAuthResult> rsp	= new SPMsgRsp<SPSecIDAuthResult>();
		SPSecIDSession session 		= SPSecIDSessionBox.instance().get(uid, true);
		if (session == null) {
			rsp.errcode 			= SECID_INVALID_USER;
		} else {
			GatewayReq req 			= new GatewayReq(0);
			req.msgid 				= "secid_auth_app";
			req.data.put("access_token", 	session.userinfo.access_token);
			req.data.put("refresh_token", 	session.userinfo.refresh_token);
			req.data.put("sid", 			appinfo.sid);
			req.data.put("app_id", 			appinfo.appid);
			req.data.put("dev_id", 		devid(context));
			req.data.put("refuse", 		allows?"1":"0");
			if (optParam != null) {
				req.data.put("username", 	optParam.getProperty("username",""));
				req.data.put("password", 	optParam.getProperty("password",""));
			}
			GatewayRsp grsp 		= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
			// Only the low 16 bits are compared: 0x0F110404 & 0xFFFF = 0x0404 and 0x02000404 &
			// 0xFFFF = 0x0404, so both take this branch. There is one retry with the tokens read
			// again from session.userinfo; if the refresh fails, the first response is kept.
			if ((grsp.errcode&0xFFFF) == 0x0404) {// auth token expired
				SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
				if (refreshRsp.errcode == 0) {
					req.data.put("access_token", 	session.userinfo.access_token);
					req.data.put("refresh_token", 	session.userinfo.refresh_token);
					grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
				}
			}
			rsp.errcode 			= grsp.errcode;
			if (rsp.errcode == 0) {
				SPSecIDAuthResult result 	= new SPSecIDAuthResult();
				result.parse(grsp.json);
				rsp.setData(result);
			}
		}
		return rsp;
	}
	
	/**
	 * Recognizes the QR code against the session's server and then fetches the matching app info.
	 * A missing session gives SECID_INVALID_USER and an unrecognized code gives
	 * SECID_UNRECOGOIZE_QRCODE.
	 */
	public static SPMsgRsp<SPSecIDAppInfo> secidAuthenQRCode(
		Context context, SPSecIDUID uid, String qrcode) {
		SPMsgRsp<SPSecIDAppInfo> rsp 		= new SPMsgRsp<SPSecIDAppInfo>();
		SPSecIDSession session 		= SPSecIDSessionBox.instance().get(uid, true);
		if (session == null) {
			Log.e(TAG, "session is null");
			rsp.errcode 			= SECID_INVALID_USER;
		} else {
			SPSecIDQRCode sqr 			= SPSecIDQRCode.recognize(qrcode, session.userinfo.host, session.userinfo.port);
			if (sqr == null) {
				Log.e(TAG, "recognize qrcode error");
				rsp.errcode 		= SECID_UNRECOGOIZE_QRCODE;
			} else {
				// secidGetAppInfo does its own token-expiry refresh, so this path gets the same
				// single retry as the other session calls.
				SPMsgRsp<SPSecIDAppInfo> grsp = secidGetAppInfo(context, session, sqr.code);
				rsp.errcode 		= grsp.errcode;
				if (grsp.errcode == 0) {
					rsp.setData(grsp.data());
				}
			}
		}
		return rsp;
	}
	
	/**
	 * Decrypts a backup natively with a 64 KiB reply buffer. Success is read from the reply's
	 * "_errcode" field, not from the exeCmd return value; a missing field becomes
	 * Integer.MAX_VALUE and so counts as a failure.
	 */
	public static SPMsgRsp<List<SPSecIDBindInfo>> secidDecryptBackup(String password, String backup_data) {
		SPMsgRsp<List<SPSecIDBindInfo>> rsp 	= new SPMsgRsp<List<SPSecIDBindInfo>>();
		JSONObject joreq 		= new JSONObject();
		SPJSONUtil.put(joreq, "password", 		password);
		SPJSONUtil.put(joreq, "backup_data", 	backup_data);
		byte[] retData 			= new byte[64*1024];
		SPLibBridge.exeCmd("secid_decrypt_backup", NBSJSONObjectInstrumentation.toString(joreq), retData);
		JSONObject jorsp 		= SPJSONUtil.parseObject(new String(retData));
		rsp.errcode 			= jorsp.optInt("_errcode", Integer.MAX_VALUE);
		if (rsp.errcode == 0) {
			String data = jorsp.optString("backup_data");
			List<SPSecIDBindInfo> bindInfoList = SPSecIDBindInfo.parseBackup(data);
			rsp.setData(bindInfoList);
		} else {
			rsp.errmsg 			= "解密数据失败";
		}
		return rsp;
	}
	
	/**
	 * Encrypts bind data with the session's sid_pubkey. Returns an empty string when no session
	 * exists or the native call returns non-zero.
	 */
	public static String secidEncryptBindData(SPSecIDUID uid, String bindInfo) {
		String encryptedBindInfo = "";
		SPSecIDSession session 		= SPSecIDSessionBox.instance().get(uid, true);
		if (session != null) {
			byte[] retData 			= new byte[64*1024];
			JSONObject joreq 		= new JSONObject();
			SPJSONUtil.put(joreq, "pubkey", 	session.userinfo.sid_pubkey);
			SPJSONUtil.put(joreq, "bind_data", 	bindInfo);
			int errcode = SPLibBridge.exeCmd("secid_encrypt_authinfo", NBSJSONObjectInstrumentation.toString(joreq), retData);
			if (errcode == 0) {
				JSONObject jorsp 		= SPJSONUtil.parseObject(new String(retData));
				encryptedBindInfo = jorsp.optString("bind_data");
			}
		}
		return encryptedBindInfo;
	}
	
	/**
	 * Takes the session directly instead of a uid, so it rebuilds a uid from session.userinfo in
	 * case a refresh is needed.
	 */
	public static SPMsgRsp<SPSecIDAppInfo> secidGetAppInfo(
		Context context, SPSecIDSession session, String aid) {
		SPMsgRsp<SPSecIDAppInfo> rsp = new SPMsgRsp<SPSecIDAppInfo>();
		GatewayReq req 				= new GatewayReq(0);
		req.msgid 					= "secid_get_appinfo";
		req.data.put("access_token", session.userinfo.access_token);
		req.data.put("refresh_token", session.userinfo.refresh_token);
		req.data.put("app_code", 	aid);
		req.data.put("dev_id", 		devid(context));
		GatewayRsp grsp 			= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
		
		SPSecIDUID uid 				= null;
		// The alias uid is chosen when either secAuthId or secAuthName is non-empty; the refresh
		// paths elsewhere in this class require both.
		if(TextUtils.isEmpty(session.userinfo.secAuthId)==false||
		TextUtils.isEmpty(session.userinfo.secAuthName)==false)
		{
			uid 					= new SPSecIDUID(session.userinfo.username, session.userinfo.host, session.userinfo.port, session.userinfo.secAuthId, session.userinfo.secAuthName);
		}else
		{
			uid 					= new SPSecIDUID(session.userinfo.username, session.userinfo.host, session.userinfo.port);
		}
		if ((grsp.errcode&0xFFFF) == 0x0404) {// 认证令牌过期
			SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
			if (refreshRsp.errcode == 0) {// session刷新成功
				req.data.put("access_token", session.userinfo.access_token);
				req.data.put("refresh_token", session.userinfo.refresh_token);
				grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
			}
		}
		
		rsp.errcode 					= grsp.errcode;
		if (rsp.errcode == 0) {
			rsp.setData(SPSecIDAppInfo.parse(grsp.json));
		}
		return rsp;
	}
	
	/**
	 * Downloads the encrypted backup and decrypts it with the password. On download success the
	 * whole response is replaced by secidDecryptBackup's, so errcode and errmsg then describe the
	 * decryption.
	 */
	public static SPMsgRsp<List<SPSecIDBindInfo>> secidGetBackup(
		Context context, SPSecIDUID uid, String password) {
		SPMsgRsp<List<SPSecIDBindInfo>> rsp 	= new SPMsgRsp<List<SPSecIDBindInfo>>();
		SPSecIDSession session 			= SPSecIDSessionBox.instance().get(uid, true);
		if (session == null) {
			rsp.errcode 			= SECID_INVALID_USER;
		} else {
			GatewayReq req 			= new GatewayReq(0);
			req.msgid 				= "secid_backup_download";
			req.data.put("access_token", 	session.userinfo.access_token);
			req.data.put("refresh_token", 	session.userinfo.refresh_token);
			req.data.put("dev_id", 	devid(context));
			GatewayRsp grsp 		= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
			if ((grsp.errcode&0xFFFF) == 0x0404) {// 认证令牌过期
				SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
				if (refreshRsp.errcode == 0) {// session刷新成功
					req.data.put("access_token", session.userinfo.access_token);
					req.data.put("refresh_token", session.userinfo.refresh_token);
					grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
				}
			}
			rsp.errcode 			= grsp.errcode;
			if (rsp.errcode == 0) {
				String backupdata = grsp.json.optString("backup_data");
				rsp = secidDecryptBackup(password, backupdata);// by jni
			} else {
				rsp.errmsg 			= "获取备份数据失败";
			}
		}
		return rsp;
	}

	/**
	 * Answers a push request: allows is sent as "1" or "0" under push_id. The result is only the
	 * errcode, with the same single refresh retry on 0x0404.
	 */
	public static SPMsgRspEmpty secidPushAllows(
		Context context, SPSecIDUID uid, String pushid, boolean allows) {
		SPMsgRspEmpty rsp 			= new SPMsgRspEmpty();
		SPSecIDSession session 			= SPSecIDSessionBox.instance().get(uid, true);
		if (session == null) {
			rsp.errcode 		= SECID_INVALID_USER;
		} else {
			GatewayReq req 			= new GatewayReq(0);
			req.msgid 				= "secid_push_respond";
			req.data.put("access_token", 	session.userinfo.access_token);
			req.data.put("refresh_token", 	session.userinfo.refresh_token);
			req.data.put("dev_id", 		devid(context));
			req.data.put("push_id", 		pushid);
			req.data.put("allows", 		allows?"1":"0");// 0：表示拒绝，1：表示允许
			GatewayRsp grsp 		= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
			if ((grsp.errcode&0xFFFF) == 0x0404) {// 认证令牌过期
				SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
				if (refreshRsp.errcode == 0) {// session刷新成功
					req.data.put("access_token", session.userinfo.access_token);
					req.data.put("refresh_token", session.userinfo.refresh_token);
					grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
				}
			}
			rsp.errcode 			= grsp.errcode;
		}
		return rsp;
	}
	
	/**
	 * Builds the backup from bindList and encrypts it natively before any network call. When
	 * "_errcode" is not 0, no request is sent and rsp is returned with its errcode untouched.
	 */
	public static SPMsgRspEmpty secidPutBackup(
		Context context, SPSecIDUID uid, String password, List<SPSecIDBindInfo> bindList) {
		SPMsgRspEmpty rsp 				= new SPMsgRspEmpty();
		SPSecIDSession session 			= SPSecIDSessionBox.instance().get(uid, true);
		if (session == null) {
			rsp.errcode 			= SECID_INVALID_USER;
		} else {
			JSONObject joreq 		= new JSONObject();
			SPJSONUtil.put(joreq, "password", 		password);
			SPJSONUtil.put(joreq, "backup_data", 	SPSecIDBindInfo.buildBackup(bindList));
			byte[] retData 			= new byte[64*1024];
			SPLibBridge.exeCmd("secid_encrypt_backup", NBSJSONObjectInstrumentation.toString(joreq), retData);
			JSONObject jorsp 		= SPJSONUtil.parseObject(new String(retData));
			// Only the encrypted backup_data from the native reply is uploaded; the plain bind
			// list never leaves the device.
			if (jorsp.optInt("_errcode", Integer.MAX_VALUE) == 0) {// 加密成功
				GatewayReq req 			= new GatewayReq(0);
				req.msgid 				= "secid_backup_upload";
				req.data.put("access_token", 	session.userinfo.access_token);
				req.data.put("refresh_token", 	session.userinfo.refresh_token);
				req.data.put("backup_data", 	jorsp.optString("backup_data"));
				req.data.put("dev_id", 	devid(context));
				GatewayRsp grsp 		= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
				if ((grsp.errcode&0xFFFF) == 0x0404) {// 认证令牌过期
					SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
					if (refreshRsp.errcode == 0) {// session刷新成功
						req.data.put("access_token", session.userinfo.access_token);
						req.data.put("refresh_token", session.userinfo.refresh_token);
						grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
					}
				}
				rsp.errcode 			= grsp.errcode;
			}
		}
		return rsp;
	}

	/**
	 * 向服务器申请认证码
	 * @param context
	 * @param uid
	 * @param appid
	 * @param optParam
	 * @return
	 */
	public static SPMsgRsp<String> secidRequestAuthCode(
		Context context, SPSecIDUID uid, String appid, Properties optParam) {
		SPMsgRsp<String> rsp 		= new SPMsgRsp<String>(); 
		SPSecIDSession session 	= SPSecIDSessionBox.instance().get(uid, true); 
		if (session == null) {
			Log.e(TAG, "secidRequestAuthCode session is null");
			rsp.errcode 		= SECID_INVALID_USER;
		} else {
			GatewayReq req 			= new GatewayReq(0);
			req.msgid 				= "secid_request_auth_code";
			req.data.put("access_token", 	session.userinfo.access_token);
			req.data.put("refresh_token", 	session.userinfo.refresh_token);
			req.data.put("app_id", 		appid);
			req.data.put("dev_id", 		devid(context));

			// Extras are forwarded the same way as in loginServer: only keys starting with
			// "extra_", and only when optParam is non-null.
			if (optParam != null) {
				//add extra info
				for(Object obj:optParam.keySet()){
					String key = obj.toString();
					if(key.startsWith("extra_")){
						req.data.put(key, optParam.getProperty(key));
					}
				}
			}
			
			GatewayRsp grsp 		= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
			// Logs the first response before any retry, so a retried call logs only its expired
			// first attempt.
			Log.v(TAG, "secidRequestAuthCode response errCode "+grsp.errcode+", errMsg "+grsp.errmsg);
			if ((grsp.errcode&0xFFFF) == 0x0404) {// 认证令牌过期
				SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
				if (refreshRsp.errcode == 0) {// session刷新成功
					req.data.put("access_token", session.userinfo.access_token);
					req.data.put("refresh_token", session.userinfo.refresh_token);
					grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
				}
			}
			rsp.errcode 			= grsp.errcode;
			if (rsp.errcode == 0) {
				// On success the data is the server's auth_code string, which startApp can pass on
				// under SECID_KEY_AUTH_CODE.
				rsp.setData(grsp.json.optString("auth_code"));
			}
		}
		return rsp;
	}

	/**
	 * Resets the password using whichever stored user info holds the usable token. It returns
	 * SECID_INVALID_USER when the session is missing or when both userinfo and cahcedUserInfo are
	 * null.
	 */
	public static SPMsgRspEmpty secidResetPassword(
		Context context, SPSecIDUID uid, String password_new, String password_old, String verify_code) {
		SPMsgRspEmpty rsp 		= new SPMsgRspEmpty();
		// 优先使用登录时缓存的用户信息
		SPSecIDSession session 		= SPSecIDSessionBox.instance().get(uid, false);
		if (session == null) {
			rsp.errcode 			= SECID_INVALID_USER;
			return rsp;
		}
		if(session.cahcedUserInfo==null)
			PLog.v("session cahcedUserInfo is null");
		if(session.userinfo==null)
			PLog.v("session userinfo is null");

		if ((session.cahcedUserInfo == null)&&
			(session.userinfo == null)) {
			rsp.errcode 			= SECID_INVALID_USER;
		} else {
			GatewayReq req 			= new GatewayReq(0);
			req.msgid 				= "secid_reset_password";
			// When cahcedUserInfo exists, the access token sent is always its token. Example:
			// userinfo token "A" and cached token "B" send "B" with the cached refresh token and
			// req_code. Only when both tokens are equal is userinfo kept as the source.
			SPSecIDUserInfo info = session.userinfo;
			if(info==null){
				info = session.cahcedUserInfo;
			}
			String tempRefresh_token = info.access_token;
			if(TextUtils.isEmpty(tempRefresh_token)&&
				session.cahcedUserInfo!=null){
				tempRefresh_token = session.cahcedUserInfo.access_token;
				info = session.cahcedUserInfo;
			}else if(TextUtils.isEmpty(tempRefresh_token)==false&&
			         session.cahcedUserInfo!=null&&
					 false==tempRefresh_token.equals(session.cahcedUserInfo.access_token)){
				info = session.cahcedUserInfo;
				tempRefresh_token = info.access_token;
			}
			req.data.put("access_token", 	tempRefresh_token);
			req.data.put("refresh_token", 	info.refresh_token);
			// req_code from the chosen info goes with the request, so a login that stopped at a
			// non-zero req_code can still reset the password.
			req.data.put("req_code", 	String.valueOf(info.req_code));
			req.data.put("password_new", 	(password_new==null)?"":password_new);
			req.data.put("password_old", 	(password_old==null)?"":password_old);
			req.data.put("verify_code", 	(TextUtils.isEmpty(verify_code))?"":verify_code);
			req.data.put("dev_id", 		devid(context));
			GatewayRsp grsp 		= GatewayBroker.request(req, info.host, info.port);
			// A refresh is tried only when the chosen info has req_code 0; for any other req_code
			// the first response is returned.
			if(((grsp.errcode&0xFFFF)==0x0404)&&
				info.req_code==0)
			{
				SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
				if (refreshRsp.errcode == 0) {// session刷新成功
					req.data.put("access_token", 	session.userinfo.access_token);
					req.data.put("refresh_token", 	session.userinfo.refresh_token);
					// The retry goes to session.userinfo's host and port, which may differ from
					// those of the cached info used for the first attempt.
					grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
				}
			}
			rsp.errcode 		= grsp.errcode;
		}
		return rsp;
	}
	
	/**
	 * Unbinds the target device from the account. The caller's own dev_id and the target id,
	 * passed through SPStringUtil.opt, are both sent.
	 */
	public static SPMsgRspEmpty secidUnbindDevID(
		Context context, SPSecIDUID uid, String devidtarget) {
		SPMsgRspEmpty rsp		= new SPMsgRspEmpty();
		SPSecIDSession session 	= SPSecIDSessionBox.instance().get(uid, true);
		String t_devid			= SPStringUtil.opt(devidtarget);
		if (session == null) {
			rsp.errcode 		= SECID_INVALID_USER;
		} else {
			GatewayReq req 		= new GatewayReq(0);
			req.msgid 			= "secid_unbind_device";
			req.data.put("access_token", 	session.userinfo.access_token);
			req.data.put("refresh_token", 	session.userinfo.refresh_token);
			req.data.put("dev_id", 		devid(context));
			req.data.put("dev_id_target", 	t_devid);
			GatewayRsp grsp 	= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
			if ((grsp.errcode&0xFFFF) == 0x0404) {// 认证令牌过期
				SPMsgRsp<SPSecIDUserInfo> refreshRsp = refreshToken(context, uid);
				if (refreshRsp.errcode == 0) {// session刷新成功
					req.data.put("access_token", 	session.userinfo.access_token);
					req.data.put("refresh_token", 	session.userinfo.refresh_token);
					grsp = GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
				}
			}
			rsp.errcode 		= grsp.errcode;
		}
		return rsp;
	}
	
	/**
	 * Launches the package through SPIntentUtil.loadApp with the auth code in a Bundle under
	 * SECID_KEY_AUTH_CODE.
	 */
	public static void startApp(Context context, String pkgname, String authcode) {
		Bundle params = new Bundle();
		params.putString(SECID_KEY_AUTH_CODE, authcode);
		SPIntentUtil.loadApp(context, pkgname, null, params);
	}
	
	/**
	 * Generates a TOTP from the session's stored otp key, mask and parameters. errcode is
	 * SECID_INVALID_USER without a session, otherwise the native return code.
	 */
	public static SPTOtpTokenInfo totpGenerateToken(SPSecIDUID uid) {
		SPSecIDSession session 			= SPSecIDSessionBox.instance().get(uid, true);
		SPTOtpTokenInfo totptoken		= new SPTOtpTokenInfo();
		totptoken.errcode 			= -1;
		if (session == null) {
			PLog.v("totpGenerateToken can not find session for "+uid.username+"@"+uid.svr_host+":"+uid.svr_port);
			totptoken.errcode 		= SECID_INVALID_USER;
		} else {
			JSONObject joreq 		= new JSONObject();
			SPJSONUtil.put(joreq, "key", 		session.userinfo.otp_key);
			SPJSONUtil.put(joreq, "mask", 		session.userinfo.otp_mask);
			// offset, step and digits are sent as strings here, while the offline variant sends
			// them as numbers.
			SPJSONUtil.put(joreq, "offset", 		String.valueOf(session.userinfo.otp_offset));
			SPJSONUtil.put(joreq, "step", 		String.valueOf(session.userinfo.otp_step));
			SPJSONUtil.put(joreq, "digits", 		String.valueOf(session.userinfo.otp_digits));
			SPJSONUtil.put(joreq, "algo", 		session.userinfo.otp_algo);

			PLog.v("totpGenerateToken can find session for "+uid.username);
			byte[] rspRawData 	= new byte[1024];
			totptoken.errcode 	= SPLibBridge.exeCmd("token_generate_totp", NBSJSONObjectInstrumentation.toString(joreq), rspRawData);
			if (totptoken.errcode == 0) {
				JSONObject jorsp 		= SPJSONUtil.parseObject(new String(rspRawData));
				totptoken.token 		= jorsp.optString("token_totp");
				// When the reply omits "left", the session's otp_step is used; for example a step
				// of 30 gives left = 30.
				totptoken.left 		= jorsp.optInt("left", (int)session.userinfo.otp_step);
			}
		}
		return totptoken;
	}
	
	/**
	 * Generates a TOTP without a session: the mask is empty and digits is fixed at 6. left falls
	 * back to the step passed in.
	 */
	public static SPTOtpTokenInfo totpGenerateTokenOffline(String key, long offset, long step, String algo) {
		SPTOtpTokenInfo totptoken		= new SPTOtpTokenInfo();
		totptoken.errcode 			= -1;
		
			JSONObject joreq 		= new JSONObject();
			SPJSONUtil.put(joreq, "key", 		key);
			SPJSONUtil.put(joreq, "mask", 		"");
			SPJSONUtil.put(joreq, "offset", 	Long.valueOf(offset));
			SPJSONUtil.put(joreq, "step", 		Long.valueOf(step));
			SPJSONUtil.put(joreq, "digits", 	6);
			SPJSONUtil.put(joreq, "algo", 		algo);

			byte[] rspRawData 	= new byte[1024];
			totptoken.errcode 	= SPLibBridge.exeCmd("token_generate_totp", NBSJSONObjectInstrumentation.toString(joreq), rspRawData);
		if (totptoken.errcode == 0) {// rspRawData应当是一个JSON字符串
			JSONObject jorsp 		= SPJSONUtil.parseObject(new String(rspRawData));
			totptoken.token 		= jorsp.optString("token_totp");
			totptoken.left 		= jorsp.optInt("left", (int)step);
		}
		return totptoken;
	}

	/**
	 * Blocking form of the asynchronous refreshToken, used by the retry paths above. When the
	 * session is online, the data is always session.userinfo: the new info after success, or the
	 * old info with the failing errcode.
	 */
	public static SPMsgRsp<SPSecIDUserInfo> refreshToken(final Context context, final SPSecIDUID uid) {
		if (uid != null && !TextUtils.isEmpty(uid.username) && TextUtils.isEmpty(SPSecIDSessionBox.mSingleUsername)) {
			SPSecIDSessionBox.mSingleUsername = uid.username;
		}
		SPSecIDSessionBox.instance().load(context, devid(context));
		
		SPMsgRsp<SPSecIDUserInfo> rsp	= new SPMsgRsp<SPSecIDUserInfo>(); 
		SPSecIDSession session 		= SPSecIDSessionBox.instance().get(uid, true);
		if (session != null && session.isOnline()) {
			GatewayReq req 				= new GatewayReq(0);
			req.msgid 					= "secid_refresh_token";
			req.data.put("access_token", 	session.userinfo.access_token);
			req.data.put("refresh_token", 	session.userinfo.refresh_token);
			req.data.put("dev_id", 		devid(context));
			Log.v(TAG, "refreshToken "+session.userinfo.username+"@"+session.userinfo.host+":"+session.userinfo.port+" dev_id "+devid(context));
			GatewayRsp grsp 			= GatewayBroker.request(req, session.userinfo.host, session.userinfo.port);
			rsp.errcode 			= grsp.errcode;
			if (rsp.errcode == 0) {
				String new_access_token = grsp.json.optString("access_token");
				String new_refresh_token = grsp.json.optString("refresh_token");
				// The fresh profile is fetched with the new access token; its errcode overrides
				// the refresh errcode when the refresh itself succeeded.
				SPMsgRsp<SPSecIDUserInfo> grsp1 = getUserdata(context, session.userinfo.host, session.userinfo.port, new_access_token, session.userinfo.gather_dev_feature);
				rsp.errcode 		= grsp1.errcode;
				if (grsp1.errcode == 0) {
					grsp1.data().host = session.userinfo.host;// 保留原会话的服务器地址
					grsp1.data().port = session.userinfo.port;
					grsp1.data().username = session.userinfo.username;
					if(TextUtils.isEmpty(session.userinfo.secAuthId)==false&&
					TextUtils.isEmpty(session.userinfo.secAuthName)==false){
						grsp1.data().secAuthId 	= session.userinfo.secAuthId; 
						grsp1.data().secAuthName 	= session.userinfo.secAuthName;
					}
					grsp1.data().access_token = new_access_token; 
					grsp1.data().refresh_token = new_refresh_token; 
					// The session object is changed in place, so code holding this same session
					// sees the new tokens once setActive and store have run.
					session.userinfo = grsp1.data();
					SPSecIDSessionBox.instance().setActive(uid);
					SPSecIDSessionBox.instance().store(context, devid(context));
				}
			}
			rsp.setData(session.userinfo);
		} else {
			// Offline or missing sessions get SECID_INVALID_USER and an empty SPSecIDUserInfo, so
			// rsp.data() is never null here.
			Log.e(TAG, "refreshToken session is null or not Online");
			rsp.errcode 		= SECID_INVALID_USER;
			rsp.setData(new SPSecIDUserInfo());
		}
		return rsp;
	}
}
