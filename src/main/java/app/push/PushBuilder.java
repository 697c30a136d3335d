/*
 * Collects push-service settings through chained setters that each return the same builder, and
 * detects the device ROM on construction. authorize() joins the key and secret into the
 * authorization string and then asks PushManager to bind the stored alias. PushManager.init
 * creates the instance it keeps statically, and PushManager and PushLog read its enabled flag and
 * ROM type.
 */
package app.push;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.drarezo.push.RomType;

import app.pushcore.PushUtils;

public class PushBuilder {
    /**
     * Read by PushManager.isReady; while false, PushLog drops every message.
     */
    public boolean enabled;

    public String rootUrl;
    /**
     * 推送服务的appKey
     */
    public String baseAppkey;
    /**
     * 推送服务的masterSecret
     */
    public String masterSecret;

    /**
     * 小米推送 appid，appkey
     */
    public String miAppid;
    public String miAppkey;

    public Context context;
    /**
     * 推送服务的授权
     * baseAppkey + ":" + masterSecret
     */
    public String authorization;

    public String alias;

    /**
     * Fixed at construction; chooses the bind and unbind path in PushManager.
     */
    public RomType romType;

    public String token;

    public PushBuilder(Context context) {
        this.context = context;
        this.romType = PushUtils.computeRom();
        // HMSAgent is initialised only on EMUI, and PushManager.destroy releases it under the same
        // check.
        if (romType == RomType.EMUI) {
            HMSAgent.init((Application) context.getApplicationContext());
        }
    }

    public PushBuilder setBaseAppkey(String baseAppkey) {
        this.baseAppkey = baseAppkey;
        return this;
    }

    /**
     * Set baseAppkey, masterSecret and alias first: with key "k" and secret "s" the authorization
     * becomes "k:s", and an unset value appears as "null". The bind acts on PushManager's static
     * builder, which is this object only when it came from PushManager.init.
     */
    public void authorize() {
        authorization = baseAppkey + ":" + masterSecret;
        PushManager.bind(alias);
    }

    public PushBuilder setToken(String token) {
        this.token = token;
        return this;
    }


    public String getAuthorization() {
        return authorization;
    }

    public String getBaseAppkey() {
        return baseAppkey;
    }

    public String getMasterSecret() {
        return masterSecret;
    }

    public String getToken() {
        return token;
    }

    public Context getContext() {
        return context;
    }

    public String getMiAppid() {
        return miAppid;
    }

    public String getMiAppkey() {
        return miAppkey;
    }

    public RomType getRomType() {
        return romType;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public PushBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PushBuilder setMasterSecret(String masterSecret) {
        this.masterSecret = masterSecret;
        return this;
    }

    public PushBuilder setMiApp(String miAppid, String miAppkey) {
        this.miAppid = miAppid;
        this.miAppkey = miAppkey;
        return this;
    }

    public PushBuilder setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
        return this;
    }

    /**
     * 用户标识
     *
     * @param alias 用户标识
     */
    public PushBuilder setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    @Override
    public String toString() {
        return "PushBuilder{" +
                "rootUrl='" + rootUrl + '\'' +
                ", baseAppkey='" + baseAppkey + '\'' +
                ", masterSecret='" + masterSecret + '\'' +
                ", miAppid='" + miAppid + '\'' +
                ", miAppkey='" + miAppkey + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
