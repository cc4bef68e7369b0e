/*
 * The trial lesson's questions: one single-choice test and the tests of the multi-question part,
 * each a picture of the question and its options.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveExperienceInfoResultBean extends ResultBean {
    /**
     * Stays null when the reply has no "data" key; the code and message still come through
     * ResultBean.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The single part is one Test and the multi part a list of Tests, so each part can be null
         * on its own when its key is absent.
         */
        @SerializedName("single_test")
        private Test singleTest;
        @SerializedName("multi_test")
        private List<Test> multiTest;

        public Test getSingleTest() {
            return singleTest;
        }

        public List<Test> getMultiTest() {
            return multiTest;
        }
    }

    /**
     * Both parts share this shape, so a view can draw a single test and each multi test the same
     * way.
     */
    public static class Test {
        @SerializedName("question_url")
        private String questionUrl;
        @SerializedName("options")
        private List<Option> options;

        public String getQuestionUrl() {
            return questionUrl;
        }

        public List<Option> getOptions() {
            return options;
        }
    }

    /**
     * Only the key of an option is kept; Gson skips any other field an option carries in the JSON.
     */
    public static class Option {
        @SerializedName("key")
        private String key;

        public String getKey() {
            return key;
        }
    }
}
