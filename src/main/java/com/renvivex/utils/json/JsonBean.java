/*
 * Base for JSON beans; both serializers delegate to GsonUtils, and toString reuses the plain
 * toJson, so it includes @Expose(serialize = false) fields.
 */
package com.renvivex.utils.json;

import androidx.annotation.NonNull;

/**
 * 作用: JavaBean基类，作为对每个JavaBean对象做唯一性标识
 */
public abstract class JsonBean implements JsonModel {
    /**
     * 将Object对象转换成对应的Json，并输出Json字符串
     *
     * @return Json字符串
     */
    public String toJson() {
        return GsonUtils.toJson(this);
    }

    /**
     * 将Object对象转换成对应的Json，并输出Json字符串。
     *
     * 同#toJson不同，本方法会忽略以@{@link com.google.gson.annotations.Expose}(serialize = false)
     * 注释的字段
     *
     * @return Json字符串
     */
    public String toJsonForExpose() {
        return GsonUtils.toJsonForExpose(this);
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenating with "" turns a null result into the text "null", so toString never
        // returns null.
        return "" + toJson();
    }
}
