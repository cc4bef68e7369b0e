/*
 * Declares the app's HTTP API as a Retrofit service interface: each method maps one endpoint to a
 * path, an HTTP verb and a way of encoding its arguments, and Retrofit builds the implementation
 * at runtime. Most methods return a cold RxJava 1 Observable, so no request is sent until
 * something subscribes, and each new subscription sends it again. Methods wrapping results in
 * retrofit2.Response let callers see the HTTP status and headers and get non-2xx replies through
 * onNext. Methods returning a bare bean get those replies as onError instead. Several endpoints
 * are reached by more than one method, each sending different fields or a different encoding.
 */
package com.zy.zxx.service.net.api;

import com.zy.zxx.module.chat.message.custom.VotePushElem;
import com.zy.zxx.module.smallclass.bean.AiClazzInfoBean;
import com.zy.zxx.module.smallclass.bean.AiClazzInfoRequestParam;
import com.zy.zxx.module.smallclass.bean.ClazzPlanProviderBean;
import com.zy.zxx.module.smallclass.bean.ClazzPlanProviderParam;
import com.zy.zxx.module.smallclass.bean.CosTokenBean;
import com.zy.zxx.module.smallclass.bean.DoVoteRequestParam;
import com.zy.zxx.module.smallclass.bean.FullTimeStudentBusinessModule;
import com.zy.zxx.module.smallclass.bean.LearnMaterialIconInfo;
import com.zy.zxx.module.smallclass.bean.LearnMaterialIconParam;
import com.zy.zxx.module.smallclass.bean.NotePageBean;
import com.zy.zxx.module.smallclass.bean.PasswordJoinClazzBean;
import com.zy.zxx.module.smallclass.bean.PasswordJoinClazzReqParam;
import com.zy.zxx.module.smallclass.bean.PasswordParamBean;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;
import com.zy.zxx.module.smallclass.bean.RosterBean;
import com.zy.zxx.module.smallclass.bean.ScNewVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScRedPacketCoinBean;
import com.zy.zxx.module.smallclass.bean.ScReplayInteractionEvent;
import com.zy.zxx.module.smallclass.bean.ScSignResultBean;
import com.zy.zxx.module.smallclass.bean.ScSubNumBean;
import com.zy.zxx.module.smallclass.bean.ScVoteConditionBean;
import com.zy.zxx.module.smallclass.bean.ScVoteResult;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.bean.gold.ScCoinBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBeanPram;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.bean.question.LiveRoomProfileBean;
import com.zy.zxx.module.smallclass.bean.question.QuestionParam;
import com.zy.zxx.service.net.bean.APPNetResultBean;
import com.zy.zxx.service.net.bean.APPVersionResultBean;
import com.zy.zxx.service.net.bean.AnnouncementResultBean;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;
import com.zy.zxx.service.net.bean.AttendanceSignRequestBean;
import com.zy.zxx.service.net.bean.AttendanceSignResponseBean;
import com.zy.zxx.service.net.bean.ChatLogs;
import com.zy.zxx.service.net.bean.ClazzPkFinishRankBean;
import com.zy.zxx.service.net.bean.ClazzPkRankingNumBean;
import com.zy.zxx.service.net.bean.ClazzPkTaskListBean;
import com.zy.zxx.service.net.bean.ClazzPkTeamRankingListBean;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.net.bean.CoinRecordBean;
import com.zy.zxx.service.net.bean.ConnectLikeResultBean;
import com.zy.zxx.service.net.bean.ConnectResultBean;
import com.zy.zxx.service.net.bean.ConsumeCoin;
import com.zy.zxx.service.net.bean.DeviceTestRequestBean;
import com.zy.zxx.service.net.bean.DeviceTestResponseBean;
import com.zy.zxx.service.net.bean.DistrictListResultBean;
import com.zy.zxx.service.net.bean.DoVoteResultBean;
import com.zy.zxx.service.net.bean.ExtraRequestBean;
import com.zy.zxx.service.net.bean.ExtraResponseBean;
import com.zy.zxx.service.net.bean.GameReportResultBean;
import com.zy.zxx.service.net.bean.GetCityResultBean;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;
import com.zy.zxx.service.net.bean.GetRankingListResultBean;
import com.zy.zxx.service.net.bean.GetSchoolResultBean;
import com.zy.zxx.service.net.bean.GetSmallTeacherOrImageResult;
import com.zy.zxx.service.net.bean.GetStudentUploadAnswerDetailResultBean;
import com.zy.zxx.service.net.bean.GetUploadAnswerPictureResultBean;
import com.zy.zxx.service.net.bean.GradeResultBean;
import com.zy.zxx.service.net.bean.LaunchConfig;
import com.zy.zxx.service.net.bean.LiveExperienceInfoResultBean;
import com.zy.zxx.service.net.bean.LiveExperienceRequestBean;
import com.zy.zxx.service.net.bean.LiveExperienceResultBean;
import com.zy.zxx.service.net.bean.LiveHeartBeatResultBean;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.service.net.bean.LiveRoomConfig;
import com.zy.zxx.service.net.bean.LoginResultBean;
import com.zy.zxx.service.net.bean.MasterListBean;
import com.zy.zxx.service.net.bean.MsgCodeBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;
import com.zy.zxx.service.net.bean.MultitestReportBean;
import com.zy.zxx.service.net.bean.NatsInfoBean;
import com.zy.zxx.service.net.bean.OrderAddressesResultBean;
import com.zy.zxx.service.net.bean.PaginationResultBean;
import com.zy.zxx.service.net.bean.PlayBackMulitest;
import com.zy.zxx.service.net.bean.ProfileResultBean;
import com.zy.zxx.service.net.bean.ReadAloudCommitBean;
import com.zy.zxx.service.net.bean.ReadAloudDetaiResultBean;
import com.zy.zxx.service.net.bean.RedPacketsCoinBean;
import com.zy.zxx.service.net.bean.RegisterMsgCodeBean;
import com.zy.zxx.service.net.bean.ReplayAnswerBean;
import com.zy.zxx.service.net.bean.ReplayTimeLogBean;
import com.zy.zxx.service.net.bean.ReplayVoteResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.RobotHelperStoryBean;
import com.zy.zxx.service.net.bean.SSOLoginResultBean;
import com.zy.zxx.service.net.bean.ScreenShotNoteBean;
import com.zy.zxx.service.net.bean.SendBindSmsResultBean;
import com.zy.zxx.service.net.bean.SpeakerResultBean;
import com.zy.zxx.service.net.bean.StudentInfoResultBean;
import com.zy.zxx.service.net.bean.SubmitMultiVotingBean;
import com.zy.zxx.service.net.bean.TalkCommitBean;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import com.zy.zxx.service.net.bean.TaskBean;
import com.zy.zxx.service.net.bean.TaskSubjectResult;
import com.zy.zxx.service.net.bean.TeacherJudgeRequestBean;
import com.zy.zxx.service.net.bean.TeacherJudgeResponseBean;
import com.zy.zxx.service.net.bean.TeamTeachersBean;
import com.zy.zxx.service.net.bean.UploadAnswerResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;
import com.zy.zxx.service.net.bean.VoteResultBean;
import com.zy.zxx.service.net.bean.xunfei.ConversationTestBean;
import com.zy.zxx.whiteboard.bean.RenvivexAccessCodeInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit.create turns this interface into a working client. The Retrofit instance that creates
 * it supplies the base URL, the body converters and the RxJava call adapter, and all methods share
 * them. Paths starting with "/" resolve against the host root and replace any path in the base
 * URL.
 */
