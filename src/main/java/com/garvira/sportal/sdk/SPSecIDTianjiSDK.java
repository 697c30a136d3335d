/*
 * Wraps the SPSecID client calls in static methods that run a multi-step login and keep the
 * logged-in server and user in process-wide static state. Results go back to callers either as
 * small Result objects or as JSON holding errcode and errmsg. loadData reads host, port, username
 * and OTP settings from a per-package SharedPreferences file into mUID, and saveData writes them
 * back after a completed login. loginStep carries the server's step number and a temporary access
 * token in static fields between calls, so callers repeat it with SMS or mail codes until the step
 * reaches 0. request, logout and resetPassword first restore mUID from storage when it is missing,
 * and getError turns numeric codes into the messages registered by init.
 */
package com.garvira.sportal.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.entry.SPMsgRspEmpty;
import com.garvira.sportal.secid.SPSecID;
import com.garvira.sportal.secid.SPSecIDExtAppInfo;
import com.garvira.sportal.secid.SPSecIDUID;
import com.garvira.sportal.secid.SPSecIDUserInfo;
import com.garvira.sportal.secid.SPTOtpTokenInfo;

import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*用户登录*/
public class SPSecIDTianjiSDK {
	
	public static final String	TAG							= "SPSecIDTianjiSDK";
	/**
	 * Result codes handed to callers: 0 means success, -1 a local or generic failure, and 1 to 5
	 * name the extra step that initialize or loginStep asks for next.
	 */
	public static final int	RESULT_SUCCESS				= 0;
	public static final int	RESULT_ERROR				= -1;
	public static final int	RESULT_NEED_LOGIN			= 1;
	public static final int	RESULT_NEED_SMS				= 2;
	public static final int	RESULT_NEED_EMAIL			= 3;
	public static final int	RESULT_NEED_ITS_OTP			= 4;
	public static final int	RESULT_NEED_RESET_PASS		= 5;
	//错误代码
	public static SparseArray<String>	ErrCode							= new SparseArray<String>();
	/**
	 * Keys of the SharedPreferences entries that loadData reads and saveData writes.
	 */
	public static final String	DATA_SVR_HOST				= "svr_host";
	public static final String	DATA_SVR_PORT				= "svr_port";
	public static final String	DATA_USERNAME				= "username";
	public static final String	DATA_OTP_OFFLINE			= "otp_offline";
	public static final String	DATA_OFFSET_TIME			= "offset_time";
	
	/**
	 * Keys looked up in the caller's login Properties; loginStep also accepts check_code_sms and
	 * check_code_mail as fallbacks for the two code keys.
	 */
	public static final String	PROPERTIES_USERNAME			= "username";
	public static final String PROPERTIES_USERPASS         = "password";
	public static final String	PROPERTIES_SMS_CODE			= "checkcode_sms";
	public static final String	PROPERTIES_EMAIL_CODE		= "checkcode_mail";
	
	/**
	 * Keys under which generateToken stores the OTP and its remaining seconds in Result.data.
	 */
	public static final String	RESPONSE_OTP				= "totp";
	public static final String	RESPONSE_OTP_TIME_LEFT		= "left_seconds";
	
	/**
	 * Preferences handle, opened once by loadData or clearData on a file named after the package
	 * name followed by .secid_sdk_db, then reused.
	 */
	public static String		sharedperferences_name		= "";
	public static SharedPreferences	sp	= null;
	public static SharedPreferences.Editor edit = null;
	/**
	 * Token returned by an unfinished login step and sent back with the next loginStep call;
	 * cleared once a step returns 0.
	 */
	public static String       access_token = "";
	/**
	 * Step number from the last loginStep response that carried user data; 0 means no step is
	 * pending or the login finished.
	 */
	public static int          req_code=0;
	/**
	 * Apps the user may reach, set by initialize or a finished login, and searched by searchAppid.
	 */
	public static List<SPSecIDExtAppInfo> app_portal_list=null;
	/**
	 * Bound device id taken by getDeviceID and sent by unbind; empty until a device list is
	 * parsed.
	 */
	public static String       devid = "";
	
