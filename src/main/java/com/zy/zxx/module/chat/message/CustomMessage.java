/*
 * Converts a chat-SDK custom element into a typed in-class signal: the element's bytes are decoded
 * as UTF-8 JSON, the "type" string is mapped to a CustomType, and the "custom" payload is bound by
 * Gson to the bean class that type selects. Both element-based constructors route through
 * parseElem, which fills type, display, data, summary and rawJson together, so callers read
 * getType first and then cast getData to the matching bean. Unknown types become NOT_SUPPORT and
 * any decoding or binding failure becomes INVALID with data cleared and the error reported. The
 * hint constructor skips parsing and only sets a type and summary.
 */
package com.zy.zxx.module.chat.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.zy.zxx.exception.CommonException;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.BaseCustomElem;
import com.zy.zxx.module.chat.message.custom.ClassTestElem;
import com.zy.zxx.module.chat.message.custom.ClazzCartoon;
import com.zy.zxx.module.chat.message.custom.ClazzPkCreateElem;
import com.zy.zxx.module.chat.message.custom.ClazzPkFinishElem;
import com.zy.zxx.module.chat.message.custom.ClazzPkScoreUpdateElem;
import com.zy.zxx.module.chat.message.custom.ClazzPlanNext;
import com.zy.zxx.module.chat.message.custom.CoinRedPacketsCreateElem;
import com.zy.zxx.module.chat.message.custom.CoinRewardElem;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.module.chat.message.custom.CommonTipsElem;
import com.zy.zxx.module.chat.message.custom.ConnectChangeElem;
import com.zy.zxx.module.chat.message.custom.ConnectLikeElem;
import com.zy.zxx.module.chat.message.custom.ConnectRewardElem;
import com.zy.zxx.module.chat.message.custom.ConnectSuccesElem;
import com.zy.zxx.module.chat.message.custom.ConversationTestFinish;
import com.zy.zxx.module.chat.message.custom.ConversationTestPublish;
import com.zy.zxx.module.chat.message.custom.DanmakuElem;
import com.zy.zxx.module.chat.message.custom.DeleteSensitiveMsgElem;
import com.zy.zxx.module.chat.message.custom.EndConnectElem;
import com.zy.zxx.module.chat.message.custom.ExcellentCombo;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.GroupChatAtElem;
import com.zy.zxx.module.chat.message.custom.LiveChatIconElem;
import com.zy.zxx.module.chat.message.custom.LiveComboMedalElem;
import com.zy.zxx.module.chat.message.custom.LiveStartElem;
import com.zy.zxx.module.chat.message.custom.LiveStopElem;
import com.zy.zxx.module.chat.message.custom.LiveSystemMsgElem;
import com.zy.zxx.module.chat.message.custom.MultitestCoinRewardElem;
import com.zy.zxx.module.chat.message.custom.MultitestCreateElem;
import com.zy.zxx.module.chat.message.custom.MultitestFinishElem;
import com.zy.zxx.module.chat.message.custom.MultitestPraiseStudentElem;
import com.zy.zxx.module.chat.message.custom.MultitestPraiseTeamElem;
import com.zy.zxx.module.chat.message.custom.OnlineNumElem;
import com.zy.zxx.module.chat.message.custom.OnlineTestFinishElem;
import com.zy.zxx.module.chat.message.custom.OnlineTestStartElem;
import com.zy.zxx.module.chat.message.custom.PraiseStudentsElem;
import com.zy.zxx.module.chat.message.custom.PrerogativeChatElem;
import com.zy.zxx.module.chat.message.custom.PushElem;
import com.zy.zxx.module.chat.message.custom.ReceiveSmallTeacher;
import com.zy.zxx.module.chat.message.custom.ReplyMsgElem;
import com.zy.zxx.module.chat.message.custom.ScPraiseTeamElem;
import com.zy.zxx.module.chat.message.custom.ScreenShotDeleteElem;
import com.zy.zxx.module.chat.message.custom.SendCoinElem;
import com.zy.zxx.module.chat.message.custom.ShareIdeaData;
import com.zy.zxx.module.chat.message.custom.ShareIdeaFeedback;
import com.zy.zxx.module.chat.message.custom.ShutupGroupElem;
import com.zy.zxx.module.chat.message.custom.ShutupTeamElem;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;
import com.zy.zxx.module.chat.message.custom.SpeakingTestFinish;
import com.zy.zxx.module.chat.message.custom.SpeakingTestPublish;
import com.zy.zxx.module.chat.message.custom.StartConnectElem;
import com.zy.zxx.module.chat.message.custom.SystemMessageElem;
import com.zy.zxx.module.chat.message.custom.TeacherTitleElem;
import com.zy.zxx.module.chat.message.custom.TutorMsgElem;
import com.zy.zxx.module.chat.message.custom.VoteCommute;
import com.zy.zxx.module.chat.message.custom.VoteFinishElem;
import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;
import com.zy.zxx.module.chat.message.custom.WithdrawElem;
import com.zy.zxx.module.smallclass.bean.KnockBlackboardElem;
import com.zy.zxx.module.smallclass.bean.RoomExpressionBean;
import com.zy.zxx.module.smallclass.bean.RosterPraiseBean;
import com.zy.zxx.module.smallclass.bean.ScDanmuBean;
import com.zy.zxx.module.smallclass.bean.ScRedPacketElem;
import com.zy.zxx.module.smallclass.bean.ScSystemMessageBean;
import com.zy.zxx.module.smallclass.bean.ScVoteResult;
import com.zy.zxx.module.smallclass.bean.SubjectiveQuestionStatusElem;
import com.zy.zxx.module.smallclass.bean.TeamInfoElem;
import com.zy.zxx.module.smallclass.bean.TestWithdrawElem;
import com.zy.zxx.module.smallclass.bean.VoteCloseElem;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.question.LiveRoomProfileBean;
import com.zy.zxx.module.smallclass.bean.rollcall.RollCallResultBean;
import com.zy.zxx.service.net.bean.ConnectQueueBean;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义消息
 */
