/*
 * Starts the icon and picture fetches together and calls onSucceed once, only after both halves
 * have reported success. The two anonymous callbacks share sucessCount, icon and picture on this
 * instance. Each half stores its drawable and raises the count, and whichever arrives second sees
 * 2 and delivers the pair. A failure in either half resets the count and calls onFailed right
 * away.
 */
package com.android.core.stormui.image;

import android.graphics.drawable.Drawable;

import com.android.core.stormui.impl.IPictureDownLoad;
import com.zero.iad.core.bean.TAdNativeInfo;

/**
 * <p>
 * icon和图片同时下载，两者都成功后回调
 */

public class IconPictureDownload implements IPictureDownLoad {

    /**
     * Successful halves for the current round. Reset to 0 when a round starts, after a failure and
     * after the combined success, so the instance can be reused.
     */
    private int sucessCount = 0;

    /**
     * The number of halves needed for success, icon plus picture. It is compared with ==, so the
     * count must be reset once it reaches this value.
     */
    private int total = 2;

    /**
     * Holds the last drawable from each half and is not cleared between rounds. The combined
     * callback reads both at the moment the count reaches total.
     */
    private Drawable icon = null;
    private Drawable picture = null;


    @Override
    public void downLoadImage(TAdNativeInfo nativeInfo, final PictureDownloadUtil.DrawbleDownloadCallBack drawbleDownloadCallBack) {
        if (nativeInfo == null) {
            return;
        }

        if (drawbleDownloadCallBack == null) {
            return;
        }
        // Clears any count left from an unfinished earlier round before the two requests start. A
        // cached drawable makes its half call back at once, during the DownloadIcon or
        // DownloadPicture call itself.
        sucessCount = 0;
        PictureDownloadUtil.DownloadIcon(nativeInfo, new PictureDownloadUtil.BitmapDownloadCallBack() {
            @Override
            public void onFailed() {
                // Example: the picture succeeds (count 1), then the icon fails (count 0,
                // onFailed). Since each half reports only once, the count cannot reach 2
                // afterwards and onSucceed never fires for this round.
                sucessCount = 0;
                drawbleDownloadCallBack.onFailed();
            }

            @Override
            public void onSucceed(Drawable drawable) {
                sucessCount++;
                icon = drawable;
                // Example: the icon is already cached, so its callback runs inside DownloadIcon
                // and sets the count to 1. The picture then finishes later and sets the count to
                // 2, which delivers (icon, picture) and resets the count to 0.
                if (sucessCount == total) {
                    sucessCount = 0;
                    drawbleDownloadCallBack.onSucceed(icon, picture);
                }
            }
        });

        PictureDownloadUtil.DownloadPicture(nativeInfo, new PictureDownloadUtil.BitmapDownloadCallBack() {
            @Override
            public void onFailed() {
                sucessCount = 0;
                drawbleDownloadCallBack.onFailed();
            }

            @Override
            public void onSucceed(Drawable drawable) {
                sucessCount++;
                picture = drawable;
                if (sucessCount == total) {
                    sucessCount = 0;
                    drawbleDownloadCallBack.onSucceed(icon, picture);
                }
            }
        });
    }
}
