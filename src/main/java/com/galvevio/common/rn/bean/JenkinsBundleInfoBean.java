/*
 * Gson-mapped holder exposing the integer read from the JSON "version" key; stays 0 when absent.
 */
package com.galvevio.common.rn.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取 bundle info 实体类
 */

public class JenkinsBundleInfoBean {

    @SerializedName("version")
    private int version;

    public int getVersion() {
        return version;
    }

}
