/*
 * Supplies fixed integer handles that Android resource and view APIs accept, with one nested class
 * per kind: animations, colors, drawables, view ids, layouts, strings, dimensions and styleable
 * attribute sets. There is no logic and no instance state; callers only read the fields. Every
 * scalar field is a static final int set from a literal, so the Java compiler copies its value
 * into each class that uses it, and a changed value here reaches a caller only after that caller
 * is recompiled too. Styleable also holds int arrays, and their companion index constants must
 * stay in step with each array's element order.
 */
package com.android.core.stormui;

/**
 * Resource identifiers used by the UI module, grouped by resource type.
 */

public final class AppResources {

    /**
     * Six entries that form three enter/exit pairs by name prefix, for example ad_dialog_enter and
     * ad_dialog_exit. Nothing in the type links the two halves of a pair, so code that uses one
     * half has to name the other half itself.
     */
    public static final class Anims {
        public static final int ad_dialog_enter = 2131034112;
        public static final int ad_dialog_exit = 2131034113;
        public static final int ad_downware_enter = 2131034114;
        public static final int ad_downware_exit = 2131034115;
        public static final int ad_upware_enter = 2131034116;
        public static final int ad_upware_exit = 2131034117;
    }

    /**
     * Each constant is an identifier and not a color value. The hex-like suffix is only part of
     * the name, and no code here checks it against the number. For example, color_ffffffff holds
     * the positive int 2131165212, while the bit pattern ffffffff read as a Java int is -1.
     */
    public static final class Colors {
        public static final int color_4c000000 = 2131165187;
        public static final int color_99000000 = 2131165188;
        /**
         * Java identifiers are case-sensitive, so the capital B in this name must be typed exactly
         * as it stands.
         */
        public static final int color_B1000000 = 2131165189;
        public static final int color_ff000000 = 2131165190;
        public static final int color_ff0058e9 = 2131165191;
        public static final int color_ff008900 = 2131165192;
        public static final int color_ff0d8cee = 2131165193;
        public static final int color_ff10CD74 = 2131165194;
        /**
         * These two constants have nearly identical names and are still separate entries with
         * different values (2131165195 and 2131165196). Picking the wrong one compiles without any
         * warning.
         */
        public static final int color_ff15b13A = 2131165195;
        public static final int color_ff16b13a = 2131165196;
        public static final int color_ff25bb4c = 2131165197;
        public static final int color_ff2979ff = 2131165198;
        public static final int color_ff323232 = 2131165199;
        public static final int color_ff333333 = 2131165200;
        public static final int color_ff4dbe9a = 2131165201;
        public static final int color_ff525152 = 2131165202;
        public static final int color_ff68993e = 2131165203;
        public static final int color_ff7f7f7f = 2131165204;
        public static final int color_ff808080 = 2131165205;
        public static final int color_ffa0a0a0 = 2131165206;
        public static final int color_ffacacac = 2131165207;
        public static final int color_ffb6b6b6 = 2131165208;
        public static final int color_ffbdbdbd = 2131165209;
        public static final int color_ffdf0015 = 2131165210;
        public static final int color_fffbb320 = 2131165211;
        public static final int color_ffffffff = 2131165212;
        /**
         * This is the only entry in Colors whose name has no color_ prefix, so a search for that
         * prefix will not find it.
         */
        public static final int transparent = 2131165215;
    }

