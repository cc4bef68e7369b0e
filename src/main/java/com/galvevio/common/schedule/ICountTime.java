/*
 * Countdown contract: start and cancel drive it; onCountdownTick and onCountdownFinish receive its callbacks.
 */
package com.galvevio.common.schedule;

public interface ICountTime {
    void onCountdownTick(long millisUntilFinished);

    void onCountdownFinish();

    void start();

    void cancel();
}
