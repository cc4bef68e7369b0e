/*
 * Collects the string keys used to name fields in event records, grouped into common, live,
 * question, audio and device metrics. Most constants hold a string equal to their own name, so the
 * key text can be found from the constant. The numbered key and value slots are the exception,
 * since their strings are shortened. As interface fields, they are all public static final
 * compile-time constants.
 */
package com.zy.zxx.statistic.event;

public interface EventKey {
    /**
     * 公共字段
     */
    String event_id = "event_id";
    String event_param = "event_param";
    String server_msg = "server_msg";
    String server_timespan = "server_timespan";
    String server_ip = "server_ip";
    String server_code = "server_code";
    String log_id = "log_id";
    String request_id = "request_id";
    String other_id = "other_id";
    String desc = "desc";
    String text = "text";
    String message = "message";
    String id = "id";
    String url = "url";
    String api = "api";
    String version = "version";
    String type = "type";
    String time = "time";
    String timespan = "timespan";
    String duration = "duration";
    String spend = "spend";
    String size = "size";
    String num = "num";

    /**
     * Generic key and value slots follow one rule: keyN is "kN" and valueN is "vN" for N from 1 to
     * 9. Note that these go up to 9, while the Key1 to Key7 annotations stop at 7.
     */
    String key1 = "k1";
    String key2 = "k2";
    String key3 = "k3";
    String key4 = "k4";
    String key5 = "k5";
    String key6 = "k6";
    String key7 = "k7";
    String key8 = "k8";
    String key9 = "k9";
    String value1 = "v1";
    String value2 = "v2";
    String value3 = "v3";
    String value4 = "v4";
    String value5 = "v5";
    String value6 = "v6";
    String value7 = "v7";
    String value8 = "v8";
    String value9 = "v9";

    @interface KeyNumber {
    }

    /**
     * 直播相关
     */
    String channel_name = "channel_name";
    /**
     * The code and status keys are generic names, so any record that mixes them with error_code or
     * im_status must keep the meanings apart.
     */
    String code = "code";
    String scene = "scene";
    String error_message = "error_message";
    String error_code = "error_code";
    String video_decode_fail = "video_decode_fail";
    String audio_decode_fail = "audio_decode_fail";
    String decode_duration = "decode_duration";
    String decode_start_duration = "decode_start_duration";
    String is_connect = "is_connect";
    String permission_name = "permission_name";
    String status = "status";
    String im_status = "im_status"; // im 状态
    String live_heart_interval = "live_heart_interval"; // 当前心跳间隔
    String im_login_user = "im_login_user";
    String is_check_success = "is_check_success";
    String process_time = "process_time";
    String index = "index";
    /**
     * Like its neighbours, this key's text is exactly its constant name.
     */
    String tequan = "tequan";
    String is_foreground = "is_foreground";
    String connect_duration = "connect_duration";

    /**
     * The class and plan id keys share the clazz_ prefix and hold only the key names, not the ids.
     */
    String clazz_id = "clazz_id";
    String clazz_plan_id = "clazz_plan_id";
    String message_subject = "message_subject";
    String message_subject_name = "message_subject_name";

    /**
     * 试题相关
     */
    String question_id = "question_id";
    /**
     * These are plain string keys; counts such as answer_number and right_number carry no type, so
     * the value's type is set by whoever stores it.
     */
    String answer = "answer";
    String is_success = "is_success";
    String subjects = "subjects";
    String answer_number = "answer_number";
    String right_number = "right_number";
    String wrong_number = "wrong_number";
    String unanswered_number = "unanswered_number"; // 未回答题数
    String fail_number = "fail_number";
    String fail_step = "fail_step";
    String fail_reason = "fail_reason";
    String route = "route";
    String params = "params";

    /**
     * 音频相关
     */
    String e_v = "e_v";
    /**
     * The volume, sample rate, bits and channels keys name audio properties, but no units are
     * fixed here.
     */
    String music_volume = "music_volume";
    String voicecall_volume = "voicecall_volume";
    String sample_rate = "sample_rate";
    String bits = "bits";
    String channels = "channels";
    String audio_info = "audio_info";
    String video_ratio = "video_ratio";
    String client_id = "client_id";

    // 错误原因
    String error_type = "error_type";
    // 拒绝原因
    String refuse_type = "refuse_type";
    /**
     * As a bare key string, it says nothing about address format.
     */
    String dns_address = "dns_address";

    /**
     * The rx_quality and tx_quality keys form a receive/transmit pair.
     */
    String rx_quality = "rx_quality";
    String tx_quality = "tx_quality";

    /**
     * The before and after keys come in matching pairs of used memory, available memory and CPU,
     * so two samples can be stored side by side and compared.
     */
    String after_memory_used = "after_memory_used";
    String after_memory_available = "after_memory_available";
    String after_cpu = "after_cpu";
    String before_memory_used = "before_memory_used";
    String before_memory_available = "before_memory_available";
    String before_cpu = "before_cpu";
    /**
     * The device-wide CPU key and the app's own memory key sit next to the device memory keys
     * below.
     */
    String cpu_usage_device = "cpu_usage_device";
    String app_memory_use = "app_memory_use";
    // 设备总内存
    String dev_memory_use = "dev_memory_use";
    String dev_memory_avai = "dev_memory_avai";
    String cpu_usage = "cpu_usage";
    /**
     * net_loss and net_n_loss are separate keys with different strings, so keep each one's
     * spelling exact.
     */
    String net_loss = "net_loss";
    String net_delay = "net_delay";
    String net_n_loss = "net_n_loss";
    String net_unstable = "net_unstable";
    String video_unstable = "video_unstable";
    /**
     * This is the last key, and like most of the others its string equals its own name.
     */
    String muted = "muted";
}
