package app.prefs2;

/**
 * What activation learnt about the platform: the address the client reaches it at (the access
 * proxy, kept as the proxy address), the EMM server behind it (the server address), tenant, the
 * identity server, the token agent's key and secret, the id token and the EMM client id. The
 * values live in the same store entries that ServerConfig reads.
 */
public final class PlatformStore extends PreferenceBase {

    public static void setServerAddress(String address) {
        ServerConfig.setProxyIp(address);
    }

    public static void setEmmServerAddress(String address) {
        ServerConfig.setServerIp(address);
    }

    public static void setTenantId(String tenantId) {
        ServerConfig.setTenantId(tenantId);
    }

    public static void setIdsServerAddress(String address) {
        ServerConfig.setIdsServerAddress(address);
    }

    public static void setTokenAgentKey(String key) {
        ServerConfig.setAppKey(key);
    }

    public static void setTokenAgentSecret(String secret) {
        ServerConfig.setAppSecret(secret);
    }

    public static void setIdToken(String idToken) {
        ServerConfig.setIdToken(idToken);
    }

    public static String getEmmClientId() {
        return store.getString("emm_client_id");
    }

    public static void setEmmClientId(String clientId) {
        store.putString("emm_client_id", clientId);
    }
}
