/*
 * Chains two asynchronous steps. After the first call succeeds, it queries the online count and
 * reports true to the outer callback when fewer than 17 users are online; any failure passes
 * straight through.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import com.galvevio.base.BaseCallback;

public class SmallClassOnlineCountCallback implements BaseCallback<Void> {
    BaseCallback callback;
    SmallClassContext classContext;

    @Override
    public void onSuccess(Void aVoid) {
        classContext.channelStrategy.queryOnlineCount(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // For example, 16 online gives true and 17 gives false.
                callback.onSuccess(data < 17);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void onFailure(Throwable t) {
        callback.onFailure(t);
    }
}
