/*
 * Static helpers that turn SDK calls into JSON commands for the native SPLibBridge and unpack the
 * replies. They cover reading a certificate and signature from a key container, signing for
 * certificate login, extracting PEMs from a PFX, SSL fingerprint pinning, log level and flushing,
 * and a timed heartbeat to the HA gateway. Certificate reads share state through mX509Info and
 * prePin, which let a repeated read with the same pin skip the native call. They also use dbDir,
 * which setDBDir must fill before a read so it reaches the native side as skfDBDir.
 */
package com.garvira.sportal.sdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.garvira.PLog;
import com.garvira.comm.SPLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.entry.SPMessageCallbackEx;
import com.garvira.comm.entry.SPX509Info;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.entry.SPMsgRspEmpty;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.vpn.SPToolConnectTask;
import com.garvira.sportal.service.PortalSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SPVPNTool {
    /**
     * Last successful certificate read, kept only when its subject CN was non-empty; getTFCertInfo
     * returns it again while the pin matches prePin and its signature is non-empty.
     */
    public static AtomicReference<SPX509Info> mX509Info = new AtomicReference<>(null);
    /**
     * Pin of the last read that returned errcode 0; it is set even when that result is not cached.
     */
    public static String prePin;
    /**
     * Sent as skfDBDir with each certificate read; empty until setDBDir is called.
     */
    public static String dbDir = "";

    @SuppressWarnings("unused")
    public static boolean checkSSLFingerprint(String host, int port, String fingerprint, String source) {
        return SPLibBridge.checkSSLFingerprint(host, port, fingerprint, source);
    }

    public static void checkedSDCardLog() {
        // Only acts when external storage is mounted; the log checked is sdfEngine.log in the
        // storage root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdCard = Environment.getExternalStorageDirectory().getPath();
            File file = new File(sdCard + "/sdfEngine.log");
            if (!file.exists()) {
                return;
            }
            // 50*4*1024*1024 is 209,715,200 bytes (200 MiB), and at or above it the log is deleted
            // outright; from 104,857,600 bytes (100 MiB) up to that limit it is rotated to
            // sdfEngine.log.1 instead, and smaller files are left alone.
            if (file.length() >= 50 * 4 * 1024 * 1024) {
                file.delete();
            } else if (file.length() >= 50 * 2 * 1024 * 1024 && file.length() < 50 * 4 * 1024 * 1024) {
                newLogName(file.getName(), sdCard);
            }
        }
    }

    public static void clearSSLFingerprint() {
        // Uses the same native entry as putSSLFingerprint but with a null fingerprint, zero delay
        // and empty source; putSSLFingerprint itself refuses an empty fingerprint, so this is the
        // only path here that passes one.
        SPLibBridge.putSSLFingerprint(null, 0, "");
    }

    @SuppressWarnings("unused")
    public static boolean decryptFile(String file1, String decryptedFile, String password) {
        // Decryption and encryption share one native call; its first argument picks the direction,
        // false here and true in encryptFile.
        return SPLibBridge.encryptFile(false, file1, decryptedFile, password);
    }

    @SuppressWarnings("unused")
    public static boolean encryptFile(String file1, String encryptedFile, String password) {
        return SPLibBridge.encryptFile(true, file1, encryptedFile, password);
    }

    @SuppressWarnings("unused")
    public static String[] extractPEMs(Context context, byte[] pfxData, String pin) {
        SPLibBridge.initLibrary(context);
        JSONObject req = new JSONObject();
        // The PFX bytes travel Base64-encoded without line breaks, with the pin sent as the
        // password.
        SPJSONUtil.put(req, "pfx_base64", Base64.encodeToString(pfxData, Base64.NO_WRAP));
        SPJSONUtil.put(req, "password", pin);

        SPMsgRsp rsp = SPLibBridge.loopbackExeCmdEx("sys_ssl_extract_pfx", req);

        List<String> pems = new ArrayList<>();
        // On any non-zero errcode, or when pem_base64 is absent, an empty array is returned;
        // otherwise each entry is Base64-decoded and turned into a String with the platform
        // default charset.
        if (rsp.errcode == 0) {
            JSONArray array = rsp.json.optJSONArray("pem_base64");
            for (int i = 0; array != null && i < array.length(); i += 1) {
                byte[] der = Base64.decode(array.optString(i), Base64.NO_WRAP);
                pems.add(new String(der));
            }
        }
        return pems.toArray(new String[pems.size()]);
    }

    public static String getDBDir() {
        return  dbDir;
    }

    // 获取HA网关状态
    public static JSONObject getHaStatus(final String host, final int port) {
        PLog.i("   SPVPNTool getHaStatus start ");
        // The heartbeat is only sent for a logged-in session; otherwise an empty object comes
        // back, which getSDKNetStatus reads as not connected because errorCode is missing.
        final PortalSession session = PortalSession.instance(null);
        final JSONObject haJson = new JSONObject();
        if (!session.isLogin()) {
            return haJson;
        }

        final GatewayReq req = new GatewayReq("sac_heartbeat");
        req.ticket_str = SPStringUtil.opt(session.me().ticketstr);

        // The request runs on its own thread and the caller waits at most 4000 ms; the result
        // holds errorCode 0 on success, or errorCode 1 plus the gateway reply JSON as haJson.
        FutureTask<JSONObject> futureTask = new FutureTask<>(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                GatewayRsp rsp = GatewayBroker.request(req, host, port, "");
                PLog.i("   SPVPNTool getHaStatus resp: " + rsp.toString());
                JSONObject result = new JSONObject();
                if (rsp.errcode == 0) {
                    result.put("errorCode", 0);
                } else {
                    result.put("errorCode", 1);
                    result.put("haJson", rsp.json);
                }
                return result;
            }
        });

        try {
            new Thread(futureTask).start();
            //设置4秒超时
            return futureTask.get(4000, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | TimeoutException e) {
            // Execution errors and timeouts are only logged and fall through to the empty object.
            PLog.i("   SPVPNTool getHaStatus failed: " + e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread still sees the interruption, then
            // returns the empty object.
            Thread.currentThread().interrupt();
        }

        return haJson;
    }

    public static Boolean getSDKNetStatus() {
        //获取HA网关是否连接
        JSONObject json = getHaStatus(PortalSession.vpnHAFloatHost(), PortalSession.vpnHAFloatPort());
        PLog.i("   SPVPNTool getSDKNetStatus json: " + json);
        // optInt defaults to 1, so the empty object from a timeout, error or missing login yields
        // false; only errorCode 0 yields true.
        if (json != null) {
            return (json.optInt("errorCode", 1) == 0);
        } else {
            return false;
        }
    }

    public static SPX509Info getTFCertInfo(String pin, String app, String container) {
        // Rotates or deletes the SD card log before every read, cached or not.
        checkedSDCardLog();
        SPX509Info info;
        // A cache hit needs a cached value, the same pin as the last successful read and a
        // non-empty signature; pin is dereferenced here, so it must not be null.
        if (mX509Info.get() != null
                && pin.equals(SPVPNTool.prePin)
                && !TextUtils.isEmpty(mX509Info.get().signature)) {
            info = mX509Info.get();
            return info;
        }

        info = new SPX509Info();
        JSONObject req = new JSONObject();

        SPJSONUtil.put(req, "pin", pin);
        SPJSONUtil.put(req, "app", app);
        SPJSONUtil.put(req, "container", container);
        SPJSONUtil.put(req, "oem",SPApplication.oemName());
        SPJSONUtil.put(req, "skfDBDir", getDBDir());

        SPMsgRsp rsp = SPLibBridge.loopbackExeCmdEx("sys_ssl_read_key", req);
        // The native log is flushed whether or not the read succeeded.
        setLogFlush();
        if (rsp.errcode == 0) {
            SPVPNTool.prePin = pin;
            info.key_serial = rsp.json.optString("key_serial");

            String pem = rsp.json.optString("pem");
            byte[] der = Base64.decode(pem.getBytes(), Base64.NO_WRAP);
            info.pem = new String(der);
            info.version = rsp.json.optInt("version");
            // Native times are seconds and are scaled to milliseconds, so 1000 becomes 1000000.
            info.notBefore = rsp.json.optLong("not_before") * 1000;
            info.notAfter = rsp.json.optLong("not_after") * 1000;
            info.subject = rsp.json.optString("subject_name");
            info.subject = SPStringUtil.decodeHexMixed(info.subject);
            info.issuer = rsp.json.optString("issuer_name");
            info.issuer = SPStringUtil.decodeHexMixed(info.issuer);
            info.sn = rsp.json.optString("sn");
            info.signature = rsp.json.optString("signature");

            // Example: subject "/O=Org/CN=Alice/OU=Dev" gives pos > 0, the text after "CN=" is
            // "Alice/OU=Dev", and cutting at the next slash leaves "Alice"; if "CN=" is missing or
            // at index 0 the whole subject is used.
            int pos = info.subject.indexOf("CN=");
            if (pos > 0) {
                info.subject_cn = info.subject.substring(pos + 3);
                pos = info.subject_cn.indexOf("/");
                if (pos > 0) {
                    info.subject_cn = info.subject_cn.substring(0, pos);
                }
            } else {
                info.subject_cn = info.subject;
            }
            // Only a result with a non-empty CN is cached; the info is returned either way.
            if (!TextUtils.isEmpty(info.subject_cn)) {
                mX509Info.set(info);
            }
        } else {
            // Pass the error message back through subject
            info.subject = rsp.errmsg;
        }
        return info;
    }

    @SuppressWarnings("unused")
    public static boolean getTFKeyCertSign(String pin, String app, String container, String snOrPFX, JSONObject json) {
        SPMsgRspEmpty rsp = getTFKeyCertSignImpl(pin, app, container, snOrPFX);
        setLogFlush();
        // On success three keys are written into the caller's json, with the cert type chosen by
        // the OEM name; on failure json is left untouched and false is returned.
        if (rsp.errcode == 0) {
            SPJSONUtil.put(json, "auth_cert_base64", rsp.json.optString("pem"));
            SPJSONUtil.put(json, "auth_cert_sign", rsp.json.optString("signature"));
            if(SPApplication.oemName().equals("maipu")){
                SPJSONUtil.put(json, "auth_cert_type", "SM2_SM3_SM2_OPENSSL_SHA256");
            }else{
                SPJSONUtil.put(json, "auth_cert_type", "SM2_SM3_SM2_SKF");
            }
            return true;
        }
        return false;
    }

    public static SPMsgRspEmpty getTFKeyCertSignImpl(String pin, String app, String container, String snOrPFX) {
        JSONObject req = new JSONObject();

        SPJSONUtil.put(req, "container", container);
        SPJSONUtil.put(req, "app", app);
        SPJSONUtil.put(req, "pin", pin);
        snOrPFX = SPStringUtil.opt(snOrPFX);
        // The pem field is only added when snOrPFX is non-empty after SPStringUtil.opt; otherwise
        // the native side gets container, app and pin only.
        if (snOrPFX.length() > 0) {
            SPJSONUtil.put(req, "pem", snOrPFX);
        }
        return SPLibBridge.loopbackExeCmdEx("sys_ssl_sign_cert", req);
    }

    @SuppressWarnings("unused")
    public static String getVpnAddress() {
        SPMsgRsp rsp = SPLibBridge.exeCmdEx("session_get_vpn", new JSONObject());
        if(rsp.errcode == 0) {
            // The result joins vpn_ip and vpn_port with a colon; any error gives an empty string.
            return rsp.json.optString("vpn_ip") + ":" + rsp.json.optString("vpn_port");
        }
        return "";
    }

    public static void newLogName(String log_name,String sd_File){
        // An older .1 file is deleted first so the rename has a free target; after the rename no
        // file remains under the original name.
        File file =new File(sd_File,log_name+".1");
        if (file.exists()){
            file.delete();
        }
        File file_old=new File(sd_File,log_name);
        file_old.renameTo(new File(sd_File,log_name+".1"));
    }

    public static void probeConnectivity(List<String> addrs, SPMessageCallbackEx callback) {
        // One thread per address, all sharing a counter that starts at the number of addresses; an
        // empty list starts no threads.
        AtomicInteger containt = new AtomicInteger(addrs.size());
        for (String addr: addrs) {
            new Thread(new SPToolConnectTask(containt, addr, callback)).start();
        }
    }

    public static boolean putSSLFingerprint(final String fingerprint, final int delay, final String source) {
        // Null or empty fingerprints are rejected before the native call; a native return code of
        // 0 means success.
        if (TextUtils.isEmpty(fingerprint)) {
            return false;
        }
        int rc = SPLibBridge.putSSLFingerprint(fingerprint, delay, source);
        return rc == 0;
    }

    @SuppressWarnings("unused")
    public static void setDBDir(String dbDir) {
       SPVPNTool.dbDir = dbDir;
    }

    public static String setLogFlush() {
        JSONObject req = new JSONObject();
        SPJSONUtil.put(req, "action", "flush");

        SPMsgRsp rsp = SPLibBridge.exeCmdEx("sys_log_perform", req);
        if(rsp.errcode == 0 && rsp.json != null) {
            return rsp.json.optString("filepath");
        }
        return "";
    }

    public static void setLogcatLevel(int level){
        // 0/2: trace, 3: debug, 4/5: info, 6/8: error; other levels are ignored
        String c_command = "log_set_trace";
        // Levels 0 and 2 keep the default log_set_trace command, and unknown levels return before
        // SPLog.level or the native side change; for example level 5 sets SPLog.level to 5 and
        // sends log_set_info.
        switch (level) {
            case 0:
                SPLog.level = 0;
                break;
            case 2:
                SPLog.level = 2;
                break;
            case 3:
                SPLog.level = 3;
                c_command = "log_set_debug";
                break;
            case 4:
            case 5:
                SPLog.level = level;
                c_command = "log_set_info";
                break;
            case 6:
                SPLog.level = 6;
                c_command = "log_set_error";
                break;
            case 8:
                SPLog.level = 8;
                c_command = "log_set_error";
                break;
            default:
                return;
        }
        SPLibBridge.exeCmd(c_command, "{}", null);
    }

    @SuppressWarnings("unused")
    public static void setSSLSM4CBCMode(boolean sm4cbc) {
        JSONObject req = new JSONObject();
        // true selects "cbc" and false "ecb"; the native reply is ignored.
        SPJSONUtil.put(req, "sm4_mode", sm4cbc ? "cbc" : "ecb");
        SPLibBridge.loopbackExeCmdEx("sys_set_ssl_smx", req);
    }

    @SuppressWarnings("unused")
    public static boolean specifyTFVendor(String vendor) {
        return false;
    }
}
