package com.zero.iad.core;

public final class R {

    public static final class attr {
        public static final int adh = 2130771993;
        public static final int adw = 2130771992;
        public static final int entireId = 2130771991;
        public static final int fastforward_increment = 2130771968;
        public static final int freezesAnimation = 2130771978;
        public static final int gifSource = 2130771976;
        public static final int isOpaque = 2130771977;
        public static final int layoutID = 2130771995;
        public static final int layoutManager = 2130771983;
        public static final int loopCount = 2130771979;
        public static final int matchParent = 2130771994;
        public static final int placementId = 2130771989;
        public static final int resize_mode = 2130771969;
        public static final int reverseLayout = 2130771985;
        public static final int rewind_increment = 2130771970;
        public static final int show_timeout = 2130771971;
        public static final int spanCount = 2130771984;
        public static final int stackFromEnd = 2130771986;
        public static final int tadSize = 2130771990;
        public static final int use_controller = 2130771987;
        public static final int use_texture_view = 2130771988;
    }

    public static final class color {
        public static final int transparent = 2131165215;
    }

    public static final class dimen {
        public static final int count_time_view_height = 2131230720;
        public static final int count_time_view_image_margin_start = 2131230721;
        public static final int count_time_view_margin_right = 2131230722;
        public static final int count_time_view_margin_top = 2131230723;
        public static final int count_time_view_text_margin_start = 2131230724;
        public static final int count_time_view_text_size = 2131230725;
        public static final int count_time_view_width = 2131230726;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230729;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230730;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230731;
        public static final int native_ad_icon = 2131230735;
    }

    public static final class drawable {
        public static final int ad_choices = 2130837505;
        public static final int close = 2130837512;
        public static final int delete = 2130837524;
        public static final int exo_controls_fastforward = 2130837528;
        public static final int exo_controls_next = 2130837529;
        public static final int exo_controls_pause = 2130837530;
        public static final int exo_controls_play = 2130837531;
        public static final int exo_controls_previous = 2130837532;
        public static final int exo_controls_rewind = 2130837533;
        public static final int first = 2130837534;
        public static final int more = 2130837543;
        public static final int pg = 2130837546;
        public static final int refresh = 2130837547;
        public static final int skip = 2130837555;
        public static final int view_frame = 2130837562;
        public static final int web_close = 2130837563;
    }

    public static final class id {
        public static final int close = 2131296451;
        public static final int control = 2131296383;
        public static final int ffwd = 2131296375;
        public static final int fit = 2131296257;
        public static final int fixed_height = 2131296258;
        public static final int fixed_width = 2131296259;
        public static final int interstitial_imageview = 2131296420;
        public static final int interstitial_img = 2131296421;
        public static final int interstitial_webview = 2131296422;
        public static final int item_touch_helper_previous_elevation = 2131296256;
        public static final int main_content = 2131296450;
        public static final int mediacontroller_progress = 2131296378;
        public static final int more = 2131296453;
        public static final int next = 2131296376;
        public static final int play = 2131296374;
        public static final int prev = 2131296372;
        public static final int progressbar = 2131296454;
        public static final int refresh = 2131296452;
        public static final int rew = 2131296373;
        public static final int shutter = 2131296381;
        public static final int size_320x100 = 2131296260;
        public static final int size_320x200 = 2131296261;
        public static final int size_320x50 = 2131296262;
        public static final int subtitles = 2131296382;
        public static final int time = 2131296379;
        public static final int time_current = 2131296377;
        public static final int video_frame = 2131296380;
        public static final int webview = 2131296423;
    }

    public static final class layout {
        public static final int exo_playback_control_view = 2130968598;
        public static final int exo_simple_player_view = 2130968599;
        public static final int google_clean_native_content_ad_view = 2130968611;
        public static final int google_native_app_install_ad_view = 2130968612;
        public static final int google_native_content_ad_view = 2130968613;
        public static final int interstitial_ad = 2130968617;
        public static final int tad_web_activity = 2130968629;
    }

    public static final class string {
        public static final int app_name = 2131099656;
        public static final int exo_controls_fastforward_description = 2131099649;
        public static final int exo_controls_next_description = 2131099650;
        public static final int exo_controls_pause_description = 2131099651;
        public static final int exo_controls_play_description = 2131099652;
        public static final int exo_controls_previous_description = 2131099653;
        public static final int exo_controls_rewind_description = 2131099654;
        public static final int exo_controls_stop_description = 2131099655;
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
    }

    public static final class style {
        public static final int ExoMediaButton = 2131427334;
        public static final int ExoMediaButton_FastForward = 2131427335;
        public static final int ExoMediaButton_Next = 2131427336;
        public static final int ExoMediaButton_Previous = 2131427337;
        public static final int ExoMediaButton_Rewind = 2131427338;
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout = new int[]{2130771969};
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int[] GifTextureView = new int[]{2130771976, 2130771977};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{2130771978, 2130771979};
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int[] PlaybackControlView = new int[]{2130771968, 2130771970, 2130771971};
        public static final int PlaybackControlView_fastforward_increment = 0;
        public static final int PlaybackControlView_rewind_increment = 1;
        public static final int PlaybackControlView_show_timeout = 2;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130771983, 2130771984, 2130771985, 2130771986};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SimpleExoPlayerView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771987, 2130771988};
        public static final int SimpleExoPlayerView_fastforward_increment = 0;
        public static final int SimpleExoPlayerView_resize_mode = 1;
        public static final int SimpleExoPlayerView_rewind_increment = 2;
        public static final int SimpleExoPlayerView_show_timeout = 3;
        public static final int SimpleExoPlayerView_use_controller = 4;
        public static final int SimpleExoPlayerView_use_texture_view = 5;
        public static final int[] TAdBannerView = new int[]{2130771989, 2130771990};
        public static final int TAdBannerView_placementId = 0;
        public static final int TAdBannerView_tadSize = 1;
        public static final int[] TAdEntireView = new int[]{2130771991, 2130771992, 2130771993};
        public static final int TAdEntireView_adh = 2;
        public static final int TAdEntireView_adw = 1;
        public static final int TAdEntireView_entireId = 0;
        public static final int[] TAdNativeCleanAttr = new int[]{2130771994};
        public static final int TAdNativeCleanAttr_matchParent = 0;
        public static final int[] TAdNativeView = new int[]{2130771995};
        public static final int TAdNativeView_layoutID = 0;
    }
}
