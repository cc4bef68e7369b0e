/*
 * Holds the fixed string keys used to tag statistics events, grouped first by app area and then by
 * kind of event. Each top-level nested interface has a CLASS_VALUE that names its area. Its inner
 * PAGE, CLICK, SCAN, SCROLL or SCREENSHOT interfaces hold the event names. Some areas nest one
 * more level, and each of those sub-categories has its own CLASS_VALUE. Every member is an
 * implicitly public static final String literal, so it is a compile-time constant copied into each
 * class that reads it: changing a value means recompiling those classes, and no runtime state is
 * shared.
 */
package com.zy.zxx.statistic.event;

/**
 * Acts only as a namespace: it declares no methods, and every nested interface is implicitly
 * static, so a path such as EventConfig.PRE_COURSE.CLICK is reached without an instance. Java does
 * not check that the string values are unique, so a new key must be compared by hand against the
 * existing ones.
 */
public interface EventConfig {

    /**
     * 课前页面
     */
    interface PRE_COURSE{
        /**
         * Area key for the pre-course screens; every event name in this area starts with the same
         * pre_course text.
         */
        String CLASS_VALUE = "pre_course";

        /**
         * Only one page key is defined here, and this area has no SCAN group, so no stay-duration
         * key exists for this page.
         */
        interface PAGE{
            //首页
            String PRE_COURSE_MAIN = "pre_course_main";
        }

        /**
         * Click keys for this area; there is no SCROLL or SCREENSHOT group beside them.
         */
        interface CLICK{
            //课前页各种点击事件
            String PRE_COURSE_MIC = "pre_course_mic";
            String PRE_COURSE_MULTITEST = "pre_course_multitest";
            String PRE_COURSE_CAMERA = "pre_course_camera";
            String PRE_COURSE_SINGLETEST = "pre_course_singletest";
            /**
             * The _start/_end pairs for connection and xuntang are independent strings; nothing
             * here links them, so matching a start to its end is left to the code that sends them.
             */
            String PRE_COURSE_CONNECTION_START = "pre_course_connection_start";
            String PRE_COURSE_CONNECTION_END = "pre_course_connection_end";
            String PRE_COURSE_XUNTANG_START = "pre_course_xuntang_start";
            String PRE_COURSE_XUNTANG_END = "pre_course_xuntang_end";
            /**
             * Shares the _end suffix with the pair keys above but has no matching _start key in
             * this group.
             */
            String PRE_COURSE_END = "pre_course_end";
        }
    }


    /**
     * 我的课程
     */
    interface MY_COURSE{
        /**
         * Area key for my-course events; it begins some event names here (my_course_tab,
         * my_course_detail_...), but not the robot_, attendance_, consult or not_disturb_mode
         * ones, so an event name alone does not always show its area.
         */
        String CLASS_VALUE = "my_course";

        /**
         * Most page keys end in _income and pair by stem with the _duration keys in SCAN below,
         * e.g. attendance_income with attendance_duration and robot_rename_income with
         * robot_rename_duration.
         */
        interface PAGE{
            //我的课程_拟人主页 页面
            String MY_COURSE = "my_course_duration";

            //上课中页面
            String ATTENDANCE_INCOME = "attendance_income";

            //我的课程详情页面
            String MY_COURSE_DETAIL_DURATION = "my_course_detail_duration";

            //机器人详情页面
            String ROBOT_DETAIL_INCOME = "robot_detail_income";

            //机器人后续送达页面
            String ROBOT_DETAIL_2_INCOME = "robot_detail_2_income";

            //机器人取货页面
            String ROBOT_DETAIL_3_INCOME = "robot_detail_3_income";

            //机器人收货页面
            String ROBOT_RECEIVE_INCOME = "robot_receive_income";

            //机器人重命名页面
            String ROBOT_RENAME_INCOME = "robot_rename_income";

            //课程详情学生列表页面
            String MY_COURSE_DETAIL_STUDENT_LIST_INCOME = "my_course_detail_student_list_income";
        }

        /**
         * Stay-duration keys matching the PAGE group; the course-detail page has its duration key
         * my_course_detail_duration in PAGE instead, so SCAN has no entry for it, and
         * PAGE.MY_COURSE, despite its field name, also carries a _duration value,
         * my_course_duration.
         */
        interface SCAN{
            //上课中页面
            String ATTENDANCE_DURATION = "attendance_duration";

            //机器人详情页面
            String ROBOT_DETAIL_DURATION = "robot_detail_duration";

            //机器人后续送达页面
            String ROBOT_DETAIL_2_DURATION = "robot_detail_2_duration";

            //机器人取货页面
            String ROBOT_DETAIL_3_DURATION = "robot_detail_3_duration";

            //机器人收货页面
            String ROBOT_RECEIVE_DURATION = "robot_receive_duration";

            //机器人重命名页面
            String ROBOT_RENAME_DURATION = "robot_rename_duration";

            //课程详情学生列表页面
            String MY_COURSE_DETAIL_STUDENT_LIST_DURATION = "my_course_detail_student_list_duration";
        }

        /**
         * These click keys share no common prefix: consult and not_disturb_mode carry no area
         * marker, so only their place under MY_COURSE ties them to my_course.
         */
        interface CLICK{
            //我的课程Tab
            String MY_COURSE_TAB = "my_course_tab";

            //拟人详情_待发送状态_私信
            String CONSULT = "consult";

            //我的课程_机器人抵达页面_分享
            String ATTENDANCE_SHARE = "attendance_share";

            //我的课程_机器人抵达页面_分享完成
            String ATTENDANCE_SHARE_DONE = "attendance_share_done";

            //我的课程_取货提醒_屏蔽信息
            String NOT_DISTURB_MODE = "not_disturb_mode";


            //我的课程_机器人重命名前_直接获得
            String ROBOT_RECEIVE_GET = "robot_receive_get";

            //我的课程_机器人重命名页面_确定重命名
            String ROBOT_RENAME_SURE = "robot_rename_sure";

            //我的课程_机器人重命名页面_输入框
            String ROBOT_RENAME_INPUT = "robot_rename_input";

            //我的课程_获得机器人_返回
            String ROBOT_DETAIL_3_GET = "robot_detail_3_get";

            //我的课程_获得拟人_分享
            String ROBOT_DETAIL_3_SHARE_DONE = "robot_detail_3_share_done";

        }
    }