    /**
     * Several names here also exist in Ids with other values: close (2130837512 here, 2131296451
     * in Ids), more, refresh and jiji_icon. Both are plain ints, so passing Drawables.close where
     * a view id is expected still compiles. Always write the enclosing class name when you use
     * these constants.
     */
    public static final class Drawables {
        public static final int ad_choices = 2130837505;
        public static final int chrome_click_bg = 2130837510;
        public static final int chrome_close = 2130837511;
        /**
         * close, common_close, common_close2, web_close and xender_type2_close are all separate
         * drawable entries. Choosing one of them never affects another.
         */
        public static final int close = 2130837512;
        public static final int commdialog_parent_bg = 2130837513;
        public static final int commdownward_parent_bg = 2130837514;
        public static final int common_ad_bg = 2130837515;
        public static final int common_close = 2130837516;
        public static final int common_close2 = 2130837517;
        public static final int common_dialog_cancel_bg = 2130837518;
        public static final int common_go = 2130837519;
        public static final int common_open_bg = 2130837520;
        public static final int commupward_parent_bg = 2130837521;
        public static final int delete = 2130837524;
        /**
         * These six drawables line up by name with six of the exo_controls_*_description strings
         * in Strings. Strings also defines a stop description, and no drawable here matches it.
         */
        public static final int exo_controls_fastforward = 2130837528;
        public static final int exo_controls_next = 2130837529;
        public static final int exo_controls_pause = 2130837530;
        public static final int exo_controls_play = 2130837531;
        public static final int exo_controls_previous = 2130837532;
        public static final int exo_controls_rewind = 2130837533;
        public static final int first = 2130837534;
        public static final int football_type3_click_bg = 2130837536;
        public static final int funny_video_ad_bg = 2130837537;
        public static final int funny_video_click_bg = 2130837538;
        public static final int go = 2130837539;
        public static final int go_batterty_click_bg = 2130837540;
        public static final int jiji_icon = 2130837542;
        public static final int more = 2130837543;
        public static final int opera_click_bg = 2130837545;
        public static final int pg = 2130837546;
        public static final int refresh = 2130837547;
        public static final int self_drop_down_icon = 2130837549;
        public static final int shadow = 2130837550;
        public static final int skip = 2130837555;
        public static final int tuko_type1_click_bg = 2130837557;
        public static final int tuko_type2_parent_bg = 2130837558;
        public static final int uc_type1_no_bg = 2130837559;
        public static final int uc_type1_yes_bg = 2130837560;
        public static final int view_frame = 2130837562;
        public static final int web_close = 2130837563;
        public static final int xender_type1_skip_bg = 2130837564;
        public static final int xender_type2_click_bg = 2130837565;
        public static final int xender_type2_close = 2130837566;
        public static final int yen_type1_click_bg = 2130837567;
    }

