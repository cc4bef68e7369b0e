/*
 * Turns an entity filled in by a Builder into a flat event map. build finds the entity class
 * through reflection, creates and fills it, names the event from the entity's class hierarchy and
 * copies tagged public fields into the inherited ActionMap as strings. Any reflection failure is
 * printed, and the event is returned with whatever was set before the failure.
 */
package com.zy.zxx.statistic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.statistic.action.ActionMap;
import com.zy.zxx.statistic.annotation.Key;
import com.zy.zxx.statistic.annotation.Key1;
import com.zy.zxx.statistic.annotation.Key2;
import com.zy.zxx.statistic.annotation.Key3;
import com.zy.zxx.statistic.annotation.Key4;
import com.zy.zxx.statistic.annotation.Key5;
import com.zy.zxx.statistic.annotation.Key6;
import com.zy.zxx.statistic.annotation.Key7;
import com.zy.zxx.statistic.event.Builder;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

public class Event extends ActionMap<Event> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public <E> Event build(Builder<E> builder) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 10076, new Class[]{Builder.class}, Event.class);
        if(patchProxyResult.isSupported) {
            return (Event) patchProxyResult.result;
        } else {
            try {
                // the entity type is the builder's first generic interface argument
                ParameterizedType pt = (ParameterizedType)builder.getClass().getGenericInterfaces()[0];
                // The builder's class must itself implement a parameterized interface as its first
                // interface, with a concrete class as the argument. A lambda, a raw implementation
                // or a type variable makes one of these casts fail, and the catch below then
                // returns the event still empty. The entity also needs an accessible no-argument
                // constructor for newInstance.
                Class<E> entityClass = (Class)pt.getActualTypeArguments()[0];
                E entity = entityClass.newInstance();
                entity = builder.build(entity);
                // Names come from three levels of the entity's class hierarchy. For an entity
                // Click extending Home extending Page, the class becomes "Page", the action "Home"
                // and the name "Click". An entity that extends Object directly gets null from the
                // second getSuperclass and throws here.
                this.setEventClass(((Class)entity.getClass().getSuperclass().getSuperclass()).getSimpleName());
                this.setEventAction(((Class)entity.getClass().getSuperclass()).getSimpleName());
                this.setEventName(((Class)entity.getClass()).getSimpleName());
                // getFields returns only public fields, inherited ones included, so non-public
                // fields are never reported even when annotated; null fields are skipped.
                Field[] fields = entity.getClass().getFields();
                int total = fields.length;

                for(int i = 0; i < total; ++i) {
                    Field field = fields[i];
                    if(field.get(entity) != null) {
                        // Only the first matching annotation, in this order, counts. Key writes a
                        // top-level key, while KeyN writes the annotation value under group "kN",
                        // so a field tagged Key2("question_id") lands under "k2".
                        if(field.isAnnotationPresent(Key.class)) {
                            this.put(field.getAnnotation(Key.class).value(), field.get(entity).toString());
                        } else if(field.isAnnotationPresent(Key1.class)) {
                            this.put("k1", field.getAnnotation(Key1.class).value(), field.get(entity).toString());
                        } else if(field.isAnnotationPresent(Key2.class)) {
                            this.put("k2", field.getAnnotation(Key2.class).value(), field.get(entity).toString());
                        } else if(field.isAnnotationPresent(Key3.class)) {
                            this.put("k3", field.getAnnotation(Key3.class).value(), field.get(entity).toString());
                        } else if(field.isAnnotationPresent(Key4.class)) {
                            this.put("k4", field.getAnnotation(Key4.class).value(), field.get(entity).toString());
                        } else if(field.isAnnotationPresent(Key5.class)) {
                            this.put("k5", field.getAnnotation(Key5.class).value(), field.get(entity).toString());
                        } else if(field.isAnnotationPresent(Key6.class)) {
                            this.put("k6", field.getAnnotation(Key6.class).value(), field.get(entity).toString());
                        } else if(field.isAnnotationPresent(Key7.class)) {
                            this.put("k7", field.getAnnotation(Key7.class).value(), field.get(entity).toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }
    }
}
