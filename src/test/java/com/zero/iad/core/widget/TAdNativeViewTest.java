/*
 * Loads native ads from the test ad server and binds them into TAdNativeView under Robolectric.
 * load() requests one ad for a placement and polls until the listener holds its TAdNativeInfo. The
 * first test builds a layout of title, text and image and registers it and its views with one ad.
 * It then waits for the image and expects the layout as child 0 and an ad-choices ImageView with a
 * drawable as child 1. The second test binds one icon view to two ads in turn, while the first
 * ad's icon is still queued on the main thread, and expects the second ad's icon to stay.
 */
package com.zero.iad.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.TAdNative;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.utils.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class TAdNativeViewTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The request and its answer do not complete within this call, so the helper blocks in
     * AdServerRule.await until the listener has received the native info.
     */
    private TAdNativeInfo load(String placementId) throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdNative ad = new TAdNative(app, placementId);
        ad.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        ad.loadAd();
        AdServerRule.await(() -> listener.nativeInfo != null);
        return listener.nativeInfo;
    }

    @Test
    public void showsTitleTextImageAndAdChoicesOfALoadedNativeAd() throws Exception {
        // The "self" preference is set before the load, which is what makes the ad-choices view at
        // child 1 appear.
        SharedPrefsUtil.getSharedPrefs().putInt("self", 1);
        TAdNativeInfo info = load("native_self");

        LinearLayout layout = new LinearLayout(app);
        TextView title = new TextView(app);
        TextView text = new TextView(app);
        GifImageView image = new GifImageView(app);
        layout.addView(title);
        layout.addView(text);
        layout.addView(image);
        title.setText(info.getTitle());
        text.setText(info.getDescription());

        TAdNativeView nativeView = new TAdNativeView(app);
        nativeView.addNativeAdView(layout, info);
        nativeView.setHeadlineView(title);
        nativeView.setBodyView(text);
        nativeView.setImageView(image, info);
        // The image arrives asynchronously; the assertions below need it set.
        AdServerRule.await(() -> image.getDrawable() != null);

        // addNativeAdView places the given layout as the first child of the native view.
        assertSame(layout, nativeView.getChildAt(0));
        // The test server names each title "Ad <ad id> of <slot id>", for example "Ad ad1 of
        // native_self", so only the ending is fixed.
        assertTrue(title.getText().toString().endsWith("of native_self"));
        assertTrue(text.getText().length() > 0);
        // the ad-choices mark the "self" flag asks for, drawn over the ad
        ImageView adChoices = (ImageView) nativeView.getChildAt(1);
        assertNotNull(adChoices.getDrawable());
    }

    @Test
    public void iconViewTakenByTheNextAdKeepsThatAdsIcon() throws Exception {
        TAdNativeInfo first = load("native_self");
        // The second placement name contains "admob", so the test server answers it with source
        // "admob" instead of "self".
        TAdNativeInfo next = load("admob_native");
        LinearLayout layout = new LinearLayout(app);
        GifImageView icon = new GifImageView(app);
        layout.addView(icon);
        TAdNativeView nativeView = new TAdNativeView(app);
        nativeView.addNativeAdView(layout, first);
        // Runs whatever the first binding posted to the main thread before the icon is requested.
        shadowOf(Looper.getMainLooper()).idle();
        nativeView.setIconView(icon, first);
        // the first ad's icon has arrived and waits for the main thread when the layout takes the next ad
        long end = System.currentTimeMillis() + 10000;
        // Waits until something is queued on the main looper, taken to be the first icon's result,
        // for at most 10 seconds; after that the test goes on either way.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        nativeView.addNativeAdView(layout, next);
        nativeView.setIconView(icon, next);
        // Only now does the queued result for the first ad run, after the view has been bound to
        // the next ad.
        shadowOf(Looper.getMainLooper()).idle();
        // The server saw the icon path only once over both loads and both bindings.
        assertEquals(1, adServer.hits(AdServer.ICON_PATH));
        // The same drawable object as the next ad's icon, so the first ad's late result did not
        // replace it.
        assertSame(next.getIcon().getIconDrawable(), icon.getDrawable());
    }
}