    /**
     * Entries are listed in name order, not value order, so neighbouring lines do not hold
     * neighbouring values. UC_type1_click is 2131296469, while UC_type1_close on the next line is
     * 2131296468. Names that start with capital letters come before lower-case ones because
     * sorting follows character codes.
     */
    public static final class Ids {
        public static final int UC_type1_click = 2131296469;
        public static final int UC_type1_close = 2131296468;
        public static final int UC_type1_des = 2131296466;
        public static final int UC_type1_image = 2131296467;
        public static final int UC_type1_title = 2131296465;
        public static final int UC_type1_wn_native_layout = 2131296470;
        public static final int ad_input_click = 2131296279;
        public static final int ad_input_close = 2131296271;
        public static final int ad_input_des = 2131296276;
        public static final int ad_input_icon = 2131296274;
        public static final int ad_input_image = 2131296273;
        public static final int ad_input_nope = 2131296278;
        public static final int ad_input_title = 2131296275;
        public static final int banner_parent_ll = 2131296268;
        public static final int banner_view = 2131296267;
        public static final int chrom_button_ll = 2131296277;
        public static final int close = 2131296451;
        public static final int common_ad = 2131296266;
        /**
         * The four common_dialog_type groups do not define the same members. Types 1 to 3 have
         * AD_1 through AD_5, while type 4 starts at AD_2. Type 1 has close and click_ll where
         * types 2 to 4 have cancel and corner_icon. Code that chooses an id by dialog type
         * therefore cannot assume that each member exists for every type.
         */
        public static final int common_dialog_type1_AD_1 = 2131296282;
        public static final int common_dialog_type1_AD_2 = 2131296288;
        public static final int common_dialog_type1_AD_3 = 2131296294;
        public static final int common_dialog_type1_AD_4 = 2131296295;
        public static final int common_dialog_type1_AD_5 = 2131296285;
        public static final int common_dialog_type1_click = 2131296293;
        public static final int common_dialog_type1_click_ll = 2131296292;
        public static final int common_dialog_type1_close = 2131296281;
        public static final int common_dialog_type1_content_view = 2131296283;
        public static final int common_dialog_type1_des = 2131296290;
        public static final int common_dialog_type1_go = 2131296291;
        public static final int common_dialog_type1_icon = 2131296287;
        public static final int common_dialog_type1_image = 2131296284;
        public static final int common_dialog_type1_ll = 2131296286;
        public static final int common_dialog_type1_title = 2131296289;
        /**
         * The AD_n numbering follows the name, not the value. In type 2, AD_5 is 2131296306 and
         * AD_3 is 2131296309, so the numbers say nothing about layout order.
         */
        public static final int common_dialog_type2_AD_1 = 2131296296;
        public static final int common_dialog_type2_AD_2 = 2131296300;
        public static final int common_dialog_type2_AD_3 = 2131296309;
        public static final int common_dialog_type2_AD_4 = 2131296310;
        public static final int common_dialog_type2_AD_5 = 2131296306;
        public static final int common_dialog_type2_cancel = 2131296307;
        public static final int common_dialog_type2_click = 2131296308;
        public static final int common_dialog_type2_content_view = 2131296304;
        public static final int common_dialog_type2_corner_icon = 2131296299;
        public static final int common_dialog_type2_des = 2131296302;
        public static final int common_dialog_type2_go = 2131296303;
        public static final int common_dialog_type2_icon = 2131296298;
        public static final int common_dialog_type2_image = 2131296305;
        public static final int common_dialog_type2_ll = 2131296297;
        public static final int common_dialog_type2_title = 2131296301;
        public static final int common_dialog_type3_AD_1 = 2131296311;
        public static final int common_dialog_type3_AD_2 = 2131296315;
        public static final int common_dialog_type3_AD_3 = 2131296324;
        public static final int common_dialog_type3_AD_4 = 2131296325;
        public static final int common_dialog_type3_AD_5 = 2131296321;
        public static final int common_dialog_type3_cancel = 2131296322;
        public static final int common_dialog_type3_click = 2131296323;
        public static final int common_dialog_type3_content_view = 2131296319;
        public static final int common_dialog_type3_corner_icon = 2131296314;
        public static final int common_dialog_type3_des = 2131296317;
        public static final int common_dialog_type3_go = 2131296318;
        public static final int common_dialog_type3_icon = 2131296313;
        public static final int common_dialog_type3_image = 2131296320;
        public static final int common_dialog_type3_ll = 2131296312;
        public static final int common_dialog_type3_title = 2131296316;
        public static final int common_dialog_type4_AD_2 = 2131296332;
        public static final int common_dialog_type4_AD_3 = 2131296338;
        public static final int common_dialog_type4_AD_4 = 2131296339;
        public static final int common_dialog_type4_AD_5 = 2131296328;
        public static final int common_dialog_type4_cancel = 2131296336;
        public static final int common_dialog_type4_click = 2131296337;
        public static final int common_dialog_type4_content_view = 2131296326;
        public static final int common_dialog_type4_corner_icon = 2131296331;
        public static final int common_dialog_type4_des = 2131296334;
        public static final int common_dialog_type4_go = 2131296335;
        public static final int common_dialog_type4_icon = 2131296330;
        public static final int common_dialog_type4_image = 2131296327;
        public static final int common_dialog_type4_ll = 2131296329;
        public static final int common_dialog_type4_title = 2131296333;
        /**
         * The downward group has drop and win members and no AD_n entries. The upward group below
         * has AD_1 to AD_5 plus image_close and nope. The two groups differ in shape, so id
         * lookups cannot be shared between them one for one.
         */
        public static final int common_downward_click = 2131296347;
        public static final int common_downward_close = 2131296342;
        public static final int common_downward_corner_icon = 2131296344;
        public static final int common_downward_des = 2131296346;
        public static final int common_downward_drop = 2131296349;
        public static final int common_downward_icon = 2131296343;
        public static final int common_downward_image = 2131296348;
        public static final int common_downward_title = 2131296345;
        public static final int common_downward_win = 2131296350;
        public static final int common_upward_AD_1 = 2131296361;
        public static final int common_upward_AD_2 = 2131296356;
        public static final int common_upward_AD_3 = 2131296365;
        public static final int common_upward_AD_4 = 2131296366;
        public static final int common_upward_AD_5 = 2131296353;
        public static final int common_upward_button_ll = 2131296362;
        public static final int common_upward_click = 2131296364;
        public static final int common_upward_close = 2131296360;
        public static final int common_upward_corner_icon = 2131296355;
        public static final int common_upward_des = 2131296358;
        public static final int common_upward_go = 2131296359;
        public static final int common_upward_icon = 2131296354;
        public static final int common_upward_image = 2131296351;
        public static final int common_upward_image_close = 2131296352;
        public static final int common_upward_nope = 2131296363;
        public static final int common_upward_title = 2131296357;
        public static final int common_wind_main_tc = 2131296340;
        public static final int content_parent = 2131296341;
        /**
         * The entries from control through time_current use short generic names. A new id with a
         * name such as play, next or time would collide with them, and Java rejects a second field
         * with the same name in the same class.
         */
        public static final int control = 2131296383;
        public static final int entire = 2131296265;
        public static final int ffwd = 2131296375;
        public static final int fit = 2131296257;
        public static final int fixed_height = 2131296258;
        public static final int fixed_width = 2131296259;
        /**
         * Several branded groups in this class do not have matching member sets. football_type1
         * has close and image, football_type3 has click, and only type1 has a wn_native_layout
         * entry. Check the exact names before reusing code across groups.
         */
        public static final int football_type1_close = 2131296388;
        public static final int football_type1_des = 2131296386;
        public static final int football_type1_icon = 2131296384;
        public static final int football_type1_image = 2131296387;
        public static final int football_type1_title = 2131296385;
        public static final int football_type1_wn_native_layout = 2131296389;
        public static final int football_type3_click = 2131296393;
        public static final int football_type3_des = 2131296392;
        public static final int football_type3_icon = 2131296390;
        public static final int football_type3_title = 2131296391;
        public static final int funny_video_click = 2131296403;
        public static final int funny_video_des = 2131296404;
        public static final int funny_video_icon = 2131296401;
        public static final int funny_video_title = 2131296402;
        public static final int funny_video_wn_native_rl = 2131296405;
        public static final int go_batterty_click = 2131296410;
        public static final int go_batterty_des_tv = 2131296409;
        public static final int go_batterty_icon = 2131296407;
        public static final int go_batterty_image = 2131296406;
        public static final int go_batterty_title = 2131296408;
        public static final int go_batterty_wn_native_layout = 2131296411;
        public static final int imo_click = 2131296418;
        public static final int imo_close = 2131296417;
        public static final int imo_des_ll = 2131296414;
        public static final int imo_des_tv = 2131296415;
        public static final int imo_icon = 2131296412;
        public static final int imo_image = 2131296416;
        public static final int imo_title = 2131296413;
        public static final int imo_wn_native_layout = 2131296419;
        public static final int interstitial_imageview = 2131296420;
        public static final int interstitial_img = 2131296421;
        public static final int interstitial_webview = 2131296422;
        public static final int item_touch_helper_previous_elevation = 2131296256;
        public static final int jiji_des = 2131296436;
        public static final int jiji_icon = 2131296437;
        public static final int jiji_title = 2131296435;
        public static final int jiji_win_native_rl = 2131296438;
        public static final int main_content = 2131296450;
        public static final int mediacontroller_progress = 2131296378;
        public static final int more = 2131296453;
        public static final int native_layout = 2131296270;
        public static final int native_parent_ll = 2131296269;
        public static final int next = 2131296376;
        public static final int play = 2131296374;
        public static final int pop_layout = 2131296280;
        public static final int prev = 2131296372;
        public static final int progressbar = 2131296454;
        public static final int refresh = 2131296452;
        public static final int rew = 2131296373;
        public static final int self_banner_close = 2131296449;
        public static final int self_banner_parent_fl = 2131296447;
        public static final int self_banner_tv = 2131296448;
        public static final int shutter = 2131296381;
        /**
         * Sorting by text puts size_320x50 after size_320x200, even though 50 is the smallest
         * number. Its value, 2131296262, is also the largest of the three.
         */
        public static final int size_320x100 = 2131296260;
        public static final int size_320x200 = 2131296261;
        public static final int size_320x50 = 2131296262;
        public static final int subtitles = 2131296382;
        public static final int time = 2131296379;
        public static final int time_current = 2131296377;
        public static final int top_content_view = 2131296272;
        public static final int tuko_type1_click = 2131296458;
        public static final int tuko_type1_des = 2131296457;
        public static final int tuko_type1_icon = 2131296455;
        public static final int tuko_type1_title = 2131296456;
        public static final int tuko_type2_click = 2131296462;
        public static final int tuko_type2_close = 2131296463;
        public static final int tuko_type2_des = 2131296461;
        public static final int tuko_type2_image = 2131296459;
        public static final int tuko_type2_title = 2131296460;
        public static final int tuko_type2_wn_native_layout = 2131296464;
        /**
         * This entry's prefix is uc2, while the rest of its group uses uc_type2. A search on the
         * uc_type2 prefix will not find it.
         */
        public static final int uc2_type2_wn_native_rl = 2131296475;
        public static final int uc_type2_click = 2131296474;
        public static final int uc_type2_close = 2131296471;
        public static final int uc_type2_des = 2131296473;
        public static final int uc_type2_title = 2131296472;
        public static final int video_frame = 2131296380;
        public static final int webview = 2131296423;
        public static final int xender_type2_bt = 2131296480;
        public static final int xender_type2_close = 2131296481;
        public static final int xender_type2_des = 2131296479;
        public static final int xender_type2_icon = 2131296477;
        public static final int xender_type2_image = 2131296476;
        public static final int xender_type2_title = 2131296478;
        public static final int xender_type2_wn_native_layout = 2131296482;
        public static final int yen_type1_click = 2131296485;
        public static final int yen_type1_icon = 2131296483;
        public static final int yen_type1_title = 2131296484;
        public static final int yen_type2_click = 2131296489;
        public static final int yen_type2_close = 2131296490;
        public static final int yen_type2_des = 2131296488;
        public static final int yen_type2_image = 2131296486;
        public static final int yen_type2_title = 2131296487;
        public static final int yen_type2_wn_native_layout = 2131296491;
    }

