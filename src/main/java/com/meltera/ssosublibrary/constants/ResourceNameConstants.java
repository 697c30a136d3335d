package com.meltera.ssosublibrary.constants;

/**
 * ResourceConstants
 * <p>资源名称常量，其值需与对应资源的命名一致
 */
public class ResourceNameConstants {
    /**
     * 默认域名的字符串资源名
     */
    public  static final String STRING_BASE_URL = "sso_host_url_string";

}
