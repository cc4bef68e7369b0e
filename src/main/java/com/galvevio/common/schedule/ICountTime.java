/*
 * Countdown contract: start and cancel drive it; onTick2 and onFinish2 receive its callbacks.
 */
package com.galvevio.common.schedule;

public interface ICountTime {
    void onTick2(long millisUntilFinished);

    void onFinish2();

    void start();

    void cancel();
}
