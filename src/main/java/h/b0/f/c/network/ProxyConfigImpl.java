/*
 * Reads the server configuration once, copies its app key, secret and IDS server address into
 * ServerConfig, and uses the result to choose the HTTP client. getHttpClient calls isClientReady,
 * so the first client request also triggers the configuration load. The loaded map is held in a
 * static field and a loaded flag on the single shared instance.
 */
package h.b0.f.c.network;

import com.obvivex.emmsdk.api.EmmInternal;

import app.activation.EmmCore;
import app.activation.SdkApiImpl;
import app.control.HttpClientProvider2;
import app.prefs2.ServerConfig;

import java.util.HashMap;

import org.apache.http.client.HttpClient;

public class ProxyConfigImpl implements HttpClientProvider2 {
    public static ProxyConfigImpl instance;
    public boolean configLoaded = false;
    public static HashMap<String, String> configMap;

    public static ProxyConfigImpl getInstance() {
        if (instance == null) {
            synchronized (ProxyConfigImpl.class) {
                if (instance == null) {
                    instance = new ProxyConfigImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isClientReady() {
        // The load runs only once per instance: configLoaded is set even when the map comes back
        // null or empty, so a failed read is never retried.
        if (!configLoaded) {
            configMap = EmmInternal.getServerConfig(EmmCore.getAppContext());

            if (configMap != null && configMap.size() > 0) {
                if (configMap.get("idsTokenagentKey") != null) {
                    ServerConfig.setAppKey(configMap.get("idsTokenagentKey"));
                }
                if (configMap.get("idsTokenagentSecret") != null) {
                    ServerConfig.setAppSecret(configMap.get("idsTokenagentSecret"));
                }
                if (configMap.get("idsServerIp") != null && configMap.get("idsServerProtocol") != null && configMap.get("idsServerUrl") != null) {
                    ServerConfig.setIdsServerAddress(configMap.get("idsServerProtocol") + "://"
                            + configMap.get("idsServerIp") + configMap.get("idsServerUrl"));
                }
            }
            configLoaded = true;
        }
        // Ready means no map was returned at all, or the map's "EnableSAG" value is exactly
        // "true"; an empty map or any other value such as "TRUE" gives false.
        return (configMap == null || "true".equals(configMap.get("EnableSAG")));
    }

    @Override
    public HttpClient getHttpClient() {
        if (isClientReady()) {
            // The instance returned here is discarded; only the call is made before the static
            // getSecComSdk lookup.
            SdkApiImpl.getInstance();
            return SdkApiImpl.getSecComSdk().getNSCHttpClient();
        }

        SdkApiImpl.getInstance();
        // Used when the client is not ready, so requests bypass the proxy.
        return SdkApiImpl.getSecComSdk().getHttpClientWithoutProxy();
    }
}