public class CustomMessage extends Message {

    /**
     * Hook checked at the start of toString and parseElem; when PatchProxy reports a supported
     * result, that result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set by parseElem from the JSON "type", or given directly by the hint constructor; INVALID
     * after a failed parse and NOT_SUPPORT for types with no parsing branch.
     */
    private CustomType type;
    /**
     * Holds the bean bound for the current type, a List of AskQuestionBean for DO_SAME_QUESTION,
     * or null for unparsed, unsupported, failed or snapshot-reset messages; callers must cast it
     * according to type.
     */
    private Object data;
    /**
     * Copied from the JSON "display" flag; it stays false when the element carries no data or the
     * flag is absent.
     */
    private boolean display;

    /**
     * Maps each wire value of the JSON "type" field to a constant; matching is exact and
     * case-sensitive, so "STOP_LIVE" and "live_stop" are separate constants even though both bind
     * to LiveStopElem.
     */
    public enum CustomType {
        INVALID("invalid"),//无效
        NOT_SUPPORT("not_support"),//不支持
        VOTE_FINISH("vote_finish"),//投票结束
        VOTE_PUSH("vote_push"),//发布投票
        VOTE_RESULT("vote_result"),//投票结果
        LIVE_START("live_start"),//直播开始
        LIVE_STOP("live_stop"),//直播结束
        STOP_LIVE("STOP_LIVE"),//移动端直播结束
        SHUTUP_GROUP("shutup_group"),//禁止发言（整个班级）
        SHUTUP_USER("shutup_user"),//禁言
        VOTE_WITHDRAW("vote_withdraw"),//投票撤回
        SHUTUP_TEAM("shutup_team"),//禁间发言（大组）
        ONLINE_NUM("online_num"),//在线人数
        CLAZZ_PLAN_NEXT("clazz_plan_next"),//进入下一次直播
        GROUP_CHAT_AT("group_chat_at"),//分组讨论时被@
        TUTOR_MSG("tutor_msg"),//学习管家请求消息
        SEND_COIN("send_coin"), //打赏金币
        /**
         * INSIDE_CONNECT_QUEUE, OUTSIDE_CONNECT_QUEUE and SHAREIDEA_ANSWER have no branch in
         * parseElem, so a message carrying one of these wire values falls to the default branch
         * and is stored as NOT_SUPPORT.
         */
        @Deprecated INSIDE_CONNECT_QUEUE("inside_connect_queue"),//学生连麦队列 1 （旧版）
        @Deprecated OUTSIDE_CONNECT_QUEUE("outside_connect_queue"),//学生连麦队列 2 （旧版）
        @Deprecated CONNECT_SUCCES("connect_succes"),//学生连麦成功  （旧版）
        START_CONNECT("connect_start_2"),//开始连麦
        END_CONNECT("connect_end_2"),  //退出连麦
        @Deprecated CONNECT_QUEUE("connect_queue_2"), //连麦队列
        CONNECT_CHANGE("connect_change_2"),//连麦状态更换
        CONNECT_COIN_2("connect_coin_2"),//得到金币
        CONNECT_LIKE_2("connect_like_2"),//连麦点赞
        COIN_REWARD("coin_reward"),//本堂课结束赠送小龙币
        PRAISE_TEAM("praise_team"),//赞美班级
        PRAISE_STUDENT("praise_student"),//赞美学生
        PUSH("push"),//网页推送消息
        LIVE_COMBO_MEDAL("live_combo_medal"),//连续三天表扬连续登录
        LiveChatIcon("live_chat_icon_url"),// 聊天室图标推送
        LIVE_SYSTEM_MSG("live_system_msg"),//系统消息通知
        MULTITEST_CREATE("multitest_create"),//参加诊断课
        MULTITEST_FINISH("multitest_finish"),//提交诊断课
        MULTITEST_PRAISE_STUDENT("multitest_praise_student"),//表扬学生信息
        MULTITEST_PRAISE_TEAM("multitest_praise_team"),//班级赞报告
        MULTITEST_COIN("multitest_coin"),//多巴币奖励消息
        ExcellentCombo("vote_excellent_student"),//最近五天一直优秀
        VoteCommute("vote_commute_student"),//上课很准时
        GameStart("game_start"),//游戏开始
        GameStop("game_stop"),//游戏结束
        ClazzCartoon("clazz_cartoon"),//发送表情
        CoinAward("coin_award"),//龙币精彩时刻奖励
        SHAREIDEA_START("xuntang_push"),//分享想法：开始
        SHAREIDEA_ANSWER("xuntang_reply"),//分享想法：回复
        SHAREIDEA_FINISH("xuntang_finish"),//分享想法：结束提交问题
        SHAREIDEA_DATA("xuntang_result"),//分享想法：老师选中的内容
        SHAREIDEA_READ("xuntang_read"),//分享想法：老师阅读后转发的
        SHAREIDEA_FEEDBACK("xuntang_feedback"),//分享想法：老师回复的
        RED_PACKETS_CREATE("red_packet_create"),//双师课红包
        SCREEN_SHOT_CREATE("screenshot_create"),//投屏创建
        SCREEN_SHOT_DELETE("screenshot_delete"),//投屏结束
        SPEAKING_TEST_PUBLISH("speaking_test_publish"),//口语题发布
        SPEAKING_TEST_FINISH("speaking_test_finish"),//口语题提交
        CONVERSATION_TEST_PUBLISH("conversation_test_publish"),//场景题发布
        CONVERSATION_TEST_FINISH("conversation_test_finish"),//场景题提交
        LIVE_RIGHT_ITEM("live_right_item"),//开关聊天室
        XUNTANG_RECEIVE_EVALUATE_MISSION("xuntang_receive_evaluate_mission"),//接收点评任务
        XUNTANG_FINISH_DESIGNATION("xuntang_finish_designation"),//评选完成通知
        BANNER("banner"),//直播用横幅
        COMMON_COIN_AWARD("common_coin_award"),//引擎直播的实时课堂的表扬学生、表扬班级
        COMMON_ALERT_TIP("common_alert_tip"),//直播平台也发 给前端，基础版本表扬班级表扬学生后弹框信息
        CLAZZPK_CREATE("points_contest_open"),//尖子班PK-PK开始接口
        CLAZZPK_SCORE_UPDATE("points_contest_team_points_update"),//尖子班PK-PK分数更新
        CLAZZPK_FINISH("points_contest_end"),//尖子班PK-PK结束接口
        SYSTEM_MSG("system_msg"),//系统消息接口
        MAKE_SENSITIVE("make_sensitive"),//直播平台-设置某条消息敏感
        ONLINE_TEST_START("examonline_create"), // 开始在线考试
        ONLINE_TEST_FINISH("examonline_finish"), // 结束在线考试
        CREATE_QUESTION("CREATE_QUESTION"),// 发布提问
        DO_SAME_QUESTION("DO_SAME_QUESTION"),// 借鉴提问
        HANDLE_QUESTION("HANDLE_QUESTION"),// 处理提问
        DELETE_QUESTION("DELETE_QUESTION"),// 删除提问
        LIVE_COIN_AWARD("live_coin_award"),// 直播间给龙币提醒(不用)
        LIVE_VOTE_RESULT("live_vote_result"),// 在线投票提交,计算结果
        LIVE_BANNER("live_banner"),// 发送弹幕提醒
        LIVE_SYSTEM_MESSAGE("live_system_message"),// 练习结束提醒
        VOTE_CLOSE("vote_close"), // 在线投票关闭提醒
        LIVE_COMBO("live_combo"), // 直播间连续上课
        CARTOON("cartoon"), // 花絮- 大表情
        ROSTER_PRAISE("roster_praise"), // 主播赞
        SC_RED_PACKET("small_class_red_packet_create"),//小班课随机派多巴币任务下发
        RANDOM_OPEN("random_open"),//小班课随机点名
        RANDOM_CLOSE("random_close"),//随机点名结束
        RANDOM_HANDLE("random_handle"),//随机点名点击
        SWITCH_TO_BACKUP_ROOM("clazz_plan_provider_transfer"),//通知切换备份房间
        CLAZZ_INFO("clazz_info"),//老师班级进入尖子班信息推送
        REPLY_MSG("reply"),//有关教学的消息回复
        TEACHER_RESET_SNAPSHOT("TEACHER_RESET_SNAPSHOT"),//小班课通知学生端重置画板
        TEST_BEGIN("test_begin"),//测验开始
        TEST_FINISH("test_finish"),//测验结束
        TEST_CLOSE("test_close"),//测验关闭
        TEST_WITHDRAW("test_withdraw"),//测验撤回
        KNOCK_BLACKBOARD("knock_blackboard"),//知识板块通知
        UPDATE_SUBJECTIVE_QUESTION_STATUS("update_subjective_question_status");//更新主观题状态

