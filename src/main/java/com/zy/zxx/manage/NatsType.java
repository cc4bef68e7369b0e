/*
 * Describes the generic type NATSReplyBean<type> so Gson can parse a reply whose data has the
 * payload type; new NatsType(Foo.class) stands for NATSReplyBean<Foo>.
 */
package com.zy.zxx.manage;

import com.zy.zxx.service.net.bean.NATSReplyBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class NatsType implements ParameterizedType {
    private Type type;

    public NatsType(Type type) {
        this.type = type;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{type};
    }

    @Override
    public Type getRawType() {
        return NATSReplyBean.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