    /**
     * 个人中心
     */
    interface PERSONAL_CENTER{
        /**
         * Area key for the personal-centre screens; PAGE, CLICK and SCAN follow one stem
         * convention, e.g. the page personal_modify_nickname_income, the click
         * personal_modify_nickname and the duration personal_modify_nickname_duration.
         */
        String CLASS_VALUE = "personal_center";

        /**
         * Every page key here ends in _income and has a SCAN counterpart with the same stem ending
         * in _duration; gender and birthday are the reverse case, with duration keys but no page
         * key.
         */
        interface PAGE{
            //个人中心page主页面
            String PERSONAL_CENTER_INCOME = "personal_center_income";
            //关于我们页面
            String ABOUT_US_INCOME = "about_us_income";
            //个人信息页面
            String PERSONAL_MODIFY_PROFILE_INCOME = "personal_modify_profile_income";

            //修改昵称页面
            String PERSONAL_MODIFY_NICKNAME_INCOME = "personal_modify_nickname_income";
            //修改用户名页面
            String PERSONAL_MODIFY_USERNAME_INCOME = "personal_modify_username_income";
            //修改密码页面
            String PERSONAL_MODIFY_PASSWORD_INCOME = "personal_modify_password_income";
            //修改手机号页面
            String PERSONAL_MODIFY_PHONE_INCOME = "personal_modify_phone_income";
            //修改年级页面
            String PERSONAL_MODIFY_GRADE_INCOME = "personal_modify_grade_income";
            //修改学校列表页面
            String PERSONAL_MODIFY_SCHOOL_LIST_INCOME = "personal_modify_school_list_income";
            //修改学校城市页面
            String PERSONAL_MODIFY_SCHOOL_CITY_INCOME = "personal_modify_school_city_income";
            //在线咨询页面
            String ONLINE_CONSULT_INCOME = "online_consult_income";
            //我的视频下载页面
            String MY_VIDEO_DOWNLOAD_INCOME = "my_video_download_income";

        }
        /**
         * Profile-editing clicks extend the stem of the field being edited with an action suffix
         * such as _affirm, _cancel, _input or _save; the birthday keys nest one more step with
         * _re_affirm and _re_cancel.
         */
        interface CLICK{
            //个人中心Tab
            String PERSONAL_CENTER_TAB = "personal_center_tab";
            //退出应用按钮
            String LOGOUT = "logout";

            //页面设置:
            String PAGE_SETTING = "page_setting";

            //我的课程视频下载:
            String MY_LESSON_VIDEO_DOWNLOAD = "my_lesson_video_download";

            //我的课程视频下载终止:
            String MY_LESSON_VIDEO_DOWNLOAD_SUSPEND = "my_lesson_video_download_suspend";

            //帮助中心查看:
            String HELP_CENTER_CHECK = "help_center_check";

            //金币商城:
            String COIN_MARKET = "coin_market";

            //关于我们:

            String ABOUT_US = "about_us";
            //修改个人信息:
            String PERSONAL_MODIFY_PROFILE = "personal_modify_profile";

            //修改个人信息—个人头像:
            String PERSONAL_MODIFY_AVATAR ="personal_modify_avatar";

            //修改个人信息—个人头像_拍照:

            String PERSONAL_MODIFY_AVATAR_BY_PHO = "personal_modify_avatar_by_pho";

            //修改个人信息—个人头像_从相册选择:
            String PERSONAL_MODIFY_AVATAR_BY_PIC = "personal_modify_avatar_by_pic";

            //修改个人信息—个人头像_取消
            String PERSONAL_MODIFY_AVATAR_CANCEL = "personal_modify_avatar_cancel";

            //修改个人信息—昵称:
            String PERSONAL_MODIFY_NICKNAME ="personal_modify_nickname";

            //修改个人信息—昵称_完成
            String PERSONAL_MODIFY_NICKNAME_AFFIRM ="personal_modify_nickname_affirm";



            //修改个人信息—昵称输入框:
            String PERSONAL_MODIFY_NICKNAME_INPUT ="personal_modify_nickname_input";

            //修改个人信息—性别:
            String PERSONAL_MODIFY_GENDER ="personal_modify_gender";

            //修改个人信息—生日:
            String PERSONAL_MODIFY_BIRTHDAY ="personal_modify_birthday";

            //修改个人信息—生日_确定修改
            String PERSONAL_MODIFY_BIRTHDAY_AFFIRM ="personal_modify_birthday_affirm";

            //修改个人信息—生日_取消修改
            String PERSONAL_MODIFY_BIRTHDAY_CANCEL ="personal_modify_birthday_cancel";

            //修改个人信息—生日_确定修改_确定
            String PERSONAL_MODIFY_BIRTHDAY_RE_AFFIRM ="personal_modify_birthday_re_affirm";

            //修改个人信息—生日_确定修改_取消
            String PERSONAL_MODIFY_BIRTHDAY_RE_CANCEL ="personal_modify_birthday_re_cancel";

            //修改个人信息—用户名:
            String PERSONAL_MODIFY_USERNAME ="personal_modify_username";

            //修改个人信息—用户名_完成
            String PERSONAL_MODIFY_USERNAME_AFFIRM ="personal_modify_username_affirm";

            //修改个人信息—用户名输入框:
            String PERSONAL_MODIFY_USERNAME_INPUT ="personal_modify_username_input";

            //修改个人信息—修改密码:
            String PERSONAL_MODIFY_PASSWORD ="personal_modify_password";

            //修改个人信息—修改手机号:
            String PERSONAL_MODIFY_PHONE ="personal_modify_phone";

            //修改个人信息—修改年级:
            String PERSONAL_MODIFY_GRADE ="personal_modify_grade";

            //修改个人信息—修改年级_完成
            String PERSONAL_MODIFY_GRADE_SAVE ="personal_modify_grade_save";

            //修改个人信息—选择学校_学校城市输入框:
            String PERSONAL_MODIFY_SCHOOL_CITY_INPUT ="personal_modify_school_city_input";

            //修改个人信息—选择学校_大弹窗阴影:
            String PERSONAL_MODIFY_SCHOOL_CITY_POP ="personal_modify_school_city_pop";

            //修改个人信息—选择学校_学校列表输入框:
            String PERSONAL_MODIFY_SCHOOL_LIST_INPUT ="personal_modify_school_list_input";

            //修改个人信息—选择学校_学校列表无:
            String PERSONAL_MODIFY_SCHOOL_LIST_NONE ="personal_modify_school_list_none";

            //我的金币_关联微信
            String PERSONAL_MODIFY_LINK_WECHAT ="personal_modify_link_wechat";