	public static JSONObject result = new JSONObject();
	
	//===================SDK运转数据=====================

	public static SPSecIDUID mUID = null;
	/*加载本地数据*/
	public static boolean loadData(Context context) {
		// Returns true only when both the stored host and username are non-empty; when keys are
		// absent the port falls back to 443, otp_offline to false and offset_time to 0.
		if (null == mUID) {
			mUID = new SPSecIDUID();
		}
		// The context is read only while the file is not yet open, which is what lets saveData
		// call this with null.
		if (null == sp) {
			sharedperferences_name = context.getPackageName() + ".secid_sdk_db";
			sp = context.getApplicationContext().getSharedPreferences(sharedperferences_name, Context.MODE_PRIVATE);
		}
		
		mUID.svr_host = sp.getString(DATA_SVR_HOST, "");
		mUID.svr_port = sp.getInt(DATA_SVR_PORT, 443);
		mUID.username = sp.getString(DATA_USERNAME, "");
		
		mUID.otp_offline = sp.getBoolean(DATA_OTP_OFFLINE, false);
		mUID.offset_time = sp.getLong(DATA_OFFSET_TIME, 0);
		
		Log.i(TAG, "loadData: svr_host[" + mUID.svr_host + "], svr_port[" + mUID.svr_port + "], username[" + mUID.username + "], otp_offline[" + mUID.otp_offline + "], offset_time[" + mUID.offset_time + "]");
		if (!TextUtils.isEmpty(mUID.svr_host) && !TextUtils.isEmpty(mUID.username)) {
			//login success
			return true;
		}
		Log.e(TAG, "loadData => user is not login");
		return false;
	}
	
	/**
	 * Does nothing when sp was never opened. After commit, loadData(null) reloads mUID from the
	 * values just written; the null context is not touched because sp is set by this point.
	 */
	public static void saveData(SPSecIDUserInfo info) {
		if (null == sp) {
			Log.e(TAG, "saveData sp is null");
			return;
		}
		Log.i(TAG, "saveData");
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(DATA_SVR_HOST, info.host);
		edit.putInt(DATA_SVR_PORT, info.port);
		edit.putString(DATA_USERNAME, info.username);
		edit.putBoolean(DATA_OTP_OFFLINE, info.otp_offline);
		edit.putLong(DATA_OFFSET_TIME, info.otp_offset);
		edit.commit();
		loadData(null);
	}
	
	/**
	 * Plain result holder; errorCode starts at -1, so a Result returned before any assignment
	 * reads as a failure.
	 */
	public static class Result {
		public int			errorCode		= -1;
		public String		errorMessage	= "";
		public Properties	data			= new Properties();
	}
	
	public static Result errorNotInitialized() {
		Result result = new Result();
		result.errorCode = -1;
		result.errorMessage = "未初始化";
		return result;
	}
	
	/**
	 * Returns the not-initialized error only for a null context; otherwise asks SPSecID for a
	 * time-based token for mUID and copies its code, table message, token and seconds left into
	 * the Result.
	 */
	public static Result generateToken(Context context) {
		Result result = new Result();
		if (null == context) {
			Log.e(TAG, "generateToken: context is null");
			return errorNotInitialized();
		}
		Log.i(TAG, "generateToken " + mUID.username + "@" + mUID.svr_host + ":" + mUID.svr_port);
		
		SPTOtpTokenInfo sptOtpTokenInfo = SPSecID.totpGenerateToken(mUID);
		
		result.errorCode = sptOtpTokenInfo.errcode;
		result.errorMessage = SPSecIDTianjiSDK.getError(result.errorCode);
		result.data.put(RESPONSE_OTP, sptOtpTokenInfo.token);
		result.data.put(RESPONSE_OTP_TIME_LEFT, sptOtpTokenInfo.left);
		Log.i(TAG, "totpGenerateToken errcode is " + SPSecIDTianjiSDK.getError(sptOtpTokenInfo.errcode) + ", left is " + sptOtpTokenInfo.left);
		return result;
	}
	
