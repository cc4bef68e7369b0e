/*
 * A ClassContext with no added behaviour. Its package-private constructor means instances come
 * from ClassContextFactory.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import android.content.Context;

import com.zy.zxx.module.smallclass.strategy.ChannelStrategy;

public class LargeClassContext extends ClassContext {
    LargeClassContext(Context context, ChannelStrategy strategy) {
        super(context, strategy);
    }

    /**
     * Adds no methods to ClassEventListener.
     */
    public interface LargeClassEventListener extends ClassEventListener {

    }
}