            //修改个人信息—选择学校:
            String PERSONAL_MODIFY_SCHOOL ="personal_modify_school";

            //首页banner点击
            String BANNER = "banner";

            //秘诀入口点击
            String PERSONAL_CENTER_SECRET_BOOK_ENTER ="personal_center_secret_book_enter";


            //在线咨询联系客服:
            String ONLINE_CONSULT = "online_consult";

            //我的视频下载页面点开后直接点应用按钮:
            String MY_VIDEO_DOWNLOAD = "my_video_download";

        }
        /**
         * The first twelve keys mirror the PAGE list above one for one and in the same order, so
         * adding a page means adding a key in both groups.
         */
        interface SCAN{ //各页面的停留时长
            String PERSONAL_CENTER_DURATION = "personal_center_duration";
            String ABOUT_US_DURATION = "about_us_duration";
            String PERSONAL_MODIFY_PROFILE_DURATION = "personal_modify_profile_duration";
            String PERSONAL_MODIFY_NICKNAME_DURATION = "personal_modify_nickname_duration";
            String PERSONAL_MODIFY_USERNAME_DURATION = "personal_modify_username_duration";
            String PERSONAL_MODIFY_PASSWORD_DURATION = "personal_modify_password_duration";
            String PERSONAL_MODIFY_PHONE_DURATION = "personal_modify_phone_duration";
            String PERSONAL_MODIFY_GRADE_DURATION = "personal_modify_grade_duration";
            String PERSONAL_MODIFY_SCHOOL_LIST_DURATION = "personal_modify_school_list_duration";
            String PERSONAL_MODIFY_SCHOOL_CITY_DURATION = "personal_modify_school_city_duration";
            String ONLINE_CONSULT_DURATION = "online_consult_duration";
            String MY_VIDEO_DOWNLOAD_DURATION = "my_video_download_duration";


            //修改个人信息—性别:
            String PERSONAL_MODIFY_GENDER_DURATION ="personal_modify_gender_duration";

            //修改个人信息—生日:
            String PERSONAL_MODIFY_BIRTHDAY_DURATION ="personal_modify_birthday_duration";

        }

    }


    /**
     * 购买拟人页
     */
    interface PAYMENT{
        /**
         * Area key for the payment screens; its PAGE and SCAN keys pair by stem
         * (address_fill_add_income with address_fill_add_duration), while its CLICK keys have no
         * page counterpart.
         */
        String CLASS_VALUE = "payment";



        /**
         * Address-form clicks use the address_fill_ stem plus the field touched, and the cancel
         * and submit keys extend the address_fill_get stem with _cancel and _sure.
         */
        interface CLICK{
            //地址填写_订单列表:
            String PAY_ORDER_LIST = "pay_order_list";

            //填写地址:
            String ADDRESS_FILL_GET = "address_fill_get";

            //填写地址—姓名:
            String ADDRESS_FILL_NAME = "address_fill_name";

            //填写地址—电话:
            String ADDRESS_FILL_PHONE = "address_fill_phone";
            //填写地址—城市:
            String ADDRESS_FILL_CITY = "address_fill_city";

            //填写地址—街道:
            String ADDRESS_FILL_STREET = "address_fill_street";

            //填写地址—详细地址:
            String ADDRESS_FILL_DETAIL = "address_fill_detail";

            //填写地址-取消
            String ADDRESS_FILL_GET_CANCEL = "address_fill_get_cancel";

            //填写地址-提交
            String ADDRESS_FILL_GET_SURE = "address_fill_get_sure";

            //我的现金/优惠券:
            String MY_CASH_COUPON = "my_cash_coupon";
        }
        /**
         * Two page keys split adding and editing an address into separate names; each has a
         * _duration partner in SCAN.
         */
        interface PAGE{
            //添加收货地址页：
            String ADDRESS_FILL_ADD_INCOME = "address_fill_add_income";

            //编辑收货地址页：
            String ADDRESS_FILL_EDIT_INCOME = "address_fill_edit_income";



        }
        interface SCAN{
            //添加收货地址页停留时长
            String ADDRESS_FILL_ADD_DURATION = "address_fill_add_duration";
            //编辑收货地址页停留时长
            String ADDRESS_FILL_EDIT_DURATION = "address_fill_edit_duration";
        }
        /**
         * SCREENSHOT is a fourth kind of event group beside PAGE, CLICK and SCAN; PAYMENT has one
         * key in it, and LIVEROOM and REPLAY have their own.
         */
        interface SCREENSHOT{
            //订单截图:
            String ORDER_SCREENSHOT = "order_screenshot";
        }

    }
    /**
     * 商城
     */
    interface SHOPPINGMAIL{
        /**
         * The value is spelled exactly as shoppingmail, so any lookup must use that string.
         */
        String CLASS_VALUE = "shoppingmail";



        interface CLICK{
            /**
             * The only key in this area; its _tab suffix matches my_course_tab and
             * personal_center_tab in other areas.
             */
            String SHOPPINGMAIL_TAB = "shoppingmail_tab";
        }
        /**
         * Declares no members, so EventConfig.SHOPPINGMAIL.PAGE can be named but offers no
         * constant to read; the same holds for ACHIEVEMENT.CLICK and MY_HOMEWORK.CLICK.
         */
        interface PAGE{
        }

    }

    /**
     * 成就
     */
    interface ACHIEVEMENT{
        /**
         * Area key for achievement screens; of its two groups only PAGE holds keys.
         */
        String CLASS_VALUE = "achievement";



        interface CLICK{
        }
        /**
         * Three of these page keys end in _duration and one in _view, not the _income suffix other
         * areas use for PAGE, and this area has no SCAN group.
         */
        interface PAGE{
            //我的积分在排行榜显示：
            String COIN_MINE_DURATION = "coin_mine_duration";
            //班级积分排行榜页：
            String COIN_RANK_CLASS_DURATION = "coin_rank_class_duration";
            //个人积分排行榜页：
            String COIN_RANK_SELF_DURATION = "coin_rank_self_duration";
            //积分规则界面（点个人积分排行榜页_积分规则）：
            String COIN_RULE_VIEW = "coin_rule_view";


        }

    }


    interface MY_HOMEWORK{
        /**
         * The area key my_homework is also the prefix of its only event key, my_homework_report.
         */
        String CLASS_VALUE = "my_homework";

        interface CLICK{
        }
        interface PAGE{
            //我的作业报告页：
            String MY_HOMEWORK_REPORT = "my_homework_report";
        }
    }

