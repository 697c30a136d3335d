/*
 * Collects a device log file and uploads it as a multipart POST, first to the user's VPN gateway
 * when a login is known and then to a fixed log server, keeping the user informed through popups.
 * uploadLog is the entry point: it localizes the shared message strings, checks the file, moves
 * itself off the main thread, shows a waiting popup and gathers device details. It then calls
 * upLogToVpn and performs the second upload itself. Both uploads build the body the same way:
 * uploadLogHeader, then writeLog streaming the file, then uploadLogTail, all with the same fixed
 * boundary. Popup work is posted to the main thread through SPIntentUtil, and the waiting popup is
 * shared through an AtomicReference.
 */
package com.garvira.comm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.app.SPOEM;
import com.garvira.comm.net.SPHttpClient;
import com.garvira.comm.view.SPPopupClosedListener;
import com.garvira.comm.view.SPPopupMsgBox;
import com.garvira.comm.view.SPPopupWaiting;
import com.garvira.sportal.entry.SPTunStatus;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.secid.uniq.SPUniqueIDUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class SPLogUtil {
	/**
	 * Arguments for logcat: -d dumps the current buffer and exits, and -s silences tags by
	 * default. The listed tags are then kept at verbose level, and the *:F, *:E and *:W entries
	 * set a priority filter for all other tags.
	 */
	public static String[] LOGCAT_CMD = new String[] { "logcat","-d",
			"-s", "vpncore:V", "vpnclient:V", "sportal:V", "secm:V", "secmobi:V", "*:F", "*:E", "*:W"};

	public static final String TAG = "SPLogUtil";
	/**
	 * User-facing messages default to Chinese; uploadLog overwrites these shared static fields
	 * with English text when the app locale is English, and nothing in this class sets them back.
	 */
	public static String title_waiting = "请稍后";
	public static String status = "正在收集日志信息";
	public static String collect_err = "收集设备信息失败: ";
	public static String uploading_log = "正在上传日志信息";
	public static String upload_err = "上传失败";
	public static String logserv_err1 = "日志服务器异常(错误码 ";
	public static String logserv_err2 = "),请联系管理员.";
	public static String tips = "提示";
	public static String connect_err = "无法连接日志服务器";
	public static String log_err = "收集或上传日志失败: ";
	public static String cancel = "取消";
	public static String retry = "重试";
	public static String init_log_err = "日志文件生成失败";

	/**
	 * Encodes with the platform default charset and decodes those bytes as GBK; returns null,
	 * after printing the stack trace, if GBK is unsupported, and a null str throws
	 * NullPointerException.
	 */
	public static String toGBK(String str){
		String gbk = null;
		try {
			gbk = new String(str.getBytes(),"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		return gbk;
	}

	/**
	 * Decodes the bytes as UTF-8 and re-encodes the text with the platform default charset, so the
	 * result differs from the input only when the default is not UTF-8 or the input holds invalid
	 * UTF-8 sequences, which decoding replaces.
	 */
	public static byte[] toUtf8(byte bytes[]){
		String temp = null;
		try {
			temp = new String(bytes,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp.getBytes();
	}
	
	/**
	 * Posts the file over HTTPS to the /rest/log/ path on hostname and port, sending ticket as the
	 * token form field. Every exception is caught and only logged, and the reply is only logged,
	 * so the caller carries on whatever happens here.
	 */
	public static void upLogToVpn(String file, String hostname, int port, String username, String ticket){
		String append = "";
		try {		
            String spec = "https://" + hostname + ":" + port + (port == 443 ? "/rest/log/" : "/rest/log/");
			spec += append;
			PLog.v(TAG, "Upload log to " + spec);
            URL url = new URL(spec);
            // The connection is wrapped by the instrumentation library before use; 8-second
            // connect and read timeouts then bound each phase.
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            // spec always starts with "https" here, so this block always runs, installing
            // SPHttpClient's trust manager and hostname verifier on this connection only.
            if(spec.startsWith("https")){
                HttpsURLConnection connssl = (HttpsURLConnection)conn;
                TrustManager[] tm = {new SPHttpClient.SPX509TrustManager()};            
                SSLContext sslContext = SSLContext.getInstance((Build.VERSION.SDK_INT<9)?"TLS":"SSL");            
                sslContext.init(null, tm, new SecureRandom());
                connssl.setSSLSocketFactory(sslContext.getSocketFactory());
                connssl.setHostnameVerifier(new SPHttpClient.SPHostnameVerifier());
            }
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The boundary must match the one hard-coded in uploadLogHeader and uploadLogTail, or
            // the server cannot split the parts.
            String BOUNDARY = "*****";
            conn.setRequestProperty("Content-Type","multipart/form-data;boundary="+BOUNDARY);
            SimpleDateFormat dfmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
            java.util.Date dnow = new java.util.Date(System.currentTimeMillis());
            String normalFileName  = null;
            // Empty parts are dropped from the uploaded file name: host "gw" with user "bob" gives
            // vpn-android-gw-bob-yyyyMMdd_HHmmss.txt, and with no user
            // vpn-android-gw-yyyyMMdd_HHmmss.txt.
            if(!TextUtils.isEmpty(hostname)){		
				if(!TextUtils.isEmpty(username)){
					normalFileName =  "vpn-android-" +hostname+"-"+username+"-"+ dfmt.format(dnow) + ".txt";
				}else{
					normalFileName =  "vpn-android-" +hostname+"-" + dfmt.format(dnow) + ".txt";
				}
			}else{
				if(!TextUtils.isEmpty(username)){
					normalFileName = "vpn-android-" + username + "-" + dfmt.format(dnow) + ".txt";
				}else{
					normalFileName = "vpn-android-" + dfmt.format(dnow) + ".txt";
				}
			}
            // Header, file contents and tail must be written in this order to form one multipart
            // body; the response code is read only after the stream is closed.
            conn.connect();
            final OutputStream outputStream = conn.getOutputStream(); 
            String logHeader = uploadLogHeader(normalFileName, ticket); 
            outputStream.write(logHeader.getBytes());
            outputStream.flush();
            
            writeLog(file, conn.getOutputStream()); 
            
            String logTail = uploadLogTail();
            outputStream.write(logTail.getBytes());
            outputStream.close();
            
            
			final int rspcode = conn.getResponseCode();
			ByteArrayOutputStream outData = new ByteArrayOutputStream();
			PLog.v(TAG, "Upload " + spec + " log response code=" + rspcode);

			byte[] cdata = new byte[10240];
			if(HttpURLConnection.HTTP_OK == rspcode){
				byte[] data = cdata;
				int read = 0;
				int nmax = conn.getContentLength();
				InputStream inputStream = conn.getInputStream();
				// getContentLength is -1 when the server sends no Content-Length, so nmax < 1
				// keeps reading until the stream ends. Otherwise reading stops once nmax bytes
				// have arrived, e.g. 25000 bytes takes at least three reads of up to 10240.
				while(read < nmax || nmax < 1){
					int nlen = inputStream.read(data);
					if(nlen <= 0){
						break;
					}
					read += nlen;
					outData.write(data, 0, nlen);
				}
				conn.getInputStream().close();
				conn.disconnect();

				// The parsed reply is only written to the log; nothing is returned to uploadLog.
				JSONObject jRspObject = SPJSONUtil.parseObject(outData.toString());
				PLog.v(TAG, "upload log to vpn response: "+jRspObject.toString());
			}else{
				PLog.v(TAG, "Upload log to vpn error.");
			}
		} catch (Exception e) {
			PLog.v(TAG,"Upload log to vpn Exception error");			
		}
	}
	@SuppressLint("TrulyRandom")
	public static void uploadLog(final Context context, final String log_path, final String svr_host, final int svr_port, final String auth_user, final String ticket){
		// Switches the shared message fields to English before any of them is shown.
		if(SPApplication.isLocale_En()){
			title_waiting = "Waitting";
			status = "Collecting log...";
			collect_err = "Collected log error: ";
			uploading_log = "uploading log info";
			upload_err = "upload error";
			logserv_err1 = "log server error(Error Code ";
			logserv_err2 = "),please contact adminstrator.";
			tips = "Info";
			connect_err = "connect log server error";
			log_err = "collect or upload log error: ";
			cancel = "cancel";
			retry = "retry";
			init_log_err = "megre log file failed";
		}
		
		File file = new File(log_path);

		// A missing path, a directory or an empty file is reported with a toast and nothing is
		// uploaded; this check runs on the caller's thread, before the thread switch.
		if(!file.exists() || file.isDirectory() || file.length() == 0)
		{
			Toast.makeText(context.getApplicationContext(),init_log_err+":"+log_path,Toast.LENGTH_SHORT).show();
			return;
		}
		PLog.d(TAG, "uploadLog file path is " + log_path);
		// Network work must not run on the main thread
		if(SPSystemUtil.isRunInMainThread()){
			// Re-enters uploadLog with the same arguments on a new background thread, where the
			// localization and file check run a second time.
			new Thread(){
				@Override
				public void run(){
					uploadLog(context, log_path, svr_host, svr_port, auth_user, ticket);
				}
			}.start();
			return;
		}
		
		// Holds the waiting popup created on the main thread, so this worker thread and the posted
		// Runnables can update or close it.
		final AtomicReference<SPPopupWaiting> msgbox = new AtomicReference<SPPopupWaiting>();
		SPIntentUtil.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				msgbox.set(SPPopupWaiting.popup(context,title_waiting, null, null));
				msgbox.get().setMessage(status);
			}
		},0);
		
		// The popup is created asynchronously on the main thread; this one-second pause gives it
		// time to be stored in msgbox before msgbox.get() is called below.
		SPSystemUtil.sleepEx(1000);

		// Device fingerprint plus server, user, OEM name, tunnel status (only when a VPN host is
		// set) and device-admin package names; a failure listing admin packages leaves the array
		// empty rather than aborting.
		JSONObject jclientinfo = SPUniqueIDUtil.getDeviceFP(context);
		SPJSONUtil.put(jclientinfo, "svr.host", svr_host);
		SPJSONUtil.putStr(jclientinfo, "svr.port", svr_port);
		SPJSONUtil.put(jclientinfo, "svr.username", auth_user);
		SPJSONUtil.put(jclientinfo, "app.oem", SPOEM.oemName());
		/* Add tunnel status */
		SPTunStatus tstatus = SPVPNClient.getTunnelStatus();
		if(!TextUtils.isEmpty(tstatus.vpn_host)){
			SPJSONUtil.put(jclientinfo, "vpn.tunnel.status", tstatus.toJSON());
		}
		JSONArray jActives = new JSONArray();
		try{
			for(String pkg : SPSystemUtil.getActiveAdminPkgnames(context)){	jActives.put(pkg);}
		}catch(Exception e){
			
		}
		SPJSONUtil.put(jclientinfo, "dev.admins", jActives);
		byte[] data = null;
		try{
			// If serializing fails, the waiting popup is closed, the error is shown and no upload
			// is attempted.
			String json = jclientinfo.toString(2);
			data = json.getBytes();
		}catch(Exception ex){
			SPIntentUtil.runOnMainThread(new Runnable(){
				@Override
				public void run() {
					msgbox.get().close(0);
					SPPopupMsgBox.popup(context, "", collect_err+ex.getLocalizedMessage());
				}
			}, 0);
			return; 
		}
		msgbox.get().setMessage(uploading_log);
		
		// The gateway upload needs both a login ticket and a host; its outcome is not checked, so
		// the log-server upload below always follows.
		if(!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(svr_host)){
			upLogToVpn(log_path, svr_host, svr_port, auth_user, ticket);
		}else{
			PLog.d(TAG,"user is not login, do not upload log to vpn");
		}
		
		
		// The second upload goes to a fixed log server with the connection's default TLS settings
		// and an empty token field.
		final String spurl = "https://log.vendor.example:8443/upload.php";
		String append = "";
		try {		
            String spec = spurl;
			spec += append;
			PLog.v(TAG, "Upload log to " + spec);
            URL url = new URL(spec);
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            String BOUNDARY = "*****";
            conn.setRequestProperty("Content-Type","multipart/form-data;boundary="+BOUNDARY);
            SimpleDateFormat dfmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
            java.util.Date dnow = new java.util.Date(System.currentTimeMillis());
            String normalFileName  = null;
            if(!TextUtils.isEmpty(svr_host)){		
				if(!TextUtils.isEmpty(auth_user)){
					normalFileName =  "vpn-android-" +svr_host+"-"+auth_user+"-"+ dfmt.format(dnow) + ".txt";
				}else{
					normalFileName =  "vpn-android-" +svr_host+"-" + dfmt.format(dnow) + ".txt";
				}
			}else{
				if(!TextUtils.isEmpty(auth_user)){
					normalFileName = "vpn-android-" + auth_user + "-" + dfmt.format(dnow) + ".txt";
				}else{
					normalFileName = "vpn-android-" + dfmt.format(dnow) + ".txt";
				}
			}
            
            conn.connect();
            final OutputStream outputStream = conn.getOutputStream(); 
            String logHeader = uploadLogHeader(normalFileName, ""); 
            outputStream.write(logHeader.getBytes());
            outputStream.flush();
            
            writeLog(log_path, conn.getOutputStream()); 
            
            String logTail = uploadLogTail();
            outputStream.write(logTail.getBytes());
            outputStream.close();
            
            
			byte[] cdata = new byte[10240];
			int rspcode = conn.getResponseCode();
			ByteArrayOutputStream outData = new ByteArrayOutputStream();
			PLog.v(TAG, "Upload " + spec + " log response code=" + rspcode);
			// On HTTP 200 the server's "msg" field, wrapped in <big> markup, is shown under the
			// tips title; optString yields an empty string when the field is absent.
			if(HttpURLConnection.HTTP_OK == rspcode){
				byte[] buf = cdata;
				int read = 0;
				int nmax = conn.getContentLength();
				InputStream inputStream = conn.getInputStream();
				while(read < nmax || nmax < 1){
					int nlen = inputStream.read(buf);
					if(nlen <= 0){
						break;
					}
					read += nlen;
					outData.write(buf, 0, nlen);
				}
				conn.getInputStream().close();
				conn.disconnect();
				
				JSONObject jRspObject = SPJSONUtil.parseObject(outData.toString());
				PLog.v(TAG, jRspObject.toString());
				final StringBuilder builder = new StringBuilder(); 
				final StringBuilder temp = new StringBuilder();				
				final String msg = jRspObject.optString("msg");
				temp.append(tips);
				builder.append("<big>"+msg+"</big>");
				SPIntentUtil.runOnMainThread(new Runnable(){
					@Override
					public void run() {
						msgbox.get().close(0);
						SPPopupMsgBox.popup(context, temp.toString(), builder.toString());
					}
				}, 0);
			}else{
				// Any other status is shown with the code between logserv_err1 and logserv_err2,
				// e.g. 500 gives "log server error(Error Code 500),please contact adminstrator."
				// in English.
				SPIntentUtil.runOnMainThread(new Runnable(){
					@Override
					public void run() {
						msgbox.get().close(0);
						SPPopupMsgBox.popup(context, upload_err, logserv_err1+rspcode+logserv_err2);
					}
				}, 0);
			}
		} catch (Exception e) {
			// IOExceptions, which include connect and read timeouts, show the generic connect_err
			// text; other exceptions show their own message.
			final String errmsg = (e instanceof IOException) ? connect_err : e.getLocalizedMessage();
			SPIntentUtil.runOnMainThread(new Runnable(){
				@Override
				public void run() {
					msgbox.get().close(0);
					SPPopupMsgBox.msgbox(context, tips, log_err+errmsg, 
									new SPPopupClosedListener(){
										@Override
										public void onDismissNegative(DialogInterface di) {
											super.onDismissPositive(di);
											uploadLog(context, log_path, svr_host, svr_port, auth_user, ticket);
										}
									}, cancel, retry, null);
				}
			}, 0);
		}
	}
	
	/**
	 * Builds every multipart section that comes before the file bytes: a method field fixed to
	 * upload-clientlog, a token field holding cookie (empty for the log server), and the headers
	 * of the file part named fileName. The trailing blank line ends the file-part headers, so the
	 * file contents must follow directly.
	 */
	public static String uploadLogHeader(String fileName, String cookie){
    	StringBuilder builder = new StringBuilder();
    	String BOUNDARY = "*****";
    	
    	builder.append("--").append(BOUNDARY).append("\r\n");
    	builder.append("Content-Disposition: form-data; name=\"method\"").append("\r\n");        
        builder.append("\r\n"+"upload-clientlog\r\n");
            
        builder.append("--").append(BOUNDARY).append("\r\n");
    	builder.append("Content-Disposition: form-data; name=\"token\"").append("\r\n");        
        builder.append("\r\n"+cookie+"\r\n");
        
        builder.append("--").append(BOUNDARY).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"file\";filename=\""+fileName+"\"\r\n");
        builder.append("Content-Type: text/plain").append("\r\n");
        builder.append("\r\n");
    	return builder.toString();
    }
    
    /**
     * Ends the file part with CRLF and the closing --*****-- delimiter; it must be written after
     * the last file byte.
     */
    public static String uploadLogTail(){
    	StringBuilder builder = new StringBuilder();
    	String BOUNDARY = "*****";
    	builder.append("\r\n");
        builder.append("--").append(BOUNDARY).append("--").append("\r\n");
        return builder.toString();
    }
    
 	/**
 	 * Copies the file into out in 10 KB chunks, flushing after each. The input stream is closed
 	 * even if a write fails, but out stays open so the caller can append the tail. A missing file
 	 * throws FileNotFoundException before anything is written.
 	 */
 	public static void writeLog(String file, OutputStream out) throws IOException{
		PLog.v(TAG, "upload file "+file);
		InputStream inputStream = new FileInputStream(file);  
		try {
		byte[] buffer = new byte[1024*10];  
		int len = 0;  
	    while ((len = inputStream.read(buffer)) != -1) { 
	        out.write(buffer, 0, len);
	        out.flush();
	    }  
		} finally {
	    inputStream.close();
		}
	}	
}
