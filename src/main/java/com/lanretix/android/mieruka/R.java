package com.lanretix.android.mieruka;

public final class R {
    private R() {}

    public static final class attr {
        public static int selected = 2130903501;

        private attr() {}
    }

    public static final class color {
        public static int allow = 2131034139;
        public static int colorAccent = 2131034160;
        public static int colorErrorDescription = 2131034161;
        public static int colorErrorTitle = 2131034162;
        public static int colorLink = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;
        public static int ic_launcher_background = 2131034187;
        public static int navigationBadge = 2131034200;
        public static int notificationStatusIsEnable = 2131034201;
        public static int pushConfigBackGround = 2131034212;
        public static int reproPush = 2131034213;
        public static int transparent = 2131034228;

        private color() {}
    }

    public static final class drawable {
        public static int anniversary_splash_ic = 2131165263;
        public static int cancel_button = 2131165272;
        public static int circle = 2131165273;
        public static int circle_button = 2131165274;
        public static int down_arrow = 2131165296;
        public static int ic_tab1 = 2131165305;
        public static int ic_tab2 = 2131165306;
        public static int ic_tab3 = 2131165307;
        public static int ic_tab4 = 2131165308;
        public static int ic_tab5 = 2131165309;
        public static int icon = 2131165310;
        public static int initial_push_intro_dialog = 2131165312;
        public static int initial_push_intro_dialog_btn = 2131165313;
        public static int left_arrow = 2131165315;
        public static int loading = 2131165316;
        public static int loading_progress = 2131165317;
        public static int logo_denki = 2131165318;
        public static int notification_setup_button = 2131165328;
        public static int notification_setup_guide = 2131165329;
        public static int push = 2131165334;
        public static int pushconfig_charge_icon = 2131165335;
        public static int pushconfig_description_image = 2131165336;
        public static int pushconfig_gacha_icon = 2131165337;
        public static int pushconfig_news_icon = 2131165338;
        public static int pushconfig_over_icon = 2131165339;
        public static int pushconfig_point_icon = 2131165340;
        public static int pushconfig_setup_step1_icon = 2131165341;
        public static int pushconfig_setup_step2_icon = 2131165342;
        public static int pushconfig_step1 = 2131165343;
        public static int pushconfig_step2 = 2131165344;
        public static int pushconfig_switch_disable = 2131165345;
        public static int pushconfig_switch_enable = 2131165346;
        public static int reload_off = 2131165347;
        public static int reload_on = 2131165348;
        public static int right_arrow = 2131165349;
        public static int shape_badge = 2131165350;
        public static int shape_style = 2131165351;
        public static int shape_style_pushconfig = 2131165352;
        public static int toplog_btn = 2131165356;
        public static int uninstall = 2131165357;
        public static int uninstall_dialog = 2131165358;

        private drawable() {}
    }

