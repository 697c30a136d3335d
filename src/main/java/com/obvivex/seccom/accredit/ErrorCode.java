/*
 * Holds integer result codes as constants only. NO_ERROR is zero, and the negative codes cover
 * each value from -1 to -18 exactly once. Codes grouped as responses use positive values in the
 * hundreds and thousands. Callers compare a returned int against these names.
 */
package com.obvivex.seccom.accredit;

public class ErrorCode {
    //成功
    public static final int  NO_ERROR=0;
    //初始化错误
    public static final int INIT_ERROR_CONTEXT_IS_NULL=-2;
    /**
     * The INIT_ codes run from -2 to -5 in sequence, and -1 is declared separately below as the
     * general failure.
     */
    public static final int INIT_ERROR_APP_KEY_NOT_SET=-3;
    public static final int INIT_ERROR_APP_NOT_REGISTERED=-4;
    public static final int INIT_ERROR_NOT_FINISHED=-5;
    //操作失败
    public static final int OPER_FAIL=-1;

    //连接服务端失败
    public static final int SERVER_CONNECT_ERROR=-6;
    //EMM程序异常
    public static final int EMM_UNEXPECTED_CRASH=-7;
    //EMM未安装
    public static final int EMM_NOT_INSTALLED=-8;
    //EMM未激活
    public static final int EMM_NOT_ACTIVATED=-9;
    //EMM未登录
    public static final int EMM_NOT_LOGGEDIN=-10;

    //证书错误
    public static final int CERT_ERROR=-17;
    /**
     * This is declared between -17 and -11, so declaration order does not follow numeric order
     * among the negative codes.
     */
    public static final int ILLEGAL_IDP_ERROR=-18;
    //传入参数错误
    public static final int INVALID_PARAMETER=-11;

    // basicToken为空
    public static final int SSO_BASIC_TOKEN_IS_NULL=-12;
    //HOST登录重试次数超限
    public static final int SSO_HOST_LOGIN_RETRY_EXCEED=-13;

    /**
     * Together with -15 and -16 below, this continues the negative range after the SSO codes, and
     * no other constant reuses these values.
     */
    public static final int SSO_NOT_ACTIVE_BY_EMM=-14;

    public static final int SERVER_GET_SAG_ID_ERROR=-15;
    public static final int SERVER_GET_EMM_SERVER_ERROR=-16;

    /**
     * Application configuration codes 1006, 1008 and 1010 sit in the thousands beside the proxy
     * codes 1004 and 1005 without overlapping them.
     */
    public static final int APP_CONFIG_NULL=1006;
    // PASSTOKEN 认证失败
    public static final int APP_PASSTOKEN_VIOLATION=304;
    public static final int APP_SSO_DISABLE=1010;
    public static final int APP_CONFIG_DISABLE=1008;


    //appHost相关response错误码
    //Token不合法
    public static final int ERROR_TOKEN_ERROR=301;
    //HOST未登录
    public static final int ERROR_HOST_NOT_LOGIN=101;
    //HOST登录超时
    public static final int ERROR_HOST_LOGIN_TIMEOUT=102;
    //请求token,请求参数错误
    public static final int ERROR_REQUEST_TOKEN_ILLEGAL=103;
    //HOST去服务器获取token失败
    public static final int ERROR_GET_TOKEN_SERVER_ERROR=104;
    //faceId错误
    public static final int ERROR_FACET_ID_ERROR=106;
    //clientId错误，或者未配置该clientId
    public static final int ERROR_CLIENTID_ERROR=204;
    //获取rpToken失败
    public static final int ERROR_GET_RP_TOKEN_FAILED = 111;
    //未找到HOST
    public static final int ERROR_NO_HOST_FIND=113;
    //请求用户为空
    public static final int ERROR_REQUEST_USER_EMPTY=112;

    //passToken权限校验失败
    public static final int BEMAIL_PASSTOKEN_PERMISSIONS_FAIL= 302;
    //北向接口相关错误码
    //没有RP信息
    public static final int ERROR_NO_RP_INFO = 315;
    //方法未完成
    public static final int ERROR_FUN_NO_FINISHED = 317;
    //未认证
    public static final int ERROR_UNAUTH = 401;

    //IDS服务端错误
    public static final int ERROR_IDS_SERVER = 303;

    //EMM服务器异常
    public static final int ERROR_EMM_SERVER_EXCEPTION=311;
    //请求参数错误
    public static final int ERROR_REQ_PARAMETER =305;
    //token已过期
    public static final int ERROR_TOKEN_EXPIRED = 306;
    //ids token生成失败
    public static final int ERROR_TOKEN_GEN_FAILED=307;
    //oauth 服务调用时错误
    public static final int ERROR_OAUTH =333;
    //kerberos服务相关错误码
    public static final int ERROR_KERBEROS_EXCEPTION =344;

    //请求已过期
    public static final int PROXY_ERROR_REQUEST_EXPIRED =1004;
    //授权服务异常
    public static final int PROXY_ERROR_GRANT_SERVICE_EXCEPTION=1005;
    /**
     * This shares the value 104 with ERROR_GET_TOKEN_SERVER_ERROR, so a check against 104 matches
     * both names and the number alone cannot tell them apart.
     */
    public static final int PROXY_ERROR_PINCODE_EXPIRED =104;
    //PIN码无效
    public static final int PROXY_ERROR_INVALID_PINCODE=201;

    //用户认证失败
    public static final int PROXY_ERROR_AUTHENTICATION_FAILED=2001;

    /**
     * 3001 and 3002 are the only codes in the three-thousands.
     */
    public static final int PROXY_ERROR_USER_NOT_EXIST=3001;
    public static final int PROXY_ERROR_INVALID_CREDENTIAL =3002;



}