    interface LESSON{
        /**
         * The area key lesson does not appear inside its event names, which start with download_
         * and my_lesson_ instead.
         */
        String CLASS_VALUE = "lesson";

        /**
         * download_video is a separate string from the personal-centre click
         * my_lesson_video_download, so the two downloads are counted under different names.
         */
        interface CLICK{
            //下载视频:
            String DOWNLOAD_VIDEO = "download_video";
        }
        /**
         * Both page keys end in _duration and sit in PAGE; LESSON has no SCAN group.
         */
        interface PAGE{
            //我的课程详情页:
            String MY_LESSON_DURATION = "my_lesson_duration";
            //我的课程课程反馈页:
            String MY_LESSON_FEEDBACK_DURATION = "my_lesson_feedback_duration";
        }
    }

    interface SOCIAL_ACTIVITIES {
        /**
         * Area key for class social features; all its event names start with team_, not with the
         * area key.
         */
        String CLASS_VALUE = "social_activities";
        /**
         * Page keys end in _income and pair by stem with the SCAN keys below: team_chatroom_income
         * with team_chatroom_duration, team_student_list_income with team_student_list_duration.
         */
        interface PAGE {
            //具体某个班级的聊天室界面
            String TEAM_CHATROOM_INCOME = "team_chatroom_income";

            //学生列表页面
            String TEAM_STUDENT_LIST_INCOME = "team_student_list_income";


        }
        interface CLICK {
            //进入班级详情界面
            String TEAM_DETAIL = "team_detail";

            //班级学生列表位置_班级学生入口（某一行）
            String TEAM_STUDENT_LIST = "team_student_list";
            /**
             * Extends the team_student_list stem with _student; the two keys are distinct strings
             * and so are counted apart.
             */
            String TEAM_STUDENT_LIST_STUDENT = "team_student_list_student";

            //进入聊天室
            String TEAM_CHAT_SEND_MESSAGE = "team_chat_send_message";
            /**
             * Unlike its neighbours, the value is the upper-case text TEAM_CHAT_AT, the same as
             * the field name; a case-sensitive comparison treats it as different from
             * team_chat_at.
             */
            String TEAM_CHAT_AT = "TEAM_CHAT_AT";
            /**
             * The two image keys share the team_chat_send_image_from_ stem and differ only in the
             * source word, camera or gallery.
             */
            String TEAM_CHAT_SEND_IMAGE_FROM_CAMERA = "team_chat_send_image_from_camera";
            String TEAM_CHAT_SEND_IMAGE_FROM_GALLERY = "team_chat_send_image_from_gallery";

            //关闭聊天室
            String TEAM_CHATROOM_CLOSE = "team_chatroom_close";


        }
        /**
         * Each stay-duration key has a PAGE partner with the same stem ending in _income.
         */
        interface SCAN {
            //具体某个班级的聊天室界面
            String TEAM_CHATROOM_DURATION = "team_chatroom_duration";

            //学生列表页面
            String TEAM_STUDENT_LIST_DURATION = "team_student_list_duration";
        }
        /**
         * This area's only SCROLL key ends in _num, where the live and replay scroll keys end in
         * _scroll.
         */
        interface SCROLL {
            //班级聊天室页面的滚动
            String TEAM_CHATROOM_NUM = "team_chatroom_num";
        }
    }

    interface LIVEROOM{
        /**
         * Area key for the live classroom, the largest group here, with PAGE, CLICK, SCAN, SCROLL
         * and SCREENSHOT sets.
         */
        String CLASS_VALUE = "liveroom";
        /**
         * Most keys here end in _income; live_room, live_dialogue_result and live_speak_result
         * carry no suffix.
         */
        interface PAGE{
            /**
             * The spelling persen is in both the field name and the value, so the key must be
             * matched as written.
             */
            String CLASSPK_FINAL_PERSEN_REWARD_INCOME = "classpk_final_persen_reward_income";//个人奖励页面
            String CLASSPK_FINAL_CLASS_REWARD_INCOME = "classpk_final_class_reward_income";//班级奖励页面
            String CLASSPK_FINAL_RANK_LIST_INCOME = "classpk_final_rank_list_income";//大表页面
            String CLASSPK_FINAL_CHAMPION_INCOME = "classpk_final_champion_income";//冠军班级页面
            /**
             * The four classpk_ page keys without a final_ segment pair with click keys of the
             * same stem, e.g. classpk_task_list_income with classpk_task_list_click and
             * classpk_rank_list_person_income with classpk_rank_list_person_click.
             */
            String CLASSPK_TASK_LIST_INCOME = "classpk_task_list_income";
            String CLASSPK_RANK_LIST_INCOME = "classpk_rank_list_income";
            String CLASSPK_RANK_LIST_QUESTION_INCOME = "classpk_rank_list_question_income";
            String CLASSPK_RANK_LIST_PERSON_INCOME= "classpk_rank_list_person_income";

            String CLASSPK_START_ANIMATION_INCOME = "classpk_start_animation_income";//大战来袭引导开始动画时长
            /**
             * The steacher_correct_ page keys share stems with CLICK and SCAN keys, e.g.
             * steacher_correct_tips_income, the click steacher_correct_tips and the duration
             * steacher_correct_tips_duration.
             */
            String STEACHER_CORRECT_TIPS_INCOME = "steacher_correct_tips_income";//秘诀-先生看tips页面时长
            String STEACHER_CORRECT_NOTING_INCOME = "steacher_correct_noting_income";//秘诀-先生看无内容页面时长

            String STEACHER_CORRECT_STOP_INCOME = "steacher_correct_stop_income";//秘诀-秘诀等待过程页面时长

            String STEACHER_CORRECT_SHENFEN_CANCEL_INCOME = "steacher_correct_shenfen_cancel_income";//秘诀-我的身份看曝光取消页面时长
            String STEACHER_CORRECT_LOADING_FAIL_INCOME = "steacher_correct_loading_fail_income";//秘诀-秘诀加载失败页面时长
            String STEACHER_CORRECT_DONE_INCOME = "steacher_correct_done_income";//秘诀-秘诀完成后停留页面时长
            String STEACHER_CORRECT_INCOME = "steacher_correct_income";//秘诀-秘诀前停留页面时长
            /**
             * The steacher_shenfen_ page keys share stems with the clicks
             * steacher_shenfen_entrance_check and steacher_shenfen_windows_cancel/receive, but
             * have no SCAN counterpart.
             */
            String STEACHER_SHENFEN_WINDOWS_INCOME = "steacher_shenfen_windows_income";//摸底-搞浦-弹框页面时长
            String STEACHER_SHENFEN_KAOPU_INCOME = "steacher_shenfen_kaopu_income";//摸底-搞浦页面时长
            String STEACHER_SHENFEN_GEILI_INCOME = "steacher_shenfen_geili_income";//摸底-给力页面时长
            String STEACHER_SHENFEN_ENTRANCE_INCOME = "steacher_shenfen_entrance_income";//摸底-头部进入页面时长

