/*
 * The students who liked the one on the microphone.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * data is null when the reply has no "data" key.
 */
public class ConnectLikeResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * These are the ids of the students who liked the one on the microphone. The list is null,
         * not empty, when the key is missing.
         */
        @SerializedName("student_id_list")
        private List<Integer> studentIdList;

        public List<Integer> getStudentIdList() {
            return studentIdList;
        }
    }
}
