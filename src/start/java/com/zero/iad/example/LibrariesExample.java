/*
 * Takes each ad format through the same cycle, one after another in a single test that shares one
 * AdServer and the Robolectric application. Each cycle creates the ad, calls setAdRequest and
 * loadAd, gives it two seconds or more of main-looper time, and prints what the listener heard and
 * what reached the screen. The AdShowUtil window is found through the shadow WindowManager. The
 * run ends by printing how many impression and ad requests the server counted.
 */
package com.zero.iad.example;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.core.stormui.data.AdStyle;
import com.android.core.stormui.impl.AdCallback;
import com.android.core.stormui.utils.AdShowUtil;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ad.TAdEntireView;
import com.zero.iad.core.ad.TAdInterstitial;
import com.zero.iad.core.ad.TAdNative;
import com.zero.iad.core.ad.TAdsNativeGroup;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.config.ServerManager;
import com.zero.iad.core.impl.TAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK and stormui as a caller uses them, under Robolectric against the ad server stand-in:
 * one banner, interstitial, native ad, native group and splash, and one native window through
 * AdShowUtil. Prints what reaches each listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LibrariesExample {

    /**
     * Every ad object and the AdShowUtil call get this application as their context, so started
     * activities can be read back from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        AdServer server = new AdServer().start();
        server.routeHttp();
        ServerManager.setAppModle(ServerManager.TEST);

        TAdBannerView banner = new TAdBannerView(app, "example_banner", 0);
        banner.setAdRequest(request("banner"));
        banner.loadAd();
        // Robolectric runs main-looper work only when it is idled, so without run the callbacks
        // posted back after a load would never fire here.
        run(2000);
        System.out.println("banner: children shown " + banner.getChildCount());

        TAdInterstitial interstitial = new TAdInterstitial(app, "example_interstitial");
        interstitial.setAdRequest(request("interstitial"));
        interstitial.loadAd();
        run(2000);
        // The interstitial is read from the shadow application's queue of started intents.
        // getNextStartedActivity also removes the intent it returns, and null means nothing was
        // started.
        Intent shown = shadowOf(app).getNextStartedActivity();
        System.out.println("interstitial: started " + (shown == null ? "nothing" : shown.getComponent().getShortClassName()));

        TAdNative nativeAd = new TAdNative(app, "example_native");
        nativeAd.setAdRequest(request("native"));
        nativeAd.loadAd();
        run(2000);

        TAdsNativeGroup group = new TAdsNativeGroup(app, "example_group", 3);
        group.setAdRequest(request("native group"));
        group.loadAd();
        run(2000);

        TAdEntireView splash = new TAdEntireView(app, "example_splash", 720, 1280);
        splash.setAdRequest(request("splash"));
        splash.loadAd();
        run(2000);
        System.out.println("splash: children shown " + splash.getChildCount());

        // AdShowUtil reports through AdCallback instead of TAdListener, so this window gets its
        // own printing callback.
        new AdShowUtil().showAd(new AdStyle(), app, Configuration.ORIENTATION_PORTRAIT, "9001", "example_window", new AdCallback() {
            @Override
            public void onAdShow() {
                System.out.println("native window: shown");
            }

            @Override
            public void onAdClose() {
                System.out.println("native window: closed");
            }

            @Override
            public void onAdError(int code) {
                System.out.println("native window: error " + code);
            }

            @Override
            public void onClickIntercept(String url) {
                System.out.println("native window: click " + url);
            }
        });
        run(3000);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // ShadowWindowManagerImpl keeps every view added to the WindowManager, so floating windows
        // that belong to no activity can still be walked for their texts.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            printTexts("native window", window);
        }
        // hits counts what the server received on one path, so these totals add up every format
        // above.
        System.out.println("ad server: impressions " + server.hits(AdServer.IMP_PATH)
                + ", ad requests " + server.hits(AdServer.AD_PATH));
        server.stop();
    }

    private static TAdRequest request(final String name) {
        // Builds one request per format. The listener starts each line with the format's name so
        // that lines in the shared output can be told apart.
        return new TAdRequest.TAdRequestBuild().setScheduleTime(30000).setListener(new TAdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println(name + ": loaded");
            }

            @Override
            public void onAdLoaded(TAdNativeInfo info) {
                System.out.println(name + ": loaded " + describe(info));
            }

            @Override
            public void onAdLoaded(List<TAdNativeInfo> infos) {
                for (TAdNativeInfo info : infos) {
                    System.out.println(name + ": loaded " + describe(info));
                }
            }

            @Override
            public void onAdShow() {
                System.out.println(name + ": shown");
            }

            @Override
            public void onAdClosed() {
                System.out.println(name + ": closed");
            }

            @Override
            public void onError(TAdError error) {
                System.out.println(name + ": error " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onTimeOut() {
                System.out.println(name + ": timed out");
            }
        }).build();
    }

    /**
     * Joins id, title and description. A null field prints as the word null through string
     * joining.
     */
    private static String describe(TAdNativeInfo info) {
        return "id " + info.getAdId() + ", title \"" + info.getTitle() + "\", text \"" + info.getDescription() + "\"";
    }

    /**
     * Unlike the walk in NotesStart, this one does not check visibility, so texts inside hidden
     * views are printed too.
     */
    private static void printTexts(String name, View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(name + ": text \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(name, group.getChildAt(i));
            }
        }
    }

    /** Runs the main looper for about this long, so that answers from the server land. */
    private static void run(long millis) throws InterruptedException {
        // millis is rounded up to a multiple of 50, so 2000 gives 40 rounds and 2010 gives 41.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
