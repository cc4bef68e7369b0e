/*
 * Holds two shared Gson instances: a plain one used only by toJson, and one that honors
 * @Expose(serialize = false) in both directions and backs every parse method. Parse failures are
 * not thrown to callers; they come back as null or an empty list.
 */
package com.zentezo.paas.board.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final String TYPE_NAME_PREFIX = "class ";
    private static Gson gson = new Gson();

    private static final ExclusionStrategy sExclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose = f.getAnnotation(Expose.class);
            return expose != null && !expose.serialize();
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };
    /**
     * The strategy is registered for deserialization too, so a field marked serialize = false is
     * also left unset when parsing.
     */
    private static Gson gsonForExpose = new GsonBuilder()
            .addDeserializationExclusionStrategy(sExclusionStrategy)
            .addSerializationExclusionStrategy(sExclusionStrategy)
            .create();

    /**
     * Returns null when Gson throws, logging the offending JSON text rather than the stack trace.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T result = null;
        try {
            result = gsonForExpose.fromJson(json, cls);
        } catch (Exception e) {
            Log.e("", "[error] " + json);
        }
        return result;
    }

    public static String toJson(Object ob) {
        return gson.toJson(ob);
    }

    public static String toJsonForExpose(Object ob) {
        return gsonForExpose.toJson(ob);
    }

    public static <T> List<T> parseList(String text, Class<T> cls) {
        // Null or empty text yields a new empty list without calling Gson.
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<T>();
        }
        try {
            Type type = TypeToken.getParameterized(List.class, cls).getType();
            return GsonUtils.fromJson(text, type);
        } catch (Throwable e) {
        }
        return new ArrayList<T>();
    }

    public static <T> T fromJson(String json, Type cls) {
        T result = null;
        try {
            result = gsonForExpose.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            try {
                String clsName = getClassName(cls);
                if (clsName == null || clsName.isEmpty()) {
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Strips the "class " prefix that Class.toString adds, so "class com.a.B" becomes "com.a.B";
     * null gives "", and other Type strings pass through unchanged.
     */
    public static String getClassName(Type clz) {
        if (clz == null) {
            return "";
        }
        String result = clz.toString();
        if (result.startsWith(TYPE_NAME_PREFIX)) {
            result = result.substring(TYPE_NAME_PREFIX.length());
        }
        return result;
    }
}
