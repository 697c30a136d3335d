package app.audit.util;

/**
 * Preference keys, flag values and result codes for the audit module. Codes are plain ints: 100
 * means success, 101 failure, 0 none.
 */
public class AuditConfig {
    public static final String HEX_CHARS = "0123456789abcdef";
    public static final String FIXED_KEY = "fixedkey";
    public static final String USE_FIXED_KEY = "usefixedkey";
    public static final String ENCRYPT_KEY_INFO = "encryptkey_info";
    public static final String ENABLE_SANDBOX_INFO = "enable_sandbox_info";
    public static final String ENABLE_SANDBOX_FLAG = "enable_sandbox_flag";
    public static final String ENABLE_UPLOAD_AUDIT_LOG = "enableUploadAuditLog";
    public static final String EXAMINE_CYCLE = "examineCycle";
    public static final String EXAMINE_TIME = "examineTime";
    public static final String AUDIT_TYPE = "auditType";
    public static final String UPLOAD_ONLY_WIFI = "uploadOnlyWiFi";
    public static final String QQ_WECHAT_AUDIT_TYPE = "qq_wechat_audit_type";
    /**
     * Audit type values. Flag values are 1 for enabled and 0 for disabled.
     */
    public static final int TYPE_MAIN = 1;
    public static final int TYPE_SECOND = 2;
    public static final String UPLOAD_WIFI_ONLY_KEY = "audit_upload_wifi_only";
    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;
    public static final int CODE_SUCCESS = 100;
    public static final int CODE_NONE = 0;
    public static final int CODE_FAILED = 101;
    public static final int STATE_ACTIVE = 1;

}
