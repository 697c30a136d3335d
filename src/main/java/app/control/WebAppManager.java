/*
 * Contract for web apps looked up by id or by name: addWebApp takes a name, url and icon url, and
 * both getWebApps and removeWebApps answer with a WebApp list through WebAppsCallback.
 */
package app.control;

import com.obvivex.emmsdk.api.model.WebApp;

import java.util.List;

/**
 * WebApp 管理器接口
 */
public interface WebAppManager {

    boolean isWebAppInstalled(String webAppId);

    void addWebApp(String webAppName, String url, String iconUrl);

    void getWebApps(WebAppsCallback callback);

    boolean isWebAppEnabled(String webAppId);

    String getWebAppUrl(String webAppName);

    void removeWebApps(WebAppsCallback callback);

    String getWebAppName(String webAppId);

    /** WebApp 查询结果回调 */
    interface WebAppsCallback {
        void onWebAppsLoaded(List<WebApp> webApps);
    }
}
