/*
 * Gson model of a speaking result: student and team ranking lists, timing and four scores,
 * question text and audio URLs, and per-word scores held as an embedded JSON string. Score and
 * time getters don't return the raw field; they return it passed through
 * NumberUtils.formatDecimal(value, 1), while setters store values unchanged. getWordScore decodes
 * word_score_json_str on demand into ReadAloudCommitBean.WordScore objects. NatsType is a
 * hand-built ParameterizedType describing an ArrayList of a given element type. Methods with logic
 * consult PatchProxy first and return its result when isSupported.
 */
package com.zy.zxx.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpeakerResultBean extends ResultBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Exposed through getStudentRank and setStudentRank, not under its own field name.
         */
        @SerializedName(value = "ranking_list")
        private List<VoteResultElem.StudentRank> ranking_list;

        @SerializedName(value = "team_ranking_list")
        private List<VoteResultElem.TeamRank> team_ranking_list;
        /**
         * Time and sequence are read as floats like the scores; an absent key leaves 0.0, which
         * the getter still passes through formatDecimal.
         */
        @SerializedName(value = "consumption_time")
        private float consumption_time;
        @SerializedName(value = "commit_seq")
        private float commit_seq;
        @SerializedName(value = "total_score")
        private float total_score;
        @SerializedName(value = "accuracy_score")
        private float accuracy_score;
        @SerializedName(value = "fluency_score")
        private float fluency_score;
        @SerializedName(value = "integrity_score")
        private float integrity_score;
        /**
         * Holds a JSON array as text; getWordScore is the only place in this class that decodes
         * it.
         */
        @SerializedName(value = "word_score_json_str")
        private String word_score_json_str;

        /**
         * The JSON key "template" fills mQuestionText and "radio_oss_url" fills mQuestionAudio, so
         * the Java names don't match the wire keys.
         */
        @SerializedName(value = "template")
        private String mQuestionText;
        /**
         * voteId has no annotation, so Gson reads and writes it under its field name "voteId".
         */
        private String voteId;
        @SerializedName(value = "radio_oss_url")
        private String mQuestionAudio;
        @SerializedName(value = "student_radio_oss_url")
        private String student_radio_oss_url;

        public float getConsumption_time() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9782, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            // Every getter of this kind passes the same second argument 1 to formatDecimal; change
            // them together to keep timing and scores formatted alike.
            return NumberUtils.formatDecimal(consumption_time, 1);
        }

        /**
         * Takes an int though the field is a float; the value is widened, e.g. 12 is stored as
         * 12.0. setCommit_seq below does the same.
         */
        public void setConsumption_time(int consumption_time) {
            this.consumption_time = consumption_time;
        }

        public float getCommit_seq() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9783, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(commit_seq, 1);
        }

        public void setCommit_seq(int commit_seq) {
            this.commit_seq = commit_seq;
        }

        public float getTotal_score() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9784, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(total_score, 1);
        }

        public void setTotal_score(float total_score) {
            this.total_score = total_score;
        }

        public float getAccuracy_score() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(accuracy_score, 1);
        }

        public void setAccuracy_score(float accuracy_score) {
            this.accuracy_score = accuracy_score;
        }

        public float getFluency_score() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9786, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(fluency_score, 1);
        }

        public void setFluency_score(float fluency_score) {
            this.fluency_score = fluency_score;
        }

        public float getIntegrity_score() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9787, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
            return NumberUtils.formatDecimal(integrity_score, 1);
        }

        public void setIntegrity_score(float integrity_score) {
            this.integrity_score = integrity_score;
        }

        public List<VoteResultElem.StudentRank> getStudentRank() {
            return ranking_list;
        }

        public void setStudentRank(List<VoteResultElem.StudentRank> ranking_list) {
            this.ranking_list = ranking_list;
        }

        public List<VoteResultElem.TeamRank> getTeam_ranking_list() {
            return team_ranking_list;
        }

        public void setTeam_ranking_list(List<VoteResultElem.TeamRank> team_ranking_list) {
            this.team_ranking_list = team_ranking_list;
        }

        public String getVoteId() {
            return voteId;
        }

        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }

        public String getmQuestionText() {
            return mQuestionText;
        }

        public void setmQuestionText(String mQuestionText) {
            this.mQuestionText = mQuestionText;
        }

        public String getmQuestionAudio() {
            return mQuestionAudio;
        }

        public void setmQuestionAudio(String mQuestionAudio) {
            this.mQuestionAudio = mQuestionAudio;
        }

        public String getStudent_radio_oss_url() {
            return student_radio_oss_url;
        }

        public void setStudent_radio_oss_url(String student_radio_oss_url) {
            this.student_radio_oss_url = student_radio_oss_url;
        }

        /**
         * Not annotated and not filled from the payload by this class; it caches the last list
         * decoded by getWordScore.
         */
        private List<ReadAloudCommitBean.WordScore> wordScore;

        public List<ReadAloudCommitBean.WordScore> getWordScore() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9788, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // Decodes again on every call while the string is non-empty, replacing the cached
            // list; when the string is null or empty, the previous value is returned, which is
            // null if nothing was ever decoded.
            if (!TextUtils.isEmpty(getWord_score_json_str())) {
                wordScore = new ArrayList<>();
                // The anonymous TypeToken subclass keeps the generic List<WordScore> type at
                // runtime, so Gson builds WordScore elements instead of generic maps.
                wordScore = CustomGson.getInstance().getGson().fromJson(getWord_score_json_str(), new TypeToken<List<ReadAloudCommitBean.WordScore>>() {
                }.getType());
            }
            return wordScore;
        }

        public String getWord_score_json_str() {
            return word_score_json_str;
        }

        public void setWord_score_json_str(String word_score_json_str) {
            this.word_score_json_str = word_score_json_str;
        }
    }

    /**
     * Supplies a runtime Type for generic lists: new NatsType(Foo.class) describes ArrayList<Foo>
     * with a single type argument.
     */
    static class NatsType implements ParameterizedType {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Type type;

        public NatsType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {

            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            // A null owner marks a top-level type, which ArrayList is.
            return null;
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }

}