	/**
	 * Looks up the app id for the package in app_portal_list, getting an empty string when nothing
	 * matches, and requests an auth code for it with the caller's params.
	 */
	public static SPMsgRsp<String> getAuthCode(Context context, String package_name, Properties params) {
		//generate the authcode for login
		String appid=searchAppid(package_name);
		return SPSecID.secidRequestAuthCode(context.getApplicationContext(), mUID, appid, params);
	}
	
	//synchronized 函数表示（如果存在多个线程对该函数进行访问的话）只能一个个顺序执行，
	public static synchronized String getError(int errcode) {
		// The table is filled on first use, so callers need not call init themselves; the
		// synchronized modifier keeps two threads from filling it at once through this method.
		if (ErrCode.size() < 1) {
			init();
		}
		
		// Clearing the top four bits maps sign-extended values onto the table: RESULT_ERROR, which
		// is -1 or 0xFFFFFFFF, becomes 0x0FFFFFFF, the network failure entry registered last in
		// init.
		errcode = errcode & 0x0FFFFFFF;
		
		String message = ErrCode.get(errcode); //通过keyValue获取值
		// Unregistered codes come back as bare hex: 0x01000415 gives 1000415, and 0 gives 0
		// because success has no entry.
		if (message == null) {
			message = Integer.toHexString(errcode);
		}
		return message;
	}
	/**
	 * Registers the messages; keys sit in the 0x01000400 and 0x02000400 ranges plus 0x0FFFFFFF,
	 * written below as 0xFFFFFFF. Calling it again only overwrites entries with the same text.
	 */
	public static void init() {
		ErrCode.put(0x02000402, "认证服务器不可达");
		ErrCode.put(0x02000404, "会话已过期，请重新登录");
		
		ErrCode.put(0x01000401, "配置错误，请联系管理员");
		ErrCode.put(0x01000402, "服务未开启，请联系管理员");
		ErrCode.put(0x01000403, "获取用户数据失败，请重新登录");
		ErrCode.put(0x01000404, "会话已过期，请重新登录");
		ErrCode.put(0x01000405, "服务器错误，请稍后重试");
		ErrCode.put(0x01000406, "用户名或密码错误");
		ErrCode.put(0x01000407, "Root设备禁止访问");
		ErrCode.put(0x01000408, "登录流程错误");
		ErrCode.put(0x01000409, "发现病毒，请杀毒后重新登录");
		ErrCode.put(0x0100040A, "网关发送短信验证码失败，请稍后再试或联系管理员");
		ErrCode.put(0x0100040B, "网关发送邮箱验证码失败，请稍后再试或联系管理员");
		ErrCode.put(0x0100040C, "短信验证码错误或失效");
		ErrCode.put(0x0100040D, "邮箱验证码错误或失效");
		ErrCode.put(0x0100040E, "设备绑定失败");
		ErrCode.put(0x0100040F, "会话已过期，请重新登录");
		ErrCode.put(0x01000410, "认证服务器不可达");
		ErrCode.put(0x01000411, "设备绑定失败");
		ErrCode.put(0x01000412, "当前终端被管理员注销，请重新登录");
		ErrCode.put(0x01000413, "当前终端被管理员禁用，请联系管理员");		
		ErrCode.put(0x01000414, "备份服务关闭");
		ErrCode.put(0x01000416, "无效应用,请联系管理员");
		ErrCode.put(0x01000418, "无效二维码");
		ErrCode.put(0x01000419, "二维码超时");
		ErrCode.put(0x0100041A, "无效验证码");
		ErrCode.put(0x0100041B, "无效验证码");
		ErrCode.put(0x0100041C, "密码强度太低");
		ErrCode.put(0x0100041D, "密码错误");
		ErrCode.put(0x0100041E, "新旧密码相同");
		ErrCode.put(0x0100041F, "禁止修改密码");
		ErrCode.put(0x01000420, "用户设备绑定数已达上限");
		ErrCode.put(0x01000421, "许可使用数已达上限");
		ErrCode.put(0x01000422, "账号被锁定，请联系管理员");
		ErrCode.put(0x01000423, "账号被禁用，请联系管理员");
		ErrCode.put(0x01000424, "不允许从当前网络登录，请切换接入网络再尝试");
		ErrCode.put(0x01000425, "验证旧密码失败");
		ErrCode.put(0x01000426, "未配置有效手机号码，请联系管理员");
		ErrCode.put(0x01000427, "未配置有效邮箱地址，请联系管理员");
		ErrCode.put(0x0100042D, "错误的动态口令");
		ErrCode.put(0x01000431, "用户名不存在");
		ErrCode.put(0x01000434, "动态口令格式错误");
		ErrCode.put(0x01000437, "用户许可使用数已达上限");
		ErrCode.put(0x01000438, "应用的动态口令服务未开启，请联系管理员");
		ErrCode.put(0x01000439, "应用的二维码服务未开启，请联系管理员");
		ErrCode.put(0x0100043A, "应用的安全令牌服务未开启，请联系管理员");
		ErrCode.put(0x0100043B, "未授权访问该应用，请联系管理员");
		ErrCode.put(0x01000441, "许可已过期，请联系管理员");
		ErrCode.put(0x01000444, "非常用设备");
		ErrCode.put(0x01000445, "令牌已过期");
		ErrCode.put(0x01000446, "非常用设备，请去柜台办理");
		ErrCode.put(0x01000447, "无效的推送请求");
		ErrCode.put(0x01000448, "推送请求已超时");
		ErrCode.put(0x01000450, "推送请求已被处理");
		ErrCode.put(0x01000452, "解绑设备失败");
		ErrCode.put(0x01000456, "蓝信验证失败");
		ErrCode.put(0x01000457, "蓝信验证超时");
		ErrCode.put(0x01000458, "蓝信验证失效，请重新登录");
		ErrCode.put(0x01000459, "获取蓝信验证码出错");
		ErrCode.put(0x01000460, "密码错误");
		ErrCode.put(0x01000461, "找回密码功能未开启");
		ErrCode.put(0xFFFFFFF, "网络连接失败");
	}
	
