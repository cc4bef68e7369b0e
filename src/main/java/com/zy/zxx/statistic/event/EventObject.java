/*
 * Defines every statistics event as a class whose superclass chain names it: a leaf extends a
 * group, which extends a root, and EventTest.createEvent reads the root, group and leaf simple
 * names as e_n, e_a and e_c. Fields on a root or group are public and inherited by every leaf
 * below, so one field such as live.clazz_plan_id is set on all live events. Each field carries a
 * Key or numbered Key1 to Key7 annotation whose value is the name reported beside it. A null field
 * is treated as unset, and EventTest skips it.
 */
package com.zy.zxx.statistic.event;

import com.zy.zxx.statistic.annotation.Key;
import com.zy.zxx.statistic.annotation.Key1;
import com.zy.zxx.statistic.annotation.Key2;
import com.zy.zxx.statistic.annotation.Key3;
import com.zy.zxx.statistic.annotation.Key4;
import com.zy.zxx.statistic.annotation.Key5;
import com.zy.zxx.statistic.annotation.Key6;
import com.zy.zxx.statistic.annotation.Key7;

public class EventObject {
    /**
     * Root class: hotfix_patch extends hotfix, which extends common, so it reports e_n common, e_a
     * hotfix and e_c hotfix_patch.
     */
    public static class common {
        public static class hotfix extends common {
            public static class hotfix_patch extends hotfix {
                /**
                 * Tagged Key1 rather than Key, so EventTest prints it with a "key: key1" prefix.
                 */
                @Key1("is_success")
                public String is_success;
            }
        }
    }

    public static class reactnative {
        public static class share extends reactnative {
            /**
             * Neither share nor reactnative declares fields, so type and url are the only values
             * this event can carry.
             */
            public static class share_image extends share {
                @Key("type")
                public String type;

                @Key("url")
                public String url;
            }
        }
    }

    public static class performance {
        public static class launch extends performance {
            /**
             * Declared on the group, so cold_start and warm_start both report spend even though
             * they add nothing; only e_c tells the two launches apart.
             */
            @Key("spend")
            public String spend;

            public static class cold_start extends launch {

            }

            public static class warm_start extends launch {

            }
        }

        public static class webview extends performance {
            /**
             * Mixes plain Key fields (num, clazz_plan_id, type) with version and the six
             * before/after CPU and memory fields, which each take a distinct Key1 to Key7.
             */
            public static class load extends webview {
                @Key("num")
                public String num;

                @Key("clazz_plan_id")
                public String clazz_plan_id;

                @Key("type")
                public String type;

                @Key1("version")
                public String version;

                @Key2("before_cpu")
                public String before_cpu;

                @Key3("before_memory_available")
                public String before_memory_available;

                @Key4("before_memory_used")
                public String before_memory_used;

                @Key5("after_cpu")
                public String after_cpu;

                @Key6("after_memory_available")
                public String after_memory_available;

                @Key7("after_memory_used")
                public String after_memory_used;
            }
        }
    }

    /**
     * Root of the download events, so clazz_plan_id reaches every h5 leaf; reading an h5 object
     * itself would give e_n Object, because download's own superclass is Object.
     */
    public static class download {
        @Key("clazz_plan_id")
        public String clazz_plan_id;

        /**
         * version and type are inherited by all four h5 leaves, and each leaf that reports
         * is_success tags it Key2.
         */
        public static class h5 extends download {
            @Key1("version")
            public String version;

            @Key("type")
            public String type;

            public static class hot_config extends h5 {
                @Key2("is_success")
                public String is_success;
            }

            /**
             * Carries seven values in all: clazz_plan_id, version and type inherited, plus
             * is_success, is_check_success and spend declared here.
             */
            public static class hot_download extends h5 {
                @Key2("is_success")
                public String is_success;

                @Key3("is_check_success")
                public String is_check_success;

                @Key("spend")
                public String spend;
            }

            /**
             * Same set as hot_download plus num, so hot_unzip carries eight values.
             */
            public static class hot_unzip extends h5 {
                @Key("num")
                public String num;

                @Key2("is_success")
                public String is_success;

                @Key3("is_check_success")
                public String is_check_success;

                @Key("spend")
                public String spend;
            }

            public static class user_hot_update extends h5 {
                @Key("num")
                public String num;

                @Key("url")
                public String url;
            }
        }
    }

    /**
     * clazz_plan_id and error_message are inherited by every error leaf, so the empty danmaku, im
     * and heart leaves still report these two.
     */
    public static class error_report {
        @Key("clazz_plan_id")
        public String clazz_plan_id;

        @Key1("error_message")
        public String error_message;

        public static class danmaku extends error_report {
            public static class error_danmaku_tag extends danmaku {

            }

            public static class error_danmaku_measure extends danmaku {

            }

            public static class error_danmaku extends danmaku {

            }
        }

