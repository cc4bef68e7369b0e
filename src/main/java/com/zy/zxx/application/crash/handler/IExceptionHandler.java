/*
 * Callbacks that ExceptionDispatcher invokes; each call is wrapped so a throwing implementation is
 * only reported.
 */
package com.zy.zxx.application.crash.handler;

public interface IExceptionHandler {
    /**
     * 未捕获异常回调
     */
    void onUncaughtException(Thread t, Throwable e, boolean isLooping);

    /**
     * 进入Looper循环回调
     */
    void onLoopStart();

    /**
     * 运行过程中发生错误回调
     */
    void onError(Throwable e);
}
