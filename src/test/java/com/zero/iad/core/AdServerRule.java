/*
 * Wraps each test in a running AdServer so ad requests from the SDK reach it instead of the
 * network. Tests read request counts through hits and change the server's behaviour, such as its
 * delay, through server(). The static await polls the main looper for a condition, and Listener
 * keeps what an ad's callbacks reported so a test can wait on those fields.
 */
package com.zero.iad.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.config.ServerManager;
import com.zero.iad.core.impl.TAdListener;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.concurrent.Callable;

import adserver.AdServer;

/**
 * Starts the ad server stand-in for a test, routes plain http to it through the JVM's proxy
 * properties and puts the SDK on its TEST host; undoes all three afterwards.
 */
public class AdServerRule extends ExternalResource {

    private AdServer server;

    @Override
    protected void before() throws Throwable {
        server = new AdServer().start();
        server.routeHttp();
        // The server must be routed before the SDK is switched, so no TEST request is sent while
        // plain http still goes elsewhere.
        ServerManager.setAppModle(ServerManager.TEST);
    }

    @Override
    protected void after() {
        server.stop();
        // Clearing both properties stops later tests from sending http to a server that has
        // stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        ServerManager.setAppModle(ServerManager.APP_RELEASE);
    }

    public AdServer server() {
        return server;
    }

    public int hits(String path) {
        return server.hits(path);
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs only tasks that are already due, without moving the clock, so delayed
            // posts do not run here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Records what an ad reports.
     */
    public static class Listener extends TAdListener {
        /**
         * The fields are volatile so that a test thread polling them sees writes made by callbacks
         * on another thread.
         */
        public volatile boolean loaded;
        public volatile TAdNativeInfo nativeInfo;
        public volatile List<TAdNativeInfo> nativeInfos;
        public volatile TAdError error;
        /**
         * The counters start at zero and rise by one on each callback.
         */
        public volatile int shows;
        public volatile int clicks;
        public volatile int closes;
        public volatile int timeouts;

        @Override
        public void onAdLoaded() {
            loaded = true;
        }

        @Override
        public void onAdLoaded(TAdNativeInfo info) {
            loaded = true;
            nativeInfo = info;
        }

        @Override
        public void onAdLoaded(List<TAdNativeInfo> list) {
            loaded = true;
            nativeInfos = list;
        }

        @Override
        public void onAdShow() {
            shows++;
        }

        @Override
        public void onAdClicked() {
            clicks++;
        }

        @Override
        public void onAdClosed() {
            closes++;
        }

        @Override
        public void onError(TAdError error) {
            this.error = error;
        }

        @Override
        public void onTimeOut() {
            timeouts++;
        }
    }
}
