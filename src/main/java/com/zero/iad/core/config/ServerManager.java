/*
 * Holds a process-wide app mode and maps it to the ad server base URL. setAppModle stores any int.
 * getServerUrl switches on it to pick the test, debug or port-90 variants. It falls back to the
 * HTTPS release URL for APP_RELEASE and for any unlisted value, such as 5.
 */
package com.zero.iad.core.config;

public class ServerManager {
    public static final int TEST_90 = 4;
    public static final int TEST = 1;
    public static final int APP_RELEASE = 0;
    public static final int DEBUG_90 = 3;
    public static final int DEBUG = 2;

    /**
     * Starts as APP_RELEASE, so the release URL is used until setAppModle changes it.
     */
    private static int appMode = APP_RELEASE;

    public static int getAppModle() {
        return appMode;
    }

    public static String getServerUrl() {
        String baseUrl = "";
        switch (getAppModle()) {
            case ServerManager.TEST:
                baseUrl = "http://test2.adserver.example/tad/v2";
                break;
            case ServerManager.TEST_90:
                baseUrl = "http://test2.adserver.example:90/tad/v2";
                break;
            case ServerManager.DEBUG:
                baseUrl = "http://dev.adserver.example/tad/v2";
                break;
            case ServerManager.DEBUG_90:
                baseUrl = "http://dev.adserver.example:90/tad/v2";
                break;
            case ServerManager.APP_RELEASE:
            default:
                baseUrl = "https://api.adserver.example/tad/v2";
                break;
        }
        return baseUrl;
    }

    public static void setAppModle(int appModle) {
        ServerManager.appMode = appModle;
    }
}
