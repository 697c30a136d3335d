/*
 * Bridges Java callers to the native secure portal library along two paths. Direct calls through
 * exeCmd pass a command name and a JSON string and can receive a JSON reply in a fixed-size byte
 * buffer. Loopback calls send JSON-RPC frames over TCP to the local proxy port that the library
 * opens. initLibrary must run first: on a background thread it loads the native libraries, reports
 * device details and then replays loopback requests queued while no proxy port was open. Setters
 * build JSON from session, VPN, policy and certificate data and send it along one of these paths,
 * often moving to a new thread when called on the main thread. Shared static state is the
 * initialized flag, the JSON-RPC id counter and the queue of pending loopback tasks.
 */
package com.garvira.sportal.jni;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.SPLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.app.SPOEM;
import com.garvira.comm.net.SPIPRange;
import com.garvira.comm.net.SPInetAddress;
import com.garvira.comm.utils.JDZYSKFUtils;
import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPIPUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.entry.IPHost;
import com.garvira.sportal.entry.SPLoadItem;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.entry.SPMsgRspEmpty;
import com.garvira.sportal.entry.SPProxyServerOption;
import com.garvira.sportal.entry.SPServiceInfo;
import com.garvira.sportal.entry.SPUserPolicy;
import com.garvira.sportal.gateway.GatewayLink;
import com.garvira.sportal.sdk.vpn.SPNCService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members; its state lives in the static fields below and in the native library.
 */
@NBSInstrumented
public class SPLibBridge
{
	/**
	 * Mode values passed to the native port query: MODE_PROXY_PROXY asks for the local loopback
	 * proxy port used by the JSON-RPC and HTTP paths, and MODE_PROXY_MAPPING asks for a
	 * per-service mapping port.
	 */
	public final static int MODE_RELAY = 0;
	public final static int MODE_PROXY_PROXY = 16;
	public final static int MODE_PROXY_MAPPING = 17;

	/**
	 * Low-nibble SSL algorithm selectors, which setTunnelOptions extracts with the mask 0x000f.
	 * SSL_FLAG_TWOWAY sits in bit 4, so it can be combined with a selector, e.g. 16|2 = 18.
	 */
	public final static int SSL_FLAG_SMX_SM1 = 1;
	public final static int SSL_FLAG_SMX_SM2 = 2;
	public final static int SSL_FLAG_SMX_SM3 = 3;
	public final static int SSL_FLAG_SMX_SM4 = 4;
	public final static int SSL_FLAG_TWOWAY = 16;

	/**
	 * Set by initLibrary and cleared by reInitLibrary; initLibrary reads its old value to decide
	 * whether to run the startup sequence.
	 */
	public static AtomicBoolean _initialized = new AtomicBoolean(false);

	/**
	 * A loopback JSON-RPC request captured while the proxy port was not yet available, replayed
	 * later by performPendingTasks with the same command and parameters.
	 */
	public static class JRPCTask
	{
		public String cmd;
		public JSONObject req_json;

		public JRPCTask(String cmd, JSONObject json)
		{
			this.cmd = cmd;
			this.req_json = json;
		}
	}
	/**
	 * Request id source for loopback JSON-RPC frames; incrementAndGet is used, so the first
	 * request carries id 2.
	 */
	public static AtomicInteger _jsonrpc_id = new AtomicInteger(1);
	/**
	 * Queue of deferred loopback requests, synchronized because loopbackJsonRpc appends from any
	 * caller thread while performPendingTasks drains it.
	 */
	public static List<JRPCTask> _jsonrpc_tasks = Collections.synchronizedList(new ArrayList<JRPCTask>());

	/**
	 * Asks the native library, through the generic message command with msgid
	 * ssl_fingerprint_check, whether the SHA-256 digest matches the one known for this host, port
	 * and server name. Returns true only when the native return code is 0; the port is sent as a
	 * string.
	 */
	public static boolean checkSSLFingerprint(final String server_host
	, final int server_port
	, final String servername
	, final String cert_digest_sha256)
	{
		SPNetUtil.networkOnMainThreadException();

		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "host", server_host);
		SPJSONUtil.put(json, "servername", servername);
		SPJSONUtil.putStr(json, "port", server_port);
		SPJSONUtil.put(json, "fingerprint", cert_digest_sha256);

		SPJSONUtil.put(json, "msgid", "ssl_fingerprint_check");

