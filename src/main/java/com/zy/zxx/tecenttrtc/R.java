package com.zy.zxx.tecenttrtc;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int none = 2131298171;
        public static final int fill = 2131297299;

        private id() {
        }

    }

    public static final class string {
        public static final int v_cache = 2131822069;
        public static final int vdec = 2131822070;
        public static final int a_cache = 2131820567;
        public static final int N_A = 2131820544;
        public static final int recent = 2131821911;
        public static final int sample = 2131821925;
        public static final int tracks = 2131822058;
        public static final int close = 2131821428;
        public static final int settings = 2131821963;
        public static final int ijkplayer_dummy = 2131821518;

        public static final int tcp_speed = 2131822036;
        public static final int bit_rate = 2131820856;
        public static final int load_cost = 2131821714;
        public static final int fps = 2131821502;
        public static final int toggle_player = 2131822055;
        public static final int app_name = 2131820604;
        public static final int toggle_render = 2131822057;
        public static final int toggle_ratio = 2131822056;

        public static final int exit = 2131821475;

        public static final int TrackType_audio = 2131820545;
        public static final int TrackType_video = 2131820550;
        public static final int TrackType_subtitle = 2131820547;
        public static final int TrackType_timedtext = 2131820548;
        public static final int TrackType_metadata = 2131820546;
        public static final int TrackType_unknown = 2131820549;
        public static final int VideoView_player_none = 2131820563;
        public static final int VideoView_player_AndroidMediaPlayer = 2131820560;
        public static final int VideoView_player_IjkMediaPlayer = 2131820562;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131820561;
        public static final int VideoView_error_button = 2131820557;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131820558;
        public static final int VideoView_error_text_unknown = 2131820559;

        public static final int VideoView_ar_16_9_fit_parent = 2131820551;
        public static final int VideoView_ar_4_3_fit_parent = 2131820552;
        public static final int VideoView_ar_aspect_fill_parent = 2131820553;
        public static final int VideoView_ar_aspect_fit_parent = 2131820554;
        public static final int VideoView_ar_aspect_wrap_content = 2131820555;
        public static final int VideoView_ar_match_parent = 2131820556;

        public static final int VideoView_render_none = 2131820564;
        public static final int VideoView_render_surface_view = 2131820565;
        public static final int VideoView_render_texture_view = 2131820566;

        public static final int seek_cost = 2131821955;
        public static final int seek_load_cost = 2131821956;
        public static final int mi__selected_audio_track = 2131821749;
        public static final int mi__selected_subtitle_track = 2131821750;
        public static final int mi__selected_video_track = 2131821751;
        public static final int media_information = 2131821747;
        public static final int mi_media = 2131821758;
        public static final int mi_stream_fmt1 = 2131821764;
        public static final int mi_bit_rate = 2131821752;
        public static final int mi_codec = 2131821754;
        public static final int mi_player = 2131821760;
        public static final int mi_language = 2131821756;
        public static final int mi_type = 2131821765;
        public static final int mi_resolution = 2131821762;
        public static final int mi_length = 2131821757;
        public static final int mi_profile_level = 2131821761;
        public static final int mi_pixel_format = 2131821759;
        public static final int mi_frame_rate = 2131821755;


        public static final int show_info = 2131821966;
        public static final int mi_channels = 2131821753;
        public static final int mi_sample_rate = 2131821763;

        private string() {
        }
    }
}