        /**
         * Patch hook for fromType, consulted the same way as the outer class hook.
         */
        public static ChangeQuickRedirect patchRedirect;

        /**
         * The exact string that appears in the JSON "type" field for this constant.
         */
        private String type;

        CustomType(String str) {
            this.type = str;
        }

        /**
         * Returns the wire string, which fromType compares against incoming values.
         */
        public String getValue() {
            return type;
        }

        /**
         * Resolves a wire string to its constant, returning NOT_SUPPORT rather than throwing when
         * nothing matches.
         */
        public static CustomType fromType(String type) {
            // A supported patch result replaces the lookup entirely.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type},null, patchRedirect,true,3464,new Class[]{String.class},CustomType.class);
            if (proxyResult.isSupported){
                return (CustomType)proxyResult.result;
            }
            // Linear scan in declaration order; wire values are all distinct, so the first match
            // is the only match, and a null argument never equals any value, giving NOT_SUPPORT.
            for (CustomType item : values()) {
                if (item.getValue().equals(type)) {
                    return item;
                }
            }

            // Reached for unknown or missing types; for example "foo" matches no constant and
            // returns NOT_SUPPORT, which parseElem then turns into the unsupported-version
            // summary.
            return NOT_SUPPORT;
        }
    }

    /**
     * Builds the message from a received SDK message, keeping it in the superclass and parsing its
     * first element.
     */
    public CustomMessage(TIMMessage message) {
        super(message);
        // Assumes element 0 is a TIMCustomElem; any other element type fails this cast with a
        // ClassCastException before parsing starts.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parseElem(elem);

    }