public interface BusinessService {

    /**
     * Posts to the same login endpoint as login below, with a different set of form fields.
     * Retrofit leaves out any field whose String value is null, so callers can send only the
     * identifiers they have.
     */
    @FormUrlEncoded
    @POST("/api/1/auth/login_client")
    Observable<Response<LoginResultBean>> fullTimeStudentLogin(
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("grant_type") String grant_type,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("studentName") String studentName,
            @Field("studentNo") String studentNo,
            @Field("validate") String validate,
            @Field("deviceId") String deviceId,
            @Field("deviceType") String deviceType
    );

    /**
     * The outer Response carries HTTP status and headers. The inner ResponseBody is the app's own
     * generic wrapper from the smallclass bean package, not okhttp3.ResponseBody.
     */
    @GET("/api/1/aipt/get_business_module")
    Observable<Response<ResponseBody<FullTimeStudentBusinessModule>>> getBusinessModuleByMemberId(
            @Query("memberId") String memberId
    );

    /**
     * Retrofit writes the primitive like flag with toString, so the server receives the text
     * "true" or "false" in the form body.
     */
    @FormUrlEncoded
    @POST("/api/1/aipt/like_task")
    Observable<Response<ResultBean>> collectTask(@Field("taskId") String taskId, @Field("like") boolean like, @Field("createTime") String createTime);


    /**
     * This relative path has no leading "/", so it resolves under the base URL's own path instead
     * of the host root. For example, a base URL of host/x/ yields host/x/capis/sign/cosSign. The
     * token goes in the form body as access_token, not in a header.
     */
    @FormUrlEncoded
    @POST("capis/sign/cosSign")
    Observable<Response<ResponseBody<CosTokenBean>>> getCOSToken(
            @Field("clazzPlanId") long clazzPlanId,
            @Field("access_token") String token,
            @Field("isWhiteBoard") boolean isWhiteBoard
    );

    /**
     * Takes the plan id as a String, while getRoster below takes an int for the same query key.
     * Callers convert to whichever type the method declares.
     */
    @GET("/capis/liveClazz/getRoomSnapshot")
    Observable<Response<ResponseBody<RoomSnapshotBean>>> getRoomSnapShot(
            @Query("clazzPlanId") String clazzPlanId
    );


    /**
     * The int is always sent because a primitive cannot be null. A value of 0 goes out as
     * clazzPlanId=0.
     */
    @GET("/capis/liveClazz/getRoster")
    Observable<Response<ResponseBody<RosterBean>>> getRoster(
            @Query("clazzPlanId") int clazzPlanId
    );

    /**
     * The server time arrives inside the app's ResponseBody wrapper as a boxed Long, so callers
     * should check for null before unboxing.
     */
    @GET("/capis/liveClazz/getServerTime")
    Observable<Response<ResponseBody<Long>>> getServerTime();

    /**
     * 登录
     *
     * @param client_id     客户端的ID
     * @param client_secret 客户端的Secret
     * @param grant_type    授权类型
     * @param phone         学生的手机号
     * @param password      学生手机号对应的密码
     * @return
     */
    @FormUrlEncoded
    @POST("/api/1/auth/login_client")
    Observable<Response<LoginResultBean>> login(
            @Field("client_id") String client_id,
            @Field("client_secret") String client_secret,
            @Field("grant_type") String grant_type,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("pptId") String pptId,
            @Field("memberId") String memberId,
            @Field("validate") String validate
    );

    /**
     * 创建课堂小结
     */
    @FormUrlEncoded
    @POST("/api/1/screenshot/create")
    Observable<Response<ResultBean>> createScreenShot(
            @Field("clazz_plan_id") int clazzPlanId,
            @Field("screenshot_time") long screenshotTime,
            @Field("type") int type,
            @Field("create_user") int createUser
    );

    /**
     * 获取课堂小结列表
     */
    @GET("/api/1/screenshot/list")
    Observable<Response<ScreenShotNoteBean>> getScreenshotList(
            @Query("clazz_plan_id") String clazzPlanId,
            @Query("type") int type,
            @Query("page") int page,
            @Query("size") int size,
            @Query("is_desc") int is_desc
    );

