/*
 * Styles native ad views from an AdStyle. The ad tag and the buttons get rounded GradientDrawable
 * backgrounds built by createRoundBackground. The image and icon helpers check the native ad info
 * to decide whether a picture is available. The setters skip null views or styles and keep the
 * layout's existing text when the style gives none.
 */
package com.android.core.stormui.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.stormui.data.AdStyle;
import com.android.core.stormui.log.DebugLog;
import com.sdk.core.util.ScreenUtil;
import com.zero.iad.core.bean.TAdNativeInfo;

public class AdViewStyler {
    /**
     * 按圆角类型和颜色生成背景，颜色无效时使用白色
     */
    public static GradientDrawable createRoundBackground(
            String type, String colorStr, boolean hasBorder) {
        // The border colour is fixed; only the fill colour comes from the style.
        int strokeColor = Color.parseColor("#FFB6B6B6");

        // Only the shape of the string is checked: a leading # and 7 or 9 characters. So #FF8800
        // and #80FF8800 pass, while null, empty or "red" fall back to opaque white.
        if (TextUtils.isEmpty(colorStr) || !colorStr.startsWith("#") || (colorStr.length() != 9 && colorStr.length() != 7)) {
            colorStr = "#FFFFFFFF";
        }

        int cornerRadius = 0;
        // Corner type 1 or any unknown type gives 0, type 2 gives 2 dp and type 3 gives 10 dp,
        // each converted to pixels by ScreenUtil.dp2px.
        switch (type) {
            case "1":
                cornerRadius = 0;
                break;
            case "2":
                cornerRadius = ScreenUtil.dp2px(2.0f);
                break;
            case "3":
                cornerRadius = ScreenUtil.dp2px(10.0f);
                break;
            default:
                break;
        }
        DebugLog.Log().d("IStorm", cornerRadius + "");
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerRadius);
        background.setColor(Color.parseColor(colorStr));
        if (hasBorder) {
            // The optional border is 1 dp wide.
            background.setStroke(ScreenUtil.dp2px(1f), strokeColor);
        }
        return background;
    }

    /**
     * 广告标签
     */
    public static void setTagBackground(TextView adLabel, AdStyle adStyle) {
        if (null == adLabel || null == adStyle) {
            return;
        }

        // The tag always uses corner type 2 with no border, whatever the style's button type is.
        adLabel.setBackground(
                createRoundBackground(
                        "2",
                        adStyle.getAdTagColor(),
                        false));
    }

    /**
     * 广告类型支持大图且图片可用时显示图片
     */
    public static void showImageIfLoaded(
            String type, TAdNativeInfo adInfo, ImageView image) {
        // adInfo must not be null. This method only ever makes the image visible and never hides
        // it, so the caller's visibility stays when there is no picture or the type shows no
        // image.
        if (adInfo.getImage() == null) {
            return;
        }

        if (!AdTypeUtil.showsImage(type)) {
            return;
        }

        if (adInfo.getImage().getDrawable() != null) {
            image.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(adInfo.getImage().getUrl())) {
            image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否有可用的图标
     */
    public static boolean hasIcon(TAdNativeInfo adInfo) {
        if (adInfo == null) {
            return false;
        }

        if (adInfo.getIcon() == null) {
            return false;
        }

        // An icon counts as available when a drawable is already present or a non-empty URL is
        // there to load it from.
        if ((adInfo.getIcon().getIconDrawable() != null) ||
                !TextUtils.isEmpty(adInfo.getIcon().getIconUrl())) {
            return true;
        }

        return false;
    }

    public static void setForwardButton(TextView forwardButton,
                                        AdStyle adStyle) {
        if (null == forwardButton
                || null == adStyle) {
            return;
        }

        // The forward and cancel buttons share the style's corner type; only the cancel button
        // gets the grey border.
        forwardButton.setBackground(
                AdViewStyler.createRoundBackground(
                        adStyle.getBtnType(),
                        adStyle.getForwardBtnColor(),
                        false));
        // Null or empty text leaves whatever the TextView already shows.
        if (!TextUtils.isEmpty(adStyle.getForwardBtnText())) {
            forwardButton.setText(adStyle.getForwardBtnText());
        }
    }

    public static void setCancelButton(TextView cancelButton,
                                       AdStyle adStyle) {
        if (null == cancelButton || null == adStyle) {
            return;
        }

        cancelButton.setBackground(
                AdViewStyler.createRoundBackground(
                        adStyle.getBtnType(),
                        adStyle.getCancelBtnColor(),
                        true));
        if (!TextUtils.isEmpty(adStyle.getCancelBtnText())) {
            cancelButton.setText(adStyle.getCancelBtnText());
        }
    }
}
