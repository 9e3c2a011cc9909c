/*
 * Lists the attribute ids of each styleable group in an int array, with one index constant per
 * attribute giving its position in that array. Each array holds its ids in ascending order, and an
 * index is only meaningful with its own array.
 */
package com.cyrenex.notes;

/**
 * Styleable attribute ids and their indices.
 */

public final class ResourceIds {

  public static final class StyleableIds {

    /**
     * AdsAttrs_adSize 0 selects the first id, adSizes 1 the second and adUnitId 2 the third.
     */
    public static final int[] AdsAttrs = { 0x7f010004, 0x7f010005, 0x7f010006 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;

    public static final int[] AspectRatioFrameLayout = { 0x7f010001 };
    public static final int AspectRatioFrameLayout_resize_mode = 0;

    /**
     * Single-entry arrays have their only index at 0.
     */
    public static final int[] CircleImageView = { 0x7f010007 };
    public static final int CircleImageView_radius = 0;

    public static final int[] GifTextureView = { 0x7f010008, 0x7f010009 };
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;

    public static final int[] GifView = { 0x7f01000a, 0x7f01000b };
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;

    public static final int[] LineHeightEditText = { 0x7f01000c, 0x7f01000d, 0x7f01000e };
    public static final int LineHeightEditText_cursorColor = 0;
    public static final int LineHeightEditText_cursorHeight = 1;
    public static final int LineHeightEditText_cursorWidth = 2;

    /**
     * The same id can sit at different positions in different arrays: rewind_increment is 1 here
     * but 2 in SimpleExoPlayerView, where resize_mode's id comes before it.
     */
    public static final int[] PlaybackControlView = { 0x7f010000, 0x7f010002, 0x7f010003 };
    public static final int PlaybackControlView_fastforward_increment = 0;
    public static final int PlaybackControlView_rewind_increment = 1;
    public static final int PlaybackControlView_show_timeout = 2;

    /**
     * Index constants are listed by name, not by position: orientation is 0,
     * descendantFocusability 1, layoutManager 2, spanCount 3, reverseLayout 4 and stackFromEnd 5.
     */
    public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;

    /**
     * Holds every id of the PlaybackControlView array and the AspectRatioFrameLayout array plus
     * two more, so resize_mode is 1 here but 0 in AspectRatioFrameLayout.
     */
    public static final int[] SimpleExoPlayerView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010013, 0x7f010014 };
    public static final int SimpleExoPlayerView_fastforward_increment = 0;
    public static final int SimpleExoPlayerView_resize_mode = 1;
    public static final int SimpleExoPlayerView_rewind_increment = 2;
    public static final int SimpleExoPlayerView_show_timeout = 3;
    public static final int SimpleExoPlayerView_use_controller = 4;
    public static final int SimpleExoPlayerView_use_texture_view = 5;

    public static final int[] TAdBannerView = { 0x7f010015, 0x7f010016 };
    public static final int TAdBannerView_placementId = 0;
    public static final int TAdBannerView_tadSize = 1;

    /**
     * Indexes follow array order: entireId 0, adw 1, adh 2.
     */
    public static final int[] TAdEntireView = { 0x7f010017, 0x7f010018, 0x7f010019 };
    public static final int TAdEntireView_entireId = 0;
    public static final int TAdEntireView_adw = 1;
    public static final int TAdEntireView_adh = 2;

    public static final int[] TAdNativeCleanAttr = { 0x7f01001a };
    public static final int TAdNativeCleanAttr_matchParent = 0;

    public static final int[] TAdNativeView = { 0x7f01001b };
    public static final int TAdNativeView_layoutID = 0;
  }
}
