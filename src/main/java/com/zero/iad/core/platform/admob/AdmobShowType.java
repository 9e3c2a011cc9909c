/*
 * Holds one value per AdMob native format: app install or content.
 */
package com.zero.iad.core.platform.admob;

/**
 * Which AdMob native format a TAdNativeInfo holds.
 */
public enum AdmobShowType {
    ADMOB_AD_TYPE_FOR_INSTALL,
    ADMOB_AD_TYPE_FOR_CONTENT
}