            /**
             * The three attendance outcome keys and the shared key below all start with
             * live_attendance_, as do the click live_attendance_go and the two SCAN durations.
             */
            String LIVE_ATTENDANCE_JIEKE_INCOME = "live_attendance_jieke_income";//接课页面（特殊点名成功页面）停留时长
            String LIVE_ATTENDANCE_LATE_INCOME = "live_attendance_late_income";//迟到页面停留时长
            String LIVE_ATTENDANCE_ONTIME_INCOME = "live_attendance_ontime_income";//准时页面停留时长
            String LIVE_ATTENDANCE_INCOME = "live_attendance_income";//准时、迟到、接课都加了该事件


            /**
             * The replay_room value is declared on its own, as REPLAY.PAGE.REPLAY_ROOM under the
             * replay area.
             */
            String LIVE_ROOM = "live_room";//直播间停留时长，如果是回放 则为 replay_room
            /**
             * The field says SELECT but the value recorded is live_room_secret_book_main_income,
             * the page partner of SCAN.LIVE_SCREEN_SHOT_NOTE_DURATION.
             */
            String LIVE_ROOM_SELECT_BOOK_MAIN_INCOME = "live_room_secret_book_main_income";

            /**
             * The tequan_ page keys share stems with the clicks tequan_card_check,
             * tequan_index_check and tequan_index_card_get and with the screenshot key
             * tequan_index_card_screenshot.
             */
            String TEQUAN_LIANJIN_BARRAGE_INCOME = "tequan_lianjin_barrage_income";
            String TEQUAN_XUEBA_BARRAGE_INCOME = "tequan_xueba_barrage_income";
            String TEQUAN_INDEX_INCOME = "tequan_index_income";
            String TEQUAN_INDEX_CARD_INCOME = "tequan_index_card_income";
            String TEQUAN_CARD_CHECK_MINE_INCOME = "tequan_card_check_mine_income";
            String TEQUAN_CARD_AUTO_MINE_INCOME = "tequan_card_auto_mine_income";


            /**
             * Shares the live_achievement stem with the click live_achievement, the two share
             * clicks, live_achievement_duration in SCAN and live_achievement_screenshot in
             * SCREENSHOT.
             */
            String LIVE_ACHIEVEMENT_INCOME = "live_achievement_income";

            //口语评测结果页
            String LIVE_DIALOGUE_RESULT  = "live_dialogue_result";
            /**
             * Like live_dialogue_result it has no suffix; its stay time has a separate key,
             * live_speak_result_duration, in SCAN.
             */
            String LIVE_SPEAK_RESULT  = "live_speak_result";

        }

        /**
         * Only the classpk_ keys in this group use the _click suffix; the rest end in an action
         * word or in nothing.
         */
        interface CLICK{
            /**
             * The field name ends in CLICL but the value ends in _click, so the string recorded is
             * classpk_final_rank_list_click.
             */
            String CLASSPK_FINAL_RANK_LIST_CLICL = "classpk_final_rank_list_click";//看个人页面的  查看排名
            String CLASSPK_FINAL_PERSEN_REWARD_CLICK = "classpk_final_persen_reward_click";//个人页面的  领取荣誉
            String CLASSPK_FINAL_CLASS_REWARD_CLICK = "classpk_final_class_reward_click";//班级页面点击
            String CLASSPK_RANK_ENTER_CLICK = "classpk_rank_enter_click";//成绩排行入口点击
            String CLASSPK_RANK_LIST_TASK_CLICK = "classpk_rank_list_task_click";//任务排行页面的 个人榜单，点击头像跳转->任务排行榜个人界面   或者 班级列表Item的点击->任务排行榜班级界面
            String CLASSPK_RANK_LIST_PERSON_CLICK = "classpk_rank_list_person_click";//任务排行榜个人界面
            String CLASSPK_RANK_LIST_QUESTION_CLICK = "classpk_rank_list_question_click";//同上，都是任务排行榜个人界面
            String CLASSPK_TASK_LIST_CLICK = "classpk_task_list_click";//大表入口的点击

            //直播间
            String MIC_CANCEL = "mic_cancel";
            /**
             * mic_request and mic_cancel carry no live_ prefix; only their place under LIVEROOM
             * ties them to this area.
             */
            String MIC_REQUEST = "mic_request";

            /**
             * Ends in _wrong_null, so it stays distinct from steacher_correct_wrong below and the
             * two are counted apart.
             */
            String STEACHER_CORRECT_WRONG_NULL = "steacher_correct_wrong_null";//秘诀点击叉号

            /**
             * Success and failure of the same step are two separate keys, so each outcome has its
             * own event name.
             */
            String STEACHER_CORRECT_NEXT_SUCCESS = "steacher_correct_next_success";//秘诀下一题 点击- 成功
            String STEACHER_CORRECT_NEXT_FAIL = "steacher_correct_next_fail";//秘诀下一题 点击- 失败
            String STEACHER_CORRECT_BRUSH_CANCEL = "steacher_correct_brush_cancel";//秘诀-秘诀中点击关闭 画笔
            String STEACHER_CORRECT_BRUSH_USE = "steacher_correct_brush_use";//秘诀-秘诀中点击使用画笔
            String STEACHER_CORRECT_CANCEL = "steacher_correct_cancel";//秘诀-秘诀中点击关闭按钮
            String STEACHER_CORRECT_ZOOM = "steacher_correct_zoom";//秘诀-点击放大
            String STEACHER_CORRECT_ROTATE = "steacher_correct_rotate";//秘诀-点击旋转
            String STEACHER_CORRECT_RIGHT = "steacher_correct_right";//秘诀-点击正确按钮
            String STEACHER_CORRECT_WRONG = "steacher_correct_wrong";//秘诀-点击错误按钮
            String STEACHER_CORRECT_TIPS = "steacher_correct_tips";//秘诀-点击tips按钮
            String STEACHER_CORRECT_TIPS_GO = "steacher_correct_tips_go";//秘诀-完成后去做题tips点击
            String STEACHER_SHENFEN_ENTRANCE_CHECK = "steacher_shenfen_entrance_check";//摸底-头部进入点击
            String STEACHER_SHENFEN_WINDOWS_CANCEL = "steacher_shenfen_windows_cancel";//摸底-搞浦-弹框点击按钮
            String STEACHER_SHENFEN_WINDOWS_RECEIVE = "steacher_shenfen_windows_receive";//摸底-搞浦-弹框点击领取

