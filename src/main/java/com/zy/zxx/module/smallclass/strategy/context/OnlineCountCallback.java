/*
 * Chains two steps. After a first operation succeeds, it queries the strategy's online count and
 * reports count < 2 to the wrapped callback. Failures from either step go straight to the wrapped
 * callback.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import com.galvevio.base.BaseCallback;

/**
 * 班级人数回调，人数少于 2 时回调 true
 */

public class OnlineCountCallback implements BaseCallback<Void> {
    /**
     * Both fields have no constructor and must be assigned before any callback fires.
     */
    OneToOneClassContext context;
    BaseCallback callback;

    @Override
    public void onSuccess(Void aVoid) {
        context.channelStrategy.queryOnlineCount(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // Example: count 1 gives true, and count 2 gives false.
                callback.onSuccess(count < 2);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });

    }

    @Override
    public void onFailure(Throwable throwable) {
        callback.onFailure(throwable);
    }
}
