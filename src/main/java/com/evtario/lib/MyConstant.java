/*
 * Holds shared string constants, among them the SharedPreferences file name that RetrofitManage
 * reads the server address from.
 */
package com.evtario.lib;

public class MyConstant {
    public static final String ENCRYPTION_DIR= "encrypt_esafe";
    public static final String DECRYPTION_DIR= "decrypt_esafe";
    public static final String SHARED_PRE_USER_INFO = "shared_pre_user_info";
    public static final String CHARSET_UTF8 = "UTF-8";
}
