/*
 * Static helpers that join the remote navigation calls with the navigation data stored through
 * MucCoreImpl. The remote queries run on the io scheduler and deliver results on the Android main
 * thread. The first two helpers only return the stream, so nothing is requested until the caller
 * subscribes. The local helpers just delegate.
 */
package com.drarezo.main.utils;

import com.drarezo.log.MLog;
import com.drarezo.muc.core.MucCoreImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NavigationBean {

    /**
     * 获取服务端导航信息
     *
     * @return 服务端导航信息
     */
    public static Observable updateNavigationVersion() {
        // Returns a raw Observable whose emitted value is the List<ServiceMenuInfo> from
        // NavigationRestHelper.
        return NavigationRestHelper.getInstance().queryUserNavInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取服务端导航版本号
     */
    public static Observable checkNavigationVersion() {
        return NavigationRestHelper.getInstance().queryUserNavTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void updateNavigation(String version,String navigation) {
        MucCoreImpl.saveNavigation(version,navigation);
    }

    /**
     * 查询本地导航信息
     * @return 本地导航信息
     */
    public static String queryNavigation() {
        return MucCoreImpl.queryNavigation();
    }

    /**
     * 是否应更新导航栏
     */
    public static boolean isNavigationUpdate(String serviceVersion){
        return MucCoreImpl.checkNavigationVersion(serviceVersion);
    }

    /**记录保存到本地
     */
    public static void saveNavigation(String navigation){
        // Passes null as the version, unlike updateNavigation, which stores the version it is
        // given.
        MucCoreImpl.saveNavigation(null,navigation);
    }

    /**清除本地导航信息
     */
    public static void clearNavigation(){
        MucCoreImpl.clearNavigation();
    }

    /**
     * 更新导航栏版本号
     */
    public static void checkNavigationInfoVersion() {
        // Subscribes at once and discards the result. Errors are only logged through MLog.e.
        NavigationRestHelper.getInstance().queryUserNavDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, MLog::e);
    }
}
