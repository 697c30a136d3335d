package com.branoro.bean;

import com.branoro.type.AppSortMode;

import org.greenrobot.eventbus.EventBus;

/**
 * The app page's settings: how the apps are sorted (kept in the app's configuration; one grid
 * until the user chooses otherwise).
 */
public class AppBean {

    private static final String KEY_SORT_MODE = "app_sort_mode";

    private static volatile AppBean sInstance;

    private AppBean() {
    }

    public static AppBean getInstance() {
        if (sInstance == null) {
            synchronized (AppBean.class) {
                if (sInstance == null) {
                    sInstance = new AppBean();
                }
            }
        }
        return sInstance;
    }

    public AppSortMode getMode() {
        String mode = ConfigBean.getInstance().get(KEY_SORT_MODE, AppSortMode.CATEGORY_NONE.name());
        try {
            return AppSortMode.valueOf(mode);
        } catch (IllegalArgumentException e) {
            return AppSortMode.CATEGORY_NONE;
        }
    }

    /** Stores the mode and tells the app page. */
    public void setMode(AppSortMode mode) {
        if (mode == null || mode == getMode()) {
            return;
        }
        ConfigBean.getInstance().config(KEY_SORT_MODE, mode.name(), true);
        EventBus.getDefault().post(mode);
    }
}