    /**
     * 注册短信验证码
     *
     * @param phone          手机号
     * @param role           身份角色
     * @param is_login_only  是否仅登录
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/api/1/auth/register_login_sms")
    Observable<Response<MsgCodeBean>> getVerifyCode(@Field("phone") String phone,
                                                   @Field("role") String role,
                                                   @Field("is_login_only") String is_login_only,
                                                   @Field("type") int type);
    /**
     *  确认登录
     */
    @FormUrlEncoded
    @POST("/api/1/auth/register_login")
    Observable<Response<LoginResultBean>> confirmLogin(@Field("phone") String phone,
                                                       @Field("role") String role,
                                                       @Field("is_login_only") String is_login_only,
                                                       @Field("verify_code") String verify_code);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("/api/1/auth/profile_info/student")
    Observable<Response<ProfileResultBean>> getProfile();


    /**
     * app config
     *
     * @return
     */
    @GET("/api/1/config/get_public_config?key=android_live_room")
    Observable<Response<LiveRoomConfig>> getLiveRoomConfig();

    /**
     * 占用课堂
     */
    @FormUrlEncoded
    @POST("/api/1/live/enter_live")
    Observable<Response<ResultBean>> enterLive(@Field("chatroom_id") String chatroomId, @Field("team_id") String team_id);