    /**
     * Many screens come as up to three layouts with a shared prefix, ending in _activity_main,
     * _real_layout or _wind_main. Not every prefix has all three. jiji has real_layout and
     * wind_main but no activity_main, tuko_type1 and yen_type1 have only real_layout, and
     * football_type3 has only real_layout. A caller cannot count on one layout of each kind for a
     * given prefix.
     */
    public static final class Layouts {
        public static final int activity_welcome = 2130968578;
        public static final int ad_common = 2130968579;
        public static final int ad_funny_video = 2130968580;
        public static final int ad_gp = 2130968581;
        public static final int banner_down_wind_main = 2130968582;
        public static final int banner_up_wind_main = 2130968583;
        public static final int chrom_wind_main = 2130968584;
        public static final int chrome_real_layout = 2130968585;
        /**
         * This and the next five entries belong to the common_dialog screens. Four real_layout
         * variants, type1 to type4, match the four id groups of the same name in Ids.
         */
        public static final int common_dialog_activity_main = 2130968586;
        public static final int common_dialog_type1_real_layout = 2130968587;
        public static final int common_dialog_type2_real_layout = 2130968588;
        public static final int common_dialog_type3_real_layout = 2130968589;
        public static final int common_dialog_type4_real_layout = 2130968590;
        public static final int common_dialog_wind_main = 2130968591;
        public static final int common_downward_real_layout = 2130968592;
        public static final int common_downward_wind_main = 2130968593;
        public static final int common_upward_activity_main = 2130968594;
        public static final int common_upward_real_layout = 2130968595;
        public static final int exo_playback_control_view = 2130968598;
        public static final int exo_simple_player_view = 2130968599;
        public static final int football_type1_activity_main = 2130968600;
        public static final int football_type1_real_layout = 2130968601;
        public static final int football_type1_wind_main = 2130968602;
        public static final int football_type3_real_layout = 2130968603;
        /**
         * This real_layout and the funny_vodeo_wind_main entry below differ in spelling, so a
         * search on one prefix misses the other.
         */
        public static final int funny_video_real_layout = 2130968606;
        public static final int funny_vodeo_wind_main = 2130968607;
        public static final int go_batterty_activity_main = 2130968608;
        public static final int go_batterty_real_layout = 2130968609;
        public static final int go_batterty_wind_main = 2130968610;
        public static final int google_clean_native_content_ad_view = 2130968611;
        public static final int google_native_app_install_ad_view = 2130968612;
        public static final int google_native_content_ad_view = 2130968613;
        public static final int imo_activity_main = 2130968614;
        public static final int imo_real_layout = 2130968615;
        public static final int imo_wind_main = 2130968616;
        public static final int interstitial_ad = 2130968617;
        public static final int jiji_real_layout = 2130968623;
        public static final int jiji_wind_main = 2130968624;
        public static final int self_banner_wind_main = 2130968628;
        public static final int tad_web_activity = 2130968629;
        public static final int tuko_type1_real_layout = 2130968630;
        public static final int tuko_type2_activity_main = 2130968631;
        public static final int tuko_type2_real_layout = 2130968632;
        public static final int tuko_type2_wind_main = 2130968633;
        public static final int uc_type1_activity_main = 2130968634;
        public static final int uc_type1_real_layout = 2130968635;
        public static final int uc_type1_wind_main = 2130968636;
        public static final int uc_type2_real_layout = 2130968637;
        public static final int uc_type2_wind_main = 2130968638;
        public static final int xender_type2_activity_main = 2130968639;
        public static final int xender_type2_real_layout = 2130968640;
        public static final int xender_type2_wind_main = 2130968641;
        public static final int yen_type1_real_layout = 2130968642;
        public static final int yen_type2_activity_main = 2130968643;
        public static final int yen_type2_real_layout = 2130968644;
        public static final int yen_type2_wind_main = 2130968645;
    }

