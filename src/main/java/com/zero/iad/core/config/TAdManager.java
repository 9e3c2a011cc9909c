/*
 * Holds the SDK's single global AdConfig, built through AdConfigBuilder, and exposes its app ID
 * and debug flag. Only the first init that sets a non-null config takes effect, and that call also
 * builds the broadcast action names. Later init calls are ignored. Before init, getAppid returns
 * "", isDebug returns false and setDebug does nothing.
 */
package com.zero.iad.core.config;

import android.text.TextUtils;

import com.zero.iad.core.constants.AdBroadcastActions;

public final class TAdManager {
    private static AdConfig adConfig;

    public static void init(AdConfig adConfig) {
        // A null argument leaves adConfig null, so a later init can still succeed, but initActions
        // runs on each such call.
        if (TAdManager.adConfig == null) {
            TAdManager.adConfig = adConfig;
            AdBroadcastActions.initActions();
        }
    }

    public static String getAppid() {
        return adConfig != null ? adConfig.appId : "";
    }

    public static boolean isDebug() {
        return adConfig != null ? adConfig.isDebug : false;
    }

    public static void setDebug(boolean debug) {
        if (adConfig != null) {
            // This changes the shared config, so every later isDebug call sees the new value.
            adConfig.isDebug = debug;
        }
    }

    public static final class AdConfig {
        private String appId = "";
        private boolean isDebug = false;

        public AdConfig(AdConfigBuilder builder) {
            this.appId = builder.getAppId();
            this.isDebug = builder.isDebug();
        }
    }

    public static final class AdConfigBuilder {
        private String appId = "";
        private boolean isDebug = false;

        public String getAppId() {
            return appId;
        }

        public AdConfigBuilder setAppId(String appId) {
            // A null or empty ID fails here with RuntimeException. A builder whose setAppId is
            // never called keeps its initial value, and build() accepts it.
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("please enter useful appid");
            }
            this.appId = appId;
            return this;
        }

        public boolean isDebug() {
            return isDebug;
        }

        public AdConfigBuilder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }

    }
}