    /**
     * 心跳
     */
    @GET("/api/1/live/heart_beat")
    Observable<Response<LiveHeartBeatResultBean>> liveHeartBeat(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("/api/1/live/sign_in")
    Observable<Response<ResultBean>> signIn(@Field("clazz_plan_id") String clazzPlanId);

    /**
     * 获取直播课详情
     */
    @GET("/api/1/live/get_live_detail")
    Observable<Response<ClazzPlanDetailBean>> getLiveDetail(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * 增加/去除麦位
     */
    @FormUrlEncoded
    @POST("/api/1/connect/enqueue")
    Observable<Response<ConnectResultBean>> enqueueConnect(@Field("id") int id);

    /**
     * Sends the same single id field as enqueueConnect but to the dequeue path. The two calls are
     * paired by the value of that id.
     */
    @FormUrlEncoded
    @POST("/api/1/connect/dequeue")
    Observable<Response<ConnectResultBean>> dequeueConnect(@Field("id") int id);

    /**
     * Sends both ids as primitive ints, so neither can be left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/1/connect/like")
    Observable<Response<ConnectLikeResultBean>> likeConnect(@Field("connect_id") int connectId,
                                                            @Field("like_student_id") int likeStudentId);

    /**
     * 退出课堂
     */
    @FormUrlEncoded
    @POST("/api/1/live/exit_live")
    Observable<Response<ResultBean>> exitLive(@Field("chatroom_id") String chatroomId, @Field("team_id") String team_id);

    /**
     * Plain GET with the plan id as a String query value. The result is decoded straight into
     * LiveReplayBean, without the app's ResponseBody wrapper.
     */
    @GET("/api/1/live/get_live_replay")
    Observable<Response<LiveReplayBean>> getLiveReplay(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * 获取聊天记录
     */
    @GET("/api/1/live/get_chat_logs")
    Observable<Response<ChatLogs>> getChatLogs(@Query("chatroom_id") String chatroomId, @Query("min_msg_timestamp") long min_msg_timestamp, @Query("size") int size);

    /**
     * 获取学习币排行
     */
    @GET("/api/1/coin/get_live_coin_rank")
    Observable<Response<GetRankingListResultBean>> getRankingList(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * Shares the clazz_plan_id query key with getRankingList but reads coin history instead of the
     * ranking.
     */
    @GET("/api/1/coin/history")
    Observable<Response<CoinRecordBean>> getCoinHistory(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * 获取投票结果
     */
    @GET("/api/1/vote/vote_result")
    Observable<Response<VoteResultBean>> getVoteResult(@Query("clazz_plan_id") String clazzPlanId, @Query("vote_id") String vote_id);

    /**
     * Retrofit puts voteId into the {vote_id} path segment via toString, so 12 requests
     * /api/1/vote/12. The reply is decoded as VotePushElem inside the app's wrapper.
     */
    @GET("/api/1/vote/{vote_id}")
    Observable<Response<ResponseBody<VotePushElem>>> getScReplayVoteInfo(
            @Path("vote_id") int  voteId
    );

    /**
     * The event list comes inside the app's ResponseBody wrapper. Callers unwrap both the Response
     * and the wrapper to reach the list.
     */
    @GET("/api/1/interaction/list")
    Observable<Response<ResponseBody<List<ScReplayInteractionEvent>>>> getScReplayScEventList(
            @Query("clazz_plan_id") String clazzPlanId
    );


    /**
     * Returns a Retrofit Call instead of an Observable. The caller runs it with execute on a
     * background thread or with enqueue. A Call runs only once, and clone gives a fresh copy for a
     * retry.
     */
    @GET("/api/1/nats/info")
    Call<NatsInfoBean> getNatsConfig(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * Form-encoded vote submission. scDoVote posts JSON to the same path and expects a different
     * result type, so each caller must use the method that matches the payload it sends.
     */
    @FormUrlEncoded
    @POST("/api/1/vote/do_vote")
    Observable<Response<DoVoteResultBean>> doVote(@Field("vote_id") String vote_id, @Field("choice") String choice);

    /**
     * Opens a red packet by POST with a String id. getScRedPacket reaches a different path by GET
     * with an int id and the zyzx-token header.
     */
    @FormUrlEncoded
    @POST("/api/1/red_packet/open")
    Observable<Response<RedPacketsCoinBean>> getRedPacketCoin(@Field("red_packet_id") String red_packet_id);
    /**
     * 获取荣誉记录
     */
    @GET("/api/1/live/get_honor_logs")
    Observable<Response<GetHonorLogResultBean>> getHonorLogs(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * APPVersion
     */
    @GET("/api/1/config/get_public_config?key=version_update_tip")
    Observable<Response<APPVersionResultBean>> getAPPLatestVersion();

    /**
     * APP Net
     */
    @GET("/api/1/config/get_public_config?key=net_config")
    Observable<Response<APPNetResultBean>> getAPPNet();

    /**
     * 提交上传答案的图片oss_id
     */
    @FormUrlEncoded
    @POST("/api/1/paper/submit_upload_answer")
    Observable<GetUploadAnswerPictureResultBean> uploadStudentAnswer(
            @Field("pic_oss_id") String pic_oss_id,
            @Field("paper_id") String paper_id,
            @Field("question_id") String question_id,
            @Field("is_redo_answer") int is_redo_answer);

    /**
     * 上传答案的图片oss_id
     */
    @FormUrlEncoded
    @POST("/api/1/homework/submit_answer")
    Observable<Response<UploadAnswerResultBean>> submitAnswer(@Field("homework_id") String homework_id,
                                                              @Field("question_no") String question_no,
                                                              @Field("pic_oss_id") String pic_oss_id);

    /**
     * Get 上传答案的图片oss_id
     */
    @GET("/api/1/student_upload_answer/detail")
    Observable<GetStudentUploadAnswerDetailResultBean> getAnswerDetail(@Query("homework_id") String homework_id, @Query("question_no") String question_no);

    /**
     * 查询账户信息
     */
    @GET("/api/1/login/get_student_base_info")
    Observable<Response<StudentInfoResultBean>> getStudentInfo(@Query("memberId") String memberId);

    /**
     * 获取学员列表
     */
    @GET("/api/1/login/get_student_list")
    Observable<Response<SSOLoginResultBean>> getStudentList(@Query("pptId") int PptId);

    @POST("/api/1/command/add_clazz")
    Observable<Response<ResponseBody<PasswordJoinClazzBean>>> joinClazz(
            @Header("zyzx-token") String token,
            @Body PasswordJoinClazzReqParam reqParam
    );

    /**
     * Sends the token as a header and the plan id as a query parameter. Because the id is an int,
     * it is always present.
     */
    @GET("/api/1/live/get_coin_list")
    Observable<Response<ResponseBody<ScCoinBean>>> getScCoinList(
            @Header("zyzx-token") String token,
            @Query("clazz_plan_id") int id
    );

    /**
     * A GET that opens a red packet, unlike getRedPacketCoin, which posts to a different path.
     * Both calls send the token through the zyzx-token header.
     */
    @GET("/api/1/student/red_packet/open")
    Observable<Response<ResponseBody<ScRedPacketCoinBean>>> getScRedPacket(
            @Header("zyzx-token") String token,
            @Query("red_packet_id") int id
    );
    /**
     * GET:获取城市列表
     */
    @GET("/api/1/region/get_all_citys")
    Observable<GetCityResultBean> getCity();

    /**
     * Get：获取区域列表
     */
    @GET("/api/1/personal/list_area")
    Observable<Response<DistrictListResultBean>> getDistrictList();

    /**
     * GET：获取学校列表
     */
    @GET("/api/1/region/get_all_schools")
    Observable<GetSchoolResultBean> getSchool(@Query("city_id") int cityId);

    /**
     * 按名称搜索学校
     */
    @GET("/api/1/region/get_schools")
    Observable<Response<GradeResultBean>> searchSchool(@Query("school_name") String schoolName);

    /**
     * Post:修改用户信息
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<ResultBean>> modifyUserInfo(
            @Field("headImageUrl") String headImageUrl,
            @Field("stuName") String stuName,
            @Field("gender") Integer gender,
            @Field("birthday") String birthday,
            @Field("areaId") String areaId,
            @Field("cityName") String cityName,
            @Field("pubGradeId") int pubGradeId,
            @Field("pubGradeName") String pubGradeName,
            @Field("pubSchoolId") Integer pubSchoolId,
            @Field("pubSchool") String pubSchool,
            @Field("memberId") String memberId,
            @Field("mainPhoneNum") String mainPhoneNum);

    //添加学校和成绩
    @FormUrlEncoded
    @POST("/api/1/auth/add_school_and_score")
    Observable<ResultBean> postSchoolAndScore(@Field("school_id") int schoolId, @Field("grade") int grade,
                                              @Field("score") float score,
                                              @Field("total_score") float total_score);


    /**
     * Form-encoded sign-in to a path under /sapis. Java chooses between this overload and the next
     * one by argument types: two ints select this one.
     */
    @FormUrlEncoded
    @POST("/sapis/attendance/sign")
    Observable<Response<ResponseBody<ScSignResultBean>>> scSign(@Field("clazzPlanId") int clazzPlanId, @Field("userId") int userId);

    @Headers("Content-type:application/json")
    @POST("/api/1/live/sign_in")
    Observable<Response<ResponseBody<ScSignResultBean>>> scSign(
            @Header("zyzx-token") String token,
            @Body AttendanceSignRequestBean requestBean
    );

    /**
     * Reaches the same record endpoint as the next method. Only the query key differs (clazz_id
     * here, clazz_plan_id there), which lets the server tell a whole-class lookup from a
     * single-plan lookup.
     */
    @GET("/api/1/attendance/record")
    Observable<Response<AttendanceRecordResponseBean>> attendanceRecordByClazzId(@Query("clazz_id") int clazzId);

    /**
     * Same path and result type as attendanceRecordByClazzId. It is keyed by clazz_plan_id
     * instead, and the int value is always sent.
     */
    @GET("/api/1/attendance/record")
    Observable<Response<AttendanceRecordResponseBean>> attendanceRecordByClazzPlanId(@Query("clazz_plan_id") int clazzPlanId);

    /**
     * JSON sign-in to /api/1/attendance/sign. It reuses AttendanceSignRequestBean, but unlike
     * scSign it sends no token header and decodes a different response type.
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/attendance/sign")
    Observable<Response<AttendanceSignResponseBean>> attendanceSign(@Body AttendanceSignRequestBean requestBean);

    /**
     * Looks up the result state of a test by its zx_test_id. The result is decoded as
     * ScNewVoteConditionBean, not the older ScVoteConditionBean.
     */
    @GET("/api/1/resources/get_answer_result")
    Observable<Response<ResponseBody<ScNewVoteConditionBean>>> getTestVoteCondition(@Query("zx_test_id") String testId);

    /**
     * Sends both keys as Strings. Retrofit leaves out a null value, so passing a null plan id
     * sends only zx_test_id.
     */
    @GET("/api/1/resources/get_submit_avatar_info")
    Observable<Response<ResponseBody<ScSubNumBean>>> getVoteSubNum(
            @Query("clazz_plan_id") String clazzPlanId,
            @Query("zx_test_id") String testId
    );

    /**
     * Reads vote state by vote_id alone, with no plan id, through the app's ResponseBody wrapper.
     */
    @GET("/api/1/vote/vote_condition")
    Observable<Response<ResponseBody<ScVoteConditionBean>>> getVoteCondition(@Query("vote_id") String voteId);

    /**
     * JSON form of the vote submission. It shares its path with the form-encoded doVote but
     * decodes into ScVoteResult.
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/vote/do_vote")
    Observable<Response<ResponseBody<ScVoteResult>>> scDoVote(@Body DoVoteRequestParam requestParam);
    /**
     * 上传头像地址修改
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserInfo(@Field("username") String username, @Field("oss_id") String oss_id);

    /**
     * 修改订单中联系人地址
     */
    @FormUrlEncoded
    @POST("/api/1/pay/update_order_contact_address")
    Observable<Response<ResultBean>> updateOrderContactAddress(@Field("order_id") String order_id);

    /**
     * Same path as updateOrderContactAddress. It sends yz_order_id instead of order_id, so the
     * field name tells the server which kind of order id it has been given.
     */
    @FormUrlEncoded
    @POST("/api/1/pay/update_order_contact_address")
    Observable<Response<ResultBean>> updateYZOrderContactAddress(@Field("yz_order_id") String yz_order_id);

    /**
     * 验证手机号码
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_phone_sms")
    Observable<Response<ResultBean>> updatePhoneSms(@Field("new_phone") String new_phone, @Field("role") String role);

    /**
     * 更新手机号码
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_phone")
    Observable<Response<ResultBean>> updatePhone(@Field("verify_code") String verify_code, @Field("role") String role);

    /**
     * 绑定手机号码前的验证手机号码
     */
    @FormUrlEncoded
    @POST("/api/1/auth/send_bind_sms")
    Observable<Response<SendBindSmsResultBean>> sendBindSms(@Field("phone") String phone, @Field("role") String role);

    /**
     * 绑定手机号码
     */
    @FormUrlEncoded
    @POST("/api/1/auth/bind_phone")
    Observable<Response<LoginResultBean>> bindPhone(@Field("phone") String phone, @Field("role") String role,
                                                    @Field("verify_code") String verify_code,
                                                    @Field("bind_id") String bind_id);

    /**
     * 创建订单地址
     */
    @FormUrlEncoded
    @POST("/api/1/pay/create_order_address")
    Observable<Response<ResultBean>> createOrderAddress(@Field("contact_name") String contact_name,
                                                        @Field("contact_phone") String contact_phone,
                                                        @Field("country") String country,
                                                        @Field("province") String province,
                                                        @Field("city") String city,
                                                        @Field("district") String district,
                                                        @Field("street") String street,
                                                        @Field("detail") String detail,
                                                        @Field("is_default") int is_default);

    /**
     * 修改订单地址
     */
    @FormUrlEncoded
    @POST("/api/1/pay/update_order_address")
    Observable<Response<ResultBean>> updateOrderAddress(@Field("id") long order_address_id,
                                                        @Field("contact_name") String contact_name,
                                                        @Field("contact_phone") String contact_phone,
                                                        @Field("country") String country,
                                                        @Field("province") String province,
                                                        @Field("city") String city,
                                                        @Field("district") String district,
                                                        @Field("street") String street,
                                                        @Field("detail") String detail,
                                                        @Field("is_default") int is_default);

    /**
     * 获取订单地址
     */
    @GET("/api/1/pay/get_order_addresses")
    Observable<Response<OrderAddressesResultBean>> getOrderAddresses();

    /**
     * 微信认证
     */
    @FormUrlEncoded
    @POST("/api/1/auth/wx_login")
    Observable<Response<LoginResultBean>> wxLogin(@Field("code") String code);

    /**
     * 微信解绑
     */
    @POST("/api/1/auth/unbind_wechat")
    Observable<Response<ResultBean>> unbindWechat();

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("/api/1/auth/bind_wechat")
    Observable<Response<ResultBean>> bindWechat(@Field("code") String code);

    /**
     * 更新账号姓名
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserRealName(@Field("real_name") String real_name);

    /**
     * 更新账号生日
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserBirthday(@Body RequestBody params);

    /**
     * 更新账号的年级
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserGrade(@Field("grade") Integer grade);

    /**
     * 更新账号的学校
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserSchool(@Field("school_id") Integer school_id);

    /**
     * 更新账号的性别
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserSex(@Field("sex") Integer sex);

    /**
     * 更新账号的年级和学校
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserGradeAndSchool(@Field("grade") Integer grade, @Field("school_id") Integer school_id);

    /**
     * 更新账号的性别和生日
     */
    @FormUrlEncoded
    @POST("/api/1/auth/update_user_info")
    Observable<Response<UserInfoResultBean>> updateUserSexAndBirthday(@Field("sex") Integer sex, @Field("birthday") String birthday);

    /**
     * 提交对话测试成绩
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/conversation_test/commit_score")
    Observable<Response<ResultBean>> commitTalk(@Body TalkCommitBean talkCommitBean);

    /**
     * 对话测试详情
     */
    @GET("/api/1/conversation_test/detail")
    Observable<Response<TalkDetailResultBean>> getTalkDetail(@Query("test_id") int test_id, @Query("type") int type, @Query("t") long t);

    /**
     * APP: 提交朗读成绩
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/speaking_test/commit_score")
    Observable<Response<ResultBean>> commitReadAloud(@Body ReadAloudCommitBean readAloudCommitBean);

    /**
     * APP: 获取巡堂信息
     */
    @GET("/api/1/xuntang/receive")
    Observable<Response<GetSmallTeacherOrImageResult>> getSmallTeacherOrImage(@Query("xuntang_id") int xuntang_id);

    /**
     * APP: 提交巡堂老师评价
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/xuntang/judge")
    Observable<Response<TeacherJudgeResponseBean>> commitTeacherJudge(@Body TeacherJudgeRequestBean teacherJudgeRequestBean);

    /**
     * APP: 获取朗读课信息
     */
    @GET("/api/1/speaking_test/detail")
    Observable<Response<ReadAloudDetaiResultBean>> getReadAloudDetail(@Query("test_id") int test_id, @Query("type") int type, @Query("t") long t);

    /**
     * Plain GET keyed by team_id as a String. The result is read without the app's wrapper type.
     */
    @GET("/api/1/clazz/get_team_teachers")
    Observable<Response<TeamTeachersBean>> getTeamTeachers(@Query("team_id") String team_id);

    /**
     * 服务端配置
     */
    @GET("/api/1/config/get_launch_config")
    Observable<Response<LaunchConfig>> getLaunchConfig();

    /**
     * realtime
     */
    @GET("/api/1/conversation_test/live_ranking_list")
    Observable<Response<ConversationTestBean>> getConversationVoteResults(@Query("test_id") String test_id, @Query("type") int type);

    /**
     * 回放投票
     */
    @FormUrlEncoded
    @POST("/api/1/replay/replay_do_vote")
    Observable<Response<ReplayVoteResultBean>> replayDoVote(@Field("vote_id") String vote_id, @Field("choice") String choice);

    /**
     * 获取投票结果
     */
    @GET("/api/1/vote/vote_result_online")
    Observable<Response<VoteResultBean>> getVoteResults(@Query("clazz_plan_id") String clazzPlanId, @Query("vote_id") String vote_id);

    /**
     * 朗读实时排行
     */
    @GET("/api/1/speaking_test/live_ranking_list")
    Observable<Response<SpeakerResultBean>> getSpeakVoteResults(@Query("test_id") String test_id, @Query("type") int type);

    /**
     * 班级pk
     */
    @GET("/api/1/points_contest/student/team_contribution")
    Observable<Response<ClazzPkRankingNumBean>> getClazzPKRaingNum(@Query("contest_id") int contest_id);

    /**
     * 班级pk排行榜
     */
    @GET("/api/1/points_contest/student/ranking_list")
    Observable<Response<ClazzPkTeamRankingListBean>> getClazzPkRankingListBean(@Query("contest_id") int contest_id);

    /**
     * 总排行
     */
    @GET("/api/1/points_contest/student/ranking_list_summary")
    Observable<Response<ClazzPkFinishRankBean>> getClazzPkFinishRank(@Query("contest_id") int contest_id);

    /**
     * Reads the PK task list for one contest_id. It sits alongside the ranking-number,
     * ranking-list and finish-rank calls above, which all use the same int key.
     */
    @GET("/api/1/points_contest/student/task_list")
    Observable<Response<ClazzPkTaskListBean>> getClazzPkTaskListBean(@Query("contest_id") int contest_id);

    /**
     * Reads a per-user extra value by key. setExtra below writes values that this call reads back
     * by the same key.
     */
    @GET("/api/1/user/get_extra")
    Observable<Response<ExtraResponseBean>> getExtra(@Query("key") String key);

    /**
     * Writes an extra value as a JSON body. The key travels inside ExtraRequestBean, not as a
     * query parameter as it does in getExtra.
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/user/set_extra")
    Observable<Response<ResultBean>> setExtra(@Body ExtraRequestBean extraRequestBean);

    /**
     * 小助手
     */
    @GET("/api/1/robot_helper/story")
    Observable<Response<RobotHelperStoryBean>> getRobotHelperStory();

    /**
     * Posts a single name field. The robot_helper paths here and below return only a generic
     * ResultBean.
     */
    @FormUrlEncoded
    @POST("/api/1/robot_helper/receive_robot")
    Observable<Response<ResultBean>> receiveRobot(@Field("name") String name);

    /**
     * Like receiveRobot, but sends an int id. The primitive id is always included in the form.
     */
    @FormUrlEncoded
    @POST("/api/1/robot_helper/receive_seed")
    Observable<Response<ResultBean>> receiveRobotSeed(@Field("id") int id);

    /**
     * Sends the plan id as a String with two ints, type and tid. Because they are primitives, the
     * form always carries all three fields.
     */
    @FormUrlEncoded
    @POST("/api/1/coin/consume")
    Observable<Response<ConsumeCoin>> consumeCoin(@Field("clazz_plan_id") String clazzPlanId, @Field("type") int type, @Field("tid") int tid);

    /**
     * 智力测试上传答案
     */
    @FormUrlEncoded
    @POST("/api/1/multitest/answer")
    Observable<Response<ResultBean>> answer(@Field("multitest_id") int multitest_id, @Field("multitest_question_id") int multitest_question_id, @Field("answer") String answer);

    /**
     * 智力测试
     */
    @GET("/api/1/multitest/student")
    Observable<Response<MultiVotingBean>> multitest(@Query("id") int id);

    /**
     * 智力测试
     */
    @FormUrlEncoded
    @POST("/api/1/multitest/submit")
    Observable<Response<SubmitMultiVotingBean>> submit(@Field("id") int id);

    /**
     * 智力测试
     */
    @GET("/api/1/multitest/report")
    Observable<Response<MultitestReportBean>> report(@Query("id") int id, @Query("version") long version);

    /**
     * 获取任务列表
     */
    @GET("/api/1/aipt/get_tasks")
    Observable<Response<PaginationResultBean<TaskBean>>> getTaskList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("taskName") String taskName,
            @Query("baseSubjectCode") String subjectCode,
            @Query("finished") Boolean business);

    /**
     * 收藏的任务列表
     */
    @GET("/api/1/aipt/get_like_tasks")
    Observable<Response<PaginationResultBean<TaskBean>>> getLikeTaskList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("subjectId") String subjectId);

    /**
     * Posts a note as JSON, but the result is the app's ResponseBody without a type argument, so
     * callers get no typed payload, only the wrapper's own fields.
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/interaction/report")
    Observable<Response<ResponseBody>> reportNote(@Body ScNoteBeanPram note);

    /**
     * Returns every question for a plan as a List inside the app's wrapper. The plan id is a
     * String query value.
     */
    @GET("/api/1/question/get_all_question")
    Observable<Response<ResponseBody<List<AskQuestionBean>>>> getAllQuestion(@Query("clazz_plan_id") String clazz_plan_id);

    @POST("/api/1/question/do_same_question")
    Observable<Response<ResponseBody<List<AskQuestionBean>>>> askSameQuestion(@Body QuestionParam questionParam);

    /**
     * 创建问题
     */
    @POST("/api/1/question/create_question")
    Observable<Response<ResponseBody>> createQuestion(@Body QuestionParam questionParam);

    /**
     * Fetches an access code by source_id. The result type, RenvivexAccessCodeInfo, comes from the
     * whiteboard bean package, not the smallclass one.
     */
    @GET("/api/1/live/get_courseware_access_code")
    Observable<Response<ResponseBody<RenvivexAccessCodeInfo>>> getRenvivexAccessCode(@Query("source_id") String sourceId);

    /**
     * Posts JSON to the same enter_live path as enterLive, which sends form fields instead. Which
     * method is called decides the encoding and the result type.
     */
    @Headers("Content-type:application/json")
    @POST("/api/1/live/enter_live")
    Observable<Response<ResponseBody<AiClazzInfoBean>>> getAiClazzInfo(@Body AiClazzInfoRequestParam body);

    /**
     * Bare GET with no parameters. The result is decoded straight into AnnouncementResultBean.
     */
    @GET("/api/1/notice/list")
    Observable<Response<AnnouncementResultBean>> getAnnouncement();

    /**
     * Reads a room profile into LiveRoomProfileBean, taken from the question bean package, inside
     * the app's wrapper.
     */
    @GET("/api/1/live/get_live_room_profile")
    Observable<Response<ResponseBody<LiveRoomProfileBean>>> getLiveRoomProfile(@Query("clazz_plan_id") String clazzPlanId);

    /**
     * Returns the raw okhttp3.ResponseBody with no conversion and no Response wrapper, so HTTP
     * errors arrive as onError. The subscriber parses the bytes itself and must close the body.
     */
    @FormUrlEncoded
    @POST("/capis/msg/getHistoryCommandWithStart")
    Observable<okhttp3.ResponseBody> getHistoryCommandWithStart(
            @Field("clazzPlanId") int clazzPlanId,
            @Field("startMessageId") String startMessageId
    );

    /**
     * Typed counterpart of getHistoryCommandWithStart. It bounds the range with both a start and
     * an end message id and gets the commands decoded into a List.
     */
    @FormUrlEncoded
    @POST("/capis/msg/getHistoryCommandWithStartEnd")
    Observable<Response<ResponseBody<List<OperationCommandBean>>>> getHistoryCommandWithStartEnd(
            @Field("clazzPlanId") int clazzPlanId,
            @Field("startMessageId") String startMessageId,
            @Field("endMessageId") String endMessageId
    );

    @POST("/api/1/clazz/get_clazz_plan_provider")
    Observable<Response<ResponseBody<ClazzPlanProviderBean>>> getClazzPlanProvider(@Body ClazzPlanProviderParam clazzPlanProviderParam);

    /**
     * Returns only the nested RtcBean type of RoomSnapshotBean, so the result has the same shape
     * as the rtc part of a room snapshot. The provider name is a query parameter.
     */
    @GET("/capis/liveClazz/getRtc")
    Observable<Response<ResponseBody<RoomSnapshotBean.RtcBean>>> getRtcTokenByType(
            @Query("channelId") String channelId,
            @Query("userId") String userId,
            @Query("provider") String provider
            );

    /**
     * Same result type as getRtcTokenByType but a different path. It passes elementId instead of
     * userId and provider.
     */
    @GET("/capis/liveClazz/createAgoraRtc")
    Observable<Response<ResponseBody<RoomSnapshotBean.RtcBean>>> getRtcToken(
            @Query("channelId") String channelId,
            @Query("elementId") String elementId
            );

    /**
     * Version-2 note list. The boxed page and size are left out when null, which lets the server
     * apply its defaults. isDesc goes out as "true" or "false", whereas getScreenshotList sends
     * is_desc as an int.
     */
    @GET("/api/2/screenshot/list")
    Observable<Response<ResponseBody<NotePageBean>>> getNotes(
            @Query("clazz_plan_id") long clazzPlanId,
            @Query("create_user") long createUser,
            @Query("type") int type,
            @Query("is_desc") boolean isDesc,
            @Query("page") Integer page,
            @Query("size") Integer size
    );

    /**
     * Version-2 note creation as JSON. The created note is decoded into ScNoteBean inside the
     * wrapper.
     */
    @Headers("Content-type:application/json")
    @POST("/api/2/screenshot/create")
    Observable<Response<ResponseBody<ScNoteBean>>> createNote(@Body ScNoteBeanPram param);

    @POST("/api/2/screenshot/delete")
    Observable<Response<ResponseBody>> deleteNote(@Body ScNoteBeanPram param);

    @POST("/api/1/pre_course/submit_pre_course")
    Observable<Response<LiveExperienceResultBean>> submitLiveExperience(@Body LiveExperienceRequestBean requestBean);

    /**
     * The query string is fixed inside the relative URL. This method shares get_public_config with
     * the other config getters and differs from them only in the key value.
     */
    @GET("/api/1/config/get_public_config?key=pre_course_config")
    Observable<Response<LiveExperienceInfoResultBean>> getLiveExperienceInfo();

    /**
     * Posts replay answers as a body. The result type PlayBackMulitest keeps its spelling as
     * declared.
     */
    @POST("/api/1/replay/replay_do_multitest")
    Observable<Response<PlayBackMulitest>> submitMulitest(@Body ReplayAnswerBean replayAnswerBean);

    /**
     * minute and id are boxed Integers, so either is left out of the form when null. The wrapped
     * ReplayTimeLogBean holds the server's reply.
     */
    @FormUrlEncoded
    @POST("/api/1/replay/replay_time_log")
    Observable<Response<ResponseBody<ReplayTimeLogBean>>> replayTimeLog(
            @Field("chatroom_id") String chatroom_id,
            @Field("minute") Integer minute,
            @Field("id") Integer id,
            @Field("device_type") String device_type
    );

    /**
     * Single form field keyed by clazz_plan_id, while the enter and exit replay calls below are
     * keyed by chatroom_id.
     */
    @FormUrlEncoded
    @POST("/api/1/replay/complete_watch")
    Observable<Response<ResultBean>> replayCompleteWatch(
            @Field("clazz_plan_id") String clazzPlanId
    );

    /**
     * Counterpart of enterReplay. It posts the same chatroom_id field to the exit path.
     */
    @FormUrlEncoded
    @POST("/api/1/replay/exit_replay")
    Observable<Response<ResultBean>> exitReplay(
            @Field("chatroom_id") String chatroom_id
    );

    /**
     * Posts chatroom_id to the enter path. exitReplay above sends the same field, so the two calls
     * are matched by chatroom id.
     */
    @FormUrlEncoded
    @POST("/api/1/replay/enter_replay")
    Observable<Response<ResultBean>> enterReplay(
            @Field("chatroom_id") String chatroom_id
    );

    /**
     * Replay-side sign-in keyed by clazz_plan_id as a String. It is separate from the live signIn
     * path.
     */
    @FormUrlEncoded
    @POST("/api/1/replay/replay_sign_in")
    Observable<Response<ResultBean>> replaySignIn(
            @Field("clazz_plan_id") String clazz_plan_id
    );

    /**
     * Returns a bare ResultBean, so HTTP failures arrive as onError and headers are not visible.
     * The boxed Long fields are left out when null.
     */
    @FormUrlEncoded
    @POST("/api/1/live/chat_log_receive")
    Observable<ResultBean> receivedChatLog(
            @Field("group_id") String group_id,
            @Field("msg_seq") Long msg_seq,
            @Field("from_account") String from_account,
            @Field("msg_timestamp") Long msg_timestamp,
            @Field("msg_type") String msg_type,
            @Field("local_timestamp") Long local_timestamp
    );

    /**
     * Sends app and version as ints, so they are always present. A null platform or user_id is
     * left out of the query.
     */
    @GET("/api/1/config/client_config")
    Observable<Response<ClientConfigResultBean>> clientConfig(@Query("app") int app, @Query("platform") String platform, @Query("version") int version,
                                                              @Query("user_id") String user_id);

    /**
     * Despite its name, this sends a POST with a JSON-converted body to /api/1/coin/add. The reply
     * is wrapped LearnMaterialIconInfo.
     */
    @POST("/api/1/coin/add")
    Observable<Response<ResponseBody<LearnMaterialIconInfo>>> getLearningMaterialIconInfo(@Body LearnMaterialIconParam iconParam);

    /**
     * Posts the device check data as a converted body and decodes DeviceTestResponseBean directly,
     * without the app's wrapper.
     */
    @POST("/api/1/device/check_device")
    Observable<Response<DeviceTestResponseBean>> deviceTest(@Body DeviceTestRequestBean deviceTestRequestBean);

    /**
     * APP: 获取学科列表
     */
    @GET("/api/1/aipt/get_subjects")
    Observable<Response<TaskSubjectResult>> getTaskSubjectList();

    /**
     * Reads a report for one game_id. The primitive int means the id is always sent.
     */
    @GET("/api/1/game/get_game_report")
    Observable<Response<GameReportResultBean>> getGameReport(@Query("game_id") int gameId);

    /**
     * Form-encoded registration. Any null String argument, such as bind_id or register_activity,
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/1/auth/register")
    Observable<Response<ResultBean>> register(
            @Field("phone") String phone, @Field("role") String role,
            @Field("username") String username,@Field("password")String password,@Field("verify_code")String verify_code, @Field("bind_id") String bind_id,
            @Field("register_activity")String register_activity, @Field("register_source")String register_source);


    /**
     * SMS request for registration. It returns RegisterMsgCodeBean, unlike the login SMS call,
     * which returns MsgCodeBean.
     */
    @FormUrlEncoded
    @POST("/api/1/auth/register_sms")
    Observable<Response<RegisterMsgCodeBean>> registerSms(@Field("phone") String phone, @Field("role") String role, @Field("type") int type);

    /**
     * Sends phone and role as query parameters on a GET, so they appear in the request URL rather
     * than in a body.
     */
    @GET("/api/1/auth/reset_password_sms")
    Observable<Response<ResultBean>> resetPasswordSms(@Query("phone") String phone,
                                                      @Query("role") String role);

    /**
     * Body variant of resetPassword, which wraps the fields in PasswordParamBean and returns them
     * inside a Response.
     */
    @POST("/api/1/auth/reset_password")
    Observable<Response<ResultBean>> resetPassword(@Body PasswordParamBean password);

    /**
     * Form overload on the same path with a bare ResultBean result, so HTTP errors come through
     * onError. Here role is an int, while the other auth calls send it as a String.
     */
    @FormUrlEncoded
    @POST("/api/1/auth/reset_password")
    Observable<ResultBean> resetPassword(@Field("phone") String phone, @Field("role") int role, @Field("verify_code") String code, @Field("password") String password);

    /**
     * Declares no members. As a member of an interface it is implicitly public and static, and
     * Retrofit only turns methods into requests.
     */
    interface ConsumeCoinType {
    }

    /**
     * Parameterless GET on the path get_my_maters, decoded into MasterListBean.
     */
    @GET("/api/1/clazz/get_my_maters")
    Observable<Response<MasterListBean>> getMyMaters();

}
