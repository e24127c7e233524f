package com.syteria.guard.posguardservice;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static final int black = 2131034145;
        public static final int syteria = 2131034207;
        public static final int purple_200 = 2131034684;
        public static final int purple_500 = 2131034685;
        public static final int purple_700 = 2131034686;
        public static final int teal_200 = 2131034700;
        public static final int teal_700 = 2131034701;
        public static final int white = 2131034707;
    }

    public static final class dimen {
        private dimen() {}

        public static final int fab_margin = 2131099794;
    }

    public static final class drawable {
        private drawable() {}

        public static final int aaa = 2131165191;
        public static final int bbb = 2131165273;
        public static final int ccc = 2131165282;
        public static final int dialog_close = 2131165288;
        public static final int dialog_left = 2131165289;
        public static final int dialog_log = 2131165290;
        public static final int dialog_log_gone = 2131165291;
        public static final int dialog_right = 2131165292;
        public static final int dialog_setting = 2131165293;
        public static final int dialog_start = 2131165294;
        public static final int green_shape = 2131165295;
        public static final int ic_launcher_background = 2131165298;
        public static final int ic_launcher_foreground = 2131165299;
        public static final int ll_bg = 2131165307;
        public static final int red_shape = 2131165349;
        public static final int selector_thumb = 2131165350;
        public static final int selector_track = 2131165351;
        public static final int view_radius_border = 2131165357;
        public static final int view_service_dialog = 2131165358;
    }

    public static final class id {
        private id() {}

        public static final int FirstFragment = 2131230725;
        public static final int SecondFragment = 2131230733;
        public static final int action_FirstFragment_to_SecondFragment = 2131230773;
        public static final int action_SecondFragment_to_FirstFragment = 2131230774;
        public static final int action_settings = 2131230791;
        public static final int btn_app_to_back = 2131230824;
        public static final int btn_cancel = 2131230825;
        public static final int btn_history = 2131230826;
        public static final int btn_open_accessibility_service = 2131230827;
        public static final int btn_open_camera_app = 2131230828;
        public static final int btn_start_or_close_service = 2131230829;
        public static final int button_first = 2131230831;
        public static final int button_second = 2131230832;
        public static final int edt_camera_ip = 2131230907;
        public static final int edt_camera_password = 2131230908;
        public static final int edt_camera_user_name = 2131230909;
        public static final int edt_dialog_auth_code = 2131230910;
        public static final int edt_dialog_dismiss_time = 2131230911;
        public static final int fab = 2131230920;
        public static final int img = 2131230954;
        public static final int iv_dialog_fold = 2131230966;
        public static final int iv_dialog_log = 2131230967;
        public static final int iv_dialog_log_gone = 2131230968;
        public static final int iv_dialog_setting = 2131230969;
        public static final int iv_dialog_start_or_close_service = 2131230970;
        public static final int ll_camera_data = 2131230983;
        public static final int ll_camera_type = 2131230984;
        public static final int ll_debug_mode = 2131230985;
        public static final int ll_device_sn = 2131230986;
        public static final int ll_dialog_auth_code = 2131230987;
        public static final int ll_dialog_dismiss_time = 2131230988;
        public static final int ll_dialog_log = 2131230989;
        public static final int ll_dialog_setting = 2131230990;
        public static final int ll_dialog_state = 2131230991;
        public static final int ll_light_setting = 2131230992;
        public static final int ll_sound_setting = 2131230993;
        public static final int nav_graph = 2131231053;
        public static final int nav_host_fragment_content_main = 2131231055;
        public static final int sp_camera_type = 2131231147;
        public static final int sp_dialog_dismiss_type = 2131231148;
        public static final int sp_ring_warning = 2131231149;
        public static final int sp_sound_warning = 2131231150;
        public static final int sw_debug_model = 2131231174;
        public static final int sw_dialog_warning = 2131231175;
        public static final int sw_light_warning = 2131231176;
        public static final int sw_self_start = 2131231177;
        public static final int sw_sound_warning = 2131231178;
        public static final int textview_first = 2131231213;
        public static final int textview_second = 2131231214;
        public static final int toolbar = 2131231220;
        public static final int tv_ai_service_state = 2131231232;
        public static final int tv_device_sn = 2131231233;
        public static final int tv_dialog_ai_service_state = 2131231234;
        public static final int tv_dialog_auth_code = 2131231235;
        public static final int tv_dialog_log = 2131231236;
        public static final int tv_log = 2131231237;
        public static final int v_dialog_ai_service_state = 2131231247;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131427356;
        public static final int activity_setting = 2131427357;
        public static final int content_main = 2131427358;
        public static final int fragment_first = 2131427375;
        public static final int fragment_second = 2131427376;
        public static final int item_spinner_camare_type = 2131427377;
        public static final int view_service_dialog = 2131427450;
        public static final int view_warning_dialog = 2131427451;
    }

    public static final class menu {
        private menu() {}

        public static final int menu_main = 2131492866;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;
    }

    public static final class navigation {
        private navigation() {}

        public static final int nav_graph = 2131623936;
    }

    public static final class raw {
        private raw() {}

        public static final int warning = 2131755008;
    }

    public static final class string {
        private string() {}

        public static final int action_settings = 2131820571;
        public static final int app_name = 2131820573;
        public static final int first_fragment_label = 2131820586;
        public static final int hello_first_fragment = 2131820587;
        public static final int hello_second_fragment = 2131820588;
        public static final int next = 2131820675;
        public static final int previous = 2131820681;
        public static final int second_fragment_label = 2131820683;
    }

    public static final class style {
        private style() {}

        public static final int Theme_PosGuardService = 2131886654;
        public static final int Theme_PosGuardService_AppBarOverlay = 2131886655;
        public static final int Theme_PosGuardService_NoActionBar = 2131886656;
        public static final int Theme_PosGuardService_PopupOverlay = 2131886657;
    }

    public static final class xml {
        private xml() {}

        public static final int accessibility_service_config = 2132017152;
        public static final int backup_rules = 2132017153;
        public static final int data_extraction_rules = 2132017154;
    }
}
