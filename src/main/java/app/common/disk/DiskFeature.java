package app.common.disk;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.result.Result;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.sysconfig.ServerInfoResult;
import com.drarezo.sysconfig.SysConfigLiveData;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.bean.ConfigBean;
import com.branoro.web.impl.IApplicationImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.rest.client.builder.HttpClientBuilder;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's feature switches and settings as the server hands them out: entries of a code (module)
 * whose value is a JSON object of keys. Each object entry is kept in ConfigBean under
 * "sys_config_" + code (where IApplicationImpl.getSysConfigValue reads it too) and published to
 * observers. The net disk is on when the "lenovo_online_disk" entry says so.
 */
public class DiskFeature {

    public static final String NET_DISK_CODE = "lenovo_online_disk";

    /** The server's configuration endpoint. */
    public interface ConfigRestClient {
        @GET("/muc/v5/sys/config/scope")
        Observable<Result<List<ServerInfoResult>>> getServersScope(@Query("platform") String platform,
                                                                   @Query("appKey") String appKey,
                                                                   @Query("version") String version);
    }

    private static volatile DiskFeature instance;
    private static volatile ConfigRestClient service;

    private final SysConfigLiveData liveData = new SysConfigLiveData(new HashMap<String, JsonObject>());

    protected DiskFeature() {
    }

    public static DiskFeature getInstance() {
        if (instance == null) {
            synchronized (DiskFeature.class) {
                if (instance == null) {
                    instance = new DiskFeature();
                }
            }
        }
        return instance;
    }

    public static DiskFeature instance() {
        return getInstance();
    }

    public static ConfigRestClient getService() {
        if (service == null) {
            synchronized (DiskFeature.class) {
                if (service == null) {
                    service = new HttpClientBuilder.Builder()
                            .client(OkHttpClientFactory.newBuilder().addInterceptor(new MucRestInterceptor()))
                            .baseUrl(BuildConfigHelper.api() + "/")
                            .create(ConfigRestClient.class);
                }
            }
        }
        return service;
    }

    /** Whether the net disk is switched on ("enable" of the "lenovo_online_disk" entry is "1"/"true"). */
    public static boolean isEnabled() {
        String value = getInstance().getValue(NET_DISK_CODE, "enable");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** Keeps the server's entries and tells the observers. */
    public void saveServerInfo(List<ServerInfoResult> list) {
        if (list == null) {
            return;
        }
        for (ServerInfoResult info : list) {
            JsonElement value = info.getValue();
            if (value != null && value.isJsonObject() && !TextUtils.isEmpty(info.getCode())) {
                ConfigBean.getInstance().config(IApplicationImpl.SYS_CONFIG_PREFIX + info.getCode(), value.toString());
            }
        }
        liveData.updateConfigs(list);
    }

    /** The value of key in the entry code, or null when there is none. */
    public String getValue(String code, String key) {
        Map<String, ? extends JsonObject> map = liveData.getValue();
        JsonObject object = map == null ? null : map.get(code);
        if (object == null) {
            String json = ConfigBean.getInstance().get(IApplicationImpl.SYS_CONFIG_PREFIX + code);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public String getString(String code, String key) {
        return getValue(code, key);
    }

    public void observe(LifecycleOwner owner, Observer<? super Map<String, ? extends JsonObject>> observer) {
        liveData.observe(owner, observer);
    }
}