    public static final class id {
        public static int app_icon = 2131230798;
        public static int button_uninstall = 2131230824;
        public static int copyright_statement = 2131230843;
        public static int description = 2131230856;
        public static int download_site = 2131230864;
        public static int errorCode = 2131230880;
        public static int fl = 2131230883;
        public static int footer_line = 2131230885;
        public static int iconBadge = 2131230902;
        public static int iconImage = 2131230903;
        public static int iconLayout = 2131230904;
        public static int imageView_login = 2131230911;
        public static int iv = 2131230938;
        public static int license = 2131230944;
        public static int license_name = 2131230949;
        public static int license_url = 2131230950;
        public static int loadingProgressFragment = 2131230957;
        public static int loginFragment = 2131230958;
        public static int login_button_demo = 2131230959;
        public static int login_button_demo_container = 2131230960;
        public static int login_button_howto_login = 2131230961;
        public static int login_button_howto_login_container = 2131230962;
        public static int login_button_login = 2131230963;
        public static int login_button_web = 2131230964;
        public static int login_button_web_container = 2131230965;
        public static int login_demo_arrow_right = 2131230966;
        public static int login_howto_login_arrow_right = 2131230967;
        public static int login_layout = 2131230968;
        public static int login_web_arrow_right = 2131230969;
        public static int navCircle = 2131230976;
        public static int navigation = 2131230977;
        public static int negative_button = 2131230978;
        public static int notificationSettingsButton = 2131230987;
        public static int oldAppUninstallFragment = 2131230992;
        public static int old_app_uninstall_client_name = 2131230993;
        public static int old_app_uninstall_description_1 = 2131230994;
        public static int old_app_uninstall_description_2 = 2131230995;
        public static int old_app_uninstall_description_3 = 2131230996;
        public static int old_app_uninstall_explanatory_1 = 2131230997;
        public static int old_app_uninstall_explanatory_2 = 2131230998;
        public static int old_app_uninstall_explanatory_3 = 2131230999;
        public static int old_app_uninstall_explanatory_4 = 2131231000;
        public static int old_app_uninstall_explanatory_5 = 2131231001;
        public static int positive_button = 2131231016;
        public static int pushConfigFragment = 2131231020;
        public static int pushConfigScrollView = 2131231021;
        public static int pushconfigHowToSetup = 2131231022;
        public static int pushconfigHowToSetupStep2 = 2131231023;
        public static int splashIcon = 2131231059;
        public static int test = 2131231096;
        public static int textView1 = 2131231101;
        public static int textView2 = 2131231102;
        public static int title_text = 2131231108;
        public static int under_line = 2131231116;
        public static int uninstall_dialog = 2131231118;
        public static int versionInfoAppVersion = 2131231121;
        public static int versionInfoFragment = 2131231122;
        public static int versionInfoText = 2131231123;
        public static int version_name = 2131231124;
        public static int webErrorLayout = 2131231135;
        public static int webView = 2131231136;
        public static int webViewFragment = 2131231137;
        public static int webViewLayout = 2131231138;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int evass_bottom_navigation_cell = 2131427360;
        public static int fragment_initial_push_intro_dialog = 2131427361;
        public static int fragment_loading_progress = 2131427362;
        public static int fragment_login = 2131427363;
        public static int fragment_notification_settings_dialog = 2131427364;
        public static int fragment_old_app_uninstall = 2131427365;
        public static int fragment_push_config = 2131427366;
        public static int fragment_version_info = 2131427367;
        public static int fragment_web_view = 2131427368;
        public static int item_license = 2131427377;
        public static int layout_first_view = 2131427378;
        public static int layout_web_error = 2131427379;
        public static int layout_web_view = 2131427380;
        public static int navigation_icon = 2131427388;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;

        private mipmap() {}
    }

