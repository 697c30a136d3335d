package app.control;

import com.obvivex.emmsdk.service.aidl.NocConfigInfo;

/**
 * NOC 配置提供者接口 提供 NOC 相关的配置信息管理
 */
public interface NocConfigProvider {

    /**
     * Takes a String, while getNocConfig returns a NocConfigInfo.
     */
    void setNocConfig(String nocConfig);

    boolean isNocEnabled();

    NocConfigInfo getNocConfig();
}
