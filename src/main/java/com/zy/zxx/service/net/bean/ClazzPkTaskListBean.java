/*
 * The tasks of a class contest, each with its title, description and status.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills data from the "data" key. It stays null when the reply has no such key, so callers
 * must check it before they read the task list.
 */
public class ClazzPkTaskListBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TaskListBean> task_list;

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        public static class TaskListBean {
            private String title;
            private String desc;
            /**
             * This is a primitive int, so a task whose status is missing reads as 0.
             */
            private int status;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