    /**
     * Builds a message straight from a custom element without a wrapping SDK message, so the
     * superclass receives null.
     */
    public CustomMessage(TIMCustomElem elem) {
        super(null);
        parseElem(elem);
        // Logs only after parsing returns, including after a caught parse failure.
        Logger.d("执行完");
    }

    /**
     * Creates a local message with a fixed type and display text; no JSON is parsed, so data stays
     * null, display stays false and rawJson stays unset.
     */
    public CustomMessage(String hint, CustomType type) {
        super(null);
        this.type = type;
        // Stored in the inherited summary, which getDisplayText returns.
        this.summary = hint;
    }

    @Override
    public String toString() {
        // A supported patch result replaces the normal string form.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,patchRedirect ,false,3460,new Class[0],String.class );
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // Prints the raw JSON when one was decoded, which also holds for messages whose binding
        // later failed, and otherwise falls back to the superclass form.
        return TextUtils.isEmpty(rawJson) ? super.toString() : rawJson;
    }

    /**
     * Decoded UTF-8 text of the element data; set before JSON parsing, so it is kept even when the
     * parse throws.
     */
    private String rawJson;

    @Override
    public String getDisplayText() {
        // The summary is the element description, a fixed fallback text for unsupported or failed
        // messages, or the hint from the third constructor.
        return summary;
    }

