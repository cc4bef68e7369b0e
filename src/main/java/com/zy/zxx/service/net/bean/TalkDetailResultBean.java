/*
 * A dialogue test: its roles and sentences. The screen marks on each sentence, outside the reply,
 * whether it belongs to the role the student chose, on which side it shows, its evaluation and
 * whether it was played already.
 */
package com.zy.zxx.service.net.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zy.zxx.service.net.bean.xunfei.Result;

import java.util.List;

public class TalkDetailResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("id")
        private int id;
        @SerializedName("roles")
        private List<String> roles;
        @SerializedName("sentences")
        private List<SentencesBean> sentences;
        @SerializedName("committed")
        private boolean committed;
        /** The role the student speaks, 0 or 1. */
        public transient int selectRoleIndex;

        public boolean isCommitted() {
            return committed;
        }

        public int getId() {
            return id;
        }

        public List<String> getRoles() {
            return roles;
        }

        public List<SentencesBean> getSentences() {
            return sentences;
        }

        public static class SentencesBean implements MultiItemEntity {
            @SerializedName("id")
            private int id;
            @SerializedName("test_id")
            private int testId;
            @SerializedName("role_name")
            private String roleName;
            @SerializedName("template")
            private String template;
            @SerializedName("radio_oss_url")
            private String radioOssUrl;
            public transient boolean isSelectRole;
            public transient boolean isAutoPlayed;
            /** TalkAdapter.Type: left or right. */
            public transient int type;
            public transient Result evaluateResult;

            public int getId() {
                return id;
            }

            public int getTestId() {
                return testId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getTemplate() {
                return template;
            }

            public String getRadioOssUrl() {
                return radioOssUrl;
            }

            @Override
            public int getItemType() {
                return type;
            }
        }
    }
}
