package com.galvotor.ssrd;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int anim_toolbar_title = 2130771980;

        public static int down = 2130771997;

        public static int enter = 2130771998;

        public static int exit = 2130771999;

        public static int fade_in = 2130772000;

        public static int fade_out = 2130772001;

        public static int slider_down = 2130772006;

        public static int slider_up = 2130772007;

        public static int up = 2130772008;

        private anim() {
        }
    }

    public static final class color {

        public static int back_layout = 2131034141;

        public static int black = 2131034146;

        public static int blue = 2131034147;

        public static int card_back = 2131034156;

        public static int colorPrimary = 2131034162;

        public static int colorPrimaryVariant = 2131034163;

        public static int gray = 2131034210;

        public static int gray_dark = 2131034211;

        public static int green = 2131034212;

        public static int purple_200 = 2131034699;

        public static int purple_500 = 2131034700;

        public static int purple_700 = 2131034701;

        public static int red = 2131034703;

        public static int service_text_color = 2131034710;

        public static int teal_200 = 2131034717;

        public static int teal_700 = 2131034718;

        public static int white = 2131034724;

        public static int white_medium = 2131034725;

        public static int yellow = 2131034726;

        private color() {
        }
    }

    public static final class dimen {

        public static int activity_horizontal_margin = 2131099730;

        public static int activity_vertical_margin = 2131099731;

        public static int arrow_size = 2131099733;

        public static int fab_margin = 2131099797;

        public static int nav_header_height = 2131100204;

        public static int nav_header_vertical_spacing = 2131100205;

        public static int new_linear_layout_complete = 2131100206;

        public static int normal_font_size = 2131100207;

        public static int original_lienar_layout_height = 2131100223;

        public static int standard_padding = 2131100224;

        public static int standard_padding_small = 2131100225;

        public static int timertextsize = 2131100243;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int circle_shape = 2131165280;

        public static int count_cirlce_shape = 2131165281;

        public static int horizontal_progress = 2131165287;

        public static int ic_about_us = 2131165288;

        public static int ic_account_auth = 2131165289;

        public static int ic_account_edit = 2131165290;

        public static int ic_alert_message = 2131165291;

        public static int ic_arrow_back_white_24dp = 2131165292;

        public static int ic_arrow_down = 2131165293;

        public static int ic_arrow_up = 2131165294;

        public static int ic_bell = 2131165295;

        public static int ic_box_white = 2131165296;

        public static int ic_calender = 2131165297;

        public static int ic_call = 2131165298;

        public static int ic_call_user = 2131165299;

        public static int ic_cash = 2131165300;

        public static int ic_charge_white = 2131165301;

        public static int ic_circle_close = 2131165302;

        public static int ic_close_white = 2131165304;

        public static int ic_cost_white = 2131165305;

        public static int ic_credit_card = 2131165306;

        public static int ic_credit_card_whit = 2131165307;

        public static int ic_destination = 2131165308;

        public static int ic_dont_accept = 2131165309;

        public static int ic_headphone = 2131165310;

        public static int ic_launcher_background = 2131165312;

        public static int ic_launcher_foreground = 2131165313;

        public static int ic_list = 2131165314;

        public static int ic_location_off = 2131165315;

        public static int ic_log_nobat = 2131165316;

        public static int ic_logout = 2131165317;

        public static int ic_new_service = 2131165325;

        public static int ic_notes_white = 2131165326;

        public static int ic_notification = 2131165327;

        public static int ic_origin = 2131165328;

        public static int ic_path_white = 2131165329;

        public static int ic_report = 2131165330;

        public static int ic_report_white = 2131165331;

        public static int ic_route = 2131165332;

        public static int ic_setting = 2131165333;

        public static int ic_switch_btn = 2131165334;

        public static int ic_tick_white = 2131165335;

        public static int ic_user_white = 2131165336;

        public static int ic_version_update = 2131165337;

        public static int ic_wifi_off = 2131165338;

        public static int ic_wrong = 2131165339;

        public static int logo_app_activity = 2131165340;

        public static int lozenge_shape = 2131165341;

        public static int shape_button = 2131165383;

        public static int shape_dotted = 2131165384;

        public static int switch_thumb_false = 2131165385;

        public static int switch_thumb_true = 2131165386;

        public static int thumb = 2131165389;

        public static int track = 2131165392;

        private drawable() {
        }
    }

    public static final class font {

        public static int iran = 2131230720;

        public static int irsans = 2131230721;

        public static int irsansb = 2131230722;

        private font() {
        }
    }

    public static final class id {

        public static int Btn_login = 2131296259;

        public static int Btn_update_user = 2131296260;

        public static int Et_bank_code = 2131296262;

        public static int Et_place = 2131296263;

        public static int Et_price_charge = 2131296264;

        public static int Et_price_cost = 2131296265;

        public static int Et_price_kar = 2131296266;

        public static int Et_price_service = 2131296267;

        public static int Et_type_cost = 2131296268;

        public static int Im_close = 2131296270;

        public static int Tv_title = 2131296280;

        public static int Tv_title_toast = 2131296281;

        public static int address_destination = 2131296340;

        public static int address_origin = 2131296341;

        public static int appbar = 2131296351;

        public static int btn_get_data = 2131296370;

        public static int card_call_office = 2131296376;

        public static int card_call_user = 2131296377;

        public static int card_destination = 2131296378;

        public static int card_fa = 2131296379;

        public static int card_in_nobat = 2131296380;

        public static int card_instga = 2131296381;

        public static int card_nobat = 2131296382;

        public static int card_origin = 2131296383;

        public static int card_route = 2131296384;

        public static int card_service_report = 2131296385;

        public static int card_set_charge = 2131296386;

        public static int card_set_cost = 2131296387;

        public static int card_show_driver = 2131296388;

        public static int card_show_info = 2131296389;

        public static int card_status_state = 2131296390;

        public static int check_cancel = 2131296400;

        public static int check_nesyeh = 2131296401;

        public static int content = 2131296421;

        public static int drawer_layout = 2131296460;

        public static int group1 = 2131296503;

        public static int group2 = 2131296504;

        public static int group4 = 2131296505;

        public static int image_alert = 2131296522;

        public static int img_delete_message = 2131296523;

        public static int img_driver = 2131296524;

        public static int img_nobat = 2131296525;

        public static int img_show_sumData = 2131296526;

        public static int linear_accept_service = 2131296548;

        public static int linear_call = 2131296549;

        public static int linear_cancel_service = 2131296550;

        public static int linear_change_status = 2131296551;

        public static int linear_data_driver = 2131296552;

        public static int linear_date = 2131296553;

        public static int linear_deleted = 2131296554;

        public static int linear_left = 2131296555;

        public static int linear_message_text = 2131296556;

        public static int linear_name_office = 2131296557;

        public static int linear_no_accept = 2131296558;

        public static int linear_no_data = 2131296559;

        public static int linear_progress_cancel = 2131296560;

        public static int linear_refresh = 2131296561;

        public static int linear_report_total = 2131296562;

        public static int linear_right = 2131296563;

        public static int linear_search = 2131296564;

        public static int mobile = 2131296594;

        public static int nav_aboutUs = 2131296626;

        public static int nav_edit_user = 2131296627;

        public static int nav_increase_inventory = 2131296628;

        public static int nav_list_service = 2131296629;

        public static int nav_reportPrice = 2131296630;

        public static int nav_settings = 2131296631;

        public static int nav_supportCall = 2131296632;

        public static int nav_view = 2131296633;

        public static int password = 2131296664;

        public static int progressBarAccept = 2131296673;

        public static int progress_charge = 2131296674;

        public static int progress_cost = 2131296676;

        public static int progress_del_message = 2131296677;

        public static int progress_login = 2131296679;

        public static int progress_nobat = 2131296680;

        public static int progress_set_status = 2131296681;

        public static int progress_splash = 2131296682;

        public static int progress_update_user = 2131296683;

        public static int re_password = 2131296686;

        public static int recyclerview_notification_list = 2131296688;

        public static int recyclerview_service_report = 2131296689;

        public static int rel_accept_service = 2131296690;

        public static int rel_active = 2131296691;

        public static int rel_bell = 2131296692;

        public static int rel_charge = 2131296693;

        public static int rel_cost = 2131296694;

        public static int rel_get_request = 2131296695;

        public static int rel_no_active = 2131296696;

        public static int rel_nobat = 2131296697;

        public static int rel_service = 2131296698;

        public static int switch_status_state = 2131296768;

        public static int title = 2131296804;

        public static int toolbar = 2131296808;

        public static int tv_HP = 2131296820;

        public static int tv_NameM = 2131296821;

        public static int tv_SumBimeh = 2131296822;

        public static int tv_accept_client = 2131296823;

        public static int tv_accept_destination = 2131296824;

        public static int tv_accept_id_service = 2131296825;

        public static int tv_accept_name_user = 2131296826;

        public static int tv_accept_notes = 2131296827;

        public static int tv_accept_origin = 2131296828;

        public static int tv_accept_price = 2131296829;

        public static int tv_btn = 2131296830;

        public static int tv_codeM = 2131296831;

        public static int tv_commission = 2131296832;

        public static int tv_date_message = 2131296833;

        public static int tv_date_service = 2131296834;

        public static int tv_description = 2131296835;

        public static int tv_destination = 2131296836;

        public static int tv_driver_car = 2131296837;

        public static int tv_gps_check = 2131296838;

        public static int tv_id_service = 2131296839;

        public static int tv_info_name = 2131296840;

        public static int tv_internet_check = 2131296841;

        public static int tv_left = 2131296842;

        public static int tv_name_driver = 2131296843;

        public static int tv_name_office = 2131296844;

        public static int tv_nesyeh = 2131296845;

        public static int tv_no_message = 2131296846;

        public static int tv_old_bedehi = 2131296847;

        public static int tv_old_bedehiM = 2131296848;

        public static int tv_origin = 2131296849;

        public static int tv_payment = 2131296850;

        public static int tv_price = 2131296851;

        public static int tv_right = 2131296852;

        public static int tv_sahm_driver = 2131296853;

        public static int tv_serviceMan_status = 2131296854;

        public static int tv_service_client = 2131296855;

        public static int tv_service_id_service = 2131296856;

        public static int tv_service_mahmole = 2131296857;

        public static int tv_service_notes = 2131296858;

        public static int tv_service_price = 2131296859;

        public static int tv_service_price_text = 2131296860;

        public static int tv_service_status = 2131296861;

        public static int tv_sumkol = 2131296862;

        public static int tv_text_message = 2131296863;

        public static int tv_text_nobat = 2131296864;

        public static int tv_time_message = 2131296865;

        public static int tv_time_service = 2131296866;

        public static int tv_title = 2131296867;

        public static int tv_title_price = 2131296868;

        public static int tv_type_payment = 2131296869;

        public static int tv_user_name = 2131296870;

        public static int tv_versionApp = 2131296871;

        public static int user_name = 2131296877;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_edit_user = 2131492892;

        public static int activity_login = 2131492893;

        public static int activity_main = 2131492894;

        public static int activity_notification_list = 2131492895;

        public static int activity_option = 2131492896;

        public static int activity_service = 2131492897;

        public static int activity_service_report = 2131492898;

        public static int activity_splash = 2131492899;

        public static int alert_message = 2131492900;

        public static int appbar_main = 2131492901;

        public static int content_main = 2131492902;

        public static int custom_toast = 2131492904;

        public static int dialog_support = 2131492920;

        public static int item_notification_list = 2131492921;

        public static int item_service_report_list = 2131492922;

        public static int message_notifi = 2131492941;

        public static int nav_header_main = 2131492972;

        public static int service_notifi = 2131492991;

        public static int toolbar_layout = 2131493009;

        private layout() {
        }
    }

    public static final class menu {

        public static int activity_main_drawer = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {

        public static int background_splash = 2131623936;

        public static int ic_launcher = 2131623937;

        public static int ic_launcher_round = 2131623938;

        public static int logo_app = 2131623939;

        public static int logo_back_white = 2131623940;

        public static int nav_back = 2131623941;

        public static int person_icon = 2131623942;

        private mipmap() {
        }
    }

    public static final class raw {

        public static int noti_sound = 2131755008;

        public static int service_sound = 2131755009;

        private raw() {
        }
    }

    public static final class string {

        public static int app_name = 2131820573;

        public static int nav_header_desc = 2131820662;

        public static int nav_header_subtitle = 2131820663;

        public static int nav_header_title = 2131820664;

        public static int navigation_drawer_close = 2131820665;

        public static int navigation_drawer_open = 2131820666;

        private string() {
        }
    }

    public static final class style {

        public static int AppTheme_AppBarOverlay = 2131886088;

        public static int AppTheme_PopupOverlay = 2131886089;

        public static int DialogAnimationFade = 2131886354;

        public static int Theme_Ssrd = 2131886693;

        private style() {
        }
    }

    public static final class xml {

        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