	//错误处理：网络提示，和服务器返回值提示
	static public Result initialize(Context context, boolean localtest) {
		Log.i(TAG, "initialize...");
		Result result = new Result();
		// A null context returns with errorCode still at its default of -1.
		if (null == context) {
			Log.e(TAG, "initialize error: context is null");
			result.errorMessage = "context is null";
			return result;
		}
		// loadData also refreshes mUID from storage here, which later steps rely on.
		if (!loadData(context)) {
			Log.d(TAG, "initialize need user login");
			//设定登录提示
			result.errorCode = RESULT_NEED_LOGIN;
			result.errorMessage = "用户未登录";
			return result;
		}
		
		// With localtest the method stops before any network call and reports RESULT_NEED_LOGIN
		// with an empty message, even when stored login data exists.
		if (localtest) {
			//设定localtest提示
			result.errorCode = RESULT_NEED_LOGIN;
			result.errorMessage = "";
			return result;
		}
		
		// Otherwise the stored session is refreshed on the server. The returned app list and first
		// bound device id replace the static ones, and the server code becomes the result, so 0
		// means the session is usable.
		SPMsgRsp<SPSecIDUserInfo> spMsgRsp = SPSecID.refreshToken(context.getApplicationContext(), mUID);
		SPSecIDUserInfo user = spMsgRsp.data();
		int errcode = spMsgRsp.errcode;
		Log.d(TAG, "refreshToken errcode is " + errcode + ", errmsg is " + SPSecIDTianjiSDK.getError(errcode));
		if (user != null) {
			app_portal_list=user.apps;
			getDeviceID(user.bind_dev_list);
		}
		else{
			Log.e(TAG, "refreshToken userinfo is null");
		}
		result.errorCode = errcode;
		result.errorMessage = SPSecIDTianjiSDK.getError(errcode);
		
		return result;
	}

