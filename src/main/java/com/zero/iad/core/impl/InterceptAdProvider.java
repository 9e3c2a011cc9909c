/*
 * PlatformAdLoader sets the intercept only on items whose source is AD_SELF.
 */
package com.zero.iad.core.impl;

/**
 * A platform that hands clicks to an Intercept.
 */
public interface InterceptAdProvider {
    void setIntercept(Intercept intercept);
}
