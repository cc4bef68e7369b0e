/*
 * Keeps values in a HashMap keyed by boxed int and offers them through the IContainer operations,
 * plus bulk copy and raw map access. The constructor is private, so instances come only from
 * create, and copy builds a new instance that holds the same mappings. Every public method first
 * asks PatchProxy whether a patch replaces it. When the result reports isSupported, that result is
 * returned and the normal body is skipped.
 */
package com.galvevio.base.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器
 */


public class Cargo implements IContainer{
    /**
     * clone goes through copy instead of Object.clone, so the result gets its own HashMap while
     * the value objects stay shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Cargo copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 350, new Class[0], Cargo.class);
        if (result.isSupported) {
            return (Cargo) result.result;
        }
        Cargo cargo = Cargo.create();
        // putAll copies key-value references, so a later put on either Cargo doesn't show in the
        // other; mutable values are still shared by both.
        cargo.putAll(this.values);
        return cargo;
    }

    public static ChangeQuickRedirect redirect;
    /**
     * Created in the constructor and never reassigned, so the methods below don't check it for
     * null.
     */
    private HashMap<Integer, Object> values;

    public static Cargo create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 344, new Class[0], Cargo.class);
        if (result.isSupported) {
            return (Cargo) result.result;
        }
        return new Cargo();
    }

    private Cargo() {
        values = new HashMap<>();
    }

    @Override
    public void put(int key, Object value) {
        if (PatchProxy.proxy(new Object[]{new Integer(key), value}, this, redirect, false, 345, new Class[]{Integer.TYPE, Object.class}, void.class).isSupported) {
            return;
        }
        values.put(new Integer(key), value);
    }

    @Override
    public Object get(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key)}, this, redirect, false, 346, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return values.get(new Integer(key));
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 347, new Class[0], void.class).isSupported) {
            return;
        }
        values.clear();
    }

    @Override
    public boolean containsKey(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key)}, this, redirect, false, 348, new Class[]{Integer.TYPE}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return values.containsKey(new Integer(key));
    }

    public void putAll(Map<Integer, Object> another) {
        if (PatchProxy.proxy(new Object[]{another}, this, redirect, false, 349, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // A null map is ignored and the current mappings stay as they are; for a duplicate key the
        // incoming value replaces the old one.
        if (another != null) {
            values.putAll(another);
        }
    }

    /**
     * Returns the live backing map, not a copy, so changes made through it show up in get and
     * containsKey.
     */
    public Map<Integer, Object> getMap() {
        return values;
    }
}
