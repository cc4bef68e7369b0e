/*
 * One page of a list from the servers.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * T is erased at run time, so Gson fills list with T objects only when it is given the full
 * parameterized type; with the raw class it gives maps.
 */
public class PaginationResultBean<T> extends ResultBean {
    @SerializedName("data")
    private Page<T> data;

    public Page<T> getData() {
        return data;
    }

    public static class Page<T> {
        @SerializedName("list")
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
