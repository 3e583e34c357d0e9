package com.selvadex.bettingtipsnewteam;

public final class R {
    private R() {}

    public static final class color {
        public static final int dark_blue = 0x7f05003a;
        public static final int dark_gold = 0x7f05003b;
        public static final int dark_green = 0x7f05003c;
        public static final int dark_grey = 0x7f05003d;
        public static final int dark_orange = 0x7f05003e;
        public static final int dark_red = 0x7f05003f;
        public static final int date_color = 0x7f050040;
        public static final int gold = 0x7f05006f;
        public static final int green = 0x7f050070;
        public static final int grey = 0x7f050071;
        public static final int item_color = 0x7f050074;
        public static final int light_blue = 0x7f050075;
        public static final int light_blue_accent = 0x7f050076;
        public static final int lime_green = 0x7f050077;
        public static final int list_background_1 = 0x7f050078;
        public static final int list_background_2 = 0x7f050079;
        public static final int list_background_color = 0x7f05007a;
        public static final int main_background = 0x7f05022e;
        public static final int nice_green = 0x7f05030a;
        public static final int odd_lost_color = 0x7f05030d;
        public static final int odd_pending_color = 0x7f05030e;
        public static final int odd_win_color = 0x7f05030f;
        public static final int result_color = 0x7f050318;
        public static final int single_row_contour = 0x7f05031f;
        public static final int stroke = 0x7f050321;
        public static final int team_color = 0x7f050328;
        public static final int tip_color = 0x7f050329;
        public static final int title_color = 0x7f05032a;
        public static final int top_activity_color = 0x7f05032d;
        public static final int top_main_background = 0x7f05032e;
        public static final int watch_add_text_color = 0x7f05032f;

        private color() {}
    }