    /**
     * AD and Ad are two separate constants (2131099666 and 2131099667) because Java names are
     * case-sensitive. Changing the case of a reference silently switches to the other string.
     */
    public static final class Strings {
        public static final int AD = 2131099666;
        public static final int Ad = 2131099667;
        public static final int Cancel = 2131099668;
        public static final int DOWNLOAD = 2131099669;
        public static final int NO = 2131099670;
        public static final int Open = 2131099671;
        public static final int YES = 2131099672;
        public static final int ad_funny_video = 2131099673;
        public static final int app_name = 2131099656;
        public static final int click = 2131099674;
        /**
         * There are seven exo_controls description strings: the six that match drawables in
         * Drawables, plus stop, which has no drawable.
         */
        public static final int exo_controls_fastforward_description = 2131099649;
        public static final int exo_controls_next_description = 2131099650;
        public static final int exo_controls_pause_description = 2131099651;
        public static final int exo_controls_play_description = 2131099652;
        public static final int exo_controls_previous_description = 2131099653;
        public static final int exo_controls_rewind_description = 2131099654;
        public static final int exo_controls_stop_description = 2131099655;
        public static final int install = 2131099675;
        public static final int install_funny_video = 2131099676;
        public static final int learn_more = 2131099677;
        /**
         * The request_* entries come in sets per ad source, such as banner, interstitial, native,
         * complete and timeout. The two sources do not match exactly: only one has a
         * native_content entry and a native_complete entry.
         */
        public static final int request_fb_banner = 2131099679;
        public static final int request_fb_complete = 2131099680;
        public static final int request_fb_interstitial = 2131099681;
        public static final int request_fb_native = 2131099682;
        public static final int request_fb_native_timeout = 2131099683;
        public static final int request_google_banner = 2131099684;
        public static final int request_google_interstitial = 2131099685;
        public static final int request_google_native = 2131099686;
        public static final int request_google_native_complete = 2131099687;
        public static final int request_google_native_content = 2131099688;
        public static final int request_google_native_timeout = 2131099689;
        public static final int request_self_toast = 2131099690;
        public static final int valid_url = 2131099691;
        public static final int visit_now = 2131099692;
        public static final int visit_site = 2131099693;
    }

