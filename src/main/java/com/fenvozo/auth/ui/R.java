package com.fenvozo.auth.ui;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int stove_auth_ui_button = 2131099888;

    public static int stove_auth_ui_darker_gray = 2131099889;

    public static int stove_auth_ui_gray = 2131099890;

    public static int stove_auth_ui_link_apple_text = 2131099891;

    public static int stove_auth_ui_link_email_text = 2131099892;

    public static int stove_auth_ui_link_facebook_text = 2131099893;

    public static int stove_auth_ui_link_google_text = 2131099894;

    public static int stove_auth_ui_link_line_text = 2131099895;

    public static int stove_auth_ui_link_naver_text = 2131099896;

    public static int stove_auth_ui_link_x_text = 2131099897;

    public static int stove_auth_ui_neutral_variant_3 = 2131099898;

    public static int stove_auth_ui_on_surface_elevation_2 = 2131099899;

    public static int stove_auth_ui_orange = 2131099900;

    public static int stove_auth_ui_orange_darker = 2131099901;

    public static int stove_auth_ui_system_error = 2131099902;

    public static int stove_auth_ui_system_error_light = 2131099903;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int stove_auth_ui_background_height = 2131165613;

    public static int stove_auth_ui_background_margin = 2131165614;

    public static int stove_auth_ui_background_width = 2131165615;

    public static int stove_auth_ui_button_height = 2131165616;

    public static int stove_auth_ui_close_button_landscape_translation_x = 2131165617;

    public static int stove_auth_ui_close_button_landscape_translation_y = 2131165618;

    public static int stove_auth_ui_close_button_portrait_translation_x = 2131165619;

    public static int stove_auth_ui_close_button_portrait_translation_y = 2131165620;

    public static int stove_auth_ui_margin_default = 2131165621;

    public static int stove_auth_ui_single_button_margin = 2131165622;

    public static int stove_auth_ui_web_small_landscape_view_height = 2131165623;

    public static int stove_auth_ui_web_small_landscape_view_width = 2131165624;

    public static int stove_auth_ui_web_small_portrait_view_height = 2131165625;

    public static int stove_auth_ui_web_small_portrait_view_width = 2131165626;

    public static int stove_auth_ui_web_view_height_margin = 2131165627;

    public static int stove_auth_ui_web_view_width_margin = 2131165628;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int stove_auth_ui_arrow_down = 2131230965;

    public static int stove_auth_ui_arrow_up = 2131230966;

    public static int stove_auth_ui_back_button = 2131230967;

    public static int stove_auth_ui_back_button_default = 2131230968;

    public static int stove_auth_ui_back_button_pressed = 2131230969;

    public static int stove_auth_ui_background = 2131230970;

    public static int stove_auth_ui_cancel_button = 2131230971;

    public static int stove_auth_ui_captcha_default = 2131230972;

    public static int stove_auth_ui_check_box = 2131230973;

    public static int stove_auth_ui_check_square_box = 2131230974;

    public static int stove_auth_ui_close_button = 2131230975;

    public static int stove_auth_ui_close_button_default = 2131230976;

    public static int stove_auth_ui_close_button_pressed = 2131230977;

    public static int stove_auth_ui_confirm_button = 2131230978;

    public static int stove_auth_ui_customer_cancel_button = 2131230979;

    public static int stove_auth_ui_edit_email_verify_text = 2131230980;

    public static int stove_auth_ui_edit_text = 2131230981;

    public static int stove_auth_ui_email_ic_email = 2131230982;

    public static int stove_auth_ui_email_ic_find_password = 2131230983;

    public static int stove_auth_ui_email_ic_password = 2131230984;

    public static int stove_auth_ui_email_ic_password_confirm = 2131230985;

    public static int stove_auth_ui_email_ic_stove_logo = 2131230986;

    public static int stove_auth_ui_error_background = 2131230987;

    public static int stove_auth_ui_ic_apple = 2131230988;

    public static int stove_auth_ui_ic_back_default = 2131230989;

    public static int stove_auth_ui_ic_back_disabled = 2131230990;

    public static int stove_auth_ui_ic_back_pressed = 2131230991;

    public static int stove_auth_ui_ic_check_default = 2131230992;

    public static int stove_auth_ui_ic_check_default_pressed = 2131230993;

    public static int stove_auth_ui_ic_check_disabled = 2131230994;

    public static int stove_auth_ui_ic_check_selected = 2131230995;

    public static int stove_auth_ui_ic_check_selected_pressed = 2131230996;

    public static int stove_auth_ui_ic_check_square_default = 2131230997;

    public static int stove_auth_ui_ic_check_square_default_pressed = 2131230998;

    public static int stove_auth_ui_ic_check_square_disabled = 2131230999;

    public static int stove_auth_ui_ic_check_square_selected = 2131231000;

    public static int stove_auth_ui_ic_check_square_selected_pressed = 2131231001;

    public static int stove_auth_ui_ic_close_default = 2131231002;

    public static int stove_auth_ui_ic_close_pressed = 2131231003;

    public static int stove_auth_ui_ic_email = 2131231004;

    public static int stove_auth_ui_ic_facebook_1877f2 = 2131231005;

    public static int stove_auth_ui_ic_facebook_1977f2 = 2131231006;

    public static int stove_auth_ui_ic_forward_default = 2131231007;

    public static int stove_auth_ui_ic_forward_disabled = 2131231008;

    public static int stove_auth_ui_ic_forward_pressed = 2131231009;

    public static int stove_auth_ui_ic_google = 2131231010;

    public static int stove_auth_ui_ic_guest = 2131231011;

    public static int stove_auth_ui_ic_line = 2131231012;

    public static int stove_auth_ui_ic_maintenance = 2131231013;

    public static int stove_auth_ui_ic_naver = 2131231014;

    public static int stove_auth_ui_ic_password = 2131231015;

    public static int stove_auth_ui_ic_refresh_default = 2131231016;

    public static int stove_auth_ui_ic_refresh_pressed = 2131231017;

    public static int stove_auth_ui_ic_state_warning_circle_fill = 2131231018;

    public static int stove_auth_ui_ic_steam = 2131231019;

    public static int stove_auth_ui_ic_stove_email = 2131231020;

    public static int stove_auth_ui_ic_stove_logo = 2131231021;

    public static int stove_auth_ui_ic_stove_logo_100 = 2131231022;

    public static int stove_auth_ui_ic_stove_logo_80 = 2131231023;

    public static int stove_auth_ui_ic_stoveapp = 2131231024;

    public static int stove_auth_ui_ic_verify_email = 2131231025;

    public static int stove_auth_ui_ic_x = 2131231026;

    public static int stove_auth_ui_link_apple = 2131231027;

    public static int stove_auth_ui_link_connected_apple = 2131231028;

    public static int stove_auth_ui_link_connected_email = 2131231029;

    public static int stove_auth_ui_link_connected_facebook = 2131231030;

    public static int stove_auth_ui_link_connected_google = 2131231031;

    public static int stove_auth_ui_link_connected_line = 2131231032;

    public static int stove_auth_ui_link_connected_naver = 2131231033;

    public static int stove_auth_ui_link_connected_x = 2131231034;

    public static int stove_auth_ui_link_email = 2131231035;

    public static int stove_auth_ui_link_facebook = 2131231036;

    public static int stove_auth_ui_link_google = 2131231037;

    public static int stove_auth_ui_link_ic_apple = 2131231038;

    public static int stove_auth_ui_link_ic_email = 2131231039;

    public static int stove_auth_ui_link_ic_facebook = 2131231040;

    public static int stove_auth_ui_link_ic_google = 2131231041;

    public static int stove_auth_ui_link_ic_line = 2131231042;

    public static int stove_auth_ui_link_ic_naver = 2131231043;

    public static int stove_auth_ui_link_ic_steam = 2131231044;

    public static int stove_auth_ui_link_ic_x = 2131231045;

    public static int stove_auth_ui_link_line = 2131231046;

    public static int stove_auth_ui_link_login_apple = 2131231047;

    public static int stove_auth_ui_link_login_email = 2131231048;

    public static int stove_auth_ui_link_login_facebook = 2131231049;

    public static int stove_auth_ui_link_login_google = 2131231050;

    public static int stove_auth_ui_link_login_line = 2131231051;

    public static int stove_auth_ui_link_login_naver = 2131231052;

    public static int stove_auth_ui_link_login_x = 2131231053;

    public static int stove_auth_ui_link_naver = 2131231054;

    public static int stove_auth_ui_link_steam = 2131231055;

    public static int stove_auth_ui_link_twitter = 2131231056;

    public static int stove_auth_ui_link_x = 2131231057;

    public static int stove_auth_ui_load_button = 2131231058;

    public static int stove_auth_ui_load_button_default = 2131231059;

    public static int stove_auth_ui_load_button_pressed = 2131231060;

    public static int stove_auth_ui_login_button = 2131231061;

    public static int stove_auth_ui_login_edit_text = 2131231062;

    public static int stove_auth_ui_manage_account_button = 2131231063;

    public static int stove_auth_ui_manage_account_copy = 2131231064;

    public static int stove_auth_ui_more = 2131231065;

    public static int stove_auth_ui_more_default = 2131231066;

    public static int stove_auth_ui_more_pressed = 2131231067;

    public static int stove_auth_ui_navigation_back_button = 2131231068;

    public static int stove_auth_ui_navigation_close_button = 2131231069;

    public static int stove_auth_ui_navigation_forward_button = 2131231070;

    public static int stove_auth_ui_navigation_refresh_button = 2131231071;

    public static int stove_auth_ui_new_sign_in_with_button = 2131231072;

    public static int stove_auth_ui_new_sign_in_with_stoveapp_button = 2131231073;

    public static int stove_auth_ui_one_click_delete = 2131231074;

    public static int stove_auth_ui_one_click_delete_default = 2131231075;

    public static int stove_auth_ui_one_click_delete_pressed = 2131231076;

    public static int stove_auth_ui_one_click_ic = 2131231077;

    public static int stove_auth_ui_password_check = 2131231078;

    public static int stove_auth_ui_password_confirm = 2131231079;

    public static int stove_auth_ui_password_email_check = 2131231080;

    public static int stove_auth_ui_progress = 2131231081;

    public static int stove_auth_ui_progress_background = 2131231082;

    public static int stove_auth_ui_progress_bar = 2131231083;

    public static int stove_auth_ui_recent_login = 2131231084;

    public static int stove_auth_ui_rectangle_button = 2131231085;

    public static int stove_auth_ui_sign_in_with_button = 2131231086;

    public static int stove_auth_ui_terms_of_service_button = 2131231087;

    public static int stove_auth_ui_text_view_background = 2131231088;

    public static int stove_auth_ui_transfer_character_source = 2131231089;

    public static int stove_auth_ui_transfer_character_target = 2131231090;

    public static int stove_auth_ui_web_view_close_button = 2131231091;

    public static int stove_auth_ui_white_close_button = 2131231092;

    public static int window_background = 2131231149;
  }

  public static final class id {
    private id() {
    }

    public static int account_code = 2131296304;

    public static int account_info = 2131296305;

    public static int account_type = 2131296306;

    public static int back_button = 2131296355;

    public static int background = 2131296356;

    public static int button_start = 2131296377;

    public static int cancel_button = 2131296381;

    public static int cancel_description = 2131296382;

    public static int captcha_confirm_edit_text = 2131296383;

    public static int captcha_layout = 2131296384;

    public static int captcha_refresh_text = 2131296385;

    public static int captcha_title = 2131296386;

    public static int center_guideline = 2131296393;

    public static int check_box = 2131296400;

    public static int close_button = 2131296415;

    public static int confirm = 2131296428;

    public static int confirm_button = 2131296429;

    public static int confirm_description = 2131296430;

    public static int confirm_password_edit_text = 2131296431;

    public static int content_background = 2131296437;

    public static int content_background_layout = 2131296438;

    public static int content_bottom = 2131296439;

    public static int content_top = 2131296440;

    public static int copy = 2131296444;

    public static int current_password_edit_text = 2131296448;

    public static int current_version = 2131296449;

    public static int customer_support = 2131296452;

    public static int date = 2131296456;

    public static int date_title = 2131296458;

    public static int deprecated_warning = 2131296465;

    public static int description = 2131296466;

    public static int description_1 = 2131296469;

    public static int description_1_bullet_point = 2131296470;

    public static int description_2 = 2131296471;

    public static int description_2_bullet_point = 2131296472;

    public static int description_3 = 2131296473;

    public static int description_3_bullet_point = 2131296474;

    public static int description_bottom = 2131296475;

    public static int description_textview = 2131296478;

    public static int description_title = 2131296479;

    public static int dot = 2131296496;

    public static int edit_text_background = 2131296511;

    public static int email_bottom = 2131296514;

    public static int email_edit_text = 2131296515;

    public static int find_password = 2131296530;

    public static int find_password_bottom = 2131296531;

    public static int find_password_bottom_description = 2131296532;

    public static int find_password_description = 2131296533;

    public static int find_password_title = 2131296534;

    public static int forward_button = 2131296541;

    public static int frame = 2131296543;

    public static int guide_view = 2131296553;

    public static int ic_email = 2131296565;

    public static int image = 2131296573;

    public static int latest_version = 2131296589;

    public static int line = 2131296595;

    public static int link = 2131296600;

    public static int link_bottom = 2131296601;

    public static int link_button = 2131296602;

    public static int link_channel_description = 2131296603;

    public static int link_description = 2131296604;

    public static int link_title = 2131296605;

    public static int list_view = 2131296608;

    public static int login_button = 2131296610;

    public static int logo_imageView = 2131296611;

    public static int main = 2131296614;

    public static int member_number_top = 2131296638;

    public static int message = 2131296641;

    public static int more_button = 2131296650;

    public static int password_confirm_edit_text = 2131296719;

    public static int password_edit_text = 2131296720;

    public static int progress = 2131296733;

    public static int progressBar = 2131296734;

    public static int progress_bar = 2131296735;

    public static int provider_background = 2131296738;

    public static int provider_ic = 2131296739;

    public static int provider_icon = 2131296740;

    public static int provider_name = 2131296741;

    public static int recent_login = 2131296745;

    public static int refresh_button = 2131296750;

    public static int register = 2131296751;

    public static int register_confirm = 2131296752;

    public static int register_title = 2131296753;

    public static int reset_password = 2131296754;

    public static int reset_password_description = 2131296755;

    public static int scroll_view = 2131296775;

    public static int send_email = 2131296797;

    public static int send_email_button = 2131296798;

    public static int stove_logo = 2131296837;

    public static int subTitleDescription = 2131296839;

    public static int time = 2131296882;

    public static int title = 2131296883;

    public static int title_bottom = 2131296885;

    public static int title_layout = 2131296886;

    public static int update_button = 2131296908;

    public static int verify = 2131296910;

    public static int verify_another = 2131296911;

    public static int verify_bottom = 2131296912;

    public static int verify_description = 2131296913;

    public static int verify_email = 2131296914;

    public static int verify_sub_description = 2131296915;

    public static int verify_sub_expired_description = 2131296916;

    public static int web_view = 2131296928;

    public static int web_view_container = 2131296929;

    public static int withdraw = 2131296936;

    public static int withdraw_bottom = 2131296937;
  }

  public static final class layout {
    private layout() {
    }

    public static int guid_stove_auth_ui_activity_main = 2131492920;

    public static int guid_stove_auth_ui_app_update = 2131492921;

    public static int guid_stove_auth_ui_email_find_password = 2131492922;

    public static int guid_stove_auth_ui_email_login = 2131492923;

    public static int guid_stove_auth_ui_email_register = 2131492924;

    public static int guid_stove_auth_ui_link = 2131492925;

    public static int guid_stove_auth_ui_link_item = 2131492926;

    public static int guid_stove_auth_ui_link_item_connected = 2131492927;

    public static int guid_stove_auth_ui_link_item_login = 2131492928;

    public static int guid_stove_auth_ui_maintenance = 2131492929;

    public static int guid_stove_auth_ui_manage_account = 2131492930;

    public static int guid_stove_auth_ui_progress = 2131492931;

    public static int guid_stove_auth_ui_progress_for_title_exist = 2131492932;

    public static int guid_stove_auth_ui_withdraw = 2131492933;

    public static int guid_stove_auth_ui_withdraw_completed = 2131492934;

    public static int stove_auth_lotus_login = 2131493027;

    public static int stove_auth_ui_activity_main = 2131493030;

    public static int stove_auth_ui_app_update = 2131493031;

    public static int stove_auth_ui_captcha_web = 2131493032;

    public static int stove_auth_ui_common_web_view = 2131493033;

    public static int stove_auth_ui_email_another_verify = 2131493034;

    public static int stove_auth_ui_email_change_password = 2131493035;

    public static int stove_auth_ui_email_confirm_password = 2131493036;

    public static int stove_auth_ui_email_find_password = 2131493037;

    public static int stove_auth_ui_email_login = 2131493038;

    public static int stove_auth_ui_email_register = 2131493039;

    public static int stove_auth_ui_email_reset_password = 2131493040;

    public static int stove_auth_ui_email_verify = 2131493041;

    public static int stove_auth_ui_email_verify_confirm = 2131493042;

    public static int stove_auth_ui_link = 2131493043;

    public static int stove_auth_ui_link_item = 2131493044;

    public static int stove_auth_ui_maintenance = 2131493045;

    public static int stove_auth_ui_manage_account = 2131493046;

    public static int stove_auth_ui_manage_devices = 2131493047;

    public static int stove_auth_ui_new_login = 2131493048;

    public static int stove_auth_ui_new_login_item = 2131493049;

    public static int stove_auth_ui_progress = 2131493050;

    public static int stove_auth_ui_progress_for_title_exist = 2131493051;

    public static int stove_auth_ui_sanction = 2131493052;

    public static int stove_auth_ui_terms_of_service = 2131493053;

    public static int stove_auth_ui_terms_of_service_small = 2131493054;

    public static int stove_auth_ui_vtco_web_view = 2131493055;

    public static int stove_auth_ui_web_view = 2131493056;

    public static int stove_auth_ui_withdraw = 2131493057;

    public static int stove_auth_ui_withdraw_completed = 2131493058;
  }

  public static final class string {
    private string() {
    }

    public static int stove_auth_ui_alert_game_withdraw_button_confirm = 2131820869;

    public static int stove_auth_ui_alert_guest_message = 2131820870;

    public static int stove_auth_ui_alert_guest_title = 2131820871;

    public static int stove_auth_ui_alert_inactive_button_confirm = 2131820872;

    public static int stove_auth_ui_alert_inactive_message = 2131820873;

    public static int stove_auth_ui_alert_login_cancel_message = 2131820874;

    public static int stove_auth_ui_alert_network_error = 2131820875;

    public static int stove_auth_ui_alert_not_installed_stoveapp_message = 2131820876;

    public static int stove_auth_ui_alert_not_supported_environment_message = 2131820877;

    public static int stove_auth_ui_alert_reset_password_email_verify_message = 2131820878;

    public static int stove_auth_ui_alert_withdraw_button_cancel = 2131820879;

    public static int stove_auth_ui_alert_withdraw_button_confirm = 2131820880;

    public static int stove_auth_ui_alert_withdraw_message = 2131820881;

    public static int stove_auth_ui_alert_withdraw_title = 2131820882;

    public static int stove_auth_ui_alert_x_login_deprecated_cancel = 2131820883;

    public static int stove_auth_ui_alert_x_login_deprecated_continue = 2131820884;

    public static int stove_auth_ui_alert_x_login_deprecated_message = 2131820885;

    public static int stove_auth_ui_alert_x_login_deprecated_multichannel_message = 2131820886;

    public static int stove_auth_ui_alert_x_login_deprecated_multichannel_title = 2131820887;

    public static int stove_auth_ui_alert_x_login_deprecated_title = 2131820888;

    public static int stove_auth_ui_alert_x_login_not_registered_message = 2131820889;

    public static int stove_auth_ui_alert_x_login_not_registered_title = 2131820890;

    public static int stove_auth_ui_already_deleted_terms = 2131820891;

    public static int stove_auth_ui_app_update_current_version = 2131820892;

    public static int stove_auth_ui_app_update_description = 2131820893;

    public static int stove_auth_ui_app_update_latest_version = 2131820894;

    public static int stove_auth_ui_app_update_title = 2131820895;

    public static int stove_auth_ui_app_update_update = 2131820896;

    public static int stove_auth_ui_authsign_40000 = 2131820897;

    public static int stove_auth_ui_authsign_41001 = 2131820898;

    public static int stove_auth_ui_authsign_41002 = 2131820899;

    public static int stove_auth_ui_authsign_41003 = 2131820900;

    public static int stove_auth_ui_authsign_41004 = 2131820901;

    public static int stove_auth_ui_authsign_41009 = 2131820902;

    public static int stove_auth_ui_authsign_43000 = 2131820903;

    public static int stove_auth_ui_authsign_43002 = 2131820904;

    public static int stove_auth_ui_authsign_43100 = 2131820905;

    public static int stove_auth_ui_authsign_43101 = 2131820906;

    public static int stove_auth_ui_authsign_43102 = 2131820907;

    public static int stove_auth_ui_authsign_43103 = 2131820908;

    public static int stove_auth_ui_authsign_43106 = 2131820909;

    public static int stove_auth_ui_authsign_44000 = 2131820910;

    public static int stove_auth_ui_authsign_44001 = 2131820911;

    public static int stove_auth_ui_authsign_44002 = 2131820912;

    public static int stove_auth_ui_authsign_44004 = 2131820913;

    public static int stove_auth_ui_authsign_44007 = 2131820914;

    public static int stove_auth_ui_authsign_44008 = 2131820915;

    public static int stove_auth_ui_authsign_44009 = 2131820916;

    public static int stove_auth_ui_authsign_44010 = 2131820917;

    public static int stove_auth_ui_authsign_44052 = 2131820918;

    public static int stove_auth_ui_authsign_45005 = 2131820919;

    public static int stove_auth_ui_authsign_45006 = 2131820920;

    public static int stove_auth_ui_authsign_46001 = 2131820921;

    public static int stove_auth_ui_authsign_46005 = 2131820922;

    public static int stove_auth_ui_authsign_46006 = 2131820923;

    public static int stove_auth_ui_authsign_46350 = 2131820924;

    public static int stove_auth_ui_authsign_46600 = 2131820925;

    public static int stove_auth_ui_authsign_49104 = 2131820926;

    public static int stove_auth_ui_authsign_49500 = 2131820927;

    public static int stove_auth_ui_authsign_49501 = 2131820928;

    public static int stove_auth_ui_authsign_49600 = 2131820929;

    public static int stove_auth_ui_back_button = 2131820930;

    public static int stove_auth_ui_background = 2131820931;

    public static int stove_auth_ui_bottom = 2131820932;

    public static int stove_auth_ui_cancel = 2131820933;

    public static int stove_auth_ui_captcha_49701 = 2131820934;

    public static int stove_auth_ui_captcha_49702 = 2131820935;

    public static int stove_auth_ui_captcha_49703 = 2131820936;

    public static int stove_auth_ui_captcha_hint = 2131820937;

    public static int stove_auth_ui_captcha_multiple_password_fail_description = 2131820938;

    public static int stove_auth_ui_captcha_refresh = 2131820939;

    public static int stove_auth_ui_captcha_refresh_message = 2131820940;

    public static int stove_auth_ui_captcha_security_description = 2131820941;

    public static int stove_auth_ui_close_button = 2131820942;

    public static int stove_auth_ui_confirm = 2131820943;

    public static int stove_auth_ui_confirm_password_description = 2131820944;

    public static int stove_auth_ui_confirm_password_title = 2131820945;

    public static int stove_auth_ui_confirm_password_wrong_password = 2131820946;

    public static int stove_auth_ui_customer_support = 2131820947;

    public static int stove_auth_ui_customer_support_message = 2131820948;

    public static int stove_auth_ui_deprecated = 2131820949;

    public static int stove_auth_ui_description_bullet_point = 2131820950;

    public static int stove_auth_ui_different_account_login = 2131820951;

    public static int stove_auth_ui_email_alert_already_registered_email = 2131820952;

    public static int stove_auth_ui_email_alert_check_email_or_password = 2131820953;

    public static int stove_auth_ui_email_alert_do_another_email_register = 2131820954;

    public static int stove_auth_ui_email_alert_do_login = 2131820955;

    public static int stove_auth_ui_email_alert_invalid_password_rules = 2131820956;

    public static int stove_auth_ui_email_alert_sent_successfully = 2131820957;

    public static int stove_auth_ui_email_alert_unregistered_email = 2131820958;

    public static int stove_auth_ui_email_background = 2131820959;

    public static int stove_auth_ui_email_bottom = 2131820960;

    public static int stove_auth_ui_email_dot = 2131820961;

    public static int stove_auth_ui_email_email_button = 2131820962;

    public static int stove_auth_ui_email_find_login_info = 2131820963;

    public static int stove_auth_ui_email_find_password_bottom_description = 2131820964;

    public static int stove_auth_ui_email_find_password_description = 2131820965;

    public static int stove_auth_ui_email_find_password_title = 2131820966;

    public static int stove_auth_ui_email_format_change_notice = 2131820967;

    public static int stove_auth_ui_email_ic_email = 2131820968;

    public static int stove_auth_ui_email_ic_password = 2131820969;

    public static int stove_auth_ui_email_ic_password_confirm = 2131820970;

    public static int stove_auth_ui_email_login_button = 2131820971;

    public static int stove_auth_ui_email_login_hint = 2131820972;

    public static int stove_auth_ui_email_login_password_hint = 2131820973;

    public static int stove_auth_ui_email_login_title = 2131820974;

    public static int stove_auth_ui_email_register = 2131820975;

    public static int stove_auth_ui_email_register_hint = 2131820976;

    public static int stove_auth_ui_email_register_title = 2131820977;

    public static int stove_auth_ui_email_stove_logo = 2131820978;

    public static int stove_auth_ui_email_verify = 2131820979;

    public static int stove_auth_ui_email_verify_already_done = 2131820980;

    public static int stove_auth_ui_email_verify_already_used_email = 2131820981;

    public static int stove_auth_ui_email_verify_another = 2131820982;

    public static int stove_auth_ui_email_verify_another_caution_description = 2131820983;

    public static int stove_auth_ui_email_verify_another_description = 2131820984;

    public static int stove_auth_ui_email_verify_another_title = 2131820985;

    public static int stove_auth_ui_email_verify_confirm_button = 2131820986;

    public static int stove_auth_ui_email_verify_confirm_description = 2131820987;

    public static int stove_auth_ui_email_verify_confirm_expired_description = 2131820988;

    public static int stove_auth_ui_email_verify_confirm_resend_button = 2131820989;

    public static int stove_auth_ui_email_verify_confirm_resend_message = 2131820990;

    public static int stove_auth_ui_email_verify_confirm_sent_message = 2131820991;

    public static int stove_auth_ui_email_verify_confirm_title = 2131820992;

    public static int stove_auth_ui_email_verify_description = 2131820993;

    public static int stove_auth_ui_email_verify_exist = 2131820994;

    public static int stove_auth_ui_email_verify_go_to_login = 2131820995;

    public static int stove_auth_ui_email_verify_incomplete = 2131820996;

    public static int stove_auth_ui_email_verify_send = 2131820997;

    public static int stove_auth_ui_email_verify_send_limit = 2131820998;

    public static int stove_auth_ui_email_verify_session_expired = 2131820999;

    public static int stove_auth_ui_email_verify_success = 2131821000;

    public static int stove_auth_ui_email_verify_success_another_email = 2131821001;

    public static int stove_auth_ui_guest_login = 2131821002;

    public static int stove_auth_ui_ic_checked = 2131821003;

    public static int stove_auth_ui_ic_email = 2131821004;

    public static int stove_auth_ui_ic_password = 2131821005;

    public static int stove_auth_ui_ic_provider = 2131821006;

    public static int stove_auth_ui_ic_provider_background = 2131821007;

    public static int stove_auth_ui_install = 2131821008;

    public static int stove_auth_ui_line = 2131821009;

    public static int stove_auth_ui_link_already_used_account = 2131821010;

    public static int stove_auth_ui_link_already_used_sub_account = 2131821011;

    public static int stove_auth_ui_link_connect_account_description = 2131821012;

    public static int stove_auth_ui_link_connect_account_limit_description = 2131821013;

    public static int stove_auth_ui_link_connect_account_not_available_description = 2131821014;

    public static int stove_auth_ui_link_connect_account_sub_description = 2131821015;

    public static int stove_auth_ui_link_connect_account_title = 2131821016;

    public static int stove_auth_ui_link_connected = 2131821017;

    public static int stove_auth_ui_link_description = 2131821018;

    public static int stove_auth_ui_link_disconnect = 2131821019;

    public static int stove_auth_ui_link_failed = 2131821020;

    public static int stove_auth_ui_link_imposibile_disconnected = 2131821021;

    public static int stove_auth_ui_link_last_unlink_confirm_message = 2131821022;

    public static int stove_auth_ui_link_logged_in = 2131821023;

    public static int stove_auth_ui_link_new_channel_blocked_message = 2131821024;

    public static int stove_auth_ui_link_sign_in_with_email = 2131821025;

    public static int stove_auth_ui_link_successfuly_compledted = 2131821026;

    public static int stove_auth_ui_link_title = 2131821027;

    public static int stove_auth_ui_link_upgrade_member_description = 2131821028;

    public static int stove_auth_ui_link_upgrade_member_title = 2131821029;

    public static int stove_auth_ui_login_background = 2131821030;

    public static int stove_auth_ui_login_description = 2131821031;

    public static int stove_auth_ui_login_failed_link = 2131821032;

    public static int stove_auth_ui_logo = 2131821033;

    public static int stove_auth_ui_logout = 2131821034;

    public static int stove_auth_ui_maintenance_title = 2131821035;

    public static int stove_auth_ui_maintenance_view_notices = 2131821036;

    public static int stove_auth_ui_manage_account_apple_number = 2131821037;

    public static int stove_auth_ui_manage_account_code = 2131821038;

    public static int stove_auth_ui_manage_account_copy = 2131821039;

    public static int stove_auth_ui_manage_account_copy_complete = 2131821040;

    public static int stove_auth_ui_manage_account_email_number = 2131821041;

    public static int stove_auth_ui_manage_account_facebook_number = 2131821042;

    public static int stove_auth_ui_manage_account_google_number = 2131821043;

    public static int stove_auth_ui_manage_account_guest_number = 2131821044;

    public static int stove_auth_ui_manage_account_line_number = 2131821045;

    public static int stove_auth_ui_manage_account_link_account = 2131821046;

    public static int stove_auth_ui_manage_account_member_number = 2131821047;

    public static int stove_auth_ui_manage_account_naver_number = 2131821048;

    public static int stove_auth_ui_manage_account_reset_password = 2131821049;

    public static int stove_auth_ui_manage_account_steam_number = 2131821050;

    public static int stove_auth_ui_manage_account_title = 2131821051;

    public static int stove_auth_ui_manage_account_type = 2131821052;

    public static int stove_auth_ui_manage_account_vtco_number = 2131821053;

    public static int stove_auth_ui_manage_account_vtco_withdraw_requested = 2131821054;

    public static int stove_auth_ui_manage_account_withdraw = 2131821055;

    public static int stove_auth_ui_manage_account_x_number = 2131821056;

    public static int stove_auth_ui_one_click_delete_id_alert_message = 2131821057;

    public static int stove_auth_ui_one_click_description = 2131821058;

    public static int stove_auth_ui_one_click_start_another_account = 2131821059;

    public static int stove_auth_ui_one_click_title = 2131821060;

    public static int stove_auth_ui_one_click_token_expired_alert_message = 2131821061;

    public static int stove_auth_ui_password_bottom = 2131821062;

    public static int stove_auth_ui_password_confirm_bottom = 2131821063;

    public static int stove_auth_ui_password_confirm_hint = 2131821064;

    public static int stove_auth_ui_password_currently_used = 2131821065;

    public static int stove_auth_ui_password_hint = 2131821066;

    public static int stove_auth_ui_pending_withdraw_user = 2131821067;

    public static int stove_auth_ui_play_time_entry_msg = 2131821068;

    public static int stove_auth_ui_play_time_interval_msg = 2131821069;

    public static int stove_auth_ui_recent_login = 2131821070;

    public static int stove_auth_ui_reset_password_all_logout = 2131821071;

    public static int stove_auth_ui_reset_password_confirm_hint = 2131821072;

    public static int stove_auth_ui_reset_password_current_hint = 2131821073;

    public static int stove_auth_ui_reset_password_description = 2131821074;

    public static int stove_auth_ui_reset_password_new_hint = 2131821075;

    public static int stove_auth_ui_reset_password_succeed = 2131821076;

    public static int stove_auth_ui_reset_password_title = 2131821077;

    public static int stove_auth_ui_retry = 2131821078;

    public static int stove_auth_ui_retry_message = 2131821079;

    public static int stove_auth_ui_sanction_contents = 2131821080;

    public static int stove_auth_ui_sanction_inquiries = 2131821081;

    public static int stove_auth_ui_sanction_inquiry = 2131821082;

    public static int stove_auth_ui_sanction_period = 2131821083;

    public static int stove_auth_ui_sanction_reason = 2131821084;

    public static int stove_auth_ui_sanction_title = 2131821085;

    public static int stove_auth_ui_selected = 2131821086;

    public static int stove_auth_ui_sign_in_with_apple = 2131821087;

    public static int stove_auth_ui_sign_in_with_email = 2131821088;

    public static int stove_auth_ui_sign_in_with_facebook = 2131821089;

    public static int stove_auth_ui_sign_in_with_google = 2131821090;

    public static int stove_auth_ui_sign_in_with_guest = 2131821091;

    public static int stove_auth_ui_sign_in_with_line = 2131821092;

    public static int stove_auth_ui_sign_in_with_naver = 2131821093;

    public static int stove_auth_ui_sign_in_with_steam = 2131821094;

    public static int stove_auth_ui_sign_in_with_stoveapp = 2131821095;

    public static int stove_auth_ui_sign_in_with_x = 2131821096;

    public static int stove_auth_ui_stove_app_button = 2131821097;

    public static int stove_auth_ui_terms_of_service_all_agree = 2131821098;

    public static int stove_auth_ui_terms_of_service_day_push_agree = 2131821099;

    public static int stove_auth_ui_terms_of_service_day_push_disagree = 2131821100;

    public static int stove_auth_ui_terms_of_service_input_user_info_title = 2131821101;

    public static int stove_auth_ui_terms_of_service_more = 2131821102;

    public static int stove_auth_ui_terms_of_service_night_push_agree = 2131821103;

    public static int stove_auth_ui_terms_of_service_night_push_disagree = 2131821104;

    public static int stove_auth_ui_terms_of_service_optional = 2131821105;

    public static int stove_auth_ui_terms_of_service_policy = 2131821106;

    public static int stove_auth_ui_terms_of_service_start_button = 2131821107;

    public static int stove_auth_ui_terms_of_service_title = 2131821108;

    public static int stove_auth_ui_terms_of_service_use = 2131821109;

    public static int stove_auth_ui_terms_of_service_use_and_policy = 2131821110;

    public static int stove_auth_ui_withdraw_confirm = 2131821111;

    public static int stove_auth_ui_withdraw_confirm_cancel_description = 2131821112;

    public static int stove_auth_ui_withdraw_confirm_date = 2131821113;

    public static int stove_auth_ui_withdraw_confirm_description = 2131821114;

    public static int stove_auth_ui_withdraw_description_1 = 2131821115;

    public static int stove_auth_ui_withdraw_description_2 = 2131821116;

    public static int stove_auth_ui_withdraw_description_3 = 2131821117;

    public static int stove_auth_ui_withdraw_request = 2131821118;

    public static int stove_auth_ui_withdraw_terms = 2131821119;

    public static int stove_auth_ui_withdraw_title = 2131821120;

    public static int stove_auth_ui_withdraw_warning = 2131821121;

    public static int stove_auth_ui_withdraw_warning_description = 2131821122;
  }

  public static final class style {
    private style() {
    }

    public static int Stove_Auth_UI = 2131886416;

    public static int Stove_Auth_UI_ProgressBar_Horizontal = 2131886417;
  }
}
