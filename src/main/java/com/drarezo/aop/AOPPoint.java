/*
 * Holds AspectJ pointcut expressions as string constants, next to empty static methods that those
 * expressions match. Calling showInChat, showInMain, getUserInfoSuccess, loginSuccess or loginOut
 * does nothing by itself, so any effect comes from advice bound to the matching execution
 * constant.
 */
package com.drarezo.aop;

import android.app.Activity;

public class AOPPoint {
    public static final String ON_SHOW_IN_CHAT = "execution(* com.drarezo.aop.AOPPoint.showInChat(..))";
    public static final String ON_SHOW_MAIN = "execution(* com.drarezo.aop.AOPPoint.showInMain(..))";
    /**
     * These two expressions match methods in other classes, so their advice fires on those
     * classes' own calls rather than on a call into AOPPoint.
     */
    public static final String ON_FOUND_VISIBLE = "execution(* com.drarezo.found.fragment.FoundListFragment.setUserVisibleHint(..))";
    public static final String ON_APP_CREATE = "execution(* com.branoro.ConnectApplication.onCreate(..))";

    public static final String GET_USER_INFO_SUCCESS = "execution(* com.drarezo.aop.AOPPoint.getUserInfoSuccess(..))";
    public static final String ON_LOGIN_OUT = "execution(* com.drarezo.aop.AOPPoint.loginOut(..))";
    public static final String ON_LOGIN_SUCCESS = "execution(* com.drarezo.aop.AOPPoint.loginSuccess(..))";

    public static void showInChat(Activity activity) {
    }

    public static void showInMain(Activity activity) {
    }

    public static void getUserInfoSuccess(AOPUserInfo userInfo) {
    }

    public static void loginSuccess() {

    }

    public static void loginOut() {

    }
}