        /**
         * Shares the simple name mic with live.mic, so e_a alone does not identify the group:
         * error_mic_warn reports e_n error_report, while mic_start reports e_n live.
         */
        public static class mic extends error_report {
            @Key("id")
            public String id;

            public static class error_mic_warn extends mic {
                @Key("code")
                public String code;
            }

            public static class error_mic_error extends mic {
                @Key("code")
                public String code;
            }
        }

        public static class im extends error_report {
            public static class error_im_login_retry extends im {

            }

            public static class error_im_error_code extends im {
                @Key("code")
                public String code;
            }

            /**
             * text takes Key2 because the inherited error_message already uses Key1.
             */
            public static class error_im_error_message_format extends im {
                @Key2("text")
                public String text;
            }
        }

        public static class heart extends error_report {
            public static class error_live_heart_foreground extends heart {

            }
        }
    }

    /**
     * Root of classroom events; every group and leaf below inherits clazz_plan_id, so
     * vote_show_single carries clazz_plan_id, id and type.
     */
    public static class live {
        @Key("clazz_plan_id")
        public String clazz_plan_id;

        /**
         * id is shared by all vote leaves; the single and multi forms differ only in their own
         * fields, e.g. vote_answer_single has answer and index under Key, while vote_answer_multi
         * has question_id as Key1 and answer as Key2.
         */
        public static class vote extends live {
            @Key("id")
            public String id;

            public static class vote_start_single extends vote {
                @Key("type")
                public String type;
            }

            public static class vote_end_single extends vote {
                @Key("type")
                public String type;
            }

            public static class vote_show_single extends vote {
                @Key("type")
                public String type;
            }

            public static class vote_input_single extends vote {
                @Key("answer")
                public String answer;
            }

            public static class vote_answer_single extends vote {
                @Key("answer")
                public String answer;

                @Key("index")
                public String index;
            }

            public static class vote_result_single extends vote {

            }

            public static class vote_start_multi extends vote {

            }

            public static class vote_end_multi extends vote {

            }

            public static class vote_show_multi extends vote {
                @Key1("question_id")
                public String question_id;

                @Key("num")
                public String num;

                @Key("type")
                public String type;
            }

            public static class vote_input_multi extends vote {
                @Key1("question_id")
                public String question_id;

                @Key2("answer")
                public String answer;
            }

            public static class vote_answer_multi extends vote {
                @Key1("question_id")
                public String question_id;

                @Key2("answer")
                public String answer;
            }

            /**
             * The six counts are independent String fields; no total is derived from them here, so
             * the caller fills each one.
             */
            public static class vote_submit_multi extends vote {
                @Key("num")
                public String num;

                @Key("answer_number")
                public String answer_number;

                @Key("unanswered_number")
                public String unanswered_number;

                @Key("right_number")
                public String right_number;

                @Key("wrong_number")
                public String wrong_number;

                @Key("fail_number")
                public String fail_number;
            }

            public static class vote_result_multi extends vote {
                @Key("desc")
                public String desc;
            }
        }

        /**
         * id is inherited by every patrol leaf; only patrol_show_entrance and
         * patrol_click_check_picture_reupload add a status.
         */
        public static class patrol extends live {
            @Key("id")
            public String id;

            public static class patrol_start extends patrol {

            }

            public static class patrol_end extends patrol {

            }

            public static class patrol_show_entrance extends patrol {
                @Key("status")
                public String status;
            }

            public static class patrol_show_page_check_picture extends patrol {

            }

            public static class patrol_click_check_picture_save extends patrol {

            }

            public static class patrol_click_check_picture_reupload extends patrol {
                @Key("status")
                public String status;
            }
        }

        /**
         * sign and prerogative declare no fields, so their leaves report only clazz_plan_id from
         * live.
         */
        public static class sign extends live {
            public static class sign_start extends sign {

            }

            public static class sign_end extends sign {

            }

            public static class sign_show_dialog_common extends sign {

            }

            public static class sign_click_common extends sign {

            }
        }

        public static class prerogative extends live {
            public static class prerogative_start extends prerogative {

            }

            public static class prerogative_end extends prerogative {

            }
        }

        /**
         * This id is separate from error_report.mic.id, and live mic leaves never inherit
         * error_message.
         */
        public static class mic extends live {
            @Key("id")
            public String id;

            public static class mic_start extends mic {

            }

            public static class mic_end extends mic {

            }

            public static class mic_connect_start extends mic {

            }

            public static class mic_connect_end extends mic {

            }

            public static class mic_click_like extends mic {
                @Key("other_id")
                public String other_id;
            }

            public static class mic_like_me extends mic {
                @Key("other_id")
                public String other_id;
            }

            public static class mic_permission_granted extends mic {

            }

            public static class mic_sdk_join_success extends mic {
                @Key("spend")
                public String spend;
            }

