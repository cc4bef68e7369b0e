/*
 * Gson model of one student's uploaded answer to a question: ids, picture and audio storage ids,
 * best, redo and correctness flags, scores, typed answers and a list of marks. Server flags arrive
 * as ints, and several accessors turn them into booleans by comparing with 1. Alongside the server
 * fields it keeps client-only state: a rotation counter for the picture that cycles 0 to 3, and an
 * audio-upload error flag, kept on the answer and on each mark. The constructor creates the marks
 * list so setStudent_upload_answer_marks can append to it.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class StudentUploadAnswerDetail {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "student_id")
    private int student_id;
    @SerializedName(value = "paper_id")
    private String paper_id;
    @SerializedName(value = "question_id")
    private String question_id;
    @SerializedName(value = "pic_oss_id")
    private String pic_oss_id;
    @SerializedName(value = "pic_orientation")
    private int pic_orientation;
    @SerializedName(value = "aud_oss_id")
    private String aud_oss_id;
    /**
     * Boxed Integer, so a missing aud_duration stays null and can be told apart from 0.
     */
    @SerializedName(value = "aud_duration")
    private Integer aud_duration;
    @SerializedName(value = "is_redo_answer")
    private int is_redo_answer;
    @SerializedName(value = "is_teacher_best")
    private int is_teacher_best;
    @SerializedName(value = "username")
    private String username;
    @SerializedName(value = "is_system_best")
    private int is_system_best;
    @SerializedName(value = "question_no")
    private int question_no;
    @SerializedName(value = "question_type")
    private int question_type;
    /**
     * Boxed Float: null is distinct from 0.0, and unboxing a null value throws
     * NullPointerException, so callers must check before using it as a number.
     */
    @SerializedName(value = "is_correct")
    private Float is_correct;

    public int getLocalRotatePicAngle() {
        return mLocalRotatePicAngle;
    }

    public void setLocalRotatePicAngle(int localRotatePicAngle) {
        mLocalRotatePicAngle = localRotatePicAngle;
    }

    /**
     * Increments, then wraps modulo 4, giving 0, 1, 2, 3, 0; from 3 it returns 0. A value set
     * through the setter is brought back into range only if non-negative: 5 becomes 2, but -3
     * becomes -2.
     */
    public int addLocalRotatePicAngle() {
        mLocalRotatePicAngle++;
        mLocalRotatePicAngle = mLocalRotatePicAngle % 4;
        return mLocalRotatePicAngle;
    }

    /**
     * Client-side rotation state; it starts at 0 and changes only through setLocalRotatePicAngle
     * and addLocalRotatePicAngle.
     */
    private int mLocalRotatePicAngle;

    /**
     * Client-side flag for a failed audio upload of this answer; each mark keeps its own separate
     * flag.
     */
    private boolean isUploadAudioError;

    public boolean isUploadAudioError() {
        return isUploadAudioError;
    }

    public void setUploadAudioError(boolean uploadAudioError) {
        isUploadAudioError = uploadAudioError;
    }

    @SerializedName(value = "question_score")
    private int question_score;

    @SerializedName(value = "answer_score")
    private Float answer_score;

    @SerializedName(value = "has_marks")
    private int has_marks;
    @SerializedName(value = "student_upload_answer_marks")
    private LinkedList<StudentUploadAnswerMarksBean> student_upload_answer_marks;
    @SerializedName(value = "answers")
    private List<AnswersBean> answers;
    @SerializedName(value = "can_mark")
    private int canMark;
    @SerializedName(value = "can_judge")
    private int canJudge;
    @SerializedName(value = "can_share")
    private int canShare;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the raw server int; isCanMark further down reduces the same field to a test against
     * 1.
     */
    public int getCanMark() {
        return canMark;
    }

    public int getCanJudge() {
        return canJudge;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getPic_oss_id() {
        return pic_oss_id;
    }

    public void setPic_oss_id(String pic_oss_id) {
        this.pic_oss_id = pic_oss_id;
    }

    public int getPic_orientation() {
        return pic_orientation;
    }

    public void setPic_orientation(int pic_orientation) {
        this.pic_orientation = pic_orientation;
    }

    public String getAud_oss_id() {
        return aud_oss_id;
    }

    public void setAud_oss_id(String aud_oss_id) {
        this.aud_oss_id = aud_oss_id;
    }

    public Integer getAud_duration() {
        return aud_duration;
    }

    public void setAud_duration(Integer aud_duration) {
        this.aud_duration = aud_duration;
    }

    public int getIs_redo_answer() {
        return is_redo_answer;
    }

    public void setIs_redo_answer(int is_redo_answer) {
        this.is_redo_answer = is_redo_answer;
    }

    public int getIs_teacher_best() {
        return is_teacher_best;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIs_teacher_best(int is_teacher_best) {
        this.is_teacher_best = is_teacher_best;
    }

    public int getIs_system_best() {
        return is_system_best;
    }

    public void setIs_system_best(int is_system_best) {
        this.is_system_best = is_system_best;
    }

    public int getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(int question_no) {
        this.question_no = question_no;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public Float getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(Float is_correct) {
        this.is_correct = is_correct;
    }

    public int getQuestion_score() {
        return question_score;
    }

    public void setQuestion_score(int question_score) {
        this.question_score = question_score;
    }

    public Float getAnswer_score() {
        return answer_score;
    }

    public void setAnswer_score(Float answer_score) {
        this.answer_score = answer_score;
    }

    /**
     * True only for exactly 1; any other value, such as 2, reads as having no marks.
     */
    public boolean getHas_marks() {
        return has_marks == 1;
    }

    public void setHas_marks(int has_marks) {
        this.has_marks = has_marks;
    }

    public LinkedList<StudentUploadAnswerMarksBean> getStudent_upload_answer_marks() {
        return student_upload_answer_marks;
    }

    /**
     * Appends to the existing list instead of replacing it, so calling twice with the same list
     * doubles its entries. The parameter is a List, though the getter returns a LinkedList.
     */
    public void setStudent_upload_answer_marks(List<StudentUploadAnswerMarksBean> student_upload_answer_marks) {
        if (PatchProxy.proxy(new Object[]{student_upload_answer_marks}, this, changeQuickRedirect, false, 9790, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.student_upload_answer_marks.addAll(student_upload_answer_marks);
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    public boolean isCanMark() {
        return canMark == 1;
    }

    public void setCanMark(int canMark) {
        this.canMark = canMark;
    }

    public boolean isCanJudge() {
        return canJudge == 1;
    }

    public void setCanJudge(int canJudge) {
        this.canJudge = canJudge;
    }

    public boolean isCanShare() {
        return canShare == 1;
    }

    /**
     * Creating the list here guarantees the appending setter has a list to add to. When Gson
     * builds the object through this constructor, a payload without the key keeps the empty list.
     */
    public StudentUploadAnswerDetail() {
        student_upload_answer_marks = new LinkedList<>();
    }

    public static class StudentUploadAnswerMarksBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Mark type codes stored in type; the combined codes equal the sums of their parts, 1 + 2
         * = 3 and 1 + 4 = 5.
         */
        public static final int LINE = 1;
        public static final int AUDIO = 2;
        public static final int LINE_WITH_AUDIO = 3;
        public static final int TEXT = 4;
        public static final int LINE_WITH_TEXT = 5;

        @SerializedName(value = "id")
        private int id;
        @SerializedName(value = "text")
        private String text;
        @SerializedName(value = "type")
        private int type;

        @SerializedName(value = "nodes_data")
        private NodesDataBean nodes_data;
        @SerializedName(value = "aud_oss_id")
        private String aud_oss_id;
        @SerializedName(value = "aud_duration")
        private Integer aud_duration;

        private boolean isUploadAudioError;

        public boolean isUploadAudioError() {
            return isUploadAudioError;
        }

        public void setUploadAudioError(boolean uploadAudioError) {
            isUploadAudioError = uploadAudioError;
        }

        public String getLocalScrawlBeanId() {
            return localScrawlBeanId;
        }

        public void setLocalScrawlBeanId(String localScrawlBeanId) {
            this.localScrawlBeanId = localScrawlBeanId;
        }

        /**
         * Client-only id that stays null until markNoLineScrawlBeanId or the setter assigns one.
         */
        private String localScrawlBeanId;

        public void markNoLineScrawlBeanId() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9791, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Each call replaces the id with a new random UUID string, so anything holding the old
            // id no longer matches this mark.
            localScrawlBeanId = UUID.randomUUID().toString();
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public NodesDataBean getNodes_data() {
            return nodes_data;
        }

        public void setNodes_data(NodesDataBean nodes_data) {
            this.nodes_data = nodes_data;
        }

        public String getAud_oss_id() {
            return aud_oss_id;
        }

        public void setAud_oss_id(String aud_oss_id) {
            this.aud_oss_id = aud_oss_id;
        }

        public Integer getAud_duration() {
            return aud_duration;
        }

        public void setAud_duration(Integer aud_duration) {
            this.aud_duration = aud_duration;
        }

        public static class NodesDataBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            @SerializedName(value = "nodes")
            private List<NodesBean> nodes;

            public List<NodesBean> getNodes() {
                return nodes;
            }

            public void setNodes(List<NodesBean> nodes) {
                this.nodes = nodes;
            }

            /**
             * Coordinates are doubles under the JSON keys x and y; the only constructor takes both
             * values.
             */
            public static class NodesBean {

                public static ChangeQuickRedirect changeQuickRedirect;

                @SerializedName(value = "x")
                private double x;
                @SerializedName(value = "y")
                private double y;

                public NodesBean(double x, double y) {
                    this.x = x;
                    this.y = y;
                }

                public double getX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }

                public double getY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }
            }
        }
    }

    public static class AnswersBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName(value = "answer_no")
        private int answer_no;
        @SerializedName(value = "answer")
        private String answer;

        public int getAnswer_no() {
            return answer_no;
        }

        public void setAnswer_no(int answer_no) {
            this.answer_no = answer_no;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