		int errcode = exeCmd("message", NBSJSONObjectInstrumentation.toString(json));
		return 0 == errcode;
	}

	/**
	 * Encrypts or decrypts a file, in place or into filepath_opt, through the native
	 * vspace_crypt_file command. Encryption yields a cipher tail, stored in a cache file named by
	 * the MD5 of the destination path. Decryption reads it back from the file named by the MD5 of
	 * the source path, so a file encrypted to path b is later decrypted from b using the same
	 * cache file. A timestamped copy of the source is taken first and restored if the native call
	 * fails.
	 */
	public static boolean encryptFile(boolean enc
			, String filepath
			, String filepath_opt
			, final String password)
	{
		boolean ok = false;

		// Reply buffer for the native call; the encryption reply JSON carrying cipher_tail is read
		// from these 128 bytes.
		byte[] tmp = new byte[128];

		// Cipher tails are kept in a hidden encrypt directory under the storage root, created if
		// missing.
		String encrypt_cache_dir = SPFileUtil.getSdCardPath() + "/Android/data/.secureportal/encrypt";
		File dir = new File(encrypt_cache_dir);
		dir.mkdirs();

		// Backup copy beside the source, suffixed with the current time in milliseconds, e.g.
		// doc.txt.<millis>; it is deleted after success.
		File tmp_bk_file_path = new File(filepath + "." + System.currentTimeMillis());
		SPFileUtil.copyFile(new File(filepath), tmp_bk_file_path);

		String filepath_real = SPFileUtil.realpath(filepath);
		filepath_opt = SPFileUtil.realpath(filepath_opt);

		// An empty target, or one resolving to the same real path, means in-place operation: both
		// source and destination become the source's real path.
		if (TextUtils.isEmpty(filepath_opt) || filepath_opt.equalsIgnoreCase(filepath_real))
		{
			filepath_opt = filepath_real;
		}

		String cipher_tail = "";
		String encrypt_cache_filepath = "";

		if (enc)
		{
			encrypt_cache_filepath = encrypt_cache_dir + "/" + SPStringUtil.md5(filepath_opt);
			cipher_tail = "";
		}
		else
		{
			encrypt_cache_filepath = encrypt_cache_dir + "/" + SPStringUtil.md5(filepath_real);

			// The tail stored by the earlier encryption is required input for decryption and is
			// sent back to the native side unchanged.
			byte[] cipher_tail_raw = SPFileUtil.readFile(encrypt_cache_filepath);
			cipher_tail = new String(cipher_tail_raw);
		}
		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "encrypt", enc ? "1" : "0");
		SPJSONUtil.put(json, "src_file", filepath_real);
		SPJSONUtil.put(json, "dst_file", filepath_opt);
		// The password bytes use the platform default charset and are Base64-encoded without line
		// breaks before being sent.
		SPJSONUtil.put(json, "password", Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));

		SPJSONUtil.put(json, "cipher_tail", cipher_tail);

		int errcode = exeCmd("vspace_crypt_file", NBSJSONObjectInstrumentation.toString(json), tmp);
		if (0 == errcode)
		{
			// Only encryption returns a new tail to persist; after a successful decryption the
			// tail is no longer needed and its cache file is removed.
			if (enc)
			{
				json = SPJSONUtil.parseObject(new String(tmp));
				SPFileUtil.writeFile(encrypt_cache_filepath, json.optString("cipher_tail").getBytes());
			}
			else
			{
				File f = new File(encrypt_cache_filepath);
				f.delete();
			}

			ok = true;
		}

		if (ok)
		{
			tmp_bk_file_path.delete();
		}
		else
		{
			// On failure the possibly half-written source is deleted before the backup is copied
			// over it.
			File f = new File(filepath_real);
			f.delete();

			// The copy is kept when the restore fails, so the source is not lost.
			if (SPFileUtil.copyFile(tmp_bk_file_path, new File(filepath_real)))
				tmp_bk_file_path.delete();
		}

		return ok;
	}

	/**
	 * Encrypts or decrypts a string through vspace_crypt_buffer. For encryption the plaintext is
	 * Base64-encoded before sending and the Base64 ciphertext is returned as is. For decryption s
	 * must already be Base64, and the returned Base64 is decoded to text. When the native call
	 * fails the input is returned unchanged; cipher_hint selects the algorithm only when
	 * non-empty.
	 */
	public static String encryptString(boolean enc, final String s, final String password, final String cipher_hint)
	{
		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "encrypt", enc ? "1" : "0");
		SPJSONUtil.put(json, "password", password);

		if (!TextUtils.isEmpty(cipher_hint))
		{
			SPJSONUtil.put(json, "algorithm", cipher_hint);
		}

		if (enc)
		{
			SPJSONUtil.put(json, "base64", Base64.encodeToString(s.getBytes(), Base64.NO_WRAP));
		}
		else
		{
			SPJSONUtil.put(json, "base64", s);
		}

		// 64 KiB reply buffer; the whole reply JSON, including the Base64 result, is read from it.
		byte[] tmp = new byte[65536];

		String ret = s;
		int errcode = exeCmd("vspace_crypt_buffer", NBSJSONObjectInstrumentation.toString(json), tmp);
		if (0 == errcode)
		{
			json = SPJSONUtil.parseObject(new String(tmp));
			ret = json.optString("base64");

			if (!enc)
			{
				ret = new String(Base64.decode(ret, Base64.NO_WRAP));
			}
		}

		return ret;
	}

	/**
	 * From the main thread it runs vspace_erase on a new thread and returns at once; from any
	 * other thread it blocks until the native call returns.
	 */
	public static void eraseVSpace()
	{
		if (SPSystemUtil.isRunInMainThread())
		{
			Thread t= new Thread()
			{
				public void run()
				{
					exeCmd("vspace_erase");
				}
			};
			t.start();
		}
		else
		{
			exeCmd("vspace_erase");
		}
	}

	/**
	 * Core native call. A null or empty json becomes "{}", and a null out buffer is passed with
	 * size 0, so the native side has nowhere to write a reply. The result is the native return
	 * code, which callers treat as success when it is 0.
	 */
	public static int exeCmd(final String cmd, final String json
			, byte[] out)
	{
		int out_size = 0;
		if (null != out)
			out_size = out.length;

		int ret = LibSecurePortal.nativeExeCmd(cmd
				, TextUtils.isEmpty(json) ? "{}" : json
				, out, out_size);
		return ret;
	}

	/**
	 * Command with parameters but no reply buffer.
	 */
	public static int exeCmd(final String cmd, final String json)
	{
		return exeCmd(cmd, json, null);
	}

	/**
	 * Command with empty parameters and no reply buffer.
	 */
	public static int exeCmd(final String cmd)
	{
		return exeCmd(cmd, "{}", null);
	}

	/**
	 * Direct native call that also parses the reply written into a 10 KiB buffer. The native
	 * return code is replaced by the reply's _errcode field, which defaults to 0 when absent;
	 * errmsg comes from _errmsg.
	 */
	public static SPMsgRspEmpty exeCmdEx(final String cmd, JSONObject json)
	{
		PLog.v("SPLibBridge.exeCmdEx cmd=%s, json=%s", cmd
			, null != json ? json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString() : "");

		SPMsgRspEmpty rsp = new SPMsgRspEmpty();
		byte[] tmp = new byte[10240];

		rsp.errcode = exeCmd(cmd
				, null != json ? json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString() : "{}"
				, tmp);

		json = SPJSONUtil.parseObject(new String(tmp));

		rsp.errcode = json.optInt("_errcode", 0);
		rsp.errmsg = json.optString("_errmsg");
		rsp.json = json;

		return rsp;
	}
    
	/**
	 * Polls the native side for the loopback proxy port: one query plus up to 20 retries 50 ms
	 * apart, so it waits about one second at most. It returns 0 if the port is still not open,
	 * which loopbackJsonRpc treats as not ready.
	 */
	public static int getProxyPort()
	{
		int port = LibSecurePortal.nativeGetPort(MODE_PROXY_PROXY,  "", 0);
		int ntry = 0;
		while (ntry < 20 && 0 == port)
		{
			SPSystemUtil.sleepEx(50);
            port = LibSecurePortal.nativeGetPort(MODE_PROXY_PROXY,  "", 0);
			ntry++;
		}
		return port;
	}
	
	/**
	 * Requests a native mapping port for the named service, passing the SSL flags through.
	 */
	public static int openProxyMapping(int svcid, String svcname, int flags)
	{
		return LibSecurePortal.nativeGetPort(MODE_PROXY_MAPPING, svcname, flags);
	}

	/**
	 * Returns the native return code of session_get_whoami itself, not a parsed reply.
	 */
	public static int getWhoami()
	{
		return exeCmd("session_get_whoami");
	}

	/**
	 * Reads the hook state from a 128-byte reply; network hooking counts as active when the net
	 * field is positive.
	 */
	public static boolean isNetHooking()
	{
		byte[] json_buffer = new byte[128];
		exeCmd("sys_get_hook", "{}", json_buffer);

		JSONObject hook_json = SPJSONUtil.parseObject(new String(json_buffer));
		return 0 < hook_json.optInt("net");
	}

	/**
	 * Queries the tunnel state by sending session_set_tunnel with set_tunnel_state 0 and reading
	 * tunnel_enable from the reply.
	 */
	public static boolean isTunnelEnabled()
	{
		byte[] json_buffer = new byte[128];
		exeCmd("session_set_tunnel", "{\"set_tunnel_state\":\"0\"}", json_buffer);

		JSONObject tunnel_json = SPJSONUtil.parseObject(new String(json_buffer));
		return 0 < tunnel_json.optInt("tunnel_enable");
	}

	public static boolean setTunnelEnabled(boolean enable)
	{
		byte[] json_buffer = new byte[128];
		// State 1 enables the tunnel and 2 disables it; the reply reports the resulting
		// tunnel_enable value.
		String param = String.format(Locale.ENGLISH, "{\"state\":\"%d\"}", enable ? 1 : 2);
		exeCmd("session_set_tunnel", param, json_buffer);

		JSONObject tunnel_json = SPJSONUtil.parseObject(new String(json_buffer));
		return 0 < tunnel_json.optInt("tunnel_enable");
	}

	/**
	 * Sends tunnel options with every number as a string. The svcid argument is sent as mode, and
	 * the svcid key is always "0". flags splits into two_way from bit 4 and ssl_smx from the low
	 * nibble, so flags 18 gives two_way 1 and ssl_smx 2. A null auth is sent as an empty string,
	 * otherwise as Base64 without line breaks.
	 */
	public static int setTunnelOptions(int svcid
			, int proxy_port
			, int flags
			, byte[] auth)
	{
		JSONObject json = new JSONObject();

		SPJSONUtil.putStr(json, "mode", svcid);
		SPJSONUtil.putStr(json, "app_port", proxy_port);

		SPJSONUtil.putStr(json, "two_way", (flags & SSL_FLAG_TWOWAY) > 0 ? 1 : 0);
		SPJSONUtil.putStr(json, "ssl_smx", flags & 0x000f);
		SPJSONUtil.putStr(json, "svcid", 0);
		SPJSONUtil.put(json, "auth", null != auth ? Base64.encodeToString(auth, Base64.NO_WRAP) : "");

		return SPLibBridge.exeCmd("tunnel_set_option", NBSJSONObjectInstrumentation.toString(json));
	}

	/**
	 * Registers a trusted certificate digest over the loopback RPC path. From the main thread the
	 * call is made on a new thread and 0 is returned at once, without the real result; from any
	 * other thread the reply's _errcode is returned.
	 */
	public static int putSSLFingerprint(final String server_host, final int server_port, final String cert_digest_sha256)
	{
		final JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "host", server_host);
		SPJSONUtil.putStr(json, "port", server_port);
		SPJSONUtil.put(json, "fingerprint", cert_digest_sha256);

		if (SPSystemUtil.isRunInMainThread())
		{
			Thread t = new Thread()
			{
				public void run()
				{
					loopbackExeCmdEx("ssl_fingerprint_put", json);
				}
			};
			t.start();
			return 0;
		}

		return loopbackExeCmdEx("ssl_fingerprint_put", json).errcode;
	}

	/**
	 * Any non-zero native return code from get_debug counts as debug mode.
	 */
	public static boolean isDebug()
	{
		return 0 != exeCmd("get_debug");
	}

	/**
	 * Uses the default log directory Android/data/<package>/logs/ under the storage root given by
	 * SPFileUtil.getSdCardPath.
	 */
	public static boolean initLibrary(Context ctx)
	{
		String log_dir = SPFileUtil.getSdCardPath() + "/Android/data/" + ctx.getPackageName() + "/logs/";
		return initLibrary(ctx, log_dir);
	}

	/**
	 * Sends the bypass address and package lists to the native session. Each address becomes an
	 * object with its IP and a TCP port range, e.g. ports 80 and 443 give "tcp:80-443"; null or
	 * empty lists give empty arrays. The work runs on a new thread when called from the main
	 * thread, and synchronously otherwise, since run() is invoked directly.
	 */
	public static void setBypass(final List<SPInetAddress> address, final List<String> pkgnames)
	{
		Thread r = new Thread()
		{
			public void run()
			{
				JSONObject json = new JSONObject();
				JSONArray json_address = new JSONArray();
				if(null != address && address.size() > 0)
				{
					for (SPInetAddress a : address)
					{
						JSONObject json_a = new JSONObject();
						SPJSONUtil.put(json_a, "ip", a.ip);
						SPJSONUtil.put(json_a, "port", "tcp:" + a.port1 + "-" + a.port2);
						json_address.put(json_a);
					}
				}
				SPJSONUtil.put(json, "address", json_address);

				JSONArray json_pkgnames = new JSONArray();
				if (null != pkgnames && pkgnames.size() > 0)
				{
					for (String pkgname : pkgnames)
					{
						json_pkgnames.put(pkgname);
					}
				}
				SPJSONUtil.put(json, "pkgname", json_pkgnames);

				exeCmd("session_set_bypass", NBSJSONObjectInstrumentation.toString(json));
			}
		};
		if (SPSystemUtil.isRunInMainThread())
			r.start();
		else
			r.run();
	}

	/**
	 * Sends the network configuration for the VPN service, with ports and flags as strings. When
	 * dns_gateway is set an empty match_domains array is added. filter_enable is always "1", and
	 * null service or DNS lists are sent as empty arrays. Runs synchronously on the calling
	 * thread.
	 */
	public static void setNCConfig(final String vpn_address
	, final int vpn_port
	, final String utun_ipv4
	, final String utun_ipv6
	, final boolean dns_gateway
	, final List<SPServiceInfo> services
	, final List<String> dns_servers
	, final List<String> all_match_domains)
	{
		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "vpn_host", vpn_address);
		SPJSONUtil.putStr(json, "vpn_port", vpn_port);
		SPJSONUtil.put(json, "utun_ipv4", utun_ipv4);
		SPJSONUtil.put(json, "utun_ipv6", utun_ipv6);
		SPJSONUtil.put(json, "oem_name", SPApplication.oemName());
		SPJSONUtil.put(json, "dns_gateway", dns_gateway ? "1" : "0");
		if (dns_gateway)
		{
			SPJSONUtil.put(json, "match_domains", new JSONArray());
		}
		SPJSONUtil.put(json, "filter_enable", "1");

		JSONArray svcs = new JSONArray();
		JSONArray dns = new JSONArray();
		if (null != services)
		{
			for (SPServiceInfo svc : services)
			{
				svcs.put(svc.toJSON());
			}
		}
		if (null != dns_servers)
		{
			for (String dns_address : dns_servers)
			{
				dns.put(dns_address);
			}
		}

		SPJSONUtil.put(json, "service", svcs);
		SPJSONUtil.put(json, "dns", dns);
		exeCmd("session_set_ncdata", NBSJSONObjectInstrumentation.toString(json));
	}

	/**
	 * Sets the SM cipher options through the loopback RPC path; each value goes through
	 * SPStringUtil.opt before being sent.
	 */
	public static SPMsgRspEmpty setSSLSMX(final String cipher
			, final String container
			, final String app
			, final String pin_code)
	{
		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "cipher", SPStringUtil.opt(cipher));
		SPJSONUtil.put(json, "container", SPStringUtil.opt(container));
		SPJSONUtil.put(json, "app", SPStringUtil.opt(app));
		SPJSONUtil.put(json, "pin", SPStringUtil.opt(pin_code));

		return loopbackExeCmdEx("sys_set_ssl_smx", json);
	}

	/**
	 * Installs a client certificate from a Base64 PFX with its password; the version is sent as a
	 * string and the native return code is returned.
	 */
	public static int setSSLCertificate(final String pfx_base64, final String password, final int sslsmx_version)
	{
		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "pfx_base64", pfx_base64);
		SPJSONUtil.put(json, "password", password);
		SPJSONUtil.put(json, "sslsmx_version", String.valueOf(sslsmx_version));

		return exeCmd("ssl_certificate_set", NBSJSONObjectInstrumentation.toString(json));
	}

	/**
	 * Pushes the logged-in user's session data to the native side over the loopback RPC path, with
	 * errcode sent as uid. Only a positive errcode builds the full payload from usrinfo, policy,
	 * services, hosts, load servers and proxy options; otherwise the request carries uid alone.
	 * Called on the main thread, it re-invokes itself on a new thread and returns.
	 */
	public static void setUserData(int errcode
			, Properties usrinfo
			, List<SPServiceInfo> svc_list
			, List<IPHost> ip_hosts
			, SPUserPolicy s_policy
			, List<SPLoadItem> load_servers
			, SPProxyServerOption proxy_option)
	{
		if (SPSystemUtil.isRunInMainThread())
		{
			final SPProxyServerOption proxyOption = proxy_option;
			Thread t = new Thread()
			{
				public void run()
				{
					setUserData(errcode
						, usrinfo
						, svc_list
						, ip_hosts
						, s_policy
						, load_servers
						, proxyOption);
				}
			};
			t.start();

			return;
		}

		JSONObject json = new JSONObject();

		SPJSONUtil.put(json, "uid", Integer.toString(errcode));

		// The code below dereferences usrinfo, svc_list, ip_hosts and s_policy, so a positive
		// errcode requires them to be non-null.
		if (errcode > 0)
		{
			SPJSONUtil.put(json, "oem_name", SPApplication.oemName());
			SPJSONUtil.put(json, "dns_gateway", SPNCService.DNS_GATEWAY ? "1" : "0");
			SPJSONUtil.put(json, "eid", usrinfo.getProperty("eid", ""));
			SPJSONUtil.put(json, "auth_type", usrinfo.getProperty("auth_type", ""));
			SPJSONUtil.put(json, "username", usrinfo.getProperty("username", ""));
			SPJSONUtil.put(json, "ticket", usrinfo.getProperty("ticket", ""));
			SPJSONUtil.put(json, "proto_version", usrinfo.getProperty("proto_version", ""));
			{
				String login_json = usrinfo.getProperty("login_json", "");
				if (!TextUtils.isEmpty(login_json))
				{
					// Raw JSON, detected by a leading '{', is Base64-encoded; any other non-empty
					// value is passed through as already encoded.
					if (login_json.charAt(0) == '{')
						login_json = Base64.encodeToString(login_json.getBytes(), Base64.NO_WRAP);

					SPJSONUtil.put(json, "login_json", login_json);
				}
			}
			SPJSONUtil.put(json, "tunnel_block_tlv", usrinfo.getProperty("tunnel_block_tlv", "0"));

			String sslsmx_cipher = usrinfo.getProperty("sslsmx_cipher", "");
			// The cipher name maps to a version number that is sent both as sslsmx_enable and as
			// sslsmx_version.
			int sslsmx_version = GatewayLink.getSSLSMXVersion(sslsmx_cipher);

			SPJSONUtil.put(json, "sslsmx_enable", String.valueOf(sslsmx_version));
			SPJSONUtil.put(json, "sslsmx_version", String.valueOf(sslsmx_version));
			SPJSONUtil.put(json, "sslsmx_alg_cipher", sslsmx_cipher);

			SPJSONUtil.put(json, "vspace_enable", s_policy.vspaceEnable ? "1" : "0");

			SPJSONUtil.put(json, "vspace_algo", s_policy.vspaceAlgo);

			SPJSONUtil.put(json, "net_hook_enable", usrinfo.getProperty("net_hook_enable", "1"));

			JSONObject json_policy = new JSONObject();

			// Without a DNS split policy an object with enable "0" is sent, so the policy always
			// contains dns_split.
			JSONObject dns_split = null != s_policy ? s_policy.dnsSplit : null;
			if (null == dns_split)
			{
				dns_split = new JSONObject();
				SPJSONUtil.put(dns_split, "enable", "0");
			}

			SPJSONUtil.put(json_policy, "dns_split", dns_split);

			SPJSONUtil.put(json, "policy", json_policy);

			JSONArray svcs = new JSONArray();
			for (SPServiceInfo si : svc_list)
			{
				svcs.put(si.toJSON());
			}
			SPJSONUtil.put(json, "service", svcs);

			JSONArray ip_hosts_arr = new JSONArray();
			for (IPHost ip_host : ip_hosts)
			{
				// Each host entry is one string of IP and name separated by a space.
				ip_hosts_arr.put(ip_host.ip + " " + ip_host.host);
			}
			SPJSONUtil.put(json, "hosts", ip_hosts_arr);

			SPJSONUtil.put(json, "inet_blocking_enable", s_policy.inetBlockingEnable ? "1" : "0");

			JSONArray svc_addresses = new JSONArray();
			for (SPIPRange svc : s_policy.inetBlockingBlackList)
			{
				// Each blocked range is sent as its dotted start and end addresses joined by '-'.
				svc_addresses.put(SPIPUtil.longToIP(svc.start) + "-" + SPIPUtil.longToIP(svc.end));
			}
			SPJSONUtil.put(json, "inet_blocking_blacks", svc_addresses);

			svc_addresses = new JSONArray();
			if(null != load_servers)
			{
				for(SPLoadItem item : load_servers)
				{
					JSONObject load = new JSONObject();
					SPJSONUtil.put(load, "host", item.host);
					SPJSONUtil.put(load, "port", String.valueOf(item.port));
					SPJSONUtil.put(load, "load", String.valueOf(item.load));
					svc_addresses.put(load);
				}
			}
			SPJSONUtil.put(json, "loads", svc_addresses);

			// A missing proxy option is replaced by a freshly initialized one, so proxy_option is
			// always present.
			if (null == proxy_option)
				proxy_option = new SPProxyServerOption().initialize();
			SPJSONUtil.put(json, "proxy_option", proxy_option.toJSON());
			
			JSONArray white_apps = new JSONArray();
			JSONArray black_apps = new JSONArray();

			// The package lists are ';'-separated; entries are trimmed and empty ones dropped,
			// e.g. "a; b;;c" gives ["a","b","c"]. With the virtual space disabled, both arrays are
			// sent empty.
			if(null != s_policy && s_policy.vspaceEnable)
			{
				if (null != s_policy.vspaceWhiteList)
				{
					String[] white_apps_s = s_policy.vspaceWhiteList.split(";");
					for(String app : white_apps_s)
					{
						app = app.trim();
						if(app.length() > 0)
							white_apps.put(app);
					}
				}

				if (null != s_policy.vspaceBlackList)
				{
					String[] black_apps_s = s_policy.vspaceBlackList.split(";");
					for(String app : black_apps_s)
					{
						app = app.trim();
						if(app.length() > 0)
							black_apps.put(app);
					}
				}
			}

			SPJSONUtil.put(json, "vspace_whites", white_apps);
			SPJSONUtil.put(json, "vspace_blacks", black_apps);
		}

		loopbackExeCmdEx("session_set_userdata", json);
		// The erase only follows a positive uid and a policy requesting it on rooted devices, and
		// it runs after the user data is sent.
		if (errcode > 0 && null != s_policy && s_policy.vspaceEraseOnRooted && SPDeviceUtil.isRooted())
		{
			eraseVSpace();
		}
	}

	/**
	 * Sets the high-availability VPN address; an empty address does nothing. The JSON string is
	 * carried into the runnable as mUserObject. The command runs on a new thread from the main
	 * thread and synchronously elsewhere.
	 */
	public static void setHaVpnAddress(final String vpn_address, final int vpn_port)
	{
		if(TextUtils.isEmpty(vpn_address))
			return;

		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "vpn_host", vpn_address);
		SPJSONUtil.put(json, "vpn_port", vpn_port);

		Runnable r = new SPRunnable<String>(NBSJSONObjectInstrumentation.toString(json))
		{
			public void run()
			{
				exeCmd("ha_set_vpn_address", mUserObject);
			}
		};
		if (SPSystemUtil.isRunInMainThread())
			new Thread(r).start();
		else
			r.run();
	}

	/**
	 * Sets the VPN server, port and SNI; vpn_ip_fixed is "1" when the caller asks for it or the
	 * OEM settings resolve the host only once. Threading follows setHaVpnAddress.
	 */
	public static void setVpnAddress(final String vpn_address
		, final int vpn_port
		, final String vpn_sni
		, final boolean vpn_fixed)
	{
		JSONObject json = new JSONObject();
		SPJSONUtil.put(json, "vpn_host", vpn_address);
		SPJSONUtil.put(json, "vpn_port", vpn_port);
		SPJSONUtil.put(json, "vpn_sni", vpn_sni);
		SPJSONUtil.put(json, "vpn_ip_fixed", vpn_fixed || SPOEM.isHostResolveOnce() ? "1" : "0");

		Runnable r = new SPRunnable<String>(NBSJSONObjectInstrumentation.toString(json))
		{
			public void run()
			{
				exeCmd("session_set_vpn", mUserObject);
			}
		};
		if (SPSystemUtil.isRunInMainThread())
			new Thread(r).start();
		else
			r.run();
	}

	/**
	 * Runs the startup sequence only when the initialized flag was false, and returns the old
	 * flag, so true means nothing was done. The flag is set before the work starts, so a repeated
	 * call returns at once even while the first initialization is still running.
	 */
	public static boolean initLibrary(Context ctx, String logppgfile_dir)
	{
		boolean stop_flag = _initialized.get();

		_initialized.set(true);

		if (!stop_flag)
		{
			String buildTime = "2022-11-28 23:15:32";

			PLog.v("Init Jar Library, buildTime " + buildTime + ", oem " + SPApplication.oemName());

			// The application context, not the caller's context, is kept for the background work.
			final Context context = ctx.getApplicationContext();

			// Background startup: loads the native libraries, reports device and storage details,
			// reads the debug level, installs SSL fingerprints from the assets and finally replays
			// queued loopback requests.
			Runnable r = new SPRunnable<Context>(context)
			{
				@Override
				public void run()
				{
					// Both native libraries are loaded before the first exeCmdEx call below.
					LibSecurePortal.systemLoadLibrary("xwalkcore");
					LibSecurePortal.systemLoadLibrary("xwalkdummy");

					// An empty command with empty parameters is issued before any other native
					// call.
					exeCmdEx("", new JSONObject());

					// Storage probing failures are ignored, so the rest of startup still runs.
					try
					{
						SPFileUtil.probeStorage(mUserObject);
					}
					catch (Throwable ex)
					{
						;
					}

					Map<String, String> map = SPDeviceUtil.getDeviceInfo(mUserObject);
					JSONObject json = new JSONObject();
					SPJSONUtil.put(json, "os", "Android");
					SPJSONUtil.put(json, "os_version", android.os.Build.VERSION.RELEASE);
					SPJSONUtil.put(json, "dev_model", android.os.Build.MODEL);
					SPJSONUtil.put(json, "dev_id", map.get("devid"));
					SPJSONUtil.put(json, "pkgname", LibSecurePortal.jniGetValue(mUserObject, "packagename"));
					SPJSONUtil.put(json, "wifi_mac", LibSecurePortal.jniGetValue(mUserObject, "wifi_mac"));

					SPJSONUtil.put(json, "os_version_code", android.os.Build.VERSION.SDK_INT);
					SPJSONUtil.put(json, "android_id", LibSecurePortal.jniGetValue(mUserObject, "android_id"));
					SPJSONUtil.put(json, "app_priv_path", LibSecurePortal.jniGetValue(mUserObject, "private_dir"));

					// The source of the device identifier depends on the OEM name; the device info
					// map is used by default.
					String imei = null;
					if(SPApplication.oemName().equals("gzxxzx")){
						imei = JDZYSKFUtils.genDev(ctx);
					}else if(SPApplication.oemName().equals("cym")){
						imei = SPDeviceUtil.getExternalIMEI();
					}else{
						imei = map.get("imei");
					}
					SPJSONUtil.put(json, "dev_imei", imei);

					File file = new File(logppgfile_dir);
					file.mkdirs();

					SPJSONUtil.put(json, "log_dir", file.getAbsolutePath());

					String sdcard_path = SPFileUtil.getSdCardPath();
					SPJSONUtil.put(json, "droid_sdcard", sdcard_path);

					String extSdcardPath = SPFileUtil.getExtSdCardPath(mUserObject);
					SPJSONUtil.put(json, "droid_extsdcard", extSdcardPath);

					String native_dir = SPSystemUtil.getNativeLibraryDir(mUserObject);
					SPJSONUtil.put(json, "droid_native_dir", native_dir);

					// Extra fields are added only for specific OEM names.
					if(SPApplication.oemName().equals("cym")){
						SPJSONUtil.put(json, "urlParameter", SPDeviceUtil.getUrlParameter());
						SPJSONUtil.put(json, "algVersionParameter", SPDeviceUtil.getAlgVersionParameter());
						SPJSONUtil.put(json, "appIdParameter", SPDeviceUtil.getAppIdParameter());
					}else if(SPApplication.oemName().equals("hncourt")){
						SPJSONUtil.put(json, "javaContext", ctx);
					}

					String process_name = SPSystemUtil.getProcessName();
					SPJSONUtil.put(json, "droid_process_name", process_name);

					exeCmd("sys_set_info", NBSJSONObjectInstrumentation.toString(json));

					// The log level name reported by the native side sets the Java log level.
					SPMsgRsp rsp = exeCmdEx("get_debug", new JSONObject());

					rsp.json.optInt("debug");
					String logLevel = rsp.json.optString("log_level_name");

					SPLog.setLevelByName(logLevel);

					SPSystemUtil.sleepEx(200);

					// Optional asset listing trusted fingerprints. Each entry uses host, or
					// hostname when host is empty, and port 443 by default. A malformed entry is
					// skipped without stopping the loop.
					String sslcfg = SPFileUtil.readAssetsText(mUserObject, "sportal_ssl.conf");
					if (!TextUtils.isEmpty(sslcfg))
					{
						json = SPJSONUtil.parseObject(sslcfg);
						JSONArray fingerprints_arr = (JSONArray) json.opt("fingerprints");
						for (int i = 0; null != fingerprints_arr && i < fingerprints_arr.length(); ++i)
						{
							try
							{
								json = (JSONObject) fingerprints_arr.get(i);
								String server_host = json.optString("host");
								if (TextUtils.isEmpty(server_host))
									server_host = json.optString("hostname");
								// This is not the main thread, so each fingerprint is sent
								// synchronously over the loopback path, one after another.
								putSSLFingerprint(server_host, json.optInt("port", 443), json.optString("fingerprint"));
							}
							catch (Throwable ex)
							{}
						}
					}

					// Queued loopback requests are replayed last, after the native side is
					// configured.
					performPendingTasks();
				}
			};

			// The caller waits 50 ms and then up to about a second in getProxyPort, giving the
			// proxy port time to open before initLibrary returns; the port value is discarded
			// here.
			new Thread(r).start();

			SPSystemUtil.sleepEx(50);

			getProxyPort();
		}

		return stop_flag;
	}

	/**
	 * Clears the initialized flag so the full startup runs again; an empty log directory falls
	 * back to the default one.
	 */
	public static boolean reInitLibrary(Context ctx, String logppgfile_dir)
	{
		_initialized.set(false);
		if (TextUtils.isEmpty(logppgfile_dir))
		{
			return initLibrary(ctx);
		}
		else
		{
			return initLibrary(ctx, logppgfile_dir);
		}
	}

	/**
	 * Drains the queue by copying and clearing it first, then sends each task over the loopback
	 * path in insertion order. Each send calls loopbackJsonRpc, which calls back into this method.
	 * The lock is reentrant and the queue was already cleared, so the nested call finds nothing to
	 * send unless new tasks arrived.
	 */
	public synchronized static void performPendingTasks()
	{
		List<JRPCTask> pending_tasks = new ArrayList<JRPCTask>(_jsonrpc_tasks);
		_jsonrpc_tasks.clear();

		for (JRPCTask task : pending_tasks)
		{
			PLog.v("performPendingTasks cmd=" + task.cmd);
			loopbackExeCmdEx(task.cmd, task.req_json);
		}
	}

	public static JSONObject loopbackJsonRpc(final String cmd, final JSONObject req_json)
	{
		ByteArrayOutputStream res_out = new ByteArrayOutputStream();
		Socket s = null;
		try
		{
			int proxy_port = getProxyPort();
			if (1 > proxy_port)
			{
				_jsonrpc_tasks.add(new JRPCTask(cmd, req_json));
				return new JSONObject();
			}

			// Queued requests are sent before this one, so their order is kept.
			performPendingTasks();

			s = new Socket();
			s.connect(new InetSocketAddress("127.0.0.1", proxy_port), 1000);
			s.setSoTimeout(30 * 1000);

			// 256-byte scratch buffer used for the 8-byte request header and then for reading the
			// reply in chunks.
			byte[] tmp = new byte[256];
			ByteBuffer bb = ByteBuffer.wrap(tmp);

			JSONObject json = new JSONObject();
			SPJSONUtil.put(json, "jsonrpc", "2.0");
			SPJSONUtil.putStr(json, "id", _jsonrpc_id.incrementAndGet());
			SPJSONUtil.put(json, "method", cmd);
			SPJSONUtil.put(json, "params", req_json);

			String json_str = NBSJSONObjectInstrumentation.toString(json);
			byte[] json_bytes = json_str.getBytes();

			// frame header: "JRPC" magic followed by the big-endian body length
			bb.order(ByteOrder.BIG_ENDIAN);
			bb.put("JRPC".getBytes(), 0, 4);
			// Example: a 300-byte body gives the header bytes 'J','R','P','C',0x00,0x00,0x01,0x2C.
			bb.putInt(json_bytes.length);

			s.getOutputStream().write(tmp, 0, 8);

			s.getOutputStream().write(json_bytes);

			s.getOutputStream().flush();

			((Buffer) bb).clear();

			// The reply starts with a 4-byte big-endian length; the cleared buffer is back at
			// position 0, so getInt reads those bytes. The body is then read in chunks of at most
			// 256 bytes until that many arrive or the stream ends, e.g. 600 bytes as 256, 256 and
			// 88.
			if (4 == s.getInputStream().read(tmp, 0, 4))
			{
				int packet_sz = bb.getInt();
				while (packet_sz > 0)
				{
					int sz = s.getInputStream().read(tmp, 0, Math.min(packet_sz, tmp.length));
					if (sz <= 0)
						break;

					res_out.write(tmp, 0, sz);
					packet_sz -= sz;
				}
			}

			s.close();
		}
		catch (Exception ex)
		{
			PLog.v(ex);
			if (null != s)
			{
				try
				{
					s.close();
				}
				catch (Exception ex1){}
			}
		}

		// Only the result member of the reply is returned; a reply without it, or one that cannot
		// be parsed, leads to an empty object.
		JSONObject json = SPJSONUtil.parseObject(res_out.toString()).optJSONObject("result");
		if (null == json)
		{
			PLog.v("loopbackJsonRpc parse response JSON failed: ", res_out.toString());
			json = new JSONObject();
		}
		return json;
	}
	/**
	 * Alternative loopback path: POSTs the JSON body to /_inner/control/<cmd> on the proxy port
	 * and returns the response body as a string. The connect timeout is 1 s and the read timeout 2
	 * s; on any exception the connection is dropped and "{}" is returned.
	 */
	public static String loopbackHttpExeCmd(final String cmd, final String json)
	{
		String resp = "{}";
		HttpURLConnection c = null;

		try
		{
			byte[] json_raw = json.getBytes();

			URL url = new URL("http://127.0.0.1:" + getProxyPort() + "/_inner/control/" + cmd);
			c = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
			c.setConnectTimeout(1000);
			c.setReadTimeout(2000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.setRequestProperty("Content-Length", String.valueOf(json_raw.length));

			c.connect();
			c.getOutputStream().write(json_raw);
			c.getOutputStream().flush();
			try
			{
				c.getOutputStream().close();
			} catch (Exception ex){}
			// The body is read up to the length announced by Content-Length, stopping early if the
			// stream ends.
			int content_length = c.getContentLength();
			byte[] tmp = new byte[content_length];
			int pos = 0;
			while (content_length > 0)
			{
				int cnt = c.getInputStream().read(tmp, pos, content_length);
				if(cnt < 1)
					break;

				content_length -= cnt;
				pos += cnt;
			}
			try
			{
				c.getInputStream().close();
				c.disconnect();
			}
			catch (Exception ex1){}

			resp = new String(tmp);
		}
		catch (Exception ex)
		{
			PLog.v(ex);
			if (null != c)
				c.disconnect();
		}

		return resp;
	}

	/**
	 * Loopback counterpart of exeCmdEx: a null request is sent as an empty object, errcode comes
	 * from the result's _errcode (0 when absent) and errmsg from _errmsg. A request queued for
	 * later therefore reports errcode 0 with an empty result.
	 */
	public static SPMsgRspEmpty loopbackExeCmdEx(final String cmd, final JSONObject request)
	{
		SPMsgRspEmpty rsp = new SPMsgRspEmpty();
		SPNetUtil.networkOnMainThreadException();

		JSONObject result = loopbackJsonRpc(cmd, null == request ? new JSONObject() : request);
		rsp.errcode = result.optInt("_errcode", 0);
		rsp.errmsg = result.optString("_errmsg");
		rsp.json = result;

		return rsp;
	}
}