            String LIVE_ATTENDANCE_GO = "live_attendance_go";//点名页面的点击
            String LIVE_CHATROOM_FILTER_TEACHER = "live_chatroom_filter_teacher";//聊天室过滤 点击老师
            String LIVE_CHATROOM_FILTER_ALL = "live_chatroom_filter_all";//聊天室过滤 点击全部

            /**
             * The outcomes of sending are separate names: _success/_fail for the in-room box and
             * _success/_fail/_quit for the pop-up box.
             */
            String LIVE_CHATROOM_SEND = "live_chatroom_send";//聊天室发送按钮 点击
            //聊天室输入框弹出框内 发送
            String LIVE_CHATROOM_INPUT_SUCCESS = "live_chatroom_input_success";
            String LIVE_CHATROOM_INPUT_FAIL = "live_chatroom_input_fail";
            String LIVE_CHATROOM_INPUT_QUIT = "live_chatroom_input_quit";
            //聊天室输入框直播间内 发送
            String LIVE_CHATROOM_SEND_SUCCESS = "live_chatroom_send_success";
            String LIVE_CHATROOM_SEND_FAIL = "live_chatroom_send_fail";

            /**
             * These keys share the live_room prefix with PAGE.LIVE_ROOM; the quit-window pair
             * separates the confirm key (_sure) from the cancel key.
             */
            String LIVE_ROOM_REFRESH = "live_room_refresh";
            String LIVE_ROOM_CARD_MIANCUO = "live_room_card_miancuo";
            String LIVE_ROOM_HELP = "live_room_help";
            String LIVE_ROOM_QUIT_WINDOW_SURE = "live_room_quit_window_sure";
            String LIVE_ROOM_QUIT_WINDOW_CANCEL = "live_room_quit_window_cancel";

            //口语评测
            String LIVE_DIALOGUE_RECORDING_BEG = "live_dialogue_recording_beg";
            /**
             * The dialogue (live_dialogue_) and speech (live_speak_) exercises use the same six
             * suffixes, _recording_beg, _recording_end, _re_recording, _submit, _my_record and
             * _result_my_record, and REPLAY.CLICK repeats the set with a replay_ prefix.
             */
            String LIVE_DIALOGUE_RECORDING_END = "live_dialogue_recording_end";
            String LIVE_DIALOGUE_RE_RECORDING = "live_dialogue_re_recording";
            String LIVE_DIALOGUE_SUBMIT  = "live_dialogue_submit";
            String LIVE_DIALOGUE_MY_RECORD  = "live_dialogue_my_record";
            String LIVE_DIALOGUE_RESULT_MY_RECORD  = "live_dialogue_result_my_record";
            String LIVE_SPEAK_RECORDING_BEG = "live_speak_recording_beg";
            String LIVE_SPEAK_RECORDING_END = "live_speak_recording_end";
            String LIVE_SPEAK_RE_RECORDING = "live_speak_re_recording";
            String LIVE_SPEAK_SUBMIT  = "live_speak_submit";
            String LIVE_SPEAK_MY_RECORD  = "live_speak_my_record";
            String LIVE_SPEAK_RESULT_MY_RECORD  = "live_speak_result_my_record";



            //点击错题集的点击率
            String TEQUAN_CARD_CHECK = "tequan_card_check";
            String TEQUAN_INDEX_CHECK = "tequan_index_check";

            //点击对应的学霸鲜卡
            String TEQUAN_INDEX_CARD_GET = "tequan_index_card_get";

            String LIVE_ACHIEVEMENT_SHARE = "live_achievement_share";
            String LIVE_ACHIEVEMENT_SHARE_DONE = "live_achievement_share_done";
            String LIVE_ACHIEVEMENT = "live_achievement";

            /**
             * The field name starts with LIVEROOM but the value is live_room_secret_book_create,
             * matching LIVE_ROOM_SECRET_BOOK_CHECK below and the secret-book page and duration
             * keys.
             */
            String LIVEROOM_SECRET_BOOK_CREATE = "live_room_secret_book_create";
            String LIVE_ROOM_SECRET_BOOK_CHECK = "live_room_secret_book_check";

            /**
             * live_room_quit is separate from the quit-window _sure and _cancel keys and from
             * REPLAY.CLICK.REPLAY_ROOM_QUIT.
             */
            String LIVE_ROOM_QUIT  = "live_room_quit";


            String LIVE_ROOM_HUYAN = "live_room_huyan";
            String LIVE_ROOM_CHANGE_CLARITY = "live_room_change_clarity";
            /**
             * The HD and SD suffixes stay upper case in the values, so they must be matched as
             * live_room_change_clarity_HD and live_room_change_clarity_SD.
             */
            String LIVE_ROOM_CHANGE_CLARITY_HD = "live_room_change_clarity_HD";
            String LIVE_ROOM_CHANGE_CLARITY_SD = "live_room_change_clarity_SD";

            /**
             * live_rank and its _class and _single variants share a stem with live_rank_duration
             * in SCAN.
             */
            String LIVE_RANK = "live_rank";
            String LIVE_RANK_CLASS = "live_rank_class";
            String LIVE_RANK_SINGLE = "live_rank_single";


        }
        /**
         * Every value in this group ends in _duration.
         */
        interface SCAN{
            //打点秘诀 点击到秘诀，进入秘诀页到秘诀结束出秘诀页之间的时间段
            String STEACHER_CORRECT_DURATION = "steacher_correct_duration";
            String STEACHER_CORRECT_TIPS_DURATION = "steacher_correct_tips_duration";
            String STEACHER_CORRECT_LOADING_DURATION = "steacher_correct_loading_duration";

            String LIVE_ATTENDANCE_DURATION = "live_attendance_duration";//点名页面的时长
            String LIVE_ATTENDANCE_SUC_DURATION = "live_attendance_suc_duration";//点名成功页面的时长

