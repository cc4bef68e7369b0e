/*
 * Converts objects to and from JSON through two shared Gson instances: a plain one used only by
 * toJson, and one that skips fields marked @Expose(serialize = false), used for all parsing and
 * for toJsonForExpose. The parsing methods log failures through FLog and return null or an empty
 * list rather than throwing. getClassName turns a Type into a class name by stripping the "class "
 * prefix that Class.toString adds.
 */
package com.renvivex.utils.json;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.renvivex.log.loglib.FLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本类用于封装Gson方法, 提供对JavaBean和JSON互相转换的方法
 */
public class GsonUtils {
    private static Gson gson = new Gson();

    private static final ExclusionStrategy sExclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // 获取字段上指定类声明的注解
            Expose expose = f.getAnnotation(Expose.class);
            if (expose != null)
                // 忽略Expose(serialize = false)的字段
                return !expose.serialize();

            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    private static Gson gsonForExpose = new GsonBuilder()
            .addDeserializationExclusionStrategy(sExclusionStrategy)
            .addSerializationExclusionStrategy(sExclusionStrategy)
            .create();

    /**
     * 工具方法，序列化解析存在Exposed的Json Bean
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T model;
        try {
            model = gsonForExpose.fromJson(json, clazz);
        } catch (Exception e) {
            model = null;
            FLog.a("[error] " + json);
            FLog.e(e);
        }

        return model;
    }

    public static String toJson (Object object) {
        return gson.toJson(object);
    }

    public static String toJsonForExpose(Object object) {
        return gsonForExpose.toJson(object);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }

        // Parse errors are caught and logged inside fromJson(String, Type), which then returns
        // null, so that case yields null here rather than an empty list; this catch only sees
        // errors raised outside it.
        try {
            return fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Throwable e) {
            FLog.e(e);
            return new ArrayList<>();
        }
    }

    private static final String TYPE_NAME_PREFIX = "class ";

    public static <T> T fromJson(String json, Type type) {
        try {
            T result = gsonForExpose.fromJson(json, type);
            if (result == null) {
                String typeName = getClassName(type);
                if (typeName == null || typeName.isEmpty()) {
                    return null;
                }
            }
            return result;
        } catch (Exception e) {
            FLog.e(e);
        }
        return null;
    }

    /**
     * Example: String.class prints as "class java.lang.String" and is returned as
     * "java.lang.String"; parameterized types have no such prefix and pass through unchanged, and
     * null gives an empty string.
     */
    public static String getClassName(Type type) {
        if (type == null) {
            return "";
        }
        String className = type.toString();
        if (className.startsWith(TYPE_NAME_PREFIX)) {
            className = className.substring(TYPE_NAME_PREFIX.length());
        }
        return className;
    }
}
