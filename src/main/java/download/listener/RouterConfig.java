package download.listener;

import lib.download.core.DbHelper;

import java.util.List;

/**
 * 路由配置
 */
public interface RouterConfig {
    /**
     * 获取路由名称
     *
     * @return 路由名称
     */
    String getName();

    /**
     * 获取该路由全部provider的参数
     *
     * @return 该路由全部provider的参数
     */
    List<Class<? extends DbHelper.ProviderSpec>> getProviders();
}
