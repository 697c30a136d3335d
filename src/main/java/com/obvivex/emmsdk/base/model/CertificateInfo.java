package com.obvivex.emmsdk.base.model;

/**
 * One certificate entry of the public security report (PublicSecurityUtil.getCertificateInfos).
 */
public class CertificateInfo {

    public String content1;

    public String content2;
}
