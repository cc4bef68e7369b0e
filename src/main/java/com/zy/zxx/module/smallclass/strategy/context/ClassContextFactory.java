/*
 * Builds the ClassContext matching a class type. Each call creates a fresh CommonChannelStrategy,
 * so contexts never share user state. Example: type 1 falls to default and yields a
 * LargeClassContext.
 */
package com.zy.zxx.module.smallclass.strategy.context;

import android.content.Context;

import com.zy.zxx.module.smallclass.annotation.ClassType;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.strategy.CommonChannelStrategy;

public class ClassContextFactory {
    private Context context;

    public ClassContextFactory(Context context) {
        this.context = context;
    }

    public ClassContext createContext(int type, User user) {
        ClassContext context;
        // The local variable shadows the field, so the Android context must be read as
        // this.context.
        CommonChannelStrategy strategy = new CommonChannelStrategy(user);
        // 0：一对一，2：小班，其他：大班
        switch (type) {
            case ClassType.ONE2ONE:
                context = new OneToOneClassContext(this.context, strategy);
                break;
            case ClassType.SMALL:
                context = new SmallClassContext(this.context, strategy);
                break;
            default:
                context = new LargeClassContext(this.context, strategy);
                break;
        }
        return context;
    }
}