    /**
     * These are ids, not sizes or durations. The actual numbers live in the resources the ids
     * point to and are read at run time, so changing those resources does not require changing
     * these constants.
     */
    public static final class Dimens {
        public static final int ad_enter_duration = 2131361792;
        public static final int ad_exit_duration = 2131361793;
        public static final int large_corner = 2131361795;
        public static final int middle_corner = 2131361796;
        public static final int normal_corner = 2131361797;
    }

    /**
     * Each int[] lists the attribute ids for one custom view, and each int named Array_attr gives
     * that attribute's position in that array. Array initializers are not constant expressions, so
     * the arrays are built when Styleable is initialized and are not inlined into callers the way
     * the index ints are. The final modifier fixes only the reference, so every reader shares one
     * array whose elements must not be written. Every index constant here falls inside its array's
     * length.
     */
    public static final class Styleable {
        /**
         * The single id here, 2130771969, also appears in SimpleExoPlayerView, where it sits at
         * index 1 instead of 0. The right index depends on the array, so use the constant whose
         * prefix matches the array you passed.
         */
        public static final int[] AspectRatioFrameLayout = new int[]{
                2130771969
        };
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        /**
         * These arrays hold one element each, so their only index constant is 0.
         */
        public static final int[] CircleImageView = new int[]{
                2130771975
        };
        public static final int CircleImageView_radius = 0;
        /**
         * GifTextureView and GifView each list two ids. Index 0 and index 1 refer to different ids
         * in the two arrays, so their index constants cannot be swapped even though the positions
         * are equal.
         */
        public static final int[] GifTextureView = new int[]{
                2130771976,
                2130771977};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{
                2130771978,
                2130771979};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        /**
         * The same three ids appear in SimpleExoPlayerView, but there 2130771969 sits between the
         * first and second of them and shifts them. As a worked case, rewind_increment is index 1
         * here and index 2 in SimpleExoPlayerView, and show_timeout is 2 here and 3 there.
         */
        public static final int[] PlaybackControlView = new int[]{
                2130771968,
                2130771970,
                2130771971};
        public static final int PlaybackControlView_fastforward_increment = 0;
        public static final int PlaybackControlView_rewind_increment = 1;
        public static final int PlaybackControlView_show_timeout = 2;
        /**
         * Platform attributes from android.R.attr take positions 0 and 1, and the module's own ids
         * follow from position 2. The android_ part of the matching index names marks the platform
         * entries.
         */
        public static final int[] RecyclerView = new int[]{
                android.R.attr.orientation,
                android.R.attr.descendantFocusability,
                2130771983,
                2130771984,
                2130771985,
                2130771986};
        /**
         * Index constants are declared in name order, not by position. descendantFocusability (1)
         * comes before orientation (0), and reverseLayout (4) comes before spanCount (3).
         * Inserting an id into the array moves every later element, so each index constant after
         * the insertion point must be raised by one.
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        /**
         * The first four ids here are the three PlaybackControlView ids plus the
         * AspectRatioFrameLayout id, merged in order of value. Two further ids take positions 4
         * and 5.
         */
        public static final int[] SimpleExoPlayerView = new int[]{
                2130771968,
                2130771969,
                2130771970,
                2130771971,
                2130771987,
                2130771988
        };
        /**
         * In this array, name order and index order are the same, running from 0 to 5. That is why
         * the resize_mode constant here (1) differs from the AspectRatioFrameLayout one (0), even
         * though both refer to the same id.
         */
        public static final int SimpleExoPlayerView_fastforward_increment = 0;
        public static final int SimpleExoPlayerView_resize_mode = 1;
        public static final int SimpleExoPlayerView_rewind_increment = 2;
        public static final int SimpleExoPlayerView_show_timeout = 3;
        public static final int SimpleExoPlayerView_use_controller = 4;
        public static final int SimpleExoPlayerView_use_texture_view = 5;
        /**
         * Two attributes: placementId at position 0 and tadSize at position 1.
         */
        public static final int[] TAdBannerView = new int[]{
                2130771989,
                2130771990
        };
        public static final int TAdBannerView_placementId = 0;
        public static final int TAdBannerView_tadSize = 1;
        /**
         * Three ids at positions 0 to 2.
         */
        public static final int[] TAdEntireView = new int[]{
                2130771991,
                2130771992,
                2130771993
        };
        /**
         * These are declared in reverse of their positions: adh is 2, adw is 1 and entireId is 0.
         * Read the number, not the order of the lines, when you match a constant to an array slot.
         */
        public static final int TAdEntireView_adh = 2;
        public static final int TAdEntireView_adw = 1;
        public static final int TAdEntireView_entireId = 0;
        /**
         * TAdNativeCleanAttr and TAdNativeView each hold a single id, so matchParent and layoutID
         * are both index 0, but within different arrays.
         */
        public static final int[] TAdNativeCleanAttr = new int[]{
                2130771994
        };
        public static final int TAdNativeCleanAttr_matchParent = 0;
        public static final int[] TAdNativeView = new int[]{
                2130771995
        };
        public static final int TAdNativeView_layoutID = 0;
    }
}
