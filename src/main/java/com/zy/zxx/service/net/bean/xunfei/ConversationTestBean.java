/*
 * Carries a conversation test result: ResultBean's common fields plus DataBean with team and
 * student rankings, time taken, submission order, total score, the dialogue sentences and a vote
 * id. DataBean also holds question and answer audio and text through setters whose names do not
 * always match the fields; setUserAnswerAudio, for example, fills answerAudio. The three numeric
 * getters first let PatchProxy supply the result, and otherwise return the stored value passed
 * through NumberUtils.formatDecimal with one decimal place.
 */
package com.zy.zxx.service.net.bean.xunfei;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.NumberUtils;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.service.net.bean.ResultBean;

import java.util.List;

public class ConversationTestBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("team_ranking_list")
        private List<VoteResultElem.TeamRank> team_ranking_list;//团队
        /**
         * Stored as a float but set through an int setter, so values set in code are whole numbers
         * while Gson can still fill in fractions from JSON.
         */
        private float consumption_time;
        /**
         * Has the same int-setter and float-field pairing as consumption_time.
         */
        private float commit_seq;
        private float total_score;
        private String answerAudio;
        private String questionAudio;
        private String questionText;
        /**
         * Typed as CharSequence rather than String, so styled text such as an Android Spannable
         * can be kept as is.
         */
        private CharSequence answerText;

        /**
         * Formats only the returned value and leaves the field unchanged, so repeated reads never
         * compound the rounding.
         */
        public float getConsumption_time() {
            // A supported PatchProxy result is unboxed from Float and returned in place of the
            // formatted value.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9797, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(consumption_time, 1);
        }

        /**
         * Takes an int, so any fractional part has to come from JSON rather than from this setter.
         */
        public void setConsumption_time(int consumption_time) {
            this.consumption_time = consumption_time;
        }

        public float getCommit_seq() {
            // Same hook pattern as getConsumption_time, keyed by its own number.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9798, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(commit_seq, 1);
        }

        public void setCommit_seq(int commit_seq) {
            this.commit_seq = commit_seq;
        }

        /**
         * Unlike the other two numeric fields, its setter takes a float, so fractional scores can
         * be set from code.
         */
        public float getTotal_score() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9799, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(total_score, 1);
        }

        public void setTotal_score(float total_score) {
            this.total_score = total_score;
        }

        private List<SentencesBean> sentences;

        /**
         * Read from the JSON key ranking_list, but exposed through getStudentRank and
         * setStudentRank, whose names differ from the key.
         */
        private List<VoteResultElem.StudentRank> ranking_list;

        /**
         * Has no annotation, so Gson reads it from a camelCase voteId key, unlike the snake_case
         * keys around it.
         */
        private String voteId;

        public List<SentencesBean> getSentences() {
            return sentences;
        }

        public void setSentences(List<SentencesBean> sentences) {
            this.sentences = sentences;
        }

        public List<VoteResultElem.StudentRank> getStudentRank() {
            return ranking_list;
        }

        public void setStudentRank(List<VoteResultElem.StudentRank> ranking_list) {
            this.ranking_list = ranking_list;
        }

        public String getVoteId() {
            return voteId;
        }

        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }

        public List<VoteResultElem.TeamRank> getTeam_ranking_list() {
            return team_ranking_list;
        }

        public void setTeam_ranking_list(List<VoteResultElem.TeamRank> team_ranking_list) {
            this.team_ranking_list = team_ranking_list;
        }

        /**
         * Writes answerAudio, which is read back through getAnswerAudio; the setter and getter
         * names do not match.
         */
        public void setUserAnswerAudio(String url) {
            this.answerAudio = url;
        }

        public void setQuestionAudio(String url) {
            this.questionAudio = url;
        }

        public void setQuestionText(String text) {
            this.questionText = text;
        }

        public void setAnswerText(CharSequence text) {
            this.answerText = text;
        }

        public String getAnswerAudio() {
            return answerAudio;
        }

        public String getQuestionAudio() {
            return questionAudio;
        }

        public String getQuestionText() {
            return questionText;
        }

        public CharSequence getAnswerText() {
            return answerText;
        }

        /**
         * Ranking row with seq, name, head photo URL, max combo and an int consumption_time,
         * unlike DataBean's float field of the same name.
         */
        public static class RankingListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int seq;
            private String name;
            private String head_photo_url;
            private int max_combo;
            private int consumption_time;

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHead_photo_url() {
                return head_photo_url;
            }

            public void setHead_photo_url(String head_photo_url) {
                this.head_photo_url = head_photo_url;
            }

            public int getMax_combo() {
                return max_combo;
            }

            public void setMax_combo(int max_combo) {
                this.max_combo = max_combo;
            }

            public int getConsumption_time() {
                return consumption_time;
            }

            public void setConsumption_time(int consumption_time) {
                this.consumption_time = consumption_time;
            }
        }

        /**
         * One line of the dialogue: its position seq, the speaking role, the template text and its
         * audio URL in radio_oss_url.
         */
        public static class SentencesBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int seq;
            private String role_name;
            private String template;
            private String radio_oss_url;

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getTemplate() {
                return template;
            }

            public void setTemplate(String template) {
                this.template = template;
            }

            public String getRadio_oss_url() {
                return radio_oss_url;
            }

            public void setRadio_oss_url(String radio_oss_url) {
                this.radio_oss_url = radio_oss_url;
            }
        }
    }
}
