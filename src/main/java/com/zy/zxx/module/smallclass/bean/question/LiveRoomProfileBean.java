/*
 * Gathers the live-room state of a class into one object, covering the current question, vote,
 * sign-in, ban flags, red packet, roll call, team and tutor data and more. The SerializedName
 * annotations let Gson fill two fields from either a camelCase or a snake_case key. Every accessor
 * simply stores or returns the reference, with no copying or checks.
 */
package com.zy.zxx.module.smallclass.bean.question;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.smallclass.bean.ScRedPacketElem;
import com.zy.zxx.module.smallclass.bean.RenvivexInfoBean;
import com.zy.zxx.module.smallclass.bean.StudentComboBean;
import com.zy.zxx.module.smallclass.bean.ZxTestInfo;
import com.zy.zxx.module.smallclass.bean.rollcall.RollCallResultBean;
import com.zy.zxx.service.net.bean.TeamInfoBean;
import com.zy.zxx.service.net.bean.TutorInfoBean;

import java.util.List;

public class LiveRoomProfileBean {

    /**
     * Gson writes this under answerQuestion but reads either answerQuestion or answer_question; if
     * both keys appear, the one read last wins.
     */
    @SerializedName(alternate = "answer_question", value = "answerQuestion")
    private AskQuestionBean answerQuestion;
    private VotePushElem vote ; //投票
    private boolean has_sign_in;//是否签到
    /**
     * A primitive, so a missing streak reads as 0.
     */
    private int combo_num;//连续上课次数
    private TeacherInfo mentor_info;//学管师
    /**
     * Both ban flags are primitives and stay false when their keys are absent.
     */
    private boolean is_ban_single;
    private boolean is_ban_team;
    /**
     * Null when absent; the getter hands back this same list, so changes made through it alter
     * this object.
     */
    private List<StudentComboBean> student_combos;
    /**
     * Same dual-key rule as answerQuestion: written as studentHasComment, read from either
     * spelling.
     */
    @SerializedName(alternate = "student_has_comment", value = "studentHasComment")
    private boolean studentHasComment;//老师对学生评价信息
    private ScRedPacketElem red_packet;//红包
    private RollCallResultBean random_roll_call;
    /**
     * Has no SerializedName, so its key is the field name itself unless a naming policy changes
     * it.
     */
    private String logoDirUrl;
    private TeamInfoBean team_info;// 自己的组队信息
    private TutorInfoBean tutor_info;// 导师信息
    private RenvivexInfoBean renvivex_info;// 希沃信息
    private Game game_info;
    private ZxTestInfo zx_test_info;

    public AskQuestionBean getAnswerQuestion() {
        return answerQuestion;
    }

    public void setAnswerQuestion(AskQuestionBean answerQuestion) {
        this.answerQuestion = answerQuestion;
    }

    public VotePushElem getVote() {
        return vote;
    }

    public void setVote(VotePushElem vote) {
        this.vote = vote;
    }

    public boolean isHas_sign_in() {
        return has_sign_in;
    }

    public void setHas_sign_in(boolean has_sign_in) {
        this.has_sign_in = has_sign_in;
    }

    public int getCombo_num() {
        return combo_num;
    }

    public void setCombo_num(int combo_num) {
        this.combo_num = combo_num;
    }

    public TeacherInfo getMentor_info() {
        return mentor_info;
    }

    public void setMentor_info(TeacherInfo mentor_info) {
        this.mentor_info = mentor_info;
    }

    /**
     * Named isIs_ban_single because the is prefix is added to a field already called
     * is_ban_single.
     */
    public boolean isIs_ban_single() {
        return is_ban_single;
    }

    public void setIs_ban_single(boolean is_ban_single) {
        this.is_ban_single = is_ban_single;
    }

    public boolean isIs_ban_team() {
        return is_ban_team;
    }

    public void setIs_ban_team(boolean is_ban_team) {
        this.is_ban_team = is_ban_team;
    }

    public List<StudentComboBean> getStudent_combos() {
        return student_combos;
    }

    /**
     * Stores the caller's list reference as given; passing null clears it.
     */
    public void setStudent_combos(List<StudentComboBean> student_combos) {
        this.student_combos = student_combos;
    }

    public boolean isStudentHasComment() {
        return studentHasComment;
    }

    public void setStudentHasComment(boolean studentHasComment) {
        this.studentHasComment = studentHasComment;
    }

    public ScRedPacketElem getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(ScRedPacketElem red_packet) {
        this.red_packet = red_packet;
    }

    public RollCallResultBean getRandom_roll_call() {
        return random_roll_call;
    }

    public void setRandom_roll_call(RollCallResultBean random_roll_call) {
        this.random_roll_call = random_roll_call;
    }

    public TeamInfoBean getTeam_info() {
        return team_info;
    }

    public void setTeam_info(TeamInfoBean team_info) {
        this.team_info = team_info;
    }

    public TutorInfoBean getTutor_info() {
        return tutor_info;
    }

    public void setTutor_info(TutorInfoBean tutor_info) {
        this.tutor_info = tutor_info;
    }

    public RenvivexInfoBean getRenvivex_info() {
        return renvivex_info;
    }

    public void setRenvivex_info(RenvivexInfoBean renvivex_info) {
        this.renvivex_info = renvivex_info;
    }

    public Game getGame_info() {
        return game_info;
    }

    public void setGame_info(Game game_info) {
        this.game_info = game_info;
    }

    public ZxTestInfo getZx_test_info() {
        return zx_test_info;
    }

    public void setZx_test_info(ZxTestInfo zx_test_info) {
        this.zx_test_info = zx_test_info;
    }

    public String getLogoDirUrl() {
        return logoDirUrl;
    }

    public void setLogoDirUrl(String logoDirUrl) {
        this.logoDirUrl = logoDirUrl;
    }
}
