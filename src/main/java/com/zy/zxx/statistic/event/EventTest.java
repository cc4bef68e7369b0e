/*
 * Builds an event through a Builder, then prints its three class names as e_n, e_a and e_c,
 * followed by each non-null public field tagged Key or Key1.
 */
package com.zy.zxx.statistic.event;

import com.zy.zxx.statistic.annotation.Key;
import com.zy.zxx.statistic.annotation.Key1;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

public class EventTest {

    public <E> EventTest createEvent(Builder<E> builder) {
        try {
            // E is read from the builder's first declared generic interface, which the anonymous
            // class in main supplies; a class without such a type argument throws here, and the
            // catch only prints the trace.
            ParameterizedType pt = (ParameterizedType) builder.getClass().getGenericInterfaces()[0];

            Class<E> entityClazz = (Class<E>) pt.getActualTypeArguments()[0];

            // newInstance needs a no-arg constructor, which every EventObject leaf gets
            // implicitly.
            E event = builder.build(entityClazz.newInstance());

            // For vote_show_single this prints live, vote and vote_show_single; a class fewer than
            // three levels below Object prints Object or throws.
            System.out.println("e_n: " + event.getClass().getSuperclass().getSuperclass().getSimpleName());
            System.out.println("e_a: " + event.getClass().getSuperclass().getSimpleName());
            System.out.println("e_c: " + event.getClass().getSimpleName());

            // getFields includes inherited public fields, so the clazz_plan_id "1" and id "2" set
            // in main print, while the null type is skipped.
            Field[] fields = event.getClass().getFields();

            for (Field field : fields) {
                if (field.get(event) != null) {
                    if (field.isAnnotationPresent(Key.class)) {
                        Key element = field.getAnnotation(Key.class);
                        System.out.println("name: " + element.value() + ", value: " + field.get(event).toString());
                    } else if (field.isAnnotationPresent(Key1.class)) {
                        Key1 element = field.getAnnotation(Key1.class);
                        System.out.println("key: key1, name: " + element.value() + ", value: " + field.get(event).toString());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        // Returns this even after a failure, so calls can be chained.
        return this;
    }

    public static void main(String[] args) {
        EventTest eventTest = new EventTest();

        eventTest.createEvent(new Builder<EventObject.live.vote.vote_show_single>() {
            @Override
            public EventObject.live.vote.vote_show_single build(EventObject.live.vote.vote_show_single obj) {

                obj.clazz_plan_id = "1";
                obj.id = "2";

                return obj;
            }
        });
    }
}
