/*
 * Process-wide registry of sessions keyed by SPSecIDUID.key(), plus the active account's UID,
 * persisted to secid_uinfo.bin. load fills the map once from that file, decrypting the session
 * list through SPLibBridge and importing a legacy single-user entry; store writes back only online
 * sessions that have a username. get finds or creates sessions, getOneEx prefers the active
 * account, and remove saves right away. instance lazily creates the shared object under a class
 * lock.
 */
package com.garvira.sportal.secid;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.sportal.jni.SPLibBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPSecIDSessionBox {
    public static SPSecIDSessionBox _instance = null;

    /**
     * Username given to a legacy entry that has none.
     */
    public static String mSingleUsername;

    public SPSecIDUID activedUID = null;
    public Map<String, SPSecIDSession> sessions = new HashMap<String, SPSecIDSession>();

    public SPSecIDSessionBox() {
    }

    public static synchronized SPSecIDSessionBox instance() {
        if (_instance == null) {
            _instance = new SPSecIDSessionBox();
        }

        return _instance;
    }

    /**
     * With only_valid, returns an existing online session or null; otherwise an unseen non-empty
     * key gets a new registered session, taking the UID's auth id and name when its user info has
     * none. An empty key with nothing stored gives null.
     */
    public SPSecIDSession get(SPSecIDUID userid, boolean only_valid) {
        String key = userid.key();
        SPSecIDSession session = sessions.get(key);

        if (only_valid) {
            if (session == null || !session.isOnline()) {
                session = null;
            }
        } else {
            if (session == null && !TextUtils.isEmpty(key)) {
                session = new SPSecIDSession(userid);

                if (!TextUtils.isEmpty(session.userid.authId) && TextUtils.isEmpty(session.userinfo.secAuthId)) {
                    session.userinfo.secAuthId = session.userid.authId;
                    session.userinfo.secAuthName = session.userid.authName;
                }

                sessions.put(key.toString(), session);
            }
        }

        return session;
    }

    public void remove(Context context, String devid, SPSecIDUID userid) {
        // The file is written only when a session was actually removed.
        SPSecIDSession session = sessions.remove(userid.key());
        if (session != null) {
            store(context, devid);
        }
    }

    public SPSecIDUID getActive() {
        return activedUID;
    }

    public SPSecIDSession getOneEx() {
        SPSecIDSession session = null;

        if (activedUID != null) {
            session = sessions.get(activedUID.key());
        }

        // Falls back to the first session in HashMap order, which is arbitrary, when no active UID
        // is set or it has no session.
        if (session == null) {
            Iterator<SPSecIDSession> iterator = sessions.values().iterator();

            if (iterator.hasNext()) {
                session = iterator.next();
            }
        }

        return session;
    }

    public void setActive(SPSecIDUID uid) {
        this.activedUID = uid;
    }

    public void removeCurSession() {
        String key = getActive().key();

        if (sessions != null) {
            // Not persisted; the file keeps the session until the next store.
            sessions.remove(key);
        }
    }

    public void load(Context context, String devid) {
        // Runs only while the map is empty, so a second load in the same process does nothing.
        if (sessions.isEmpty()) {
            JSONObject jsonobj = SPJSONUtil.parseObject((String) SPFileUtil.readObject(context, "secid_uinfo.bin"));

            sessions.clear();
            {
                // 1. 加载旧版本文件格式
                String info = jsonobj.optString("userinfo");
                // The legacy field is decrypted with a different last argument than the list,
                // parsed with the device id, and kept only if online; any failure drops it
                // silently.
                String userinfo2 = SPLibBridge.encryptString(false, info, "YOUR_SECID_STORE_KEY", "");

                try {
                    SPSecIDUserInfo uinfo = SPSecIDUserInfo.parse(SPJSONUtil.parseObject(userinfo2), devid);
                    if (TextUtils.isEmpty(uinfo.username)) {
                        uinfo.username = mSingleUsername;
                    }

                    SPSecIDSession session;
                    if (TextUtils.isEmpty(uinfo.secAuthId) && TextUtils.isEmpty(uinfo.secAuthName)) {
                        session = new SPSecIDSession(uinfo);
                    } else {
                        session = new SPSecIDSession(uinfo, uinfo.secAuthId, uinfo.secAuthName);
                    }

                    if (session.isOnline()) {
                        sessions.put(session.key(), session);
                    }
                } catch (Exception e) {
                }
            }

            // 2. 加载活动用户
            activedUID = SPSecIDUID.fromJSON(jsonobj.optJSONObject("actived_uid"));

            // 3. 加载UID身份
            {
                String userinfos = SPLibBridge.encryptString(false, jsonobj.optString("userinfos"), "YOUR_SECID_STORE_KEY", "sm4");
                JSONArray jsonarr = SPJSONUtil.parseArray(userinfos);
                // List entries load after the legacy one and replace it when keys match; unlike
                // the legacy path, offline entries are kept here.
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonuserinfo = jsonarr.optJSONObject(i);

                    SPSecIDUserInfo userinfo = SPSecIDUserInfo.parse(jsonuserinfo, devid);
                    SPSecIDSession session;

                    if (TextUtils.isEmpty(userinfo.secAuthId)) {
                        session = new SPSecIDSession(userinfo);
                    } else {
                        session = new SPSecIDSession(userinfo, userinfo.secAuthId, userinfo.secAuthName);
                    }

                    sessions.put(session.key(), session);
                }
            }
        }
    }

    public void store(Context context, String devid) {
        // 1. 保存身份信息
        JSONArray jsonarr = new JSONArray();
        // Offline or unnamed sessions are skipped, so a session without tokens disappears from the
        // file on the next store.
        for (SPSecIDSession session : sessions.values()) {
            if (!session.isOnline())
                continue;  // 无效的会话

            if (TextUtils.isEmpty(session.userinfo.username)) {
                continue;  // 空用户名
            }

            // Writing the UID's auth id and name into the user info lets load rebuild the session
            // with them.
            if (!TextUtils.isEmpty(session.userid.authId) && TextUtils.isEmpty(session.userinfo.secAuthId)) {
                session.userinfo.secAuthId = session.userid.authId;
                session.userinfo.secAuthName = session.userid.authName;
            }

            jsonarr.put(session.userinfo.toJSON(devid));
        }

        String userinfos = SPJSONUtil.toString(jsonarr);
        // Same key string and sm4 mode that load uses to read the list.
        userinfos = SPLibBridge.encryptString(true, userinfos, "YOUR_SECID_STORE_KEY", "sm4");

        // 2. 存储到持久文件
        JSONObject jsonobj = new JSONObject();
        SPJSONUtil.put(jsonobj, "userinfos", userinfos);

        // 3. 保存活动用户
        if (activedUID != null) {
            // Without an active UID no actived_uid key is written, and load then passes null to
            // fromJSON.
            SPJSONUtil.put(jsonobj, "actived_uid", activedUID.toJSON());
        }

        SPFileUtil.writeObject(context, "secid_uinfo.bin", SPJSONUtil.toString(jsonobj));
    }
}
