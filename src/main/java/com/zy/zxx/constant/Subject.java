/*
 * The NATS subjects of a class. Mode holds the templates; a live room formats them with its plan,
 * person or team id into the fields below before it subscribes. The rest are fixed subjects.
 */
package com.zy.zxx.constant;

/**
 * Every field is static, so the process has one shared set of subjects; formatting them for a new
 * room overwrites those of the room before.
 */
public class Subject {
    /**
     * These five subjects are complete as written and carry no id, so they are used without
     * formatting; xuntang.reply and xuntang.answer stay fixed while the other xuntang subjects are
     * templated.
     */
    public static final String XUNTANG_REPLY = "xuntang.reply";
    public static final String xuntangAnswerEvent = "xuntang.answer";
    public static final String heartbeatEvent = "clazz.plan.heartbeat";
    public static final String subjectSlotM = "slot.m";
    public static final String redPacketFinish = "red.packet.finish";

    /**
     * Each of these starts as an empty string and holds a real subject only after a live room
     * assigns it a formatted template, so a subscription made before that would use an empty
     * subject.
     */
    public static String cartoonEvent = "";
    public static String clazzCartoon = "";
    public static String clazzPlanCommon = "";
    public static String clazzPlanCommonEvent = "";
    public static String examOnlineAsk = "";
    public static String examOnlineFinish = "";
    public static String gameStart = "";
    public static String gameStartEvent = "";
    public static String gameStop = "";
    public static String gameStopEvent = "";
    public static String multitestAsk = "";
    public static String multitestFinish = "";
    public static String multitestPraise = "";
    /**
     * Thirteen of these names, questionEvent among them, are also names of templates in Mode, so
     * outside code reads Subject.questionEvent for the formatted value and
     * Subject.Mode.questionEvent for the template; inside Mode the simple name means the template.
     */
    public static String questionEvent = "";
    public static String redPacketCreate = "";
    public static String roomSnapshotEvent = "";
    public static String studentCommon = "";
    public static String studentCommonEvent = "";
    public static String teamCommon = "";
    public static String teamCommonEvent = "";
    public static String voteAsk = "";
    public static String voteAskEvent = "";
    public static String voteCloseEvent = "";
    public static String voteCommuteStudent = "";
    public static String voteData = "";
    public static String voteDataEvent = "";
    public static String voteExcellentStudent = "";
    public static String voteFinish = "";
    public static String voteFinishEvent = "";
    public static String votePraiseStudent = "";
    public static String voteWithdraw = "";
    public static String voteWithdrawEvent = "";
    public static String xuntangAsk = "";
    public static String xuntangFeedback = "";
    public static String xuntangFinish = "";
    public static String xuntangRead = "";

    /**
     * Each template has exactly one %s, so String.format takes a single id, and
     * String.format(Mode.voteAskEvent, 42) gives "clazz.plan.vote.ask.42".
     */
    public static class Mode {
        /**
         * The templates fall under three prefixes: clazz.plan., student. and team.
         */
        public static final String cartoonEvent = "clazz.plan.cartoon.%s";
        public static final String clazzCartoonEvent = "clazz.plan.clazz.cartoon.%s";
        public static final String clazzPlanCommonEvent = "clazz.plan.clazz.plan.common.%s";
        public static final String examOnlineAskEvent = "clazz.plan.exam.online.ask.%s";
        public static final String examOnlineFinishEvent = "clazz.plan.exam.online.finish.%s";
        public static final String gameStartEvent = "clazz.plan.game.start.%s";
        public static final String gameStopEvent = "clazz.plan.game.stop.%s";
        public static final String multitestAskEvent = "clazz.plan.multitest.ask.%s";
        public static final String multitestFinishEvent = "clazz.plan.multitest.finish.%s";
        /**
         * This is the only multitest template under team.; the other two use clazz.plan.
         */
        public static final String multitestPraiseEvent = "team.multitest.praise.%s";
        public static final String questionEvent = "clazz.plan.question.%s";
        public static final String redPacketCreateEvent = "clazz.plan.red.packet.create.%s";
        public static final String roomSnapshotEvent = "clazz.plan.room.snapshot.%s";
        public static final String studentCommonEvent = "student.student.common.%s";
        public static final String teamCommonEvent = "team.team.common.%s";
        public static final String voteAskEvent = "clazz.plan.vote.ask.%s";
        public static final String voteCloseEvent = "clazz.plan.vote.close.%s";
        /**
         * The vote templates are split across all three prefixes: commute here under student.,
         * excellent and praise under team., the rest under clazz.plan.
         */
        public static final String voteCommuteStudentEvent = "student.vote.commute.student.%s";
        public static final String voteDataEvent = "clazz.plan.vote.data.%s";
        public static final String voteExcellentStudentEvent = "team.vote.excellent.student.%s";
        public static final String voteFinishEvent = "clazz.plan.vote.finish.%s";
        public static final String votePraiseStudentEvent = "team.vote.praise.student.%s";
        public static final String voteWithdrawEvent = "clazz.plan.vote.withdraw.%s";
        public static final String xuntangAskEvent = "clazz.plan.xuntang.ask.%s";
        /**
         * Feedback is the only xuntang template under student.; ask, finish and read use
         * clazz.plan.
         */
        public static final String xuntangFeedbackEvent = "student.xuntang.feedback.%s";
        public static final String xuntangFinishEvent = "clazz.plan.xuntang.finish.%s";
        public static final String xuntangReadEvent = "clazz.plan.xuntang.read.%s";
    }
}
