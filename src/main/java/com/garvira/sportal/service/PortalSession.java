/*
 * Keeps one process-wide login session for a VPN portal client and keeps the native bridge
 * SPLibBridge in step with it. The first instance() call builds the object, and init runs once. It
 * discards the four cache files when the stored app build time differs from the current package
 * time, and otherwise reloads them through persist(false). It then applies the configured VPN
 * address and pushes session data. Static fields hold the VPN address, the bypass lists and the
 * proxy options that every caller shares, while instance fields hold the user, the auth server and
 * the user data. setLogin changes the user, resetSessionData hands the session to the bridge, and
 * persist(true) writes the cache and records the build time.
 */
package com.garvira.sportal.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.garvira.comm.net.SPInetAddress;
import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.comm.utils.SPTripleDes;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.entry.SPOnlineInfo;
import com.garvira.sportal.entry.SPPortalInfo;
import com.garvira.sportal.entry.SPProxyServerOption;
import com.garvira.sportal.entry.SPServiceInfo;
import com.garvira.sportal.entry.SPUserDataInfo;
import com.garvira.sportal.entry.SPUserInfo;
import com.garvira.sportal.entry.SPortalConf;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.LoginReq;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PortalSession {

    /**
     * Names of private app files: persist reads and writes them, init deletes them through
     * SPFileUtil, and deletePersistence deletes them through Context.deleteFile.
     */
    public final static String CACHE_LOGIN = "sp_cache_login";
    public final static String CACHE_AUTHSVR = "sp_cache_authsvr";
    public final static String CACHE_ME = "sp_cache_me";
    public final static String CACHE_USERDAT = "sp_cache_userdata";

    /**
     * Shared by the whole process; bypassAddresses and bypassPkgNames go to SPLibBridge.setBypass
     * each time resetSessionData runs for a logged-in user.
     */
    public static List<String> bypassPkgNames = new ArrayList<String>();
    public static List<SPInetAddress> bypassAddresses = new ArrayList<SPInetAddress>();
    public static List<String> allowedPkgNames = new ArrayList<String>();

    // 禁用网络钩子
    public static AtomicBoolean hookDisabled = new AtomicBoolean(false);

    // 本机硬件地址
    public static String hwaddr = "00-00-00-00-00-00";

    // 单例模式
    public static PortalSession _instance;
    // 应用程序Context
    public Context _context;

    /**
     * Handed to SPLibBridge.setUserData with every logged-in resetSessionData call.
     */
    public static SPProxyServerOption proxyServerOption = new SPProxyServerOption();

    /**
     * When true, persist deletes all four cache files instead of reading or writing them.
     */
    public static boolean disablePersist = false;
    /**
     * Current VPN endpoint; init, persist(false) and the setVpnAddress/setHaVpnAddress methods
     * change it, and persist(true) saves it to CACHE_LOGIN.
     */
    public static String vpn_host = "";
    public static int vpn_port = 443;
    public static String vpn_sni = "";
    public static boolean vpn_ip_fixed = false;

    public static String vpnHost() {
        return vpn_host;
    }

    public static int vpnPort() {
        return vpn_port;
    }

    public static String vpnSNI() {
        return vpn_sni;
    }

    /**
     * Set only through setHaFloatPort and read back through vpnHAFloatHost/vpnHAFloatPort; nothing
     * here sends it to the bridge.
     */
    public static String floatingHost = "";
    public static int floatingPort = 443;

    public static String vpnHAFloatHost() {
        return floatingHost;
    }

    public static int vpnHAFloatPort() {
        return floatingPort;
    }

    /**
     * Held as plain text in memory; persist saves it, and password, through SPTripleDes into
     * CACHE_LOGIN and decrypts both on load.
     */
    public String username = "";

    public String password = "";
    public SPPortalInfo portalInfo = new SPPortalInfo();
    public SPAuthServerInfo authsvr = new SPAuthServerInfo();
    public String app_identify = ""; // 此应用程序标识
    public GatewayReq loginBrokerReq = null;
    /**
     * Passed to LoginReq.makeLoginJSon; setLogin makes it non-null whenever it receives a user.
     */
    public SPLiteBundle _loginExtras;

    /**
     * A uid above zero is what isLogin, makeLoginJSon and resetSessionData take as logged in.
     */
    public SPUserInfo _me = new SPUserInfo();
    public SPUserDataInfo _userdata = new SPUserDataInfo();
    public IPHostCacheDoer _iphostCache;

    /**
     * _iphostCache must exist before init, because init can reach resetSessionData and
     * flushIPHost, directly or through persist(false) and setUserdata.
     */
    public PortalSession(Context context) {
        setVpnAddress("", 443, null);
        _iphostCache = new IPHostCacheDoer();
        loginBrokerReq = null;
        init(context);
    }

    /**
     * Errors from deleting are swallowed, so a missing file does not stop the others from being
     * tried.
     */
    private void deletePersistence() {
        try {
            _context.deleteFile(CACHE_LOGIN);
            _context.deleteFile(CACHE_AUTHSVR);
            _context.deleteFile(CACHE_ME);
            _context.deleteFile(CACHE_USERDAT);
        } catch (Exception e) {
        }
    }

    /**
     * Runs at most once: a null context leaves the session without a context, so persist returns
     * at once, and an existing _context stops a second run.
     */
    private void init(Context context) {
        if (context == null)
            return;
        if (_context != null)
            return;
        // The singleton keeps the application context, not whatever context the caller passed.
        _context = context.getApplicationContext();
        SPNetUtil.isNetworkAvailable(_context);
        hwaddr = SPNetUtil.getWifiMac(_context);
        SPDeviceUtil.getDeviceInfo(_context);
        final long apkTime = SPSystemUtil.getAppPackTime(_context);
        final SharedPreferences settings_sportal = _context.getSharedPreferences("sportal", Context.MODE_PRIVATE);
        final long persistence_sportal = settings_sportal.getLong("app_build_time", 0);
        // Example: stored time 0 on first run and package time 1700 gives a mismatch, so the
        // caches are dropped and the time is not written until persist runs. Stored 1700 against
        // 1700 reloads the caches, and 0 against 0 loads nothing.
        if (persistence_sportal != apkTime) {
            SPFileUtil.deletePrivateFile(_context, CACHE_LOGIN);
            SPFileUtil.deletePrivateFile(_context, CACHE_AUTHSVR);
            SPFileUtil.deletePrivateFile(_context, CACHE_ME);
            SPFileUtil.deletePrivateFile(_context, CACHE_USERDAT);
        } else if (apkTime > 0) {
            persist(false);
        }
        // Config values override the cached address only when conf.vpn_host is non-empty. A conf
        // port of 443 keeps the current port, so a cached 8443 stays 8443.
        final SPortalConf conf = SPortalConf.load(_context);
        this.app_identify = conf.app_identify;
        if (!TextUtils.isEmpty(conf.vpn_host)) {
            vpn_host = conf.vpn_host;
            if (conf.vpn_port != 443) {
                vpn_port = conf.vpn_port;
            }
            vpn_sni = conf.vpn_sni;
            vpn_ip_fixed = conf.vpn_ip_fixed;
            SPLibBridge.setVpnAddress(vpn_host, vpn_port, vpn_sni,
                    vpn_ip_fixed);
        }
        // Pushes the loaded user to the bridge, or clears the bridge on a background thread if no
        // user is logged in.
        resetSessionData();
    }

    /**
     * Synchronized, so only one instance is built; the context of every call after the first is
     * ignored.
     */
    public synchronized static PortalSession instance(Context context) {
        if (_instance != null) {
            return _instance;
        }
        _instance = new PortalSession(context);
        return _instance;
    }

    // 持久化
    private void persist(boolean save) {
        if (_context == null)
            return;
        if (disablePersist) {
            deletePersistence();
            return;
        }
        if (save) {
            final Properties prop = new Properties();
            prop.put("vpn_host", vpn_host);
            // Stored as a boxed Integer rather than a String, so the read side uses
            // SPStringUtil.propOptInt instead of getProperty.
            prop.put("vpn_port", vpn_port);
            prop.put("vpn_sni", vpn_sni == null ? "" : vpn_sni);
            prop.put("vpn_ip_fixed", vpn_ip_fixed ? "1" : "0");
            prop.put("username", SPTripleDes.encrypt(this.username));
            prop.put("password", SPTripleDes.encrypt(this.password));
            SPFileUtil.writeObject(_context, CACHE_LOGIN, prop);
            SPFileUtil.writeObject(_context, CACHE_AUTHSVR, authsvr);
            // org.json's JSONObject is not Serializable, so extra is detached while _me is written
            // and then put back in memory; it is not part of CACHE_ME.
            final JSONObject extra = _me.extra;
            _me.extra = null;
            SPFileUtil.writeObject(_context, CACHE_ME, _me);
            _me.extra = extra;
            SPFileUtil.writeObject(_context, CACHE_USERDAT, _userdata);
        } else {
            // A missing or unreadable file gives empty Properties, so the fields fall back to "",
            // port 443 and not fixed.
            Properties prop = (Properties) SPFileUtil.readObject(_context, CACHE_LOGIN);
            if (prop == null)
                prop = new Properties();
            vpn_host = prop.getProperty("vpn_host", "");
            vpn_port = SPStringUtil.propOptInt(prop, "vpn_port", 443);
            vpn_sni = prop.getProperty("vpn_sni", "");
            // Only the exact string "1" counts as true.
            vpn_ip_fixed = prop.getProperty("vpn_ip_fixed", "").equals("1");
            SPLibBridge.setVpnAddress(vpn_host, vpn_port, vpn_sni,
                    vpn_ip_fixed);

            this.username = SPTripleDes.decrypt(prop.getProperty("username", ""));
            this.password = SPTripleDes.decrypt(prop.getProperty("password", ""));
            this.authsvr = (SPAuthServerInfo) SPFileUtil.readObject(_context, CACHE_AUTHSVR);
            if (this.authsvr == null)
                this.authsvr = new SPAuthServerInfo();

            this._me = (SPUserInfo) SPFileUtil.readObject(_context, CACHE_ME);
            if (this._me == null)
                this._me = new SPUserInfo();
            // Relinks the reloaded user to the reloaded auth server so both refer to one object.
            this._me.authsvr = this.authsvr;
            SPUserDataInfo userdata = (SPUserDataInfo) SPFileUtil.readObject(_context, CACHE_USERDAT);
            if (userdata == null)
                userdata = new SPUserDataInfo();
            // setUserdata also overwrites vpn_ip_fixed with portalInfo.vpnIPFixed and runs
            // resetSessionData, so a cached logged-in user reaches the bridge during load.
            this.setUserdata(userdata);
        }
        // Records the current build time after every save or load, so the next init comparison
        // matches and loads the caches.
        final SharedPreferences settings_sportal = _context.getSharedPreferences("sportal", Context.MODE_PRIVATE);
        Editor editor = settings_sportal.edit();
        editor.putLong("app_build_time", SPSystemUtil.getAppPackTime(_context));
        editor.apply();
    }

    /**
     * Re-sends session data even when the singleton already existed and init did not run again.
     */
    public static PortalSession restore(Context context) {
        final PortalSession instance = instance(context);
        instance.resetSessionData();
        return instance;
    }

    public static void setHaFloatPort(String host, int port) {
        floatingHost = host;
        floatingPort = port;
    }

    public static void setHaVpnAddress(String host, int port) {
        if (!TextUtils.isEmpty(host)) {
            setHaVpnAddress(host, port, false);
        }
    }

    /**
     * Updates the fields and the bridge only for a positive port, a non-empty host and an endpoint
     * that differs; otherwise force re-sends the current values. For example, at a:443, calling
     * (a, 443, false) does nothing, and (a, 443, true) sends a:443 again. The sni is never
     * touched.
     */
    public static void setHaVpnAddress(String host, int port, boolean force) {
        if (port > 0
                && !TextUtils.isEmpty(host)
                && (!SPStringUtil.equals(vpn_host, host) || vpn_port != port)) {
            vpn_host = TextUtils.isEmpty(host) ? "" : host;
            vpn_port = port;
            SPLibBridge.setHaVpnAddress(vpn_host, vpn_port);
        } else if (force) {
            SPLibBridge.setHaVpnAddress(vpn_host, vpn_port);
        }
    }

    public static void setVpnAddress(String host, int port, String sni) {
        setVpnAddress(host, port, sni, false);
    }

    public static void setVpnAddress(String host, int port, String sni, boolean force) {
        setVpnAddress(host, port, sni, force, false);
    }

    /**
     * Like setHaVpnAddress, but a change of sni alone also counts as a change. ipFixed goes to the
     * bridge but is not saved in vpn_ip_fixed.
     */
    public static void setVpnAddress(String host, int port, String sni, boolean force, boolean ipFixed) {
        if ((port > 0 && !TextUtils.isEmpty(host))
                && (!SPStringUtil.equals(vpn_host, host) || vpn_port != port || !SPStringUtil.equals(vpn_sni, sni))) {
            vpn_host = TextUtils.isEmpty(host) ? "" : host;
            vpn_port = port;
            vpn_sni = sni;
            SPLibBridge.setVpnAddress(vpn_host, vpn_port, vpn_sni, ipFixed);
        } else if (force) {
            SPLibBridge.setVpnAddress(vpn_host, vpn_port, vpn_sni,
                    ipFixed);
        }
    }

    /**
     * setLogin(null, null) clears the user and writes the empty state through persist(true);
     * deletePersistence then removes those files.
     */
    public void cleanup() {
        SPNCServiceManagement.stopNC(_context);
        this.setLogin(null, null);
        this.deletePersistence();
    }

    public void flushIPHost() {
        _iphostCache.flushCache(_userdata.iphosts);
    }

    public boolean isLogin() {
        return _me.uid > 0;
    }

    public boolean isTunnelEnable() {
        return SPLibBridge.isTunnelEnabled();
    }

    /**
     * Returns "" unless a user is logged in.
     */
    public String makeLoginJSon() {
        if (_me.uid > 0) {
            return LoginReq.makeLoginJSon(this.authsvr.id,
                    this.authsvr.sub_id, this.authsvr.sub_type,
                    this.username, password, vpn_host, true,
                    this._me.ticketstr, this._loginExtras);
        }
        return "";
    }

    public SPUserInfo me() {
        return this._me;
    }

    /**
     * Returns null when logged out. Note that uid comes from _userdata, not _me. Extra values
     * become strings and null opt results are skipped; JSONObject.NULL is non-null and is kept as
     * its string form.
     */
    public SPOnlineInfo onlineInfo() {
        if (isLogin()) {
            final SPOnlineInfo info = new SPOnlineInfo();
            info.vpn_host = vpnHost();
            info.vpn_port = vpnPort();
            info.auth_server = authsvr.name;
            info.uid = this._userdata.uid;
            info.username = this.username;
            if (_me.extra != null) {
                final Iterator<String> iter = _me.extra.keys();
                for (; iter.hasNext(); ) {
                    final String k = iter.next();
                    final Object v = _me.extra.opt(k);
                    if (v != null) {
                        info.extra.put(k, v.toString());
                    }
                }
            }
            return info;
        }
        return null;
    }

    public void resetSessionData() {
        if (_me.uid > 0) {
            final Properties session = new Properties();
            session.put("eid", String.valueOf(_me.eid));
            session.put("username", this._me.username);
            session.put("auth_type", String.valueOf(this._me.authsvr.sub_type));
            session.put("ticket", this._me.ticketstr);
            // A stored authJStr takes precedence; otherwise login JSON is rebuilt from the saved
            // credentials and ticket.
            if (TextUtils.isEmpty(this._me.authJStr)) {
                session.put("login_json", makeLoginJSon());
            } else {
                session.put("login_json", this._me.authJStr);
            }
            // Inverted flag: noBlockHeaderEnabled true sends "0".
            session.put("tunnel_block_tlv", this._userdata.noBlockHeaderEnabled ? "0" : "1");
            session.put("sslsmx_cipher", this._userdata.smxAlgCipher);
            // When hookDisabled is set, both net_hook_enable and vspace_enable are "0" whatever
            // the user data says.
            if (hookDisabled.get()) {
                session.put("net_hook_enable", "0");
                session.put("vspace_enable", "0");
            } else {
                // "1" when at least one proxy service is configured.
                session.put("net_hook_enable",
                        _userdata.proxySvcList.size() > 0 ? "1" : "0");
                session.put("vspace_enable",
                        _userdata.policy.vspaceEnable ? "1" : "0");
            }
            session.put("proto_version", _userdata.proto_version);

            // Bypass lists are sent before the user data on every logged-in push.
            SPLibBridge.setBypass(bypassAddresses,
                    bypassPkgNames);
            // The bridge gets one list, with proxy services first and NC services after them.
            List<SPServiceInfo> merged = new ArrayList
                    <SPServiceInfo>();
            merged.addAll(_userdata.proxySvcList);
            merged.addAll(_userdata.ncSvcList);
            SPLibBridge.setUserData(_me.uid, session,
                    merged, _userdata.iphosts, _userdata.policy, _userdata.loads, proxyServerOption);

            flushIPHost();
        } else {
            (new Thread() {
                public void run() {
                    SPLibBridge.setUserData(0, null, null, null,
                            null, null, null);
                }
            }).start();
        }
    }

    /**
     * Copies into the existing _me so references to it stay valid. A null info resets _me to a
     * blank user, empties the service and host lists, and clears the bridge. A non-null info does
     * not push to the bridge here. Both paths end by saving.
     */
    public void setLogin(SPUserInfo info, SPLiteBundle extras) {
        this.loginBrokerReq = null;
        if (null != info) {
            this._loginExtras = extras == null ? new SPLiteBundle()
                    : extras;
            this._me.copyFrom(info);
        } else {
            this._me.copyFrom(new SPUserInfo());
            this._userdata.iphosts.clear();
            this._userdata.proxySvcList.clear();
            this._userdata.ncSvcList.clear();
            this.resetSessionData();
        }
        this.persist(true);
    }

    /**
     * Returns the requested value, not the bridge's result. That result goes to startOrStopNC only
     * when package NC is enabled and NC services exist.
     */
    public boolean setTunnelEnable(boolean enable) {
        final boolean changed = SPLibBridge.setTunnelEnabled(enable);
        if (_userdata.policy.pkgappNCEnable && _userdata.ncSvcList.size() > 0) {
            SPNCServiceManagement.startOrStopNC(_context, changed, true, true);
        }
        return enable;
    }

    /**
     * A null argument becomes an empty SPUserDataInfo, so later code can dereference _userdata.
     */
    public void setUserdata(SPUserDataInfo userdata) {
        this._userdata = userdata == null ? new SPUserDataInfo() : userdata;
        vpn_ip_fixed = portalInfo.vpnIPFixed;
        resetSessionData();
    }

    public SPUserDataInfo userdata() {
        return this._userdata;
    }
}
