/*
 * Fetches a native ad's images and passes the results to the given callback.
 */
package com.android.core.stormui.impl;

import com.android.core.stormui.image.PictureDownloadUtil;
import com.zero.iad.core.bean.TAdNativeInfo;

/**
 * <p>
 * 广告图片下载<br>
 */
public interface IPictureDownLoad {
    void downLoadImage(TAdNativeInfo nativeInfo, PictureDownloadUtil.DrawbleDownloadCallBack drawbleDownloadCallBack);
}