    /**
     * Resets type, display and summary, then fills them together with data and rawJson from the
     * element; a null element throws here, outside the try block.
     */
    public void parseElem(TIMCustomElem elem) {
        // A supported patch result skips all parsing, leaving the fields untouched.
        if(PatchProxy.proxy(new Object[]{elem},this, patchRedirect,false,3461, new Class[]{TIMCustomElem.class},
                void.class).isSupported){
            return;
        }
        // A new Gson instance is created on every call, and the shared fields are reset next, so a
        // reused instance never mixes old and new values.
        Gson gson = new Gson();
        // Default display text from the element description; later branches overwrite it only for
        // unsupported or failed messages.
        summary = elem.getDesc();
        // INVALID is the starting state, so an element without data ends as INVALID with the
        // element description as summary.
        type = CustomType.INVALID;
        display = false;
        // The local array shadows the data field, which is why every assignment to the parsed
        // payload below uses this.data.
        byte[] data = elem.getData();
        // With null data the whole parse is skipped and the defaults set above remain.
        if (data != null) {
            try {
                // Decodes strictly as UTF-8; the checked encoding exception is caught with the
                // rest below.
                rawJson = new String(data, "UTF-8");
                // Throws JSONException when the text is not a JSON object, which ends as INVALID.
                JSONObject customJson = new JSONObject(rawJson);

                // optString gives a value for a missing key instead of throwing, and that value
                // matches no wire string, so a message without "type" resolves to NOT_SUPPORT.
                type = CustomType.fromType(customJson.optString("type"));
                // optBoolean yields false when "display" is missing or not a boolean.
                display = customJson.optBoolean("display");
                // optJSONObject returns null when "custom" is missing or not an object; branches
                // that call obj.toString then throw NullPointerException, which the catch turns
                // into INVALID.
                JSONObject obj = customJson.optJSONObject("custom");

                // Each branch binds the "custom" object to one bean class; several types share a
                // class, for example both vote push and both share-idea start and finish bind to
                // VotePushElem.
                switch (type) {
                    case VOTE_PUSH://发布投票
                    case SHAREIDEA_START://分享想法开始
                    case SHAREIDEA_FINISH://分享想法结束
                        this.data = gson.fromJson(obj.toString(), VotePushElem.class);
                        break;
                    case VOTE_FINISH://投票结束
                        this.data = gson.fromJson(obj.toString(), VoteFinishElem.class);
                        break;
                    case VOTE_RESULT://投票结果
                        this.data = gson.fromJson(obj.toString(), VoteResultElem.class);
                        break;
                    case LIVE_START://直播开始
                        this.data = gson.fromJson(obj.toString(), LiveStartElem.class);
                        break;
                    case LIVE_STOP://直播结束
                        this.data = gson.fromJson(obj.toString(), LiveStopElem.class);
                        break;
                    // The upper-case mobile variant binds to the same bean as LIVE_STOP.
                    case STOP_LIVE://移动端直播结束
                        this.data = gson.fromJson(obj.toString(), LiveStopElem.class);
                        break;
                    case SHUTUP_GROUP://禁言全员
                        this.data = gson.fromJson(obj.toString(), ShutupGroupElem.class);
                        break;
                    case SHUTUP_USER://禁言
                        this.data = gson.fromJson(obj.toString(), ShutupUserElem.class);
                        break;
                    case SHUTUP_TEAM://禁言小组
                        this.data = gson.fromJson(obj.toString(), ShutupTeamElem.class);
                        break;
                    case ONLINE_NUM://在线人数
                        this.data = gson.fromJson(obj.toString(), OnlineNumElem.class);
                        break;
                    case CLAZZ_PLAN_NEXT://直播进入下一次直播
                        this.data = gson.fromJson(obj.toString(), ClazzPlanNext.class);
                        break;
                    case GROUP_CHAT_AT://分组讨论时自己被@
                        this.data = gson.fromJson(obj.toString(), GroupChatAtElem.class);
                        break;
                    case TUTOR_MSG://课后学习管家中教师的反馈信息
                        this.data = gson.fromJson(obj.toString(), TutorMsgElem.class);
                        break;
                    case START_CONNECT://开始连麦
                        this.data = gson.fromJson(obj.toString(), StartConnectElem.class);
                        break;
                    case END_CONNECT://退出连麦
                        this.data = gson.fromJson(obj.toString(), EndConnectElem.class);
                        break;
                    // This deprecated type still has a branch, so it is parsed rather than
                    // reported as unsupported.
                    case CONNECT_SUCCES://学生连麦成功
                        this.data = gson.fromJson(obj.toString(), ConnectSuccesElem.class);
                        break;

                    // Uses ConnectQueueBean from the network bean package rather than an element
                    // class from this module.
                    case CONNECT_QUEUE://连麦队列
                        this.data = gson.fromJson(obj.toString(), ConnectQueueBean.class);

                        break;
                    case COIN_REWARD://本堂课结束赠送小龙币
                        this.data = gson.fromJson(obj.toString(), CoinRewardElem.class);
                        break;
                    // Team praise binds to ScPraiseTeamElem while individual praise shares
                    // RosterPraiseBean with ROSTER_PRAISE.
                    case PRAISE_TEAM://赞美全员
                        this.data = gson.fromJson(obj.toString(), ScPraiseTeamElem.class);
                        break;
                    case PRAISE_STUDENT://赞美个人
                        this.data = gson.fromJson(obj.toString(), RosterPraiseBean.class);
                        break;
                    // CoinAward binds to PraiseStudentsElem, not to a class named after the
                    // constant.
                    case CoinAward://课上龙币精彩时刻奖励
                        this.data = gson.fromJson(obj.toString(), PraiseStudentsElem.class);
                        break;
                    case PUSH:
                        this.data = gson.fromJson(obj.toString(), PushElem.class);
                        break;

                    case LIVE_COMBO_MEDAL:
                        this.data = gson.fromJson(obj.toString(), LiveComboMedalElem.class);
                        break;
                    case LiveChatIcon:
                        this.data = gson.fromJson(obj.toString(), LiveChatIconElem.class);
                        break;
                    // Connect coin messages bind to ConnectRewardElem.
                    case CONNECT_COIN_2:
                        this.data = gson.fromJson(obj.toString(), ConnectRewardElem.class);
                        break;
                    case CONNECT_LIKE_2:
                        this.data = gson.fromJson(obj.toString(), ConnectLikeElem.class);
                        break;

                    case CONNECT_CHANGE:
                        this.data = gson.fromJson(obj.toString(), ConnectChangeElem.class);
                        break;
                    case LIVE_SYSTEM_MSG:
                        this.data = gson.fromJson(obj.toString(), LiveSystemMsgElem.class);
                        break;
                    case MULTITEST_CREATE:
                        this.data = gson.fromJson(obj.toString(), MultitestCreateElem.class);
                        break;
                    case MULTITEST_FINISH:
                        this.data = gson.fromJson(obj.toString(), MultitestFinishElem.class);
                        break;
                    case MULTITEST_PRAISE_STUDENT:
                        this.data = gson.fromJson(obj.toString(), MultitestPraiseStudentElem.class);
                        break;
                    case MULTITEST_PRAISE_TEAM:
                        this.data = gson.fromJson(obj.toString(), MultitestPraiseTeamElem.class);
                        break;
                    case MULTITEST_COIN:
                        this.data = gson.fromJson(obj.toString(), MultitestCoinRewardElem.class);
                        break;
                    // Feedback and read notices share ShareIdeaFeedback.
                    case SHAREIDEA_FEEDBACK:
                        this.data = gson.fromJson(obj.toString(), ShareIdeaFeedback.class);
                        break;
                    case SHAREIDEA_READ:
                        this.data = gson.fromJson(obj.toString(), ShareIdeaFeedback.class);
                        break;
                    case SHAREIDEA_DATA:
                        this.data = gson.fromJson(obj.toString(), ShareIdeaData.class);
                        break;
                    case ExcellentCombo:
                        this.data = gson.fromJson(obj.toString(), ExcellentCombo.class);
                        break;
                    case VoteCommute:
                        this.data = gson.fromJson(obj.toString(), VoteCommute.class);
                        break;
                    // Game start and stop share one Game bean; consumers tell them apart only
                    // through type.
                    case GameStart:
                    case GameStop:
                        this.data = gson.fromJson(obj.toString(), Game.class);
                        break;
                    case ClazzCartoon:
                        this.data = gson.fromJson(obj.toString(), ClazzCartoon.class);
                        break;
                    // CARTOON binds to RoomExpressionBean, separate from ClazzCartoon above.
                    case CARTOON:
                        this.data = gson.fromJson(obj.toString(), RoomExpressionBean.class);
                        break;
                    case SEND_COIN:
                        this.data = gson.fromJson(obj.toString(), SendCoinElem.class);
                        break;
                    case RED_PACKETS_CREATE:
                        this.data = gson.fromJson(obj.toString(), CoinRedPacketsCreateElem.class);
                        break;
                    // Screen-shot create and delete share ScreenShotDeleteElem.
                    case SCREEN_SHOT_CREATE:
                    case SCREEN_SHOT_DELETE:
                        this.data = gson.fromJson(obj.toString(), ScreenShotDeleteElem.class);
                        break;
                    case SPEAKING_TEST_PUBLISH:
                        this.data = gson.fromJson(obj.toString(), SpeakingTestPublish.class);
                        break;
                    case SPEAKING_TEST_FINISH:
                        this.data = gson.fromJson(obj.toString(), SpeakingTestFinish.class);
                        break;
                    case CONVERSATION_TEST_PUBLISH:
                        this.data = gson.fromJson(obj.toString(), ConversationTestPublish.class);
                        break;
                    case CONVERSATION_TEST_FINISH:
                        this.data = gson.fromJson(obj.toString(), ConversationTestFinish.class);
                        break;
                    case LIVE_RIGHT_ITEM:
                        this.data = gson.fromJson(obj.toString(), PrerogativeChatElem.class);
                        break;
                    case BANNER:
                        this.data = gson.fromJson(obj.toString(), DanmakuElem.class);
                        break;
                    case XUNTANG_RECEIVE_EVALUATE_MISSION:
                        this.data = gson.fromJson(obj.toString(), ReceiveSmallTeacher.class);//接收点评任务
                        break;
                    case XUNTANG_FINISH_DESIGNATION:
                        this.data = gson.fromJson(obj.toString(), TeacherTitleElem.class);//评选完成通知
                        break;
                    case COMMON_COIN_AWARD://调度那边给的表扬学生、表扬班级
                        this.data = gson.fromJson(obj.toString(), CommonCoinAwardElem.class);
                        break;
                    // Recognized but not bound: type stays LIVE_COIN_AWARD and data stays null,
                    // unlike NOT_SUPPORT which also replaces the summary.
                    case LIVE_COIN_AWARD:// 不解析
                        break;
                    case COMMON_ALERT_TIP://直播平台也发 给前端，基础版本表扬班级表扬学生后弹框信息
                        this.data = gson.fromJson(obj.toString(), CommonTipsElem.class);
                        break;
                    case CLAZZPK_CREATE:
                        this.data = gson.fromJson(obj.toString(), ClazzPkCreateElem.class);
                        break;
                    case CLAZZPK_SCORE_UPDATE:
                        this.data = gson.fromJson(obj.toString(), ClazzPkScoreUpdateElem.class);
                        break;
                    case CLAZZPK_FINISH:
                        this.data = gson.fromJson(obj.toString(), ClazzPkFinishElem.class);
                        break;
                    case SYSTEM_MSG:
                        this.data = gson.fromJson(obj.toString(), SystemMessageElem.class);
                        break;
                    case MAKE_SENSITIVE:
                        this.data = gson.fromJson(obj.toString(), DeleteSensitiveMsgElem.class);
                        break;
                    case ONLINE_TEST_START: // 开始在线测试
                        this.data = gson.fromJson(obj.toString(), OnlineTestStartElem.class);
                        break;
                    case ONLINE_TEST_FINISH: // 结束在线测试
                        this.data = gson.fromJson(obj.toString(), OnlineTestFinishElem.class);
                        break;
                    // Create, handle and delete question messages each bind one AskQuestionBean
                    // and add the operator id read from the top level of the JSON, outside
                    // "custom".
                    case CREATE_QUESTION:// 发布提问
                    {
                        // optInt returns 0 for a missing or non-numeric key, so the stored
                        // operator id becomes "0"; for example operatorId 12 is stored as "12".
                        obj.put("operatorId", String.valueOf(customJson.optInt("operatorId")));
                        AskQuestionBean askQuestionBean = gson.fromJson(obj.toString(),AskQuestionBean.class);
                        this.data = askQuestionBean;
                    }
                        break;
                    // Unlike other types, the "custom" value here is an array, so obj is null and
                    // only the array path is used.
                    case DO_SAME_QUESTION:// 借鉴提问
                    {
                        // Formatted the same way as in the other question branches so it can be
                        // compared as text with the current user id.
                        String operatorId = String.valueOf(customJson.optInt("operatorId"));
                        // Messages whose operator is the current user are ignored, leaving data
                        // null so the user's own action is not applied again.
                        if (!PersonManager.getInstance().getUserIdString().equals(operatorId)){
                            // When "custom" is not an array, optJSONArray returns null and data
                            // stays null without an error.
                            JSONArray jsonArray = customJson.optJSONArray("custom");
                            if (null!=jsonArray){
                                TypeToken<List<AskQuestionBean>> dataListToken = new TypeToken<List<AskQuestionBean>>(){};
                                // A TypeToken carries the generic List type to Gson, so data
                                // becomes a List of AskQuestionBean.
                                this.data = gson.fromJson(jsonArray.toString(),dataListToken.getType());
                            }
                        }
                    }
                        break;
                    // Same shape as create: one bean plus the top-level operator id.
                    case HANDLE_QUESTION:// 处理提问
                    {
                        obj.put("operatorId", String.valueOf(customJson.optInt("operatorId")));
                        AskQuestionBean askQuestionBean = gson.fromJson(obj.toString(),AskQuestionBean.class);
                        this.data = askQuestionBean;
                    }
                        break;
                    // Same shape as create: one bean plus the top-level operator id.
                    case DELETE_QUESTION:// 删除提问
                    {
                        obj.put("operatorId", String.valueOf(customJson.optInt("operatorId")));
                        AskQuestionBean askQuestionBean = gson.fromJson(obj.toString(),AskQuestionBean.class);
                        this.data = askQuestionBean;
                    }
                        break;
                    case LIVE_BANNER:// 弹幕
                        this.data = gson.fromJson(obj.toString(), ScDanmuBean.class);
                        break;
                    case LIVE_VOTE_RESULT:// 投票结果
                        this.data = gson.fromJson(obj.toString(), ScVoteResult.class);
                        break;
                    case LIVE_SYSTEM_MESSAGE:// 系统
                        this.data = gson.fromJson(obj.toString(), ScSystemMessageBean.class);
                        break;
                    case VOTE_WITHDRAW:// 投票撤回
                        this.data = gson.fromJson(obj.toString(), WithdrawElem.class);
                        break;
                    case VOTE_CLOSE:// 投票关闭消息
                        this.data = gson.fromJson(obj.toString(), VoteCloseElem.class);
                        break;
                    case LIVE_COMBO:// 直播间连续上课
                        this.data = gson.fromJson(obj.toString(), LiveRoomProfileBean.class);
                        break;
                    // Shares RosterPraiseBean with PRAISE_STUDENT.
                    case ROSTER_PRAISE: // 主播赞
                        this.data = gson.fromJson(obj.toString(), RosterPraiseBean.class);
                        break;
                    case SC_RED_PACKET:// 小班课红包
                        this.data = gson.fromJson(obj.toString(), ScRedPacketElem.class);
                        break;
                    // All three roll-call phases bind to RollCallResultBean; type separates open,
                    // close and click.
                    case RANDOM_OPEN:
                    case RANDOM_CLOSE:
                    case RANDOM_HANDLE:
                        this.data = gson.fromJson(obj.toString(), RollCallResultBean.class);
                        break;
                    // Only the base element fields are bound for the backup-room switch.
                    case SWITCH_TO_BACKUP_ROOM:
                        this.data = gson.fromJson(obj.toString(), BaseCustomElem.class);
                        break;
                    case CLAZZ_INFO:// 老师班级进入尖子班信息推送
                        this.data = gson.fromJson(obj.toString(), TeamInfoElem.class);
                        break;
                    case REPLY_MSG:// 有关教学消息的回复
                        this.data = gson.fromJson(obj.toString(), ReplyMsgElem.class);
                        break;
                    // Only the type is needed for this signal, so any payload is ignored and data
                    // is explicitly null.
                    case TEACHER_RESET_SNAPSHOT://小班课通知学生端重置画板
                        this.data = null;
                        break;
                    // Begin, finish and close share ClassTestElem, while withdraw below has its
                    // own bean.
                    case TEST_BEGIN://测验开始
                    case TEST_FINISH://测验结束
                    case TEST_CLOSE://测验关闭
                        this.data = gson.fromJson(obj.toString(), ClassTestElem.class);
                        break;
                    case TEST_WITHDRAW:// 测验撤回
                        this.data = gson.fromJson(obj.toString(), TestWithdrawElem.class);
                        break;
                    case KNOCK_BLACKBOARD://知识
                        this.data = gson.fromJson(obj.toString(), KnockBlackboardElem.class);
                        break;
                    case UPDATE_SUBJECTIVE_QUESTION_STATUS://更新主观题状态
                        this.data = gson.fromJson(obj.toString(), SubjectiveQuestionStatusElem.class);
                        break;
                    // Reached for NOT_SUPPORT, for INVALID sent on the wire, and for constants
                    // that have no branch above.
                    case NOT_SUPPORT:
                    default:
                        // Normalizes every unmatched constant to NOT_SUPPORT so callers see one
                        // unsupported state.
                        this.type = CustomType.NOT_SUPPORT;
                        this.data = null;
                        // Replaces the element description with a fixed notice that this version
                        // does not support the message.
                        this.summary = "当前版本不支持此消息";
                }
            } catch (Exception e) {
                // Any decoding, JSON, Gson, cast or null failure lands here and overrides whatever
                // type the JSON named.
                this.type = CustomType.INVALID;
                e.printStackTrace();
                this.data = null;
                this.summary = "消息解析失败";
                // Reports the failure through ExceptionUtil so it is recorded beyond the local
                // stack trace; rawJson keeps the decoded text for toString.
                ExceptionUtil.report(new CommonException("信令消息解析失败", e.getMessage()));
            }
        }
    }


    /**
     * False unless the parsed JSON set "display" to true.
     */
    public boolean isDisplay() {
        return display;
    }

    /**
     * Read this before getData to know which bean class the payload holds.
     */
    public CustomType getType() {
        return type;
    }

    /**
     * May be null; its runtime class depends on getType, as chosen in parseElem.
     */
    public Object getData() {
        return data;
    }

    /**
     * Overwrites the parsed payload without changing type, so the new value must match what
     * callers expect for that type.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
