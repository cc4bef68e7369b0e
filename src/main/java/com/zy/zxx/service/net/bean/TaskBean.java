/*
 * A homework task in the student's list: what it is, its subject, dates, review state, the
 * resources to work on and the attachments.
 */
package com.zy.zxx.service.net.bean;

import java.util.List;

public class TaskBean {
    private String task_id;
    private String task_name;
    private String subject_name;
    private String res_type_code;
    private String res_type_name;
    private String exercise_type_name;
    private String publish_time;
    private String deadline;
    private String finish_time;
    /**
     * review_status is kept as the raw text of the reply; nothing in this class turns it into
     * states.
     */
    private String review_status;
    /** 2 when the teacher reviews it. */
    private int review_type;
    private String remarks;
    /**
     * is_new and like stay false when the reply leaves them out.
     */
    private boolean is_new;
    private boolean like;
    private List<ResourceListBean> resource_list;
    private List<ResourceListBean> attachment_list;

    public String getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getRes_type_code() {
        return res_type_code;
    }

    public String getRes_type_name() {
        return res_type_name;
    }

    public String getExercise_type_name() {
        return exercise_type_name;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getReview_status() {
        return review_status;
    }

    public int getReview_type() {
        return review_type;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The getter name repeats "is" because the field itself is called is_new.
     */
    public boolean isIs_new() {
        return is_new;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * like is the only field of TaskBean with a setter, so a screen can change it on this object
     * without fetching the task again.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * Returns the list itself, not a copy, and gives null when the reply has no resource_list, so
     * callers check before they iterate.
     */
    public List<ResourceListBean> getResource_list() {
        return resource_list;
    }

    public List<ResourceListBean> getAttachment_list() {
        return attachment_list;
    }

    /**
     * resource_list and attachment_list both hold this type.
     */
    public static class ResourceListBean {
        private String resource_id;
        private String resource_name;
        private String resource_preview_url;

        public String getResource_id() {
            return resource_id;
        }

        public String getResource_name() {
            return resource_name;
        }

        /**
         * Changes the name only on this object.
         */
        public void setResource_name(String resource_name) {
            this.resource_name = resource_name;
        }

        public String getResource_preview_url() {
            return resource_preview_url;
        }
    }
}
