/*
 * Single readiness query; EmmFacade.getSecurityManager returns one from getAppApi.
 */
package app.control;

/**
 * 服务检测接口
 * 用于查询服务状态
 */
public interface ServiceCheck {

    boolean isServiceReady();
}
