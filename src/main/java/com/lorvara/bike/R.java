package com.lorvara.bike;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int arc_board_view_in = 2130771980;

    public static final int bike_how_to_lock = 2130771981;

    public static final int biking_fab_actions_close = 2130771982;

    public static final int biking_fab_actions_open = 2130771983;

    public static final int biking_fab_end_bill_hide = 2130771984;

    public static final int biking_fab_end_bill_show = 2130771985;

    public static final int biking_fab_lock_hide = 2130771986;

    public static final int biking_fab_lock_show = 2130771987;

    public static final int biking_fab_unlock_hide = 2130771988;

    public static final int biking_fab_unlock_show = 2130771989;
  }

  public static final class attr {
    private attr() {}

    public static final int VerifyBorderColor = 2130968578;

    public static final int VerifyBorderRadius = 2130968579;

    public static final int VerifyBorderWidth = 2130968580;

    public static final int VerifyCodeLength = 2130968581;

    public static final int VerifyCodeTextColor = 2130968582;

    public static final int VerifyCodeTextSize = 2130968583;

    public static final int back_color = 2130968675;

    public static final int back_width = 2130968676;

    public static final int current_value = 2130969000;

    public static final int front_color1 = 2130969206;

    public static final int front_color2 = 2130969207;

    public static final int front_color3 = 2130969208;

    public static final int front_width = 2130969209;

    public static final int is_need_content = 2130969294;

    public static final int is_need_dial = 2130969295;

    public static final int is_need_title = 2130969296;

    public static final int is_need_unit = 2130969297;

    public static final int max_value = 2130969541;

    public static final int ratio = 2130969773;

    public static final int section_action_button_label = 2130969803;

    public static final int section_action_button_visibility = 2130969804;

    public static final int section_title = 2130969805;

    public static final int string_title = 2130969900;

    public static final int string_unit = 2130969901;

    public static final int total_engle = 2130970110;

    public static final int trackingEventCategory = 2130970128;
  }

  public static final class color {
    private color() {}

    public static final int ic_launcher_easter_background = 2131099835;

    public static final int text_recharge_package = 2131100660;
  }

  public static final class drawable {
    private drawable() {}

    public static final int animate_checkout = 2131230934;

    public static final int animate_how_to_lock = 2131230935;

    public static final int app_intro_slide_1_fun_1_0 = 2131230936;

    public static final int app_intro_slide_1_membership_1_0 = 2131230937;

    public static final int app_intro_slide_1_membership_2_0 = 2131230938;

    public static final int app_intro_slide_1_membership_2_1 = 2131230939;

    public static final int app_intro_slide_1_membership_3_0 = 2131230940;

    public static final int app_intro_slide_1_revamp_1_0 = 2131230941;

    public static final int app_intro_slide_2_fun_1_0 = 2131230942;

    public static final int app_intro_slide_2_membership_1_0 = 2131230943;

    public static final int app_intro_slide_2_membership_2_0 = 2131230944;

    public static final int app_intro_slide_2_membership_3_0 = 2131230945;

    public static final int app_intro_slide_2_revamp_1_0 = 2131230946;

    public static final int app_intro_slide_3_fun_1_0 = 2131230947;

    public static final int app_intro_slide_3_membership_1_0 = 2131230948;

    public static final int app_intro_slide_3_membership_2_0 = 2131230949;

    public static final int app_intro_slide_3_membership_3_0 = 2131230950;

    public static final int app_intro_slide_3_revamp_1_0 = 2131230951;

    public static final int app_intro_slide_4_fun_1_0 = 2131230952;

    public static final int app_intro_slide_4_membership_1_0 = 2131230953;

    public static final int app_intro_slide_4_membership_2_0 = 2131230954;

    public static final int app_intro_slide_4_membership_3_0 = 2131230955;

    public static final int app_intro_slide_4_revamp_1_0 = 2131230956;

    public static final int app_intro_slide_5_fun_1_0 = 2131230957;

    public static final int app_intro_slide_5_membership_1_0 = 2131230958;

    public static final int app_intro_slide_5_membership_2_0 = 2131230959;

    public static final int app_intro_slide_5_membership_3_0 = 2131230960;

    public static final int app_intro_slide_5_revamp_1_0 = 2131230961;

    public static final int app_intro_slide_6_membership_1_0 = 2131230962;

    public static final int app_intro_slide_6_membership_2_0 = 2131230963;

    public static final int app_intro_slide_6_membership_3_0 = 2131230964;

    public static final int app_intro_slide_6_revamp_1_0 = 2131230965;

    public static final int app_intro_slide_7_membership_2_0 = 2131230966;

    public static final int app_intro_slide_7_membership_3_0 = 2131230967;

    public static final int app_intro_slide_8_membership_3_0 = 2131230968;

    public static final int badge_admin = 2131230971;

    public static final int badge_draft = 2131230972;

    public static final int badge_limited_time = 2131230973;

    public static final int badge_mental = 2131230974;

    public static final int badge_patrol = 2131230975;

    public static final int badge_staging = 2131230976;

    public static final int badge_tester = 2131230977;

    public static final int banner_questionnaire_hkust = 2131230978;

    public static final int baseline_share_24 = 2131230979;

    public static final int basket = 2131230980;

    public static final int basket_selected = 2131230981;

    public static final int basket_selector = 2131230982;

    public static final int bg_activity_center_image_holder = 2131230983;

    public static final int bg_ad_image_holder = 2131230984;

    public static final int bg_biking = 2131230985;

    public static final int bg_biking_menu = 2131230986;

    public static final int bg_gradient_collapsing_toolbar = 2131230987;

    public static final int bg_logout_normal = 2131230988;

    public static final int bg_logout_pressed = 2131230989;

    public static final int bg_main_button = 2131230990;

    public static final int bg_media_image_placeholder = 2131230991;

    public static final int bg_oval_dialog = 2131230992;

    public static final int bg_oval_grey = 2131230993;

    public static final int bg_oval_primary = 2131230994;

    public static final int bg_package_item_2022 = 2131230995;

    public static final int bg_package_item_2022_disabled = 2131230996;

    public static final int bg_package_item_2022_selected = 2131230997;

    public static final int bg_package_item_badge = 2131230998;

    public static final int bg_progress_dialog = 2131230999;

    public static final int bg_recharge_package = 2131231000;

    public static final int bg_recharge_package_default = 2131231001;

    public static final int bg_recharge_package_selected = 2131231002;

    public static final int bg_recharge_tag_selected = 2131231003;

    public static final int bg_recharge_tag_unselect = 2131231004;

    public static final int bg_scroll_down_gradient = 2131231005;

    public static final int bg_scroll_up_gradient = 2131231006;

    public static final int bg_top_rounded_corner_primary = 2131231007;

    public static final int bg_wallet_balance = 2131231008;

    public static final int bg_wallet_bike_ticket = 2131231009;

    public static final int bg_wallet_coupon_list = 2131231010;

    public static final int bg_wallet_credit_card_list = 2131231011;

    public static final int bg_wallet_free_ride_pass = 2131231012;

    public static final int bg_wallet_free_ride_pass_old = 2131231013;

    public static final int bg_wallet_top_up_list = 2131231014;

    public static final int bike_scan_guide = 2131231015;

    public static final int bikebody = 2131231016;

    public static final int bikebody_selected = 2131231017;

    public static final int bikebody_selector = 2131231018;

    public static final int border = 2131231019;

    public static final int btn_admin_mode = 2131231021;

    public static final int btn_biking_actions = 2131231022;

    public static final int btn_biking_actions_enable_false = 2131231023;

    public static final int btn_biking_actions_enable_true = 2131231024;

    public static final int btn_end_billing = 2131231029;

    public static final int btn_light = 2131231030;

    public static final int btn_lock = 2131231031;

    public static final int btn_unlock = 2131231036;

    public static final int btn_wallet_add_new_credit_card = 2131231037;

    public static final int btn_wallet_enter_coupon_code = 2131231038;

    public static final int btn_wallet_top_up = 2131231039;

    public static final int buy_with_googlepay_button_content = 2131231040;

    public static final int cameraicon = 2131231041;

    public static final int cframe = 2131231042;

    public static final int cframe_selected = 2131231043;

    public static final int cframe_selector = 2131231044;

    public static final int chain = 2131231045;

    public static final int chain_selected = 2131231046;

    public static final int chain_selector = 2131231047;

    public static final int cover = 2131231094;

    public static final int googlepay_button_background = 2131231106;

    public static final int googlepay_button_background_image = 2131231107;

    public static final int googlepay_button_content = 2131231108;

    public static final int googlepay_button_no_shadow_background = 2131231109;

    public static final int googlepay_button_no_shadow_background_image = 2131231110;

    public static final int googlepay_button_overlay = 2131231111;

    public static final int gradient_red_purple = 2131231115;

    public static final int handles = 2131231116;

    public static final int handles_selected = 2131231117;

    public static final int handles_selector = 2131231118;

    public static final int ic_alipayhk = 2131231120;

    public static final int ic_all_inclusive_44b0e2_24dp = 2131231121;

    public static final int ic_all_inclusive_white_24dp = 2131231122;

    public static final int ic_amex = 2131231123;

    public static final int ic_arrow_drop_down_grey_700_24dp = 2131231128;

    public static final int ic_arrow_left = 2131231131;

    public static final int ic_arrow_right = 2131231132;

    public static final int ic_attach_money_24dp = 2131231133;

    public static final int ic_baseline_info_24 = 2131231134;

    public static final int ic_bike_44b0e2_24dp = 2131231135;

    public static final int ic_bike_credit = 2131231136;

    public static final int ic_bluetoothlock_24dp = 2131231137;

    public static final int ic_bluetoothlock_48dp = 2131231138;

    public static final int ic_bolttech_journey = 2131231139;

    public static final int ic_bolttech_package = 2131231140;

    public static final int ic_bolttech_x_locobike = 2131231141;

    public static final int ic_build_circle_24 = 2131231142;

    public static final int ic_check_circle = 2131231150;

    public static final int ic_clock_grey_700_24dp = 2131231155;

    public static final int ic_close_grey_700_24dp = 2131231157;

    public static final int ic_compass_outline_24dp = 2131231158;

    public static final int ic_coupon_24dp = 2131231160;

    public static final int ic_credit_card = 2131231161;

    public static final int ic_credit_card_24 = 2131231162;

    public static final int ic_dashboard_44b0e2_24dp = 2131231163;

    public static final int ic_diners = 2131231166;

    public static final int ic_double_arrow_down_24 = 2131231168;

    public static final int ic_double_arrow_up_24 = 2131231169;

    public static final int ic_end_bill = 2131231172;

    public static final int ic_endbill_blue = 2131231173;

    public static final int ic_feedback = 2131231174;

    public static final int ic_feedback_blue = 2131231175;

    public static final int ic_filter_list_black_24dp = 2131231176;

    public static final int ic_fwd_journey = 2131231177;

    public static final int ic_fwd_package = 2131231178;

    public static final int ic_fwd_x_locobike = 2131231179;

    public static final int ic_gift_44b0e2_24dp = 2131231181;

    public static final int ic_google_pay_mark_800_gray = 2131231182;

    public static final int ic_help_blue = 2131231184;

    public static final int ic_help_circle = 2131231185;

    public static final int ic_holding = 2131231186;

    public static final int ic_info_outline_grey_700_24dp = 2131231187;

    public static final int ic_jcb = 2131231188;

    public static final int ic_keyboard_arrow_right_24 = 2131231190;

    public static final int ic_launcher_2024_foreground = 2131231192;

    public static final int ic_launcher_background = 2131231193;

    public static final int ic_launcher_background_christmas = 2131231194;

    public static final int ic_launcher_background_cny = 2131231195;

    public static final int ic_launcher_background_midautumn2024 = 2131231196;

    public static final int ic_launcher_easter_background = 2131231197;

    public static final int ic_launcher_easter_foreground = 2131231198;

    public static final int ic_launcher_foreground = 2131231199;

    public static final int ic_launcher_foreground_christmas = 2131231201;

    public static final int ic_launcher_foreground_cny = 2131231202;

    public static final int ic_launcher_foreground_easter = 2131231203;

    public static final int ic_launcher_foreground_halloween = 2131231204;

    public static final int ic_launcher_foreground_midautumn2024 = 2131231205;

    public static final int ic_launcher_foreground_xmas_2024 = 2131231206;

    public static final int ic_launcher_xmas2024_foreground = 2131231207;

    public static final int ic_location_on_grey_700_24dp = 2131231208;

    public static final int ic_locobike_foreground = 2131231210;

    public static final int ic_logout_24 = 2131231211;

    public static final int ic_map_pin_bike = 2131231215;

    public static final int ic_map_pin_bike_2g = 2131231216;

    public static final int ic_map_pin_bike_parking = 2131231217;

    public static final int ic_map_pin_bike_parking_delivery = 2131231218;

    public static final int ic_mastercard = 2131231221;

    public static final int ic_menu_24 = 2131231222;

    public static final int ic_menu_about_24dp = 2131231223;

    public static final int ic_menu_coupon_24dp = 2131231224;

    public static final int ic_menu_credit_24dp = 2131231225;

    public static final int ic_menu_dot_circle = 2131231226;

    public static final int ic_menu_guide_24dp = 2131231227;

    public static final int ic_menu_invite_24dp = 2131231228;

    public static final int ic_menu_journey_24dp = 2131231229;

    public static final int ic_menu_wallet_24dp = 2131231230;

    public static final int ic_message = 2131231231;

    public static final int ic_message_flag = 2131231232;

    public static final int ic_message_new = 2131231233;

    public static final int ic_message_new_flag = 2131231234;

    public static final int ic_more_horiz_44b0e2_24dp = 2131231235;

    public static final int ic_more_vertical = 2131231236;

    public static final int ic_navigation = 2131231250;

    public static final int ic_order_history_24dp = 2131231251;

    public static final int ic_outline_lock_24 = 2131231252;

    public static final int ic_outline_lock_open_24 = 2131231253;

    public static final int ic_parking_circle = 2131231254;

    public static final int ic_payme = 2131231255;

    public static final int ic_photo_grey_700_24dp = 2131231259;

    public static final int ic_play_circle_filled_white_48dp = 2131231261;

    public static final int ic_policy_24 = 2131231263;

    public static final int ic_qr_code_white_24dp = 2131231266;

    public static final int ic_refresh_black_24dp = 2131231268;

    public static final int ic_release_bike = 2131231269;

    public static final int ic_report_record = 2131231270;

    public static final int ic_scan_bg = 2131231271;

    public static final int ic_scan_bg_pressed = 2131231272;

    public static final int ic_scan_qr_code = 2131231273;

    public static final int ic_share_grey_700_24dp = 2131231277;

    public static final int ic_stat_ic_notification = 2131231280;

    public static final int ic_subscriptions_24 = 2131231281;

    public static final int ic_support_agent_24 = 2131231282;

    public static final int ic_tips_and_updates_24 = 2131231283;

    public static final int ic_unionpay = 2131231284;

    public static final int ic_userguide_rounded = 2131231285;

    public static final int ic_usermenu_blue = 2131231286;

    public static final int ic_visa = 2131231287;

    public static final int ic_weather_rainfall = 2131231288;

    public static final int ic_weather_ts = 2131231289;

    public static final int ic_weather_uv_index = 2131231290;

    public static final int ic_wechat_pay_hk = 2131231291;

    public static final int ic_whatsapp_2x = 2131231292;

    public static final int img_how_to_lock = 2131231294;

    public static final int jpush_notification_icon = 2131231298;

    public static final int launch_logo = 2131231299;

    public static final int launcher_bg = 2131231300;

    public static final int leftwheel = 2131231302;

    public static final int leftwheel_selected = 2131231303;

    public static final int leftwheel_selector = 2131231304;

    public static final int legends_parking_area = 2131231305;

    public static final int legends_parking_area_en = 2131231306;

    public static final int list_divider = 2131231307;

    public static final int load_more_list_bg = 2131231308;

    public static final int lock = 2131231310;

    public static final int lock_selected = 2131231311;

    public static final int lock_selector = 2131231312;

    public static final int loco_bike_common = 2131231313;

    public static final int loco_bike_v1 = 2131231314;

    public static final int loco_bike_v3 = 2131231315;

    public static final int loco_bike_v4 = 2131231316;

    public static final int loco_bike_v5 = 2131231317;

    public static final int loco_bike_v5_6 = 2131231318;

    public static final int loco_bike_v6 = 2131231319;

    public static final int loco_bike_v9 = 2131231320;

    public static final int loco_bike_v9_6 = 2131231321;

    public static final int logo_alipay_hk = 2131231322;

    public static final int logo_loco = 2131231323;

    public static final int logo_octopus = 2131231325;

    public static final int logo_payme = 2131231326;

    public static final int logo_spark_pay = 2131231327;

    public static final int logo_text_harbour_go = 2131231328;

    public static final int logo_text_locobike = 2131231329;

    public static final int logo_wechat_pay = 2131231330;

    public static final int logout_button_bg = 2131231331;

    public static final int main_scan_button = 2131231343;

    public static final int oval_mask_android_color_background = 2131231431;

    public static final int package_membership = 2131231432;

    public static final int package_membership_selected = 2131231433;

    public static final int package_membershipfwd = 2131231434;

    public static final int package_membershipfwd_selected = 2131231435;

    public static final int package_monthly_pass = 2131231436;

    public static final int package_monthly_pass_selected = 2131231437;

    public static final int package_seasonal_pass = 2131231438;

    public static final int package_seasonal_pass_selected = 2131231439;

    public static final int pedals = 2131231444;

    public static final int pedals_selected = 2131231445;

    public static final int pedals_selector = 2131231446;

    public static final int pop_out_bottom_layout = 2131231448;

    public static final int right_rounded_pink_bg = 2131231453;

    public static final int rightwheel = 2131231454;

    public static final int rightwheel_selected = 2131231455;

    public static final int rightwheel_selector = 2131231456;

    public static final int rounded_corner_background = 2131231457;

    public static final int scan_guide = 2131231459;

    public static final int seat = 2131231460;

    public static final int seat_selected = 2131231461;

    public static final int seat_selector = 2131231462;

    public static final int secondary_button = 2131231463;

    public static final int selector_package_item_background = 2131231464;

    public static final int selector_package_membership = 2131231465;

    public static final int selector_package_membershipfwd = 2131231466;

    public static final int selector_package_monthly_pass = 2131231467;

    public static final int selector_package_seasonal_pass = 2131231468;

    public static final int shape_corners_background = 2131231470;

    public static final int shape_corners_button = 2131231471;

    public static final int shape_corners_button_pressed = 2131231472;

    public static final int shape_link_outlined_button = 2131231473;

    public static final int shape_register_background = 2131231474;

    public static final int shape_register_background_blue = 2131231475;

    public static final int shape_secondary_button = 2131231476;

    public static final int shape_secondary_button_pressed = 2131231477;

    public static final int shape_viewpager_indicator = 2131231478;

    public static final int shape_viewpager_indicator_active = 2131231479;

    public static final int splash_background_cny_2025 = 2131231481;

    public static final int splash_background_midautum2024 = 2131231483;

    public static final int splash_background_xmas_2024 = 2131231484;

    public static final int splash_foreground_cny_2025 = 2131231486;

    public static final int splash_foreground_midautum2024 = 2131231488;

    public static final int splash_foreground_xmas_2024 = 2131231489;

    public static final int text_bg = 2131231650;

    public static final int text_bg_normal = 2131231651;

    public static final int text_bg_pressed = 2131231652;

    public static final int timeline_dot_normal = 2131231653;

    public static final int unlock_toolbar_bg = 2131231675;

    public static final int user_guide_0 = 2131231676;

    public static final int user_guide_1 = 2131231677;

    public static final int user_guide_2 = 2131231678;

    public static final int user_guide_3 = 2131231679;

    public static final int user_guide_4 = 2131231680;

    public static final int user_guide_5 = 2131231681;

    public static final int user_guide_6 = 2131231682;

    public static final int viewpager_indicator = 2131231683;

    public static final int web_view_progressbar_states = 2131231684;
  }

  public static final class id {
    private id() {}

    public static final int action_add_card = 2131361851;

    public static final int action_coupon_faq = 2131361862;

    public static final int action_credit_tip = 2131361863;

    public static final int action_description = 2131361864;

    public static final int action_my_message = 2131361872;

    public static final int action_share_web_url = 2131361874;

    public static final int action_user_guide = 2131361876;

    public static final int actions_announcement = 2131361878;

    public static final int actions_package_detail = 2131361879;

    public static final int activity_card_address = 2131361880;

    public static final int activity_card_badge_container = 2131361881;

    public static final int activity_card_controller_anchor = 2131361882;

    public static final int activity_card_cover = 2131361883;

    public static final int activity_card_cover_image = 2131361884;

    public static final int activity_card_cover_video = 2131361885;

    public static final int activity_card_interest_count = 2131361886;

    public static final int activity_card_price = 2131361887;

    public static final int activity_card_title = 2131361888;

    public static final int activity_center_recycler_view = 2131361889;

    public static final int activity_center_swipe_container = 2131361890;

    public static final int activity_detail_address = 2131361892;

    public static final int activity_detail_address_container = 2131361893;

    public static final int activity_detail_badge_container = 2131361894;

    public static final int activity_detail_bottom_nav_container = 2131361895;

    public static final int activity_detail_brief = 2131361896;

    public static final int activity_detail_content = 2131361897;

    public static final int activity_detail_coupon_earn = 2131361898;

    public static final int activity_detail_cover = 2131361899;

    public static final int activity_detail_cover_image = 2131361900;

    public static final int activity_detail_cover_video = 2131361901;

    public static final int activity_detail_custom_field_list = 2131361902;

    public static final int activity_detail_custom_field_section = 2131361903;

    public static final int activity_detail_description = 2131361904;

    public static final int activity_detail_full_address = 2131361905;

    public static final int activity_detail_full_address_container = 2131361906;

    public static final int activity_detail_host_avatar = 2131361907;

    public static final int activity_detail_host_name = 2131361908;

    public static final int activity_detail_host_section = 2131361909;

    public static final int activity_detail_max_money_saved = 2131361910;

    public static final int activity_detail_media_list = 2131361911;

    public static final int activity_detail_more_detail_section = 2131361912;

    public static final int activity_detail_platform_statement = 2131361913;

    public static final int activity_detail_platform_statement_section = 2131361914;

    public static final int activity_detail_price = 2131361915;

    public static final int activity_detail_remind = 2131361916;

    public static final int activity_detail_remind_section = 2131361917;

    public static final int activity_detail_requirement = 2131361918;

    public static final int activity_detail_requirement_section = 2131361919;

    public static final int activity_detail_title = 2131361920;

    public static final int activity_detail_tnc = 2131361921;

    public static final int activity_detail_tnc_section = 2131361922;

    public static final int activity_list_recycler_view = 2131361923;

    public static final int activity_list_swipe_container = 2131361924;

    public static final int activity_list_toolbar = 2131361925;

    public static final int add_credit_card = 2131361927;

    public static final int ai_chatbot_btn_container = 2131361931;

    public static final int announcement_root = 2131361948;

    public static final int app_bar = 2131361951;

    public static final int app_bar_activity_detail = 2131361952;

    public static final int app_intro_slide_container = 2131361953;

    public static final int app_intro_slide_description = 2131361954;

    public static final int app_intro_slide_image_view = 2131361955;

    public static final int app_intro_slide_title = 2131361956;

    public static final int appbar = 2131361957;

    public static final int appbar_announcement = 2131361958;

    public static final int appbar_loco_web_view = 2131361959;

    public static final int appbar_package_detail = 2131361960;

    public static final int arrow_left = 2131361962;

    public static final int arrow_right = 2131361963;

    public static final int badge_tester = 2131361974;

    public static final int balance = 2131361975;

    public static final int balance_amount = 2131361976;

    public static final int balance_dollar_sign = 2131361977;

    public static final int banner = 2131361979;

    public static final int banner_image_slide_container = 2131361980;

    public static final int banner_image_slide_image_view = 2131361981;

    public static final int basketImageView = 2131361984;

    public static final int bikeBodyImageView = 2131361989;

    public static final int bike_serialNumber_container = 2131361990;

    public static final int bike_ticket = 2131361991;

    public static final int bike_ticket_amount = 2131361992;

    public static final int bike_ticket_expiry_date = 2131361993;

    public static final int bike_ticket_expiry_time = 2131361994;

    public static final int booking_detail_activity_address = 2131362000;

    public static final int booking_detail_activity_address_container = 2131362001;

    public static final int booking_detail_activity_contact_no = 2131362002;

    public static final int booking_detail_activity_contact_no_container = 2131362003;

    public static final int booking_detail_activity_title = 2131362004;

    public static final int booking_detail_booking_info_container = 2131362005;

    public static final int booking_detail_booking_number = 2131362006;

    public static final int booking_detail_content = 2131362007;

    public static final int booking_detail_delivery_address = 2131362008;

    public static final int booking_detail_delivery_address_container = 2131362009;

    public static final int booking_detail_guest_name = 2131362010;

    public static final int booking_detail_guest_number = 2131362011;

    public static final int booking_detail_mental_into_container = 2131362012;

    public static final int booking_detail_package_info = 2131362013;

    public static final int booking_detail_package_title = 2131362014;

    public static final int booking_detail_payment_into_container = 2131362015;

    public static final int booking_detail_selected_date = 2131362016;

    public static final int booking_detail_status = 2131362017;

    public static final int booking_form_input_delivery_address = 2131362018;

    public static final int booking_form_input_delivery_address_layout = 2131362019;

    public static final int booking_form_input_email = 2131362020;

    public static final int booking_form_input_guest_number = 2131362021;

    public static final int booking_form_input_name = 2131362022;

    public static final int booking_form_input_phone = 2131362023;

    public static final int booking_form_input_phone_country_code = 2131362024;

    public static final int booking_form_input_phone_country_code_layout = 2131362025;

    public static final int booking_form_session_info_container = 2131362026;

    public static final int booking_item_card_activity_info = 2131362027;

    public static final int booking_item_card_activity_title = 2131362028;

    public static final int booking_item_card_booking_no = 2131362029;

    public static final int booking_item_card_location = 2131362030;

    public static final int booking_item_card_package_title = 2131362031;

    public static final int booking_item_card_relative_date_tips = 2131362032;

    public static final int booking_item_card_session_start_date = 2131362033;

    public static final int booking_item_card_thumbnail = 2131362034;

    public static final int booking_list_filter_fragment = 2131362035;

    public static final int booking_list_filter_fragment_container = 2131362036;

    public static final int booking_list_filter_item_container = 2131362037;

    public static final int booking_list_filter_item_radio_button = 2131362038;

    public static final int booking_list_filter_label = 2131362039;

    public static final int booking_list_no_booking_place_holder = 2131362040;

    public static final int booking_list_recycler_view = 2131362041;

    public static final int booking_list_swipe_container = 2131362042;

    public static final int booking_mental_info_rebate_form_button = 2131362043;

    public static final int booking_mental_info_rebated_at = 2131362044;

    public static final int booking_mental_info_rebated_at_container = 2131362045;

    public static final int booking_mental_info_rebated_price = 2131362046;

    public static final int booking_mental_info_rebated_price_container = 2131362047;

    public static final int booking_mental_info_status = 2131362048;

    public static final int booking_next_button = 2131362049;

    public static final int booking_payment_amount_title = 2131362050;

    public static final int booking_payment_discount = 2131362051;

    public static final int booking_payment_discount_label = 2131362052;

    public static final int booking_payment_discount_row = 2131362053;

    public static final int booking_payment_info_payment_date = 2131362054;

    public static final int booking_payment_info_payment_date_container = 2131362055;

    public static final int booking_payment_info_payment_refund_date = 2131362056;

    public static final int booking_payment_info_payment_refund_date_container = 2131362057;

    public static final int booking_payment_info_status = 2131362058;

    public static final int booking_payment_info_total_amount = 2131362059;

    public static final int booking_payment_method_container = 2131362060;

    public static final int booking_payment_method_title = 2131362061;

    public static final int booking_payment_subtotal = 2131362062;

    public static final int booking_payment_subtotal_row = 2131362063;

    public static final int booking_payment_total_amount = 2131362064;

    public static final int booking_step_tips = 2131362065;

    public static final int booking_step_tips_icon = 2131362066;

    public static final int booking_view_pager = 2131362067;

    public static final int bottom_bar = 2131362073;

    public static final int bottom_line = 2131362074;

    public static final int bt_getCode = 2131362093;

    public static final int bt_next = 2131362094;

    public static final int bt_sure = 2131362095;

    public static final int btn_accept_announcement = 2131362099;

    public static final int btn_add_card = 2131362100;

    public static final int btn_add_credit_card = 2131362101;

    public static final int btn_admin_mode = 2131362102;

    public static final int btn_ai_chatbot = 2131362103;

    public static final int btn_buy_bike_ticket = 2131362104;

    public static final int btn_call_for_verify = 2131362105;

    public static final int btn_cancel = 2131362106;

    public static final int btn_checkout = 2131362107;

    public static final int btn_checkout_container = 2131362108;

    public static final int btn_close = 2131362109;

    public static final int btn_coupon_list = 2131362111;

    public static final int btn_credit_card_list = 2131362112;

    public static final int btn_deposit = 2131362114;

    public static final int btn_end_bill = 2131362115;

    public static final int btn_exchange_coupon = 2131362116;

    public static final int btn_exchange_deposit = 2131362117;

    public static final int btn_faq = 2131362118;

    public static final int btn_fault_report = 2131362119;

    public static final int btn_feedback = 2131362120;

    public static final int btn_feedback_submit = 2131362121;

    public static final int btn_finish_biking = 2131362122;

    public static final int btn_finish_verification = 2131362123;

    public static final int btn_help = 2131362124;

    public static final int btn_light = 2131362125;

    public static final int btn_lock = 2131362126;

    public static final int btn_lock_container = 2131362127;

    public static final int btn_manual_input_submit = 2131362128;

    public static final int btn_map_legend = 2131362129;

    public static final int btn_netvigate_bike = 2131362130;

    public static final int btn_next_step = 2131362131;

    public static final int btn_open_pdf = 2131362132;

    public static final int btn_pay_now = 2131362133;

    public static final int btn_recharge_now = 2131362135;

    public static final int btn_redeem_coupon = 2131362136;

    public static final int btn_refund_deposit = 2131362137;

    public static final int btn_register = 2131362138;

    public static final int btn_register_get_code = 2131362139;

    public static final int btn_reject_announcement = 2131362140;

    public static final int btn_release_bike = 2131362141;

    public static final int btn_reserve_bike_submit = 2131362142;

    public static final int btn_scan = 2131362143;

    public static final int btn_scan_container = 2131362144;

    public static final int btn_top_up_record_list = 2131362147;

    public static final int btn_unlock = 2131362148;

    public static final int btn_unlock_container = 2131362149;

    public static final int btn_user_menu = 2131362150;

    public static final int buttonClose = 2131362152;

    public static final int buttonOk = 2131362153;

    public static final int buttonRefresh = 2131362155;

    public static final int button_cancel_subscription = 2131362158;

    public static final int button_checkout = 2131362159;

    public static final int button_go_to_recharge = 2131362160;

    public static final int button_next = 2131362161;

    public static final int button_redeem = 2131362163;

    public static final int calendar_view_booking = 2131362173;

    public static final int cameraIcon = 2131362175;

    public static final int card_body = 2131362181;

    public static final int card_types_container = 2131362193;

    public static final int card_types_scroll_view = 2131362194;

    public static final int card_view_activity_detail = 2131362195;

    public static final int card_view_credit = 2131362196;

    public static final int cframeImageView = 2131362203;

    public static final int chainImageView = 2131362206;

    public static final int checkbox_agree_tnc = 2131362211;

    public static final int checkbox_opt_in_pay_well = 2131362212;

    public static final int circle_tick = 2131362218;

    public static final int ckb_agree_announcement = 2131362220;

    public static final int ckb_agree_tnc = 2131362221;

    public static final int cl_bike_container = 2131362222;

    public static final int contact_us = 2131362250;

    public static final int contact_us_icon = 2131362251;

    public static final int content = 2131362253;

    public static final int coupon_list_webview = 2131362266;

    public static final int coupon_timer = 2131362267;

    public static final int coupon_timer_container = 2131362268;

    public static final int coupon_timer_end_text = 2131362269;

    public static final int coupon_timer_text = 2131362270;

    public static final int credit_bar = 2131362272;

    public static final int custom_field_content = 2131362276;

    public static final int custom_field_section = 2131362277;

    public static final int custom_tab_icon_imageview = 2131362278;

    public static final int damage_bike_part = 2131362291;

    public static final int damage_bike_part_1stRow = 2131362292;

    public static final int damage_bike_part_2ndRow = 2131362293;

    public static final int damage_bike_part_3rdRow = 2131362294;

    public static final int damage_part_subtitle = 2131362295;

    public static final int damage_part_title = 2131362296;

    public static final int damage_part_title1 = 2131362297;

    public static final int dashboard_ad_container = 2131362299;

    public static final int dashboard_banner = 2131362300;

    public static final int dashboard_container = 2131362301;

    public static final int dashboard_explore = 2131362302;

    public static final int dashboard_explore_list = 2131362303;

    public static final int dashboard_featured = 2131362304;

    public static final int dashboard_featured_list = 2131362305;

    public static final int dashboard_fruit = 2131362306;

    public static final int dashboard_fruit_list = 2131362307;

    public static final int dashboard_locofun = 2131362308;

    public static final int dashboard_locofun_list = 2131362309;

    public static final int dashboard_locofun_list_more_button = 2131362310;

    public static final int dashboard_notification = 2131362311;

    public static final int dashboard_shopline = 2131362312;

    public static final int dashboard_shopline_list = 2131362313;

    public static final int dashboard_toolbar = 2131362314;

    public static final int dashboard_way_finding = 2131362315;

    public static final int dialog_number_picker_input = 2131362335;

    public static final int divider = 2131362344;

    public static final int dot = 2131362348;

    public static final int edt_input_number = 2131362366;

    public static final int edt_register_area_code = 2131362367;

    public static final int edt_reserve_bike_number = 2131362368;

    public static final int empty_container = 2131362374;

    public static final int et_againPassword = 2131362389;

    public static final int et_area = 2131362390;

    public static final int et_code = 2131362393;

    public static final int et_exchange_coupon_code = 2131362395;

    public static final int et_feedback_bike_number = 2131362397;

    public static final int et_feedback_bike_remarks = 2131362398;

    public static final int et_money = 2131362399;

    public static final int et_newPassword = 2131362401;

    public static final int et_oldPassword = 2131362402;

    public static final int et_phone = 2131362403;

    public static final int et_register_phone = 2131362407;

    public static final int et_register_verification_code = 2131362408;

    public static final int expiry_period = 2131362419;

    public static final int explore_card_icon = 2131362420;

    public static final int explore_card_label = 2131362421;

    public static final int explore_item = 2131362422;

    public static final int explore_list = 2131362423;

    public static final int fab_menu_biking = 2131362424;

    public static final int fab_refresh = 2131362426;

    public static final int fab_relocation = 2131362427;

    public static final int fab_scan_qr = 2131362428;

    public static final int feedback_scanner_view = 2131362432;

    public static final int fl_biking_container = 2131362443;

    public static final int fl_index_header_content_container = 2131362444;

    public static final int free_ride_expiry_container = 2131362454;

    public static final int free_ride_package_name = 2131362455;

    public static final int free_ride_pass = 2131362456;

    public static final int free_ride_pass_day_count = 2131362457;

    public static final int free_ride_pass_expiry_label = 2131362458;

    public static final int free_ride_pass_expiry_value = 2131362459;

    public static final int guideline = 2131362481;

    public static final int handlesImageView = 2131362482;

    public static final int header_image = 2131362484;

    public static final int horizontal_scroll_view = 2131362498;

    public static final int howToLockGif = 2131362499;

    public static final int ic_fwd_journey = 2131362501;

    public static final int ic_scroll_down = 2131362502;

    public static final int ic_scroll_up = 2131362503;

    public static final int icon_card_brand = 2131362505;

    public static final int icon_fwd_bike_ticket = 2131362507;

    public static final int icon_toolbar_left = 2131362510;

    public static final int imageViewQrCode = 2131362515;

    public static final int info_points_bottom_navigation = 2131362528;

    public static final int info_points_bottom_navigation_container = 2131362529;

    public static final int input_card_cvc = 2131362532;

    public static final int input_card_expiry_date = 2131362533;

    public static final int input_card_holder_name = 2131362534;

    public static final int input_card_number = 2131362535;

    public static final int intro_image_slide_container = 2131362537;

    public static final int intro_image_slide_image_view = 2131362538;

    public static final int invite_user_id = 2131362540;

    public static final int iv_activity_poster = 2131362546;

    public static final int iv_ad_image = 2131362547;

    public static final int iv_alipayhk = 2131362548;

    public static final int iv_animate_gif = 2131362549;

    public static final int iv_card = 2131362550;

    public static final int iv_feed_picked_image = 2131362551;

    public static final int iv_feed_picked_image2 = 2131362552;

    public static final int iv_feed_picked_image3 = 2131362553;

    public static final int iv_feed_picked_image4 = 2131362554;

    public static final int iv_feed_picked_image5 = 2131362555;

    public static final int iv_header_settings_icon = 2131362556;

    public static final int iv_holding_fee = 2131362557;

    public static final int iv_holding_ride_credit = 2131362558;

    public static final int iv_icon = 2131362559;

    public static final int iv_icon_bike_credit = 2131362560;

    public static final int iv_loco_bike_biking = 2131362563;

    public static final int iv_no_park_icon = 2131362565;

    public static final int iv_parking_space = 2131362566;

    public static final int iv_pay_free = 2131362567;

    public static final int iv_pay_on_site = 2131362568;

    public static final int iv_payme = 2131362569;

    public static final int iv_scan_to_get_bike_number = 2131362571;

    public static final int iv_stripe_gpay = 2131362572;

    public static final int iv_stripe_pay = 2131362573;

    public static final int iv_user_avatar = 2131362574;

    public static final int iv_user_info_avatar = 2131362575;

    public static final int iv_user_info_go_action = 2131362576;

    public static final int iv_wallet_option_go = 2131362577;

    public static final int iv_wallet_option_icon = 2131362578;

    public static final int iv_wechat_pay = 2131362579;

    public static final int label_card_holder_name = 2131362583;

    public static final int label_verify_code = 2131362584;

    public static final int layout_againPassword = 2131362588;

    public static final int layout_all = 2131362589;

    public static final int layout_manual_input_bar = 2131362591;

    public static final int layout_newPassword = 2131362592;

    public static final int layout_oldPassword = 2131362593;

    public static final int layout_scanner_actionbar = 2131362596;

    public static final int leftWheelImageView = 2131362599;

    public static final int linearLayout = 2131362605;

    public static final int linearLayout2 = 2131362606;

    public static final int linearLayout3 = 2131362607;

    public static final int list_item_action = 2131362611;

    public static final int list_item_action_radio = 2131362612;

    public static final int list_item_icon = 2131362613;

    public static final int list_item_icon_container = 2131362614;

    public static final int list_item_primary_text = 2131362615;

    public static final int list_item_root = 2131362616;

    public static final int list_item_secondary_text = 2131362617;

    public static final int list_item_text = 2131362618;

    public static final int list_view_session = 2131362619;

    public static final int ll_admin_mode = 2131362621;

    public static final int ll_admin_mode_tips = 2131362622;

    public static final int ll_bottom_nav_container_booking = 2131362623;

    public static final int ll_feedback_flash = 2131362624;

    public static final int ll_finish_biking_wallet_data_container = 2131362625;

    public static final int ll_flash = 2131362626;

    public static final int ll_load_more_container = 2131362627;

    public static final int ll_main_operate_board = 2131362628;

    public static final int ll_manual_input = 2131362629;

    public static final int ll_manual_input_flash = 2131362630;

    public static final int ll_no_activity_place_holder = 2131362631;

    public static final int ll_no_biking_record_place_holder = 2131362632;

    public static final int ll_no_card_place_holder = 2131362633;

    public static final int ll_no_consume_detail_place_holder = 2131362634;

    public static final int ll_no_credit_detail_place_holder = 2131362635;

    public static final int ll_no_recharge_detail_place_holder = 2131362636;

    public static final int ll_scan_qrcode = 2131362637;

    public static final int ll_step_view_container = 2131362638;

    public static final int ll_step_view_container_booking = 2131362639;

    public static final int ll_text_info_container = 2131362640;

    public static final int lockImageView = 2131362643;

    public static final int loco_web_view = 2131362645;

    public static final int loco_web_view_root = 2131362646;

    public static final int lv_about_info = 2131362649;

    public static final int lv_biking_record = 2131362650;

    public static final int lv_booking_list_filter_selector = 2131362651;

    public static final int lv_card_list = 2131362652;

    public static final int lv_credit = 2131362653;

    public static final int lv_package_selector = 2131362654;

    public static final int lv_shopping_list_filter_selector = 2131362655;

    public static final int lv_user_info = 2131362656;

    public static final int lv_wallet_consume_detail = 2131362657;

    public static final int lv_wallet_options = 2131362658;

    public static final int lv_wallet_recharge_detail = 2131362659;

    public static final int main_bottom_navigation = 2131362665;

    public static final int main_bottom_navigation_container = 2131362666;

    public static final int main_container = 2131362667;

    public static final int main_map_view = 2131362668;

    public static final int main_view_pager = 2131362669;

    public static final int map_ad_container = 2131362676;

    public static final int media_cover = 2131362725;

    public static final int media_item = 2131362726;

    public static final int media_label = 2131362727;

    public static final int media_list_item_caption = 2131362728;

    public static final int media_list_item_image = 2131362729;

    public static final int media_list_item_video = 2131362730;

    public static final int media_list_item_visual = 2131362731;

    public static final int menu_bike_map = 2131362733;

    public static final int menu_container = 2131362734;

    public static final int menu_exchange_coupon = 2131362736;

    public static final int menu_item_activity_detail_share = 2131362737;

    public static final int menu_item_select_booking_status = 2131362738;

    public static final int menu_item_select_package = 2131362739;

    public static final int menu_nav_activities = 2131362741;

    public static final int menu_nav_credit = 2131362742;

    public static final int menu_nav_deposit = 2131362743;

    public static final int menu_nav_faq = 2131362744;

    public static final int menu_nav_feedback = 2131362745;

    public static final int menu_nav_feedback_records = 2131362746;

    public static final int menu_nav_feedback_v2 = 2131362747;

    public static final int menu_nav_guiding = 2131362748;

    public static final int menu_nav_journey = 2131362749;

    public static final int menu_nav_message = 2131362750;

    public static final int menu_nav_setting = 2131362751;

    public static final int menu_nav_shopping = 2131362752;

    public static final int menu_nav_subscription = 2131362753;

    public static final int menu_nav_wallet = 2131362754;

    public static final int menu_referral = 2131362755;

    public static final int msg_content = 2131362771;

    public static final int msg_datetime = 2131362772;

    public static final int msg_header = 2131362773;

    public static final int navigation_header = 2131362809;

    public static final int navigation_header_avatar = 2131362810;

    public static final int navigation_header_badge_admin = 2131362811;

    public static final int navigation_header_badge_container = 2131362812;

    public static final int navigation_header_badge_tester = 2131362813;

    public static final int navigation_header_container = 2131362814;

    public static final int navigation_header_user_container = 2131362815;

    public static final int navigation_header_user_info = 2131362816;

    public static final int navigation_header_userid = 2131362817;

    public static final int navigation_header_userid_container = 2131362818;

    public static final int navigation_header_username = 2131362819;

    public static final int navigation_view = 2131362820;

    public static final int notification_close_button = 2131362832;

    public static final int notification_icon = 2131362833;

    public static final int notification_text = 2131362836;

    public static final int other_properties = 2131362864;

    public static final int oval_dialog = 2131362868;

    public static final int package_info_list_item_container = 2131362870;

    public static final int package_info_list_item_package_brief = 2131362871;

    public static final int package_info_list_item_package_mental_rebate_price = 2131362872;

    public static final int package_info_list_item_package_original_price = 2131362873;

    public static final int package_info_list_item_package_price = 2131362874;

    public static final int package_info_list_item_package_title = 2131362875;

    public static final int package_info_list_item_root = 2131362876;

    public static final int package_info_package_list = 2131362877;

    public static final int package_list_fragment = 2131362878;

    public static final int package_list_fragment_container = 2131362879;

    public static final int package_list_item_container = 2131362880;

    public static final int package_list_item_content = 2131362881;

    public static final int package_list_item_package_brief = 2131362882;

    public static final int package_list_item_package_original_price = 2131362883;

    public static final int package_list_item_package_price = 2131362884;

    public static final int package_list_item_package_title = 2131362885;

    public static final int package_list_item_radio_button = 2131362886;

    public static final int package_list_item_radio_button_container = 2131362887;

    public static final int package_title = 2131362888;

    public static final int paid_amount = 2131362893;

    public static final int parking_space_window_header = 2131362899;

    public static final int pay_well_opt_in_container = 2131362905;

    public static final int paymentSuccessViewMethod = 2131362906;

    public static final int paymentSuccessViewPlan = 2131362907;

    public static final int paymentSuccessViewPrice = 2131362908;

    public static final int payment_amount_title = 2131362909;

    public static final int payment_chooser = 2131362910;

    public static final int payment_method = 2131362911;

    public static final int payment_method_container = 2131362912;

    public static final int payment_method_list = 2131362913;

    public static final int payment_method_selector_container = 2131362914;

    public static final int payment_method_title = 2131362915;

    public static final int payment_methods_recycler = 2131362916;

    public static final int payment_subscription = 2131362917;

    public static final int payment_subscription_checkbox = 2131362918;

    public static final int payment_subscription_description = 2131362919;

    public static final int payment_summary = 2131362920;

    public static final int payment_summary_amount = 2131362921;

    public static final int payment_summary_container = 2131362922;

    public static final int payment_summary_description = 2131362923;

    public static final int payment_summary_detail_link = 2131362924;

    public static final int payment_summary_title = 2131362925;

    public static final int payment_total_amount = 2131362927;

    public static final int pb_coupon_loading = 2131362928;

    public static final int pb_loading_card_list = 2131362929;

    public static final int pb_loading_more = 2131362930;

    public static final int pb_loading_webview = 2131362931;

    public static final int pdf_view_announcement = 2131362932;

    public static final int pedalsImageView = 2131362933;

    public static final int picked_image_layout = 2131362936;

    public static final int pickup_qrcode = 2131362937;

    public static final int plan_name = 2131362939;

    public static final int popOutSlider = 2131362941;

    public static final int popupLinearLayout = 2131362942;

    public static final int progress_announcement = 2131362957;

    public static final int progress_indicator = 2131362962;

    public static final int progress_loco_web_view = 2131362963;

    public static final int progress_message = 2131362964;

    public static final int progress_package_detail = 2131362965;

    public static final int progress_text = 2131362966;

    public static final int progress_wallet_webview = 2131362967;

    public static final int properties = 2131362968;

    public static final int qrcode_icon = 2131362971;

    public static final int radioButton = 2131362973;

    public static final int rb_alipayhk = 2131362975;

    public static final int rb_pay_free = 2131362976;

    public static final int rb_pay_on_site = 2131362977;

    public static final int rb_payme = 2131362978;

    public static final int rb_stripe_gpay = 2131362979;

    public static final int rb_stripe_pay = 2131362980;

    public static final int rb_wechat_pay = 2131362981;

    public static final int recharge_package_agree_tnc_container = 2131362982;

    public static final int recharge_package_customize_layout = 2131362983;

    public static final int recharge_package_fwd_logo = 2131362984;

    public static final int recharge_package_list = 2131362985;

    public static final int recharge_package_options = 2131362986;

    public static final int recharge_package_options_description = 2131362987;

    public static final int recharge_package_options_detail_button = 2131362988;

    public static final int recharge_package_options_original_price = 2131362989;

    public static final int recharge_package_options_price = 2131362990;

    public static final int recharge_package_options_remark = 2131362991;

    public static final int recharge_package_options_sub_description = 2131362992;

    public static final int recharge_package_pay_button = 2131362993;

    public static final int recharge_package_payment_method_container = 2131362994;

    public static final int recharge_package_payment_method_title = 2131362995;

    public static final int recharge_package_price = 2131362996;

    public static final int recharge_package_section_badge = 2131362997;

    public static final int recharge_package_section_badge_label = 2131362998;

    public static final int recharge_package_section_title = 2131362999;

    public static final int referral_info = 2131363005;

    public static final int rg_payment = 2131363009;

    public static final int rightWheelImageView = 2131363012;

    public static final int rl_add_card_parent = 2131363015;

    public static final int rl_alipayhk = 2131363016;

    public static final int rl_bike_detail_window = 2131363017;

    public static final int rl_finish_biking_data_container = 2131363018;

    public static final int rl_finish_wallet_balance_row = 2131363019;

    public static final int rl_finish_wallet_coupon_row = 2131363020;

    public static final int rl_finish_wallet_day_pass_row = 2131363021;

    public static final int rl_info_points_detail_window = 2131363022;

    public static final int rl_no_park_detail_window = 2131363023;

    public static final int rl_oval_loading_dialog_container = 2131363024;

    public static final int rl_parking_detail_window = 2131363025;

    public static final int rl_pay_free = 2131363026;

    public static final int rl_pay_on_site = 2131363027;

    public static final int rl_payme = 2131363028;

    public static final int rl_pick_images = 2131363029;

    public static final int rl_recharge_item = 2131363030;

    public static final int rl_stripe_gpay = 2131363031;

    public static final int rl_stripe_pay = 2131363032;

    public static final int rl_user_logout = 2131363033;

    public static final int rl_wallet_option_item = 2131363034;

    public static final int rl_wechat_pay = 2131363035;

    public static final int row_phone_call_verify = 2131363041;

    public static final int row_register_button = 2131363042;

    public static final int row_verify_code = 2131363044;

    public static final int rv_feedback_tags = 2131363046;

    public static final int rv_recharge_tags = 2131363047;

    public static final int scanner_actionbar = 2131363056;

    public static final int scanner_ad_container = 2131363057;

    public static final int scanner_tips = 2131363058;

    public static final int scanner_view = 2131363059;

    public static final int schema_amount = 2131363060;

    public static final int schema_container = 2131363061;

    public static final int schema_description = 2131363062;

    public static final int schema_detail_link = 2131363063;

    public static final int schema_title = 2131363064;

    public static final int scrollView2 = 2131363070;

    public static final int scroll_view = 2131363071;

    public static final int seatImageView = 2131363085;

    public static final int selected_info_date = 2131363095;

    public static final int selected_info_package_title = 2131363096;

    public static final int selected_info_price = 2131363097;

    public static final int selected_info_time = 2131363098;

    public static final int session_list_container = 2131363101;

    public static final int session_list_item_container = 2131363102;

    public static final int session_list_item_package_original_price = 2131363103;

    public static final int session_list_item_package_price = 2131363104;

    public static final int session_list_item_package_title = 2131363105;

    public static final int session_list_item_radio_button = 2131363106;

    public static final int session_list_item_session_duration = 2131363107;

    public static final int shopping_detail_content = 2131363113;

    public static final int shopping_detail_item_card_layout = 2131363114;

    public static final int shopping_detail_item_card_thumbnail = 2131363115;

    public static final int shopping_detail_item_price = 2131363116;

    public static final int shopping_detail_item_quantity = 2131363117;

    public static final int shopping_detail_item_title = 2131363118;

    public static final int shopping_detail_item_total = 2131363119;

    public static final int shopping_detail_order_discount = 2131363120;

    public static final int shopping_detail_order_discount_container = 2131363121;

    public static final int shopping_detail_order_discount_title = 2131363122;

    public static final int shopping_detail_recycler_view = 2131363123;

    public static final int shopping_detail_shopping_actions = 2131363124;

    public static final int shopping_detail_shopping_detail_container = 2131363125;

    public static final int shopping_detail_shopping_info_container = 2131363126;

    public static final int shopping_detail_subtotal = 2131363127;

    public static final int shopping_detail_subtotal_container = 2131363128;

    public static final int shopping_detail_total = 2131363129;

    public static final int shopping_info_delivery_date = 2131363130;

    public static final int shopping_info_delivery_method = 2131363131;

    public static final int shopping_info_order_date = 2131363132;

    public static final int shopping_info_order_number = 2131363133;

    public static final int shopping_info_payment_method = 2131363134;

    public static final int shopping_item_card_order_date = 2131363135;

    public static final int shopping_item_card_order_number = 2131363136;

    public static final int shopping_item_card_order_status = 2131363137;

    public static final int shopping_item_card_order_status_text = 2131363138;

    public static final int shopping_item_card_total_amount = 2131363139;

    public static final int shopping_list_filter_fragment = 2131363140;

    public static final int shopping_list_filter_fragment_container = 2131363141;

    public static final int shopping_list_filter_item_container = 2131363142;

    public static final int shopping_list_filter_item_radio_button = 2131363143;

    public static final int shopping_list_filter_label = 2131363144;

    public static final int shopping_list_no_shopping_place_holder = 2131363145;

    public static final int shopping_list_recycler_view = 2131363146;

    public static final int shopping_list_swipe_container = 2131363147;

    public static final int snippet = 2131363165;

    public static final int sp_locale = 2131363167;

    public static final int step_view = 2131363195;

    public static final int step_view_activity_booking = 2131363196;

    public static final int subscription_container = 2131363210;

    public static final int subscription_detail_amount = 2131363211;

    public static final int subscription_detail_container = 2131363212;

    public static final int subscription_detail_latest_payment = 2131363213;

    public static final int subscription_detail_next_payment_at = 2131363214;

    public static final int subscription_detail_payment_src = 2131363215;

    public static final int subscription_detail_payment_src_icon = 2131363216;

    public static final int subscription_detail_subscribed_at = 2131363217;

    public static final int subscription_detail_title = 2131363218;

    public static final int subtitleLayout = 2131363219;

    public static final int tabLayout = 2131363223;

    public static final int take_pic_text = 2131363238;

    public static final int textView = 2131363248;

    public static final int textView2 = 2131363249;

    public static final int textViewGenerateTime = 2131363250;

    public static final int textViewOrderNo = 2131363251;

    public static final int text_howToLockGif = 2131363256;

    public static final int text_payment_notice = 2131363263;

    public static final int text_trade_finish = 2131363265;

    public static final int title = 2131363278;

    public static final int titleLayout = 2131363280;

    public static final int tnc_link = 2131363293;

    public static final int tnc_link_pay_well = 2131363294;

    public static final int toolbar = 2131363296;

    public static final int toolbar_about = 2131363297;

    public static final int toolbar_activity_booking = 2131363298;

    public static final int toolbar_activity_center = 2131363299;

    public static final int toolbar_activity_detail = 2131363300;

    public static final int toolbar_add_card = 2131363301;

    public static final int toolbar_announcement = 2131363302;

    public static final int toolbar_banner = 2131363303;

    public static final int toolbar_biking_coupon_list = 2131363304;

    public static final int toolbar_biking_exchange_coupon = 2131363305;

    public static final int toolbar_biking_record = 2131363306;

    public static final int toolbar_booking_detail = 2131363307;

    public static final int toolbar_booking_list = 2131363308;

    public static final int toolbar_booking_list_filter_selector = 2131363309;

    public static final int toolbar_credit = 2131363310;

    public static final int toolbar_deposit = 2131363311;

    public static final int toolbar_feed_back_scanner = 2131363312;

    public static final int toolbar_feedback = 2131363313;

    public static final int toolbar_finish_biking = 2131363314;

    public static final int toolbar_layout = 2131363315;

    public static final int toolbar_layout_activity_detail = 2131363316;

    public static final int toolbar_loco_web_view = 2131363317;

    public static final int toolbar_manual_input = 2131363318;

    public static final int toolbar_my_card_list = 2131363319;

    public static final int toolbar_package_selector = 2131363320;

    public static final int toolbar_payment_checkout = 2131363321;

    public static final int toolbar_recharge = 2131363322;

    public static final int toolbar_recharge_package = 2131363323;

    public static final int toolbar_scanner = 2131363324;

    public static final int toolbar_shopping_detail = 2131363325;

    public static final int toolbar_shopping_list = 2131363326;

    public static final int toolbar_shopping_list_filter_selector = 2131363327;

    public static final int toolbar_title = 2131363328;

    public static final int toolbar_user_guide = 2131363329;

    public static final int toolbar_user_info = 2131363330;

    public static final int toolbar_verification = 2131363331;

    public static final int toolbar_wallet = 2131363332;

    public static final int toolbar_wallet_detail = 2131363333;

    public static final int toolbar_wallet_webview = 2131363334;

    public static final int toolbar_webview = 2131363335;

    public static final int top_line = 2131363339;

    public static final int tv_about_copy_right = 2131363374;

    public static final int tv_about_version_name = 2131363375;

    public static final int tv_agree_tnc = 2131363376;

    public static final int tv_balance_number = 2131363377;

    public static final int tv_bike_record_number = 2131363378;

    public static final int tv_biking_2g_hints = 2131363379;

    public static final int tv_biking_distance_title = 2131363380;

    public static final int tv_biking_fragment_calorie_title = 2131363381;

    public static final int tv_biking_fragment_calorie_value = 2131363382;

    public static final int tv_biking_fragment_distance_value = 2131363383;

    public static final int tv_biking_fragment_expected_fee = 2131363384;

    public static final int tv_biking_fragment_fee_title = 2131363385;

    public static final int tv_biking_fragment_time_title = 2131363386;

    public static final int tv_biking_fragment_time_value = 2131363387;

    public static final int tv_biking_number = 2131363388;

    public static final int tv_biking_number_title = 2131363389;

    public static final int tv_biking_record_calorie = 2131363390;

    public static final int tv_biking_record_chg_ride_credit = 2131363391;

    public static final int tv_biking_record_coupon_offer = 2131363392;

    public static final int tv_biking_record_distance = 2131363393;

    public static final int tv_biking_record_fee = 2131363394;

    public static final int tv_biking_record_time = 2131363395;

    public static final int tv_biking_start_date = 2131363396;

    public static final int tv_biking_time_fee = 2131363397;

    public static final int tv_caption = 2131363398;

    public static final int tv_card_brand = 2131363399;

    public static final int tv_card_cvc_error_msg = 2131363400;

    public static final int tv_card_expiry_date_error_msg = 2131363401;

    public static final int tv_card_holder_name_error_msg = 2131363402;

    public static final int tv_card_number_error_msg = 2131363403;

    public static final int tv_credit_card_number = 2131363404;

    public static final int tv_credit_detail_amount = 2131363405;

    public static final int tv_credit_detail_date = 2131363406;

    public static final int tv_delete_card_tips = 2131363407;

    public static final int tv_deposit_account = 2131363408;

    public static final int tv_deposit_protocol = 2131363409;

    public static final int tv_exchange_deposit_detail = 2131363410;

    public static final int tv_exchange_deposit_to_recharge_amount = 2131363411;

    public static final int tv_feedback_item = 2131363414;

    public static final int tv_feedback_item_v2 = 2131363415;

    public static final int tv_feedback_scan_flash_light_text = 2131363416;

    public static final int tv_findPassword = 2131363417;

    public static final int tv_finish_biking_fee = 2131363418;

    public static final int tv_finish_total_time = 2131363419;

    public static final int tv_finish_wallet_day_pass_expiry_date = 2131363420;

    public static final int tv_finish_wallet_free_card_count = 2131363421;

    public static final int tv_finish_wallet_remain = 2131363422;

    public static final int tv_hints = 2131363423;

    public static final int tv_holding_bike_num = 2131363424;

    public static final int tv_holding_bike_time_remain = 2131363425;

    public static final int tv_index_notification_text = 2131363426;

    public static final int tv_info_points_button = 2131363427;

    public static final int tv_info_points_label = 2131363428;

    public static final int tv_info_points_media = 2131363429;

    public static final int tv_light_status = 2131363431;

    public static final int tv_login_user_protocol = 2131363432;

    public static final int tv_manual_input_text = 2131363433;

    public static final int tv_navigation_user_nick_name = 2131363434;

    public static final int tv_no_park_detail = 2131363435;

    public static final int tv_no_park_title = 2131363436;

    public static final int tv_notification_action_icon = 2131363437;

    public static final int tv_notification_icon = 2131363438;

    public static final int tv_notification_text = 2131363439;

    public static final int tv_on_loading_more = 2131363440;

    public static final int tv_oval_loading_dialog = 2131363441;

    public static final int tv_parking_space_capacity = 2131363442;

    public static final int tv_parking_space_desc = 2131363443;

    public static final int tv_parking_space_free_space = 2131363444;

    public static final int tv_parking_space_title = 2131363445;

    public static final int tv_pay_free = 2131363446;

    public static final int tv_pay_on_site = 2131363447;

    public static final int tv_phone_call_verify_hints = 2131363448;

    public static final int tv_pick_photo_view = 2131363449;

    public static final int tv_recharge_item = 2131363450;

    public static final int tv_recharge_item_tips = 2131363451;

    public static final int tv_recharge_package_protocol = 2131363452;

    public static final int tv_recharge_protocol = 2131363453;

    public static final int tv_ride_credit_amount = 2131363454;

    public static final int tv_ride_credit_expiry_at = 2131363455;

    public static final int tv_ride_credit_name = 2131363456;

    public static final int tv_ride_credit_started_at = 2131363457;

    public static final int tv_scan_flash_light_text = 2131363458;

    public static final int tv_selected_package = 2131363459;

    public static final int tv_selected_package_detail_link = 2131363460;

    public static final int tv_selected_package_name = 2131363461;

    public static final int tv_user_credit_value = 2131363463;

    public static final int tv_user_info_item_desc = 2131363464;

    public static final int tv_user_info_item_name = 2131363465;

    public static final int tv_user_info_nick_name = 2131363466;

    public static final int tv_verification_fragment_deposit_account = 2131363467;

    public static final int tv_wallet_consume_detail_amount = 2131363468;

    public static final int tv_wallet_consume_detail_coupon_offer = 2131363469;

    public static final int tv_wallet_consume_detail_date = 2131363470;

    public static final int tv_wallet_consume_detail_type = 2131363471;

    public static final int tv_wallet_option_desc = 2131363472;

    public static final int tv_wallet_option_title = 2131363473;

    public static final int tv_wallet_recharge_detail_date = 2131363474;

    public static final int tv_wallet_recharge_detail_give_money = 2131363475;

    public static final int tv_wallet_recharge_detail_money = 2131363476;

    public static final int tv_wallet_recharge_detail_payment_src = 2131363477;

    public static final int tv_wallet_recharge_package_name = 2131363478;

    public static final int tvx_opt_in_pay_well = 2131363479;

    public static final int verification_fragment_container = 2131363489;

    public static final int wallet_detail_fragment = 2131363506;

    public static final int wallet_webview = 2131363507;

    public static final int wallet_webview_root = 2131363508;

    public static final int way_finding_end_input = 2131363509;

    public static final int way_finding_end_label = 2131363510;

    public static final int way_finding_end_row = 2131363511;

    public static final int way_finding_start_input = 2131363512;

    public static final int way_finding_start_label = 2131363513;

    public static final int way_finding_start_row = 2131363514;

    public static final int way_finding_submit_button = 2131363515;

    public static final int weather_humidity = 2131363516;

    public static final int weather_icon = 2131363517;

    public static final int weather_info = 2131363518;

    public static final int weather_rainfall = 2131363519;

    public static final int weather_rainfall_container = 2131363520;

    public static final int weather_temperature = 2131363521;

    public static final int weather_uv_index = 2131363522;

    public static final int weather_uv_index_container = 2131363523;

    public static final int weather_uv_index_icon = 2131363524;

    public static final int weather_warning_sign = 2131363525;

    public static final int weather_warning_sign_ts = 2131363526;

    public static final int web_view_announcement = 2131363529;

    public static final int web_view_package_detail = 2131363531;

    public static final int webview = 2131363532;

    public static final int widget_banner_layout_ViewPager = 2131363541;

    public static final int widget_banner_layout_container = 2131363542;

    public static final int widget_banner_layout_indicators = 2131363543;

    public static final int widget_media_image = 2131363544;

    public static final int widget_media_image_container = 2131363545;

    public static final int widget_media_image_mask = 2131363546;

    public static final int widget_media_image_progress_bar = 2131363547;

    public static final int widget_section = 2131363548;

    public static final int widget_section_content = 2131363549;

    public static final int widget_section_header = 2131363550;

    public static final int widget_section_header_action_button = 2131363551;

    public static final int widget_section_title = 2131363552;
  }

  public static final class integer {
    private integer() {}

    public static final int MATOMO_SITE_ID = 2131427328;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_about = 2131558428;

    public static final int activity_activity_detail = 2131558429;

    public static final int activity_add_card = 2131558430;

    public static final int activity_announcement_view = 2131558432;

    public static final int activity_biking_record = 2131558434;

    public static final int activity_booking = 2131558435;

    public static final int activity_booking_detail = 2131558436;

    public static final int activity_booking_list = 2131558437;

    public static final int activity_center = 2131558438;

    public static final int activity_checkout = 2131558439;

    public static final int activity_checkout_scheme = 2131558440;

    public static final int activity_coupon_exchange = 2131558441;

    public static final int activity_coupon_list = 2131558442;

    public static final int activity_credit = 2131558443;

    public static final int activity_deposit = 2131558444;

    public static final int activity_deposit_with_exchange = 2131558445;

    public static final int activity_editpaypassword = 2131558446;

    public static final int activity_explore_list = 2131558447;

    public static final int activity_feed_back = 2131558448;

    public static final int activity_feed_back_scanner = 2131558449;

    public static final int activity_feed_backv2 = 2131558450;

    public static final int activity_findpaypassword = 2131558453;

    public static final int activity_finish_biking = 2131558454;

    public static final int activity_givemoney = 2131558455;

    public static final int activity_layout_recycler_view_with_toolbar = 2131558456;

    public static final int activity_loco_web_view = 2131558457;

    public static final int activity_login = 2131558458;

    public static final int activity_main = 2131558459;

    public static final int activity_manual_input = 2131558460;

    public static final int activity_my_card = 2131558463;

    public static final int activity_notification = 2131558464;

    public static final int activity_pop_up = 2131558465;

    public static final int activity_recharge = 2131558466;

    public static final int activity_recharge_packages = 2131558467;

    public static final int activity_redeem_scan_coupon = 2131558468;

    public static final int activity_reserve_bike = 2131558470;

    public static final int activity_scanner = 2131558471;

    public static final int activity_scheme = 2131558472;

    public static final int activity_shopping_detail = 2131558473;

    public static final int activity_shopping_list = 2131558474;

    public static final int activity_splash = 2131558475;

    public static final int activity_subscription_detail = 2131558476;

    public static final int activity_user_guide = 2131558477;

    public static final int activity_user_info = 2131558478;

    public static final int activity_verification = 2131558479;

    public static final int activity_wallet = 2131558480;

    public static final int activity_wallet_2022 = 2131558481;

    public static final int activity_wallet_detail = 2131558482;

    public static final int activity_wallet_web_view = 2131558483;

    public static final int activity_web_view = 2131558484;

    public static final int app_intro_slide = 2131558492;

    public static final int bike_info_window_content = 2131558493;

    public static final int buy_with_googlepay_button = 2131558496;

    public static final int card_view_activity_item = 2131558497;

    public static final int card_view_booking_item = 2131558498;

    public static final int card_view_recharge_package_item = 2131558499;

    public static final int card_view_recharge_package_item_2022 = 2131558500;

    public static final int card_view_shopping_item = 2131558501;

    public static final int content_activity_detail = 2131558507;

    public static final int content_booking_detail = 2131558508;

    public static final int content_shopping_detail = 2131558509;

    public static final int dialog_fragment_package_detail = 2131558527;

    public static final int dialog_number_picker = 2131558528;

    public static final int fragment_bike_map = 2131558532;

    public static final int fragment_booking_calendar_view = 2131558533;

    public static final int fragment_booking_form = 2131558534;

    public static final int fragment_booking_list_filter_list = 2131558535;

    public static final int fragment_booking_package_list = 2131558536;

    public static final int fragment_booking_payment = 2131558537;

    public static final int fragment_buy_web_view = 2131558538;

    public static final int fragment_dashboard = 2131558539;

    public static final int fragment_how_to_lock = 2131558540;

    public static final int fragment_more = 2131558546;

    public static final int fragment_pickup_qr = 2131558547;

    public static final int fragment_shopping_list_filter_list = 2131558550;

    public static final int googlepay_button = 2131558551;

    public static final int header_navigation_drawer = 2131558552;

    public static final int intro_image_slide = 2131558557;

    public static final int layout_activity_center_list_item = 2131558560;

    public static final int layout_ad_dialog = 2131558561;

    public static final int layout_biking_record_item = 2131558562;

    public static final int layout_biking_record_item_2022 = 2131558563;

    public static final int layout_biking_status = 2131558564;

    public static final int layout_booking_info = 2131558565;

    public static final int layout_booking_mental_info = 2131558566;

    public static final int layout_booking_payment_info = 2131558567;

    public static final int layout_card_list_item = 2131558568;

    public static final int layout_circular_progress_dialog_body = 2131558569;

    public static final int layout_circular_progress_indicator = 2131558570;

    public static final int layout_credit_detail_list_item = 2131558571;

    public static final int layout_credit_list_header = 2131558572;

    public static final int layout_custom_tab_icon = 2131558573;

    public static final int layout_dashboard_explore_list_item = 2131558574;

    public static final int layout_dashboard_locomart_list_item = 2131558575;

    public static final int layout_dashboard_media_list_item = 2131558576;

    public static final int layout_dashboard_media_tile_list_item = 2131558577;

    public static final int layout_ele_divider = 2131558578;

    public static final int layout_feedback_item = 2131558579;

    public static final int layout_feedback_item_v2 = 2131558580;

    public static final int layout_fragment_biking = 2131558581;

    public static final int layout_fragment_biking_2023 = 2131558582;

    public static final int layout_fragment_finish_verification = 2131558583;

    public static final int layout_fragment_holding_bike = 2131558584;

    public static final int layout_fragment_verification_deposit = 2131558585;

    public static final int layout_fragment_wallet_consume_detail = 2131558586;

    public static final int layout_fragment_wallet_recharge_detail = 2131558587;

    public static final int layout_geo_parking_space_detail = 2131558588;

    public static final int layout_have_problem_dialog = 2131558589;

    public static final int layout_how_to_lock_guide = 2131558590;

    public static final int layout_index_notification = 2131558591;

    public static final int layout_info_points_detail = 2131558592;

    public static final int layout_list_with_go_icon_item = 2131558593;

    public static final int layout_listview_on_loading = 2131558594;

    public static final int layout_manual_input_bar = 2131558595;

    public static final int layout_media_list_item = 2131558596;

    public static final int layout_message_list_item = 2131558597;

    public static final int layout_navigation_header = 2131558598;

    public static final int layout_no_park_infobox = 2131558599;

    public static final int layout_notification_improperly_parking = 2131558600;

    public static final int layout_oval_loading_dialog = 2131558601;

    public static final int layout_parking_space_detail = 2131558602;

    public static final int layout_payment_chooser = 2131558603;

    public static final int layout_payment_method_list_item = 2131558604;

    public static final int layout_payment_selector = 2131558605;

    public static final int layout_progress_dialog = 2131558606;

    public static final int layout_questionnaire_hkust = 2131558607;

    public static final int layout_ride_credit_detail_list_item = 2131558608;

    public static final int layout_scanner_toolbar = 2131558609;

    public static final int layout_separation_item = 2131558610;

    public static final int layout_shopping_actions = 2131558611;

    public static final int layout_shopping_detail = 2131558612;

    public static final int layout_shopping_detail_item_list = 2131558613;

    public static final int layout_shopping_info = 2131558614;

    public static final int layout_tag_recharge_item = 2131558617;

    public static final int layout_wallet_consume_detail_list_item = 2131558618;

    public static final int layout_wallet_one_day_pass = 2131558619;

    public static final int layout_wallet_option_item = 2131558620;

    public static final int layout_wallet_recharge_detail_list_item = 2131558621;

    public static final int list_view_booking_list_filter_item = 2131558622;

    public static final int list_view_custom_field_section = 2131558623;

    public static final int list_view_media_item = 2131558624;

    public static final int list_view_package_info_item = 2131558625;

    public static final int list_view_package_item = 2131558626;

    public static final int list_view_session_item = 2131558627;

    public static final int list_view_shopping_list_filter_item = 2131558628;

    public static final int widget_bannar_layout = 2131558804;

    public static final int widget_banner_image_slide = 2131558805;

    public static final int widget_media_image_view = 2131558806;

    public static final int widget_section_layout = 2131558807;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_activity_detail = 2131689472;

    public static final int menu_booking_activity = 2131689473;

    public static final int menu_coupon_list = 2131689474;

    public static final int menu_credit = 2131689475;

    public static final int menu_main = 2131689476;

    public static final int menu_main_drawer = 2131689477;

    public static final int menu_my_booking_list = 2131689478;

    public static final int menu_my_card = 2131689479;

    public static final int menu_scan = 2131689480;

    public static final int menu_wallet = 2131689481;

    public static final int menu_webview = 2131689482;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_add_card = 2131755008;

    public static final int ic_bikefreecard = 2131755009;

    public static final int ic_complete_theme_color = 2131755010;

    public static final int ic_credit_card = 2131755011;

    public static final int ic_empty_search = 2131755012;

    public static final int ic_exchange_coupon = 2131755013;

    public static final int ic_feedback = 2131755014;

    public static final int ic_finish_biking = 2131755015;

    public static final int ic_flash = 2131755016;

    public static final int ic_givemoney = 2131755017;

    public static final int ic_launcher = 2131755018;

    public static final int ic_launcher_2024 = 2131755019;

    public static final int ic_launcher_2024_round = 2131755020;

    public static final int ic_launcher_background = 2131755021;

    public static final int ic_launcher_background_christmas = 2131755022;

    public static final int ic_launcher_background_cny = 2131755023;

    public static final int ic_launcher_background_cny_2025 = 2131755024;

    public static final int ic_launcher_christmas = 2131755025;

    public static final int ic_launcher_christmas_round = 2131755026;

    public static final int ic_launcher_cny = 2131755027;

    public static final int ic_launcher_cny_2025 = 2131755028;

    public static final int ic_launcher_cny_2025_round = 2131755029;

    public static final int ic_launcher_cny_round = 2131755030;

    public static final int ic_launcher_easter = 2131755031;

    public static final int ic_launcher_easter_foreground = 2131755032;

    public static final int ic_launcher_easter_round = 2131755033;

    public static final int ic_launcher_foreground = 2131755034;

    public static final int ic_launcher_foreground_christmas = 2131755035;

    public static final int ic_launcher_foreground_cny = 2131755036;

    public static final int ic_launcher_foreground_cny_2025 = 2131755037;

    public static final int ic_launcher_foreground_halloween = 2131755038;

    public static final int ic_launcher_midautumn2024 = 2131755039;

    public static final int ic_launcher_midautumn2024_background = 2131755040;

    public static final int ic_launcher_midautumn2024_foreground = 2131755041;

    public static final int ic_launcher_midautumn2024_round = 2131755042;

    public static final int ic_launcher_round = 2131755043;

    public static final int ic_launcher_xmas2024 = 2131755044;

    public static final int ic_launcher_xmas2024_background = 2131755045;

    public static final int ic_launcher_xmas2024_round = 2131755046;

    public static final int ic_lock_tip = 2131755047;

    public static final int ic_main_arrow_down = 2131755048;

    public static final int ic_manual_input = 2131755049;

    public static final int ic_maunal_unlock_warning = 2131755050;

    public static final int ic_no_biking_record = 2131755051;

    public static final int ic_no_wallet_detail = 2131755052;

    public static final int ic_parking_space = 2131755053;

    public static final int ic_picker_yes = 2131755054;

    public static final int ic_relocation_no_bg = 2131755055;

    public static final int ic_scan_qrcode = 2131755056;

    public static final int ic_search_bike = 2131755057;

    public static final int ic_share = 2131755058;

    public static final int ic_user_avatar_default = 2131755059;

    public static final int ic_wallet_coupon = 2131755060;

    public static final int ic_wallet_deposit = 2131755061;

    public static final int ic_wallet_my_card = 2131755062;

    public static final int ic_wallet_next = 2131755063;

    public static final int ic_wallet_recharge = 2131755064;
  }

  public static final class raw {
    private raw() {}

    public static final int billing_status = 2131886080;

    public static final int booking_status = 2131886081;

    public static final int general_errors = 2131886085;

    public static final int locolla = 2131886087;

    public static final int main_tab_default_active_value = 2131886088;

    public static final int rebate_status = 2131886090;

    public static final int recharge_package = 2131886091;
  }

  public static final class string {
    private string() {}

    public static final int MATOMO_API_URL = 2131952094;

    public static final int STRIPE_PUBLISHABLE_KEY = 2131952343;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131952565;

    public static final int default_web_client_id = 2131952616;

    public static final int firebase_database_url = 2131952666;

    public static final int gcm_defaultSenderId = 2131952668;

    public static final int google_admob_application_id = 2131952670;

    public static final int google_api_key = 2131952671;

    public static final int google_app_id = 2131952672;

    public static final int google_crash_reporting_api_key = 2131952673;

    public static final int google_maps_key = 2131952674;

    public static final int google_storage_bucket = 2131952675;

    public static final int project_id = 2131952876;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] BannerLayout = new int[] {
      2130969773
    };

    public static final int BannerLayout_ratio = 0;

    public static final int[] ColorArcProgressBar = new int[] {
      2130968675, 2130968676, 2130969000, 2130969206, 2130969207, 2130969208, 2130969209, 2130969294, 2130969295,
      2130969296, 2130969297, 2130969541, 2130969900, 2130969901, 2130970110
    };

    public static final int ColorArcProgressBar_back_color = 0;

    public static final int ColorArcProgressBar_back_width = 1;

    public static final int ColorArcProgressBar_current_value = 2;

    public static final int ColorArcProgressBar_front_color1 = 3;

    public static final int ColorArcProgressBar_front_color2 = 4;

    public static final int ColorArcProgressBar_front_color3 = 5;

    public static final int ColorArcProgressBar_front_width = 6;

    public static final int ColorArcProgressBar_is_need_content = 7;

    public static final int ColorArcProgressBar_is_need_dial = 8;

    public static final int ColorArcProgressBar_is_need_title = 9;

    public static final int ColorArcProgressBar_is_need_unit = 10;

    public static final int ColorArcProgressBar_max_value = 11;

    public static final int ColorArcProgressBar_string_title = 12;

    public static final int ColorArcProgressBar_string_unit = 13;

    public static final int ColorArcProgressBar_total_engle = 14;

    public static final int[] MediaImageView = new int[] {
      2130969773, 2130970128
    };

    public static final int MediaImageView_ratio = 0;

    public static final int MediaImageView_trackingEventCategory = 1;

    public static final int[] NumberInputView = new int[] {
      2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583
    };

    public static final int NumberInputView_VerifyBorderColor = 0;

    public static final int NumberInputView_VerifyBorderRadius = 1;

    public static final int NumberInputView_VerifyBorderWidth = 2;

    public static final int NumberInputView_VerifyCodeLength = 3;

    public static final int NumberInputView_VerifyCodeTextColor = 4;

    public static final int NumberInputView_VerifyCodeTextSize = 5;

    public static final int[] SectionLayout = new int[] {
      2130969803, 2130969804, 2130969805
    };

    public static final int SectionLayout_section_action_button_label = 0;

    public static final int SectionLayout_section_action_button_visibility = 1;

    public static final int SectionLayout_section_title = 2;
  }

  public static final class xml {
    private xml() {}

    public static final int file_paths_public = 2132148225;

    public static final int network_security_config = 2132148227;
  }
}
