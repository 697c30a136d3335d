/*
 * Describes one authentication server offered by the portal: its type from the AUTH_TYPE
 * constants, subtype details, credential carry-through and verification-code settings.
 * fromBrokerJSON builds an instance from one broker JSON object and returns an instance with only
 * default values when given null. SPPortalInfo calls it once for each element of its authsvrs
 * array.
 */
package com.garvira.sportal.entry;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 认证服务器
 */
public class SPAuthServerInfo implements Serializable {
    public static final long serialVersionUID = -8670277152761796986L;

    /**
     * Values stored in id; the numbering is not contiguous, jumping from 20 straight to 26 for
     * AUTH_TYPE_CERT_SIGN2.
     */
    public static final int AUTH_TYPE_LOCAL        = 0;
    public static final int AUTH_TYPE_RADIUS       = 1;
    public static final int AUTH_TYPE_LDAP         = 2;
    public static final int AUTH_TYPE_AD           = 3;
    public static final int AUTH_TYPE_OCSP         = 4;
    public static final int AUTH_TYPE_CERT         = 5;
    public static final int AUTH_TYPE_FINGER       = 6;
    public static final int AUTH_TYPE_POP3         = 7;
    public static final int AUTH_TYPE_SMTP         = 8;
    public static final int AUTH_TYPE_VCODE_SMS    = 9;
    public static final int AUTH_TYPE_HTTP         = 10;  //外部拓展
    public static final int AUTH_TYPE_DB           = 11;
    public static final int AUTH_TYPE_TOKEN_OTP    = 12;
    public static final int AUTH_TYPE_CERTPASSW    = 13;
    public static final int AUTH_TYPE_VCODE_MAIL   = 14;
    public static final int AUTH_TYPE_LANXIN       = 15; // 蓝信
    public static final int AUTH_TYPE_SECID        = 16; //数安时代
    public static final int AUTH_TYPE_IMAP         = 17;
    public static final int AUTH_TYPE_QRCODE       = 18; //idaas二维码
    public static final int AUTH_TYPE_CERT_SIGN    = 19; //证书PIN+签名认证
    public static final int AUTH_TYPE_TOKEN_OTP2   = 20; //标准时间Token
    public static final int AUTH_TYPE_CERT_SIGN2   = 26; //国家商密证书PIN+签名认证



    public int    id            = 0;  // 认证服务器类型 SPAuthServerInfo.AUTH_TYPE_???
    public String name          = "";
    public int    sub_id        = 0;  // 细类ID
    public String sub_name      = "";
    public int    sub_type      = 0;  // 细类型 (1:UKEY, 2:PFX, ……)
    public String sub_uname     = "";
    public int    sub_qrcode    = 0;  // 细类扫码认证   0.--不支持 1.--仅扫码 2.--扫码优先 3.--密码优先
    public int    sub_token     = 0;  // 细类令牌认证   0.--不支持 1.--不强制 2.--强制 
    /**
     * fromBrokerJSON never sets this field or the next two, so an instance it builds leaves all
     * three empty.
     */
    public String sub_key_container  = ""; // 证书认证密码键入时, key_container
    public String sub_key_app        = ""; // 证书认证密码键入时, key_app
    public String sub_cert_type      = ""; // 证书类型:工商、营业、组织/指定扩展域OID=1.2.86.11.7.2.1/自定义OID=(1.2.**)/认证证书/签名证书/中国CA/广东CA

    public int    carry         = 0;  // 透传方式
    public String carry_uname   = "";
    public String carry_passw   = "";

    public int    vcode_option  = 0;  // 验证码设置选项
    public String vcode_target  = ""; // 验证码发送路径



    /**
     * Every field is overwritten when jsonObj is non-null; a missing int key gives 0 and a missing
     * string key gives "", which here match the declared defaults.
     */
    public static SPAuthServerInfo fromBrokerJSON(JSONObject jsonObj) {
        SPAuthServerInfo item = new SPAuthServerInfo();
        if (jsonObj != null) {
            item.id             = jsonObj.optInt("auth_id");
            item.name           = jsonObj.optString("auth_name");
            item.sub_id         = jsonObj.optInt("auth_sub_id");
            item.sub_name       = jsonObj.optString("auth_sub_name");
            item.sub_type       = jsonObj.optInt("auth_sub_type");
            item.sub_uname      = jsonObj.optString("auth_sub_uname");
            // The JSON keys do not match the field names here: auth_qrcode_flag fills sub_qrcode
            // and auth_token_flag fills sub_token.
            item.sub_qrcode     = jsonObj.optInt("auth_qrcode_flag");
            item.sub_token      = jsonObj.optInt("auth_token_flag");
            item.carry          = jsonObj.optInt("auth_carry");
            item.carry_uname    = jsonObj.optString("auth_carry_uname");
            item.carry_passw    = jsonObj.optString("auth_carry_passw");
            item.vcode_option   = jsonObj.optInt("verify_code_option");
            // optString returns "" for a missing key, so trim never sees null; surrounding
            // whitespace in the target is dropped.
            item.vcode_target   = jsonObj.optString("verify_code_target").trim();
        }
        return item;
    }
}
