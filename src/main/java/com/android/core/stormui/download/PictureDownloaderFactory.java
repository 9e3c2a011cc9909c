/*
 * Chooses which IPictureDownLoad fetches a native ad's images: icon and picture together, the
 * picture only, or the icon only. The choice depends on whether the ad type shows a big image and
 * which assets the ad carries.
 */
package com.android.core.stormui.download;

import com.android.core.stormui.image.IconDownload;
import com.android.core.stormui.image.IconPictureDownload;
import com.android.core.stormui.image.PictureDownload;
import com.android.core.stormui.impl.IPictureDownLoad;
import com.android.core.stormui.utils.AdTypeUtil;
import com.android.core.stormui.utils.AdViewStyler;
import com.zero.iad.core.bean.TAdNativeInfo;

/**
 * <p>
 * 按广告类型选择图片下载方式：图标、大图或两者<br>
 */
public class PictureDownloaderFactory {

    public IPictureDownLoad createDownloader(TAdNativeInfo nativeInfo, String type) {
        // A big image is used only when the type allows it and the ad has an image. Type "8001"
        // gets IconDownload even if an image exists. A type such as "9000" with both image and
        // icon gets IconPictureDownload. IconDownload is also the fallback when the ad has no
        // icon.
        boolean showImage = AdTypeUtil.showsImage(type) && nativeInfo.getImage() != null;
        if (showImage && AdViewStyler.hasIcon(nativeInfo)) {
            return new IconPictureDownload();
        }
        if (showImage) {
            return new PictureDownload();
        }
        return new IconDownload();
    }
}
