/*
 * Holds the parameters for activating against a server, and sets idpType according to the
 * constructor used. The five-argument constructor takes a user name and sets IDP_TYPE_UEM (0). The
 * four-argument constructor leaves userName null and sets IDP_TYPE_WEWORK (1).
 */
package com.obvivex.seccom.accredit;

/**
 * ClassName: ActivationParameter
 * Fuction:  配置平台信息实体类
 */
public class ActivationParameter {
    public String userName;
    public String passCode;
    public String serverAddress;
    public String serverPort;
    public String tenantId;

    public String getUserName() {
        return userName;
    }

    public String getPassCode() {
        return passCode;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * This field is public and writable, so assigning it after construction replaces the value the
     * constructor chose.
     */
    public int idpType;
    public static final int IDP_TYPE_UEM = 0;
    public static final int IDP_TYPE_WEWORK = 1;

    public int getIdpType() {
        return idpType;
    }

    public ActivationParameter(String userName, String passCode, String serverAddress, String serverPort, String tenantId) {
        this.userName = userName;
        this.passCode = passCode;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.tenantId = tenantId;
        this.idpType = IDP_TYPE_UEM;
    }

    public ActivationParameter(String passCode, String serverAddress, String serverPort, String tenantId) {
        this.passCode = passCode;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.tenantId = tenantId;
        this.idpType = IDP_TYPE_WEWORK;
    }
}
