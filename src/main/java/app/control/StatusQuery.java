/*
 * Four boolean status checks; EmmFacade.getPolicyFenceEnvMgr returns FenceEnvStatus.INSTANCE as
 * one.
 */
package app.control;

/**
 * 状态查询接口 用于获取各种启用状态的开关和标志位
 */
public interface StatusQuery {

    boolean isActive();

    boolean isReady();

    boolean isConnected();

    boolean isEnabledStatus();
}
