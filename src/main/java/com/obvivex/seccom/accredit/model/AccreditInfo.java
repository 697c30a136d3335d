/*
 * A plain mutable holder for credit details, with an int errorCode.
 */
package com.obvivex.seccom.accredit.model;

/**
 * ClassName:AccreditInfo Fuction: 授信信息数据模型
 */
public class AccreditInfo {
        public String hostId;
        public String appPassToken;
        public String tenantId;
        public String userName;
        public int errorCode;
}
