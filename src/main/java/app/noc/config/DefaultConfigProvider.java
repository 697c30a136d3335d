/*
 * Supplies a lazily created singleton NocConfigProvider whose methods do nothing: a config that is
 * set is ignored, the config read back is null, and NOC is reported as disabled.
 */
package app.noc.config;

import com.obvivex.emmsdk.service.aidl.NocConfigInfo;

import app.activation.EmmCore;
import app.control.NocConfigProvider;

public class DefaultConfigProvider implements NocConfigProvider {
    public static DefaultConfigProvider instance;

    public static DefaultConfigProvider getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (DefaultConfigProvider.class) {
                if (instance == null) {
                    EmmCore.getAppContext();
                    instance = new DefaultConfigProvider();
                }
            }
        }

        return instance;
    }

    // 空实现，不执行任何操作
    @Override
    public void setNocConfig(String config) {
        // 不做任何事情
    }

    // 空实现，不返回任何配置信息
    @Override
    public NocConfigInfo getNocConfig() {
        // 返回空值
        return null;
    }

    // 空实现，始终返回false
    @Override
    public boolean isNocEnabled() {
        // 始终返回false
        return false;
    }
}
