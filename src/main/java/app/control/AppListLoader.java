/*
 * Contract for loading an app list through a LoaderManager, reporting ids, a failure type or
 * emptiness to AppListCallback, with queries for loaded, loading and non-empty.
 */
package app.control;

import android.app.LoaderManager;

import java.util.List;

/**
 * 应用列表加载器接口
 * 用于加载和管理应用列表数据
 */
public interface AppListLoader {

    void loadApps(LoaderManager loader, AppListCallback callback);

    boolean isLoaded();

    boolean hasApps();

    boolean isLoading();

    String getAppName(int pos);

    void reloadApps(AppListCallback callback);

    public interface AppListCallback {
        void onAppsLoaded(List<String> appIds);

        void onFailure(int type);

        void onEmpty();
    }
}
