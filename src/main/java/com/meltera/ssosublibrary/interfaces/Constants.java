package com.meltera.ssosublibrary.interfaces;

/**
 * Defines the constants used for intent filters.
 * <p/>
 */
public interface Constants {
    /**
     * Host与Rp之间用于get token的Action
     */
    public static final String ACTION_REQUEST_TOKEN =
            "com.meltera.ACTION_REQUEST_TOKEN";

    /**
     * Host与Rp之间get token时的响应Action
     */
    public static final String ACTION_RECEIVE_TOKEN = "com.meltera.ACTION_RECEIVE_TOKEN";

    /**
     * Host与Rp之间get token对应的唤醒Action
     */
    public static final String ACTION_AWAKE = "com.meltera.ACTION_AWAKE";

    /**
     * Get token 时对应的权限
     */
    public static final String PERMISSION_REQUEST_TOKEN =
            "com.meltera.REQUEST_TOKEN_PERMISSION";

    /**
     * Get token 时的响应对应的权限
     */
    public static final String PERMISSION_RECEIVE_TOKEN =
            "com.meltera.RECEIVE_TOKEN_PERMISSION";

    /**
     * 注销请求
     */
    public static final String ACTION_RP_SLO = "com.meltera.rp.ACTION_SLO";

    /**
     * 注销请求权限
     */
    public static final String PERMISSION_SLO = "com.meltera.SLO_PERMISSION";

    /**
     * token获取成功之后host发送给rp的消息
     */
    public static final String ACTION_RP_TOKEN_RECEIVED = "com.meltera.rp.ACTION_TOKEN_RECEIVED";

    /**
     * 当前签到成功帐户的用户名
     */
    public static final String RP_USERNAME_KEY = "username";


    /**
     * 错误码code key
     */
    public static final String ERROR_KEY = "error";

    /**
     * 应用名称
     */
    public static final String APP_NAME_KEY = "app_name";

    /**
     * Facet Id
     */
    public static final String FACET_ID_KEY = "facet_id";

    /**
     * Rp Token
     */
    public static final String TOKEN_KEY = "token";

    /**
     * Tenant Id
     */
    public static final String TENANT_ID_KEY = "tenant_id";
}