            String LIVE_DIALOGUE_RESULT_DURATION = "live_dialogue_result_duration";
            String LIVE_SPEAK_RESULT_DURATION = "live_speak_result_duration";

            String LIVE_RANK_DURATION = "live_rank_duration";

            String LIVE_ACHIEVEMENT_DURATION = "live_achievement_duration";

            /**
             * Despite the field name, the value recorded is live_room_secret_book_main_duration,
             * the SCAN partner of PAGE.LIVE_ROOM_SELECT_BOOK_MAIN_INCOME.
             */
            String LIVE_SCREEN_SHOT_NOTE_DURATION = "live_room_secret_book_main_duration";

        }

        interface SCROLL{
            /**
             * REPLAY.SCROLL has the matching key replay_chatroom_scroll.
             */
            String LIVE_CHATROOM_SCROLL = "live_chatroom_scroll";
        }
        interface SCREENSHOT{
            String LIVE_ACHIEVEMENT_SCREENSHOT = "live_achievement_screenshot";
            String TEQUAN_INDEX_CARD_SCREENSHOT = "tequan_index_card_screenshot";

            /**
             * live_screenshot has no other stem, while the two keys above are tied to the
             * achievement and tequan card stems; REPLAY.SCREENSHOT holds replay_screenshot.
             */
            String LIVE_SCREENSHOT = "live_screenshot";



        }
    }


    interface REPLAY{
        /**
         * Area key for replay; its room, dialogue and speech keys mirror LIVEROOM with replay_ in
         * place of live_.
         */
        String CLASS_VALUE = "replay";
        interface PAGE{
        	String REPLAY_ROOM = "replay_room";
            String REPLAY_SPEAK_RESULT = "replay_speak_result";
            String REPLAY_DIALOGUE_RESULT = "replay_dialogue_result";
            /**
             * The replay_cepin stem links this page key with the clicks replay_cepin and
             * replay_cepin_view_one and the SCAN key replay_cepin_view_duration.
             */
            String REPLAY_CEPIN_VIEW_INCOME = "replay_cepin_view_income";
        }

        interface CLICK{
            String REPLAY_ROOM_QUIT  = "replay_room_quit";
            String REPLAY_CEPIN  = "replay_cepin";
            String REPLAY_CEPIN_VIEW_ONE  = "replay_cepin_view_one";
            //口语评测
            String REPLAY_DIALOGUE_RECORDING_BEG = "replay_dialogue_recording_beg";
            String REPLAY_DIALOGUE_RECORDING_END = "replay_dialogue_recording_end";
            String REPLAY_DIALOGUE_RE_RECORDING = "replay_dialogue_re_recording";
            String REPLAY_DIALOGUE_SUBMIT  = "replay_dialogue_submit";
            String REPLAY_DIALOGUE_MY_RECORD  = "replay_dialogue_my_record";
            String REPLAY_DIALOGUE_RESULT_MY_RECORD  = "replay_dialogue_result_my_record";
            String REPLAY_SPEAK_RECORDING_BEG = "replay_speak_recording_beg";
            String REPLAY_SPEAK_RECORDING_END = "replay_speak_recording_end";
            String REPLAY_SPEAK_RE_RECORDING = "replay_speak_re_recording";
            String REPLAY_SPEAK_SUBMIT  = "replay_speak_submit";
            String REPLAY_SPEAK_MY_RECORD  = "replay_speak_my_record";
            String REPLAY_SPEAK_RESULT_MY_RECORD  = "replay_speak_result_my_record";


        }
        /**
         * Each duration key pairs by stem with a PAGE key: replay_dialogue_result with
         * replay_dialogue_result_duration, and the same for speak and cepin_view.
         */
        interface SCAN{
            String REPLAY_DIALOGUE_RESULT_DURATION = "replay_dialogue_result_duration";
            String REPLAY_SPEAK_RESULT_DURATION = "replay_speak_result_duration";
            String REPLAY_CEPIN_VIEW_DURATION = "replay_cepin_view_duration";
        }

        interface SCROLL{
            String REPLAY_CHATROOM_SCROLL = "replay_chatroom_scroll";
            /**
             * replay_process is the only SCROLL value here with no chatroom stem and no _scroll or
             * _num ending.
             */
            String REPLAY_PROCESS =  "replay_process";
        }
        interface SCREENSHOT{
            String REPLAY_SCREENSHOT = "replay_screenshot";



        }
    }

    interface LIVE{
        /**
         * Area key for live player logging; its nested groups are not PAGE or CLICK but
         * sub-categories, each with its own CLASS_VALUE.
         */
        String CLASS_VALUE = "live";

        interface HEART{
            /**
             * Holds the same string heart as NATS.HEART.CLASS_VALUE and
             * ERROR_REPORT.HEART.CLASS_VALUE, so this value alone does not tell the three apart;
             * only the enclosing area's CLASS_VALUE differs. Inside this interface the simple name
             * CLASS_VALUE means heart, hiding LIVE.CLASS_VALUE.
             */
            String CLASS_VALUE = "heart";

            String LIVE_HEART_API = "live_heart_api";
        }

        //播放器的播放声音和网络状况做的统计
        interface LIVE_LOG{
            /**
             * A sub-category key; the three event names below it carry no live_ prefix.
             */
            String CLASS_VALUE = "live_log";
            //音频相关事件：【直播-日志-听课音频事件】
            String AUDIO_EVENT = "audio_event";
            //网络状况事件：【直播-日志-网络状态事件】
            String NET_STAT = "net_stat";
            //播放器相关事件：【直播-日志-播放器事件】
            String PLAYER_EVENT = "player_event";
        }
    }

    /**
     * Nats 相关的埋点 统计的关键字
     */
    interface NATS{
        /**
         * Area key for NATS tracking, split into connect, message and heart sub-categories, each
         * with its own CLASS_VALUE.
         */
        String CLASS_VALUE = "nats";

        interface CONNECT{
            /**
             * The failure field is named CONNECT_ERROR, but its value is connect_failure.
             */
            String CLASS_VALUE = "connect";

            //Nats - Connect - 连接开始
            String CONNECT_BEGIN = "connect_begin";
            //Nats - Connect - 连接失败
            String CONNECT_ERROR = "connect_failure";
            //Nats - Connect - 连接成功
            String CONNECT_SUCCESS = "connect_success";
        }

        interface MESSAGE{
            /**
             * message_success and message_empty both begin with this sub-category's own value,
             * message.
             */
            String CLASS_VALUE = "message";