    public static final class drawable {
        public static final int albania = 0x7f070077;
        public static final int andorra = 0x7f070078;
        public static final int argentina = 0x7f070079;
        public static final int armenia = 0x7f07007a;
        public static final int australia = 0x7f07007b;
        public static final int austria = 0x7f07007c;
        public static final int azerbaijan = 0x7f07007f;
        public static final int belarus = 0x7f070080;
        public static final int belgium = 0x7f070081;
        public static final int bosnia = 0x7f070082;
        public static final int brazil = 0x7f070083;
        public static final int bulgaria = 0x7f07008c;
        public static final int button_background_blue = 0x7f07008d;
        public static final int button_background_green = 0x7f07008e;
        public static final int button_background_red = 0x7f07008f;
        public static final int chile = 0x7f070090;
        public static final int china = 0x7f070091;
        public static final int colombia = 0x7f070092;
        public static final int croatia = 0x7f0700a6;
        public static final int cyprus = 0x7f0700a7;
        public static final int czech = 0x7f0700a8;
        public static final int default_logo = 0x7f0700a9;
        public static final int denmark = 0x7f0700aa;
        public static final int egypt = 0x7f0700b0;
        public static final int england = 0x7f0700b1;
        public static final int estonia = 0x7f0700b2;
        public static final int finland = 0x7f0700b3;
        public static final int footer_shape = 0x7f0700b4;
        public static final int france = 0x7f0700b5;
        public static final int fyr = 0x7f0700b6;
        public static final int georgia = 0x7f0700b7;
        public static final int germany = 0x7f0700b8;
        public static final int greece = 0x7f0700bb;
        public static final int history = 0x7f0700bc;
        public static final int hungary = 0x7f0700bd;
        public static final int ic_fail = 0x7f0700c7;
        public static final int ic_info = 0x7f0700c8;
        public static final int ic_menu = 0x7f0700cd;
        public static final int ic_success = 0x7f0700d3;
        public static final int iceland = 0x7f0700d4;
        public static final int india = 0x7f0700d6;
        public static final int indonesia = 0x7f0700d7;
        public static final int info = 0x7f0700d8;
        public static final int ireland = 0x7f0700d9;
        public static final int israel = 0x7f0700da;
        public static final int italy = 0x7f0700db;
        public static final int japan = 0x7f0700dc;
        public static final int kazakhstan = 0x7f0700dd;
        public static final int kenya = 0x7f0700de;
        public static final int latvia = 0x7f0700df;
        public static final int liechtenstein = 0x7f0700e0;
        public static final int lithuania = 0x7f0700e1;
        public static final int luxembourg = 0x7f0700e2;
        public static final int malta = 0x7f0700ee;
        public static final int medal = 0x7f0700f9;
        public static final int mexico = 0x7f0700fa;
        public static final int moldova = 0x7f0700fb;
        public static final int montenegro = 0x7f0700fc;
        public static final int morocco = 0x7f0700fd;
        public static final int msg_shape = 0x7f0700fe;
        public static final int netherlands = 0x7f070125;
        public static final int nigeria = 0x7f070126;
        public static final int northern = 0x7f070127;
        public static final int norway = 0x7f070128;
        public static final int notif_logo = 0x7f070129;
        public static final int poland = 0x7f070137;
        public static final int portugal = 0x7f070138;
        public static final int qatar = 0x7f070139;
        public static final int romania = 0x7f07013a;
        public static final int russia = 0x7f07013b;
        public static final int saudi = 0x7f07013c;
        public static final int scotland = 0x7f07013d;
        public static final int serbia = 0x7f07013e;
        public static final int singapore = 0x7f07013f;
        public static final int slovakia = 0x7f070140;
        public static final int slovenia = 0x7f070141;
        public static final int south_africa = 0x7f070142;
        public static final int south_korea = 0x7f070143;
        public static final int spain = 0x7f070144;
        public static final int subscriptions_white = 0x7f070145;
        public static final int sweden = 0x7f070146;
        public static final int switzerland = 0x7f070147;
        public static final int todays = 0x7f07014a;
        public static final int trophy_logo = 0x7f07014d;
        public static final int tunisia = 0x7f07014e;
        public static final int turkey = 0x7f07014f;
        public static final int ukraine = 0x7f070150;
        public static final int united = 0x7f070151;
        public static final int uruguay = 0x7f070152;
        public static final int usa = 0x7f070153;
        public static final int vip = 0x7f070154;
        public static final int vip_icon = 0x7f070155;
        public static final int vip_logo = 0x7f070156;
        public static final int vip_logo2 = 0x7f070157;
        public static final int vip_logo3 = 0x7f070158;
        public static final int vip_logo4 = 0x7f070159;
        public static final int wales = 0x7f07015a;
        public static final int world_cup10 = 0x7f07015b;

        private drawable() {}
    }

    public static final class id {
        public static final int acceptance_terms_cond_described = 0x7f080010;
        public static final int acceptance_terms_cond_info = 0x7f080011;
        public static final int away_team = 0x7f08005c;
        public static final int buttonOneMonth = 0x7f08006a;
        public static final int buttonOneWeek = 0x7f08006b;
        public static final int buttonOneYearCombined = 0x7f08006c;
        public static final int buttonSixMonths = 0x7f08006e;
        public static final int buttonThreeMonths = 0x7f08006f;
        public static final int buttonsLayout = 0x7f080070;
        public static final int country = 0x7f080092;
        public static final int dailyMsg = 0x7f080098;
        public static final int date = 0x7f08009a;
        public static final int flag = 0x7f0800d6;
        public static final int home_team = 0x7f0800eb;
        public static final int info = 0x7f0800fa;
        public static final int linear = 0x7f080109;
        public static final int odd = 0x7f08015a;
        public static final int privacy_policy = 0x7f08017e;
        public static final int rate_app = 0x7f080182;
        public static final int result = 0x7f080186;
        public static final int send_email = 0x7f0801a6;
        public static final int share_app = 0x7f0801a7;
        public static final int srListView = 0x7f0801bf;
        public static final int srListView3 = 0x7f0801c0;
        public static final int subscrBtn = 0x7f0801cf;
        public static final int subscribe_vip_info = 0x7f0801d0;
        public static final int subscribe_vip_legal_info = 0x7f0801d1;
        public static final int tabs = 0x7f0801d4;
        public static final int terms_conditions = 0x7f0801e2;
        public static final int tip = 0x7f0801f5;
        public static final int tipsExplained = 0x7f0801f6;
        public static final int tipsExplainedTitle = 0x7f0801f7;
        public static final int toolbar = 0x7f0801fc;
        public static final int txtViewMsg = 0x7f08020b;
        public static final int txtViewMsgTitle = 0x7f08020c;
        public static final int viewpager = 0x7f08021a;
        public static final int vipMsgNbTips = 0x7f08021b;
        public static final int webView = 0x7f08021e;

