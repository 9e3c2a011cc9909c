/*
 * Builds a centred overlay card from the ad_common layout for one native ad. It fills the card
 * with the title, description and the icon and picture drawables the caller already has. show
 * inflates and styles the views and wires the cancel button to destroy plus onAdClose. Only when
 * overlay permission is granted does show add the window, register the click views with TAdNative
 * and report onAdShow. destroy removes the window if it was added. windowAdded is the state shared
 * by both methods.
 */
package com.android.core.stormui.adview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.stormui.AppResources;
import com.android.core.stormui.data.AdStyle;
import com.android.core.stormui.impl.AdCallback;
import com.android.core.stormui.impl.AdContainer;
import com.android.core.stormui.log.DebugLog;
import com.android.core.stormui.native_ad.window.BaseBannerAd;
import com.android.core.stormui.utils.AdViewStyler;
import com.android.core.stormui.utils.OverlayPermissionUtil;
import com.zero.iad.core.ad.TAdNative;
import com.zero.iad.core.bean.TAdNativeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 原生广告窗口：标题、描述、图标和大图，按AdStyle设置标签和按钮，取消按钮关闭窗口<br>
 */
public class NativeAdView implements AdContainer {
    private final String logTag = "NativeAdView";

    private final AdStyle adStyle;
    private final Context context;
    private final int orientationMode;
    private final String type;
    private final AdCallback callback;
    private final TAdNative nativeAd;
    private final TAdNativeInfo nativeInfo;
    private final Drawable icon;
    private final Drawable picture;

    private WindowManager windowManager;
    private View rootView;
    /**
     * True only between a successful addView and the matching removal. It keeps destroy from
     * calling removeView on a view the window manager does not hold, which would throw.
     */
    private boolean windowAdded = false;

    public NativeAdView(AdStyle adStyle, Context context, int orientationMode, String type,
                        AdCallback callback, TAdNative nativeAd, TAdNativeInfo nativeInfo,
                        Drawable icon, Drawable picture) {
        this.adStyle = adStyle;
        this.context = context;
        this.orientationMode = orientationMode;
        this.type = type;
        this.callback = callback;
        this.nativeAd = nativeAd;
        this.nativeInfo = nativeInfo;
        this.icon = icon;
        this.picture = picture;
    }

    @Override
    public void show() {
        DebugLog.Log().d(logTag, "show type:= " + type);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent, so the layout root's own layout params are ignored. The
        // window size comes only from layoutParams below.
        rootView = LayoutInflater.from(context).inflate(AppResources.Layouts.ad_common, null);

        TextView adTag = (TextView) rootView.findViewById(AppResources.Ids.common_ad);
        ImageView imageView = (ImageView) rootView.findViewById(AppResources.Ids.ad_input_image);
        ImageView iconView = (ImageView) rootView.findViewById(AppResources.Ids.ad_input_icon);
        TextView titleView = (TextView) rootView.findViewById(AppResources.Ids.ad_input_title);
        TextView desView = (TextView) rootView.findViewById(AppResources.Ids.ad_input_des);
        TextView forwardButton = (TextView) rootView.findViewById(AppResources.Ids.ad_input_click);
        TextView cancelButton = (TextView) rootView.findViewById(AppResources.Ids.ad_input_nope);

        // With no style, the layout's own background is kept. Otherwise the root gets a white
        // rounded background whose corner shape comes from the style's board form.
        if (null != adStyle) {
            rootView.setBackground(AdViewStyler.createRoundBackground(adStyle.getBoardForm(), "#FFFFFFFF", true));
        }
        titleView.setText(nativeInfo.getTitle());
        desView.setText(nativeInfo.getDescription());
        // A missing icon hides its view, so it leaves no blank space. A missing picture only
        // leaves the image view as the layout defines it.
        if (null != icon) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (null != picture) {
            imageView.setImageDrawable(picture);
        }
        // Runs after the picture drawable is set, so its decision for this ad type acts on the
        // already filled image view.
        AdViewStyler.showImageIfLoaded(type, nativeInfo, imageView);
        AdViewStyler.setTagBackground(adTag, adStyle);
        AdViewStyler.setForwardButton(forwardButton, adStyle);
        AdViewStyler.setCancelButton(cancelButton, adStyle);

        // The window is removed before the callback hears of the close. The cancel button is left
        // out of clickViews, so it is never registered with the ad as a click target.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                if (null != callback) {
                    callback.onAdClose();
                }
            }
        });

        // These views are handed to registerViews as click targets. The icon view is included even
        // when it was hidden above.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(titleView);
        clickViews.add(desView);
        clickViews.add(iconView);
        clickViews.add(imageView);
        clickViews.add(forwardButton);

        WindowManager.LayoutParams layoutParams = BaseBannerAd.overlayLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        // Only ORIENTATION_LANDSCAPE wraps the width. Every other value, including undefined,
        // stretches the card across the full width.
        layoutParams.width = orientationMode == Configuration.ORIENTATION_LANDSCAPE
                ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Without permission nothing is added, nothing is registered and no callback fires at all.
        // The caller gets no signal, and a later destroy does nothing.
        if (OverlayPermissionUtil.hasOverlayPermission(context)) {
            windowManager.addView(rootView, layoutParams);
            windowAdded = true;
            nativeAd.registerViews(rootView, clickViews, nativeInfo);
            if (null != callback) {
                callback.onAdShow();
            }
        } else {
            DebugLog.Log().d(logTag, "no overlay permission");
        }
    }

    @Override
    public void destroy() {
        // The guard allows destroy to run twice, or after a refused add, without touching the
        // window manager.
        if (windowAdded) {
            windowManager.removeView(rootView);
            windowAdded = false;
        }
        DebugLog.Log().d(logTag, "destroy");
    }
}