	/**
	 * Takes dev_id from the first array element that parses as an object, then stops; elements
	 * that fail are skipped. An object without dev_id sets devid to an empty string. Strings of
	 * six characters or fewer are not parsed, and devid keeps its old value when no element
	 * parses.
	 */
	public static void getDeviceID(String devlist){

		Log.v(TAG, "bind_dev_list is " + devlist);
		//解析绑定id
		if (!TextUtils.isEmpty(devlist)&&devlist.length()>6) {
			JSONArray json_array = null;
			JSONObject json_object = null;
			try {
				json_array = new JSONArray(devlist);

				for (int i = 0; i < json_array.length(); i++) {

					try {
						json_object = json_array.getJSONObject(i);

						devid = json_object.optString("dev_id");

						break;

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, "parse devlist exception");
			}
		}
	}
	
	/**
	 * Sends the devid found by the last getDeviceID call; mUID must already be loaded.
	 */
	public static SPMsgRspEmpty unbind(Context context) {
		Log.d(TAG, "user " + mUID.username + "@" + mUID.svr_host + ":" + mUID.svr_port + " unbind devid " + devid);
		return SPSecID.secidUnbindDevID(context, mUID, devid);
	}
	
	static public JSONObject login(Context context, Properties properties){
		Log.i(TAG, "sdk login.");
		String server_host = properties.getProperty("server_host", "");
		// A missing port defaults to 0, which the check below rejects.
		int server_port = Integer.valueOf(properties.getProperty("server_port", "0"));
		String auth_cert_base64 = properties.getProperty("auth_cert_base64", "");
		
		// With a certificate given, its first 19 characters replace any username property.
		if (!TextUtils.isEmpty(auth_cert_base64))
			properties.setProperty("username", auth_cert_base64.substring(0, 19));
		
		String username = properties.getProperty(PROPERTIES_USERNAME,"");
		if (TextUtils.isEmpty(server_host) || server_port < 1 || TextUtils.isEmpty(username)) {
			Log.e(TAG, "sdk login input params error");
			return setResult(RESULT_ERROR,"传入SDK的参数有误，请检查!");
		}
		
		// With localtest true, initialize never contacts the server and returns RESULT_NEED_LOGIN
		// whether or not data is stored. This branch therefore returns early only for a null
		// context, while the call still reloads mUID from storage.
		Result result = initialize(context, true);
		if (result.errorCode != RESULT_NEED_LOGIN) {
			
			return setResult(result.errorCode,result.errorMessage);
		}
		
		
		return loginStep(context, server_host,server_port,properties);
	}

	static public JSONObject loginStep(Context context, String server_host,int server_port,Properties properties){
		Result result = new Result();

        if (null == context) {
            Log.e(TAG, "login:context is null");
            return setResult(RESULT_ERROR,"传入context为空");
        }

		// inputs: host,port,properties
		// output: result
		
		if (TextUtils.isEmpty(server_host) || server_port == 0) {
			return setResult(RESULT_ERROR,"传入地址或端口错误");
		}
		
		String otp = properties.getProperty("extra_its_otp", "");
		// Each code key falls back to its check_code_ spelling, so a caller may use either name.
		String smscode =		 properties.getProperty(PROPERTIES_SMS_CODE, properties.getProperty("check_code_sms", ""));
		String emailcode =		 properties.getProperty(PROPERTIES_EMAIL_CODE, properties.getProperty("check_code_mail", ""));
		
		Log.d(TAG, "do login " + properties.getProperty(PROPERTIES_USERNAME, "") + "@" + server_host + ":" + server_port + ", req_code " + req_code + ", otp " + (TextUtils.isEmpty(otp) ? "" : "***"));
		// req_code carries the server's step between calls. An empty extra_its_otp with no check
		// code resets it to 0, so the request is sent as a fresh first step.
		if (TextUtils.isEmpty(otp) && TextUtils.isEmpty(smscode) && TextUtils.isEmpty(emailcode)) {
			SPSecIDTianjiSDK.req_code=0;
		}
		// Worked path: a first call without codes sends no req_code. If the server answers with
		// step 3, the next call with checkcode_sms set sends req_code 3, the code under
		// check_code_sms, and the access_token saved from the first answer.
		if (req_code > 0) {
			properties.setProperty("req_code", String.valueOf(req_code));
			
			// Step 3 needs the SMS code and step 4 the mail code before the server is contacted.
			if(req_code==3||req_code==4){
				Log.d(TAG, "check_code_sms is " + (TextUtils.isEmpty(smscode) ? "" : "***") + ", check_code_mail is " + (TextUtils.isEmpty(emailcode) ? "" : "***"));
				
				if((req_code==3 && TextUtils.isEmpty(smscode)) || (req_code==4 && TextUtils.isEmpty(emailcode))){
					return setResult(RESULT_ERROR,"验证码未传入");
				}
				// SPSecID.loginServer sends the codes under these keys.
				properties.setProperty("check_code_sms", smscode);
				properties.setProperty("check_code_mail", emailcode);
			}
		}
		
		// Both properties are added on every attempt; access_token is empty until a response
		// supplies one.
		properties.setProperty("virus", "1");
		properties.setProperty("access_token", SPSecIDTianjiSDK.access_token);
		SPMsgRsp<SPSecIDUserInfo> spMsgRsp = SPSecID.loginServer(context.getApplicationContext(), server_host, server_port, properties);
		Log.d(TAG, "loginServer response errCode " + spMsgRsp.errcode + ", errMsg " + SPSecIDTianjiSDK.getError(spMsgRsp.errcode));

        SPSecIDUserInfo data = spMsgRsp.data();
        // Without user data only the server code and its table message come back, and req_code
        // keeps its previous value.
        if(null == data)
        {
            return setResult(spMsgRsp.errcode,SPSecIDTianjiSDK.getError(spMsgRsp.errcode));
        }
		// req_code is taken from any response that carries data, even one with a non-zero errcode,
		// so it decides the step of the next call.
		req_code=data.req_code;
		Log.i(TAG, "loginServer response login_step is " + req_code);
		
		
		result.errorCode = spMsgRsp.errcode;
		// Only a successful code updates mUID from the response. Step 0 finishes the login: the
		// temporary token is dropped, and the apps, device id and stored data are saved. Steps 2,
		// 3, 4, 5 and 7 map to an error or a NEED_ code; any other step leaves errorCode 0 with an
		// empty message.
		if (spMsgRsp.errcode==RESULT_SUCCESS) {
			if(data.access_token!=null&&!data.access_token.isEmpty())
				SPSecIDTianjiSDK.access_token=data.access_token;
			if (null == mUID) {
				mUID = new SPSecIDUID();
			}
			mUID.svr_host = data.host;
			mUID.svr_port = data.port;
			mUID.username = data.username;
			if(req_code==RESULT_SUCCESS){
				SPSecIDTianjiSDK.access_token="";
				app_portal_list=data.apps;
				getDeviceID(data.bind_dev_list);
				saveData(data);
			}
			else if (req_code == 2) {
				result.errorCode=RESULT_ERROR;
				result.errorMessage = "需要杀毒";
			}
			else if (data.req_code == 3) { // NEED-SMS
				result.errorCode=RESULT_NEED_SMS;
				result.errorMessage = "手机验证码登录";
			} else if (data.req_code == 4) { // NEED_MAIL
				result.errorCode=RESULT_NEED_EMAIL;
				result.errorMessage = "邮箱验证码登录";
			} else if (data.req_code == 5) { // NEED_SET_PASS
				result.errorCode=RESULT_NEED_RESET_PASS;
				result.errorMessage = "需要修改密码";
			} else if (data.req_code == 7) {
				result.errorCode=RESULT_NEED_ITS_OTP;
				result.errorMessage = "需要ITS-OTP认证";
			}
		} else {
			// A failing code keeps the server's number and takes its message from the table.
			result.errorMessage = SPSecIDTianjiSDK.getError(spMsgRsp.errcode);
		}
		
		
		Log.i(TAG, "sdk loginStep end: errcode "+result.errorCode+", errmsg "+result.errorMessage);
		JSONObject json = setResult(result.errorCode,result.errorMessage);
		try {
			// The password policy from the response is attached as a JSON string under passPolicy.
			json.put("passPolicy",data.pass_policy.toJSON().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

        return json;
	}

	/**
	 * Every call returns a new object holding only errcode and errmsg.
	 */
	static public JSONObject setResult(int errcode,String errmsg){
		JSONObject result = new JSONObject();
		try {
			result.put("errcode",errcode);
			result.put("errmsg",errmsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	static public JSONObject request(Context context, String reqid, Properties properties){
		//需要初始化过
		JSONObject json = new JSONObject();
		Log.d(TAG, "sdk request " + reqid + " params is " + properties.toString());
		// A missing or incomplete mUID triggers initialize with a server refresh. The request goes
		// on only when that returns 0; otherwise its code and message are returned.
		if(mUID == null || TextUtils.isEmpty(mUID.svr_host) || TextUtils.isEmpty(mUID.username)){
			Result result = initialize(context, false);
			try {
				json.put("errcode",result.errorCode);
				json.put("errmsg",result.errorMessage);
			} catch (JSONException e) {

			}
			if(result.errorCode != 0){
				Log.e(TAG, "request errcode " + json.optInt("errcode") + ", errmsg " + json.optString("errmsg"));
				return json;
			}
		}
		
		//1. get_authcode 2. get_otp 3. unbind
		if(reqid.equals("get_otp")){
			// Token, message and seconds left come from generateToken.
			Result tokenRet = generateToken(context);
			try {
				json.put("errcode",tokenRet.errorCode);
				json.put("errmsg",tokenRet.errorMessage);
				json.put("otp",tokenRet.data.getProperty(RESPONSE_OTP, ""));
				// left_seconds is stored as an object in Result.data, so it is turned back into an
				// int through its string form.
				json.put("left_seconds",Integer.parseInt(tokenRet.data.get(RESPONSE_OTP_TIME_LEFT).toString()));
			} catch (JSONException e) {

			}
		}else if(reqid.equals("get_authcode")){
			SPMsgRsp<String> authCodeRet = getAuthCode(context,properties.getProperty("package_name",""), properties);
			String authCode = "";
			if(authCodeRet != null){
				if(authCodeRet.errcode==0){
					// authcode stays empty unless errcode is 0.
					authCode = authCodeRet.data();
					Log.d(TAG, "authCode received");
				}

				try {
					json.put("errcode",authCodeRet.errcode);
                    // A message supplied by the server wins; the table message is used only when
                    // errmsg is empty.
                    if(!TextUtils.isEmpty(authCodeRet.errmsg)){
                        json.put("errmsg",authCodeRet.errmsg);
                    }
                    else{
                        json.put("errmsg", SPSecIDTianjiSDK.getError(authCodeRet.errcode));
                    }


					json.put("authcode",authCode);
				} catch (JSONException e) {

				}
			}else{
				try {
					json.put("errcode",-1);
					json.put("errmsg","获取authcode失败,消息返回空");

					json.put("authcode","");
				} catch (JSONException e) {

				}
			}
		}else if(reqid.equals("unbind")){
			// Uses the same message rule as get_authcode; a null response reports -1.
			SPMsgRspEmpty ret = unbind(context);
			try {
				if(ret != null){
                    if(!TextUtils.isEmpty(ret.errmsg)){
                        json.put("errmsg",ret.errmsg);
                    }
                    else{
                        json.put("errmsg",SPSecIDTianjiSDK.getError(ret.errcode));
                    }


					json.put("errcode",ret.errcode);
				}else{
					json.put("errcode",-1);
					json.put("errmsg","解绑设备失败,解绑消息返回空");
					json.put("authcode","");
				}
			} catch (JSONException e) {

			}
		}else{
			try {
				// Any other reqid is answered with -1 and the rejected name.
				json.put("errcode",-1);
				json.put("errmsg","reqid["+reqid+"] is invailed.");
			} catch (JSONException e) {

			}
		}

		Log.d(TAG, "request " + reqid + " end: errcode " + json.optInt("errcode") + ", errmsg " + json.optString("errmsg"));

		return json;
	}

	/**
	 * Scans the list in order and returns the appid of the first entry whose pkgname equals the
	 * name. An empty string is returned for a null or empty name, a missing or empty list, or no
	 * match.
	 */
	static public String searchAppid(String package_name){

		if(package_name == null || TextUtils.isEmpty(package_name)){
			Log.e(TAG, "authCode package_name is null");
			return "";
		}else{
			Log.d(TAG, "searchAppid by pacage name => "+package_name);
		}


		if(app_portal_list == null){
			Log.e(TAG, "app_portal_list is null");
			return "";
		}else if(app_portal_list.size() <= 0){
			Log.e(TAG, "app_portal_list size is 0");
			return "";
		}
		else{
			for(int i = 0; i<app_portal_list.size(); i++){
				SPSecIDExtAppInfo app = app_portal_list.get(i);
				if(app.pkgname.equals(package_name)){

					Log.d(TAG, "find appid is " + app.appid);

					return app.appid;
				}
			}

			return "";
		}
	}

	static public void clearData(Context context) {
		// The context is read only to open the file when sp is not yet set.
		if (null == sp) {
			sharedperferences_name = context.getPackageName() + ".secid_sdk_db";
			Log.i(TAG, "clearData => init sharedperferences_name is "+sharedperferences_name);
			sp = context.getApplicationContext().getSharedPreferences(sharedperferences_name, Context.MODE_PRIVATE);
		}

		Log.i(TAG, "clear userdata.");
		SharedPreferences.Editor edit = sp.edit();
		// Blanks host and username and sets the port to 0; the OTP keys keep their values.
		edit.putString(DATA_SVR_HOST, "");
		edit.putInt(DATA_SVR_PORT, 0);
		edit.putString(DATA_USERNAME, "");
		edit.commit();

		// With mUID null, the next loadData builds a new one and returns false because the stored
		// host is now empty.
		mUID = null;
	}

	static public JSONObject logout(Context context){
		JSONObject json = new JSONObject();

		Log.i(TAG, "sdk logout.");

		// With no loaded user and nothing stored, success is reported without contacting the
		// server.
		if(mUID == null){
			if(loadData(context) == false){
				try {
					json.put("errcode",0);
		            json.put("errmsg","登出成功!");
				} catch (JSONException e) {
					
				}
				return json;
			}
		}

		Log.i(TAG, "do logout " + mUID.username + "@" + mUID.svr_host + ":" + mUID.svr_port);
		// The return value of SPSecID.logout is not read, so the reply is errcode 0 either way.
		// Stored data and mUID are left as they are.
		SPSecID.logout(context, mUID);
		
		try {
			json.put("errcode",0);
            json.put("errmsg","登出成功!");
		} catch (JSONException e) {
			
		}
		
		return json;
	}
	
	static public JSONObject resetPassword(Context context, String old_pass, String new_pass) {
		// mUID is restored from storage when absent; with no stored login, RESULT_ERROR is
		// returned.
		if (mUID == null) {
			// if have not login ?
			if (loadData(context) == false) {
				return setResult(RESULT_ERROR, "用户未登录");
			}
		}
		
		Log.d(TAG, mUID.username + "@" + mUID.svr_host + ":" + mUID.svr_port + " resetPassword");
		// The last argument is passed as an empty string.
		SPMsgRspEmpty empty = SPSecID.secidResetPassword(context.getApplicationContext(), mUID, old_pass, new_pass, "");
		
		// An empty errmsg from the server is replaced by the table message for its code.
		if (TextUtils.isEmpty(empty.errmsg)) {
			empty.errmsg = SPSecIDTianjiSDK.getError(empty.errcode);
		}
		return setResult(empty.errcode, empty.errmsg);
	}
	
	
}