            public static class mic_sdk_rejoin_success extends mic {
                @Key("spend")
                public String spend;
            }

            public static class mic_sdk_leave_success extends mic {

            }

            /**
             * The only mic leaf with two plain Key fields of its own besides the inherited id.
             */
            public static class mic_sdk_connection_state_changed extends mic {
                @Key("status")
                public String status;

                @Key("code")
                public String code;
            }

            public static class mic_sdk_microphone_enabled extends mic {
                @Key("status")
                public String status;
            }

            public static class mic_sdk_first_remote_audio_frame extends mic {

            }

            public static class mic_sdk_user_mute_audio extends mic {
                @Key("muted")
                public String muted;
            }

            public static class mic_sdk_audio_route_changed extends mic {
                @Key("status")
                public String status;
            }

            /**
             * Tags other_id as Key1, while mic_click_like and mic_like_me tag the same name with
             * plain Key.
             */
            public static class mic_sdk_network_quality extends mic {
                @Key1("other_id")
                public String other_id;

                @Key2("tx_quality")
                public String tx_quality;

                @Key3("rx_quality")
                public String rx_quality;
            }
        }

        /**
         * english, contest and game each declare their own id rather than live holding one, so
         * groups such as sign and keyboard carry no id.
         */
        public static class english extends live {
            @Key("id")
            public String id;

            public static class english_start extends english {
                @Key("type")
                public String type;
            }

            public static class english_end extends english {
                @Key("type")
                public String type;
            }
        }

        public static class contest extends live {
            @Key("id")
            public String id;

            public static class contest_start extends contest {

            }

            public static class contest_end extends contest {

            }
        }

        public static class keyboard extends live {

            public static class keyboard_start extends keyboard {

            }

            public static class keyboard_end extends keyboard {

            }
        }

        public static class game extends live {
            @Key("id")
            public String id;

            public static class game_start extends game {
                @Key("desc")
                public String desc;
            }

            public static class game_stop extends game {
                @Key("desc")
                public String desc;
            }

            public static class game_join extends game {

            }
        }

        /**
         * No id at group level: operation_show_distraction_dialog declares its own id and size,
         * while operation_click_title_refresh_keyboard reports only clazz_plan_id.
         */
        public static class operation extends live {

            public static class operation_click_title_refresh_keyboard extends operation {
            }

            public static class operation_show_distraction_dialog extends operation {

                @Key("size")
                public String size;

                @Key("id")
                public String id;

            }

        }

        /**
         * Both audio leaves use only numbered keys, so clazz_plan_id is their only inherited plain
         * Key field.
         */
        public static class audio extends live {

            public static class audio_volume extends audio {

                @Key1("voicecall_volume")
                public String voicecall_volume;

                @Key2("music_volume")
                public String music_volume;
            }

            public static class audio_info extends audio {

                @Key1("sample_rate")
                public String sample_rate;

                @Key2("channels")
                public String channels;

                @Key3("bits")
                public String bits;

            }

        }

        /**
         * Player events sit three levels deep and report e_n live, e_a live_log and e_c
         * player_event_first_i or player_event_sum.
         */
        public static class live_log extends live {
            /**
             * duration and e_v use Key, while the three stage durations take Key1, Key2 and Key3
             * in order.
             */
            public static class player_event_first_i extends live_log {


                @Key("duration")
                public String duration;


                @Key1("connect_duration")
                public String connect_duration;

                @Key2("decode_start_duration")
                public String decode_start_duration;

                @Key3("decode_duration")
                public String decode_duration;

                @Key("e_v")
                public String e_v;
            }

            /**
             * The numbered keys do not follow declaration order: video_decode_fail is Key1,
             * audio_decode_fail Key2, net_n_loss Key3, net_unstable Key4, video_unstable Key5 and
             * net_loss Key6, so each field's key comes from its own annotation, not its position.
             */
            public static class player_event_sum extends live_log {

                @Key2("audio_decode_fail")
                public String audio_decode_fail;

                //视频解码失败率
                @Key1("video_decode_fail")
                public String video_decode_fail;

                //视频不稳定率, 也是卡顿率
                @Key5("video_unstable")
                public String video_unstable;

                //瞬时网络状态差百分比
                @Key6("net_loss")
                public String net_loss;

                //网络状态抖动百分比
                @Key4("net_unstable")
                public String net_unstable;

                //网络持续差百分比
                @Key3("net_n_loss")
                public String net_n_loss;

                //事件发生的总数（e_v）
                @Key("num")
                public String num;

                //每分钟中事件的发生率
                @Key("e_v")
                public String e_v;

                //整个直播过程耗时（秒）
                @Key("duration")
                public String duration;

                //画面出现秒拍的频率
                @Key("video_ratio")
                public String video_ratio;
            }

        }

    }
}
