/*
 * Declares state strings "0", "1" and "2", an asynchronous queryState reporting a boolean, and
 * synchronous on and off checks.
 */
package app.control;

/**
 * 状态查询接口，提供系统状态的查询和管理功能
 */
public interface StateQuery {

    String STATE_1 = "1";
    String STATE_0 = "0";
    String STATE_2 = "2";

    /** 状态回调接口 */
    interface StateCallback {

        /**
         * 状态查询回调方法
         */
        void onStateChanged(boolean isActive);
    }

    /** 查询状态（异步） */
    void queryState(StateCallback callback);

    boolean isStateOn();

    boolean isStateOff();

}
