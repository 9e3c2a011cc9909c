/*
 * Fetches only the ad's icon through PictureDownloadUtil.DownloadIcon and forwards it as the first
 * argument of the two-drawable callback, with the picture argument always null. A null callback is
 * allowed and means the result is dropped.
 */
package com.android.core.stormui.image;

import android.graphics.drawable.Drawable;

import com.android.core.stormui.impl.IPictureDownLoad;
import com.zero.iad.core.bean.TAdNativeInfo;

/**
 * <p>
 * icon下载
 */

public class IconDownload implements IPictureDownLoad {

    @Override
    public void downLoadImage(TAdNativeInfo nativeInfo, final PictureDownloadUtil.DrawbleDownloadCallBack drawbleDownloadCallBack) {

        PictureDownloadUtil.DownloadIcon(nativeInfo, new PictureDownloadUtil.BitmapDownloadCallBack() {
            @Override
            public void onFailed() {
                if (drawbleDownloadCallBack != null) {
                    drawbleDownloadCallBack.onFailed();
                }
            }

            @Override
            public void onSucceed(Drawable drawable) {
                // A null drawable is passed to neither onSucceed nor onFailed, so the caller hears
                // nothing for that attempt.
                if (drawable != null) {
                    if (drawbleDownloadCallBack != null) {
                        drawbleDownloadCallBack.onSucceed(drawable, null);
                    }
                }
            }
        });
    }
}