        private id() {}
    }

    public static final class layout {
        public static final int activity_icon_text_tabs = 0x7f0b001c;
        public static final int fragment_free_tips = 0x7f0b002d;
        public static final int fragment_subscribe_vip = 0x7f0b002e;
        public static final int fragment_vip_default = 0x7f0b002f;
        public static final int fragment_vip_vip_bought = 0x7f0b0030;
        public static final int info = 0x7f0b0033;
        public static final int msg_layout = 0x7f0b0047;
        public static final int nav_header = 0x7f0b0068;
        public static final int privacy_policy = 0x7f0b006f;
        public static final int settings = 0x7f0b0073;
        public static final int single_tip_row_view = 0x7f0b0074;
        public static final int subscribe_to_vip_custom_dialog = 0x7f0b0075;
        public static final int terms_and_conditions = 0x7f0b0077;

        private layout() {}
    }

    public static final class menu {
        public static final int main_menu = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static final int betting_tips_icon = 0x7f0e0000;
        public static final int ic_launcher = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int acceptance_terms_cond_described = 0x7f11001b;
        public static final int acceptance_terms_cond_info = 0x7f11001c;
        public static final int ads_pers_category = 0x7f11001d;
        public static final int ads_pers_summary = 0x7f11001e;
        public static final int ads_pers_title = 0x7f11001f;
        public static final int ads_removed_success = 0x7f110020;
        public static final int app_name = 0x7f110022;
        public static final int app_options = 0x7f110023;
        public static final int asian_handicap = 0x7f110025;
        public static final int awayTeam = 0x7f110026;
        public static final int both_teams_to_score = 0x7f110027;
        public static final int buy_premium = 0x7f11002e;
        public static final int buy_vip_error = 0x7f11002f;
        public static final int buy_vip_success = 0x7f110030;
        public static final int check_internet_settings = 0x7f11003b;
        public static final int close = 0x7f11003d;
        public static final int data_collection = 0x7f110050;
        public static final int draw = 0x7f110051;
        public static final int draw_no_bet = 0x7f110052;
        public static final int error_during_ads_rem = 0x7f110054;
        public static final int fetching_data = 0x7f11005a;
        public static final int final_score = 0x7f11005b;
        public static final int free_tips = 0x7f11005c;
        public static final int full_history_details = 0x7f11005d;
        public static final int gcm_defaultSenderId = 0x7f11005e;
        public static final int google_api_key = 0x7f110060;
        public static final int google_app_id = 0x7f110061;
        public static final int google_crash_reporting_api_key = 0x7f110062;
        public static final int google_storage_bucket = 0x7f110063;
        public static final int header_name = 0x7f110064;
        public static final int history_tips = 0x7f110066;
        public static final int homeTeam = 0x7f110067;
        public static final int ht_1 = 0x7f110068;
        public static final int ht_2 = 0x7f110069;
        public static final int ht_draw = 0x7f11006a;
        public static final int info = 0x7f11006c;
        public static final int info_ah = 0x7f11006d;
        public static final int info_ah_5 = 0x7f11006e;
        public static final int info_detailed = 0x7f11006f;
        public static final int info_dnb = 0x7f110070;
        public static final int info_premium_upgrade = 0x7f110071;
        public static final int info_text = 0x7f110072;
        public static final int info_vip_upgrade = 0x7f110073;
        public static final int manage_sub = 0x7f110085;
        public static final int never_see_ads_again = 0x7f1100da;
        public static final int no_internet_conn = 0x7f1100db;
        public static final int no_matches_yet = 0x7f1100dc;
        public static final int no_tip_on_server = 0x7f1100dd;
        public static final int one_month = 0x7f1100de;
        public static final int one_month_renew = 0x7f1100df;
        public static final int one_week = 0x7f1100e0;
        public static final int one_week_renew = 0x7f1100e1;
        public static final int one_year = 0x7f1100e2;
        public static final int one_year_renew = 0x7f1100e3;
        public static final int or = 0x7f1100e4;
        public static final int over = 0x7f1100e5;
        public static final int over_1half = 0x7f1100e6;
        public static final int over_2half = 0x7f1100e7;
        public static final int privacy_policy = 0x7f1100ed;
        public static final int project_id = 0x7f1100ee;
        public static final int purchase_failed_msg = 0x7f1100ef;
        public static final int purchase_failed_title = 0x7f1100f0;
        public static final int quit_alertDialog_cancel = 0x7f1100f1;
        public static final int quit_alertDialog_message_fetching = 0x7f1100f2;
        public static final int quit_alertDialog_quit = 0x7f1100f3;
        public static final int quit_alertDialog_title = 0x7f1100f4;
        public static final int rate_5_stars = 0x7f1100f5;
        public static final int rate_app = 0x7f1100f6;
        public static final int rate_app_btn = 0x7f1100f7;
        public static final int rate_string = 0x7f1100f8;
        public static final int rate_us_btn_string = 0x7f1100f9;
        public static final int recommend_app = 0x7f1100fa;
        public static final int remove_ads = 0x7f1100fb;
        public static final int select_rating = 0x7f110100;
        public static final int send_email = 0x7f110101;
        public static final int send_feedback = 0x7f110102;
        public static final int settings = 0x7f110103;
        public static final int share = 0x7f110104;
        public static final int share_app = 0x7f110105;
        public static final int six_months = 0x7f110108;
        public static final int six_months_renew = 0x7f110109;
        public static final int stars_string = 0x7f11010a;
        public static final int subscr_policy = 0x7f11010c;
        public static final int subscribe = 0x7f11010d;
        public static final int subscribe_vip_info = 0x7f11010e;
        public static final int subscribe_vip_msg = 0x7f11010f;
        public static final int terms_and_conditions = 0x7f110110;
        public static final int three_months = 0x7f110111;
        public static final int three_months_renew = 0x7f110112;
        public static final int tips_explained = 0x7f110113;
        public static final int try_again = 0x7f110114;
        public static final int under = 0x7f110115;
        public static final int under_1half = 0x7f110116;
        public static final int under_2half = 0x7f110117;
        public static final int unlimited_vip = 0x7f110118;
        public static final int unlock_vip = 0x7f110119;
        public static final int unlock_vip_price_version = 0x7f11011a;
        public static final int update_app = 0x7f11011b;
        public static final int view_tip_msg = 0x7f11011c;
        public static final int vip_msg_nb_tips = 0x7f11011d;
        public static final int vip_subr_page = 0x7f11011e;
        public static final int vip_tips = 0x7f11011f;
        public static final int vip_tips_history = 0x7f110120;
        public static final int welcome_string = 0x7f110121;
        public static final int win_day_by_day = 0x7f110122;

        private string() {}
    }

    public static final class style {
        public static final int BuyPremiumButtonTheme = 0x7f12011f;
        public static final int GreenButtonTheme = 0x7f120123;
        public static final int InfoButtonTheme = 0x7f120124;
        public static final int MyMaterialTheme = 0x7f120139;
        public static final int MyMaterialTheme_Base = 0x7f12013a;
        public static final int NavigationView = 0x7f12013b;
        public static final int SubscrOptionButtonTheme = 0x7f12019a;
        public static final int UnlimitedVIPOptionButtonTheme = 0x7f1202ee;

        private style() {}
    }
}
