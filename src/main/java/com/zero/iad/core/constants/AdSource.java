/*
 * JsonUtil maps every unknown or null server source to AD_SELF.
 */
package com.zero.iad.core.constants;

/**
 * Where an ad item comes from.
 */
public enum AdSource {
    AD_SELF,
    AD_FAN,
    AD_ADMOB,
    AD_ADMOB_APP_INSTALL,
    AD_ADMOB_CONTENT
}
