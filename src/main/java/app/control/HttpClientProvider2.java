package app.control;

import org.apache.http.client.HttpClient;

/**
 * HTTP 客户端提供者接口
 * 用于管理 HTTP 客户端连接和状态
 */
public interface HttpClientProvider2 {

    /**
     * 检查 HTTP 客户端是否就绪
     *
     * @return true 表示就绪，false 表示未就绪
     */
    boolean isClientReady();

    /**
     * 获取 HTTP 客户端实例
     *
     * @return HTTP 客户端实例
     */
    HttpClient getHttpClient();
}
