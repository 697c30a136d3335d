package app.control;

/**
 * 结果回调接口 用于异步操作的结果通知和错误处理
 */
public interface ResultCallback<T> {

    /** 成功回调：当请求操作完成时调用 */
    void onSuccess(T result);

    /** 错误回调：当操作出现异常时调用 */
    void onError(int errorCode);
}
