/*
 * A fixed set of banner size choices, named by height.
 */
package com.zero.iad.core.bean;

/**
 * Banner sizes a TAdBannerView can ask for.
 */
public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90,
    RECTANGLE_HEIGHT_250
}
