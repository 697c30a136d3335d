/*
 * Holds one device's registration state and persists part of it to an encrypted local cache.
 * fromBrokerJSON fills the identity, token, key and expiry from a gateway reply; storeCache and
 * loadCache round-trip only host, port, GUID and protection list, encrypted with SM4 under a key
 * built from the WiFi MAC. isValidated decides whether the token can still be used, and cleanup
 * clears either the session alone or everything.
 */
package com.garvira.sportal.secid.uniq;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.sportal.jni.SPLibBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一机一证终端
 */
@NBSInstrumented
public class SPUniqueIDTerm {
	public static final String PROTECTION_GESTURE = "gesture";
	public static final String PROTECTION_FACE	  = "face";
	public static final String PROTECTION_VOICEPRINT = "voidprint";
	/**
	 * 主机地址
	 */
	public String svr_host = "";
	/**
	 * 主机端口
	 */
	public int svr_port = 443;
	/**
	 * 一机一证终端唯一标识GUID
	 */
	public String dev_guid = "";
	/**
	 * 已经绑定的保护策略列表
	 */
	public List<String> protection = new ArrayList<String>();
	/**
	 * 注册时间,本地时间
	 */
	public long ctime = 0;
	/**
	 * API认证有效期,服务器时间
	 */
	public long expires = 0;
	/**
	 * API调用的认证票据
	 */
	public String access_token = "";
	/**
	 * 数据加解密密钥
	 */
	public String key = "";
	/**
	 * 其他提示信息
	 */
	public String hint_text = "";
	/**
	 * 构造函数
	 */
	public SPUniqueIDTerm() {
		cleanup(true);
	}
	/**
	 * 缓存文件路径，并创建所在目录
	 */
	public static String cacheFilepath() {
		// Builds a path on external storage and creates its parent directories as a side effect.
		String filepath = SPFileUtil.getSdCardPath() + "/Android/data/com.garvira.secid.unique/.cache";
		new File(filepath).getParentFile().mkdirs();
		return filepath;
	}
	/**
	 * 缓冲区加解密，使用WIFI MAC地址生成密钥和SM4加密算法
	 * @param data 需要处理的数据
	 * @param encrypt 是否加密
	 * @return 返回处理后的文本
	 */
	public static String encryptCahce(String data, boolean encrypt) {
		// 获取本地设备
		String key = "SPUniqueID_" + SPNetUtil.getWifiMac(null);
		// 调用加密
		return SPLibBridge.encryptString(encrypt, data, key, "sm4");
	}
	/**
	 * 复位过期信息
	 */
	public void cleanup(boolean clearguid) {
		// true also drops identity and server, as for a new term; false clears only the session
		// fields.
		if (clearguid) {
			svr_host   = "";
			svr_port   = 443;
			dev_guid   = "";
			protection = new ArrayList<String>();
		}
		ctime	= 0;
		expires	= 0;
		access_token = "";
		key  = "";
	}
	/**
	 * 检查注册绑定信息是否有效
	 */
	public boolean isValidated() {
		// ctime must be a real millisecond timestamp rather than the zero left by cleanup, and
		// expires is compared against local time.
		return ctime > 1500000000000L && 
				expires > System.currentTimeMillis() && 
				!TextUtils.isEmpty(access_token);
	}
	/**
	 * 载入注册绑定信息
	 */
	public void loadCache(Context context) {
		// 读取本地cache信息
		String jsontext = (String)SPFileUtil.readObject(context, "spuniqid.cache");
		JSONObject jsondata = SPJSONUtil.parseObject(encryptCahce(jsontext, false));
		// 更新本地信息
		this.svr_host = jsondata.optString("svr_host");
		this.svr_port = jsondata.optInt("svr_port", 443);
		this.dev_guid = jsondata.optString("dev_guid");
		// The list is rebuilt, blank entries are skipped and a missing array leaves it empty;
		// token, key and times are not in the cache, so a freshly loaded term is not valid until
		// registration.
		this.protection = new ArrayList<String>();
		JSONArray protection_array = jsondata.optJSONArray("protection");
		for (int i = 0; protection_array != null && i < protection_array.length(); i++) {
			String protect_type = protection_array.optString(i);
			if (!TextUtils.isEmpty(protect_type)) {
				this.protection.add(protect_type);
			}
		}
	}
	/**
	 * 存储注册绑定信息
	 */
	public void storeCache(Context context) {
		// 写入本地cache信息
		JSONObject jsondata = new JSONObject();
		// 主机信息
		SPJSONUtil.put(jsondata, "svr_host", this.svr_host);
		SPJSONUtil.put(jsondata, "svr_port", this.svr_port);
		// 设备指纹信息
		SPJSONUtil.put(jsondata, "dev_guid", this.dev_guid);
		// 次序信息
		JSONArray protection_array = new JSONArray();
		for (String protect_type : protection) {
			protection_array.put(protect_type);
		}
		SPJSONUtil.put(jsondata, "protection", protection_array);
		// Only these four fields are written, and the JSON text is encrypted before SPFileUtil
		// stores it.
		SPFileUtil.writeObject(context, "spuniqid.cache", encryptCahce(NBSJSONObjectInstrumentation.toString(jsondata), true));
	}
	/**
	 * 从Broker注册结果集中获取终端信息
	 */
	public void fromBrokerJSON(JSONObject data) {
		this.dev_guid = data.optString("dev_guid");
		this.access_token = data.optString("access_token");
		this.key = data.optString("encrypt_key");
		this.ctime = System.currentTimeMillis();
		// expires arrives in seconds and time_offset shifts it: expires 2000000000 with
		// time_offset 60 gives 2000000000000 - 60000 = 1999999940000 ms.
		this.expires = data.optLong("expires") * 1000L;
		// 减去误差
		this.expires -= data.optLong("time_offset") * 1000L;
		// 保存其他信息
		this.hint_text = data.optString("hint_text");
	}
}