            //Nats - Message - 成功
            String MESSAGE_SUCCESS = "message_success";
            //Nats - Message - 无message
            String MESSAGE_EMPTY = "message_empty";
        }

        interface HEART{
            String CLASS_VALUE = "heart";

            //Nats - Heart_Info
            String HEART_INFO = "heart_info";
        }
    }

    //网络相关  打点

    interface NETWORK{

        /**
         * The area key is net_performance, which differs from the interface name NETWORK.
         */
        String CLASS_VALUE = "net_performance";

        interface NET_REQUEST{
            /**
             * Unlike the other groups, the outcome keys below are the short numeric texts 0, 1 and
             * 2 held as Strings, so they are compared as text.
             */
            String CLASS_VALUE = "net_request";
            //成功
            String SUCCESS = "0";
            //网络问题
            String ERROR_HTTP = "1";
            //接口返回errcode
            String ERROR_BUSINESS = "2";
        }
        /**
         * NET_TYPE and NET_CONNECTION hold only a CLASS_VALUE, so they name a category with no
         * event keys of their own.
         */
        interface NET_TYPE{
            //网络类型
            String CLASS_VALUE = "net_type";
        }
        interface NET_CONNECTION{
            //网络连接水平
            String CLASS_VALUE = "net_connection";
        }
        interface NET_PROCESS{
            /**
             * Only a start key is defined for this category; there is no matching end key here.
             */
            String CLASS_VALUE = "net_process";
            //组装时长开始
            String START = "start";
        }

    }



    /**
     * 交互报错
     */
    interface ERROR_REPORT{
        /**
         * Area key for client error reports; each nested group is a sub-category with its own
         * CLASS_VALUE, and its event names start with error_.
         */
        String CLASS_VALUE = "error_report";

        //基本类型-客户端主动触发，带有类型和描述。

        //麦克风
        interface Mic {
            /**
             * The error and warn keys split the same step into two severities.
             */
            String CLASS_VALUE = "mic";
            //麦克风申请
            String ERROR_MIC_ERROR = "error_mic_error";
            //麦克风申请警告
            String ERROR_MIC_WARN = "error_mic_warn";
        }

        //图片加载
        interface PICTURE {
            String CLASS_VALUE = "picture";
            //多张图片同时加载
            String ERROR_PICTURE_LOAD_MULTI = "error_picture_load_multi";
            //老师头像加载
            String ERROR_PICTURE_LOAD_TEACHER = "error_picture_load_teacher";
        }

        //直播 弹幕
        interface DANMAKU {
            /**
             * Two keys name a danmaku step (tag, measure) and error_danmaku is the general key.
             */
            String CLASS_VALUE = "danmaku";
            //标记弹幕的动画
            String ERROR_DANMAKU_TAG = "error_danmaku_tag";
            //测量弹幕的长宽
            String ERROR_DANMAKU_MEASURE = "error_danmaku_measure";
            //弹幕错误
            String ERROR_DANMAKU = "error_danmaku";
        }
        // oss 模块的上传
        interface OSS{
            /**
             * Both OSS keys share the error_oss_upload_ stem and differ only in the final word,
             * teacher or patrol.
             */
            String CLASS_VALUE = "oss";
            //OSS上传的统计
            String ERROR_OSS_UPLOAD_TEACHER = "error_oss_upload_teacher";
            //OSS上传的统计
            String ERROR_OSS_UPLOAD_PATROL = "error_oss_upload_patrol";
        }
        //权限申请
        interface PERMISSION {
            String CLASS_VALUE = "permission";
            //权限申请不成功异常
            String ERROR_PERMISSION_REQUEST = "error_permission_request";
        }
        //作业提交照片统计
        interface HOMEWORK{
            /**
             * This value is the mixed-case homeWork, unlike the lower-case values elsewhere, so it
             * must be matched exactly as written.
             */
            String CLASS_VALUE = "homeWork";
            //上传作业照片错误
            String ERROR_UPLOAD_IMAGE = "error_upload_image";
        }
        //RN
        interface REACTNATIVE {
            String CLASS_VALUE = "reactnative";
            //RN js加载异常回传
            String ERROR_RN_JS = "error_rn_js";
            //RN 重启
            String ERROR_RN_RESTART = "error_rn_restart";
        }

        //webview
        interface WEBVIEW{
            String CLASS_VALUE = "webview";
            //Webview错误上报，包含（onReceivedError）
            String ERROR_RECEIVED = "error_received";
            //Webview HTTP错误上报（onReceivedHttpError）
            String ERROR_RECEIVED_HTTP = "error_received_http";
        }

        //直播心跳
        interface HEART {
            /**
             * Another heart value, as in LIVE.HEART and NATS.HEART; inside this interface the
             * simple name CLASS_VALUE means heart, hiding ERROR_REPORT.CLASS_VALUE.
             */
            String CLASS_VALUE = "heart";
            //心跳接口拼装参数 异常
            String ERROR_LIVE_HEART_API_CRASH = "error_live_heart_api_crash";
            //心跳任务被完成
            String ERROR_LIVE_HEART_COMPLETE = "error_live_heart_complete";
            //心跳任务间隔异常
            String ERROR_LIVE_HEART_INTERVAL_ERROR = "error_live_heart_interval_error";
            //直播心跳任务重启
            String ERROR_LIVE_HEART_RESTART ="error_live_heart_restart";
        }
        //系统相关的统计
        interface SYSTEM {
            /**
             * All four system keys start with error_oom_; the ERROR group after this one has no
             * CLASS_VALUE of its own, unlike every other sub-category in ERROR_REPORT.
             */
            String CLASS_VALUE = "system";

            //表扬弹框 OOM
            String ERROR_OOM_PRAISE_DIALOG = "error_oom_praise_dialog";

            //弹框计时器 OOM
            String ERROR_OOM_DIALOG_TIMER = "error_oom_dialog_timer";
            //分心提醒弹框 OOM
            String ERROR_OOM_DISTRACTION_DIALOG = "error_oom_distraction_dialog";
            //老师提醒弹框 OOM
            String ERROR_OOM_TEACHER_REMIND_DIALOG = "error_oom_teacher_remind_dialog";
        }

        /**
         * 错误统计
         */
        interface ERROR{

            //直播内容创建线程，OOM错误上报
            String ERROR_CREATE_THREAD_OOM = "error_create_thread_oom";

            //直播内容测量错误
            String ERROR_LIVE_CONTENT_MEASURE = "error_live_content_measure";

        }

    }

}
