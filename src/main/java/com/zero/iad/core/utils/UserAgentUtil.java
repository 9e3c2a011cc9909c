/*
 * Caches the device's default WebView user agent in a static field, filling it lazily on first
 * use. getUserAgent returns the cached value only when isValidUserAgent accepts it, and otherwise
 * an empty string. Errors from the WebView are logged rather than thrown.
 */
package com.zero.iad.core.utils;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.common.core.AppContextProvider;

/**
 * 获取实际设备的 UserAgent
 */
public class UserAgentUtil {

    private static String userAgent = "";

    /**
     * Reads the agent only while the cache is empty, so later calls do nothing once a value is
     * stored; a failed read leaves it empty for the next attempt.
     */
    public static void initUserAgent() {
        try {
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = WebSettings.getDefaultUserAgent(AppContextProvider.getContext());
                Logger.getInstance().debug("UserAgentUtil", "UserAgentUtil init");
                Logger.getInstance().debug("UserAgentUtil", "UserAgentUtil get ua:=" + userAgent);
            }
        } catch (Exception e) {
            Logger.getInstance().error("UserAgentUtil", "UserAgentUtil init is error , error infor is :=" + e.getMessage());
        }

    }

    public static String getUserAgent() {
        try {
            if (isValidUserAgent()) {
                Logger.getInstance().debug("UserAgentUtil", "UserAgentUtil ua:=" + userAgent);
                return userAgent;
            } else {
                Logger.getInstance().debug("UserAgentUtil", "UserAgentUtil ua is empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().error("UserAgentUtil", "UserAgentUtil getUserAgent is error , error infor is :=" + e.getMessage());
        }

        return "";
    }

    /**
     * Initialises on demand, then rejects agents containing "windows NT", "Macintosh" or "Dalvik",
     * so a desktop or non-WebView agent is never handed out.
     */
    private static boolean isValidUserAgent() {
        try {
            if (TextUtils.isEmpty(userAgent)) {
                initUserAgent();
            }
            if (!userAgent.contains("windows NT") && !userAgent.contains("Macintosh") && !userAgent.contains("Dalvik")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().error("UserAgentUtil", "UserAgentUtil checkAgent is error , error infor is :=" + e.getMessage());
        }

        return false;
    }

}