    public static final class raw {
        public static int third_party_license_metadata = 2131558404;
        public static int third_party_licenses = 2131558405;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131623964;
        public static int com_crashlytics_android_build_id = 2131623972;
        public static int default_web_client_id = 2131623992;
        public static int firebase_database_url = 2131623997;
        public static int gcm_defaultSenderId = 2131623998;
        public static int google_api_key = 2131623999;
        public static int google_app_id = 2131624000;
        public static int google_crash_reporting_api_key = 2131624001;
        public static int google_storage_bucket = 2131624002;
        public static int login_button_demo = 2131624007;
        public static int login_button_howto_login = 2131624008;
        public static int login_button_login = 2131624009;
        public static int login_button_web = 2131624010;
        public static int login_content_description_button_demo = 2131624011;
        public static int login_content_description_button_howto_login = 2131624012;
        public static int login_content_description_button_login = 2131624013;
        public static int login_content_description_button_web = 2131624014;
        public static int login_content_description_view = 2131624015;
        public static int navigation_content_description_badge = 2131624016;
        public static int navigation_content_description_button_analysis = 2131624017;
        public static int navigation_content_description_button_billing = 2131624018;
        public static int navigation_content_description_button_menu = 2131624019;
        public static int navigation_content_description_button_result = 2131624020;
        public static int navigation_content_description_button_top = 2131624021;
        public static int navigation_content_description_view = 2131624022;
        public static int notification_guide_description_button_negative = 2131624024;
        public static int notification_guide_description_button_positive = 2131624025;
        public static int notification_guide_description_view = 2131624026;
        public static int notification_guide_positive = 2131624027;
        public static int notification_setup_guide_description_button_negative = 2131624028;
        public static int notification_setup_guide_description_button_positive = 2131624029;
        public static int notification_setup_guide_description_view = 2131624030;
        public static int notification_setup_guide_positive = 2131624031;
        public static int old_app_uninstall_client_name = 2131624032;
        public static int old_app_uninstall_content_description_button_uninstall = 2131624033;
        public static int old_app_uninstall_content_description_view = 2131624034;
        public static int old_app_uninstall_description_01 = 2131624035;
        public static int old_app_uninstall_description_02 = 2131624036;
        public static int old_app_uninstall_description_03 = 2131624037;
        public static int old_app_uninstall_explanation_01 = 2131624038;
        public static int old_app_uninstall_explanation_02 = 2131624039;
        public static int old_app_uninstall_explanation_03 = 2131624040;
        public static int old_app_uninstall_explanation_04 = 2131624041;
        public static int old_app_uninstall_explanation_05 = 2131624042;
        public static int old_app_uninstall_link = 2131624043;
        public static int old_app_uninstall_title = 2131624044;
        public static int project_id = 2131624047;
        public static int pushconfig_content_description_button_notification_back = 2131624048;
        public static int pushconfig_content_description_button_notification_setting = 2131624049;
        public static int pushconfig_content_description_button_transit_how_to_setup = 2131624050;
        public static int pushconfig_content_description_image_contents = 2131624051;
        public static int pushconfig_content_description_image_description = 2131624052;
        public static int pushconfig_content_description_image_setup = 2131624053;
        public static int pushconfig_content_description_view = 2131624054;
        public static int pushconfig_description_text = 2131624055;
        public static int pushconfig_description_title = 2131624056;
        public static int pushconfig_how_to_setup = 2131624057;
        public static int pushconfig_how_to_setup_step1_title = 2131624058;
        public static int pushconfig_how_to_setup_step2_text_1 = 2131624059;
        public static int pushconfig_how_to_setup_step2_text_2 = 2131624060;
        public static int pushconfig_how_to_setup_step2_title_au = 2131624061;
        public static int pushconfig_how_to_setup_step2_title_op = 2131624062;
        public static int pushconfig_how_to_setup_title = 2131624063;
        public static int pushconfig_notification_contents_detail_text_1 = 2131624064;
        public static int pushconfig_notification_contents_detail_text_2 = 2131624065;
        public static int pushconfig_notification_contents_detail_text_3 = 2131624066;
        public static int pushconfig_notification_contents_detail_text_4 = 2131624067;
        public static int pushconfig_notification_contents_detail_text_5 = 2131624068;
        public static int pushconfig_notification_contents_detail_title_1 = 2131624069;
        public static int pushconfig_notification_contents_detail_title_2 = 2131624070;
        public static int pushconfig_notification_contents_detail_title_3 = 2131624071;
        public static int pushconfig_notification_contents_detail_title_4 = 2131624072;
        public static int pushconfig_notification_contents_detail_title_5 = 2131624073;
        public static int pushconfig_notification_contents_title = 2131624074;
        public static int pushconfig_notification_settings_title = 2131624075;
        public static int pushconfig_title = 2131624076;
        public static int recovery = 2131624077;
        public static int version_info_app_version = 2131624080;
        public static int version_info_content_description_button_back = 2131624081;
        public static int version_info_content_description_button_licenses_info = 2131624082;
        public static int version_info_content_description_view = 2131624083;
        public static int version_info_copyright = 2131624084;
        public static int version_info_default_app_version = 2131624085;
        public static int version_info_licenses = 2131624086;
        public static int version_info_store = 2131624087;
        public static int version_info_title = 2131624088;
        public static int web_error_description = 2131624089;
        public static int web_error_title = 2131624090;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131689477;
        public static int LicensesTheme = 2131689641;
        public static int PermissionDialogTheme = 2131689642;
        public static int Theme_App_Starting = 2131689726;

        private style() {}
    }

    public static final class styleable {
        public static int[] EvassNavigation = {2130903501};
        public static int EvassNavigation_selected = 0;

        private styleable() {}
    }

    public static final class xml {
        public static int lola_a_backup_exclude = 2131820545;
        public static int lola_a_backup_exclude_12 = 2131820546;

        private xml() {}
    }

}
